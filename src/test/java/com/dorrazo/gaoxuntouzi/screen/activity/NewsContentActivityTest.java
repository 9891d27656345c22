package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chart screen's news tab lists the stand-in quote server's news; a title opens its content. */
@RunWith(RobolectricTestRunner.class)
public class NewsContentActivityTest {

	@Test
	public void theNewsTabListsTitlesAndATitleOpensItsContent() throws Exception {
		StubHost.quoteLogin();
		WatchChartTakeOrderActivity chart = WatchChartTakeOrderActivityTest.openChart();
		NewsView news = chart.newsView;
		chart.findViewById(R.id.tool_click_layout_1).performClick(); // the toolbar's news tab
		ListView titles = null;
		for (int i = 0; i < 100 && (titles == null || titles.getAdapter().getCount() == 0); i++) {
			run(100);
			titles = (ListView) news.getChildAt(1);
		}
		assertTrue("the news tab lists nothing", titles.getAdapter().getCount() > 0);
		TextView first = titles.getAdapter().getView(0, null, titles).findViewById(R.id.news_title);
		assertEquals("夜盘金属普涨", first.getText().toString());

		titles.performItemClick(null, 0, 0);
		Intent open = shadowOf(chart).getNextStartedActivity();
		assertNotNull("a title opened nothing", open);
		NewsContentActivity content = Robolectric.buildActivity(NewsContentActivity.class, open).setup().get();
		WebView page = content.findViewById(R.id.contentView);
		String html = "";
		for (int i = 0; i < 100 && !html.contains("铝价领涨"); i++) {
			run(100);
			html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		}
		assertTrue(html, html.contains("夜盘金属普涨") && html.contains("夜盘有色金属普遍上涨，铝价领涨。"));
	}
}
