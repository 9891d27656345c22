/*
 * Logs screen-off, screen-on and connectivity-change broadcasts for the owning service and passes
 * some of them on as app broadcasts. Each call first stores the receiving context on the service,
 * then branches on the action. Screen-on always sends responseKey 13 to the kLine action. A
 * connected network sends responseKey 22 only to the action that matches the activity held in
 * BambooTradingService.currentContext. Any exception, including one from a null action, is caught
 * and logged as one fixed error line.
 */
package com.dorrazo.gaoxuntouzi.wenhuaservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

final class ServiceEventReceiver extends BroadcastReceiver{
	final BambooDorrazoService service;
	ServiceEventReceiver(BambooDorrazoService service) {
		this.service = service;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The service's context is replaced on every broadcast, and the sendBroadcast calls below
		// go through it, so this assignment has to come before them.
		service.context = context;
		try {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				LogManager.writeLog(LogTags.APP, LogTags.EVENT, "H_SD");
				LogManager.writeLog(LogTags.APP, LogTags.INFO, "Screen Dim：\n" + AppUtils.getNetworkStatusText(context));
				LogManager.writeLog(LogTags.APP, LogTags.INFO, AppUtils.getMemoryInfoText(context));
			} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
				LogManager.writeLog(LogTags.APP, LogTags.EVENT, "H_SL");
				LogManager.writeLog(LogTags.APP, LogTags.INFO, "Screen Light：\n" + AppUtils.getNetworkStatusText(context));
				Intent _intent = new Intent("com.dorrazo.gaoxuntouzi.tfsp.activity.kLine");
				LogManager.writeLog(LogTags.APP, LogTags.INFO, AppUtils.getMemoryInfoText(context));
				_intent.putExtra("responseKey", 13);
				service.context.sendBroadcast(_intent);
			} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// If this extra is null, the else branch logs the literal "null" in place of the
				// network fields.
				NetworkInfo info = (NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				StringBuffer sb = new StringBuffer();
				if (info != null) {
					String typeName = info.getTypeName();           //网络类型名称
					String subTypeName = info.getSubtypeName();     //网路制式名称
					State state = info.getState();                  // 网络连接状态
					DetailedState DetailedState = info.getDetailedState();
					int netWorkType = info.getType();              //网络类型

					// Only CONNECTED sends a notification; CONNECTING, DISCONNECTED and the other
					// states are only logged.
					if (state == State.CONNECTED) {
						// 网络已连接，通知当前K线或行情界面
						String activityName = null;
						// instanceof is false for null, so if currentContext is null or neither
						// activity type, activityName stays null and nothing is sent.
						if(BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity){
							activityName = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
						}else if(BambooTradingService.currentContext instanceof MarketOptionActivity){
							activityName = "com.dorrazo.gaoxuntouzi.tfsp.activity.market.hangqing";
						}
						if(activityName != null){
							Intent _intent = new Intent(activityName);
							_intent.putExtra("responseKey", 22);
							service.context.sendBroadcast(_intent);
						}
					}
					sb.append("typeName="+typeName
							+ "\t  "
							+ "subTypeName="
							+ subTypeName
							+ "\n");
					sb.append("state="+state
							+ "\t  "
							+ "DetailedState="
							+ DetailedState
							+ "\n");
					sb.append("netWorkType="
							+ netWorkType);
				} else {
					sb.append("null");
				}
				// The isBackground() result is appended whether or not the network info was
				// present.
				sb.append("\n此时随身行行情连接状态:"+MyApplication.isBackground());
				LogManager.writeLog(LogTags.APP, LogTags.INFO, "NetStatusBroadcast:" + sb.toString());
			} else {
				action.equals("com.dorrazo.gaoxuntouzi.DORRAZO_RECEIVER");
			}
		} catch (Exception e) {
			// Only this fixed message is written; the exception itself is not logged.
			LogManager.writeLog(LogTags.APP, LogTags.ERROR, "BambooDorrazoService HandlerBroadcast Error!");
		}
	}

}
