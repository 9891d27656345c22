/*
 * A Gallery that tells horizontal page swipes apart from other drags. On ACTION_DOWN it calls
 * OptionClient.pauseDispatch and creates a SwipeTracker; on ACTION_UP it calls resumeDispatch.
 * Moves that are short or mostly vertical go through normal dispatch to the children, while wide
 * horizontal ones lock the tracker and go to the gallery's own onTouchEvent. After a locked swipe,
 * ACTION_UP wraps MarketOptionActivity.pageIndex between the first and last entries of
 * AppConstants.pageList. onFling turns each fling into one D-pad key step.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;
import com.dorrazo.gaoxuntouzi.trans.option.OptionClient;

/**
 * 期权行情页面的Gallery，处理横向滑动与循环翻页
 * 
 */
public class MarketOptionGallery extends Gallery {

	/**
	 * 控制页面滑动
	 */
	private static SwipeTracker touchTracker = null;

	public MarketOptionGallery(Context context) {
		this(context, null);
	}

	public MarketOptionGallery(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MarketOptionGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * 分发触摸事件，区分横向滑动与其他手势
	 */

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// ACTION_CANCEL calls neither pauseDispatch nor resumeDispatch.
			OptionClient.pauseDispatch();
		}
		if (action == MotionEvent.ACTION_UP) {
			OptionClient.resumeDispatch();
		}
		if (action == MotionEvent.ACTION_DOWN) {
			touchTracker = new SwipeTracker(ev.getX(), ev.getY());
		}
		if (action == MotionEvent.ACTION_MOVE) {
			// 监测x轴和y轴的移动
			float adx = touchTracker.measureDeltaX(ev.getX());
			float ady = touchTracker.distanceFromStartY(ev.getY());
			// A move stays with the children unless adx is at least a quarter of the width and
			// adx/width is not below ady/height. With width 400 and height 200, adx 120 and ady 50
			// gives 480 ≥ 400 and 24000 ≥ 20000, so it is a swipe.
			if ((adx * 4 < getWidth()) || (adx * getHeight() < ady * getWidth())) {
				return super.dispatchTouchEvent(ev);
			} else {
				touchTracker.lock();
				// While the tracker reports active, the event also goes to the children once, and
				// then the tracker is deactivated.
				if (touchTracker.isActive()) {
					super.dispatchTouchEvent(ev);
					touchTracker.deactivate();
				}
				return super.onTouchEvent(ev);
			}
		} else {
			if (action == MotionEvent.ACTION_UP) {
				// With 5 pages, columeSortMode 4 and a negative delta, pageIndex becomes 0. With
				// mode 0 and a positive delta, it becomes 4.
				if (touchTracker.isLocked()) {
					// 首尾页之间循环切换
					if (MarketOptionActivity.columeSortMode == (AppConstants.pageList.size() - 1)
							&& touchTracker.getDeltaX() < 0) {
						MarketOptionActivity.pageIndex = 0;
					}
					if (MarketOptionActivity.columeSortMode == 0
							&& touchTracker.getDeltaX() > 0) {
						MarketOptionActivity.pageIndex = (AppConstants.pageList.size() - 1);
					}
					touchTracker = null;
					return super.onTouchEvent(ev);
				}
				touchTracker = null;
			}
			// Down events and unlocked ups go to both onTouchEvent and normal dispatch.
			super.onTouchEvent(ev);
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only the direction counts, and velocity is ignored: a rightward fling sends DPAD_LEFT
		// and a leftward one DPAD_RIGHT.
		final int keyCode = (e2.getX() > e1.getX()) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		return true;
	}

}
