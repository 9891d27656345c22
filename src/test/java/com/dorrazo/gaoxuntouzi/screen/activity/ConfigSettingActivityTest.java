/*
 * Opens ConfigSettingActivity from the chart's menu, changes the price warning style in its radio
 * dialog and switches the order-confirm toggle. It then opens the settings screen and
 * SettingForRadioActivity again to see the saved values. Everything goes through
 * ConfigManager.settingsPrefs, so later screens read what earlier ones wrote; a pick saved on the
 * radio list screen itself is checked last.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.common.SimpleRadioAdapter;
import com.dorrazo.gaoxuntouzi.screen.common.ToggleButtonDepth;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings opened from the chart's menu, changed on the settings screens, saved, and read back by the screens. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSettingActivityTest {

	@Test
	public void optionsChangedOnTheSettingsScreensAreSavedAndReadBack() throws Exception {
		// from the start: the chart's menu, 系统设置
		StubHost.quoteLogin();
		WatchChartTakeOrderActivity chart = WatchChartTakeOrderActivityTest.openChart(4, 5785);
		WatchChartTakeOrderActivityTest.menu(chart, R.id.menu_item_setting);
		Intent open = shadowOf(chart).getNextStartedActivity();
		assertEquals(ConfigSettingActivity.class.getName(), open.getComponent().getClassName());
		ConfigSettingActivity settings = Robolectric.buildActivity(ConfigSettingActivity.class, open).setup().get();
		ListView list = (ListView) settings.findViewById(R.id.settingList);

		// the price warning row (17) opens its single-choice dialog: pick "震动及响铃", confirm
		list.performItemClick(null, 17, 17);
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		ListView radios = (ListView) ((FrameLayout) dialog.findViewById(R.id.container)).getChildAt(0);
		// Index 2 is stored as-is under warningStyleKey once the dialog is confirmed.
		radios.performItemClick(null, 2, 2);
		dialog.getButton(2).performClick();
		assertEquals(2, ConfigManager.settingsPrefs.getInt("warningStyleKey", 0));

		// the order-confirm row (1) switches its toggle
		list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 1);
		// A second of looper time lets the toggle's posted work run before the setting is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(ConfigManager.isConfirmEnabled());
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back ends the screen with result code 1.
		assertEquals(1, shadowOf(settings).getResultCode());

		// the screens opened again show what was saved
		settings = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		list = (ListView) settings.findViewById(R.id.settingList);
		assertFalse(((ToggleButtonDepth) list.getChildAt(1 - list.getFirstVisiblePosition())
				.findViewById(R.id.toggle)).isChecked());
		SettingForRadioActivity radio = Robolectric.buildActivity(SettingForRadioActivity.class,
				new Intent().putExtra("whatToDo", "warning").putExtra("title", "价格预警提示方式")).setup().get();
		// The selected index is restored from the saved value 2.
		assertEquals(2, ((SimpleRadioAdapter) radio.getListView().getAdapter()).getSelectedIndex());
		// and the list screen saves its own pick
		radio.getListView().performItemClick(null, 0, 0);
		// The default of −1 makes a missing value fail instead of passing as 0.
		assertEquals(0, ConfigManager.settingsPrefs.getInt("warningStyleKey", -1));
	}
}
