/*
 * Confirm button of the transfer password dialog. It reads both password fields. If either is
 * empty or longer than 17 characters, it shows a toast and leaves the dialog open. Otherwise it
 * caches both in the activity, starts a mode-2 transfer with the amount view and dismisses the
 * dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * 完成输入 密码
 */
final class TransferPasswordConfirmListener2 implements DialogButtonListener {

	final TransferMoneyPasswordAction owner;
	
	TransferPasswordConfirmListener2(TransferMoneyPasswordAction discreteImpl) {
		owner = discreteImpl;
	}
	
	@Override
	public void onButtonClick(View view, View convertView,
			int buttonType, Dialog dialog) {
		String pass1 = owner.activity.passwordDialog.password1.getText().toString();
		String pass2 = owner.activity.passwordDialog.password2.getText().toString();
		if(pass1.equals("")||pass2.equals("")){
			owner.activity.showToast("密码不能为空");
		}else{
			// For example, 17 characters are accepted and 18 are rejected.
			if(pass1.length()>17||pass2.length()>17){
				owner.activity.showToast("密码长度应小于等于17位");
			}else{
				// The passwords are cached before the transfer starts, so the next dialog built by
				// TransferMoneyPasswordAction is pre-filled with them.
				owner.activity.userPasswordCache = pass1;
				owner.activity.bankPasswordCache = pass2;
				TransferMoneyActivity.startTransfer(owner.activity, 2,
						owner.activity.passwordDialog.money);
				dialog.dismiss();
			}
		}
	}
}
