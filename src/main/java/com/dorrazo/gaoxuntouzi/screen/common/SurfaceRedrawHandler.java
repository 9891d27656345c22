/*
 * Invalidates the AnimationSurfaceView for every message, whatever its code, on the thread whose
 * looper this handler was created on.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新动画视图的消息处理者
 */
final class SurfaceRedrawHandler extends Handler {

	final AnimationSurfaceView surface;

	SurfaceRedrawHandler(AnimationSurfaceView surface) {
		this.surface = surface;
	}

	@Override
	public final void handleMessage(Message msg) {
		surface.invalidate();
	}
}
