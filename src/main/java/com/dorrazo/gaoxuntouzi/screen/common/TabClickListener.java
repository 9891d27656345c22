/*
 * Sets the layout's selectedIndex directly and then calls refreshTabs, so the tabs redraw with the
 * new selection; each instance keeps one fixed index.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

/** Selects tab index of a CustomTabLayoutCommon. */
final class TabClickListener implements View.OnClickListener {
	private final CustomTabLayoutCommon layout;
	private final int index;

	TabClickListener(CustomTabLayoutCommon layout, int index) {
		this.layout = layout;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		layout.selectedIndex = index;
		layout.refreshTabs();
	}
}
