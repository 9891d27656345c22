/*
 * Receives the selected TabItem along with its key.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

/** Told by CustomTabLayoutCommon which tab is selected. */
public interface TabSelectListener {
	void onTabSelected(TabItem tab, String key);
}
