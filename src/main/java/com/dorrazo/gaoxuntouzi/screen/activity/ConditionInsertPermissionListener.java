/*
 * SelectionCallback bound to a ConditionInsertActivity; it keeps the activity reference, and a
 * selection change returns without touching any state.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.common.SelectionCallback;

final class ConditionInsertPermissionListener implements SelectionCallback {
	final ConditionInsertActivity activity;
	ConditionInsertPermissionListener(ConditionInsertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onSelectionChanged(String titles[], int which) {
	}
}
