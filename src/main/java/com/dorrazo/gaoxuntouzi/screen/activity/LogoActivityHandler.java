/*
 * Drives the logo screen's startup and upgrade steps on the handler's thread, picking each step by
 * the message's what code. Codes 0, 2, 4, 5, 6 and 7 form the upgrade path: ask the user, start
 * the download with a progress dialog, set its size, advance it, close it, and install. Codes 1, 3
 * and 10 start the services, 11 starts the logo animation and a download, 12 handles a quote-login
 * timeout, and 13 handles the result of fetching the upgrade config. Other codes do nothing here.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

import java.lang.reflect.Field;

/**
 * 处理页面传来的消息
 */
final class LogoActivityHandler extends Handler {
	final LogoActivity activity;

	LogoActivityHandler(final LogoActivity logoAct) {
		this.activity = logoAct;
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 0:
				LogoActivity.showUpgradeDialog(this.activity);
				break;
			case 1:
				this.activity.startServices();
				break;
			case 2:
				LogManager.writeLog(LogTags.mainTag,
						LogTags.uiTag, "用户选择升级");
				AppUtils.startUpgradeDownload(this);
				this.activity.showDownloadDialog();
				break;
			case 3:
				this.activity.startServices();
				break;
			case 4:
				LogManager.writeLog(
						LogTags.mainTag,
						LogTags.uiTag,
						(new StringBuilder("开始下载新版本,总大小：")).append(
								LogoActivity.retryCount).toString());
				// The size is read from the static field retryCount, not from the message, so that
				// field must already hold it when code 4 is handled.
				this.activity.downloadDialog
						.setTotalSize(LogoActivity.retryCount);
				break;
			case 5:
				// Progress likewise comes from the static splashTimeout field at handling time.
				this.activity.downloadDialog
						.updateProgress(LogoActivity.splashTimeout);
				break;
			case 6:
				LogManager.writeLog(LogTags.mainTag,
						LogTags.uiTag, "下载结束，关闭进度条对话框");
				this.activity.downloadDialog.dismiss();
				// The progress dialog is closed first, and the install runs in the later code 7
				// message.
				LogoActivity.sendMessage(this.activity, 7);
				break;
			case 7:
				// Only a true result from installApk kills the process and finishes the activity;
				// on false the logo screen stays.
				if (AppUtils.installApk(this.activity)) {
					AppUtils.killAppProcess(this.activity);
					this.activity.finish();
				}
				break;
			case 10:
				this.activity.startServices();
				break;
			case 11:
				this.activity.logoAnimation.start();
				LogoActivity.startDownload(this.activity);
				break;
			case 12:
				// A null result from nextServer1Ip leads to a non-cancelable retry dialog; any
				// non-null result restarts initialisation at once.
				if (ConfigManager.nextServer1Ip(
						this.activity, "LgoActivity Login TimeOut",
						AppConstants.quoteNetType,
						AppConstants.serverIp,
						AppConstants.serverPort) == null) {
					LogManager.writeLog(LogTags.errorTag,
							LogTags.networkTag,
							"LogoAct登录行情超时:ShowDialog");
					// 显示重新尝试对话框
					CustomDialog warningDlg = CustomDialog.create(
							this.activity,
							"登录结果",
							"行情登录超时！\n\n是否重新尝试登录？",
							this.activity
									.getString(R.string.custom_dialog_btn_no),
							this.activity
									.getString(R.string.custom_dialog_btn_yes),
							new LogoRetryDialogListener(this),
							new LogoReconnectDialogListener(this));
					warningDlg.setCancelable(false);
					warningDlg.showDialog();
				} else {
					LogManager.writeLog(
							LogTags.errorTag,
							LogTags.networkTag,
							"LogoAct登录行情超时:ReConecting");
					this.activity.initApplication();
				}
				break;
			case 13:
				try {
					if (this.activity.outdatedDialog != null) {
						// Any exception from this reflective access or from dismiss is caught and
						// ignored, so the fetch result below is still handled.
						Field field = this.activity.outdatedDialog
								.getClass().getSuperclass()
								.getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(this.activity.outdatedDialog, true);
						this.activity.outdatedDialog.dismiss();
					}
				} catch (Exception localException1) {
				}
				// The outcome arrives in the message's Bundle under "getFileResult"; a missing key
				// reads as false and leads to the failure dialog.
				boolean getFileResult = msg.getData().getBoolean(
						"getFileResult");
				if (getFileResult) {
					try {
						// A parse error is only logged, and code 2 is still posted, so the upgrade
						// download goes ahead.
						AppUtils.parseUpgradeConfig();
					} catch (Exception e) {
						LogManager.writeLog(
								LogTags.mainTag,
								LogTags.networkTag,
								"解析升级配置文件出错!");
					}
					LogoActivity.sendMessage(this.activity, 2);
				} else {
					CustomDialog upgradeFailedDialog = CustomDialog
							.create(this.activity,
									this.activity
											.getString(R.string.upgradeGetConfigFileFailedTitle),
									this.activity
											.getString(R.string.upgradeGetConfigFileFailed),
									new LogoUpgradeDialogListener(this));
					upgradeFailedDialog.setCancelable(false);
					upgradeFailedDialog.showDialog();
				}
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
