/*
 * Key listener for a dialog that turns the back key into closing the activity's popupDialog while
 * that popup is showing.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class WatchChartDialogKeyListener implements DialogInterface.OnKeyListener
{
    final WatchChartTakeOrderActivity activity;

    WatchChartDialogKeyListener(WatchChartTakeOrderActivity paramWatchChartActivity)
    {
        activity = paramWatchChartActivity;
    }

    @Override
    public final boolean onKey(DialogInterface paramDialogInterface,
                         int paramInt, KeyEvent paramKeyEvent) {
        boolean result = false;
        // Key code 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it; returning false, for
        // other keys or a hidden popup, lets the dialog handle the key as usual.
        if(paramInt == 4) {
            //系统把返回事件作为参数，传了过来
            if(activity.popupDialog != null && activity.popupDialog.isShowing()) {
                activity.popupDialog.dismiss();
                result = true;// 消费了该事件
            }
        }

        return result;
    }
}
