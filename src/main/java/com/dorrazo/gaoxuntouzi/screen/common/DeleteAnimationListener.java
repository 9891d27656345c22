/*
 * Ends a delete-button animation on a ListExpandDeleSortItem by flipping its deleteConfirm state
 * and reporting the new state. The item's expanded flag stays true while the animation runs, and
 * ExpandToggleClickListener reads that flag to ignore taps.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.animation.Animation;

import com.dorrazo.gaoxuntouzi.R;

final class DeleteAnimationListener implements Animation.AnimationListener {
    final /* synthetic */ ListExpandDeleSortItem item;

    DeleteAnimationListener(ListExpandDeleSortItem listExpandDeleSortItem) {
        this.item = listExpandDeleSortItem;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        this.item.expanded = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        this.item.expanded = false;
        // The label changes only on the false-to-true flip. Example: with deleteConfirm false, the
        // button shows textDeleSure, the flag becomes true and deleteListener receives (true,
        // position, false).
        if (!this.item.deleteConfirm) {
            this.item.deleteButton.setText(R.string.textDeleSure);
        }
        this.item.deleteConfirm = !this.item.deleteConfirm;
        if (this.item.deleteListener != null) {
            OnItemSelectionListener onItemSelectionListener = this.item.deleteListener;
            ListExpandDeleSortItem listExpandDeleSortItem = this.item;
            boolean z = this.item.deleteConfirm;
            int i = this.item.position;
            onItemSelectionListener.onItemSelectionChanged(z, i, false);
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
