/*
 * Receives login broadcasts for the logo screen. Each broadcast first cancels the activity's login
 * timeout and then branches on the int extra "responseKey". Key 0 carries a LoginResBean that
 * LogoActivity.handleLoginResult processes. Key 8 carries an ErrorResponse that leads either to a
 * fresh initialisation or to a retry dialog. Any other key, including the -1 used when the extra
 * is absent, does nothing beyond cancelling the timeout.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.LoginResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.error.ErrorResponse;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

final class LogoLoginReceiver extends BroadcastReceiver {
    final LogoActivity activity;

    LogoLoginReceiver(final LogoActivity logoActivity) {
        super();
        this.activity = logoActivity;
    }

    public final void onReceive(final Context context, final Intent intent) {
        activity.cancelTimeout();
        final Bundle bundle = intent.getExtras();
        switch (intent.getIntExtra("responseKey", -1)) {
        case 0:
            final LoginResBean response = (LoginResBean) bundle
                    .getParcelable("response");
            LogoActivity.handleLoginResult(activity, response);
            break;

        case 8:
            // While the error dialog is showing, the broadcast is dropped and no second dialog is
            // stacked.
            if ((activity.errorDialog != null)
                    && (activity.errorDialog.isShowing())) {
                break;
            }
            final ErrorResponse err = (ErrorResponse) intent
                    .getSerializableExtra("response");
            // Nothing happens when the error extra is missing or the activity's loginDenied flag
            // is set.
            if ((err != null) && (!activity.loginDenied)) {
                // A non-null result from nextServer1Ip restarts initialisation straight away; a
                // null result shows the retry dialog.
                if (ConfigManager.nextServer1Ip(activity,
                        "LogoActivity revOptionLogin.onReceive",
                        AppConstants.quoteNetType, AppConstants.serverIp,
                        AppConstants.serverPort) != null) {
                    // 已找到合约信息，直接重新登录
                    activity.initApplication();
                } else {
                    // 网络错误，显示重新尝试对话框
                    if (activity.warningDialog == null) {
                        // The dialog is built once and kept on the activity, so later errors reuse
                        // it and only show it again when it is hidden.
                        activity.warningDialog = CustomDialog
                                .create(activity,
                                        "登录结果",
                                        "网络不通！\n\n是否重新尝试登录？",
                                        activity.getString(R.string.custom_dialog_btn_no),
                                        activity.getString(R.string.custom_dialog_btn_yes),
                                        new LoginRetryDialogListener(this),
                                        new LoginReconnectDialogListener(this));
                        activity.warningDialog.setCancelable(false);
                        activity.warningDialog.show();
                    } else {
                        if (activity.warningDialog.isShowing() == false) {
                            activity.warningDialog.show();
                        }
                    }
                }
            }
            break;
        }
    }
}
