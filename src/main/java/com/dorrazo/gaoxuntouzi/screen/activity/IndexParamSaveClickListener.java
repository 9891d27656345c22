/*
 * Handles the index settings page's save button: it initialises LogManager, logs the page code
 * with the suffix "_SB" under the config tag, and then finishes the activity and calls its
 * saveParams.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

/**
 * 指数配置页面的保存按钮的点击监听器
 */
final class IndexParamSaveClickListener implements View.OnClickListener {
	final ConfigIndexParamActitiy activity;

	IndexParamSaveClickListener(final ConfigIndexParamActitiy configIndexParamActitiy) {
		this.activity = configIndexParamActitiy;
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
		activity.finish();
		// finish only schedules the close, so saveParams still runs in this same call.
		activity.saveParams();
	}
}
