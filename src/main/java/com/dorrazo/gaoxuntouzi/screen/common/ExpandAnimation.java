/*
 * Animates a view's width or height inside a LinearLayout between two sizes by rewriting its
 * layout params on each frame. The constructor picks the direction from the view's current size,
 * so the same call either expands or collapses the view.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class ExpandAnimation extends Animation {
    final ListExpandItem item;
    private int startSize;
    private int endSize;
    private View view;
    private LinearLayout.LayoutParams layoutParams;
    private boolean horizontal = true;

    public ExpandAnimation(final ListExpandItem item, final View view, final Context context, final int duration, final boolean horizontal,
            final int from, final int to) {
        super();
        this.item = item;
        this.setDuration(duration);
        this.setInterpolator(context, android.R.anim.linear_interpolator);
        this.view = view;
        // The view must sit in a LinearLayout, because its params are cast to
        // LinearLayout.LayoutParams and changed directly.
        this.layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        this.horizontal = horizontal;
        final int p = this.horizontal ? this.layoutParams.width : this.layoutParams.height;
        //根据实际大小进行设置，初始化扩展动画的起始动画值
        if (p <= from) {
            this.startSize = from;
            this.endSize = to;
        } else {
            this.startSize = to;
            this.endSize = from;
        }
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        if (interpolatedTime < 1.0f) {
            if (this.horizontal) {
                // Linear step from the start size: at time 0.5, going from 0 to 300 sets 150.
                this.layoutParams.width = this.startSize + (int) ((this.endSize - this.startSize) * interpolatedTime);
            } else {
                this.layoutParams.height = this.startSize + (int) ((this.endSize - this.startSize) * interpolatedTime);
            }
            view.requestLayout();
        } else {
            if (this.horizontal) {
                // The last frame sets the exact end size, because the integer cast on earlier
                // frames can stop short of it.
                this.layoutParams.width = this.endSize;
            } else {
                this.layoutParams.height = this.endSize;
            }
            view.requestLayout();
        }
    }
}
