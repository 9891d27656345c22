/*
 * Handles a tap on one row of the bank-account popup list. The tapped position becomes the
 * activity's selected index, and that account's short number is shown in the bank-name field. The
 * popup is then closed if one exists.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class BankAccountItemClickListener implements AdapterView.OnItemClickListener {
    final TransferMoneyActivity activity;

    BankAccountItemClickListener(TransferMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is used directly as an index into bankAccounts, and later handlers read the
        // selected account through selectedBankIndex.
        this.activity.selectedBankIndex = position;
        this.activity.bankNameText.setText((CharSequence)((HashMap)this.activity.bankAccounts.get(position)).get("bankAccountNumForShort"));
        if(this.activity.bankSelectPopup != null) {
            this.activity.bankSelectPopup.dismiss();
        }
    }
}
