/*
 * Returns an opaque ARGB color chosen by the current day of the week, with one fixed value for
 * each of the seven days.
 */
package com.dorritor.wakeup.util;

import java.util.Calendar;

public class ColorUtil {
	@SuppressWarnings("static-access")
	public static int getDateColor() {
		int _color = 0xFFFF8C8C;
		Calendar _calender=Calendar.getInstance();
		// Calendar numbers the days 1 (Sunday) through 7 (Saturday) in the default time zone, so
		// the color changes at local midnight. The initial value equals Sunday's color.
		if(_calender.get(_calender.DAY_OF_WEEK) == 1){
			_color = 0xFFFF8C8C;
		}else if(_calender.get(_calender.DAY_OF_WEEK) == 2){
			_color = 0xFFD9D92B;
		}else if(_calender.get(_calender.DAY_OF_WEEK) == 3){
			_color = 0xFFA5ED5E;
		}else if(_calender.get(_calender.DAY_OF_WEEK) == 4){
			_color = 0xFF57D998;
		}else if(_calender.get(_calender.DAY_OF_WEEK) == 5){
			_color = 0xFF99CCFF;
		}else if(_calender.get(_calender.DAY_OF_WEEK) == 6){
			_color = 0xFFC68CFF;
		}else if(_calender.get(_calender.DAY_OF_WEEK) == 7){
			_color = 0xFFFF8CC6;
		}
		return _color;
	}
}
