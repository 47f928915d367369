/*
 * Service form of the alarm decision in AlarmReceiver: after MainActHolder.finAct() it starts
 * AlarmStart with the IDS list or, when EventPass.finAct() is true, schedules an "alarmAction"
 * broadcast to AlarmReceiver five seconds later, then stops itself. It sets no "re" flag, takes no
 * wake lock and does not exit the process.
 */
package com.dorritor.wakeup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Calendar;

public class CallAlarm extends Service{
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused; the service works only through start requests.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId){
		final ArrayList<Integer> _ids = intent.getIntegerArrayListExtra("IDS");

		MainActHolder.finAct();

	    // アラーム鳴動判定 begin
		if (!EventPass.finAct()) {
	    	final Intent _intent = new Intent(getApplicationContext(), AlarmStart.class);
	    	_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	_intent.putIntegerArrayListExtra("IDS", _ids);

	    	startActivity(_intent);
	    }else{
	    	final Intent i = new Intent(getApplicationContext().getApplicationContext(), AlarmReceiver.class);
	    	i.setAction("alarmAction");
	    	i.putIntegerArrayListExtra("IDS", _ids);

	    	// Same action, target and request code as AlarmReceiver's deferral, so both share one
	    	// PendingIntent and either replaces the other's pending alarm.
	    	final PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

	    	final Calendar calendar = Calendar.getInstance();
	    	calendar.setTimeInMillis(System.currentTimeMillis());
	    	calendar.add(Calendar.SECOND, 5);

	    	final AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
	    	alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	    }
	    // アラーム鳴動判定 end
		// Its work is done: stopped, the sticky service isn't restarted later with a null intent.
		stopSelf();
		super.onStart(intent, startId);
	}
}
