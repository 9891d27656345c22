/*
 * Exercises price warnings on two contracts, market 4 name 5785 and market 3 name 2105, reading
 * and moving their prices on the stub server through StubHost. A warning is stored in
 * ConfigManager.userPrefs under the key marketId,nameId as a comma-joined string. The string holds
 * the name, the maximum flag and value, then the minimum flag and value. When a warning fires, the
 * background service removes it, vibrates and shows a ScreenHandler dialog. The dialog's private
 * fields are reached through StubHost.field, and its refusals appear as the service's
 * miniPopupView text.
 */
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
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.warning.PriceWarningDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.ScreenHandler;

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
		float copper = StubHost.lastPrice(4, 5785);
		// A maximum 5000 above the price is out of reach, so this warning stays and shows up later
		// on the manage screen.
		setWarning(4, 5785, String.valueOf((int) copper + 5000), null);
		float soy = StubHost.lastPrice(3, 2105);
		// Sets only a minimum, 30 below the current price.
		ActivityController<WatchChartTakeOrderActivity> chart = setWarning(3, 2105, null, String.valueOf((int) soy - 30));
		// For example, with a price of 3000 the stored value is 豆粕2605,false,,true,2970: no
		// maximum, an empty maximum value, then the minimum flag and value.
		assertEquals("豆粕2605,false,,true," + ((int) soy - 30), ConfigManager.userPrefs.getString("3,2105", ""));

		// Moving the price 60 below the start crosses the minimum set 30 below it.
		StubHost.movePrice(3, 2105, soy - 60);
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// The alert is detected through the shadow vibrator, polled up to about five seconds.
		for (int i = 0; i < 50 && !shadowOf(vibrator).isVibrating(); i++) {
			run(100);
		}
		assertTrue("the service raised no alert", shadowOf(vibrator).isVibrating());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ScreenHandler);
		assertTrue(StubHost.dialogText(), StubHost.dialogText().contains("豆粕2605"));
		// A warning that has fired is removed from the stored warnings.
		assertFalse(ConfigManager.userPrefs.contains("3,2105"));
		ShadowDialog.getLatestDialog().dismiss();
		run(100);
		// Dismissing the alert also stops the vibration.
		assertFalse("closing the alert left it vibrating", shadowOf(vibrator).isVibrating());
		chart.pause().stop().destroy();

		// The warning left is listed on the manage screen and deleted there (row, delete, confirm).
		ManageWarningContractsActivity manage = Robolectric.buildActivity(ManageWarningContractsActivity.class)
				.setup().get();
		// Only the warning on market 4 is left; its row map holds the name in Text1 and the
		// maximum in Text2.
		ListView list = (ListView) manage.findViewById(R.id.warningList);
		assertEquals(1, list.getAdapter().getCount());
		Map row = (Map) list.getAdapter().getItem(0);
		assertEquals("沪铜2602", row.get("Text1"));
		assertEquals("" + ((int) copper + 5000), row.get("Text2"));
		// Waits up to about five seconds while Text4 still reads --.
		for (int i = 0; i < 50 && "--".equals(row.get("Text4")); i++) {
			run(100);
		}
		run(100);
		// Clicking the row shows its delete button; the first press of btnDele is followed by a
		// second that confirms, with a wait after each step for the list to update.
		list.getChildAt(0).performClick();
		run(500);
		list.getChildAt(0).findViewById(R.id.btnDele).performClick();
		run(500);
		list.getChildAt(0).findViewById(R.id.btnDele).performClick();
		run(500);
		assertEquals(0, list.getAdapter().getCount());
		// With both warnings gone, userPrefs is left entirely empty.
		assertTrue(ConfigManager.userPrefs.getAll().isEmpty());
	}

	@Test
	public void theDialogRefusesAMinimumAboveTheMaximumAndAWarningAlreadyMet() throws Exception {
		StubHost.quoteLogin();
		// pageId 1 with marketId 3 and nameId 2105 opens that contract's chart directly.
		Intent open = new Intent().putExtra("pageId", 1).putExtra("marketId", 3).putExtra("nameId", 2105);
		WatchChartTakeOrderActivity chart = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, open)
				.setup().get();
		// Waits up to about five seconds for the chart's private quote2 field to be set before
		// using the menu.
		for (int i = 0; i < 50 && field(chart, "quote2") == null; i++) {
			run(100);
		}
		WatchChartTakeOrderActivityTest.menu(chart, R.id.menu_item_set_warning);
		PriceWarningDialog dialog = (PriceWarningDialog) field(chart, "warningDialog");
		int soy = (int) StubHost.lastPrice(3, 2105);

		((View) field(dialog, "maxCheck")).performClick();
		dialog.maxInput.setText("" + (soy + 10));
		((View) field(dialog, "minCheck")).performClick();
		// For example, at a price of 3000 the maximum is 3010 and the minimum 3020, so saving is
		// refused.
		dialog.minInput.setText("" + (soy + 20));
		dialog.rightButton.performClick();
		run(100);
		// The refusal appears as the text of the service's mini popup.
		assertEquals("最小值不能大于最大值！", popup());

		// Only a minimum, above the price: the warning would hold at once.
		((View) field(dialog, "maxCheck")).performClick();
		// Clicking maxCheck again turns the maximum off, leaving only a minimum 5000 above the
		// price, which the current price already meets.
		dialog.minInput.setText("" + (soy + 5000));
		dialog.rightButton.performClick();
		run(100);
		assertEquals("当前值已经是满足预警条件的！", popup());
		// A refused save keeps the dialog open and stores nothing.
		assertTrue(dialog.isShowing());
		assertFalse(ConfigManager.userPrefs.contains("3,2105"));
	}

	@Test
	public void theDialogOfAShanghaiContractStepsByItsTickWithoutATradingLogin() throws Exception {
		StubHost.quoteLogin();
		WatchChartTakeOrderActivity chart = WatchChartTakeOrderActivityTest.openChart(4, 5785); // cu2602, tick 10
		for (int i = 0; i < 50 && field(chart, "quote2") == null; i++) {
			run(100);
		}
		WatchChartTakeOrderActivityTest.menu(chart, R.id.menu_item_set_warning);
		PriceWarningDialog dialog = (PriceWarningDialog) field(chart, "warningDialog");
		// The maximum input starts filled with a whole-number price.
		int price = Integer.parseInt(dialog.maxInput.getText().toString());
		dialog.maxInput.performClick(); // its keypad
		WatchChartTakeOrderActivityTest.keys(chart, "+");
		// One + key raises the value by the contract's tick of 10.
		assertEquals("" + (price + 10), dialog.maxInput.getText().toString());
	}

	private static String popup() throws Exception {
		// Reads miniPopupView from the running background service, whose instance StubHost holds.
		return ((TextView) field(StubHost.dorrazoService.get(), "miniPopupView")).getText().toString();
	}

	/** The chart of a contract, its menu's warning item, then the dialog's check boxes and save button. */
	private static ActivityController<WatchChartTakeOrderActivity> setWarning(int marketId, int nameId, String max,
			String min) throws Exception {
		Intent open = new Intent().putExtra("pageId", 1).putExtra("marketId", marketId).putExtra("nameId", nameId);
		ActivityController<WatchChartTakeOrderActivity> chart = Robolectric
				.buildActivity(WatchChartTakeOrderActivity.class, open).setup();
		// A short wait lets the chart start before its menu is used.
		run(100);
		WatchChartTakeOrderActivityTest.menu(chart.get(), R.id.menu_item_set_warning);
		PriceWarningDialog dialog = (PriceWarningDialog) field(chart.get(), "warningDialog");
		// A null bound leaves its check box untouched, so that side stays off.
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
		// A valid warning closes the dialog; if the dialog is still showing, the assertion fails.
		assertFalse(dialog.isShowing());
		// The controller is returned so the caller can take the chart through pause, stop and
		// destroy.
		return chart;
	}
}
