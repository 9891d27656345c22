/*
 * On dismissal, clears the activity's guidePopup reference so the closed window is no longer held,
 * then requests a collection through System.gc().
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.widget.PopupWindow;

final class ConditionInsertPopupDismissListener implements PopupWindow.OnDismissListener {
	final ConditionInsertActivity activity;
	ConditionInsertPopupDismissListener(ConditionInsertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onDismiss() {
		activity.guidePopup = null;
		System.gc();
	}
}
