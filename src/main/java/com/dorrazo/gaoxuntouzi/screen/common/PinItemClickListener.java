/*
 * Turns a tap on a toolbar label into message 9 on the toolbar's handler. The message carries the
 * tapped item's own position under "pinPosition".
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.dorrazo.gaoxuntouzi.bizlogic.model.PinnableItem;

final class PinItemClickListener implements View.OnClickListener {

    final PinToolbar owner;
     private int position = 0;

    public PinItemClickListener(PinToolbar owner, final int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        final Message message = new Message();
        final Bundle bundle = new Bundle();
        final PinnableItem item = (PinnableItem) this.owner.items.get(this.position);
        // Sends the item's getPosition value, not the list index this listener was built with.
        bundle.putInt("pinPosition", item.getPosition());

        message.what = 9;
        message.setData(bundle);
        this.owner.handler.sendMessage(message);
    }
    
}
