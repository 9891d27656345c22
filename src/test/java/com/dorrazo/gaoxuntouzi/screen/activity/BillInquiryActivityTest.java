/*
 * Places a filled buy through the chart test's helpers so that today has a trade. It then opens
 * BillInquiryActivity, queries and confirms today's bill, picks another date and queries again.
 * Replies arrive asynchronously, so each step polls with StubHost.run for up to 100 rounds of 100
 * ms before asserting. The last part idles the main looper ten seconds to prove that the answered
 * query left no timeout behind.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static android.os.Looper.getMainLooper;
import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settlement bill of a day from the stand-in trade server: today's after a trade, confirmed; a day without trades fails, and no timeout follows. */
@RunWith(RobolectricTestRunner.class)
public class BillInquiryActivityTest {

	@Test
	public void theBillOfADayWithATradeIsShownAndConfirmedADayWithoutFails() throws Exception {
		WatchChartTakeOrderActivity chart = WatchChartTakeOrderActivityTest.orderScreen();
		WatchChartTakeOrderActivityTest.placeOrder(chart, 0, 0, "90000", "1"); // buy 1, open: filled today

		BillInquiryActivity bill = Robolectric.buildActivity(BillInquiryActivity.class).setup().get();
		// Formatted in the JVM's default time zone, so the header must name the same calendar day
		// the device sees.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		bill.findViewById(R.id.btn_bill_query).performClick();
		TextView content = bill.findViewById(R.id.txt_bill_content);
		// At most 100 rounds of 100 ms, about ten seconds, until the bill text is no longer empty.
		for (int i = 0; i < 100 && content.getText().length() == 0; i++) {
			run(100);
		}
		assertTrue(content.getText().toString(), content.getText().toString().contains("账户 88001234 结算单 " + today));
		// The order placed above must show up as a row of the bill.
		assertTrue(content.getText().toString(), content.getText().toString().contains("cu2602 1 1@"));

		bill.findViewById(R.id.btn_bill_confirm).performClick();
		String confirmed = bill.getString(R.string.billConfirmResultSuc);
		for (int i = 0; i < 100 && !StubHost.shown(confirmed); i++) {
			run(100);
		}
		assertTrue(StubHost.shown(confirmed));

		// a day without trades has no bill: the query fails, the shown bill stays
		bill.findViewById(R.id.txt_bill_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 11 is December, and the date field then reads
		// 2026-12-01.
		picker.updateDate(2026, 11, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(100);
		TextView date = bill.findViewById(R.id.txt_bill_date);
		assertEquals("2026-12-01", date.getText().toString());
		String shown = content.getText().toString();
		bill.findViewById(R.id.btn_bill_query).performClick();
		for (int i = 0; i < 100 && !StubHost.shown("失败:无结算单 20261201"); i++) {
			run(100);
		}
		assertTrue(StubHost.shown("失败:无结算单 20261201"));
		// A failed query keeps the previous bill text instead of clearing it.
		assertEquals(shown, content.getText().toString());
		// the query was answered: no timeout follows
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		run(0);
		assertFalse(StubHost.shown("查询账单超时"));
	}
}
