/*
 * Handler that dismisses its popup on any incoming message, ignoring the message's contents, on
 * the looper it was created on.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler
{
    final AutoHidePopup dialog;

    DismissHandler(AutoHidePopup popup)
    {
        this.dialog = popup;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        this.dialog.dismiss();
    }
}
