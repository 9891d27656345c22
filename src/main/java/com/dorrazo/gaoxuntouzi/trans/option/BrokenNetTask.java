/*
 * Shows a prompt when the live quote connection drops, and keeps a background thread parked until
 * the outage is dealt with. doInBackground takes a static lock, publishes the intent's record type
 * to the UI thread, then polls a static done flag every 100 ms. onProgressUpdate either asks the
 * user whether to retry or reconnects at once. pauseTask, called from the cancel button and from
 * MyApplication.reconnectTrading, sets the flag and blocks its caller until the background thread
 * has released the lock and notified the shared monitor.
 */
package com.dorrazo.gaoxuntouzi.trans.option;

import android.content.Intent;
import android.os.AsyncTask;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/*
 * 实时行情未连接提示框
 */
public final class BrokenNetTask extends AsyncTask<Intent, Integer, Void> {
	private MyApplication application = null;//行情全局上下文
	/**
	 * pauseTask waits on this monitor and doInBackground notifies on it, so a pausing caller
	 * resumes only after the lock is free.
	 */
	private static byte[] waitMonitor = new byte[0];
	public static boolean reconnectShown = false;
	/**
	 * Volatile, so the polling loop sees the write that pauseTask makes from another thread.
	 */
	private static volatile boolean taskDone = false;//任务结束标记
	private WatchChartTakeOrderActivity activity;//实时行情界面上下文
	private Intent intent = null;
	private int recType = -1;
	/**
	 * tryLock lets only one instance wait at a time; a task started while another holds the lock
	 * returns at once and shows no prompt.
	 */
	private static Lock connectLock = new ReentrantLock();
	public BrokenNetTask(WatchChartTakeOrderActivity activity, MyApplication application) {
		this.activity = activity;
		this.application = application;
	}

	@Override
	protected final Void doInBackground(Intent... params) {//行情未连接处理事务
		intent = params[0];
		LogManager.writeLog(LogTags.TAG_APP, LogTags.LEVEL_ERROR,
				"BrokenNet.doInBackground()-unlockable : " + BrokenNetTask.taskDone);
		if (!this.activity.isTradingBlocked() && BrokenNetTask.connectLock.tryLock()) {
			// Cleared before the prompt is published, so a true value left by an earlier pause
			// cannot end this wait straight away.
			BrokenNetTask.taskDone = false;
			this.recType = this.intent.getIntExtra("recType", -1);//查看记录类型

			publishProgress(recType);//设置行情断线提示框
			while (!BrokenNetTask.taskDone) {//网络故障处理未完成前，一直等待
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The unlock and the notify happen under the monitor that pauseTask holds while
			// setting the flag, so its wait is woken only after the lock is free.
			synchronized (waitMonitor) {//释放锁并唤醒等待的线程
				BrokenNetTask.connectLock.unlock();
				waitMonitor.notify();
			}
		}
		return null;
	}

	public static void pauseTask() {//结束任务并等待
		synchronized (waitMonitor) {
			try {
				taskDone = true;
				BrokenNetTask.waitMonitor.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

	public final void reconnectTrading() {
		this.application.reconnectTrading();
	}

	public final void cancelAndLogout() {
		pauseTask();
		AppUtils.exitApp(this.activity, 5);
	}

	@Override
	protected final void onProgressUpdate(Integer... params) {//设置断线提示框
		this.recType = -1;
		int recType = params[0].intValue();
		// Type 1 shows the retry dialog when nextServer1Ip returns null, and otherwise shows a
		// reconnect message and reconnects. Type 2 reconnects without asking. Any other type
		// leaves the background thread waiting until pauseTask.
		switch (recType) {
		case 1:
			if (ConfigManager.nextServer1Ip(activity, "BrokenNet showOReconn()", AppConstants.quoteNetType,
					AppConstants.serverIp, AppConstants.serverPort) == null) {
				CustomDialog.create(activity,"行情连接故障", "是否再次尝试连接？", "否", "是", new BrokenNetCancelListener(this),
						new BrokenNetRetryListener(this)).show();//是否再次尝试连接？
			} else {
				try {
					AppUtils.requestServiceMessage(0, activity, "行情重新连接", 2000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				application.reconnectTrading();
			}
			break;
		case 2:
			application.reconnectTrading();
			break;
		default:
			break;
		}
	}
}
