/*
 * Handler for FlingMenuGroup that reacts only to what 1000, running one frame through the group's
 * static doAnimationFrame; other codes are dropped.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the frames (message 1000) of the side menu's slide animation.
 */
final class MenuHandler extends Handler {
	private final FlingMenuGroup group;

	MenuHandler(FlingMenuGroup group) {
		this.group = group;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1000) {
			FlingMenuGroup.doAnimationFrame(group);
		}
	}
}
