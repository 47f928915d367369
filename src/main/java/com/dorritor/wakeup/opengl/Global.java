/*
 * Static slot holding the GL10 most recently passed to either renderer's onSurfaceChanged.
 */
package com.dorritor.wakeup.opengl;

import javax.microedition.khronos.opengles.GL10;

public class Global {
	public static GL10 gl1;
}
