/*
 * Static helpers that copy Java arrays into direct, native-order NIO buffers and issue GL10
 * client-array draws for textured quads, triangle lists and dots, plus a loader that turns a
 * drawable resource into a GL texture. Each draw method builds fresh buffers, points the vertex
 * array (and usually the texture-coordinate array) at them and calls glDrawArrays at once. Callers
 * must therefore have enabled the matching client states and bound a texture first. loadTexture
 * also turns on blending and records each new texture name with TextureManager.
 */
package com.dorritor.wakeup.opengl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GraphicUtil {
	public static float[] vertices = new float[12];
	public static ShortBuffer _fb1 = null;
	public static FloatBuffer _fb2 = null;

	// map into memory by allocating native heap space through a ByteBuffer
	public static final FloatBuffer makeFloatBuffer(float[] arr) {
		// GL client arrays are read from direct buffers in native byte order, at four bytes per
		// float; rewinding to 0 after put makes reads start at the first element.
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}
	
	public static final ShortBuffer makeShortBuffer(short[] arr) {
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 2);
		bb.order(ByteOrder.nativeOrder());
		ShortBuffer fb = bb.asShortBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}
	
	// Draws one triangle for each dot.
	public static final void drawDot(GL10 gl, short[] dots) {
		// Each (x, y) pair becomes three vertices (x, y), (x, y+1000), (x+1000, y), so {10, 20}
		// yields {10,20, 10,1020, 1010,20}; the short cast wraps if a coordinate exceeds 31767.
		short[] polygons = new short[3 * dots.length];
		for (int i = 0; i < dots.length / 2; i++) {
			polygons[i * 6] = dots[i * 2];
			polygons[i * 6 + 1] = dots[i * 2 + 1];
			polygons[i * 6 + 2] = dots[i * 2];
			polygons[i * 6 + 3] = (short) (dots[i * 2 + 1] + 1000);
			polygons[i * 6 + 4] = (short) (dots[i * 2] + 1000);
			polygons[i * 6 + 5] = dots[i * 2 + 1];
		}
		
		ShortBuffer polygonVertices = makeShortBuffer(polygons);
		gl.glVertexPointer(2, GL10.GL_SHORT, 0, polygonVertices);
		// With the colour array off, the current glColor is used; the vertex array must already be
		// enabled.
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 3 * dots.length / 2);     
	}
	
	public static final void drawTexture(GL10 gl, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4 ) {
		// The order is bottom-left, bottom-right, top-left, top-right, so the four-vertex strip
		// covers the quad with two triangles.
		float[] _v = {x1, y1, x2, y2, x3, y3, x4, y4};
		FloatBuffer vertexBuffer = makeFloatBuffer(_v);
		// v goes from 0.99 at the first pair to 0.01 at the last, which puts the bitmap's top row
		// on the y3/y4 edge; samples stay 1% inside the image edges.
		FloatBuffer texCoordBuffer = makeFloatBuffer(new float[]{0.01f, 0.99f, 0.99f, 0.99f, 0.01f, 0.01f, 0.99f, 0.01f} );
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	public static final void drawTexture2(GL10 gl, short[] ver, float[] coo) {
		// Throws ClassCastException unless the context also implements GL11.
		GL11 gl11 = (GL11)gl;
		int _size = ver.length;

		_fb1 = makeShortBuffer(ver);
		_fb2 = makeFloatBuffer(coo);
		gl11.glVertexPointer(2, GL10.GL_SHORT, 0, _fb1);
		gl11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _fb2);
		gl11.glDrawArrays(GL10.GL_TRIANGLES, 0, _size/2);
	}
	
	public static final void drawTexture3(GL10 gl, float[] _v) {
		float[] _c = new float[_v.length];
		// Each 8 floats are one quad's four vertices, with corners (0,0),(0,1),(1,0),(1,1) inset
		// by 0.001; floats past the last full group keep coordinate 0.
		for(int i = 0; i < _v.length / 8; i++){
			_c[i * 8 + 0] = 0.001f;
			_c[i * 8 + 1] = 0.001f;
			_c[i * 8 + 2] = 0.001f;
			_c[i * 8 + 3] = 0.999f;
			_c[i * 8 + 4] = 0.999f;
			_c[i * 8 + 5] = 0.001f;
			_c[i * 8 + 6] = 0.999f;
			_c[i * 8 + 7] = 0.999f;
		}
		FloatBuffer vertexBuffer = makeFloatBuffer(_v);
		FloatBuffer texCoordBuffer = makeFloatBuffer(_c);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		// All groups form one strip, so consecutive quads are joined by the triangles between
		// them.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, _v.length / 2);
	}
	
	public static final void drawTexture4(GL10 gl, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4 ) {
		float[] _v = {x1, y1, x2, y2, x3, y3, x4, y4};
		FloatBuffer vertexBuffer = makeFloatBuffer(_v);
		FloatBuffer texCoordBuffer = makeFloatBuffer(new float[]{0.1f, 0.9f, 0.9f, 0.9f, 0.1f, 0.1f, 0.9f, 0.1f} );
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	public static final void drawTexture5(GL10 gl, float[] _v) {
		float[] _c = new float[_v.length];
		// Each 12 floats are two separate triangles forming one quad: (0,0),(0,1),(1,0), then
		// (0,1),(1,0),(1,1).
		for(int i = 0; i < _v.length/12; i++){
			_c[i * 12 + 0] = 0.001f;
			_c[i * 12 + 1] = 0.001f;
			_c[i * 12 + 2] = 0.001f;
			_c[i * 12 + 3] = 0.999f;
			_c[i * 12 + 4] = 0.999f;
			_c[i * 12 + 5] = 0.001f;
			_c[i * 12 + 6] = 0.001f;
			_c[i * 12 + 7] = 0.999f;
			_c[i * 12 + 8] = 0.999f;
			_c[i * 12 + 9] = 0.001f;
			_c[i * 12 + 10] = 0.999f;
			_c[i * 12 + 11] = 0.999f;
		}
		FloatBuffer vertexBuffer = makeFloatBuffer(_v);
		FloatBuffer texCoordBuffer = makeFloatBuffer(_c);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, _v.length/2);
	}
	
	/**
	 * inScaled false keeps the resource's pixel size without density scaling; ARGB_4444 requests 4
	 * bits per channel.
	 */
	private final static BitmapFactory.Options options = new BitmapFactory.Options();
	
	static {
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
	}
	
	public static final int loadTexture(GL10 gl, Resources resources, int resourcesid) {
		int[] textures = new int[1];
		Bitmap texture = BitmapFactory.decodeResource(resources, resourcesid, options);
		// ONE / ONE_MINUS_SRC_ALPHA blends colours already multiplied by alpha, and this state
		// stays set for later draws.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_BLEND);
		
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		
		// Uploads level 0 into the currently bound texture, so the bind above must come first.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, texture, 0);
		
		// Use linear interpolation when scaling up and down
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		// Leaves no texture bound on return; the bitmap can then be recycled because GL holds its
		// own copy.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		
		texture.recycle();
		
		TextureManager.addTexture(resourcesid, textures[0]);
		return textures[0];
	}
}
