/*
 * Opens ConditionInsertActivity through its disclaimer gate, adds conditions with the title's add
 * dialog, and watches the pending list (tab_list_hang) and the done list (tab_list_done) change. A
 * TradingSession holds the trading login: waitFor polls a condition and pump runs the looper for a
 * given time. The @After logout ends the session even when a test fails partway. Orders are read
 * straight from the Stub class's static trade object by reflection.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.common.ToggleButton;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Condition orders on rb2605 (market 4, id 6185, tick 1) and IF2601 (market 47, id 1) against the trade stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConditionInsertActivityTest {

	/**
	 * Each test sets it first, so logout is skipped only when a test failed before creating it.
	 */
	private TradingSession session;

	@After
	public void logout() throws Exception {
		if (session != null) {
			session.logout();
		}
	}

	@Test
	public void conditionAddedBehindTheDisclaimerIsListedDeletedAndTriggered() throws Exception {
		session = new TradingSession();
		ConditionInsertActivity screen = openAgreed(4, 6185);
		Intent open = screen.getIntent();
		ListView hang = screen.findViewById(R.id.tab_list_hang);
		float last = screen.quoteBean.getLastPrice();

		// far above the price: listed, then deleted
		add(screen, 0, last * 1.9f);
		session.waitFor(() -> hang.getAdapter() != null && hang.getAdapter().getCount() == 1);
		// Deletes the first pending row, as a tap on its delete would.
		screen.conditionCallback.onDeleteClick(0, 0);
		session.waitFor(() -> hang.getAdapter().getCount() == 0);

		// above the price, then the stand-in's price crosses it: triggered, and its order placed
		ListView done = screen.findViewById(R.id.tab_list_done);
		// Read again from StubHost and not from quoteBean, because the price may have moved since
		// the screen opened.
		last = StubHost.lastPrice(4, 6185);
		// Comparison index 0, compare price last + 50; moving the price to last + 100 then crosses
		// it by 50.
		add(screen, 0, last + 50);
		session.waitFor(() -> hang.getAdapter().getCount() == 1);
		StubHost.movePrice(4, 6185, last + 100);
		session.waitFor(() -> done.getAdapter() != null && done.getAdapter().getCount() == 1);
		assertEquals(0, hang.getAdapter().getCount());
		// The trigger places exactly one order in the Stub account.
		assertEquals(1, stubOrders().size());
		assertEquals("已触发", ((Map<?, ?>) done.getAdapter().getItem(0)).get("txtData12"));

		// opened again, the screen lists the server's conditions: the fired one as triggered
		ConditionInsertActivity again = Robolectric.buildActivity(ConditionInsertActivity.class, open).setup().get();
		ListView doneAgain = again.findViewById(R.id.tab_list_done);
		session.waitFor(() -> doneAgain.getAdapter() != null && doneAgain.getAdapter().getCount() == 1
				&& "已触发".equals(((Map<?, ?>) doneAgain.getAdapter().getItem(0)).get("txtData12")));
	}

	@Test
	public void aConditionOnAFinancialFuturesContractIsAccepted() throws Exception {
		session = new TradingSession();
		ConditionInsertActivity screen = openAgreed(47, 1); // IF2601
		ListView hang = screen.findViewById(R.id.tab_list_hang);
		add(screen, 0, screen.quoteBean.getLastPrice() * 1.9f);
		session.waitFor(() -> hang.getAdapter() != null && hang.getAdapter().getCount() == 1);
	}

	/** The screen of a contract, past the disclaimer agreement that comes first, with the contract's quote. */
	private ConditionInsertActivity openAgreed(int marketId, int nameId) throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ConditionInsertActivity.class)
				.putExtra("marketId", marketId).putExtra("nameId", nameId).putExtra("rootFrom", "m_conditionTologin");
		ConditionInsertActivity screen = Robolectric.buildActivity(ConditionInsertActivity.class, open).setup().get();
		ShadowActivity.IntentForResult gate = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(DisclaimerDialogActivity.class.getName(), gate.intent.getComponent().getClassName());
		ActivityController<DisclaimerDialogActivity> disclaimer = Robolectric.buildActivity(DisclaimerDialogActivity.class, gate.intent).setup();
		disclaimer.get().findViewById(R.id.button_right).performClick();
		// Passing the disclaimer's own result code and intent lets the screen go on as if the
		// agreement had returned normally.
		shadowOf(screen).receiveResult(gate.intent, shadowOf(disclaimer.get()).getResultCode(), shadowOf(disclaimer.get()).getResultIntent());
		// The quote arrives asynchronously after the agreement; callers read quoteBean right away.
		session.waitFor(() -> screen.quoteBean != null);
		return screen;
	}

	/** The orders of the stand-in's account. */
	private static List<?> stubOrders() throws Exception {
		// "Stub" is looked up by name in the default package, so this test needs no compile-time
		// reference to it.
		Field trade = Class.forName("Stub").getDeclaredField("trade");
		trade.setAccessible(true);
		Map<?, ?> accounts = (Map<?, ?>) StubHost.field(trade.get(null), "accounts");
		// Accounts are keyed by the account number used at login.
		return (List<?>) StubHost.field(accounts.get("88001234"), "orders");
	}

	/** The add dialog filled with a comparison (condiLimit index) and price, then its confirm button. */
	private void add(ConditionInsertActivity screen, int limit, float compare) throws Exception {
		ViewGroup addButton = screen.findViewById(R.id.act_title_right_btn_1);
		addButton.getChildAt(0).performClick(); // its click layer
		session.pump(100);
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		ToggleButton comparison = dialog.findViewById(R.id.toggleCondiLimit);
		// Each click moves the toggle on; at most four rounds of clicking every clickable child
		// until the current value equals the index as a string.
		for (int i = 0; i < 4 && !comparison.getCurrentValue().equals("" + limit); i++) {
			for (int c = 0; c < comparison.getChildCount(); c++) {
				if (comparison.getChildAt(c).hasOnClickListeners()) {
					comparison.getChildAt(c).performClick(); // its tap area
				}
			}
		}
		assertEquals("" + limit, comparison.getCurrentValue());
		// Rounded to a whole number and formatted with no decimals before it is typed in.
		screen.compPriceInput.setText(AppUtils.formatNumber((double) Math.round(compare), 0));
		dialog.getButton(2).performClick();
		// 300 ms of looper time lets the add request go out before the caller starts waiting.
		session.pump(300);
	}
}
