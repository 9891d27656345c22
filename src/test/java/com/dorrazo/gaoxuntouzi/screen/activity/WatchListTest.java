/*
 * Checks that contracts added to the watch list from a chart's menu show on the market screen, can
 * be moved and deleted on the manage screen, and stay in the preferences that screens read after a
 * restart. The test steps each activity's lifecycle by hand through ActivityController so that the
 * order matches real navigation. The splash sits stopped underneath; the market screen finishes
 * when the manager opens; the manager's back button restarts the splash, which logs in to quotes
 * again and starts a fresh market screen. Rows are read by asking each adapter for its views.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.field;
import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The watch list: contracts added as the chart menu adds them, shown and edited on the manage
 * screen, kept in the app's preferences across a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchListTest {

	@Test
	public void contractsAddedFromTheChartMenuAreReorderedAndDeletedInTheManagerAndTheMarketScreenShowsThem() throws Exception {
		// The splash stays beneath the screens it opened, stopped.
		ActivityController<LogoActivity> logo = StubHost.quoteLogin().pause().stop();
		// A second tap on a contract already listed adds nothing; it points to the manage screen.
		assertEquals("沪铜2602已加入自选列表", addFromChart(4, 5785, 1));
		// Each call opens a fresh chart; one tap adds the contract, and the popup names it.
		assertEquals("豆粕2605已加入自选列表", addFromChart(3, 2105, 1));
		// With two taps the second finds the contract already listed and shows the pointer to the
		// manage screen instead.
		assertEquals("删除自选请进入自选合约页面操作", addFromChart(47, 1, 2));

		// The market screen opens on the watch-list page; its side menu opens the manager.
		ActivityController<MarketOptionActivity> market = openMarket(
				new Intent(RuntimeEnvironment.getApplication(), MarketOptionActivity.class));
		// Type -2 is the page the test treats as the watch list; the market screen opens on it
		// while it has contracts.
		assertEquals(-2, market.get().currentPage.getType());
		// The market screen lists the contracts in the order they were added.
		assertEquals("[沪铜2602, 豆粕2605, 沪深2601]", pageNames(market.get()).toString());
		ActivityController<ManageZiXuanContractsActivity> manage = openManage(market);
		assertEquals("[沪铜2602, 豆粕2605, 沪深2601]", names(manage.get()).toString());
		ListView list = manage.get().getListView();
		// Lets the list lay out its child views before they are touched.
		run(100);
		// The finger goes down on the first row before its down arrow is tapped, as a user's touch
		// would.
		press(list, 0);
		// Moving the first row down swaps it with the second, giving 豆粕2605, 沪铜2602, 沪深2601.
		list.getChildAt(0).findViewById(R.id.btn_imageview_down).performClick();
		run(1000);
		// Two taps on the third row's delete button remove 沪深2601, leaving the two rows asserted
		// below.
		list.getChildAt(2).findViewById(R.id.btnDele).performClick();
		run(500);
		list.getChildAt(2).findViewById(R.id.btnDele).performClick();
		run(500);
		// The market screen that comes back shows the list as saved.
		market = back(logo, manage);
		assertEquals(-2, market.get().currentPage.getType());
		// The rebuilt market screen reads the saved order, showing that the move and the delete
		// were stored.
		assertEquals("[豆粕2605, 沪铜2602]", pageNames(market.get()).toString());

		// Delete all, confirmed in its dialog, empties the list and the preferences, and the
		// watch-list page of the market screen that comes back.
		manage = openManage(market);
		manage.get().findViewById(R.id.delAllZixuan).performClick();
		// Lets the confirm dialog show before its button is read.
		run(100);
		((CustomDialog) ShadowDialog.getLatestDialog()).getButton(2).performClick();
		// Button 2 confirms, and the list empties at once, with no run needed.
		assertEquals(0, manage.get().getListView().getAdapter().getCount());
		// Every preference entry is gone, not just the watch-list entries.
		assertTrue(ConfigManager.cachePrefs.getAll().isEmpty());
		// With no contracts it opens on another page; the page list shows the watch-list page.
		MarketOptionActivity comesBack = back(logo, manage).get();
		((ViewGroup) comesBack.findViewById(R.id.act_title_left_btn)).getChildAt(0).performClick();
		// The title's left button opens the page list.
		run(500);
		ListView pageList = comesBack.findViewById(R.id.pageList);
		// Row 2 of the page list opens the watch-list page.
		pageList.performItemClick(pageList.getChildAt(2), 2, 2); // 自选合约列表
		run(1000);
		assertEquals(-2, comesBack.currentPage.getType());
		// The watch-list page is selected but has no rows.
		assertEquals("[]", pageNames(comesBack).toString());
	}

	/** The market screen, as the splash opens it; waits for its page's rows. */
	private static ActivityController<MarketOptionActivity> openMarket(Intent open) throws Exception {
		ActivityController<MarketOptionActivity> market = Robolectric.buildActivity(MarketOptionActivity.class, open).setup();
		// Waits for at least two rows; an empty page runs all 100 rounds and then returns anyway.
		for (int i = 0; i < 100 && pageNames(market.get()).size() < 2; i++) {
			run(100);
		}
		return market;
	}

	/** The side menu's 自选合约管理: the market screen closes and the manager opens. */
	private static ActivityController<ManageZiXuanContractsActivity> openManage(ActivityController<MarketOptionActivity> market) {
		market.get().findViewById(R.id.menu_item_manage_zixuan).performClick();
		// Opening the manager finishes the market screen.
		assertTrue(market.get().isFinishing());
		Intent open = shadowOf(market.get()).getNextStartedActivity();
		// The market screen is torn down before the manager is built, as a finishing activity
		// would be.
		market.pause().stop().destroy();
		return Robolectric.buildActivity(ManageZiXuanContractsActivity.class, open).setup();
	}

	/**
	 * The manager's title back button: the manager closes and the splash beneath it comes back,
	 * logs in to quotes again and opens the market screen.
	 */
	private static ActivityController<MarketOptionActivity> back(ActivityController<LogoActivity> logo,
			ActivityController<ManageZiXuanContractsActivity> manage) throws Exception {
		((ViewGroup) manage.get().findViewById(R.id.act_title_left_btn)).getChildAt(0).performClick();
		// The back button finishes the manager.
		assertTrue(manage.get().isFinishing());
		manage.pause();
		// The manager pauses before the splash restarts and resumes, and it stops after, which is
		// the order when returning to the activity beneath.
		logo.restart().resume();
		manage.stop().destroy();
		Intent next = null;
		// Polls for the intent the splash starts after its quote login.
		for (int i = 0; i < 100 && next == null; i++) {
			run(100);
			next = shadowOf(logo.get()).getNextStartedActivity();
		}
		assertEquals(MarketOptionActivity.class.getName(), next.getComponent().getClassName());
		// The splash pauses before the market screen is built and stops after it is set up, as
		// when it opens that screen.
		logo.pause();
		ActivityController<MarketOptionActivity> market = openMarket(next);
		logo.stop();
		return market;
	}

	/**
	 * Opens the chart of a contract and taps "add to watch list" in its menu; returns what the
	 * background service's small popup shows after the last tap.
	 */
	private static String addFromChart(int marketId, int nameId, int taps) throws Exception {
		Intent open = new Intent().putExtra("pageId", 1).putExtra("marketId", marketId).putExtra("nameId", nameId);
		ActivityController<WatchChartTakeOrderActivity> chart = Robolectric
				.buildActivity(WatchChartTakeOrderActivity.class, open).setup();
		run(100);
		for (int i = 0; i < taps; i++) {
			// The menu helper opens the chart's title menu and presses the add/remove item once
			// per tap.
			WatchChartTakeOrderActivityTest.menu(chart.get(), R.id.menu_item_zixuanadddell);
		}
		// The popup belongs to the background service that StubHost holds, not to the chart.
		String popup = ((TextView) field(StubHost.dorrazoService.get(), "miniPopupView")).getText().toString();
		// Each chart is destroyed so that the next call starts a fresh one.
		chart.pause().stop().destroy();
		return popup;
	}

	private static List<String> pageNames(MarketOptionActivity market) {
		List<String> rows = new ArrayList<>();
		// A page or adapter that isn't ready yet gives an empty list, so callers can keep polling.
		if (market.currentPage == null || market.currentPage.getAdapter() == null) {
			return rows;
		}
		for (int i = 0; i < market.currentPage.getAdapter().getCount(); i++) {
			// Each row view is built fresh (no view passed in to reuse) so that every row is read,
			// not just those laid out.
			View row = market.currentPage.getAdapter().getView(i, null, market.currentPage);
			String name = ((TextView) row.findViewById(R.id.futures_name)).getText().toString();
			// Rows with no name are skipped.
			if (!name.isEmpty()) {
				rows.add(name);
			}
		}
		return rows;
	}

	/** A finger put down on a row, as before a tap on its arrow. */
	private static void press(ListView list, int position) {
		View row = list.getChildAt(position);
		// Down followed by cancel gives the list a touch without a click.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, row.getTop() + 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, row.getTop() + 5, 0));
	}

	private static List<String> names(ManageZiXuanContractsActivity manage) {
		List<String> names = new ArrayList<>();
		ListView list = manage.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built from the adapter, so the names follow the adapter's order whatever is
			// on screen.
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.text1)).getText().toString());
		}
		return names;
	}
}
