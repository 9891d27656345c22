/*
 * Routes a tap on the subgraph to KLineView.cycleIndex with the key subgraphIndex, the
 * volume-plus-swing list and a null preference key.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;

/** 点击非全屏的副图：在成交量与各摆动指标间切换 */
final class SubgraphClickListener implements View.OnClickListener {
    private final KLineView view;

    SubgraphClickListener(KLineView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.cycleIndex("subgraphIndex", AppConstants.swingIndexesWithVolume, null);
    }
}
