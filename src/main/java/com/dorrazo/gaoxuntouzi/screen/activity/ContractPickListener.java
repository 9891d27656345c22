/*
 * Asks the activity to refresh its close number when a non-null selection arrives. The index
 * argument is ignored.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.common.SelectionCallback;

final class ContractPickListener implements SelectionCallback {
    final ConditionInsertActivity activity;

    ContractPickListener(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    @Override
    public final void onSelectionChanged(String[] values, int i) {
        // A null array changes nothing.
        if (values != null) {
            this.activity.refreshCloseNum();
        }
    }
}
