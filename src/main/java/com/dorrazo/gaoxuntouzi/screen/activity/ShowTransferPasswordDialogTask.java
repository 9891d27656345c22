/*
 * On an indexed click, this logs the "_CBTTF" action and validates the transfer amount with
 * validateTransferInput in mode 2. If the amount passes, it inflates a fresh password layout and
 * wraps it in a TransferPassDialogHolder. The holder is filled with the selected bank's name, a
 * currency label, the entered amount and the cached passwords, then shown in a CustomDialog. That
 * dialog's second button hands off to TransferPasswordInputListener, which reads the same
 * activity.passwordDialog field set here.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.LayoutInflater;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.common.IndexedClickListener;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

import java.util.HashMap;

final class ShowTransferPasswordDialogTask extends IndexedClickListener {
    final TransferMoneyActivity activity;

    ShowTransferPasswordDialogTask(TransferMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick() {
        // the tag string built here is not used
        (this.activity.productType + "_CBTTF").toString();
        LogManager.init();
        LogManager.writeLog(LogTags.ACTION, LogTags.ACTION_CLICK, this.activity.productType + "_CBTTF");
        if(this.activity.validateTransferInput(2, this.activity.transferMoneyInput)) {
            // Both fields are cleared before being rebuilt, so each click gets a new view and
            // holder rather than reusing the previous dialog's.
            this.activity.passDialogView = null;
            this.activity.passwordDialog = null;
            this.activity.passDialogView = ((LayoutInflater)this.activity.getSystemService("layout_inflater")).inflate(R.layout.layout_transmoney_passdialog,
                    null);
            this.activity.passwordDialog = new TransferPassDialogHolder(this.activity, this.activity.passDialogView);
            // This reads bankAccounts at selectedBankIndex, so a bank must already have been
            // selected, either by the account-list pick or by the default index 0.
            this.activity.passwordDialog.setData((String)((HashMap)this.activity.bankAccounts.get(this.activity.selectedBankIndex)).get("bankName"), "人民币", this.activity.transferMoneyInput
                    .getText()
                    .toString(), "");
            // The password listeners store the entered passwords in these caches on success, so
            // the next dialog opens with them already filled in.
            this.activity.passwordDialog.setPasswords(this.activity.userPasswordCache, this.activity.bankPasswordCache);

            CustomDialog transferDialog = new CustomDialog(this.activity.context, this.activity.passDialogView, "银行转期货", R.drawable
                    .ic_transfermoney_yzq);
            // Button 1 gets no listener. Button 2 checks both passwords and starts the transfer.
            transferDialog.setButton(null, 1, null);
            transferDialog.setButton(null, 2, new TransferPasswordInputListener(this));
            transferDialog.showDialog();
        }
    }
}
