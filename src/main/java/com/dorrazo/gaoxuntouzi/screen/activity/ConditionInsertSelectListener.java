/*
 * Forwards a contract selection to ConditionInsertActivity.selectContract with the same index and
 * adds no checks of its own.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.common.OnContractSelectListener;

final class ConditionInsertSelectListener implements OnContractSelectListener {
	final ConditionInsertActivity activity;
	ConditionInsertSelectListener(ConditionInsertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onContractSelected(int which) {
		activity.selectContract(which);
	}
}
