/*
 * Relative layout that loads a fade-out animation set at construction and gives it its own
 * animation listener and a decelerating interpolator. It also installs its own touch listener, and
 * both listener objects receive this layout.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.dorrazo.gaoxuntouzi.R;

public class MyLayoutForAnimationBg extends RelativeLayout {

	boolean animating = false;
	
	AnimationSet animationSet;
	
	View.OnTouchListener touchListener = new AnimationBgTouchListener(this);
	
	Animation.AnimationListener animationListener = new AnimationBgListener(this);
	
	public MyLayoutForAnimationBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast requires the animation resource's root to be a set; otherwise it throws
		// ClassCastException.
		animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.btn_bg_alpha_out);
		animationSet.setAnimationListener(animationListener);
		animationSet.setInterpolator(context, android.R.anim.decelerate_interpolator);
		setOnTouchListener(touchListener);
	}
}
