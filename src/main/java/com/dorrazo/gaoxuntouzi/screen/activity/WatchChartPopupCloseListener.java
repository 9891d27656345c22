/*
 * Click listener that closes the activity's horizontal order popup, whatever view was clicked.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

final class WatchChartPopupCloseListener implements View.OnClickListener
{
    final WatchChartTakeOrderActivity activity;

    WatchChartPopupCloseListener(WatchChartTakeOrderActivity paramWatchChartActivity)
    {
        activity = paramWatchChartActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        activity.horizontalOrderPopup.dismiss();
    }
}
