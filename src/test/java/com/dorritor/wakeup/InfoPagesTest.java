/*
 * Drives the info menu end to end under Robolectric. Home's info button must start InfoPage, and
 * each of InfoPage's six rows must start its page. Every page is built from the intent that was
 * actually started, so its extras reach it unchanged. The four arrays rows, pages, backs and html
 * are read by the same index, so an entry added to one needs a matching entry at the same position
 * in all four. Pages get their own checks where they have them: a bundled HTML asset, the intro
 * image, the news fetch, or the how-to close button. Every back button must finish its page
 * without starting anything.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dorritor.wakeup.page.ArtistPage;
import com.dorritor.wakeup.page.InfoPage;
import com.dorritor.wakeup.page.IntroPage;
import com.dorritor.wakeup.page.NewsPage;
import com.dorritor.wakeup.page.PolicyPage;
import com.dorritor.wakeup.page.TermsPage;
import com.dorritor.wakeup.util.Strings;

/** The info menu from Home's info button: each row opens its page, and each page's back button closes it. */
@RunWith(AppTestRunner.class)
public class InfoPagesTest {
	@Test
	public void eachRowOpensItsPageAndBackClosesIt() throws Exception {
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);
		sp.edit().putBoolean("howto_first", true).commit();
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.info).performClick();
		Intent toInfo = shadowOf(home).getNextStartedActivity();
		assertEquals(InfoPage.class.getName(), toInfo.getComponent().getClassName());
		Activity info = Robolectric.buildActivity(InfoPage.class, toInfo).setup().get();

		// The order is not by id suffix: infol6 sits at index 3 to pair with HowtoActivity, and
		// that index also picks its back button and its html entry.
		int[] rows = { R.id.infol1, R.id.infol2, R.id.infol3, R.id.infol6, R.id.infol4, R.id.infol5 };
		Class<?>[] pages = { ArtistPage.class, IntroPage.class, NewsPage.class, HowtoActivity.class, TermsPage.class, PolicyPage.class };
		int[] backs = { R.id.artback, R.id.introback, R.id.newsback, R.id.howtoback, R.id.termsback, R.id.policyback };
		// A null entry skips the asset check. A non-null path is compared with the WebView's last
		// URL under the asset prefix and is also opened from the assets.
		String[] html = { "html/en/artist.html", null, null, null, "html/en/term.html", "html/en/policy.html" };
		for (int i = 0; i < rows.length; i++) {
			info.findViewById(rows[i]).performClick();
			Intent intent = shadowOf(info).getNextStartedActivity();
			assertEquals(pages[i].getName(), intent.getComponent().getClassName());
			Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), intent).setup().get();
			if (html[i] != null) {
				assertEquals("file:///android_asset/" + html[i], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
				// Opening the asset proves the file is really packaged, which a matching URL alone
				// does not.
				page.getAssets().open(html[i]).close();
			}
			if (pages[i] == IntroPage.class) {
				assertNotNull(((ImageView) page.findViewById(R.id.introGra)).getDrawable());
			}
			if (pages[i] == NewsPage.class) {
				// from=info: a back button; the page fetches the news and shows the newest item
				assertEquals("info", intent.getStringExtra("from"));
				// The news preferences are checked only after the fetch is settled. SettingNewsID
				// is read with a default of 2, so a value that was never written cannot pass as 3.
				Robo.settle(20);
				assertEquals("http://news-api.example/news/en/3.html", sp.getString("NewsURL", ""));
				assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()
						.startsWith("http://news-api.example/news/en/3.html?"));
				assertEquals(3, sp.getInt("SettingNewsID", 2));
			}
			if (pages[i] == HowtoActivity.class) {
				// Opened from Info, the intent has no true "first" flag, and the how-to hides its
				// close button.
				assertFalse(intent.getBooleanExtra("first", false));
				assertEquals(View.GONE, page.findViewById(R.id.howtoclose).getVisibility());
			}
			page.findViewById(backs[i]).performClick();
			assertTrue(page.isFinishing());
			// The back button ends the page by finishing alone; it starts no new screen.
			assertNull(shadowOf(page).getNextStartedActivity());
		}

		info.findViewById(R.id.infoback).performClick();
		assertTrue(info.isFinishing());
	}
}
