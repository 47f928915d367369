/*
 * Acts only as an entry point: on creation it opens MainActivity and closes itself, so it never
 * shows its own screen.
 */
package com.dorritor.wakeup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 起動されるとMainActivityを開いて自身は終了するクラス。
 */
public class SchemeActivity extends Activity{

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		Intent _intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(_intent);
		finish();
    }
}
