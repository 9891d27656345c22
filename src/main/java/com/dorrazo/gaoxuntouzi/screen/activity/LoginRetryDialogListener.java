/*
 * Handles the decline choice of the network-failure dialog built by LogoLoginReceiver: it
 * dismisses the dialog, then calls the logo activity's exitApp through the receiver's activity
 * field.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * 网络不通对话框：用户选择不重试时，退出程序
 */
final class LoginRetryDialogListener implements DialogButtonListener {
	final LogoLoginReceiver receiver;

	LoginRetryDialogListener(final LogoLoginReceiver logoLoginReceiver) {
		this.receiver = logoLoginReceiver;
	}

	public final void onButtonClick(final View dialog, final View view,
			final int which, final Dialog customDialog) {
		customDialog.dismiss();
		this.receiver.activity.exitApp();
	}
}
