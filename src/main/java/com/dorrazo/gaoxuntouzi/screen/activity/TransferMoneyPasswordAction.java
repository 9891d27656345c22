/*
 * Transfer button action. It logs productType plus "_CFTTB" and validates the amount in mode 2. It
 * then inflates a new password dialog view and fills it with the selected bank name, a fixed
 * currency label, the entered amount and the cached passwords. The view is shown in a CustomDialog
 * whose button 2 is handled by TransferPasswordConfirmListener2, which reaches the activity
 * through this object's activity field.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Context;
import android.view.LayoutInflater;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.common.IndexedClickListener;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

import java.util.HashMap;

/**
 * 点击转账按钮
 */
final class TransferMoneyPasswordAction extends IndexedClickListener {

	final TransferMoneyActivity activity;
	
	TransferMoneyPasswordAction(TransferMoneyActivity transferMoneyActivity) {
		activity = transferMoneyActivity;
	}
	@Override
	public void onItemClick() {
		String statName=activity.productType+"_CFTTB";
		LogManager.init();
		LogManager.writeLog(LogTags.MODULE_ACTION, LogTags.ACTION_TRACE, statName);
		if (activity.validateTransferInput(2, activity.transferMoneyInput)) {
			// The old view and holder are dropped first because TransferPasswordConfirmListener2
			// reads passwordDialog, which must belong to the dialog now shown.
			activity.passDialogView = null;
			activity.passwordDialog = null;
			LayoutInflater dialogInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			activity.passDialogView = dialogInflater.inflate(R.layout.layout_transmoney_passdialog, null);
			activity.passwordDialog = new TransferPassDialogHolder(activity, activity.passDialogView);
			// The bankAccounts entry at selectedBankIndex is cast to HashMap, and its "bankName"
			// value to String.
			activity.passwordDialog.setData((String) ((HashMap) activity.bankAccounts.get(activity.selectedBankIndex)).get("bankName"),
											"人民币",
											activity.transferMoneyInput.getText().toString(), 
											"");
			// The fields are pre-filled with the passwords saved by the last accepted confirm.
			activity.passwordDialog.setPasswords(activity.userPasswordCache, activity.bankPasswordCache);
			
			final CustomDialog cDialog = new CustomDialog(
					activity.context,
					activity.passDialogView,
					"期货转银行",
					R.drawable.ic_transfermoney_qzy);
			
			// Button 1 gets no listener; only button 2 acts.
			cDialog.setButton(null,
					1, null);
			cDialog.setButton(null,
					2,
					new TransferPasswordConfirmListener2(this));
			cDialog.show();
		}
	}
	
	
	
}
