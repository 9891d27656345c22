/*
 * Removes the input panel from layout with GONE once its slide out to the right ends; it reaches
 * the view through the two parent links back to PanelToggleListener.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.view.View;
import android.view.animation.Animation;

final class PanelSwapHideListener implements Animation.AnimationListener {

	final PanelSwapAnimListener parent;

	PanelSwapHideListener(final PanelSwapAnimListener parent){
		this.parent = parent;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
		parent.parent.view.inputLayout.setVisibility(View.GONE);
	}
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
		
	}

}
