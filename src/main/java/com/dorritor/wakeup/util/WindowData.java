/*
 * Stores screen size, a scale relative to a 640-pixel base width, the matching scale Matrix and
 * the asset manager, all set by init before Util loads anything.
 */
package com.dorritor.wakeup.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class WindowData {
	public static int height;
	public static int width;
	public static Matrix matrix;
	private static final float baseSize = 640f;
	public static float scale;
	public static AssetManager amanager;
	
	public static void init(Context cntxt,WindowManager wm)
	{
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
		width = dm.widthPixels;
		// For example, 1080 pixels wide gives 1.6875; matrix applies it to both axes.
		scale = (float)dm.widthPixels / baseSize;
		matrix=new Matrix();
		matrix.postScale(scale,scale);
		amanager=cntxt.getAssets();
	}
}
