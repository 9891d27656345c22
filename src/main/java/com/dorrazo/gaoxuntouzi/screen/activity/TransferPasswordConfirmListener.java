/*
 * Confirm handler for the password dialog. It reads both fields from activity.passwordDialog and,
 * on success, caches both passwords, starts a transfer with mode 0 and no amount, and dismisses
 * the dialog. The checks run in a fixed order: empty fund password, empty bank password, then over
 * 17 characters for each. Only the first failing check shows a toast, and the dialog stays open.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class TransferPasswordConfirmListener implements DialogButtonListener {
    final TransferMoneyActivity activity;

    TransferPasswordConfirmListener(TransferMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View view, View parentView, int position, Dialog dialog) {
        String moneyPassword = this.activity.passwordDialog.password1.getText().toString();
        String bankPassword = this.activity.passwordDialog.password2.getText().toString();
        if(moneyPassword.equals("")) {
            this.activity.showToast(this.activity.getString(R.string.transferMoneyNullPassMoney));
        }
        else if(bankPassword.equals("")) {
            this.activity.showToast(this.activity.getString(R.string.transferMoneyNullPassBank));
        }
        else if(moneyPassword.length() > 17) {
            // The overflow text's placeholder string (R.string.specail_1) is replaced with "17".
            // For example, an 18-character password shows a message naming the limit 17.
            String message = this.activity.getString(R.string.tradeLoginPasswordOverflow).replace(this.activity.getString(R.string.specail_1), "17");
            this.activity.showToast(message);
        }
        else if(bankPassword.length() > 17) {
            String message = this.activity.getString(R.string.tradeLoginPasswordOverflow).replace(this.activity.getString(R.string.specail_1), "17");
            this.activity.showToast(message);
        }
        else {
            // The caches are written only after every check passes, so an invalid entry never
            // overwrites passwords from an earlier success.
            this.activity.userPasswordCache = moneyPassword;
            this.activity.bankPasswordCache = bankPassword;
            TransferMoneyActivity.startTransfer(this.activity, 0, null);
            dialog.dismiss();
        }
    }
}
