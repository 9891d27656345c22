/*
 * Tab-select listener for ConditionInsertActivity whose recordUsage hook increments the
 * GuideConfig counter conditionListUse each time it is called.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.screen.common.ConditionTabSelectListener;

final class ConditionInsertUsageStatTask extends ConditionTabSelectListener {
	final ConditionInsertActivity activity;

	ConditionInsertUsageStatTask(ConditionInsertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void recordUsage() {
		GuideConfig.bumpCounter("conditionListUse");
	}
}
