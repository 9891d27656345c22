/*
 * Animates a view's width between two sizes by rewriting its layout params on each frame and
 * requesting a new layout.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class ResizeAnimation extends Animation {
    private boolean horizontal = true;
    private int fromSize;
    private LinearLayout.LayoutParams params;
    private View target;
    private int toSize;

    public ResizeAnimation(View target, Context ctx, int duration, int size1, int size2) {
        setDuration(duration);
        setInterpolator(ctx, android.R.anim.linear_interpolator);
        this.target = target;
        // The target's layout params must be LinearLayout.LayoutParams, or this cast throws.
        this.params = (LinearLayout.LayoutParams) this.target.getLayoutParams();
        this.horizontal = true;
        // The direction comes from the current width. At or below size1, it grows from size1 to
        // size2; otherwise it runs back from size2 to size1. Example: size1 0, size2 200 and width
        // 0 give an animation from 0 to 200.
        if ((this.horizontal ? this.params.width : this.params.height) <= size1) {
            this.fromSize = size1;
            this.toSize = size2;
            return;
        }
        this.fromSize = size2;
        this.toSize = size1;
    }

    @Override // android.view.animation.Animation
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Mid-animation the size changes linearly: at 0.25 of the way from 0 to 200 the width is
        // 50, truncated to an int. The last frame sets toSize exactly.
        if (interpolatedTime < 1.0f) {
            if (this.horizontal) {
                this.params.width = ((int) ((this.toSize - this.fromSize) * interpolatedTime)) + this.fromSize;
            } else {
                this.params.height = ((int) ((this.toSize - this.fromSize) * interpolatedTime)) + this.fromSize;
            }
            this.target.requestLayout();
            return;
        }
        if (this.horizontal) {
            this.params.width = this.toSize;
        } else {
            this.params.height = this.toSize;
        }
        this.target.requestLayout();
    }
}
