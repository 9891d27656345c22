/*
 * Click handler that asks its BillInquiryActivity to refresh the bill; it keeps no state and only
 * forwards the click.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

final class BillInquiryRefreshClickListener implements View.OnClickListener {
    final BillInquiryActivity activity;

    BillInquiryRefreshClickListener(BillInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.refreshBill();
    }
}
