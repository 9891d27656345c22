/*
 * Click handler that counts a PriceLink guide use, flips the global order price type, and
 * reapplies the link state on the activity.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;

final class WatchChartPriceLinkClickListener implements View.OnClickListener {

    final WatchChartTakeOrderActivity activity;

    WatchChartPriceLinkClickListener(WatchChartTakeOrderActivity paramWatchChartActivity) {
        activity = paramWatchChartActivity;
    }

    @Override
    public final void onClick(View paramView) {
        GuideConfig.bumpCounter("PriceLink");
        // 在 5 和 1 之间切换联动模式
        if (5 == AppConstants.orderPriceType)
        {
            AppConstants.orderPriceType = 1;
        }
        else
        {
            AppConstants.orderPriceType = 5;
        }
        // Applied only after the global value has changed, so the activity reads the new type.
        WatchChartTakeOrderActivity.applyPriceLinkState(activity, true);

    }
}
