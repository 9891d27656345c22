/*
 * Handles the settings page's save button: it initialises LogManager, writes the page code with
 * the suffix "_SB" under the config log tag, and then lets the activity close through
 * finishWithResult.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

/**
 * 系统设置页面的保存按钮的点击监听器
 */
final class ConfigSettingSaveClickListener implements View.OnClickListener {
	final ConfigSettingActivity activity;

	ConfigSettingSaveClickListener(final ConfigSettingActivity configSettingAct) {
		this.activity = configSettingAct;
	}

	public final void onClick(final View source) {
		final String saveLog = activity.pageCode + "_"
				+ "SB";
		LogManager.init();
		LogManager.writeLog(
				LogTags.mainTag,
				LogTags.configTag,
				new StringBuilder(String.valueOf(activity.pageCode)).append(
						"_").append("SB").toString());
		// The log entry is written before the activity closes.
		activity.finishWithResult();
	}
}
