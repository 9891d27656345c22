/*
 * Callback told when a list item's expand state turns on or off.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

public interface ExpandStateListener {
    void onExpandStateChanged(ListExpandItem listExpandItem, boolean onOff, int tag, String partitionName);
}
