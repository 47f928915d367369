/*
 * Copies the IDS integer list from the intent that started it into a new intent, starts AlarmStart
 * with it, then finishes itself immediately.
 */
package com.dorritor.wakeup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PassActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent _intent = new Intent(getApplicationContext(),AlarmStart.class);
		_intent.putIntegerArrayListExtra("IDS", getIntent().getIntegerArrayListExtra("IDS"));
		startActivity(_intent);
		finish();
	}
}
