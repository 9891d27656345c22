package com.dorrazo.gaoxuntouzi.screen.view;

/** Told the new and the old horizontal offset of a MyHorizontalScrollView. */
public interface ScrollListener {
	void onScroll(int scrollX, int oldScrollX);
}
