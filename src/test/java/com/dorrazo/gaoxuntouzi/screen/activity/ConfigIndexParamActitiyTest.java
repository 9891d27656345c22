/*
 * Drives the indicator parameter screen for BOLL through its list, its keypad popup and its save
 * and reset buttons. The parameters live in three places that the tests check against each other:
 * the indexBOLL pref as comma-joined values, the static AppConstants.bollParam fields, and the
 * screen's input rows. setUp resets the statics and points ConfigManager at the default prefs
 * before each test, because statics outlive a single test.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.KLineDataProcessor;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The indicator parameter screen, driven through its list, keypad and buttons. */
@RunWith(RobolectricTestRunner.class)
public class ConfigIndexParamActitiyTest {

	private SharedPreferences prefs;
	private ActivityController<ConfigIndexParamActitiy> controller;
	private ConfigIndexParamActitiy activity;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		ConfigManager.settingsPrefs = prefs;
		// With non-null display metrics the screen opens normally instead of finishing and
		// restarting the splash.
		LogManager.displayMetrics = app.getResources().getDisplayMetrics();
		AppConstants.bollParam1 = 26;
		AppConstants.bollParam2 = 26;
		AppConstants.bollParam3 = 2;
		controller = Robolectric.buildActivity(ConfigIndexParamActitiy.class).setup();
		activity = controller.get();
		// BOLL is the third entry of the list
		shadowOf((ListView) activity.findViewById(R.id.indexList)).performItemClick(2);
	}

	@Test
	public void savedBollPeriodReachesTheChartAndResetRestoresTheDefault() {
		// Keys 1 then 0 type 10 into the first parameter, N.
		type(R.id.edt_number_1, R.id.inputBtn1, R.id.inputBtn0);
		activity.findViewById(R.id.btn_sure_modify).performClick();
		// N is saved as 10; the other two keep 26 and 2.
		assertEquals("10,26,2", prefs.getString("indexBOLL", null));
		// The confirmation goes out as a started service whose minMsg extra carries the text.
		assertEquals("参数已保存", shadowOf(activity).getNextStartedService().getStringExtra("minMsg"));

		// read back as at the next start: the middle band of closes 1..30 is now MA10
		AppConstants.bollParam1 = 26;
		ConfigManager.loadIndexParams();
		List<KLineBean> bars = new ArrayList<KLineBean>();
		for (int i = 1; i <= 30; i++) {
			KLineBean bar = new KLineBean();
			bar.setClose(i);
			bars.add(bar);
		}
		List<Float> mid = new KLineDataProcessor(bars).calcMa(AppConstants.bollParam1);
		// 30 closes with period 10 give 30 − 10 + 1 = 21 averages.
		assertEquals(21, mid.size());
		// The last average covers closes 21..30: (21 + 30) / 2 = 25.5.
		assertEquals(25.5f, mid.get(20), 0.0001f);

		activity.findViewById(R.id.btn_set_default).performClick();
		assertEquals("26", ((TextView) activity.findViewById(R.id.edt_number_1)).getText().toString());
		// Reset rewrites the pref with the defaults and restores the static field too.
		assertEquals("26,26,2", prefs.getString("indexBOLL", null));
		assertEquals(26, AppConstants.bollParam1);
	}

	@Test
	public void outOfRangeValueIsRefusedNeitherSavedNorApplied() {
		// BOLL N must be 5 or more
		type(R.id.edt_number_1, R.id.inputBtn3);
		activity.findViewById(R.id.btn_sure_modify).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A refused value never reaches the pref, so the key stays absent.
		assertEquals(null, prefs.getString("indexBOLL", null));
		// after leaving the screen the chart still draws with the value it had
		controller.pause().stop().destroy();
		assertEquals(26, AppConstants.bollParam1);
	}

	/** Taps an input row, then the keypad keys of the popup it opens. */
	private void type(int input, int... keys) {
		activity.findViewById(input).performClick();
		for (int key : keys) {
			// the key's click listener sits on its mask, one of the key's children
			ViewGroup button = (ViewGroup) activity.inputPopup.getContentView().findViewById(key);
			// Every child with a listener is clicked, so a key with two clickable children would
			// fire twice.
			for (int i = 0; i < button.getChildCount(); i++) {
				if (button.getChildAt(i).hasOnClickListeners()) {
					button.getChildAt(i).performClick();
				}
			}
		}
	}
}
