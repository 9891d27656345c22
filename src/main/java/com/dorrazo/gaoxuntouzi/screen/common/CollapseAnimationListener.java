/*
 * Keeps a ListExpandItem's animating flag true while an animation runs, so ItemButtonClickListener
 * drops taps during that time.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.animation.Animation;

final class CollapseAnimationListener implements Animation.AnimationListener {
    final /* synthetic */ ListExpandItem item;

    CollapseAnimationListener(ListExpandItem listExpandItem) {
        this.item = listExpandItem;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        this.item.animating = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        this.item.animating = false;
        // resetButtons runs only at the animation's end, after animating has been cleared.
        ListExpandItem.resetButtons(this.item);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
