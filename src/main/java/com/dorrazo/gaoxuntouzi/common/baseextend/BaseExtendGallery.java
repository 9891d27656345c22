/*
 * Horizontal pager that shows one child view at a time and slides between children by dragging,
 * flinging or programmatic selection. setViews or removeItem supply the child array.
 * layoutChildren places the current child at scrollOffset, with its neighbours one width to either
 * side. onTouchEvent moves scrollOffset while the finger drags. Settling is handed to
 * GalleryAnimation, which reads and writes the package-private fields (currentIndex, scrollOffset,
 * direction, pendingSelect, loop, width, views), re-lays out on every frame and, on its last
 * frame, updates currentIndex and reports through GallerySelectionListener. With loop on and four
 * or more items, view 0 is bypassed by next, previous and the wrap-around neighbours.
 */
package com.dorrazo.gaoxuntouzi.common.baseextend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public class BaseExtendGallery extends FrameLayout {
	/**
	 * Items in display order; item i is drawn at scrollOffset plus width times (i - currentIndex).
	 * The whole array is replaced by setViews and removeItem.
	 */
	View[] views;
    int currentIndex = 0;
    int count = 0;
    int width;
    private int height;
    /**
     * Left edge in pixels of the current item: 0 when settled, positive while dragged right,
     * negative while dragged left; GalleryAnimation drives it while settling.
     */
    int scrollOffset = 0;
    private VelocityTracker velocityTracker;
    private Animation animation;
    /**
     * lastX gives the per-event drag step, and startX the distance from the down point used for
     * the 50-pixel dead zone.
     */
    private int lastX = 0;
    private int startX = 0;

    private boolean flingEnabled = true;
    private final int flingThreshold = 15;  // pixels per 10 ms
    private boolean animationEnabled = true;
    private GallerySelectionListener listener;
    
    public static final int FORWARD = 1;
    public static final int BACKWARD = 2;
    
    /**
     * FORWARD, BACKWARD or 0; it is set before an animation, read by GalleryAnimation to decide
     * which neighbour becomes current, and reset to 0 when the animation ends.
     */
    int direction = 0;
    /**
     * True when the running settle should end on a different item; false means snap back to the
     * same one.
     */
    boolean pendingSelect = false;
    boolean loop = false;
    
    /**
     * Fraction of the width a slow drag must cover to move on to the neighbour: 0.5 by default,
     * 0.33 after useShortSwipe.
     */
    float swipeRatio = 0.5f;

    public BaseExtendGallery(Context context) {
        super(context);
    }

    public BaseExtendGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 
     * @param begin 开始滑动的位置
     * @param delta 相对位移，滑动范围和方向：正的（向左），负的（向右）
     */
    void layoutChildren(int begin, int delta) {
        // A non-zero delta lays out a strip from begin to begin+delta for a multi-item jump. With
        // width 100, begin 1, delta 2 and scrollOffset -50, items 1, 2 and 3 land at -50, 50 and
        // 150, and every item outside the strip is hidden.
        if (delta != 0) {
        	int step = delta / Math.abs(delta);
        	for (int i = 0; i <= Math.abs(delta); i++) {
        		views[begin + step * i].setVisibility(VISIBLE);
        		views[begin + step * i].layout(step * i * width + scrollOffset, 0, step * i * width + scrollOffset + width, height);
			}

        	int fstIdx, lstIdx;
        	if (delta > 0) {
        		fstIdx = begin;
        		lstIdx = begin + delta;
        	} else {
        		fstIdx = begin + delta;
        		lstIdx = begin;
        	}
        	for (int i = 0; i < count; i++) {
        		if (0 <= i && (i < fstIdx || i > lstIdx)) {
        			views[i].setVisibility(INVISIBLE);
        		}
        	}
        } else {
	        // With delta 0 only the current item and its immediate neighbours are placed, at
	        // scrollOffset plus width times their distance from begin; the rest are hidden.
	        switch (count) {
	            case 0:
	                break;
	            case 1:
	                views[begin].layout(scrollOffset, 0, scrollOffset + width, height);
	                break;
	            case 2:
	                views[begin].setVisibility(VISIBLE);
	                views[begin].layout(scrollOffset, 0, scrollOffset + width, height);
	                views[(begin + 1) % 2].setVisibility(VISIBLE);
	                // With two items the other one sits on the side opposite the drag: offset 30
	                // and width 100 put it at -70. When settled it is parked on the left.
	                if (scrollOffset == 0) {
	                	views[(begin + 1) % 2].layout(scrollOffset - width, 0, scrollOffset - width + width, height);
	                } else {
	                	final int step = scrollOffset / Math.abs(scrollOffset);
	                	views[(begin + 1) % 2].layout(scrollOffset - step * width, 0, scrollOffset - step * width + width, height);
	                }
	                break;
	            default:
	                for (int i = 0; i < count; i++) {
	                	// At the first item the last one wraps around to the left, so a backward
	                	// drag has something to reveal.
	                	if (begin == 0) {
		                	if (i == count - 1) {
		                		views[i].setVisibility(VISIBLE);
		                		views[i].layout(-width + scrollOffset, 0, -width + scrollOffset + width, height);
		                	} else if (i >= begin - 1 && i <= begin + 1) {
		                        views[i].setVisibility(VISIBLE);
		                        views[i].layout(scrollOffset + width * (i - begin), 0, scrollOffset + width + width * (i - begin), height);
		                    } else {
		                        views[i].setVisibility(INVISIBLE);
		                    }
	                	} else if (begin == count - 1) {
	                		// At the last item a wrap-around item is placed on the right: view 1
	                		// when looping with four or more items, otherwise view 0.
	                		if (count >= 4 && loop) {
	                			if (i == 1) {
	                    			views[i].setVisibility(VISIBLE);
			                        views[i].layout(width + scrollOffset, 0, width + scrollOffset + width, height);
	                    		} else if (i >= count - 2) {
	                    			views[i].setVisibility(VISIBLE);
			                        views[i].layout(width * (i - begin) + scrollOffset, 0, width * (i - begin) + scrollOffset + width, height);
	                    		} else {
	                    			views[i].setVisibility(INVISIBLE);
	                    		}
	                		} else {
		                        if (i == 0) {
		                            views[i].setVisibility(VISIBLE);
		                            views[i].layout(width + scrollOffset, 0, width + scrollOffset + width, height);
		                        } else if (i >= begin - 1 && i <= begin + 1) {
		                            views[i].setVisibility(VISIBLE);
		                            views[i].layout(width * (i - begin) + scrollOffset, 0, width * (i - begin) + scrollOffset + width, height);
		                        } else {
		                            views[i].setVisibility(INVISIBLE);
		                        }
	                		}
	                	} else {
	                		if (count >= 4 && loop) {
	                			// Looping with item 1 current, the last item takes the
	                			// left-neighbour place instead of view 0, closing the cycle
	                			// without view 0.
	                			if (1 == begin) {
	                				if (i == count - 1) {
		                    			views[i].setVisibility(VISIBLE);
				                        views[i].layout(-1 * width + scrollOffset, 0, -1 * width + scrollOffset + width, height);
		                    		} else if (i <= 2 && i > 0) {
		                    			views[i].setVisibility(VISIBLE);
				                        views[i].layout(width * (i - begin) + scrollOffset, 0, width * (i - begin) + scrollOffset + width, height);
		                    		} else {
		                    			views[i].setVisibility(INVISIBLE);
		                    		}
	                			} else if (i >= begin - 1 && i <= begin + 1) {
	                            	views[i].setVisibility(VISIBLE);
	                                views[i].layout(width * (i - begin) + scrollOffset, 0, width * (i - begin) + scrollOffset + width, height);
	                            } else {
	                                views[i].setVisibility(INVISIBLE);
	                            }
	                		} else if (i >= begin - 1 && i <= begin + 1) {
	                        	views[i].setVisibility(VISIBLE);
	                            views[i].layout(width * (i - begin) + scrollOffset, 0, width * (i - begin) + scrollOffset + width, height);
	                        } else {
	                        	views[i].setVisibility(INVISIBLE);
	                        }
	                	}
	                }
	                break;
	        }
    	}
    }
    
    private void animateTo(int mode, int begin2End, float velocity) {
    	animation = null;
    	animation = new GalleryAnimation(this, mode, begin2End, velocity);
        // Linear interpolation makes scrollOffset advance evenly over the animation's 300 ms.
        animation.setInterpolator(getContext(), android.R.anim.linear_interpolator);
        // The animation is attached to the current item's view, but GalleryAnimation uses its
        // frames to set scrollOffset and re-lay out all items rather than to transform that view.
        views[currentIndex].startAnimation(animation);
    }
    
    /**
     * Returns the current index
     */
    public final int getCurrentIndex() {
        return currentIndex;
    }
    
    /**
     * Set the current selected item.
     * Current UI will slide to the specific position if index is different, or stay unmoved if otherwise.
     */
    public final void select(int index, boolean forceAnimation) {
        // Out-of-range indexes are ignored. Reselecting the current index only re-lays out and
        // does not call the listener.
        if (index < count && index >= 0) {
            if (currentIndex == index) {
                layoutChildren(currentIndex, 0);
            } else {
            	// Without animation the jump is immediate and the listener is told at once.
            	// Otherwise GalleryAnimation moves by index - currentIndex items and reports the
            	// selection when it finishes.
            	if (!forceAnimation && !animationEnabled) {
            		layoutChildren(index, 0);
            		dispatchSelected(views[index], index);
            	} else {
                    direction = index > currentIndex ? FORWARD : BACKWARD;
                    animateTo(GalleryAnimation.MOVE_WIZARD, index - currentIndex, 0);
            	}
            }
        }
    }
    
    /**
     * Set the current selected item to the next position.
     */
    public final void selectNext() {
    	// The index is computed only to check that a move is possible; the FORCE_TO animation
    	// works out the new index itself when it ends. With one item the index equals currentIndex
    	// and nothing happens. Looping with five items at index 4 gives 1, not 0.
    	int index = currentIndex + 1 > count - 1 ? 0 : currentIndex + 1;
    	if (count >= 4 && loop && index == 0) {
    		index = 1;
    	}
        if (index < count && index >= 0) {
            if (index != currentIndex) {
            	direction = FORWARD;
            	animateTo(GalleryAnimation.FORCE_TO, 0, 0);
            } 
        }
    }
    
    /**
     * Set the current selected item to the previous position.
     */
    public final void selectPrevious() {
        // Below 0 the index wraps to the last item. When looping, landing on 0 also goes to the
        // last item, so from index 1 with five items the target is 4.
        int index = currentIndex - 1 < 0 ? count - 1 : currentIndex - 1;
        if (count >= 4 && loop && index == 0) {
        	index = count - 1;
        }
        if (index < count && index >= 0) {
            if (index != currentIndex) {
            	direction = BACKWARD;
            	animateTo(GalleryAnimation.FORCE_TO, 0, 0);
            } 
        }
    }
    
    /**
     * Set the views.
     */
    public final void setViews(View[] views, GallerySelectionListener listen) {
        // A null array is ignored.
        if (views != null) {
            this.views = views;
            count = views.length;
            this.listener = listen;
            currentIndex = 0;
            if (count > 0) {
                removeAllViews();
                // Children are added in reverse, so views[0] is added last and draws above the
                // others where they overlap.
                for (int i = count - 1; i >= 0; i--) {
                    addView(this.views[i]);
                }
                // currentIndex is already 0, so this only lays out the items and does not notify
                // the listener.
                select(currentIndex, false);
            }
        }
    }


    public final void removeItem(int index) {
    	if (views != null && index < count) {
    		// Items after the removed index shift down one place in the new array.
    		View[] tmpViews = new View[count - 1];
    		for (int i = 0; i < count; i++) {
    			if (i != index) {
    				if (i < index) {
    					tmpViews[i] = views[i];
    				} else {
    					tmpViews[i - 1] = views[i];
    				}
    			}
    		}
    		views = tmpViews;
    		count--;
    		if (count > 0) {
	    		removeAllViews();
	            for (int i = count - 1; i >= 0; i--) {
	                addView(views[i]);
	            }
	            // currentIndex is kept unless it fell off the end: with three items, current 2 and
	            // item 2 removed, it becomes 1. The select call then only re-lays out and does not
	            // notify the listener.
	            currentIndex = currentIndex < count ? currentIndex : count - 1;
	            select(currentIndex, false);
    		} else {
    			removeAllViews();
    		}
    	}
    }

    /**
     * disable animation for any state change
     */
    public final synchronized void disableAnimation() {
        animationEnabled = false;
    }


    public final void setEdgeMargin(int mrg) {
        edgeMargin = mrg;
    }

    public final boolean isBeyondEdge(int x) {
        // With the default margin of 0, this is true only past the right edge of the gallery.
        return x > width - edgeMargin;
    }
    
    public final void enableLoop() {
    	loop = true;
    }
    
    public final void useShortSwipe() {
    	swipeRatio = 0.33f;
    }

    /**
     * disable fling effect
     */
    public final void disableFling() {
        flingEnabled = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The size is cached because every layout pass and animation step positions items in
        // multiples of width.
        width = r - l;
        height = b - t;
        layoutChildren(currentIndex, 0);
    }

    private int edgeMargin = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	boolean consume = false;
        // With no items the base class handles the touch.
        if (count <= 0) {
            consume = super.onTouchEvent(event);
        } else if (count >= 4 && loop && currentIndex == 0) {
        	// left edge don't process touch event
        } else {
            // The tracker is created on first use and kept for later gestures. It receives every
            // event, so the release velocity reflects the whole drag.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down event inside the right edge margin returns false, so the gallery does
                    // not take that gesture.
                    if (!isBeyondEdge((int) event.getX())) {
                        lastX = (int) event.getRawX();
                        startX = lastX;
                        // The drag starts from where the current item actually is, which need not
                        // be 0.
                        scrollOffset = views[currentIndex].getLeft();
                    } else return false;
                    break;
                case MotionEvent.ACTION_MOVE:
                	int dx = (int) (event.getRawX() - (float) lastX);
                	// Movement within 50 pixels of the down point is consumed without scrolling.
                	// lastX still advances, so the first real scroll step is only the latest small
                	// move, not the whole 50 pixels.
                	if (Math.abs(event.getRawX() - startX) < 50) {
                		lastX = (int) event.getRawX();
                		return true;
                	}
                    // The step since the last event is added to the item's current left, so the
                    // offset accumulates as the finger moves.
                    scrollOffset = dx + views[currentIndex].getLeft();
                    layoutChildren(currentIndex, 0);
                    lastX = (int) event.getRawX();
                    // Dragging into the right edge margin ends the drag and settles at once, using
                    // the current velocity.
                    if (isBeyondEdge((int) event.getX())) {
                        final VelocityTracker runtimeTracker = velocityTracker;
                        // Velocity is in pixels per 10 ms and capped at 15, which equals
                        // GalleryAnimation's fling threshold, so a release counts as a fling only
                        // at the capped speed.
                        runtimeTracker.computeCurrentVelocity(10, 15);
                        animateTo(GalleryAnimation.MOVE_TO, 0, runtimeTracker.getXVelocity());
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    final VelocityTracker runtimeTracker = velocityTracker;
                    runtimeTracker.computeCurrentVelocity(10, 15);
                    // With flinging disabled, velocity 0 makes the settle depend only on the
                    // distance dragged.
                    if (flingEnabled) {
                    	animateTo(GalleryAnimation.MOVE_TO, 0, runtimeTracker.getXVelocity());
                    } else animateTo(GalleryAnimation.MOVE_TO, 0, 0);
                    break;
            }
            consume = true;
        }

        return consume;
    }

    void dispatchSelected(View v, int index) {
        // currentIndex is updated before the callback, so the listener sees the new value through
        // getCurrentIndex.
        currentIndex = index;
        if (listener != null) listener.onSelected(v, index);
    }
}
