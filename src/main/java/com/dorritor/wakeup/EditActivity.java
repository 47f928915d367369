/*
 * Lets the user create a new alarm, or edit a stored one, by choosing the hour and minute on two
 * drum pickers and switching snooze on or off. onCreate reads the add and change extras from the
 * intent. When editing, it loads the record at the change position from DataBaseUtil. It then
 * loads every language-specific image from the assets, seeds the two drums and wires up the
 * buttons. The set button writes the drum values and the snooze flag back through DataBaseUtil and
 * returns to ListActivity, while back and close leave without saving. While the screen is in the
 * foreground, a Timer started in onResume and cancelled in onPause repaints the root background
 * every second.
 */
package com.dorritor.wakeup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.DataBaseUtil;
import com.dorritor.wakeup.util.TextUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

// 時間設定画面
public class EditActivity extends Activity  {
	// 追加モード
	private Boolean modeAdd;
	// 変更モードのときに、どのIDを変更するかのモード
	private int change_order = -1;
	// 編集のときのAlarmObject
	private AlarmObject editObj;
	// スヌーズ設定
	private int snooze = 0;
	// スヌーズフラグ
	private Boolean snoozeOn;
	// 背景色更新タイマー
	Timer mTimer;
	// 背景色更新ハンドラ
	Handler mHandler;
	
	// 時間ドラム、入力時間、初期だと0
	private int hour=0;
	// 分ドラム、入力時間、初期だと0
	private int minute=0;
	
	/**
	 * Builds the whole screen in one pass. modeAdd, hour, minute and snooze must be filled from
	 * the intent or the loaded record before the snooze image is chosen near the end and before
	 * the posted drum runnables read them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		

		// Start timestamp; together with the FIN_ACT log at the end of onCreate it shows how long
		// the screen takes to build.
		Log.e("START_ACT", "ctime:" + System.currentTimeMillis());
		// 画像のscaleに値を入れる
		WindowData.init(getApplicationContext(), getWindowManager());
		// Runs after WindowData.init so that WindowData.scale is ready for the padding and text
		// sizes computed below.
		setContentView(R.layout.activity_edit);

		Intent intent = getIntent(); // 呼び出し元のインテントを取得
		// A missing extra defaults to true, so any caller that passes nothing opens the screen in
		// add mode.
		modeAdd = intent.getBooleanExtra("add", true); // キーaddの値を取得
		// Only read in edit mode, where it is used as a position in the record list.
		change_order = intent.getIntExtra("change", -1); // キーchangeの値を取得

		// 変更モードのときは現状の値設定
		if(modeAdd == false){
			// データベースから選択したものなのでDBSetting
			ArrayList<AlarmObject> array = DataBaseUtil.getRecord(getApplicationContext());
			// change is a position in the list returned by getRecord, not a record id; editObj
			// keeps the real id for the later update.
			editObj = array.get(change_order);
			hour = editObj.hour;
			minute = editObj.minute;
			// The stored snooze value (1 means on) decides the starting snooze image and the
			// starting flag further down.
			snooze = editObj.snz;
		}
		
		// タイトルロゴ変更、言語によって背景画像変える
		Bitmap img = Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/alarmsettingtitle.png");
		((LinearLayout)findViewById(R.id.addtitlel)).setBackgroundDrawable(new BitmapDrawable(img));
		// Sizes the title container to the bitmap's pixel width and height, so the background
		// image is shown at its own size.
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(img.getWidth(), img.getHeight());
		((LinearLayout)findViewById(R.id.addtitlel)).setLayoutParams(param1);
		
		// 戻るボタン変更
		img= Util.loadBitmapFromAsset(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/back.png");
		((ImageView)findViewById(R.id.adddecide1)).setImageBitmap(img);
		((ImageView)findViewById(R.id.adddecide1)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// アラームリスト画面に戻る
				Intent intent = new Intent(getApplicationContext(), ListActivity.class);
				// The back button opens a fresh ListActivity and then finishes this screen.
				startActivity(intent);
				finish();
				// Called after finish so the slide animation replaces the default transition.
				overridePendingTransition(R.anim.move_in2, R.anim.move_out2);
			}
		});
		
		// closeボタン変更
		img= Util.loadBitmapFromAsset(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/close.png");
		((ImageView)findViewById(R.id.adddecide2)).setImageBitmap(img);
		((ImageView)findViewById(R.id.adddecide2)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 何もせず破棄
				finish();
				// Close only finishes, without starting ListActivity, so the user returns to
				// whatever activity lies beneath this one in the task.
				overridePendingTransition(R.anim.move_no, R.anim.move_down);			
			}
		});
		
		// ドラムの初期値を設定
		final DrumDataPicker drumHour = (DrumDataPicker)findViewById(R.id.addsv1);
		final DrumDataPicker drumMinute = (DrumDataPicker)findViewById(R.id.addsv2);
		// 24 positions for hours; setLong on drumMinute gives 60 for minutes.
		drumHour.setLong(24);
		drumMinute.setLong(60);
		
		// Queued with post so that setTime runs on the UI thread after onCreate has returned, not
		// while the views are still being set up. A drum position is the value minus one; for
		// example, 7:30 seeds positions 6 and 29.
		drumHour.post(new Runnable(){
        	public void run() {
        		if(modeAdd){
        			Time time = new Time();
        			time.setToNow();
        			// Add mode starts from the current clock time; edit mode starts from the
        			// loaded record.
        			drumHour.setTime(time.hour - 1);
        		}else{
        			drumHour.setTime(hour - 1);
        		}
        	}
        });
		
		// Same scheme as the hour drum: minute 30 is seeded as position 29.
		drumMinute.post(new Runnable(){
        	public void run() {
    			if(modeAdd){
        			Time time = new Time();
        			time.setToNow();
        			drumMinute.setTime(time.minute - 1);
        		}else{
        			drumMinute.setTime(minute - 1);
        		}
        	}
        });

		// 設定ボタン設定
		img= Util.loadBitmapFromAsset(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/set.png");
		((ImageView)findViewById(R.id.set)).setImageBitmap(img);
		((ImageView)findViewById(R.id.set)).setPadding(0, 0, 0, (int)(40*WindowData.scale));
		((ImageView)findViewById(R.id.set)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 入力を保存して、リストに戻る
				
				int snz = 0;
				// snoozeOn is always set in onCreate before any click can arrive, so this turns it
				// into the 0/1 value the database calls take.
				if(snoozeOn){
					snz = 1;
				}
				
				Log.e("HOU", "h:"+drumHour.getNum());
				Log.e("HOU", "m:"+drumMinute.getNum());
				
				// The database setup runs before every add or edit, so the write below has a
				// database to work with.
				DataBaseUtil.makeDataBase(getApplicationContext());
				
				if(modeAdd){
					// Adds one back to each drum position and wraps it. For example, hour position
					// 6 gives 7, hour position 23 gives 24 % 24 = 0, and minute position 59 gives
					// 60 % 60 = 0.
					DataBaseUtil.addRecord(getApplicationContext(), snz, (drumHour.getNum()+1) % 24, (drumMinute.getNum()+1) % 60, 1, 0, 0, 0, 0, 0, 0, 0, 0);
				}else{
					int offset = 0;
					// Only snooze, hour and minute come from the screen. The never and weekday
					// flags are passed on from the loaded record, and editObj.id picks which row
					// is updated.
					DataBaseUtil.editRecord2(getApplicationContext(), snz, (drumHour.getNum()+1) % 24, (drumMinute.getNum()+1) % 60, editObj.never, editObj.mon, editObj.tue, editObj.wed, editObj.thu, editObj.fri, editObj.sat, editObj.sun, offset, editObj.id, 0);
				}
				
				// リスト画面に戻る
				Intent intent = new Intent(getApplicationContext(), ListActivity.class);
				startActivity(intent);
				finish();
				// Same return path and animation as the back button.
				overridePendingTransition(R.anim.move_in2, R.anim.move_out2);	
			}
		});
		
		// 見出し画像を言語にあわせて表示
		img= Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/addh1.png");
		((ImageView)findViewById(R.id.addh1)).setImageBitmap(img);
		
		// スヌーズON/OFFボタン設定を言語にあわせて表示
		img= Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/addlbg.png");
		((LinearLayout)findViewById(R.id.addl2)).setBackgroundDrawable(new BitmapDrawable(img));
		// Sizes the snooze row to its background bitmap, like the title row.
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(img.getWidth(), img.getHeight());
		((LinearLayout)findViewById(R.id.addl2)).setLayoutParams(param2);
		((LinearLayout)findViewById(R.id.addl2)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// スヌーズ ON/OFF
				if(snoozeOn){
					// addt1 is the off image and addt11 the on image, the same pair used to set up
					// the starting state below.
					snoozeOn = false;
					Bitmap img= Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/addt1.png");
					((ImageView)findViewById(R.id.addm2)).setImageBitmap(img);
				}else{
					// Turning snooze on shows addt11; the flag is read when the set button saves.
					snoozeOn = true;
					Bitmap img= Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/addt11.png");
					((ImageView)findViewById(R.id.addm2)).setImageBitmap(img);
				}
			}
		});

		// スヌーズの画像を現在の設定にあわせて変更
		if(snooze==1){
			// スヌーズの前はONか
			snoozeOn = true;
			// In add mode snooze is still 0 here, so a new alarm starts with snooze off.
			img= Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/addt11.png");
		}else{
			snoozeOn = false;
			img= Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/addt1.png");
		}
		((ImageView)findViewById(R.id.addm2)).setImageBitmap(img);
		
		// ドラムの画像を変更
		img= Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/drumbg1.png");
		((LinearLayout)findViewById(R.id.addlin)).setBackgroundDrawable(new BitmapDrawable(img));
		// Both drum background containers take their bitmap's pixel size.
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(img.getWidth(), img.getHeight());
		((LinearLayout)findViewById(R.id.addlin)).setLayoutParams(param3);
		img= Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/drumbg2.png");
		((LinearLayout)findViewById(R.id.addlin2)).setBackgroundDrawable(new BitmapDrawable(img));
		// Same sizing for the minute drum's background.
		LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(img.getWidth(), img.getHeight());
		((LinearLayout)findViewById(R.id.addlin2)).setLayoutParams(param4);

		// ドラムの上下の余白を少し調節
		((LinearLayout)findViewById(R.id.addscl1)).setPadding(0, (int)(60*WindowData.scale),0, (int)(40*WindowData.scale));
		((LinearLayout)findViewById(R.id.addscl2)).setPadding(0, (int)(60*WindowData.scale),0, (int)(40*WindowData.scale));
		
		// snoozeのタイトルを言語によって変更
		TextUtil.setText((TextView) findViewById(R.id.addp2),(String)getString(R.string.add2), (float)28*WindowData.scale);
		
		// ドラムの数字をセットする。
		{
			// 画像を開いてサイズを図る
			Bitmap bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(), "alarm/" + getString(R.string.lang) + "/drumfont.png");
			
			// One LayoutParams instance is shared by every drum label, so each row takes the width
			// and height of drumfont.png.
			LinearLayout.LayoutParams LLLP = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
			LLLP.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			
			// ドラムの数字をセットする。
			{
				 // Styles 48 hour labels, numbered 0 to 47, which is twice the 24 positions set on
				 // the hour drum.
				 setParam(((TextView)findViewById(R.id.addhour0)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour1)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour2)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour3)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour4)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour5)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour6)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour7)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour8)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour9)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour10)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour11)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour12)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour13)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour14)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour15)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour16)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour17)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour18)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour19)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour20)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour21)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour22)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour23)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour24)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour25)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour26)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour27)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour28)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour29)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour30)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour31)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour32)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour33)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour34)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour35)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour36)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour37)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour38)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour39)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour40)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour41)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour42)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour43)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour44)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour45)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour46)), LLLP);
				 setParam(((TextView)findViewById(R.id.addhour47)), LLLP);
			}
		
			{
				 // Styles 120 minute labels, numbered 0 to 119, which is twice the 60 positions
				 // set on the minute drum.
				 setParam(((TextView)findViewById(R.id.addmin0)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin1)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin2)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin3)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin4)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin5)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin6)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin7)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin8)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin9)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin10)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin11)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin12)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin13)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin14)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin15)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin16)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin17)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin18)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin19)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin20)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin21)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin22)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin23)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin24)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin25)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin26)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin27)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin28)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin29)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin30)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin31)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin32)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin33)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin34)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin35)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin36)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin37)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin38)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin39)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin40)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin41)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin42)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin43)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin44)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin45)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin46)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin47)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin48)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin49)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin50)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin51)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin52)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin53)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin54)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin55)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin56)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin57)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin58)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin59)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin60)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin61)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin62)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin63)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin64)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin65)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin66)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin67)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin68)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin69)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin70)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin71)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin72)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin73)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin74)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin75)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin76)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin77)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin78)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin79)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin80)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin81)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin82)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin83)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin84)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin85)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin86)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin87)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin88)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin89)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin90)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin91)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin92)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin93)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin94)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin95)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin96)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin97)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin98)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin99)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin100)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin101)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin102)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin103)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin104)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin105)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin106)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin107)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin108)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin109)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin110)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin111)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin112)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin113)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin114)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin115)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin116)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin117)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin118)), LLLP);
				 setParam(((TextView)findViewById(R.id.addmin119)), LLLP);
			 }
		}
		// End timestamp that pairs with START_ACT.
		Log.e("FIN_ACT", "ctime:" + System.currentTimeMillis());
	}
	
	/**
	 * Gives one drum label the shared layout params and the normal.ttf font, loaded from the
	 * assets on each call. The text size is 60 × WindowData.scale in raw pixels, so digits scale
	 * with the screen factor and not with the user's font setting. The one-pixel shadow sits one
	 * pixel above the text.
	 */
	public void setParam(TextView t, LinearLayout.LayoutParams LLLP){
		t.setLayoutParams(LLLP);
		 // ドラムの数字のフォントと影を設定
		Typeface myFont = Typeface.createFromAsset(getAssets(), "normal.ttf");
		t.setTypeface(myFont);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)60*WindowData.scale);
		t.setGravity(Gravity.CENTER);
	    t.setShadowLayer(1.0f, 0.0f, -1.0f, Color.BLACK);
	}
	
	/**
	 * Paints the date colour at once, then every second. TimerTask runs on the Timer's own thread,
	 * so each repaint is posted to a Handler created here on the UI thread, because views may only
	 * be changed there.
	 */
	@Override
    protected void onResume() {
		// 背景画面をセット
		((FrameLayout)findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
		// ハンドラ設定
		mHandler = new Handler();
		// A new Timer is made on every resume, because onPause cancels the old one and a cancelled
		// Timer cannot take new tasks.
		mTimer = new Timer();
	
		// 1秒ごとに背景色を更新
        mTimer.schedule(new TimerTask() {
        	// First repaint after 1000 ms, then every 1000 ms.
        	public void run() {
        		mHandler.post(new Runnable() {
        			// 背景画面をセット
        			public void run() {
        				((FrameLayout)findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
	        		}
	        	});
        	}
        }, 1000, 1000);
		
		super.onResume();
	}

	
	@Override
    protected void onPause() {
    	// タイマーをオフに 
    	if (mTimer != null) {
    		// Stops future runs; a repaint already posted to the Handler may still run once.
    		mTimer.cancel();
    		// Dropping the reference lets the null check skip the cancel on a repeated pause.
    		mTimer = null; 
    	}
    	
		super.onPause();
	}
	
	
	@Override
    protected void onDestroy() {
    	// レイアウトをクリーンアップ
    	Util.cleanupView(findViewById(R.id.root));
		// Views are cleaned up before the framework's own onDestroy runs.
		super.onDestroy();
    }
}
