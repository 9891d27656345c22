package com.dorrazo.gaoxuntouzi.screen.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * For tests of the trading screens: the stand-ins of stubs/, the app's start up to its quote login
 * (the splash with the server addresses in its settings), then a trading login of the stand-in's
 * account through the trading service, started with the intent the login screen sends. Requests
 * the screens start go on to that service; the other services' intents are kept in {@link #others}.
 */
final class TradingSession {

	/**
	 * Filled by pump with every intent not aimed at the trading service; cleared after login, so
	 * messages sees only what the test itself caused.
	 */
	final List<Intent> others = new ArrayList<>();
	/**
	 * Built with the first trading intent and reused; logout destroys it so the next session
	 * builds a new one.
	 */
	private ServiceController<BambooTradingService> service;
	/**
	 * Goes up by one per command, so the first intent gets start id 1.
	 */
	private int startId;
	/**
	 * Set once a request 20 intent reached the service and never cleared; the constructor waits
	 * for it together with the quote login.
	 */
	private boolean synced;

	TradingSession() throws Exception {
		int quotePort = freePort(), tradePort = freePort();
		// No statics are reset here, unlike StubHost.quoteLogin; a session left over from an
		// earlier test is ended below instead.
		StubHost.splash(quotePort, tradePort).setup();
		// the quote login, and the contract-info sync the splash asks of the trading service
		waitFor(() -> MyApplication.isInitialized() && synced);
		// One more second of pumping before the login request.
		pump(1000);

		Application app = RuntimeEnvironment.getApplication();
		// dataReady is static, so it outlives earlier tests in the same JVM.
		if (BambooTradingService.dataReady) {
			logout(); // a session an earlier test left
		}
		// Set as the login screen would set it, and also sent in the bundle below.
		TradingLoginActivity.interfaceVersion = app.getString(R.string.interfce_version);
		Intent login = new Intent(app, BambooTradingService.class);
		login.putExtra("loginType", 0);
		login.putExtra("request", 8);
		Bundle bundle = new Bundle();
		bundle.putString("tradingUser", "88001234");
		bundle.putString("tradingPass", "123456");
		bundle.putString("tradingfilecode", "");
		bundle.putString("ctpcode", "");
		bundle.putString("tradinginterfaceversion", TradingLoginActivity.interfaceVersion);
		login.putExtras(bundle);
		// Under Robolectric this only queues the intent; pump delivers it.
		app.startService(login);
		// Up to 20 seconds, after which the assertion in waitFor fails.
		waitFor(() -> BambooTradingService.dataReady);
		others.clear();
	}

	/** The app's logout (AppUtils.onLogout), then the service ends. */
	void logout() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// Queued like any other intent; pump delivers it before the controller is destroyed.
		app.startService(new Intent(app, BambooTradingService.class).putExtra("request", 25));
		pump(100);
		if (service != null) {
			service.destroy();
			service = null;
		}
	}

	void waitFor(BooleanSupplier done) throws InterruptedException {
		// The condition is checked before each 100 ms pump, so one that already holds costs no
		// time; after 200 tries the last check asserts.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			pump(100);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Real time for the socket threads; the main looper runs what they posted; started services get their intents. */
	void pump(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			// Action-only intents, which have no component, land in others too.
			if (i.getComponent() == null || !i.getComponent().getClassName().equals(BambooTradingService.class.getName())) {
				others.add(i);
				continue;
			}
			if (service == null) {
				// The first intent also becomes the controller's own intent; withIntent then sets
				// it again for each command.
				service = Robolectric.buildService(BambooTradingService.class, i).create();
			}
			service.withIntent(i).startCommand(0, ++startId);
			// The |= keeps synced true once seen, so later intents cannot clear it.
			synced |= i.getIntExtra("request", -1) == 20;
		}
	}

	/** The messages the screens showed through the background service (AppUtils.requestServiceMessage). */
	List<String> messages() {
		List<String> shown = new ArrayList<>();
		for (Intent i : others) {
			// Only intents carrying minMsg are kept, in the order the app started them.
			if (i.getStringExtra("minMsg") != null) {
				shown.add(i.getStringExtra("minMsg"));
			}
		}
		return shown;
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
