package com.dorrazo.gaoxuntouzi.common.baseextend;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in this view has been selected.
 */
public interface GallerySelectionListener {
	/**
	 * Called after getCurrentIndex already returns idx. Selecting the current index does not call
	 * it.
	 */
	public void onSelected(View v, int idx);
}
