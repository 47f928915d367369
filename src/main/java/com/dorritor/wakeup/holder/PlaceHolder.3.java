package com.dorritor.wakeup.holder;

// String arrays that list place names for each country.
public class PlaceHolder {
    /**
     * Each field is a public, non-final instance array, so every PlaceHolder gets its own copies
     * and any caller can replace a field or overwrite its entries. Names are upper case and may
     * contain spaces, hyphens, periods and apostrophes. Some entries begin with another entry:
     * "AVIANO" and "AVIANO USAFB" both match a prefix search for "AVIANO".
     */
    public String ITALY[] = new String[]{"ALBENGA","ALGHERO","AMENDOLA","AOSTA","AREZZO","AVIANO","AVIANO USAFB"
            ,"BARDONECCHIA","BARI","BERGAMO","BOLOGNA","BOLZANO","BONIFATI","BRESCIA","BRINDISI","CAGLIARI"
            ,"CALOPEZZATI","CAMPOBASSO","CAPO BELLAVISTA","CAPO CACCIA","CAPO CARBONARA","CAPO FRASCA","CAPO MELE","CAPO PALINURO"
            ,"CAPO S. LORENZO","CAPRI","CARLOFORTE","CATANIA","CERVIA","CESANA","CIVITAVECCHIA","COMISO AIR STATION"
            ,"COZZO SPADARO","CROTONE","DECIMOMANNU","DOBBIACO","ENNA","FALCONARA","FERRARA","FLORENCE"
            ,"FONNI","FORLI","FRONTONE","FROSINONE","FUCINO","GELA","GENOA","GIOIA DEL COLLE"
            ,"GOVONE","GRAZZANISE","GROSSETO","GROTTAGLIE","GUARDIAVECCHIA","GUIDONIA","IMPERIA","ISOLA D'ELBA"
            ,"ISOLA DI CARLOFORTE","ISOLA DI PALMARIA","ISOLA DI SALINA","LAMEZIA TERME","LAMPEDUSA","LATINA","LATRONICO","LECCE"
            ,"LEVALDIGI","MARINA DI GINOSA","MESSINA","MILAN","MILAN LINATE","MONDOVI","MONTE ARGENTARIO","MONTE BISBINO"
            ,"MONTE CIMONE","MONTE MALANOTTE","MONTE S. ANGELO","MONTE SCURO","MONTE TERMINILLO","MONTICHIARI","NAPLES","NOVARA"
            ,"NOVI LIGURE","OLBIA","PADOVA","PAGANELLA","PALERMO","PALERMO BOCCADIFALCO","PANTELLERIA","PARMA"
            ,"PASSO DEI GIOVI","PASSO DELLA CISA","PASSO PORRETTA","PASSO ROLLE","PERDASDEFOGU","PERUGIA","PESCARA","PIACENZA"
            ,"PIAN ROSA","PINEROLO","PISA","PONTECAGNANO","PONZA","POTENZA","PRAGELATO","PRATICA DI MARE"
            ,"PRETURO","PRIZZI","PUNTA MARINA TERME","RADICOFANI","REGGIO CALABRIA","RESIA PASS","RIETI","RIFREDO MUGELLO"
            ,"RIMINI","ROME","ROME FIUMICINO","ROME URBE AIR FORCE BASE","RONCHI DEI LEGIONARI","S. MARIA DI LEUCA","S. PIETRO CAPOFIUME MOLIN","S. VALENTINO ALLA MUTA"
            ,"SARZANA","SAUZE D'OULX","SESTRIERE","SIGONELLA","TARVISIO","TERAMO","TERMOLI","TORINO"
            ,"TORINO BRIC CROCE","TRAPANI","TREVICO","TREVISO S. ANGELO","TRIESTE","UDINE","USTICA","VENICE"
            ,"VERONA","VICENZA","VIGNA DI VALLE","VITERBO","VOLTERRA"};
    /**
     * Entries within a country are distinct strings, so the array length is the number of
     * selectable places. Here that is 13.
     */
    public String IVORY_COAST[] = new String[]{"ABIDJAN","ADIAKE","BONDOUKOU","BOUAKE","DALOA","DIMBOKRO","GAGNOA","KORHOGO"
            ,"MAN","ODIENNE","SAN PEDRO","SASSANDRA","TABOU"};
    /**
     * A short list: the valid indexes are 0 to 3.
     */
    public String JAMAICA[] = new String[]{"KINGSTON","MONTEGO BAY","MORANT POINT","NEGRIL POINT"};
    /**
     * Apostrophes occur inside names, as in "MA'AN", and around a word, as in "H-4 'IRWAISHED'".
     * Text built by quoting these values with single quotes has to escape them.
     */
    public String JORDAN[] = new String[]{"AMMAN","AQABA","AQABA PORT","GHOR EL SAFI","H-4 'IRWAISHED'","H-5 'SAFAWI'","IRBID","JERICHO"
            ,"MA'AN","MAFRAQ","QUEEN ALIA"};
    /**
     * Close spellings such as "ATYRAU" and "ATYRAY", or "KOSTANAI" and "KOSTANAY", are separate
     * entries. An exact-match lookup treats them as different places.
     */
    public String KAZAKHSTAN[] = new String[]{"ACHISAJ","AKKUDUK","AKTJUBINSK","ALEKSEEVKA","ALGAZY OSTROV","ALMATY","ARALSKOE MORE","ASTANA"
            ,"ATBASAR","ATYRAU","ATYRAY","AUL TURARA RYSKULOVA","BAKANAS","BALHASH","BALKASINO","BEKTAUATA"
            ,"BERLIK","BLACOVESCHENKA","BOL'SHE NARYMSKOE","CARDARA","CHAPAEVO","CIILI","DZHAMBEJTY","DZHUSALY"
            ,"ESIL'","FORT SEVCENKO","FURMANOVO","GANJUSHKINO","IRTYSHSK","KARAGANDA","KAZALINSK","KOKPEKTY","KOKSHETAU"
            ,"KOSTANAI","KOSTANAY","KZYL-ORDA","LENINOGORSK","LUGOVOIY","MIKHAILOVKA","MUGODZARSKAJA","NOVOTROITSKOE"
            ,"NOVYJ USHTOGAN","OTAR","PANFILOV","PAVLODAR","PETROPAVLOVSK","RUZAEVKA","SAM","SEMIJARKA"
            ,"SEMIPALATINSK","SHYMKENT","SUCINSK","TAIPAK","TEMIR","TURKESTAN","UIL","URALSK"
            ,"URDZHAR","URICKY","ZHALTYR","ZHAMBYL","ZHANGIZTOBE","ZHARYK","ZHEZKAZGAN","ZLIKHA"};
    public String KENYA[] = new String[]{"ELDORET","EMBU","GARISSA","KAKAMEGA","KERICHO","KISII","KISUMU"
            ,"KITALE","LAMU","LODWAR","MAKINDU","MALINDI","MANDERA","MARSABIT","MERU","MOMBASA"
            ,"MOYALE","NAIROBI DAGORETTI","NAIROBI JOMO","NAIROBI WILSON","NAKURU","NANYUKI","NAROK","NYERI"
            ,"VOI","WAJIR"};
    public String KIRIBATI[] = new String[]{"ARORAE","BERU","BONRIKI","BUTARITARI","FANNING ISLAND","JARVIS ISLAND","KIRITIMATI","MALDEN ISLAND"
            ,"TARAWA","TARAWA AIRPORT"};
    public String KOSOVO[] = new String[]{"PEC","PRISTINA","PRIZREN"};
    public String KUWAIT[] = new String[]{"ABDALY","AHMADI","AL-NWAISEEB","AL-SALMI","AL-SHUAIBA","AL-WAFRA","BUBIYAN","EXPERIMENTAL FARM"
            ,"FAHAAHEEL","FAILAKA ISLAND","KUWAIT","SHUWAIKH","UMM AL-AISH","UMM-AL-MARADIM","WARBA"};
    /**
     * "TIAN-SHAN'" ends with an apostrophe. Stripping trailing punctuation would turn it into a
     * different string from the stored one.
     */
    public String KYRGYZSTAN[] = new String[]{"BISHKEK","DZHALAL-ABAD","KARA-SUU","KYZYL-SUU","MANAS","NARYN","TALAS","TIAN-SHAN'"
            ,"TOKMAK"};
    public String LAO_PEOPLES_REPUBLIC[] = new String[]{"ATTOPEU","BOUNNEUA","HAT DOKEO","LUANG NAMTHA","LUANG-PRABANG","NAM THANE","NAPHENG","OUDOMXAY"
            ,"PAKLAY","PAKSE","PAKSONG","PHONHONG","PLAINE DES JARRES","SARAVANE","SAVANNAKHET","SAYABOURY"
            ,"SENO","THAKHEK","THANGONE","VANGVIENG","VIENGSAY","VIENTIANE"};
    public String LATVIA[] = new String[]{"AINAZI","ALUKSNE","BAUSKA","DAGDA","DAUGAVPILS","DOBELE","GULBENE","JELGAVA"
            ,"KOLKA","LIEPAJA","MERSRAGS","PAVILOSTA","PRIEKULI","REZEKNE","RIGA","RUJIENA"
            ,"SALDUS","SKRIVERI","SKULTE","STENDE","VENTSPILS","ZILANI","ZOSENI"};
    /**
     * "TRIPOLI" appears here and in LIBYA. A place name alone does not identify its country, so a
     * lookup keyed only by name would merge the two.
     */
    public String LEBANON[] = new String[]{"AL-ARZ","BEIRUT","DAHR BAIDAR","HOUCHE-AL-OUMARA","MERDJAYOUN","RAYACK","TRIPOLI"};
    public String LESOTHO[] = new String[]{"MASERU","MASERU MIA","MOKHOTLONG","QACHA'S NEK"};
    /**
     * Both entries are multi-word names. Splitting on spaces breaks every name in this list.
     */
    public String LIBERIA[] = new String[]{"ROBERTS INTERNATIONAL","SPRIGGS PAYNE"};
    public String LIBYA[] = new String[]{"AGEDABIA","BENINA","DERNA","EL KHOMS","GARIAT EL-SHARGHIA","GHADAMES","GHAT"
            ,"GIARABUB","HON","JALO","KUFRA","NALUT","OBARI","SEBHA"
            ,"SHAHAT","SIRTE","TAZERBO","TOBRUK","TRIPOLI","YEFREN","ZUARA"};
    /**
     * A single-element array, where index 0 is the only valid index. MALTA, MONACO and MONTSERRAT
     * have the same shape.
     */
    public String LIECHTENSTEIN[] = new String[]{"VADUZ"};
    public String LITHUANIA[] = new String[]{"BIRZAI","DOTNUVA","DUKSTAS","KAUNAS","KLAIPEDA","KYBARTAI","LAUKUVA","LAZDIJAI"
            ,"NIDA","PALANGA","PANEVEZYS","RASEINIAI","SIAULIAI","SILUTE","TELSIAI","UKMERGE"
            ,"UTENA","VARENA","VEZAICIAI","VILNIUS"};
    /**
     * The last entry repeats the country's own name. KUWAIT, MACAO and NAURU do the same, so a
     * string match on the country name also hits a place.
     */
    public String LUXEMBOURG[] = new String[]{"CLERVAUX","ECHTERNACH","LUXEMBOURG"};
    public String MACAO[] = new String[]{"KA-HO","MACAO","TAIPA"};
    public String MACEDONIA[] = new String[]{"BEROVO","BITOLA","DEMIR KAPIJA","GEVGELIJA","KRIVA PALANKA","LAZAROPOLE","OHRID","OHRID AERODROME"
            ,"POPOVA SAPKA","PRILEP","SKOPJE-PETROVEC","SKOPJE-ZAJCEVRID","SOLUNSKA GLAVA","STIP","STRUMICA"};
    public String MADAGASCAR[] = new String[]{"AMBOHITSILAOZANA","ANALALAVA","ANDAPA","ANTALAHA","ANTANANARIVO","ANTSIRABE","ANTSOHIHY"
            ,"BESALAMPY","DIEGO-SUAREZ","FARAFANGANA","FAUX-CAP","FIANARANTSOA","FORT DAUPHIN","MAEVATANANA","MAHANORO","MAINTIRANO"
            ,"MAJUNGA","MANANJARY","MOROMBE","MORONDAVA","NOSY BE","RANOHIRA","SAINTE-MARIE","SAMBAVA"
            ,"TAMATAVE","TULEAR","VOHEMAR"};
    public String MADEIRA_ISLANDS[] = new String[]{"FUNCHAL","PORTO SANTO"};
    /**
     * "N.R.C." keeps its periods. Code that treats a period as a separator or sentence end would
     * split it.
     */
    public String MALAWI[] = new String[]{"BOLERO","BVUMBWE","CHICHIRI","CHIKWEO","CHILEKA","CHITEDZE","CHITIPA","DEDZA"
            ,"KARONGA","KASUNGU","LILONGWE","MAKANGA","MAKOKA","MANGOCHI","MIMOSA","MONKEY BAY"
            ,"MZIMBA","MZUZU","N.R.C.","NGABU","NKHATA BAY","NKHOTA KOTA","SALIMA","THYOLO"};
    public String MALAYSIA[] = new String[]{"ALOR STAR","BATU EMBUN","BINTULU","BUTTERWORTH AIR BASE","CAMERON HIGHLANDS"
            ,"IPOH","JOHORE BHARU","KLUANG","KOTA BHARU","KOTA KINABALU","KUALA KRAI","KUALA LUMPUR"
            ,"KUALA LUMPUR AZIZ","KUALA TRENGGANU","KUANTAN","KUCHING","KUDAT","LABUAN"
            ,"LANGKAWI","MELAKA","MERSING","MIRI","MUADZAM SHAH","PENANG"
            ,"SANDAKAN","SIBU","SIMANGGANG","SITIAWAN","SRI AMAN","SULTAN ABDUL HALIM"
            ,"SULTAN MAHMUD","TAIPING","TAWAU","TEMERLOH"};
    public String MALDIVES[] = new String[]{"GAN","HANIMADU","KADHDHOO","MALE"};
    public String MALI[] = new String[]{"BAMAKO","BOUGOUNI","GAO","HOMBORI","KAYES","KENIEBA","KIDAL","KITA"
            ,"KOUTIALA","MENAKA","MOPTI","NARA","NIORO DU SAHEL","SAN","SEGOU","SIKASSO"
            ,"TESSALIT","TOMBOUCTOU","YELIMANE"};
    public String MALTA[] = new String[]{"LUQA"};
    public String MARSHALL_ISLANDS[] = new String[]{"AILINGLAPALAP ATOLL","EBON ATOLL","ENIWETAK ATOLL","JALUIT ATOLL","KWAJALEIN","MALEOLAP","MILI ATOLL","ROI-NAMUR"
            ,"UJAE ATOLL","WOTJE ATOLL"};
    public String MARTINIQUE[] = new String[]{"CARAVELLE","LE LAMENTIN"};
    public String MAURITANIA[] = new String[]{"AIOUN EL ATROUSS","AKJOUJT","ALEG","ATAR","BASSIKOUNOU","BIR MOGHREIN"
            ,"BOUTILIMIT","KAEDI","KIFFA","NEMA","NOUADHIBOU","NOUAKCHOTT"
            ,"ROSSO","SELIBABY","TIDJIKJA","ZOUERATE"};
    public String MAURITIUS[] = new String[]{"AGALEGA","ILE TROMELIN","PLAISANCE","RODRIGUES","SAINT BRANDON","VACOAS"};
    /**
     * This is the longest list, at 125 entries. Many cities appear twice, once plain and once with
     * an airport or longer form, e.g. "TAMPICO" and "TAMPICO AIRPORT". The two are separate
     * entries.
     */
    public String MEXICO[] = new String[]{"ACAPULCO","ACAPULCO G. ALVAREZ","AGUASCALIENTES","ALTAR","ARRIAGA"
            ,"BAHIAS DE HUATULCO","CAMPECHE","CANCUN","CHETUMAL","CHICHEN ITZA"
            ,"CHIHUAHUA","CHIHUAHUA UNIVERSITY","CHILPANCINGO","CHOIX","CIUDAD CONSTITUCION"
            ,"CIUDAD DEL CARMEN","CIUDAD GUZMAN","CIUDAD JUAREZ","CIUDAD OBREGON","CIUDAD VICTORIA"
            ,"CIUDAD VICTORIA AIRPORT","COATZACOALCOS","COLIMA","COLOTLAN","COMITAN"
            ,"COZUMEL","CUERNAVACA","CULIACAN","DEL BAJIO","DURANGO"
            ,"EMPALME","ENSENADA","FELIPE CARRILLO PUERTO","GONZAGA BAY","GUADALAJARA"
            ,"GUADALAJARA DON MIGUEL","GUANAJUATO","GUAYMAS","HERMOSILLO","HIDALGO DEL PARRAL"
            ,"HUAJUAPAN DE LEON","ISLA GUADALUPE","ISLA MARIA MADRE","ISLA SOCORRO","IXTAPA ZIHUATANEJO"
            ,"IXTEPEC","JALAPA","LA PAZ","LAZARO CARDENAS","LORETO"
            ,"LOS MOCHIS","MANZANILLO","MANZANILLO AIRPORT","MATAMOROS","MATLAPA"
            ,"MAZATLAN","MAZATLAN AIRPORT","MERIDA","MEXICALI","MEXICO CITY"
            ,"MEXICO CITY AIRPORT","LIC MANUEL CRECENCIO REJON","MINATITLAN","MONCLOVA","MONTERREY"
            ,"MONTERREY AIRPORT","MONTERREY GEN MARIA","MORELIA","NUEVO CASAS GRANDES","NUEVO LAREDO"
            ,"OAXACA","OAXACA XOXOCOTLAN","ORIZABA","PACHUCA","PIEDRAS NEGRAS"
            ,"PILARES DE NACOZARI","POZA RICA","PROGRESO","PUEBLA","PUERTO ANGEL"
            ,"PUERTO ESCONDIDO","PUERTO PENASCO","PUERTO VALLARTA","QUERETARO AIRPORT","REYNOSA"
            ,"RIO VERDE","SALINA CRUZ","SALTILLO","SAN CRISTOBAL DE LAS CASAS","SAN FELIPE"
            ,"SAN JOSE DEL CABO","SAN LUIS POTOSI","SANTA ROSALIA","SOMBRERETE","SOTO LA MARINA"
            ,"TAMPICO","TAMPICO AIRPORT","TAPACHULA","TAPACHULA AIRPORT","TEMOSACHIC"
             ,"TEPEHUANES","TEPIC","TIJUANA","TLAXCALA","TOLUCA"
            ,"TOLUCA JOSE MARIA","TORREON","TRIANGULOS REEFS","TULANCINGO","TUXPAN"
            ,"TUXTLA GUTIERREZ","URUAPAN GEN RAYON","VALLADOLID","VERACRUZ","VERACRUZ AIRPORT"
            ,"VILLAHERMOSA","VILLAHERMOSA AIRPORT","ZACATECAS","ZACATECAS AIRPORT","ZAMORA"};
    public String MONACO[] = new String[]{"MONTE CARLO"};
    /**
     * 41 entries, all without spaces except none. Hyphens join parts of a single name, as in
     * "BARUUN-URT", and count as part of the string.
     */
    public String MONGOLIA[] = new String[]{"ALTAI","ARVAIHEER","BAITAG","BARUUN-URT","BARUUNKHARAA","BARUUNTURUUN","BAYAN-OVOO","BAYANBULAG"
            ,"BAYANDELGER","BAYANHONGOR","BULGAN","CHOIBALSAN","CHOIR","DALANZADGAD","DASHBALBAR","ERDENEMANDAL"
            ,"ERDENETSAGAAN","GAIUUT","HATGAL","HOVD","HUJIRT","HUTAG","KHALKH-GOL","MAANTI"
            ,"MANDALGOVI","MATAD","MUREN","OMNO-GOBI","RINCHINLHUMBE","SAIKHAN-OVOO","SAINSHAND","TARIALAN"
            ,"TOSONTSENGEL","TSETSERLEG","TSOGT-OVOO","ULAAN-GOM","ULAANBAATAR","ULGII","ULIASTAI","UNDERKHAAN"
            ,"ZAMYN-UUD"};
    public String MONTENEGRO[] = new String[]{"BAR","HERCEG NOVI-IGALO","KOLASIN","NIKSIC","PLEVLJA","PODGORICA","PODGORICA GOLUBOVCI","TIVAT"
            ,"ULCINJ","ZABLJAK"};
    public String MONTSERRAT[] = new String[]{"BRAMBLE"};
    public String MOROCCO[] = new String[]{"AGADIR","AGADIR AL MASSIRA","AL HOCEIMA","BENI MELLAL","BOUARFA","CASABLANCA"
            ,"CHEFCHAOUEN","EL JADIDA","ERRACHIDIA","ESSAOUIRA","FES-SAIS","GUELMIN","IFRANE","KASBA TADLA"
            ,"KENITRA","KHOURIBGA","LARACHE","MARRAKECH","MEKNES","MIDELT","MOHAMMEDIA","NADOR"
            ,"NOUASSEUR","OUARZAZATE","OUJDA","RABAT-SALE","SAFI","SIDI IFNI"
            ,"SIDI SLIMANE","TAN-TAN","TANGER","TAROUDANT","TAZA","TETUAN"
            ,"TIZNIT"};
    public String MOZAMBIQUE[] = new String[]{"ANGOCHE","BEIRA","CAIA","CHANGALANE","CHICUALACUALA","CHIMOIO","CUAMBA","INHAMBANE"
            ,"LICHINGA","LUMBO","MAPUTO","MARRUPA","MOCIMBOA DA PRAIA","MONTEPUEZ","NAMPULA","PEBANE"
            ,"PEMBA","QUELIMANE","TETE","ULONGUE","VILANCULOS","XAI XAI"
            ,"ZUMBO"};
    public String MY[] = new String[]{"AGANA","MAUG","PAGAN ISLAND","SABANETTAN","TINIAN"};
    public String NAMIBIA[] = new String[]{"GOBABEB","GOBABIS","GROOTFONTEIN","HARDAP","HOSEA KUTAKO INTERNATIONAL","KEETMANSHOOP","LUDERITZ","MOWE"
            ,"OKAUKUEJO","OMARURU","ONDANGWA","RUNDU","SITRUSDAL","UIS","WALVIS BAY"
            ,"WALVIS BAY AIRPORT","WINDHOEK"};
    public String NAURU[] = new String[]{"BANABA","NAURU"};
    /**
     * Every field holds at least one non-empty string, so index 0 exists in each array.
     */
    public String NEPAL[] = new String[]{"BHAIRAWA","BIRATNAGAR","DADELDHURA","DHANKUTA","JUMLA","KATHMANDU","OKHALDHUNGA","POKHARA"
            ,"SIMRA","SURKHET","SYANGBOCHE","TAPLEJUNG"};

}
