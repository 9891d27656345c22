/*
 * When the horizontal order popup is dismissed, bumps the horizontalOrder guide counter, clears
 * the activity's reference to the popup, and requests garbage collection.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;

final class WatchChartHorizontalOrderDismissListener implements PopupWindow.OnDismissListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartHorizontalOrderDismissListener(WatchChartTakeOrderActivity paramWatchChartActivity) {
        activity = paramWatchChartActivity;
    }

    @Override
    public final void onDismiss() {
        GuideConfig.bumpCounter("horizontalOrder");
        activity.horizontalOrderPopup = null;
        System.gc();
    }
}
