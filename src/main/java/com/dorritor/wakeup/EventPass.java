/*
 * Keeps one static AlarmStart reference so other code can close that screen; finAct first runs
 * finFunc, and hasAct also clears the reference.
 */
package com.dorritor.wakeup;

public class EventPass {
	private static AlarmStart activity;
	
	public static void regidClass(AlarmStart as){
		activity = as;
	}
	
	public static Boolean finAct(){
		if(activity!=null){
			activity.finFunc();
			activity.finish();
			return true;
		}else{
			return false;
		}
	}
	
	public static void killAct(){
	}
	
	public static Boolean hasAct(){
		if(activity!=null){
			activity.finish();
			activity = null;
			return true;
		}else{
			return false;
		}
	}
}
