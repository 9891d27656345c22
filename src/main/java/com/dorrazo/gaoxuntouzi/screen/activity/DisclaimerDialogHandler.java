/*
 * Runs the disclaimer activity's scrolled-to-bottom check on this handler's thread for every
 * message, whatever its what code, such as the empty message the poll task sends.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 免责协议对话框的窗体处理器
 */
final class DisclaimerDialogHandler extends Handler {
	final DisclaimerDialogActivity activity;

	DisclaimerDialogHandler(final DisclaimerDialogActivity disclaimerDialogAct) {
		this.activity = disclaimerDialogAct;
	}

	public final void handleMessage(final Message msg) {
		this.activity.checkScrolledToBottom();
	}
}
