package com.dorrazo.gaoxuntouzi.trans.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.OrderDelReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.OrderInsertReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.BillAffirmResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionInsertAddResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionInsertDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionListResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ExchangeRateResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.GetFileResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.HasLoginAddressResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.LoginResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MarketDataResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MarketStatueResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MaxOrderVolResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MoneyResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderInsertResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryBankAccountResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryContractResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryTransferRecordResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnConditionInsertTouchResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnTraderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TraderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.logging.RateLimiter;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.activity.BillInquiryActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.ConditionInsertActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.TradingLoginActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.TransferMoneyActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.gaoxuntouzi.trans.cache.MarketStatusCache;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.cache.TradeStateUpdater;
import com.dorrazo.gaoxuntouzi.trans.option.BrokenNetTask;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * Android Service that turns each trading reply into local cache updates and UI broadcasts. Most
 * of its state is static, so it is shared with every other class that reads these fields, and it
 * outlives any one instance of the service. currentContext decides which screen some replies are
 * sent to.
 */
public class BambooTradingService extends Service {

    // 上次登录用户
    static String accountId2 = "";
    public static boolean needsBalanceRefresh = false;
    private static ArrayList dataList = null;
    public static boolean loggingIn = false;

    public static int retryCount = 0;
    /**
     * Values set by this class: 0 on failure, 4 and 7 only briefly, and 5 after login.
     */
    public static int fileSyncState = 0;
    public static boolean dataReady = false;
    public static boolean loginRequired = false;
    public static boolean loginCancelled = false;
    public static String clientIp = "";
    public static String lastRequest = "";
    public static String branchId = "";
    public static boolean isLogged = false;
    public static Context currentContext = null;
    private Intent lastIntent;
    ReportTask heartbeatTask;

    private ArrayList billList = null;

    private HashMap orderMap;

    private ArrayList orderList = new ArrayList();
    private ArrayList cancelledOrders = new ArrayList();
    private ArrayList returnedOrders = new ArrayList();
    private ArrayList filteredOrders = null;
    private ArrayList conditionResults = null;
    private ArrayList billResults = new ArrayList();
    private Parcelable pendingParcel = null;
    private ArrayList deletedOrders = new ArrayList();

    ConnectionManager requestSender = null;

    Timer conditionTimer;
    ConditionCheckTask conditionTask;

    // 登录返回数据
    private LoginResTBean loginResponse = null;
    /**
     * Keyed by request id, and holds both insert and cancel requests until their reply arrives.
     */
    private HashMap pendingOrders = new HashMap();
    private HashMap pendingConditions = new HashMap();

    Timer billTimer;

    PositionQueryTask billTask;

    boolean positionRequested = false;
    private boolean moneyRequested = false;
    public ArrayList positions = null;
    public ArrayList cancelPlans = null;

    /**
     * An empty value lets isFindType-mode order replies clear stockMap.
     */
    String accountId = "";

    /**
     * 共用Response接收方法
     * <p>
     * 按应答类型解析交易返回值,更新本地缓存,并通过广播通知UI
     */
    private void handleResponse(Parcelable parcelable, boolean forceReset,
                                int seqNo, String requestKey) {
        // Every reply must be a BaseBean, and each case casts it to the concrete bean for its
        // type. A type with no case is ignored.
        int responseType = ((BaseBean) parcelable).getHeader().getType();
        Bundle bundle = new Bundle();
        switch (responseType) {
            case 12306:// 登录应答
            {
                LoginResTBean loginBean = (LoginResTBean) parcelable;
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "交易登录应答\n结果标识:" + loginBean.getResult()
                                + "   查寻方式:" + loginBean.isFindType()
                                + "   接口类型:" + loginBean.getChannelType()
                                + "  经纪公司代码:" + loginBean.getFutureType()
                                + "   推送频率:" + loginBean.getQueSpeed()
                                + "    是否添加浮动盈亏:" + loginBean.getUseFullMoneyFlag()
                                + "   是否支持银期转账:" + loginBean.isCanYqzz()
                                + "\n账号:" + loginBean.getUserName()
                                + "  错误代码:" + loginBean.getBackCode()
                                + "   错误信息:" + loginBean.getMessage());
                // Every login reply resets the IP connection flags, except one with back code
                // -9830.
                if (loginBean.getBackCode() != -9830) {
                    ConfigManager.resetIpConnFlags((byte) 2, false);
                }
                // 结果标识比较为Y 登录成功
                if (loginBean.getResult().trim().equalsIgnoreCase("Y")) {
                    BrokenNetTask.reconnectShown = false;
                    AppUtils.clearLogoutState();
                    loggingIn = false;
                    if (requestSender != null) {
                        requestSender.onLoggedIn();
                    }
                    // Later cases call loginResponse.isFindType() without a null check, so those
                    // replies assume a successful login has already happened.
                    loginResponse = loginBean;
                    // accountId2 is updated only for channel type "0", and only with a non-empty
                    // user name that differs from the stored one.
                    if (loginResponse.getChannelType().equals("0")) {
                        String userName = loginResponse.getUserName();
                        if (userName != null && !userName.equals("")
                                && !userName.equals(accountId2)) {
                            accountId2 = userName;
                        }
                    }
                    String companyCode = loginBean.getFutureType();
                    if (companyCode != null && !companyCode.equals("")) {
                        MyApplication application = (MyApplication) getApplication();
                        ConfigManager.saveSpecialCompanyCode(
                                application.tradeAccount,
                                application.tradeServer, companyCode);
                    }
                    // State 5 marks a completed login. The failure branch relies on no other path
                    // producing 5.
                    fileSyncState = 5;
                    dataReady = true;
                    requestTradingCode();
                    // lastRequest holds the login channel type. The later "201", "2", "3" and "5"
                    // checks compare against it.
                    lastRequest = loginResponse.getChannelType();
                    branchId = loginResponse.getUseFullMoneyFlag();
                    isLogged = loginResponse.isCanYqzz();
                    // Position timer: first run after 200 ms, then every 1000 ms. requestSender is
                    // dereferenced without the null check used above, so it must be set by now.
                    billTimer = new Timer();
                    billTask = new PositionQueryTask(this);
                    billTimer.schedule(billTask, 200L, 1000L);
                    requestSender.attachPositionTask(billTask);
                    // Both in-flight flags are cleared before this session's first position query.
                    moneyRequested = false;
                    positionRequested = false;
                    requestPositionQuery();
                    // lastIntent is reused, and its request and moneyRequest extras are
                    // overwritten on each use. It must be non-null.
                    lastIntent.putExtra("request", 13);
                    lastIntent.putExtra("moneyRequest", true);
                    processRequest(lastIntent);

                    // With isFindType true, state is polled and the balance is marked for refresh.
                    // Otherwise only a single order query is sent, tagged fromWhere 2.
                    if (loginResponse.isFindType()) {
                        startPolling();
                        needsBalanceRefresh = true;
                    } else {
                        Intent orderQueryIntent = new Intent();
                        orderQueryIntent.putExtra("fromWhere", 2);
                        requestOrderQuery(orderQueryIntent);
                    }
                    // skipTakeOrderPage is one-shot: it suppresses broadcast 20 once and is reset.
                    if (AppConstants.skipTakeOrderPage) {
                        AppConstants.skipTakeOrderPage = false;
                    } else {
                        broadcastResponseCode(20,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");
                    }
                    initLists();
                    // 登录失败
                } else if (loginBean.getResult().trim().equalsIgnoreCase("N")) {
                    loggingIn = false;
                    // Back-code handling. -9844 sets state 7. -9850 sets state 4 and marks the
                    // reconnect prompt shown. -9843 and -9849 close the socket and set state 0,
                    // and -9849 also shows a toast. Any other code sets state 4 and closes the
                    // socket.
                    if (loginBean.getBackCode() == -9844) {
                        fileSyncState = 7;
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "主动踢下:CONNECT_FLAG : SERVER_REFUSE_CONNECT");
                    } else if (loginBean.getBackCode() == -9850) {
                        fileSyncState = 4;
                        BrokenNetTask.reconnectShown = true;
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "重复登录:CONNECT_FLAG : LOGIN_FAIL 0");
                    } else if (loginBean.getBackCode() == -9843) {
                        closeSocket("This connection has sent login request");
                        fileSyncState = 0;
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "已经发送过登录:CONNECT_FLAG : NO_CONNECT");
                    } else if (loginBean.getBackCode() == -9849) {
                        // An empty message is replaced by the text for the back code from
                        // error_nomber_info, or by a generic text when no translation exists.
                        // getMessage() must be non-null.
                        if (loginBean.getMessage().equals("")) {
                            String errorText = AppUtils.translateWithDjB(getResources()
                                            .getStringArray(R.array.error_nomber_info),
                                    "" + loginBean.getBackCode());
                            Toast.makeText(this,
                                    errorText == null ? "未知的错误信息！" : errorText, 3000)
                                    .show();
                        } else {
                            Toast.makeText(this, loginBean.getMessage(), 3000).show();
                        }
                        closeSocket("There is no respone in 30 seconds");
                        fileSyncState = 0;
                    } else {
                        fileSyncState = 4;
                        closeSocket("Login failed");
                    }
                    broadcastResponse(
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            loginBean);
                    if (loginResponse != null) {
                        dataReady = true;
                    } else {
                        dataReady = false;
                    }
                    // fileSyncState cannot be 5 here, because every branch above set it to 0, 4 or
                    // 7. So this toast shows exactly when an earlier successful login in this
                    // service left loginResponse set.
                    if (dataReady && fileSyncState != 5) {
                        if (loginBean.getMessage().equals("")) {
                            String errorText = AppUtils.translateWithDjB(getResources()
                                            .getStringArray(R.array.error_nomber_info),
                                    "" + loginBean.getBackCode());
                            Toast.makeText(this,
                                    errorText == null ? "未知的错误信息！" : errorText, 5000)
                                    .show();
                        } else {
                            Toast.makeText(this, loginBean.getMessage(), 3000).show();
                        }
                    }
                    // Every N branch ends with fileSyncState at 0. The 7 (-9844) and 4 (-9850 and
                    // the default) states exist only for the code between the branch and this
                    // line, including broadcastResponse.
                    if (fileSyncState == 4 || fileSyncState == 7) {
                        fileSyncState = 0;
                        Log.i("status", "CONNECT_FLAG : NO_CONNECT");
                    }
                }
                // The login page receives every reply except when the login was cancelled or the
                // back code is -9849. The -9849 case has already toasted and closed the socket
                // above.
                if (!loginCancelled && loginBean.getBackCode() != -9849) {
                    broadcastParcelable(0,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.TradingLoginActivity",
                            "procTradingLogin", parcelable);
                }
                break;
            }
            case 12308:// 资金查询应答
                // initReplyFlags slots, filled only while checkInitReplies is set: 0 is position,
                // 1 is money, 2 is orders, 3 is trades.
                if (MarketStatusCache.checkInitReplies) {
                    MarketStatusCache.initReplyFlags[1] = 1;
                }
                // Everything below runs only when the collector returns true. billList must then
                // be non-null, because it is copied without a guard.
                if (cacheMoneyResponse(parcelable, forceReset, requestKey)) {
                    // The try covers only the log line. An empty or mistyped billList skips the
                    // log but not the broadcast.
                    try {
                        MoneyResTBean money = (MoneyResTBean) billList.get(0);
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "资金状况查询应答:Result=" + money.getResult()
                                        + "\n流水号=" + money.getSerialNo()
                                        + "   动态权益=" + money.getDynamicEquity()
                                        + "  可用资金=" + money.getAvailableFunds()
                                        + " 盯市浮盈=" + money.getFloatProfit()
                                        + " 总保证金=" + money.getTotalMargin()
                                        + "\n bidFreeze=" + money.getBidFreeze()
                                        + "  askFreeze=" + money.getAskFreeze()
                                        + "  bidDeposit=" + money.getBidDeposit()
                                        + "  askDeposit=" + money.getAskDeposit());
                    } catch (Exception e) {
                    }
                    broadcastParcelableList(1,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            "procTradingMoneyWh", billList, 0);
                    moneyRequested = false;
                    // Two separate copies, so changing one copy or billList does not change the
                    // other. The element objects are shared.
                    PositionCache.moneyList = new ArrayList(billList);
                    PositionCache.moneySnapshot = new ArrayList(billList);
                    if (currentContext instanceof TransferMoneyActivity) {
                        broadcastParcelableList(1,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.TransferMoneyActivity",
                                "procTradingMoneyWh", billList, 0);
                    }
                }
                break;
            case 12310:// 持仓查询应答
                if (MarketStatusCache.checkInitReplies) {
                    MarketStatusCache.initReplyFlags[0] = 1;
                }
                if (collectPositions(parcelable, forceReset, seqNo, requestKey)) {
                    // 签约单位合并
                    if ("3".equals(lastRequest)) {
                        mergePositions();
                    }
                    StringBuffer fengGeStr = new StringBuffer();
                    try {
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "持仓应答接收完毕！--打印--");
                        for (Parcelable item : (ArrayList<Parcelable>) filteredOrders) {
                            fengGeStr.append("ExhangeNo," + ((PositionResTBean) item).getExchangeNo() + "|");
                            fengGeStr.append("bidAsk," + ((PositionResTBean) item).getBidAsk() + "|");
                            fengGeStr.append("Contract," + ((PositionResTBean) item).getContract() + "|");
                            fengGeStr.append("OpenAPrice," + ((PositionResTBean) item).getOpenAvgPrice() + "|");
                            fengGeStr.append("Interestap," + ((PositionResTBean) item).getInterestAp() + "|");
                            fengGeStr.append("opiqty," + ((PositionResTBean) item).getOpiQty() + "|");
                            fengGeStr.append("opifreeqty," + ((PositionResTBean) item).getOpiFreeQty() + "|");
                            fengGeStr.append("todayOpiqty," + ((PositionResTBean) item).getTodayOpiQty() + "|");
                            fengGeStr.append("todayOpiqtyFree," + ((PositionResTBean) item).getTodayOpiQtyFree() + "|");
                            fengGeStr.append("mFloatPL," + ((PositionResTBean) item).getFloatPL() + "|");
                            fengGeStr.append("mPL," + ((PositionResTBean) item).getPL() + "|");
                            fengGeStr.append("LastPrice," + ((PositionResTBean) item).getLastPrice() + "|\n");
                        }
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "持仓应答:\n" + fengGeStr.toString());
                    } catch (Exception e) {
                        LogManager.logException("打印持仓报错", e, true);
                    }
                    // The profit update gets a clone because filteredOrders is cleared right after
                    // the broadcast. This order of steps must be kept.
                    PositionCache.updatePositionProfit((ArrayList) filteredOrders.clone(), this);
                    broadcastParcelableList(2,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            "procTradingPostion", filteredOrders, 1);
                    filteredOrders.clear();
                    positionRequested = false;
                    if (billTask != null) {
                        billTask.onPositionReply();
                    }
                    // A complete position reply is followed by request 16, with moneyRequest true,
                    // once the application is initialized.
                    if (MyApplication.isInitialized()) {
                        lastIntent.putExtra("request", 16);
                        lastIntent.putExtra("moneyRequest", true);
                        processRequest(lastIntent);
                    }
                }
                break;
            case 12312:// 委托查询应答
                if (MarketStatusCache.checkInitReplies) {
                    MarketStatusCache.initReplyFlags[2] = 1;
                }
                if (collectOrderResponse(parcelable, forceReset, seqNo, requestKey)) {
                    // 满50条时继续请求下一页
                    if (cancelledOrders.size() == 50 && loginResponse.isFindType()) {
                        String str4 = ((OrderResTBean) cancelledOrders
                                .get(cancelledOrders.size() - 1)).getErrorMessage();
                        String str5 = ((OrderResTBean) cancelledOrders
                                .get(cancelledOrders.size() - 1)).getErrorMsg();
                        cancelledOrders.clear();
                        sendOrderRequest(str4, str5);
                        break;
                    }
                    cancelledOrders.clear();
                    // In isFindType mode stockMap is cleared only while accountId is empty. In
                    // push mode it is cleared on every complete reply.
                    if (loginResponse != null && loginResponse.isFindType()
                            && "".equals(accountId)) {
                        PositionCache.stockMap.clear();
                    }
                    new ArrayList();
                    ArrayList orderResults;
                    // isFindType mode filters with filterOrders, and push mode with
                    // filterFilledOrders. loadOrders below always gets the unfiltered list.
                    if (loginResponse.isFindType()) {
                        orderResults = filterOrders(orderList);
                    } else {
                        orderResults = filterFilledOrders(orderList);
                    }
                    broadcastParcelableList(4,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            "procTradingOrder", orderResults, 0);
                    if (loginResponse != null && loginResponse.isFindType()) {
                        // The isFindType log is rate-limited because this reply repeats. The
                        // push-mode log is written every time.
                        if (RateLimiter.isAllowed(1)) {
                            LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                    "委托查询应答,委托单处理前后的个数:"
                                            + orderList.size() + "/" + orderResults.size());
                        }
                    } else {
                        PositionCache.stockMap.clear();
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "委托查询应答,委托单处理前后的个数:"
                                        + orderList.size() + "/" + orderResults.size());
                    }
                    TradeStateUpdater.loadOrders(orderList);
                    if (loginResponse.isFindType()) {
                        // Breaking here also skips the orderList.clear() at the end of the case.
                        if (orderResults == null) {
                            break;
                        }
                        // moneyRequest latches: once set true it stays true for the rest of the
                        // loop. An empty result leaves it false.
                        boolean moneyRequest = false;
                        for (int i2 = 0; i2 < orderResults.size(); i2++) {
                            TradeStateUpdater.updatePositionByReturn((Parcelable) orderResults.get(i2));
                            if (!moneyRequest && !TradeStateUpdater.isOrderSuccess(parcelable)) {
                                moneyRequest = false;
                            } else {
                                moneyRequest = true;
                            }
                        }
                        lastIntent.putExtra("request", 16);
                        lastIntent.putExtra("moneyRequest", moneyRequest);
                        processRequest(lastIntent);
                    }
                    orderList.clear();
                }
                break;
            case 12320:// 成交查询应答
                if (MarketStatusCache.checkInitReplies) {
                    MarketStatusCache.initReplyFlags[3] = 1;
                    // Broadcast 38 is sent only while the init reply check is active.
                    broadcastResponseCode(38,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");
                }
                if (collectTraderResponse(parcelable, forceReset, seqNo, requestKey)) {
                    // 满50条时继续请求下一页
                    if (deletedOrders.size() == 50 && loginResponse.isFindType()) {
                        String str1 = ((TraderResTBean) deletedOrders
                                .get(deletedOrders.size() - 1)).getSubCategory();
                        String str2 = ((TraderResTBean) deletedOrders
                                .get(deletedOrders.size() - 1)).getReference();
                        deletedOrders.clear();
                        sendTraderRequest(str1, str2);
                        break;
                    }
                    deletedOrders.clear();
                    new ArrayList();
                    if (loginResponse != null) {
                        ArrayList traderResults;
                        if (loginResponse.isFindType()) {
                            traderResults = processTraderList(returnedOrders);
                        } else {
                            traderResults = cacheTraderList(returnedOrders);
                        }
                        if (heartbeatTask != null) {
                            heartbeatTask.onTraderReply();
                        }
                        if (loginResponse != null && loginResponse.isFindType()) {
                            if (RateLimiter.isAllowed(3)) {
                                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                        "成交查询应答:" + (traderResults == null ? "null"
                                                : "listSize=" + traderResults.size()));
                            }
                        } else {
                            LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                    "成交查询应答:" + (traderResults == null ? "null"
                                            : "listSize=" + traderResults.size()));
                        }
                        // An empty or null trade result is not broadcast, unlike the order result,
                        // which is always sent.
                        if (traderResults != null && traderResults.size() > 0) {
                            broadcastParcelableList(3,
                                    "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                                    "procTradingTrader", traderResults, 0);
                        }
                        returnedOrders.clear();
                    }
                }
                break;
            case 12322:// 委托应答
            {
                OrderInsertResTBean orderInsertBean = (OrderInsertResTBean) parcelable;
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "Service委托应答\n结果标志:" + orderInsertBean.getResult()
                                + "    消息说明:" + orderInsertBean.getMessage()
                                + "\n开平标志:" + orderInsertBean.getOpenClose()
                                + "    合约代码:" + orderInsertBean.getContractCode()
                                + "\n委托数量:" + orderInsertBean.getOrderQty()
                                + "   委托价格:" + orderInsertBean.getOrderPrice()
                                + "\n请求唯一标识:" + orderInsertBean.getRequestId()
                                + "    本地委托号:" + orderInsertBean.getLocalOrderNo()
                                + "\n下单席位:" + orderInsertBean.getOrderSeat()
                                + "    席位号:" + orderInsertBean.getSeatNo()
                                + "\n周边自用编号:" + orderInsertBean.getPeripheralNo()
                                + "   系统委托号:" + orderInsertBean.getSystemOrderNo()
                                + "    交易所代码:" + orderInsertBean.getExchangeCode()
                                + "  委托类型:" + orderInsertBean.getOrderType());

                // If getRequestId() is null, trim() throws and the id stays empty. If it is empty,
                // the peripheral number is used as the key instead, and a null peripheral number
                // would throw.
                String saveQuoteIdStr = "";
                try {
                    saveQuoteIdStr = orderInsertBean.getRequestId().trim();
                } catch (Exception e) {
                }
                if (saveQuoteIdStr == null || "".equals(saveQuoteIdStr)) {
                    saveQuoteIdStr = orderInsertBean.getPeripheralNo().trim();
                    LogManager.writeLog(LogTags.logTag, LogTags.errorTag,
                            "委托应答没有返回请求唯一标志,取周边自用编号中的!");
                }

                // 请求唯一标识存在时,该委托是本地下发的
                if (pendingOrders.containsKey(saveQuoteIdStr)) {
                    orderInsertBean.setOrderType(((OrderInsertReqTBean) pendingOrders
                            .get(saveQuoteIdStr)).getOrderType());
                    orderInsertBean.setContractCode(((OrderInsertReqTBean) pendingOrders
                            .get(saveQuoteIdStr)).getContractCode());
                    orderInsertBean.setBuySell(((OrderInsertReqTBean) pendingOrders
                            .get(saveQuoteIdStr)).getBuySell());
                    orderInsertBean.setOpenClose(((OrderInsertReqTBean) pendingOrders
                            .get(saveQuoteIdStr)).getOpenClose());
                    orderInsertBean.setLocalOrderNo(((OrderInsertReqTBean) pendingOrders
                            .get(saveQuoteIdStr)).getLocalOrderNo());
                    orderInsertBean.setOrderPrice(((OrderInsertReqTBean) pendingOrders
                            .get(saveQuoteIdStr)).getOrderPrice());
                    orderInsertBean.setOrderAccount(((OrderInsertReqTBean) pendingOrders
                            .get(saveQuoteIdStr)).getOrderAccount());
                    pendingOrders.remove(saveQuoteIdStr);

                    handleReturnedResponse(orderInsertBean, saveQuoteIdStr,
                            orderInsertBean.getResult(), -1);
                    TradeStateUpdater.applyOrderReturn(orderInsertBean, null);

                    // && binds tighter than ||, so the three tests below mean (isFindType && Y),
                    // (isFindType || N) and (!isFindType || Y). For example, isFindType+Y runs all
                    // three blocks, isFindType+N runs only the second, push+Y runs only the third,
                    // and push+N runs the second and third. If loginResponse is null, the first
                    // never runs, the second runs only on N and the third only on Y.
                    if (loginResponse != null && loginResponse.isFindType()
                            && orderInsertBean.getResult().equalsIgnoreCase("Y")) {
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "启动无委托推送查询");
                        // orderMap is keyed by local order number and must be non-null, because it
                        // is never created in this class.
                        orderMap.put(orderInsertBean.getLocalOrderNo(), orderInsertBean);
                        heartbeatTask.startQuery();
                    }
                    if (loginResponse != null && loginResponse.isFindType()
                            || orderInsertBean.getResult().equalsIgnoreCase("N")) {
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "无推送或者返回委托失败,向下单页面发出广播,并且更新持仓");
                        broadcastParcelable(9,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                                "procTradingInsert", orderInsertBean);
                        sendRequestIntent(9, orderInsertBean, "procTradingInsert");
                        if (orderInsertBean.getResult().equalsIgnoreCase("Y")) {
                            updateTradeInfo(orderInsertBean);
                        }
                        TradeStateUpdater.updatePositionByReturn(orderInsertBean);
                    }
                    if (loginResponse != null && !loginResponse.isFindType()
                            || orderInsertBean.getResult().equalsIgnoreCase("Y")) {
                        broadcastResponseCode(31,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");
                        // The second insert intent for channel "201" is sent only in push mode, on
                        // success, and when the cached market status is neither -1 nor 1.
                        if ("201".equals(lastRequest) && !loginResponse.isFindType()
                                && orderInsertBean.getResult().equalsIgnoreCase("Y")) {
                            String contractCode = orderInsertBean.getContractCode();
                            String exchangeCode = orderInsertBean.getExchangeCode();
                            int status = MarketStatusCache.findValue(contractCode, exchangeCode);
                            LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                    "HSSDK委托单时市场状态:" + status + "," + contractCode + ","
                                            + exchangeCode);
                            if (-1 != status && 1 != status) {
                                sendRequestIntent(9, orderInsertBean, "procTradingInsert");
                            }
                        }
                    }
                    break;
                }
                // An unmatched request id means the order was not sent by this client. Only
                // failures are forwarded.
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "不是本地发出的委托返回的应答:只进行部分处理!");
                if (orderInsertBean.getResult().equalsIgnoreCase("N")) {
                    sendRequestIntent(9, orderInsertBean, "procTradingInsert");
                }
                break;
            }
            case 12324:// 撤单应答
            {
                OrderDelResTBean orderDelBean = (OrderDelResTBean) parcelable;
                // Set to 1 when applyOrderReturn has already run with the request bean in the
                // market-status block. The generic applyOrderReturn call with a null request is
                // then skipped, so the return is applied only once.
                int handledByMarketState = 0;
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "撤单应答\n结果标识:" + orderDelBean.getResult()
                                + "   消息说明:" + orderDelBean.getMessage()
                                + "\n交易所代码:" + orderDelBean.getExchangeCode()
                                + "    委托单号:" + orderDelBean.getOrderNo()
                                + "\n席位号:" + orderDelBean.getSeatNo()
                                + "   下单席位:" + orderDelBean.getSeatNo()
                                + "\n系统委托号:" + orderDelBean.getSystemOrderNo()
                                + "   请求唯一标识:" + orderDelBean.getRequestId());
                // Only channel types "201", "2" and "5" check market status before handling the
                // cancel. The pendingOrders lookup must happen here, before the entry is removed
                // further down.
                if ("201".equals(lastRequest) || "2".equals(lastRequest)
                        || "5".equals(lastRequest)) {
                    if (pendingOrders.containsKey(orderDelBean.getRequestId())) {
                        OrderDelReqTBean reqTBean = (OrderDelReqTBean) pendingOrders
                                .get(orderDelBean.getRequestId());
                        String contractCode = reqTBean.getContractCode();
                        String exchangeCode = reqTBean.getExchangeCode();
                        int status = MarketStatusCache.findValue(contractCode, exchangeCode);
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "HSSDK撤单时市场状态:" + status + "," + contractCode + ","
                                        + exchangeCode);
                        if (-1 != status && 1 != status) {
                            handledByMarketState = 1;
                            TradeStateUpdater.applyOrderReturn(orderDelBean, reqTBean);
                            broadcastParcelable(10,
                                    "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                                    "procTradingDelete", orderDelBean);
                            if (loginResponse != null && !loginResponse.isFindType()
                                    && ((OrderDelResTBean) parcelable).getResult()
                                    .equalsIgnoreCase("Y")) {
                                // The seat number is taken from the request before the intent is
                                // sent.
                                orderDelBean.setSeatNo(((OrderDelReqTBean) pendingOrders
                                        .get(orderDelBean.getRequestId())).getSeatNo());
                                sendRequestIntent(10, orderDelBean, "procTradingDelete");
                            }
                        }
                    }
                    // A failed cancel on these channels triggers a full trading data refresh.
                    if ("N".equalsIgnoreCase(orderDelBean.getResult())) {
                        updateTradingData("撤单失败应答");
                    }
                }
                // Removal comes after the market-status block because that block still reads the
                // request bean. The seat number is restored from the request because the reply's
                // value is not used.
                if (pendingOrders.containsKey(orderDelBean.getRequestId())) {
                    orderDelBean.setSeatNo(((OrderDelReqTBean) pendingOrders
                            .get(orderDelBean.getRequestId())).getSeatNo());
                    pendingOrders.remove(orderDelBean.getRequestId());
                }
                if (handledByMarketState == 0) {
                    TradeStateUpdater.applyOrderReturn(orderDelBean, null);
                }
                if (loginResponse != null && loginResponse.isFindType()
                        && orderDelBean.getResult().equalsIgnoreCase("Y")) {
                    LogManager.writeLog(LogTags.logTag, LogTags.tradeTag, "启动委托查询");
                    heartbeatTask.startQuery();
                    orderMap.put(orderDelBean.getOrderNo(), orderDelBean);
                }
                if (loginResponse != null && loginResponse.isFindType()
                        || ((OrderDelResTBean) parcelable).getResult().equalsIgnoreCase("N")) {
                    LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                            "无推送或者本地应答失败发送本地应答广播");
                    broadcastParcelable(10,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            "procTradingDelete", orderDelBean);
                    sendRequestIntent(10, orderDelBean, "procTradingDelete");
                    if (orderDelBean.getResult().trim().equalsIgnoreCase("Y")) {
                        updateTradeInfo(orderDelBean);
                    }
                    TradeStateUpdater.updatePositionByReturn(orderDelBean);
                    if (loginResponse.isFindType()) {
                        dispatchTradingReturn(orderDelBean, orderDelBean.getOrderNo(), "",
                                orderDelBean.getResult());
                    }
                }
                // Cancel replies pass 0 as the last argument here, while order and cancel returns
                // pass -1.
                handleReturnedResponse(orderDelBean, orderDelBean.getOrderNo(),
                        orderDelBean.getResult(), 0);
                break;
            }
            case 12326:// 最大开仓手数查询应答
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "最大开仓手数查询应答:" + ((MaxOrderVolResTBean) parcelable).toString());
                // Routed to the condition page when that page is current, and otherwise to the
                // order page.
                broadcastParcelable(5, currentContext instanceof ConditionInsertActivity
                                ? "com.dorrazo.gaoxuntouzi.tfsp.activity.conditionActivity"
                                : "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                        "procTradingMaxOrderVol", parcelable);
                break;
            case 12328:// 交易代码查询应答
            {
                // dataList starts null, so the collector must fill it before this copy.
                // loginRequired is set on every trading-code reply.
                collectTradingCodeResponse(parcelable, forceReset, seqNo, requestKey);
                loginRequired = true;
                PositionCache.orderList = new ArrayList(dataList);
                break;
            }
            case 12336:// 行情查询应答
            {
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "查询行情应答:\n" + ((MarketDataResTBean) parcelable).toString());
                String targetPage = currentContext instanceof ConditionInsertActivity
                        ? "com.dorrazo.gaoxuntouzi.tfsp.activity.conditionActivity"
                        : "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity";
                // Keeps the latest market data reply.
                pendingParcel = parcelable;
                broadcastParcelable(7, targetPage, "procTradingMarketData", parcelable);
                break;
            }
            case 12340:// 委托回报
            {
                ReturnOrderResTBean order = (ReturnOrderResTBean) parcelable;
                String statusCode = order.getStatusCode();
                String returnKey;
                // Dedupe key is "localOrderNo,statusCode", with "3" used when the status is
                // missing or empty. For example, order 1001 reported with status 5 and then status
                // 6 gives "1001,5" and "1001,6", and both are processed. A second "1001,5" is
                // dropped. The key is stored before any processing, so a return whose handling
                // throws is still treated as seen.
                if (statusCode != null && !"".equals(statusCode)) {
                    returnKey = String.valueOf(order.getLocalOrderNo()) + "," + statusCode;
                } else {
                    returnKey = String.valueOf(order.getLocalOrderNo()) + ",3";
                }
                if (PositionCache.indexMap.containsKey(returnKey)) {
                    LogManager.writeLog(LogTags.logTag, LogTags.errorTag,
                            "委托回报:已经处理过的委托回报,LONo=" + returnKey);
                    break;
                }
                PositionCache.indexMap.put(returnKey, null);
                // Only orders found in futureMap, which are local orders, get the special account
                // and contract backfill and go through applyTradeReturn. Unknown orders trigger a
                // full trading data refresh instead.
                OrderResTBean localOrder = (OrderResTBean) PositionCache.futureMap
                        .get(order.getLocalOrderNo());
                if (localOrder != null) {
                    order.setSpecialAccount(localOrder.getSpecialAccount());
                    if (order.getContractCode() == null || order.getContractCode().equals("")) {
                        order.setContractCode(localOrder.getContractCode());
                    }
                }
                if (localOrder != null) {
                    TradeStateUpdater.applyTradeReturn(parcelable);
                } else {
                    updateTradingData("非本地委托回报");
                }
                handleReturnedResponse(parcelable, order.getLocalOrderNo(), order.getResult(), -1);
                String eoFlag = TradeStateUpdater.updatePositionByReturn(parcelable);
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "委托回报:更新持仓返回的eoflag=" + eoFlag);
                // The open/close flag is backfilled from updatePositionByReturn's result. That
                // call must run before this line and before the broadcast, which sends the filled
                // value.
                if (order.getOpenClose() == null || order.getOpenClose().equals("")) {
                    order.setOpenClose(eoFlag);
                }
                broadcastParcelable(11,
                        "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                        "procTradingReturnOrder", order);
                sendRequestIntent(11, order, "procTradingReturnOrder");
                if (order.getResult().trim().equalsIgnoreCase("Y")) {
                    updateTradeInfo(order);
                }
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "Service委托回报\n结果标志:" + order.getResult()
                                + "    消息说明:" + order.getMessage()
                                + "\n开平标志:" + order.getOpenClose()
                                + "    合约代码:" + order.getContractCode()
                                + "\n委托单状态码:" + order.getStatusCode()
                                + "   委托价格:" + order.getOrderPrice()
                                + "\n委托数量:" + order.getOrderQty()
                                + "    成交数量:" + order.getTradeQty()
                                + "\n成交价格:" + order.getTradePrice()
                                + "  交易编码：" + order.getTradeCode()
                                + "\n下单帐户:" + order.getOrderAccount()
                                + "    本地委托号:" + order.getLocalOrderNo()
                                + "\n系统委托号:" + order.getSystemOrderNo()
                                + "    交易所代码:" + order.getExchangeCode());
                break;
            }
            case 12342:// 撤单回报
            {
                ReturnOrderDelResTBean cancelReturn = (ReturnOrderDelResTBean) parcelable;
                // Cancel returns are deduplicated by local order number alone. Only the first
                // cancel return per order is processed, whatever the content of later ones.
                if (PositionCache.cancelReturnMap.containsKey(cancelReturn.getLocalOrderNo())) {
                    LogManager.writeLog(LogTags.logTag, LogTags.errorTag,
                            "撤单回报:已经处理过的撤单回报,LONo=" + cancelReturn.getLocalOrderNo());
                    break;
                }
                PositionCache.cancelReturnMap.put(cancelReturn.getLocalOrderNo(), null);
                OrderResTBean localOrder = (OrderResTBean) PositionCache.futureMap
                        .get(cancelReturn.getLocalOrderNo());
                if (localOrder != null) {
                    cancelReturn.setSpecialAccount(localOrder.getSpecialAccount());
                }
                if (localOrder != null && (cancelReturn.getContractCode() == null
                        || cancelReturn.getContractCode().equals(""))) {
                    cancelReturn.setContractCode(localOrder.getContractCode());
                }
                // Unlike the order return, the position is updated before applyTradeReturn here.
                String eoFlag = TradeStateUpdater.updatePositionByReturn(parcelable);
                TradeStateUpdater.applyTradeReturn(parcelable);
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "撤单回报:更新持仓返回的eoflag=" + eoFlag);
                broadcastParcelable(12,
                        "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                        "procTradingReturnOrderDel", cancelReturn);
                sendRequestIntent(12, cancelReturn, "procTradingReturnOrderDel");
                if (cancelReturn.getResult().trim().equalsIgnoreCase("Y")) {
                    updateTradeInfo(cancelReturn);
                }
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "Service撤单回报\n结果标志:" + cancelReturn.getResult()
                                + "   消息说明:" + cancelReturn.getMessage()
                                + "\n开平标志:" + cancelReturn.getOpenClose()
                                + "   买卖标识:" + cancelReturn.getBuySell()
                                + "\n交易所代码:" + cancelReturn.getExchangeCode()
                                + "   合约代码:" + cancelReturn.getContractCode()
                                + "\n委托数量:" + cancelReturn.getOrderQty()
                                + "    委托价格:" + cancelReturn.getOrderPrice()
                                + "\n撤单数量:" + cancelReturn.getCancelQty()
                                + "   本地委托号:" + cancelReturn.getLocalOrderNo()
                                + "\n成交数量:" + cancelReturn.getTradeQty()
                                + "   剩余数量:" + cancelReturn.getRemainQty()
                                + "\n系统委托号:" + cancelReturn.getSystemOrderNo()
                                + "  委托单状态：" + cancelReturn.getOrderStatus());
                handleReturnedResponse(parcelable, cancelReturn.getLocalOrderNo(),
                        cancelReturn.getResult(), -1);
                if ("201".equals(lastRequest) && "N".equalsIgnoreCase(cancelReturn.getResult())) {
                    updateTradingData("撤单失败回报");
                }
                break;
            }
            case 12344:// 成交回报
            {
                ReturnTraderResTBean trader = (ReturnTraderResTBean) parcelable;
                OrderResTBean localOrder = (OrderResTBean) PositionCache.futureMap
                        .get(trader.getLocalOrderNo());
                if (localOrder != null) {
                    trader.setSpecialAccount(localOrder.getSpecialAccount());
                }
                // Trade returns are deduplicated by "tradeNo,contractCode". For example, trade T1
                // on contract ABC is keyed "T1,ABC", and a repeat of it is dropped. The same trade
                // number on another contract is treated as a different trade.
                String tradeKey = String.valueOf(trader.getTradeNo()) + "," + trader.getContractCode();
                if (PositionCache.bondMap.containsKey(tradeKey)) {
                    LogManager.writeLog(LogTags.logTag, LogTags.errorTag,
                            "成交回报:处理重复的成交回报,LONo=" + tradeKey);
                    break;
                }
                PositionCache.bondMap.put(tradeKey, null);
                // Trade returns are the only case that passes a computed result to
                // handleReturnedResponse.
                int tradeResult = TradeStateUpdater.applyTradeReturn(parcelable);
                handleReturnedResponse(parcelable, trader.getLocalOrderNo(), trader.getResult(),
                        tradeResult);
                broadcastParcelable(13,
                        "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                        "procTradingReturnTrader", trader);
                sendRequestIntent(13, trader, "procTradingReturnTrader");
                if (trader.getResult().equalsIgnoreCase("Y")) {
                    updateTradeInfo(trader);
                }
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "Service成交回报\n结果标志:" + trader.getResult()
                                + "  消息说明:" + trader.getMessage()
                                + "\n开平标志:" + trader.getOpenClose()
                                + "  买卖标志:" + trader.getBuySell()
                                + "\n合约代码:" + trader.getContractCode()
                                + "  转换前合约代码:" + trader.getOriginalContractCode()
                                + "\n成交价:" + trader.getTradePrice()
                                + "  委托状态码:" + trader.getStatusCode()
                                + "\n成交数量:" + trader.getTradeQty()
                                + "  未成交数量:" + trader.getUntradedQty()
                                + "\n交易编码:" + trader.getTradeCode()
                                + "  系统委托号:" + trader.getSystemOrderNo()
                                + "\n成交编号:" + trader.getTradeNo()
                                + "  本地委托号:" + trader.getLocalOrderNo()
                                + "\n交易所代码:" + trader.getExchangeCode()
                                + " 成交时间:" + trader.getTradeTime());
                break;
            }
            case 12354:// 文件获取应答
                handleFileResult((GetFileResTBean) parcelable);
                break;
            case 12358:// 账单应答
                if (collectBills(parcelable, forceReset, seqNo, requestKey)) {
                    if (billResults != null) {
                        // clear() empties the old list object itself. Any holder of the previous
                        // PositionCache.pendingList sees it go empty, and a null pendingList would
                        // throw here. The clone gives PositionCache its own list, independent of
                        // billResults.
                        PositionCache.pendingList.clear();
                        PositionCache.pendingList = null;
                        PositionCache.pendingList = (ArrayList) billResults.clone();
                    }
                    // A requestKey present in historyCache marks a bill query the user started by
                    // hand. It goes only to the bill screen, and only when that screen is showing
                    // and the list is non-empty. Any other complete bill reply is treated as
                    // server-pushed and shown as a dialog.
                    if (MarketStatusCache.historyCache.containsKey(requestKey)) {
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "手动查询账单：读取账单应答帧完毕！");
                        if (currentContext instanceof BillInquiryActivity
                                && PositionCache.pendingList != null
                                && PositionCache.pendingList.size() > 0) {
                            broadcastParcelableList(18,
                                    "com.dorrazo.gaoxuntouzi.tfsp.OptionActivity.Bill",
                                    "procTradingBill", PositionCache.pendingList, 0);
                        }
                        break;
                    }
                    LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                            "服务器推送账单：读取账单应答帧完毕！");
                    try {
                        // On the login screen the dialog is deferred: BillDialogTask is scheduled
                        // after 1000 ms and then every 1000 ms. Any failure is logged and the
                        // reply is otherwise dropped.
                        if (!(currentContext instanceof TradingLoginActivity)) {
                            showBillDialog();
                            break;
                        }
                        // 仍在登录页面时延后弹出账单
                        AppConstants.scheduler.schedule(new BillDialogTask(this), 1000L, 1000L);
                    } catch (Exception e) {
                        LogManager.writeLog(LogTags.logTag, LogTags.errorTag, "弹出账单出错！");
                    }
                }
                break;
            case 12360:// 账单确认应答
            {
                BillAffirmResTBean billAffirmBean = (BillAffirmResTBean) parcelable;
                // The confirm result is not shown while the login page is current.
                if (!(currentContext instanceof TradingLoginActivity)) {
                    getString(R.string.billConfirmResultTitle);
                    String confirmText;
                    if (billAffirmBean.getResult().equalsIgnoreCase("Y")) {
                        confirmText = getString(R.string.billConfirmResultSuc);
                    } else {
                        confirmText = getString(R.string.billConfirmResultFai);
                    }
                    sendDelayedMessage(confirmText);
                    LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                            "Chart确认账单应答:" + confirmText);
                }
                break;
            }
            case 12368:// 银行资金转账应答
                broadcastParcelable(30,
                        "com.dorrazo.gaoxuntouzi.tfsp.activity.TransferMoneyActivity",
                        "procTradingTransfer", parcelable);
                break;
            case 12370:// 查询转帐流水
                if (collectTransferRecordResponse(parcelable, forceReset, seqNo, requestKey)) {
                    // Outside channel "201", an empty list is broadcast. The 3000 ms condition
                    // check, first run after 200 ms, is enabled only while transferAmounts has
                    // entries, and disabled otherwise.
                    if (!"201".equals(lastRequest)) {
                        broadcastParcelableList(22,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.TransferMoneyActivity",
                                "procTradingTransferRecorder", new ArrayList(), 0);
                        if (PositionCache.transferAmounts.size() > 0) {
                            if (conditionTimer == null) {
                                // The timer and task are created together, once, so conditionTask
                                // is non-null whenever conditionTimer is.
                                conditionTimer = new Timer();
                                conditionTask = new ConditionCheckTask(this);
                                conditionTimer.schedule(conditionTask, 200L, 3000L);
                            }
                            conditionTask.setEnabled(true);
                            break;
                        }
                        if (conditionTask != null) {
                            conditionTask.setEnabled(false);
                        }
                        break;
                    }
                    // On channel "201" only the last transfer record is sent, and the list is then
                    // emptied.
                    if (PositionCache.transferAmounts.size() > 0) {
                        int lastIndex = PositionCache.transferAmounts.size() - 1;
                        broadcastParcelable(22,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.TransferMoneyActivity",
                                "procTradingTransferRecorder",
                                (Parcelable) PositionCache.transferAmounts.get(lastIndex));
                        PositionCache.transferAmounts.clear();
                        break;
                    }
                    broadcastParcelableList(22,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.TransferMoneyActivity",
                            "procTradingTransferRecorder", new ArrayList(), 0);
                    break;
                }
                // An incomplete reply is forwarded only on failure, which also stops the condition
                // check.
                if (((QueryTransferRecordResTBean) parcelable).getResult().trim()
                        .equalsIgnoreCase("N")) {
                    if (conditionTask != null) {
                        conditionTask.setEnabled(false);
                    }
                    broadcastParcelable(22,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.TransferMoneyActivity",
                            "procTradingTransferRecorder", parcelable);
                }
                break;
            case 12372:// 查询银行帐户
                // A complete reply is broadcast as an empty list. A failed one is forwarded as the
                // bean.
                if (collectBankAccountResponse(parcelable, forceReset, seqNo, requestKey)) {
                    broadcastParcelableList(21,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.TransferMoneyActivity",
                            "procTradingBankAccount", new ArrayList(), 0);
                    break;
                }
                if (((QueryBankAccountResTBean) parcelable).getResult().trim()
                        .equalsIgnoreCase("N")) {
                    broadcastParcelable(21,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.TransferMoneyActivity",
                            "procTradingBankAccount", parcelable);
                }
                break;
            case 12374:// 银期转账启动应答
                broadcastParcelable(23,
                        "com.dorrazo.gaoxuntouzi.tfsp.activity.TransferMoneyActivity",
                        "procTradingStartTransfer", parcelable);
                break;
            case 12384:// 银行余额应答
                broadcastParcelable(32,
                        "com.dorrazo.gaoxuntouzi.tfsp.activity.TransferMoneyActivity",
                        "procTradingBankMoney", parcelable);
                break;
            case 12386:// 已登录IP应答
                PositionCache.loginAddress = (HasLoginAddressResTBean) parcelable;
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "金仕达已登录用户最后登录IP:\n交易前置IP："
                                + PositionCache.loginAddress.getFrontIp()
                                + "  交易前置Port："
                                + PositionCache.loginAddress.getFrontPort()
                                + "\n代理网关IP："
                                + PositionCache.loginAddress.getGatewayIp()
                                + "  代理网关Port："
                                + PositionCache.loginAddress.getGatewayPort());
                // Only the login page and the chart order page are told. Other screens get
                // nothing.
                if (currentContext instanceof TradingLoginActivity) {
                    broadcastResponseCode(33,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.TradingLoginActivity");
                    break;
                }
                if (currentContext instanceof WatchChartTakeOrderActivity) {
                    broadcastResponseCode(33,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");
                }
                break;
            case 12388:// 添加条件单应答
            {
                // handleConditionReturn's result tells the condition page whether to refresh its
                // list.
                bundle.putBoolean("isFreshCondiLst",
                        TradeStateUpdater.handleConditionReturn(parcelable, pendingConditions));
                ConditionInsertAddResTBean conditionIA = (ConditionInsertAddResTBean) parcelable;
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "添加条件单应答:\nresult:" + conditionIA.getResult()
                                + "  identyfy:" + conditionIA.getIdentify()
                                + "\nseral:" + conditionIA.getSerial()
                                + "  msg:" + conditionIA.getMessage());
                broadcastParcelableWithBundle(35,
                        "com.dorrazo.gaoxuntouzi.tfsp.activity.conditionActivity",
                        "conditionAdd", parcelable, bundle);
                break;
            }
            case 12392:// 删除条件单应答
            {
                TradeStateUpdater.handleConditionReturn(parcelable, pendingConditions);
                ConditionInsertDelResTBean conditionDelResTBean = (ConditionInsertDelResTBean) parcelable;
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "条件单删除应答:\nresult:" + conditionDelResTBean.getResult()
                                + "  identyfy:" + conditionDelResTBean.getIdentify()
                                + "\nseral:" + conditionDelResTBean.getSerial()
                                + "  msg:" + conditionDelResTBean.getMessage());
                broadcastParcelable(36,
                        "com.dorrazo.gaoxuntouzi.tfsp.activity.conditionActivity",
                        "conditionDel", parcelable);
                break;
            }
            case 12400:// 查询条件单明细应答
            {
                if (collectConditions(parcelable, forceReset, seqNo, requestKey)) {
                    MyApplication.putRequestFlag("requestConditionList", false);
                    PositionCache.setSnapshot(conditionResults);
                    broadcastParcelableList(34,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.conditionActivity",
                            "conditionList", conditionResults, 5);
                    // After the broadcast, missed triggered orders are added to counter and
                    // dispatched with mode 3. conditionResults is cleared afterwards.
                    if (conditionResults != null) {
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "查询条件单明细应答:个数=" + conditionResults.size());
                        ArrayList missedOrders = TradeStateUpdater.findMissedConditionOrders();
                        if (missedOrders.size() > 0) {
                            PositionCache.counter += missedOrders.size();
                            startTradingService("conditionTouch", 3, parcelable, missedOrders);
                        }
                        conditionResults.clear();
                        break;
                    }
                    LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                            "查询条件单明细应答:个数=null");
                    break;
                }
                ConditionListResTBean conditionListResTBean = (ConditionListResTBean) parcelable;
                if (conditionListResTBean.getResult().trim().equalsIgnoreCase("N")) {
                    LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                            "条件单明细查询失败: backCode=" + conditionListResTBean.getBackCode()
                                    + "  msg=" + conditionListResTBean.getMessage());
                    // Back codes -10700 and -10701 are cached and broadcast as an ordinary list
                    // reply only the first time, while conditionList is null. Later failures go
                    // out as conditionListFail.
                    if (PositionCache.conditionList == null
                            && (conditionListResTBean.getBackCode() == -10700
                            || conditionListResTBean.getBackCode() == -10701)) {
                        PositionCache.conditionList = conditionListResTBean;
                        broadcastParcelableList(34,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.conditionActivity",
                                "conditionList", conditionResults, 5);
                        break;
                    }
                    broadcastParcelable(34,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.conditionActivity",
                            "conditionListFail", conditionListResTBean);
                }
                break;
            }
            case 12402:// 条件单触发回报
            {
                bundle.putBoolean("isFreshCondiLst",
                        TradeStateUpdater.handleConditionReturn(parcelable, pendingConditions));
                broadcastParcelableWithBundle(37,
                        "com.dorrazo.gaoxuntouzi.tfsp.activity.conditionActivity",
                        "conditionTouch", parcelable, bundle);
                ReturnConditionInsertTouchResTBean resTBean = (ReturnConditionInsertTouchResTBean) parcelable;
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "条件单触发回报:\n合约代码:" + resTBean.getContractCode()
                                + "   条件单流水号:" + resTBean.getConditionSerial()
                                + "\n买卖标识:" + resTBean.getBuySell()
                                + "   开平标志:" + resTBean.getOpenClose()
                                + "\n委托数量:" + resTBean.getOrderQty()
                                + "   委托价格:" + resTBean.getOrderPrice()
                                + "\n条件类型:" + resTBean.getConditionType()
                                + "   条件属性:" + resTBean.getConditionAttr()
                                + "\n条件比较价格:" + resTBean.getComparePrice()
                                + "   条件限制:" + resTBean.getConditionLimit()
                                + "\n客户端设置条件时间:" + resTBean.getSetTime()
                                + "   委托类型:" + resTBean.getOrderType()
                                + "\n触发时间:" + resTBean.getTouchTime());
                // counter counts dispatched triggers: one here, and the size of the missed list on
                // a condition list reply.
                PositionCache.counter++;
                startTradingService("conditionTouch", 1, parcelable, null);
                break;
            }
            case 12406:// 更新登录退出时间
                // A saved exit time is followed by a condition list request using the stored
                // company code.
                if (TradeStateUpdater.saveLastUserExitTime(parcelable)) {
                    Intent requestIntent = new Intent();
                    MyApplication application = (MyApplication) getApplication();
                    requestIntent.putExtra("tradingfilecode",
                            ConfigManager.getSpecialCompanyCode(application.tradeAccount,
                                    application.tradeServer));
                    sendConditionListRequest(requestIntent);
                }
                break;
            case 12420:// 市场状态应答
                MarketStatusCache.onMarketStatus((MarketStatueResTBean) parcelable);
                break;
            case 12422:// 汇率表
            {
                ExchangeRateResTBean rateBean = (ExchangeRateResTBean) parcelable;
                // The first rate seen for a currency is kept, and later ones for the same currency
                // are ignored.
                if (!PositionCache.settleMap.containsKey(rateBean.getCurrency())) {
                    PositionCache.settleMap.put(rateBean.getCurrency(), rateBean);
                    LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                            "汇率表含有的货币代码：" + rateBean.getCurrency());
                }
                break;
            }
            case 12438:// 合约查询
            {
                QueryContractResTBean queryContractRestBean = (QueryContractResTBean) parcelable;
                // A logging failure is swallowed, and the contract is still cached.
                try {
                    LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                            "查询合约应答|" + queryContractRestBean.toDisplayString());
                } catch (Exception e) {
                }
                PositionCache.cacheContract(queryContractRestBean);
                break;
            }
            default:
                break;
        }
    }

}
