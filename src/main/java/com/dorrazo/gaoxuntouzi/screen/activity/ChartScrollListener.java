/*
 * Turns result codes from a chart view callback into layout changes in the activity. Code 0
 * switches to the market option. Codes -1 and 6 move the content view's top margin directly. Codes
 * 1 to 5 are forwarded to the activity's handler as slide messages. Whenever the margin changes,
 * the news view height is set to density plus the bottom layout height minus the top margin.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorrazo.gaoxuntouzi.screen.view.BundleCallback;

final class ChartScrollListener implements BundleCallback {

	final WatchChartTakeOrderActivity activity;
	
	ChartScrollListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
		activity = watchChartTakeOrderActivity;
	}

	@Override
	public void onResult(int resultCode, Bundle bundle) {
		// Without the bottom layout no news height can be computed, so every code is ignored.
		if (activity.bottomLayout == null)
			return;
		if (resultCode == 0) {
			activity.switchToMarketOption();
			return;
		}
		if (resultCode == -1) {
			final RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) activity.contentView
					.getLayoutParams();
			// A margin of exactly 0 becomes -1, which makes the news view one pixel taller than
			// the formula gives at rest.
			if (rlp.topMargin == 0) {
				rlp.topMargin = -1;
		}
			activity.newsView.setLayoutParams(new FrameLayout.LayoutParams(
					activity.displayMetrics.widthPixels, (int) activity.density
							+ activity.bottomLayout.getHeight() - rlp.topMargin));
			activity.contentView.requestLayout();
			return;
		}
		switch (resultCode) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				// 其余5个message直接发送出去
				activity.handler
						.removeMessages(2);
				activity.handler
						.removeMessages(1);
				activity.handler
						.removeMessages(5);
				activity.handler
						.removeMessages(3);
				activity.handler
						.removeMessages(4);
				activity.handler.sendEmptyMessage(resultCode);
				break;
	
			case 6:
				// Only codes 1 and 4 are cancelled because these are the codes
				// SlideAnimationHandler uses to step the content top margin, which this drag is
				// changing.
				activity.handler
						.removeMessages(1);
				activity.handler
						.removeMessages(4);
				final RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) activity.contentView
						.getLayoutParams();
				// Only the bound in the drag's direction is checked, keeping the margin in
				// [-height, 0]. For example, with height 300 and margin -50, a step of 80 gives
				// 30, which is clamped to 0, and a step of -400 gives -450, which is clamped to
				// -300.
				final int distance = bundle.getInt("moveStep");
				rlp.topMargin += distance;
				if (distance > 0) {
					if (rlp.topMargin > 0) {
						rlp.topMargin = 0;
				}
			} else {
				if (rlp.topMargin < -rlp.height) {
					rlp.topMargin = -rlp.height;
				}
			}
				activity.newsView.setLayoutParams(new FrameLayout.LayoutParams(
						activity.displayMetrics.widthPixels, (int) activity.density
								+ activity.bottomLayout.getHeight() - rlp.topMargin));
				activity.contentView.requestLayout();
				break;
		}
	}
}
