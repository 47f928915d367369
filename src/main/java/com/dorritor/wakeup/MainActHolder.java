/*
 * Keeps one static HomeActivity so finAct can finish it; finAct returns true only if one was held.
 */
package com.dorritor.wakeup;

public class MainActHolder {
	private static HomeActivity _ma = null;
	
	public static void regidClass(HomeActivity ma){
		_ma = ma;
	}
	
	public static Boolean finAct(){
		Boolean _b = false;
		if(_ma != null){
			_ma.finish();
			_ma = null;
			_b = true;
		}
		return _b;
	}
	
	public static void deleteMA(){
		if(_ma != null){
			_ma = null;
		}
	}
}
