/*
 * Sends a quote heartbeat every 20 seconds and drops the connection when no reply was seen in that
 * interval. Each round clears the static received flag, sends under the connection's output check,
 * sleeps, then reads the flag. On a miss it posts an ErrorResponse, clears the background mark and
 * disconnects. The loop ends when stopHeartbeat clears running or when the connection's output is
 * null.
 */
package com.dorrazo.gaoxuntouzi.trans.option;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.error.ErrorResponse;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

import java.io.IOException;

/*
 * 行情心跳
 */
final class HeartbeatThread extends Thread {
	private boolean running = true;
	final OptionClient connection;//行情连接

	HeartbeatThread(OptionClient connection) {
		this.connection = connection;
	}

	public final void stopHeartbeat() {//停止心跳
		this.running = false;
	}

	@Override
	public final void run() {
		while (HeartbeatThread.this.running) {//是否允许心跳
			try {
				OptionClient.clearHeartbeat();//清除心跳标记
				synchronized (new byte[] {}) {//发送心跳包
					if (this.connection.output == null) {
						return;
					}
					this.connection.sendHeartbeat();
				}
				sleep(20000L);
				if (!OptionClient.heartbeatReceived) {//未收到心跳应答
					LogManager.writeLog(LogTags.TAG_HEARTBEAT, LogTags.LEVEL_ERROR,"行情心跳中断 ");
					this.connection.postSerializable(new ErrorResponse("Heart isn't received from option server"));
					MyApplication.setBackground(false);
					this.connection.disconnect();//断开连接
				}
			} catch (InterruptedException e) {
			} catch (IOException e) {
			}
		}
	}
}
