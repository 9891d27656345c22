/*
 * Continue button of the dialog shown when no hands are available. It logs the choice, then
 * submits the order with the entered hand count unchanged and dismisses the dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class OrderDialogConfirmListener implements DialogButtonListener {

	final InsertOrderClickListener handler;
	
	OrderDialogConfirmListener(InsertOrderClickListener insertOrderClickListener) {
		handler = insertOrderClickListener;
	}


	@Override
	public void onButtonClick(View view, View convertView, int buttonType, Dialog dialog){
		LogManager.writeLog(
				LogTags.DEBUG_MODULE,
				LogTags.DEBUG_TRACE,
				"弹出下单手数提示对话框:用户选择-是");
		// The order is submitted before dismiss, so the dialog stays open while submitOrder runs.
		handler.activity.submitOrder();
		dialog.dismiss();
	}
}
