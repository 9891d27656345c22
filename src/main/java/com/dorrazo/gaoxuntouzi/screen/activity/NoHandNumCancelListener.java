/*
 * Dialog button handler that declines the lot-count prompt. It logs the choice and closes the
 * dialog, placing no order, unlike HandNumConfirmListener.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class NoHandNumCancelListener implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;

    NoHandNumCancelListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View v, View rootView, int id, Dialog dialog) {
        // Nothing on the activity is changed, so the order screen stays as it was before the
        // prompt.
        LogManager.writeLog(LogTags.MODULE_UI, LogTags.LEVEL_ACTION,
                "\u5f39\u51fa\u4e0b\u5355\u624b\u6570\u63d0\u793a\u5bf9\u8bdd\u6846:\u7528\u6237\u9009\u62e9-\u5426");
        dialog.dismiss();
    }
}
