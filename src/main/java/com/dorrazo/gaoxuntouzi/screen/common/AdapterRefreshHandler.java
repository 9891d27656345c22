/*
 * Redraws an ItemAdapter whenever a message arrives, whatever the message holds. The no-argument
 * Handler constructor binds it to the Looper of the thread that creates it.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.os.Handler;
import android.os.Message;

final class AdapterRefreshHandler extends Handler {

    final ItemAdapter owner;

    AdapterRefreshHandler(ItemAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message message) {
        this.owner.notifyDataSetChanged();
    }
    
}
