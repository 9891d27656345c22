/*
 * Callback interface; OrderRowAdapter calls it with the page key, the row and the button column.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

/** A button in a row of an order tab: the tab key, the row and the column. */
public interface ColumnListener {
	void onColumnClick(String tab, int row, int column);
}
