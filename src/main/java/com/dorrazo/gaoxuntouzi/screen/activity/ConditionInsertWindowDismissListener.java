/*
 * When the gesture popup closes, drops the activity's gesturePopup and guideView references, stops
 * and clears animationView if it is set, then calls System.gc(). After this,
 * ConditionInsertPanelRunnable can no longer reach the animation view.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.widget.PopupWindow;

final class ConditionInsertWindowDismissListener implements PopupWindow.OnDismissListener {
	final ConditionInsertActivity activity;
	ConditionInsertWindowDismissListener(ConditionInsertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onDismiss() {
		activity.gesturePopup = null;
		if (activity.guideView != null) {
			activity.guideView = null;
		}
		if (activity.animationView != null) {
			activity.animationView.stopAnimation();
			activity.animationView = null;
		}
		System.gc();
	}
}
