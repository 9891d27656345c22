/*
 * Key listener for LogoActivity's upgrade dialog: Back dismisses the upgrade dialog and then exits
 * the app.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener  implements DialogInterface.OnKeyListener {
    private final  LogoActivity activity;
    BackKeyListener(LogoActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.upgradeDialog.dismiss();
            activity.exitApp();
            // Returning true consumes Back so default dialog handling does not also run; every
            // other key returns false.
            result = true;
        }
        return result;
    }
}
