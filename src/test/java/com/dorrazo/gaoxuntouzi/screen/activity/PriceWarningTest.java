package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.field;
import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.warning.PriceWarningDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.ScreenHandler;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Price warnings: set from the chart's menu with the warning dialog's own buttons, listed and
 * cleared on the manage screen, raised by the background service when the stand-in's price falls
 * through one.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceWarningTest {

	@Test
	public void aWarningBelowThePriceFiresWhenThePriceFallsThroughIt() throws Exception {
		StubHost.quoteLogin();
		long t0 = System.currentTimeMillis();
		float copper = lastPrice(1, 5785);
		setWarning(1, 5785, String.valueOf((int) copper + 5000), null);
		float soy = lastPrice(3, 2105);
		ActivityController<WatchChartTakeOrderActivity> chart = setWarning(3, 2105, null, String.valueOf((int) soy - 5));
		assertEquals("豆粕2605,false,,true," + ((int) soy - 5), ConfigManager.userPrefs.getString("3,2105", ""));
		System.out.println("T set " + (System.currentTimeMillis() - t0));

		movePrice(3, 2105, soy - 20);
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		for (int i = 0; i < 50 && !shadowOf(vibrator).isVibrating(); i++) {
			run(100);
		}
		System.out.println("T fired " + (System.currentTimeMillis() - t0));
		assertTrue("the service raised no alert", shadowOf(vibrator).isVibrating());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ScreenHandler);
		assertTrue(StubHost.dialogText(), StubHost.dialogText().contains("豆粕2605"));
		assertFalse(ConfigManager.userPrefs.contains("3,2105"));
		ShadowDialog.getLatestDialog().dismiss();
		run(100);
		assertFalse("closing the alert left it vibrating", shadowOf(vibrator).isVibrating());
		chart.pause().stop().destroy();

		// The warning left is listed on the manage screen and deleted there (row, delete, confirm).
		ManageWarningContractsActivity manage = Robolectric.buildActivity(ManageWarningContractsActivity.class)
				.setup().get();
		ListView list = (ListView) manage.findViewById(R.id.warningList);
		assertEquals(1, list.getAdapter().getCount());
		Map row = (Map) list.getAdapter().getItem(0);
		assertEquals("沪铜2602", row.get("Text1"));
		assertEquals("" + ((int) copper + 5000), row.get("Text2"));
		for (int i = 0; i < 50 && "--".equals(row.get("Text4")); i++) {
			run(100);
		}
		System.out.println("T listed " + (System.currentTimeMillis() - t0) + " " + row);
		run(100);
		list.getChildAt(0).performClick();
		run(500);
		list.getChildAt(0).findViewById(R.id.btnDele).performClick();
		run(500);
		list.getChildAt(0).findViewById(R.id.btnDele).performClick();
		run(500);
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(ConfigManager.userPrefs.getAll().isEmpty());
	}

	/** The chart of a contract, its menu's warning item, then the dialog's check boxes and save button. */
	private static ActivityController<WatchChartTakeOrderActivity> setWarning(int marketId, int nameId, String max,
			String min) throws Exception {
		Intent open = new Intent().putExtra("pageId", 1).putExtra("marketId", marketId).putExtra("nameId", nameId);
		ActivityController<WatchChartTakeOrderActivity> chart = Robolectric
				.buildActivity(WatchChartTakeOrderActivity.class, open).setup();
		run(100);
		chart.get().findViewById(R.id.menu_item_set_warning).performClick();
		run(100);
		PriceWarningDialog dialog = (PriceWarningDialog) field(chart.get(), "warningDialog");
		if (max != null) {
			((View) field(dialog, "maxCheck")).performClick();
			dialog.maxInput.setText(max);
		}
		if (min != null) {
			((View) field(dialog, "minCheck")).performClick();
			dialog.minInput.setText(min);
		}
		dialog.rightButton.performClick();
		run(100);
		assertFalse(dialog.isShowing());
		return chart;
	}

	private static Object stubContract(int market, int id) throws Exception {
		Object stubMarket = stubMarket();
		Method contract = stubMarket.getClass().getDeclaredMethod("contract", int.class, int.class);
		contract.setAccessible(true);
		return contract.invoke(stubMarket, market, id);
	}

	private static Object stubMarket() throws Exception {
		java.lang.reflect.Field f = Class.forName("Stub").getDeclaredField("market");
		f.setAccessible(true);
		return f.get(null);
	}

	private static float lastPrice(int market, int id) throws Exception {
		return (Float) field(stubContract(market, id), "last");
	}

	/** A trade at this price in the stand-in's market; its next push carries it. */
	private static void movePrice(int market, int id, float price) throws Exception {
		Object c = stubContract(market, id);
		Method move = c.getClass().getDeclaredMethod("move", float.class, float.class);
		move.setAccessible(true);
		synchronized (stubMarket()) {
			move.invoke(c, price, 1f);
		}
	}
}
