/*
 * Animates snowfall on an OpenGL ES 1.x surface: each frame clears to a color picked from the
 * current day of the week, draws 34 textured flake squares, moves them down with a sideways cosine
 * sway, and then draws one large ice-textured quad. Flake positions live in paired x/y fields plus
 * a fixed phase per flake. These fields persist across frames, and only renderMain changes x and
 * y. Textures are loaded only in onSurfaceChanged, after onSurfaceCreated has zeroed their names,
 * so frames rely on that order having run. Flakes near the top or bottom edge are tinted toward
 * the clear color rather than made transparent, so they seem to fade into the background.
 */
package com.dorritor.wakeup.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.dorritor.wakeup.R;

import java.util.Calendar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 雪降るRenderer
 */
public class SnowRenderer implements GLSurfaceView.Renderer{
	/**
	 * Kept only so onSurfaceChanged can reach the resources holding both texture bitmaps.
	 */
	private Context mContext;			//コンテキスト
	/**
	 * Surface size from the latest onSurfaceChanged, used for the viewport.
	 */
	private int mWidth;					//画面サイズ(横)
	private int mHeight;				//画面サイズ(縦)
	
	// 全てが描画するか否かのフラグ
	public Boolean moveFlag = true;
	
	/**
	 * GL texture names, where 0 means none; glDeleteTextures ignores 0, which is why
	 * onSurfaceCreated resets both to 0.
	 */
	private int iceTexture;				//氷のテクスチャ
	private int snowTexture;			//雪のテクスチャ
	
	//下記の変数は地面に降る雪の座標と
	//振幅を決定する変数
	private float x2 = 1000 - (int)(Math.random()*2000);
	/**
	 * Flakes start 120 units apart, from y2 at -1920 up to y35 at 2040. Each x starts as 1000
	 * minus an int in 0..1999, so it lies in -999..1000. Because y2 starts exactly on the wrap
	 * limit, its first frame moves it to -1925 and it jumps straight to the top.
	 */
	private float y2 = -1920;
	private float x3 = 1000 - (int)(Math.random()*2000);
	private float y3 = -1920 + 120;
	private float x4 = 1000 - (int)(Math.random()*2000);
	private float y4 = -1920 + 240;
	private float x5 = 1000 - (int)(Math.random()*2000);
	private float y5 = -1920 + 360;
	private float x6 = 1000 - (int)(Math.random()*2000);
	private float y6 = -1920 + 480;
	private float x7 = 1000 - (int)(Math.random()*2000);
	private float y7 = -1920 + 600;
	private float x8 = 1000 - (int)(Math.random()*2000);
	private float y8 = -1920 + 720;
	private float x9 = 1000 - (int)(Math.random()*2000);
	private float y9 = -1920 + 840;
	private float x10 = 1000 - (int)(Math.random()*2000);
	private float y10 = -1920 + 960;
	private float x11 = 1000 - (int)(Math.random()*2000);
	private float y11 = -1920 + 1080;
	private float x12 = 1000 - (int)(Math.random()*2000);
	private float y12 = -1920 + 1200;
	private float x13 = 1000 - (int)(Math.random()*2000);
	private float y13 = -1920 + 1320;
	private float x14 = 1000 - (int)(Math.random()*2000);
	private float y14 = -1920 + 1440;
	private float x15 = 1000 - (int)(Math.random()*2000);
	private float y15 = -1920 + 1560;
	private float x16 = 1000 - (int)(Math.random()*2000);
	private float y16 = -1920 + 1680;
	private float x17 = 1000 - (int)(Math.random()*2000);
	private float y17 = -1920 + 1800;
	private float x18 = 1000 - (int)(Math.random()*2000);
	private float y18 = -1920 + 1920;
	private float x19 = 1000 - (int)(Math.random()*2000);
	private float y19 = -1920 + 2040;
	private float x20 = 1000 - (int)(Math.random()*2000);
	private float y20 = -1920 + 2160;
	private float x21 = 1000 - (int)(Math.random()*2000);
	private float y21 = -1920 + 2280;
	private float x22 = 1000 - (int)(Math.random()*2000);
	private float y22 = -1920 + 2400;
	private float x23 = 1000 - (int)(Math.random()*2000);
	private float y23 = -1920 + 2520;
	private float x24 = 1000 - (int)(Math.random()*2000);
	private float y24 = -1920 + 2640;
	private float x25 = 1000 - (int)(Math.random()*2000);
	private float y25 = -1920 + 2760;
	private float x26 = 1000 - (int)(Math.random()*2000);
	private float y26 = -1920 + 2880;
	private float x27 = 1000 - (int)(Math.random()*2000);
	private float y27 = -1920 + 3000;
	private float x28 = 1000 - (int)(Math.random()*2000);
	private float y28 = -1920 + 3120;
	private float x29 = 1000 - (int)(Math.random()*2000);
	private float y29 = -1920 + 3240;
	private float x30 = 1000 - (int)(Math.random()*2000);
	private float y30 = -1920 + 3360;
	private float x31 = 1000 - (int)(Math.random()*2000);
	private float y31 = -1920 + 3480;
	private float x32 = 1000 - (int)(Math.random()*2000);
	private float y32 = -1920 + 3600;
	private float x33 = 1000 - (int)(Math.random()*2000);
	private float y33 = -1920 + 3720;
	private float x34 = 1000 - (int)(Math.random()*2000);
	private float y34 = -1920 + 3840;
	private float x35 = 1000 - (int)(Math.random()*2000);
	private float y35 = -1920 + 3960;
	//下記の値はX座標の振幅の位相を決定する変数
	private float t2 = (float) Math.random()*4;
	/**
	 * Phases are in radians in [0, 4), so flakes at the same height still sway out of step.
	 */
	private float t3 = (float) Math.random()*4;
	private float t4 = (float) Math.random()*4;
	private float t5 = (float) Math.random()*4;
	private float t6 = (float) Math.random()*4;
	private float t7 = (float) Math.random()*4;
	private float t8 = (float) Math.random()*4;
	private float t9 = (float) Math.random()*4;
	private float t10 = (float) Math.random()*4;
	private float t11 = (float) Math.random()*4;
	private float t12 = (float) Math.random()*4;
	private float t13 = (float) Math.random()*4;
	private float t14 = (float) Math.random()*4;
	private float t15 = (float) Math.random()*4;
	private float t16 = (float) Math.random()*4;
	private float t17 = (float) Math.random()*4;
	private float t18 = (float) Math.random()*4;
	private float t19 = (float) Math.random()*4;
	private float t20 = (float) Math.random()*4;
	private float t21 = (float) Math.random()*4;
	private float t22 = (float) Math.random()*4;
	private float t23 = (float) Math.random()*4;
	private float t24 = (float) Math.random()*4;
	private float t25 = (float) Math.random()*4;
	private float t26 = (float) Math.random()*4;
	private float t27 = (float) Math.random()*4;
	private float t28 = (float) Math.random()*4;
	private float t29 = (float) Math.random()*4;
	private float t30 = (float) Math.random()*4;
	private float t31 = (float) Math.random()*4;
	private float t32 = (float) Math.random()*4;
	private float t33 = (float) Math.random()*4;
	private float t34 = (float) Math.random()*4;
	private float t35 = (float) Math.random()*4;	
	
	/**
	 * 描画更新を行うメソッド
	 * 
	 * @param gl	glオブジェクト	
	 */
	public void onDrawFrame(GL10 gl) {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so exactly one branch runs each frame.
		// These seven colors must match the base values in setPosition, which tints fading flakes
		// from them toward white.
		Calendar _calender = Calendar.getInstance();
		if(_calender.get(Calendar.DAY_OF_WEEK) == 1){
			// The float cast binds to the first literal only, which makes the division floating
			// point; with integer division each channel would come out as 0 or 1.
			gl.glClearColor((float)0xff/0xff, (float)0x8c/0xff, (float)0x8c/0xff, 1.0f);
		}
		else if(_calender.get(Calendar.DAY_OF_WEEK) == 2){
			gl.glClearColor((float)0xd9/0xff, (float)0xd9/0xff, (float)0x2b/0xff, 1.0f);
		}
		else if(_calender.get(Calendar.DAY_OF_WEEK) == 3){
			gl.glClearColor((float)0xa5/0xff, (float)0xed/0xff, (float)0x5e/0xff, 1.0f);
		}
		else if(_calender.get(Calendar.DAY_OF_WEEK) == 4){
			gl.glClearColor((float)0x57/0xff, (float)0xd9/0xff, (float)0x98/0xff, 1.0f);
		}
		else if(_calender.get(Calendar.DAY_OF_WEEK) == 5){
			gl.glClearColor((float)0x99/0xff, (float)0xcc/0xff, (float)0xff/0xff, 1.0f);
		}
		else if(_calender.get(Calendar.DAY_OF_WEEK) == 6){
			gl.glClearColor((float)0xc6/0xff, (float)0x8c/0xff, (float)0xff/0xff, 1.0f);
		}
		else if(_calender.get(Calendar.DAY_OF_WEEK) == 7){
			gl.glClearColor((float)0xff/0xff, (float)0x8c/0xff, (float)0xc6/0xff, 1.0f);
		}
		
		// カラーバッファをクリアー
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// 描画
		renderMain(gl);
		
	}

	/**
	 * 雪降るの描画メソッド
	 * 
	 * @param _gl	glオブジェクト
	 */
	private void renderMain(GL10 _gl) {
		// 更新
		int _speed1 = -5;
		// Half the edge length, so each flake is drawn as a 400-unit square centered on its
		// position. With _speed1 each flake drops 5 units per frame, so a flake wrapped to 2160 is
		// drawn at 817 heights, from 2160 down to -1920, before it wraps again.
		float _size = 200.0f;
		
		// テクスチャを設定
		_gl.glEnable(GL10.GL_TEXTURE_2D);
		// These states are switched off again at the end of renderMain, so each frame begins and
		// ends with the same GL state.
		_gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		_gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// アルファブレンドを有効化
		_gl.glEnable(GL10.GL_BLEND);
		
		// One bind serves all 34 flakes; the ice texture is bound only after they are drawn.
		_gl.glBindTexture(GL10.GL_TEXTURE_2D, snowTexture);
		//ifの部分が雪の薄くするためのプログラム
		setPosition(_gl,_size,x2,y2);
		// Each call draws the flake at its position before this frame's move, so a newly wrapped
		// flake is first shown at 2160. With moveFlag false nothing is drawn, but the positions
		// below still advance.
		setPosition(_gl,_size,x3,y3);
		setPosition(_gl,_size,x4,y4);
		setPosition(_gl,_size,x5,y5);
		setPosition(_gl,_size,x6,y6);
		setPosition(_gl,_size,x7,y7);
		setPosition(_gl,_size,x8,y8);
		setPosition(_gl,_size,x9,y9);
		setPosition(_gl,_size,x10,y10);
		setPosition(_gl,_size,x11,y11);
		setPosition(_gl,_size,x12,y12);
		setPosition(_gl,_size,x13,y13);
		setPosition(_gl,_size,x14,y14);
		setPosition(_gl,_size,x15,y15);
		setPosition(_gl,_size,x16,y16);
		setPosition(_gl,_size,x17,y17);
		setPosition(_gl,_size,x18,y18);
		setPosition(_gl,_size,x19,y19);
		setPosition(_gl,_size,x20,y20);
		setPosition(_gl,_size,x21,y21);
		setPosition(_gl,_size,x22,y22);
		setPosition(_gl,_size,x23,y23);
		setPosition(_gl,_size,x24,y24);
		setPosition(_gl,_size,x25,y25);
		setPosition(_gl,_size,x26,y26);
		setPosition(_gl,_size,x27,y27);
		setPosition(_gl,_size,x28,y28);
		setPosition(_gl,_size,x29,y29);
		setPosition(_gl,_size,x30,y30);
		setPosition(_gl,_size,x31,y31);
		setPosition(_gl,_size,x32,y32);
		setPosition(_gl,_size,x33,y33);
		setPosition(_gl,_size,x34,y34);
		setPosition(_gl,_size,x35,y35);
		
		//下記のプログラムは雪が落ちてくるプログラム
		y2 = y2 + _speed1;
		// Down is negative y; every flake falls at the same speed toward the wrap limit of -1920.
		y3 = y3 + _speed1;
		y4 = y4 + _speed1;
		y5 = y5 + _speed1;
		y6 = y6 + _speed1;
		y7 = y7 + _speed1;
		y8 = y8 + _speed1;
		y9 = y9 + _speed1;
		y10 = y10 + _speed1;
		y11 = y11 + _speed1;
		y12 = y12 + _speed1;
		y13 = y13 + _speed1;
		y14 = y14 + _speed1;
		y15 = y15 + _speed1;
		y16 = y16 + _speed1;
		y17 = y17 + _speed1;		
		y18 = y18 + _speed1;
		y19 = y19 + _speed1;
		y20 = y20 + _speed1;
		y21 = y21 + _speed1;
		y22 = y22 + _speed1;
		y23 = y23 + _speed1;
		y24 = y24 + _speed1;
		y25 = y25 + _speed1;
		y26 = y26 + _speed1;
		y27 = y27 + _speed1;
		y28 = y28 + _speed1;
		y29 = y29 + _speed1;
		y30 = y30 + _speed1;
		y31 = y31 + _speed1;
		y32 = y32 + _speed1;
		y33 = y33 + _speed1;
		y34 = y34 + _speed1;
		y35 = y35 + _speed1;
		
		//雪がある一定の所まで行ったら初期位置に戻す
		if(y2 < -1920){
			// The flake resets to 2160, which is 240 above 1920. Its x is re-rolled in -999..1000
			// so each pass falls in a new column, but its phase t stays the same.
			y2 = 1920 + 240;
			x2 = 1000 - (int)(Math.random()*2000);
		}
		if(y3 < -1920){
			y3 = 1920 + 240;
			x3 = 1000 - (int)(Math.random()*2000);
		}
		if(y4 < -1920){
			y4 = 1920 + 240;
			x4 = 1000 - (int)(Math.random()*2000);
		}
		if(y5 < -1920){
			y5 = 1920 + 240;
			x5 = 1000 - (int)(Math.random()*2000);
		}
		if(y6 < -1920){
			y6 = 1920 + 240;
			x6 = 1000 - (int)(Math.random()*2000);
		}
		if(y7 < -1920){
			y7 = 1920 + 240;
			x7 = 1000 - (int)(Math.random()*2000);
		}
		if(y8 < -1920){
			y8 = 1920 + 240;
			x8 = 1000 - (int)(Math.random()*2000);
		}
		if(y9 < -1920){
			y9 = 1920 + 240;
			x9 = 1000 - (int)(Math.random()*2000);
		}
		if(y10 < -1920){
			y10 = 1920 + 240;
			x10 = 1000 - (int)(Math.random()*2000);
		}
		if(y11 < -1920){
			y11 = 1920 + 240;
			x11 = 1000 - (int)(Math.random()*2000);
		}
		if(y12 < -1920){
			y12 = 1920 + 240;
			x12 = 1000 - (int)(Math.random()*2000);
		}
		if(y13 < -1920){
			y13 = 1920 + 240;
			x13 = 1000 - (int)(Math.random()*2000);
		}
		if(y14 < -1920){
			y14 = 1920 + 240;
			x14 = 1000 - (int)(Math.random()*2000);
		}
		if(y15 < -1920){
			y15 = 1920 + 240;
			x15 = 1000 - (int)(Math.random()*2000);
		}
		if(y16 < -1920){
			y16 = 1920 + 240;
			x16 = 1000 - (int)(Math.random()*2000);
		}
		if(y17 < -1920){
			y17 = 1920 + 240;
			x17 = 1000 - (int)(Math.random()*2000);
		}
		if(y18 < -1920){
			y18 = 1920 + 240;
			x18 = 1000 - (int)(Math.random()*2000);
		}
		if(y19 < -1920){
			y19 = 1920 + 240;
			x19 = 1000 - (int)(Math.random()*2000);
		}
		if(y20 < -1920){
			y20 = 1920 + 240;
			x20 = 1000 - (int)(Math.random()*2000);
		}
		if(y21 < -1920){
			y21 = 1920 + 240;
			x21 = 1000 - (int)(Math.random()*2000);
		}
		if(y22 < -1920){
			y22 = 1920 + 240;
			x22 = 1000 - (int)(Math.random()*2000);
		}
		if(y23 < -1920){
			y23 = 1920 + 240;
			x23 = 1000 - (int)(Math.random()*2000);
		}
		if(y24 < -1920){
			y24 = 1920 + 240;
			x24 = 1000 - (int)(Math.random()*2000);
		}
		if(y25 < -1920){
			y25 = 1920 + 240;
			x25 = 1000 - (int)(Math.random()*2000);
		}
		if(y26 < -1920){
			y26 = 1920 + 240;
			x26 = 1000 - (int)(Math.random()*2000);
		}
		if(y27 < -1920){
			y27 = 1920 + 240;
			x27 = 1000 - (int)(Math.random()*2000);
		}
		if(y28 < -1920){
			y28 = 1920 + 240;
			x28 = 1000 - (int)(Math.random()*2000);
		}
		if(y29 < -1920){
			y29 = 1920 + 240;
			x29 = 1000 - (int)(Math.random()*2000);
		}
		if(y30 < -1920){
			y30 = 1920 + 240;
			x30 = 1000 - (int)(Math.random()*2000);
		}
		if(y31 < -1920){
			y31 = 1920 + 240;
			x31 = 1000 - (int)(Math.random()*2000);
		}
		if(y32 < -1920){
			y32 = 1920 + 240;
			x32 = 1000 - (int)(Math.random()*2000);
		}
		if(y33 < -1920){
			y33 = 1920 + 240;
			x33 = 1000 - (int)(Math.random()*2000);
		}
		if(y34 < -1920){
			y34 = 1920 + 240;
			x34 = 1000 - (int)(Math.random()*2000);
		}
		if(y35 < -1920){
			y35 = 1920 + 240;
			x35 = 1000 - (int)(Math.random()*2000);
		}
		
		// 雪に横方向の振幅をつける下記はラジアン
		x2 = (float) (x2 + Math.cos(y2*(Math.PI/1500.0f)+ t2)*3.0f);
		// Adds 3·cos(y·π/1500 + t) each frame. Because y falls 5 per frame, the angle steps by
		// π/300 and one sway cycle takes 600 frames. Summing those steps moves x by about 3·300/π
		// ≈ 286 units either side of a center. The sway runs after the wrap check, so a wrapped
		// flake already uses y = 2160 here.
		x3 = (float) (x3 + Math.cos(y3*(Math.PI/1500.0f)+ t3)*3.0f);
		x4 = (float) (x4 + Math.cos(y4*(Math.PI/1500.0f)+ t4)*3.0f);
		x5 = (float) (x5 + Math.cos(y5*(Math.PI/1500.0f)+ t5)*3.0f);
		x6 = (float) (x6 + Math.cos(y6*(Math.PI/1500.0f)+ t6)*3.0f);
		x7 = (float) (x7 + Math.cos(y7*(Math.PI/1500.0f)+ t7)*3.0f);
		x8 = (float) (x8 + Math.cos(y8*(Math.PI/1500.0f)+ t8)*3.0f);
		x9 = (float) (x9 + Math.cos(y9*(Math.PI/1500.0f)+ t9)*3.0f);
		x10 = (float) (x10 + Math.cos(y10*(Math.PI/1500.0f)+ t10)*3.0f);
		x11 = (float) (x11 + Math.cos(y11*(Math.PI/1500.0f)+ t11)*3.0f);
		x12 = (float) (x12 + Math.cos(y12*(Math.PI/1500.0f)+ t12)*3.0f);
		x13 = (float) (x13 + Math.cos(y13*(Math.PI/1500.0f)+ t13)*3.0f);
		x14 = (float) (x14 + Math.cos(y14*(Math.PI/1500.0f)+ t14)*3.0f);
		x15 = (float) (x15 + Math.cos(y15*(Math.PI/1500.0f)+ t15)*3.0f);
		x16 = (float) (x16 + Math.cos(y16*(Math.PI/1500.0f)+ t16)*3.0f);	
		x17 = (float) (x17 + Math.cos(y17*(Math.PI/1500.0f)+ t17)*3.0f);
		x18 = (float) (x18 + Math.cos(y18*(Math.PI/1500.0f)+ t18)*3.0f);
		x19 = (float) (x19 + Math.cos(y19*(Math.PI/1500.0f)+ t19)*3.0f);
		x20 = (float) (x20 + Math.cos(y20*(Math.PI/1500.0f)+ t20)*3.0f);
		x21 = (float) (x21 + Math.cos(y21*(Math.PI/1500.0f)+ t21)*3.0f);
		x22 = (float) (x22 + Math.cos(y22*(Math.PI/1500.0f)+ t22)*3.0f);
		x23 = (float) (x23 + Math.cos(y23*(Math.PI/1500.0f)+ t23)*3.0f);
		x24 = (float) (x24 + Math.cos(y24*(Math.PI/1500.0f)+ t24)*3.0f);
		x25 = (float) (x25 + Math.cos(y25*(Math.PI/1500.0f)+ t25)*3.0f);
		x26 = (float) (x26 + Math.cos(y26*(Math.PI/1500.0f)+ t26)*3.0f);
		x27 = (float) (x27 + Math.cos(y27*(Math.PI/1500.0f)+ t27)*3.0f);
		x28 = (float) (x28 + Math.cos(y28*(Math.PI/1500.0f)+ t28)*3.0f);
		x29 = (float) (x29 + Math.cos(y29*(Math.PI/1500.0f)+ t29)*3.0f);
		x30 = (float) (x30 + Math.cos(y30*(Math.PI/1500.0f)+ t30)*3.0f);
		x31 = (float) (x31 + Math.cos(y31*(Math.PI/1500.0f)+ t31)*3.0f);
		x32 = (float) (x32 + Math.cos(y32*(Math.PI/1500.0f)+ t32)*3.0f);
		x33 = (float) (x33 + Math.cos(y33*(Math.PI/1500.0f)+ t33)*3.0f);
		x34 = (float) (x34 + Math.cos(y34*(Math.PI/1500.0f)+ t34)*3.0f);
		x35 = (float) (x35 + Math.cos(y35*(Math.PI/1500.0f)+ t35)*3.0f);
		
		//下記の処理が地面を描画する処理
		_gl.glBindTexture(GL10.GL_TEXTURE_2D, iceTexture);
		// With the default texture environment the current color multiplies the texture, so white
		// is set here; otherwise the last flake's fade tint would color the ice.
		_gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
		// The corners are passed as lower-left, lower-right, upper-left and upper-right, spanning
		// x -2000..2000 and y -1880..2120. The quad is drawn after the flakes, so it covers them
		// wherever its blended texels are opaque.
		GraphicUtil.drawTexture(_gl, -2000.0f, -1920.0f + 40.0f, 2000.0f, -1920.0f + 40.0f, -2000.0f, 1920.0f + 200.0f, 2000.0f, 1920.0f + 200.0f);

		// 開放
		_gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Undoes the enables made at the start of renderMain, leaving texturing and blending off
		// between frames.
		_gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// テクスチャを無効化
		_gl.glDisable(GL10.GL_TEXTURE_2D);
		// アルファブレンドを無効化
		_gl.glDisable(GL10.GL_BLEND);
	}
	
	/**
	 * 表示する雪を設定するメソッド
	 * 
	 * @param _gl		glオブジェクト
	 * @param _size		雪のサイズ
	 * @param _x		描画するX座標
	 * @param _y		描画するY座標
	 */
	private void setPosition(GL10 _gl,float _size,float _x, float _y){
		//雪の薄くする処理
		if(moveFlag) {
			// moveFlag is a boxed Boolean, so the test above unboxes it and it must be non-null.
			// The fade zones lie within 200 units below the wrap height 2160 (y above 1960) or
			// within 200 units above the floor -1920 (y below -1720). Outside both zones the flake
			// is drawn plain white.
			if(((1920 + 240) - _y < 200 ) || (1920 + _y < 200)) {
				float _alpha;
				
				// _alpha is the distance into the zone divided by 200: 0 at the outer edge, rising
				// toward 1 at the inner side. The zones do not overlap, so at most one test holds.
				// Example: y = 2060 gives (2160 - 2060) / 200 = 0.5.
				if(((1920 + 240) - _y) < 200){
					_alpha = ((1920 + 240) - _y) / 200f;
				}
				else{
					_alpha = (1920 + _y) / 200f;
				}
				// Each day's constants are chosen so that base plus step equals 0xff. At _alpha 0
				// the flake matches onDrawFrame's clear color, and at 1 it is white. Channels that
				// are already 0xff in the clear color are written as 1.0.
				Calendar _calender = Calendar.getInstance();
				if(_calender.get(Calendar.DAY_OF_WEEK) == 1){
					// Sunday at _alpha 0.5: green and blue are (0x73·0.5 + 0x8c)/0xff, about 0.77,
					// halfway between the clear color and white.
					_gl.glColor4f(1.0f, (float)((0x73 * _alpha)  + 0x8c) / 0xff, (float)((0x73 * _alpha)  + 0x8c) / 0xff, 1.0f);
				}
				else if(_calender.get(Calendar.DAY_OF_WEEK) == 2){
					_gl.glColor4f((float)((0x26 * _alpha)  + 0xd9) / 0xff, (float)((0x26 * _alpha)  + 0xd9) / 0xff, (float)((0xd4 * _alpha)  + 0x2b) / 0xff, 1.0f);
				}
				else if(_calender.get(Calendar.DAY_OF_WEEK) == 3){
					_gl.glColor4f((float)((0x5a * _alpha)  + 0xa5) / 0xff, (float)((0x12 * _alpha)  + 0xed) / 0xff, (float)((0xa1 * _alpha)  + 0x5e) / 0xff, 1.0f);
				}
				else if(_calender.get(Calendar.DAY_OF_WEEK) == 4){
					_gl.glColor4f((float)((0xa8 * _alpha)  + 0x57) / 0xff, (float)((0x26 * _alpha)  + 0xd9) / 0xff, (float)((0x67 * _alpha)  + 0x98) / 0xff, 1.0f);
				}
				else if(_calender.get(Calendar.DAY_OF_WEEK) == 5){
					_gl.glColor4f((float)((0x66 * _alpha)  + 0x99) / 0xff, (float)((0x33 * _alpha)  + 0xcc) / 0xff, 1.0f, 1.0f);
				}
				else if(_calender.get(Calendar.DAY_OF_WEEK) == 6){
					_gl.glColor4f((float)((0x39 * _alpha)  + 0xc6) / 0xff, (float)((0x73 * _alpha)  + 0x8c) / 0xff, 1.0f, 1.0f);
				}
				else if(_calender.get(Calendar.DAY_OF_WEEK) == 7){
					_gl.glColor4f(1.0f, (float)((0x73 * _alpha)  + 0x8c) / 0xff, (float)((0x39 * _alpha)  + 0xc6) / 0xff, 1.0f);
				}
			}
			else{
				// Resets the tint every time, because glColor4f state would otherwise carry the
				// previous fading flake's color onto this one.
				_gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}
			// 表示
			GraphicUtil.drawTexture(_gl, -_size + _x, -_size + _y, _size + _x, -_size + _y, -_size + _x, _size + _y, _size + _x, _size + _y);
		}
	}

	/**
	 * このクラスの所持するコンテキストを作成するコンストラクタ
	 * 
	 * @param context	コンテキスト	
	 */
	public SnowRenderer(Context context) {
		// Only stores the context; texture loading waits for onSurfaceChanged, where a GL object
		// is available.
		mContext = context;
	}
	
	/**
	 * 描画面を作成した際にコールされるメソッド
	 * 
	 * @param _gl		GLオブジェクト
	 * @param _config	EGL設定
	 */
	public void onSurfaceCreated(GL10 _gl, EGLConfig _config) {
		//新しいコンテキストでは以前のテクスチャは無効
		iceTexture = 0;
		// Zeroing the names makes the glDeleteTextures in the next onSurfaceChanged a no-op, so no
		// names from the previous context reach the new one.
		snowTexture = 0;
	}
	
	/**
	 * 描画面を変更した場合にコールされるメソッド
	 * 
	 * @param _gl		GLオブジェクト
	 * @param _width	画面幅
	 * @param _height	画面高さ
	 */
	public void onSurfaceChanged(GL10 _gl, int _width, int _height) {
		// Runs after onSurfaceCreated and again on each size change, and every call frees and
		// reloads both textures.
		mWidth = _width;
		mHeight = _height;
		// Publishes this GL object through Global.gl1, replaced on each surface change.
		Global.gl1 = _gl;
		
		//テクスチャを設定
		_gl.glDeleteTextures(2, new int[]{iceTexture, snowTexture}, 0);
		// Because loading happens here rather than in onSurfaceCreated, a size change on the same
		// context also reloads both textures. The delete just before keeps the old pair from
		// piling up.
		iceTexture = GraphicUtil.loadTexture(_gl, mContext.getResources(), R.drawable.texture_ice);
		snowTexture = GraphicUtil.loadTexture(_gl, mContext.getResources(), R.drawable.texture_snow);
		
		// ビューポートを設定
		_gl.glViewport(0, 0, mWidth, mHeight);
		// 投影行列を設定
		_gl.glMatrixMode(GL10.GL_PROJECTION);
		_gl.glLoadIdentity();
		// The world is 6400 units wide (-3200..3200), and its height scales with the aspect ratio;
		// for a 1080×1920 surface, y spans about ±5689. The expression starts from a float
		// literal, so _height/_width is not integer division. Flakes and ice, within roughly ±2000
		// in x, fill the middle part of the width.
		_gl.glOrthof(-1600.0f * 2, 1600.0f * (2), -1600.0f * _height / _width * (2), 1600.0f * _height / _width * (2), 0.5f, -0.5f);
		// モデルビュー行列を設定
		_gl.glMatrixMode(GL10.GL_MODELVIEW);
		_gl.glLoadIdentity();
		// Scaling by 1 leaves the identity, so world coordinates go straight into the orthographic
		// volume.
		_gl.glScalef(1.0f, 1.0f, 1.0f);
	}
}
