/*
 * Shows up to five stored alarms as rows, lets the user open, add, edit or delete them, and paints
 * the screen background with a color that is refreshed every second. The list comes from
 * DataBaseUtil.getRecord and is held in array, where element i feeds row alarm(i+1) and its
 * alarm(i+1)_txt label. onCreate only lays out assets and wires listeners. onResume loads the data
 * and starts the color timer, and onPause stops that timer. The edit toggle switches the rows
 * between two modes. In normal mode a tap records start information and updates the alarm's
 * record. In edit mode a tap opens EditActivity, and each row's mark icon reveals a delete icon
 * that removes that record and reloads the list.
 */
package com.dorritor.wakeup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritor.wakeup.anim.SimpleAnimationListener;
import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.DataBaseUtil;
import com.dorritor.wakeup.util.Strings;
import com.dorritor.wakeup.util.TextUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every row is a fixed view (alarm1..alarm5 with matching _txt, _for, _mark and _delete children),
 * so the code repeats per row rather than using an adapter, and the list can never show more than
 * five entries.
 */
public class ListActivity extends Activity {
    /**
     * Alarms as returned by DataBaseUtil; index 0..4 maps to rows alarm1..alarm5. It is replaced
     * in onResume, in resetList and after each delete, so the click handlers always index into the
     * latest load.
     */
    ArrayList<AlarmObject> array;
    /**
     * Preferences file that setInfo writes "start_time" and "start_day" into.
     */
    private SharedPreferences sp;
    /**
     * Repeating one-second color timer; created in onResume and cancelled and cleared in onPause,
     * so at most one exists while the screen is in the foreground.
     */
    Timer mTimer;
    /**
     * Handler created on the main thread in onResume; the timer thread posts through it so the
     * background change runs on the UI thread.
     */
    Handler mHandler;
    /**
     * True while rows are in edit mode; row taps check it to choose between opening EditActivity
     * and updating the record, and the edit button flips it after running the matching transition.
     */
    Boolean editmode = false;

    /**
     * Per-row flags, one for each row, that are true while that row's mark is rotated and its
     * delete icon is slid in and clickable; fromEditMode clears all of them.
     */
    Boolean show1 = false;
    Boolean show2 = false;
    Boolean show3 = false;
    Boolean show4 = false;
    Boolean show5 = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of WindowData.scale below, since every size, padding and
        // animation offset in this class is multiplied by it.
        WindowData.init(getApplicationContext(), getWindowManager());

        // Inflates the five fixed rows; they stay in their layout state until onResume sets their
        // visibility from the stored list.
        setContentView(R.layout.activity_list);

        // Keeps the preferences handle for setInfo, which is only reached from row clicks after
        // onCreate has finished.
        sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, MODE_PRIVATE);
        // Each new instance starts outside edit mode; the icons that belong to edit mode are
        // hidden further down to match.
        editmode = false;


        // Image assets are read from a folder named by the R.string.lang resource, so each
        // language can supply its own images under alarm/<lang>/.
        Bitmap bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/alarmsettingtitle.png");
        ((LinearLayout)findViewById(R.id.alarmsettingtitlel)).setBackgroundDrawable(new BitmapDrawable(bitmap));
        // Sizes the title container to the bitmap's own pixel width and height, so the layout box
        // matches the image exactly.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        ((LinearLayout)findViewById(R.id.alarmsettingtitlel)).setLayoutParams(llp);

        // One frame bitmap is shared as the background of all five rows, but each row receives its
        // own LayoutParams instance of the same bitmap size.
        bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/alarm_frame.png");
        ((FrameLayout)findViewById(R.id.alarm1)).setBackgroundDrawable(new BitmapDrawable(bitmap));
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        ((FrameLayout)findViewById(R.id.alarm1)).setLayoutParams(llp1);

        ((FrameLayout)findViewById(R.id.alarm2)).setBackgroundDrawable(new BitmapDrawable(bitmap));
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        ((FrameLayout)findViewById(R.id.alarm2)).setLayoutParams(llp2);

        ((FrameLayout)findViewById(R.id.alarm3)).setBackgroundDrawable(new BitmapDrawable(bitmap));
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        ((FrameLayout)findViewById(R.id.alarm3)).setLayoutParams(llp3);

        ((FrameLayout)findViewById(R.id.alarm4)).setBackgroundDrawable(new BitmapDrawable(bitmap));
        LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        ((FrameLayout)findViewById(R.id.alarm4)).setLayoutParams(llp4);

        ((FrameLayout)findViewById(R.id.alarm5)).setBackgroundDrawable(new BitmapDrawable(bitmap));
        LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        ((FrameLayout)findViewById(R.id.alarm5)).setLayoutParams(llp5);


        // Timing logs at the start, middle and end of onCreate print the current millisecond
        // clock, so setup cost can be read from the log.
        Log.e("STEP_0_ACT_1", "ctime:" + System.currentTimeMillis());
        ((FrameLayout)findViewById(R.id.alarm1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same branching in all five row listeners; only the index differs (0 here, then
                // 1, 2, 3, 4).
                if(editmode){
                    Log.e("CLICK", "e1");
                    Intent intent = new Intent(getApplicationContext(), EditActivity.class);
                    // "add" false together with "change" tells EditActivity which existing entry
                    // to open; the index is the list position, not the record id.
                    intent.putExtra("add", false);
                    intent.putExtra("change", 0);
                    startActivity(intent);
                    overridePendingTransition(R.anim.move_in, R.anim.move_out);
                    // The list screen finishes itself after handing over to EditActivity rather
                    // than staying underneath it.
                    finish();
                }else{
                    // Records the current time and the logical day before the database call, so
                    // those preference values are written even though the screen closes right
                    // after.
                    setInfo();
                    Log.e("CLICK", "1");
                    // Reading index 0 relies on row one being visible only when the list has at
                    // least one entry, which resetList and onResume enforce.
                    AlarmObject ao = array.get(0);
                    // Passes every field of the selected alarm back to editRecord2 unchanged,
                    // followed by the literal arguments 1, the record id and 0.
                    DataBaseUtil.editRecord2(getApplicationContext(), ao.snz, ao.hour, ao.minute, ao.never, ao.mon, ao.tue, ao.wed, ao.thu, ao.fri, ao.sat, ao.sun, 1, ao.id, 0);
                    finish();
                    // The transition is applied after finish so that the closing screen uses the
                    // move_down animation.
                    overridePendingTransition(R.anim.move_no, R.anim.move_down);
                }
            }
        });
        ((FrameLayout)findViewById(R.id.alarm2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second row: identical handling to row one, using list index 1.
                if(editmode){
                    Log.e("CLICK", "e1");
                    Intent intent = new Intent(getApplicationContext(), EditActivity.class);
                    intent.putExtra("add", false);
                    // Index 1 selects the second entry in the list for EditActivity.
                    intent.putExtra("change", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.move_in, R.anim.move_out);
                    finish();
                }else{
                    setInfo();
                    Log.e("CLICK", "2");
                    // Only reachable when the list has at least two entries, since row two is
                    // hidden otherwise.
                    AlarmObject ao = array.get(1);
                    DataBaseUtil.editRecord2(getApplicationContext(), ao.snz, ao.hour, ao.minute, ao.never, ao.mon, ao.tue, ao.wed, ao.thu, ao.fri, ao.sat, ao.sun, 1, ao.id, 0);
                    finish();
                    overridePendingTransition(R.anim.move_no, R.anim.move_down);
                }
            }
        });
        ((FrameLayout)findViewById(R.id.alarm3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editmode){
                    Log.e("CLICK", "e1");
                    Intent intent = new Intent(getApplicationContext(), EditActivity.class);
                    intent.putExtra("add", false);
                    // Third row: index 2 sent to EditActivity.
                    intent.putExtra("change", 2);
                    startActivity(intent);
                    overridePendingTransition(R.anim.move_in, R.anim.move_out);
                    finish();
                }else{
                    setInfo();
                    Log.e("CLICK", "3");
                    // Row three is visible only with three or more entries, so index 2 exists
                    // here.
                    AlarmObject ao = array.get(2);
                    DataBaseUtil.editRecord2(getApplicationContext(), ao.snz, ao.hour, ao.minute, ao.never, ao.mon, ao.tue, ao.wed, ao.thu, ao.fri, ao.sat, ao.sun, 1, ao.id, 0);
                    finish();
                    overridePendingTransition(R.anim.move_no, R.anim.move_down);
                }
            }
        });
        ((FrameLayout)findViewById(R.id.alarm4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editmode){
                    Log.e("CLICK", "e1");
                    Intent intent = new Intent(getApplicationContext(), EditActivity.class);
                    intent.putExtra("add", false);
                    // Fourth row: index 3 sent to EditActivity.
                    intent.putExtra("change", 3);
                    startActivity(intent);
                    overridePendingTransition(R.anim.move_in, R.anim.move_out);
                    finish();
                }else{
                    setInfo();
                    Log.e("CLICK", "4");
                    // Row four is visible only with four or more entries, so index 3 exists here.
                    AlarmObject ao = array.get(3);
                    DataBaseUtil.editRecord2(getApplicationContext(), ao.snz, ao.hour, ao.minute, ao.never, ao.mon, ao.tue, ao.wed, ao.thu, ao.fri, ao.sat, ao.sun, 1, ao.id, 0);
                    finish();
                    overridePendingTransition(R.anim.move_no, R.anim.move_down);
                }
            }
        });
        ((FrameLayout)findViewById(R.id.alarm5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editmode){
                    Log.e("CLICK", "e1");
                    Intent intent = new Intent(getApplicationContext(), EditActivity.class);
                    intent.putExtra("add", false);
                    // Fifth row: index 4 sent to EditActivity.
                    intent.putExtra("change", 4);
                    startActivity(intent);
                    overridePendingTransition(R.anim.move_in, R.anim.move_out);
                    finish();
                }else{
                    setInfo();
                    Log.e("CLICK", "5");
                    // Row five is visible only when the list holds five or more entries.
                    AlarmObject ao = array.get(4);
                    DataBaseUtil.editRecord2(getApplicationContext(), ao.snz, ao.hour, ao.minute, ao.never, ao.mon, ao.tue, ao.wed, ao.thu, ao.fri, ao.sat, ao.sun, 1, ao.id, 0);
                    finish();
                    overridePendingTransition(R.anim.move_no, R.anim.move_down);
                }
            }
        });
        Log.e("STEP_1_ACT_1", "ctime:" + System.currentTimeMillis());
        // The bold typeface is loaded once and applied only to the placeholder labels; later label
        // updates in resetList and onResume pass no typeface.
        Typeface tface = Typeface.createFromAsset(getAssets(), "bold.ttf");

        // Every label starts as "00:00" at 48 times the screen scale, for example 96 when scale is
        // 2, and keeps that text until the list is loaded.
        TextUtil.setText((TextView)findViewById(R.id.alarm1_txt), "00:00", 48f*WindowData.scale, tface);
        ((TextView)findViewById(R.id.alarm1_txt)).setPadding((int)(20*WindowData.scale), 0, 0, 0);
        TextUtil.setText((TextView)findViewById(R.id.alarm2_txt), "00:00", 48f*WindowData.scale, tface);
        ((TextView)findViewById(R.id.alarm2_txt)).setPadding((int)(20*WindowData.scale), 0, 0, 0);
        TextUtil.setText((TextView)findViewById(R.id.alarm3_txt), "00:00", 48f*WindowData.scale, tface);
        ((TextView)findViewById(R.id.alarm3_txt)).setPadding((int)(20*WindowData.scale), 0, 0, 0);
        TextUtil.setText((TextView)findViewById(R.id.alarm4_txt), "00:00", 48f*WindowData.scale, tface);
        ((TextView)findViewById(R.id.alarm4_txt)).setPadding((int)(20*WindowData.scale), 0, 0, 0);
        TextUtil.setText((TextView)findViewById(R.id.alarm5_txt), "00:00", 48f*WindowData.scale, tface);
        ((TextView)findViewById(R.id.alarm5_txt)).setPadding((int)(20*WindowData.scale), 0, 0, 0);

        // The _for, _mark and _delete icons each share one bitmap across all rows and start GONE;
        // only toEditMode and the mark clicks make them visible.
        bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/for.png");
        ((ImageView)findViewById(R.id.alarm1_for)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm2_for)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm3_for)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm4_for)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm5_for)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm1_for)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm2_for)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm3_for)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm4_for)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm5_for)).setVisibility(View.GONE);

        // Mark icons act as the per-row toggle that reveals the delete icon while in edit mode.
        bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/mark.png");
        ((ImageView)findViewById(R.id.alarm1_mark)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm2_mark)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm3_mark)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm4_mark)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm5_mark)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm1_mark)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm2_mark)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm3_mark)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm4_mark)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm5_mark)).setVisibility(View.GONE);

        // Delete icons stay GONE until a mark is tapped in edit mode; fromEditMode hides them
        // again.
        bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/delete.png");
        ((ImageView)findViewById(R.id.alarm1_delete)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm2_delete)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm3_delete)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm4_delete)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm5_delete)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarm1_delete)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm2_delete)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm3_delete)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm4_delete)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm5_delete)).setVisibility(View.GONE);

        // Close button: leaves the screen with the same move_down transition a normal row tap
        // uses.
        bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/close.png");
        ((ImageView)findViewById(R.id.alarmsettingdecide2)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarmsettingdecide2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.move_no, R.anim.move_down);
            }
        });
        // Add button, loaded from the same language folder as the other images.
        bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/add.png");
        ((ImageView)findViewById(R.id.alarmsetting_add)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarmsetting_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is allowed only while fewer than five alarms exist, matching the five
                // fixed rows; with five entries the tap does nothing.
                if(array.size() < 5){
                    Intent intent = new Intent(getApplicationContext(), EditActivity.class);
                    // "add" true with no "change" extra signals a new entry to EditActivity.
                    intent.putExtra("add", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.move_in, R.anim.move_out);
                    finish();
                }
            }
        });
        // Edit button toggles between the two row modes.
        bitmap = Util.loadBitmapFromAsset(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/edit.png");
        ((ImageView)findViewById(R.id.alarmsetting_edit)).setImageBitmap(bitmap);
        ((ImageView)findViewById(R.id.alarmsetting_edit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition method runs first and the flag flips afterwards, so the methods
                // themselves never read editmode.
                if(editmode){
                    fromEditMode();
                    editmode = false;
                }else{
                    toEditMode();
                    editmode = true;
                }
            }
        });

        // Header image under the title, loaded per language like the other assets.
        bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/alarmsettingh1.png");
        ((ImageView)findViewById(R.id.alarmsettingh1)).setImageBitmap(bitmap);

        // Last timing log; compare its ctime with STEP_0_ACT_1 to measure onCreate.
        Log.e("FINISH_ACT_1", "ctime:" + System.currentTimeMillis());
    }

    /**
     * Writes two preference values with synchronous commits before the screen closes.
     */
    private void setInfo(){
        // Stores the tap moment in epoch milliseconds under "start_time".
        sp.edit().putLong("start_time", System.currentTimeMillis()).commit();
        // Local calendar now, adjusted below so that early-morning taps count toward the day
        // before.
        Calendar now = Calendar.getInstance();
        // before 6 am counts as the previous day
        if(now.get(Calendar.HOUR_OF_DAY) < 6){
            // At 05:59 the day is moved back one; at 06:00 it stays. Adding to DAY_OF_MONTH rolls
            // correctly across month and year ends.
            now.add(Calendar.DAY_OF_MONTH, -1);
        }
        // Builds "start_day" as the year followed by the month and day, each passed through
        // numToString with argument 2; MONTH is zero-based in Calendar, so 1 is added, turning 0
        // into 1.
        sp.edit().putString("start_day", new StringBuilder().append(now.get(Calendar.YEAR)).append(Util.numToString(now.get(Calendar.MONTH)+1,2)).append(Util.numToString(now.get(Calendar.DATE),2)).toString()).commit();
    }
    /**
     * Leaves edit mode: closes every open delete icon at once, then animates the marks and _for
     * icons out and the labels back to their starting place.
     */
    private void fromEditMode(){
        // Clearing all flags means the next entry into edit mode starts with every delete icon
        // collapsed.
        show1 = false;
        show2 = false;
        show3 = false;
        show4 = false;
        show5 = false;

        ((ImageView)findViewById(R.id.alarm1_delete)).clearAnimation();
        ((ImageView)findViewById(R.id.alarm2_delete)).clearAnimation();
        ((ImageView)findViewById(R.id.alarm3_delete)).clearAnimation();
        ((ImageView)findViewById(R.id.alarm4_delete)).clearAnimation();
        ((ImageView)findViewById(R.id.alarm5_delete)).clearAnimation();
        ((ImageView)findViewById(R.id.alarm1_delete)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm2_delete)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm3_delete)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm4_delete)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.alarm5_delete)).setVisibility(View.GONE);

        // Marks slide left by 80*scale over 300 ms, the reverse of their entry in toEditMode;
        // fillAfter holds them there until the end listener hides them.
        TranslateAnimation tanim1 = new TranslateAnimation(0, -80*WindowData.scale, 0, 0);
        tanim1.setDuration(300);
        tanim1.setFillAfter(true);
        ((ImageView)findViewById(R.id.alarm1_mark)).startAnimation(tanim1);
        ((ImageView)findViewById(R.id.alarm2_mark)).startAnimation(tanim1);
        ((ImageView)findViewById(R.id.alarm3_mark)).startAnimation(tanim1);
        ((ImageView)findViewById(R.id.alarm4_mark)).startAnimation(tanim1);
        ((ImageView)findViewById(R.id.alarm5_mark)).startAnimation(tanim1);
        // The _for icons slide right by 120*scale, the reverse of their entry slide.
        TranslateAnimation tanim2 = new TranslateAnimation(0, 120*WindowData.scale, 0, 0);
        tanim2.setDuration(300);
        tanim2.setFillAfter(true);
        ((ImageView)findViewById(R.id.alarm1_for)).startAnimation(tanim2);
        ((ImageView)findViewById(R.id.alarm2_for)).startAnimation(tanim2);
        ((ImageView)findViewById(R.id.alarm3_for)).startAnimation(tanim2);
        ((ImageView)findViewById(R.id.alarm4_for)).startAnimation(tanim2);
        ((ImageView)findViewById(R.id.alarm5_for)).startAnimation(tanim2);
        // Registered after the animation starts, but the end callback still fires when the 300 ms
        // run ends; it then drops the held offsets and hides both icon sets so they return to
        // their onCreate state.
        tanim2.setAnimationListener(new SimpleAnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                ((ImageView)findViewById(R.id.alarm1_for)).clearAnimation();
                ((ImageView)findViewById(R.id.alarm2_for)).clearAnimation();
                ((ImageView)findViewById(R.id.alarm3_for)).clearAnimation();
                ((ImageView)findViewById(R.id.alarm4_for)).clearAnimation();
                ((ImageView)findViewById(R.id.alarm5_for)).clearAnimation();
                ((ImageView)findViewById(R.id.alarm1_mark)).clearAnimation();
                ((ImageView)findViewById(R.id.alarm2_mark)).clearAnimation();
                ((ImageView)findViewById(R.id.alarm3_mark)).clearAnimation();
                ((ImageView)findViewById(R.id.alarm4_mark)).clearAnimation();
                ((ImageView)findViewById(R.id.alarm5_mark)).clearAnimation();
                ((ImageView)findViewById(R.id.alarm1_for)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.alarm2_for)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.alarm3_for)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.alarm4_for)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.alarm5_for)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.alarm1_mark)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.alarm2_mark)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.alarm3_mark)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.alarm4_mark)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.alarm5_mark)).setVisibility(View.GONE);
            }
        });
        // Labels move from +80*scale back to 0, undoing the shift toEditMode left in place through
        // fillAfter.
        TranslateAnimation tanim3 = new TranslateAnimation(80*WindowData.scale,0,  0,0);
        tanim3.setDuration(300);
        tanim3.setFillAfter(true);
        ((TextView)findViewById(R.id.alarm1_txt)).startAnimation(tanim3);
        ((TextView)findViewById(R.id.alarm2_txt)).startAnimation(tanim3);
        ((TextView)findViewById(R.id.alarm3_txt)).startAnimation(tanim3);
        ((TextView)findViewById(R.id.alarm4_txt)).startAnimation(tanim3);
        ((TextView)findViewById(R.id.alarm5_txt)).startAnimation(tanim3);
    }
    /**
     * Enters edit mode: shows the _for and mark icons, slides them into place, shifts labels right
     * to make room, and attaches a toggle listener to each row's mark.
     */
    private void toEditMode(){
            ((ImageView)findViewById(R.id.alarm1_for)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.alarm2_for)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.alarm3_for)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.alarm4_for)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.alarm5_for)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.alarm1_mark)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.alarm2_mark)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.alarm3_mark)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.alarm4_mark)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.alarm5_mark)).setVisibility(View.VISIBLE);

            // Marks arrive from 80*scale to the left and settle at their layout position.
            TranslateAnimation tanim1 = new TranslateAnimation(-80*WindowData.scale, 0, 0, 0);
            tanim1.setDuration(300);
            tanim1.setFillAfter(true);
            ((ImageView)findViewById(R.id.alarm1_mark)).startAnimation(tanim1);
            ((ImageView)findViewById(R.id.alarm2_mark)).startAnimation(tanim1);
            ((ImageView)findViewById(R.id.alarm3_mark)).startAnimation(tanim1);
            ((ImageView)findViewById(R.id.alarm4_mark)).startAnimation(tanim1);
            ((ImageView)findViewById(R.id.alarm5_mark)).startAnimation(tanim1);
            // The _for icons arrive from 120*scale to the right.
            TranslateAnimation tanim2 = new TranslateAnimation(120*WindowData.scale, 0, 0, 0);
            tanim2.setDuration(300);
            tanim2.setFillAfter(true);
            ((ImageView)findViewById(R.id.alarm1_for)).startAnimation(tanim2);
            ((ImageView)findViewById(R.id.alarm2_for)).startAnimation(tanim2);
            ((ImageView)findViewById(R.id.alarm3_for)).startAnimation(tanim2);
            ((ImageView)findViewById(R.id.alarm4_for)).startAnimation(tanim2);
            ((ImageView)findViewById(R.id.alarm5_for)).startAnimation(tanim2);
            // Labels end 80*scale to the right and stay there through fillAfter until fromEditMode
            // moves them back.
            TranslateAnimation tanim3 = new TranslateAnimation(0, 80*WindowData.scale, 0, 0);
            tanim3.setDuration(300);
            tanim3.setFillAfter(true);
            ((TextView)findViewById(R.id.alarm1_txt)).startAnimation(tanim3);
            ((TextView)findViewById(R.id.alarm2_txt)).startAnimation(tanim3);
            ((TextView)findViewById(R.id.alarm3_txt)).startAnimation(tanim3);
            ((TextView)findViewById(R.id.alarm4_txt)).startAnimation(tanim3);
            ((TextView)findViewById(R.id.alarm5_txt)).startAnimation(tanim3);

            ((ImageView)findViewById(R.id.alarm1_mark)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mark tap toggles this row's delete icon: when open it rotates the mark back
                    // to 0 degrees and slides the delete icon out; when closed it rotates to 90
                    // and slides the icon in.
                    if(show1){
                        // The pivot is 53.333*scale on both axes relative to the mark view, for
                        // example about 106.7 pixels when scale is 2.
                        RotateAnimation rAnim = new RotateAnimation(90, 0, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                        rAnim.setDuration(100);
                        rAnim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm1_mark)).startAnimation(rAnim);
                        show1 = false;
                        ((ImageView)findViewById(R.id.alarm1_delete)).setVisibility(View.VISIBLE);
                        // The delete icon stays VISIBLE but is moved 240*scale to the right and
                        // held there by fillAfter; its listener is removed so a tap on the moved
                        // icon does nothing.
                        TranslateAnimation tanim = new TranslateAnimation(0, 240*WindowData.scale, 0, 0);
                        tanim.setDuration(300);
                        tanim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm1_delete)).startAnimation(tanim);
                        ((ImageView)findViewById(R.id.alarm1_delete)).setOnClickListener(null);
                    }else{
                        // Opening: rotates the mark a quarter turn in 100 ms and sets the flag so
                        // the next tap closes.
                        RotateAnimation rAnim = new RotateAnimation(0, 90, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                        rAnim.setDuration(100);
                        rAnim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm1_mark)).startAnimation(rAnim);
                        show1 = true;
                        ((ImageView)findViewById(R.id.alarm1_delete)).setVisibility(View.VISIBLE);
                        // Slides the delete icon from 240*scale to the right into its layout
                        // position over 300 ms.
                        TranslateAnimation tanim = new TranslateAnimation(240*WindowData.scale, 0, 0, 0);
                        tanim.setDuration(300);
                        tanim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm1_delete)).startAnimation(tanim);
                        ((ImageView)findViewById(R.id.alarm1_delete)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping delete first collapses the row exactly like a second
                                // mark tap, so the row is closed before the list reloads.
                                RotateAnimation rAnim = new RotateAnimation(90, 0, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                                rAnim.setDuration(100);
                                rAnim.setFillAfter(true);
                                ((ImageView)findViewById(R.id.alarm1_mark)).startAnimation(rAnim);
                                show1 = false;
                                ((ImageView)findViewById(R.id.alarm1_delete)).setVisibility(View.VISIBLE);
                                TranslateAnimation tanim = new TranslateAnimation(0, 240*WindowData.scale, 0, 0);
                                tanim.setDuration(300);
                                tanim.setFillAfter(true);
                                ((ImageView)findViewById(R.id.alarm1_delete)).startAnimation(tanim);
                                ((ImageView)findViewById(R.id.alarm1_delete)).setOnClickListener(null);
                                Log.e("DELETE", "1");
                                // Removes the record shown in row one by its database id; the
                                // returned list is stored, then resetList reads the records again.
                                array = DataBaseUtil.deleteRecord(getApplicationContext(), array.get(0).id);
                                // After the reload, entries move up one row, so row one now shows
                                // what was second; edit mode and its icons stay as they were.
                                resetList();
                            }
                        });
                    }
                }
            });
            ((ImageView)findViewById(R.id.alarm2_mark)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row two's mark toggle, identical to row one's apart from its views and flag.
                    if(show2){
                        RotateAnimation rAnim = new RotateAnimation(90, 0, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                        rAnim.setDuration(100);
                        rAnim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm2_mark)).startAnimation(rAnim);
                        show2 = false;
                        ((ImageView)findViewById(R.id.alarm2_delete)).setVisibility(View.VISIBLE);
                        TranslateAnimation tanim = new TranslateAnimation(0, 240*WindowData.scale, 0, 0);
                        tanim.setDuration(300);
                        tanim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm2_delete)).startAnimation(tanim);
                        ((ImageView)findViewById(R.id.alarm2_delete)).setOnClickListener(null);
                    }else{
                        RotateAnimation rAnim = new RotateAnimation(0, 90, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                        rAnim.setDuration(100);
                        rAnim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm2_mark)).startAnimation(rAnim);
                        show2 = true;
                        ((ImageView)findViewById(R.id.alarm2_delete)).setVisibility(View.VISIBLE);
                        TranslateAnimation tanim = new TranslateAnimation(240*WindowData.scale, 0, 0, 0);
                        tanim.setDuration(300);
                        tanim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm2_delete)).startAnimation(tanim);
                        ((ImageView)findViewById(R.id.alarm2_delete)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RotateAnimation rAnim = new RotateAnimation(90, 0, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                                rAnim.setDuration(100);
                                rAnim.setFillAfter(true);
                                ((ImageView)findViewById(R.id.alarm2_mark)).startAnimation(rAnim);
                                show2 = false;
                                ((ImageView)findViewById(R.id.alarm2_delete)).setVisibility(View.VISIBLE);
                                TranslateAnimation tanim = new TranslateAnimation(0, 240*WindowData.scale, 0, 0);
                                tanim.setDuration(300);
                                tanim.setFillAfter(true);
                                ((ImageView)findViewById(R.id.alarm2_delete)).startAnimation(tanim);
                                ((ImageView)findViewById(R.id.alarm2_delete)).setOnClickListener(null);
                                Log.e("DELETE", "2");
                                // Deletes the second entry by id, then reloads and redraws the
                                // rows.
                                array = DataBaseUtil.deleteRecord(getApplicationContext(), array.get(1).id);
                                resetList();
                            }
                        });
                    }
                }
            });
            ((ImageView)findViewById(R.id.alarm3_mark)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row three's mark toggle, following the same open and close pattern.
                    if(show3){
                        RotateAnimation rAnim = new RotateAnimation(90, 0, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                        rAnim.setDuration(100);
                        rAnim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm3_mark)).startAnimation(rAnim);
                        show3 = false;
                        ((ImageView)findViewById(R.id.alarm3_delete)).setVisibility(View.VISIBLE);
                        TranslateAnimation tanim = new TranslateAnimation(0, 240*WindowData.scale, 0, 0);
                        tanim.setDuration(300);
                        tanim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm3_delete)).startAnimation(tanim);
                        ((ImageView)findViewById(R.id.alarm3_delete)).setOnClickListener(null);
                    }else{
                        RotateAnimation rAnim = new RotateAnimation(0, 90, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                        rAnim.setDuration(100);
                        rAnim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm3_mark)).startAnimation(rAnim);
                        show3 = true;
                        ((ImageView)findViewById(R.id.alarm3_delete)).setVisibility(View.VISIBLE);
                        TranslateAnimation tanim = new TranslateAnimation(240*WindowData.scale, 0, 0, 0);
                        tanim.setDuration(300);
                        tanim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm3_delete)).startAnimation(tanim);
                        ((ImageView)findViewById(R.id.alarm3_delete)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RotateAnimation rAnim = new RotateAnimation(90, 0, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                                rAnim.setDuration(100);
                                rAnim.setFillAfter(true);
                                ((ImageView)findViewById(R.id.alarm3_mark)).startAnimation(rAnim);
                                show3 = false;
                                ((ImageView)findViewById(R.id.alarm3_delete)).setVisibility(View.VISIBLE);
                                TranslateAnimation tanim = new TranslateAnimation(0, 240*WindowData.scale, 0, 0);
                                tanim.setDuration(300);
                                tanim.setFillAfter(true);
                                ((ImageView)findViewById(R.id.alarm3_delete)).startAnimation(tanim);
                                ((ImageView)findViewById(R.id.alarm3_delete)).setOnClickListener(null);
                                Log.e("DELETE", "3");
                                // Deletes the third entry by id, then reloads and redraws the
                                // rows.
                                array = DataBaseUtil.deleteRecord(getApplicationContext(), array.get(2).id);
                                resetList();
                            }
                        });
                    }
                }
            });
            ((ImageView)findViewById(R.id.alarm4_mark)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row four's mark toggle, following the same pattern.
                    if(show4){
                        RotateAnimation rAnim = new RotateAnimation(90, 0, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                        rAnim.setDuration(100);
                        rAnim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm4_mark)).startAnimation(rAnim);
                        show4 = false;
                        ((ImageView)findViewById(R.id.alarm4_delete)).setVisibility(View.VISIBLE);
                        TranslateAnimation tanim = new TranslateAnimation(0, 240*WindowData.scale, 0, 0);
                        tanim.setDuration(300);
                        tanim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm4_delete)).startAnimation(tanim);
                        ((ImageView)findViewById(R.id.alarm4_delete)).setOnClickListener(null);
                    }else{
                        RotateAnimation rAnim = new RotateAnimation(0, 90, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                        rAnim.setDuration(100);
                        rAnim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm4_mark)).startAnimation(rAnim);
                        show4 = true;
                        ((ImageView)findViewById(R.id.alarm4_delete)).setVisibility(View.VISIBLE);
                        TranslateAnimation tanim = new TranslateAnimation(240*WindowData.scale, 0, 0, 0);
                        tanim.setDuration(300);
                        tanim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm4_delete)).startAnimation(tanim);
                        ((ImageView)findViewById(R.id.alarm4_delete)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RotateAnimation rAnim = new RotateAnimation(90, 0, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                                rAnim.setDuration(100);
                                rAnim.setFillAfter(true);
                                ((ImageView)findViewById(R.id.alarm4_mark)).startAnimation(rAnim);
                                show4 = false;
                                ((ImageView)findViewById(R.id.alarm4_delete)).setVisibility(View.VISIBLE);
                                TranslateAnimation tanim = new TranslateAnimation(0, 240*WindowData.scale, 0, 0);
                                tanim.setDuration(300);
                                tanim.setFillAfter(true);
                                ((ImageView)findViewById(R.id.alarm4_delete)).startAnimation(tanim);
                                ((ImageView)findViewById(R.id.alarm4_delete)).setOnClickListener(null);
                                Log.e("DELETE", "4");
                                // Deletes the fourth entry by id, then reloads and redraws the
                                // rows.
                                array = DataBaseUtil.deleteRecord(getApplicationContext(), array.get(3).id);
                                resetList();
                            }
                        });
                    }
                }
            });
            ((ImageView)findViewById(R.id.alarm5_mark)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row five's mark toggle, following the same pattern.
                    if(show5){
                        RotateAnimation rAnim = new RotateAnimation(90, 0, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                        rAnim.setDuration(100);
                        rAnim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm5_mark)).startAnimation(rAnim);
                        show5 = false;
                        ((ImageView)findViewById(R.id.alarm5_delete)).setVisibility(View.VISIBLE);
                        TranslateAnimation tanim = new TranslateAnimation(0, 240*WindowData.scale, 0, 0);
                        tanim.setDuration(300);
                        tanim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm5_delete)).startAnimation(tanim);
                        ((ImageView)findViewById(R.id.alarm5_delete)).setOnClickListener(null);
                    }else{
                        RotateAnimation rAnim = new RotateAnimation(0, 90, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                        rAnim.setDuration(100);
                        rAnim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm5_mark)).startAnimation(rAnim);
                        show5 = true;
                        ((ImageView)findViewById(R.id.alarm5_delete)).setVisibility(View.VISIBLE);
                        TranslateAnimation tanim = new TranslateAnimation(240*WindowData.scale, 0, 0, 0);
                        tanim.setDuration(300);
                        tanim.setFillAfter(true);
                        ((ImageView)findViewById(R.id.alarm5_delete)).startAnimation(tanim);
                        ((ImageView)findViewById(R.id.alarm5_delete)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RotateAnimation rAnim = new RotateAnimation(90, 0, 53.333f*WindowData.scale, 53.333f*WindowData.scale);
                                rAnim.setDuration(100);
                                rAnim.setFillAfter(true);
                                ((ImageView)findViewById(R.id.alarm5_mark)).startAnimation(rAnim);
                                show5 = false;
                                ((ImageView)findViewById(R.id.alarm5_delete)).setVisibility(View.VISIBLE);
                                TranslateAnimation tanim = new TranslateAnimation(0, 240*WindowData.scale, 0, 0);
                                tanim.setDuration(300);
                                tanim.setFillAfter(true);
                                ((ImageView)findViewById(R.id.alarm5_delete)).startAnimation(tanim);
                                ((ImageView)findViewById(R.id.alarm5_delete)).setOnClickListener(null);
                                Log.e("DELETE", "5");
                                // Deletes the fifth entry by id, then reloads and redraws the
                                // rows.
                                array = DataBaseUtil.deleteRecord(getApplicationContext(), array.get(4).id);
                                resetList();
                            }
                        });
                    }
                }
            });
    }
    /**
     * Reloads the list and redraws the rows; called after each delete.
     */
    private void resetList(){
        // A fresh read from the database replaces whatever deleteRecord returned.
        array = DataBaseUtil.getRecord(getApplicationContext());
        // Shows the first array.size() rows and hides the rest; any size of five or more shows all
        // five. For example, three entries show alarm1 to alarm3 and hide alarm4 and alarm5.
        if(array.size() == 0){
            ((FrameLayout)findViewById(R.id.alarm1)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm2)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm3)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm4)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm5)).setVisibility(View.GONE);
        }else if(array.size() ==1){
            ((FrameLayout)findViewById(R.id.alarm1)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm2)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm3)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm4)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm5)).setVisibility(View.GONE);
        }else if(array.size() ==2){
            ((FrameLayout)findViewById(R.id.alarm1)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm2)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm3)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm4)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm5)).setVisibility(View.GONE);
        }else if(array.size() ==3){
            ((FrameLayout)findViewById(R.id.alarm1)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm2)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm3)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm4)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm5)).setVisibility(View.GONE);
        }else if(array.size() ==4){
            ((FrameLayout)findViewById(R.id.alarm1)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm2)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm3)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm4)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm5)).setVisibility(View.GONE);
        }else {
            ((FrameLayout)findViewById(R.id.alarm1)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm2)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm3)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm4)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm5)).setVisibility(View.VISIBLE);
        }

        // Hidden rows keep their old label text, which is harmless because they are not shown;
        // entries past index 4 match no branch and are ignored.
        for(int i=0;i<array.size();i++){
            if(i==0){
                // Label text is hour, ":", minute, each passed through numToString with argument
                // 2, so hour 7 and minute 5 become numToString(7,2) + ":" + numToString(5,2).
                String tt = new StringBuilder().append(Util.numToString(array.get(i).hour,2)).append(":").append(Util.numToString(array.get(i).minute,2)).toString();
                TextUtil.setText((TextView)findViewById(R.id.alarm1_txt), tt, 48f*WindowData.scale);
            }else if(i==1){
                String tt = new StringBuilder().append(Util.numToString(array.get(i).hour,2)).append(":").append(Util.numToString(array.get(i).minute,2)).toString();
                TextUtil.setText((TextView)findViewById(R.id.alarm2_txt), tt, 48f*WindowData.scale);
            }else if(i==2){
                String tt = new StringBuilder().append(Util.numToString(array.get(i).hour,2)).append(":").append(Util.numToString(array.get(i).minute,2)).toString();
                TextUtil.setText((TextView)findViewById(R.id.alarm3_txt), tt, 48f*WindowData.scale);
            }else if(i==3){
                String tt = new StringBuilder().append(Util.numToString(array.get(i).hour,2)).append(":").append(Util.numToString(array.get(i).minute,2)).toString();
                TextUtil.setText((TextView)findViewById(R.id.alarm4_txt), tt, 48f*WindowData.scale);
            }else if(i==4){
                String tt = new StringBuilder().append(Util.numToString(array.get(i).hour,2)).append(":").append(Util.numToString(array.get(i).minute,2)).toString();
                TextUtil.setText((TextView)findViewById(R.id.alarm5_txt), tt, 48f*WindowData.scale);
            }
        }
    }

    /**
     * Runs on every return to the screen; it repeats resetList's row logic inline, then sets the
     * background color and starts the timer.
     */
    @Override
    protected void onResume() {
        // The list is read here, not in onCreate, so any change made elsewhere appears when the
        // screen comes back.
        array = DataBaseUtil.getRecord(getApplicationContext());
        // Same visibility rule as resetList: the first size rows are shown, with size 5 or more
        // showing all.
        if(array.size() == 0){
            ((FrameLayout)findViewById(R.id.alarm1)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm2)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm3)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm4)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm5)).setVisibility(View.GONE);
        }else if(array.size() ==1){
            ((FrameLayout)findViewById(R.id.alarm1)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm2)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm3)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm4)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm5)).setVisibility(View.GONE);
        }else if(array.size() ==2){
            ((FrameLayout)findViewById(R.id.alarm1)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm2)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm3)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm4)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm5)).setVisibility(View.GONE);
        }else if(array.size() ==3){
            ((FrameLayout)findViewById(R.id.alarm1)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm2)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm3)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm4)).setVisibility(View.GONE);
            ((FrameLayout)findViewById(R.id.alarm5)).setVisibility(View.GONE);
        }else if(array.size() ==4){
            ((FrameLayout)findViewById(R.id.alarm1)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm2)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm3)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm4)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm5)).setVisibility(View.GONE);
        }else {
            ((FrameLayout)findViewById(R.id.alarm1)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm2)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm3)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm4)).setVisibility(View.VISIBLE);
            ((FrameLayout)findViewById(R.id.alarm5)).setVisibility(View.VISIBLE);
        }

        // Fills the visible labels as hour:minute strings; index 5 and above are skipped.
        for(int i=0;i<array.size();i++){
            if(i==0){
                String tt = new StringBuilder().append(Util.numToString(array.get(i).hour,2)).append(":").append(Util.numToString(array.get(i).minute,2)).toString();
                TextUtil.setText((TextView)findViewById(R.id.alarm1_txt), tt, 48f*WindowData.scale);
            }else if(i==1){
                String tt = new StringBuilder().append(Util.numToString(array.get(i).hour,2)).append(":").append(Util.numToString(array.get(i).minute,2)).toString();
                TextUtil.setText((TextView)findViewById(R.id.alarm2_txt), tt, 48f*WindowData.scale);
            }else if(i==2){
                String tt = new StringBuilder().append(Util.numToString(array.get(i).hour,2)).append(":").append(Util.numToString(array.get(i).minute,2)).toString();
                TextUtil.setText((TextView)findViewById(R.id.alarm3_txt), tt, 48f*WindowData.scale);
            }else if(i==3){
                String tt = new StringBuilder().append(Util.numToString(array.get(i).hour,2)).append(":").append(Util.numToString(array.get(i).minute,2)).toString();
                TextUtil.setText((TextView)findViewById(R.id.alarm4_txt), tt, 48f*WindowData.scale);
            }else if(i==4){
                String tt = new StringBuilder().append(Util.numToString(array.get(i).hour,2)).append(":").append(Util.numToString(array.get(i).minute,2)).toString();
                TextUtil.setText((TextView)findViewById(R.id.alarm5_txt), tt, 48f*WindowData.scale);
            }
        }
        // Applies the color immediately so the screen does not wait for the first timer tick.
        int color = ColorUtil.getDateColor();
        ((FrameLayout)findViewById(R.id.root)).setBackgroundColor(color);
        // Created here on the main thread, so Runnables posted to it run on the UI thread.
        mHandler = new Handler();
        // A new Timer each time, because onPause cancels the previous one and a cancelled
        // java.util.Timer cannot schedule again.
        mTimer = new Timer();
        // First run after 1000 ms, then every 1000 ms, on the Timer's own background thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Views may only be changed on the UI thread, so the color update is posted to the
                // main-thread handler instead of running in the timer thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int color = ColorUtil.getDateColor();
                        ((FrameLayout)findViewById(R.id.root)).setBackgroundColor(color);
                    }
                });
            }
        }, 1000,1000);
        // Called at the end, after the list and the timer are set up.
        super.onResume();
    }

    /**
     * Stops the color updates while the screen is not in the foreground.
     */
    @Override
    protected void onPause() {
        // The null check covers the case where no timer exists yet; clearing the field after
        // cancel keeps the check correct on the next pause.
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        // Called after the timer is stopped.
        super.onPause();
    }

    /**
     * Releases view resources before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        // Util.cleanupView is given the root view so it can work through the whole hierarchy
        // before super.onDestroy runs.
        Util.cleanupView(findViewById(R.id.root));

        super.onDestroy();
    }
}
