/*
 * Handles menu events from the fling menu. Flag 2 updates menu visibility, and flag 3 with data
 * moves the gallery to realPosition and returns. Every other case, including flag 3 with null
 * data, refreshes the current page if one exists.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Bundle;

import com.dorrazo.gaoxuntouzi.screen.common.FlingListener;

final class OptionResultListener implements FlingListener {
	final MarketOptionActivity activity;

	OptionResultListener(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMenuEvent(int flag, Bundle data) {
		switch (flag) {
		case 2:
			activity.updateMenuVisibility();
			break;
		case 3:
			if (data != null) {
				activity.previewGallery.setSelection(data.getInt("realPosition"));
				return;
			}
			break;
		}
		if (activity.currentPage != null) {
			activity.refreshCurrentPage();
		}
	}
}
