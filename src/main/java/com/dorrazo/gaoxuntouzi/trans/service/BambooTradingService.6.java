package com.dorrazo.gaoxuntouzi.trans.service;

import android.app.Service;
import android.content.Intent;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.ConditionListReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.LoginReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.MoneyReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.OrderReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.TraderReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.LoginResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryBankAccountResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryTransferRecordResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TraderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TradingCodeResTBean;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.logging.RateLimiter;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.cache.TradeStateUpdater;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;

public class BambooTradingService extends Service {

	private static BambooTradingService tradingInstance = null;

	/**
	 * Static, so these values are shared by every request built in this class and outlive one
	 * service instance.
	 */
	static String curAcctID = "";
	static String tradeCode = "";

	// 交易编码列表
	private static ArrayList<Parcelable> traderCodeRspList = null;

	static String fundAccount = "";

	public static int retryCount = 0;

	public static boolean dataReady = false;

	public static String clientIp = "";
	public static String clientId = "";

	// 多帧应答剩余的待接收条数
	private HashMap mapRspNum;

	// 最新的服务器请求
	private Intent lastIntent;

	Timer orderTimer;
	OrderCheckTask orderCheckTask;

	// 已接收的成交记录
	private ArrayList<Parcelable> traderRecordList;

	// 未完全成交的委托单，以委托单号为键
	private HashMap pendingOrderMap;

	private LoginReqTBean loginReqTBean = null;

	// 委托单记录列表
	private ArrayList<Parcelable> orderRspList = new ArrayList<Parcelable>();
	private ArrayList<Parcelable> cancelledOrderRspList = new ArrayList<Parcelable>();

	// 成交单记录列表
	private ArrayList<Parcelable> caTraderRspList = new ArrayList<Parcelable>();
	private ArrayList<Parcelable> readyCashList = new ArrayList<Parcelable>();

	// 多帧应答接收中的列表
	private HashMap hashMapRspAray = null;

	// 发送请求类
	RequestSender requestSender = null;

	// 登录响应消息封装类
	private LoginResTBean userLoginRsp = null;

	// 已向服务器发送过资金查询请求
	private boolean moneyRequestSent = false;

	// 为true时本次返回的成交记录不向界面推送
	private boolean isReqMoney = false;

	private boolean isLoginTime = true;

	// 委托单和成交明细查询使用的定位串
	String orderPositionTemp = "";
	String positionIDTemp = "";

    /**
     * 发送委托单查询
     *
     * @param position_id 定位串
     * @param requestNo   请求序号
     */
    private void sendOrderRequest(String position_id, String requestNo) {
        OrderReqTBean orderReqTBean = new OrderReqTBean(curAcctID, tradeCode, fundAccount, fundAccount,
                position_id);

        orderReqTBean.setClientId(clientId);
        orderReqTBean.setRequestNo(requestNo);
        requestSender.send(orderReqTBean);
    }


    // 处理交易编码返回的数据
	private boolean getTradingCode(Parcelable response, boolean hasNext, int serialNo, String position_id) {
		boolean retRes = false;
		if (response instanceof TradingCodeResTBean) {
			if (hasNext) {
				// 存在后续帧的第一帧返回
				if (serialNo <= 0) {
					TradingCodeResTBean betcResult = (TradingCodeResTBean) response;
					LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub,
							"交易编码为空帧backCode:" + betcResult.getBackCode());
                    retRes = true;// 空帧
				} else {
					this.hashMapRspAray.put(position_id, new ArrayList<Parcelable>());
					this.mapRspNum.put(position_id, serialNo);
				}
			} else {
				if (this.mapRspNum.containsKey(position_id) && this.hashMapRspAray.containsKey(position_id)) {
					int iNum = ((Integer) mapRspNum.get(position_id)).intValue();
					iNum = iNum - 1;
					ArrayList<Parcelable> arrayListTemp = (ArrayList<Parcelable>) this.hashMapRspAray.get(position_id);
					arrayListTemp.add(response);
					this.hashMapRspAray.remove(position_id);
					this.hashMapRspAray.put(position_id, arrayListTemp);
					if (iNum <= 0) {
						// Replaces the static list with a copy of the finished batch instead of
						// appending to it.
						traderCodeRspList = new ArrayList<Parcelable>((Collection) this.hashMapRspAray
								.get(position_id));
						this.hashMapRspAray.remove(position_id);

						retRes = true;

						// Logging runs after retRes is set, so a cast or getter failure while
						// printing cannot change the result.
						try {
							StringBuffer stringBuffer = new StringBuffer();
							stringBuffer.append("交易编码应答接收完毕，打印:\n");
							for (Parcelable tempRes : traderCodeRspList) {
								TradingCodeResTBean betcResult = (TradingCodeResTBean) tempRes;
								stringBuffer.append("交易所代码:" + betcResult.getExchangeCode());
								stringBuffer.append("    交易编码:" + betcResult.getTradingCode());
								stringBuffer.append("   席位号:" + betcResult.getSeatNo() + "\n");

							}

							LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub, stringBuffer.toString());
						} catch (Exception e) {

						}
					} else {
						this.mapRspNum.remove(position_id);
						this.mapRspNum.put(position_id, Integer.valueOf(iNum));
					}
				}
			}
		}
		return retRes;
	}

    // 处理多帧时的深度拷贝方法
	private static ArrayList<Parcelable> parcelableDeepCopy(ArrayList<Parcelable> src) {

		// 先清除原列表，反之会造成重复
		PositionCache.cashList.clear();
		// The cleared list object is emptied for anyone still holding it. cashList then becomes a
		// shallow clone, and the returned list shares the same elements. Each element is cast to
		// TraderResTBean, so any other type throws ClassCastException.
		PositionCache.cashList = null;
		PositionCache.cashList = (ArrayList<Parcelable>) src.clone();
		ArrayList<Parcelable> srcAry = new ArrayList<Parcelable>();

		for (int i = 0; i < src.size(); i++) {
			srcAry.add((TraderResTBean) src.get(i));
		}
		return srcAry;
	}

	private void handleConditionRequest(Intent intent) {
		// 条件单明细查询
		ConditionListReqTBean conditionReqTBean = new ConditionListReqTBean();
		conditionReqTBean.setAccountId(curAcctID);
		conditionReqTBean.setTradeCode(tradeCode);
		conditionReqTBean.setTradingFileCode(intent.getStringExtra("tradingfilecode"));
		conditionReqTBean.setRequestNo("" + this.nextRequestSeq());

		LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub, String.format("查询条件单明细Service请求..."));
		requestSender.send(conditionReqTBean);
	}

    private void sendRequestDelayed(final String toQuery) {
        AppUtils.requestServiceMessage(0, BambooTradingService.this, toQuery,2*1000);

    }

    // 发送成交明细查询
	private void sendTraderRequest(String position_id, String requestNo) {
		TraderReqTBean traderReqTBean = new TraderReqTBean(curAcctID, tradeCode, fundAccount, fundAccount,
				position_id);
		traderReqTBean.setClientId(clientId);
		traderReqTBean.setRequestNo(requestNo);
		requestSender.send(traderReqTBean);
	}

    // 处理委托单查询返回的数据
	private boolean procOrderRecord(Parcelable response, boolean hasNext, int serialNo, String position_id) {
		boolean retRes = false;
		if (response instanceof OrderResTBean) {
			if (hasNext) {
				// 存在后续帧的第一帧返回
				if (serialNo <= 0) {
					OrderResTBean betcResult = (OrderResTBean) response;
					LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub,
							"委托单查询空帧Result:" + betcResult.getResult() + "  backCode:" + betcResult.getBackCode());
					retRes = true;// 空帧
				} else {
					this.hashMapRspAray.put(position_id, new ArrayList<Parcelable>());
					this.mapRspNum.put(position_id, serialNo);
				}
			} else {
				if (this.mapRspNum.containsKey(position_id) && this.hashMapRspAray.containsKey(position_id)) {
					int iNum = ((Integer) mapRspNum.get(position_id)).intValue();
					iNum = iNum - 1;
					ArrayList<Parcelable> arrayListTemp = (ArrayList<Parcelable>) this.hashMapRspAray.get(position_id);
					arrayListTemp.add(response);
					this.hashMapRspAray.remove(position_id);
					this.hashMapRspAray.put(position_id, arrayListTemp);
					if (iNum <= 0) {
						// The finished batch is appended to both lists. They grow across batches
						// until cleared elsewhere.
						orderRspList.addAll((Collection) this.hashMapRspAray.get(position_id));
						cancelledOrderRspList.addAll((Collection) this.hashMapRspAray.get(position_id));
						this.hashMapRspAray.remove(position_id);
						retRes = true;
					} else {
						this.mapRspNum.remove(position_id);
						this.mapRspNum.put(position_id, Integer.valueOf(iNum));
					}
				}
			}
		}
		return retRes;
	}

	private ArrayList<Parcelable> procFindCash(ArrayList<Parcelable> response) {
		String beanCustID = "";
		ArrayList<Parcelable> cashList = new ArrayList<Parcelable>();
		for (int i = 0; i < response.size(); i++) {
			TraderResTBean betcResult = (TraderResTBean) response.get(i);

			// 将数据写入缓存
			traderRecordList.add(betcResult);

			beanCustID = betcResult.getCustId();

			// Only orders still waiting in pendingOrderMap, keyed by order number, receive the
			// traded quantity.
			OrderResTBean rspTemp = (OrderResTBean) this.pendingOrderMap.get(betcResult.getOrderNo());

			if (!isReqMoney) {

				broadcastParcelable(17,
						"com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingNoReturnTrader",
						betcResult);

				sendRequestIntent(17, betcResult, "procTradingNoReturnTrader");

				updateTradeInfo(betcResult);
			}

			// Only statuses "0" to "3" have traded quantity added. Orders with any other status
			// are left as they are.
			if (rspTemp != null && (rspTemp.getStatus().equals("0") || rspTemp.getStatus().equals("1")
					|| rspTemp.getStatus().equals("2") || rspTemp.getStatus().equals("3"))) {
				// 已成交数量
				int rspCount = (int) Float.parseFloat(rspTemp.getTradedQty())
						+ (int) Float.parseFloat(betcResult.getTradeQty());

				// 委托数量
				int count = (int) Float.parseFloat(rspTemp.getOrderQty());

				rspTemp.setTradedQty(new StringBuilder(String.valueOf(rspCount)).toString());

				if (count <= rspCount) {
					// 该委托单已完全成交
					rspTemp.setStatus("0");// 0 全部成交

					// 移除缓存
					this.pendingOrderMap.remove(betcResult.getOrderNo());
					// 返回成交单
					dispatchTradingReturn(betcResult, betcResult.getOrderNo(), "0", "");
				} else {
					rspTemp.setStatus("1");// 1 部分成交

					this.pendingOrderMap.remove(betcResult.getOrderNo());
					this.pendingOrderMap.put(betcResult.getOrderNo(), rspTemp);
				}
			}
		}

		// The check timer stops once no partly traded order is left. orderCheckTask must be
		// non-null here.
		if (this.pendingOrderMap.size() == 0) {
			this.orderCheckTask.stopChecking();
		}

		// Both halves reduce to beanCustID being non-empty, so the last record's customer id
		// becomes the next trade position string. An empty batch leaves positionIDTemp unchanged.
		if (positionIDTemp.equals("") && !beanCustID.equals("") || !positionIDTemp.equals("") && !beanCustID.equals("")) {
			positionIDTemp = beanCustID;
		}

		// Suppression of UI pushes lasts for exactly one batch.
		if (isReqMoney) {
			isReqMoney = false;
		}
		return cashList;
	}

    // 资金查询：有缓存数据时直接推送界面，否则向服务器请求
	private void requestMoney(Intent intent) {
		ArrayList moneyList = TradeStateUpdater.getMoneyList();
		// && binds tighter than ||, so cached money is pushed when a cached list exists and the
		// intent does not force a query, or whenever a query was already sent. Nothing here sets
		// moneyRequestSent back to false, so after the first send every later call only
		// broadcasts, even with moneyRequest set.
		if (moneyList != null && !intent.getBooleanExtra("moneyRequest", false) || moneyRequestSent) {
			broadcastParcelableList(1, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingMoneyWh",
					moneyList, 0);
		} else {
			LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub, "向服务器发送资金查询请求");
			MoneyReqTBean moneyReqTBean = new MoneyReqTBean(curAcctID, tradeCode, intent.getStringExtra(fundAccount),
					intent.getStringExtra("moneyType"));
			moneyReqTBean.setClientId(clientId);
			moneyReqTBean.setRequestNo(Integer.toString(this.nextRequestSeq()));
			requestSender.send(moneyReqTBean);
			moneyRequestSent = true;
			lastIntent.removeExtra("moneyRequest");
			lastIntent.removeExtra("request");
		}
	}

    // 刷新资金、委托单和成交明细
	private void updateTradingData(String from) {
		try {
			if (false) {
				throw (IOException) null;
			}
			// moneyRequest true is what makes requestMoney query the server instead of pushing
			// cached data. requestMoney removes both extras again after sending.
			lastIntent.putExtra("request", 13);
			lastIntent.putExtra("moneyRequest", true);
			processRequest(lastIntent);
			// userLoginRsp and orderCheckTask must both be non-null here. resetState clears
			// userLoginRsp.
			if (!userLoginRsp.isFindType() || !orderCheckTask.running) {
				Intent intent2 = new Intent();
				intent2.putExtra("fromWhere", 6);
				requestOrderQuery(intent2);
			}
			if (!userLoginRsp.isFindType() || !orderCheckTask.running) {
				// Re-arms the one-shot gate in requestTraderQuery, so a caller without isFindType
				// gets one server query.
				isLoginTime = true;
				Intent intent2 = new Intent();
				// Setting cposition keeps requestTraderQuery out of its cached-display branch.
				intent2.putExtra("cposition", positionIDTemp);
				requestTraderQuery(intent2);
			}
		} catch (IOException e) {
			LogManager.writeException("updateTradeingData(...),from=" + from, e, true);
		}
	}

    // 展示成交明细请求结果
	private boolean procTraderRecord(Parcelable response, boolean hasNext, int serialNo, String position_id) {
		boolean retRes = false;
		if (response instanceof TraderResTBean) {
			if (hasNext) {
				// 存在后续帧的第一帧返回
				if (serialNo <= 0) {
					TraderResTBean betcResult = (TraderResTBean) response;
					LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub,
							"成交明细查询空帧Result:" + betcResult.getResult() + "  backCode:" + betcResult.getBackCode());
					retRes = true;// 空帧
				} else {
					this.hashMapRspAray.put(position_id, new ArrayList<Parcelable>());
					this.mapRspNum.put(position_id, serialNo);

				}
			} else {
				if (this.mapRspNum.containsKey(position_id) && this.hashMapRspAray.containsKey(position_id)) {
					int iNum = ((Integer) mapRspNum.get(position_id)).intValue();
					iNum = iNum - 1;
					ArrayList<Parcelable> arrayListTemp = (ArrayList<Parcelable>) this.hashMapRspAray.get(position_id);
					arrayListTemp.add(response);
					this.hashMapRspAray.remove(position_id);
					this.hashMapRspAray.put(position_id, arrayListTemp);
					if (iNum <= 0) {
						// The same records are appended to both lists, and they accumulate across
						// batches.
						caTraderRspList.addAll((Collection) this.hashMapRspAray.get(position_id));
						readyCashList.addAll((Collection) this.hashMapRspAray.get(position_id));
						this.hashMapRspAray.remove(position_id);
						retRes = true;
					} else {
						this.mapRspNum.remove(position_id);
						this.mapRspNum.put(position_id, Integer.valueOf(iNum));
					}
				}
			}
		}
		return retRes;
	}

    // 请求委托单：不需要请求数据时推送缓存的委托单，否则向服务器查询
	final void requestOrderQuery(Intent intent) {
		// A missing fromWhere reads as 0 and takes default. default falls through into the query
		// case when isRequestData is true. fromWhere 2, 3, 4 and 6 always query the server.
		switch (intent.getIntExtra("fromWhere", 0)) {
			default:
				if (!intent.getBooleanExtra("isRequestData", false)) {
					ArrayList<Parcelable> orderList = new ArrayList<Parcelable>();
					for (String key : (Set<String>) PositionCache.orderMap.keySet()) {
						Parcelable cached = (Parcelable) PositionCache.orderMap.get(key);
						// Only cached orders with a non-empty order number and status 1, 2, 3, 4,
						// 6 or 14 are pushed. A null order number throws here.
						if (cached instanceof OrderResTBean && !((OrderResTBean) cached).getOrderNo().equals("")
								&& ((OrderResTBean) cached).getStatus() != null && (((OrderResTBean) cached).getStatus()
								.equals("1") || ((OrderResTBean) cached).getStatus().equals("2")
								|| ((OrderResTBean) cached).getStatus().equals("3")
								|| ((OrderResTBean) cached).getStatus().equals("4")
								|| ((OrderResTBean) cached).getStatus().equals("6")
								|| ((OrderResTBean) cached).getStatus().equals("14"))) {
							orderList.add(cached);
						}
					}
					broadcastParcelableList(4, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
							"procTradingOrder", orderList, 0);
					break;
				}
				// 需要请求数据时继续向下执行委托单查询
			case 2:
			case 3:
			case 4:
			case 6:
				{
					OrderReqTBean orderReqTBean = new OrderReqTBean(curAcctID, tradeCode, fundAccount, fundAccount,
							orderPositionTemp);
					orderReqTBean.setClientId(clientId);
					orderReqTBean.setRequestNo(Integer.toString(this.nextRequestSeq()));
					requestSender.send(orderReqTBean);
					// With isFindType the query is repeated often, so its log line goes through
					// RateLimiter slot 0. Otherwise every send is logged.
					if (userLoginRsp != null && userLoginRsp.isFindType()) {
						if (RateLimiter.isAllowed(0)) {
							LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub,
									"发送委托单查询请求,定位串=" + orderPositionTemp);
						}
					} else {
						LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub,
								"发送委托单查询请求,定位串=" + orderPositionTemp);
					}
					break;
				}
		}
	}

    // 处理转账记录查询返回的数据
	private boolean procTransToBank(Parcelable response, boolean hasNext, int serialNo, String position_id) {
		boolean retRes = false;
		if (response instanceof QueryTransferRecordResTBean) {
			if (hasNext) {
				// 存在后续帧的第一帧返回
				if (serialNo <= 0) {
					retRes = true;// 空帧
				} else {
					this.hashMapRspAray.put(position_id, new ArrayList<Parcelable>());
					this.mapRspNum.put(position_id, serialNo);

				}
			} else {
				if (this.mapRspNum.containsKey(position_id) && this.hashMapRspAray.containsKey(position_id)) {
					int iNum = ((Integer) mapRspNum.get(position_id)).intValue();
					iNum = iNum - 1;
					ArrayList<Parcelable> arrayListTemp = (ArrayList<Parcelable>) this.hashMapRspAray.get(position_id);
					arrayListTemp.add(response);
					this.hashMapRspAray.remove(position_id);
					this.hashMapRspAray.put(position_id, arrayListTemp);
					if (iNum <= 0) {

						// The whole finished batch is handed to PositionCache in one call.
						PositionCache.cacheTransferRecords((ArrayList) hashMapRspAray.get(position_id));
						this.hashMapRspAray.remove(position_id);

						retRes = true;
					} else {
						this.mapRspNum.remove(position_id);
						this.mapRspNum.put(position_id, Integer.valueOf(iNum));
					}
				}
			}
		}
		return retRes;
	}

    // 请求成交明细
	final void requestTraderQuery(Intent intent) {
		// 若已有成交记录且未指定定位串，则直接展示，不再去请求数据
		if (userLoginRsp != null && userLoginRsp.isFindType() && null == intent.getStringExtra("cposition")) {
			ArrayList<Parcelable> tempList = new ArrayList<Parcelable>();
			for (int i = 0; i < traderRecordList.size(); i++) {
				String sType = ((TraderResTBean) traderRecordList.get(i)).getTradeType();
				if (null != sType && !sType.equals("")) {
					tempList.add(traderRecordList.get(i));
				}
			}
			broadcastParcelableList(3,
					"com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingTrader", tempList, 0);
			return;
		}
		if (userLoginRsp == null || !userLoginRsp.isFindType()) {
			// Without isFindType only the first call after isLoginTime is set reaches the server.
			// Later calls push PositionCache.cashList, and only if it is non-empty.
			if (!isLoginTime) {
				if (PositionCache.cashList != null && PositionCache.cashList.size() > 0) {
					broadcastParcelableList(3,
							"com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingTrader",
							PositionCache.cashList, 0);
				}

				return;
			}
			isLoginTime = false;
		}

		TraderReqTBean traderReqTBean = new TraderReqTBean(curAcctID, tradeCode, fundAccount, fundAccount,
				intent.getStringExtra("cposition"));
		traderReqTBean.setClientId(clientId);
		traderReqTBean.setRequestNo(Integer.toString(this.nextRequestSeq()));
		requestSender.send(traderReqTBean);

		if (userLoginRsp != null && userLoginRsp.isFindType()) {
			if (RateLimiter.isAllowed(2)) {
				LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub, "向服务器发送成交明细查询请求定位串:" + positionIDTemp);
			}
		} else {
			LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub, "向服务器发送成交明细查询请求定位串:" + positionIDTemp);
		}
	}

    // 处理银行账户查询返回的数据
	private boolean procBankAccount(Parcelable response, boolean hasNext, int serialNo, String position_id) {
		boolean retRes = false;
		if (response instanceof QueryBankAccountResTBean) {
			if (hasNext) {
				// 存在后续帧的第一帧返回
				if (serialNo <= 0) {
					retRes = true;// 空帧
				} else {
					this.hashMapRspAray.put(position_id, new ArrayList<Parcelable>());
					this.mapRspNum.put(position_id, serialNo);

				}
			} else {
				if (this.mapRspNum.containsKey(position_id) && this.hashMapRspAray.containsKey(position_id)) {
					int iNum = ((Integer) mapRspNum.get(position_id)).intValue();
					iNum = iNum - 1;
					ArrayList<Parcelable> arrayListTemp = (ArrayList<Parcelable>) this.hashMapRspAray.get(position_id);
					arrayListTemp.add(response);
					this.hashMapRspAray.remove(position_id);
					this.hashMapRspAray.put(position_id, arrayListTemp);
					if (iNum <= 0) {
						// Bank account records are appended to PositionCache.holdingList, not a
						// fresh list.
						PositionCache.holdingList.addAll((Collection) this.hashMapRspAray.get(position_id));

						this.hashMapRspAray.remove(position_id);
						retRes = true;
					} else {
						this.mapRspNum.remove(position_id);
						this.mapRspNum.put(position_id, Integer.valueOf(iNum));
					}
				}
			}
		}
		return retRes;
	}

    // 清除登录状态
	private void resetState() {
		dataReady = false;
		userLoginRsp = null;
		loginReqTBean = null;
	}

}
