/*
 * Listener for the input panel's slide-in: it makes the panel visible as the slide starts and
 * raises it above its siblings when the slide ends.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.view.View;
import android.view.animation.Animation;

final class PanelShowAnimListener implements Animation.AnimationListener {
	
	final PanelToggleListener parent;
	
	PanelShowAnimListener(final PanelToggleListener parent){
		this.parent = parent;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
		parent.view.inputLayout.bringToFront();
	}
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
		// Making it visible at the start lets the slide be seen, since the panel may still be GONE
		// from the last swap.
		parent.view.inputLayout.setVisibility(View.VISIBLE);
	}

}
