/*
 * Delete-all button handler for ManageZiXuanContractsActivity. If the adapter's list or
 * ConfigManager.cachePrefs still holds anything, it shows a yes/no CustomDialog. Both dialog
 * listeners receive this object and reach the activity through its activity field.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

/**
 * 自选合约管理页面全部删除按钮的监听器.
 */
final class ZiXuanDeleteAllClickListener implements View.OnClickListener {
    final ManageZiXuanContractsActivity activity;

    ZiXuanDeleteAllClickListener(ManageZiXuanContractsActivity activity) {
        this.activity = activity;
    }


    /**
     * 点击后确认是否删除全部自选合约
     */
    @Override
    public void onClick(View v) {
        // 列表和缓存都为空时不提示
        if ((activity.zixuanAdapter.getItems() == null || activity.zixuanAdapter
                .getItems().size() == 0)
                && (ConfigManager.cachePrefs == null || ConfigManager.cachePrefs
                .getAll().isEmpty())) {
            // A null list or a null cachePrefs counts as empty. The dialog still appears when only
            // one side has data, e.g. an empty list with cached entries.
            return;
        }
        // 弹出确认框,用户确认后删除自选合约中所有合约,否则点击否后返回编辑页面不进行操作
        String alertText = activity.getString(R.string.manageZiXuanAllDele);
        CustomDialog alertDialog = CustomDialog
                .create(activity,
                        activity.getString(R.string.custom_dialog_commontitle),
                        alertText,
                        activity.getString(R.string.custom_dialog_btn_no),
                        activity.getString(R.string.custom_dialog_btn_yes),
                        new ZiXuanDeleteCancelListener(this),
                        new ZiXuanDeleteConfirmListener(this));
        alertDialog.showDialog();
    }
}
