/*
 * Tap handler for a sortable row's delete control. Taps are ignored while expanded is true, that
 * is, while an expand or delete animation is running.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

final class ExpandToggleClickListener implements View.OnClickListener {
    final /* synthetic */ ListExpandDeleSortItem item;

    ExpandToggleClickListener(ListExpandDeleSortItem listExpandDeleSortItem) {
        this.item = listExpandDeleSortItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (!this.item.expanded) {
            // In the confirm state, deleteListener gets (true, position, true), expandDelete runs,
            // and only then is deleteConfirm reset. Otherwise collapseDelete runs.
            if (this.item.deleteConfirm) {
                if (this.item.deleteListener != null) {
                    OnItemSelectionListener onItemSelectionListener = this.item.deleteListener;
                    ListExpandDeleSortItem listExpandDeleSortItem = this.item;
                    boolean z = this.item.deleteConfirm;
                    int i = this.item.position;
                    onItemSelectionListener.onItemSelectionChanged(z, i, true);
                }
                this.item.expandDelete();
                this.item.deleteConfirm = false;
                return;
            }
            this.item.collapseDelete();
        }
    }
}
