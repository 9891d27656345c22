/*
 * Keeps the adapter's single "selected" entry in step when a managed-favourites row is selected,
 * deselected or deleted. Before it stores a new selection, it collapses any delete confirmation
 * still open on the previously selected row, but only if that row is on screen.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.common.ListExpandDeleSortItem;
import com.dorrazo.gaoxuntouzi.screen.common.OnItemSelectionListener;

final class ItemSelectionListener2 implements OnItemSelectionListener {
	final ZiXuanManageAdapter adapter;

	ItemSelectionListener2(ZiXuanManageAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onItemSelectionChanged(boolean selected, int position,
			boolean deleted) {
		if (deleted) {
			// A deleted row clears the selection only when that row was the selected one;
			// removeItem itself does not notify the list.
			if (adapter.selectionMap.containsKey("selected") && ((Integer) adapter.selectionMap.get("selected")).intValue() == position) {
                adapter.selectionMap.clear();
            }

            adapter.removeItem(position);
		}else if (selected) {
			if (adapter.selectionMap.containsKey("selected")) {
                // Child views are indexed from the first visible row. Example: with row 12
                // selected and row 10 first visible, the selected row is child 2. Rows off screen
                // have no view and are skipped.
                int first = (adapter.listView).getFirstVisiblePosition();
                int last = (adapter.listView).getLastVisiblePosition();
                int selectedPosition = ((Integer)adapter.selectionMap.get("selected")).intValue();
                if (selectedPosition >= first && selectedPosition <= last) {
                    ListExpandDeleSortItem selectedItem = (ListExpandDeleSortItem)(adapter.listView).getChildAt(selectedPosition - first);
                    if (selectedItem != null && selectedItem.deleteConfirm) {
                        selectedItem.expandDelete();
                        selectedItem.deleteConfirm = false;
                    }
                }
            }
			adapter.selectionMap.put("selected", Integer.valueOf(position));
		} else if (adapter.selectionMap.containsKey("selected") && ((Integer) adapter.selectionMap.get("selected")).intValue() == position) {
            adapter.selectionMap.clear();
        }
	}
}
