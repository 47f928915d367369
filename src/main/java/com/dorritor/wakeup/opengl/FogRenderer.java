/*
 * Animates three wavy bands of fog textures over a background colored by weekday. Each band is a
 * strip of 391 vertex-column pairs whose heights follow a cosine of column index plus a frame
 * counter. Small quads cap each end, their heights matching the band's first or last column.
 * onSurfaceChanged must run before the first frame, because it allocates the vertex buffer and
 * loads the four textures.
 */
package com.dorritor.wakeup.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.dorritor.wakeup.R;

import java.util.Calendar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FogRenderer implements GLSurfaceView.Renderer {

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
	private int waveTexture1;
	private int waveTexture2;
	private int waveTexture3;

	/**
	 * Frame counter that sets the wave phase; it counts down from 0, one step per drawn frame.
	 */
	private int _count;
	public Boolean moveFlag = true;

	public FogRenderer(Context context) {
		_count = 0;
		mContext = context;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// 色のクリア
		if (moveFlag == false) {
			// Resetting every frame holds each band at its phase-0 shape while the flag is false.
			_count = 0;
		}


		// Same weekday colors as the cloud renderer, reread every frame.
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

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT );

		// 描画処理
		renderMain(gl);
	}

	/**
	 * Reused vertex buffer of 391 columns times four floats, the x and y of a top and a bottom
	 * vertex, refilled for each band.
	 */
	float[] _p1;

	private void renderMain(GL10 gl) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, cloudTexture);
		GraphicUtil.drawTexture(gl, -1880.0f, -1880, 1880, -1880, -1880, 1880,
				1880, 1880);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, waveTexture3);

		// Column i sits at x = -1950 + 10i, so i from 0 to 390 covers -1950 to 1950. The bottom
		// vertex is always 150 below the top, and the cosine repeats every 260 columns. At _count
		// 0, column 0 of this band runs from 625 to 775.
		for (float i = 0; i < 391; i ++) {
			
			_p1[(int) i * 4 + 0] = -1950.0f + 10.0f*i;
			_p1[(int) i * 4 + 1] = (575.00f + 200 *(float) Math
					.cos(Math.PI / 130.00f * (i + _count)));
			_p1[(int) i * 4 + 2] = -1950.0f + 10.0f*i;
			_p1[(int) i * 4 + 3] = (425.00f + 200 *(float) Math
					.cos(Math.PI / 130.00f * (i + _count)));
		}
		GraphicUtil.drawTexture3(gl, _p1);

		// Second band, 550 units below the first, with the same wave phase.
		for (float i = 0; i < 391; i ++) {

			_p1[(int) i * 4 + 0] = -1950.0f+ 10.0f*i;
			_p1[(int) i * 4 + 1] = (25.00f + 200 * (float) Math
					.cos(Math.PI / 130.00f * (i + _count)));
			_p1[(int) i * 4 + 2] = -1950.0f+ 10.0f*i;
			_p1[(int) i * 4 + 3] = (-125.00f + 200 * (float) Math
					.cos(Math.PI / 130.00f * (i + _count)));
		}
		GraphicUtil.drawTexture3(gl, _p1);
		
		
		for (float i = 0; i < 391; i ++) {

			_p1[(int) i * 4 + 0] = -1950.0f+ 10.0f*i;
			_p1[(int) i * 4 + 1] = (-525.0f + 200.0f * (float) Math
					.cos(Math.PI / 130.00f * (i + _count)));
			_p1[(int) i * 4 + 2] = -1950.0f+ 10.0f*i;
			_p1[(int) i * 4 + 3] = (-675.0f + 200.0f * (float) Math
					.cos(Math.PI / 130.00f * (i + _count)));
		}
		GraphicUtil.drawTexture3(gl, _p1);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, waveTexture1);
		// Left caps span x -2100 to -1950 and use the same phase as column 0, so at _count 0 the
		// top band's cap runs from 625 to 775, joining the strip.
		GraphicUtil.drawTexture4(
				gl,
				-2100.0f,
				575.0f + 200 * (float) Math.cos(Math.PI / 130.00f * (_count))
						- 150,
				-1950,
				575.0f + 200 * (float) Math.cos(Math.PI / 130.00f * (_count))
						- 150,
				-2100,
				200 * (float) Math.cos(Math.PI / 130.00f * (_count)) + 575.0f,
				-1950,
				200 * (float) Math.cos(Math.PI / 130.00f * (_count)) + 575.0f);
		GraphicUtil.drawTexture4(
				gl,
				-2100.0f,
				25.00f + 200 * (float) Math.cos(Math.PI / 130.00f * (_count))
						- 150,
				-1950,
				25.00f + 200 * (float) Math.cos(Math.PI / 130.00f * (_count))
						- 150,
				-2100,
				200 * (float) Math.cos(Math.PI / 130.00f * (_count)) + 25.00f,
				-1950,
				200 * (float) Math.cos(Math.PI / 130.00f * (_count)) + 25.00f);
		GraphicUtil.drawTexture4(
				gl,
				-2100.0f,
				-525.0f + 200.0f * (float) Math.cos(Math.PI / 130.00f * (_count))
						- 150,
				-1950,
				-525.0f + 200.0f * (float) Math.cos(Math.PI / 130.00f * (_count))
						- 150,
				-2100,
				200.0f * (float) Math.cos(Math.PI / 130.00f * (_count)) + -525.0f,
				-1950,
				200.0f * (float) Math.cos(Math.PI / 130.00f * (_count)) + -525.0f);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, waveTexture1);

		// Right caps span 1950 to 2100 with phase _count+130, whose angle differs from column
		// 390's by exactly 2π, so their heights match. At _count 0 both tops of the top band sit
		// at 375.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, waveTexture2);
		GraphicUtil.drawTexture4(
				gl,
				1950.0f,
				575.0f + 200 * (float) Math.cos(Math.PI / 130.00f * (_count+130))
						- 150,
				2100,
				575.0f + 200 * (float) Math.cos(Math.PI / 130.00f * (_count+130))
						- 150,
				1950,
				200 * (float) Math.cos(Math.PI / 130.00f * (_count+130)) + 575.0f,
				2100,
				200 * (float) Math.cos(Math.PI / 130.00f * (_count+130)) + 575.0f);
		GraphicUtil.drawTexture4(
				gl,
				1950.0f,
				25.00f + 200 * (float) Math.cos(Math.PI / 130.00f * (_count+130))
						- 150,
				2100,
				25.00f + 200 * (float) Math.cos(Math.PI / 130.00f * (_count+130))
						- 150,
				1950,
				200 * (float) Math.cos(Math.PI / 130.00f * (_count+130)) + 25.00f,
				2100,
				200 * (float) Math.cos(Math.PI / 130.00f * (_count+130)) + 25.00f);
		GraphicUtil.drawTexture4(
				gl,
				1950.0f,
				-525.0f + 200.0f * (float) Math.cos(Math.PI / 130.00f * (_count+130))
						- 150,
				2100,
				-525.0f + 200.0f * (float) Math.cos(Math.PI / 130.00f * (_count+130))
						- 150,
				1950,
				200.0f * (float) Math.cos(Math.PI / 130.00f * (_count+130)) + -525.0f,
				2100,
				200.0f * (float) Math.cos(Math.PI / 130.00f * (_count+130)) + -525.0f);
		
		// Decrementing lowers each column's phase, so a given crest moves to higher i and the wave
		// drifts toward +x by 10 units per frame.
		_count--;

		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glDisable(GL10.GL_TEXTURE_2D);

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Allocated here, ahead of the first onDrawFrame; 391 * 4 is 1564 floats.
		_p1 = new float[391 * 4];
		mWidth = width;
		mHeight = height;
		Global.gl1 = gl;

		// Deletes the previous four names before reloading, so repeated surface changes do not
		// pile up textures; zero names on the first call are ignored by GL.
		gl.glDeleteTextures(4, new int[] { cloudTexture, waveTexture1, waveTexture2, waveTexture3 }, 0);
		cloudTexture = GraphicUtil.loadTexture(gl, mContext.getResources(),
				R.drawable.texture_fog1);
		waveTexture1 = GraphicUtil.loadTexture(gl, mContext.getResources(),
				R.drawable.texture_fog2);
		waveTexture2 = GraphicUtil.loadTexture(gl, mContext.getResources(),
				R.drawable.texture_fog3);
		waveTexture3 = GraphicUtil.loadTexture(gl, mContext.getResources(),
				R.drawable.texture_fog4);

		// ビューポートの設定
		gl.glViewport(0, 0, mWidth, mHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Same projection as CloudRenderer: x from -3200 to 3200, with y scaled by the
		// height-to-width ratio.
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
