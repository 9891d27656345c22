/*
 * Checks how the splash screen stops when the quote login is refused. The stub quote server is
 * started on a free port with edited market data, and the splash's preferences are pointed at it.
 * A minimum version above the app's gives the outdated dialog, whose button 1 ends the app. Data
 * without the guest user gives an error dialog, whose button 2 ends the app. pressExiting catches
 * System.exit with a temporary security manager so the JVM keeps running, and run clears the
 * interrupt the splash leaves on the main thread.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The quote login's refusals stop the splash: -5 offers the upgrade or the exit, no permission says so and exits. */
@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

	/** The quote connection is one per process: the next test's app opens its own. */
	@After
	public void closeQuoteConnection() {
		((MyApplication) RuntimeEnvironment.getApplication()).releaseLoginManager();
	}

	@Test
	public void refusedQuoteLoginKeepsTheSplashWithItsDialog() throws Exception {
		String market = new String(Files.readAllBytes(Paths.get("stubs/market.txt")), StandardCharsets.UTF_8);

		// the stub's oldest accepted version is newer than the app
		LogoActivity outdated = splash(market.replace("minVersion|1.0", "minVersion|99.0"));
		// loginDenied is set for the outdated case only; the guest case below expects it false.
		assertTrue(outdated.loginDenied);
		assertEquals(outdated.getString(R.string.upgradeOutDateButtonPos),
				outdated.outdatedDialog.getButton(2).getText().toString());
		assertTrue(message(outdated.outdatedDialog).startsWith("客户端版本过低"));
		// Button 1 of the outdated dialog exits with status 0, and the splash is finishing
		// afterwards.
		assertEquals(0, pressExiting(outdated.outdatedDialog.getButton(1)));
		assertTrue(outdated.isFinishing());

		// the stub knows no guest user
		LogoActivity guest = splash(market.replace("user|guestuser\n", ""));
		// Without the guest user there is no outdated dialog and no loginDenied, only errorDialog.
		assertTrue(!guest.loginDenied && guest.outdatedDialog == null);
		assertTrue(message(guest.errorDialog).endsWith("您没有查看行情的权限！"));
		assertEquals(0, pressExiting(guest.errorDialog.getButton(2)));
		// After its exit button, the error dialog is no longer showing.
		assertFalse(guest.errorDialog.isShowing());
	}

	/** Runs the splash against a stub serving the given data until the login's dialog shows. */
	private static LogoActivity splash(String data) throws Exception {
		// The stub reads its data from a file path, so the edited text goes into a temp file that
		// is removed when the JVM ends.
		Path file = Files.createTempFile("market", ".txt");
		file.toFile().deleteOnExit();
		Files.write(file, data.getBytes(StandardCharsets.UTF_8));
		int quotePort = freePort();
		System.setProperty("stub.data", file.toString());
		// Stub is started by reflection because it lives in the default package and cannot be
		// imported; its arguments are the quote port and 0.
		Class.forName("Stub").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "" + quotePort, "0" });

		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class);
		// Preferences are written before setup so the splash's first login already uses the stub's
		// port; the trade port is a second free port, with no socket bound once freePort returns.
		logo.get().getPreferences(0).edit().putString("optionIP", "127.0.0.1").putInt("optionPort", quotePort)
				.putString("tradeIp", "127.0.0.1").putInt("tradePort", freePort()).commit();
		// Remembers the dialog from before, so a leftover dialog from an earlier splash is not
		// taken as this login's answer.
		Dialog before = ShadowDialog.getLatestDialog();
		logo.setup();
		// Waits up to 300 steps of 100 ms, about 30 seconds, for a new dialog that is showing.
		for (int i = 0; i < 300 && (ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing()); i++) {
			run(100);
		}
		assertTrue("the login showed no dialog", ShadowDialog.getLatestDialog() != before);
		// A refused login must not start the next screen.
		assertNull("the splash went on to another screen", shadowOf(logo.get()).getNextStartedActivity());
		return logo.get();
	}

	private static String message(CustomDialog dialog) {
		assertTrue(dialog.isShowing());
		// The message is the first child of the dialog's container view.
		return ((TextView) ((ViewGroup) dialog.findViewById(R.id.container)).getChildAt(0))
				.getText().toString();
	}

	/** Presses a button that ends the app (AppUtils.exitApp ends in System.exit); returns the exit status, -1 if none. */
	static int pressExiting(Button button) {
		// A one-element array lets the anonymous security manager hand the status back.
		int[] exit = { -1 };
		SecurityManager keep = System.getSecurityManager();
		// Permits every other check, so setting and later restoring the manager is not blocked by
		// itself.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// Records the status, then throws so the exit does not take place.
				exit[0] = status;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			button.performClick();
		} finally {
			// Restores the previous manager even if the click throws.
			System.setSecurityManager(keep);
		}
		return exit[0];
	}

	private static int freePort() throws Exception {
		// Port 0 makes the OS pick a free port; the socket is closed on return so the port can be
		// handed on.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private static void run(long millis) throws InterruptedException {
		Thread.interrupted(); // LogoActivity.finish() interrupts the main thread
		Thread.sleep(millis);
		// Sleeps for real so the network threads make progress, then advances the paused main
		// looper by the same time to run what they posted.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
