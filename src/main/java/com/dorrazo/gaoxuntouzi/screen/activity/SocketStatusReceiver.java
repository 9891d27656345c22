/*
 * Receives socket status broadcasts for LogoActivity through the "response" string extra. On
 * "socket_error" it asks ConfigManager.nextServer1Ip for another server. If one is returned it
 * calls initApplication again; if not, it shows a non-cancelable retry dialog, created once and
 * stored in the activity's resultDialog. Errors that arrive while that dialog is showing are
 * ignored, so repeated failures never stack dialogs. On "socket_success" it logs and calls
 * LogoActivity.requestOption. Any other value does nothing.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

final class SocketStatusReceiver extends BroadcastReceiver {

    final LogoActivity activity;

    SocketStatusReceiver(LogoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String socketResult = bundle.getString("response");
        // The equals call is made on the constant, so a null response matches neither branch
        // instead of throwing.
        if ("socket_error".equals(socketResult)) {
            // 如果之前连接提示框未初始化或未显示
            if (activity.resultDialog == null || !activity.resultDialog.isShowing()) {
                // A non-null result leads straight to initApplication; a null result leads to the
                // dialog.
                Object contractBuffer = ConfigManager
                        .nextServer1Ip(activity, "LogoActivity revLogopage.onReceive", AppConstants.quoteNetType,
                                AppConstants.serverIp, AppConstants.serverPort);
                if (contractBuffer == null) {
                    // The dialog is built on the first failure and kept on the activity; later
                    // failures only show it again with the listeners attached then.
                    if (activity.resultDialog == null) {
                        activity.resultDialog = CustomDialog.create(activity, "网络连接",
                                "连接服务器失败，是否重新尝试连接？",
                                activity.getString(R.string.custom_dialog_btn_no),
                                activity.getString(R.string.custom_dialog_btn_yes),
                                new ReconnectDialogListener(this),
                                new ReconnectCancelDialogListener(this));
                        // Made non-cancelable so Back and outside touches do not close it. The key
                        // listener returns true only for a Menu key-down that activity.onKeyDown
                        // handles; other keys keep default handling.
                        activity.resultDialog.setCancelable(false);
                        // Menu opens the server address popup, as on the splash beneath.
                        activity.resultDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_MENU
                                && event.getAction() == KeyEvent.ACTION_DOWN && activity.onKeyDown(keyCode, event));
                        activity.resultDialog.showDialog();
                    } else {
                        // The existing dialog keeps the reconnect and exit listeners from its
                        // creation.
                        if (!activity.resultDialog.isShowing()) {
                            activity.resultDialog.showDialog();
                        }
                    }
                } else {
                    activity.initApplication();
                }
            }
        } else if ("socket_success".equals(socketResult)) {
            LogManager.writeLog(LogTags.actionTag,
                    LogTags.infoTag,
                    "revLogopage:Receive OptionSocket Conection Succeed Broadcast，Begin option login!");
            // 进行期权登陆
            LogoActivity.requestOption(activity, "SOCKET_CONNECT接收器");
        }
    }
}
