/*
 * Runnable that presses the warning dialog's right button in code by passing that button to the
 * activity's clickListener2.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

final class WatchChartAutoClickTask implements Runnable
{
    final WatchChartTakeOrderActivity activity;

    WatchChartAutoClickTask(WatchChartTakeOrderActivity paramWatchChartActivity)
    {
        activity = paramWatchChartActivity;
    }

    @Override
    public final void run()
    {
        activity.clickListener2.onClick(activity.warningDialog.rightButton);
    }
}
