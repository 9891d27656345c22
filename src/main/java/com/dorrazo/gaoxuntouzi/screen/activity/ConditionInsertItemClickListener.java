/*
 * Keeps a ConditionInsertActivity reference for use as an AdapterView item click listener; a click
 * returns without changing any state.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

final class ConditionInsertItemClickListener implements AdapterView.OnItemClickListener {
	final ConditionInsertActivity activity;
	ConditionInsertItemClickListener(ConditionInsertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
