/*
 * Routes a tap on the full-screen index area to KLineView.cycleIndex with the key swingIndex, the
 * active swing list and the preference key defaultIndexSwing.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;

/** 点击全屏下方的指标区：切换到下一个摆动指标并保存为默认 */
final class SwingClickListener implements View.OnClickListener {
    private final KLineView view;

    SwingClickListener(KLineView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.cycleIndex("swingIndex", AppConstants.activeSwingIndexes, "defaultIndexSwing");
    }
}
