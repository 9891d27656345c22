package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.field;
import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A fill the trade stand-in pushes reaches the background service (request 4), which shows it in
 * its report strip over the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeReturnPopupTest {

	@Test
	public void aFillPushedByTheTradeStandInShowsInTheServicesReportStrip() throws Exception {
		StubHost.quoteLogin();
		TradingLoginActivity login = StubHost.tradeLogin("88001234", "123456");
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			run(100);
			next = shadowOf(login).getNextStartedActivity();
		}
		assertNotNull("the login led nowhere: " + StubHost.dialogText(), next);
		WatchChartTakeOrderActivity chart = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, next)
				.setup().get();
		run(1000);

		// Buy one lot of cu2602 well above the market, without the confirm dialog (a setting).
		ConfigManager.settingsPrefs.edit().putBoolean("queren", false).commit();
		// With a last price of 70000.0 this gives 70200, cut to an int before it is sent as text.
		int price = (int) (StubHost.lastPrice(4, 5785) + 200);
		chart.placeQuickOrder("1", "0", 0, price + "", false, 0, 0);
		String shown = "";
		for (int i = 0; i < 50 && !shown.contains("成交回报，成交("); i++) {
			run(100);
			// The service exists only once run has routed an intent to it, and its view field may
			// still be null; both cases read as empty text.
			Object strip = StubHost.dorrazoService == null ? null : field(StubHost.dorrazoService.get(), "returnMsgView");
			shown = strip == null ? "" : ((TextView) strip).getText().toString();
		}
		assertTrue("the service showed: " + shown, shown.contains("成交回报，成交("));
		assertTrue("no contract, price, lots or order number: " + shown,
				shown.matches("(?s).*成交回报，成交\\([^，]+，[0-9.]+，买入[^，]*1手，委托号：\\d+\\).*"));
	}
}
