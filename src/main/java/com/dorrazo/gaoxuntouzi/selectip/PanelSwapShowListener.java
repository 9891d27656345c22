/*
 * Listener for the select panel's slide back in: makes it visible as the slide begins, undoing the
 * INVISIBLE or GONE set earlier, and brings it to the front when it ends.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.view.View;
import android.view.animation.Animation;

final class PanelSwapShowListener implements Animation.AnimationListener {
	
	final PanelSwapAnimListener parent;
	
	PanelSwapShowListener(final PanelSwapAnimListener parent){
		this.parent = parent;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
		parent.parent.view.selectLayout.bringToFront();
	}
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
		parent.parent.view.selectLayout.setVisibility(View.VISIBLE);
	}

}
