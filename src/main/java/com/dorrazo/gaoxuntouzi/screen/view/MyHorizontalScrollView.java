/*
 * Horizontal scroll view that reports every scroll position change to a listener list and
 * schedules a delayed message when the finger lifts. A lift posts message 1 to ScrollStopHandler
 * after 100 ms, and a new touch down removes any pending one. As a result, the message is only
 * delivered after a gesture stays lifted for 100 ms.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 带滚动事件的横向滑动控制控件
 * 
 * 
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	/**
	 * 当前滚动条的位置
	 */
	private int scrollX = 0;

	ScrollListenerList scrollListeners = new ScrollListenerList();

	private int savedScrollX = 0;

	private final int scrollStep;

	private Handler scrollHandler;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollStep = 1;
		scrollHandler = new ScrollStopHandler(this);
		setHorizontalFadingEdgeEnabled(false);
	}

	public final void notifyScrollListeners() {
		if (scrollListeners != null)
			scrollListeners.dispatchScroll(scrollX, 0);
	}

	public final void addScrollListener(ScrollListener listener) {
		scrollListeners.listeners.add(listener);
	}

	/**
	 * 滚动状态改变的监听事件
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldL, int oldt) {
		// Stored so that notifyScrollListeners can replay the latest offset later.
		scrollX = l;
		if (scrollListeners != null)
			scrollListeners.dispatchScroll(scrollX, oldL);
		super.onScrollChanged(l, t, oldL, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		/**
		 * 开始滚动
		 */
		case MotionEvent.ACTION_DOWN:
			scrollHandler.removeMessages(1);
			break;
		/**
		 * 一整次滚动过程结束
		 */
		case MotionEvent.ACTION_UP:
			scrollHandler.sendMessageDelayed(
					scrollHandler.obtainMessage(1), 100);
		}
		return super.onTouchEvent(event);
	}
}
