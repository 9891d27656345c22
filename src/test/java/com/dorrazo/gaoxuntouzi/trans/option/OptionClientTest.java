/*
 * Drives MyApplication's quote requests end to end against the Stub server on a free loopback
 * port. Each request is an intent to handleReconnectIntent: login is request 9 (waiting for the
 * code tables), quote subscription is request 11, and K-lines are request 6. Replies are found
 * among the app's broadcasts by action and responseKey, polled while real time passes for the
 * socket threads and the main looper runs. tearDown releases the connection and clears the shared
 * page list, so each test logs in afresh.
 */
package com.dorrazo.gaoxuntouzi.trans.option;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean.CommContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.CommContractResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.KLineResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The quote jobs as the app joins them: an intent to MyApplication.handleReconnectIntent, OptionHandler and
 * OptionClient over a socket to the stand-in quote server of stubs/, and back into the code tables, broadcasts
 * and service intents the screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionClientTest {
	/**
	 * Broadcast actions of the market screen and of the K-line screen; replies are matched on
	 * these.
	 */
	private static final String MARKET = "com.dorrazo.gaoxuntouzi.tfsp.activity.market.hangqing";
	private static final String KLINE = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";

	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		app.releaseLoginManager();
		// the code tables outlive the handler: the next login asks for them only when they are empty
		if (AppConstants.pageList != null) {
			AppConstants.pageList.clear();
		}
	}

	@Test
	public void subscribedQuotesArriveAndArePushedAsPricesMove() throws Exception {
		loginWithTables();
		ArrayList<CommContractBean> rows = new ArrayList<CommContractBean>();
		// Two rows, each a market id and a contract id. The first reply lists their quotes in this
		// same order.
		rows.add(new CommContractBean((byte) 4, 5785));
		rows.add(new CommContractBean((byte) 47, 1));
		Intent intent = new Intent().putExtra("request", 11);
		intent.putParcelableArrayListExtra("requestList", rows);
		app.handleReconnectIntent(intent);

		List<QuoteBean> first = quotes(broadcast(MARKET, 11));
		assertEquals(2, first.size());
		assertEquals(5785, first.get(0).getTimestamp());
		// Within 10% of 74200, a delta of 7420.
		assertEquals(74200, first.get(0).getLastPrice(), 74200 * 0.1);
		assertEquals(1, first.get(1).getTimestamp());
		// Waits for a push (responseKey 1) in which either price has moved from the first reply.
		broadcast(MARKET, 1, i -> quotes(i).get(0).getLastPrice() != first.get(0).getLastPrice()
				|| quotes(i).get(1).getLastPrice() != first.get(1).getLastPrice());
	}

	@Test
	public void kLinesOfAPeriodAreCollectedWholeAcrossFrames() throws Exception {
		loginWithTables();
		// 2500 minute bars take two frames of the reply
		assertSpacing(kLines(1, 2500), 2500, 60, 60);
		// With min equal to max, minute bars must be exactly 60 s apart. Period 6 bars may lie 23
		// to 25 hours apart.
		assertSpacing(kLines(6, 5), 5, 23 * 3600, 25 * 3600);
	}

	private List<KLineBean> kLines(int period, int count) throws Exception {
		// Earlier replies are cleared first, so broadcast can only return this request's reply.
		shadowOf(app).clearBroadcastIntents();
		// Num is the bar count and Type the period. Only the first box in the reply's response
		// list is read, and it must hold every bar.
		app.handleReconnectIntent(new Intent().putExtra("request", 6).putExtra("MarketID", (byte) 4)
				.putExtra("NameID", 5785).putExtra("Num", count).putExtra("To", 0).putExtra("Type", period));
		return ((KLineResBeanBox) broadcast(KLINE, 6).getParcelableArrayListExtra("response").get(0)).getItems();
	}

	private static void assertSpacing(List<KLineBean> bars, int count, int min, int max) {
		// A negative or zero step fails the check, so the bars must also come in rising time
		// order.
		assertEquals(count, bars.size());
		for (int i = 1; i < bars.size(); i++) {
			int step = bars.get(i).getTimeKey() - bars.get(i - 1).getTimeKey();
			assertTrue("bar " + i + " comes " + step + " s after the one before", step >= min && step <= max);
		}
	}

	private static List<QuoteBean> quotes(Intent intent) {
		return ((CommContractResBeanBox) intent.getParcelableArrayListExtra("response").get(0)).getItems();
	}

	/**
	 * The property is set before main, so the Stub class is started with it. The trade port is
	 * passed as 0.
	 */
	private int startStub(String data) throws Exception {
		int quotePort = freePort();
		System.setProperty("stub.data", data);
		Class.forName("Stub").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "" + quotePort, "0" });
		return quotePort;
	}

	private void loginWithTables() throws Exception {
		login("guestuser", startStub("stubs/market.txt"));
		// Waits for the responseKey 3 broadcast, then clears the list so later waits see only new
		// broadcasts.
		broadcast(MARKET, 3);
		shadowOf(app).clearBroadcastIntents();
	}

	/** The settings and server lists as the splash screen loads them, then its login request. */
	private void login(String user, int port) {
		ConfigManager.settingsPrefs = app.getSharedPreferences("settings", 0);
		ConfigManager.userPrefs = app.getSharedPreferences("contract_early_warning_preferences", 0);
		ConfigManager.ipListPrefs = app.getSharedPreferences("ip_list", 0);
		ConfigManager.recordTimePrefs = app.getSharedPreferences("T+1RecordTime", 0);
		ConfigManager.loadIpLists(app);
		BambooTradingService.currentContext = app; // as the splash's screen would: downloaded files are read from its files folder
		// The quote address points at the Stub port, and the trade address gets port 1.
		ConfigManager.settingsPrefs.edit().putString("optionIP", "127.0.0.1").putInt("optionPort", port)
				.putString("tradeIp", "127.0.0.1").putInt("tradePort", 1).commit();
		ConfigManager.loadSavedServerAddress();
		Intent intent = new Intent().putExtra("request", 9);
		Bundle bundle = new Bundle();
		bundle.putString("tradingUser", user);
		bundle.putString("tradingPass", "");
		// Request 9 logs in with this user and an empty password.
		intent.putExtras(bundle);
		app.handleReconnectIntent(intent);
	}

	private Intent broadcast(String action, int responseKey) throws InterruptedException {
		return broadcast(action, responseKey, i -> true);
	}

	/** Waits for a broadcast to a screen with this response key that passes the check. */
	private Intent broadcast(String action, int responseKey, Predicate<Intent> check) throws InterruptedException {
		// Polls up to 100 rounds of 100 ms, 10 seconds in all, and returns the first matching
		// intent in broadcast order. Older broadcasts stay in the list until they are cleared.
		for (int n = 0; n < 100; n++) {
			run(100);
			for (Intent i : shadowOf(app).getBroadcastIntents()) {
				if (action.equals(i.getAction()) && i.getIntExtra("responseKey", -1) == responseKey && check.test(i)) {
					return i;
				}
			}
		}
		throw new AssertionError("no broadcast " + action + " " + responseKey);
	}

	/** Real time passes for the socket threads while the main looper runs what they posted. */
	private static void run(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Binds port 0 for a system-chosen free port and closes the socket before returning, leaving
	 * the port for the Stub server.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
