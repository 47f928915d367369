/*
 * Draws a central sun texture with rotating rays using OpenGL ES 1.0. onSurfaceChanged creates
 * eight LineOfSun objects 45 degrees apart, loads four textures and sets an orthographic view 6600
 * units wide. Each onDrawFrame clears to a weekday colour and calls renderMain, which draws the
 * sun and three bands of ray quads whose corners come from the LineOfSun objects, then turns the
 * rays. _count rises about once every 900 ms and _ease closes in on 45 × _count each frame, which
 * turns 45-degree steps into a smooth motion. While moveFlag is false both are zeroed every frame,
 * so the rays keep their base angles.
 */
package com.dorritor.wakeup.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.dorritor.wakeup.R;

import java.util.Calendar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SunRenderer implements GLSurfaceView.Renderer {

	private Context mContext;
	public Boolean moveFlag = true;

	private int sunTexture;
	private int sunline1;
	private int sunline2;
	private int sunline3;

	/**
	 * _count is the number of 45-degree steps taken, times is the clock reading at the last step,
	 * and _ease is the smoothed rotation in degrees, which trails 45 × _count.
	 */
	private int _count = 0;
	private long times;
	private float _ease = 0;
	
	/**
	 * One per ray, built at 0, 45, …, 315 degrees; their x1–x8 and y1–y8 fields supply the ray
	 * quad corners.
	 */
	private LineOfSun _los1;
	private LineOfSun _los2;
	private LineOfSun _los3;
	private LineOfSun _los4;
	private LineOfSun _los5;
	private LineOfSun _los6;
	private LineOfSun _los7;
	private LineOfSun _los8;

	private int mWidth, mHeight; // 画面上のサイズ //

	public SunRenderer(Context context) {
		mContext = context;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// times keeps advancing while frozen, so motion resumes within about 900 ms after the flag
		// turns true.
		if(moveFlag == false) {
			_count = 0;
			_ease = 0;
		}
		

		// 背景色描画
		Calendar _calender = Calendar.getInstance();

		// Calendar.DAY_OF_WEEK 1 is Sunday and 7 is Saturday; the colours match the storm scene.
		if (_calender.get(Calendar.DAY_OF_WEEK) == 1) { // 日曜日
			gl.glClearColor(1.0f, 0.54901963f, 0.54901963f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 2) { // 月曜日
			gl.glClearColor(0.8509804f, 0.8509804f, 0.16862746f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 3) { // 火曜日
			gl.glClearColor(0.64705884f, 0.92941177f, 0.36862746f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 4) { // 水曜日
			gl.glClearColor(0.34117648f, 0.8509804f, 0.59607846f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 5) { // 木曜日
			gl.glClearColor(0.6f, 0.8f, 1.0f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 6) { // 金曜日
			gl.glClearColor(0.7764706f, 0.54901963f, 1.0f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 7) { // 土曜日
			gl.glClearColor(1.0f, 0.54901963f, 0.7764706f, 1f); // rgba //
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// アニメーション描画
		renderMain(gl);
	}

	/**
	 * onSurfaceChanged must have run first, because this method dereferences the eight LineOfSun
	 * fields created there; it draws the corners computed on the previous frame and only then
	 * moves them.
	 */
	private void renderMain(GL10 gl) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		// sunの柄1
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sunTexture);
		// A 1700-unit square centred on (0, 200), the same 200-unit upward shift added to every
		// ray corner below.
		GraphicUtil.drawTexture(gl, -850f, -650f, 850f, -650f, -850f, 1050f, 850f, 1050f);
		
		// 光が回るアニメーション、上レイヤー
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sunline1);
		// Outer band: corners 6 and 2 form the first pair and corners 5 and 1 the second.
		GraphicUtil.drawTexture(gl, _los1.x6, _los1.y6+200, _los1.x2, _los1.y2+200, _los1.x5, _los1.y5+200, _los1.x1, _los1.y1+200);
		GraphicUtil.drawTexture(gl, _los2.x6, _los2.y6+200, _los2.x2, _los2.y2+200, _los2.x5, _los2.y5+200, _los2.x1, _los2.y1+200);
		GraphicUtil.drawTexture(gl, _los3.x6, _los3.y6+200, _los3.x2, _los3.y2+200, _los3.x5, _los3.y5+200, _los3.x1, _los3.y1+200);
		GraphicUtil.drawTexture(gl, _los4.x6, _los4.y6+200, _los4.x2, _los4.y2+200, _los4.x5, _los4.y5+200, _los4.x1, _los4.y1+200);
		GraphicUtil.drawTexture(gl, _los5.x6, _los5.y6+200, _los5.x2, _los5.y2+200, _los5.x5, _los5.y5+200, _los5.x1, _los5.y1+200);
		GraphicUtil.drawTexture(gl, _los6.x6, _los6.y6+200, _los6.x2, _los6.y2+200, _los6.x5, _los6.y5+200, _los6.x1, _los6.y1+200);
		GraphicUtil.drawTexture(gl, _los7.x6, _los7.y6+200, _los7.x2, _los7.y2+200, _los7.x5, _los7.y5+200, _los7.x1, _los7.y1+200);
		GraphicUtil.drawTexture(gl, _los8.x6, _los8.y6+200, _los8.x2, _los8.y2+200, _los8.x5, _los8.y5+200, _los8.x1, _los8.y1+200);

		// 光が回るアニメーション、中レイヤー
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sunline2);
		// The middle band reuses the outer band's first pair (6, 2) as its second pair, so the
		// strips join edge to edge along each ray; the inner band does the same with (7, 3).
		GraphicUtil.drawTexture(gl, _los1.x7, _los1.y7+200, _los1.x3, _los1.y3+200, _los1.x6, _los1.y6+200, _los1.x2, _los1.y2+200);
		GraphicUtil.drawTexture(gl, _los2.x7, _los2.y7+200, _los2.x3, _los2.y3+200, _los2.x6, _los2.y6+200, _los2.x2, _los2.y2+200);
		GraphicUtil.drawTexture(gl, _los3.x7, _los3.y7+200, _los3.x3, _los3.y3+200, _los3.x6, _los3.y6+200, _los3.x2, _los3.y2+200);
		GraphicUtil.drawTexture(gl, _los4.x7, _los4.y7+200, _los4.x3, _los4.y3+200, _los4.x6, _los4.y6+200, _los4.x2, _los4.y2+200);
		GraphicUtil.drawTexture(gl, _los5.x7, _los5.y7+200, _los5.x3, _los5.y3+200, _los5.x6, _los5.y6+200, _los5.x2, _los5.y2+200);
		GraphicUtil.drawTexture(gl, _los6.x7, _los6.y7+200, _los6.x3, _los6.y3+200, _los6.x6, _los6.y6+200, _los6.x2, _los6.y2+200);
		GraphicUtil.drawTexture(gl, _los7.x7, _los7.y7+200, _los7.x3, _los7.y3+200, _los7.x6, _los7.y6+200, _los7.x2, _los7.y2+200);
		GraphicUtil.drawTexture(gl, _los8.x7, _los8.y7+200, _los8.x3, _los8.y3+200, _los8.x6, _los8.y6+200, _los8.x2, _los8.y2+200);

		// 光が回るアニメーション、下レイヤー
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sunline3);
		GraphicUtil.drawTexture(gl, _los1.x8, _los1.y8+200, _los1.x4, _los1.y4+200, _los1.x7, _los1.y7+200, _los1.x3, _los1.y3+200);
		GraphicUtil.drawTexture(gl, _los2.x8, _los2.y8+200, _los2.x4, _los2.y4+200, _los2.x7, _los2.y7+200, _los2.x3, _los2.y3+200);
		GraphicUtil.drawTexture(gl, _los3.x8, _los3.y8+200, _los3.x4, _los3.y4+200, _los3.x7, _los3.y7+200, _los3.x3, _los3.y3+200);
		GraphicUtil.drawTexture(gl, _los4.x8, _los4.y8+200, _los4.x4, _los4.y4+200, _los4.x7, _los4.y7+200, _los4.x3, _los4.y3+200);
		GraphicUtil.drawTexture(gl, _los5.x8, _los5.y8+200, _los5.x4, _los5.y4+200, _los5.x7, _los5.y7+200, _los5.x3, _los5.y3+200);
		GraphicUtil.drawTexture(gl, _los6.x8, _los6.y8+200, _los6.x4, _los6.y4+200, _los6.x7, _los6.y7+200, _los6.x3, _los6.y3+200);
		GraphicUtil.drawTexture(gl, _los7.x8, _los7.y8+200, _los7.x4, _los7.y4+200, _los7.x7, _los7.y7+200, _los7.x3, _los7.y3+200);
		GraphicUtil.drawTexture(gl, _los8.x8, _los8.y8+200, _los8.x4, _los8.y4+200, _los8.x7, _los8.y7+200, _los8.x3, _los8.y3+200);

		// 900msecごとに状態を変化
		if ((Calendar.getInstance().getTimeInMillis() - times) > 900) {
			times = Calendar.getInstance().getTimeInMillis();
			_count++;
		}

		// Each ray gets its base angle minus the eased rotation, so all eight turn together and
		// keep their 45-degree spacing.
		_los1.changePoint(0 - _ease);
		_los2.changePoint(45 - _ease);
		_los3.changePoint(90 - _ease);
		_los4.changePoint(135 - _ease);
		_los5.changePoint(180 - _ease);
		_los6.changePoint(225 - _ease);
		_los7.changePoint(270 - _ease);
		_los8.changePoint(315 - _ease);

		// Moves _ease 1/16 of the remaining gap each frame; after a step from 0 to 1, _ease goes 0
		// → 2.81 → 5.45 … and slows as it nears 45.
		_ease = _ease + (45 * _count - _ease) / 16;

		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		mWidth = width; // 画面サイズを保存 //
		mHeight = height;
		
		Global.gl1 = gl;
		
		// Rebuilt on every size change, which puts the rays back at their base angles.
		_los1 = new LineOfSun(0.0f);
		_los2 = new LineOfSun(45.0f);
		_los3 = new LineOfSun(90.0f);
		_los4 = new LineOfSun(135.0f);
		_los5 = new LineOfSun(180.0f);
		_los6 = new LineOfSun(225.0f);
		_los7 = new LineOfSun(270.0f);
		_los8 = new LineOfSun(315.0f);

		// Frees the previous textures before reloading; ids reset to 0 in onSurfaceCreated are
		// ignored by glDeleteTextures.
		gl.glDeleteTextures(4, new int[] { sunTexture, sunline1, sunline2, sunline3 }, 0);

		sunTexture = GraphicUtil.loadTexture(gl, mContext.getResources(),
				R.drawable.texture_sun4);

		sunline1 = GraphicUtil.loadTexture(gl, mContext.getResources(),
				R.drawable.texture_sun1);

		sunline2 = GraphicUtil.loadTexture(gl, mContext.getResources(),
				R.drawable.texture_sun2);

		sunline3 = GraphicUtil.loadTexture(gl, mContext.getResources(),
				R.drawable.texture_sun3);
		
		// Starts the step clock, so the first 45-degree step comes just over 900 ms after setup.
		times = Calendar.getInstance().getTimeInMillis();

		// ビューポート //
		gl.glViewport(0, 0, mWidth, mHeight);
		// プロジェクション //
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The width is fixed at 6600 units and the height follows the aspect ratio; this view is
		// slightly wider than the storm view's 6400.
		gl.glOrthof(-3300.0f, 3300.0f, mHeight * -3300.0f / mWidth, mHeight * 3300.0f / mWidth, 0.5f, -0.5f); // zNearはカメラの距離 //
		
		// モデルビューリング //
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		gl.glScalef(1.00f, 1.00f, 1.00f); // モデル //
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new context holds none of the earlier texture ids.
		sunTexture = sunline1 = sunline2 = sunline3 = 0;
	}
}
