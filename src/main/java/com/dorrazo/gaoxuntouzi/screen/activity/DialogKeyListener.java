/*
 * Key listener for the wait dialog of the transfer screen; only a released back key acts, first
 * closing the dialog and then the screen.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back pressed while the transfer screen waits for the trade server: the wait is dropped and the
 * screen left.
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {
	final TransferMoneyActivity activity;

	DialogKeyListener(TransferMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
			// Other keys, and the key-down of back, return false so the dialog handles them as
			// usual; acting only on key-up keeps one press from firing twice.
			return false;
		}
		dialog.dismiss();
		activity.exitActivity();
		return true;
	}
}
