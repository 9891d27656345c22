/*
 * Each header holds its own field name and tab, fixed at construction, and a click passes both to
 * the subclass's onSort.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

/** Header of a condition order list (tab 0 resting, 1 done): a click sorts that list by field. */
abstract class SortHeaderBase implements View.OnClickListener {
	private final String field;
	private final int tab;

	SortHeaderBase(CustomTabLayout layout, String field, int tab) {
		this.field = field;
		this.tab = tab;
	}

	abstract void onSort(String field, int tab);

	@Override
	public final void onClick(View v) {
		onSort(field, tab);
	}
}
