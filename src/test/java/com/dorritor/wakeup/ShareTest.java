package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.dorritor.wakeup.util.DataBaseUtil;

import server.ApiServer;

/**
 * Sharing the wake-up: with an account linked, waking up in AlarmStart shows the share button; Facebook opens its
 * text panel first, the others go to PostSns, which posts through SnsPoster. The server's answers: success (what
 * each service shows), failed (error, then Home) and auth (the sign-in page, then the post again).
 */
@RunWith(AppTestRunner.class)
public class ShareTest {
	private final ApiServer server = ApiServer.start();
	private final List<AlarmStart> screens = new ArrayList<AlarmStart>();
	private String uid;

	@Before
	public void linkedUser() throws IllegalAccessException {
		uid = server.newId();
		Robo.prefs().edit().putString("UID", uid).putString("vocal", "none").putString("temp", "C")
				.putString("country", "JAPAN").putString("state", "TOKYO").putString("city", "SHINJUKU")
				.putString("latitude", "35.6938").putString("longitude", "139.7034").putString("timezone", "Asia/Tokyo").commit();
		// the host decodes the app's sound clips, as a device does
		for (Field f : R.raw.class.getFields())
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dorritor.wakeup/" + f.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@After
	public void tearDown() {
		// the alarm screen's timers run on real threads: stop them as a new alarm does, so none ticks into the next test
		for (AlarmStart screen : screens) screen.finFunc();
	}

	@Test
	public void wakeUpSharesOnFacebookThroughItsTextPanel() {
		link("facebook");
		AlarmStart alarm = wakeUp();
		alarm.findViewById(R.id.startsharebtn1).performClick();
		assertEquals(View.VISIBLE, alarm.findViewById(R.id.facebookcover).getVisibility());
		((EditText) alarm.findViewById(R.id.facebook_edit)).setText("Good morning");
		alarm.findViewById(R.id.facebook_btn1).performClick();
		assertTrue(alarm.isFinishing());

		PostSns post = post(alarm);
		assertEquals("https://m.facebook.com/home.php?#m_stream_stories", shadowOf(web(post)).getLastLoadedUrl());
		Map<String, String> sent = lastPost();
		assertEquals(uid, sent.get("id"));
		assertEquals("facebook", sent.get("snsType"));
		assertEquals("Good morning", sent.get("message"));
		assertEquals("SHINJUKU", sent.get("city"));
		assertEquals("0", sent.get("weather"));
		assertEquals(Robo.prefs().getString("time", ""), sent.get("time"));
	}

	@Test
	public void facebookPanelCloseKeepsTheWakeUpScreen() {
		link("facebook");
		AlarmStart alarm = wakeUp();
		alarm.findViewById(R.id.startsharebtn1).performClick();
		alarm.findViewById(R.id.facebook_btn2).performClick();
		assertEquals(View.GONE, alarm.findViewById(R.id.facebookcover).getVisibility());
		assertFalse(alarm.isFinishing());
		alarm.findViewById(R.id.startshareclosebtn1).performClick();
		assertTrue(alarm.isFinishing());
		assertEquals(HomeActivity.class.getName(), Robo.started(alarm));
	}

	@Test
	public void twitterGoesStraightToPostSnsAndShowsTheTweet() {
		link("twitter");
		AlarmStart alarm = wakeUp();
		alarm.findViewById(R.id.startsharebtn1).performClick();
		assertEquals(View.GONE, alarm.findViewById(R.id.facebookcover).getVisibility());
		assertTrue(alarm.isFinishing());

		PostSns post = post(alarm);
		int n = server.posts().size();
		assertEquals("twitter", lastPost().get("snsType"));
		assertEquals("", lastPost().get("message"));
		assertEquals("http://alarm-app.example/post/" + n, shadowOf(web(post)).getLastLoadedUrl());
	}

	@Test
	public void renrenAndWeiboSayPostedAndGoHome() {
		for (String sns : new String[] { "renren", "weibo" }) {
			link(sns);
			PostSns post = posting();
			assertEquals(sns, lastPost().get("snsType"));
			assertEquals(post.getString(sns.equals("renren") ? R.string.comp_renren : R.string.comp_weibo), ShadowToast.getTextOfLatestToast());
			assertHome(post);
		}
	}

	@Test
	public void failedShowsTheErrorThenHome() {
		Robo.prefs().edit().putString("UID", "unknown").putString("sns", "twitter").commit();
		PostSns post = posting();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(post.getString(R.string.networkerror), shadowOf(dialog).getMessage().toString());
		assertFalse(post.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Robo.settle(1);
		assertHome(post);
	}

	@Test
	public void authOpensTheSignInPageThenPostsAgain() throws IOException {
		Robo.prefs().edit().putString("sns", "renren").commit(); // linked here, not (or no longer) on the server
		int before = server.posts().size();
		PostSns post = posting();
		String page = shadowOf(web(post)).getLastLoadedUrl();
		assertEquals("http://alarm-app.example/api/auth?snsType=renren&id=" + uid, page);
		assertEquals(before, server.posts().size());

		// "failed" on the sign-in page: the error, and the post is tried again (the server still asks to sign in)
		WebViewClient signIn = shadowOf(web(post)).getWebViewClient();
		pageStarted(post, Robo.follow(page, "Cancel"));
		assertEquals(post.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
		Robo.settleUntil(() -> shadowOf(web(post)).getWebViewClient() != signIn);
		assertEquals(page, shadowOf(web(post)).getLastLoadedUrl());
		assertEquals(before, server.posts().size());

		pageStarted(post, Robo.follow(page, "Allow"));
		Robo.settleUntil(post::isFinishing);
		assertEquals(before + 1, server.posts().size());
		assertEquals("renren", lastPost().get("snsType"));
		assertHome(post);
	}

	/** Rings the alarm (no snooze) and wakes up after a night's sleep: the share button shows. */
	private AlarmStart wakeUp() {
		Context app = RuntimeEnvironment.getApplication();
		DataBaseUtil.makeDataBase(app);
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(DataBaseUtil.addRecord(app, 0, 7, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1).get(0).id);
		Robo.prefs().edit().putLong("start_time", System.currentTimeMillis() - 7 * 3600000L).putString("start_day", "20260101").commit();
		AlarmStart alarm = Robolectric.buildActivity(AlarmStart.class, new Intent().putIntegerArrayListExtra("IDS", ids)).setup().get();
		screens.add(alarm);
		Robo.settleUntil(() -> alarm.findViewById(R.id.startbtn1).hasOnClickListeners());
		assertEquals(View.GONE, alarm.findViewById(R.id.startsharebtn1).getVisibility());
		alarm.findViewById(R.id.startbtn1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Robo.settle(1);
		assertEquals(View.VISIBLE, alarm.findViewById(R.id.startsharebtn1).getVisibility());
		return alarm;
	}

	/** PostSns as AlarmStart started it, after its post was answered. */
	private static PostSns post(AlarmStart alarm) {
		Intent started = shadowOf(alarm).getNextStartedActivity();
		assertEquals(PostSns.class.getName(), started.getComponent().getClassName());
		PostSns post = Robolectric.buildActivity(PostSns.class, started).setup().get();
		Robo.settleUntil(() -> shadowOf(web(post)).getLastLoadedUrl() != null);
		return post;
	}

	/** PostSns opened for the linked account (as AlarmStart opens it), after its post was answered. */
	private static PostSns posting() {
		PostSns post = Robolectric.buildActivity(PostSns.class, new Intent()).setup().get();
		Robo.settleUntil(() -> post.isFinishing() || shadowOf(web(post)).getLastLoadedUrl() != null
				|| ShadowAlertDialog.getLatestAlertDialog() != null);
		return post;
	}

	private void link(String sns) {
		server.link(uid, sns);
		Robo.prefs().edit().putString("sns", sns).commit();
	}

	private Map<String, String> lastPost() {
		List<Map<String, String>> posts = server.posts();
		return posts.get(posts.size() - 1);
	}

	private static void assertHome(Activity activity) {
		assertTrue(activity.isFinishing());
		assertEquals(HomeActivity.class.getName(), Robo.started(activity));
	}

	/** The WebView reports a page it starts to load, as it does when a link or redirect gets there. */
	private static void pageStarted(PostSns post, String url) {
		shadowOf(web(post)).getWebViewClient().onPageStarted(web(post), url, null);
	}

	private static WebView web(PostSns post) {
		return (WebView) post.findViewById(R.id.WebView01);
	}
}
