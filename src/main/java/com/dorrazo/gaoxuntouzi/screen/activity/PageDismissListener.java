/*
 * Cleans up after the activity's popup window closes. It counts a guide event when the K-line
 * chart is showing with landscape enabled, then drops the popup, guide and animation references,
 * stopping the animation first.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;

final class PageDismissListener implements PopupWindow.OnDismissListener {
    
    final WatchChartTakeOrderActivity activity;
    
    PageDismissListener(WatchChartTakeOrderActivity act) {
        activity = act;
    }

	@Override
	public final void onDismiss() {
		if (activity.currentView instanceof KLineView
				&& WatchChartTakeOrderActivity.landscapeEnabled) {
			GuideConfig.bumpCounter("ZoomKline");
		}
		activity.popupWindow = null;
		if (null != activity.guideView) {
			activity.guideView = null;
		}
		if (null != activity.animationView) {
			activity.animationView.stopAnimation();
			activity.animationView = null;
		}
		// This is only a request, and the runtime may ignore it.
		System.gc();
	}
	
}
