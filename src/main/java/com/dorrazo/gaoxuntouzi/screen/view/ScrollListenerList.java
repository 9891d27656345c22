/*
 * Holds the listeners in a public list that callers add to directly, and calls each one in
 * insertion order with the same two offsets.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import java.util.ArrayList;

/** The scroll listeners of a MyHorizontalScrollView. */
final class ScrollListenerList {
	final ArrayList<ScrollListener> listeners = new ArrayList<ScrollListener>();

	final void dispatchScroll(int scrollX, int oldScrollX) {
		for (ScrollListener listener : listeners) {
			listener.onScroll(scrollX, oldScrollX);
		}
	}
}
