/*
 * Refresh button handler that logs a click action tagged with the product type plus "_CRTR" and
 * then asks the activity to reload its transfer records.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

final class RefreshClickListener implements View.OnClickListener {
    final TransferMoneyActivity activity;

    RefreshClickListener(TransferMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // the tag string built here is not used
        (activity.productType + "_CRTR").toString();
        // init runs before every writeLog in these click handlers.
        LogManager.init();
        LogManager.writeLog(LogTags.ACTION, LogTags.ACTION_CLICK, activity.productType + "_CRTR");
        // The argument is only a label passed to refreshTransferRecord, and the two calls differ
        // only in that label.
        this.activity.refreshTransferRecord("");
        activity.refreshTransferRecord("刷新按钮");
    }
}
