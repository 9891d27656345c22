/*
 * Drives a 300 ms settle of BaseExtendGallery by moving its scrollOffset from start to end and
 * re-laying out its items on each frame. The constructor picks start, end and step from the mode:
 * MOVE_TO settles a drag or fling, FORCE_TO steps one item in gallery.direction, and MOVE_WIZARD
 * moves by a given number of items. The constructor also sets gallery.direction and pendingSelect.
 * On the final frame applyTransformation resets the offset, advances currentIndex when
 * pendingSelect is set, notifies the listener and lays out around the new item.
 */
package com.dorrazo.gaoxuntouzi.common.baseextend;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class GalleryAnimation extends Animation {
	
	/**
	 * Guards the final-frame work, so the index change and callback happen once even if the end
	 * time is applied again.
	 */
	private boolean done = false;
	final BaseExtendGallery gallery;
    private int end;
    /**
     * step is the direction of the offset's travel: +1 toward the right, -1 toward the left.
     */
    private int start, step = 1;
    /**
     * Index the multi-item strip is laid out from; currentIndex itself changes only at the end.
     */
    private int startindex;
	private int mode = 0;
	private int amount = 0;

    public GalleryAnimation(BaseExtendGallery gallery, int mode, int begin2end, float velocity) {
        super();
        this.gallery = gallery;
        this.mode = mode;
        this.amount = begin2end;
        setDuration(300);
        switch (mode) {
            case MOVE_TO:
            	// Starts from where the drag left the current item.
            	gallery.scrollOffset = gallery.views[gallery.currentIndex].getLeft();
                start = gallery.scrollOffset;
                // A fast release is decided by its sign alone: positive velocity (finger moving
                // right) goes back one item, negative goes forward.
                if (Math.abs(velocity) >= FLING_THRESHOLD) {
                    if (velocity > 0) {
                    	gallery.direction = BaseExtendGallery.BACKWARD;
                        gallery.pendingSelect = true;
                        end = gallery.width;
                        step = 1;
                    } else {
                    	gallery.direction = BaseExtendGallery.FORWARD;
                        gallery.pendingSelect = true;
                        end = -gallery.width;
                        step = -1;
                    }
                } else {
                    // Otherwise distance decides: with width 400 and swipeRatio 0.5, an offset of
                    // 250 slides on to 400 and selects the previous item, while 150 slides back to
                    // 0 and keeps the current one.
                    if (gallery.scrollOffset >= 0) {
                        if (Math.abs(gallery.scrollOffset) >= gallery.width * gallery.swipeRatio) {
                        	gallery.direction = BaseExtendGallery.BACKWARD;
                            gallery.pendingSelect = true;
                            end = gallery.width;
                            step = 1;
                        } else {
                        	gallery.direction = BaseExtendGallery.FORWARD;
                            gallery.pendingSelect = false;
                            end = 0;
                            step = -1;
                        }
                    } else {
                        if (Math.abs(gallery.scrollOffset) >= gallery.width * gallery.swipeRatio) {
                        	gallery.direction = BaseExtendGallery.FORWARD;
                            gallery.pendingSelect = true;
                            end = -gallery.width;
                            step = -1;
                        } else {
                            gallery.direction = BaseExtendGallery.BACKWARD;
                            gallery.pendingSelect = false;
                            end = 0;
                            step = 1;
                        }
                    }
                }
                break;
            case FORCE_TO:
            	// A programmatic step always starts from rest and always ends on another item.
            	gallery.scrollOffset = 0;
            	start = gallery.scrollOffset;
        		gallery.pendingSelect = true;
        		switch (gallery.direction) {
        		case BaseExtendGallery.FORWARD:
        			end = -gallery.width;
                    step = -1;
        			break;
        		case BaseExtendGallery.BACKWARD:
        			end = +gallery.width;
                    step = +1;
        			break;
        		}
                break;
            case MOVE_WIZARD:
            	gallery.scrollOffset = 0;
                start = gallery.scrollOffset;
                startindex = gallery.currentIndex;
                gallery.pendingSelect = true;
                // Moving amount items forward shifts the strip left by amount widths: amount 2
                // with width 400 gives end -800 and step -1. select calls this only when amount is
                // non-zero, which the division needs.
                end = -gallery.width * begin2end;
                step = -begin2end / Math.abs(begin2end);
                break;
        }
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            // The offset moves linearly from start toward end: start 150, end 0, step -1 at time
            // 0.5 gives 150 - 75 = 75.
            gallery.scrollOffset = start + step * (int) (Math.abs(end - start) * interpolatedTime);
            switch (mode) {
			case MOVE_TO:
			case FORCE_TO:
				// MOVE_TO and FORCE_TO lay out around the current item, while MOVE_WIZARD lays out
				// the whole strip from startindex.
				gallery.layoutChildren(((BaseExtendGallery) gallery).currentIndex, 0);
				break;
			case MOVE_WIZARD:
				gallery.layoutChildren(startindex, amount);
				break;
			}
        } else {
            if (!done) {
                // The settled offset is always 0; the final layout puts the new current item
                // there.
                gallery.scrollOffset = 0;
                
                if (gallery.pendingSelect) {
                	if (mode == MOVE_TO || mode == FORCE_TO) {
                		// FORWARD wraps past the last item to 0, or to 1 when looping with four or
                		// more items. BACKWARD wraps below 0 to the last item, and when looping a
                		// result of 0 also becomes the last item.
                		switch (gallery.direction) {
						case BaseExtendGallery.FORWARD:
							((BaseExtendGallery) gallery).currentIndex = (((BaseExtendGallery) gallery).currentIndex + 1) % gallery.count;
							if (gallery.count >= 4 && gallery.loop && ((BaseExtendGallery) gallery).currentIndex == 0) {
								((BaseExtendGallery) gallery).currentIndex = 1;
							}
							break;
						case BaseExtendGallery.BACKWARD:
							((BaseExtendGallery) gallery).currentIndex = ((BaseExtendGallery) gallery).currentIndex - 1 < 0 ? gallery.count - 1 : ((BaseExtendGallery) gallery).currentIndex - 1;
							if (gallery.count >= 4 && gallery.loop && ((BaseExtendGallery) gallery).currentIndex == 0) {
								((BaseExtendGallery) gallery).currentIndex = gallery.count - 1;
							}
							break;
						}
                	} else if (mode == MOVE_WIZARD) {
                		// MOVE_WIZARD adds the number of items moved.
                		gallery.currentIndex += amount;
                	}
                    gallery.dispatchSelected(gallery.views[((BaseExtendGallery) gallery).currentIndex], ((BaseExtendGallery) gallery).currentIndex);
                }
                gallery.layoutChildren(((BaseExtendGallery) gallery).currentIndex, 0);
                gallery.direction = 0;
                done = true;
            }
        }
    }
    
    // velocity (pixels per 10 ms) from which a release counts as a fling
    private final static float FLING_THRESHOLD = 15f;
    
    // settle after a drag or fling
    final static int MOVE_TO = 1;
    // step to the neighbouring item in the current direction
	final static int FORCE_TO = 2;
	// move by several items at once
	final static int MOVE_WIZARD = 3;
}
