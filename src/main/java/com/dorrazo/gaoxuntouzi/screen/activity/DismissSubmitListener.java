/*
 * For any button, closes the clicked dialog and then runs the activity's back action.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class DismissSubmitListener implements DialogButtonListener {
    final ConditionInsertActivity activity;

    DismissSubmitListener(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    @Override
    public final void onButtonClick(View view, View button, int i, Dialog dialog) {
        // The dialog is closed before going back, the reverse of ConfirmSubmitListener's order.
        dialog.dismiss();
        this.activity.onBackAction();
    }
}
