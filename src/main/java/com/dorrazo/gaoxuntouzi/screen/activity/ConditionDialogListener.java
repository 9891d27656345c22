/*
 * Dialog button handler for the condition dialog that routes on the button index. Button 1 closes
 * things, button 2 adds a condition, and any other index does nothing.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class ConditionDialogListener implements DialogButtonListener {
    final ConditionInsertActivity activity;

    ConditionDialogListener(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    @Override
    public final void onButtonClick(View view, View button, int i, Dialog dialog) {
        switch (i) {
            case 1:
                // Button 1 closes the input popup first, then the clicked dialog only if it is
                // non-null and still showing.
                if (this.activity.inputPopup != null && this.activity.inputPopup.isShowing()) {
                    this.activity.inputPopup.dismiss();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 2:
                // Button 2 leaves the dialog open and hands over to onAddCondition.
                this.activity.onAddCondition();
                return;
            default:
                return;
        }
    }
}
