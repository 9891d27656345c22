/*
 * List view for the news screen that watches move gestures and forwards half of each vertical step
 * to a registered callback. During ACTION_MOVE it uses the shared static tracker: an active
 * tracker is deactivated once the finger drifts more than 10 pixels, and otherwise the scroll
 * listener receives code 6 with a moveStep value. Every event still reaches the normal list
 * handling.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrazo.gaoxuntouzi.screen.common.SectionListView;
import com.dorrazo.gaoxuntouzi.screen.common.SwipeTracker;

/**
 * 新闻view的列表
 * 
 */
public class ListViewNews extends SectionListView {

	private NewsView newsView;

	/**
	 * Static, so it is shared by every instance; while null, move events skip tracking.
	 */
	private static SwipeTracker active = null;

	public LinearLayout headerLayout = null;
	public RelativeLayout footerLayout = null;

	private int downY = 0;
	private int downX = 0;

	private int offset = 0;

	private Bundle scrollArgs = new Bundle();

	private BundleCallback scrollListener = null;

	public ListViewNews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setNewsView(NewsView newsView) {
		this.newsView = newsView;
	}

	/**
	 * Synchronized setter; a null listener turns off forwarding.
	 */
	public final synchronized void setScrollListener(BundleCallback scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (active == null)
				return super.dispatchTouchEvent(ev);
			float diffY = ev.getRawY() - active.getLastY();
			if (active.isActive()) {
				if (Math.abs(ev.getRawY() - active.getStartX()) > 10) {
					active.deactivate();
				}
			} else if (scrollListener != null) {
				// Half the raw delta, truncated: a 15-pixel drag gives moveStep 7.
				scrollArgs.putInt("moveStep", (int) (diffY / 2));
				scrollListener.onResult(6, scrollArgs);
			}
			active.setLastY(ev.getRawY());
			active.setLastX(diffY);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
