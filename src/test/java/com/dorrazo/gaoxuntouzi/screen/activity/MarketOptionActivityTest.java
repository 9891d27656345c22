/*
 * Starts the stub quote server with stubs/market.txt, lets the splash log in and start the market
 * screen, then drives that screen. The page list switches to the watch-list page, the preview
 * gallery switches to the page titled 股指期货, and the latest-price head sorts that page. rows reads
 * each row's name and latest column straight from the current page's adapter, and rowsWithPrices
 * polls until each of them is numeric. At the end a price is moved on the stub through StubHost,
 * and the test waits for the latest column to follow.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.screen.common.ViewArrayAdapter;
import com.dorrazo.gaoxuntouzi.screen.view.ItemView;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The market screen's page list and gallery switch to another page of quotes, and a column head sorts
 * the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketOptionActivityTest {

	/** The quote connection is one per process: the next test's app opens its own. */
	@After
	public void closeQuoteConnection() {
		((MyApplication) RuntimeEnvironment.getApplication()).releaseLoginManager();
	}

	@Test
	public void pageListAndGalleryShowAnotherPageAndTheLatestHeadSortsIt() throws Exception {
		int quotePort = freePort();
		// The stub serves the shipped market file unchanged, unlike in LogoActivityTest.
		System.setProperty("stub.data", "stubs/market.txt");
		Class.forName("Stub").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "" + quotePort, "0" });
		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class);
		// The trade port is a second free port, with no socket bound once freePort returns.
		logo.get().getPreferences(0).edit().putString("optionIP", "127.0.0.1").putInt("optionPort", quotePort)
				.putString("tradeIp", "127.0.0.1").putInt("tradePort", freePort()).commit();
		logo.setup();
		Intent next = null;
		// Waits up to about 30 seconds for the splash to start its next screen; that intent is
		// used to build the market screen.
		for (int i = 0; i < 300 && next == null; i++) {
			run(100);
			next = shadowOf(logo.get()).getNextStartedActivity();
		}
		assertNotNull("the splash started no screen", next);
		MarketOptionActivity market = Robolectric.buildActivity(MarketOptionActivity.class, next).setup().get();

		// the left title button opens the page list (the separator row above the market pages too);
		// its 自选 row shows the watch-list page
		((ViewGroup) market.findViewById(R.id.act_title_left_btn)).getChildAt(0).performClick();
		run(500);
		ListView pageList = market.findViewById(R.id.pageList);
		assertEquals("自选合约列表\n", StubHost.texts(pageList.getChildAt(2)));
		pageList.performItemClick(pageList.getChildAt(2), 2, 2);
		run(500);
		assertEquals("自选合约列表", market.titleView.getText().toString());
		// Type -2 marks the watch-list page.
		assertEquals(-2, market.currentPage.getType());

		// The gallery's adapter holds one ItemView per page; the loop finds the index of the page
		// titled 股指期货 and throws ArrayIndexOutOfBoundsException if no page has that title.
		View[] pages = ((ViewArrayAdapter) market.previewGallery.getAdapter()).getViews();
		int index = 0;
		while (!"股指期货".equals(((ItemView) pages[index]).getTitle())) {
			index++;
		}
		// setSelection alone switches the title and the current page, with no looper run in
		// between.
		market.previewGallery.setSelection(index);
		assertEquals("股指期货", market.titleView.getText().toString());
		List<String[]> rows = rowsWithPrices(market);
		assertEquals(Arrays.asList("沪深2601", "上证2601", "中证2601", "中千2601"), names(rows));

		market.findViewById(R.id.text_btn_newest).performClick();
		// One press on the latest head reorders the rows at once: the first two swap and the
		// others keep their places, so rows is read without waiting.
		assertEquals(Arrays.asList("上证2601", "沪深2601", "中证2601", "中千2601"), names(rows(market)));
		// the next quotes keep the sorted order
		run(1500);
		// After 1.5 seconds of fresh quotes the sorted order still holds.
		assertEquals(Arrays.asList("上证2601", "沪深2601", "中证2601", "中千2601"), names(rowsWithPrices(market)));

		// the latest column shows the stand-in's latest price, also after a fall far below the day's high
		StubHost.movePrice(47, 300, StubHost.lastPrice(47, 300) - 100);
		// Drops the price of market 47, name 300 by 100, then polls up to about five seconds until
		// the first row's latest column is within 0.01 of it.
		boolean shown = false;
		for (int i = 0; i < 50 && !shown; i++) {
			run(100);
			shown = Math.abs(Float.parseFloat(rows(market).get(0)[1]) - StubHost.lastPrice(47, 300)) < 0.01f;
		}
		assertTrue("the latest column does not show the stand-in's latest price", shown);
	}

	/** Waits until every row of the current page shows a price. */
	private static List<String[]> rowsWithPrices(MarketOptionActivity market) throws InterruptedException {
		List<String[]> rows = rows(market);
		// An empty page counts as not ready, and a price counts only if it is made of digits and
		// dots, so any other text keeps the loop waiting.
		for (int i = 0; i < 100 && (rows.isEmpty() || rows.stream().anyMatch(r -> !r[1].matches("[0-9.]+"))); i++) {
			run(100);
			rows = rows(market);
		}
		assertTrue("rows without prices", rows.stream().allMatch(r -> r[1].matches("[0-9.]+")));
		return rows;
	}

	private static List<String[]> rows(MarketOptionActivity market) {
		List<String[]> rows = new ArrayList<String[]>();
		// A null adapter gives an empty list.
		ListAdapter adapter = market.currentPage.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row view is built fresh from the adapter with no recycled view, so the reading
			// does not depend on what is laid out on screen.
			View row = adapter.getView(i, null, market.currentPage);
			rows.add(new String[] { ((TextView) row.findViewById(R.id.futures_name)).getText().toString(),
					((TextView) row.findViewById(R.id.kai_pan)).getText().toString() });
		}
		return rows;
	}

	private static List<String> names(List<String[]> rows) {
		List<String> names = new ArrayList<String>();
		for (String[] row : rows) {
			names.add(row[0]);
		}
		return names;
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private static void run(long millis) throws InterruptedException {
		// Sleeps for real so the network threads deliver, then idles the main looper by the same
		// time to run what they posted.
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
