/*
 * Animates the activity's content and bottom layouts by moving their margins 20 pixels every 10
 * ms. Each step re-posts the same message to activity.handler until a bound is reached. Message 1
 * raises the content top margin toward 0 and 4 lowers it toward minus its height. Message 2 raises
 * the bottom margin toward 0 and 5 lowers it toward minus the bottom height. Message 3 moves both
 * margins toward 0. Messages 1, 3 and 4 also resize the news view, and every message ends by
 * requesting layout of both views.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

final class SlideAnimationHandler extends Handler {

	final WatchChartTakeOrderActivity activity;
	
	SlideAnimationHandler(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
		activity = watchChartTakeOrderActivity;
	}

	private final int stepSize;
	private final int delay;

	{
		stepSize = 20;
		delay = 10;
	}

	@Override
	public void handleMessage(Message msg) {
		final RelativeLayout.LayoutParams rlpc = (RelativeLayout.LayoutParams) activity.contentView
				.getLayoutParams();
		final RelativeLayout.LayoutParams rlpb = (RelativeLayout.LayoutParams) activity.bottomLayout
				.getLayoutParams();
		// The heights read from the layout params are the lower bounds for messages 4 and 5.
		final int h = rlpc.height;
		final int h2 = rlpb.height;
		switch (msg.what) {
			case 1:
				rlpc.topMargin += stepSize;
				// For example, a top margin of -50 steps to -30 and -10, then 10 is clamped to 0
				// and no further message is posted.
				if (rlpc.topMargin >= 0) {
					rlpc.topMargin = 0;
				} else {
					activity.handler.sendEmptyMessageDelayed(msg.what, delay);
				}
				// For example, with h2 100, density 2 and top margin -30, the news view height is
				// 132.
				activity.newsView.setLayoutParams(new FrameLayout.LayoutParams(
						activity.displayMetrics.widthPixels, h2
								+ (int) activity.density - rlpc.topMargin));
				break;
			case 2:
				rlpb.bottomMargin += stepSize;
				if (rlpb.bottomMargin >= 0) {
					rlpb.bottomMargin = 0;
				} else {
					activity.handler.sendEmptyMessageDelayed(msg.what, delay);
				}
				break;
			case 3:
				// Each margin is clamped on its own, and the loop continues while either is below
				// 0. For example, bottom -10 and top -60 step to 0 and -40, and the message is
				// posted again.
				if (rlpb.bottomMargin + stepSize >= 0) {
					rlpb.bottomMargin = 0;
				} else {
					rlpb.bottomMargin += stepSize;
				}
				if (rlpc.topMargin + stepSize >= 0) {
					rlpc.topMargin = 0;
				} else {
					rlpc.topMargin += stepSize;
				}
				if (rlpb.bottomMargin < 0 || rlpc.topMargin < 0) {
					activity.handler.sendEmptyMessageDelayed(msg.what, delay);
				} else {
					rlpc.topMargin = 0;
					rlpb.bottomMargin = 0;
				}
				activity.newsView.setLayoutParams(new FrameLayout.LayoutParams(
						activity.displayMetrics.widthPixels, h2
								+ (int) activity.density - rlpc.topMargin));
				break;
			case 4:
				rlpc.topMargin -= stepSize;
				if (rlpc.topMargin <= -h) {
					rlpc.topMargin = -h;
				} else {
					activity.handler.sendEmptyMessageDelayed(msg.what, delay);
				}
				activity.newsView.setLayoutParams(new FrameLayout.LayoutParams(
						activity.displayMetrics.widthPixels, h2
								+ (int) activity.density - rlpc.topMargin));
				break;
			case 5:
				rlpb.bottomMargin -= stepSize;
				if (rlpb.bottomMargin <= -h2) {
					rlpb.bottomMargin = -h2;
					// The timeline is laid out again only once the bottom layout is fully hidden.
					activity.klineTimeline.requestLayout();
				} else {
					activity.handler.sendEmptyMessageDelayed(msg.what, delay);
				}
				break;
		}
		// Layout is requested for every message, including codes not handled above.
		activity.contentView.requestLayout();
		activity.bottomLayout.requestLayout();
	}

}
