package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.dorritor.wakeup.sns.RegFacebook;
import com.dorritor.wakeup.sns.RegRenren;
import com.dorritor.wakeup.sns.RegTwitter;
import com.dorritor.wakeup.sns.RegWeibo;
import com.dorritor.wakeup.util.Strings;
import com.dorritor.wakeup.util.Util;

import server.ApiServer;

/**
 * Linking an account from Settings' four account buttons: each opens its sns.Reg* screen on the server's sign-in
 * page; the page's URL with "success" links it, with "failed" closes; tapping while one is linked offers to
 * unlink it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkAccountTest {
	private static final int[] BUTTONS = { R.id.settingbtn3_1, R.id.settingbtn3_2, R.id.settingbtn3_3, R.id.settingbtn3_4 };
	private static final String[] SNS = { "facebook", "twitter", "renren", "weibo" };
	private static final Class<?>[] SCREENS = { RegFacebook.class, RegTwitter.class, RegRenren.class, RegWeibo.class };

	@Test
	public void eachAccountButtonLinksThroughTheSignInPage() throws IOException {
		ApiServer server = ApiServer.start();
		for (int i = 0; i < 4; i++) {
			String uid = server.newId();
			prefs().edit().putString("UID", uid).putString("sns", "").commit();
			SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
			IntentForResult started = tap(settings, i);
			Activity reg = Robolectric.buildActivity(SCREENS[i].asSubclass(Activity.class), started.intent).setup().get();
			String page = shadowOf(webView(reg)).getLastLoadedUrl();
			assertEquals((i == 3 ? "https" : "http") + "://alarm-service.example/api/auth?snsType=" + SNS[i] + "&id=" + uid, page);

			String end = follow(page, "Allow");
			assertTrue(end, end.indexOf("success") > 0);
			assertTrue(server.isLinked(uid, SNS[i]));
			pageStarted(reg, end);
			assertTrue(reg.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());

			shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
			assertEquals(SNS[i], prefs().getString("sns", ""));
			assertTrue(shows(settings, BUTTONS[i], "settingsns_on" + (i + 1) + ".png"));
		}
	}

	@Test
	public void failedOrBackClosesWithoutLinking() throws IOException {
		String uid = ApiServer.start().newId();
		prefs().edit().putString("UID", uid).commit();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		IntentForResult started = tap(settings, 1);
		Activity reg = Robolectric.buildActivity(RegTwitter.class, started.intent).setup().get();
		String end = follow(shadowOf(webView(reg)).getLastLoadedUrl(), "Cancel");
		assertTrue(end, end.indexOf("failed") > 0);
		pageStarted(reg, end);
		assertTrue(reg.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(reg).getResultCode());
		shadowOf(settings).receiveResult(started.intent, Activity.RESULT_CANCELED, shadowOf(reg).getResultIntent());
		assertFalse(ApiServer.start().isLinked(uid, "twitter"));
		assertTrue(shows(settings, R.id.settingbtn3_2, "settingsns2.png"));
		assertEquals("", prefs().getString("sns", ""));

		// the sign-in page's own pages end nothing; the back button closes
		reg = Robolectric.buildActivity(RegRenren.class, tap(settings, 2).intent).setup().get();
		pageStarted(reg, shadowOf(webView(reg)).getLastLoadedUrl());
		assertFalse(reg.isFinishing());
		reg.findViewById(R.id.shareback).performClick();
		assertTrue(reg.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(reg).getResultCode());
	}

	@Test
	public void tappingWhileOneIsLinkedOffersToUnlinkIt() {
		prefs().edit().putString("UID", ApiServer.start().newId()).putString("sns", "facebook").commit();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(shows(settings, R.id.settingbtn3_1, "settingsns_on1.png"));

		settings.findViewById(R.id.settingbtn3_2).performClick();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.unlink).getVisibility());
		assertTrue(shows(settings, R.id.unlinktitle, "unlink_facebook.png"));
		assertNull(shadowOf(settings).getNextStartedActivity());
		settings.findViewById(R.id.unlinkbtn2).performClick(); // keep it
		Robo.settle(5);
		assertEquals(View.GONE, settings.findViewById(R.id.unlink).getVisibility());
		assertTrue(shows(settings, R.id.settingbtn3_1, "settingsns_on1.png"));

		settings.findViewById(R.id.settingbtn3_2).performClick();
		settings.findViewById(R.id.unlinkbtn1).performClick(); // unlink Facebook, then link Twitter
		Robo.settle(5);
		assertEquals(View.GONE, settings.findViewById(R.id.unlink).getVisibility());
		assertTrue(shows(settings, R.id.settingbtn3_1, "settingsns1.png"));
		IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(RegTwitter.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2, started.requestCode);
		assertEquals(started.intent, shadowOf(settings).getNextStartedActivity());

		// unlinking with the linked account's own button links nothing else; save stores it
		prefs().edit().putString("sns", "weibo").commit();
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.settingbtn3_4).performClick();
		assertTrue(shows(settings, R.id.unlinktitle, "unlink_weibo.png"));
		settings.findViewById(R.id.unlinkbtn1).performClick();
		assertNull(shadowOf(settings).getNextStartedActivity());
		settings.findViewById(R.id.settingdecide2).performClick();
		assertEquals("", prefs().getString("sns", ""));
	}

	@Test
	public void noInstallIdClosesTheSignInScreen() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Activity reg = Robolectric.buildActivity(RegWeibo.class, tap(settings, 3).intent).setup().get();
		assertTrue(reg.isFinishing());
		assertNull(shadowOf(webView(reg)).getLastLoadedUrl());
	}

	/** Taps account button i with nothing linked: its Reg* screen for result i + 1. */
	private static IntentForResult tap(SettingActivity settings, int i) {
		settings.findViewById(BUTTONS[i]).performClick();
		IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(SCREENS[i].getName(), started.intent.getComponent().getClassName());
		assertEquals(i + 1, started.requestCode);
		assertEquals(started.intent, shadowOf(settings).getNextStartedActivity());
		return started;
	}

	/**
	 * Opens the sign-in page as the WebView would, follows its link with the given text (and the redirects after
	 * it) and returns the URL it ends on. The stand-in serves http only, so Weibo's https page is asked over http.
	 */
	private static String follow(String page, String link) throws IOException {
		URL url = new URL(page.replaceFirst("^https:", "http:"));
		Matcher m = Pattern.compile("href=\"([^\"]*)\">" + link + "<").matcher(read(url));
		assertTrue(m.find());
		HttpURLConnection c = (HttpURLConnection) new URL(url, m.group(1).replace("&amp;", "&")).openConnection();
		read(c);
		return c.getURL().toString();
	}

	private static String read(URL url) throws IOException {
		return read((HttpURLConnection) url.openConnection());
	}

	private static String read(HttpURLConnection c) throws IOException {
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The WebView reports a page it starts to load, as it does when a link or redirect gets there. */
	private static void pageStarted(Activity reg, String url) {
		WebView view = webView(reg);
		shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
	}

	private static WebView webView(Activity reg) {
		return (WebView) reg.findViewById(R.id.webview);
	}

	private static boolean shows(Activity activity, int id, String asset) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap()
				.sameAs(Util.loadBitmapFromAssetUni(activity, "setting/en/" + asset));
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);
	}
}
