package com.dorrazo.gaoxuntouzi.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Bank-futures transfer against the trade stand-in (account 88001234, fund password 654321, bank password 111111). */
@RunWith(RobolectricTestRunner.class)
public class TransferMoneyActivityTest {

	private TradingSession session;
	private TransferMoneyActivity screen;

	@Test
	public void transferInRaisesFuturesFundsAndLowersTheBankBalance() throws Exception {
		open();
		String bankBefore = queryBankBalance();
		assertEquals("500000", bankBefore);
		// the account's earlier-day lot floats with the market: prices stand still while funds are
		// compared, and the screen's own funds query brings them at those prices
		synchronized (StubHost.stubMarket()) {
			// The reference taken before the query: a new list object, not changed contents, tells
			// the wait that the funds reply arrived.
			Object funds = PositionCache.matchList;
			screen.requestMoney();
			session.waitFor(() -> PositionCache.matchList != funds);
			// Gives the screen time to show the reply before the funds text is read.
			session.pump(500);
			double usableBefore = Double.parseDouble(usable());

			screen.transferMoneyInput.setText("1000");
			screen.findViewById(R.id.btn_bankToFutures).performClick();
			confirmPasswords("654321", "111111");
			// Exact double equality: with 250000.5 usable before, only 251000.5 ends the wait; the
			// market stays locked so the floating lot cannot shift it meanwhile.
			session.waitFor(() -> !usable().isEmpty() && Double.parseDouble(usable()) == usableBefore + 1000);
		}
		ListView records = records();
		// The list gets its adapter only when the record reply comes; a single transfer should
		// give exactly one row.
		session.waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
		// getView with no recycled view builds the row as the list itself would.
		View row = records.getAdapter().getView(0, null, records);
		assertEquals("1000", ((TextView) row.findViewById(R.id.txt_data6)).getText().toString());

		// 500000 less the 1000 moved into futures.
		assertEquals("499000", queryBankBalance());
	}

	@Test
	public void emptyAmountOrPasswordAndAWrongFundPasswordAreRefused() throws Exception {
		open();
		screen.transferMoneyInput.setText("");
		screen.findViewById(R.id.btn_bankToFutures).performClick();
		session.pump(100);
		// An empty amount is refused before any dialog, and the refusal goes out as a
		// background-service message.
		assertTrue(session.messages().contains("转账金额输入不合法"));

		screen.transferMoneyInput.setText("1000");
		screen.findViewById(R.id.btn_bankToFutures).performClick();
		// An empty fund password keeps the dialog open and sends a message.
		CustomDialog dialog = confirmPasswords("", "111111");
		assertTrue(dialog.isShowing());
		assertTrue(session.messages().contains("密码不能为空"));

		screen.findViewById(R.id.btn_bankToFutures).performClick();
		confirmPasswords("000000", "111111");
		// Waits for a dialog other than the password one whose texts include the server's refusal.
		session.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && text(ShadowDialog.getLatestDialog().getWindow()
				.getDecorView()).contains("资金密码错误"));
		// The refused transfer moved nothing.
		assertEquals("500000", queryBankBalance());
	}

	@After
	public void logout() throws Exception {
		if (session != null) {
			session.logout();
		}
	}

	private void open() throws Exception {
		session = new TradingSession();
		screen = Robolectric.buildActivity(TransferMoneyActivity.class).setup().get();
		// Waits until the screen's bank index reads 0 before any test presses a button.
		session.waitFor(() -> screen.selectedBankIndex == 0);
	}

	/** The balance query of the screen, with both passwords; returns the balance it shows. */
	private String queryBankBalance() throws Exception {
		// Cleared first, so the wait below ends only on a new reply, even one showing the same
		// balance.
		screen.bankMoneyText.setText("");
		screen.findViewById(R.id.btn_queryBankMoney).performClick();
		confirmPasswords("654321", "111111");
		session.waitFor(() -> screen.bankMoneyText.getText().length() > 0);
		return screen.bankMoneyText.getText().toString();
	}

	private CustomDialog confirmPasswords(String fundPassword, String bankPassword) throws Exception {
		// Lets the password dialog the click asked for appear before it is fetched.
		session.pump(100);
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		screen.passwordDialog.password1.setText(fundPassword);
		screen.passwordDialog.password2.setText(bankPassword);
		// Button 2 is pressed only after both fields are filled.
		dialog.getButton(2).performClick();
		session.pump(100);
		return dialog;
	}

	private String usable() {
		return ((TextView) screen.findViewById(R.id.txtUsefullMoney)).getText().toString();
	}

	private ListView records() {
		ViewGroup layout = screen.findViewById(R.id.layout_transfer_recorder);
		// The last child of the record layout is taken as the list.
		return (ListView) layout.getChildAt(layout.getChildCount() - 1);
	}

	/**
	 * Unlike StubHost.texts, adds a newline after each child of a group and none after a lone
	 * TextView.
	 */
	private static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
			}
		}
		return all.toString();
	}
}
