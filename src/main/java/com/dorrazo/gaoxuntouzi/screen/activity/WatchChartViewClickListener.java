/*
 * Click listener that places an order identified by the clicked view's id, then refreshes the
 * order buttons so they match the result.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

final class WatchChartViewClickListener implements View.OnClickListener
{
    final WatchChartTakeOrderActivity activity;

    WatchChartViewClickListener(WatchChartTakeOrderActivity paramWatchChartActivity)
    {
        activity = paramWatchChartActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        activity.takeOrder(paramView.getId());
        activity.refreshOrderButtons();
    }
}
