/*
 * Handler of the settings screen that, on message 1, closes the loading dialog and then shows the
 * upload failure dialog; other messages are ignored.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the settings list screen: 1 the log upload timed out.
 */
final class MessageHandler extends Handler {
	final SettingForRadioActivity activity;

	MessageHandler(SettingForRadioActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.dismissLoadingDialog();
			activity.showUploadFailedDialog();
		}
	}
}
