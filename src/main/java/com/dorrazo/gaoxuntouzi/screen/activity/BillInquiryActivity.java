/*
 * Shows and confirms a day's settlement bill through intents to BambooTradingService. queryBills
 * shows a loading dialog, starts a 10 s timeout with this activity as the Runnable, and sends
 * request 38 with the date. The answer comes as a broadcast to billReceiver, which is registered
 * only between onResume and onPause. run reports a timeout only while the dialog still shows. The
 * chosen date lives in dateValue as yyyyMMdd; it is shown through formatDate and changed through
 * onDateSet and DatePickedListener.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.warning.LoadingDialog;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The settlement bill of a day: the trade server is asked for it (service request 38), BillInquiryReceiver
 * shows it as text, and the confirm button confirms it (request 22). An unanswered query is given up
 * after 10 s.
 */
public class BillInquiryActivity extends BaseActivity implements View.OnClickListener,
		DatePickerDialog.OnDateSetListener, Runnable {
	String billContent = "";
	String dateValue;
	TextView dateView;
	private TextView contentView;
	private LoadingDialog loadingDialog;
	private final Handler refreshTimer = new Handler();
	private final DatePickedListener datePickedListener = new DatePickedListener(this);
	private final BillInquiryReceiver billReceiver = new BillInquiryReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isRestarting()) {
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_bill);
		findViewById(R.id.title).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.act_title)).setText("账单查询");
		int padding = (int) (10.0f * LogManager.displayMetrics.density);
		((CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn)).setupBackground(R.drawable.ic_back,
				padding, padding, padding, padding, new BackClickListener(this));
		// Today in the default time zone. formatDate and onClick slice it at fixed positions, so
		// it must stay exactly eight digits.
		dateValue = new SimpleDateFormat("yyyyMMdd").format(new Date());
		dateView = (TextView) findViewById(R.id.txt_bill_date);
		dateView.setText(formatDate());
		dateView.setOnClickListener(this);
		contentView = (TextView) findViewById(R.id.txt_bill_content);
		contentView.setOnClickListener(new BillInquiryClickListener(this));
		findViewById(R.id.btn_bill_query).setOnClickListener(new BillInquiryClickListener2(this));
		findViewById(R.id.btn_bill_refresh).setOnClickListener(new BillInquiryRefreshClickListener(this));
		findViewById(R.id.btn_bill_confirm).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Points the service's static currentContext at this screen every time it comes to the
		// front.
		BambooTradingService.currentContext = this;
		// Paired with unregisterReceiver in onPause, so registrations stay balanced and a
		// broadcast sent while paused does not reach this screen.
		registerReceiver(billReceiver, new IntentFilter("com.dorrazo.gaoxuntouzi.tfsp.OptionActivity.Bill"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(billReceiver);
		// Also drops the pending timeout, so run never fires while the screen is paused.
		cancelRefreshTimer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Handles back itself: finish, then the fade transition, and the key is consumed.
			finish();
			afterFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Asks the trade server for the bill of the date shown. */
	static void queryBills(BillInquiryActivity activity) {
		// Closes any dialog still showing. The single LoadingDialog is created once and reused for
		// later queries.
		activity.dismissLoading();
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity, "正在查询账单");
		}
		activity.loadingDialog.show();
		// Removing the callback before posting leaves at most one pending timeout, so a repeated
		// query restarts the 10 s window instead of stacking timeouts.
		activity.cancelRefreshTimer();
		activity.refreshTimer.postDelayed(activity, 10000L);
		// The extras carry the date and "D" for the month_or_day field.
		activity.startService(new Intent(activity, BambooTradingService.class).putExtra("request", 38)
				.putExtra("bill_date", activity.dateValue).putExtra("month_or_day", "D"));
	}

	final void refreshBill() {
		queryBills(this);
	}

	final void cancelRefreshTimer() {
		refreshTimer.removeCallbacks(this);
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	final void fillTexts(String content) {
		contentView.setText(content);
	}

	/** dateValue (yyyyMMdd) as yyyy-MM-dd. */
	final String formatDate() {
		// Characters 0–3, 4–5 and 6–7 become year, month and day joined by dashes. A value shorter
		// than eight characters throws.
		return dateValue.substring(0, 4) + "-" + dateValue.substring(4, 6) + "-" + dateValue.substring(6, 8);
	}

	/** The query got no answer in time: its loading dialog still shows (an answer dismisses it). */
	@Override
	public final void run() {
		// loadingDialog is not null here, because only queryBills posts this Runnable and it
		// creates the dialog first.
		if (loadingDialog.isShowing()) {
			dismissLoading();
			AppUtils.requestServiceMessage(0, this, "查询账单超时", 3000);
		}
	}

	/** The date opens a date picker; the confirm button confirms the bill of that date. */
	@Override
	public final void onClick(View v) {
		if (v == dateView) {
			// DatePickerDialog counts months from zero, hence the −1 on the stored month.
			new DatePickerDialog(this, this, Integer.parseInt(dateValue.substring(0, 4)),
					Integer.parseInt(dateValue.substring(4, 6)) - 1, Integer.parseInt(dateValue.substring(6, 8))).show();
		} else {
			// Any click not on the date view counts as confirm; among the views set in onCreate,
			// only the confirm button has this listener besides the date.
			startService(new Intent(this, BambooTradingService.class).putExtra("request", 22)
					.putExtra("bill_date", dateValue));
		}
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// The month is passed on zero-based, exactly as the dialog gives it.
		datePickedListener.onDatePicked(year, month, dayOfMonth);
	}
}
