/*
 * Tap listener of the image screen; only tap type 1 acts, finishing the activity and then calling
 * its afterFinish.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.view.TapListener;

/**
 * A single tap on the image closes the image screen; a double tap is the view's zoom.
 */
final class ImageViewListener implements TapListener {
	final ShowWebImageActivity activity;

	ImageViewListener(ShowWebImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTap(int type) {
		// Any other tap type returns without effect here.
		if (type == 1) {
			activity.finish();
			activity.afterFinish();
		}
	}
}
