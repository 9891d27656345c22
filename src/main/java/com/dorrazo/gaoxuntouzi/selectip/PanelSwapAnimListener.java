/*
 * Second stage of switching back to the server list: once the control panel's move ends, the
 * select panel slides in from the left while the input panel slides out to the right.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class PanelSwapAnimListener implements Animation.AnimationListener {
	
	final PanelToggleListener parent;

	PanelSwapAnimListener(final PanelToggleListener parent){
		this.parent = parent;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
		// selectlayout in
		// input IP out
		TranslateAnimation ta = new TranslateAnimation(-parent.view.selectLayout.getWidth(), 0 , 0, 0);
		ta.setDuration(300);
		ta.setFillAfter(true);
		ta.setAnimationListener(new PanelSwapShowListener(this));
		
		TranslateAnimation taOut = new TranslateAnimation(0, parent.view.selectLayout.getWidth(), 0, 0);
		taOut.setDuration(300);
		taOut.setFillAfter(true);
		taOut.setInterpolator(parent.interpolator);
		// The hide listener makes the input panel GONE once it has left, and the show listener
		// raises the select panel.
		taOut.setAnimationListener(new PanelSwapHideListener(this));
		
		// Both are started together, so the two 300 ms slides run side by side.
		parent.view.selectLayout.startAnimation(ta);
		parent.view.inputLayout.startAnimation(taOut);
	}
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
		
	}

}
