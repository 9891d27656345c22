/*
 * Tracks an expand animation on a ListExpandDeleSortItem: expanded is true while it runs and false
 * afterwards.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.animation.Animation;

final class ExpandAnimationListener implements Animation.AnimationListener {
    final /* synthetic */ ListExpandDeleSortItem item;

    ExpandAnimationListener(ListExpandDeleSortItem listExpandDeleSortItem) {
        this.item = listExpandDeleSortItem;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        this.item.expanded = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        this.item.expanded = false;
        // At the end, the item's adapter, if set, is told its data changed so the list redraws its
        // rows. Without an adapter, nothing is refreshed.
        if (this.item.adapter != null) {
            this.item.adapter.notifyDataSetChanged();
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
