/*
 * Expand-action handler that deletes a row of the warning contracts list through its adapter.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.common.ExpandActionListener;
import com.dorrazo.gaoxuntouzi.screen.common.ListExpandItem;

final  class ItemDeleteListener implements ExpandActionListener {
    final WarningContractsAdapter adapter;

    ItemDeleteListener(WarningContractsAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onExpandAction(ListExpandItem item, int itemId, String action,
                               int choice) {
        // 关闭展开框
        if (adapter.selectedState.containsKey("selected")
                && itemId == ((Integer) adapter.selectedState.get("selected")).intValue()) {
            // Removing a row shifts the following rows up one position, so a stale "selected"
            // entry would expand the next row on rebind; clearing it first prevents that.
            adapter.selectedState.clear();
            item.collapse();
            item.expanded = false;
        }
        // removeItem drops the row's preference entry and then the row; it returns early, deleting
        // nothing, when userPrefs is null.
        adapter.removeItem(itemId);
    }
}
