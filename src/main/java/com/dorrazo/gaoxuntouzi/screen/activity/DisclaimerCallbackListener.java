/*
 * Adapts DisclaimerCallback to the disclaimer dialog activity by forwarding checkScrolledToBottom
 * to the activity's method of the same name, and holds no state of its own.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.common.DisclaimerCallback;

/**
 * 免责协议页面的回调
 */
final class DisclaimerCallbackListener implements DisclaimerCallback {
	final DisclaimerDialogActivity activity;

	DisclaimerCallbackListener(final DisclaimerDialogActivity disclaimerDialogAct) {
		this.activity = disclaimerDialogAct;
	}

	@Override
	public final void checkScrolledToBottom() {
		activity.checkScrolledToBottom();
	}
}
