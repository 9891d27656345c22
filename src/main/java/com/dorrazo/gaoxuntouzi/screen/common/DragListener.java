/*
 * No arguments are passed, so the new row order is not reported through this call.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

/** Told by DragListView when a dragged row has been dropped. */
public interface DragListener {
	void onDragFinished();
}
