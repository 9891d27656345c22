/*
 * Reacts to menu fling events from the activity: tag 2 hides the root view and resets the
 * activity's views, and any other tag is ignored.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.common.FlingListener;

final class FlingMenuListener implements FlingListener {
    
    final WatchChartTakeOrderActivity activity;
    
    FlingMenuListener(WatchChartTakeOrderActivity act) {
        activity = act;
    }

	@Override
	public final void onMenuEvent(int flingTag, Bundle data) {
		switch (flingTag) {
		case 2:
			activity.rootView.setVisibility(View.GONE);
			activity.resetViews();
			break;
		}
	}
	
}
