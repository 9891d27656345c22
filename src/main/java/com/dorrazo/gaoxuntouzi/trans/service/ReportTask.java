/*
 * Timer task that sends trading queries through the service, reusing one Intent and putting a new
 * Bundle on it each run. After requestCancel(), every run sends an order query for
 * service.orderQueryPosition with fromWhere 3. While countdownActive is set, a trade query for
 * service.tradeQueryPosition goes out, and countdownSent blocks repeats until onTraderReply()
 * clears it or 3000 ms pass.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.TimerTask;

final class ReportTask extends TimerTask {
	final BambooTradingService service;
	boolean cancelCountdown = false;
	boolean countdownActive = false;
	boolean countdownSent = false;

	private long lastSentTime = 0L;

	private Intent intent = null;
	private Bundle bundle = null;

	public ReportTask(
			final BambooTradingService service) {
		this.service = service;
		this.intent = new Intent();
	}

	/** 开启每次运行时的委托查询 */
	public final void requestCancel() {
		cancelCountdown = true;
	}

	/** 命令停止计时器 */
	public final void stopCountdown() {
		countdownActive = false;
	}

	/** 成交应答已到，下次运行可再次发送成交查询 */
	final void onTraderReply() {
		countdownSent = false;
	}

	@Override
	public final void run() {
		try {
			if (cancelCountdown) {
				bundle = new Bundle();
				bundle.putString("cposition", service.orderQueryPosition);
				bundle.putInt("fromWhere", 3);
				intent.putExtras(bundle);
				service.requestOrderQuery(intent);
			}

			if (countdownActive && !countdownSent) {
				// 启动计时，根据时间戳发送请求
				countdownSent = true;
				lastSentTime = System.currentTimeMillis();

				bundle = new Bundle();
				bundle.putString("cposition",
						service.tradeQueryPosition);
				intent.putExtras(bundle);
				service.requestTraderQuery(intent);
			}

			else if (countdownSent) {
				// For example, a query sent at t=0 blocks every run before 3000 ms. The first run
				// at or after 3000 ms clears the flag, and the run after that sends again.
				if (System.currentTimeMillis() - lastSentTime >= 3000) {
					// 超过三秒，允许再次发送
					countdownSent = false;
				}
			}
		} catch (IOException ignore) {
		} catch (NullPointerException ignore2) {
		}
	}
}
