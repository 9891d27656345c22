/*
 * On a click, the layout's currentTab is set and its tab state updated before the subclass's
 * onPageSelected runs, so the subclass already sees the new tab as current.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

/** Title of a CustomTabLayout page: a click shows that page. */
abstract class PageChangeBase implements View.OnClickListener {
	private final CustomTabLayout layout;
	private final int index;

	PageChangeBase(CustomTabLayout layout, int index) {
		this.layout = layout;
		this.index = index;
	}

	abstract void onPageSelected(int position);

	@Override
	public final void onClick(View v) {
		layout.currentTab = index;
		layout.updateTabState();
		onPageSelected(index);
	}
}
