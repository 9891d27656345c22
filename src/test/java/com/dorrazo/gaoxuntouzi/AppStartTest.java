/*
 * Starts the stub servers on two free ports plus the fixed upgrade port, and points the launcher
 * activity's preferences at them. It then waits for the splash to start the next screen, and polls
 * that screen until its quote pages show priced rows, which it prints. Waiting mixes real sleeps,
 * which give the socket threads time to work, with idling the paused main looper, which runs what
 * those threads posted.
 */
package com.dorrazo.gaoxuntouzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.activity.LogoActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;
import com.dorrazo.gaoxuntouzi.screen.view.ItemView;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part of a start: a device with its storage mounted, the stand-in servers from stubs/
 * (HTTP on 9003, where res/xml/dorrazo.xml sends a first start's upgrade check), the server
 * addresses in the app's settings, then the launcher activity, run until the market screen shows
 * its quote list. An upgrade that stubs/upgrade.txt offers stops the splash at its dialog, printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** The quote connection is one per process: the next test's app opens its own. */
	@After
	public void closeQuoteConnection() {
		((MyApplication) RuntimeEnvironment.getApplication()).releaseLoginManager();
	}

	@Test
	public void launcherReachesTheQuoteListOfTheStubServer() throws Exception {
		// Both ports are picked before the servers start, so the same numbers reach the stubs and
		// the preferences.
		int quotePort = freePort(), tradePort = freePort();
		System.setProperty("stub.data", "stubs/market.txt");
		// Stub is in the default package, and a class in a named package cannot name it in source,
		// so it is loaded by name and its main is invoked reflectively with the three ports as
		// strings.
		Class.forName("Stub").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "" + quotePort, "" + tradePort, "9003" });
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class);
		// The activity object exists before setup, so its own preferences can be written first;
		// commit, unlike apply, finishes before setup starts the activity.
		logo.get().getPreferences(0).edit().putString("optionIP", "127.0.0.1").putInt("optionPort", quotePort)
				.putString("tradeIp", "127.0.0.1").putInt("tradePort", tradePort).commit();
		logo.setup();
		Intent next = null;
		// At most 300 rounds of 100 ms, about 30 s, for the splash to start another activity.
		for (int i = 0; i < 300 && next == null; i++) {
			run(100);
			next = shadowOf(logo.get()).getNextStartedActivity();
		}
		Dialog shown = ShadowDialog.getLatestDialog();
		// On a timeout the message carries the texts of the latest dialog, such as an upgrade
		// offer that keeps the splash from moving on.
		assertNotNull("the splash started no screen" + (shown == null ? "" : ", it shows:\n" + texts(shown.getWindow().getDecorView())), next);
		assertEquals(MarketOptionActivity.class.getName(), next.getComponent().getClassName());
		assertTrue("no upgrade check", new File(logo.get().getFilesDir(), "upgrade.xml").exists());

		// Building the screen from the splash's own intent hands the intent's extras to the market
		// screen.
		MarketOptionActivity market = Robolectric.buildActivity(MarketOptionActivity.class, next).setup().get();
		int rows = 0;
		// Polls for up to 10 s until any page has a row with a price.
		for (int i = 0; i < 100 && rows == 0; i++) {
			run(100);
			rows = quoteRows(market.getWindow().getDecorView(), false);
		}
		// The row count is already taken; this extra time only lets later fetches arrive before
		// the record check and the printout.
		run(2000);
		// the T+1 file the login fetches marks cu2602 as a contract with a night session: its T-line's time scale steps by 2 hours
		assertTrue("no T+1 record", ConfigManager.recordTimePrefs.contains("4,5785"));
		System.out.println("== " + market.getClass().getSimpleName());
		quoteRows(market.getWindow().getDecorView(), true);
		assertTrue("the quote list shows no prices", rows > 0);
	}

	private static int freePort() throws Exception {
		// Port 0 asks the system for any unused port; the socket closes on return, leaving the
		// number free for a stub to bind.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Real time passes for the socket threads while the main looper runs what they posted. */
	private static void run(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The texts a view shows. */
	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	/** Counts (and prints) the rows of the quote pages that show a price: contract name and latest price. */
	private static int quoteRows(View view, boolean print) {
		int rows = 0;
		// An ItemView without an adapter is walked like any ViewGroup; one with an adapter is not
		// descended into, and its rows are built fresh through getView.
		if (view instanceof ItemView && ((ItemView) view).getAdapter() != null) {
			ItemView page = (ItemView) view;
			ListAdapter adapter = page.getAdapter();
			if (print) {
				System.out.println("-- page " + page.getTitle());
			}
			for (int i = 0; i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, page);
				CharSequence price = ((TextView) row.findViewById(R.id.kai_pan)).getText();
				if (print) {
					System.out.println(((TextView) row.findViewById(R.id.futures_name)).getText() + "\t" + price);
				}
				// Only digits and dots count: a row showing 3120.5 counts, while one showing -- or
				// nothing does not.
				if (price.toString().matches("[0-9.]+")) {
					rows++;
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				rows += quoteRows(((ViewGroup) view).getChildAt(i), print);
			}
		}
		return rows;
	}
}
