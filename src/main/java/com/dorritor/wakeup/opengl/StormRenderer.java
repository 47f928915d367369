/*
 * Draws an animated rain-and-lightning scene with OpenGL ES 1.0 fixed-function calls.
 * onSurfaceChanged loads three textures and sets an orthographic view 6400 units wide. Each
 * onDrawFrame clears to a colour picked by the current weekday, then calls renderMain. renderMain
 * draws two rows of rain quads that slide with _count, a lightning quad whose tint flickers with
 * _storm, and a cloud quad over both. Setting moveFlag to false pins both counters at the start of
 * every frame, so the rain stands still and both rain and lightning draw untinted.
 */
package com.dorritor.wakeup.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.dorritor.wakeup.R;

import java.util.Calendar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class StormRenderer implements GLSurfaceView.Renderer {

	private Context mContext;
	/**
	 * Read at the start of each frame; while false the counters are reset before drawing, so every
	 * frame shows the same pose.
	 */
	public Boolean moveFlag = true;

	private int cloudTexture;
	private int rainTexture;
	private int thunderTexture;

	/**
	 * Centres of the rain quads, 1–3 for the upper row and 6–8 for the lower row; they are
	 * recomputed from _count each frame and carry nothing over.
	 */
	private int x1, y1, x2, y2, x3, y3, x6, y6, x7, y7, x8, y8;
	/**
	 * _count steps 24 per frame and wraps at 600, giving the positions 0, 24, …, 576; _storm steps
	 * 1 per frame and wraps at 300.
	 */
	private int _count, _storm;

	private int mWidth, mHeight; // 画面上のサイズ //

	public StormRenderer(Context context) {
		mContext = context;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// 300 is the only count the rain colour tests treat as white, and 800 falls in the white
		// range of the lightning test.
		if(moveFlag == false) {
			_count = 300;
			_storm = 800;
		}
		
		//背景色描画
		Calendar _calender = Calendar.getInstance();

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so exactly one branch matches; it is
		// read every frame, so the colour changes at midnight without a restart.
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

	private void renderMain(GL10 gl) {
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnable(GL10.GL_BLEND);

		// 雨
		int _size = 200;
		
		// 雨 上レイヤー
		gl.glBindTexture(GL10.GL_TEXTURE_2D, rainTexture);

		// Integer division moves x 7 units for every 12 counts while y drops 1 per count; e.g.
		// _count 24 gives x1 = -1300 - 2*7 = -1314 and y1 = -500 - 24 + 120 = -404.
		x1 = -1300 - (_count/12)*7;
		y1 = -500 - _count + 120;
		
		// The row's other two drops sit 580 and 1160 units to the right on the same y; each is
		// drawn as a 400-unit square (±_size).
		x2 = x1 + 580;
		y2 = y1;
		x3 = x1 + 1160;
		y3 = y1;

		Calendar _calender = Calendar.getInstance();

		// Moving counts are multiples of 24 and never equal 300, so only the frozen state reaches
		// plain white.
		if(_count == 300) {
			gl.glColor4f(1f, 1f, 1f, 1f);
		}
		else if (_calender.get(Calendar.DAY_OF_WEEK) == 1) { // 日曜日
			// Each weekday branch blends from that day's clear colour at _count 0 toward white at
			// 600; e.g. Sunday green is (0 + 140)/255 = 0.549 at 0 and approaches 255/255 near
			// 600.
			gl.glColor4f(1f, (115.0f*_count/600.0f+140)/255.0f, (115.0f*_count/600.0f+140)/255.0f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 2) { // 月曜日
			gl.glColor4f((38.0f*_count/600.0f+217)/255.0f, (38.0f*_count/600.0f+217)/255.0f, (212.0f*_count/600.0f+43)/255.0f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 3) { // 火曜日
			gl.glColor4f((90.0f*_count/600.0f+165)/255.0f, (18.0f*_count/600.0f+237)/255.0f, (161.0f*_count/600.0f+94)/255.0f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 4) { // 水曜日
			gl.glColor4f((168.0f*_count/600.0f+87)/255.0f, (38.0f*_count/600.0f+217)/255.0f, (103.0f*_count/600.0f+152)/255.0f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 5) { // 木曜日
			gl.glColor4f((102.0f*_count/600.0f+153)/255.0f, (51.0f*_count/600.0f+204)/255.0f, 1f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 6) { // 金曜日
			gl.glColor4f((57.0f*_count/600.0f+198)/255.0f, (115.0f*_count/600.0f+140)/255.0f, 1f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 7) { // 土曜日
			gl.glColor4f(1f, (115.0f*_count/600.0f+140)/255.0f, (57.0f*_count/600.0f+198)/255.0f, 1f); // rgba //
		}
		
		GraphicUtil.drawTexture(gl, x1-_size, y1-_size, x1+_size, y1-_size, x1-_size, y1+_size, x1+_size, y1+_size);
		GraphicUtil.drawTexture(gl, x2-_size, y2-_size, x2+_size, y2-_size, x2-_size, y2+_size, x2+_size, y2+_size);
		GraphicUtil.drawTexture(gl, x3-_size, y3-_size, x3+_size, y3-_size, x3-_size, y3+_size, x3+_size, y3+_size);

		// 雨 下レイヤー
		x6 = -1650 - (_count/12)*7;
		// The lower row slides the same way, but 350 units further left and 600 units lower.
		y6 = -1100 - _count + 120;
				
		x7 = x6 + 580;
		y7 = y6;
		x8 = x6 + 1160;
		y8 = y6;

		if(_count == 300) {
			gl.glColor4f(1f, 1f, 1f, 1f);
		}
		else if (_calender.get(Calendar.DAY_OF_WEEK) == 1) { // 日曜日
			// Uses 1 - _count/600, so this row fades the other way: white at 0 and the clear
			// colour near 600, while the upper row brightens.
			gl.glColor4f(1f, (140+(115*(1.0f-(_count/600.0f))))/255.0f, (140+(115*(1.0f-(_count/600.0f))))/255.0f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 2) { // 月曜日
			gl.glColor4f((217+(38*(1.0f-(_count/600.0f))))/255.0f, (217+(38*(1.0f-(_count/600.0f))))/255.0f, (43+(212*(1.0f-(_count/600.0f))))/255.0f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 3) { // 火曜日
			gl.glColor4f((165+(90*(1.0f-(_count/600.0f))))/255.0f, (237+(18*(1.0f-(_count/600.0f))))/255.0f, (94+(161*(1.0f-(_count/600.0f))))/255.0f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 4) { // 水曜日
			gl.glColor4f((87+(168*(1.0f-(_count/600.0f))))/255.0f, (217+(38*(1.0f-(_count/600.0f))))/255.0f, (152+(103*(1.0f-(_count/600.0f))))/255.0f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 5) { // 木曜日
			gl.glColor4f((153+(102*(1.0f-(_count/600.0f))))/255.0f, (204+(51*(1.0f-(_count/600.0f))))/255.0f, 1f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 6) { // 金曜日
			gl.glColor4f((198+(57*(1.0f-(_count/600.0f))))/255.0f, (140+(115*(1.0f-(_count/600.0f))))/255.0f, 1f, 1f); // rgba //
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 7) { // 土曜日
			gl.glColor4f(1f, (140+(115*(1.0f-(_count/600.0f))))/255.0f, (198+(57*(1.0f-(_count/600.0f))))/255.0f, 1f); // rgba //
		}
		
		GraphicUtil.drawTexture(gl, x6-_size, y6-_size, x6+_size, y6-_size, x6-_size, y6+_size, x6+_size, y6+_size);
		GraphicUtil.drawTexture(gl, x7-_size, y7-_size, x7+_size, y7-_size, x7-_size, y7+_size, x7+_size, y7+_size);
		GraphicUtil.drawTexture(gl, x8-_size, y8-_size, x8+_size, y8-_size, x8-_size, y8+_size, x8+_size, y8+_size);

		// カウントを増やす
		_count += 24;
		// A range check also wraps counts left off the 24 grid by the stopped value 300.
		if (_count >= 600) {
			_count = 0;
		}
		
		// 雷
		if((_storm >= 5 && _storm <= 10) || (_storm >= 15)) {
			// White for _storm 5–10 and for 15 and up; the tinted branches cover only 0–4 and
			// 11–14, which gives two short tinted spells in each 300-frame cycle.
			gl.glColor4f(1f, 1f, 1f, 1f);
		}
		else if (_calender.get(Calendar.DAY_OF_WEEK) == 1) { // 日曜日
			// Each tint lies 30% of the way from the day's clear colour toward white; e.g. for
			// Sunday, 0.549 + 0.3 × (1 - 0.549) ≈ 0.684.
			gl.glColor4f(1f, 0.6843137f, 0.6843137f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 2) { // 月曜日
			gl.glColor4f(0.89568627f, 0.89568627f, 0.41803923f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 3) { // 火曜日
			gl.glColor4f(0.7529412f, 0.9505882f, 0.55803925f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 4) { // 水曜日
			gl.glColor4f(0.5388235f, 0.89568627f, 0.7172549f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 5) { // 木曜日
			gl.glColor4f(0.72f, 0.86f, 1f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 6) { // 金曜日
			gl.glColor4f(0.84352946f, 0.6843137f, 1f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 7) { // 土曜日
			gl.glColor4f(1f, 0.6843137f, 0.84352946f, 1f);
		}

		gl.glBindTexture(GL10.GL_TEXTURE_2D, thunderTexture);
		GraphicUtil.drawTexture(gl, 100, -1780, 1500, -1780, 100, -380, 1500, -380);
		
		_storm++;
		// While frozen, _storm goes from 800 to 801 here and wraps to 0, but onDrawFrame sets it
		// back to 800 before the next draw.
		if(_storm >= 300) {
			_storm = 0;
		}

		// 雲
		gl.glColor4f(1f, 1f, 1f, 1f);
		// Drawn last, with the colour reset to white, so the 4200-unit cloud square lies over the
		// rain and lightning.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, cloudTexture);
		GraphicUtil.drawTexture(gl, -2100f, -1380f, 2100f, -1380f, -2100f, 2820f, 2100f, 2820f);

		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		mWidth = width; // 画面サイズを保存 //
		mHeight = height;
		
		Global.gl1 = gl;
		
		// Runs again on every size change, so the old textures are freed first; on the first call
		// the ids are still 0, which glDeleteTextures ignores.
		gl.glDeleteTextures(3, new int[] { cloudTexture, rainTexture, thunderTexture }, 0);
		cloudTexture = GraphicUtil.loadTexture(gl, mContext.getResources(),
				R.drawable.texture_cloud);

		rainTexture = GraphicUtil.loadTexture(gl, mContext.getResources(),
				R.drawable.texture_drop);

		thunderTexture = GraphicUtil.loadTexture(gl, mContext.getResources(),
				R.drawable.texture_storm3);

		// ビューポート //
		gl.glViewport(0, 0, mWidth, mHeight);
		// プロジェクション //
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The visible width is fixed at 6400 units and the height follows the aspect ratio; e.g. a
		// 1080×1920 surface shows y from about -5689 to 5689.
		gl.glOrthof(-3200.0f, 3200.0f, mHeight * -3200.0f / mWidth, mHeight * 3200.0f / mWidth, 0.5f, -0.5f); // zNearはカメラの距離 //
		// モデルビューリング //
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		gl.glScalef(1.00f, 1.00f, 1.00f); // モデル //
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}
}
