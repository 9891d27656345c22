/*
 * Confirm handler for the logout prompt opened from the watch chart menu: it reaches the activity
 * through the menu listener it was built with, resets that activity's order view, then dismisses
 * the dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class CancelLoginDialogListener2 implements DialogButtonListener {
    
    final WatchChartMenuClickListener outer;
    
    CancelLoginDialogListener2( WatchChartMenuClickListener outer ) {
        this.outer = outer;
    }
    
    @Override
    public final void onButtonClick(View btn, View dialogView, int id, Dialog dialog) {
        outer.activity.resetOrderView();
        dialog.dismiss();
    }
}
