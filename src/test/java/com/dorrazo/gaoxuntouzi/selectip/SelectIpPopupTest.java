/*
 * Runs LogoActivity against the Stub server, started through reflection on free loopback ports.
 * The saved quote and trade addresses point at a port nothing listens on, so the first connect
 * fails and a dialog shows. The Menu key on that dialog opens SelectIpPopup. The test types
 * addresses, checks that a bad port is refused and a good one reaches the static address fields
 * and the settings, then waits for MarketOptionActivity to be started.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LoginConstants;
import com.dorrazo.gaoxuntouzi.screen.activity.LogoActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;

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
import org.robolectric.shadows.ShadowToast;

/** The splash screen's menu key opens the server-address popup; what it accepts the quote login uses. */
@RunWith(RobolectricTestRunner.class)
public class SelectIpPopupTest {

	/** The quote connection is one per process: the next test's app opens its own. */
	@After
	public void closeQuoteConnection() {
		((MyApplication) RuntimeEnvironment.getApplication()).releaseLoginManager();
	}

	@Test
	public void addressesTypedInTheMenuPopupTakeTheSplashToTheStubServer() throws Exception {
		// Each port is free when asked for. deadPort is never passed to the server, so nothing is
		// set to listen on it.
		int quotePort = freePort(), tradePort = freePort(), deadPort = freePort();
		// The property is set before main runs, so the Stub class is started with it in place.
		System.setProperty("stub.data", "stubs/market.txt");
		Class.forName("Stub").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "" + quotePort, "" + tradePort });

		// the saved quote address has no server behind it
		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class);
		// The addresses are written to LogoActivity's own preferences before setup, so its first
		// connect already points at the dead port.
		logo.get().getPreferences(0).edit().putString("optionIP", "127.0.0.1").putInt("optionPort", deadPort)
				.putString("tradeIp", "127.0.0.1").putInt("tradePort", deadPort).commit();
		logo.setup();
		// Half a second of real and looper time for the failed connect to post its dialog.
		run(500);
		Dialog failed = ShadowDialog.getLatestDialog();
		assertTrue("no connection failure dialog", failed != null && failed.isShowing());

		// the dialog holds the focus: Menu goes to its window, and the popup opens over it
		failed.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup instanceof SelectIpPopup && popup.isShowing());
		// The popup's window token is the dialog's, so the popup is attached to the dialog window.
		assertEquals(failed.getWindow().getDecorView().getWindowToken(),
				((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).token);
		SelectIpView view = (SelectIpView) popup.getContentView();
		// The checkbox and the common-function button between them fill in the default ports
		// checked next.
		view.findViewById(R.id.checkBox1).performClick();
		view.findViewById(R.id.btn_common_function).performClick();
		assertEquals("8206", view.optionPortEdit.getText().toString());
		assertEquals("18500", view.tradePortEdit.getText().toString());

		// a port that is not positive is refused: nothing changes, the popup stays
		int quotePortBefore = AppConstants.serverPort;
		type(view, "127.0.0.1", "0", "127.0.0.1", "" + tradePort);
		view.findViewById(R.id.btnSure).performClick();
		assertEquals("请检查IP是否合法1", ShadowToast.getTextOfLatestToast());
		assertTrue(popup.isShowing());
		assertEquals(quotePortBefore, AppConstants.serverPort);

		type(view, "127.0.0.1", "" + quotePort, "127.0.0.1", "" + tradePort);
		view.findViewById(R.id.btnSure).performClick();
		assertFalse(popup.isShowing());
		assertEquals(quotePort, AppConstants.serverPort);
		assertEquals("127.0.0.1", LoginConstants.serverIp);
		assertEquals(tradePort, LoginConstants.serverPort);
		// Besides the static fields, the accepted ports are also saved in
		// ConfigManager.settingsPrefs.
		assertEquals(quotePort, ConfigManager.settingsPrefs.getInt("optionPort", 0));
		assertEquals(tradePort, ConfigManager.settingsPrefs.getInt("tradePort", 0));

		Intent next = null;
		// Up to 300 rounds of 100 ms, 30 seconds in all, for the login through the new address to
		// start the next activity.
		for (int i = 0; i < 300 && next == null; i++) {
			run(100);
			next = shadowOf(logo.get()).getNextStartedActivity();
		}
		assertNotNull("the quote login through the typed address did not finish", next);
		assertEquals(MarketOptionActivity.class.getName(), next.getComponent().getClassName());
		assertFalse("the connection failure dialog stayed up", failed.isShowing());
	}

	private static void type(SelectIpView view, String optionIp, String optionPort, String tradeIp, String tradePort) {
		((EditText) view.findViewById(R.id.edit_option_ip)).setText(optionIp);
		((EditText) view.findViewById(R.id.edit_option_port)).setText(optionPort);
		((EditText) view.findViewById(R.id.edit_trade_ip)).setText(tradeIp);
		((EditText) view.findViewById(R.id.edit_trade_port)).setText(tradePort);
	}

	/**
	 * Binding port 0 lets the system choose a free port. The socket closes on return, so the
	 * server can take that port.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * Sleeps in real time so the socket threads make progress, then lets Robolectric's paused main
	 * looper run, over the same span, whatever they posted.
	 */
	private static void run(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
