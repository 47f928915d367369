/*
 * Draws a full-screen blinking overlay with OpenGL ES 1.x. Each frame clears to a colour chosen by
 * the current day of the week, draws one texture as a square quad, and every second half of a
 * 60-frame cycle draws a second texture over it. Texture ids are zeroed in onSurfaceCreated and
 * loaded in onSurfaceChanged, which must run before the first onDrawFrame. onSurfaceChanged also
 * sets an aspect-correct orthographic projection and stores the GL handle in Global.gl1.
 */
package com.dorritor.wakeup.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.dorritor.wakeup.R;

import java.util.Calendar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class UnknownRenderer implements GLSurfaceView.Renderer {
	
	/**
	 * Read on the GL thread each frame; when false the blink cycle is frozen.
	 */
	public Boolean moveFlag = true;
	
	private Context mContext;

	private int mWidth, mHeight;
	private int cautionTexture;
	private int questionTexture;
	
	/**
	 * Frame counter that normally cycles 1..59 then resets to 0, driving the blink.
	 */
	private int _count = 0;

	public UnknownRenderer(Context context) {
		mContext = context;
		
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		
		// Forcing 400 makes the increment below yield 401, which is never 60 but passes the >= 30
		// test, so the overlay stays shown instead of blinking.
		if(!moveFlag){
			_count = 400;
		}
		
		Calendar _calender = Calendar.getInstance();

        // Calendar.SUNDAY is 1 through SATURDAY 7; dividing by 255 maps byte colour values to GL's
        // 0..1 range, e.g. 140/255 ≈ 0.549.
        if (_calender.get(Calendar.DAY_OF_WEEK) == 1) { //日曜日
            gl.glClearColor((float) 255 / 255, (float) 140 / 255, (float) 140 / 255, 1.0f);
        } else if (_calender.get(Calendar.DAY_OF_WEEK) == 2) { //月曜日
            gl.glClearColor((float) 217 / 255, (float) 217 / 255, (float) 43 / 255, 1.0f);
        } else if (_calender.get(Calendar.DAY_OF_WEEK) == 3) { //火曜日
            gl.glClearColor((float) 165 / 255, (float) 237 / 255, (float) 94 / 255, 1.0f);
        } else if (_calender.get(Calendar.DAY_OF_WEEK) == 4) { //水曜日
            gl.glClearColor((float) 87 / 255, (float) 217 / 255, (float) 152 / 255, 1.0f);
        } else if (_calender.get(Calendar.DAY_OF_WEEK) == 5) { //木曜日
            gl.glClearColor((float) 153 / 255, (float) 204 / 255, (float) 255 / 255, 1.0f);
        } else if (_calender.get(Calendar.DAY_OF_WEEK) == 6) { //金曜日
            gl.glClearColor((float) 198 / 255, (float) 140 / 255, (float) 255 / 255, 1.0f);
        } else if (_calender.get(Calendar.DAY_OF_WEEK) == 7) { //土曜日
            gl.glClearColor((float) 255 / 255, (float) 140 / 255, (float) 198 / 255, 1.0f);
        }
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		renderMain(gl);
	}

	private void renderMain(GL10 gl) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
		// Half-size of the quad in projection units: it spans 4500 of the 6400-unit width, about
		// 70%.
		int _s = 2250;

		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, cautionTexture);
        GraphicUtil.drawTexture(gl, -_s, -_s, _s, -_s, -_s, _s, _s, _s);
        
        _count++;
        
        // Counts 1..59 then wraps, so frames 30..59 show the overlay and 0..29 hide it.
        if(_count == 60){
        	_count = 0;
        }
        
        // 後半30フレームだけ「?」を重ねて点滅させる
        if(_count >= 30){
	        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	        gl.glBindTexture(GL10.GL_TEXTURE_2D, questionTexture);
	        GraphicUtil.drawTexture(gl, -_s, -_s, _s, -_s, -_s, _s, _s, _s);
        }

		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mWidth = width;
		mHeight = height;
		Global.gl1 = gl;

        // Frees the previous textures before reloading on size change; on the first call both ids
        // are 0, which glDeleteTextures ignores.
        gl.glDeleteTextures(2, new int[] { cautionTexture, questionTexture }, 0);
        cautionTexture = GraphicUtil.loadTexture(gl, mContext.getResources(), R.drawable.texture_unknown1);
        questionTexture = GraphicUtil.loadTexture(gl, mContext.getResources(), R.drawable.texture_unknown2);

        gl.glViewport(0, 0, mWidth, mHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Horizontal extent is fixed at ±3200 and vertical scaled by height/width so units stay
		// square; a 1080x1920 surface gets about ±5689 vertically.
		gl.glOrthof(-3200, 3200, -3200.0f * mHeight / mWidth, 3200.0f * mHeight / mWidth, 0.5f, -0.5f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glScalef(1, 1, 1);

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new surface means a new GL context, so old ids are meaningless; zero keeps the delete
		// in onSurfaceChanged harmless.
		cautionTexture = 0;
		questionTexture = 0;
	}
}
