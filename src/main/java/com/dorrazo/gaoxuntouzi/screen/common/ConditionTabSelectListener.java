/*
 * Subclasses supply recordUsage. onItemClick is final and ignores the position and view, so a
 * click on any row counts the same.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;
import android.widget.AdapterView;

/** Row click in the condition order lists; each click is recorded as a use of the list. */
public abstract class ConditionTabSelectListener implements AdapterView.OnItemClickListener {
	public abstract void recordUsage();

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		recordUsage();
	}
}
