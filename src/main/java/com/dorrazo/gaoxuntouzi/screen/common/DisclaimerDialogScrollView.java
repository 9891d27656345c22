/*
 * ScrollView that reports every change of scroll position to an optional callback. It passes no
 * offsets, so the callback has to read the scroll state itself.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The disclaimer's text: tells its callback each time it scrolled.
 */
public final class DisclaimerDialogScrollView extends ScrollView {
	private DisclaimerCallback callback;

	public DisclaimerDialogScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setScrollCallback(DisclaimerCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no callback set, scrolling works normally and nothing is reported.
		if (callback != null) {
			callback.checkScrolledToBottom();
		}
	}
}
