/*
 * Runs a settings screen that edits a location, a vocal choice, a temperature unit and at most one
 * linked social service, drawing every button from images under a per-language asset folder.
 * onCreate loads the saved values from SharedPreferences through checkData into fields, paints
 * each button from those fields and attaches listeners that change the fields. Results from
 * LocationTop and the four registration activities come back through onActivityResult, which
 * updates the fields and writes location and service to preferences at once. Vocal and temperature
 * are written only by the done or save button; the "first" Intent extra decides which of those
 * flows is built. While resumed, a Timer repaints the background colour once a second through a
 * Handler on the main thread.
 */
package com.dorritor.wakeup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritor.wakeup.sns.RegFacebook;
import com.dorritor.wakeup.sns.RegRenren;
import com.dorritor.wakeup.sns.RegTwitter;
import com.dorritor.wakeup.sns.RegWeibo;
import com.dorritor.wakeup.util.ColorUtil;
import com.dorritor.wakeup.util.Strings;
import com.dorritor.wakeup.util.TextUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields below hold pending edits shared between onCreate's listeners, onActivityResult and
 * the final done or save handlers. Some edits reach preferences early (location and newly linked
 * services), others only on done or save (vocal, temperature, unlinking).
 */
public class SettingActivity extends Activity {

	/**
	 * _vocal takes "english", "mandarin" or "none" from the three vocal buttons, and _temp takes
	 * "F" or "C" from the two temperature buttons; both stay in memory until done or save writes
	 * them.
	 */
	private String _vocal, _temp;

	/**
	 * True once a location result has been accepted in this visit; the save button turns it into
	 * RESULT_OK, otherwise RESULT_CANCELED. onCreate sets it to false.
	 */
	private Boolean _flag;

	/**
	 * Preferences file named by Strings.PREFERRENCES_FILE_NAME, opened in mode 0 (private); every
	 * persisted value on this screen is a string in it.
	 */
	private SharedPreferences sp;

	/**
	 * Linked-service code: 0 none, 2 facebook, 3 twitter, 4 renren, 5 weibo; 1 is never assigned.
	 * Each code is one more than the request code used to launch that service's registration (1 to
	 * 4), which is how onActivityResult maps results back.
	 */
	int currentsSNS = 0;

	/**
	 * Location parts as plain strings; an empty country means no location chosen yet, and an empty
	 * state changes how the label is built.
	 */
	private String _country = "", _state = "", _city = "", _longitude = "",
			_latitude = "", _timezone = "";
	
	/**
	 * Created in onResume on the main thread, so Runnables posted to it run on the main thread
	 * where views may be touched.
	 */
	Handler mHandler;
	/**
	 * Exists only between onResume and onPause; onPause cancels it and sets it to null.
	 */
	Timer mTimer;

	/**
	 * Copies the six location strings from preferences into fields and turns the stored "sns"
	 * string into a code. Example: a stored "twitter" gives 3; a missing or unknown string gives
	 * 0. It needs sp to be assigned first.
	 */
	private void checkData() {
		_country = sp.getString("country", "");
		_state = sp.getString("state", "");
		_city = sp.getString("city", "");
		_longitude = sp.getString("longitude", "");
		_latitude = sp.getString("latitude", "");
		_timezone = sp.getString("timezone", "");
		if (sp.getString("sns", "").equals("facebook")) {
			currentsSNS = 2;
		} else if (sp.getString("sns", "").equals("twitter")) {
			currentsSNS = 3;
		} else if (sp.getString("sns", "").equals("renren")) {
			currentsSNS = 4;
		} else if (sp.getString("sns", "").equals("weibo")) {
			currentsSNS = 5;
		} else {
			currentsSNS = 0;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.acrivity_setting);
		// Called before the first read of WindowData.scale further down, which sizes padding and
		// text.
		WindowData.init(getApplicationContext(), getWindowManager());
		// sp must be set before checkData, which reads every value through it.
		sp = getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);

		// The fields must be loaded before the images below, because the on or off image of each
		// button depends on them.
		checkData();
		super.onCreate(savedInstanceState);
		Bitmap bitmap = null;
		// Each image path is "setting/", the value of the string resource R.string.lang, then a
		// file name, so the folder follows the app's localized resources.
		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
				+ getString(R.string.lang) + "/settingtitle.png");
		((LinearLayout) findViewById(R.id.settingtitlel))
				.setBackgroundDrawable(new BitmapDrawable(bitmap));
		// The title bar is sized to the bitmap's own width and height in pixels.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				bitmap.getWidth(), bitmap.getHeight());
		((LinearLayout) findViewById(R.id.settingtitlel))
				.setLayoutParams(llp);
		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
				+ getString(R.string.lang) + "/setting_shadow.png");
		((ImageView) findViewById(R.id.mainshadow))
				.setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
				+ getString(R.string.lang) + "/settingh1.png");
		((ImageView) findViewById(R.id.settingh1)).setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
				+ getString(R.string.lang) + "/settingh2.png");
		((ImageView) findViewById(R.id.settingh2)).setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
				+ getString(R.string.lang) + "/settingh3.png");
		((ImageView) findViewById(R.id.settingh3)).setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
				+ getString(R.string.lang) + "/settingh4.png");
		((ImageView) findViewById(R.id.settingh4)).setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
				+ getString(R.string.lang) + "/settingh5.png");
		((ImageView) findViewById(R.id.settingh5)).setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
				+ getString(R.string.lang) + "/settingm1.png");
		((ImageView) findViewById(R.id.settingm1)).setImageBitmap(bitmap);

		// Images for the unlink confirmation panel; the panel itself is set to GONE and
		// unclickable right after, and only an SNS button opens it while a service is linked.
		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
				+ getString(R.string.lang) + "/unlinktitle.png");
		((ImageView) findViewById(R.id.unlinktitle)).setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
				+ getString(R.string.lang) + "/unlinkbtn1.png");
		((ImageView) findViewById(R.id.unlinkbtn1)).setImageBitmap(bitmap);

		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
				+ getString(R.string.lang) + "/unlinkbtn2.png");
		((ImageView) findViewById(R.id.unlinkbtn2)).setImageBitmap(bitmap);

		((LinearLayout) findViewById(R.id.unlink))
				.setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.unlink)).setClickable(false);

		// settingbtnbg is set on unlinktitle here and also used as the background of the location
		// row settingl1; unlinktitle is replaced again whenever the unlink panel opens.
		bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
				+ getString(R.string.lang) + "/settingbtnbg.png");
		((ImageView) findViewById(R.id.unlinktitle))
				.setImageBitmap(bitmap);
		((LinearLayout) findViewById(R.id.settingl1))
				.setBackgroundDrawable(new BitmapDrawable(bitmap));
		// The location row is sized to the background bitmap in pixels, as the title bar is.
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
				bitmap.getWidth(), bitmap.getHeight());
		((LinearLayout) findViewById(R.id.settingl1))
				.setLayoutParams(llp1);
		((LinearLayout) findViewById(R.id.settingl1))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens LocationTop preloaded with the current location fields; request
						// code 6 is the one onActivityResult treats as a location result.
						Intent _intent = new Intent(
								getApplicationContext(),
								LocationTop.class);
						_intent.putExtra("country", _country);
						_intent.putExtra("state", _state);
						_intent.putExtra("city", _city);
						_intent.putExtra("longitude", _longitude);
						_intent.putExtra("latitude", _latitude);
						_intent.putExtra("timezone", _timezone);
						startActivityForResult(_intent, 6);
						overridePendingTransition(R.anim.move_in,
								R.anim.move_out);
					}
				});
		// SNS
		if (currentsSNS == 2) {
			// The Facebook button shows its "on" image only when currentsSNS is 2, that is, when
			// preferences held "facebook".
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingsns_on1.png");
		} else {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingsns1.png");
		}
		((ImageView) findViewById(R.id.settingbtn3_1))
				.setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.settingbtn3_1))
				.setOnClickListener(new OnClickListener() {
					// With no service linked, a tap goes straight to RegFacebook. With any service
					// linked, a tap opens the unlink panel first. Example: twitter linked (3), tap
					// here, the panel shows unlink_twitter; confirming turns the twitter button
					// off, starts RegFacebook with code 1 and sets the code to 0. An OK result
					// then makes it 2.
					@Override
					public void onClick(View v) {
						// UNLINK
						if (currentsSNS == 2) {
							// The panel title shows the currently linked service, not the service
							// of the tapped button.
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_facebook.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						} else if (currentsSNS == 3) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_twitter.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						} else if (currentsSNS == 4) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_renren.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						} else if (currentsSNS == 5) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_weibo.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						}

						// Code 0 means nothing is linked, so the panel is skipped and the else
						// branch starts registration directly.
						if (currentsSNS != 0) {
							((LinearLayout) findViewById(R.id.unlink))
									.setVisibility(View.VISIBLE);
							((LinearLayout) findViewById(R.id.unlink))
									.setClickable(true);
							// Fade in from 0 to 1 over 300 ms; fillAfter keeps the final opacity
							// after the animation ends.
							AlphaAnimation _aa = new AlphaAnimation(0.0f, 1.0f);
							_aa.setDuration(300);
							_aa.setFillAfter(true);
							((LinearLayout) findViewById(R.id.unlink))
									.startAnimation(_aa);
							// The panel's background box slides in with move_up while the panel
							// fades in.
							Animation anime = AnimationUtils.loadAnimation(
									getApplicationContext(),
									R.anim.move_up);
							((LinearLayout) findViewById(R.id.unlinkbhg))
									.startAnimation(anime);

							((ImageView) findViewById(R.id.unlinkbtn1))
									.setOnClickListener(new OnClickListener() {
										// Both panel buttons get fresh listeners each time the
										// panel opens, because deleteUnLink clears them when it
										// closes.
										@Override
										public void onClick(View v1) {
											// The panel closes first; deleteUnLink does not change
											// currentsSNS, so the checks below still see the
											// linked service.
											deleteUnLink();
											// ここで解除の処理する。
											if (currentsSNS == 2) {
												// The linked service's button goes back to its off
												// image before currentsSNS is reset.
												Bitmap bitmap = null;
												bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
														+ getString(R.string.lang) + "/settingsns1.png");
												((ImageView) findViewById(R.id.settingbtn3_1))
														.setImageBitmap(bitmap);
											} else if (currentsSNS == 3) {
												Bitmap bitmap = null;
												bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
														+ getString(R.string.lang) + "/settingsns2.png");
												((ImageView) findViewById(R.id.settingbtn3_2))
														.setImageBitmap(bitmap);
											} else if (currentsSNS == 4) {
												Bitmap bitmap = null;
												bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
														+ getString(R.string.lang) + "/settingsns3.png");
												((ImageView) findViewById(R.id.settingbtn3_3))
														.setImageBitmap(bitmap);
											} else if (currentsSNS == 5) {
												Bitmap bitmap = null;
												bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
														+ getString(R.string.lang) + "/settingsns4.png");
												((ImageView) findViewById(R.id.settingbtn3_4))
														.setImageBitmap(bitmap);
											}

											// Registration starts only when the linked service is
											// not Facebook; when Facebook itself was linked,
											// confirming simply unlinks it.
											if (currentsSNS != 2) {
												Intent intent = new Intent(
														getApplicationContext(),
														RegFacebook.class);
												startActivityForResult(
														intent, 1);
												overridePendingTransition(
														R.anim.move_in,
														R.anim.move_out);
											}
											// Reset happens here whether or not a registration was
											// started. Preferences are not written here, so they
											// keep the old service until onActivityResult, done or
											// save writes the field.
											currentsSNS = 0;
										}
									});
							((ImageView) findViewById(R.id.unlinkbtn2))
									.setOnClickListener(new OnClickListener() {
										// The second panel button only closes the panel and leaves
										// the link as it was.
										@Override
										public void onClick(View v1) {
											deleteUnLink();
										}
									});
						} else {
							// No service linked: request code 1 marks the result as Facebook in
							// onActivityResult.
							Intent intent = new Intent(
									getApplicationContext(),
									RegFacebook.class);
							startActivityForResult(intent, 1);
							overridePendingTransition(
									R.anim.move_in,
									R.anim.move_out);
						}
					}
				});

		// Same pattern as the Facebook button, with SNS code 3, request code 2 and RegTwitter.
		if (currentsSNS == 3) {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingsns_on2.png");
		} else {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingsns2.png");
		}
		((ImageView) findViewById(R.id.settingbtn3_2))
				.setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.settingbtn3_2))
				.setOnClickListener(new OnClickListener() {
					// Same flow as the Facebook button's handler; only the service checked in the
					// confirm handler and the activity launched differ.
					@Override
					public void onClick(View v) {
						// UNLINK
						if (currentsSNS == 2) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_facebook.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						} else if (currentsSNS == 3) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_twitter.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						} else if (currentsSNS == 4) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_renren.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						} else if (currentsSNS == 5) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_weibo.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						}

						if (currentsSNS != 0) {
							((LinearLayout) findViewById(R.id.unlink))
									.setVisibility(View.VISIBLE);
							((LinearLayout) findViewById(R.id.unlink))
									.setClickable(true);
							AlphaAnimation _aa = new AlphaAnimation(0.0f, 1.0f);
							// This panel fades in over 200 ms instead of 300 ms.
							_aa.setDuration(200);
							_aa.setFillAfter(true);
							((LinearLayout) findViewById(R.id.unlink))
									.startAnimation(_aa);
							LinearLayout _ulbg = ((LinearLayout) findViewById(R.id.unlinkbhg));
							Animation anime = AnimationUtils.loadAnimation(
									getApplicationContext(),
									R.anim.move_up);
							_ulbg.startAnimation(anime);

							((ImageView) findViewById(R.id.unlinkbtn1))
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v1) {
											deleteUnLink();
											// ここで解除の処理する。
											if (currentsSNS == 2) {
												Bitmap bitmap = null;
												bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
														+ getString(R.string.lang) + "/settingsns1.png");
												((ImageView) findViewById(R.id.settingbtn3_1))
														.setImageBitmap(bitmap);
											} else if (currentsSNS == 3) {
												Bitmap bitmap = null;
												bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
														+ getString(R.string.lang) + "/settingsns2.png");
												((ImageView) findViewById(R.id.settingbtn3_2))
														.setImageBitmap(bitmap);
											} else if (currentsSNS == 4) {
												Bitmap bitmap = null;
												bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
														+ getString(R.string.lang) + "/settingsns3.png");
												((ImageView) findViewById(R.id.settingbtn3_3))
														.setImageBitmap(bitmap);
											} else if (currentsSNS == 5) {
												Bitmap bitmap = null;
												bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
														+ getString(R.string.lang) + "/settingsns4.png");
												((ImageView) findViewById(R.id.settingbtn3_4))
														.setImageBitmap(bitmap);
											}

											// Twitter registration starts only when Twitter was
											// not the linked service; when it was, confirming just
											// unlinks it.
											if (currentsSNS != 3) {
												Intent intent = new Intent(
														getApplicationContext(),
														RegTwitter.class);
												startActivityForResult(
														intent, 2);
												overridePendingTransition(
														R.anim.move_in,
														R.anim.move_out);
											}
											// The link is cleared in memory only; preferences
											// still hold the old value until a later write.
											currentsSNS = 0;
										}
									});
							((ImageView) findViewById(R.id.unlinkbtn2))
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v1) {
											// Closes the panel and keeps the current link.
											deleteUnLink();
										}
									});
						} else {
							// Request code 2 is read as a Twitter result in onActivityResult.
							Intent intent = new Intent(
									getApplicationContext(),
									RegTwitter.class);
							startActivityForResult(intent, 2);
							overridePendingTransition(
									R.anim.move_in,
									R.anim.move_out);
						}
					}
				});

		// Renren button: SNS code 4, request code 3, launched activity RegRenren.
		if (currentsSNS == 4) {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingsns_on3.png");
		} else {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingsns3.png");
		}
		((ImageView) findViewById(R.id.settingbtn3_3))
				.setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.settingbtn3_3))
				.setOnClickListener(new OnClickListener() {
					// Same flow as the Facebook button's handler, shown for Renren.
					@Override
					public void onClick(View v) {
						// UNLINK
						if (currentsSNS == 2) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_facebook.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						} else if (currentsSNS == 3) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_twitter.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						} else if (currentsSNS == 4) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_renren.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						} else if (currentsSNS == 5) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_weibo.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						}

						if (currentsSNS != 0) {
							((LinearLayout) findViewById(R.id.unlink))
									.setVisibility(View.VISIBLE);
							((LinearLayout) findViewById(R.id.unlink))
									.setClickable(true);
							AlphaAnimation _aa = new AlphaAnimation(0.0f, 1.0f);
							_aa.setDuration(300);
							_aa.setFillAfter(true);
							((LinearLayout) findViewById(R.id.unlink))
									.startAnimation(_aa);
							Animation anime = AnimationUtils.loadAnimation(
									getApplicationContext(),
									R.anim.move_up);
							((LinearLayout) findViewById(R.id.unlinkbhg))
									.startAnimation(anime);

							((ImageView) findViewById(R.id.unlinkbtn1))
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v1) {
											deleteUnLink();
											// ここで解除の処理する。
											if (currentsSNS == 2) {
												Bitmap bitmap = null;
												bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
														+ getString(R.string.lang) + "/settingsns1.png");
												((ImageView) findViewById(R.id.settingbtn3_1))
														.setImageBitmap(bitmap);
											} else if (currentsSNS == 3) {
												Bitmap bitmap = null;
												bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
														+ getString(R.string.lang) + "/settingsns2.png");
												((ImageView) findViewById(R.id.settingbtn3_2))
														.setImageBitmap(bitmap);
											} else if (currentsSNS == 4) {
												Bitmap bitmap = null;
												bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
														+ getString(R.string.lang) + "/settingsns3.png");
												((ImageView) findViewById(R.id.settingbtn3_3))
														.setImageBitmap(bitmap);
											} else if (currentsSNS == 5) {
												Bitmap bitmap = null;
												bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
														+ getString(R.string.lang) + "/settingsns4.png");
												((ImageView) findViewById(R.id.settingbtn3_4))
														.setImageBitmap(bitmap);
											}

											// Renren registration starts only when Renren was not
											// the linked service.
											if (currentsSNS != 4) {
												Intent intent = new Intent(
														getApplicationContext(),
														RegRenren.class);
												startActivityForResult(
														intent, 3);
												overridePendingTransition(
														R.anim.move_in,
														R.anim.move_out);
											}
											// As in the other handlers, only the in-memory code is
											// cleared here.
											currentsSNS = 0;
										}
									});
							((ImageView) findViewById(R.id.unlinkbtn2))
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v1) {
											deleteUnLink();
										}
									});
						} else {
							// Request code 3 is read as a Renren result in onActivityResult.
							Intent intent = new Intent(
									getApplicationContext(),
									RegRenren.class);
							startActivityForResult(intent, 3);
							overridePendingTransition(
									R.anim.move_in,
									R.anim.move_out);
						}
					}
				});
		// Weibo button: SNS code 5, request code 4, launched activity RegWeibo.
		if (currentsSNS == 5) {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingsns_on4.png");
		} else {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingsns4.png");
		}
		((ImageView) findViewById(R.id.settingbtn3_4))
				.setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.settingbtn3_4))
				.setOnClickListener(new OnClickListener() {
					// Same flow as the Facebook button's handler, shown for Weibo.
					@Override
					public void onClick(View v) {
						// UNLINK
						if (currentsSNS == 2) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_facebook.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						} else if (currentsSNS == 3) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_twitter.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						} else if (currentsSNS == 4) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_renren.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						} else if (currentsSNS == 5) {
							Bitmap bitmap;
							bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
									+ getString(R.string.lang) + "/unlink_weibo.png");
							((ImageView) findViewById(R.id.unlinktitle))
									.setImageBitmap(bitmap);
						}

						if (currentsSNS != 0) {
							((LinearLayout) findViewById(R.id.unlink))
									.setVisibility(View.VISIBLE);
							((LinearLayout) findViewById(R.id.unlink))
									.setClickable(true);
							// 200 ms fade without fillAfter: the alpha transform drops when it
							// ends, and the panel, already VISIBLE, is drawn at full opacity.
							AlphaAnimation _aa = new AlphaAnimation(0.0f, 1.0f);
							_aa.setDuration(200);
							((LinearLayout) findViewById(R.id.unlink))
									.startAnimation(_aa);
							_aa.setAnimationListener(new AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
								}

								@Override
								public void onAnimationRepeat(Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
								}
							});
							LinearLayout _ulbg = ((LinearLayout) findViewById(R.id.unlinkbhg));
							Animation anime = AnimationUtils.loadAnimation(
									getApplicationContext(),
									R.anim.move_up);
							_ulbg.startAnimation(anime);

							// The panel buttons are looked up once into locals here; the listeners
							// are the same as for the other services.
							ImageView _ulbtn1 = ((ImageView) findViewById(R.id.unlinkbtn1));
							_ulbtn1.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v1) {
									deleteUnLink();
									// ここで解除の処理する。
									if (currentsSNS == 2) {
										Bitmap bitmap = null;
										bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
												+ getString(R.string.lang) + "/settingsns1.png");
										((ImageView) findViewById(R.id.settingbtn3_1))
												.setImageBitmap(bitmap);
									} else if (currentsSNS == 3) {
										Bitmap bitmap = null;
										bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
												+ getString(R.string.lang) + "/settingsns2.png");
										((ImageView) findViewById(R.id.settingbtn3_2))
												.setImageBitmap(bitmap);
									} else if (currentsSNS == 4) {
										Bitmap bitmap = null;
										bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
												+ getString(R.string.lang) + "/settingsns3.png");
										((ImageView) findViewById(R.id.settingbtn3_3))
												.setImageBitmap(bitmap);
									} else if (currentsSNS == 5) {
										Bitmap bitmap = null;
										bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
												+ getString(R.string.lang) + "/settingsns4.png");
										((ImageView) findViewById(R.id.settingbtn3_4))
												.setImageBitmap(bitmap);
									}

									// Weibo registration starts only when Weibo was not the linked
									// service.
									if (currentsSNS != 5) {
										Intent intent = new Intent(
												getApplicationContext(),
												RegWeibo.class);
										startActivityForResult(intent, 4);
										overridePendingTransition(
												R.anim.move_in,
												R.anim.move_out);
									}
									// Cleared in memory only, as in the other confirm handlers.
									currentsSNS = 0;
								}
							});
							ImageView _ulbtn2 = ((ImageView) findViewById(R.id.unlinkbtn2));
							_ulbtn2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v1) {
									deleteUnLink();
								}
							});
						} else {
							// Request code 4 is read as a Weibo result in onActivityResult.
							Intent intent = new Intent(
									getApplicationContext(),
									RegWeibo.class);
							startActivityForResult(intent, 4);
							overridePendingTransition(
									R.anim.move_in,
									R.anim.move_out);
						}
					}
				});
		// Each creation starts with "location unchanged"; only a location result in
		// onActivityResult sets it to true.
		_flag = false;

		((TextView) findViewById(R.id.settingp1)).setPadding(
				(int) (40 * WindowData.scale), 0, 0, 0);

		// Label rule: no country shows "SELECT LOCATION"; a country with an empty state shows the
		// city alone; otherwise "city, state". Example: city "Osaka" with state "" shows "Osaka".
		if (_country.equals("")) {
			TextUtil.setText((TextView) findViewById(R.id.settingp1),
					"SELECT LOCATION", 28 * WindowData.scale);
		} else if (_state.equals("")) {
			TextUtil.setText((TextView) findViewById(R.id.settingp1), _city,
					28 * WindowData.scale);
		} else {
			TextUtil.setText((TextView) findViewById(R.id.settingp1), _city
					+ ", " + _state, 28 * WindowData.scale);
		}

		// Default "english". Each of the three vocal buttons shows its "on" image only when the
		// value matches it, so an unrecognized stored value leaves all three off.
		_vocal = sp.getString("vocal", "english");
		if (_vocal.equals("english")) {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingvocal_on1.png");
		} else {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingvocal1.png");
		}
		((ImageView) findViewById(R.id.settingbtn1_1))
				.setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.settingbtn1_1))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap sets the pending value and repaints all three buttons, leaving
						// only this one on; nothing is written to preferences here.
						Bitmap bitmap = null;
						_vocal = "english";
						bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
								+ getString(R.string.lang) + "/settingvocal_on1.png");
						((ImageView) findViewById(R.id.settingbtn1_1))
								.setImageBitmap(bitmap);
						bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
								+ getString(R.string.lang) + "/settingvocal2.png");
						((ImageView) findViewById(R.id.settingbtn1_2))
								.setImageBitmap(bitmap);
						bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
								+ getString(R.string.lang) + "/settingvocal3.png");
						((ImageView) findViewById(R.id.settingbtn1_3))
								.setImageBitmap(bitmap);
					}
				});
		// Second vocal button is on only for "mandarin".
		if (_vocal.equals("mandarin")) {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingvocal_on2.png");
		} else {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingvocal2.png");
		}
		((ImageView) findViewById(R.id.settingbtn1_2))
				.setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.settingbtn1_2))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bitmap bitmap = null;
						// Mandarin becomes the pending choice; the other two buttons are repainted
						// off.
						_vocal = "mandarin";
						bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
								+ getString(R.string.lang) + "/settingvocal1.png");
						((ImageView) findViewById(R.id.settingbtn1_1))
								.setImageBitmap(bitmap);
						bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
								+ getString(R.string.lang) + "/settingvocal_on2.png");
						((ImageView) findViewById(R.id.settingbtn1_2))
								.setImageBitmap(bitmap);
						bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
								+ getString(R.string.lang) + "/settingvocal3.png");
						((ImageView) findViewById(R.id.settingbtn1_3))
								.setImageBitmap(bitmap);
					}
				});

		// Third vocal button is on only for "none".
		if (_vocal.equals("none")) {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingvocal_on3.png");
		} else {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingvocal3.png");
		}
		((ImageView) findViewById(R.id.settingbtn1_3))
				.setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.settingbtn1_3))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bitmap bitmap = null;
						// "none" becomes the pending choice; the other two buttons are repainted
						// off.
						_vocal = "none";
						bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
								+ getString(R.string.lang) + "/settingvocal1.png");
						((ImageView) findViewById(R.id.settingbtn1_1))
								.setImageBitmap(bitmap);
						bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
								+ getString(R.string.lang) + "/settingvocal2.png");
						((ImageView) findViewById(R.id.settingbtn1_2))
								.setImageBitmap(bitmap);
						bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
								+ getString(R.string.lang) + "/settingvocal_on3.png");
						((ImageView) findViewById(R.id.settingbtn1_3))
								.setImageBitmap(bitmap);
					}
				});

		// Default "C"; the first button is on for "F" and the second for "C", so a stored value
		// that is neither leaves both off.
		_temp = sp.getString("temp", "C");
		if (_temp.equals("F")) {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingtemp_on1.png");
		} else {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingtemp1.png");
		}
		((ImageView) findViewById(R.id.settingbtn2_1))
				.setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.settingbtn2_1))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bitmap bitmap = null;
						// Fahrenheit becomes the pending unit and the Celsius button is repainted
						// off; it is saved only by done or save.
						_temp = "F";
						bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
								+ getString(R.string.lang) + "/settingtemp_on1.png");
						((ImageView) findViewById(R.id.settingbtn2_1))
								.setImageBitmap(bitmap);
						bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
								+ getString(R.string.lang) + "/settingtemp2.png");
						((ImageView) findViewById(R.id.settingbtn2_2))
								.setImageBitmap(bitmap);
					}
				});

		// The Celsius button is on only for "C".
		if (_temp.equals("C")) {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingtemp_on2.png");
		} else {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingtemp2.png");
		}
		((ImageView) findViewById(R.id.settingbtn2_2))
				.setImageBitmap(bitmap);
		((ImageView) findViewById(R.id.settingbtn2_2))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Celsius becomes the pending unit and the Fahrenheit button is repainted
						// off.
						_temp = "C";
						Bitmap bitmap = null;
						bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
								+ getString(R.string.lang) + "/settingtemp1.png");
						((ImageView) findViewById(R.id.settingbtn2_1))
								.setImageBitmap(bitmap);
						bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
								+ getString(R.string.lang) + "/settingtemp_on2.png");
						((ImageView) findViewById(R.id.settingbtn2_2))
								.setImageBitmap(bitmap);
					}
				});

		// With "first" true the screen gets a single done button leading to MainActivity;
		// otherwise it gets cancel and save buttons that return to the caller.
		Boolean first = getIntent().getBooleanExtra("first", false);
		if (first == true) {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/settingdone.png");
			((ImageView) findViewById(R.id.settingbtn))
					.setImageBitmap(bitmap);
			((ImageView) findViewById(R.id.settingbtn)).setPadding(0, 0, 0,
					(int) (80 * WindowData.scale));

			((ImageView) findViewById(R.id.settingbtn))
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// This checks the stored country, not _country; a location result is
							// written to preferences at once in onActivityResult, so a location
							// picked in this visit passes.
							if (!sp.getString("country", "").equals("")) {
								// Turns the code back into the string that checkData reads, the
								// inverse of its mapping; 0 is stored as "".
								if (currentsSNS == 0) {
									sp.edit().putString("sns", "").commit();
								} else if (currentsSNS == 2) {
									sp.edit().putString("sns", "facebook")
											.commit();
								} else if (currentsSNS == 3) {
									sp.edit().putString("sns", "twitter")
											.commit();
								} else if (currentsSNS == 4) {
									sp.edit().putString("sns", "renren")
											.commit();
								} else if (currentsSNS == 5) {
									sp.edit().putString("sns", "weibo")
											.commit();
								}
								// Vocal and temperature reach preferences only here or in the save
								// handler.
								sp.edit().putString("vocal", _vocal).commit();
								sp.edit().putString("temp", _temp).commit();

								Intent intent = new Intent(
										getApplicationContext(),
										MainActivity.class);
								// MainActivity is started before finish, so this screen leaves the
								// back stack once the next one is opening.
								startActivity(intent);
								Log.e("ss", "FINFIFNI");
								finish();
							} else {
								// Without a stored country the user only sees the R.string.locdone
								// message; the OK button has no listener, so it just closes the
								// dialog and nothing is saved.
								new AlertDialog.Builder(SettingActivity.this)
										.setMessage(
												getString(R.string.locdone))
										.setNeutralButton("OK", null).show();
							}
						}
					});
		} else {
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/cancel.png");
			((ImageView) findViewById(R.id.settingdecide1)).setImageBitmap(bitmap);
			((ImageView) findViewById(R.id.settingdecide1)).setOnClickListener(new OnClickListener() {
				// Cancel writes nothing, so pending vocal, temperature and unlink changes are
				// dropped. Location and newly linked services stay, because onActivityResult
				// already stored them.
				public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.move_no, R.anim.move_down);
				}
			});
			
			bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
					+ getString(R.string.lang) + "/save.png");
			((ImageView) findViewById(R.id.settingdecide2)).setImageBitmap(bitmap);
			((ImageView) findViewById(R.id.settingdecide2)).setOnClickListener(new OnClickListener() {
				// Save writes every field, including the location again, then the service code as
				// a string, using the same mapping as checkData in reverse.
				public void onClick(View v) {
					sp.edit().putString("country", _country).commit();
					sp.edit().putString("state", _state).commit();
					sp.edit().putString("city", _city).commit();
					sp.edit().putString("longitude", _longitude).commit();
					sp.edit().putString("latitude", _latitude).commit();
					sp.edit().putString("timezone", _timezone).commit();
					sp.edit().putString("temp", _temp).commit();
					sp.edit().putString("vocal", _vocal).commit();
					if (currentsSNS == 2) {
						sp.edit().putString("sns", "facebook").commit();
					} else if (currentsSNS == 3) {
						sp.edit().putString("sns", "twitter").commit();
					} else if (currentsSNS == 4) {
						sp.edit().putString("sns", "renren").commit();
					} else if (currentsSNS == 5) {
						sp.edit().putString("sns", "weibo").commit();
					} else {
						sp.edit().putString("sns", "").commit();
					}

					// The caller gets RESULT_OK only when a location was chosen during this visit;
					// either way it receives this activity's own starting Intent as data.
					if (_flag) {
						setResult(RESULT_OK, getIntent());
					} else {
						setResult(RESULT_CANCELED, getIntent());
					}
					finish();
					overridePendingTransition(R.anim.move_no, R.anim.move_down);
				}
			});
		}

	}

	/**
	 * Closes the unlink panel: disarms both panel buttons, fades the panel out and hides it once
	 * the fade ends.
	 */
	private void deleteUnLink() {
		ImageView _ulbtn1 = ((ImageView) findViewById(R.id.unlinkbtn1));
		ImageView _ulbtn2 = ((ImageView) findViewById(R.id.unlinkbtn2));
		// Listeners are removed before the fade starts, so a tap during the 300 ms fade cannot run
		// a confirm or close handler a second time.
		_ulbtn1.setOnClickListener(null);
		_ulbtn2.setOnClickListener(null);
		_ulbtn1.setClickable(false);
		_ulbtn2.setClickable(false);
		// Fade from 1 to 0 over 300 ms; fillAfter keeps the panel transparent until the end
		// callback hides it.
		AlphaAnimation _aa = new AlphaAnimation(1.0f, 0.0f);
		_aa.setDuration(300);
		_aa.setFillAfter(true);
		_aa.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// Returns the panel to its onCreate state, GONE and unclickable, so it no longer
			// covers the screen.
			@Override
			public void onAnimationEnd(Animation animation) {
				((LinearLayout) findViewById(R.id.unlink))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.unlink))
						.setClickable(false);
			}
		});
		((LinearLayout) findViewById(R.id.unlink)).startAnimation(_aa);
	}

	/**
	 * Handles results from the four registration activities (request codes 1 to 4) and from
	 * LocationTop (code 6).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results change anything; a cancelled registration leaves currentsSNS as it was,
		// which is 0 if an unlink was just confirmed.
		if (resultCode == RESULT_OK) {
			// Request code 1 to 4 maps to SNS code plus one. Example: code 3 gives 4 (renren) and
			// switches the Renren button on.
			if (requestCode == 1) {
				currentsSNS = 2;
				Bitmap bitmap = null;
				bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
						+ getString(R.string.lang) + "/settingsns_on1.png");
				((ImageView) findViewById(R.id.settingbtn3_1))
						.setImageBitmap(bitmap);
			} else if (requestCode == 2) {
				currentsSNS = 3;
				Bitmap bitmap = null;
				bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
						+ getString(R.string.lang) + "/settingsns_on2.png");
				((ImageView) findViewById(R.id.settingbtn3_2))
						.setImageBitmap(bitmap);
			} else if (requestCode == 3) {
				currentsSNS = 4;
				Bitmap bitmap = null;
				bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
						+ getString(R.string.lang) + "/settingsns_on3.png");
				((ImageView) findViewById(R.id.settingbtn3_3))
						.setImageBitmap(bitmap);
			} else if (requestCode == 4) {
				currentsSNS = 5;
				Bitmap bitmap = null;
				bitmap = Util.loadBitmapFromAssetUni(getApplicationContext(),"setting/"
						+ getString(R.string.lang) + "/settingsns_on4.png");
				((ImageView) findViewById(R.id.settingbtn3_4))
						.setImageBitmap(bitmap);
			} else if (requestCode == 6) {

				// Reads all six location extras from the result; country and state are compared
				// right after, so the result is expected to carry them.
				_country = data.getStringExtra("country");
				_state = data.getStringExtra("state");
				_city = data.getStringExtra("city");
				_latitude = data.getStringExtra("latitude");
				_longitude = data.getStringExtra("longitude");
				_timezone = data.getStringExtra("timezone");
				// Marks the location as changed so the save button returns RESULT_OK.
				_flag = true;
				// Same label rule as in onCreate, applied with plain setText and no size argument.
				if (_country.equals("")) {
					((TextView) findViewById(R.id.settingp1))
							.setText("SELECT LOCATION");
				} else if (_state.equals("")) {
					((TextView) findViewById(R.id.settingp1)).setText(_city);
				} else {
					((TextView) findViewById(R.id.settingp1)).setText(_city
							+ ", " + _state);
				}
				// Location is stored at once, which is what lets the first-run done button see the
				// country and what keeps it after cancel.
				sp.edit().putString("country", _country).commit();
				sp.edit().putString("state", _state).commit();
				sp.edit().putString("city", _city).commit();
				sp.edit().putString("longitude", _longitude).commit();
				sp.edit().putString("latitude", _latitude).commit();
				sp.edit().putString("timezone", _timezone).commit();
			}

			// Runs after every OK result, location ones included. Example: after confirming an
			// unlink (code 0), an OK location result writes "" as the service.
			if (currentsSNS == 2) {
				sp.edit().putString("sns", "facebook").commit();
			} else if (currentsSNS == 3) {
				sp.edit().putString("sns", "twitter").commit();
			} else if (currentsSNS == 4) {
				sp.edit().putString("sns", "renren").commit();
			} else if (currentsSNS == 5) {
				sp.edit().putString("sns", "weibo").commit();
			} else {
				sp.edit().putString("sns", "").commit();
			}
		}
		// The superclass is called after this class's handling, for every result code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
			((FrameLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
			((LinearLayout) findViewById(R.id.unlinkbhg)).setBackgroundColor(ColorUtil.getDateColor());
			// A new Handler on the main thread is created on each resume, paired with a new Timer.
			mHandler = new Handler();
			mTimer = new Timer();
			// First run after 1000 ms, then every 1000 ms. TimerTask runs on the Timer's own
			// thread, so the view updates are posted to mHandler; the two lines above paint the
			// colour at once for the first second.
			mTimer.schedule(new TimerTask() {
				public void run() {
					mHandler.post(new Runnable() {
						public void run() {
								((FrameLayout) findViewById(R.id.root)).setBackgroundColor(ColorUtil.getDateColor());
								((LinearLayout) findViewById(R.id.unlinkbhg)).setBackgroundColor(ColorUtil.getDateColor());
						}
					});
				}
			}, 1000, 1000);
			
		super.onResume();
	}

	/**
	 * Stops the repaint timer while the screen is not in the foreground; onResume builds a new
	 * one.
	 */
	@Override
	protected void onPause() {
		// The null check and reset keep the field either null or a live timer.
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The root view is handed to Util.cleanupView before the superclass's onDestroy runs.
		Util.cleanupView(findViewById(R.id.root));
		super.onDestroy();
	}
}
