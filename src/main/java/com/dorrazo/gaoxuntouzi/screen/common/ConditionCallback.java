/*
 * DeleteClickListener invokes onDeleteClick on the second click of a row.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

/** Delete button of a condition order row: the list (0 resting, 1 done) and the row. */
public interface ConditionCallback {
	void onDeleteClick(int type, int index);
}
