/*
 * TextView popup whose lifetime is driven by a Handler it does not own. Each show sets the
 * background and text, then replaces any pending message 8 with one after the given time.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

/**
 * The service's short message over any screen; after its time the service's handler removes it
 * (message 8).
 */
public final class MiniPopupView extends TextView {
	private final Handler handler;

	/** background: a drawable resource, 0 for the toast background (applied by show). */
	public MiniPopupView(Context context, Handler handler, int background) {
		super(context);
		this.handler = handler;
		setPadding(20, 20, 20, 20);
		setTextColor(Color.WHITE);
	}

	public final void show(String message, int time, int background) {
		setBackgroundResource(background != 0 ? background : R.drawable.bg_toast2);
		setText(message);
		// Removing first restarts the timer: a show at 0 ms for 2000 and another at 1500 ms for
		// 2000 remove the popup at 3500 ms, not at 2000.
		handler.removeMessages(8);
		handler.sendEmptyMessageDelayed(8, time);
	}
}
