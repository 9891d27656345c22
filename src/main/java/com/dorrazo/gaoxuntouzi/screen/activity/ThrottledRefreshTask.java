/*
 * Throttles refresh requests sent to the activity's refreshHandler as message 2. The first request
 * in a period is sent at once. Any later requests before the next timer run are merged into a
 * single send when the timer runs.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import java.util.TimerTask;

public final class ThrottledRefreshTask extends TimerTask {
    final WatchChartTakeOrderActivity activity;
    /**
     * True from an immediate send until the next run clears it.
     */
    private boolean scheduled = false;
    /**
     * Requests that arrived while scheduled. Only whether it is above zero matters, so many
     * requests still give one send.
     */
    private int pendingTicks = 0;

    public ThrottledRefreshTask(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    // Sends at once if idle; otherwise counts the request so the next timer tick sends it.
    public final void scheduleRefresh() {
        if (this.scheduled) {
            this.pendingTicks++;
            return;
        }
        this.scheduled = true;
        this.activity.refreshHandler.sendEmptyMessage(2);
    }

    @Override
    public final void run() {
        if (this.scheduled) {
            // Example: three requests between runs send once at once and leave pendingTicks at 2.
            // This run then sends once more and clears both fields, so the fourth request again
            // sends at once.
            if (this.pendingTicks > 0) {
                this.pendingTicks = 0;
                this.activity.refreshHandler.sendEmptyMessage(2);
            }
            this.scheduled = false;
        }
    }
}
