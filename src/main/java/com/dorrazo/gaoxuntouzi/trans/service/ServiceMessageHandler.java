/*
 * Handler for messages from the trading connection. A message whose what is -1 forwards a
 * close-app notice. Otherwise the bundle's messageType picks either passing a received response to
 * the service (1) or cleanup after a dropped socket (2). The drop path closes the sender if it has
 * disconnected, rebuilds the heartbeat and bill timers, and drops the condition timer. Unless the
 * state is already 7, it then maps the cause to fileSyncState and broadcasts code 88 to the order
 * screen.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.common.constants.ConnectionFlags;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.error.ErrorResponse;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;
import java.util.Timer;

final class ServiceMessageHandler extends Handler {
	final BambooTradingService service;

	ServiceMessageHandler(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == -1) {
			if (BambooTradingService.closeReason.equals("isCloseApp")) {
				this.service.broadcastResponseKey(BambooTradingService.closeReason,
						"isCloseApp");
			}
			return;
		}

		Bundle b = msg.getData();
		switch (b.getInt("messageType")) {
		case 1://收到交易对象
			Parcelable response = b.getParcelable("response");
			boolean isBean = b.getBoolean("beanMessageType");
			String recordNumStr = b.getString("recordNum");
			int recordNum;
			// A null or blank count becomes 0, so parseInt never sees an empty string.
			if (recordNumStr == null || recordNumStr.trim().equals("")) {
				recordNum = 0;
			} else {
				recordNum = Integer.parseInt(recordNumStr);
			}
			String reqIdentify = b.getString("reqIdentify");
			try {
				this.service.handleResponse(response, isBean, recordNum,
						reqIdentify);
			} catch (IOException e) {
				// An IOException while handling a response only raises the shared connection-lost
				// flag.
				ConnectionFlags.connectionLost = true;
			}
			break;
		case 2://交易socket断开
			Serializable message = b.getSerializable("response");
			if ((this.service.requestSender != null)
					&& (!this.service.requestSender.isConnected())) {//交易socket失去连接
				this.service.closeSocket("socket is closed");
			}
			if (this.service.heartbeatTimer != null) {
				// Copies the old heartbeat task's countdown flags onto the service before
				// cancelling. A cancelled Timer cannot schedule again, so a new Timer and
				// ReportTask replace it.
				this.service.positionQuerying = this.service.heartbeatTask.cancelCountdown;
				this.service.cancelling = this.service.heartbeatTask.countdownActive;
				this.service.heartbeatTimer.cancel();
				this.service.heartbeatTimer = new Timer();
				this.service.heartbeatTask = new ReportTask(this.service);
			}
			if (this.service.billTimer != null) {
				this.service.billTimer.cancel();
				if (this.service.billTask != null) {
					this.service.billTask.cancel();
				}
				// The bill task is set to null rather than rebuilt.
				this.service.billTimer = new Timer();
				this.service.billTask = null;
			}
			if (this.service.conditionTimer != null) {
				// Unlike the other two timers, the condition timer is not replaced; both fields
				// become null.
				this.service.conditionTimer.cancel();
				this.service.conditionTask.cancel();
				this.service.conditionTimer = null;
				this.service.conditionTask = null;
			}
			// In state 7 the cause mapping and the broadcast are both skipped.
			if (BambooTradingService.fileSyncState != 7) {
				if ((message instanceof SocketException)) {//socket连接异常
					Exception e = (Exception) message;
					LogManager.writeLog(LogTags.TAG_TRADING, LogTags.LEVEL_ERROR,
							"Constants.SER_MESSAGE:交易socket被断掉e.getMessage():"+e.getMessage());
					// The exact message text picks the state. Timeouts ("The operation timed out",
					// "Connection timed out") give 1 and resets give 6, both raising
					// connectionLost; any other socket message gives 1 without touching that flag.
					if (e.getMessage().equals("The operation timed out")) {
						BambooTradingService.fileSyncState = 1;
						ConnectionFlags.connectionLost = true;
					} else if (e.getMessage().equals("The connection was reset")) {
						BambooTradingService.fileSyncState = 6;
						ConnectionFlags.connectionLost = true;
					} else if (e.getMessage().equals("Connection timed out")) {
						BambooTradingService.fileSyncState = 1;
						ConnectionFlags.connectionLost = true;
					} else if (e.getMessage().equals("Connection reset by peer")) {
						BambooTradingService.fileSyncState = 6;
						ConnectionFlags.connectionLost = true;
					} else {
						BambooTradingService.fileSyncState = 1;
					}
				} else if ((message instanceof ErrorResponse)) {//交易socket断开连接
					BambooTradingService.fileSyncState = 1;
					ConnectionFlags.connectionLost = true;
				}
				LogManager.writeLog(LogTags.TAG_TRADING, LogTags.LEVEL_ERROR, "handleMessage收到Socket断开:"+"CONNECT_FLAG=" + BambooTradingService.fileSyncState);
				// Sent for any drop outside state 7, even when the message is neither kind above
				// and the state is left unchanged.
				this.service.broadcastResponseCode(88,
						"com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");//打开交易界面
			}
			break;
		default:
			break;
		}
	}
}
