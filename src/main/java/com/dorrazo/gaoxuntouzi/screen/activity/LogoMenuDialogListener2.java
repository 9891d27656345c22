/*
 * Does the same as LogoMenuDialogListener: any button opens the logo activity's settings and then
 * dismisses the dialog, with which ignored and no state beyond the activity reference.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * 对话框按钮的点击事件：打开设置后关闭对话框
 */
final class LogoMenuDialogListener2 implements DialogButtonListener {
	final LogoActivity activity;

	LogoMenuDialogListener2(final LogoActivity logoAct) {
		this.activity = logoAct;
	}

	public final void onButtonClick(final View dialog, final View view,
			final int which, final Dialog customDialog) {
		this.activity.openSettings();
		customDialog.dismiss();
	}
}
