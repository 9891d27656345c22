/*
 * Cancel button of the dialog that offers the smaller hand count. It logs the choice and dismisses
 * the dialog, so no order is submitted and the hand-number field keeps the user's value.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class OrderDialogCancelListener implements DialogButtonListener {

	final InsertOrderClickListener handler;
	
	OrderDialogCancelListener(InsertOrderClickListener insertOrderClickListener) {
		handler = insertOrderClickListener;
	}

	@Override
	public void onButtonClick(View view, View convertView, int buttonType, Dialog dialog){
		LogManager.writeLog(
				LogTags.DEBUG_MODULE,
				LogTags.DEBUG_TRACE,
				"弹出下单手数提示对话框:用户选择-否");
		dialog.dismiss();
	}
}
