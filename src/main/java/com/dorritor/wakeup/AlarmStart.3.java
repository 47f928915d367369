package com.dorritor.wakeup;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.dorritor.wakeup.opengl.CloudRenderer;
import com.dorritor.wakeup.opengl.FogRenderer;
import com.dorritor.wakeup.opengl.Global;
import com.dorritor.wakeup.opengl.PartlyCloudRenderer;
import com.dorritor.wakeup.opengl.RainRenderer;
import com.dorritor.wakeup.opengl.SnowRenderer;
import com.dorritor.wakeup.opengl.StormRenderer;
import com.dorritor.wakeup.opengl.SunRenderer;
import com.dorritor.wakeup.opengl.TextureManager;
import com.dorritor.wakeup.opengl.UnknownRenderer;
import com.dorritor.wakeup.util.DataBaseUtil;
import java.util.ArrayList;
import java.util.Timer;

public class AlarmStart extends Activity
{

	KeyguardManager.KeyguardLock mKeyguardLock;
	PowerManager.WakeLock mWakelock;
	private GLSurfaceView gsv;
	private SharedPreferences sp;
	private Timer _colorTimer;
	private Boolean _one = true;

	@Override
	protected void onPause()
	{
		// Set first so the rest of the class sees the alarm as off while teardown runs.
		_mode = "off";

		if (mWakelock != null)
		{
			mWakelock.release();
			mWakelock = null;
		}
		if (mKeyguardLock != null)
		{
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		if (_mpMelody != null) {
			if (_mpMelody.isPlaying()) {
				_mpMelody.stop();
			
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

				// Cleared before checkRecord so a paused, still-ringing alarm is treated as
				// snoozed rather than stopped.
				_stopFlag = false;

				checkRecord();
			}
			_mpMelody = null;
		}

		if (this._colorTimer != null) {
			this._colorTimer.cancel();
			this._colorTimer = null;
		}
		// _one is false only after checkRecord has run, so the GL views are kept until the record
		// has been updated.
		if (!_one)
		{
			_glcontainer.removeAllViews();
		}
		// Renderers that were never created stay null and are skipped.
		if (_renderer1 !=null) { _renderer1.moveFlag = false; } 
		if (_renderer2 !=null) { _renderer2.moveFlag = false; } 
		if (_renderer3 !=null) { _renderer3.moveFlag = false; } 
		if (_renderer4 !=null) { _renderer4.moveFlag = false; } 
		if (_renderer5 !=null) { _renderer5.moveFlag = false; } 
		if (_renderer6 !=null) { _renderer6.moveFlag = false; } 
		if (_renderer7 !=null) { _renderer7.moveFlag = false; } 
		if (_renderer8 !=null) { _renderer8.moveFlag = false; } 

		
		super.onPause();

	}

	private Timer mTimer;
	private Handler mHandler;
	private void onStopFunc()
	{
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		if (soundTimer != null)
		{
			soundTimer.cancel();
			soundTimer = null;
		}
		if (_colorTimer != null) {
			_colorTimer.cancel();
			_colorTimer = null;
		}
		if (_mpMelody != null)
		{
			if (_mpMelody.isPlaying()) {
				_mpMelody.stop();
			}
			_mpMelody = null;
		}
		// finish() only schedules teardown, so the window flag and the delayed GL cleanup below
		// still run.
		finish();
		
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		

		// Release GL textures and views on the GL thread after a short delay
		new Thread( new Runnable()
		{
			@Override
			public void run() 
			{
				try {
					// An interrupt only shortens the wait; cleanup still proceeds.
					Thread.sleep(400);
				} catch (InterruptedException e) {}

				// mHandler must be non-null here. The hop goes to the handler's thread, then
				// queueEvent moves the texture delete onto the GL thread.
				mHandler.post(new Runnable()
				{
					@Override
					public void run() 
					{
						// If gsv is null, no textures are deleted.
						if (gsv != null) {
							gsv.queueEvent(new Runnable() {
								@Override
								public void run() {
									TextureManager
											.deleteAll(Global.gl1);
									LinearLayout _glcontainer = (LinearLayout) findViewById(R.id.weathergl);
									_glcontainer.removeAllViews();
									
								}
							});
						}
						
					}
				});
			}
		}).start();
		
	}

	private MediaPlayer _mpMelody = new MediaPlayer();
	private MediaPlayer _mpVoice1 = new MediaPlayer();
	private MediaPlayer _mpVoice2 = new MediaPlayer();
	private MediaPlayer _mpVoice3 = new MediaPlayer();
	private MediaPlayer _mpVoice4 = new MediaPlayer();
	private MediaPlayer _mpVoice5 = new MediaPlayer();
	private MediaPlayer _mpVoice6 = new MediaPlayer();
	private MediaPlayer _mpVoice7 = new MediaPlayer();
	private LinearLayout _glcontainer;


	private Boolean _stopFlag = false;
	
	private int defaultVolume = 0;
	private String _mode="";

	/**
	 * Runs once per activity: _one is cleared on entry, so a second call from onPause does
	 * nothing. Any exception ends the loop silently, and ids after the failing one keep their old
	 * values.
	 */
	private void checkRecord()
	{
		if (_one) {
			_one = false;
			
			try {
				for (int i = 0 ; i < _ids.size() ; i++)
				{
					AlarmObject _obj = DataBaseUtil.getRecordThis(this, _ids.get(i));
					// Snooze branch applies only when the alarm was not stopped and snz is 1.
					// crtsnz then counts repeats: a stored 5 becomes 6, and the next pass sees 6 >
					// 5, resets it to 0 and switches off a never == 1 alarm.
					if (!_stopFlag && _obj.snz == 1)
					{
						if (_obj.crtsnz>5)
						{
							if (_obj.never == 1) {
							
								DataBaseUtil.editRecord2(
										getApplicationContext(), 
										_obj.snz, 
										_obj.hour, 
										_obj.minute,
										_obj.never, 
										_obj.mon, 
										_obj.tue, 
										_obj.wed, 
										_obj.thu, 
										_obj.fri, 
										_obj.sat, 
										_obj.sun, 
										0, 
										_obj.id, 
										0);
								
							} else {
								DataBaseUtil.editRecord2(
										getApplicationContext(), 
										_obj.snz, 
										_obj.hour, 
										_obj.minute,
										_obj.never, 
										_obj.mon, 
										_obj.tue, 
										_obj.wed, 
										_obj.thu, 
										_obj.fri, 
										_obj.sat, 
										_obj.sun, 
										_obj.swtch, 
										_obj.id, 
										0);
							}
						}
						else
						{
							DataBaseUtil.editRecord2(
									getApplicationContext(), 
									_obj.snz, 
									_obj.hour, 
									_obj.minute,
									_obj.never, 
									_obj.mon, 
									_obj.tue, 
									_obj.wed, 
									_obj.thu, 
									_obj.fri, 
									_obj.sat, 
									_obj.sun, 
									_obj.swtch, 
									_obj.id, 
									_obj.crtsnz+1);
						}
					}
					else
					{
						// Stopped or non-snooze alarms always get crtsnz 0. A never == 1 alarm is
						// stored with switch 0, and any other alarm with switch 1.
						if (_obj.never == 1) {
							
							DataBaseUtil.editRecord2(
									getApplicationContext(), 
									_obj.snz, 
									_obj.hour, 
									_obj.minute,
									_obj.never, 
									_obj.mon, 
									_obj.tue, 
									_obj.wed, 
									_obj.thu, 
									_obj.fri, 
									_obj.sat, 
									_obj.sun, 
									0, 
									_obj.id, 
									0);
						} else {
							
							DataBaseUtil.editRecord2(
									getApplicationContext(), 
									_obj.snz, 
									_obj.hour, 
									_obj.minute,
									_obj.never, 
									_obj.mon, 
									_obj.tue, 
									_obj.wed, 
									_obj.thu, 
									_obj.fri, 
									_obj.sat, 
									_obj.sun, 
									1, 
									_obj.id, 
									0);
			
						}
					}
				}
			} catch (Exception e) 
			{
				
			}
		}
	}
	
	private ArrayList<Integer> _ids;
	
	Boolean soundFlag = false;

	@Override 
	protected void onDestroy() 
	{ 
		// Restores the music volume saved in defaultVolume only when soundFlag was set. The flag
		// is cleared so this runs once.
		if(soundFlag)
			{
				soundFlag = false;

				AudioManager audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				audio.setStreamVolume(AudioManager.STREAM_MUSIC, defaultVolume, 0);		
			}
		
	
		cleanupView(findViewById(R.id.frameLayout4));

		EventPass.killAct();
		sp=null;
		super.onDestroy(); 
	}
	
	/**
	 * view must be non-null, since setOnClickListener is called on it. The recursion goes as deep
	 * as the view tree.
	 */
	public static final void cleanupView(View view)
	{
	   // ImageButton is tested first, but both branches clear the drawable the same way.
	   if(view instanceof ImageButton)
	   {
	      ((ImageButton) view).setImageDrawable(null);
	   }
	   else if(view instanceof ImageView)
	   {
	      ImageView iv = (ImageView) view;
	      iv.setImageDrawable(null);
	   }
	   view.setOnClickListener(null);
	   view.setBackgroundDrawable(null);

	   if(view instanceof ViewGroup)
	   {
	      ViewGroup vg = (ViewGroup) view;
	      int size = vg.getChildCount();
	      for(int i = 0 ; i < size ; ++i)
	      {
	         cleanupView(vg.getChildAt(i));
	      }
	   }
	}
	
	public void finFunc()
	{
		getWindow().clearFlags(
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		_stopFlag = false;

		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		if (soundTimer != null)
		{
			soundTimer.cancel();
			soundTimer = null;
		}
		if (this._colorTimer != null) {
			this._colorTimer.cancel();
			this._colorTimer = null;
		}
		if (_mpMelody != null)
		{
			if (_mpMelody.isPlaying()) {
				_mpMelody.stop();
			}
			_mpMelody = null;
		}
		if (_mpVoice1 != null)
		{
			if (_mpVoice1.isPlaying()) {
				_mpVoice1.stop();
			}
			_mpVoice1 = null;
		}
		if (_mpVoice2 != null)
		{
			if (_mpVoice2.isPlaying()) {
				_mpVoice2.stop();
			}
			_mpVoice2 = null;
		}
		if (_mpVoice3 != null)
		{
			if (_mpVoice3.isPlaying()) {
				_mpVoice3.stop();
			}
			_mpVoice3 = null;
		}
		if (_mpVoice4 != null)
		{
			if (_mpVoice4.isPlaying()) {
				_mpVoice4.stop();
			}
			_mpVoice4 = null;
		}
		if (_mpVoice5 != null)
		{
			if (_mpVoice5.isPlaying()) {
				_mpVoice5.stop();
			}
			_mpVoice5 = null;
		}
		if (_mpVoice6 != null)
		{
			// If isPlaying or stop throws, the exception is swallowed and _mpVoice6 keeps its
			// reference.
			try
			{
				if (_mpVoice6.isPlaying()) {
					_mpVoice6.stop();
				}
				_mpVoice6 = null;
			}
			catch(Exception e1)
			{
				
			}
		}
		if (_mpVoice7 != null)
		{
			if (_mpVoice7.isPlaying()) {
				_mpVoice7.stop();
			}
			_mpVoice7 = null;
		}

		// R.id.weathergl must be present in the current layout, or this throws before finish() is
		// reached.
		LinearLayout _glcontainer = (LinearLayout) findViewById(R.id.weathergl);
		_glcontainer.removeAllViews();
		
		finish();
	}
	
	
	private SunRenderer _renderer1;	
	private PartlyCloudRenderer _renderer2;	
	private CloudRenderer _renderer3;	
	private RainRenderer _renderer4;	
	private StormRenderer _renderer5;	
	private SnowRenderer _renderer6;	
	private FogRenderer _renderer7;	
	private UnknownRenderer _renderer8;	
	
	private Timer soundTimer;
	
	// Key presses are not handled by this screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	        return false;
	    }
}
