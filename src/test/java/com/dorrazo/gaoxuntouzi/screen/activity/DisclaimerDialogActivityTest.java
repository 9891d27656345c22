/*
 * Checks that opening the condition-order screen after a trading login first asks for the
 * disclaimer as a result with request code 2. It then checks that agreeing stores the agreement,
 * so that a second opening starts no disclaimer. Quote and trade logins go through StubHost, and
 * Robolectric controllers build each screen from the intent the previous one started. The
 * disclaimer's answer is handed back to the condition screen by hand with receiveResult.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.util.NotificationHelper;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The disclaimer before the cloud condition orders: shown until agreed, the agreement kept. */
@RunWith(RobolectricTestRunner.class)
public class DisclaimerDialogActivityTest {

	@Test
	public void theConditionScreenAsksForTheAgreementUntilItIsGiven() throws Exception {
		StubHost.quoteLogin();
		TradingLoginActivity login = StubHost.tradeLogin("88001234", "123456");
		// Polls up to 100 times with 100 ms between, about ten seconds, until the trading
		// service's static flags show data ready and a nonzero file-sync state.
		for (int i = 0; i < 100 && !(BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0); i++) {
			run(100);
		}
		assertTrue("no trading login", BambooTradingService.dataReady);
		Intent toCondition = new Intent(login, ConditionInsertActivity.class).putExtra("rootFrom", "marketToCondition");

		// Empties the queue of intents left by the login, so the checks that follow see only what
		// the condition screen starts.
		while (shadowOf(login).getNextStartedActivity() != null) {
			// the screens the login opened
		}
		ConditionInsertActivity condition = Robolectric.buildActivity(ConditionInsertActivity.class, toCondition).setup().get();
		// The disclaimer is started for a result, so it is read from the for-result queue rather
		// than the plain started-activity queue.
		ShadowActivity.IntentForResult ask = shadowOf(condition).getNextStartedActivityForResult();
		assertNotNull("the disclaimer was not shown", ask);
		assertEquals(DisclaimerDialogActivity.class.getName(), ask.intent.getComponent().getClassName());
		assertEquals(2, ask.requestCode);

		DisclaimerDialogActivity disclaimer = Robolectric.buildActivity(DisclaimerDialogActivity.class, ask.intent)
				.setup().get();
		// the buttons come once the text is read to its end
		View buttons = disclaimer.findViewById(R.id.layout_btns);
		// Presses the right arrow until the button row becomes visible, at most 50 presses with
		// 100 ms between; the assertion after the loop fails if the end is never reached.
		for (int i = 0; i < 50 && buttons.getVisibility() != View.VISIBLE; i++) {
			disclaimer.findViewById(R.id.arrow_right).performClick();
			run(100);
		}
		assertEquals(View.VISIBLE, buttons.getVisibility());
		disclaimer.findViewById(R.id.button_right).performClick();
		assertTrue(disclaimer.isFinishing());
		// The right button answers with result code 2 and clickBtn 1; the default 0 given to
		// getIntExtra makes a missing extra fail.
		assertEquals(2, shadowOf(disclaimer).getResultCode());
		assertEquals(1, shadowOf(disclaimer).getResultIntent().getIntExtra("clickBtn", 0));
		// The agreement is kept through NotificationHelper, and this is what lets the second
		// opening go straight through.
		assertFalse(NotificationHelper.shouldShow(disclaimer, "noAgree4.0.1"));
		shadowOf(condition).receiveResult(ask.intent, 2, shadowOf(disclaimer).getResultIntent());
		assertFalse(condition.isFinishing());

		// Drains what the first condition screen started, so the loop below looks only at the
		// second screen's intents.
		while (shadowOf(condition).getNextStartedActivity() != null) {
			// the disclaimer, already seen
		}

		// agreed: the screen opens straight away
		condition = Robolectric.buildActivity(ConditionInsertActivity.class, toCondition).setup().get();
		// Every intent the second screen starts is checked, and an empty queue also passes.
		for (Intent i; (i = shadowOf(condition).getNextStartedActivity()) != null;) {
			assertNotEquals(DisclaimerDialogActivity.class.getName(), i.getComponent().getClassName());
		}
	}
}
