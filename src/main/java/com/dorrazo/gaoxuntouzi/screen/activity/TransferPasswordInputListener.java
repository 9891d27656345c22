/*
 * Second-button handler of the password dialog built by ShowTransferPasswordDialogTask. Both
 * fields must be non-empty and at most 17 characters long. If so, the passwords are cached on the
 * activity, startTransfer runs with mode 1 and the dialog's money value, and the dialog closes.
 * Otherwise a toast is shown and the dialog stays open.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class TransferPasswordInputListener implements DialogButtonListener {
    final ShowTransferPasswordDialogTask owner;

    TransferPasswordInputListener(ShowTransferPasswordDialogTask activity) {
        super();
        this.owner = activity;
    }

    @Override
    public final void onButtonClick(View view, View parentView, int position, Dialog dialog) {
        String moneyPassword = this.owner.activity.passwordDialog.password1.getText().toString();
        String bankPassword = this.owner.activity.passwordDialog.password2.getText().toString();
        // Emptiness is checked before length. An empty fund password paired with a 20-character
        // bank password shows the empty-password toast, not the length toast.
        if((!moneyPassword.equals("")) && (!bankPassword.equals(""))) {
            if((moneyPassword.length() <= 17) && (bankPassword.length() <= 17)) {
                this.owner.activity.userPasswordCache = moneyPassword;
                this.owner.activity.bankPasswordCache = bankPassword;
                TransferMoneyActivity.startTransfer(this.owner.activity, 1, this.owner.activity.passwordDialog.money);
                dialog.dismiss();
                return;
            }

            this.owner.activity.showToast("密码长度应小于等于17位");
            return;
        }

        this.owner.activity.showToast("密码不能为空");
    }
}
