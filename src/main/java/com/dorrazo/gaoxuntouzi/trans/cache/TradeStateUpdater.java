/*
 * Keeps the static trading caches in PositionCache in step with trade responses, pushed returns
 * and quote pushes. futureMap holds pending orders and stockMap holds every known order, both
 * keyed by order number; positions, snapshot (the condition-order list), cashList (trades) and
 * lastParcel are updated in place. loadOrders seeds both order maps. applyOrderReturn,
 * applyTradeReturn and updatePositionByReturn then apply later responses and returns, and quote
 * pushes recompute floating profit that getAvailableMoneyList folds into funds. Many branches
 * depend on BambooTradingService.lastRequest. saveLastUserExitTime must run before
 * findMissedConditionOrders, which consumes the saved exit time.
 */
package com.dorrazo.gaoxuntouzi.trans.cache;

import android.content.Context;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.DynamicResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.ConditionInsertAddReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.OrderDelReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.BillResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionInsertAddResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionInsertDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionListResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionUserExitDateResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ExchangeRateResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MoneyResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderInsertResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryContractResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnConditionInsertTouchResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnTraderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TraderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 根据交易应答及回报更新本地缓存的委托、持仓、资金和条件单
 */
public final class TradeStateUpdater {

	/**
	 * 获取持仓的合约乘数，持仓中未缓存时查询合约信息并写入持仓
	 * 
	 * @return 合约乘数，查询失败时为 0
	 */
	public static float calcPositionProfit(PositionResTBean position,
			Context context, int qid, String exNo, String commNo) {
		// PositionSide is used here as a lookup-state flag: 2 after a successful contract lookup,
		// and -1 is reset to 0 when a cached multiplier is reused.
		int eoFlag = position.getPositionSide();
		float profit = position.getProfitRatio();
		// A positive ProfitRatio means the multiplier is already cached, so no contract lookup is
		// made.
		if (profit > 0) {
			switch (eoFlag) {
			case -1:
				position.setPositionSide(0);
				break;
			default:
				break;
			}
		} else {
			// Starts from 0 so that a failed lookup returns 0, which updatePositionFloatingProfit
			// treats as a reason to stop processing.
			profit = 0;
			try {
				// updatePositionFloatingProfit passes its tbbz argument as exNo and its exNo
				// argument as commNo, so in mode "9" the contract is looked up by the position's
				// own name.
				if ("9".equals(BambooTradingService.lastRequest)) {
					profit = ConfigManager.findContractInfo(context,
							qid + "", exNo, "", commNo).getContract(commNo).getPerHand();
				} else {
					profit = ConfigManager.findContractInfo(context,
							qid + "", exNo, "", commNo).getContract(exNo).getPerHand();
				}
				// This is reached only when the lookup chain did not throw; on an exception profit
				// stays 0 and the flag is left unchanged.
				position.setPositionSide(2);
			} catch (Exception e) {
			}
		}
		// Storing the result lets the next call skip the lookup when the value is positive; a
		// stored 0 makes the next call try again.
		position.setProfitRatio(profit);
		return profit;
	}

	/**
	 * 拼装账单内容
	 */
	public static String buildBillContent(String from,
			final ArrayList billList) {
		// Two passes are made over the list: the first only sums data lengths so the byte buffer
		// can be sized exactly.
		StringBuffer sb = new StringBuffer("");
		int malloc = 0, point = 0;

		// Every element must be a BillResTBean with non-null data, because the cast and the length
		// are read even for kind 2 entries.
		for (Iterator itr = billList.iterator(); itr.hasNext();) {
			malloc += ((BillResTBean) itr.next()).getData().length;
		}
		byte[] bytes = new byte[malloc];
		// Set as soon as any kind 2 entry is seen; it then decides that the text form wins over
		// the raw bytes.
		boolean enterFlag = false;
		for (Iterator itr = billList.iterator(); itr.hasNext();) {
			BillResTBean responseTBean = (BillResTBean) itr.next();
			// Kind 2 entries contribute text lines. For example, entries [kind 2 "A", bytes of
			// length 3, kind 2 "B"] give "A\nB\n" and the 3 bytes are ignored.
			if (responseTBean.getKind() == 2) {
				sb.append(responseTBean.getText() + "\n");
				enterFlag = true;
			} else {
				// All other kinds are appended to the buffer in list order, and point tracks the
				// next write offset.
				System.arraycopy(responseTBean.getData(), 0, bytes, point, responseTBean.getData().length);
				point += responseTBean.getData().length;
			}
		}
		String str;
		// With any text entry present, the byte buffer is not decoded at all.
		if (enterFlag) {
			str = sb.toString();
			LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "转换账单内容：from=" + from + "  enterFlag=" + enterFlag + "\n账单内容：\n" + str);
			return str;
		}
		try {
			// GBK decoding is reached only when no text entries exist. An empty list gives a
			// zero-length buffer.
			str = BinaryReader.decodeGbk(bytes);
			LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "转换账单内容：from=" + from + "  enterFlag=" + enterFlag + "\n账单内容：\n" + str);
		} catch (IOException e) {
			LogManager.logException("转换账单内容报错getBillContent，from=" + from
					+ "  enterFlag=" + enterFlag + "\n账单内容:" + sb.toString(), e, true);
			// On this path sb is empty, because enterFlag is false, so a decode failure yields an
			// empty string.
			str = sb.toString();
		}
		return str;
	}
	
	/**
	 * 服务器推送的上次用户退出时间，和各条件单的触发时间比较，查找漏发的触发消息。
	 */
	public static ArrayList findMissedConditionOrders() {

		// An empty list is returned whenever there is no saved exit time, no condition orders, or
		// parsing fails.
		ArrayList missList = new ArrayList();

		try {
			// lastParcel is filled by saveLastUserExitTime. The condition list in snapshot must
			// already be loaded, or nothing can be matched.
			if (PositionCache.lastParcel != null) {
				
				String exitTime = ((ConditionUserExitDateResTBean) PositionCache.lastParcel).getExitDate();
				
				boolean hasExitTime = exitTime != null && !"".equals(exitTime);
				if (hasExitTime && PositionCache.snapshot.size() > 0) {

					// An exit value shaped like yyyy-MM-dd_HH:mm:ss::xxx gives the digits yyyyMMdd
					// here and HHmmss on the next line. A value without "_" throws and is caught
					// by the outer handler.
					String exitDate = exitTime.split("_")[0].replace("-", "");
					String exitTimes = exitTime.split("_")[1].split("::")[0].replace(":", "");
					
					try {
						Iterator it = PositionCache.snapshot.iterator();
						while (it.hasNext()) {
							ConditionListResTBean tBean = (ConditionListResTBean) it.next();

							// Only condition orders already marked as triggered ("1") are checked.
							if (tBean.getCondiTouch().trim().equals("1")) {

								// In this bean TouchTime carries the trigger date and TouchDate
								// the trigger time, matching how handleConditionReturn fills them
								// from a trigger push.
								String exitTime4Check = tBean.getTouchTime();
								String touchTime = tBean.getTouchDate().replace(":", "");

								// An order counts as missed if it was triggered on a later day, or
								// on the same day at a later time than the exit. Equal times are
								// not missed.
								if (Integer.parseInt(exitTime4Check) > Integer.parseInt(exitDate)) {
									missList.add(tBean);
								} else if (Integer.parseInt(exitTime4Check) == Integer.parseInt(exitDate)) {
									if (Integer.parseInt(touchTime) > Integer.parseInt(exitTimes)) {
										missList.add(tBean);
									}
								}
							}
						}
					} catch (Exception e) {
						// A non-numeric date or time stops the scan here, but orders already
						// collected are still returned.
						LogManager.writeLog(LogTags.TRADE, LogTags.ERROR, "查找错过的条件单触发消息失败1...{" + e.getMessage() + "}");
					}

				}

				// Clearing after a completed scan makes the check one-shot per saved exit time; a
				// repeat call returns an empty list until a new exit time is saved.
				PositionCache.lastParcel = null;
			}
		} catch (Exception e) {
			LogManager.writeLog(LogTags.TRADE, LogTags.ERROR, "查找错过的条件单触发消息失败2...{" + e.getMessage() + "}");
		}

		LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "查找错过的条件单触发消息完成:missNum=" + missList.size());

		return missList;
	}

	/**
	 * 计算可用及权益
	 * 
	 * @param money
	 * @param moneyList
	 * @return 加入计算后资金信息的列表
	 */
	private static ArrayList computeAvailableFunds(MoneyResTBean money,
			ArrayList moneyList) {
		// Without both equity and the previous float value, money is not added and the caller gets
		// back an empty list.
		if (money.getEquity() != null && !money.getEquity().equals("")
				&& money.getRiskRate() != null
				&& !money.getRiskRate().equals("")) {
			try {
				double totalCost = 0;
				// 计算浮盈
				for (int i = 0; i < PositionCache.positions.size(); i++) {
					PositionResTBean rb = (PositionResTBean) PositionCache.positions
							.get(i);
					// In mode "9" each value is converted through the contract's maximum quantity
					// and two exchange rates from settleMap. The contract is keyed by lastPrice +
					// "," + floatProfit.
					if("9".equals(BambooTradingService.lastRequest)){
					String nowPrice = rb.getLastPrice() + ","
							+ rb.getFloatProfit();
					float upperExchangeRate = ((ExchangeRateResTBean) PositionCache.settleMap
							.get(money.getTradeCredit())).getRate();
					double currentPrice = 0;
					String amount = null;
					float lowerExchangeRate = 0;
					// When contractByKey is null or empty in mode "9", the position adds nothing
					// to totalCost.
					if (PositionCache.contractByKey != null
							&& PositionCache.contractByKey.size() != 0) {
						if (PositionCache.contractByKey.containsKey(nowPrice)) {
							String tbcc = ((QueryContractResTBean) PositionCache.contractByKey
									.get(nowPrice)).getCurrencyCode();
							amount = ((QueryContractResTBean) PositionCache.contractByKey
									.get(nowPrice)).getMaxQuantity();
							lowerExchangeRate = ((ExchangeRateResTBean) PositionCache.settleMap
									.get(tbcc)).getRate();
						}
						currentPrice = Double.valueOf(rb.getExchangeRate());
						// Example: value 100, amount "1", upper rate 7.0 and lower rate 1.0 give
						// 700. A position whose key is absent leaves amount null, the parse
						// throws, and the catch below ends the loop.
						currentPrice = currentPrice * Float.parseFloat(amount)
								* upperExchangeRate / lowerExchangeRate;
						totalCost = totalCost + currentPrice;
					}
					}else{
						
						totalCost += Double.valueOf(rb.getExchangeRate());
						 
					}
					
				}
				// Replaces the old float value (held in RiskRate) with the new one: equity 10000,
				// old 200 and new 350 give 10150. Because RiskRate is then set to 350, repeating
				// the call with unchanged positions leaves equity unchanged.
				double equity = Double.valueOf(money.getEquity())
						- Double.valueOf(money.getRiskRate()) + totalCost;
				money.setEquity(String.valueOf(equity));
				// The base available amount and its float part come from dealList index 0, which
				// is never overwritten here, so available is recomputed from the same base on
				// every call.
				double firstEquity = Double
						.valueOf(((MoneyResTBean) PositionCache.dealList.get(0))
								.getCommission());
				double frz = Double
						.valueOf(((MoneyResTBean) PositionCache.dealList.get(0))
								.getRiskRate());
				// 按持仓方式重新计算可用
				if (BambooTradingService.branchId == null
						|| BambooTradingService.branchId.equals("")
						|| BambooTradingService.branchId.equals("0")
						|| BambooTradingService.branchId.equals("1")) {
					firstEquity = firstEquity - frz + totalCost;
				} else if (BambooTradingService.branchId.equals("2")) {
					if (totalCost > 0) {
						if (frz < 0) {
							firstEquity = firstEquity - frz;
						}
					} else {
						firstEquity = firstEquity - frz + totalCost;
					}
				} else if (BambooTradingService.branchId.equals("3")) {
					if (totalCost < 0) {
						if (frz > 0) {
							firstEquity = firstEquity - frz;
						}
					} else {
						firstEquity = firstEquity - frz + totalCost;
					}
				} else if (BambooTradingService.branchId.equals("4")) {
				}
				money.setCommission(String.valueOf(firstEquity));
				money.setRiskRate(String.valueOf(totalCost));
			} catch (NumberFormatException e) {
				LogManager.logException("计算可用及权益出错", e, false);
			} catch (Exception e) {
				LogManager.logException("计算可用及权益出错", e, false);
			}
			// The money bean is added even after a caught exception, carrying whatever fields were
			// already updated before the failure.
			moneyList.add(money);
		}
		return moneyList;
	}

	/**
	 * 应用报单、撤单应答
	 * 
	 * @param rsp
	 * @param req
	 */
	public static void applyOrderReturn(final Parcelable rsp,
			final Parcelable req) {
		// Created lazily, because responses may arrive before loadOrders has populated the map.
		if (PositionCache.futureMap == null) {
			PositionCache.futureMap = new HashMap();
		}
		if (rsp instanceof OrderInsertResTBean) {
			OrderInsertResTBean oiReturn = (OrderInsertResTBean) rsp;
			// Only accepted insert responses ("Y") create a pending order; rejected ones leave
			// both maps untouched.
			if (((String) oiReturn.getContractId()).trim().equalsIgnoreCase("Y")) {
				// The response fields map onto differently named order fields: TradeTime becomes
				// the order number, Remark the EoFlag, and FrozenVolume the RemainVolume.
				OrderResTBean tmpOr = new OrderResTBean();
				tmpOr.setAccountNo(oiReturn.getOrderAccount());
				tmpOr.setContractCode("Y");
				tmpOr.setEoFlag((oiReturn.getRemark()));
				tmpOr.setBidAsk(oiReturn.getOrderDate());
				tmpOr.setOrderNo(oiReturn.getTradeTime());
				tmpOr.setFilledVolume(oiReturn.getFilledVolume());
				tmpOr.setOrderPrice(String.valueOf(0));
				tmpOr.setLimitPrice(oiReturn.getValidity());
				tmpOr.setErrorMsg(oiReturn.getErrorMsg());
				tmpOr.setRemainVolume(oiReturn.getFrozenVolume());
				tmpOr.setExNo(oiReturn.getPriceType());
				// ErrorCode holds the local receipt time as HH:mm:ss.
				tmpOr.setErrorCode(AppUtils.formatTime(System
						.currentTimeMillis(), "HH:mm:ss"));
				tmpOr.setOrderStatus("3");
				// Removing before putting replaces any earlier pending entry under the same order
				// number.
				PositionCache.futureMap.remove(oiReturn.getTradeTime());
				PositionCache.futureMap.put(oiReturn.getTradeTime(), tmpOr);
				// Only for lastRequest "201", "2" or "5" is the new order also written into
				// stockMap, and it is skipped when the market state is -1 or 1.
				if ("201".equals(BambooTradingService.lastRequest)
						|| "2".equals(BambooTradingService.lastRequest)
						|| "5".equals(BambooTradingService.lastRequest)) {
					String contract = tmpOr.getContract();
					String exNo = tmpOr.getExNo();
					int state = MarketStatusCache.findValue(contract, exNo);
					LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "HSSDK委托应答时市场状态:" + state
							+ "," + contract + "," + exNo);
					if (-1 == state || 1 == state) {
						return;
					}
					storeOrder(tmpOr);
				}

			}

		} else if (rsp instanceof OrderDelResTBean) {
			// For a cancel response, Quantity carries the key of the pending order.
			final OrderDelResTBean odReturn = (OrderDelResTBean) rsp;
			// 是否撤单成功
			if ((odReturn.getContractId()).equalsIgnoreCase("Y")) {
				// An unknown order number is ignored.
				if (PositionCache.futureMap.containsKey(odReturn.getQuantity())) {
					OrderResTBean ot = (OrderResTBean) PositionCache.futureMap
							.get(odReturn.getQuantity());
					ot.setErrorMsg(odReturn.getRemark());
					PositionCache.futureMap.remove(odReturn.getQuantity());
					// Without the original request, the entry is re-keyed under its own order
					// number with the new message. With a request, it stays out of futureMap, and
					// stockMap is marked cancelled through updateCachedOrder.
					if (req == null) {
						PositionCache.futureMap.put(ot.getOrderNo(), ot);
					} else {
						updateCachedOrder(rsp, req);
					}
				}
			}
		}
	}

	private static void storeOrder(OrderResTBean tmpOr) {
		// In this code FilledVolume holds the ordered quantity and OrderPrice the traded quantity,
		// so a cancelled order in mode "3" gets ordered minus traded as its cancel volume: 10 - 4
		// = 6.
		if (BambooTradingService.lastRequest
				.equals("3")
				&& tmpOr.getOrderStatus().equals("5")) {
			tmpOr.setCancelVolume(""
					+ (Integer.parseInt(tmpOr.getFilledVolume()) - Integer
							.parseInt(tmpOr.getOrderPrice())));
		}
		// stockMap keeps the latest copy of each order by number, replacing any earlier one.
		PositionCache.stockMap.put(tmpOr.getOrderNo(), tmpOr);
	}

	/**
	 * Builds a new futureMap, discarding earlier pending entries, while stockMap is only added to
	 * and not cleared.
	 */
	public static void loadOrders(ArrayList order) {
		PositionCache.futureMap = new HashMap();
		for (int i = 0; i < order.size(); i++) {
			OrderResTBean ot = (OrderResTBean) order.get(i);
			// Only orders with these status codes are kept as pending; every order, whatever its
			// status, still goes into stockMap.
			if (ot.getOrderStatus().trim().equals("1")
					|| ot.getOrderStatus().trim().equals("2")
					|| ot.getOrderStatus().trim().equals("3")
					|| ot.getOrderStatus().trim().equals("4")
					|| ot.getOrderStatus().trim().equals("6")
					|| ot.getOrderStatus().trim().equals("14")) {
				PositionCache.futureMap.put(ot.getOrderNo(), ot);
			}
			storeOrder(ot);
		}
	}

	/**
	 * Returns true when at least one position matched the contract name, even if its calculation
	 * then failed.
	 */
	private static boolean updatePositionFloatingProfit(Context context,
			final float hbj, int qid, String exNo, String tbbz) {
		boolean gxcg = false;
		if (PositionCache.positions == null)
			return false;
		// Nothing is updated until the position list has been marked as computed.
		if (!PositionCache.computed) {
			return false;
		}
		for (int i = 0; i < PositionCache.positions.size(); i++) {
			PositionResTBean position = (PositionResTBean) PositionCache.positions
					.get(i);
			// FloatProfit holds the position's contract name here and is compared with the name
			// built by updateFloatingProfitByQuote.
			if (((String) position.getFloatProfit()).trim().equals(exNo)) {
				gxcg = true;
				try {
					float tmpHBJ = hbj;
					// In mode "9" the pushed value is shifted by the contract's decimal factor
					// before use.
					if ("9".equals(BambooTradingService.lastRequest)) {
						float accuracy = AppUtils.contractFactor(position
								.getFloatProfit(), context);
						tmpHBJ = Float.parseFloat(AppUtils
								.shiftDecimalString(true, hbj, accuracy));
					}

					// A non-numeric field throws NumberFormatException; it is logged and the loop
					// moves to the next position.
					float positionValue = (Float.valueOf((String) position
							.getPositionValue())).floatValue();

					float profitLoss = Integer.valueOf(
							(String) position.getHoldMargin()).intValue(); // 头寸方向
					float exchangeFee = Integer.valueOf(
							(String) position.getProfitLoss()).intValue();

					// 合约乘数
					float profit = calcPositionProfit(position, context, qid,
							tbbz, exNo);
					// A zero multiplier returns at once, so positions later in the list are not
					// updated on this push.
					if (0 == profit) {
						return gxcg;
					}
					float totalCost = (Float.valueOf(
							(String) position.getTotalCost())).floatValue();

					// A zero price changes no figures, but the position is still written back
					// below.
					if (tmpHBJ != 0) {
						float floatProfit = 0f;
						// Direction 1 gains when the price rises: price 105, position value 100,
						// quantity 2 and multiplier 10 give 100 in OpenPrice. Other directions use
						// the reverse difference.
						if (profitLoss == 1) {
							floatProfit = (tmpHBJ - positionValue) * exchangeFee
									* profit;
							position.setOpenPrice(String.valueOf(floatProfit));
							// ExchangeRate takes the same formula against TotalCost;
							// computeAvailableFunds later sums it as the float.
							position.setExchangeRate(String
									.valueOf((tmpHBJ - totalCost) * exchangeFee
											* profit));
						} else {
							floatProfit = (positionValue - tmpHBJ) * exchangeFee
									* profit;
							position.setOpenPrice(String.valueOf(floatProfit));
							position.setExchangeRate(String
									.valueOf((totalCost - tmpHBJ) * exchangeFee
											* profit));
						}
					}
					PositionCache.positions.set(i, position);

				} catch (NumberFormatException e) {
					LogManager.logException("计算浮盈出错", e, false);
				} catch (Exception e) {
					LogManager.logException("计算浮盈出错", e, false);
				}
			}
		}
		return gxcg;
	}

	/**
	 * 推送实况到达, 需要更新浮盈
	 * 
	 * @param yyb 推送的行情数据
	 * @param qid 市场号
	 * @param exNo 合约号
	 * @return 是否找到并更新了对应持仓
	 */
	public static synchronized boolean updateFloatingProfitByQuote(
			Context context, Parcelable yyb, int qid, int exNo) {
		// Runs only after data is ready and positions exist, and it skips the single market and
		// contract pair 6 and 33955.
		if (BambooTradingService.dataReady && ! (qid == 6 && exNo == 33955) && PositionCache.positions.size() > 0) {
			if (yyb instanceof DynamicResBeanBox) {
				List hq = ((DynamicResBeanBox) yyb).getItems();
				for (int i = 0; i < hq.size(); i++) {
					DynamicMiniBean dynaminiBean = ((DynamicMiniBean) hq.get(i));
					// The first item with count 3 decides the result; later items are read only if
					// building the name throws.
					if (3 == (dynaminiBean.getCount())) {
						try {
							String[] qids = MarketOptionActivity
									.getContractNames(qid, exNo);

							String qid3;
							// Mode "9" takes the third name directly. Otherwise the first name is
							// formatted, and for exchange "1" in a tradeable state its second
							// character is removed.
							if ("9".equals(BambooTradingService.lastRequest)) {
								qid3 = qids[2];
							} else {
								qid3 = AppUtils.splitAndFormatName(qids[0]);
								if (AppUtils.lookupMarketExchange(qid + "").equals("1")
										&& AppUtils.isTradeableStatus(BambooTradingService.lastRequest)) {
									qid3 = AppUtils.removeSecondChar(qid3);
								}
							}
							// The item's ratio is passed as the new price, and the unformatted
							// first name is passed for the contract lookup.
							return updatePositionFloatingProfit(context,
									dynaminiBean.getRatio(), qid, qid3, qids[0]);
						} catch (Exception e) {
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * 检查应答是否成功
	 * 
	 * @param data
	 * @return
	 */
	public static boolean isOrderSuccess(Parcelable data) {
		// Each response type has its own success test; any unlisted type counts as failed.
		if (data instanceof ReturnOrderResTBean) {
			// A return succeeds only when it is "Y" and its quantity field is "0", which is the
			// field applyTradeReturn copies into an order's EoFlag.
			return (((ReturnOrderResTBean) data).getOrderId()
					.equalsIgnoreCase("Y") && ((ReturnOrderResTBean) data)
					.getQuantity().trim().equals("0"));
		} else if (data instanceof ReturnOrderDelResTBean) {
			return (((ReturnOrderDelResTBean) data).getOrderId()
					.equalsIgnoreCase("Y"));
		} else if (data instanceof OrderInsertResTBean) {
			// Any code other than "N" passes the first test, including an empty one; Remark must
			// also be "0", and it becomes the EoFlag in applyOrderReturn.
			return (!(((OrderInsertResTBean) data).getContractId()
					.equalsIgnoreCase("N")) && ((OrderInsertResTBean) data)
					.getRemark().trim().equals("0"));
		} else if (data instanceof OrderResTBean) {
			// An order also needs a non-empty cancel volume, which storeOrder or updateCachedOrder
			// sets when it is cancelled.
			return (!(((OrderResTBean) data).getContractCode()
					.equalsIgnoreCase("N"))
					&& ((OrderResTBean) data).getEoFlag().trim().equals("0") && !((OrderResTBean) data)
					.getCancelVolume().trim().equals(""));
		} else if (data instanceof ReturnTraderResTBean) {
			return (((ReturnTraderResTBean) data).getOrderId()
					.equalsIgnoreCase("Y"));
		} else if (data instanceof TraderResTBean) {
			return (!((TraderResTBean) data).getOrderId().trim()
					.equalsIgnoreCase("N"));
		}
		return false;
	}

	/**
	 * 处理条件单 操作
	 * 
	 * @param yyb 处理的对象
	 * @param multiMap 条件单录入请求的缓存
	 * @return true 代表要重新请求条件单列表
	 */
	@SuppressWarnings({ "unused", "unchecked" })
	public static boolean handleConditionReturn(Parcelable yyb, HashMap multiMap) {
		// The flag is true only when the local list cannot be patched and must be fetched again.
		boolean needRefreshCondiList = false;
		if (yyb instanceof ConditionInsertDelResTBean) {
			ConditionInsertDelResTBean conditionInsertDelResTBean = (ConditionInsertDelResTBean) yyb;
			// A successful delete removes the first list entry whose serial equals the response's
			// exchange code. Returning right after removal keeps the index loop valid.
			if ((conditionInsertDelResTBean.getBillNo()).trim()
					.equalsIgnoreCase("Y")) {
				// 更新条件单的列表
				int length = PositionCache.snapshot.size();
				for (int i = 0; i < length; i++) {
					if (conditionInsertDelResTBean.getExchangeCode().equals(
							((ConditionListResTBean) PositionCache.snapshot.get(i))
									.getConditionSerial())) {
						PositionCache.snapshot.remove(i);
						return needRefreshCondiList;
					}
				}
			}
		} else if (yyb instanceof ConditionInsertAddResTBean) {
			ConditionInsertAddResTBean conditionInsertAddResTBean = (ConditionInsertAddResTBean) yyb;

			// 如果添加成功了，需要更新条件单的列表
			if (((String) conditionInsertAddResTBean.getBillNo()).trim()
					.equalsIgnoreCase("Y")) {
				// The insert request cached under the response Remark supplies most fields, and
				// the response supplies the serial, account and set date and time.
				if (multiMap.containsKey(conditionInsertAddResTBean.getRemark())) {
					ConditionInsertAddReqTBean condi4Update = (ConditionInsertAddReqTBean) multiMap
							.get(conditionInsertAddResTBean.getRemark());
					ConditionListResTBean conditionListResTBean = new ConditionListResTBean();
					conditionListResTBean
							.setUserName(conditionInsertAddResTBean.getAccountNo());
					// Later setters win: UserName ends as the order id and SetTime as the exchange
					// code.
					conditionListResTBean
							.setUserName(conditionInsertAddResTBean
									.getOrderId());
					conditionListResTBean
							.setAccount(conditionInsertAddResTBean
									.getBillNo());
					conditionListResTBean
							.setConditionSerial(conditionInsertAddResTBean
									.getTriggerTime());
					conditionListResTBean.setSetTime("");
					conditionListResTBean.setExchangeNo(condi4Update
							.getDirection());
					conditionListResTBean.setContract(condi4Update
							.getOffsetFlag());
					conditionListResTBean.setBidAsk(condi4Update.getStopPrice());
					conditionListResTBean.setEoFlag(condi4Update.getVolume());
					conditionListResTBean.setOffsetFlag("");
					conditionListResTBean.setOrderVol(condi4Update
							.getTriggerType());
					conditionListResTBean.setOrderPrice(condi4Update
							.getValidity());
					conditionListResTBean.setRangeLimit(condi4Update
							.getStartTime());
					conditionListResTBean.setMarketNo(condi4Update
							.getCondition());
					conditionListResTBean.setCompPrice(condi4Update.getRemark());
					conditionListResTBean.setLastPrice(condi4Update
							.getPriceType());
					conditionListResTBean.setExtraInfo(condi4Update
							.getOrderNo());
					conditionListResTBean.setCondiLimit(condi4Update
							.getStatusCode());
					// New entries start untriggered ("0") with empty trigger fields, so
					// findMissedConditionOrders skips them until a trigger push arrives.
					conditionListResTBean
							.setCondiTouch("0");
					conditionListResTBean.setPriceText(String.valueOf(condi4Update
							.getQuantity()));
					conditionListResTBean.setTradeSide(String.valueOf(condi4Update.getCount()));
					conditionListResTBean.setRemark("-1");
					conditionListResTBean
							.setSetTime(conditionInsertAddResTBean
									.getExchangeCode());
					conditionListResTBean
							.setSetDate(conditionInsertAddResTBean
									.getContractCode());
					conditionListResTBean.setTouchDate("");
					conditionListResTBean.setTouchTime("");
					conditionListResTBean.setCondiOrderState("1");
					conditionListResTBean.setCondiOrderMsg("");
					PositionCache.snapshot
							.add(0, conditionListResTBean);// 添加到条件单的列表中
				} else {
					// 缓存中没有对应的录入请求，需要重新请求列表
					LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "添加条件单应答要是否要更新条件单列表:"
							+ true);
					needRefreshCondiList = true;
				}
			}
			// The cached request is dropped whether or not the insert succeeded, so a duplicate
			// response finds no request and asks for a refresh.
			multiMap.remove(conditionInsertAddResTBean.getRemark());
		} else if (yyb instanceof ReturnConditionInsertTouchResTBean) {
			ReturnConditionInsertTouchResTBean conditionInsertTouchResTBean = (ReturnConditionInsertTouchResTBean) yyb;
			Iterator it4Cond = PositionCache.snapshot.iterator();
			boolean hasCondi = false;
			while (it4Cond.hasNext()) {
				ConditionListResTBean tBean = (ConditionListResTBean) it4Cond
						.next();
				// The trigger push carries the serial in StartTime; the first matching entry is
				// marked and the loop stops.
				if (conditionInsertTouchResTBean.getStartTime().equals(
						tBean.getConditionSerial())) {
					tBean.setCondiTouch("1");
					// OperatorId goes into TouchDate and Remark into TouchTime;
					// findMissedConditionOrders reads these two fields.
					tBean.setTouchDate(conditionInsertTouchResTBean
							.getOperatorId());
					tBean.setTouchTime(conditionInsertTouchResTBean.getRemark());

					hasCondi = true;
					break;
				}
			}
			if (!hasCondi) {// 查询条件单列表
				needRefreshCondiList = true;
			}
			LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "条件单触发是否需要更新条件单列表:"
					+ needRefreshCondiList);
			return needRefreshCondiList;
		}
		return needRefreshCondiList;
	}

	/**
	 * 用委托回报的信息进行更新持仓
	 * 
	 * @param pbean
	 * @return 委托的买卖标识
	 */
	public static String updatePositionByReturn(final Parcelable pbean) {
		// Stays empty when nothing applies; "0" means the matched order needs no position change;
		// otherwise it is the order's EoFlag.
		String eoFlag = "";
		if (pbean instanceof ReturnOrderResTBean) {
			if (((ReturnOrderResTBean) pbean).getOrderId().trim()
					.equalsIgnoreCase("Y")) {
				// Each branch needs both positions and pending orders present, then finds the
				// pending order by the key that type carries.
				if ((PositionCache.positions != null
						&& PositionCache.positions.size() > 0
						&& PositionCache.futureMap != null && PositionCache.futureMap
						.size() > 0)) {
					ReturnOrderResTBean returnOrderBean = (ReturnOrderResTBean) pbean;
					OrderResTBean order = (OrderResTBean) PositionCache.futureMap
							.get(returnOrderBean.getStatus());
					if (order == null) {
						LogManager.writeLog(LogTags.TRADE, LogTags.ERROR,
								"委托回报：更新持仓失败rder == null");
						return eoFlag;
					} else {
						if (!((String) order.getEoFlag()).equals("0")) {
							eoFlag = order.getEoFlag();
							LogManager.writeLog(LogTags.TRADE, LogTags.INFO,
									"委托回报：条件满足，可以进行持仓更新,买卖标识为：" + eoFlag);
							for (int i = 0; i < PositionCache.positions.size(); i++) {
								PositionResTBean rb = (PositionResTBean) PositionCache.positions
										.get(i);
								// The adjusted position has the order's contract and a HoldMargin
								// different from the order's BidAsk; only the first such position
								// is changed.
								if (((String) rb.getFloatProfit())
										.equals(order.getContract())
										&& !((String) rb.getHoldMargin())
												.equals(order.getBidAsk())) {
									// A new order reduces both available and closable quantity by
									// the ordered amount; only available is clamped at 0. This
									// branch leaves the order in futureMap.
									int availableAmount = Integer.valueOf(rb
											.getExchangeFee()).intValue()
											- Integer.valueOf(
													order.getFilledVolume())
													.intValue();
									int canCloseAmount = Integer.valueOf(
											rb.getTradeAmount()).intValue()
											- Integer.valueOf(
													order.getFilledVolume())
													.intValue();
									if (availableAmount < 0) {
										LogManager.writeLog(LogTags.TRADE,
												LogTags.ERROR, "持仓可用变成负数，进行校正!");
										availableAmount = 0;
									}
									// If no position matches, the loop ends and the EoFlag is
									// returned with no change made.
									rb.setExchangeFee(String
											.valueOf(availableAmount));
									rb.setTradeAmount(String
											.valueOf(canCloseAmount));
									PositionCache.positions.set(i, rb);
									return eoFlag;
								}
							}
						} else {
							eoFlag = "0";
							LogManager.writeLog(LogTags.TRADE, LogTags.INFO,
									"委托回报：不用更新持仓order.getEoFlag().equals(0)");
							return eoFlag;
						}
					}
				}
			}
		} else if (pbean instanceof ReturnOrderDelResTBean) {
			if (((ReturnOrderDelResTBean) pbean).getOrderId().trim()
					.equalsIgnoreCase("Y")) {
				if ((PositionCache.positions != null
						&& PositionCache.positions.size() > 0
						&& PositionCache.futureMap != null && PositionCache.futureMap
						.size() > 0)) {
					ReturnOrderDelResTBean returnorder = (ReturnOrderDelResTBean) pbean;
					OrderResTBean order = (OrderResTBean) PositionCache.futureMap
							.get(returnorder.getStatus());
					if (order == null) {
						LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "撤单回报：更新持仓失败，order == null");
						return eoFlag;
					} else {
						if (!((String) order.getEoFlag()).equals("0")) {
							eoFlag = order.getEoFlag();
							LogManager.writeLog(LogTags.TRADE, LogTags.INFO,
									"撤单回报：可以更新持仓，eoflag=" + eoFlag);
							for (int i = 0; i < PositionCache.positions.size(); i++) {
								PositionResTBean rb = (PositionResTBean) PositionCache.positions
										.get(i);
								if (((String) rb.getFloatProfit())
										.equals(order.getContract())
										&& !((String) rb.getHoldMargin())
												.equals(order.getBidAsk())) {
									// A cancel adds back the untraded part: available 3, ordered
									// 10 and traded 4 give 3 + 10 - 4 = 9. The order is then
									// removed from futureMap.
									int availableAmount = Integer.valueOf(
											rb.getExchangeFee()).intValue()
											+ Integer.valueOf(
													(String) order
															.getFilledVolume())
													.intValue()
											- Integer.valueOf(
													(String) order
															.getOrderPrice())
													.intValue();
									int canCloseAmount = Integer.valueOf(
											rb.getTradeAmount()).intValue()
											+ Integer.valueOf(
													(String) order
															.getFilledVolume())
													.intValue()
											- Integer.valueOf(
													(String) order
															.getOrderPrice())
													.intValue();
									rb.setExchangeFee(String
											.valueOf(availableAmount));
									rb.setTradeAmount(String
											.valueOf(canCloseAmount));
									PositionCache.positions.set(i, rb);
									removeOrderFromCache(pbean);
									return eoFlag;
								}
							}
						} else {
							LogManager.writeLog(LogTags.TRADE, LogTags.INFO,
									"撤单回报：不用更新持仓，order.getEoFlag().equals(0)");
							eoFlag = "0";
							return eoFlag;
						}
					}
				}
			}
		} else if (pbean instanceof OrderInsertResTBean) {
			if (((OrderInsertResTBean) pbean).getContractId().trim()
					.equalsIgnoreCase("Y")) {
				if ((PositionCache.positions != null
						&& PositionCache.positions.size() > 0
						&& PositionCache.futureMap != null && PositionCache.futureMap
						.size() > 0)) {
					OrderInsertResTBean oir = (OrderInsertResTBean) pbean;
					OrderResTBean order = (OrderResTBean) PositionCache.futureMap
							.get(oir.getTradeTime());
					if (order != null) {
						if (!((String) order.getEoFlag()).equals("0")) {
							eoFlag = order.getEoFlag();
							for (int i = 0; i < PositionCache.positions.size(); i++) {
								PositionResTBean rb = (PositionResTBean) PositionCache.positions
										.get(i);
								if (((String) rb.getFloatProfit())
										.equals(order.getContract())
										&& !((String) rb.getHoldMargin())
												.equals(order.getBidAsk())) {
									// Unlike the return branch, an insert response is not clamped,
									// so the quantities may go below zero.
									int availableAmount = Integer.valueOf(
											rb.getExchangeFee()).intValue()
											- Integer.valueOf(
													(String) oir.getFilledVolume())
													.intValue();
									int canCloseAmount = Integer.valueOf(
											rb.getTradeAmount()).intValue()
											- Integer.valueOf(
													(String) oir.getFilledVolume())
													.intValue();
									rb.setExchangeFee(String
											.valueOf(availableAmount));
									rb.setTradeAmount(String
											.valueOf(canCloseAmount));
									PositionCache.positions.set(i, rb);
									removeOrderFromCache(pbean);
									return eoFlag;
								}
							}
						} else {
							eoFlag = "0";
							return eoFlag;
						}
					}
				}
			}
		} else if (pbean instanceof OrderDelResTBean) {
			if (((OrderDelResTBean) pbean).getContractId().trim()
					.equalsIgnoreCase("Y")) {

				if ((PositionCache.positions != null
						&& PositionCache.positions.size() > 0
						&& PositionCache.futureMap != null && PositionCache.futureMap
						.size() > 0)) {
					OrderDelResTBean odr = (OrderDelResTBean) pbean;
					OrderResTBean order = (OrderResTBean) PositionCache.futureMap
							.get(odr.getQuantity());
					if (order != null) {
						if (!((String) order.getEoFlag()).equals("0")) {
							eoFlag = order.getEoFlag();
							for (int i = 0; i < PositionCache.positions.size(); i++) {
								PositionResTBean rb = (PositionResTBean) PositionCache.positions
										.get(i);
								if (((String) rb.getFloatProfit())
										.equals(order.getContract())
										&& !((String) rb.getHoldMargin())
												.equals(order.getBidAsk())) {
									int availableAmount = Integer.valueOf(
											rb.getExchangeFee()).intValue()
											+ Integer.valueOf(
													(String) order
															.getFilledVolume())
													.intValue()
											- Integer.valueOf(
													(String) order
															.getOrderPrice())
													.intValue();
									int canCloseAmount = Integer.valueOf(
											rb.getTradeAmount()).intValue()
											+ Integer.valueOf(
													(String) order
															.getFilledVolume())
													.intValue()
											- Integer.valueOf(
													(String) order
															.getOrderPrice())
													.intValue();
									rb.setExchangeFee(String
											.valueOf(availableAmount));
									rb.setTradeAmount(String
											.valueOf(canCloseAmount));
									PositionCache.positions.set(i, rb);
									removeOrderFromCache(pbean);
									return eoFlag;
								}
							}
						} else {
							eoFlag = "0";
							return eoFlag;
						}
					}
				}
			}
		} else if (pbean instanceof OrderResTBean) {
			if (!((OrderResTBean) pbean).getContractCode().trim()
					.equalsIgnoreCase("N")) {
				// A full order record is applied only when its status is "5", using the same
				// add-back as a cancel.
				if (((String) (((OrderResTBean) pbean)).getOrderStatus()).trim()
						.equals("5")) {
					if ((PositionCache.positions != null
							&& PositionCache.positions.size() > 0
							&& PositionCache.futureMap != null && PositionCache.futureMap
							.size() > 0)) {
						OrderResTBean md = (OrderResTBean) pbean;
						OrderResTBean order = (OrderResTBean) PositionCache.futureMap
								.get(md.getOrderNo());
						if (order != null) {
							if (!((String) order.getEoFlag()).equals("0")) {
								eoFlag = order.getEoFlag();
								for (int i = 0; i < PositionCache.positions
										.size(); i++) {
									PositionResTBean rb = (PositionResTBean) PositionCache.positions
											.get(i);
									if (((String) rb.getFloatProfit())
											.equals(order.getContract())
											&& !((String) rb.getHoldMargin())
													.equals(order.getBidAsk())) {
										int availableAmount = Integer.valueOf(
												rb.getExchangeFee()).intValue()
												+ Integer.valueOf(
														(String) order
																.getFilledVolume())
														.intValue()
												- Integer.valueOf(
														(String) order
																.getOrderPrice())
														.intValue();
										int canCloseAmount = Integer.valueOf(
												rb.getTradeAmount()).intValue()
												+ Integer.valueOf(
														(String) order
																.getFilledVolume())
														.intValue()
												- Integer.valueOf(
														(String) order
																.getOrderPrice())
														.intValue();
										rb.setExchangeFee(String
												.valueOf(availableAmount));
										rb.setTradeAmount(String
												.valueOf(canCloseAmount));
										PositionCache.positions.set(i, rb);
										removeOrderFromCache(pbean);
										return eoFlag;
									}
								}
							} else {
								eoFlag = "0";
								return eoFlag;
							}
						}
					}
				}
			}
		}
		return eoFlag;
	}

	/**
	 * 获取 可用列表 包含权益
	 * 
	 * @return 无资金数据时为 null
	 */
	public static ArrayList getAvailableMoneyList() {
		// Returns null when no money data exists, and otherwise a new list holding the first money
		// bean.
		if ((PositionCache.matchList != null
				&& PositionCache.matchList.size() > 0)) {
			ArrayList rtnList2 = new ArrayList();
			MoneyResTBean money = (MoneyResTBean) PositionCache.matchList
					.get(0);
			if (PositionCache.positions != null
					&& PositionCache.positions.size() > 0) {
				// The bean from matchList is updated in place, so the cached money object itself
				// carries the recomputed equity.
				rtnList2 = computeAvailableFunds(money, rtnList2);
			} else {
				rtnList2.add(money);
			}
			return rtnList2;
		}
		return null;
	}

	/**
	 * Updates the stockMap copy of an order after a successful cancel. Orders that stockMap does
	 * not hold are ignored.
	 */
	private static void updateCachedOrder(final Parcelable pb,
			final Parcelable ob) {
		if (pb instanceof ReturnOrderDelResTBean) {
			ReturnOrderDelResTBean odReturn = (ReturnOrderDelResTBean) pb;

			StringBuffer key = new StringBuffer(odReturn.getStatus());
			if (!PositionCache.stockMap.containsKey(key.toString()))
				return;
			if ("Y".equals(odReturn.getOrderId().trim())) { // 删除成功
				OrderResTBean order = ((OrderResTBean) PositionCache.stockMap
						.get(key.toString()));
				// The cancel volume comes from the return's Operator field, and the status comes
				// from Remark when it is present, otherwise "5".
				order.setCancelVolume(odReturn.getOperator());
				if (odReturn.getRemark() != null
						&& odReturn.getRemark().length() > 0) {
					order.setOrderStatus(odReturn.getRemark());
				} else {
					order.setOrderStatus("5");
				}

				// The order is stored under its own order number, which may differ from the key it
				// was found by.
				PositionCache.stockMap.remove(order.getOrderNo());
				PositionCache.stockMap.put(order.getOrderNo(), order);
			}
		} else if (pb instanceof OrderDelResTBean) {
			// A cancel response updates stockMap only when the original request is given; its
			// SessionId supplies the cancel volume.
			if (ob != null) {
				OrderDelResTBean odReturn = (OrderDelResTBean) pb;

				StringBuffer key = new StringBuffer(odReturn.getQuantity());
				if (!PositionCache.stockMap.containsKey(key.toString()))
					return;
				if ("Y".equals((odReturn.getContractId().trim()))) { // 删除成功
					OrderDelReqTBean bill = (OrderDelReqTBean) ob;
					OrderResTBean order = ((OrderResTBean) PositionCache.stockMap
							.get(key.toString()));
					order.setCancelVolume(bill.getSessionId());
					order.setOrderStatus("5");

					PositionCache.stockMap.remove(order.getOrderNo());
					PositionCache.stockMap.put(order.getOrderNo(), order);
				}
			}
		}
	}

	/**
	 * 保留服务器推送下来的上次用户退出的时间，用于查找上次关闭客户端期间漏发的条件单触发消息。
	 * 
	 * @return 是否需要查询条件单列表详单
	 */
	@SuppressWarnings("unchecked")
	public static boolean saveLastUserExitTime(final Parcelable pb) {

		// The cast assumes the caller passes an exit-date bean; any other type throws
		// ClassCastException.
		String exitTime = ((ConditionUserExitDateResTBean) pb).getExitDate();

		// An empty exit date clears lastParcel, so a later findMissedConditionOrders finds nothing
		// to compare.
		boolean hasExitTime = exitTime != null && !"".equals(exitTime);
		if (hasExitTime) {
			PositionCache.lastParcel = pb;
		} else {
			PositionCache.lastParcel = null;
		}

		LogManager.writeLog(LogTags.TRADE, LogTags.TRADE, "服务器推上次用户退出时间:" + exitTime + "  是否查条件单明细:" + hasExitTime);

		return hasExitTime;
	}

	/**
	 * 根据成交、委托、撤单回报更新委托及成交
	 * 
	 * @param pb
	 * @return 0 完全成交，1 部分成交，2 撤单或无对应委托，-1 其他
	 */
	@SuppressWarnings("unchecked")
	public static int applyTradeReturn(final Parcelable pb) {

		// Without pending orders loaded, no return is applied and -1 is returned.
		if (PositionCache.futureMap == null) {
			return -1;
		}

		int commStatus = -1;

		if (pb instanceof ReturnTraderResTBean) {
			ReturnTraderResTBean trader = (ReturnTraderResTBean) pb;

			// A failed trade ("N") returns 2 before anything is recorded.
			if (trader.getOrderId().trim().equals("N")) {
				return 2;
			}
			commStatus = 0;

			TraderResTBean traderBean = new TraderResTBean();
			OrderResTBean order = null;
			if (PositionCache.futureMap.containsKey(trader.getRemark())) {
				// 1、 更新委托
				order = (OrderResTBean) PositionCache.futureMap.get(trader
						.getRemark());
				// FilledVolume holds the ordered quantity, OrderPrice the traded quantity so far,
				// and Balance the quantity of this fill.
				int orderVol = Integer.valueOf(order.getFilledVolume())
						.intValue();
				int orderBal = Integer.valueOf(order.getOrderPrice())
						.intValue();
				int tradeBal = Integer.valueOf(trader.getBalance()).intValue();
				// With no status on the fill, the cumulative total decides the outcome. Ordered
				// 10, traded 4 and a fill of 3 give 7, a partial fill with status "1" returning 1.
				// A fill of 6 reaches 10, which sets status "0", removes the order from futureMap
				// and returns 0.
				if (trader.getAmount().equals("")) {
					if (orderBal + tradeBal >= orderVol) {
						order.setOrderStatus("0");
						order.setOrderPrice(orderVol + "");
						PositionCache.futureMap.remove(order.getOrderNo());
					} else {
						order.setOrderStatus("1");
						order
								.setOrderPrice(String.valueOf(orderBal
										+ tradeBal));
						order.setMatchTime(trader.getProfit());
						order.setOrderDate(trader.getStatus());
						PositionCache.futureMap.remove(order.getOrderNo());
						PositionCache.futureMap.put(order.getOrderNo(), order);
						commStatus = 1;
					}
				} else if (!trader.getAmount().equals("0")
						&& !trader.getAmount().equals("5")
						&& !trader.getAmount().equals("7")
						&& !trader.getAmount().equals("8")
						&& !trader.getAmount().equals("9")) {
					order.setOrderStatus("1");
					order
							.setOrderPrice(String.valueOf(orderBal
									+ tradeBal));
					order.setMatchTime(trader.getProfit());
					order.setOrderDate(trader.getStatus());
					PositionCache.futureMap.remove(order.getOrderNo());
					PositionCache.futureMap.put(order.getOrderNo(), order);
					commStatus = 1;
				} else {
					// Codes 0, 5, 7, 8 and 9 become the order status and end its pending state;
					// only "0" keeps the result at 0, and the others give 2.
					order.setOrderStatus(trader.getAmount());
					PositionCache.futureMap.remove(order.getOrderNo());
					if (!trader.getAmount().equals("0"))
						commStatus = 2;

					order
							.setOrderPrice(String.valueOf(orderBal
									+ tradeBal));
					order.setMatchTime(trader.getProfit());
					order.setOrderDate(trader.getStatus());
				}
				// Every outcome refreshes the stockMap copy; storeOrder also sets a cancel volume
				// there when the status is "5" in mode "3".
				storeOrder(order);
			} else { // 没有与成交回报相关的委托
				// A fill with no matching pending order still produces a trade record below.
				commStatus = 2;
			}
			// 2、 更新成交，不需要去重，保证成交回报的完整性
			traderBean.setAccountId(trader.getAccountId());
			// The product code comes from the order when one was found, otherwise from the fill
			// when it is non-empty.
			if (order != null) {
				traderBean.setQuantity(order.getExNo());
			} else if (trader.getProductCode() != null
					&& !"".equals(trader.getProductCode())) {
				traderBean.setQuantity(trader.getProductCode());
			}
			traderBean.setAccountId(trader.getAccountId());
			traderBean.setOrderId(trader.getOrderId());
			traderBean.setSide(trader.getProductName());
			traderBean.setEntrustType(trader.getDirection());
			traderBean.setRemark(trader.getPrice());
			traderBean.setAmount(trader.getQuantity());
			traderBean.setBalance(trader.getEntrustType());
			traderBean.setFee(trader.getStatus());
			traderBean.setProfit(trader.getRemark());
			traderBean.setMargin(trader.getBalance());
			traderBean.setMemo(trader.getProfit());
			traderBean.setOperator(trader.getFee());
			traderBean.setExtra(trader.getMemo());
			traderBean.setCategory(trader.getOperator());

			PositionCache.cashList.add(traderBean);
		} else if (pb instanceof ReturnOrderResTBean) {
			ReturnOrderResTBean orr = (ReturnOrderResTBean) pb;

			// In mode "3" a rejected order return drops the pending entry and returns -1 without
			// touching stockMap.
			if ("3".equals(BambooTradingService.lastRequest)) {

				if (orr.getOrderId().trim().equalsIgnoreCase("N")) {
					PositionCache.futureMap.remove(orr.getStatus());
					return commStatus;
				}
			}
			OrderResTBean tmpOr = null;
			// An order not yet pending is rebuilt from the return; the rebuilt order goes only to
			// stockMap, not to futureMap.
			if (PositionCache.futureMap.containsKey(orr.getStatus())) {
				tmpOr = (OrderResTBean) PositionCache.futureMap.get(orr
						.getStatus());

			} else {
				tmpOr = new OrderResTBean();
				tmpOr.setLimitPrice(orr.getProductName());
				tmpOr.setOrderNo(orr.getStatus());
				tmpOr.setFilledVolume(orr.getAmount());
				tmpOr.setOrderPrice(orr.getBalance());
				tmpOr.setErrorCode(AppUtils.formatTime(System
						.currentTimeMillis(), "HH:mm:ss"));
				tmpOr.setExNo(orr.getProductCode());
				tmpOr.setBidAsk(orr.getPrice());
				tmpOr.setEoFlag(orr.getQuantity());
				String lpOrp = orr.getDate();
				float lp = 0;
				try {
					lp = Float.parseFloat(lpOrp);
				} catch (Exception e1) {
					LogManager.writeLog(LogTags.TRADE, LogTags.ERROR,
							"生成挂单时,转换回报返回委托价格时报错!  price" + orr.getDate());
				}
				// A price of 0 or an unparseable price gives a RemainVolume of "0" and sets
				// BambooTradingService.autoLogin.
				if (lp == 0) {
					tmpOr.setRemainVolume("0");
					BambooTradingService.autoLogin = true;
				} else {
					tmpOr.setRemainVolume(String.valueOf(lp));
				}
			}
			tmpOr.setAccountNo(orr.getOrderAccount());
			tmpOr.setTradeNo(orr.getMemo());
			// An empty Remark gives the default status "3".
			if (!"".equals(orr.getRemark().trim())) {
				tmpOr.setOrderStatus(orr.getRemark());
			} else {
				tmpOr.setOrderStatus("3");
			}
			storeOrder(tmpOr);
		} else if (pb instanceof ReturnOrderDelResTBean) {
			ReturnOrderDelResTBean odrb = (ReturnOrderDelResTBean) pb;
			// A successful cancel return ends the pending state, and updateCachedOrder then marks
			// the stockMap copy with no request.
			if (PositionCache.futureMap.containsKey(odrb.getStatus())
					&& odrb.getOrderId().equalsIgnoreCase("Y")) {
				PositionCache.futureMap.remove(odrb.getStatus());
			}
			updateCachedOrder(pb, null);
		}
		return commStatus;
	}

	/**
	 * Uses the same key per type as the lookups in updatePositionByReturn: order number,
	 * TradeTime, Quantity, or Status for both return types.
	 */
	private static void removeOrderFromCache(Parcelable pb) {
		if (PositionCache.futureMap == null)
			return;
		if (pb instanceof OrderResTBean) {
			OrderResTBean or = (OrderResTBean) pb;
			PositionCache.futureMap.remove(or.getOrderNo());
		} else if (pb instanceof OrderInsertResTBean) {
			OrderInsertResTBean or = (OrderInsertResTBean) pb;
			PositionCache.futureMap.remove(or.getTradeTime());
		} else if (pb instanceof OrderDelResTBean) {
			OrderDelResTBean or = (OrderDelResTBean) pb;
			PositionCache.futureMap.remove(or.getQuantity());
		} else if (pb instanceof ReturnOrderResTBean) {
			ReturnOrderResTBean or = (ReturnOrderResTBean) pb;
			PositionCache.futureMap.remove(or.getStatus());
		} else if (pb instanceof ReturnOrderDelResTBean) {
			ReturnOrderDelResTBean or = (ReturnOrderDelResTBean) pb;
			PositionCache.futureMap.remove(or.getStatus());
		}

	}
}
