/*
 * Runs BambooTradingService under a Robolectric ServiceController against the Stub server on a
 * free loopback trade port. Every trading request is another startCommand with a rising start id.
 * Login is request 8, and the tests wait for dataReady before anything else. Orders, position,
 * fund and order-list queries follow, and their results are read from PositionCache and from
 * broadcasts to the order page.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MoneyResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.activity.TradingLoginActivity;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The trade jobs as BambooTradingService runs them: its requests go through ConnectionManager over a socket to
 * the stand-in trade server of stubs/, and the replies come back to the broadcasts and caches the screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {
	private static final String ORDER = "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by login; it stays null if login never ran, which tearDown checks before sending.
	 */
	private ServiceController<BambooTradingService> service;
	/**
	 * The last start id used; each startCommand takes the next one.
	 */
	private int started;

	@After
	public void tearDown() throws Exception {
		if (service != null) {
			pump(500);
			request(new Intent().putExtra("request", 25));
		}
	}

	@Test
	public void listsComeAsAHeaderFrameAndTheirRecords() throws Exception {
		login("123456");
		waitFor(() -> BambooTradingService.dataReady);
		// trading codes right after login: one per exchange of the stand-in
		waitFor(() -> PositionCache.orderList != null && PositionCache.orderList.size() == 3);
		// Four one-lot orders; going by the counts checked below, two of them fill and two stay
		// resting.
		order("cu2602", "3", "99999");
		order("m2605", "2", "9999");
		order("al2602", "3", "10000");
		order("rb2605", "3", "1000");
		pump(500);
		// Request 13 with moneyRequest set; the positions asserted next are expected to come from
		// it.
		request(new Intent().putExtra("request", 13).putExtra("moneyRequest", true));
		// the position cache the order page shows, taken from the header frame and its two records
		waitFor(() -> PositionCache.positions.size() == 2);
		// funds after both fills: 5 commission a lot off the balance; a query still under way is answered from the cache
		for (int n = 0; n < 20 && !balance("999990"); n++) {
			request(new Intent().putExtra("request", 16).putExtra("moneyRequest", true));
			pump(400);
		}
		assertTrue(balance("999990"));
		request(new Intent().putExtra("request", 12));
		// the two resting orders; the filled ones are left out of the list the order page shows
		broadcast(ORDER, 4, i -> size(i, "procTradingOrder") == 2);
	}

	@Test
	public void heartbeatIsAnsweredAndALostLinkIsReported() throws Exception {
		login("123456");
		waitFor(() -> BambooTradingService.dataReady);
		// The link, its socket and the heartbeat flag are read straight from the fields of the
		// service and of ConnectionManager.
		ConnectionManager link = service.get().requestSender;
		// Two seconds for the login traffic to die down, so the link is quiet.
		pump(2000);
		// a quiet link: no frame comes until the heartbeat is sent
		link.resetHeartbeat();
		pump(500);
		assertFalse(ConnectionManager.heartbeatReceived);
		ConnectionManager.sendHeartbeat();
		waitFor(() -> ConnectionManager.heartbeatReceived);

		// Closes only the input side, so the client's reads reach end of stream while the socket
		// stays open. The lost link is expected to show as a key 88 order-page broadcast with
		// fileSyncState set to 1.
		link.socket.shutdownInput();
		broadcast(ORDER, 88, i -> true);
		assertEquals(1, BambooTradingService.fileSyncState);
	}

	private boolean balance(String value) {
		// Scans a copy of the recorded broadcasts for an order-page intent with exactly one fund
		// record carrying this balance string.
		for (Intent i : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
			if (ORDER.equals(i.getAction()) && size(i, "procTradingMoneyWh") == 1 && value.equals(
					((MoneyResTBean) i.getParcelableArrayListExtra("procTradingMoneyWh").get(0)).getBalance())) {
				return true;
			}
		}
		return false;
	}

	private static int size(Intent intent, String list) {
		ArrayList<?> items = intent.getParcelableArrayListExtra(list);
		// Returns -1 for a missing extra, so that case never equals a real count.
		return items == null ? -1 : items.size();
	}

	private void order(String contract, String exchange, String price) throws Exception {
		// Request 14 carries every field as a string; only the contract, exchange and price vary
		// between orders.
		request(new Intent().putExtra("request", 14).putExtra("contract", contract).putExtra("exchangeNo", exchange)
				.putExtra("bidask", "1").putExtra("eoflag", "0").putExtra("ordervol", "1")
				.putExtra("orderprice", price).putExtra("mOrderType", "0").putExtra("shflag", "1"));
	}

	/** The stand-in, the settings as the splash screen loads them, then the trading login screen's request. */
	private void login(String password) throws Exception {
		int tradePort = freePort();
		System.setProperty("stub.data", "stubs/market.txt");
		// The Stub class gets 0 for its quote port and the free trade port found above.
		Class.forName("Stub").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "0", "" + tradePort });
		ConfigManager.settingsPrefs = app.getSharedPreferences("settings", 0);
		ConfigManager.userPrefs = app.getSharedPreferences("contract_early_warning_preferences", 0);
		ConfigManager.ipListPrefs = app.getSharedPreferences("ip_list", 0);
		ConfigManager.loadIpLists(app);
		ConfigManager.settingsPrefs.edit().putString("optionIP", "127.0.0.1").putInt("optionPort", 1)
				.putString("tradeIp", "127.0.0.1").putInt("tradePort", tradePort).commit();
		ConfigManager.loadSavedServerAddress();
		// Read from the string resource into the static field, and also sent in the login bundle.
		TradingLoginActivity.interfaceVersion = app.getString(R.string.interfce_version);

		Intent intent = new Intent(app, BambooTradingService.class).putExtra("request", 8);
		Bundle bundle = new Bundle();
		bundle.putString("tradingUser", "88001234");
		bundle.putString("tradingPass", password);
		bundle.putString("tradingfilecode", "");
		bundle.putString("ctpcode", "");
		bundle.putString("tradinginterfaceversion", TradingLoginActivity.interfaceVersion);
		intent.putExtras(bundle);
		// create followed by startCommand runs onCreate and then delivers the login intent, with
		// start id 1.
		service = Robolectric.buildService(BambooTradingService.class, intent).create().startCommand(0, ++started);
	}

	private void request(Intent intent) throws InterruptedException {
		service.withIntent(intent).startCommand(0, ++started);
		pump(100);
	}

	private Intent broadcast(String action, int responseKey, Predicate<Intent> check) throws InterruptedException {
		// Polls up to 10 seconds in 100 ms pumps, scanning a snapshot of the recorded broadcasts.
		for (int n = 0; n < 100; n++) {
			pump(100);
			for (Intent i : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
				if (action.equals(i.getAction()) && i.getIntExtra("responseKey", -1) == responseKey && check.test(i)) {
					return i;
				}
			}
		}
		throw new AssertionError("no broadcast " + action + " " + responseKey);
	}

	private void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls for up to 10 seconds, then asserts the condition once more, so a timeout fails the
		// test.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			pump(100);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Real time for the socket threads; the main looper runs what they posted; the service's own requests reach it. */
	private void pump(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
		// Robolectric records startService calls instead of running them. Each call aimed at
		// BambooTradingService is delivered to the controller with the next start id; any other is
		// taken off the queue and dropped.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(BambooTradingService.class.getName())) {
				service.withIntent(i).startCommand(0, ++started);
			}
		}
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
