/*
 * Runnable that starts the activity's animation view only if one still exists; the popup dismiss
 * listener sets that view to null, which is why it is checked.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

final class WatchChartDelayedTask implements Runnable {
    final WatchChartTakeOrderActivity activity;

    WatchChartDelayedTask(WatchChartTakeOrderActivity paramWatchChartActivity) {
        activity = paramWatchChartActivity;
    }

    @Override
    public final void run() {
        if (activity.animationView != null) {
            activity.animationView.startAnimation();
        }
    }
}
