/*
 * Draws an animated rain scene with the OpenGL ES 1.0 fixed pipeline: a background colour chosen
 * by the day of the week, two rows of five textured drops sliding down and to the left, and a
 * cloud image drawn over them. GLSurfaceView calls onSurfaceChanged, which loads both textures and
 * sets an orthographic projection, before onDrawFrame runs each frame. One shared counter, count,
 * drives both the drop positions and their colour fades. It advances 10 per frame and wraps at
 * 600. moveFlag, set from outside, pins the counter at 299 to freeze the drops in white.
 */
package com.dorritor.wakeup.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.dorritor.wakeup.R;

import java.util.Calendar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RainRenderer implements GLSurfaceView.Renderer{

	private Context mContext;

	/**
	 * When false, every frame resets count to 299, so the drops hold one position and are drawn
	 * white.
	 */
	public Boolean moveFlag=true;

	private int mWidth;
	private int mHeight;

	private int cloudTexture;//白い雲
	private int raiTexture;//雨のつぶつぶ
	
	/**
	 * Animation phase shared by both drop rows. It starts at 0, steps by 10 and wraps to 0 at 600,
	 * giving a 60-frame cycle.
	 */
	private int count;

	/**
	 * Drop centres, recomputed from count on every frame and read only inside renderMain.
	 */
	private int x1;
	private int y1;
	private int x2;
	private int y2;
	private int x3;
	private int y3;
	private int x4;
	private int y4;
	private int x5;
	private int y5;

	private int x6;
	private int y6;
	private int x7;
	private int y7;
	private int x8;
	private int y8;
	private int x9;
	private int y9;
	private int x10;
	private int y10;

	public RainRenderer(Context context){
		this.mContext=context;

	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// count is incremented later in renderMain, so this reset must run on every frame to keep
		// the drops still.
		if(!moveFlag){
			count=299;
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). It is read on every frame, so the
		// colour changes as soon as the day does.
		Calendar cal=Calendar.getInstance();

		//曜日ごとの背景色
		if(cal.get(Calendar.DAY_OF_WEEK) == 1) {
			gl.glClearColor(1.0f, 0.54901963f, 0.54901963f, 1.0f);
		}else if(cal.get(Calendar.DAY_OF_WEEK) == 2) {
			gl.glClearColor(0.8509804f, 0.8509804f, 0.16862746f, 1.0f);
		}else if(cal.get(Calendar.DAY_OF_WEEK) == 3) {
			gl.glClearColor(0.64705884f, 0.92941177f, 0.36862746f, 1.0f);
		}else if(cal.get(Calendar.DAY_OF_WEEK) == 4) {
			gl.glClearColor(0.34117648f, 0.8509804f, 0.59607846f, 1.0f);
		}else if(cal.get(Calendar.DAY_OF_WEEK) == 5) {
			gl.glClearColor(0.6f, 0.8f, 1.0f, 1.0f);
		}else if(cal.get(Calendar.DAY_OF_WEEK) == 6) {
			gl.glClearColor(0.7764706f, 0.54901963f, 1.0f, 1.0f);
		}else if(cal.get(Calendar.DAY_OF_WEEK) == 7) {
			gl.glClearColor(1.0f, 0.54901963f, 0.7764706f, 1.0f);
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		renderMain(gl);

	}

	private void renderMain(GL10 gl) {
		// Texturing, blending and both client arrays are switched on here and off again at the end
		// of this method.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		//今の時刻
		Calendar cal=Calendar.getInstance();
		
		// Both drop rows use this texture, so it is bound once before either row is drawn.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, raiTexture);
		
		
		//雨
		L:
		while(true){
			//カウントを使って雨の位置を計算する
			x1 =-1100-count/12*7;
			// count/12 is integer division. At count 0 the first drop sits at (-1100, -380); at
			// count 590, 590/12=49 and 49*7=343, so it sits at (-1443, -970).
			y1 =-500-count+120;
			// Centres are 580 apart and each quad is 400 wide (size 200 either side), leaving a
			// 180 gap between drops.
			x2 =x1+580;
			y2 =y1;
			x3 =x1+1160;
			y3 =y1;
			x4 =x1+1740;
			y4 =y1;
			x5 =x1+2320;
			y5 =y1;
			int size=200;
			//雨粒の色を決める-----------------------------------------------------------------------


			if (count==299){
				// count only equals 299 through the moveFlag reset, because steps of 10 from 0
				// reach only multiples of 10.
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}else if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
				// Row 1 fades from the background colour to white as count rises. On Sunday the
				// green value is 140/255 at count 0 (the clear colour) and about 253/255 at count
				// 590.
				gl.glColor4f(1.0f, (140.0f+(115.0f*(float)count/(float)600))/255.0f, (140.0f+(115.0f*(float)count/(float)600))/255.0f, 1.0f);
			} else if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
				gl.glColor4f((217.0f+(38.0f*(float)count/(float)600))/255.0f, (217.0f+(38.0f*(float)count/(float)600))/255.0f, (43.0f+(212.0f*(float)count/(float)600))/255.0f, 1.0f);
			} else if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
				gl.glColor4f((165.0f+(90.0f*(float)count/(float)600))/255.0f, (237.0f+(18.0f*(float)count/(float)600))/255.0f, (94.0f+(161.0f*(float)count/(float)600))/255.0f, 1.0f);
			} else if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
				gl.glColor4f((87.0f+(168.0f*(float)count/(float)600))/255.0f, (217.0f+(38.0f*(float)count/(float)600))/255.0f, (152.0f+(103.0f*(float)count/(float)600))/255.0f, 1.0f);
			} else if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
				gl.glColor4f((153.0f+(102.0f*(float)count/(float)600))/255.0f, (204.0f+(51.0f*(float)count/(float)600))/255.0f, 255.0f/255.0f, 1.0f);
			} else if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
				gl.glColor4f((198.0f+(57.0f*(float)count/(float)600))/255.0f, (140.0f+(115.0f*(float)count/(float)600))/255.0f, 255.0f/255.0f, 1.0f);
			} else if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
				gl.glColor4f(255.0f/255.0f, (140.0f+(115.0f*(float)count/(float)600))/255.0f, (198.0f+(57.0f*(float)count/(float)600))/255.0f, 1.0f);
			}
			GraphicUtil.drawTexture(gl,x1-size,y1-size,x1+size,y1-size,x1-size,y1+size,x1+size,y1+size);
			GraphicUtil.drawTexture(gl,x2-size,y2-size,x2+size,y2-size,x2-size,y2+size,x2+size,y2+size);
			GraphicUtil.drawTexture(gl,x3-size,y3-size,x3+size,y3-size,x3-size,y3+size,x3+size,y3+size);
			GraphicUtil.drawTexture(gl,x4-size,y4-size,x4+size,y4-size,x4-size,y4+size,x4+size,y4+size);
			GraphicUtil.drawTexture(gl,x5-size,y5-size,x5+size,y5-size,x5-size,y5+size,x5+size,y5+size);
			break;
		}
		
		
		//雨
		M:
		while (true){

			//カウントを使って雨の位置を計算する
			x6 =-1450-count/12*7;
			// Row 2 starts at (-1450, -980) at count 0, close to where row 1 ends at count 590, so
			// its drops appear to carry on falling.
			y6 =-1100-count+120;
			x7 =x6+580;
			y7 =y6;
			x8 =x6+1160;
			y8 =y6;
			x9 =x6+1740;
			y9 =y6;
			x10 =x6+2320;
			y10 =y6;
			int size=200;
			//雨粒の色を決める-----------------------------------------------------------------------
			if (count==299){
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}else if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
				// Row 2 uses 1 - count/600 and fades the other way. It is white at count 0 and
				// close to the background at 590, so it takes over as row 1 restarts
				// near-invisible.
				gl.glColor4f(1.0f, (140.0f+115*(1-(float)count/(float)600))/255.0f, (140.0f+115*(1-(float)count/(float)600))/255.0f, 1.0f);
			} else if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
				gl.glColor4f((217.0f+38*(1-(float)count/(float)600))/255.0f, (217.0f+38*(1-(float)count/(float)600))/255.0f, (43.0f+212*(1-(float)count/(float)600))/255.0f, 1.0f);
			} else if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
				gl.glColor4f((165.0f+90*(1-(float)count/(float)600))/255.0f, (237.0f+18*(1-(float)count/(float)600))/255.0f, (94.0f+161*(1-(float)count/(float)600))/255.0f, 1.0f);
			} else if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
				gl.glColor4f((87.0f+168*(1-(float)count/(float)600))/255.0f, (217.0f+38*(1-(float)count/(float)600))/255.0f, (152.0f+103*(1-(float)count/(float)600))/255.0f, 1.0f);
			} else if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
				gl.glColor4f((153.0f+102*(1-(float)count/(float)600))/255.0f, (204.0f+51*(1-(float)count/(float)600))/255.0f, 255.0f/255.0f, 1.0f);
			} else if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
				gl.glColor4f((198.0f+57*(1-(float)count/(float)600))/255.0f, (140.0f+115*(1-(float)count/(float)600))/255.0f, 255.0f/255.0f, 1.0f);
			} else if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
				gl.glColor4f(255.0f/255.0f, (140.0f+115*(1-(float)count/(float)600))/255.0f, (198.0f+57*(1-(float)count/(float)600))/255.0f, 1.0f);
			}
			GraphicUtil.drawTexture(gl,x6-size,y6 -size,x6+size,y6 -size,x6 -size,y6 +size,x6+size,y6 +size);
			GraphicUtil.drawTexture(gl,x7-size,y7 -size,x7+size,y7 -size,x7 -size,y7 +size,x7+size,y7 +size);
			GraphicUtil.drawTexture(gl,x8 -size,y8 -size,x8 +size,y8 -size,x8 -size,y8 +size,x8+size,y8 +size);
			GraphicUtil.drawTexture(gl,x9 -size,y9 -size,x9 +size,y9 -size,x9 -size,y9 +size,x9+size,y9 +size);
			GraphicUtil.drawTexture(gl,x10 -size,y10 -size,x10+size,y10 -size,x10 -size,y10 +size,x10+size,y10 +size);
			break;
		}
		count=count+10;
		// The wrap happens once count reaches or passes 600, so counting up by 10 from any
		// start value still wraps.
		if(count>=600){
			count=0;
		}


		// Under the default texture environment the current colour tints the texture. Resetting it
		// to white stops the cloud from taking on the last drop colour.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		//雲セット
		L:
		while(true){
			gl.glBindTexture(GL10.GL_TEXTURE_2D, cloudTexture);

			// The cloud covers x from -2100 to 2100 and y from -1380 to 2820. It is drawn after
			// the drops, so it sits on top of them.
			GraphicUtil.drawTexture(gl,-700*3,-460*3,700*3,-460*3,-700*3,940*3,700*3,940*3);

			break;
		}

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}


	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mWidth = width;
		mHeight = height;

		//テクスチャ読み込み
		Global.gl1=gl;
		// Frees the textures from an earlier call. On the first call both ids are 0, which OpenGL
		// ignores.
		gl.glDeleteTextures(2, new int[]{cloudTexture, raiTexture}, 0);
		cloudTexture=GraphicUtil.loadTexture(gl, mContext.getResources(), R.drawable.texture_cloud);
		raiTexture=GraphicUtil.loadTexture(gl, mContext.getResources(), R.drawable.texture_drop);
		// GL_PROJECTIONマトリックスを使用
		gl.glViewport(0, 0, mWidth, mHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// The horizontal range is fixed at ±3200 and the vertical range scales with the aspect
		// ratio. For a 1080x1920 surface, y runs to about ±5689, so drops keep their shape.
		gl.glLoadIdentity();

		// 平行投影を設定。
		gl.glOrthof(-1600f*2, 1600f*2, -1600f*2*height/width, 1600f*2*height/width, 0.5f, -0.5f);

		// モデルビューマトリックスを設定
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glScalef(1.0f, 1.0f, 1.0f);
	}

	/**
	 * Textures and projection are set up in onSurfaceChanged instead, so they are rebuilt whenever
	 * the surface size changes.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

}
