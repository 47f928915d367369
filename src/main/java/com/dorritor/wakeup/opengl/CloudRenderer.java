/*
 * Draws one cloud texture that slowly pulses in size over a background whose clear color depends
 * on the weekday. onSurfaceChanged loads the texture and sets the projection. onDrawFrame then
 * picks the color, clears the buffer and draws a quad scaled by a sine of a frame counter.
 */
package com.dorritor.wakeup.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.dorritor.wakeup.R;

import java.util.Calendar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CloudRenderer implements GLSurfaceView.Renderer {

	/**
	 * 描画領域の幅
	 */
	private int mWidth;

	/**
	 * 描画領域の高さ
	 */
	private int mHeight;

	private Context mContext;

	private int cloudTexture;

	public Boolean moveFlag = true;

	public CloudRenderer(Context context) {
		mContext = context;
	}

	private int _count = 0;

	@Override
	public void onDrawFrame(GL10 gl) {
		// 色のクリア
		
		if(moveFlag ==false)
		{
			// Resetting on every frame freezes the pulse at phase 0. renderMain draws with _count
			// 0 and bumps it to 1, and the next frame resets it again.
			_count=0;
		}

		// The calendar is read every frame, so the color changes as soon as the day does.
		Calendar _calender = Calendar.getInstance();

		if (_calender.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			gl.glClearColor(1, 0.54901963f, 0.54901963f, 1f);

		} else if (_calender.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
			gl.glClearColor(0.8509804f, 0.8509804f, 0.16862746f, 1f);

		} else if (_calender.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
			gl.glClearColor(0.64705884f, 0.92941177f, 0.36862746f, 1f);

		} else if (_calender.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
			gl.glClearColor(0.34117648f, 0.8509804f, 0.59607846f, 1f);

		} else if (_calender.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
			gl.glClearColor(0.6f, 0.8f, 1, 1f);

		} else if (_calender.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			gl.glClearColor(0.7764706f, 0.54901963f, 1, 1f);

		} else if (_calender.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			gl.glClearColor(1, 0.54901963f, 0.7764706f, 1f);
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// 描画処理
		renderMain(gl);
		
		
	}

	private void renderMain(GL10 gl) {

		// テクスチャを有効にする
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// The offset swings between -160 and 160 with a 240-frame period. At _count 60 it is 160,
		// so the quad spans -2260 to 2260 in x and -2140 to 2380 in y.
		float _p = (float) (Math.sin(Math.PI/120f*_count)*160.0);


		gl.glBindTexture(GL10.GL_TEXTURE_2D, cloudTexture);
		GraphicUtil.drawTexture(gl, -2100-_p,-2100-_p+120 , 2100+_p, -2100-_p+120,
				-2100-_p,2100+_p+120 , 2100+_p,2100+_p+120);
		
		_count++;

		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glDisable(GL10.GL_TEXTURE_2D);

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mWidth = width;
		mHeight = height;
		Global.gl1 = gl;
		// Deleting the previous name first keeps repeated surface changes from piling up textures;
		// on the first call the name is 0, which glDeleteTextures ignores.
		gl.glDeleteTextures(1, new int[] { cloudTexture }, 0);
		cloudTexture = GraphicUtil.loadTexture(gl, mContext.getResources(),
				R.drawable.texture_cloud);

		gl.glViewport(0, 0, mWidth, mHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Width always maps to -3200..3200 and height scales by aspect ratio, so a 1080 by 1920
		// surface gives about -5689..5689 in y.
		gl.glOrthof(-3200.0f, 3200.0f, mHeight * -3200.0f / mWidth, mHeight
				* 3200.0f / mWidth, 0.5f, -0.5f);
		// Z軸負方向が前

		// 現在の行列モードを表す値をModelViewにする
		gl.glMatrixMode(GL10.GL_MODELVIEW);

		// 行列の数値を単位行列にする
		gl.glLoadIdentity();

		// 拡縮
		gl.glScalef(1f, 1f, 1f);

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

	}

}
