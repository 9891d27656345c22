/*
 * Receives trading-service broadcasts and updates the chart order screen according to the integer
 * responseKey extra. A missing key yields -9, which matches no case. Each branch reads its own
 * parcel keys from the extras, stores results in the activity's fields and views, and calls
 * activity methods to redraw lists, prices and order buttons. The 88 (disconnect) and 888 (relogin
 * result) branches share state with the activity and TradingLoginCallback. The loggingOut flag,
 * reconnectTimer and the static BrokenNetTask.reconnectShown flag decide whether a reconnect is
 * tried or the user is sent to login.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.LoginResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MarketDataResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MaxOrderVolResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MoneyResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderInsertResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnTraderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;

/**
 * 交易服务响应广播接收器，按 responseKey 分发处理交易数据。
 */
final class TradingResponseReceiver extends BroadcastReceiver {
	final WatchChartTakeOrderActivity activity;

	TradingResponseReceiver(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String str = null;
		Bundle extras = intent.getExtras();
		int intExtra = intent.getIntExtra("responseKey", -9);
		// isOption is computed once from the service's last request and is used only by
		// formatInstrumentName in cases 9 and 16.
		boolean isOption = AppUtils.isTradeableStatus(BambooTradingService.lastRequest);
		ArrayList arrayList;
		PositionResTBean positionResTBean;
		PositionResTBean positionResTBean2;
		ReturnTraderResTBean returnTraderResTBean;
		switch (intExtra) {
		case 1: // 资金信息
			ArrayList procTradingMoneyWh = extras.getParcelableArrayList("procTradingMoneyWh");
			if (procTradingMoneyWh != null) {
				// Only element 0 of the money list is read; equity and available funds both go
				// through formatScaledRound with 0 as its second argument.
				activity.profitText.setText(
						AppUtils.formatScaledRound(((MoneyResTBean) procTradingMoneyWh.get(0)).getEquity(), 0));
				activity.fundsText.setText(
						AppUtils.formatScaledRound(((MoneyResTBean) procTradingMoneyWh.get(0)).getAvailable(), 0));
				try {
					// Branch "3" shows the spread rate and every other branch the risk rate, each
					// formatted with 1 and suffixed with "%"; a NumberFormatException in either
					// path shows "--" instead.
					if (BambooTradingService.branchId.equals("3")) {
						activity.riskText
								.setText(new StringBuilder(
										String.valueOf(AppUtils.formatScaled(((MoneyResTBean) procTradingMoneyWh.get(0)).getSpreadRate() + "", 1)))
												.append("%").toString());
					} else {
						activity.riskText.setText(new StringBuilder(String
								.valueOf(AppUtils.formatScaled(((MoneyResTBean) procTradingMoneyWh.get(0)).getRiskRate() + "", 1)))
										.append("%").toString());
					}
				} catch (NumberFormatException e2) {
					activity.riskText.setText("--");
				}
			}
			break;

		case 2: // 持仓数据
			// When fromWhere is 1, the activity's reused intent is stamped with request 12,
			// optionSimpleFlag 1 and pageFlag 2 and passed to handleReconnectIntent before the
			// list is drawn.
			if (intent.getIntExtra("fromWhere", 0) == 1) {
				activity.intent.putExtra("request", 12);
				activity.intent.putExtra("optionSimpleFlag", (byte) 1);
				activity.intent.putExtra("pageFlag", 2);
				activity.myApplication.handleReconnectIntent(activity.intent);
			}
			arrayList = extras.getParcelableArrayList("procTradingPostion");
			// Positions pass the real fromWhere (default 0) to showTradeList, while the trader,
			// order and case 39 lists pass -1.
			WatchChartTakeOrderActivity.showTradeList(activity, arrayList, intExtra, intent.getIntExtra("fromWhere", 0));
			activity.loadPositionNumbers();
			// The saved price index comes from settings, with 5 used when none is stored.
			activity.refreshPositionView(ConfigManager.settingsPrefs.getInt(AppConstants.PRICESELECTEDINDEX, 5));
			activity.refreshOrderButtons();
			break;
		case 3: // 成交数据
			arrayList = extras.getParcelableArrayList("procTradingTrader");
			WatchChartTakeOrderActivity.showTradeList(activity, arrayList, intExtra, -1);
			break;
		case 4: // 委托数据
			arrayList = extras.getParcelableArrayList("procTradingOrder");
			WatchChartTakeOrderActivity.showTradeList(activity, arrayList, intExtra, -1);
			activity.refreshOrderList();
			break;
		case 5: // 最大开仓手数
			// The bean is stored on the activity before the checks, so a rejected response still
			// replaces the previous maxOrderVol.
			activity.maxOrderVol = (MaxOrderVolResTBean) extras.getParcelable("procTradingMaxOrderVol");
			if (activity.maxOrderVol == null || activity.contractId == null || activity.contractId.equals("")
					|| activity.maxOrderVol.getContractId() == null) {
				break;
			}
			// The open-hand limit is skipped only when the market maps to exchange "1", the last
			// request is tradeable and the contract id after removeSecondChar differs from the
			// returned id. On any other exchange it is applied without comparing ids.
			if (!(com.dorrazo.gaoxuntouzi.common.util.AppUtils.lookupMarketExchange(new StringBuilder(String.valueOf(activity.marketId)).toString())
					.equals("1")) || !com.dorrazo.gaoxuntouzi.common.util.AppUtils.isTradeableStatus(BambooTradingService.lastRequest)
					|| com.dorrazo.gaoxuntouzi.common.util.AppUtils.removeSecondChar(activity.contractId)
							.equals(activity.maxOrderVol.getContractId())) {
				try {
					com.dorrazo.gaoxuntouzi.common.logging.LogManager.writeLog(
							com.dorrazo.gaoxuntouzi.common.constants.LogTags.LEVEL_INFO,
							com.dorrazo.gaoxuntouzi.common.constants.LogTags.TAG_TRADE,
							"WatchChartTakeOrderAct最大开仓手数返回" + activity.maxOrderVol.getPosition());
					// Both the input and the edit widget get the parsed position. A non-numeric
					// value is still logged above but leaves both widgets unchanged, because the
					// exception is swallowed.
					activity.handNumInput.setOpenHandNum(Integer.parseInt(activity.maxOrderVol.getPosition()));
					activity.handNumEdit.setOpenHandNum(Integer.parseInt(activity.maxOrderVol.getPosition()));
				} catch (NumberFormatException e) {
				}
			}
			break;
		case 7: // 市场行情
			activity.marketData = (MarketDataResTBean) extras.getParcelable("procTradingMarketData");
			if (activity.marketData == null || activity.contractId == null || activity.contractId.equals("")
					|| activity.marketData.getContract() == null) {
				break;
			}
			// This mirrors case 5: the price refresh is skipped only for exchange "1" with a
			// tradeable status when the stripped contract id differs from the quote's contract.
			// Otherwise getPrice runs with true.
			if (com.dorrazo.gaoxuntouzi.common.util.AppUtils.lookupMarketExchange(new StringBuilder(String.valueOf(activity.marketId)).toString())
					.equals("1") && com.dorrazo.gaoxuntouzi.common.util.AppUtils.isTradeableStatus(BambooTradingService.lastRequest)
					&& !com.dorrazo.gaoxuntouzi.common.util.AppUtils.removeSecondChar(activity.contractId)
							.equals(activity.marketData.getContract())) {
				break;
			}
			WatchChartTakeOrderActivity.getPrice(activity, true);
			break;
		case 9: // 报单回报
			// Submit is re-enabled on every insert response, before the result is checked.
			activity.setSubmitEnabled(true);
			OrderInsertResTBean orderInsertResTBean2 = (OrderInsertResTBean) extras.getParcelable("procTradingInsert");
			com.dorrazo.gaoxuntouzi.common.util.AppUtils.formatInstrumentName(orderInsertResTBean2.getContractId(), isOption);
			// Any result other than "N" (case-insensitive) refreshes the current trade tab; "N"
			// leaves it unchanged.
			if (!orderInsertResTBean2.getResult().equalsIgnoreCase("N")) {
				WatchChartTakeOrderActivity.refreshCurrentTradeTab(activity);
			}
			break;
		case 10: // 删除委托返回
			if (!((OrderDelResTBean) extras.getParcelable("procTradingDelete")).getResult().equalsIgnoreCase("N")) {
				WatchChartTakeOrderActivity.refreshCurrentTradeTab(activity);
			}
			break;
		case 11: // 委托回报
			ReturnOrderResTBean returnOrderResTBean = (ReturnOrderResTBean) extras.getParcelable("procTradingReturnOrder");
			// Cases 11 to 13 share this pattern: "N" logs a failure with the remark and skips the
			// refresh, and any other result logs success and refreshes the current tab.
			if (returnOrderResTBean.getResult().equalsIgnoreCase("N")) {
				com.dorrazo.gaoxuntouzi.common.logging.LogManager.writeLog(
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.LEVEL_INFO,
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.TAG_TRADE,
						"WatchChartTakeOrderActivity:" + "委托回报-失败" + ","+"原因：" + returnOrderResTBean.getRemark());
			} else {
				com.dorrazo.gaoxuntouzi.common.logging.LogManager.writeLog(
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.LEVEL_INFO,
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.TAG_TRADE,
						"WatchChartTakeOrderActivity:" + "委托回报-成功");
				WatchChartTakeOrderActivity.refreshCurrentTradeTab(activity);
			}
			break;
		case 12: // 撤单回报
			ReturnOrderDelResTBean returnOrderDelResTBean = (ReturnOrderDelResTBean) extras.getParcelable("procTradingReturnOrderDel");
			if (returnOrderDelResTBean.getResult().equalsIgnoreCase("N")) {
				com.dorrazo.gaoxuntouzi.common.logging.LogManager.writeLog(
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.LEVEL_INFO,
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.TAG_TRADE,
						"WatchChartTakeOrderActivity:" + "撤单回报-失败" + ","+"原因：" + returnOrderDelResTBean.getRemark());
			} else {
				com.dorrazo.gaoxuntouzi.common.logging.LogManager.writeLog(
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.LEVEL_INFO,
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.TAG_TRADE,
						"WatchChartTakeOrderActivity:" + "撤单回报-成功");
				WatchChartTakeOrderActivity.refreshCurrentTradeTab(activity);
			}
			break;
		case 13: // 成交回报
			returnTraderResTBean = (ReturnTraderResTBean) extras.getParcelable("procTradingReturnTrader");
			if (returnTraderResTBean.getResult().equalsIgnoreCase("N")) {
				com.dorrazo.gaoxuntouzi.common.logging.LogManager.writeLog(
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.LEVEL_INFO,
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.TAG_TRADE,
						"WatchChartTakeOrderActivity:" + "成交回报-失败" + ","+"原因：" + returnTraderResTBean.getRemark());
			} else {
				com.dorrazo.gaoxuntouzi.common.logging.LogManager.writeLog(
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.LEVEL_INFO,
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.TAG_TRADE,
						"WatchChartTakeOrderActivity:" + "成交回报-成功");
				WatchChartTakeOrderActivity.refreshCurrentTradeTab(activity);
			}
			break;
		case 16: // 无推送委托查询推送
			OrderResTBean orderResTBean = (OrderResTBean) extras.getParcelable("procTradingNoReturnOrder");
			String str3 = com.dorrazo.gaoxuntouzi.common.util.AppUtils
					.formatInstrumentName(orderResTBean.getContractCode(), isOption);
			// Order statuses "3", "5" and "7" each build a message from the formatted contract
			// name and order number and log it. Other statuses log nothing, but the tab is
			// refreshed for every status.
			if (orderResTBean.getOrderStatus().equals("3")) {
				str = new StringBuilder(String.valueOf(str3)).append(",委托号 ：").append(orderResTBean.getOrderNo())
						.append(" 已挂单").toString();
				com.dorrazo.gaoxuntouzi.common.logging.LogManager.writeLog(com.dorrazo.gaoxuntouzi.common.constants.LogTags.LEVEL_INFO,
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.TAG_TRADE,
						"WatchChartTakeOrderActivity:" + "无推送委托查询通知：" + str);
			} else if (orderResTBean.getOrderStatus().equals("5")) {
				str = new StringBuilder(String.valueOf(str3)).append(",委托号：").append(orderResTBean.getOrderNo())
						.append(" 已撤单").toString();
				com.dorrazo.gaoxuntouzi.common.logging.LogManager.writeLog(com.dorrazo.gaoxuntouzi.common.constants.LogTags.LEVEL_INFO,
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.TAG_TRADE,
						"WatchChartTakeOrderActivity:" + "无推送委托查询通知：" + str);
			} else if (orderResTBean.getOrderStatus().equals("7")) {
				str = new StringBuilder(String.valueOf(str3)).append(",委托号：").append(orderResTBean.getOrderNo())
						.append(" 已废单").toString();
				com.dorrazo.gaoxuntouzi.common.logging.LogManager.writeLog(com.dorrazo.gaoxuntouzi.common.constants.LogTags.LEVEL_INFO,
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.TAG_TRADE,
						"WatchChartTakeOrderActivity:" + "无推送委托查询通知：" + str);
			}
			WatchChartTakeOrderActivity.refreshCurrentTradeTab(activity);
			break;
		case 17: // 无推送成交查询推送
			extras.getParcelable("procTradingNoReturnTrader");
			com.dorrazo.gaoxuntouzi.common.logging.LogManager.writeLog(com.dorrazo.gaoxuntouzi.common.constants.LogTags.LEVEL_INFO,
					com.dorrazo.gaoxuntouzi.common.constants.LogTags.TAG_TRADE, "WatchChartTakeOrderActivity:" + "无推送成交查询通知");
			WatchChartTakeOrderActivity.refreshCurrentTradeTab(activity);
			break;
		case 20: // 自动重连成功
			// Clearing reconnectTimer means a later 88 starts a fresh timer rather than moving to
			// the next server.
			activity.reconnectTimer = null;
			activity.dismissProgressDialog();
			activity.showMessage("自动" + "重连成功" + "！", 2000);
			break;
		case 31:
			// Case 31 does what a successful insert does, re-enabling submit and refreshing the
			// tab, without reading a parcel.
			activity.setSubmitEnabled(true);
			WatchChartTakeOrderActivity.refreshCurrentTradeTab(activity);
			break;
		case 33:
			WatchChartTakeOrderActivity.startTradeRelogin(activity);
			break;
		case 35:
			// The reversal reads a PositionResTBean under the procTradingReturnTrader key, the
			// same key case 13 uses for a ReturnTraderResTBean.
			activity
					.reversePosition((PositionResTBean) extras.getParcelable("procTradingReturnTrader"));
			break;
		case 36: // 反手时撤单完毕
			try {
				positionResTBean = (PositionResTBean) extras.getParcelable("procTradingReturnTrader");
				positionResTBean2 = positionResTBean;
				// The bean's pending count is passed as the volume. Any exception, including a
				// missing parcel, is logged through logException instead of escaping the receiver.
				activity.reversePositionByNum(positionResTBean2, positionResTBean2.getPendingCount());
			} catch (Exception e6) {
				LogManager.logException("反手时，前台接收到撤单完毕的消息", e6, false);
			}
			break;
		case 39: // 持仓数据，处理后继续执行 case 38
			ArrayList procTradingPostion = extras.getParcelableArrayList("procTradingPostion");
			WatchChartTakeOrderActivity.showTradeList(activity, procTradingPostion, intExtra, -1);
		case 38: // 刷新交易数据成功
			// The views are refreshed and the success message shown only when allFlagsSet reports
			// every MarketStatusCache flag set; otherwise this branch does nothing.
			if (com.dorrazo.gaoxuntouzi.trans.cache.MarketStatusCache
					.allFlagsSet(com.dorrazo.gaoxuntouzi.trans.cache.MarketStatusCache.flags)) {
				activity.refreshTradeViews();
				activity.showMessage("交易数据刷新成功", 2000);
			}
			break;
		case 88: // 断网
			// tradingConnected is cleared on every 88, before any of the checks below.
			activity.myApplication.tradingConnected = false;
			// A manual logout is consumed here: the flag resets, so only the first 88 after it is
			// ignored.
			if (activity.loggingOut) {
				activity.loggingOut = false;
				com.dorrazo.gaoxuntouzi.common.logging.LogManager.writeLog(
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.LEVEL_INFO,
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.TAG_TRADE,
						"用户手动注销引起的88断网");
			} else if (!activity.chartMode.equals("order") || !activity.active
					|| com.dorrazo.gaoxuntouzi.trans.option.BrokenNetTask.reconnectShown) {
				// 不满足条件，do nothing
			} else {
				com.dorrazo.gaoxuntouzi.common.logging.LogManager.writeLog(
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.LEVEL_DEBUG,
						com.dorrazo.gaoxuntouzi.common.constants.LogTags.TAG_TRADE,
						"88断网测试：\n"
								+ com.dorrazo.gaoxuntouzi.common.util.AppUtils.getNetworkStatusText(context));
				// The broadcast's extras and recType 2 are copied onto the activity's intent
				// before any reconnect attempt.
				activity.intent.putExtras(extras);
				activity.intent.putExtra("recType", 2);
				// The first disconnect starts a ContractSession with 6000 and 1000 ms that reports
				// to the activity handler with 1. An 88 while that timer is still running does
				// nothing, and one after it has finished tries the next server.
				if (activity.reconnectTimer == null) {
					activity.reconnectTimer = new com.dorrazo.gaoxuntouzi.common.util.ContractSession(6000L, 1000L,
							activity.handler, 1);
					activity.reconnectTimer.start();
				} else if (activity.reconnectTimer.finished) {
					// A non-null address from nextServer2Ip leads to reloginAfterDisconnect. A
					// null address clears the timer, shows the failure message, sends request 24
					// to the trading service and returns to login.
					if (com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager.nextServer2Ip(
							activity, "WatchChart...Act...  88 net broken",
							com.dorrazo.gaoxuntouzi.common.constants.AppConstants.tradeNetType,
							com.dorrazo.gaoxuntouzi.common.constants.LoginConstants.serverIp,
							com.dorrazo.gaoxuntouzi.common.constants.LoginConstants.serverPort, true) != null) {
						activity.reloginAfterDisconnect();
					} else {
						activity.reconnectTimer = null;
						activity.showMessage("自动" + "重连失败" + "！", 2000);
						Intent intent4 = new Intent(activity, BambooTradingService.class);
						intent4.putExtra("request", 24);
						activity.startService(intent4);
						activity.gotoLogin();
					}
				}
			}
			break;
		case 888: // 重连登录结果
			LoginResTBean loginResTBean = (LoginResTBean) intent.getParcelableExtra("response");
			int rescode = loginResTBean.getBackCode();
			if (activity.chartMode.equals("order")) {
				// This applies only in "order" mode and when fileSyncState is 0, 1, 2, 6 or 7; any
				// other state leaves the timer and progress dialog as they are.
				if (BambooTradingService.fileSyncState == 2
						|| BambooTradingService.fileSyncState == 1
						|| BambooTradingService.fileSyncState == 6
						|| BambooTradingService.fileSyncState == 0
						|| BambooTradingService.fileSyncState == 7) {
					activity.reconnectTimer = null;
					activity.dismissProgressDialog();
					// Code -9850 sets the static reconnectShown flag, which makes later 88s skip
					// reconnecting, and suppresses the failure message. Every back code in this
					// branch, success included, ends in gotoLogin.
					if (-9850 == rescode) {
						com.dorrazo.gaoxuntouzi.trans.option.BrokenNetTask.reconnectShown = true;
					} else {
						activity.showMessage("自动" + "重连失败" + "！", 2000);
					}
					activity.gotoLogin();
				}
			}
			break;
		default:
			break;
		}
	}
}
