package com.dorrazo.gaoxuntouzi.screen.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the host does around the screens under test: starts the stand-ins of stubs/, points the
 * app's server settings at them, lets the splash log in to quotes, and hands the intents the app
 * starts BambooTradingService with to one running instance of it, as Android would.
 */
final class StubHost {
	static int quotePort, tradePort;
	private static ServiceController<BambooTradingService> tradingService;

	/** Starts the stand-ins and runs the splash until its quote login opens the next screen. */
	static void quoteLogin() throws Exception {
		quotePort = freePort();
		tradePort = freePort();
		tradingService = null;
		System.setProperty("stub.data", "stubs/market.txt");
		Class.forName("Stub").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "" + quotePort, "" + tradePort });
		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class);
		logo.get().getPreferences(0).edit().putString("optionIP", "127.0.0.1").putInt("optionPort", quotePort)
				.putString("tradeIp", "127.0.0.1").putInt("tradePort", tradePort).commit();
		logo.setup();
		Intent next = null;
		for (int i = 0; i < 300 && next == null; i++) {
			run(100);
			next = shadowOf(logo.get()).getNextStartedActivity();
		}
		assertNotNull("the splash started no screen", next);
	}

	/** Logs in to the trade stand-in through the trading login screen. */
	static TradingLoginActivity tradeLogin(String user, String password) throws Exception {
		Intent from = new Intent().putExtra("rootFrom", "marketTologin").putExtra("pageId", 1)
				.putExtra("marketId", 1).putExtra("nameId", 5785);
		TradingLoginActivity login = Robolectric.buildActivity(TradingLoginActivity.class, from).setup().get();
		login.userInput.setText(user);
		login.passwordInput.setText(password);
		login.loginButton.performClick();
		return login;
	}

	/**
	 * Real time passes for the socket threads while the main looper runs what they posted; the
	 * intents started for the trading service reach it.
	 */
	static void run(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (started.getComponent() != null
					&& BambooTradingService.class.getName().equals(started.getComponent().getClassName())) {
				if (tradingService == null) {
					tradingService = Robolectric.buildService(BambooTradingService.class).create();
				}
				tradingService.withIntent(started).startCommand(0, 0);
				shadowOf(getMainLooper()).idle();
			}
		}
	}

	/** The texts of the latest dialog shown. */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
	}

	static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	static Object field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// the next class up
			}
		}
		throw new NoSuchFieldException(name);
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
