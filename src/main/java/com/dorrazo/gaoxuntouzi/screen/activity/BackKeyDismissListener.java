/*
 * Lets the Back key close the activity's input popup while that popup is showing. Other keys pass
 * through to the dialog untouched.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final ConditionInsertActivity activity;

    BackKeyDismissListener(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Returning false leaves other keys, and Back with no
        // visible popup, to the dialog's own handling. Returning true consumes the key.
        if (i != 4 || this.activity.inputPopup == null || !this.activity.inputPopup.isShowing()) {
            return false;
        }
        this.activity.inputPopup.dismiss();
        return true;
    }
}
