/*
 * Sends every click to BillInquiryActivity.refreshBill, whichever view was clicked.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

final class BillInquiryClickListener implements View.OnClickListener {

	final BillInquiryActivity activity;
	
	BillInquiryClickListener(BillInquiryActivity billInquiryActivity) {
		activity = billInquiryActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.refreshBill();
	}
}
