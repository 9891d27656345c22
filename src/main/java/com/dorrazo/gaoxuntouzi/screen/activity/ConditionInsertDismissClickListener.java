/*
 * Dismisses the activity's guidePopup on click; guidePopup must be non-null at that moment, since
 * it is dereferenced directly.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

final class ConditionInsertDismissClickListener implements View.OnClickListener {
	final ConditionInsertActivity activity;
	ConditionInsertDismissClickListener(ConditionInsertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.guidePopup.dismiss();
	}
}
