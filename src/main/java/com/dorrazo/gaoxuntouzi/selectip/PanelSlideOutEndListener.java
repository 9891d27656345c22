/*
 * When the select panel's slide-out ends, removes it from layout with GONE and slides the control
 * panel down into its new place.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class PanelSlideOutEndListener implements Animation.AnimationListener {
	
	final PanelToggleListener parent;
	
	PanelSlideOutEndListener(final PanelToggleListener parent){
		this.parent = parent;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
		parent.view.selectLayout.setVisibility(View.GONE);
		// The controls start offset pixels below their end position and move back to it; e.g.
		// heights of 400 and 300 give a 100 px start offset.
		int offset = parent.view.selectLayout.getHeight() - parent.view.inputLayout.getHeight();
		TranslateAnimation taDown = new TranslateAnimation(0, 0 , offset, 0);
		taDown.setDuration(300);
		taDown.setFillAfter(true);
		// Uses the toggle listener's interpolator, so this slide eases the same way as the first
		// stage.
		taDown.setInterpolator(parent.interpolator);
		
		parent.view.controlLayout.startAnimation(taDown);
	}
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
	}

}
