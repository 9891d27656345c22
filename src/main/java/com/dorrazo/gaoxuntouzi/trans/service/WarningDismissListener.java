/*
 * Whenever a price warning dialog is dismissed, this listener logs the event and has the service
 * stop vibration and sound through disableVibratorAndSound.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import android.content.DialogInterface;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

final class WarningDismissListener implements DialogInterface.OnDismissListener {
	final BambooTradingService service;

	WarningDismissListener(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		LogManager.writeLog(LogTags.TAG_APP, LogTags.LEVEL_INFO, "预警提示对话框消失事件");
		this.service.disableVibratorAndSound();
	}
}
