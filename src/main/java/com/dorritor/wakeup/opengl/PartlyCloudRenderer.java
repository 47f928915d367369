/*
 * Draws an animated sun-and-cloud scene with GL10, with colours chosen by the day of the week.
 * Each frame clears to a weekday colour and draws the ray texture with a tint that fades into the
 * background in two windows of every 480-frame cycle. The sun follows on top in white, then the
 * cloud twice, swaying sideways over the same cycle. Every surface change reloads the textures and
 * sets an orthographic projection.
 */
package com.dorritor.wakeup.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.dorritor.wakeup.R;

import java.util.Calendar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PartlyCloudRenderer implements GLSurfaceView.Renderer {
	private Context mContext;
	private int mWidth;
	private int mHeight;
	private int sunlineTexture;
	private int sunTexture;
	private int cloudTexture;
	/**
	 * When false, every frame resets the counter to 0, which freezes the animation at its first
	 * frame.
	 */
	public Boolean moveFlag = true;
	private int _count = 0;
	
	public PartlyCloudRenderer(Context context) {
		mContext = context;
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {

		if (!moveFlag)
			_count = 0;
		
		Calendar _calender = Calendar.getInstance();	
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); each clear colour equals the cloud
		// tint used later for the same day.
		if (_calender.get(Calendar.DAY_OF_WEEK) == 1) {
			gl.glClearColor(1.0f, 0.549019607843137f, 0.549019607843137f, 1.0f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 2) {
			gl.glClearColor(0.850980392156863f, 0.850980392156863f, 0.168627450980392f, 1.0f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 3) {
			gl.glClearColor(0.647058823529412f, 0.929411764705882f, 0.368627450980392f, 1.0f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) ==  4) {
			gl.glClearColor(0.341176469803877f, 0.850980392156863f, 0.596078431379805f, 1.0f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 5) {
			gl.glClearColor(0.6f, 0.8f, 1f, 1.0f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 6) {
			gl.glClearColor(0.776470588235294f, 0.549019607843137f, 1f, 1.0f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 7) {
			gl.glClearColor(1f, 0.549019607843137f, 0.776470588235294f, 1.0f);
		}
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		renderMain(gl);
	}
	
	private void renderMain(GL10 gl) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnable(GL10.GL_BLEND);
	
		Calendar _calender = Calendar.getInstance();	

		// _c2 is 1 outside two dips per 480-frame cycle: frames 216–284 reach 0 at 250, and frames
		// 0–69 reach 0 at 35. For example, frame 260 gives |260−250|/35 ≈ 0.29.
		float _c2 = 1;
		if (_count % 480 > 215 && _count % 480 < 285) {
			int _c = _count % 480;
			_c2 = (Math.abs(_c - 250)) / 35f;
		} else if (_count % 480 < 70) {
			int _c = _count % 480;
			_c2 = (Math.abs(_c - 35)) / 35f;
		}

		if (_calender.get(Calendar.DAY_OF_WEEK) == 1) {
			// At _c2 = 1 these tints are white; at 0 they match the day's background, e.g. Sunday
			// green (115*0+140)/255 = 140/255, so the rays fade out.
			gl.glColor4f(255f / 255f, (115 * _c2 + 140) / 255f, (115* _c2 + 140) / 255f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 2) {
			gl.glColor4f((38 * _c2 + 217) / 255f, (38 * _c2 + 217) / 255f, (212 * _c2 + 43) / 255f,	1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 3) {
			gl.glColor4f((90 * _c2 + 165) / 255f, (18 * _c2 + 237) / 255f, (161 * _c2 + 94) / 255f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 4) {
			gl.glColor4f((168 * _c2 + 87) / 255f, (38 * _c2 + 217) / 255f, (103 * _c2 + 152) / 255f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 5) {
			gl.glColor4f((102 * _c2 + 153) / 255f, (51 * _c2 + 204) / 255f,	1f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 6) {
			gl.glColor4f((57 * _c2 + 198) / 255f, (115 * _c2 + 140) / 255f, 1f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 7) {
			gl.glColor4f(255f / 255f, (115 * _c2 + 140) / 255f, (57 * _c2 + 198) / 255f, 1f);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sunlineTexture);
		GraphicUtil.drawTexture(gl, -2450f, -1290f, 850f, -1290f, -2450f, 2010f, 850f, 2010f);

		gl.glColor4f(255f / 255f, 255f / 255f, 255f / 255f, 1f);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sunTexture);
		// Same quad as the rays, drawn afterwards so the sun covers them.
		GraphicUtil.drawTexture(gl, -2450f, -1290f, 850f, -1290f, -2450f, 2010f, 850f, 2010f);
		
		if (_calender.get(Calendar.DAY_OF_WEEK) == 1) {
			gl.glColor4f(255f / 255f, 140f / 255f, 140f / 255f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 2) {
			gl.glColor4f(217f / 255f, 217f / 255f, 43f / 255f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 3) {
			gl.glColor4f(165f / 255f, 237f / 255f, 94f / 255f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 4) {
			gl.glColor4f(87f / 255f, 217f / 255f, 152f / 255f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 5) {
			gl.glColor4f(153f / 255f, 204f / 255f, 255f / 255f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 6) {
			gl.glColor4f(198f / 255f, 140f / 255f, 255f / 255f, 1f);
		} else if (_calender.get(Calendar.DAY_OF_WEEK) == 7) {
			gl.glColor4f(255f / 255f, 140f / 255f, 198f / 255f, 1f);
		}

		// The cloud texture stays bound for both cloud draws. This background-tinted copy extends
		// 100 units further left and higher than the white copy drawn over it. The sine term sways
		// both copies by ±200 with period 2π/0.01308996938995747 ≈ 480 frames, the same length as
		// the ray cycle.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, cloudTexture);
		GraphicUtil.drawTexture(gl, (float)(-480 + 200 * Math.sin(0.01308996938995747  * _count)), -2220f, 
				(float)(2380 + 200 * Math.sin(0.01308996938995747 * _count)), -2220f, 
				(float)(-480 + 200 * Math.sin(0.01308996938995747 * _count)), 640f, 
				(float)(2380 + 200 * Math.sin(0.01308996938995747 * _count)), 640f);
		
		gl.glColor4f(255f / 255f, 255f / 255f, 255f / 255f, 1f);
		GraphicUtil.drawTexture(gl, (float)(-380 + 200 * Math.sin(0.01308996938995747  * _count)), -2220f, 
				(float)(2380 + 200 * Math.sin(0.01308996938995747 * _count)), -2220f, 
				(float)(-380 + 200 * Math.sin(0.01308996938995747 * _count)), 540f, 
				(float)(2380 + 200 * Math.sin(0.01308996938995747 * _count)), 540f);

		_count++;

		// Turns off the states enabled at the start, so other drawing begins from a known state.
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
		
		// Deletes the previous names before reloading; after onSurfaceCreated they are 0, which
		// glDeleteTextures ignores.
		gl.glDeleteTextures(3, new int[] { sunTexture, sunlineTexture, cloudTexture }, 0);
		sunTexture = GraphicUtil.loadTexture(gl, mContext.getResources(), R.drawable.texture_partcloud1); 
		sunlineTexture = GraphicUtil.loadTexture(gl, mContext.getResources(), R.drawable.texture_partcloud3); 
		cloudTexture = GraphicUtil.loadTexture(gl, mContext.getResources(), R.drawable.texture_partcloud2); 

		gl.glViewport(0, 0, mWidth, mHeight);
		
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		
		// x spans ±3200 and y is scaled by the aspect ratio so units are square; for example,
		// 1080×1920 gives y ≈ ±5689.
		gl.glOrthof(-3200f, 3200f, -3200f * mHeight / mWidth, 3200f * mHeight / mWidth, 0.5f, -0.5f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glScalef(1f, 1f, 1f);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new GL context invalidates old texture names, so they are zeroed rather than deleted.
		sunTexture = 0;
		sunlineTexture = 0;
		cloudTexture = 0;
	}

}
