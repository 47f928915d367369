package com.dorritor.wakeup.opengl;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Remembers the GL texture names GraphicUtil.loadTexture uploads, so that deleteAll can delete them.
 */
public class TextureManager {
	private static ArrayList<Integer> _names = new ArrayList<Integer>();

	public static synchronized void addTexture(int resId, int glName) {
		_names.add(glName);
	}

	// gl may be null (no surface was ever created): then the names are only forgotten.
	public static synchronized void deleteAll(GL10 gl) {
		if (gl != null && _names.size() > 0) {
			int[] names = new int[_names.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = _names.get(i);
			}
			gl.glDeleteTextures(names.length, names, 0);
		}
		_names.clear();
	}
}
