/*
 * Follows the indicator settings from the chart into ConfigActiveIndexActivity and back. Active
 * sets are kept in ConfigManager.settingsPrefs as "|"-joined names under keys such as
 * indexActiveSwing, and in static arrays such as AppConstants.activeSwingIndexes. One chart
 * controller is used throughout; pause().resume() replays the chart's return from the settings
 * screen, and the chart rebuilds its indicator dialog from those sets. menu comes from
 * WatchChartTakeOrderActivityTest.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivityTest.menu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chart's indicator dialog (menu, 技术指标), its 设置常用指标 button and the active indicator
 * screen: a cancelled and a saved choice, and the chart and its dialog after it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigActiveIndexActivityTest {

	@Test
	public void cancelKeepsTheActiveIndexesAndSaveReplacesThemInTheChartsDialog() throws Exception {
		StubHost.quoteLogin(); // with nothing saved, the splash makes every indicator active
		ActivityController<WatchChartTakeOrderActivity> chart = Robolectric.buildActivity(
				WatchChartTakeOrderActivity.class,
				new Intent().putExtra("pageId", 1).putExtra("marketId", 4).putExtra("nameId", 5785)).setup();
		String[] swing = chart.get().getResources().getStringArray(R.array.watch_kline_index_swing);
		String[] trend = chart.get().getResources().getStringArray(R.array.watch_kline_index_trend);
		String allSwing = ConfigManager.settingsPrefs.getString("indexActiveSwing", null);
		// With nothing saved, the pref equals every swing name joined by "|".
		assertEquals(String.join("|", swing), allSwing);

		// the K-line tab, the dialog with every indicator; pick 抛物线 (SAR)
		chart.get().findViewById(R.id.tool_click_layout_4).performClick();
		run(100);
		GridView[] grids = indexDialog(chart.get());
		assertEquals(trend.length, grids[0].getAdapter().getCount());
		// The subgraph grid has one more entry than there are swing names.
		assertEquals(swing.length + 1, grids[1].getAdapter().getCount());
		// Position 2 of the trend grid makes SAR the main chart.
		shadowOf(grids[0]).performItemClick(2);
		assertEquals("SAR", WatchChartTakeOrderActivity.chartParams.get("mainChart"));

		// 设置常用指标 opens the active indicator screen
		indexDialog(chart.get());
		((CustomDialog) ShadowDialog.getLatestDialog()).getButton(2).performClick();
		Intent open = shadowOf(chart.get()).getNextStartedActivity();
		assertEquals(ConfigActiveIndexActivity.class.getName(), open.getComponent().getClassName());

		// untick OPID, then leave by the title's back button
		ConfigActiveIndexActivity screen = Robolectric.buildActivity(ConfigActiveIndexActivity.class, open).setup().get();
		shadowOf((GridView) screen.findViewById(R.id.indexSwing)).performItemClick(0);
		((ViewGroup) screen.findViewById(R.id.act_title_left_btn)).getChildAt(0).performClick();
		assertTrue(screen.isFinishing());
		// Leaving without saving leaves both the pref and the static array unchanged.
		assertEquals(allSwing, ConfigManager.settingsPrefs.getString("indexActiveSwing", null));
		assertArrayEquals(swing, AppConstants.activeSwingIndexes);

		// untick OPID and SAR, then save
		screen = Robolectric.buildActivity(ConfigActiveIndexActivity.class, open).setup().get();
		shadowOf((GridView) screen.findViewById(R.id.indexSwing)).performItemClick(0);
		shadowOf((GridView) screen.findViewById(R.id.indexTrend)).performItemClick(2);
		screen.findViewById(R.id.btn_save).performClick();
		assertTrue(screen.isFinishing());
		// The pref now holds swing without its first name; for example, {A, B, C} gives "B|C".
		assertEquals(String.join("|", Arrays.copyOfRange(swing, 1, swing.length)),
				ConfigManager.settingsPrefs.getString("indexActiveSwing", null));

		// back on the chart: SAR is no longer shown, and the dialog offers the saved set only
		chart.pause().resume();
		// The chart drops a main chart that is no longer active and leaves the empty string.
		assertEquals("", WatchChartTakeOrderActivity.chartParams.get("mainChart"));
		grids = indexDialog(chart.get());
		// Each grid shrinks by one: trend loses SAR, and the subgraph grid goes from swing.length
		// + 1 to swing.length.
		assertEquals(trend.length - 1, grids[0].getAdapter().getCount());
		assertEquals(swing.length, grids[1].getAdapter().getCount());
		assertEquals("MACD", ((Map) grids[1].getAdapter().getItem(1)).get("content"));
	}

	/** Menu, 技术指标: the dialog's main-chart and subgraph grids. */
	private static GridView[] indexDialog(WatchChartTakeOrderActivity chart) throws Exception {
		menu(chart, R.id.menu_item_index);
		ViewGroup grids = ShadowDialog.getLatestDialog().findViewById(R.id.indexDialogTabContain);
		// The container's first child is the main-chart grid and its second is the subgraph grid.
		return new GridView[] { (GridView) grids.getChildAt(0), (GridView) grids.getChildAt(1) };
	}
}
