/*
 * Each tab gets its own instance carrying its fixed position, and a click passes that index to the
 * activity's selectTab, whatever view fired it.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

/**
 * A class tab of the news subscription screen shows that class's items.
 */
final class TabClickListener implements View.OnClickListener {
	final NewsSetClassActivity activity;
	private final int index;

	TabClickListener(NewsSetClassActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		activity.selectTab(index);
	}
}
