/*
 * Handles two message codes for a ButtonScreenLock: 1 hides and disables it unless it is locked,
 * and 2 makes it clickable; other codes are ignored.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.os.Handler;
import android.os.Message;

/**
 * 负责锁屏管理的消息处理者
 */
final class LockMessageHandler extends Handler {

	final ButtonScreenLock lock;

	LockMessageHandler(ButtonScreenLock lock) {
		this.lock = lock;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 隐藏并禁用锁屏按钮
			if (!lock.locked)
				lock.hideAndDisable();
			break;
		case 2: // 启用锁屏按钮
			lock.setClickable(true);
		}
	}

}
