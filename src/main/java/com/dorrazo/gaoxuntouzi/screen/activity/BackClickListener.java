/*
 * Forwards a click to the activity's onKeyDown with a synthetic back-key down event, so each
 * screen's own back handling also runs for the title button.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/**
 * The title's back button of a screen: does what the back key does there.
 */
final class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
