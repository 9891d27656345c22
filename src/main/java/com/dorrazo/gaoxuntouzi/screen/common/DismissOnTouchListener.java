/*
 * Touch listener that dismisses its popup on the first touch event of any kind.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.MotionEvent;
import android.view.View;

final class DismissOnTouchListener implements View.OnTouchListener
{
    final AutoHidePopup dialog;
    DismissOnTouchListener(AutoHidePopup popup)
    {
        this.dialog = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        this.dialog.dismiss();
        // Returning true consumes the event, so the view's own touch handling does not run.
        return true;
    }
}
