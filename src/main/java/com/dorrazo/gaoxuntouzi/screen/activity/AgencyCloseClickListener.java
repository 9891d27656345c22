package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

/**
 * 人工委托页面关闭按钮的监听器.
 */
final class AgencyCloseClickListener implements View.OnClickListener {
    final AgencyActivity activity;

    AgencyCloseClickListener(AgencyActivity activity){
        this.activity = activity;
    }



    /**
     * Only finishes the page. It writes no close log and calls no afterFinish.
     */
    @Override
    public void onClick(View v) {
        // 页面关闭
        activity.finish();
    }
}
