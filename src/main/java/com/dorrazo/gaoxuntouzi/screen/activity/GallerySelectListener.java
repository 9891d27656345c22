/*
 * Selection listener of the page gallery. It copies the position into two statics of
 * MarketOptionActivity, takes the page view from the adapter, then sets the title, refreshes the
 * page and shows the guide, in that order.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.screen.common.ViewArrayAdapter;
import com.dorrazo.gaoxuntouzi.screen.view.ItemView;

/**
 * A page of the quote gallery became current: it is remembered, titled, requested and its guide
 * prompts shown.
 */
final class GallerySelectListener implements AdapterView.OnItemSelectedListener {
	final MarketOptionActivity activity;

	GallerySelectListener(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		MarketOptionActivity.lastGallerySelection = position;
		MarketOptionActivity.columeSortMode = position;
		// The adapter holds ItemView pages, so the cast gives the page at this position;
		// currentPage must be set before the title and refresh below read it.
		activity.currentPage = (ItemView) ((ViewArrayAdapter) parent.getAdapter()).getViewAt(position);
		activity.titleView.setText(activity.currentPage.getTitle());
		activity.refreshCurrentPage();
		activity.showGuideByPage();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
