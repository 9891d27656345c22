/*
 * Turns taps on a sortable row's up and down arrows into move requests for that row. Each request
 * goes to the row item's sortListener with the item's position and a direction code.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

import com.dorrazo.gaoxuntouzi.R;

final class ArrowClickListener implements View.OnClickListener {
    final /* synthetic */ ListExpandDeleSortItem item;

    ArrowClickListener(ListExpandDeleSortItem listExpandDeleSortItem) {
        this.item = listExpandDeleSortItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_imageview_down:
                // Down reports direction 2. The tap is ignored when no sortListener is set or when
                // the arrow is not VISIBLE (0), so an arrow that is not showing cannot move the
                // row.
                if (this.item.sortListener != null && this.item.downArrow.getVisibility() == 0) {
                    OnItemMoveListener onItemMoveListener = this.item.sortListener;
                    ListExpandDeleSortItem listExpandDeleSortItem = this.item;
                    int i = this.item.position;
                    onItemMoveListener.onItemMove(i, 2);
                    return;
                }
                return;
            case R.id.btn_imageview_up:
                // Up uses the same two checks and reports direction 1.
                if (this.item.sortListener != null && this.item.upArrow.getVisibility() == 0) {
                    OnItemMoveListener onItemMoveListener2 = this.item.sortListener;
                    ListExpandDeleSortItem listExpandDeleSortItem2 = this.item;
                    int i2 = this.item.position;
                    onItemMoveListener2.onItemMove(i2, 1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
