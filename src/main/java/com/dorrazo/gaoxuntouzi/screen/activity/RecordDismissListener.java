/*
 * On click, adds one use to the guide counter named at construction and closes the activity's
 * popupWindow if one exists.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;

final class RecordDismissListener implements View.OnClickListener {
    /**
     * Counter key chosen by the caller; bumped on every click, even when no popup is open.
     */
    private String guideKey;
    final WatchChartTakeOrderActivity activity;

    public RecordDismissListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity, String guideKey) {
        this.activity = watchChartTakeOrderActivity;
        this.guideKey = guideKey;
    }

    @Override
    public final void onClick(View view) {
        GuideConfig.bumpCounter(this.guideKey);
        if (this.activity.popupWindow != null) {
            this.activity.popupWindow.dismiss();
        }
    }
}
