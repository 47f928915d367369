/*
 * Handles boot, clock-change and "alarmAction" broadcasts. Clock changes reschedule through
 * DataBaseUtil unless the preference "re" is nonzero, which they instead reset to 0. During a call
 * an alarm only rewrites its records; otherwise it wakes the screen and starts AlarmStart or, when
 * EventPass.finAct() is true, sets "re", re-posts itself three seconds later and exits the
 * process.
 */
package com.dorritor.wakeup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorritor.wakeup.util.DataBaseUtil;
import com.dorritor.wakeup.util.Strings;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver{


	/**
	 * アラームマネージャーからの処理
	 *
	 */
	@Override
	public void onReceive(final Context context, final Intent intent) {
		Log.e("RECEIVE", "RECEIVER");

		final String action = intent.getAction();
		Log.e("ACTION", action);

		if(action != null){


			// Boot and time-change actions are tested before the call state, so they are handled
			// even during a call.
			final TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final SharedPreferences sp = context.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);

			//起動時の処理
			if(action.equals("android.intent.action.BOOT_COMPLETED")){
				confirmAlarm(context);

			//日時変更時の処理
			}else if("android.intent.action.DATE_CHANGED".equals(action)
					|| "android.intent.action.TIMEZONE_CHANGED".equals(action)
					|| "android.intent.action.TIME_SET".equals(action)
					|| "android.intent.action.PACKAGE_REPLACED".equals(action)){

				// "re" is set to 1 only by the deferred branch below, so one time-change broadcast
				// after it skips rescheduling and clears the flag.
				if(sp.getInt("re", 0) == 0){
					DataBaseUtil.makeDataBase(context);
					DataBaseUtil.setAlarm(context);

				}else{
					sp.edit().putInt("re", 0).commit();
				}

			// during a call the alarm does not ring; only the records are updated
			}else if(tManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK || tManager.getCallState() == TelephonyManager.CALL_STATE_RINGING){
				if(action.equals("alarmAction")){
					final ArrayList<Integer> _ids = intent.getIntegerArrayListExtra("IDS");
					for(int i = 0; i < _ids.size(); i++){
						final AlarmObject _obj = DataBaseUtil.getRecordThis(context, _ids.get(i));

					    // Only the twelfth argument differs: 0 when never is 1, otherwise 1; the
					    // other values are copied from the record and the last is 0.
					    if(_obj.never == 1){
					    	DataBaseUtil.editRecord2(context, _obj.snz, _obj.hour, _obj.minute, _obj.never, _obj.mon, _obj.tue, _obj.wed,
									_obj.thu, _obj.fri, _obj.sat, _obj.sun, 0, _obj.id, 0);
					    }else{
					    	DataBaseUtil.editRecord2(context, _obj.snz, _obj.hour, _obj.minute, _obj.never, _obj.mon, _obj.tue, _obj.wed,
									_obj.thu, _obj.fri, _obj.sat, _obj.sun, 1, _obj.id, 0);
					    }
					}
				}

			}else if(action.equals("alarmAction")){

				final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

				final PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE, "ScreenLockManager");
				// The timed acquire releases the lock by itself after 30 000 ms, since nothing
				// here calls release.
				mWakelock.acquire(30 * 1000);

				final ArrayList<Integer> _ids = intent.getIntegerArrayListExtra("IDS");


			    // アラーム鳴動判定 begin
				if (!EventPass.finAct()) {
					final Intent _intent = new Intent(context, AlarmStart.class);
					_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					_intent.putIntegerArrayListExtra("IDS", _ids);

					context.startActivity(_intent);
					sp.edit().putInt("re", 0).commit();

				}else{
					final Intent i = new Intent(context.getApplicationContext(), AlarmReceiver.class);
					i.setAction("alarmAction");
					i.putIntegerArrayListExtra("IDS", _ids);
					// commit writes synchronously, so the flag is stored before System.exit below
					// ends the process.
					sp.edit().putInt("re", 1).commit();

					// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this
					// action, so a newer deferral replaces the IDS extra and the pending alarm
					// instead of adding another.
					final PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

					final Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.add(Calendar.SECOND, 3);

					final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);

					System.exit(0);
				}
			    // アラーム鳴動判定 end

			}
		}
	}

	/**
	 * 起動時毎の処理。
	 *
	 */
	public void confirmAlarm(final Context context){
		// Unlike the time-change path, this also calls snzReset between makeDataBase and setAlarm.
		DataBaseUtil.makeDataBase(context);
		DataBaseUtil.snzReset(context);
		DataBaseUtil.setAlarm(context);
	}
}
