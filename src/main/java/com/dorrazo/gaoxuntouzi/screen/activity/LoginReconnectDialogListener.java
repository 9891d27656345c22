/*
 * Handles the retry choice of the network-failure dialog built by LogoLoginReceiver: it dismisses
 * the dialog, then restarts the logo activity's initialisation through the receiver's activity
 * field.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * 网络不通对话框：用户选择重试时，重新登录
 */
final class LoginReconnectDialogListener implements DialogButtonListener {
	final LogoLoginReceiver receiver;

	LoginReconnectDialogListener(final LogoLoginReceiver logoLoginReceiver) {
		this.receiver = logoLoginReceiver;
	}

	public final void onButtonClick(final View dialog, final View view,
			final int which, final Dialog customDialog) {
		customDialog.dismiss();
		this.receiver.activity.initApplication();
	}
}
