/*
 * Builds the log upload request. It checks the phone field and saves it, packs the phone, log file
 * path and trading user into an Intent, then shows the loading dialog and starts the timeout
 * before handing the Intent to the application.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;

/**
 * The upload button: sends the log of the day picked to the quote server (request 14) with the
 * phone number given; the answer comes to UploadLogReceiver, or the 10 s timeout fires.
 */
final class SettingClickListener implements View.OnClickListener {
	final SettingForRadioActivity activity;

	SettingClickListener(SettingForRadioActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String phone = activity.phoneEdit.getText().toString().trim();
		if (phone.equals("")) {
			// An empty or blank field stops here with a 2000 ms message, and nothing is saved or
			// sent.
			AppUtils.requestServiceMessage(0, activity, "请填写手机号码", 2000);
			return;
		}
		ConfigManager.settingsPrefs.edit().putString("phoneNumForLog", phone).commit();
		Intent intent = new Intent();
		intent.putExtra("request", 14);
		intent.putExtra("phoneNum", phone);
		// The file is chosen by the selectedIndex set in OptionItemClickListener; for example,
		// index 0 gives logDir + "/" + logFileNames[0].
		intent.putExtra("fileName", LogManager.logDir + "/" + LogManager.logFileNames[activity.selectedIndex]);
		MyApplication app = (MyApplication) activity.getApplication();
		intent.putExtra("tradeUserName", app.tradingUser);
		activity.showLoadingDialog("正在上传日志");
		// The dialog and timer start before the send, so the wait is covered from the moment the
		// request leaves.
		activity.startTimeoutTimer();
		app.handleReconnectIntent(intent);
	}
}
