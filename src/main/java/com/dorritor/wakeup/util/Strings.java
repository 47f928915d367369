/*
 * Shared constants: load mode names and the preferences file that setAlarm writes its flags to.
 */
package com.dorritor.wakeup.util;

public class Strings {
	public static String LOAD_MODE_POST = "post";
	public static String LOAD_MODE_GET = "get";
	public static String LOAD_MODE_PUT = "put";
	public static String LOAD_MODE_NONE = "none";
	
	public static String PREFERRENCES_FILE_NAME = "WakeUpPrefrencesFile";
}
