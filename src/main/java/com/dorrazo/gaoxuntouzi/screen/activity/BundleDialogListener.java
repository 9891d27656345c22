/*
 * Dialog button handler that works for any button index. It closes the activity's input popup and
 * condition dialog if either is showing, sends request 32 with the bundle captured at
 * construction, and closes the clicked dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class BundleDialogListener implements DialogButtonListener {
    /**
     * Payload fixed when the listener is built and sent unchanged on every click.
     */
    private final Bundle bundle;

    final ConditionInsertActivity activity;

    BundleDialogListener(ConditionInsertActivity conditionInsertActivity, Bundle bundle) {
        this.activity = conditionInsertActivity;
        this.bundle = bundle;
    }

    @Override
    public final void onButtonClick(View view, View button, int i, Dialog dialog) {
        if (this.activity.inputPopup != null && this.activity.inputPopup.isShowing()) {
            this.activity.inputPopup.dismiss();
        }
        if (this.activity.conditionDialog != null && this.activity.conditionDialog.isShowing()) {
            this.activity.conditionDialog.dismiss();
        }
        // The popups are closed before the request goes out, and the clicked dialog is closed
        // last.
        this.activity.sendRequest(32, this.bundle);
        dialog.dismiss();
    }
}
