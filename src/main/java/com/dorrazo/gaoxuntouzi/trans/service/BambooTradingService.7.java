package com.dorrazo.gaoxuntouzi.trans.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.ServiceAddressResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.OrderDelReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.QueryTransferRecordReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.TradingCodeReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.BillResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionListResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.LoginResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TradingCodeResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.CancelPlan;
import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.gaoxuntouzi.screen.warning.WarningDialog;
import com.dorrazo.gaoxuntouzi.trans.cache.MarketStatusCache;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.cache.TradeStateUpdater;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;

/**
 * Trading session service. Session state lives in static fields, so every instance and caller sees
 * the same values.
 */
public class BambooTradingService extends Service {
	public static int retryCount = 0;
	public static boolean dataReady = false;
	public static String clientIp = "";
	public static String clientId = "";
	public static String lastRequest = "";
	public static String branchId = "";
	public static boolean isLogged = false;
	public static Context currentContext = null;
	private static BambooTradingService instance = null;
	Timer heartbeatTimer;
	ReportTask heartbeatTask;
	Timer conditionTimer;
	ConditionCheckTask conditionTask;
	Timer billTimer;
	PositionQueryTask billTask;
	static String accountId2 = "";
	static String accountCode = "";
	private static ArrayList dataList = null;
	private TradingCodeResTBean tradingCode = null;
	static String tradeDate = "";
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	private ArrayList cachedList;
	private ArrayList billList = null;
	private ArrayList orderList = new ArrayList();
	private ArrayList returnedOrders = new ArrayList();
	private ArrayList filteredOrders = null;
	private ArrayList conditionResults = null;
	private ArrayList billResults = new ArrayList();
	private HashMap cachedMap;
	private HashMap idMap = null;
	private HashMap orderMap;
	private HashMap expectedCounts; // 保存每个一对多查询结果返回的未回传条数
	private Bundle extras = null;
	private Intent lastIntent;
	private int requestSeq = 1;
	RequestSender requestSender = null;
	private LoginResTBean loginResult = null;
	private HashMap pendingOrders = new HashMap();
	private boolean accountQueried = false;
	public ArrayList positions = null;
	public ArrayList cancelPlans = null;
	String accountId = "";
	String accountName = "";
	Boolean cancelCountdown = false;
	Boolean countdownActive = false;

	/**
	 * 撤单逻辑
	 * */
	private void cancelOrder(Intent paramIntent) {
		// When false, a single cancel request is built and sent at once. When true, the cancel is
		// only recorded as a plan in cancelPlans, and nothing is sent here.
		boolean isFanshou = paramIntent.getBooleanExtra("isFanshou", false);// 是否是反手平仓的撤单
		if (isFanshou == false) {
			OrderDelReqTBean localOrderDelReqTBean = new OrderDelReqTBean();
			localOrderDelReqTBean.setClientCode(accountId2);
			localOrderDelReqTBean.setAccountNo(accountCode);
			localOrderDelReqTBean.setFrontId(clientId);
			localOrderDelReqTBean.setContractCode((paramIntent.getStringExtra("exchangeNo")));
			localOrderDelReqTBean.setOrderNo((paramIntent.getStringExtra("contract")));
			localOrderDelReqTBean.setExtraInfo((paramIntent.getStringExtra("contract")));
			localOrderDelReqTBean.setBuySell((paramIntent.getStringExtra("shflag")));
			localOrderDelReqTBean.setOffsetFlag((paramIntent.getStringExtra("bidask")));
			localOrderDelReqTBean.setPrice((paramIntent.getStringExtra("eoflag")));
			localOrderDelReqTBean.setOrderType((paramIntent.getStringExtra("orderno")));
			localOrderDelReqTBean.setValidity((paramIntent.getStringExtra("ordervol")));
			localOrderDelReqTBean.setHedgeFlag((paramIntent.getStringExtra("orderprice")));
			localOrderDelReqTBean.setRemark((paramIntent.getStringExtra("sysorderno")));
			localOrderDelReqTBean.setSessionId((paramIntent.getStringExtra("cancelqty")));
			localOrderDelReqTBean.setNote((paramIntent.getStringExtra("szOrderTradeNo")));
			if (tradingCode != null)
				localOrderDelReqTBean.setQuantity((tradingCode.getPrice()));
			else {
				localOrderDelReqTBean.setQuantity(("")); // 没有交易编码时传空串
			}
			// The sequence number is also the key under which the request is kept in
			// pendingOrders.
			localOrderDelReqTBean.setSeqNo(Integer.toString(nextRequestSeq())); // 请求唯一标识
			LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "撤单请求\n合约代码:"
					+ localOrderDelReqTBean.getOrderNo() + "   交易所代码:"
					+ localOrderDelReqTBean.getContractCode() + "\n委托价格:"
					+ localOrderDelReqTBean.getHedgeFlag() + "   开平标识:"
					+ localOrderDelReqTBean.getPrice() + "\n撤单数量:"
					+ localOrderDelReqTBean.getSessionId() + "   请求唯一标识:"
					+ localOrderDelReqTBean.getSeqNo() + "\n下单席位:"
					+ localOrderDelReqTBean.getNote() + "   席位号:"
					+ localOrderDelReqTBean.getReserved() + "\n交易编码:"
					+ localOrderDelReqTBean.getQuantity() + "  系统委托号:"
					+ localOrderDelReqTBean.getRemark() + "\n委托单号:"
					+ localOrderDelReqTBean.getOrderType());
			// The key removed is the value passed to setOrderType, which is the "orderno" extra.
			PositionCache.optionMap.remove(localOrderDelReqTBean.getOrderType());
			// The request is stored before send is called, so the entry already exists when send
			// runs.
			pendingOrders.put(localOrderDelReqTBean.getSeqNo(),
					localOrderDelReqTBean);
			requestSender.send(localOrderDelReqTBean);
		} else {
			// The intent must carry both "fanshouPosiParc" and "fanshouDeleOrderNos". If either is
			// missing, a null is dereferenced below.
			final PositionResTBean fanshouPosition = (PositionResTBean) paramIntent.getParcelableExtra("fanshouPosiParc");
			// Defaults to 0 when the extra is absent.
			fanshouPosition.setPendingCount(paramIntent.getIntExtra("fanshouPosiNum", 0));
		    CancelPlan cancelPlan = new CancelPlan();
		    cancelPlan.position = fanshouPosition;
		    ArrayList<String> StringArr = paramIntent.getStringArrayListExtra("fanshouDeleOrderNos");
		    Iterator<String> localIterator =StringArr.iterator();
		    while (localIterator.hasNext()) {
		      final String orderNo = (String)localIterator.next();
			  // Keyed by the order number itself, so a duplicate number ends up as one entry.
			  cancelPlan.orderNos.put(orderNo, orderNo);// 反手平仓撤单计划
			}
			 // cancelPlans is only created in initLists, so that must run first.
			 cancelPlans.add(cancelPlan);
		}
	}

	/**
	 * Collects a one-to-many reply keyed by paramString. A header (paramBoolean true) carries the
	 * row count, and each data packet counts down by one. Returns true when the query is complete.
	 * Example: header 3, then packets leave 2, 1, 0, and the third packet completes with the rows
	 * in filteredOrders.
	 */
	private boolean collectPositions(Parcelable paramParcelable,
			boolean paramBoolean, int paramInt1, String paramString) {
		boolean returnflag = false;
			// 拆分一对多回传结果
		 if (paramParcelable instanceof PositionResTBean) {
				// 判断回传是否为持仓查询信息
			if (paramBoolean == true) { // 如果回传为头
				// A header count of 0 or less means no rows. It returns true but leaves
				// filteredOrders as it was.
				if (paramInt1 <= 0) {	     	// 条数小于等于0,本次查询完成
					returnflag = true; 
		          LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "No Positions: Result=" + ((PositionResTBean) paramParcelable).getContractName() + "  BackCode=" + ((PositionResTBean) paramParcelable) .getPositionCount());
				} else { // 记录待接收的条数
					idMap.put(paramString, new ArrayList());
					expectedCounts.put(paramString, paramInt1); // 放入要返回的该包数据条数
				}
			} else { // 如果回传为数据时,则放入该包数据集合中
				// Data packets without a prior header for their key are ignored.
				if (expectedCounts.containsKey(paramString) && idMap.containsKey(paramString)) {
					int i = ((Integer) expectedCounts.get(paramString))
							.intValue() - 1; // 剩余条数-1
					String floatProfit = ((PositionResTBean)paramParcelable).getFloatProfit();
					// Rows with a null or empty floatProfit are dropped but still counted.
					// Example: header 3 with one empty row completes holding 2 rows.
					if (floatProfit != null
							 && !floatProfit.equals("")) {
							ArrayList localArrayList = (ArrayList) idMap.get(paramString);
							localArrayList.add(paramParcelable);
							idMap.remove(paramString);
							idMap.put(paramString, localArrayList);						
					}
					else 
					{
						LogManager.writeLog(LogTags.TRADE, LogTags.ERROR, "持仓无效数据!");
					}
					// On completion only idMap is cleared, and expectedCounts keeps its old value.
					// Later packets for this key are ignored until a new header arrives.
					if (i <= 0) { // 全部收到
						filteredOrders = new ArrayList(
								(Collection) idMap.get(paramString));
						idMap.remove(paramString);
						returnflag = true;
					} else { // 如果大于0,说明还有数据未回传,将剩余条数重新放入Map中
						expectedCounts.remove(paramString);
						expectedCounts.put(paramString, i);
					}
				}
			}
		}
		return returnflag;
	}

   /**
    * Same header and count protocol as collectPositions. Every row is kept, and the result goes to
    * conditionResults.
    */
   private boolean collectConditions(Parcelable paramParcelable,
		                                   boolean paramBoolean,
		                                   int paramInt1,
		                                   String paramString) {
	    boolean returnflag = false;
	    if ((paramParcelable instanceof ConditionListResTBean))
	    {
	      if (paramBoolean == true)
	      {
	        if (paramInt1 <= 0)
	        {
	     	  returnflag = true;
	        }
	        else
	        {
	          idMap.put(paramString, new ArrayList());
	          expectedCounts.put(paramString, paramInt1);
	        }
	      }
	      else
	        if ((expectedCounts.containsKey(paramString)) && (idMap.containsKey(paramString)))
	        {
	          int i = ((Integer)expectedCounts.get(paramString)).intValue() - 1;
	          ArrayList localArrayList = (ArrayList)idMap.get(paramString);
				localArrayList.add(paramParcelable);
				idMap.remove(paramString);
				idMap.put(paramString, localArrayList);
				if (i <= 0) {
					conditionResults = new ArrayList((Collection)idMap.get(paramString));
					idMap.remove(paramString);
					returnflag = true;
				}
			    else {
				   	expectedCounts.remove(paramString);
					expectedCounts.put(paramString, Integer.valueOf(i));
				}
			}
		}
	    return returnflag;
	}

	/**
	 * Same header and count protocol, with the result in billResults. On an empty header whose key
	 * is in historyCache, a failure broadcast with code 18 is sent and false is returned.
	 * Otherwise an empty header returns true.
	 */
	private boolean collectBills(Parcelable paramParcelable,
			boolean paramBoolean, int paramInt1, String paramString) {
		boolean localflag = false;
		if ((paramParcelable instanceof BillResTBean)) {
            if (paramBoolean == true) {
				if (paramInt1 <= 0) {
					if (MarketStatusCache.historyCache.containsKey(paramString))
						broadcastParcelable(18, "com.dorrazo.gaoxuntouzi.tfsp.OptionActivity.Bill","procTradingBillFailed" ,paramParcelable);
					else
						localflag = true;
				} else {
					 expectedCounts.put(paramString, paramInt1);
		             idMap.put(paramString, new ArrayList());
				}
			 }else {
		      if (expectedCounts.containsKey(paramString)
		          && idMap.containsKey(paramString)) {
		        int i = ((Integer) expectedCounts.get(paramString)).intValue() - 1;
		        ArrayList localArrayList = (ArrayList) idMap.get(paramString);
				localArrayList.add(paramParcelable);
				idMap.remove(paramString);
				idMap.put(paramString, localArrayList);
				if (i <= 0) {
					billResults = new ArrayList((Collection) idMap.get(paramString));
					idMap.remove(paramString);
					localflag = true;
				} else {
					expectedCounts.remove(paramString);
					expectedCounts.put(paramString, Integer.valueOf(i));
				}
			}
		}
		}
		return localflag;
	}

	/**
	 * billResults is set to null afterwards whether or not the dialog was shown. Exceptions from
	 * building or showing the dialog are only logged.
	 */
	final void showBillDialog() {
		  try {
		      if (billResults != null) { // 如果账单列表不为空弹出账单对话窗口
					String nRow = TradeStateUpdater.buildBillContent("BillInquuiryActivity", billResults);
					new WarningDialog(currentContext, "pressPositiveButton", "pressNegativeButton",nRow).show();
					LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "Service弹出账单成功");
			  } 
			  else {
				LogManager.writeLog(LogTags.TRADE, LogTags.ERROR, "显示确认账单时，账单列表为null");
			  }
		} catch (Exception e1) {
			LogManager.writeLog(LogTags.TRADE, LogTags.ERROR, "Service弹出账单对话框出错"+ e1.getMessage());
		}
		billResults = null;
	}
    /**
     * Must run before the collect methods, which use idMap and expectedCounts without null checks.
     */
    private void initState() {
		billResults = new ArrayList();
		dataList = new ArrayList();
		orderList = new ArrayList();
		returnedOrders = new ArrayList();
		billList = new ArrayList();
		extras = new Bundle();
		filteredOrders = new ArrayList();
		expectedCounts = new HashMap();
		idMap = new HashMap();
		Calendar instance = Calendar.getInstance();
		// The date is taken in GMT+08:00. Example: 23:30 UTC on the 1st gives "…02".
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		tradeDate = dateFormat.format(instance.getTime());
    	clientId = AppUtils.getDeviceId2(this);
		orderMap = new HashMap();
	 }
    /**
     * Increments before returning, so the first call returns 2. After 65535 the next value is 1,
     * so values stay in 1..65535.
     */
    final int nextRequestSeq() {
		if (requestSeq >= 65535){
			requestSeq = 1;
		}
		else{
			requestSeq++;
		}
			
		return requestSeq;
	}
	// 转账记录查询
	final void queryTransferRecords() {
		QueryTransferRecordReqTBean queryTransferRecordReq = new QueryTransferRecordReqTBean();
		queryTransferRecordReq.setAccountNo(accountId2);
		queryTransferRecordReq.setCurrency(accountCode);
		queryTransferRecordReq.setSerialNo("");
		// Start and end are both tradeDate, so only the current trade date is queried.
		queryTransferRecordReq.setStartDate(tradeDate);// 开始日期
		queryTransferRecordReq.setEndDate(tradeDate); // 结束日期
		queryTransferRecordReq.setReqId(String.valueOf(nextRequestSeq()));
		LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "转账记录查询请求,"+ queryTransferRecordReq.toString());
		requestSender.send(queryTransferRecordReq);
	}
	private void initLists() {
		positions = new ArrayList();
	    cancelPlans = new ArrayList();
	}
	
	private void requestTradingCode()
	{
	    TradingCodeReqTBean localTradingCodeReqTBean = new TradingCodeReqTBean(accountId2, accountCode);
	    localTradingCodeReqTBean.setLoginToken(clientId);
	    // The sequence number goes into the device-id field and is logged as the serial number.
	    localTradingCodeReqTBean.setDeviceId(Integer.toString(nextRequestSeq()));
	    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "交易编码申请,流水号:" + localTradingCodeReqTBean.getDeviceId());
	    // Without a sender, a sequence number is still used up but nothing is sent.
	    if (requestSender != null)
	      requestSender.send(localTradingCodeReqTBean);
	 }

    public final void onServiceAddress(ServiceAddressResBean addressBean) {
		try {
      ConfigManager.applyRecommendedAddress(addressBean);
      if (ConfigManager.ipUpdateNeeded) {
        // On these two screens the switch happens at once. Elsewhere, MarketPageWaitTask is polled
        // every second. Any exception in this method is swallowed.
        if (currentContext instanceof MarketOptionActivity || currentContext instanceof WatchChartTakeOrderActivity) {
          switchToBestServer();
        } else {
          // 每隔1s执行一次
          AppConstants.globalTimer.schedule(new MarketPageWaitTask(this), 1000L, 1000L);
        }
      }
		} catch (Exception e) {}
	}
	
	private void startPolling() {
		if (this.cachedMap == null) {
			this.cachedMap = new HashMap();
		}
		if (this.cachedList == null) {
			this.cachedList = new ArrayList();
		}
		// Empty account fields trigger the initial order and trader queries before polling starts.
		if (accountId.equals("")) {
			Intent i = new Intent();
			Bundle extras = new Bundle();
			extras.putString("cposition", accountId);
			extras.putInt("fromWhere", 4);
			i.putExtras(extras);
			this.requestOrderQuery(i);
		}
		if (accountName.equals("")) {
			Intent i = new Intent();
			Bundle extras = new Bundle();
			extras.putString("cposition", accountName);
			i.putExtras(extras);
			this.requestTraderQuery(i);// 执行权益查询
			this.accountQueried=true;
		}
		heartbeatTimer = new Timer();
		this.heartbeatTask = new ReportTask(this);
		// The Boolean references are copied now. Reassigning the service fields later does not
		// reach the task.
		this.heartbeatTask.cancelCountdown = this.cancelCountdown;
		this.heartbeatTask.countdownActive = this.countdownActive;
		// Needs loginResult to be set. The first run is immediate, and the period comes from
		// getQueSpeed. Timer rejects a period of 0 or less.
		this.heartbeatTimer.schedule(this.heartbeatTask, 0, loginResult.getQueSpeed());
		this.requestSender.setReportTask(this.heartbeatTask);
	}
	
	/**
	 * Merges positions that share floatProfit+","+holdMargin into the first bean of each group.
	 * Counts and amounts are summed, while totalCost and positionValue become averages weighted by
	 * profitLoss. Example: profitLoss 2 and 3 with totalCost 10 and 20 gives (20+60)/5 = 16.
	 */
	private void mergePositions() {
		HashMap holdUpdateMap = new HashMap();

		int i = this.filteredOrders.size();
		try {
			if (i > 0) {
				for (int j = 0; j < this.filteredOrders.size(); j++) {
					PositionResTBean positionBean = (PositionResTBean) this.filteredOrders.get(j);

					String key = positionBean.getFloatProfit() + "," + positionBean.getHoldMargin();
					if (holdUpdateMap.containsKey(key)) {
						ArrayList positionList = (ArrayList) holdUpdateMap.get(key);
						positionList.add(positionBean);
					} else {
						ArrayList positionList = new ArrayList();
						positionList.add(positionBean);
						holdUpdateMap.put(key, positionList);
					}
				}

				Set keys = holdUpdateMap.keySet();
				for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
					String key = (String) iterator.next();
					ArrayList positionList = (ArrayList) holdUpdateMap.get(key);
					if (positionList.size() > 1) {
						int profitLoss = 0;
						int settleAmount = 0;
						int exchangeFee = 0;
						int tradeAmount = 0;
						float openPrice = 0;
						float totalCost = 0;
						float positionValue = 0;
						float exchangeRate = 0;
						Iterator iterator2 = positionList.iterator();
						while (iterator2.hasNext()) {
							PositionResTBean positionBean = (PositionResTBean) iterator2.next();
							int ppl = Integer.parseInt(positionBean.getProfitLoss());
							profitLoss += ppl;
							settleAmount += Integer.parseInt(positionBean.getSettleAmount());
							exchangeFee += Integer.parseInt(positionBean.getExchangeFee());
							tradeAmount += Integer.parseInt(positionBean.getTradeAmount());
							// Weighting uses the same parsed profitLoss as the sum that divides
							// below.
							totalCost += Float.parseFloat(positionBean.getTotalCost()) * ppl;
							positionValue += Float.parseFloat(positionBean.getPositionValue()) * ppl;
							exchangeRate += Float.parseFloat(positionBean.getExchangeRate());
							openPrice += Float.parseFloat(positionBean.getOpenPrice());
						}
						PositionResTBean positionBean = (PositionResTBean) positionList.get(0);
						totalCost /= profitLoss;
						positionValue /= profitLoss;
						positionList.clear();
						positionBean.setProfitLoss(profitLoss + "");
						positionBean.setExchangeFee(exchangeFee + "");
						positionBean.setSettleAmount(settleAmount + "");
						positionBean.setTradeAmount(tradeAmount + "");
						positionBean.setTotalCost(totalCost + "");
						positionBean.setPositionValue(positionValue + "");
						positionBean.setExchangeRate(exchangeRate + "");
						positionBean.setOpenPrice(openPrice + "");
						positionList.add(positionBean);
						holdUpdateMap.put(key, positionList);
					}
					
				}
				// The list is rebuilt in HashMap key order, not in the order rows arrived.
				this.filteredOrders.clear();
				Iterator iterator = keys.iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					this.filteredOrders.add((Parcelable) ((ArrayList) holdUpdateMap.get(key)).get(0));
				}
			}
            
		} catch (Exception e3) {
			e3.printStackTrace();
		}

	}

	   private void requestPositionQuery() {
		    // Reuses and mutates lastIntent, which must be non-null. Request 23 is sent with blank
		    // contract and exchange filters.
		    this.lastIntent.putExtra("request", 23);
		    this.lastIntent.putExtra("contractEname_noCurr", "");
		    this.lastIntent.putExtra("exchangeNo_noCurr", "");
		    processRequest(this.lastIntent);
     }

	
}
