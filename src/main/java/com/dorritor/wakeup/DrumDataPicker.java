/*
 * DrumPicker with an extra context-only constructor that passes null attributes; all behaviour is
 * inherited.
 */
package com.dorritor.wakeup;

import android.content.Context;
import android.util.AttributeSet;

public class DrumDataPicker extends DrumPicker{

	public DrumDataPicker(Context context) {
		super(context, null);
	}

	public DrumDataPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
