/*
 * When the bank-balance field is tapped while it is still empty, this runs the activity's own
 * click handler as if queryBankMoneyButton had been pressed. A field that already holds text does
 * nothing.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

final class BankNumberFieldClickListener implements View.OnClickListener {
    final TransferMoneyActivity activity;

    BankNumberFieldClickListener(TransferMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if("".equals(this.activity.bankMoneyText.getText().toString())) {
            this.activity.onClick(this.activity.queryBankMoneyButton);
        }
    }
}
