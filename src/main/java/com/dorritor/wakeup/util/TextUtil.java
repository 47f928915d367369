/*
 * Overloads that set a TextView's text plus any mix of pixel font size, line spacing and typeface.
 */
package com.dorritor.wakeup.util;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class TextUtil {
	public static void setText(TextView tv,String text){
		tv.setText(text);
	}
	
	public static void setText(TextView tv,String text,int linespacing){
		tv.setText(text);
		// A multiplier of 0 makes each line exactly linespacing pixels tall instead of adding that
		// amount to the font's own height.
		tv.setLineSpacing(linespacing, 0);
	}
	
	public static void setText(TextView tv,String text,float fontsize){
		tv.setText(text);
		// Size is in raw pixels, so it does not scale with the user's font size setting.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
	}
	
	public static void setText(TextView tv,String text,float fontsize,int linespacing){
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
		tv.setLineSpacing(linespacing, 0);
	}
	
	public static void setText(TextView tv,String text,Typeface typeface){
		tv.setText(text);
		tv.setTypeface(typeface);
	}
	
	public static void setText(TextView tv,String text,int linespacing,Typeface typeface){
		tv.setText(text);
		tv.setLineSpacing(linespacing, 0);
		tv.setTypeface(typeface);
	}
	
	public static void setText(TextView tv,String text,float fontsize,Typeface typeface){
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
		tv.setTypeface(typeface);
	}
	
	public static void setText(TextView tv,String text,float fontsize,int linespacing,Typeface typeface){
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
		tv.setLineSpacing(linespacing, 0);
		tv.setTypeface(typeface);
	}
}
