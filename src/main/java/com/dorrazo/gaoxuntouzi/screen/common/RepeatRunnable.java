/*
 * Fires one repeat on its view, then schedules itself again after repeatDelay for as long as the
 * view stays pressed.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

final class RepeatRunnable implements Runnable {

    final RepeatImageView owner;

    RepeatRunnable(RepeatImageView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.fireRepeat();
        if (owner.isPressed()) {
            owner.postDelayed(this, owner.repeatDelay);
        }
    }
    
}
