/*
 * Runs the upgrade download off the main thread. On failure it sends an intent to the same service
 * class asking for a delayed retry.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

/**
 * Fetches the upgrade file for the service; after a failure it asks the service to try again
 * later (request 2 with delayedReq).
 */
public final class BackgroundServiceTask extends AsyncTask<String, Void, Boolean> {
    private final Service service;

    public BackgroundServiceTask(Service service) {
        this.service = service;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // Any exception, not only I/O, turns into false, so every kind of failure leads to one
            // retry request.
            AppUtils.downloadUpgradeFile(5000);
            return true;
        } catch (Exception e) {
            LogManager.writeLog(LogTags.MODULE_UPGRADE, LogTags.LEVEL_ERROR, "后台获取升级文件出错:" + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (!ok) {
            // onPostExecute runs on the main thread; the retry targets the service's own runtime
            // class, so a subclass receives its own retry.
            Intent retry = new Intent(service, service.getClass());
            retry.putExtra("request", 2);
            retry.putExtra("delayedReq", true);
            service.startService(retry);
        }
    }
}
