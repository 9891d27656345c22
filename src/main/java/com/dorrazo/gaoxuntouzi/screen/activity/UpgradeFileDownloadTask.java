/*
 * Downloads the upgrade file on an AsyncTask worker thread and reports the outcome to
 * LogoActivity's messageHandler. The result arrives as message 13, whose data bundle holds a
 * boolean under "getFileResult". doInBackground passes its string parameters to
 * downloadUpgradeFile, which uses the first one to start its error log line. onPostExecute runs on
 * the UI thread and builds the message.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

/**
 * 异步线程下载升级文件.
 */
public  final class UpgradeFileDownloadTask extends AsyncTask {
    private final LogoActivity activity;

    public UpgradeFileDownloadTask(LogoActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast to String[] holds because the caller passes a String[] as the whole varargs array;
     * a plain Object[] would fail with ClassCastException.
     */
    @Override
    protected Object doInBackground(Object... params) {
        // 下载升级文件
        return downloadUpgradeFile(((String[]) params));
    }

    /**
     * Returns true when AppUtils.downloadUpgradeFile(5000) finishes without throwing, or false
     * after logging the exception, so the result is never null.
     */
    private static Boolean downloadUpgradeFile(String... params) {
        try {
            /* 下载更新文件 */
            AppUtils.downloadUpgradeFile(5000);
        } catch (Exception e) {
            // 下载出错,写入错误日志
            LogManager.writeLog(LogTags.mainTag, LogTags.errorTag, params[0]
                    + "-下载升级文件出错:\n" + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean getFileResult = (Boolean) result;
        Bundle bundle = new Bundle();
        bundle.putBoolean("getFileResult", getFileResult);
        Message msg = new Message();
        msg.setData(bundle);
        msg.what = 13;
        activity.messageHandler.sendMessage(msg);
    }
}
