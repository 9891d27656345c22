package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settlement bill of a picked day from the stand-in trade server, then its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class BillInquiryActivityTest {

	@Test
	public void theBillOfThePickedDayIsShownAndConfirmed() throws Exception {
		StubHost.quoteLogin();
		StubHost.tradeLogin("88001234", "123456");
		for (int i = 0; i < 100 && !BambooTradingService.dataReady; i++) {
			run(100);
		}
		assertTrue("no trading login: " + StubHost.dialogText(), BambooTradingService.dataReady);

		BillInquiryActivity bill = Robolectric.buildActivity(BillInquiryActivity.class).setup().get();
		bill.findViewById(R.id.txt_bill_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2026, 11, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(100);
		TextView date = bill.findViewById(R.id.txt_bill_date);
		assertTrue(date.getText().toString(), "2026-12-01".contentEquals(date.getText()));

		bill.findViewById(R.id.btn_bill_query).performClick();
		TextView content = bill.findViewById(R.id.txt_bill_content);
		for (int i = 0; i < 100 && content.getText().length() == 0; i++) {
			run(100);
		}
		assertTrue(content.getText().toString(), content.getText().toString().contains("账户 88001234 结算单 20261201"));

		bill.findViewById(R.id.btn_bill_confirm).performClick();
		String confirmed = bill.getString(R.string.billConfirmResultSuc);
		for (int i = 0; i < 100 && !StubHost.shown(confirmed); i++) {
			run(100);
		}
		assertTrue(StubHost.shown(confirmed));
	}
}
