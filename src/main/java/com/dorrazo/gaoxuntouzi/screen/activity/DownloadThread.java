/*
 * Background thread of the logo screen: it downloads the upgrade config with a 5000 ms limit, logs
 * any failure, then runs the version check.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

/**
 * Fetches the upgrade config from the download address, then LogoInitThread compares versions.
 */
final class DownloadThread extends Thread {
	private final LogoActivity activity;

	DownloadThread(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Without a fresh file LogoInitThread reads the one saved before, or reports code 10.
		try {
			AppUtils.downloadUpgradeFile(5000);
		} catch (Exception e) {
			LogManager.writeLog(LogTags.mainTag, LogTags.errorTag, "下载升级配置文件出错:" + e.getMessage());
		}
		// run() is called instead of start(), so the check runs on this same thread after the
		// download, whether the download succeeded or failed.
		new LogoInitThread(activity).run();
	}
}
