/*
 * Runs UI work for the take-order activity from messages. The code what -1 carries countdown timer
 * callbacks, and the other codes show or hide popups, dialogs, notices and order-state animations.
 * Each countdown that finishes cancels its timer and starts a follow-up action: relogin,
 * orientation update, chart or price refresh, or a news reload. It is built with the no-argument
 * Handler constructor, so it binds to the Looper of the thread that creates it.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;

final class TakeOrderHandler extends Handler {
    
    final WatchChartTakeOrderActivity activity;
    
    TakeOrderHandler(WatchChartTakeOrderActivity act) {
        activity = act;
    }

	@Override
	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();
		switch (msg.what) {
		case -1:
			// countdown callbacks: "myFlag" selects the timer, status 1 is a tick, 0 is finished
			if (b.getInt("myFlag") == 1
			) {
				if (b.getInt("myCountDownStatue") == 1
				) {
					// Ticks only show the remaining seconds while the login timer still exists.
					if (activity.loginTimer != null) {
						activity.showMessage("交易连接故障,"
								+ b.getInt("myCountDownRemaining") + "秒后重连...",
								false);
					}

				} else if (b.getInt("myCountDownStatue") == 0
				) {
					if (activity.loginTimer != null) {
						activity.loginTimer.cancel();
					}
					// The relogin starts even when the timer field is already null.
					activity.reloginAfterDisconnect();
				}
			} else if (b.getInt("myFlag") == 3
			) {
				if (b.getInt("myCountDownStatue") == 0
				) {
					if (activity.sensorTimer != null) {
						activity.sensorTimer.cancel();
						activity.resetSensorState();
						activity.updateOrientation(true);
					}
				}
			} else if (b.getInt("myFlag") == 4
			) {
				if (b.getInt("myCountDownStatue") == 0
				) {
					if (activity.chartTimer != null) {
						activity.chartTimer.cancel();
						activity.setWatchChartFlushTimer();
						// After the refresh timer is set, pending messages 1 and 2 on the activity
						// handler are dropped.
						activity.handler.removeMessages(1);
						activity.handler.removeMessages(2);
					}
				}
			}else if (b.getInt("myFlag") == 5
			) {
				if (b.getInt("myCountDownStatue") == 0
				) {
					if (activity.klineTimer != null) {
						activity.klineTimer.cancel();
						activity.setChartAndPriceFlush();
						activity.handler.removeMessages(1);
						activity.handler.removeMessages(2);
					}
				}
			}else if (b.getInt("myFlag") == 6) {
				if (b.getInt("myCountDownStatue") == 0) {
					if (activity.newsTimer != null) {
						activity.newsTimer.cancel();
						// Clearing the field makes any later finish message for this timer do
						// nothing.
						activity.newsTimer = null;
						MyApplication application = activity.myApplication;
						activity.newsView.prepareReload();
					
						// Reloads only if NewsView reports that the selected class needs it,
						// showing page 2 in news mode and page 1 otherwise.
						if (NewsView.needsReload(application, activity.newsView.getSelectedClassName())) {
							if ("news".equals(activity.chartMode)) {
								activity.newsView.showPage(2);
							} else {
								activity.newsView.showPage(1);
							}
						}
					}
				}
			}

			break;

		case 5:
		case 6:

			activity.showKlinePopup(b);
			break;
		case 7:
			activity.dismissChartPopup();
			break;
		case 8:
			activity.showTimeoutDialog();
			break;
		case 12:
		case 13:
			AppUtils.requestServiceMessage(1,
					activity, "已经到头", 1000);
			break;
		case 14:
		case 15:
			activity.orderStateChangeAnima(b, msg.what);
			break;
		case 16:
			activity.hideLoadingDialog();
			break;
		}
	}
	
}
