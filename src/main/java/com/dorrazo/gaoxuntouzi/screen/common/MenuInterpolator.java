/*
 * Ease-out curve 1 - (1 - t)²: t 0.5 gives 0.75, t 1 gives 1, and inputs above 1 are clamped to 1.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.animation.Interpolator;

/**
 * The side menu slides fast at first and slows towards its end; past the end it stays there.
 */
final class MenuInterpolator implements Interpolator {

	MenuInterpolator(FlingMenuGroup group) {
	}

	@Override
	public final float getInterpolation(float input) {
		float rest = 1.0f - Math.min(input, 1.0f);
		return 1.0f - rest * rest;
	}
}
