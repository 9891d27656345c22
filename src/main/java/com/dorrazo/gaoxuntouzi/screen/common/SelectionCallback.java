/*
 * Receives the whole item array plus the chosen index into it.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

/** Told by ToggleButton which of its items is now selected. */
public interface SelectionCallback {
	void onSelectionChanged(String[] items, int index);
}
