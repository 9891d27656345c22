/*
 * Ends a button animation on a ListExpandItem by swapping the button's label between labels[0] and
 * labels[1]. The item's animating flag is true while the animation runs.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.animation.Animation;
import android.widget.Button;

final class ToggleTextAnimationListener implements Animation.AnimationListener {
    private final int action;
    private final Button button;
    final /* synthetic */ ListExpandItem item;
    private final String[] labels;

    ToggleTextAnimationListener(ListExpandItem listExpandItem, Button b, String[] ss, int a) {
        this.item = listExpandItem;
        this.button = b;
        this.labels = ss;
        this.action = a;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        this.item.animating = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        this.item.animating = false;
        // This is a two-step toggle. A button not showing labels[1] switches to labels[1] with no
        // callback. A button showing labels[1] goes back to labels[0], and the callback receives
        // the item, itemId, itemTag and action. The labels array needs at least two entries.
        if (this.button.getText().toString().equals(this.labels[1])) {
            this.button.setText(this.labels[0]);
            if (this.item.callback != null) {
                ExpandActionListener expandActionListener = this.item.callback;
                ListExpandItem listExpandItem = this.item;
                boolean z = this.item.expanded;
                int i = this.item.itemId;
                String i2 = this.item.itemTag;
                int i3 = this.action;
                expandActionListener.onExpandAction(listExpandItem, i, i2, i3);
                return;
            }
            return;
        }
        this.button.setText(this.labels[1]);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
