/*
 * Checks the news tab of the chart for market 4, name 5785 against the stub quote server's news.
 * The titles are listed, and a title opens NewsContentActivity, whose WebView receives the
 * article. The class popup filters the titles, and the class screen subscribes an item that is
 * still shown after a fresh start. The chart is opened with
 * WatchChartTakeOrderActivityTest.openChart after StubHost's quote login. rows reads list rows by
 * building each view from the adapter, and results go back to the chart by hand with
 * receiveResult.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The chart screen's news tab lists the stand-in quote server's news; a title opens its content; a
 * class picked filters the titles, and the class choice opens the news class screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsContentActivityTest {

	@Test
	public void theNewsTabListsTitlesAndATitleOpensItsContent() throws Exception {
		StubHost.quoteLogin();
		WatchChartTakeOrderActivity chart = WatchChartTakeOrderActivityTest.openChart(4, 5785);
		NewsView news = chart.newsView;
		chart.findViewById(R.id.tool_click_layout_1).performClick(); // the toolbar's news tab
		ListView titles = null;
		// The title list is the NewsView's second child; it is read again on each poll, up to
		// about ten seconds, because it may be missing or empty until news arrives.
		for (int i = 0; i < 100 && (titles == null || titles.getAdapter().getCount() == 0); i++) {
			run(100);
			titles = (ListView) news.getChildAt(1);
		}
		assertTrue("the news tab lists nothing", titles.getAdapter().getCount() > 0);
		// Builds row 0 from the adapter to read its title without relying on laid-out children.
		TextView first = titles.getAdapter().getView(0, null, titles).findViewById(R.id.news_title);
		assertEquals("夜盘金属普涨", first.getText().toString());

		titles.performItemClick(null, 0, 0);
		// A click with a null view still starts the content screen through the list's click
		// listener.
		Intent open = shadowOf(chart).getNextStartedActivity();
		assertNotNull("a title opened nothing", open);
		NewsContentActivity content = Robolectric.buildActivity(NewsContentActivity.class, open).setup().get();
		WebView page = content.findViewById(R.id.contentView);
		String html = "";
		// The article arrives asynchronously, so each poll reads the data of the WebView's last
		// loadDataWithBaseURL call.
		for (int i = 0; i < 100 && !html.contains("铝价领涨"); i++) {
			run(100);
			html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		}
		assertTrue(html, html.contains("夜盘金属普涨") && html.contains("夜盘有色金属普遍上涨，铝价领涨。"));
		assertTrue(html, html.contains("2026-12-14 21:15")); // the time as stubs/market.txt writes it
	}

	@Test
	public void theClassChoiceFiltersTheTitlesAndOpensTheNewsClassScreen() throws Exception {
		StubHost.quoteLogin();
		WatchChartTakeOrderActivity chart = WatchChartTakeOrderActivityTest.openChart(4, 5785);
		chart.findViewById(R.id.tool_click_layout_1).performClick(); // the toolbar's news tab
		// Polls up to about ten seconds until AppConstants.newsClasses holds at least three
		// entries.
		for (int i = 0; i < 100 && AppConstants.newsClasses.size() < 3; i++) {
			run(100); // the stand-in's news-class file arrives after the quote login
		}
		classChoice(chart).performClick(); // the news tab's class choice
		// The popup's content view is the class list itself.
		ListView classes = (ListView) chart.newsView.newsPopup.getContentView();
		assertEquals("[全部, 金属, 农产品, 频道管理]", rows(classes, android.R.id.text1).toString());
		// After row 2 is picked, the title list is expected to hold only that class's single
		// title.
		classes.performItemClick(null, 2, 2); // 农产品
		ListView titles = (ListView) chart.newsView.getChildAt(1);
		for (int i = 0; i < 50 && !rows(titles, R.id.news_title).toString().equals("[豆粕库存下降]"); i++) {
			run(100);
		}
		assertEquals("[豆粕库存下降]", rows(titles, R.id.news_title).toString());

		classChoice(chart).performClick();
		((ListView) chart.newsView.newsPopup.getContentView()).performItemClick(null, 3, 3); // 频道管理
		Intent open = shadowOf(chart).getNextStartedActivity();
		assertEquals(NewsSetClassActivity.class.getName(), open.getComponent().getClassName());
		// The class screen gets the contract as marketId,nameId.
		assertEquals("4,5785", open.getStringExtra("currentRelevance"));
		// Kept as a controller so the screen can be paused, stopped and destroyed before its
		// result is handed back.
		ActivityController<NewsSetClassActivity> classScreen = Robolectric.buildActivity(NewsSetClassActivity.class, open).setup();
		LinearLayout tabs = classScreen.get().findViewById(R.id.myTabsLinearLayout);
		// The class screen shows three tabs, and tab 1 is 金属.
		assertEquals(3, tabs.getChildCount());
		tabs.getChildAt(1).performClick(); // 金属: its subscribable items
		GridView items = classScreen.get().findViewById(R.id.myTabContentGridView);
		assertEquals("[有色贵金属]", rows(items, 0).toString());
		items.performItemClick(null, 0, 0); // subscribed, and the 金属 tab is marked at once
		assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.selectedNotice).getVisibility());
		((ViewGroup) classScreen.get().findViewById(R.id.act_title_left_btn)).getChildAt(0).performClick(); // back
		// Back answers with result code 3.
		assertEquals(3, shadowOf(classScreen.get()).getResultCode());
		classScreen.pause().stop().destroy();
		// The result carries no data, and the chart keeps showing the 农产品 filter afterwards.
		shadowOf(chart).receiveResult(open, 3, null);
		run(200);
		assertEquals("[豆粕库存下降]", rows(titles, R.id.news_title).toString());

		// The app starts anew (a new process, without the last one's statics); the class screen
		// opened again shows the item subscribed.
		AppConstants.savedAttentions = null;
		// Clearing savedAttentions and logging in again means the subscription has to come from
		// what was stored, not from the earlier static.
		StubHost.quoteLogin();
		// Reuses the same intent, so the screen opens for the same contract.
		NewsSetClassActivity again = Robolectric.buildActivity(NewsSetClassActivity.class, open).setup().get();
		((LinearLayout) again.findViewById(R.id.myTabsLinearLayout)).getChildAt(1).performClick(); // 金属
		items = again.findViewById(R.id.myTabContentGridView);
		TextView item = (TextView) items.getAdapter().getView(0, null, items);
		// A subscribed item is drawn in color_orange.
		assertEquals(again.getResources().getColor(R.color.color_orange), item.getCurrentTextColor());
	}

	/** The title's class button (its click layer). */
	private static View classChoice(WatchChartTakeOrderActivity chart) {
		return chart.rightButton2.getChildAt(0);
	}

	/** The texts of a list's rows (the row's text view of that id, or the row itself with 0). */
	private static List<CharSequence> rows(AbsListView list, int id) {
		List<CharSequence> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// With id 0 the row view itself is the TextView; any other id is looked up inside the
			// row, and a missing view throws NullPointerException.
			texts.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText());
		}
		return texts;
	}
}
