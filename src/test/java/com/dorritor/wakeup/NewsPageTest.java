/*
 * Builds NewsPage directly with a "from" extra, then checks the fetch and the back button. news()
 * settles the fetch and asserts the stored NewsURL and SettingNewsID 3, and that the WebView's URL
 * is the news page followed by a query string. The "from" value decides what back does: "top"
 * starts Home, while "info" only finishes.
 */
package com.dorritor.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dorritor.wakeup.page.NewsPage;
import com.dorritor.wakeup.util.Strings;

/** The news page fetches the newest news, stores it and shows its page; from the start or from Info. */
@RunWith(AppTestRunner.class)
public class NewsPageTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences sp = app.getSharedPreferences(Strings.PREFERRENCES_FILE_NAME, 0);

	private Activity news(String from) {
		Activity page = Robolectric.buildActivity(NewsPage.class, new Intent(app, NewsPage.class).putExtra("from", from))
				.setup().get();
		Robo.settle(20);
		assertEquals("http://news-api.example/news/en/3.html", sp.getString("NewsURL", ""));
		assertEquals(3, sp.getInt("SettingNewsID", 0));
		assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()
				.startsWith("http://news-api.example/news/en/3.html?"));
		return page;
	}

	@Test
	public void fromTopButtonOpensHome() {
		Activity page = news("top");
		page.findViewById(R.id.newsback).performClick();
		assertEquals(HomeActivity.class.getName(), Robo.started(page));
		assertTrue(page.isFinishing());
	}

	@Test
	public void fromInfoBackCloses() {
		// With the newest id already stored, the fetch still stores the URL and shows the page;
		// news() asserts both.
		sp.edit().putInt("SettingNewsID", 3).commit();
		Activity page = news("info");
		page.findViewById(R.id.newsback).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
		assertTrue(page.isFinishing());
	}
}
