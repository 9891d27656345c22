/*
 * Routes a tap on the main chart to KLineView.cycleIndex with the key mainChart, the active trend
 * index list and the preference key defaultIndexTrend.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;

/** 点击主图：切换到下一个趋势指标并保存为默认 */
final class MainChartClickListener implements View.OnClickListener {
    private final KLineView view;

    MainChartClickListener(KLineView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.cycleIndex("mainChart", AppConstants.activeTrendIndexes, "defaultIndexTrend");
    }
}
