package com.dorrazo.gaoxuntouzi.screen.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Forwards double and single taps from the GestureDetector to its ZoomImageView.
 */
final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ZoomImageView owner;

		ZoomGestureListener(ZoomImageView zoomImageView) {
			this.owner = zoomImageView;
		}

		// On double tap the Bitmap should be zoomed around the point of the tap
		@Override
		public final boolean onDoubleTap(final MotionEvent e) {
			if (owner.doubleTapListener != null) {
                // Type 2 marks a double tap.
                owner.doubleTapListener.onTap(2);
            }
			owner.zoomAt((int) e.getX(), (int) e.getY());
			// Zooming can push the image past the view edges, so it is clamped back.
			owner.constrainTranslation();
			return super.onDoubleTap(e);
		}

		// Notifies the single tap listener
		@Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
	        if (owner.singleTapListener != null) {
	            // Type 1 marks a single tap, reported only once a double tap is ruled out.
	            owner.singleTapListener.onTap(1);
	        }
			return super.onSingleTapConfirmed(e);
		}

	}
