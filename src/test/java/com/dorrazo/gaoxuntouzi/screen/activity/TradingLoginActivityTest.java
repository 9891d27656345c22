package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trading login against the stand-in trade server (account 88001234 / 123456 in stubs/trade.txt), after the splash synced its contract file. */
@RunWith(RobolectricTestRunner.class)
public class TradingLoginActivityTest {

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessageAndTheRightOneLogsIn() throws Exception {
		StubHost.quoteLogin();
		// the splash's contract-info sync stored the stand-in's newer file: the app knows its variety IM
		for (int i = 0; i < 50 && !Arrays.asList(AppConstants.varietyNamePairs).contains("IM,中千"); i++) {
			run(100);
		}
		assertTrue(Arrays.toString(AppConstants.varietyNamePairs), Arrays.asList(AppConstants.varietyNamePairs).contains("IM,中千"));

		TradingLoginActivity login = StubHost.tradeLogin("88001234", "000000");
		// Waits for the dialog's title text, then checks the dialog as a whole for the server's
		// message.
		for (int i = 0; i < 100 && !StubHost.dialogText().contains("登录结果"); i++) {
			run(100);
		}
		assertTrue(StubHost.dialogText(), StubHost.dialogText().contains("账号或密码错误"));
		assertTrue("refused yet logged in", !BambooTradingService.dataReady);

		login.passwordInput.setText("123456");
		// The same activity instance is used again, so a second click has to work after a refusal.
		login.loginButton.performClick();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			run(100);
			next = shadowOf(login).getNextStartedActivity();
		}
		assertNotNull("the login led nowhere: " + StubHost.dialogText(), next);
		assertEquals(WatchChartTakeOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("loginTOorder", next.getStringExtra("rootTo"));
		// The next screen can start before the service marks its data ready, so this is awaited
		// separately.
		for (int i = 0; i < 50 && !BambooTradingService.dataReady; i++) {
			run(100);
		}
		assertTrue("logged in but no trading data", BambooTradingService.dataReady);
	}
}
