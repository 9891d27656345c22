/*
 * Timer task that batches position queries. Callers count pending queries with addPendingQuery and
 * turn the task on with startQuerying, and each run sends at most one request covering all of
 * them. The service's positionRequested flag is set here after a send and cleared here once a
 * request has gone unanswered for more than 5 seconds. The task turns itself off when nothing is
 * pending, or after repeated timeouts.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.PositionReqTBean;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

import java.io.IOException;
import java.util.TimerTask;

/*
 * 循环管理持仓查询请求
 */
final class PositionQueryTask extends TimerTask {
	final BambooTradingService service;
	/**
	 * While false every run returns at once; only startQuerying turns it back on.
	 */
	boolean queryActive = false;//持仓查询状态
	private int pendingCount = 0;//待请求计数
	private long lastQueryTime;
	int timeoutCount = 1;//超时计数

	private PositionQueryTask(BambooTradingService service) {
		this.service = service;
	}

	PositionQueryTask(BambooTradingService service, byte unused) {
		this(service);
	}

	static void resetTimeoutCount(PositionQueryTask task) {
		task.timeoutCount = 1;
	}

	public final void addPendingQuery() {//添加待请求
		pendingCount += 1;
	}

	public final synchronized void setLastQueryTime(long time) {//设置上一次请求的时间
		lastQueryTime = time;
	}

	public final void startQuerying() {//开始请求
		queryActive = true;
	}

	@Override
	public final void run() {
		try {
			if (!queryActive) //不允许请求
				return;

			if (!this.service.positionRequested) {//本次任务未发送持仓请求
				if (pendingCount > 0) {
					pendingCount = 0;
					// Taken just before the send, so the 5-second timeout is measured from the
					// request.
					lastQueryTime = System.currentTimeMillis();
					PositionReqTBean posReq = new PositionReqTBean(BambooTradingService.accountId2,
							BambooTradingService.accountCode, BambooTradingService.tradeDate);
					posReq.setStartDate(BambooTradingService.clientId);
					// The client id and a fresh sequence number travel in the start and end date
					// fields.
					posReq.setEndDate(Integer.toString(this.service
							.nextRequestSeq()));
					this.service.requestSender.send(posReq);
					this.service.positionRequested = true;
					LogManager.writeLog(LogTags.TAG_TRADING, LogTags.LEVEL_INFO,
							"向服务器发送查询持仓请求:Timer Execute");
				} else {
					LogManager.writeLog(LogTags.TAG_TRADING, LogTags.LEVEL_INFO,
							"任务执行，无累计的持仓请求，关闭任务!");
					// Nothing has been added since the last send, so the task idles until the next
					// startQuerying.
					queryActive = false;
				}

			} else if ((this.service.positionRequested)
					&& (System.currentTimeMillis() - lastQueryTime) > 5000L) {//5秒超时反馈
				LogManager.writeLog(LogTags.TAG_TRADING, LogTags.LEVEL_ERROR,
						"持仓查询应答返回超时!");
				this.service.positionRequested = false;//持仓超时
				// Starts at 1, so the fourth timeout with queries still pending brings it to 5,
				// drops them and stops. Each send zeroes pendingCount, so the counter keeps rising
				// only while new queries arrive between retries.
				timeoutCount += 1;
				if (pendingCount > 0) {//待请求数量为正
					if (timeoutCount >= 5) {//超时次数达到上限
						pendingCount = 0;
						queryActive = false;
						timeoutCount = 1;
					}
				} else {
					timeoutCount = 1;
					queryActive = false;
				}
			}
		} catch (IOException e) {
			LogManager.writeLog(LogTags.TAG_TRADING, LogTags.LEVEL_ERROR,
					"RequestControlerTask.run IOException:" + e.getMessage());
		} catch (Exception e) {
			LogManager.writeLog(LogTags.TAG_TRADING, LogTags.LEVEL_ERROR,
					"RequestControlerTask.run Exception:" + e.getMessage());
		}
	}
}
