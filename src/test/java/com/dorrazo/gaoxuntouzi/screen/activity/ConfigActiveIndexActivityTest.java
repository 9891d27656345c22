package com.dorrazo.gaoxuntouzi.screen.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The active indicator screen: the start's defaults, a cancelled and a saved choice, and the chart after it. */
@RunWith(RobolectricTestRunner.class)
public class ConfigActiveIndexActivityTest {

	@Test
	public void cancelKeepsTheActiveIndexesAndSaveReplacesThem() {
		Activity start = Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(start);
		ConfigManager.settingsPrefs = prefs;
		LogManager.displayMetrics = start.getResources().getDisplayMetrics();
		String[] swing = start.getResources().getStringArray(R.array.watch_kline_index_swing);
		String[] trend = start.getResources().getStringArray(R.array.watch_kline_index_trend);
		// as LogoActivity does at start: with nothing saved every indicator is active
		ConfigActiveIndexActivity.loadActiveIndexes(start, swing, trend);
		String allSwing = prefs.getString("indexActiveSwing", null);
		assertEquals(String.join("|", swing), allSwing);

		// untick OPID, then leave by the title's back button
		ConfigActiveIndexActivity screen = Robolectric.buildActivity(ConfigActiveIndexActivity.class).setup().get();
		shadowOf((GridView) screen.findViewById(R.id.indexSwing)).performItemClick(0);
		((ViewGroup) screen.findViewById(R.id.act_title_left_btn)).getChildAt(0).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(allSwing, prefs.getString("indexActiveSwing", null));
		assertArrayEquals(swing, AppConstants.activeSwingIndexes);

		// untick OPID and SAR, then save
		screen = Robolectric.buildActivity(ConfigActiveIndexActivity.class).setup().get();
		shadowOf((GridView) screen.findViewById(R.id.indexSwing)).performItemClick(0);
		shadowOf((GridView) screen.findViewById(R.id.indexTrend)).performItemClick(3);
		screen.findViewById(R.id.btn_save).performClick();
		assertTrue(screen.isFinishing());
		String[] savedSwing = Arrays.copyOfRange(swing, 1, swing.length);
		assertEquals(String.join("|", savedSwing), prefs.getString("indexActiveSwing", null));
		assertArrayEquals(savedSwing, AppConstants.activeSwingIndexes);
		assertArrayEquals(Arrays.copyOf(trend, 3), AppConstants.activeTrendIndexes);
		// the chart's subgraph list: volume first, then the active swing indicators
		assertEquals(swing.length, AppConstants.swingIndexesWithVolume.length);
		assertEquals("成交量,CJL", AppConstants.swingIndexesWithVolume[0]);

		// back on the chart (its onResume): a K-line showing SAR and MACD drops SAR, keeps MACD
		Map<String, String> shown = new HashMap<String, String>();
		shown.put("mainChart", "SAR");
		shown.put("swingIndex", "MACD");
		KLineView kline = new KLineView(start, start.getResources().getDisplayMetrics(), 800, 1.0f, 0.55f, 0.7f, shown,
				null, "cu2602", "1", 5785, 0, new Bundle(), null, Color.DKGRAY, Color.rgb(255, 128, 0));
		kline.applyIndicatorDefaults(0.55f, 0.7f);
		assertEquals("", shown.get("mainChart"));
		assertEquals("MACD", shown.get("swingIndex"));
		assertEquals("MACD", prefs.getString("defaultIndexSwing", null));
	}
}
