/*
 * Cancel handler for ConfigActiveIndexActivity. It initialises LogManager and logs pageCode
 * followed by "_SB" as a chart action, so a pageCode of 12 logs "12_SB". It then calls finish()
 * and afterFinish(), in that order.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

final class ConfigActiveIndexCancelClickListener implements View.OnClickListener {
	final ConfigActiveIndexActivity activity;
	ConfigActiveIndexCancelClickListener(ConfigActiveIndexActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		new StringBuilder(String.valueOf(activity.pageCode)).append("_SB").toString();
		LogManager.init();
		LogManager.writeLog(LogTags.CHART, LogTags.ACTION, 
				new StringBuilder(String.valueOf(activity.pageCode)).append("_SB").toString());
		activity.finish();
		activity.afterFinish();
	}
}
