/*
 * TextView strip with centred white text on translucent black, driven by a Handler it does not
 * own. Each showMessage sets the text and replaces any pending message 4 with one due in 3000 ms.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The service's strip for trade reports at the top of the screen; shown for 3 s, then the
 * service's handler removes it (message 4). tipEnabled mirrors the setting "huibaotishi".
 */
public final class ReturnMessageView extends TextView {
	/**
	 * Static and public, so one value is shared by every instance and is set from outside.
	 */
	public static boolean tipEnabled = true;
	public int viewHeight;
	public int viewWidth;
	private final Handler handler;

	public ReturnMessageView(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xcc000000);
	}

	/** requestSub: the kind of report (the text says it already). */
	public final void showMessage(String message, int requestSub) {
		setText(message);
		// A new message within 3 s pushes the removal back: shown at 0 ms and again at 2000 ms,
		// the strip goes at 5000 ms.
		handler.removeMessages(4);
		handler.sendEmptyMessageDelayed(4, 3000);
	}
}
