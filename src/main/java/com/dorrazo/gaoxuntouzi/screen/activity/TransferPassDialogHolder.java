/*
 * Holds the widgets of the transfer password dialog. They are looked up once in the constructor
 * from the inflated view: two password fields and text views for bank name, currency, title and
 * amount. setPasswords fills the two password fields. setData fills the bank name, currency and
 * amount and logs them; the type argument is only logged. Neither method writes the title.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

public final class TransferPassDialogHolder {
	
	final TransferMoneyActivity activity;
 	
	/**
	 * These fields are public so that TransferPasswordConfirmListener2 can read the entered
	 * passwords.
	 */
	public EditText password1;
	public EditText password2;
	public TextView bankName;
	public TextView currency;
	public TextView title;
	public TextView money;
 	public TransferPassDialogHolder(TransferMoneyActivity activity, View passView) {
 		this.activity = activity;
 		// findViewById returns null for an id not in passView, so passView must come from the
 		// matching layout, as it does from layout_transmoney_passdialog in
 		// TransferMoneyPasswordAction.
 		password1 = (EditText)passView.findViewById(R.id.layout_dialog_pass1);
 		password2 = (EditText)passView.findViewById(R.id.layout_dialog_pass2);
 		bankName = (TextView)passView.findViewById(R.id.layout_dialog_bankname);
 		currency = (TextView)passView.findViewById(R.id.layout_dialog_currency);
 		title = (TextView)passView.findViewById(R.id.title1);
 		money = (TextView)passView.findViewById(R.id.layout_dialog_money);
	}

	public final void setPasswords(final String pass1, final String pass2){
		password1.setText(pass1);
		password2.setText(pass2);
	}
	
	public final void setData(final String bName, final String curencyExchanged, 
			final String transNum, final String type){
		bankName.setText(bName);
		currency.setText(curencyExchanged);
		money.setText(transNum);
		LogManager.writeLog(LogTags.DEBUG_MODULE, LogTags.DEBUG_TRACE, "ViewHolder.setData:\n" + "bName=" + bName + "  type=" + type + "  money=" + transNum + "  curency=" + curencyExchanged);
	}

}
