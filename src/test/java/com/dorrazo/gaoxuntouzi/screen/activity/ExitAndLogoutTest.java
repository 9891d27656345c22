/*
 * Covers both ways out of a trading session on the market screen: the menu's logout, confirmed
 * with the CustomDialog's button 2, and the back key's exit dialog. Each test first logs in to
 * quotes and trading through loggedIn. It then either polls the trading service's static flags or
 * reads Robolectric's record of stopped services and finishing activities.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;
import com.dorrazo.gaoxuntouzi.wenhuaservice.BambooDorrazoService;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Leaving trading (logout, service request 25) and leaving the app (the exit dialog, AppUtils.exitApp). */
@RunWith(RobolectricTestRunner.class)
public class ExitAndLogoutTest {

	@Test
	public void theMenusLogoutEndsTheTradingSession() throws Exception {
		MarketOptionActivity market = loggedIn();
		market.menuCancelLogin.performClick();
		((CustomDialog) ShadowDialog.getLatestDialog()).getButton(2).performClick();
		// Logout completes asynchronously, so the test waits up to fifty 100 ms steps for
		// dataReady to clear.
		for (int i = 0; i < 50 && BambooTradingService.dataReady; i++) {
			run(100);
		}
		assertFalse("still logged in", BambooTradingService.dataReady);
		// After logout the trading-only menu items are hidden and the file-sync state is back to
		// 0.
		assertEquals(View.GONE, market.menuCancelLogin.getVisibility());
		assertEquals(View.GONE, market.menuTransfer.getVisibility());
		assertEquals(0, BambooTradingService.fileSyncState);
	}

	@Test
	public void theExitDialogStopsBothServicesAndFinishesTheScreens() throws Exception {
		MarketOptionActivity market = loggedIn();
		LogoActivity logo = LogoActivity.getInstance();
		// Calls onKeyDown directly rather than dispatching the key, so only the screen's own back
		// handling runs.
		market.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(StubHost.dialogText(), StubHost.dialogText().contains("确认要退出随身行吗"));

		// on this SDK exitApp ends the process with System.exit: the JVM stays, the call is recorded
		assertEquals(0, LogoActivityTest.pressExiting(confirm.getButton(2)));
		Set<String> stopped = new HashSet<>();
		// Drains every service the application recorded as stopped, collecting class names so the
		// order of stopping does not matter.
		for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null;) {
			stopped.add(s.getComponent().getClassName());
		}
		assertTrue(stopped.toString(), stopped.contains(BambooTradingService.class.getName())
				&& stopped.contains(BambooDorrazoService.class.getName()));
		assertTrue(market.isFinishing());
		assertTrue(logo.isFinishing());
		// The exit leaves exitStute set to 1 in the settings preferences; 0 is the default if the
		// key is absent.
		assertEquals(1, ConfigManager.settingsPrefs.getInt("exitStute", 0));
	}

	/**
	 * Builds the market screen before starting the trade login, then waits up to about ten seconds
	 * for both trading flags, as the disclaimer test does.
	 */
	private static MarketOptionActivity loggedIn() throws Exception {
		StubHost.quoteLogin();
		MarketOptionActivity market = Robolectric.buildActivity(MarketOptionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MarketOptionActivity.class)).setup().get();
		StubHost.tradeLogin("88001234", "123456");
		for (int i = 0; i < 100 && !(BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0); i++) {
			run(100);
		}
		assertTrue("no trading login", BambooTradingService.dataReady);
		return market;
	}
}
