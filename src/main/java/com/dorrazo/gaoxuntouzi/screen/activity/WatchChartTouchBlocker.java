/*
 * onTouch returns true for every event, which marks each touch on the attached view as consumed,
 * so Android does not pass it on to the views lying under the order panel.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 操作单上的控件都有事件监听,为屏蔽其下的控件的事件 添加空的监听事件！
 **/

final class WatchChartTouchBlocker implements View.OnTouchListener {
	
	final WatchChartTakeOrderActivity activity;
	
	WatchChartTouchBlocker(WatchChartTakeOrderActivity activity) { this.activity = activity; }
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) { return true; }
}
