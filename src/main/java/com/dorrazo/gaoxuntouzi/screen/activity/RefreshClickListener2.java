/*
 * Opens the activity's add dialog on a click from any view.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
    final ConditionInsertActivity activity;

    RefreshClickListener2(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showAddDialog();
    }
}
