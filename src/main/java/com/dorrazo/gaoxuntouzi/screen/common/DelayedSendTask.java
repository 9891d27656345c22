/*
 * Posts an empty message to the popup's handler when the timer fires, moving the work onto that
 * handler's looper thread.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.os.Message;

import java.util.TimerTask;

final class DelayedSendTask extends TimerTask
{
    final AutoHidePopup dialog;

    DelayedSendTask(AutoHidePopup popup)
    {
        this.dialog = popup;
    }

    @Override
    public final void run()
    {
        this.dialog.handler.sendMessage(new Message());
    }
}
