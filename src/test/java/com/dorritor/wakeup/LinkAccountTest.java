/*
 * Checks linking and unlinking an account from SettingActivity's four account buttons against the
 * fake ApiServer. The arrays BUTTONS, SNS and SCREENS map index i to a button, the server's
 * account name and the screen started with request code i + 1. Linking goes in a fixed order: tap
 * the button, build the screen from the started intent, read the URL its WebView loaded, follow it
 * on the server with a choice, report the end URL through onPageStarted, and hand the screen's
 * result to Settings with receiveResult. The preference "sns" holds the one linked name, and the
 * button images show which one it is. Tapping while an account is linked opens an unlink panel
 * instead.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.dorritor.wakeup.sns.RegFacebook;
import com.dorritor.wakeup.sns.RegRenren;
import com.dorritor.wakeup.sns.RegTwitter;
import com.dorritor.wakeup.sns.RegWeibo;

import server.ApiServer;

/**
 * Linking an account from Settings' four account buttons: each opens its sns.Reg* screen on the server's sign-in
 * page; the page's URL with "success" links it, with "failed" closes; tapping while one is linked offers to
 * unlink it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkAccountTest {
	/**
	 * These arrays are read by the same index everywhere, so an entry's position sets both its
	 * request code and its image number.
	 */
	private static final int[] BUTTONS = { R.id.settingbtn3_1, R.id.settingbtn3_2, R.id.settingbtn3_3, R.id.settingbtn3_4 };
	private static final String[] SNS = { "facebook", "twitter", "renren", "weibo" };
	private static final Class<?>[] SCREENS = { RegFacebook.class, RegTwitter.class, RegRenren.class, RegWeibo.class };

	@Test
	public void eachAccountButtonLinksThroughTheSignInPage() throws IOException {
		ApiServer server = ApiServer.start();
		// Each pass stores a new install id and clears sns, so a link made in one pass cannot
		// affect the next.
		for (int i = 0; i < 4; i++) {
			String uid = server.newId();
			Robo.prefs().edit().putString("UID", uid).putString("sns", "").commit();
			SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
			IntentForResult started = tap(settings, i);
			Activity reg = Robolectric.buildActivity(SCREENS[i].asSubclass(Activity.class), started.intent).setup().get();
			String page = shadowOf(webView(reg)).getLastLoadedUrl();
			// Only index 3 expects https. The expected URL is built from the account name and the
			// install id.
			assertEquals((i == 3 ? "https" : "http") + "://alarm-service.example/api/auth?snsType=" + SNS[i] + "&id=" + uid, page);

			// indexOf > 0 requires "success" to appear somewhere after the first character of the
			// end URL.
			String end = Robo.follow(page, "Allow");
			assertTrue(end, end.indexOf("success") > 0);
			assertTrue(server.isLinked(uid, SNS[i]));
			// The test follows the flow outside the WebView, so the end URL is reported by calling
			// the client's onPageStarted, as a real load reaching that page would.
			pageStarted(reg, end);
			assertTrue(reg.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());

			// Settings updates sns and the button image only when the result is delivered; without
			// this call, both checks below would still see the old state.
			shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
			assertEquals(SNS[i], Robo.prefs().getString("sns", ""));
			// Image names count from 1, so index i expects settingsns_on(i + 1).png.
			assertTrue(Robo.shows(settings, BUTTONS[i], "settingsns_on" + (i + 1) + ".png"));
		}
	}

	@Test
	public void failedOrBackClosesWithoutLinking() throws IOException {
		String uid = ApiServer.start().newId();
		Robo.prefs().edit().putString("UID", uid).commit();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		IntentForResult started = tap(settings, 1);
		Activity reg = Robolectric.buildActivity(RegTwitter.class, started.intent).setup().get();
		String end = Robo.follow(shadowOf(webView(reg)).getLastLoadedUrl(), "Cancel");
		assertTrue(end, end.indexOf("failed") > 0);
		pageStarted(reg, end);
		assertTrue(reg.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(reg).getResultCode());
		shadowOf(settings).receiveResult(started.intent, Activity.RESULT_CANCELED, shadowOf(reg).getResultIntent());
		assertFalse(ApiServer.start().isLinked(uid, "twitter"));
		assertTrue(Robo.shows(settings, R.id.settingbtn3_2, "settingsns2.png"));
		assertEquals("", Robo.prefs().getString("sns", ""));

		// the sign-in page's own pages end nothing; the back button closes
		reg = Robolectric.buildActivity(RegRenren.class, tap(settings, 2).intent).setup().get();
		// The start URL has no "success" or "failed" in it, so reporting it leaves the screen
		// open.
		pageStarted(reg, shadowOf(webView(reg)).getLastLoadedUrl());
		assertFalse(reg.isFinishing());
		reg.findViewById(R.id.shareback).performClick();
		assertTrue(reg.isFinishing());
		// Back reports RESULT_CANCELED, the same code as a failed sign-in.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(reg).getResultCode());
	}

	@Test
	public void tappingWhileOneIsLinkedOffersToUnlinkIt() {
		Robo.prefs().edit().putString("UID", ApiServer.start().newId()).putString("sns", "facebook").commit();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(Robo.shows(settings, R.id.settingbtn3_1, "settingsns_on1.png"));

		// With one account linked, another button opens the unlink panel and starts nothing; the
		// panel title names the linked account.
		settings.findViewById(R.id.settingbtn3_2).performClick();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.unlink).getVisibility());
		assertTrue(Robo.shows(settings, R.id.unlinktitle, "unlink_facebook.png"));
		assertNull(shadowOf(settings).getNextStartedActivity());
		settings.findViewById(R.id.unlinkbtn2).performClick(); // keep it
		// Lets the panel's hiding finish before its visibility is checked.
		Robo.settle(5);
		assertEquals(View.GONE, settings.findViewById(R.id.unlink).getVisibility());
		assertTrue(Robo.shows(settings, R.id.settingbtn3_1, "settingsns_on1.png"));

		settings.findViewById(R.id.settingbtn3_2).performClick();
		settings.findViewById(R.id.unlinkbtn1).performClick(); // unlink Facebook, then link Twitter
		Robo.settle(5);
		assertEquals(View.GONE, settings.findViewById(R.id.unlink).getVisibility());
		assertTrue(Robo.shows(settings, R.id.settingbtn3_1, "settingsns1.png"));
		// Confirming the unlink then starts the tapped account's screen, with its usual request
		// code: 2 for index 1.
		IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(RegTwitter.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2, started.requestCode);
		// The same intent must also head the plain started queue, which shows the for-result start
		// is recorded there too.
		assertEquals(started.intent, shadowOf(settings).getNextStartedActivity());

		// unlinking with the linked account's own button links nothing else; save stores it
		Robo.prefs().edit().putString("sns", "weibo").commit();
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.settingbtn3_4).performClick();
		assertTrue(Robo.shows(settings, R.id.unlinktitle, "unlink_weibo.png"));
		settings.findViewById(R.id.unlinkbtn1).performClick();
		assertNull(shadowOf(settings).getNextStartedActivity());
		// The cleared sns reaches the preferences only when settingdecide2 saves it.
		settings.findViewById(R.id.settingdecide2).performClick();
		assertEquals("", Robo.prefs().getString("sns", ""));
	}

	@Test
	public void noInstallIdClosesTheSignInScreen() {
		// No UID is stored in this test, so the screen finishes at once and its WebView never
		// loads a URL.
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
		// Request codes run from 1 to 4 for indexes 0 to 3.
		assertEquals(i + 1, started.requestCode);
		assertEquals(started.intent, shadowOf(settings).getNextStartedActivity());
		return started;
	}

	/** The WebView reports a page it starts to load, as it does when a link or redirect gets there. */
	private static void pageStarted(Activity reg, String url) {
		WebView view = webView(reg);
		// The third argument is the page's favicon, passed as null.
		shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
	}

	private static WebView webView(Activity reg) {
		return (WebView) reg.findViewById(R.id.webview);
	}
}
