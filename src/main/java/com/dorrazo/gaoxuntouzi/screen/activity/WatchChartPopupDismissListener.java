/*
 * When the popup window is dismissed, clears the activity's popupWindow and guideView references,
 * stops and releases the animation view if one exists, and requests garbage collection.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.widget.PopupWindow;

final class WatchChartPopupDismissListener implements PopupWindow.OnDismissListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartPopupDismissListener(WatchChartTakeOrderActivity paramWatchChartActivity) {
        activity = paramWatchChartActivity;
    }

    @Override
    public final void onDismiss() {
        activity.popupWindow = null;
        if (activity.guideView != null) {
            activity.guideView = null;
        }
        if (activity.animationView != null) {
            activity.animationView.stopAnimation();
            activity.animationView = null;
        }
        System.gc();
    }
}
