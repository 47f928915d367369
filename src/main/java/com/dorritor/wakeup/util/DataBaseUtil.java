/*
 * Stores alarm definitions in an SQLite table inside the app's data directory and turns them into
 * one scheduled system alarm plus an ongoing notification. Every write method opens the database,
 * changes rows, closes it, and then calls setAlarm. setAlarm rereads all rows, finds the soonest
 * upcoming firing, and replaces the one AlarmManager broadcast aimed at AlarmReceiver. The day
 * columns, swtch and never hold 0 or 1 flags, and crtsnz counts snoozes, each pushing the firing 5
 * minutes later. makeDataBase must run before the other methods, because they query or change the
 * alarms table without creating it.
 */
package com.dorritor.wakeup.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorritor.wakeup.AlarmObject;
import com.dorritor.wakeup.AlarmReceiver;
import com.dorritor.wakeup.MainActivity;
import com.dorritor.wakeup.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Static helpers only; each call opens and closes its own database connection, so no connection is
 * shared between calls.
 */
public class DataBaseUtil {
	/**
	 * Creates the alarms table if it is absent and then clears all snooze counts, so after it runs
	 * no alarm carries a snooze delay left over from an earlier run.
	 */
	public static void makeDataBase(Context _context) {
		// openOrCreateDatabase creates the file if it is missing; every method builds this same
		// path, so changing it in one place only would split the data across two files.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase("/data/data/" + _context.getPackageName() + "/wakeup2.db",null);
		String _createSql;
		_createSql = "CREATE TABLE IF NOT EXISTS alarms(_id INTEGER PRIMARY KEY AUTOINCREMENT";
		_createSql += " , snz INTEGER";
		_createSql += " , hour INTEGER";
		_createSql += " , minute INTEGER";
		_createSql += " , never INTEGER";
		_createSql += " , mon INTEGER";
		_createSql += " , tue INTEGER";
		_createSql += " , wed INTEGER";
		_createSql += " , thu INTEGER";
		_createSql += " , fri INTEGER";
		_createSql += " , sat INTEGER";
		_createSql += " , sun INTEGER";
		_createSql += " , swtch INTEGER";
		_createSql += " , crtsnz INTEGER";
		_createSql += ")";
		db.execSQL(_createSql);
		db.close();
		DataBaseUtil.snzReset(_context);
	}

	/**
	 * Reads every row into new AlarmObject instances, ordered by hour then minute regardless of
	 * weekday, and returns an empty list when the table has no rows. The query throws if the table
	 * does not exist yet.
	 */
	public static ArrayList<AlarmObject> getRecord(Context _context) {
		String _path="/data/data/" + _context.getPackageName() + "/wakeup2.db";
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(_path,null);
		Cursor c = db.query("alarms", null, null, null, null, null,"hour ASC,minute ASC");
		ArrayList<AlarmObject> _alits = new ArrayList<AlarmObject>();
		while (c.moveToNext()) {
			AlarmObject _obj = new AlarmObject();
			_obj.snz = c.getInt(c.getColumnIndex("snz"));
			_obj.hour = c.getInt(c.getColumnIndex("hour"));
			_obj.minute = c.getInt(c.getColumnIndex("minute"));
			_obj.never = c.getInt(c.getColumnIndex("never"));
			_obj.mon = c.getInt(c.getColumnIndex("mon"));
			_obj.tue = c.getInt(c.getColumnIndex("tue"));
			_obj.wed = c.getInt(c.getColumnIndex("wed"));
			_obj.thu = c.getInt(c.getColumnIndex("thu"));
			_obj.fri = c.getInt(c.getColumnIndex("fri"));
			_obj.sat = c.getInt(c.getColumnIndex("sat"));
			_obj.sun = c.getInt(c.getColumnIndex("sun"));
			_obj.id = c.getInt(c.getColumnIndex("_id"));
			_obj.swtch = c.getInt(c.getColumnIndex("swtch"));
			_obj.crtsnz = c.getInt(c.getColumnIndex("crtsnz"));
			_alits.add(_obj);
		}
		c.close();
		db.close();
		return _alits;
	}

	/**
	 * Inserts a new alarm with its snooze count at 0, then returns the reloaded list and
	 * reschedules, so the new row counts at once. The _id is assigned by AUTOINCREMENT, not passed
	 * in.
	 */
	public static ArrayList<AlarmObject> addRecord(Context _context,int _snz,int _hour,int _minute,int _never,int _mon,int _tue,int _wed,int _thu,int _fri,int _sat,int _sun,int _swtch) {
		Log.e("get","ctime:"+System.currentTimeMillis());
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase("/data/data/" + _context.getPackageName() + "/wakeup2.db",null);
		ContentValues _cv = new ContentValues();
		_cv.put("snz",_snz);
		_cv.put("hour",_hour);
		_cv.put("minute",_minute);
		_cv.put("never",_never);
		_cv.put("mon",_mon);
		_cv.put("tue",_tue);
		_cv.put("wed",_wed);
		_cv.put("thu",_thu);
		_cv.put("fri",_fri);
		_cv.put("sat",_sat);
		_cv.put("sun",_sun);
		_cv.put("swtch",_swtch);
		_cv.put("crtsnz",0);
		db.insert("alarms", null, _cv);
		db.close();
		// The list is read here for the caller; setAlarm rereads the table on its own.
		ArrayList<AlarmObject> _al = getRecord(_context);
		setAlarm(_context);
		Log.e("get_fin","ctime:"+System.currentTimeMillis());
		return _al;
	}

	/**
	 * Overwrites every setting of the row whose _id matches and resets its snooze count to 0, so
	 * editing an alarm drops any pending snooze delay. If no row matches, nothing changes but the
	 * alarm is still rescheduled.
	 */
	public static ArrayList<AlarmObject> editRecord(Context _context,int _snz,int _hour,int _minute,int _never,int _mon,int _tue,int _wed,int _thu,int _fri,int _sat,int _sun,int _swtch,int _ID) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase("/data/data/" + _context.getPackageName() + "/wakeup2.db",null);
		ContentValues _cv = new ContentValues();
		_cv.put("snz",_snz);
		_cv.put("hour",_hour);
		_cv.put("minute",_minute);
		_cv.put("never",_never);
		_cv.put("mon",_mon);
		_cv.put("tue",_tue);
		_cv.put("wed",_wed);
		_cv.put("thu",_thu);
		_cv.put("fri",_fri);
		_cv.put("sat",_sat);
		_cv.put("sun",_sun);
		_cv.put("swtch",_swtch);
		_cv.put("crtsnz",0);
		String[] arg = new String[]{Integer.toString(_ID)};
		db.update("alarms", _cv, "_id=?", arg);
		db.close();
		ArrayList<AlarmObject> _al = getRecord(_context);
		setAlarm(_context);
		return _al;
	}

	/**
	 * Works like editRecord but stores the given snooze count instead of 0, which is how a snooze
	 * delay reaches setAlarm; it returns nothing and does not reload the list.
	 */
	public static void editRecord2(Context _context,int _snz,int _hour,int _minute,int _never,int _mon,int _tue,int _wed,int _thu,int _fri,int _sat,int _sun,int _swtch,int _ID,int _crtsnz) {
		Log.e("get_fin0000","ctime:"+System.currentTimeMillis());
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase("/data/data/" + _context.getPackageName() + "/wakeup2.db",null);
		ContentValues _cv = new ContentValues();
		_cv.put("snz",_snz);
		_cv.put("hour",_hour);
		_cv.put("minute",_minute);
		_cv.put("never",_never);
		_cv.put("mon",_mon);
		_cv.put("tue",_tue);
		_cv.put("wed",_wed);
		_cv.put("thu",_thu);
		_cv.put("fri",_fri);
		_cv.put("sat",_sat);
		_cv.put("sun",_sun);
		_cv.put("swtch",_swtch);
		_cv.put("crtsnz",_crtsnz);
		String[] arg = new String[]{Integer.toString(_ID)};
		db.update("alarms", _cv, "_id=?", arg);
		db.close();
		setAlarm(_context);
		Log.e("get_fin000","ctime:"+System.currentTimeMillis());
	}

	/**
	 * Sets crtsnz back to 0 on every row with a positive count. It does not call setAlarm, so an
	 * alarm already scheduled keeps its snoozed time until the next reschedule.
	 */
	public static void snzReset(Context _context) {
		String _path="/data/data/" + _context.getPackageName() + "/wakeup2.db";
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(_path,null);
		ContentValues _cv = new ContentValues();
		_cv.put("crtsnz",0);
		db.update("alarms", _cv, "crtsnz > 0", null);
		db.close();
	}

	/**
	 * Deletes the row by _id, then returns the reloaded list and reschedules, so the deleted alarm
	 * can no longer be the one pending.
	 */
	public static ArrayList<AlarmObject> deleteRecord(Context _context,int _ID) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase("/data/data/" + _context.getPackageName() + "/wakeup2.db",null);
		String[] arg = new String[]{Integer.toString(_ID)};
		db.delete("alarms", "_id=?", arg);
		db.close();
		ArrayList<AlarmObject> _al = getRecord(_context);
		setAlarm(_context);
		return _al;
	}

	/**
	 * Finds the smallest delay, in seconds from now, to any enabled alarm's next firing within a
	 * week and schedules one broadcast at that moment. Alarms that tie on that delay share the
	 * firing, and their ids go together into the IDS extra. With no enabled alarm, or no rows, the
	 * broadcast and notification are cancelled and setalarm is stored as false.
	 */
	public static void setAlarm(Context _context) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int tp;
		// Sentinel larger than any possible delay, since every delay is reduced below 604800 (one
		// week); if it survives the loop, no alarm was found.
		int des = 10000000;
		int rot;
		ArrayList<Integer> _idArray = new ArrayList<Integer>();
		int _h = 0;
		int _m = 0;
		ArrayList<AlarmObject> _al = getRecord(_context);
		if (_al.size() > 0) {
			for (int k = 0; k < _al.size(); k++) {
				// seconds elapsed since Sunday 00:00 of the current week
				int _currentTime = 0;
				// DAY_OF_WEEK is 1 for Sunday, so Sunday is day 0 for the week offsets used below.
				_currentTime += (calendar.get(Calendar.DAY_OF_WEEK) - 1) * 24 * 60 * 60;
				_currentTime += calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60;
				_currentTime += calendar.get(Calendar.MINUTE) * 60;
				_currentTime += calendar.get(Calendar.SECOND);
				if (_al.get(k).swtch == 1) {
					// Each snooze adds 5 minutes: a crtsnz of 2 gives 600 seconds.
					int ifsnz = _al.get(k).crtsnz * 60 * 5;
					// A one-time alarm fires at its next occurrence, later today if its time plus
					// snooze is still ahead, otherwise tomorrow. Example: now Monday 07:00:00 is
					// 111600 s; an alarm at 06:00 gives today's 108000, not ahead, so 108000 +
					// 86400 + 604800 − 111600 = 687600, and mod 604800 leaves 82800 s, 23 hours.
					if (_al.get(k).never == 1) {
						tp = (calendar.get(Calendar.DAY_OF_WEEK) - 1) * 24 * 60 * 60 + _al.get(k).hour * 60 * 60;
						if (tp + _al.get(k).minute * 60 + ifsnz > _currentTime) {
							tp += _al.get(k).minute * 60;
							tp += ifsnz;
							rot = 604800;
							// Adding a full week before the modulo keeps the value non-negative;
							// the modulo then brings it into 0 to 604799.
							tp += rot - _currentTime;
						} else {
							tp += _al.get(k).minute * 60;
							tp += ifsnz;
							rot = 86400;
							rot += 604800;
							tp += rot - _currentTime;
						}
						tp = tp % 604800;
						// Equal delay: this alarm joins the current group.
						if (des == tp) {
							_idArray.add(_al.get(k).id);
						}
						// Smaller delay: the group restarts with this alarm, and its un-snoozed
						// hour and minute become the time shown in the notification.
						if (des > tp) {
							des = tp;
							_idArray.clear();
							_idArray.add(_al.get(k).id);
							_h = _al.get(k).hour;
							_m = _al.get(k).minute;
						}
					}
					// Each weekday uses a fixed offset from Sunday 00:00, from 0 for Sunday up to
					// 6 × 86400 for Saturday; an alarm ticked on several days is tested for each,
					// and the soonest wins. Example: now Monday 07:00 (111600), alarm Tuesday
					// 06:30: 172800 + 23400 + 604800 − 111600 = 689400, mod 604800 = 84600 s.
					if (_al.get(k).sun == 1) {
						tp = _al.get(k).hour * 60 * 60;
						tp += _al.get(k).minute * 60;
						tp += ifsnz;
						rot = 604800;
						tp += rot - _currentTime;
						// A time equal to now yields 0, so it fires immediately rather than a week
						// later.
						tp = tp % 604800;
						if (des == tp) {
							_idArray.add(_al.get(k).id);
						}
						if (des > tp) {
							des = tp;
							_idArray.clear();
							_idArray.add(_al.get(k).id);
							_h = _al.get(k).hour;
							_m = _al.get(k).minute;
						}
					}
					if (_al.get(k).mon == 1) {
						tp = 86400 + _al.get(k).hour * 60 * 60;
						tp += _al.get(k).minute * 60;
						tp += ifsnz;
						rot = 604800;
						tp += rot - _currentTime;
						tp = tp % 604800;
						if (des == tp) {
							_idArray.add(_al.get(k).id);
						}
						if (des > tp) {
							des = tp;
							_idArray.clear();
							_idArray.add(_al.get(k).id);
							_h = _al.get(k).hour;
							_m = _al.get(k).minute;
						}
					}
					if (_al.get(k).tue == 1) {
						tp = 86400 + 86400 + _al.get(k).hour * 60 * 60;
						tp += _al.get(k).minute * 60;
						tp += ifsnz;
						rot = 604800;
						tp += rot - _currentTime;
						tp = tp % 604800;
						if (des == tp) {
							_idArray.add(_al.get(k).id);
						}
						if (des > tp) {
							des = tp;
							_idArray.clear();
							_idArray.add(_al.get(k).id);
							_h = _al.get(k).hour;
							_m = _al.get(k).minute;
						}
					}
					if (_al.get(k).wed == 1) {
						tp = 86400 + 86400 + 86400 + _al.get(k).hour * 60 * 60;
						tp += _al.get(k).minute * 60;
						tp += ifsnz;
						rot = 604800;
						tp += rot - _currentTime;
						tp = tp % 604800;
						if (des == tp) {
							_idArray.add(_al.get(k).id);
						}
						if (des > tp) {
							des = tp;
							_idArray.clear();
							_idArray.add(_al.get(k).id);
							_h = _al.get(k).hour;
							_m = _al.get(k).minute;
						}
					}
					if (_al.get(k).thu == 1) {
						tp = 86400 + 86400 + 86400 + 86400 + _al.get(k).hour * 60 * 60;
						tp += _al.get(k).minute * 60;
						tp += ifsnz;
						rot = 604800;
						tp += rot - _currentTime;
						tp = tp % 604800;
						if (des == tp) {
							_idArray.add(_al.get(k).id);
						}
						if (des > tp) {
							des = tp;
							_idArray.clear();
							_idArray.add(_al.get(k).id);
							_h = _al.get(k).hour;
							_m = _al.get(k).minute;
						}
					}
					if (_al.get(k).fri == 1) {
						tp = 86400 + 86400 + 86400 + 86400 + 86400 + _al.get(k).hour * 60 * 60;
						tp += _al.get(k).minute * 60;
						tp += ifsnz;
						rot = 604800;
						tp += rot - _currentTime;
						tp = tp % 604800;
						if (des == tp) {
							_idArray.add(_al.get(k).id);
						}
						if (des > tp) {
							des = tp;
							_idArray.clear();
							_idArray.add(_al.get(k).id);
							_h = _al.get(k).hour;
							_m = _al.get(k).minute;
						}
					}
					if (_al.get(k).sat == 1) {
						tp = 86400 + 86400 + 86400 + 86400 + 86400 + 86400 + _al.get(k).hour * 60 * 60;
						tp += _al.get(k).minute * 60;
						tp += ifsnz;
						rot = 604800;
						tp += rot - _currentTime;
						tp = tp % 604800;
						if (des == tp) {
							_idArray.add(_al.get(k).id);
						}
						if (des > tp) {
							des = tp;
							_idArray.clear();
							_idArray.add(_al.get(k).id);
							_h = _al.get(k).hour;
							_m = _al.get(k).minute;
						}
					}
				}
			}
			Intent i = new Intent(_context.getApplicationContext(), AlarmReceiver.class);
			i.setAction("alarmAction");
			i.putIntegerArrayListExtra("IDS", _idArray);
			// Request code 0 with the same action and target gives the same PendingIntent on each
			// call; FLAG_UPDATE_CURRENT swaps in the new IDS list, and set or cancel with it
			// replaces the alarm from the previous call.
			PendingIntent sender = PendingIntent.getBroadcast(_context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
			SharedPreferences sp = _context.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);
			// des still equal to the sentinel means every row is switched off or has no day flag
			// and no never flag set.
			if (des != 10000000) {
				sp.edit().putBoolean("setalarm", true).commit();
				NotificationManager notificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.notification, "UNIQLO WAKE UP", 0);
				notification.flags = Notification.FLAG_ONGOING_EVENT;
				Intent intent2 = new Intent(_context, MainActivity.class);
				PendingIntent contentIntent = PendingIntent.getActivity(_context, 0, intent2, 0);
				String _lang = _context.getString(R.string.lang);
				String _ampm = "PM";
				// Converts 24-hour time to 12-hour time: 0 becomes 12 AM, 12 stays 12 PM, 13
				// becomes 01 PM.
				if (_h < 12) {
					_ampm = "AM";
				}
				_h = (_h%12);
				if (_h==0) {_h=12;}
				String _hs = "";
				if (_h < 10) {
					_hs += "0";
				}
				_hs += Integer.toString(_h);
				String _ms = "";
				if (_m < 10) {
					_ms += "0";
				}
				_ms += Integer.toString(_m);
				// For the ja and ko resource languages the time comes before the caution text;
				// otherwise it comes after.
				if (_lang.equals("ja") || _lang.equals("ko")) {
					notification.setLatestEventInfo(_context.getApplicationContext(), "UNIQLO WAKE UP", _hs + ":" + _ms + " " + _ampm + " " + _context.getString(R.string.android_caution), contentIntent);
				} else {
					notification.setLatestEventInfo(_context.getApplicationContext(), "UNIQLO WAKE UP", _context.getString(R.string.android_caution) + " " + _hs + ":" + _ms + " " + _ampm, contentIntent);
				}
				// The id R.string.app_name is also used by cancel below, so each call replaces or
				// removes this same notification.
				notificationManager.notify(R.string.app_name, notification);
				sp.edit().putInt("wifi", 0).commit();
				// calendar still holds the time read at the start, so adding des seconds gives the
				// absolute firing time.
				calendar.add(Calendar.SECOND, des);
				AlarmManager alarmManager = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
				alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
				Log.e("CHECK", "TO");
				Log.e("CHECK", calendar.toString());
			} else {
				sp.edit().putBoolean("setalarm", false).commit();
				NotificationManager mNotificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.cancel(R.string.app_name);
				AlarmManager alarmManager = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(sender);
			}
		} else {
			Intent i = new Intent(_context.getApplicationContext(), AlarmReceiver.class);
			i.setAction("alarmAction");
			i.putIntegerArrayListExtra("IDS", _idArray);
			PendingIntent sender = PendingIntent.getBroadcast(_context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
			SharedPreferences sp = _context.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);
			sp.edit().putBoolean("setalarm", false).commit();
			NotificationManager mNotificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(R.string.app_name);
			AlarmManager alarmManager = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(sender);
		}
	}

	/**
	 * Returns the row with the given _id, or a new AlarmObject with no fields read from the
	 * database when none matches. _id is the primary key, so the loop runs at most once.
	 */
	public static AlarmObject getRecordThis(Context _context,Integer _idnum) {
		String _path="/data/data/" + _context.getPackageName() + "/wakeup2.db";
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(_path,null);
		Cursor c = db.query("alarms", null, "_id=?",new String[]{Integer.toString(_idnum)}, null,null,null);
		AlarmObject _obj = new AlarmObject();
		while (c.moveToNext()) {
			_obj.snz = c.getInt(c.getColumnIndex("snz"));
			_obj.hour = c.getInt(c.getColumnIndex("hour"));
			_obj.minute = c.getInt(c.getColumnIndex("minute"));
			_obj.never = c.getInt(c.getColumnIndex("never"));
			_obj.mon = c.getInt(c.getColumnIndex("mon"));
			_obj.tue = c.getInt(c.getColumnIndex("tue"));
			_obj.wed = c.getInt(c.getColumnIndex("wed"));
			_obj.thu = c.getInt(c.getColumnIndex("thu"));
			_obj.fri = c.getInt(c.getColumnIndex("fri"));
			_obj.sat = c.getInt(c.getColumnIndex("sat"));
			_obj.sun = c.getInt(c.getColumnIndex("sun"));
			_obj.id = c.getInt(c.getColumnIndex("_id"));
			_obj.swtch = c.getInt(c.getColumnIndex("swtch"));
			_obj.crtsnz = c.getInt(c.getColumnIndex("crtsnz"));
		}
		c.close();
		db.close();
		return _obj;
	}
}
