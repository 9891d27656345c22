/*
 * Wraps a content view in a popup and pairs each showing with a delayed task on one shared Timer.
 * showAutoHide places the popup at bottom centre, raised by y, then cancels any pending task and
 * schedules a new DelayedSendTask, so only the latest countdown stays pending. dismiss cancels
 * that task before closing. When dismissOnTouch is set, the content view also gets the
 * touchListener field.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动隐藏的弹出窗口
 */
public final class AutoHidePopup extends PopupWindow {

	/**
	 * 定时器，用于处理隐藏任务
	 */
	public Timer timer = new Timer();

	/**
	 * 定时任务
	 */
	public TimerTask hideTask = null;

	/**
	 * 消息处理者
	 */
	public Handler handler = new DismissHandler(this);

	/**
	 * 触摸监听器
	 */
	public View.OnTouchListener touchListener = new DismissOnTouchListener(this);

	/**
	 * 弹出窗的内容视图
	 */
	private View anchorView;

	/**
	 * 构造函数
	 * @param view
	 * @param dismissOnTouch
	 */
	public AutoHidePopup(View view, boolean dismissOnTouch) {
		super(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.anchorView = view;
		if (dismissOnTouch) {
			anchorView.setOnTouchListener(touchListener);
		}
	}

	/**
	 * 显示自动隐藏的弹出流程
	 * @param view 锚定视图
	 * @param y 纵坐标
	 * @param delayTime 延迟时间（毫秒）
	 */
	public final void showAutoHide(View view, int y, int delayTime) {
		this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, y);
		// Cancelling first restarts the countdown: a show at 0 ms and another at 2000 ms, both
		// with delay 3000, leave only the task due at 5000 ms; a negative delay makes
		// Timer.schedule throw IllegalArgumentException.
		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
		hideTask = new DelayedSendTask(this);
		timer.schedule(hideTask, delayTime);
	}

	@Override
	public final void dismiss() {
		// A cancelled task never runs, so a manual dismiss leaves no countdown pending.
		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
		super.dismiss();
	}
}
