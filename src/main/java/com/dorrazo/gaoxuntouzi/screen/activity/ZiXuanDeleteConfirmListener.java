/*
 * Confirm-button handler of the delete-all dialog. It logs the choice and empties the adapter
 * through clearItems. If ConfigManager.cachePrefs exists, every entry in it is erased. It then
 * dismisses the dialog. The activity is reached through the ZiXuanDeleteAllClickListener that
 * created this listener.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class ZiXuanDeleteConfirmListener implements DialogButtonListener {
    private final ZiXuanDeleteAllClickListener listener;

    ZiXuanDeleteConfirmListener(ZiXuanDeleteAllClickListener listener){
        this.listener = listener;
    }


    @Override
    public void onButtonClick(View v, View top, int position, Dialog d) {
        // 记录用户选择事件
        LogManager.writeLog(LogTags.actionTag, LogTags.infoTag,
                "自选合约管理提示对话框:用户选择-是");
        listener.activity.zixuanAdapter.clearItems();
        // 清空自选合约缓存文件
        if (ConfigManager.cachePrefs != null) {
            SharedPreferences.Editor editor = ConfigManager.cachePrefs
                    .edit();
            // This put, commit, clear and commit sequence leaves the store empty. The second
            // commit's clear removes every key, including the "test" entry written just before.
            editor.putString("test", "test");
            editor.commit();
            editor.clear();
            editor.commit();
        }
        d.dismiss();

    }
}
