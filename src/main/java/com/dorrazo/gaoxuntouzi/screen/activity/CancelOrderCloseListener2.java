/*
 * Dialog button handler that logs a UI action entry and closes the dialog. It does the same work
 * as CancelOrderCloseListener and touches no order state.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class CancelOrderCloseListener2 implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;

    CancelOrderCloseListener2(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View v, View rootView, int id, Dialog dialog) {
        // Logging comes first, so the entry is kept even if dismiss throws.
        LogManager.writeLog(LogTags.MODULE_UI, LogTags.LEVEL_ACTION,
                "\u53d6\u6d88\u4e0b\u5355\u524d\u786e\u8ba4\u5bf9\u8bdd\u6846");
        dialog.dismiss();
    }
}
