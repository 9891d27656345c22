/*
 * Image button for the screen lock that shows itself and then hides after a delay, using messages
 * to a LockMessageHandler. Message 1 hides the button and message 2 restarts the translucency
 * effect. The locked flag records the lock mode; showLocked sets it and shows the button without
 * queuing a hide.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义的屏幕锁图片按钮
 */
public class ButtonScreenLock extends ImageView {
	/**
	 * boolean 系统当前的锁屏模式，true锁屏。false不锁屏
	 */
	boolean locked = false;
	private Handler hideHandler = new LockMessageHandler(this);
	
	/**
	 * 构造方法
	 * @param ctx Context
	 * @param attrs AttributeSet
	 */
	public ButtonScreenLock(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	/**
	 * 显示屏幕锁按钮，2秒后隐藏
	 */
	public final void showForShortTime() {
		this.setVisibility(VISIBLE);

		// 消息1：隐藏按钮
		hideHandler.removeMessages(1);
		hideHandler.sendEmptyMessageDelayed(1, 2000);
		
		//重新开始半透效果
		hideHandler.sendEmptyMessageDelayed(2, 100);
	}

	/**
	 * 显示屏幕锁按钮，4秒后隐藏
	 */
	public final void showForLongTime() {
		this.setVisibility(VISIBLE);

		// 消息1：隐藏按钮
		hideHandler.removeMessages(1);
		hideHandler.sendEmptyMessageDelayed(1, 4000);
		
		//重新开始半透效果
		hideHandler.sendEmptyMessageDelayed(2, 100);
	}

	/**
	 * 进入锁定状态并显示按钮
	 */
	public final void showLocked() {
		locked = true;

		this.setVisibility(VISIBLE);
	}

	/**
	 * 解除锁定状态并短时显示按钮
	 */
	public final void unlockAndShow() {
		locked = false;
		showForShortTime();
	}

	/**
	 * 隐藏屏幕锁按钮并设为不可点击
	 */
	public final void hideAndDisable() {
		this.setVisibility(INVISIBLE);
		this.setClickable(false);
	}
}
