/*
 * Handles taps on a ListExpandItem's delete and function buttons. A button whose label array has a
 * single entry fires the item's ExpandActionListener at once. Otherwise the tap goes to
 * ListExpandItem.expandButton along with the button, an action code and the button's labels.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

import com.dorrazo.gaoxuntouzi.R;

final class ItemButtonClickListener implements View.OnClickListener {
    final /* synthetic */ ListExpandItem item;

    ItemButtonClickListener(ListExpandItem listExpandItem) {
        this.item = listExpandItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Taps are dropped while animating is set. They are also dropped whenever deleteTexts is
        // null, even taps on the function button.
        if (this.item.animating || this.item.deleteTexts == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnDele:
                // With one label the action fires at once: 1 for delete, 2 for function. With more
                // labels, expandButton runs and the action may come later from
                // ToggleTextAnimationListener.
                if (this.item.deleteTexts.length == 1) {
                    if (this.item.callback != null) {
                        ExpandActionListener expandActionListener = this.item.callback;
                        ListExpandItem listExpandItem = this.item;
                        boolean z = this.item.expanded;
                        int i = this.item.itemId;
                        String i2 = this.item.itemTag;
                        expandActionListener.onExpandAction(listExpandItem, i, i2, 1);
                    }
                    return;
                }
                ListExpandItem.expandButton(this.item, this.item.deleteButton, 1, this.item.deleteTexts);
                return;
            case R.id.btnFunctionSec:
                // The function button takes the same path as delete, using functionTexts and
                // action code 2. The callback receives the item, itemId, itemTag and the code.
                if (this.item.functionTexts.length == 1) {
                    if (this.item.callback != null) {
                        ExpandActionListener expandActionListener2 = this.item.callback;
                        ListExpandItem listExpandItem2 = this.item;
                        boolean z2 = this.item.expanded;
                        int i3 = this.item.itemId;
                        String i4 = this.item.itemTag;
                        expandActionListener2.onExpandAction(listExpandItem2, i3, i4, 2);
                    }
                    return;
                }
                ListExpandItem.expandButton(this.item, this.item.functionButton, 2, this.item.functionTexts);
                return;
            default:
                return;
        }
    }
}
