package com.dorrazo.gaoxuntouzi.trans.service;

import android.app.Service;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TraderResTBean;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.CancelPlan;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import java.util.ArrayList;

/**
 * Service holding reversal state: positions waiting for their order or trade returns, and cancel
 * plans that must finish before a reversal is broadcast. Both lists start null and must be set
 * before any return is dispatched.
 */
public class BambooTradingService extends Service {
	// 待反手的持仓
	public ArrayList positions = null;
	// 反手前的撤单计划
	public ArrayList cancelPlans = null;

	/**
	 * Routes one trading return by bean type. responseMsg is matched against position tags or
	 * cancel-plan order keys. summary is read only for cancel responses, where "Y" after trimming
	 * means success.
	 */
	private void dispatchTradingReturn(Parcelable command, String responseMsg, String switch_status,
			String summary) {
		if (command instanceof OrderResTBean) {// 交易回报——委托回报

			if (switch_status.equals("0")) {
				for (int i = 0; i < positions.size(); i++) {
					if (((PositionResTBean)positions.get(i)).hasTag(responseMsg)) {
						// A closing position is broadcast and removed only once markMatched
						// returns true; until then it stays listed for later returns.
						if (((PositionResTBean)positions.get(i)).isClosing()) {
							if (((PositionResTBean)positions.get(i)).markMatched(responseMsg) ) {
								LogManager
										.writeLog(
												LogTags.CATEGORY,
												LogTags.SUBCATEGORY,
												"[无推送]反手,委托回报(优先平今)，状态："
														+ switch_status);
								broadcastToActivity(
										35,"com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity","procTradingReturnTrader",(Parcelable) positions.get(i));
								// Removing the position after broadcasting keeps a later return
								// with the same tag from broadcasting it again.
								positions.remove(i);
							} else {
								LogManager
										.writeLog(
												LogTags.CATEGORY,
												LogTags.SUBCATEGORY,
												"[无推送]反手,委托回报(优先平今)，状态："
														+ switch_status
														+ "  未全部成交"
														+ "old="
														+ ((PositionResTBean)positions.get(i))
																.isMatchedSell()
														+ ",today="
														+ ((PositionResTBean)positions.get(i))
																.isMatchedBuy());
							}
						} else {
							LogManager
									.writeLog(
											LogTags.CATEGORY,
											LogTags.SUBCATEGORY,
											"[无推送]反手,委托回报，状态："
													+ switch_status);
							broadcastToActivity(
									35,"com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity","procTradingReturnTrader",(Parcelable) positions.get(i));
							positions.remove(i);
						}
					}
				}

			} else if (switch_status.equals("4")) {
				// These statuses only log; the position stays listed.
				LogManager
						.writeLog(LogTags.CATEGORY, LogTags.SUBCATEGORY, "[无推送]反手,委托回报，状态："
								+ switch_status);
			} else if (switch_status.equals("13")) {
				LogManager
						.writeLog(LogTags.CATEGORY, LogTags.SUBCATEGORY, "[无推送]反手,委托回报，状态："
								+ switch_status);
			} else if (switch_status.equals("1")) {
				LogManager
						.writeLog(LogTags.CATEGORY, LogTags.SUBCATEGORY, "[无推送]反手,委托回报，状态："
								+ switch_status);
			} else if (switch_status.equals("2")
					|| switch_status.equals("3")) {
				LogManager
				.writeLog(LogTags.CATEGORY, LogTags.SUBCATEGORY, "[无推送]反手,委托回报，状态："
						+ switch_status);
			}  else if (switch_status.equals("5") || switch_status.equals("7")) {// 委托失败，删除反手计划
				// Only the first position whose tag matches is dropped.
				for (int i = 0; i < positions.size(); i++) {
					if (((PositionResTBean)positions.get(i)).hasTag(responseMsg)) {
						positions.remove(i);
						LogManager.writeLog(LogTags.CATEGORY, LogTags.SUBCATEGORY,
								"[无推送]反手,委托回报失败:删除反手计划");
						break;
					}
				}
			} 
			else {
				LogManager.writeLog(LogTags.CATEGORY, LogTags.SUBCATEGORY,
						"[无推送]反手,委托回报，状态：" + switch_status);
			}
		} else if (command instanceof TraderResTBean) {// 交易回报—成交回报

			// Status is checked per matching position, so a status other than "0" logs once for
			// each match.
			for (int i = 0; i < positions.size(); i++) {
				if (((PositionResTBean)positions.get(i)).hasTag(responseMsg)) {
					if (switch_status.equals("0")) {// 全部成交
						if (((PositionResTBean)positions.get(i)).isClosing()) {
							if (((PositionResTBean)positions.get(i)).markMatched(responseMsg)) {
								LogManager
										.writeLog(
												LogTags.CATEGORY,
												LogTags.SUBCATEGORY,
												"[无推送]反手,成交回报(优先平今)-全部成交");
								broadcastToActivity(
										35,"com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity","procTradingReturnTrader",(Parcelable) positions.get(i));
								positions.remove(i);
							} else {
								LogManager
										.writeLog(
												LogTags.CATEGORY,
												LogTags.SUBCATEGORY,
												"[无推送]反手,成交回报(优先平今)-未全部成交"
														+ "old="
														+ ((PositionResTBean)positions.get(i))
																.isMatchedSell()
														+ ",today="
														+ ((PositionResTBean)positions.get(i))
																.isMatchedBuy());
							}
						} else {
							LogManager
									.writeLog(
											LogTags.CATEGORY,
											LogTags.SUBCATEGORY,
											"[无推送]反手,成交回报-全部成交");
							broadcastToActivity(
									35,"com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity","procTradingReturnTrader",(Parcelable) positions.get(i));
							positions.remove(i);
						}
					} else if (switch_status.equals("1")) {// 部分成交
						LogManager
								.writeLog(LogTags.CATEGORY, LogTags.SUBCATEGORY,
										"[无推送]反手,成交回报-部分成交:不进行操作");
					} else {
						LogManager
								.writeLog(LogTags.CATEGORY, LogTags.SUBCATEGORY,
										"[无推送]反手,成交回报-其它状态：" + switch_status);
					}
				}
			}
			
		} else if (command instanceof OrderDelResTBean) {// 交易回报-撤单响应

			for (int i = 0; i < cancelPlans.size(); i++) {
				// Only the first plan holding this order is handled, because every branch below
				// breaks.
				if (((CancelPlan)cancelPlans.get(i)).orderMap
						.containsKey(responseMsg)) {
					// Each confirmed cancel drops its order from the map, so the reversal fires
					// only on the confirmation that empties it.
					if (summary.trim().equals("Y")) {
						((CancelPlan)cancelPlans.get(i)).orderMap
								.remove(responseMsg);
						if (((CancelPlan)cancelPlans.get(i)).orderMap.isEmpty()) {// 全部撤单
							LogManager
									.writeLog(LogTags.CATEGORY, LogTags.SUBCATEGORY,
											"[无推送]反手,撤单应答-撤单成功，发送反手指令广播");

							for (int j = 0; j < PositionCache.positions.size(); j++) {
								// Copies profit/loss and exchange fee from cached positions whose
								// float profit and hold margin both equal the plan's. If several
								// match, the last one wins; if none match, the values are left as
								// they were.
								if (((PositionResTBean) PositionCache.positions.get(j)).getFloatProfit().equals(
										((PositionResTBean)(((CancelPlan)cancelPlans.get(i)).position)).getFloatProfit())
										&& ((PositionResTBean) PositionCache.positions.get(j)).getHoldMargin().equals(
												((PositionResTBean)(((CancelPlan)cancelPlans.get(i)).position)).getHoldMargin())) {
									((PositionResTBean)(((CancelPlan)cancelPlans.get(i)).position)).setProfitLoss(((PositionResTBean) PositionCache.positions.get(j)).getProfitLoss());
									((PositionResTBean)(((CancelPlan)cancelPlans.get(i)).position)).setExchangeFee(((PositionResTBean) PositionCache.positions.get(j)).getExchangeFee());
								}
							}
							broadcastToActivity(36, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingReturnTrader", ((CancelPlan)cancelPlans.get(i)).position);
							break;
						}
						break;
					} else {// 撤单失败
						// A failed cancel drops the whole plan, so responses for its remaining
						// orders find nothing and no reversal is sent.
						cancelPlans.remove(i);
						LogManager
								.writeLog(LogTags.CATEGORY, LogTags.SUBCATEGORY,
										"[无推送]反手,撤单应答-撤单失败，取消反手");
						break;
					}
				}
			}

		}
	}

}
