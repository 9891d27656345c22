/*
 * When the guide popup closes, clears the activity's references to the popup and its views and
 * stops the guide animation. Once cleared, a close tap in PopupCloseClickListener finds no popup
 * and does nothing.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.widget.PopupWindow;

final class OptionDismissListener implements PopupWindow.OnDismissListener {
	final MarketOptionActivity activity;

	OptionDismissListener(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.guidePopup = null;
		if (activity.guideView != null) {
			activity.guideView = null;
		}
		if (activity.guideAnimView != null) {
			// The animation is stopped before the reference is dropped, because afterwards the
			// view can no longer be reached.
			activity.guideAnimView.stopAnimation();
			activity.guideAnimView = null;
		}
		System.gc();
	}
}
