/*
 * Dialog button handler that opens ConfigActiveIndexActivity, then closes the activity's menu and
 * this dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class IndexSettingClickListener implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;

    IndexSettingClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View v, View rootView, int id, Dialog dialog) {
        Intent intent = new Intent(activity, ConfigActiveIndexActivity.class);
        activity.startActivity(intent);
        // The new screen is started first, and the menu and dialog are closed right after without
        // waiting for it.
        activity.closeMenu();
        dialog.dismiss();
    }
}
