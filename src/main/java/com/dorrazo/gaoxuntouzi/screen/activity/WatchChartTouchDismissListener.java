/*
 * Touch listener that closes the activity's popup window on any touch and returns false, so the
 * touched view still receives and handles the event.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.MotionEvent;
import android.view.View;

final class WatchChartTouchDismissListener implements View.OnTouchListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartTouchDismissListener(WatchChartTakeOrderActivity paramWatchChartActivity) {
        activity = paramWatchChartActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
        return false;
    }
}
