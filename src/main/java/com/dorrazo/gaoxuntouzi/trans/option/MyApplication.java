/*
 * Holds app-wide state shared by the quote and trading layers: trading credentials and codes, list
 * positions, and static flags for initialization, background state and request markers. Quote
 * login goes through a single OptionHandler kept in loginManager. handleReconnectIntent and
 * tryLoginWithIntent create it and connect its socket when needed, and releaseLoginManager
 * disconnects it and drops it. reconnectTrading restarts trading login through
 * BambooTradingService unless that service's fileSyncState is 3, 4, 5 or 7; in those states it
 * only releases a waiting BrokenNetTask.
 */
package com.dorrazo.gaoxuntouzi.trans.option;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.error.ErrorResponse;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.activity.TradingLoginActivity;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.HashMap;
import java.util.Map;

/*
 * 整个app的环境，整个app共享一个
 */
public class MyApplication extends Application {
	private OptionHandler loginManager;
	private static boolean initialized = false;
	private static boolean background = false;
	/**
	 * Raw map from request names to boolean markers; putRequestFlag overwrites the value for a
	 * duplicate key.
	 */
	private static Map requestFlags = new HashMap();//操作类型标记
	public String tradingUser;//交易登陆用户名
	public String tradingPassword;//交易密码
	public String tradingFileKey = "";//交易文件标识码
	public String ctpCode = "";//ctp码
	public boolean tradingConnected;
	public boolean tradingOpen = false;
	public int trendIndexPosition = 0;
	public String brokerName = "";
	public int swingIndexPosition = 0;
	public String accountCode = "";
	public int accountType = 0;
	public boolean autoReconnect = true;
	public static void putRequestFlag(String key, boolean value) {
		requestFlags.put(key, value);
	}

	public static void setBackground(boolean background2) {//前后台标记
		background = background2;
	}

	public static boolean isInitialized() {
		return initialized;
	}
	static void markInitialized(){
		initialized = true;
	}
	public static boolean isBackground() {
		return background;
	}

	public static void markConditionListRequested() {
		putRequestFlag("requestConditionList", true);
	}
	/**
	 * 
	 * @param intent
	 * 根据意图类型重连或登陆行情
	 */
	public final void handleReconnectIntent(Intent intent) {
		// Stays true when an existing manager is reused, so the request goes straight to it
		// without a new connection.
		boolean success = true;
		// Releasing first forces the null branch below to build a fresh manager and socket.
		if (intent.getBooleanExtra("isReconect", false)) {//是重连
			releaseLoginManager();//释放登陆socket
		}
		int request = intent.getIntExtra("request", -1);
		if (loginManager == null) {
			loginManager = new OptionHandler(this);
			success = loginManager.connectSocket();//连接socket
			// Set whenever a new manager is built; on a failed connect the intent is not handled,
			// so the mark has no effect.
			intent.putExtra("isRelogin", true);//重新登陆
		}
		if (!success) {
			releaseLoginManager();
			String action = null;
			// Picks the broadcast action of the screen that sent the request. For example, 2, 6
			// and 12 go to the kLine action and 9 to the login action, while unknown codes send
			// nothing.
			switch (request) {
			case 1:
				action = "com.dorrazo.gaoxuntouzi.tfsp.activity.market.hangqing";
				break;
			case 2:
				action = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
				break;
			case 6:
				action = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
				break;
			case 9:
				action = "com.dorrazo.gaoxuntouzi.tfsp.activity.OptionLoginActivity";
				break;
			case 10:
				action = "com.dorrazo.gaoxuntouzi.tfsp.activity.market.hangqing";
				break;
			case 11:
				action = "com.dorrazo.gaoxuntouzi.tfsp.activity.market.hangqing";
				break;
			case 12:
				action = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
				break;
			default:
				break;
			}
			if (action != null) {//通知对应界面socket未连接
				Intent intent2 = new Intent(action);
				// Listeners see responseKey 8 carrying an ErrorResponse as the sign that the
				// socket is down.
				intent2.putExtra("responseKey", 8);
				Bundle b = new Bundle();
				ErrorResponse errorResponse = new ErrorResponse("Socket is unconnected");
				b.putSerializable("response", errorResponse);
				intent2.putExtras(b);
				this.sendBroadcast(intent2);
			}
		}
		// Request -1 means the intent named no request, so only the connection step runs.
		if ((loginManager != null) && (request != -1) && (success)) {
			loginManager.handleRequest(intent);
		}
	}
	/**
	 * 
	 * @param intent 登陆对象
	 * @return 是否连接成功
	 * 新建一个登陆对象，连接socket，或释放socket资源
	 */
	public final boolean tryLoginWithIntent(Intent intent) {
		// Always starts from a fresh socket, whereas handleReconnectIntent reuses a live manager.
		releaseLoginManager();
		loginManager = new OptionHandler(this);
		boolean success = loginManager.connectSocket();
		if (success) {
			intent.putExtra("isRelogin", true);
			loginManager.handleRequest(intent);
		} else {
			releaseLoginManager();
		}
		return success;
	}

	public final void releaseLoginManager() {
		// The null check makes repeated calls harmless.
		if (loginManager != null) {
			loginManager.disconnectSocket();
			loginManager = null;
		}
	}
	/**
	 * 交易重新登陆，处于状态5、3、7、4时不重新登陆，只结束断线等待
	 */
	public final void reconnectTrading() {
		if (BambooTradingService.fileSyncState != 5
				&& BambooTradingService.fileSyncState != 3
				&& BambooTradingService.fileSyncState != 7
				&& BambooTradingService.fileSyncState != 4) {
			// Reset to 0 before two service starts: request 21 first, then request 8, which
			// carries the credentials, file code, interface version and ctp code.
			BambooTradingService.fileSyncState = 0;
			Intent sendService = new Intent(this,BambooTradingService.class);
			sendService.putExtra("request", 21);
			this.startService(sendService);
			Intent intent = new Intent(this,BambooTradingService.class);
			intent.putExtra("unlockable", true);
			intent.putExtra("request", 8);
			Bundle b = new Bundle();
			b.putString("tradingUser", tradingUser);
			b.putString("tradingPass", tradingPassword);
			b.putString(
					"tradingfilecode",
					ConfigManager.getSpecialCompanyCode(tradingUser,
							tradingFileKey));
			b.putString("tradinginterfaceversion",
					TradingLoginActivity.interfaceVersion);
			b.putString("ctpcode", ctpCode);
			intent.putExtras(b);
			LogManager.writeLog(LogTags.TAG_TRADING, LogTags.LEVEL_INFO,
					"MyApplication.tradingReconn");
			this.startService(intent);
		} else {
			// pauseTask blocks this caller until a BrokenNetTask background thread notifies the
			// shared monitor.
			BrokenNetTask.pauseTask();
		}
	}
	
}
