/*
 * Keeps track of the expanded row of the warning contracts list. The adapter's selectedState map
 * records the expanded row's position under the key "selected". When a row expands, the row
 * recorded before it is collapsed if it is on screen, and the new position replaces it. When a row
 * collapses, the entry is cleared only if it names that row. itemId is the row position that
 * getView assigns, so it can be compared directly with the list's visible range.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Bundle;
import android.os.Message;

import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.common.ExpandStateListener;
import com.dorrazo.gaoxuntouzi.screen.common.ListExpandItem;

final class ItemSelectionListener implements ExpandStateListener{
    final  WarningContractsAdapter adapter;
    ItemSelectionListener(WarningContractsAdapter adapter){
        this.adapter = adapter;
    }



    @Override
    public void onExpandStateChanged(ListExpandItem item, boolean expand,
                                     int itemId, String action) {
        if (expand) {
            int firstVisiblePosition = adapter.listView.getFirstVisiblePosition();
            int lastVisiblePosition = adapter.listView.getLastVisiblePosition();
            boolean otherSelectionVisible = false;
            // 确认之前是否有选中状态的展开框,隐藏已打开的展开框
            if (adapter.selectedState.containsKey("selected")) {
                int selectedIndex = ((Integer) adapter.selectedState.get("selected"))
                        .intValue();
                // Only on-screen rows have a child view; an off-screen row is collapsed by getView
                // when it is next bound, because "selected" no longer names it.
                if (selectedIndex >= firstVisiblePosition
                        && selectedIndex <= lastVisiblePosition) {
                    // Child indices count from the first visible row, e.g. selected position 12
                    // with first visible position 10 is child 2.
                    ListExpandItem otherSelectedItem = (ListExpandItem) adapter.listView
                            .getChildAt(selectedIndex - firstVisiblePosition);
                    // 关闭已展开的选择
                    if (otherSelectedItem != null && otherSelectedItem.expanded) {
                        otherSelectedItem.collapse();
                        otherSelectedItem.expanded = false;
                    }
                    otherSelectionVisible = true;
                }
            }
            // 保存展开框展开状态
            adapter.selectedState.put("selected", Integer.valueOf(itemId));
            // 调整列表展开框位置使能够完全显示
            if (AppUtils.getSdkVersion() >= 8) {
                // Applies only on SDK level 8 or higher, and only when the newly expanded row is
                // the last visible one and no other visible row was just collapsed. The row's
                // height is delivered to the adapter's handler one millisecond after the expand
                // animation's duration has elapsed.
                if (!otherSelectionVisible && itemId == lastVisiblePosition) {
                    // 在动画执行结束后发送该项高度
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("KeyItemHeight", item.itemHeight);
                    msg.setData(bundle);
                    adapter.handler.sendMessageDelayed(msg,
                            item.animationDuration + 1);
                }
            }
        } else {
            // 清除展开框展开状态
            if (adapter.selectedState.containsKey("selected")
                    && ((Integer) adapter.selectedState.get("selected"))
                    .intValue() == itemId) {
                // A collapse reported for a row other than the recorded one leaves the selection
                // in place.
                adapter.selectedState.clear();
                item.expanded = false;
            }
        }
    }
}
