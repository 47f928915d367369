/*
 * Computes eight 2D points of a shape and rotates them about the origin by an angle given in
 * degrees. The unrotated shape is two columns of four points, at x = ±120 and y from 1090 to 2170.
 * Before rotating, the outer points 1, 2, 5 and 6 are pulled toward the origin by an amount that
 * rises and falls with the angle. The results go into the public x1..y8 fields, and changePoint
 * repeats the constructor's work for a new angle.
 */
package com.dorritor.wakeup.opengl;

@SuppressWarnings("unused")
public class LineOfSun {
	// degrees to radians
	private static final double MAX_RADIAN = 0.017453292519943295;

	public LineOfSun(final float theta){
		int _tht;
		float des;
		// Folds the angle, in tenths of a degree, into 0..899, so the pattern repeats every 90
		// degrees and is the same for either sign; the int cast drops fractions of a tenth.
		if(theta > 0)
			_tht = (int) (theta*10+3600)%900;
		else
			_tht = (int) ((-theta)*10+3600)%900;
		// 450 => max, 0 => min.

		des = (450-Math.abs((450-_tht)))/45.0f*20.0f;
		// des is 0 when _tht is 0 and peaks at 200 when it is 450: theta 45 gives 4050 % 900 =
		// 450, so des = 450/45*20 = 200; theta 22.5 gives des 100; theta 0 takes the else branch,
		// so des is 0. The rotation is x' = x cos − y sin, y' = y cos + x sin, and only points 1,
		// 2, 5 and 6 use the shortened y.
		x1 = (float) (fx1*Math.cos(theta*MAX_RADIAN) - (fy1-des)*Math.sin(theta*MAX_RADIAN));
		x2 = (float) (fx2*Math.cos(theta*MAX_RADIAN) - (fy2-des)*Math.sin(theta*MAX_RADIAN));
		x3 = (float) (fx3*Math.cos(theta*MAX_RADIAN) - (fy3)*Math.sin(theta*MAX_RADIAN));
		x4 = (float) (fx4*Math.cos(theta*MAX_RADIAN) - (fy4)*Math.sin(theta*MAX_RADIAN));
		x5 = (float) (fx5*Math.cos(theta*MAX_RADIAN) - (fy5-des)*Math.sin(theta*MAX_RADIAN));
		x6 = (float) (fx6*Math.cos(theta*MAX_RADIAN) - (fy6-des)*Math.sin(theta*MAX_RADIAN));
		x7 = (float) (fx7*Math.cos(theta*MAX_RADIAN) - (fy7)*Math.sin(theta*MAX_RADIAN));
		x8 = (float) (fx8*Math.cos(theta*MAX_RADIAN) - (fy8)*Math.sin(theta*MAX_RADIAN));
		y1 = (float) ((fy1-des)*Math.cos(theta*MAX_RADIAN) + fx1*Math.sin(theta*MAX_RADIAN));
		y2 = (float) ((fy2-des)*Math.cos(theta*MAX_RADIAN) + fx2*Math.sin(theta*MAX_RADIAN));
		y3 = (float) ((fy3)*Math.cos(theta*MAX_RADIAN) + fx3*Math.sin(theta*MAX_RADIAN));
		y4 = (float) ((fy4)*Math.cos(theta*MAX_RADIAN) + fx4*Math.sin(theta*MAX_RADIAN));
		y5 = (float) ((fy5-des)*Math.cos(theta*MAX_RADIAN) + fx5*Math.sin(theta*MAX_RADIAN));
		y6 = (float) ((fy6-des)*Math.cos(theta*MAX_RADIAN) + fx6*Math.sin(theta*MAX_RADIAN));
		y7 = (float) ((fy7)*Math.cos(theta*MAX_RADIAN) + fx7*Math.sin(theta*MAX_RADIAN));
		y8 = (float) ((fy8)*Math.cos(theta*MAX_RADIAN) + fx8*Math.sin(theta*MAX_RADIAN));
	}
	
	public void changePoint(final float theta){
		int _tht;
		float des;
		if(theta > 0)
			_tht = (int) (theta*10+3600)%900;
		else
			_tht = (int) ((-theta)*10+3600)%900;
		// 450 => max, 0 => min.

		des = (450-Math.abs((450-_tht)))/45.0f*20.0f;
		x1 = (float) (fx1*Math.cos(theta*MAX_RADIAN) - (fy1-des)*Math.sin(theta*MAX_RADIAN));
		x2 = (float) (fx2*Math.cos(theta*MAX_RADIAN) - (fy2-des)*Math.sin(theta*MAX_RADIAN));
		x3 = (float) (fx3*Math.cos(theta*MAX_RADIAN) - (fy3)*Math.sin(theta*MAX_RADIAN));
		x4 = (float) (fx4*Math.cos(theta*MAX_RADIAN) - (fy4)*Math.sin(theta*MAX_RADIAN));
		x5 = (float) (fx5*Math.cos(theta*MAX_RADIAN) - (fy5-des)*Math.sin(theta*MAX_RADIAN));
		x6 = (float) (fx6*Math.cos(theta*MAX_RADIAN) - (fy6-des)*Math.sin(theta*MAX_RADIAN));
		x7 = (float) (fx7*Math.cos(theta*MAX_RADIAN) - (fy7)*Math.sin(theta*MAX_RADIAN));
		x8 = (float) (fx8*Math.cos(theta*MAX_RADIAN) - (fy8)*Math.sin(theta*MAX_RADIAN));
		y1 = (float) ((fy1-des)*Math.cos(theta*MAX_RADIAN) + fx1*Math.sin(theta*MAX_RADIAN));
		y2 = (float) ((fy2-des)*Math.cos(theta*MAX_RADIAN) + fx2*Math.sin(theta*MAX_RADIAN));
		y3 = (float) ((fy3)*Math.cos(theta*MAX_RADIAN) + fx3*Math.sin(theta*MAX_RADIAN));
		y4 = (float) ((fy4)*Math.cos(theta*MAX_RADIAN) + fx4*Math.sin(theta*MAX_RADIAN));
		y5 = (float) ((fy5-des)*Math.cos(theta*MAX_RADIAN) + fx5*Math.sin(theta*MAX_RADIAN));
		y6 = (float) ((fy6-des)*Math.cos(theta*MAX_RADIAN) + fx6*Math.sin(theta*MAX_RADIAN));
		y7 = (float) ((fy7)*Math.cos(theta*MAX_RADIAN) + fx7*Math.sin(theta*MAX_RADIAN));
		y8 = (float) ((fy8)*Math.cos(theta*MAX_RADIAN) + fx8*Math.sin(theta*MAX_RADIAN));
	}
	/**
	 * Hold rotated results; they are valid only after the constructor or changePoint has run.
	 */
	public float x1, x2, x3, x4, x5, x6, x7, x8;
	public float y1, y2, y3, y4, y5, y6, y7, y8;
	/**
	 * Unrotated shape, where 96*5/4 = 120.
	 */
	private static float fx1 =  - 96.0f*5/4, fx2 = -96.0f*5/4, fx3 = -96.0f*5/4, fx4 = -96.0f*5/4;
	private static float fx5 =  96.0f*5/4, fx6 = 96.0f*5/4, fx7 = 96.0f*5/4, fx8 = 96.0f*5/4;
	private static float fy1 =  2170.0f, fy2 = 1930.0f, fy3 = 1330.0f, fy4 = 1090.0f;
	private static float fy5 =  2170.0f, fy6 = 1930.0f, fy7 = 1330.0f, fy8 = 1090.0f;	
}
