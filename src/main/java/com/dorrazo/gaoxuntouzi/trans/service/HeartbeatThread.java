/*
 * Thread that loops while it is not terminated and the connection is up. Each pass sends a
 * heartbeat, resets the connection's heartbeat state, sleeps 31 seconds, then checks
 * ConnectionManager.heartbeatReceived. If no heartbeat came back in that window, it logs, reports
 * an ErrorResponse and closes the connection's streams. A null socket ends the thread, while
 * interrupts and IOExceptions just go back to the loop condition.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import com.dorrazo.gaoxuntouzi.common.error.ErrorResponse;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

import java.io.IOException;

/**
 * 交易心跳线程处理
 * 
 */
final class HeartbeatThread extends Thread {
	final ConnectionManager connection;
	private boolean running = true;

	HeartbeatThread(final ConnectionManager connection) {
		this.connection = connection;
	}

	/** 停止线程 */
	public final void terminate() {
		running = false;
	}

	@Override
	public final void run() {
		while (running && connection.connected) {
			try {
				// 发送心跳
				ConnectionManager.sendHeartbeat();
				synchronized (new byte[0]) {
					if (connection.socket == null)
						return;
					// 重置心跳接收状态
					connection.resetHeartbeat();
				}

				// 睡眠31秒后，检查心跳接收状态
				sleep(31000);

				if (!ConnectionManager.heartbeatReceived) {
					// 31秒内没有接收到心跳，尝试重连
					LogManager.writeLog(LogTags.MODULE_TRADE, LogTags.LEVEL_ERROR, "交易心跳停止");
					connection.reportError(new ErrorResponse("There isn't heart"));
					connection.closeStreams();
				}
			} catch (InterruptedException ignore) {
			} catch (IOException ignore) {
			}
		}
	}
}
