/*
 * Stores a picked date in the activity's dateValue as year, month and day joined with no
 * separators. It then shows formatDate's result in dateView.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.dialog.DatePickerCallback;

final class DatePickedListener implements DatePickerCallback {
	final BillInquiryActivity activity;

	DatePickedListener(BillInquiryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDatePicked(int year, int monthOfYear, int dayOfMonth) {
		StringBuffer buffer = new StringBuffer();
		// The incoming month is one lower than the stored one, so an input of 0 is written as
		// month 1.
		monthOfYear++;
		buffer.append(year).append(TwoDigitFormatter.formatTwoDigits(monthOfYear))
				.append(TwoDigitFormatter.formatTwoDigits(dayOfMonth));
		this.activity.dateValue = buffer.toString();
		this.activity.dateView.setText(this.activity.formatDate());
	}
}
