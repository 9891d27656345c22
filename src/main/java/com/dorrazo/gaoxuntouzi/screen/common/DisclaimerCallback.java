package com.dorrazo.gaoxuntouzi.screen.common;

/** Told by DisclaimerDialogScrollView when its text scrolled. */
public interface DisclaimerCallback {
	void checkScrolledToBottom();
}
