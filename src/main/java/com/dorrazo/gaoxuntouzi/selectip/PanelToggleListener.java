/*
 * Animates between the server-list panel and the manual input panel when the checkbox changes.
 * Checking slides the list out to the left and the input in from the right;
 * PanelSlideOutEndListener and PanelShowAnimListener then finish the switch. Unchecking first
 * moves the control panel, then PanelSwapAnimListener swaps the two panels back.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;

final class PanelToggleListener implements CompoundButton.OnCheckedChangeListener {

	final SelectIpView view;
	
	/**
	 * Child listeners read this through their parent field for their own slides.
	 */
	DecelerateInterpolator interpolator;

	PanelToggleListener(SelectIpView selectIpView) {
		view = selectIpView;
		interpolator = new DecelerateInterpolator(0.5f);
	}

	@Override
	public final void onCheckedChanged( final CompoundButton buttonView, final boolean isChecked) {
		if (isChecked) {
			// check
			// select IP with list out
			TranslateAnimation ta = new TranslateAnimation(0, -view.selectLayout.getWidth() , 0, 0);
			ta.setDuration(300);
			ta.setFillAfter(true);
			ta.setInterpolator(interpolator);
			ta.setAnimationListener(new PanelSlideOutEndListener(this));
			// input IP, with list in
			TranslateAnimation taIn = new TranslateAnimation(view.selectLayout.getWidth(), 0, 0, 0);
			taIn.setDuration(300);
			taIn.setFillAfter(true);
			taIn.setInterpolator(interpolator);
			taIn.setAnimationListener(new PanelShowAnimListener(this));
			view.selectLayout.startAnimation(ta);
			view.inputLayout.startAnimation(taIn);
			
		} else {
			// uncheck
			// input Ip with list out
			int offset = view.selectLayout.getHeight() - view.inputLayout.getHeight();
			TranslateAnimation ta = new TranslateAnimation(0, 0 , -offset, 0);
			ta.setDuration(300);
			ta.setFillAfter(true);
			ta.setInterpolator(interpolator);
			ta.setAnimationListener(new PanelSwapAnimListener(this));
			// INVISIBLE hides the list but keeps its space in layout; PanelSwapShowListener makes
			// it visible again.
			view.selectLayout.setVisibility(View.INVISIBLE);
			view.controlLayout.startAnimation(ta);
		}
	}
	
}
