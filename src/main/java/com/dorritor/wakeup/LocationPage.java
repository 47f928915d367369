/*
 * Lets the user pick a location in up to three steps (country, then region, then a sub-region for
 * a handful of countries), showing each step as a lettered list in one of three stacked containers
 * that slide in and out, and hands the choice back to the caller as the extras "country", "state"
 * and "city". make1 fills the country list, and a tap goes to callPlace1, which picks that
 * country's region array into _nextString and calls make2. A tap there goes to callPlace2, which
 * either builds a third list from _lastString or finishes with the result; callPlace3 finishes
 * from the third list, and return2/return3 step back one level. The fields _place1, _place2,
 * _nextString and _lastString carry the choices between these steps, and onAnimationEnd hides
 * whichever container has just slid out. While the activity is resumed, a timer repaints the root
 * background once a second.
 */
package com.dorritor.wakeup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorritor.wakeup.adapter.LocationAdapter;
import com.dorritor.wakeup.holder.PlaceHolder;
import com.dorritor.wakeup.holder.PlaceHolder2;
import com.dorritor.wakeup.holder.PlaceHolder3;
import com.dorritor.wakeup.holder.PlaceHolder4;
import com.dorritor.wakeup.holder.PlaceHolder5;
import com.dorritor.wakeup.holder.PlaceHolder6;
import com.dorritor.wakeup.holder.PlaceHolder7;
import com.dorritor.wakeup.holder.PlaceHolder8;
import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own AnimationListener so that onAnimationEnd can react when a slide-out
 * finishes. Only the slide-out animations register it; the slide-ins need nothing done when they
 * end.
 */
public class LocationPage extends Activity implements Animation.AnimationListener{
	
	/**
	 * Entry animation for moving forward a level (country to region, region to sub-region). It is
	 * started on the container that becomes visible.
	 */
	private Animation slideIn;
	/**
	 * Entry animation for stepping back a level, used by return2 and return3 on the container that
	 * reappears.
	 */
	private Animation slideIn2;
	/**
	 * The slide-out animations are kept as separate objects even where they load the same
	 * resource, because onAnimationEnd tells them apart by identity. The last digit of the name is
	 * the container that gets hidden when the animation ends: 11 and 21 hide container 1; 12, 22
	 * and slideOutPLUS hide container 2; 13 and 23 hide container 3.
	 */
	private Animation slideOut11;
	private Animation slideOut12;
	private Animation slideOut13;
	/**
	 * Loaded from move_out2 rather than move_out, so forward and backward exits can run different
	 * motions.
	 */
	private Animation slideOut21;
	private Animation slideOut22;
	private Animation slideOut23;
	/**
	 * Started by return2 when the region list leaves on the way back to the country list;
	 * onAnimationEnd treats it like 12 and 22 and hides container 2.
	 */
	private Animation slideOutPLUS;
	/**
	 * Created in onResume and cancelled and set to null in onPause, so only one timer runs per
	 * resume cycle.
	 */
	Timer mTimer;
	/**
	 * Created in onResume, which runs on the main thread, so runnables posted through it run on
	 * the UI thread where views may be changed.
	 */
	Handler mHandler;
	
	/**
	 * Builds the whole screen once: animations, title and back images, the initial visibility of
	 * the three list containers, and the country list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		
		// The layout must be inflated before any findViewById call below, or those lookups return
		// null and the casts and calls fail.
		setContentView(R.layout.activity_locationpage);
		
		// All nine animations are loaded from resources through the application context; the
		// listener and interpolator calls below only work on these loaded objects.
		slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_in);
		slideIn2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_in2);
		slideOut11 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_out);
		slideOut12 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_out);
		slideOut13 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_out);
		slideOutPLUS = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_out2);
		slideOut21 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_out2);
		slideOut22 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_out2);
		slideOut23 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_out2);
		
		// Registering the activity on every slide-out is what lets onAnimationEnd hide the
		// container that has just left the screen. An exit without a listener would leave its
		// container visible behind the new one.
		slideOut11.setAnimationListener(this);
		slideOut12.setAnimationListener(this);
		slideOut13.setAnimationListener(this);		
		slideOut21.setAnimationListener(this);
		slideOut22.setAnimationListener(this);
		slideOut23.setAnimationListener(this);
		slideOutPLUS.setAnimationListener(this);		

		// setInterpolator replaces whatever interpolator the resource set, so every slide starts
		// fast and slows as it settles.
		slideIn.setInterpolator(new DecelerateInterpolator());
		slideIn2.setInterpolator(new DecelerateInterpolator());
		slideOut11.setInterpolator(new DecelerateInterpolator());
		slideOut12.setInterpolator(new DecelerateInterpolator());
		slideOut13.setInterpolator(new DecelerateInterpolator());
		slideOut21.setInterpolator(new DecelerateInterpolator());
		slideOut22.setInterpolator(new DecelerateInterpolator());
		slideOut23.setInterpolator(new DecelerateInterpolator());
		slideOutPLUS.setInterpolator(new DecelerateInterpolator());
		
        // initialize the screen information
        WindowData.init(getApplicationContext(), getWindowManager());
		super.onCreate(savedInstanceState);
		
        // The asset path includes R.string.lang, so each language reads its own image from
        // location/<lang>/. The single decoded bitmap backs the title bars of all three levels.
        Bitmap bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "location/"+ getString(R.string.lang) + "/locationtitle.png");
        ((LinearLayout) findViewById(R.id.locationtitlel_1)).setBackgroundDrawable(new BitmapDrawable(bitmap));
        // The title bar is sized to the bitmap's pixel width and height so the background image is
        // shown at its own size rather than stretched to the layout.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        ((LinearLayout) findViewById(R.id.locationtitlel_1)).setLayoutParams(llp);
        ((LinearLayout) findViewById(R.id.locationtitlel_2)).setBackgroundDrawable(new BitmapDrawable(bitmap));
        // Each title bar gets its own LayoutParams object, so a later change to one view's params
        // cannot resize the others.
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        ((LinearLayout) findViewById(R.id.locationtitlel_2)).setLayoutParams(llp1);
        ((LinearLayout) findViewById(R.id.locationtitlel_3)).setBackgroundDrawable(new BitmapDrawable(bitmap));
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        ((LinearLayout) findViewById(R.id.locationtitlel_3)).setLayoutParams(llp2);
        
        // The same back image serves all three levels, but each button does something different:
        // it closes the screen, goes back to countries, or goes back to regions.
        bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "location/" + getString(R.string.lang) + "/back.png");
        ((ImageView) findViewById(R.id.locationdecide_1)).setImageBitmap(bitmap);
        ((ImageView) findViewById(R.id.locationdecide_1)).setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View _v) {
                // Back on the country level closes the screen without calling setResult, so under
                // Android's default the caller receives RESULT_CANCELED and none of the location
                // extras.
                finish();
                // Gives the closing screen the same backward-slide pair used when a choice is
                // returned, so both ways out look alike.
                overridePendingTransition(R.anim.move_in2, R.anim.move_out2);
        	}
        });
        ((ImageView) findViewById(R.id.locationdecide_2)).setImageBitmap(bitmap);
        ((ImageView) findViewById(R.id.locationdecide_2)).setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View _v) {
        		// Back from the region list goes to the country list; see return2.
        		return2();
        	}
        });
        ((ImageView) findViewById(R.id.locationdecide_3)).setImageBitmap(bitmap);
        ((ImageView) findViewById(R.id.locationdecide_3)).setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View _v) {
        		// Back from the sub-region list goes to the region list of the same country; see
        		// return3.
        		return3();
        	}
        });
    	
        // One shadow image is shared by the three containers, as with the title and back images.
        bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "location/"+getString(R.string.lang)+"/locationh5.png");
        ((ImageView) findViewById(R.id.locationshadow1)).setImageBitmap(bitmap);
        ((ImageView) findViewById(R.id.locationshadow2)).setImageBitmap(bitmap);
        ((ImageView) findViewById(R.id.locationshadow3)).setImageBitmap(bitmap);
        
        ((LinearLayout) findViewById(R.id.locationlistcontainer1)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.locationlistcontainer2)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.locationlistcontainer3)).setVisibility(View.GONE);
        
        // At this point only container 1 is visible, so filling list 1 is enough for the first
        // frame; lists 2 and 3 are filled later by make2 and callPlace2.
        make1();
	}
		
	/**
	 * The country names shown on the first level. Two rules depend on their order: make1 adds a
	 * letter header each time the first letter changes, so the array must stay alphabetical or a
	 * letter would appear twice, and callPlace1 matches a tapped name to its region array by
	 * index. Inserting a name in the middle therefore shifts every later index in callPlace1.
	 */
	private String[] mStrings = {"AFGHANISTAN",
			"ALBANIA",
			"ALGERIA",
			"AMERICAN SAMOA",
			"ANDORRA",
			"ANGOLA",
			"ANGUILLA",
			"ANTARCTICA",
			"ANTIGUA",
			"ARGENTINA",
			"ARMENIA",
			"ARUBA",
			"ASCENSION ISLAND",
			"AUSTRALIA",
			"AUSTRIA",
			"AZERBAIJAN",
			"AZORES",
			"BAHAMAS",
			"BAHRAIN",
			"BANGLADESH",
			"BARBADOS",
			"BELARUS",
			"BELGIUM",
			"BELIZE",
			"BENIN",
			"BHUTAN",
			"BOLIVIA",
			"BONAIRE",
			"BOSNIA AND HERZEGOVINA",
			"BOTSWANA",
			"BRAZIL",
			"BRITISH INDIAN OCEAN",
			"BRITISH VIRGIN ISLANDS",
			"BRUNEI",
			"BULGARIA",
			"BURKINA FASO",
			"BURMA/MYANMAR",
			"BURUNDI",
			"CAMBODIA",
			"CAMEROON",
			"CANADA",
			"CANARY ISLANDS",
			"CANTON ISLAND",
			"CAPE VERDE",
			"CAROLINE ISLANDS",
			"CAYMAN ISLANDS",
			"CENTRAL AFRICAN REPUBLIC",
			"CHAD",
			"CHILE",
			"CHINA",
			"COLOMBIA",
			"COMOROS",
			"CONGO",
			"COOK ISLANDS",
			"COSTA RICA",
			"CROATIA",
			"CUBA",
			"CURACAO",
			"CZECH REPUBLIC",
			"DEMOCRATIC REPUBLIC OF CONGO",
			"DENMARK",
			"DJIBOUTI",
			"DOMINICA",
			"DOMINICAN REPUBLIC",
			"EAST TIMOR",
			"ECUADOR",
			"EGYPT",
			"EL SALVADOR",
			"EQUATORIAL GUINEA",
			"ERITREA",
			"ESTONIA",
			"ETHIOPIA",
			"FALKLAND ISLANDS",
			"FAROE ISLANDS",
			"FIJI",
			"FINLAND",
			"FRANCE",
			"FRENCH GUIANA",
			"FRENCH POLYNESIA",
			"GABON",
			"GAMBIA",
			"GEORGIA",
			"GERMANY",
			"GHANA",
			"GIBRALTAR",
			"GREECE",
			"GREENLAND",
			"GRENADA",
			"GUADELOUPE",
			"GUATEMALA",
			"GUINEA",
			"GUINEA-BISSAU",
			"GUYANA",
			"HAITI",
			"HONDURAS",
			"HUNGARY",
			"ICELAND",
			"INDIA",
			"INDONESIA",
			"IRAN",
			"IRAQ",
			"IRELAND",
			"ISRAEL",
			"ITALY",
			"IVORY COAST",
			"JAMAICA",
			"JAPAN",
			"JORDAN",
			"KAZAKHSTAN",
			"KENYA",
			"KIRIBATI",
			"KOSOVO",
			"KUWAIT",
			"KYRGYZSTAN",
			"LAO PEOPLES REPUBLIC",
			"LATVIA",
			"LEBANON",
			"LESOTHO",
			"LIBERIA",
			"LIBYA",
			"LIECHTENSTEIN",
			"LITHUANIA",
			"LUXEMBOURG",
			"MACAO",
			"MACEDONIA",
			"MADAGASCAR",
			"MADEIRA ISLANDS",
			"MALAWI",
			"MALAYSIA",
			"MALDIVES",
			"MALI",
			"MALTA",
			"MARSHALL ISLANDS",
			"MARTINIQUE",
			"MAURITANIA",
			"MAURITIUS",
			"MEXICO",
			"MONACO",
			"MONGOLIA",
			"MONTENEGRO",
			"MONTSERRAT",
			"MOROCCO",
			"MOZAMBIQUE",
			"MY",
			"NAMIBIA",
			"NAURU",
			"NEPAL",
			"NETHERLANDS",
			"NEW CALEDONIA",
			"NEW ZEALAND",
			"NICARAGUA",
			"NIGER",
			"NIGERIA",
			"NIUE",
			"NORTH KOREA",
			"NORWAY",
			"OMAN",
			"PAKISTAN",
			"PALAU",
			"PANAMA",
			"PAPUA NEW GUINEA",
			"PARAGUAY",
			"PERU",
			"PHILIPPINES",
			"PN",
			"POLAND",
			"PORTUGAL",
			"QATAR",
			"REPUBLIC OF MOLDOVA",
			"REUNION ISLAND",
			"ROMANIA",
			"RUSSIA",
			"RWANDA",
			"SAINT KITTS AND NEVIS",
			"SAINT VINCENT",
			"SAMOA",
			"SAO TOME AND PRINCIPE",
			"SAUDI ARABIA",
			"SENEGAL",
			"SERBIA",
			"SEYCHELLES",
			"SIERRA LEONE",
			"SINGAPORE",
			"SLOVAKIA",
			"SLOVENIA",
			"SOLOMON ISLANDS",
			"SOMALIA",
			"SOUTH AFRICA",
			"SOUTH GEORGIA AND THE SOUTH SANDWICH ISLANDS",
			"SOUTH KOREA",
			"SOUTH SUDAN",
			"SPAIN",
			"SRI LANKA",
			"ST. BARTHELEMY",
			"ST. EUSTATIUS",
			"ST. HELENA",
			"ST. LUCIA",
			"ST. MARTIN",
			"ST. PIERRE",
			"SUDAN",
			"SURINAME",
			"SWAZILAND",
			"SWEDEN",
			"SWITZERLAND",
			"SYRIA",
			"TAIWAN",
			"TAJIKISTAN",
			"TANZANIA",
			"THAILAND",
			"TOGO",
			"TOKELAU ISLAND",
			"TONGA",
			"TRINIDAD AND TOBAGO",
			"TUNISIA",
			"TURKEY",
			"TURKMENISTAN",
			"TURKS ISLANDS",
			"TUVALU",
			"UGANDA",
			"UKRAINE",
			"UNITED ARAB EMIRATES",
			"UK",
			"URUGUAY",
			"USA",
			"UZBEKISTAN",
			"VANUATU",
			"VENEZUELA",
			"VIET NAM",
			"WAKE ISLAND",
			"WALLIS AND FUTUNA ISLAND",
			"WESTERN SAHARA",
			"YEMEN",
			"ZAMBIA",
			"ZIMBABWE"};
	
	/**
	 * Row lists behind the three ListViews. Each holds a blank first row, single-letter headers
	 * and the entries. The position the ListView reports on a tap indexes straight into them, so
	 * each list must be the exact list its adapter was given.
	 */
	List<String> list1;
	List<String> list2;
	List<String> list3;
	
	/**
	 * Turns mStrings into list1 with letter headers and binds it to the first ListView. For
	 * example, the first names AFGHANISTAN, ALBANIA, ALGERIA, then later BAHAMAS, give "", "A",
	 * "AFGHANISTAN", "ALBANIA", "ALGERIA", ... "B", "BAHAMAS". Tapping position 2 then selects
	 * AFGHANISTAN.
	 */
	private void make1(){
		
		list1 = new ArrayList<String>();
		// The blank first row is never selectable, because the click handler below needs more than
		// one character.
		list1.add("");
		// Starting from "" means the first name always differs from rStr, so the list opens with a
		// header for the first letter.
		String rStr = "";
		for(int i=0;i<mStrings.length;i++){
			String _str = mStrings[i];
			// substring(0, 1) would throw StringIndexOutOfBoundsException on an empty entry, so
			// every name in mStrings must have at least one character.
			if (!(rStr.equals(_str.substring(0, 1)))) {
				rStr = _str.substring(0, 1);
				list1.add(rStr);
			}
			// The full name follows its header, or follows the previous name of the same letter.
			list1.add(mStrings[i]);
		}

		// A new adapter is made on every call, so when return2 calls this again after list 1's
		// rows were removed, the ListView is given fresh rows.
		ListView lv = (ListView) findViewById(R.id.locationlist1);

	    LocationAdapter adapter = new LocationAdapter(getApplicationContext(), list1);
	    lv.setAdapter(adapter);
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            // Headers are one character and the top row is empty, so only names longer than
	            // one character open the next level. Two-letter names such as "MY" and "PN" still
	            // pass this test.
	            if (list1.get(position).length() > 1) {
	            	callPlace1(list1.get(position));
	            }
	        }
	    });
	}
	
	/**
	 * The chosen country name. callPlace2 reads it to pick its branch, and both result paths
	 * return it as "country". It keeps its value when the user steps back a level.
	 */
	private String _place1 = "";
	
	/**
	 * The region array of the chosen country, set by callPlace1. make2 lists it, callPlace2
	 * matches the tapped region against it by index, and return3 lists it again.
	 */
	private String[] _nextString;
	
	/**
	 * Maps a tapped country name to its region array by comparing it with mStrings at increasing
	 * indices, then shows that array as list 2 and slides it in over list 1. Only the branch that
	 * matches creates a PlaceHolder. If no name matched, _nextString would keep its previous
	 * value, or stay null on the first call.
	 */
	public void callPlace1(String _str) {
		_place1 = _str;
		// Each branch compares with mStrings at a fixed index, so branch n must name the same
		// country as entry n of mStrings. For example, "UK" sits at index 221 and is mapped to
		// UNITED_KINGDOM here.
		if(_str.equals(mStrings[0]))_nextString = new PlaceHolder().AFGHANISTAN;
		else if(_str.equals(mStrings[1]))_nextString = new PlaceHolder().ALBANIA;
		else if(_str.equals(mStrings[2]))_nextString = new PlaceHolder().ALGERIA;
		else if(_str.equals(mStrings[3]))_nextString = new PlaceHolder().AMERICAN_SAMOA;
		else if(_str.equals(mStrings[4]))_nextString = new PlaceHolder().ANDORRA;
		else if(_str.equals(mStrings[5]))_nextString = new PlaceHolder().ANGOLA;
		else if(_str.equals(mStrings[6]))_nextString = new PlaceHolder().ANGUILLA;
		else if(_str.equals(mStrings[7]))_nextString = new PlaceHolder().ANTARCTICA;
		else if(_str.equals(mStrings[8]))_nextString = new PlaceHolder().ANTIGUA;
		else if(_str.equals(mStrings[9]))_nextString = new PlaceHolder().ARGENTINA;
		else if(_str.equals(mStrings[10]))_nextString = new PlaceHolder().ARMENIA;
		else if(_str.equals(mStrings[11]))_nextString = new PlaceHolder().ARUBA;
		else if(_str.equals(mStrings[12]))_nextString = new PlaceHolder().ASCENSION_ISLAND;
		else if(_str.equals(mStrings[13]))_nextString = new PlaceHolder().AUSTRALIA;
		else if(_str.equals(mStrings[14]))_nextString = new PlaceHolder().AUSTRIA;
		else if(_str.equals(mStrings[15]))_nextString = new PlaceHolder().AZERBAIJAN;
		else if(_str.equals(mStrings[16]))_nextString = new PlaceHolder().AZORES;
		else if(_str.equals(mStrings[17]))_nextString = new PlaceHolder().BAHAMAS;
		else if(_str.equals(mStrings[18]))_nextString = new PlaceHolder().BAHRAIN;
		else if(_str.equals(mStrings[19]))_nextString = new PlaceHolder().BANGLADESH;
		else if(_str.equals(mStrings[20]))_nextString = new PlaceHolder().BARBADOS;
		else if(_str.equals(mStrings[21]))_nextString = new PlaceHolder().BELARUS;
		else if(_str.equals(mStrings[22]))_nextString = new PlaceHolder().BELGIUM;
		else if(_str.equals(mStrings[23]))_nextString = new PlaceHolder().BELIZE;
		else if(_str.equals(mStrings[24]))_nextString = new PlaceHolder().BENIN;
		else if(_str.equals(mStrings[25]))_nextString = new PlaceHolder().BHUTAN;
		else if(_str.equals(mStrings[26]))_nextString = new PlaceHolder().BOLIVIA;
		else if(_str.equals(mStrings[27]))_nextString = new PlaceHolder().BONAIRE;
		else if(_str.equals(mStrings[28]))_nextString = new PlaceHolder().BOSNIA_AND_HERZEGOVINA;
		else if(_str.equals(mStrings[29]))_nextString = new PlaceHolder().BOTSWANA;
		else if(_str.equals(mStrings[30]))_nextString = new PlaceHolder().BRAZIL;
		else if(_str.equals(mStrings[31]))_nextString = new PlaceHolder().BRITISH_INDIAN_OCEAN;
		else if(_str.equals(mStrings[32]))_nextString = new PlaceHolder().BRITISH_VIRGIN_ISLANDS;
		else if(_str.equals(mStrings[33]))_nextString = new PlaceHolder().BRUNEI;
		else if(_str.equals(mStrings[34]))_nextString = new PlaceHolder().BULGARIA;
		else if(_str.equals(mStrings[35]))_nextString = new PlaceHolder().BURKINA_FASO;
		else if(_str.equals(mStrings[36]))_nextString = new PlaceHolder().BURMA_MYANMAR;
		else if(_str.equals(mStrings[37]))_nextString = new PlaceHolder().BURUNDI;
		else if(_str.equals(mStrings[38]))_nextString = new PlaceHolder().CAMBODIA;
		else if(_str.equals(mStrings[39]))_nextString = new PlaceHolder().CAMEROON;
		else if(_str.equals(mStrings[40]))_nextString = new PlaceHolder().CANADA;
		else if(_str.equals(mStrings[41]))_nextString = new PlaceHolder().CANARY_ISLANDS;
		else if(_str.equals(mStrings[42]))_nextString = new PlaceHolder().CANTON_ISLAND;
		else if(_str.equals(mStrings[43]))_nextString = new PlaceHolder().CAPE_VERDE;
		else if(_str.equals(mStrings[44]))_nextString = new PlaceHolder().CAROLINE_ISLANDS;
		else if(_str.equals(mStrings[45]))_nextString = new PlaceHolder().CAYMAN_ISLANDS;
		else if(_str.equals(mStrings[46]))_nextString = new PlaceHolder().CENTRAL_AFRICAN_REPUBLIC;
		else if(_str.equals(mStrings[47]))_nextString = new PlaceHolder().CHAD;
		else if(_str.equals(mStrings[48]))_nextString = new PlaceHolder().CHILE;
		else if(_str.equals(mStrings[49]))_nextString = new PlaceHolder().CHINA;
		else if(_str.equals(mStrings[50]))_nextString = new PlaceHolder().COLOMBIA;
		else if(_str.equals(mStrings[51]))_nextString = new PlaceHolder().COMOROS;
		else if(_str.equals(mStrings[52]))_nextString = new PlaceHolder().CONGO;
		else if(_str.equals(mStrings[53]))_nextString = new PlaceHolder().COOK_ISLANDS;
		else if(_str.equals(mStrings[54]))_nextString = new PlaceHolder().COSTA_RICA;
		else if(_str.equals(mStrings[55]))_nextString = new PlaceHolder().CROATIA;
		else if(_str.equals(mStrings[56]))_nextString = new PlaceHolder().CUBA;
		else if(_str.equals(mStrings[57]))_nextString = new PlaceHolder().CURACAO;
		else if(_str.equals(mStrings[58]))_nextString = new PlaceHolder().CZECH_REPUBLIC;
		else if(_str.equals(mStrings[59]))_nextString = new PlaceHolder().DEMOCRATIC_REPUBLIC_OF_CONGO;
		else if(_str.equals(mStrings[60]))_nextString = new PlaceHolder().DENMARK;
		else if(_str.equals(mStrings[61]))_nextString = new PlaceHolder().DJIBOUTI;
		else if(_str.equals(mStrings[62]))_nextString = new PlaceHolder().DOMINICA;
		else if(_str.equals(mStrings[63]))_nextString = new PlaceHolder().DOMINICAN_REPUBLIC;
		else if(_str.equals(mStrings[64]))_nextString = new PlaceHolder().EAST_TIMOR;
		else if(_str.equals(mStrings[65]))_nextString = new PlaceHolder().ECUADOR;
		else if(_str.equals(mStrings[66]))_nextString = new PlaceHolder().EGYPT;
		else if(_str.equals(mStrings[67]))_nextString = new PlaceHolder().EL_SALVADOR;
		else if(_str.equals(mStrings[68]))_nextString = new PlaceHolder().EQUATORIAL_GUINEA;
		else if(_str.equals(mStrings[69]))_nextString = new PlaceHolder().ERITREA;
		else if(_str.equals(mStrings[70]))_nextString = new PlaceHolder().ESTONIA;
		else if(_str.equals(mStrings[71]))_nextString = new PlaceHolder().ETHIOPIA;
		else if(_str.equals(mStrings[72]))_nextString = new PlaceHolder().FALKLAND_ISLANDS;
		else if(_str.equals(mStrings[73]))_nextString = new PlaceHolder().FAROE_ISLANDS;
		else if(_str.equals(mStrings[74]))_nextString = new PlaceHolder().FIJI;
		else if(_str.equals(mStrings[75]))_nextString = new PlaceHolder().FINLAND;
		else if(_str.equals(mStrings[76]))_nextString = new PlaceHolder().FRANCE;
		else if(_str.equals(mStrings[77]))_nextString = new PlaceHolder().FRENCH_GUIANA;
		else if(_str.equals(mStrings[78]))_nextString = new PlaceHolder().FRENCH_POLYNESIA;
		else if(_str.equals(mStrings[79]))_nextString = new PlaceHolder().GABON;
		else if(_str.equals(mStrings[80]))_nextString = new PlaceHolder().GAMBIA;
		else if(_str.equals(mStrings[81]))_nextString = new PlaceHolder().GEORGIA;
		else if(_str.equals(mStrings[82]))_nextString = new PlaceHolder().GERMANY;
		else if(_str.equals(mStrings[83]))_nextString = new PlaceHolder().GHANA;
		else if(_str.equals(mStrings[84]))_nextString = new PlaceHolder().GIBRALTAR;
		else if(_str.equals(mStrings[85]))_nextString = new PlaceHolder().GREECE;
		else if(_str.equals(mStrings[86]))_nextString = new PlaceHolder().GREENLAND;
		else if(_str.equals(mStrings[87]))_nextString = new PlaceHolder().GRENADA;
		else if(_str.equals(mStrings[88]))_nextString = new PlaceHolder().GUADELOUPE;
		else if(_str.equals(mStrings[89]))_nextString = new PlaceHolder().GUATEMALA;
		else if(_str.equals(mStrings[90]))_nextString = new PlaceHolder().GUINEA;
		else if(_str.equals(mStrings[91]))_nextString = new PlaceHolder().GUINEA_BISSAU;
		else if(_str.equals(mStrings[92]))_nextString = new PlaceHolder().GUYANA;
		else if(_str.equals(mStrings[93]))_nextString = new PlaceHolder().HAITI;
		else if(_str.equals(mStrings[94]))_nextString = new PlaceHolder().HONDURAS;
		else if(_str.equals(mStrings[95]))_nextString = new PlaceHolder().HUNGARY;
		else if(_str.equals(mStrings[96]))_nextString = new PlaceHolder().ICELAND;
		else if(_str.equals(mStrings[97]))_nextString = new PlaceHolder().INDIA;
		else if(_str.equals(mStrings[98]))_nextString = new PlaceHolder().INDONESIA;
		else if(_str.equals(mStrings[99]))_nextString = new PlaceHolder().IRAN;
		else if(_str.equals(mStrings[100]))_nextString = new PlaceHolder().IRAQ;
		else if(_str.equals(mStrings[101]))_nextString = new PlaceHolder().IRELAND;
		else if(_str.equals(mStrings[102]))_nextString = new PlaceHolder().ISRAEL;
		else if(_str.equals(mStrings[103]))_nextString = new PlaceHolder().ITALY;
		else if(_str.equals(mStrings[104]))_nextString = new PlaceHolder().IVORY_COAST;
		else if(_str.equals(mStrings[105]))_nextString = new PlaceHolder().JAMAICA;
		else if(_str.equals(mStrings[106]))_nextString = new PlaceHolder().JAPAN;
		else if(_str.equals(mStrings[107]))_nextString = new PlaceHolder().JORDAN;
		else if(_str.equals(mStrings[108]))_nextString = new PlaceHolder().KAZAKHSTAN;
		else if(_str.equals(mStrings[109]))_nextString = new PlaceHolder().KENYA;
		else if(_str.equals(mStrings[110]))_nextString = new PlaceHolder().KIRIBATI;
		else if(_str.equals(mStrings[111]))_nextString = new PlaceHolder().KOSOVO;
		else if(_str.equals(mStrings[112]))_nextString = new PlaceHolder().KUWAIT;
		else if(_str.equals(mStrings[113]))_nextString = new PlaceHolder().KYRGYZSTAN;
		else if(_str.equals(mStrings[114]))_nextString = new PlaceHolder().LAO_PEOPLES_REPUBLIC;
		else if(_str.equals(mStrings[115]))_nextString = new PlaceHolder().LATVIA;
		else if(_str.equals(mStrings[116]))_nextString = new PlaceHolder().LEBANON;
		else if(_str.equals(mStrings[117]))_nextString = new PlaceHolder().LESOTHO;
		else if(_str.equals(mStrings[118]))_nextString = new PlaceHolder().LIBERIA;
		else if(_str.equals(mStrings[119]))_nextString = new PlaceHolder().LIBYA;
		else if(_str.equals(mStrings[120]))_nextString = new PlaceHolder().LIECHTENSTEIN;
		else if(_str.equals(mStrings[121]))_nextString = new PlaceHolder().LITHUANIA;
		else if(_str.equals(mStrings[122]))_nextString = new PlaceHolder().LUXEMBOURG;
		else if(_str.equals(mStrings[123]))_nextString = new PlaceHolder().MACAO;
		else if(_str.equals(mStrings[124]))_nextString = new PlaceHolder().MACEDONIA;
		else if(_str.equals(mStrings[125]))_nextString = new PlaceHolder().MADAGASCAR;
		else if(_str.equals(mStrings[126]))_nextString = new PlaceHolder().MADEIRA_ISLANDS;
		else if(_str.equals(mStrings[127]))_nextString = new PlaceHolder().MALAWI;
		else if(_str.equals(mStrings[128]))_nextString = new PlaceHolder().MALAYSIA;
		else if(_str.equals(mStrings[129]))_nextString = new PlaceHolder().MALDIVES;
		else if(_str.equals(mStrings[130]))_nextString = new PlaceHolder().MALI;
		else if(_str.equals(mStrings[131]))_nextString = new PlaceHolder().MALTA;
		else if(_str.equals(mStrings[132]))_nextString = new PlaceHolder().MARSHALL_ISLANDS;
		else if(_str.equals(mStrings[133]))_nextString = new PlaceHolder().MARTINIQUE;
		else if(_str.equals(mStrings[134]))_nextString = new PlaceHolder().MAURITANIA;
		else if(_str.equals(mStrings[135]))_nextString = new PlaceHolder().MAURITIUS;
		else if(_str.equals(mStrings[136]))_nextString = new PlaceHolder().MEXICO;
		else if(_str.equals(mStrings[137]))_nextString = new PlaceHolder().MONACO;
		else if(_str.equals(mStrings[138]))_nextString = new PlaceHolder().MONGOLIA;
		else if(_str.equals(mStrings[139]))_nextString = new PlaceHolder().MONTENEGRO;
		else if(_str.equals(mStrings[140]))_nextString = new PlaceHolder().MONTSERRAT;
		else if(_str.equals(mStrings[141]))_nextString = new PlaceHolder().MOROCCO;
		else if(_str.equals(mStrings[142]))_nextString = new PlaceHolder().MOZAMBIQUE;
		else if(_str.equals(mStrings[143]))_nextString = new PlaceHolder().MY;
		else if(_str.equals(mStrings[144]))_nextString = new PlaceHolder().NAMIBIA;
		else if(_str.equals(mStrings[145]))_nextString = new PlaceHolder().NAURU;
		else if(_str.equals(mStrings[146]))_nextString = new PlaceHolder().NEPAL;
		else if(_str.equals(mStrings[147]))_nextString = new PlaceHolder().NETHERLANDS;
		else if(_str.equals(mStrings[148]))_nextString = new PlaceHolder().NEW_CALEDONIA;
		else if(_str.equals(mStrings[149]))_nextString = new PlaceHolder().NEW_ZEALAND;
		else if(_str.equals(mStrings[150]))_nextString = new PlaceHolder().NICARAGUA;
		else if(_str.equals(mStrings[151]))_nextString = new PlaceHolder().NIGER;
		else if(_str.equals(mStrings[152]))_nextString = new PlaceHolder().NIGERIA;
		else if(_str.equals(mStrings[153]))_nextString = new PlaceHolder().NIUE;
		else if(_str.equals(mStrings[154]))_nextString = new PlaceHolder().NORTH_KOREA;
		else if(_str.equals(mStrings[155]))_nextString = new PlaceHolder().NORWAY;
		else if(_str.equals(mStrings[156]))_nextString = new PlaceHolder().OMAN;
		else if(_str.equals(mStrings[157]))_nextString = new PlaceHolder().PAKISTAN;
		else if(_str.equals(mStrings[158]))_nextString = new PlaceHolder().PALAU;
		else if(_str.equals(mStrings[159]))_nextString = new PlaceHolder().PANAMA;
		else if(_str.equals(mStrings[160]))_nextString = new PlaceHolder().PAPUA_NEW_GUINEA;
		else if(_str.equals(mStrings[161]))_nextString = new PlaceHolder().PARAGUAY;
		else if(_str.equals(mStrings[162]))_nextString = new PlaceHolder().PERU;
		else if(_str.equals(mStrings[163]))_nextString = new PlaceHolder().PHILIPPINES;
		else if(_str.equals(mStrings[164]))_nextString = new PlaceHolder().PN;
		else if(_str.equals(mStrings[165]))_nextString = new PlaceHolder().POLAND;
		else if(_str.equals(mStrings[166]))_nextString = new PlaceHolder().PORTUGAL;
		else if(_str.equals(mStrings[167]))_nextString = new PlaceHolder().QATAR;
		else if(_str.equals(mStrings[168]))_nextString = new PlaceHolder().REPUBLIC_OF_MOLDOVA;
		else if(_str.equals(mStrings[169]))_nextString = new PlaceHolder().REUNION_ISLAND;
		else if(_str.equals(mStrings[170]))_nextString = new PlaceHolder().ROMANIA;
		else if(_str.equals(mStrings[171]))_nextString = new PlaceHolder().RUSSIA;
		else if(_str.equals(mStrings[172]))_nextString = new PlaceHolder().RWANDA;
		else if(_str.equals(mStrings[173]))_nextString = new PlaceHolder().SAINT_KITTS_AND_NEVIS;
		else if(_str.equals(mStrings[174]))_nextString = new PlaceHolder().SAINT_VINCENT;
		else if(_str.equals(mStrings[175]))_nextString = new PlaceHolder().SAMOA;
		else if(_str.equals(mStrings[176]))_nextString = new PlaceHolder().SAO_TOME_AND_PRINCIPE;
		else if(_str.equals(mStrings[177]))_nextString = new PlaceHolder().SAUDI_ARABIA;
		else if(_str.equals(mStrings[178]))_nextString = new PlaceHolder().SENEGAL;
		else if(_str.equals(mStrings[179]))_nextString = new PlaceHolder().SERBIA;
		else if(_str.equals(mStrings[180]))_nextString = new PlaceHolder().SEYCHELLES;
		else if(_str.equals(mStrings[181]))_nextString = new PlaceHolder().SIERRA_LEONE;
		else if(_str.equals(mStrings[182]))_nextString = new PlaceHolder().SINGAPORE;
		else if(_str.equals(mStrings[183]))_nextString = new PlaceHolder().SLOVAKIA;
		else if(_str.equals(mStrings[184]))_nextString = new PlaceHolder().SLOVENIA;
		else if(_str.equals(mStrings[185]))_nextString = new PlaceHolder().SOLOMON_ISLANDS;
		else if(_str.equals(mStrings[186]))_nextString = new PlaceHolder().SOMALIA;
		else if(_str.equals(mStrings[187]))_nextString = new PlaceHolder().SOUTH_AFRICA;
		else if(_str.equals(mStrings[188]))_nextString = new PlaceHolder().SOUTH_GEORGIA_AND_THE_SOUTH_SANDWICH_ISLANDS;
		else if(_str.equals(mStrings[189]))_nextString = new PlaceHolder().SOUTH_KOREA;
		else if(_str.equals(mStrings[190]))_nextString = new PlaceHolder().SOUTH_SUDAN;
		else if(_str.equals(mStrings[191]))_nextString = new PlaceHolder().SPAIN;
		else if(_str.equals(mStrings[192]))_nextString = new PlaceHolder().SRI_LANKA;
		else if(_str.equals(mStrings[193]))_nextString = new PlaceHolder().ST_BARTHELEMY;
		else if(_str.equals(mStrings[194]))_nextString = new PlaceHolder().ST_EUSTATIUS;
		else if(_str.equals(mStrings[195]))_nextString = new PlaceHolder().ST_HELENA;
		else if(_str.equals(mStrings[196]))_nextString = new PlaceHolder().ST_LUCIA;
		else if(_str.equals(mStrings[197]))_nextString = new PlaceHolder().ST_MARTIN;
		else if(_str.equals(mStrings[198]))_nextString = new PlaceHolder().ST_PIERRE;
		else if(_str.equals(mStrings[199]))_nextString = new PlaceHolder().SUDAN;
		else if(_str.equals(mStrings[200]))_nextString = new PlaceHolder().SURINAME;
		else if(_str.equals(mStrings[201]))_nextString = new PlaceHolder().SWAZILAND;
		else if(_str.equals(mStrings[202]))_nextString = new PlaceHolder().SWEDEN;
		else if(_str.equals(mStrings[203]))_nextString = new PlaceHolder().SWITZERLAND;
		else if(_str.equals(mStrings[204]))_nextString = new PlaceHolder().SYRIA;
		else if(_str.equals(mStrings[205]))_nextString = new PlaceHolder().TAIWAN;
		else if(_str.equals(mStrings[206]))_nextString = new PlaceHolder().TAJIKISTAN;
		else if(_str.equals(mStrings[207]))_nextString = new PlaceHolder().TANZANIA;
		else if(_str.equals(mStrings[208]))_nextString = new PlaceHolder().THAILAND;
		else if(_str.equals(mStrings[209]))_nextString = new PlaceHolder().TOGO;
		else if(_str.equals(mStrings[210]))_nextString = new PlaceHolder().TOKELAU_ISLAND;
		else if(_str.equals(mStrings[211]))_nextString = new PlaceHolder().TONGA;
		else if(_str.equals(mStrings[212]))_nextString = new PlaceHolder().TRINIDAD_AND_TOBAGO;
		else if(_str.equals(mStrings[213]))_nextString = new PlaceHolder().TUNISIA;
		else if(_str.equals(mStrings[214]))_nextString = new PlaceHolder().TURKEY;
		else if(_str.equals(mStrings[215]))_nextString = new PlaceHolder().TURKMENISTAN;
		else if(_str.equals(mStrings[216]))_nextString = new PlaceHolder().TURKS_ISLANDS;
		else if(_str.equals(mStrings[217]))_nextString = new PlaceHolder().TUVALU;
		else if(_str.equals(mStrings[218]))_nextString = new PlaceHolder().UGANDA;
		else if(_str.equals(mStrings[219]))_nextString = new PlaceHolder().UKRAINE;
		else if(_str.equals(mStrings[220]))_nextString = new PlaceHolder().UNITED_ARAB_EMIRATES;
		else if(_str.equals(mStrings[221]))_nextString = new PlaceHolder().UNITED_KINGDOM;
		else if(_str.equals(mStrings[222]))_nextString = new PlaceHolder().URUGUAY;
		else if(_str.equals(mStrings[223]))_nextString = new PlaceHolder().USA;
		else if(_str.equals(mStrings[224]))_nextString = new PlaceHolder().UZBEKISTAN;
		else if(_str.equals(mStrings[225]))_nextString = new PlaceHolder().VANUATU;
		else if(_str.equals(mStrings[226]))_nextString = new PlaceHolder().VENEZUELA;
		else if(_str.equals(mStrings[227]))_nextString = new PlaceHolder().VIET_NAM;
		else if(_str.equals(mStrings[228]))_nextString = new PlaceHolder().WAKE_ISLAND;
		else if(_str.equals(mStrings[229]))_nextString = new PlaceHolder().WALLIS_AND_FUTUNA_ISLAND;
		else if(_str.equals(mStrings[230]))_nextString = new PlaceHolder().WESTERN_SAHARA;
		else if(_str.equals(mStrings[231]))_nextString = new PlaceHolder().YEMEN;
		else if(_str.equals(mStrings[232]))_nextString = new PlaceHolder().ZAMBIA;
		else if(_str.equals(mStrings[233]))_nextString = new PlaceHolder().ZIMBABWE;

		// List 2 must be filled and brought to the front before its container starts sliding in,
		// so the user never sees an empty or stale list move into view.
		make2();

    	LinearLayout lvc1 = (LinearLayout) findViewById(R.id.locationlistcontainer1);
		LinearLayout lvc2 = (LinearLayout) findViewById(R.id.locationlistcontainer2);
		LinearLayout lvc3 = (LinearLayout) findViewById(R.id.locationlistcontainer3);
		
		// The incoming region list and the outgoing country list animate at the same time.
		// slideOut11 ends in onAnimationEnd, which clears list 1's rows and hides container 1.
		lvc2.startAnimation(slideIn);
		lvc1.startAnimation(slideOut11);
		// Both containers are made visible for the length of the slide so both can be drawn.
		// Hiding container 1 is left to onAnimationEnd; hiding it here would cut its exit off.
		lvc1.setVisibility(View.VISIBLE);
		lvc2.setVisibility(View.VISIBLE);
		// The sub-region container takes no part in this step, so it is hidden right away.
		lvc3.setVisibility(View.GONE);
	}
	
	/**
	 * Builds list2 from _nextString with the same blank row and letter-header scheme as make1, and
	 * binds it to the second ListView. _nextString must be set before this runs (callPlace1 sets
	 * it, return3 reuses it), because reading .length on null would throw NullPointerException.
	 */
	private void make2(){
		
		list2 = new ArrayList<String>();
		list2.add("");
		String rStr = "";
		// As in make1, the entries must be in first-letter order or a header letter would repeat,
		// and none may be empty or substring(0, 1) throws.
		for(int i=0;i<_nextString.length;i++){
			String _str2 = _nextString[i];
			if (!(rStr.equals(_str2.substring(0, 1)))) {
				rStr = _str2.substring(0, 1);
				list2.add(rStr);
			}
			list2.add(_nextString[i]);
		}
		ListView lv = (ListView) findViewById(R.id.locationlist2);

	    LocationAdapter adapter = new LocationAdapter(getApplicationContext(), list2);
	    lv.setAdapter(adapter);
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            // Only region names longer than one character are tappable, which skips the blank
	            // row and the letter headers.
	            if (list2.get(position).length() > 1) {
	            	callPlace2(list2.get(position));
	            }
	        }
	    });
	    // bringToFront moves the container to the end of its parent's child order, so it is drawn
	    // above the others while the slide runs and while it is the current level.
	    LinearLayout lvc2 = (LinearLayout) findViewById(R.id.locationlistcontainer2);
	    lvc2.bringToFront();
	}
	
	/**
	 * The sub-region array of the chosen region, set by callPlace2 for the countries it handles
	 * and listed as list 3.
	 */
	private String[] _lastString;
	/**
	 * The chosen region. Returned as "city" when the country has no third level and as "state"
	 * when it has one.
	 */
	private String _place2 = "";
	
	/**
	 * Handles a tapped region. For the countries that have a third level, it picks the sub-region
	 * array by the region's index in _nextString, builds list 3 and slides it in. For any other
	 * country, it returns the country and region to the caller and closes.
	 */
	public void callPlace2(String _str) {
		_place2 = _str;
		// Logs both choices under the tags PLACE1 and PLACE2 at error level, so they show in
		// logcat under any log filter.
		Log.e("PLACE1",_place1);
		Log.e("PLACE2",_place2);
		// Within each country branch, _str is compared with _nextString at fixed indices, so the
		// branch order must follow the order of the region array that callPlace1 chose for that
		// country. If _str matches no index, _lastString keeps whatever it held before.
		if(_place1.equals("AUSTRALIA")){
			if(_str.equals(_nextString[0]))_lastString  = new PlaceHolder2().AUSTRALIA;
			else if(_str.equals(_nextString[1]))_lastString  = new PlaceHolder2().AUSTRALIAN_ISLANDS;
			else if(_str.equals(_nextString[2]))_lastString  = new PlaceHolder2().CAPITAL_TERRITORY;
			else if(_str.equals(_nextString[3]))_lastString  = new PlaceHolder2().NEW_SOUTH_WALES;
			else if(_str.equals(_nextString[4]))_lastString  = new PlaceHolder2().NORTHERN_TERRITORY;
			else if(_str.equals(_nextString[5]))_lastString  = new PlaceHolder2().QUEENSLAND;
			else if(_str.equals(_nextString[6]))_lastString  = new PlaceHolder2().SOUTH_AUSTRALIA;
			else if(_str.equals(_nextString[7]))_lastString  = new PlaceHolder2().TASMANIA;
			else if(_str.equals(_nextString[8]))_lastString  = new PlaceHolder2().VICTORIA;
			else if(_str.equals(_nextString[9]))_lastString  = new PlaceHolder2().WESTERN_AUSTRALIA;
		}
		else if(_place1.equals("USA")){
			// The USA sub-region arrays are spread over several holder classes by index range:
			// PlaceHolder3 for 0 to 14, PlaceHolder4 for 15 to 24, PlaceHolder5 for 25 to 34,
			// PlaceHolder6 for 35 to 41, PlaceHolder7 for 42 to 48 and PlaceHolder8 for 49 to 54.
			// Moving an entry means moving it within this split.
			if(_str.equals(_nextString[0]))_lastString  = new PlaceHolder3().ALABAMA;
			else if(_str.equals(_nextString[1]))_lastString  = new PlaceHolder3().ALASKA;
			else if(_str.equals(_nextString[2]))_lastString  = new PlaceHolder3().ARIZONA;
			else if(_str.equals(_nextString[3]))_lastString  = new PlaceHolder3().ARKANSAS;
			else if(_str.equals(_nextString[4]))_lastString  = new PlaceHolder3().CALIFORNIA;
			else if(_str.equals(_nextString[5]))_lastString  = new PlaceHolder3().COLORADO;
			else if(_str.equals(_nextString[6]))_lastString  = new PlaceHolder3().CONNECTICUT;
			else if(_str.equals(_nextString[7]))_lastString  = new PlaceHolder3().DELAWARE;
			else if(_str.equals(_nextString[8]))_lastString  = new PlaceHolder3().DISTRICT_OF_COLUMBIA;
			else if(_str.equals(_nextString[9]))_lastString  = new PlaceHolder3().FEDERATED_STATES_OF_MICRONESIA;
			else if(_str.equals(_nextString[10]))_lastString  = new PlaceHolder3().FLORIDA;
			else if(_str.equals(_nextString[11]))_lastString  = new PlaceHolder3().GEORGIA;
			else if(_str.equals(_nextString[12]))_lastString = new PlaceHolder3().GUAM;
			else if(_str.equals(_nextString[13]))_lastString  = new PlaceHolder3().HAWAII;
			else if(_str.equals(_nextString[14]))_lastString  = new PlaceHolder3().IDAHO;
			else if(_str.equals(_nextString[15]))_lastString  = new PlaceHolder4().ILLINOIS;
			else if(_str.equals(_nextString[16]))_lastString  = new PlaceHolder4().INDIANA;
			else if(_str.equals(_nextString[17]))_lastString  = new PlaceHolder4().IOWA;
			else if(_str.equals(_nextString[18]))_lastString  = new PlaceHolder4().KANSAS;
			else if(_str.equals(_nextString[19]))_lastString  = new PlaceHolder4().KENTUCKY;
			else if(_str.equals(_nextString[20]))_lastString  = new PlaceHolder4().LOUISIANA;
			else if(_str.equals(_nextString[21]))_lastString  = new PlaceHolder4().MAINE;
			else if(_str.equals(_nextString[22]))_lastString  = new PlaceHolder4().MARIANA_ISLANDS;
			else if(_str.equals(_nextString[23]))_lastString  = new PlaceHolder4().MARSHALL_ISLANDS;
			else if(_str.equals(_nextString[24]))_lastString = new PlaceHolder4().MARYLAND;
			else if(_str.equals(_nextString[25]))_lastString  = new PlaceHolder5().MASSACHUSETTS;
			else if(_str.equals(_nextString[26]))_lastString  = new PlaceHolder5().MICHIGAN;
			else if(_str.equals(_nextString[27]))_lastString  = new PlaceHolder5().MINNESOTA;
			else if(_str.equals(_nextString[28]))_lastString  = new PlaceHolder5().MISSISSIPPI;
			else if(_str.equals(_nextString[29]))_lastString  = new PlaceHolder5().MISSOURI;
			else if(_str.equals(_nextString[30]))_lastString  = new PlaceHolder5().MONTANA;
			else if(_str.equals(_nextString[31]))_lastString  = new PlaceHolder5().NEBRASKA;
			else if(_str.equals(_nextString[32]))_lastString  = new PlaceHolder5().NEVADA;
			else if(_str.equals(_nextString[33]))_lastString  = new PlaceHolder5().NEW_HAMPSHIRE;
			else if(_str.equals(_nextString[34]))_lastString  = new PlaceHolder5().NEW_JERSEY;
			else if(_str.equals(_nextString[35]))_lastString  = new PlaceHolder6().NEW_MEXICO;
			else if(_str.equals(_nextString[36]))_lastString  = new PlaceHolder6().NEW_YORK;
			else if(_str.equals(_nextString[37]))_lastString  = new PlaceHolder6().NORTH_CAROLINA;
			else if(_str.equals(_nextString[38]))_lastString  = new PlaceHolder6().NORTH_DAKOTA;
			else if(_str.equals(_nextString[39]))_lastString  = new PlaceHolder6().OHIO;
			else if(_str.equals(_nextString[40]))_lastString  = new PlaceHolder6().OKLAHOMA;
			else if(_str.equals(_nextString[41]))_lastString  = new PlaceHolder6().OREGON;
			else if(_str.equals(_nextString[42]))_lastString  = new PlaceHolder7().PENNSYLVANIA;
			else if(_str.equals(_nextString[43]))_lastString  = new PlaceHolder7().RHODE_ISLAND;
			else if(_str.equals(_nextString[44]))_lastString  = new PlaceHolder7().SOUTH_CAROLINA;
			else if(_str.equals(_nextString[45]))_lastString  = new PlaceHolder7().SOUTH_DAKOTA;
			else if(_str.equals(_nextString[46]))_lastString  = new PlaceHolder7().TENNESSEE;
			else if(_str.equals(_nextString[47]))_lastString  = new PlaceHolder7().TEXAS;
			else if(_str.equals(_nextString[48]))_lastString  = new PlaceHolder7().UTAH;
			else if(_str.equals(_nextString[49]))_lastString  = new PlaceHolder8().VERMONT;
			else if(_str.equals(_nextString[50]))_lastString  = new PlaceHolder8().VIRGINIA;
			else if(_str.equals(_nextString[51]))_lastString  = new PlaceHolder8().WASHINGTON;
			else if(_str.equals(_nextString[52]))_lastString  = new PlaceHolder8().WEST_VIRGINIA;
			else if(_str.equals(_nextString[53]))_lastString  = new PlaceHolder8().WISCONSIN;
			else if(_str.equals(_nextString[54]))_lastString  = new PlaceHolder8().WYOMING;
		}
		else if(_place1.equals("CANADA")){
			// Canada has fourteen regions, indices 0 to 13, all taken from PlaceHolder2.
			if(_str.equals(_nextString[0]))_lastString  = new PlaceHolder2().ALBERTA;
			else if(_str.equals(_nextString[1]))_lastString  = new PlaceHolder2().BRITISH_COLUMBIA;
			else if(_str.equals(_nextString[2]))_lastString  = new PlaceHolder2().MANITOBA;
			else if(_str.equals(_nextString[3]))_lastString  = new PlaceHolder2().NEW_BRUNSWICK;
			else if(_str.equals(_nextString[4]))_lastString  = new PlaceHolder2().NEWFOUNDLAND;
			else if(_str.equals(_nextString[5]))_lastString  = new PlaceHolder2().NORTHWEST_TERRITORIES;
			else if(_str.equals(_nextString[6]))_lastString  = new PlaceHolder2().NOVA_SCOTIA;
			else if(_str.equals(_nextString[7]))_lastString  = new PlaceHolder2().NUNAVUT;
			else if(_str.equals(_nextString[8]))_lastString  = new PlaceHolder2().ONTARIO;
			else if(_str.equals(_nextString[9]))_lastString  = new PlaceHolder2().PRINCE_EDWARD_ISLAND;
			else if(_str.equals(_nextString[10]))_lastString = new PlaceHolder2().QUEBEC;
			else if(_str.equals(_nextString[11]))_lastString = new PlaceHolder2().SASKATCHEWAN;
			else if(_str.equals(_nextString[12]))_lastString = new PlaceHolder2().TERRITORY;
			else if(_str.equals(_nextString[13]))_lastString = new PlaceHolder2().YUKON_TERRITORY;
		}
		else if(_place1.equals("JAPAN")){
			// Japan uses indices 0 to 46 against its region array, all from PlaceHolder2.
			if(_str.equals(_nextString[0]))_lastString  = new PlaceHolder2().AICHI;
			else if(_str.equals(_nextString[1]))_lastString  = new PlaceHolder2().AKITA;
			else if(_str.equals(_nextString[2]))_lastString  = new PlaceHolder2().AOMORI;
			else if(_str.equals(_nextString[3]))_lastString  = new PlaceHolder2().CHIBA;
			else if(_str.equals(_nextString[4]))_lastString  = new PlaceHolder2().EHIME;
			else if(_str.equals(_nextString[5]))_lastString  = new PlaceHolder2().FUKUI;
			else if(_str.equals(_nextString[6]))_lastString  = new PlaceHolder2().FUKUOKA;
			else if(_str.equals(_nextString[7]))_lastString  = new PlaceHolder2().FUKUSHIMA;
			else if(_str.equals(_nextString[8]))_lastString  = new PlaceHolder2().GIFU;
			else if(_str.equals(_nextString[9]))_lastString  = new PlaceHolder2().GUNMA;
			else if(_str.equals(_nextString[10]))_lastString = new PlaceHolder2().HIROSHIMA;
			else if(_str.equals(_nextString[11]))_lastString = new PlaceHolder2().HOKKAIDO;
			else if(_str.equals(_nextString[12]))_lastString = new PlaceHolder2().HYOGO;
			else if(_str.equals(_nextString[13]))_lastString = new PlaceHolder2().IBARAKI;
			else if(_str.equals(_nextString[14]))_lastString = new PlaceHolder2().ISHIKAWA;
			else if(_str.equals(_nextString[15]))_lastString = new PlaceHolder2().IWATE;
			else if(_str.equals(_nextString[16]))_lastString  = new PlaceHolder2().KAGAWA;
			else if(_str.equals(_nextString[17]))_lastString  = new PlaceHolder2().KAGOSHIMA;
			else if(_str.equals(_nextString[18]))_lastString  = new PlaceHolder2().KANAGAWA;
			else if(_str.equals(_nextString[19]))_lastString  = new PlaceHolder2().KOCHI;
			else if(_str.equals(_nextString[20]))_lastString  = new PlaceHolder2().KUMAMOTO;
			else if(_str.equals(_nextString[21]))_lastString  = new PlaceHolder2().KYOTO;
			else if(_str.equals(_nextString[22]))_lastString  = new PlaceHolder2().MIE;
			else if(_str.equals(_nextString[23]))_lastString  = new PlaceHolder2().MIYAGI;
			else if(_str.equals(_nextString[24]))_lastString = new PlaceHolder2().MIYAZAKI;
			else if(_str.equals(_nextString[25]))_lastString = new PlaceHolder2().NAGANO;
			else if(_str.equals(_nextString[26]))_lastString  = new PlaceHolder2().NAGASAKI;
			else if(_str.equals(_nextString[27]))_lastString  = new PlaceHolder2().NARA;
			else if(_str.equals(_nextString[28]))_lastString  = new PlaceHolder2().NIIGATA;
			else if(_str.equals(_nextString[29]))_lastString  = new PlaceHolder2().OITA;
			else if(_str.equals(_nextString[30]))_lastString  = new PlaceHolder2().OKAYAMA;
			else if(_str.equals(_nextString[31]))_lastString  = new PlaceHolder2().OKINAWA;
			else if(_str.equals(_nextString[32]))_lastString  = new PlaceHolder2().OSAKA;
			else if(_str.equals(_nextString[33]))_lastString  = new PlaceHolder2().SAGA;
			else if(_str.equals(_nextString[34]))_lastString  = new PlaceHolder2().SAITAMA;
			else if(_str.equals(_nextString[35]))_lastString  = new PlaceHolder2().SHIGA;
			else if(_str.equals(_nextString[36]))_lastString  = new PlaceHolder2().SHIMANE;
			else if(_str.equals(_nextString[37]))_lastString  = new PlaceHolder2().SHIZUOKA;
			else if(_str.equals(_nextString[38]))_lastString = new PlaceHolder2().TOCHIGI;
			else if(_str.equals(_nextString[39]))_lastString  = new PlaceHolder2().TOKUSHIMA;
			else if(_str.equals(_nextString[40]))_lastString  = new PlaceHolder2().TOKYO;
			else if(_str.equals(_nextString[41]))_lastString  = new PlaceHolder2().TOTTORI;
			else if(_str.equals(_nextString[42]))_lastString  = new PlaceHolder2().TOYAMA;
			else if(_str.equals(_nextString[43]))_lastString  = new PlaceHolder2().WAKAYAMA;
			else if(_str.equals(_nextString[44]))_lastString  = new PlaceHolder2().YAMAGATA;
			else if(_str.equals(_nextString[45]))_lastString  = new PlaceHolder2().YAMAGUCHI;
			else if(_str.equals(_nextString[46]))_lastString  = new PlaceHolder2().YAMANASHI;
		}
		else if(_place1.equals("CHINA")){
			// China uses indices 0 to 31 against its region array, all from PlaceHolder2.
			if(_str.equals(_nextString[0]))_lastString  = new PlaceHolder2().ANHUI;
			else if(_str.equals(_nextString[1]))_lastString  = new PlaceHolder2().BEIJING;
			else if(_str.equals(_nextString[2]))_lastString  = new PlaceHolder2().CHONGQING;
			else if(_str.equals(_nextString[3]))_lastString  = new PlaceHolder2().FUJIAN;
			else if(_str.equals(_nextString[4]))_lastString  = new PlaceHolder2().GANSU;
			else if(_str.equals(_nextString[5]))_lastString  = new PlaceHolder2().GUANGDONG;
			else if(_str.equals(_nextString[6]))_lastString  = new PlaceHolder2().GUANGXI;
			else if(_str.equals(_nextString[7]))_lastString  = new PlaceHolder2().GUIZHOU;
			else if(_str.equals(_nextString[8]))_lastString  = new PlaceHolder2().HAINAN;
			else if(_str.equals(_nextString[9]))_lastString  = new PlaceHolder2().HEBEI;
			else if(_str.equals(_nextString[10]))_lastString = new PlaceHolder2().HEILONGJIANG;
			else if(_str.equals(_nextString[11]))_lastString = new PlaceHolder2().HENAN;
			else if(_str.equals(_nextString[12]))_lastString = new PlaceHolder2().HONGKONG;
			else if(_str.equals(_nextString[13]))_lastString = new PlaceHolder2().HUBEI;
			else if(_str.equals(_nextString[14]))_lastString = new PlaceHolder2().HUNAN;
			else if(_str.equals(_nextString[15]))_lastString = new PlaceHolder2().JIANGSU;
			else if(_str.equals(_nextString[16]))_lastString  = new PlaceHolder2().JIANGXI;
			else if(_str.equals(_nextString[17]))_lastString  = new PlaceHolder2().JILIN;
			else if(_str.equals(_nextString[18]))_lastString  = new PlaceHolder2().LIAONING;
			else if(_str.equals(_nextString[19]))_lastString  = new PlaceHolder2().NEI_MONGOL;
			else if(_str.equals(_nextString[20]))_lastString  = new PlaceHolder2().NEI_MONGOL_ZIZHIQU;
			else if(_str.equals(_nextString[21]))_lastString  = new PlaceHolder2().NINGXIA;
			else if(_str.equals(_nextString[22]))_lastString  = new PlaceHolder2().QINGHAI;
			else if(_str.equals(_nextString[23]))_lastString  = new PlaceHolder2().SHAANXI;
			else if(_str.equals(_nextString[24]))_lastString  = new PlaceHolder2().SHANDONG;
			else if(_str.equals(_nextString[25]))_lastString  = new PlaceHolder2().SHANGHAI;
			else if(_str.equals(_nextString[26]))_lastString = new PlaceHolder2().SHANXI;
			else if(_str.equals(_nextString[27]))_lastString = new PlaceHolder2().SICHUAN;
			else if(_str.equals(_nextString[28]))_lastString = new PlaceHolder2().TIANJIN;
			else if(_str.equals(_nextString[29]))_lastString = new PlaceHolder2().XINJIANG_UYGUR;
			else if(_str.equals(_nextString[30]))_lastString  = new PlaceHolder2().YUNNAN;
			else if(_str.equals(_nextString[31]))_lastString  = new PlaceHolder2().ZHEJIANG;
		}
		else if(_place1.equals("AMERICAN SAMOA"))_lastString = new PlaceHolder().EASTERN;
		
		// This condition must name the same countries as the branches above, because the loop
		// below reads _lastString. For AMERICAN SAMOA every region leads to the same EASTERN
		// array. Any other country skips the third level. For example, choosing FRANCE and then
		// one of its regions returns country "FRANCE", an empty state and that region as city.
		if(_place1.equals("AUSTRALIA")||_place1.equals("CANADA")||_place1.equals("CHINA")||_place1.equals("USA")
				||_place1.equals("JAPAN")||_place1.equals("AMERICAN SAMOA")){
			// Builds list3 from _lastString with the same blank-row and header scheme as make1 and
			// make2.
			list3 = new ArrayList<String>();
			list3.add("");
			String rStr = "";
			for(int i=0;i<_lastString.length;i++){
				String _str2 = _lastString[i];
				if (!(rStr.equals(_str2.substring(0, 1)))) {
					rStr = _str2.substring(0, 1);
					list3.add(rStr);
				}
				list3.add(_lastString[i]);
			}
			// As in make1, the adapter is created fresh, so a country chosen again after stepping
			// back shows its own sub-regions.
			ListView lv = (ListView) findViewById(R.id.locationlist3);
	
		    LocationAdapter adapter = new LocationAdapter(getApplicationContext(), list3);
		    lv.setAdapter(adapter);
		    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		            // Only names longer than one character finish the selection; headers and the
		            // blank row are ignored.
		            if (list3.get(position).length() > 1) {
		            	callPlace3(list3.get(position));
		            }
		        }
		    });
		    LinearLayout lvc1 = (LinearLayout) findViewById(R.id.locationlistcontainer1);
	    	LinearLayout lvc2 = (LinearLayout) findViewById(R.id.locationlistcontainer2);
			LinearLayout lvc3 = (LinearLayout) findViewById(R.id.locationlistcontainer3);
			// Container 3 is raised above the others before it slides in. Container 1 plays no
			// part here and is hidden at once.
			lvc3.bringToFront();
			lvc1.setVisibility(View.GONE);
			lvc2.setVisibility(View.VISIBLE);
			lvc3.setVisibility(View.VISIBLE);
		    // slideOut12 ends in onAnimationEnd, which clears list 2's rows and hides container 2.
		    // Until then both containers stay visible so the exit can be seen.
		    lvc3.startAnimation(slideIn);
		    lvc2.startAnimation(slideOut12);
		}else{
			// The result is the launching intent with the three extras added, so the caller gets
			// back any extras it sent plus country, state and city. An empty state marks a
			// two-level choice.
			Intent _intent = getIntent();
			_intent.putExtra("country",_place1);
			_intent.putExtra("state","");
			_intent.putExtra("city",_place2);
			setResult(RESULT_OK,_intent);
	        // finish is called after setResult so the result is delivered when the screen closes.
	        // The transition pair matches the one used by the first back button.
	        finish();
	        overridePendingTransition(R.anim.move_in2, R.anim.move_out2);
		}
	}
	
	/**
	 * Steps from the region list back to the country list. _place1 and _nextString keep their
	 * values until the next country is tapped.
	 */
	public void return2(){
		LinearLayout lvc1 = (LinearLayout) findViewById(R.id.locationlistcontainer1);
    	LinearLayout lvc2 = (LinearLayout) findViewById(R.id.locationlistcontainer2);
		LinearLayout lvc3 = (LinearLayout) findViewById(R.id.locationlistcontainer3);
		// slideOutPLUS ends in onAnimationEnd, which hides container 2. Container 1 comes back
		// with the backward entry animation, slideIn2.
		lvc2.startAnimation(slideOutPLUS);
		lvc1.startAnimation(slideIn2);
		lvc1.setVisibility(View.VISIBLE);
		lvc2.setVisibility(View.VISIBLE);
		// Container 3 is not on screen at this level, so it is hidden at once.
		lvc3.setVisibility(View.GONE);
		lvc1.bringToFront();
		// list 1 is rebuilt with a fresh adapter, because its rows were removed from the ListView
		// when it slid out.
		make1();
	}

	/**
	 * The chosen sub-region, set by callPlace3 and returned as "city".
	 */
	private String _place3 = "";
	
	/**
	 * Steps from the sub-region list back to the region list of the same country. It relies on
	 * _nextString still holding that country's regions.
	 */
	public void return3(){
		LinearLayout lvc1 = (LinearLayout) findViewById(R.id.locationlistcontainer1);
    	LinearLayout lvc2 = (LinearLayout) findViewById(R.id.locationlistcontainer2);
		LinearLayout lvc3 = (LinearLayout) findViewById(R.id.locationlistcontainer3);
		// slideOut23 ends in onAnimationEnd, which clears list 3's rows and hides container 3.
		// Container 2 comes back with slideIn2.
		lvc3.startAnimation(slideOut23);
		lvc2.startAnimation(slideIn2);
		lvc1.setVisibility(View.GONE);
		lvc2.setVisibility(View.VISIBLE);
		lvc3.setVisibility(View.VISIBLE);
		lvc2.bringToFront();
		// make2 rebuilds list 2 from _nextString, because its rows were removed when it slid out,
		// and brings container 2 back to the front.
		make2();
	}
	
	/**
	 * Ends a three-level choice. The country, the region as "state" and the sub-region as "city"
	 * go back on the launching intent with RESULT_OK.
	 */
	public void callPlace3(String _str) {
		_place3 = _str;
        Intent _intent = getIntent();
        _intent.putExtra("country",_place1);
        _intent.putExtra("state",_place2);
        _intent.putExtra("city",_place3);
        setResult(RESULT_OK,_intent);
        finish();
        overridePendingTransition(R.anim.move_in2, R.anim.move_out2);
	}

	/**
	 * Runs when any registered slide-out finishes. The animation object is compared by reference
	 * to find which container left, and that container's ListView rows are removed and the
	 * container is hidden. Slide-in animations never reach here because no listener was set on
	 * them.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
    	LinearLayout lvc1 = (LinearLayout) findViewById(R.id.locationlistcontainer1);
    	LinearLayout lvc2 = (LinearLayout) findViewById(R.id.locationlistcontainer2);
		LinearLayout lvc3 = (LinearLayout) findViewById(R.id.locationlistcontainer3);
		ListView lv1 = (ListView) findViewById(R.id.locationlist1);
		ListView lv2 = (ListView) findViewById(R.id.locationlist2);
		ListView lv3 = (ListView) findViewById(R.id.locationlist3);
		// removeAllViewsInLayout drops the list's child views without asking for a new layout
		// pass. The container is then set GONE so it no longer takes part in layout or touch
		// handling under the container now in front.
		if (slideOut21 == animation||slideOut11 == animation) {
			lv1.removeAllViewsInLayout();
			lvc1.setVisibility(View.GONE);
        } else if (slideOut22 == animation||slideOut12 == animation||slideOutPLUS == animation) {
        	lv2.removeAllViewsInLayout();
        	lvc2.setVisibility(View.GONE);
        } else if (slideOut23 == animation||slideOut13 == animation) {
        	lv3.removeAllViewsInLayout();
        	lvc3.setVisibility(View.GONE);
        }
	}

	/**
	 * Nothing needs to happen when an animation repeats or starts; these empty methods are
	 * required by the AnimationListener interface.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
	
	/**
	 * Paints the root with ColorUtil.getDateColor() at once, then starts a timer that repaints it
	 * once a second until onPause.
	 */
	@Override
	protected void onResume() {
		((FrameLayout)findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
		// A new Handler is made on each resume; being created here on the main thread, its posts
		// run on the UI thread.
		mHandler = new Handler();
		mTimer = new Timer();
		// The first tick comes after 1000 ms and then every 1000 ms. The direct call above covers
		// the first second, so the background is correct from the moment the screen shows.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask.run executes on the Timer's own thread, and views may only be changed
				// on the UI thread, so the repaint is posted through mHandler.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						FrameLayout fl=((FrameLayout)findViewById(R.id.root));
						int _col = ColorUtil.getDateColor();
						fl.setBackgroundColor(_col);
					}
				});
			}
		}, 1000, 1000);
		super.onResume();
	}
	
	/**
	 * Cancelling stops further ticks while the screen is not in the foreground. Setting the field
	 * to null, together with creating a new timer in onResume, keeps the timers from piling up
	 * over repeated pause and resume.
	 */
	@Override
	protected void onPause() {
		// The null check covers the case where the timer was never created or was already
		// cancelled.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onPause();
	}
	
	/**
	 * The root view is handed to Util.cleanupView before the superclass teardown, while
	 * findViewById can still reach it.
	 */
	@Override
	protected void onDestroy() {
		FrameLayout fl=((FrameLayout)findViewById(R.id.root));
		Util.cleanupView(fl);
		super.onDestroy();
	}
}
