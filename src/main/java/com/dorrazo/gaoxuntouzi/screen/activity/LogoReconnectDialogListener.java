/*
 * Handles the retry choice of the quote-login timeout dialog that LogoActivityHandler builds for
 * code 12: it dismisses the dialog, then restarts the logo activity's initialisation through the
 * handler's activity field.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * 行情登录超时对话框：用户选择重试时，重新登录
 */
final class LogoReconnectDialogListener implements DialogButtonListener {
	final LogoActivityHandler handler;

	LogoReconnectDialogListener(final LogoActivityHandler logoActivityHandler) {
		this.handler = logoActivityHandler;
	}

	public final void onButtonClick(final View dialog, final View view,
			final int which, final Dialog customDialog) {
		customDialog.dismiss();
		this.handler.activity.initApplication();
	}
}
