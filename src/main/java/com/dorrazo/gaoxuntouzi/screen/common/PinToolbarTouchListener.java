/*
 * Touch listener for the toolbar's scroll view that never consumes an event, so the scroll view
 * handles every touch itself.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.MotionEvent;
import android.view.View;

final class PinToolbarTouchListener implements View.OnTouchListener {

    final PinToolbar owner;

    PinToolbarTouchListener(PinToolbar owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        return false;
    }
    
}
