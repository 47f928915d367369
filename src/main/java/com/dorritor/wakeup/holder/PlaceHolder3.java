/*
 * Holds fixed place-name data: fifteen public instance arrays, one per US state or territory from
 * ALABAMA to IDAHO, each holding a single upper-case name. Field names replace spaces with
 * underscores, while the names inside keep their spaces, as "LITTLE ROCK" does. The fields are
 * neither static nor final, so each instance has its own arrays.
 */
package com.dorritor.wakeup.holder;

/**
 * Place-name lists for the US states and territories from ALABAMA to IDAHO, one public array each.
 */
public class PlaceHolder3 {

    public String[] ALABAMA = new String[] { "MONTGOMERY"};

    public String[] ALASKA = new String[] { "JUNEAU"};

    public String[] ARIZONA = new String[] { "PHOENIX"};

    public String[] ARKANSAS = new String[] { "LITTLE ROCK"};

    public String[] CALIFORNIA = new String[] { "SACRAMENTO"};

    public String[] COLORADO = new String[] { "DENVER"};

    public String[] CONNECTICUT = new String[] { "HARTFORD"};

    public String[] DELAWARE = new String[] { "DOVER"};

    public String[] DISTRICT_OF_COLUMBIA = new String[] { "WASHINGTON"};

    public String[] FEDERATED_STATES_OF_MICRONESIA = new String[] { "PALIKIR"};

    public String[] FLORIDA = new String[] { "TALLAHASSEE"};

    public String[] GEORGIA = new String[] { "ATLANTA"};

    public String[] GUAM = new String[] { "HAGATNA"};

    public String[] HAWAII = new String[] { "HONOLULU"};

    public String[] IDAHO = new String[] { "BOISE"};

}
