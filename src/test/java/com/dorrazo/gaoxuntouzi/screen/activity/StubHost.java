package com.dorrazo.gaoxuntouzi.screen.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import com.dorrazo.gaoxuntouzi.trans.option.OptionClient;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;
import com.dorrazo.gaoxuntouzi.wenhuaservice.BambooDorrazoService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
	/**
	 * Built on the first trading-service intent that run sees and reused for later ones, so all
	 * requests reach one instance; quoteLogin clears it.
	 */
	private static ServiceController<BambooTradingService> tradingService;
	/** Every intent the app started a service with (messages shown go through the quote service). */
	static final List<Intent> startedServices = new ArrayList<>();
	/**
	 * Follows the same one-instance rule for the background service; it stays null until some
	 * intent resolved to that service, and tests read its views through field.
	 */
	static ServiceController<BambooDorrazoService> dorrazoService;

	/** Starts the stand-ins and runs the splash until its quote login opens the next screen; returns the splash. */
	static ActivityController<LogoActivity> quoteLogin() throws Exception {
		quotePort = freePort();
		tradePort = freePort();
		tradingService = null;
		// each test is a new process for the app: the trading service's static state starts afresh
		BambooTradingService.fileSyncState = 0;
		BambooTradingService.loggingIn = false;
		BambooTradingService.dataReady = false;
		startedServices.clear();
		dorrazoService = null;
		// The app starts as a fresh process would: without the last test's market-screen pages.
		MarketOptionActivity.zixuanPageAdded = MarketOptionActivity.warningPageAdded = MarketOptionActivity.browsePageAdded = false;
		MarketOptionActivity.lastGallerySelection = -1;
		// setup runs create, start and resume, so the splash begins its quote login here.
		ActivityController<LogoActivity> logo = splash(quotePort, tradePort).setup();
		Intent next = null;
		// Up to 300 rounds of 100 ms, about 30 seconds of real time; the loop stops as soon as the
		// splash has started a screen.
		for (int i = 0; i < 300 && next == null; i++) {
			run(100);
			// getNextStartedActivity also takes the intent off the queue, so a later caller will
			// not see this one.
			next = shadowOf(logo.get()).getNextStartedActivity();
		}
		assertNotNull("the splash started no screen", next);
		// Returns the controller rather than the activity, so callers can still drive its
		// lifecycle.
		return logo;
	}

	/** Starts the stand-ins on these ports and builds the splash with their addresses saved, not yet started. */
	static ActivityController<LogoActivity> splash(int quotePort, int tradePort) throws Exception {
		// as a fresh process: without the last test's quote connection (a static client, still
		// bound to the last stand-in and the last test's app)
		Field client = OptionClient.class.getDeclaredField("instance");
		client.setAccessible(true);
		// Null when no earlier test in this JVM made a quote connection.
		if (client.get(null) != null) {
			((OptionClient) client.get(null)).disconnect();
		}
		System.setProperty("stub.data", "stubs/market.txt");
		// Stub is in the default package, so it is reached by name and reflection; it gets both
		// ports as decimal strings and no third argument.
		Class.forName("Stub").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "" + quotePort, "" + tradePort });
		// Only built, not created, so the preferences below are written before onCreate can read
		// them.
		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class);
		logo.get().getPreferences(0).edit().putString("optionIP", "127.0.0.1").putInt("optionPort", quotePort)
				.putString("tradeIp", "127.0.0.1").putInt("tradePort", tradePort).commit();
		// the saved server list ("type,level,ip,port"), from which the splash picks the trade address
		logo.get().getSharedPreferences("ip_list", 0).edit().putString("0", "1,2,127.0.0.1," + quotePort)
				.putString("1", "2,2,127.0.0.1," + tradePort).commit();
		return logo;
	}

	/** Picks the first company in the company list, then logs in through the trading login screen. */
	static TradingLoginActivity tradeLogin(String user, String password) throws Exception {
		AgencyActivity agency = Robolectric.buildActivity(AgencyActivity.class).setup().get();
		ListView companies = agency.findViewById(R.id.list_company);
		// Clicks position 0 with a null view and id 0.
		companies.performItemClick(null, 0, 0);
		// Market 4 and id 5785 are the same pair the tests pass to lastPrice.
		Intent from = new Intent().putExtra("rootFrom", "marketTologin").putExtra("pageId", 1)
				.putExtra("marketId", 4).putExtra("nameId", 5785);
		TradingLoginActivity login = Robolectric.buildActivity(TradingLoginActivity.class, from).setup().get();
		login.userInput.setText(user);
		login.passwordInput.setText(password);
		login.loginButton.performClick();
		return login;
	}

	/**
	 * Real time passes for the socket threads while the main looper runs what they posted; the
	 * intents started for the trading service and the background service reach them.
	 */
	static void run(long millis) throws InterruptedException {
		Thread.interrupted(); // TradingLoginActivity.finish() interrupts the main thread
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
		Intent started;
		// The queue is read again on each pass, so services started while a command is handled are
		// delivered in this same call.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			startedServices.add(started);
			// Only explicit intents naming the trading service match; action-only intents have no
			// component and are left to the resolve below.
			if (started.getComponent() != null
					&& BambooTradingService.class.getName().equals(started.getComponent().getClassName())) {
				if (tradingService == null) {
					tradingService = Robolectric.buildService(BambooTradingService.class).create();
				}
				tradingService.withIntent(started).startCommand(0, 0);
				// Runs what the command posted to the main looper before the next intent is
				// handled, so replies stay in order.
				shadowOf(getMainLooper()).idle();
			}
			// The background service is mostly started by its action; the manifest's filter resolves it.
			ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveService(started, 0);
			// resolveService gives null when nothing matches, and such intents are only recorded.
			if (target != null && BambooDorrazoService.class.getName().equals(target.serviceInfo.name)) {
				if (dorrazoService == null) {
					dorrazoService = Robolectric.buildService(BambooDorrazoService.class).create();
				}
				// Every command goes out with flags 0 and start id 0.
				dorrazoService.withIntent(started).startCommand(0, 0);
			}
		}
	}

	/** The intents the trading service got with the request code. */
	static int requests(int code) {
		// Counts over everything run has seen since quoteLogin cleared the list; an intent without
		// the extra reads as -1.
		int n = 0;
		for (Intent i : startedServices) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(BambooTradingService.class.getName())
					&& i.getIntExtra("request", -1) == code) {
				n++;
			}
		}
		return n;
	}

	/** Whether the app showed the message (its messages go to the quote service as "minMsg"). */
	static boolean shown(String message) {
		// Any recorded intent with a matching minMsg extra counts, whichever service it names.
		for (Intent i : startedServices) {
			if (message.equals(i.getStringExtra("minMsg"))) {
				return true;
			}
		}
		return false;
	}

	/** The texts of the latest dialog shown. */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An empty string when no dialog was shown, so callers' contains checks simply fail.
		return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
	}

	/**
	 * Gathers every TextView's text depth-first, one per line; buttons are TextViews, so their
	 * labels are part of the result.
	 */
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
		// Walks from the runtime class up to Object, so private fields of superclasses are found
		// too; the first class declaring the name wins, and a name found nowhere throws.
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

	/** The latest price of a contract in the stand-ins' market. */
	static float lastPrice(int market, int id) throws Exception {
		return (Float) field(stubContract(market, id), "last");
	}

	/** A trade at this price in the stand-ins' market, as a market move; the next push carries it. */
	static void movePrice(int market, int id, float price) throws Exception {
		Object c = stubContract(market, id);
		// move takes two floats: the price, and here 1.
		Method move = c.getClass().getDeclaredMethod("move", float.class, float.class);
		move.setAccessible(true);
		// Holding the market object's monitor means code that synchronizes on it sees the move as
		// a whole.
		synchronized (stubMarket()) {
			move.invoke(c, price, 1f);
		}
	}

	/** The stand-in's first T-line point of the day, as its T-line reply sends it: {epoch second, price}. */
	static double[] firstTLinePoint(int market, int id) throws Exception {
		Object m = stubMarket();
		Method dayStart = m.getClass().getDeclaredMethod("dayStart", long.class);
		Method barTime = m.getClass().getDeclaredMethod("barTime", int.class);
		dayStart.setAccessible(true);
		barTime.setAccessible(true);
		// Takes the current time in epoch seconds and gives a bar index, which indexes the
		// contract's c array and which barTime turns back into a time.
		int bar = (Integer) dayStart.invoke(m, System.currentTimeMillis() / 1000);
		// Both values are widened into doubles: the time from long, the price from float.
		return new double[] { (Long) barTime.invoke(m, bar), ((float[]) field(stubContract(market, id), "c"))[bar] };
	}

	private static Object stubContract(int market, int id) throws Exception {
		Method contract = stubMarket().getClass().getDeclaredMethod("contract", int.class, int.class);
		contract.setAccessible(true);
		// stubMarket is called twice, and both calls read the same static field.
		return contract.invoke(stubMarket(), market, id);
	}

	static Object stubMarket() throws Exception {
		Field f = Class.forName("Stub").getDeclaredField("market");
		f.setAccessible(true);
		return f.get(null);
	}

	private static int freePort() throws Exception {
		// Port 0 makes the system pick a free port; the socket closes and only the number is
		// returned.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
