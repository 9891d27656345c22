/*
 * Handles any button of a logo-screen dialog by opening the activity's settings and then
 * dismissing the dialog; which is not checked, so every button does the same.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * 对话框按钮的点击事件：打开设置后关闭对话框
 */
final class LogoMenuDialogListener implements DialogButtonListener {
	final LogoActivity activity;

	LogoMenuDialogListener(final LogoActivity logoAct) {
		this.activity = logoAct;
	}

	public final void onButtonClick(final View dialog, final View view,
			final int which, final Dialog customDialog) {
		this.activity.openSettings();
		customDialog.dismiss();
	}
}
