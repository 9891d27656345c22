/*
 * For any button, runs the activity's back action first and then closes the clicked dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class ConfirmSubmitListener implements DialogButtonListener {
    final ConditionInsertActivity activity;

    ConfirmSubmitListener(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    @Override
    public final void onButtonClick(View view, View button, int i, Dialog dialog) {
        // The order is the reverse of DismissSubmitListener, which closes the dialog before going
        // back.
        this.activity.onBackAction();
        dialog.dismiss();
    }
}
