/*
 * Download-button handler for the outdated-version dialog. When latestVersion is empty, it keeps
 * outdatedDialog on screen and changes its buttons. It then starts an UpgradeFileDownloadTask,
 * which reports back to messageHandler as message 13. Otherwise it posts message 2 to
 * messageHandler. Either way it dismisses the clicked dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

import java.lang.reflect.Field;

/**
 *   版本过期点击下载升级提示对话框的下载按钮的监听器.
 */
final class LowVersionUpgradeListener implements DialogButtonListener {
    final  LogoActivity activity;

    LowVersionUpgradeListener( LogoActivity activity){
        this.activity = activity;
    }



    @Override
    public void onButtonClick(View v, View top, int position, Dialog d) {
        if (LogoActivity.latestVersion.equals("")) {
            //设置对话框不可取消
            try {
                // Sets the mShowing field declared on the dialog's superclass to false. Android's
                // dismiss then treats outdatedDialog as already hidden, so a dismiss of it,
                // including the one at the end when it is the clicked dialog, leaves it visible
                // during the download.
                Field field = activity.outdatedDialog.getClass()
                        .getSuperclass()
                        .getDeclaredField("mShowing");
                field.setAccessible(true);
                // 将mShowing变量设为false,表示对话框已关闭
                field.set(activity.outdatedDialog,
                        false);
            } catch (Exception e) {
                // A reflection failure is only logged, and the download still starts.
                LogManager
                        .writeLog(
                                LogTags.mainTag,
                                LogTags.errorTag,
                                "版本过期对话框,设置对话框不能取消出错!");
            }
            activity.outdatedDialog.getButton(1).setText("获取取升级文件...");
            // Button 2 is disabled while the download runs; the result comes back later as message
            // 13.
            activity.outdatedDialog.getButton(2).setEnabled(false);
            // 开启异步线程下载更新文件
            UpgradeFileDownloadTask getFileTask = new UpgradeFileDownloadTask(activity);
            // The single string becomes params[0], which the task puts at the front of its error
            // log line if the download throws.
            getFileTask.execute(new String[]{"低版本限制"});
        } else {
            Message loginMsg = new Message();
            loginMsg.what = 2;
            // Message 2 is sent when latestVersion is not empty, and no download is started.
            activity.messageHandler.sendMessage(loginMsg);
        }
        d.dismiss();
    }
}
