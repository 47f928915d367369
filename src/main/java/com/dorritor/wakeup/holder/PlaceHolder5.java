/*
 * Holds ten public instance arrays, one per US state from MASSACHUSETTS to NEW_JERSEY, each with a
 * single upper-case name. Field names use underscores, while the names keep their spaces, as in
 * "SAINT PAUL".
 */
package com.dorritor.wakeup.holder;

/**
 * Place-name lists for the US states from MASSACHUSETTS to NEW_JERSEY, one public array each.
 */
public class PlaceHolder5 {

    public String[] MASSACHUSETTS = new String[] { "BOSTON"};

    public String[] MICHIGAN = new String[] { "LANSING"};

    public String[] MINNESOTA = new String[] { "SAINT PAUL"};

    public String[] MISSISSIPPI = new String[] { "JACKSON"};

    public String[] MISSOURI = new String[] { "JEFFERSON CITY"};

    public String[] MONTANA = new String[] { "HELENA"};

    public String[] NEBRASKA = new String[] { "LINCOLN"};

    public String[] NEVADA = new String[] { "CARSON CITY"};

    public String[] NEW_HAMPSHIRE = new String[] { "CONCORD"};

    public String[] NEW_JERSEY = new String[] { "TRENTON"};

}
