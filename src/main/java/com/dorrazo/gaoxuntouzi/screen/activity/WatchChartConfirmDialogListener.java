/*
 * Dialog button listener that closes the clicked dialog and then opens the activity's prompt
 * dialog, ignoring both views and the button index.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class WatchChartConfirmDialogListener implements DialogButtonListener
{
    final WatchChartTakeOrderActivity activity;

    WatchChartConfirmDialogListener(WatchChartTakeOrderActivity paramWatchChartActivity)
    {
        activity = paramWatchChartActivity;
    }

    @Override
    public final void onButtonClick(View paramView1, View paramView2,
                              final int paramInt, Dialog paramDialog)
    {
        paramDialog.dismiss();
        // The first dialog is dismissed before this call, so the two never show at once.
        activity.showPromptDialog();
    }
}
