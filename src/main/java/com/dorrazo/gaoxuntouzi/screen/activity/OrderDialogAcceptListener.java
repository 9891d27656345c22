/*
 * Accept button of the over-limit order dialog. It writes the offered hand count into the
 * hand-number field, submits the order and then dismisses the dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class OrderDialogAcceptListener implements DialogButtonListener {

	final InsertOrderClickListener handler;
	
	/**
	 * The available count captured when the dialog was built; it is not read again on click.
	 */
	private final int handNum;
	
	OrderDialogAcceptListener(InsertOrderClickListener insertOrderClickListener, int headNum) {
		handler = insertOrderClickListener;
		handNum = headNum;
	}

	@Override
	public void onButtonClick(View view, View convertView, int buttonType, Dialog dialog){
		LogManager.writeLog(
				LogTags.DEBUG_MODULE,
				LogTags.DEBUG_TRACE,
				"弹出下单手数提示对话框:用户选择-是");
		// Both the text and the stored count are set because InsertOrderClickListener checks the
		// text and getCurrentHandNum separately.
		handler.activity.handNumEdit.setText(handNum+"");
		handler.activity.handNumEdit.setCurrentHandNum(handNum);
		handler.activity.submitOrder();
		dialog.dismiss();
	}
}
