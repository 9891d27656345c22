/*
 * Runs the trading session as an Android service: it opens the trading connection, builds request
 * beans from intent extras, and turns each server reply into cache updates, UI broadcasts and
 * follow-up requests. Intents enter through onStart, which handles foreground, logout and cancel
 * codes and then passes the rest to processIntent. processIntent steps through fileSyncState until
 * it connects and hands the intent to processRequest, which switches on the "request" extra.
 * Replies come back through handleResponse, where multi-frame results are gathered per request key
 * in idMap and expectedCounts until the last frame arrives. Reversal plans in positions and
 * cancelPlans move forward in handleReturnedResponse and dispatchTradingReturn. Much of the state
 * is static or held in PositionCache, MarketStatusCache and TradeStateUpdater, so other classes
 * see the same values.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.ServiceAddressResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.BillAffirmReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.BillReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.ConditionInsertAddReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.ConditionInsertDelReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.ConditionListReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.GetFileReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.LoginReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.MarketDataReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.MaxOrderVolReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.MoneyReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.OrderDelReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.OrderInsertReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.OrderReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.PositionReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.QueryBankAccountReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.QueryContractReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.QueryTransferRecordReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.StartTransferMoneyReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.StopTransferMoneyReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.TraderReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.TradingCodeReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.TransferReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.BillAffirmResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.BillResTBean;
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
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TradingCodeResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.ConnectionFlags;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.logging.RateLimiter;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.CancelPlan;
import com.dorrazo.gaoxuntouzi.common.util.ServiceUtil;
import com.dorrazo.gaoxuntouzi.screen.activity.BillInquiryActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.ConditionInsertActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.TradingLoginActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.TransferMoneyActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.gaoxuntouzi.screen.warning.ScreenHandler;
import com.dorrazo.gaoxuntouzi.screen.warning.WarningDialog;
import com.dorrazo.gaoxuntouzi.trans.cache.MarketStatusCache;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.cache.TradeStateUpdater;
import com.dorrazo.gaoxuntouzi.trans.option.BrokenNetTask;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;

import java.io.IOException;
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
 * 交易服务
 * <p>
 * Service holding reversal state: positions waiting for their order or trade returns, and cancel
 * plans that must finish before a reversal is broadcast. Both lists start null and must be set
 * before any return is dispatched.
 * <p>
 * Android Service that turns each trading reply into local cache updates and UI broadcasts. Most
 * of its state is static, so it is shared with every other class that reads these fields, and it
 * outlives any one instance of the service. currentContext decides which screen some replies are
 * sent to.
 * <p>
 * Trading session service. Session state lives in static fields, so every instance and caller sees
 * the same values.
 */
public class BambooTradingService extends Service {

    /**
     * Filled on each first login send with the XOR-encoded password, copied into a fresh 17-byte
     * array. System.arraycopy throws if the encoded form is longer than 17 bytes, and that
     * exception leaves processRequest uncaught.
     */
    public static byte[] sessionBytes;

    /**
     * Set in onCreate and returned by getInstance, so getInstance gives null until the service has
     * been created once.
     */
    private static BambooTradingService instance = null;

	// 最新的服务器请求
    private Intent lastIntent;

    // 上次登录用户
    static String accountId2 = "";
    /**
     * Holds the "tradingPass" extra from the login intent. Most request beans below take it as
     * their second account field.
     */
    static String accountCode = "";
    /**
     * Set to true only on a successful login that uses query mode (isFindType). This class never
     * reads it.
     */
    public static boolean needsBalanceRefresh = false;
    public static boolean autoLogin = false;
	// 交易编码列表
    private static ArrayList<Parcelable> dataList = null;
    /**
     * Replaced only when an intent carries an "exchangeNo" extra, so later requests without that
     * extra reuse the previous exchange.
     */
    private static String exchangeNo = "";
    /**
     * Replaced on every processRequest call from the "contract" extra, so it becomes null when an
     * intent has none.
     */
    private static String contractId = "";
    /**
     * Trading day as yyyyMMdd. processRequest recomputes it on every call, and initState first
     * sets the formatter's zone to GMT+08:00.
     */
    static String tradeDate = "";
    /**
     * True from the moment a login frame is sent until the login reply or a send failure. onStart
     * reads it to spot a second login on the same socket.
     */
    public static boolean loggingIn = false;
    /**
     * Incremented before each new ConnectionManager is built and passed to its constructor.
     */
    public static int retryCount = 0;
    /**
     * Values set by this class: 0 on failure, 4 and 7 only briefly, and 5 after login.
     * Static, so the sync state is shared by every instance of this service.
     */
    public static int fileSyncState = 0;   // 同步文件状态

    /**
     * Built from the first login intent and reused by later login sends. resetState clears it, so
     * the next login rebuilds it from fresh extras.
     */
    private LoginReqTBean loginRequest = null;
    /**
     * Entry matched to the last exchangeNo. Its getPrice value is copied into order, max-volume,
     * market-data, condition and cancel requests, and an empty string is sent when it is null.
     */
    private TradingCodeResTBean tradingCode = null;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private final int fileTypeFirst;
    private final int fileTypeSecond;


    /**
     * True after a successful login. After a refused login it stays true only if an earlier
     * successful loginResponse is still held.
     */
    public static boolean dataReady = false;
    /**
     * onStart sets it before each processIntent call and state 0 clears it. A failed connect
     * therefore stops in state 2 for the current intent, and the next onStart retries once instead
     * of looping.
     */
    private boolean connectAttempted = true;

    /**
     * After a complete money reply, holds a one-element list with the latest MoneyResTBean.
     */
    private ArrayList billList = null;     // 资金列表
	// 委托单记录列表
    private ArrayList orderList = new ArrayList();
	// 已接收的成交记录
    private ArrayList<Parcelable> cachedList;
    /**
     * Gets the same rows as orderList for each complete order reply. It is used only to detect a
     * full page of 50 and to read the last row's paging fields.
     */
    private ArrayList cancelledOrders = new ArrayList();
	// 成交单记录列表
    private ArrayList returnedOrders = new ArrayList();
    /**
     * Trade-query counterpart of cancelledOrders: it is used to detect a page of 50 and to read
     * the paging fields of the last row.
     */
    private ArrayList deletedOrders = new ArrayList();
    /**
     * Position rows gathered by collectPositions. handleResponse clears the list after it has been
     * broadcast.
     */
    private ArrayList filteredOrders = null;
    /**
     * Condition rows gathered by collectConditions and cleared once broadcast.
     */
    private ArrayList conditionResults = null;
    /**
     * Bill rows gathered by collectBills. showBillDialog sets it to null after showing it.
     */
    private ArrayList billResults = new ArrayList();
	// 未完全成交的委托单，以委托单号为键
    private HashMap cachedMap;        // 委托单(key=委托单号 value=Bean)

	// 多帧应答接收中的列表
    private HashMap idMap = null;                // 键值对
    /**
     * Orders waiting to be seen in the next query-mode order list, keyed by local order number
     * after an insert reply or by order number after a cancel reply. filterOrders moves entries
     * out of it.
     */
    private HashMap orderMap;           // 委托单(key=委托单号  value=Bean)
	// 多帧应答剩余的待接收条数
	private HashMap expectedCounts; // 保存每个一对多查询结果返回的未回传条数

    private Bundle extras = null;
    /**
     * Last value handed out by nextRequestSeq, which keeps it between 1 and 65535.
     */
    private int requestSeq = 1;
    /**
     * Holds the most recent market-data reply.
     */
    private Parcelable pendingParcel = null;
    /**
     * Reset to an empty string whenever a bank-account query is sent.
     */
    private String pendingReqId = "";

	// 发送请求类
    ConnectionManager requestSender = null;

    /**
     * Set after every trading-code reply frame.
     */
    public static boolean loginRequired = false;
    /**
     * Taken from the "unlockable" extra of a login or file request. When it is true, replies and
     * errors aimed at the login screen are not broadcast.
     */
    public static boolean loginCancelled = false;
    /**
     * Reason passed to the most recent closeSocket call.
     */
    public static String closeReason = "";
    /**
     * Device id loaded in initState. Many request beans carry it in one of their fields.
     */
    public static String clientId = "";
    /**
     * Set from getUseFullMoneyFlag at login. The value "9" makes findTradingCode return the first
     * entry whatever code is asked for.
     */
    public static String branchId = "";
    /**
     * Channel type from the login reply. "3" merges positions, "9" converts prices through the
     * contract's price format, and "201", "2" and "5" make cancel replies depend on market state.
     */
    public static String lastRequest = "";
    /**
     * Set from isCanYqzz of the login reply.
     */
    public static boolean isLogged = false;

    // 登录返回数据
	// 登录响应消息封装类
    private LoginResTBean loginResponse = null;

    /**
     * Requests waiting for their reply. Order inserts are stored under getRemark and cancels under
     * getSeqNo, and the matching reply removes its entry.
     */
    private HashMap pendingOrders = new HashMap();
    /**
     * Condition-add requests stored under their sequence note, handed to TradeStateUpdater when
     * add, delete or trigger replies arrive.
     */
    private HashMap pendingConditions = new HashMap();
    boolean positionRequested = false;
	// 已向服务器发送过资金查询请求
    private boolean moneyRequested = false;
	// 为true时本次返回的成交记录不向界面推送
    private boolean waitingReply = false;
    private boolean initialPositionsDone = false;
    /**
     * Gate for trade queries outside query mode: a query reaches the server only while it is true,
     * and requestTraderQuery clears it.
     */
    private boolean enabled = true;
    /**
     * Given to every ConnectionManager, which uses it to post socket events back to this service.
     */
    private Handler socketHandler = new ServiceMessageHandler(this);
    /**
     * Screen currently in front. Several replies are sent to a different broadcast action, or
     * dropped, depending on its type.
     */
    public static Context currentContext = null;
	// 待反手的持仓
    public ArrayList positions = null;
	// 反手前的撤单计划
    public ArrayList cancelPlans = null;
    /**
     * Price-warning dialog. While it is showing, new warnings are added to it instead of opening
     * another one.
     */
    com.dorrazo.gaoxuntouzi.screen.warning.ScreenHandler screenHandler;

    /**
     * An empty value lets isFindType-mode order replies clear stockMap.
     */
	// 委托单和成交明细查询使用的定位串
    String orderQueryPosition = "";
    /**
     * Trade-query position string. procFindCash sets it to the customer id of the last row
     * received.
     */
    String tradeQueryPosition = "";
    /**
     * Copied into heartbeatTask.cancelCountdown and countdownActive when polling starts. Logout
     * resets both to false.
     */
    Boolean positionQuerying = false;
    Boolean cancelling = false;
    BroadcastReceiver globalReceiver = null;

    /**
     * Query-mode polling timer and task, created only in startPolling. The query-mode paths that
     * call heartbeatTask therefore need polling to have started.
     */
    Timer heartbeatTimer;
    ReportTask heartbeatTask;
    /**
     * Recreated on each successful login. The task first runs after 200 ms and then every 1000 ms
     * to pace position queries.
     */
    Timer billTimer;
    PositionQueryTask billTask;
    /**
     * Created on the first transfer-record reply that leaves pending amounts. It runs every 3000
     * ms and is switched on and off by later replies.
     */
    Timer conditionTimer;
    ConditionCheckTask conditionTask;
    private String lastWarningNote = "";

    Handler callbackHandler;
    public static boolean serviceFlag = false;
    public static String statusText = "";


    /**
     * Fixes the two file-type fields at 1 and 2 and creates the handler that delayed tasks post
     * back to.
     */
    public BambooTradingService() {
        fileTypeFirst = 1;
        fileTypeSecond = 2;
        callbackHandler = new ServiceTaskHandler(this);
    }

    /**
     * Finds the trading code bean matching the given code. With branch "9" the first entry is returned.
     *
     * @param v
     *            code to look for
     * @return the matching bean, or null
     */
    public static TradingCodeResTBean findTradingCode(String v) {
        // Needs a non-null code. processRequest only calls this when the "exchangeNo" extra
        // exists, and an empty code or empty list gives null.
        if(v.equals("") || dataList==null || dataList.size()==0) {
            return null;
        }

        for (int i = 0; i < dataList.size(); i++) {
            TradingCodeResTBean item = (TradingCodeResTBean) dataList.get(i);
            if ("9".equals(branchId)) {
                return item;
            } else {
                // Only the stored code is trimmed, so a query with surrounding spaces does not
                // match.
                if (item.getTradingCode().trim().equals(v)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static BambooTradingService getInstance() {
        return instance;
    }

    /**
     * Collects the orders whose status is 1, 2, 3, 4, 6 or 14.
     *
     * @param allOrders
     *            original order list
     * @return the matching orders
     */
    private static ArrayList filterFilledOrders(ArrayList allOrders) {
        ArrayList filledOrders = new ArrayList();
        OrderResTBean orderRespBeans = null;
        for (int i = 0; i < allOrders.size(); i++) {
            orderRespBeans = (OrderResTBean) allOrders.get(i);
            // Status is trimmed before comparing, so "14 " matches. A null status throws
            // NullPointerException.
            if (orderRespBeans.getOrderStatus().trim().equals("1")
                    || orderRespBeans.getOrderStatus().trim().equals("2")
                    || orderRespBeans.getOrderStatus().trim().equals("3")
                    || orderRespBeans.getOrderStatus().trim().equals("4")
                    || orderRespBeans.getOrderStatus().trim().equals("6")
                    || orderRespBeans.getOrderStatus().trim().equals("14"))
            {
                filledOrders.add(orderRespBeans);
            } else {
                continue;
            }
        }
        return filledOrders;
    }

    /** Requests file type 1 or 2 with the locally stored version. */
    private void sendFileRequest(int type) throws IOException {
        // The local version string is parsed as a float, so a non-numeric value throws
        // NumberFormatException rather than IOException.
        switch (type) {
            case 1:
                GetFileReqTBean fileInfo = new GetFileReqTBean(accountId2, type, Float.parseFloat(
                        com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager.getLocationVersion(BambooTradingService.this)));
                // Each file request carries a new sequence number in its remote-path field.
                fileInfo.setRemotePath(Integer.toString(nextRequestSeq()));
                requestSender.send(fileInfo);
                break;
            case 2:
                GetFileReqTBean fileInfo2 = new GetFileReqTBean(accountId2, type, Float.parseFloat(
                        com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager.getContractVersion(BambooTradingService.this)));
                fileInfo2.setRemotePath(Integer.toString(nextRequestSeq()));
                requestSender.send(fileInfo2);
                break;
            default:
                break;
        }
    }

    private void startServiceRequest(int type, Parcelable pa, String extra) {

        // Sends the reply bean back through this package's service action with request 4, the
        // reply code as requestSub, and the bean stored under the given extra key.
        Intent requestIntent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE").setPackage(getPackageName());
        requestIntent.putExtra("request", 4);
        requestIntent.putExtra("requestSub", type);
        requestIntent.putExtra(extra, pa);
        this.startService(requestIntent);
    }

    void broadcastResponseCode(int code, String action) {
        Intent sendi = new Intent(action);
        // The receiver tells reply types apart by the int under "responseKey".
        sendi.putExtra("responseKey", code);
        this.sendBroadcast(sendi);
    }

    private void broadcastParcelable(int code, String action,
                                     String extra, Parcelable item) {
        Bundle b = new Bundle();
        Intent sendi = null;
        sendi = new Intent(action);
        b.putParcelable(extra, item);
        sendi.putExtra("responseKey", code);
        sendi.putExtras(b);
        this.sendBroadcast(sendi);
    }

    /**
     * The bean is added to the caller's bundle, so the bundle passed in is modified. Null gets a
     * fresh bundle.
     */
    private void broadcastParcelableWithBundle(int code,
                                               String action, String extra, Parcelable item, Bundle b) {
        if (b == null) {
            b = new Bundle();
        }
        Intent sendi = null;
        sendi = new Intent(action);
        b.putParcelable(extra, item);
        sendi.putExtra("responseKey", code);
        sendi.putExtras(b);
        this.sendBroadcast(sendi);
    }

    private void broadcastParcelableList(int code,
                                         String action, String extra, ArrayList items, int fromWhere) {
        // fromWhere tells receivers the source: 0 for most lists, 1 for position replies, 5 for
        // condition lists.
        Bundle b = new Bundle();
        Intent sendi = new Intent(action);
        sendi.putExtra("responseKey", code);
        sendi.putExtra("fromWhere", fromWhere);
        // a snapshot, as parcelling makes it on a device: callers clear or refill the list after
        b.putParcelableArrayList(extra, items == null ? null : new ArrayList(items));
        sendi.putExtras(b);
        this.sendBroadcast(sendi);
    }

    /** Steps through the connection states until the request is handed on or dropped. */
    private void processIntent(Intent intent) {
        // Each pass reads the shared fileSyncState. A "continue" runs the switch again with the
        // new state, and a "break" falls through to the return.
        while (true) {
            switch (fileSyncState) {
                // Not connected: only login (8) and file-sync (20) requests open a connection. Any
                // other request arriving in this state is dropped.
                case 0:
                    connectAttempted = false;
                    int request = intent.getIntExtra("request", -1);
                    if ((request != 8) && (request != 20)) {
                        break;
                    }
                    // Read before connecting so the failure branch knows whether to skip the
                    // login-screen broadcast.
                    loginCancelled = intent.getBooleanExtra("unlockable", false);

                    if (loginCancelled) {
                        BrokenNetTask.pauseTask();
                    }
                    try {
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "initService调用自"
                                + "statusChange:case ConstantsTrading.CONNECT.NO_CONNECT");

                        // Any older sender is dropped before the new one is created. The
                        // constructor can throw IOException, which the catch below handles.
                        requestSender = null;
                        retryCount++;
                        requestSender = new ConnectionManager(socketHandler, retryCount);
                        Thread WlTradeThread = new Thread(
                                requestSender,
                                "BambooTradingService TradingSocket Thread");
                        WlTradeThread.start();


                        // State 3 makes the next pass call processRequest with this same intent,
                        // which sends the login or file request.
                        fileSyncState = 3;
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO,
                                "Create trade socket connection succeed!");
                        // Flag kind 2 is set to true here. A login reply sets it to false unless
                        // its back code is -9830.
                        com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager.resetIpConnFlags((byte) 2, true);
                        continue;
                    } catch (IOException e) {
                        LogManager.writeLog(LogTags.TRADE, LogTags.ERROR,
                                "Create trade socket connection error! 88 BrokenNet:"
                                        + e.getMessage());
                        // State 2 and brokenNet record the failure. Because connectAttempted was
                        // cleared above, the next pass ends here instead of retrying.
                        fileSyncState = 2;
                        ConnectionFlags.brokenNet = true;
                        if (loginCancelled) {
                            broadcastResponseCode(88,
                                    "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");
                            continue;
                        }
                        // When the login was not cancelled, the login screen gets code 14 and the
                        // order screen gets 88. A cancelled login only tells the order screen.
                        broadcastResponseCode(14,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.TradingLoginActivity");
                        broadcastResponseCode(88,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");
                        continue;
                    }
                case 1:
                    // States 1, 6 and 7 fall back to 0 and loop, so the same intent retries the
                    // connection.
                    fileSyncState = 0;
                    continue;
                case 2:
                    // Retry from state 2 only if this onStart call has not tried to connect yet.
                    if (connectAttempted) {
                        fileSyncState = 0;
                        continue;
                    }
                    break;
                case 3:
                    // Connected but not logged in: the intent is sent as is.
                    processRequest(intent);
                    break;
                case 4:
                    // After a refused login only a new login request reconnects at once. Other
                    // requests reset the state and are dropped.
                    fileSyncState = 0;
                    if (intent.getIntExtra("request", -1) == 8) {
                        continue;
                    }
                    break;
                case 5:
                    // Logged in: every request goes straight to processRequest.
                    processRequest(intent);
                    break;
                case 6:
                    fileSyncState = 0;
                    continue;
                case 7:
                    fileSyncState = 0;
                    continue;
                default:
                    break;
            }
            return;
        }
    }

    private void updateTradeInfo(Parcelable pb) {
        // Reuses the last request intent as a position request (13). The money flag tells
        // processRequest whether to query the server or broadcast cached positions.
        boolean isRequest = com.dorrazo.gaoxuntouzi.trans.cache.TradeStateUpdater.isOrderSuccess(pb);
        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "Sevice.updateTradeInfo  isRequest=" + isRequest);


        lastIntent.putExtra("request", 13);
        lastIntent.putExtra("moneyRequest", isRequest);

        // lastIntent must already be set, which the first processRequest call does.
        processRequest(lastIntent);
    }

    /**
     * 反手计划的应答及回报处理
     */
    private void handleReturnedResponse(Parcelable t, String reqId, String isSuccess, int param) {
        // Insert reply for a reversal leg: reqId is the request id and isSuccess is "Y" or "N".
        // param is read only for trade returns.
        if (t instanceof OrderInsertResTBean) {
            //下单应答
            if (isSuccess.equals("Y")) {// 委托成功
                OrderInsertResTBean m = (OrderInsertResTBean) t;
                // On success the request tag on the matching plan is replaced by the server's
                // order id, so later order and trade returns, keyed by that id, find the plan.
                Iterator iterator = positions.iterator();
                while (iterator.hasNext()) {
                    PositionResTBean p = (PositionResTBean) iterator.next();
                    if (p.replaceTag(reqId, m.getOrderId())) {
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,委托应答:更新ID， reqId=" + reqId + "  Info=" + p.toStateString());
                        break;
                    }
                }
            } else {//委托失败
                // A refused insert removes the first plan carrying the tag, so no reversal order
                // is sent for it.
                for (int i = 0; i < positions.size(); i++) {
                    if (((PositionResTBean) positions.get(i)).hasTag(reqId)) {
                        positions.remove(i);
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,委托应答:失败，删除反手计划");
                        break;
                    }
                }

            }
        } else if (t instanceof ReturnOrderResTBean) {
            //委托回报
            for (int i = 0; i < positions.size(); i++) {
                if (((PositionResTBean) positions.get(i)).hasTag(reqId)) {
                    if (isSuccess.trim().equals("Y")) {//委托成功
                        String status = ((ReturnOrderResTBean) t).getStatus();
                        // Only status "0" moves a plan forward. Other successful statuses leave it
                        // waiting.
                        if (status != null && "0".equals(status)) {//全部成交
                            // Closing plans have two legs: the broadcast waits until markMatched
                            // reports both done, and until then the log records isMatchedSell and
                            // isMatchedBuy.
                            if (((PositionResTBean) positions.get(i)).isClosing()) {
                                if (((PositionResTBean) positions.get(i)).markMatched(reqId)) {
                                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,委托回报(优先平今)-全部成交,发送反手指令广播");
                                    // Code 35 asks the order screen to place the reverse order for
                                    // this position. The plan is removed, and the break that
                                    // follows keeps the index shift harmless.
                                    broadcastParcelable(35, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingReturnTrader", (Parcelable) positions.get(i));
                                    positions.remove(i);
                                } else {
                                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,委托回报(优先平今)-未全部成交" + "old=" + ((PositionResTBean) positions.get(i)).isMatchedSell()
                                            + ",today=" + ((PositionResTBean) positions.get(i)).isMatchedBuy());
                                }
                            } else {
                                LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,委托回报-全部成交,发送反手指令广播");
                                broadcastParcelable(35, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingReturnTrader", (Parcelable) positions.get(i));
                                positions.remove(i);
                            }
                        }
                    } else {//委托失败
                        positions.remove(i);
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,委托回报失败:删除反手计划");
                    }
                    break;
                }
            }
        } else if (t instanceof ReturnTraderResTBean) {
            // 成交回报

            for (int i = 0; i < positions.size(); i++) {
                if (((PositionResTBean) positions.get(i)).hasTag(reqId)) {
                    // param is the result of TradeStateUpdater.applyTradeReturn: 0 full fill moves
                    // the plan forward, 1 partial fill waits, 2 removes it, and other values are
                    // only logged.
                    switch (param) {
                        case 0:// 全部成交
                            //优先平今的全部成交
                            if (((PositionResTBean) positions.get(i)).isClosing()) {
                                if (((PositionResTBean) positions.get(i)).markMatched(reqId)) {
                                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,成交回报(优先平今)-全部成交,发送反手指令广播");
                                    broadcastParcelable(35, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingReturnTrader", (Parcelable) positions.get(i));
                                    positions.remove(i);

                                } else {
                                    //未全部成交，直接返回
                                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,成交回报(优先平今)-未全部成交" + "old=" + ((PositionResTBean) positions.get(i)).isMatchedSell()
                                            + ",today=" + ((PositionResTBean) positions.get(i)).isMatchedBuy());
                                }
                            } else {//非优先平今的全部成交
                                LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,成交回报-全部成交,发送反手指令广播");
                                broadcastParcelable(35, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingReturnTrader", (Parcelable) positions.get(i));
                                positions.remove(i);
                            }
                            break;
                        case 1://部分成交，不进行操作
                            LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,成交回报-部分成交:不进行操作");
                            break;
                        case 2:// 成交回报失败
                            positions.remove(i);
                            LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,成交回报失败:删除反手计划");
                            break;
                        default:
                            LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,成交回报，其它状态：" + param);
                            break;
                    }
                    break;
                }
            }
        } else if (t instanceof OrderDelResTBean) {
            //撤单应答
            for (int i = 0; i < cancelPlans.size(); i++) {
                // A cancel reply touches plans whose pending map holds this order number. Only a
                // refusal changes anything, and it drops the whole plan.
                if (((CancelPlan) cancelPlans.get(i)).orderMap.containsKey(reqId)) {
                    if (!isSuccess.trim().equals("Y")) {
                        //取消反手
                        cancelPlans.remove(i);
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,撤单应答失败，取消反手指令");
                    }
                }
            }
        } else if (t instanceof ReturnOrderDelResTBean) {//撤单回报
            //撤单全部完成后，发送反手指令
            for (int i = 0; i < cancelPlans.size(); i++) {
                // Each successful cancel return removes its order from the plan. When none remain,
                // the plan's position is refreshed from the cache and broadcast as code 36.
                if (((CancelPlan) cancelPlans.get(i)).orderMap.containsKey(reqId)) {
                    if (isSuccess.trim().equals("Y")) {
                        ((CancelPlan) cancelPlans.get(i)).orderMap.remove(reqId);
                        if (((CancelPlan) cancelPlans.get(i)).orderMap.isEmpty()) {
                            LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,撤单回报成功，发送反手指令广播");
                            for (int j = 0; j < PositionCache.positions.size(); j++) {
                                // Cached positions are matched on float profit plus hold margin,
                                // the same key mergePositions groups by. The quantity and
                                // today-quantity fields are then copied into the plan's position.
                                if (((PositionResTBean) PositionCache.positions.get(j)).getFloatProfit().equals(((PositionResTBean) ((CancelPlan) cancelPlans.get(i)).position).getFloatProfit())
                                        && ((PositionResTBean) PositionCache.positions.get(j)).getHoldMargin().equals(((PositionResTBean) ((CancelPlan) cancelPlans.get(i)).position).getHoldMargin())) {
                                    ((PositionResTBean) ((CancelPlan) cancelPlans.get(i)).position).setProfitLoss(((PositionResTBean) PositionCache.positions.get(j)).getProfitLoss());
                                    ((PositionResTBean) ((CancelPlan) cancelPlans.get(i)).position).setExchangeFee(((PositionResTBean) PositionCache.positions.get(j)).getExchangeFee());
                                }
                            }
                            broadcastParcelable(36, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingReturnTrader", ((CancelPlan) cancelPlans.get(i)).position);

                        }
                    } else {
                        //取消反手
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,撤单回报失败，取消反手指令");
                        cancelPlans.remove(i);
                    }
                    break;
                }
            }
        }
    }

	private void dispatchTradingReturn(Parcelable command, String responseMsg, String switch_status,
			String summary) {
		// Query-mode counterpart of handleReturnedResponse, fed by filterOrders, procFindCash and
		// cancel replies. switch_status is the order status, and summary is the cancel result.
		if (command instanceof OrderResTBean) {// 交易回报——委托回报

			// Status "0" broadcasts the reversal for every plan tagged with this order, applying
			// the same two-leg rule for closing plans.
			if (switch_status.equals("0")) {
				for (int i = 0; i < positions.size(); i++) {
					if (((PositionResTBean)positions.get(i)).hasTag(responseMsg)) {
						if (((PositionResTBean)positions.get(i)).isClosing()) {
							if (((PositionResTBean)positions.get(i)).markMatched(responseMsg) ) {
								LogManager
										.writeLog(
												LogTags.CATEGORY,
												LogTags.SUBCATEGORY,
												"[无推送]反手,委托回报(优先平今)，状态："
														+ switch_status);
								broadcastParcelable(
										35,"com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity","procTradingReturnTrader",(Parcelable) positions.get(i));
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
							broadcastParcelable(
									35,"com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity","procTradingReturnTrader",(Parcelable) positions.get(i));
							positions.remove(i);
						}
					}
				}

			} else if (switch_status.equals("4")) {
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

			// For trade records only status "0" can finish a plan. procFindCash passes "0" once
			// the traded quantity reaches the order quantity.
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
								broadcastParcelable(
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
							broadcastParcelable(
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

			// summary "Y" removes the order from the plan. When the plan's map becomes empty, the
			// position is refreshed from the cache and broadcast as code 36. Any other summary
			// drops the plan.
			for (int i = 0; i < cancelPlans.size(); i++) {
				if (((CancelPlan)cancelPlans.get(i)).orderMap
						.containsKey(responseMsg)) {
					if (summary.trim().equals("Y")) {
						((CancelPlan)cancelPlans.get(i)).orderMap
								.remove(responseMsg);
						if (((CancelPlan)cancelPlans.get(i)).orderMap.isEmpty()) {// 全部撤单
							LogManager
									.writeLog(LogTags.CATEGORY, LogTags.SUBCATEGORY,
											"[无推送]反手,撤单应答-撤单成功，发送反手指令广播");

							for (int j = 0; j < PositionCache.positions.size(); j++) {
								if (((PositionResTBean) PositionCache.positions.get(j)).getFloatProfit().equals(
										((PositionResTBean)(((CancelPlan)cancelPlans.get(i)).position)).getFloatProfit())
										&& ((PositionResTBean) PositionCache.positions.get(j)).getHoldMargin().equals(
												((PositionResTBean)(((CancelPlan)cancelPlans.get(i)).position)).getHoldMargin())) {
									((PositionResTBean)(((CancelPlan)cancelPlans.get(i)).position)).setProfitLoss(((PositionResTBean) PositionCache.positions.get(j)).getProfitLoss());
									((PositionResTBean)(((CancelPlan)cancelPlans.get(i)).position)).setExchangeFee(((PositionResTBean) PositionCache.positions.get(j)).getExchangeFee());
								}
							}
							broadcastParcelable(36, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingReturnTrader", ((CancelPlan)cancelPlans.get(i)).position);
							break;
						}
						break;
					} else {// 撤单失败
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

    /**
     * 共用Response接收方法
     * <p>
     * 按应答类型解析交易返回值,更新本地缓存,并通过广播通知UI
     */
    void handleResponse(Parcelable parcelable, boolean forceReset,
                                int seqNo, String requestKey) throws IOException {
        // The frame type selects the branch. For multi-frame replies forceReset marks the header
        // frame, seqNo is the row count in the header, and requestKey groups the frames of one
        // reply.
        int responseType = ((BaseBean) parcelable).getFrameHead().getType();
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
                // Back code -9830 leaves the connection flags as the connect step set them. Any
                // other reply clears them.
                if (loginBean.getBackCode() != -9830) {
                    ConfigManager.resetIpConnFlags((byte) 2, false);
                }
                // 结果标识比较为Y 登录成功
                if (loginBean.getResult().trim().equalsIgnoreCase("Y")) {
                    // On success the login screen's reconnect notice and the logout state are
                    // reset first, and the sender is told that the login completed.
                    BrokenNetTask.reconnectShown = false;
                    AppUtils.clearLogoutState();
                    loggingIn = false;
                    if (requestSender != null) {
                        requestSender.onLoggedIn();
                    }
                    loginResponse = loginBean;
                    // On channel "0" a non-empty user name from the server replaces the stored
                    // account for later requests.
                    if (loginResponse.getChannelType().equals("0")) {
                        String userName = loginResponse.getUserName();
                        if (userName != null && !userName.equals("")
                                && !userName.equals(accountId2)) {
                            accountId2 = userName;
                        }
                    }
                    // A non-empty company code is saved for the current trading user and file key.
                    String companyCode = loginBean.getFutureType();
                    if (companyCode != null && !companyCode.equals("")) {
                        MyApplication application = (MyApplication) getApplication();
                        ConfigManager.saveSpecialCompanyCode(
                                application.tradingUser,
                                application.tradingFileKey, companyCode);
                    }
                    // State 5 lets later intents go straight to processRequest. The trading-code
                    // request follows at once.
                    fileSyncState = 5;
                    dataReady = true;
                    requestTradingCode();
                    lastRequest = loginResponse.getChannelType();
                    branchId = loginResponse.getUseFullMoneyFlag();
                    isLogged = loginResponse.isCanYqzz();
                    // Cancelling the old timer first keeps a second login from leaving two
                    // position timers running.
                    if (billTimer != null) {
                        billTimer.cancel();
                    }
                    billTimer = new Timer();
                    billTask = new PositionQueryTask(this, (byte) 0);
                    billTimer.schedule(billTask, 200L, 1000L);
                    requestSender.registerPositionTask(billTask);
                    moneyRequested = false;
                    positionRequested = false;
                    // requestPositionQuery sends a contract query (request 23). The lastIntent
                    // reuse after it asks for positions with moneyRequest set.
                    requestPositionQuery();
                    lastIntent.putExtra("request", 13);
                    lastIntent.putExtra("moneyRequest", true);
                    processRequest(lastIntent);

                    // Query mode starts polling with empty position strings. Push mode sends a
                    // single order query tagged fromWhere 2.
                    if (loginResponse.isFindType()) {
                        startPolling();
                        needsBalanceRefresh = true;
                    } else {
                        Intent orderQueryIntent = new Intent();
                        orderQueryIntent.putExtra("fromWhere", 2);
                        requestOrderQuery(orderQueryIntent);
                    }
                    // skipTakeOrderPage suppresses code 20 for one login only and is then cleared.
                    if (AppConstants.skipTakeOrderPage) {
                        AppConstants.skipTakeOrderPage = false;
                    } else {
                        broadcastResponseCode(20,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");
                    }
                    // Fresh reversal lists are made last, so plans from an earlier session are
                    // dropped. Until a login succeeds, both lists are null.
                    initLists();
                    // 登录失败
                } else if (loginBean.getResult().trim().equalsIgnoreCase("N")) {
                    loggingIn = false;
                    // Back codes: -9844 gives state 7, -9850 gives state 4 and shows the reconnect
                    // notice, -9843 and -9849 close the socket with state 0, and any other code
                    // closes it with state 4.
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
                        // An empty server message is replaced by the text found for the back code
                        // in error_nomber_info, or by a fixed fallback when there is none.
                        if (loginBean.getMessage().equals("")) {
                            String errorText = AppUtils.translate(getResources()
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
                    // Code 888 carries the refused login reply to the order screen.
                    broadcastResponse(
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            loginBean);
                    // dataReady now follows whether an earlier successful login reply is still
                    // held, so the toast below appears only in that case.
                    if (loginResponse != null) {
                        dataReady = true;
                    } else {
                        dataReady = false;
                    }
                    if (dataReady && fileSyncState != 5) {
                        if (loginBean.getMessage().equals("")) {
                            String errorText = AppUtils.translate(getResources()
                                            .getStringArray(R.array.error_nomber_info),
                                    "" + loginBean.getBackCode());
                            Toast.makeText(this,
                                    errorText == null ? "未知的错误信息！" : errorText, 5000)
                                    .show();
                        } else {
                            Toast.makeText(this, loginBean.getMessage(), 3000).show();
                        }
                    }
                    // States 4 and 7 only mark this reply. Both become 0 here, so the next request
                    // reconnects from scratch.
                    if (fileSyncState == 4 || fileSyncState == 7) {
                        fileSyncState = 0;
                        Log.i("status", "CONNECT_FLAG : NO_CONNECT");
                    }
                }
                // The login screen gets the raw reply unless the login was cancelled or the back
                // code is -9849.
                if (!loginCancelled && loginBean.getBackCode() != -9849) {
                    broadcastParcelable(0,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.TradingLoginActivity",
                            "procTradingLogin", parcelable);
                }
                break;
            }
            case 12308:// 资金查询应答
                // flags slots, filled only while ready is set: 0 is position,
                // 1 is money, 2 is orders, 3 is trades.
                if (MarketStatusCache.ready) {
                    MarketStatusCache.flags[1] = 1;
                }
                // cacheMoneyResponse is true only for a data frame. Header frames fall through
                // with nothing broadcast.
                if (cacheMoneyResponse(parcelable, forceReset, requestKey)) {
                    try {
                        // Any failure while reading or logging the bean is ignored, so the
                        // broadcast still happens.
                        MoneyResTBean money = (MoneyResTBean) billList.get(0);
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "资金状况查询应答:Result=" + money.getResult()
                                        + "\n流水号=" + money.getSerialNo()
                                        + "   动态权益=" + money.getEquity()
                                        + "  可用资金=" + money.getAvailable()
                                        + " 盯市浮盈=" + money.getFloatProfit()
                                        + " 总保证金=" + money.getMargin()
                                        + "\n bidFreeze=" + money.getBidFreeze()
                                        + "  askFreeze=" + money.getAskFreeze()
                                        + "  bidDeposit=" + money.getBidDeposit()
                                        + "  askDeposit=" + money.getAskDeposit());
                    } catch (Exception e) {
                    }
                    broadcastParcelableList(1,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            "procTradingMoneyWh", billList, 0);
                    // Clearing the flag lets the next requestMoney call query the server again
                    // instead of only broadcasting.
                    moneyRequested = false;
                    // Two independent copies go to PositionCache, so later edits to one do not
                    // reach the other or billList.
                    PositionCache.matchList = new ArrayList(billList);
                    PositionCache.dealList = new ArrayList(billList);
                    if (currentContext instanceof TransferMoneyActivity) {
                        broadcastParcelableList(1,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.TransferMoneyActivity",
                                "procTradingMoneyWh", billList, 0);
                    }
                }
                break;
            case 12310:// 持仓查询应答
                if (MarketStatusCache.ready) {
                    MarketStatusCache.flags[0] = 1;
                }
                // Handles only the frame that completes the list. Earlier frames only collect
                // rows.
                if (collectPositions(parcelable, forceReset, seqNo, requestKey)) {
                    // 签约单位合并
                    if ("3".equals(lastRequest)) {
                        // Channel "3" merges rows that share float profit and hold margin before
                        // anything is logged or broadcast.
                        mergePositions();
                    }
                    StringBuffer fengGeStr = new StringBuffer();
                    try {
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "持仓应答接收完毕！--打印--");
                        for (Parcelable item : (ArrayList<Parcelable>) filteredOrders) {
                            fengGeStr.append("ExhangeNo," + ((PositionResTBean) item).getExchangeNo() + "|");
                            fengGeStr.append("bidAsk," + ((PositionResTBean) item).getHoldMargin() + "|");
                            fengGeStr.append("Contract," + ((PositionResTBean) item).getFloatProfit() + "|");
                            fengGeStr.append("OpenAPrice," + ((PositionResTBean) item).getAvgPrice() + "|");
                            fengGeStr.append("Interestap," + ((PositionResTBean) item).getInterestAp() + "|");
                            fengGeStr.append("opiqty," + ((PositionResTBean) item).getProfitLoss() + "|");
                            fengGeStr.append("opifreeqty," + ((PositionResTBean) item).getOpiFreeQty() + "|");
                            fengGeStr.append("todayOpiqty," + ((PositionResTBean) item).getExchangeFee() + "|");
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
                    // The profit update gets its own clone because filteredOrders is cleared a few
                    // steps later.
                    PositionCache.updatePositionProfit((ArrayList) filteredOrders.clone(), this);
                    broadcastParcelableList(2,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            "procTradingPostion", filteredOrders, 1);
                    filteredOrders.clear();
                    positionRequested = false;
                    // A complete position reply resets the pacing task's timeout count.
                    if (billTask != null) {
                        PositionQueryTask.resetTimeoutCount(billTask);
                    }
                    // Once the application is initialised, each complete position reply is
                    // followed by a forced money query.
                    if (MyApplication.isInitialized()) {
                        lastIntent.putExtra("request", 16);
                        lastIntent.putExtra("moneyRequest", true);
                        processRequest(lastIntent);
                    }
                }
                break;
            case 12312:// 委托查询应答
                if (MarketStatusCache.ready) {
                    MarketStatusCache.flags[2] = 1;
                }
                if (procOrderRecord(parcelable, forceReset, seqNo, requestKey)) {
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
                    // In isFindType mode stockMap is cleared only while orderQueryPosition is empty. In
                    // push mode it is cleared on every complete reply.
                    if (loginResponse != null && loginResponse.isFindType()
                            && "".equals(orderQueryPosition)) {
                        PositionCache.stockMap.clear();
                    }
                    new ArrayList();
                    ArrayList orderResults;
                    // Query mode filters through filterOrders, which also tracks polled orders.
                    // Push mode keeps only statuses 1, 2, 3, 4, 6 and 14.
                    if (loginResponse.isFindType()) {
                        orderResults = filterOrders(orderList);
                    } else {
                        orderResults = filterFilledOrders(orderList);
                    }
                    broadcastParcelableList(4,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            "procTradingOrder", orderResults, 0);
                    if (loginResponse != null && loginResponse.isFindType()) {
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
                    // The raw list goes to TradeStateUpdater before orderList is cleared at the
                    // end of this branch.
                    TradeStateUpdater.loadOrders(orderList);
                    if (loginResponse.isFindType()) {
                        if (orderResults == null) {
                            break;
                        }
                        boolean moneyRequest = false;
                        // moneyRequest becomes true on the first row for which isOrderSuccess,
                        // applied to the reply frame, holds, and it stays true. An empty result
                        // leaves it false.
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
                if (MarketStatusCache.ready) {
                    MarketStatusCache.flags[3] = 1;
                    // During a manual refresh the order screen is told the trade reply has
                    // arrived, even before the reply is complete.
                    broadcastResponseCode(38,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");
                }
                if (procTraderRecord(parcelable, forceReset, seqNo, requestKey)) {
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
                            // Query mode runs each row through procFindCash. Push mode replaces
                            // PositionCache.cashList with a copy of the rows.
                            traderResults = procFindCash(returnedOrders);
                        } else {
                            traderResults = parcelableDeepCopy(returnedOrders);
                        }
                        if (heartbeatTask != null) {
                            // Each complete trade reply is reported to the polling task.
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
                                + "    合约代码:" + orderInsertBean.getContractId()
                                + "\n委托数量:" + orderInsertBean.getOrderQty()
                                + "   委托价格:" + orderInsertBean.getPrice()
                                + "\n请求唯一标识:" + orderInsertBean.getRequestId()
                                + "    本地委托号:" + orderInsertBean.getLocalOrderNo()
                                + "\n下单席位:" + orderInsertBean.getOrderSeat()
                                + "    席位号:" + orderInsertBean.getSeatNo()
                                + "\n周边自用编号:" + orderInsertBean.getPeripheralNo()
                                + "   系统委托号:" + orderInsertBean.getSystemOrderNo()
                                + "    交易所代码:" + orderInsertBean.getExchangeNo()
                                + "  委托类型:" + orderInsertBean.getOrderType());

                String saveQuoteIdStr = "";
                try {
                    // A null request id throws here and is ignored, so the peripheral number below
                    // is used instead.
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
                    orderInsertBean.setContractId(((OrderInsertReqTBean) pendingOrders
                            .get(saveQuoteIdStr)).getContractCode());
                    orderInsertBean.setBidAsk(((OrderInsertReqTBean) pendingOrders
                            .get(saveQuoteIdStr)).getBuySell());
                    orderInsertBean.setOpenClose(((OrderInsertReqTBean) pendingOrders
                            .get(saveQuoteIdStr)).getOpenClose());
                    orderInsertBean.setLocalOrderNo(((OrderInsertReqTBean) pendingOrders
                            .get(saveQuoteIdStr)).getLocalOrderNo());
                    orderInsertBean.setPrice(((OrderInsertReqTBean) pendingOrders
                            .get(saveQuoteIdStr)).getOrderPrice());
                    orderInsertBean.setOrderAccount(((OrderInsertReqTBean) pendingOrders
                            .get(saveQuoteIdStr)).getOrderAccount());
                    pendingOrders.remove(saveQuoteIdStr);

                    // The reversal logic sees the reply before TradeStateUpdater applies it.
                    handleReturnedResponse(orderInsertBean, saveQuoteIdStr,
                            orderInsertBean.getResult(), -1);
                    TradeStateUpdater.applyOrderReturn(orderInsertBean, null);

                    // In query mode a successful insert is stored in orderMap under its local
                    // number, and the polling task is asked to act on it.
                    if (loginResponse != null && loginResponse.isFindType()
                            && orderInsertBean.getResult().equalsIgnoreCase("Y")) {
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "启动无委托推送查询");
                        orderMap.put(orderInsertBean.getLocalOrderNo(), orderInsertBean);
                        heartbeatTask.requestCancel();
                    }
                    // || binds looser than &&, so this runs in query mode or on any refusal. A
                    // push-mode success waits for the server's order return instead.
                    if (loginResponse != null && loginResponse.isFindType()
                            || orderInsertBean.getResult().equalsIgnoreCase("N")) {
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "无推送或者返回委托失败,向下单页面发出广播,并且更新持仓");
                        broadcastParcelable(9,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                                "procTradingInsert", orderInsertBean);
                        startServiceRequest(9, orderInsertBean, "procTradingInsert");
                        if (orderInsertBean.getResult().equalsIgnoreCase("Y")) {
                            updateTradeInfo(orderInsertBean);
                        }
                        TradeStateUpdater.updatePositionByReturn(orderInsertBean);
                    }
                    // Runs in push mode or on any success. On channel "201" a push-mode success is
                    // also forwarded when market status is neither -1 nor 1.
                    if (loginResponse != null && !loginResponse.isFindType()
                            || orderInsertBean.getResult().equalsIgnoreCase("Y")) {
                        broadcastResponseCode(31,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");
                        if ("201".equals(lastRequest) && !loginResponse.isFindType()
                                && orderInsertBean.getResult().equalsIgnoreCase("Y")) {
                            String contractCode = orderInsertBean.getContractId();
                            String exchangeCode = orderInsertBean.getExchangeNo();
                            int status = MarketStatusCache.findValue(contractCode, exchangeCode);
                            LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                    "HSSDK委托单时市场状态:" + status + "," + contractCode + ","
                                            + exchangeCode);
                            if (-1 != status && 1 != status) {
                                startServiceRequest(9, orderInsertBean, "procTradingInsert");
                            }
                        }
                    }
                    break;
                }
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "不是本地发出的委托返回的应答:只进行部分处理!");
                // A refused reply to an insert not sent from here is still forwarded. Accepted
                // ones are ignored.
                if (orderInsertBean.getResult().equalsIgnoreCase("N")) {
                    startServiceRequest(9, orderInsertBean, "procTradingInsert");
                }
                break;
            }
            case 12324:// 撤单应答
            {
                OrderDelResTBean orderDelBean = (OrderDelResTBean) parcelable;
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
                // On channels "201", "2" and "5" a known cancel request is handled at once when
                // market status is neither -1 nor 1. handledByMarketState then stops the second
                // applyOrderReturn call below.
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
                                orderDelBean.setSeatNo(((OrderDelReqTBean) pendingOrders
                                        .get(orderDelBean.getRequestId())).getSeatNo());
                                startServiceRequest(10, orderDelBean, "procTradingDelete");
                            }
                        }
                    }
                    // A refused cancel on these channels triggers a full refresh of money, orders
                    // and trades.
                    if ("N".equalsIgnoreCase(orderDelBean.getResult())) {
                        updateTradingData("撤单失败应答");
                    }
                }
                // The seat number is copied from the sent request before the entry is removed, so
                // later broadcasts carry it.
                if (pendingOrders.containsKey(orderDelBean.getRequestId())) {
                    orderDelBean.setSeatNo(((OrderDelReqTBean) pendingOrders
                            .get(orderDelBean.getRequestId())).getSeatNo());
                    pendingOrders.remove(orderDelBean.getRequestId());
                }
                if (handledByMarketState == 0) {
                    TradeStateUpdater.applyOrderReturn(orderDelBean, null);
                }
                // In query mode a successful cancel is stored in orderMap under the order number,
                // and the polling task is asked to act on it.
                if (loginResponse != null && loginResponse.isFindType()
                        && orderDelBean.getResult().equalsIgnoreCase("Y")) {
                    LogManager.writeLog(LogTags.logTag, LogTags.tradeTag, "启动委托查询");
                    heartbeatTask.requestCancel();
                    orderMap.put(orderDelBean.getOrderNo(), orderDelBean);
                }
                // Runs in query mode or on refusal. Query mode also passes the cancel result to
                // dispatchTradingReturn as its summary.
                if (loginResponse != null && loginResponse.isFindType()
                        || ((OrderDelResTBean) parcelable).getResult().equalsIgnoreCase("N")) {
                    LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                            "无推送或者本地应答失败发送本地应答广播");
                    broadcastParcelable(10,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            "procTradingDelete", orderDelBean);
                    startServiceRequest(10, orderDelBean, "procTradingDelete");
                    if (orderDelBean.getResult().trim().equalsIgnoreCase("Y")) {
                        updateTradeInfo(orderDelBean);
                    }
                    TradeStateUpdater.updatePositionByReturn(orderDelBean);
                    if (loginResponse.isFindType()) {
                        dispatchTradingReturn(orderDelBean, orderDelBean.getOrderNo(), "",
                                orderDelBean.getResult());
                    }
                }
                // Every cancel reply also reaches handleReturnedResponse, keyed by the order
                // number.
                handleReturnedResponse(orderDelBean, orderDelBean.getOrderNo(),
                        orderDelBean.getResult(), 0);
                break;
            }
            case 12326:// 最大开仓手数查询应答
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "最大开仓手数查询应答:" + ((MaxOrderVolResTBean) parcelable).toString());
                // The reply goes to the condition screen when it is in front, otherwise to the
                // order screen.
                broadcastParcelable(5, currentContext instanceof ConditionInsertActivity
                                ? "com.dorrazo.gaoxuntouzi.tfsp.activity.conditionActivity"
                                : "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                        "procTradingMaxOrderVol", parcelable);
                break;
            case 12328:// 交易代码查询应答
            {
                getTradingCode(parcelable, forceReset, seqNo, requestKey);
                loginRequired = true;
                // Copied on every frame, so until the last frame arrives it holds the previous
                // complete list.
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
                pendingParcel = parcelable;
                broadcastParcelable(7, targetPage, "procTradingMarketData", parcelable);
                break;
            }
            case 12340:// 委托回报
            {
                ReturnOrderResTBean order = (ReturnOrderResTBean) parcelable;
                String statusCode = order.getStatus();
                String returnKey;
                // Returns are deduplicated per local order and status, and an empty status counts
                // as "3". For example "1001,0" and "1001,1" are both handled, but a second
                // "1001,0" is dropped.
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
                // For a known local order, the account and a missing contract code are filled in
                // from it.
                OrderResTBean localOrder = (OrderResTBean) PositionCache.futureMap
                        .get(order.getLocalOrderNo());
                if (localOrder != null) {
                    order.setSpecialAccount(localOrder.getSpecialAccount());
                    if (order.getContractCode() == null || order.getContractCode().equals("")) {
                        order.setContractCode(localOrder.getContractCode());
                    }
                }
                // Returns for unknown orders are not applied here. They trigger a full refresh
                // instead.
                if (localOrder != null) {
                    TradeStateUpdater.applyTradeReturn(parcelable);
                } else {
                    updateTradingData("非本地委托回报");
                }
                handleReturnedResponse(parcelable, order.getLocalOrderNo(), order.getResult(), -1);
                String eoFlag = TradeStateUpdater.updatePositionByReturn(parcelable);
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "委托回报:更新持仓返回的eoflag=" + eoFlag);
                // An empty open/close flag is filled with the one TradeStateUpdater returned when
                // it updated positions.
                if (order.getOpenClose() == null || order.getOpenClose().equals("")) {
                    order.setOpenClose(eoFlag);
                }
                broadcastParcelable(11,
                        "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                        "procTradingReturnOrder", order);
                startServiceRequest(11, order, "procTradingReturnOrder");
                if (order.getResult().trim().equalsIgnoreCase("Y")) {
                    updateTradeInfo(order);
                }
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "Service委托回报\n结果标志:" + order.getResult()
                                + "    消息说明:" + order.getRemark()
                                + "\n开平标志:" + order.getOpenClose()
                                + "    合约代码:" + order.getContractCode()
                                + "\n委托单状态码:" + order.getStatus()
                                + "   委托价格:" + order.getPrice()
                                + "\n委托数量:" + order.getQuantity()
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
                // Cancel returns are deduplicated by local order number alone. cancelOrder removes
                // that key before sending, so the return for a new cancel is handled.
                if (PositionCache.optionMap.containsKey(cancelReturn.getLocalOrderNo())) {
                    LogManager.writeLog(LogTags.logTag, LogTags.errorTag,
                            "撤单回报:已经处理过的撤单回报,LONo=" + cancelReturn.getLocalOrderNo());
                    break;
                }
                PositionCache.optionMap.put(cancelReturn.getLocalOrderNo(), null);
                OrderResTBean localOrder = (OrderResTBean) PositionCache.futureMap
                        .get(cancelReturn.getLocalOrderNo());
                if (localOrder != null) {
                    cancelReturn.setSpecialAccount(localOrder.getSpecialAccount());
                }
                if (localOrder != null && (cancelReturn.getContractCode() == null
                        || cancelReturn.getContractCode().equals(""))) {
                    cancelReturn.setContractCode(localOrder.getContractCode());
                }
                // Positions are updated before the trade state, and the open/close value returned
                // is only logged.
                String eoFlag = TradeStateUpdater.updatePositionByReturn(parcelable);
                TradeStateUpdater.applyTradeReturn(parcelable);
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "撤单回报:更新持仓返回的eoflag=" + eoFlag);
                broadcastParcelable(12,
                        "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                        "procTradingReturnOrderDel", cancelReturn);
                startServiceRequest(12, cancelReturn, "procTradingReturnOrderDel");
                if (cancelReturn.getResult().trim().equalsIgnoreCase("Y")) {
                    updateTradeInfo(cancelReturn);
                }
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "Service撤单回报\n结果标志:" + cancelReturn.getResult()
                                + "   消息说明:" + cancelReturn.getRemark()
                                + "\n开平标志:" + cancelReturn.getOpenClose()
                                + "   买卖标识:" + cancelReturn.getBuySell()
                                + "\n交易所代码:" + cancelReturn.getExchangeCode()
                                + "   合约代码:" + cancelReturn.getContractCode()
                                + "\n委托数量:" + cancelReturn.getQuantity()
                                + "    委托价格:" + cancelReturn.getPrice()
                                + "\n撤单数量:" + cancelReturn.getCancelQty()
                                + "   本地委托号:" + cancelReturn.getLocalOrderNo()
                                + "\n成交数量:" + cancelReturn.getTradeQty()
                                + "   剩余数量:" + cancelReturn.getRemainQty()
                                + "\n系统委托号:" + cancelReturn.getSystemOrderNo()
                                + "  委托单状态：" + cancelReturn.getStatus());
                handleReturnedResponse(parcelable, cancelReturn.getLocalOrderNo(),
                        cancelReturn.getResult(), -1);
                // On channel "201" a refused cancel return triggers a full refresh.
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
                // Trades are deduplicated by trade number plus contract code, so the same trade
                // number on another contract still counts.
                String tradeKey = String.valueOf(trader.getTradeNo()) + "," + trader.getContractCode();
                if (PositionCache.bondMap.containsKey(tradeKey)) {
                    LogManager.writeLog(LogTags.logTag, LogTags.errorTag,
                            "成交回报:处理重复的成交回报,LONo=" + tradeKey);
                    break;
                }
                PositionCache.bondMap.put(tradeKey, null);
                // The value returned here tells the reversal logic whether the order filled fully,
                // partly or failed.
                int tradeResult = TradeStateUpdater.applyTradeReturn(parcelable);
                handleReturnedResponse(parcelable, trader.getLocalOrderNo(), trader.getResult(),
                        tradeResult);
                broadcastParcelable(13,
                        "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                        "procTradingReturnTrader", trader);
                startServiceRequest(13, trader, "procTradingReturnTrader");
                if (trader.getResult().equalsIgnoreCase("Y")) {
                    updateTradeInfo(trader);
                }
                LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                        "Service成交回报\n结果标志:" + trader.getResult()
                                + "  消息说明:" + trader.getRemark()
                                + "\n开平标志:" + trader.getOpenClose()
                                + "  买卖标志:" + trader.getDirection()
                                + "\n合约代码:" + trader.getContractCode()
                                + "  转换前合约代码:" + trader.getOriginalContractCode()
                                + "\n成交价:" + trader.getPrice()
                                + "  委托状态码:" + trader.getStatus()
                                + "\n成交数量:" + trader.getAmount()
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
                // Handles only the frame that completes the bill. The keys in historyCache mark
                // bills asked for by request 38.
                if (collectBills(parcelable, forceReset, seqNo, requestKey)) {
                    if (billResults != null) {
                        PositionCache.pendingList.clear();
                        PositionCache.pendingList = null;
                        PositionCache.pendingList = (ArrayList) billResults.clone();
                    }
                    if (MarketStatusCache.historyCache.containsKey(requestKey)) {
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "手动查询账单：读取账单应答帧完毕！");
                        // A bill asked for by hand is sent only while the bill screen is in front
                        // and has rows. Otherwise it stays in PositionCache.pendingList.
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
                        // On the login screen the dialog is deferred: LoginWaitTask is scheduled
                        // after 1000 ms and then every 1000 ms. Any failure is logged and the
                        // reply is otherwise dropped.
                        if (!(currentContext instanceof TradingLoginActivity)) {
                            showBillDialog();
                            break;
                        }
                        // 仍在登录页面时延后弹出账单
                        AppConstants.timer.schedule(new LoginWaitTask(this), 1000L, 1000L);
                    } catch (Exception e) {
                        LogManager.writeLog(LogTags.logTag, LogTags.errorTag, "弹出账单出错！");
                    }
                }
                break;
            case 12360:// 账单确认应答
            {
                BillAffirmResTBean billAffirmBean = (BillAffirmResTBean) parcelable;
                // The result text is shown two seconds later through sendRequestDelayed, and
                // nothing is shown while the login screen is in front.
                if (!(currentContext instanceof TradingLoginActivity)) {
                    getString(R.string.billConfirmResultTitle);
                    String confirmText;
                    if (billAffirmBean.getResult().equalsIgnoreCase("Y")) {
                        confirmText = getString(R.string.billConfirmResultSuc);
                    } else {
                        confirmText = getString(R.string.billConfirmResultFai);
                    }
                    sendRequestDelayed(confirmText);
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
                if (procTransToBank(parcelable, forceReset, seqNo, requestKey)) {
                    // On channels other than "201" the records stay in PositionCache and the
                    // screen gets an empty list. The check timer runs while transfer amounts are
                    // pending and is switched off when none are.
                    if (!"201".equals(lastRequest)) {
                        broadcastParcelableList(22,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.TransferMoneyActivity",
                                "procTradingTransferRecorder", new ArrayList(), 0);
                        if (PositionCache.transferAmounts.size() > 0) {
                            if (conditionTimer == null) {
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
                    // On channel "201" only the last pending record is sent, and the pending list
                    // is then cleared.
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
                // Reached for header and middle frames too. Only a refusal is forwarded, and it
                // also switches off the check timer.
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
                // Account rows are kept in PositionCache, and the screen gets an empty list as its
                // signal.
                if (procBankAccount(parcelable, forceReset, seqNo, requestKey)) {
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
                // Kept until the next login frame, which copies its system info and IP and then
                // clears it.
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
                // The login screen takes priority. The order screen is told only when it is in
                // front instead.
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
                // isFreshCondiLst tells the condition screen whether its list needs reloading, as
                // reported by TradeStateUpdater.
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
                    // A complete list clears the pending-request flag, replaces the cache snapshot
                    // and is broadcast with fromWhere 5.
                    MyApplication.putRequestFlag("requestConditionList", false);
                    PositionCache.setSnapshot(conditionResults);
                    broadcastParcelableList(34,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.conditionActivity",
                            "conditionList", conditionResults, 5);
                    if (conditionResults != null) {
                        LogManager.writeLog(LogTags.logTag, LogTags.tradeTag,
                                "查询条件单明细应答:个数=" + conditionResults.size());
                        // Condition orders that TradeStateUpdater reports as missed are added to
                        // the counter and forwarded as one list with message type 3.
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
                    // Back codes -10700 and -10701 are stored once and sent as an ordinary list,
                    // which may be null. Any other refusal is sent as a failure.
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
                                + "\n买卖标识:" + resTBean.getDirection()
                                + "   开平标志:" + resTBean.getOpenClose()
                                + "\n委托数量:" + resTBean.getOrderQty()
                                + "   委托价格:" + resTBean.getOrderPrice()
                                + "\n条件类型:" + resTBean.getCondition()
                                + "   条件属性:" + resTBean.getConditionAttr()
                                + "\n条件比较价格:" + resTBean.getTriggerPrice()
                                + "   条件限制:" + resTBean.getConditionLimit()
                                + "\n客户端设置条件时间:" + resTBean.getStartTime()
                                + "   委托类型:" + resTBean.getPriceType()
                                + "\n触发时间:" + resTBean.getTouchTime());
                // Each trigger adds one to the counter and is forwarded singly with message type
                // 1.
                PositionCache.counter++;
                startTradingService("conditionTouch", 1, parcelable, null);
                break;
            }
            case 12406:// 更新登录退出时间
                // When the exit time is saved, a condition-list query follows, carrying the saved
                // company code.
                if (TradeStateUpdater.saveLastUserExitTime(parcelable)) {
                    Intent requestIntent = new Intent();
                    MyApplication application = (MyApplication) getApplication();
                    requestIntent.putExtra("tradingfilecode",
                            ConfigManager.getSpecialCompanyCode(application.tradingUser,
                                    application.tradingFileKey));
                    handleConditionRequest(requestIntent);
                }
                break;
            case 12420:// 市场状态应答
                MarketStatusCache.onMarketStatus((MarketStatueResTBean) parcelable);
                break;
            case 12422:// 汇率表
            {
                ExchangeRateResTBean rateBean = (ExchangeRateResTBean) parcelable;
                // The first rate received for a currency is kept, and later ones for the same
                // currency are ignored.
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

    /**
     * 文件接收后的操作
     *
     * @param response 返回bean
     */
    private void handleFileResult(GetFileResTBean response) {
        // getTotalSize acts as the file type here: 1 for location.xml and 2 for contractinfo.xml.
        // getChunkIndex and getChunkCount track progress.
        LogManager.writeLog(LogTags.SERVICE, LogTags.FILE, "FileType:" + response.getTotalSize() + "  " + "" +
                "Frames:" + response.getChunkCount() + "/" + response.getChunkIndex());

        if (response.isFinished()) {
            // A finished reply with no chunks means nothing new. For type 2 this ends the sync and
            // closes the socket.
            if (response.getChunkIndex() <= 0) {  // 返回文件为空
                LogManager.writeLog(LogTags.SERVICE, LogTags.FILE, "\u4ea4\u6613\u670d\u52a1\u5668\u8bf7\u6c42\u6587\u4ef6\u8fd4\u56de\u7a7aResult:"
                        + response.getFilePath() + "  " +
                        "Msg:" + response.getFileHash());
                if (response.getTotalSize() == 2) {
                    fileSyncState = 0;
                    closeSocket("current contractinfo.xml file is newest one");
                }
            } else {
                // A finished reply with content deletes the temporary copy for that file type.
                switch (response.getTotalSize()) {
                    case 1:
                        ConfigManager.deleteTempXml(this, "location.xml");
                        break;
                    case 2:
                        ConfigManager.deleteTempXml(this, "contractinfo.xml");
                        break;
                    default:
                        break;
                }
            }
        }
        // 保存收到的文件内容
        else if (!response.isFinished()) {
            // Unfinished frames are saved while the count is at most the index. Type 1 is saved
            // only when syncFlag is non-zero, the same rule processRequest uses before asking for
            // it.
            if (response.getChunkCount() <= response.getChunkIndex()) {
                switch (response.getTotalSize()) {
                    case 1:
                        if (ConfigManager.syncFlag != 0)
                            ConfigManager.saveConfigBytes(this, response.getContent(), "location.xml");
                        break;
                    case 2:
                        ConfigManager.saveConfigBytes(this, response.getContent(), "contractinfo.xml");
                        // When count equals index, the contract file is complete, so the state
                        // returns to 0 and the socket is closed.
                        if (response.getChunkCount() == response.getChunkIndex()) {
                            fileSyncState = 0;
                            closeSocket("File has been received over");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 启动交易服务
     *
     * @param key        附加数据的键
     * @param returnType 消息类型(1:单个对象 3:列表)
     * @param value      单个对象
     * @param array      列表
     */
    private void startTradingService(String key, int returnType, Parcelable value, ArrayList array) {
        Intent intent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE").setPackage(getPackageName());
        intent.putExtra("request", 4);
        // Sub-request 37 with messageType 1 or 3 tells the receiver whether a single bean or a
        // list is stored under the key. Other types send no payload.
        intent.putExtra("requestSub", 37);
        intent.putExtra("messageType", returnType);
        switch (returnType) {
            case 1:
                intent.putExtra(key, value);
                break;
            case 3:
                intent.putExtra(key, array);
                break;
            default:
                break;
        }
        startService(intent);
    }

    /**
     * 广播交易结果
     *
     * @param action   行为
     * @param response 返回bean
     */
    private void broadcastResponse(String action, Parcelable response) {
        Intent broadIntent = new Intent(action);
        // Code 888 marks the raw reply stored under "response".
        broadIntent.putExtra("responseKey", 888);
        broadIntent.putExtra("response", response);
        sendBroadcast(broadIntent);
    }

    void broadcastResponseKey(String responseKey, String action) {
        Intent broadIntent = new Intent(action);
        // The key is a string here, unlike the int codes sent by the other broadcast helpers.
        broadIntent.putExtra("responseKey", responseKey);
        sendBroadcast(broadIntent);
    }

    /**
     * 缓存资金查询结果
     *
     * @param moneyByState 资金bean
     * @param isReconnect  是否重连状态
     * @param delegateNo   委托编号
     * @return 是否已缓存
     */
    private boolean cacheMoneyResponse(Parcelable moneyByState, boolean isReconnect, String delegateNo) {
        boolean isLoginRefresh = false;
        // Only data frames (isReconnect false) count. The net effect is that billList becomes a
        // one-element list of this bean, and idMap keeps no entry for the key.
        if (moneyByState instanceof MoneyResTBean) {
            if (!isReconnect) {
                isLoginRefresh = true;
                // 资金
                ArrayList billList = new ArrayList();
                billList.add(moneyByState);
                idMap.put(delegateNo, billList);
                this.billList = new ArrayList(billList);
                idMap.remove(delegateNo);
            }
        }
        return isLoginRefresh;
    }

    /**
     * 按状态处理委托单，返回需要保留且合约代码不为空的委托单
     *
     * @param response 返回结果
     */
    private ArrayList filterOrders(ArrayList response) {
        // error ends as the last order's error message, and log counts the status 4 and 13 orders
        // already seen in this batch.
        String error = "";
        ArrayList contractOrder = new ArrayList();
        int log = 0;
        for (int i = 0; i < response.size(); i++) {         // 遍历所有的委托单
            OrderResTBean bean = (OrderResTBean) response.get(i);
            error = bean.getErrorMessage();
            String tempState = bean.getOrderStatus();
            // Status 0: the order leaves cachedMap. If orderMap was waiting for it, it moves back
            // into cachedMap and countdownActive is set, so the trade poll can still match it.
            if (tempState.equals("0")) {
                cachedMap.remove(bean.getOrderNo());
                // Once a state 4 or 13 order has been seen in this batch, later orders no longer
                // clear cancelCountdown; for example, states 4 then 0 leave it true.
                if (log <= 0) heartbeatTask.cancelCountdown = false;
                if (orderMap.containsKey(bean.getOrderNo())) {
                    orderMap.remove(bean.getOrderNo());
                    cachedMap.put(bean.getOrderNo(), bean);
                    heartbeatTask.countdownActive = true;
                }
            }
            else if (tempState.equals("4") || tempState.equals("13")) {
                cachedMap.remove(bean.getOrderNo());
                cachedMap.put(bean.getOrderNo(), bean);
                orderMap.remove(bean.getOrderNo());
                heartbeatTask.cancelCountdown = true;
                log++;
            }
            else if (tempState.equals("1") || tempState.equals("2")) {
                if (log <= 0) heartbeatTask.cancelCountdown = false;
                cachedMap.remove(bean.getOrderNo());
                cachedMap.put(bean.getOrderNo(), bean);
                orderMap.remove(bean.getOrderNo());
                heartbeatTask.countdownActive = true;
            }
            else if (tempState.equals("5") || tempState.equals("7")) {
                if (log <= 0)
                    heartbeatTask.cancelCountdown = false;
                if (cachedMap.containsKey(bean.getOrderNo())) {
                    broadcastParcelable(16, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            "procTradingNoReturnOrder", bean);
                    dispatchTradingReturn(bean, bean.getOrderNo(), tempState, "");
                    cachedMap.remove(bean.getOrderNo());
                }
                if (orderMap.containsKey(bean.getOrderNo())) {
                    broadcastParcelable(16, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            "procTradingNoReturnOrder", bean);
                    dispatchTradingReturn(bean, bean.getOrderNo(), tempState, "");
                    orderMap.remove(bean.getOrderNo());
                }
            }
            else if (tempState.equals("3") || tempState.equals("14")) {
                if (log <= 0)
                    heartbeatTask.cancelCountdown = false;
                cachedMap.remove(bean.getOrderNo());
                cachedMap.put(bean.getOrderNo(), bean);
                orderMap.remove(bean.getOrderNo());
                heartbeatTask.countdownActive = true;
            }
            // Only statuses 1, 2, 3, 4 and 14 with a non-empty contract are returned for display.
            // An empty contract is logged.
            if ((tempState.equals("1") || tempState.equals("2") || tempState.equals("3") || tempState.equals("4") || tempState.equals("14"))
                    && !bean.getContract().equals("")) {
                contractOrder.add(bean);
            } else {
                if ("".equals(bean.getContract()))
                    LogManager.writeLog(LogTags.ORDER, LogTags.CONTRACT, "\u59d4\u6258\u5355\u5408\u7ea6\u4ee3\u7801\u4e3a\u7a7a:" + bean.toString());
            }
            // Every order, whatever its status, also goes through dispatchTradingReturn.
            dispatchTradingReturn(bean, bean.getOrderNo(), tempState, "");
        }
        if (cachedMap.size() == 0) {
            // Both branches reduce to a non-empty error, so the last order's error message
            // replaces orderQueryPosition only when cachedMap ends up empty; an empty response leaves it
            // unchanged.
            if ((orderQueryPosition.equals("") && !error.equals("")) || (!orderQueryPosition.equals("") && !error.equals("")))
                orderQueryPosition = error;
        }
        return contractOrder;
    }

    // Reads the "request" code of the intent and sends the matching trading request.
    private synchronized void processRequest(Intent intent) {
        // Keeps a copy, so the putExtra calls made on lastIntent later do not change the caller's
        // intent.
        lastIntent = (Intent) intent.clone();
        contractId = intent.getStringExtra("contract");
        if (intent.getStringExtra("exchangeNo") != null) {
            exchangeNo = intent.getStringExtra("exchangeNo");
            tradingCode = BambooTradingService.findTradingCode(exchangeNo);
        }
        // Only a logged-in, tradeable channel on exchange "1" with a contract passes it through
        // AppUtils.removeSecondChar. The extra handleContractEName set to false turns this off.
        if (loginResponse != null && AppUtils.isTradeableStatus(loginResponse.getChannelType()) && exchangeNo != null && exchangeNo.equals("1") && contractId != null && !contractId.equals("") && intent.getBooleanExtra("handleContractEName", true)) {
            contractId = AppUtils.removeSecondChar(contractId);
        }
        Calendar calendar = Calendar.getInstance();
        tradeDate = this.dateFormat.format(calendar.getTime());
        // With no connection nothing is sent, and the intent is dropped silently.
        if (this.requestSender != null) {
            try {
                switch (intent.getIntExtra("request", -1)) {
                    case 8:
                        // The login bean is built from the extras only once. Later logins resend
                        // it with an updated reconnect count.
                        if (this.loginRequest == null) {
                            accountId2 = intent.getStringExtra("tradingUser");
                            sessionBytes = new byte[17];
                            byte[] passBytes = AppUtils.xorEncode(intent.getStringExtra("tradingPass"));
                            System.arraycopy(passBytes, 0, sessionBytes, 0, passBytes.length);
                            accountCode = intent.getStringExtra("tradingPass");
                            this.loginRequest = new LoginReqTBean(accountId2, accountCode, intent.getStringExtra("tradingfilecode"));
                            this.loginRequest.setAccount(intent.getStringExtra("tradinginterfaceversion"));
                            this.loginRequest.setClientVersion(intent.getStringExtra("ctpcode"));
                            this.loginRequest.useDefaultTimeout();
                            this.loginRequest.setIpAddress(clientId);
                            this.loginRequest.setMacAddress(Integer.toString(nextRequestSeq()));
                            this.loginRequest.enableReconnect();
                            this.loginRequest.enableForce();
                        }
                        this.loginRequest.setReconnectCount(PositionCache.refreshCount);
                        // A stored login address is applied once. It and the refresh count are
                        // then cleared.
                        if (PositionCache.loginAddress != null) {
                            this.loginRequest.setSysInfo(PositionCache.loginAddress.getSysInfo());
                            this.loginRequest.setIpAddress(PositionCache.loginAddress.getIpAddress());
                            PositionCache.loginAddress = null;
                            PositionCache.refreshCount = 0;
                            LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u5df2\u53d1\u9001\u4ea4\u6613\u767b\u5f55\u5e27:\u91d1\u4ed5\u8fbe\u767b\u5f55\u540c\u670d\u52a1\u5668!");
                        }
                        // Set before sending. If send throws IOException, the catch below clears
                        // loggingIn, and enabled and the condition-list mark are not set.
                        loggingIn = true;
                        this.requestSender.send(this.loginRequest);
                        this.enabled = true;
                        MyApplication.markConditionListRequested();
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u5df2\u53d1\u9001\u4ea4\u6613\u767b\u5f55\u5e27");
                        break;
                    case 11:
                        requestTraderQuery(intent);
                        break;
                    case 12:
                        requestOrderQuery(intent);
                        break;
                    case 13:
                        {
                            // Only moneyRequest selects a server query. Without it, cached
                            // positions are broadcast and money is requested instead.
                            if (intent.getBooleanExtra("moneyRequest", false)) {
                                // billTimer must exist, which a successful login ensures. The task
                                // is created here only if login did not create it.
                                if (this.billTask == null) {
                                    this.billTask = new PositionQueryTask(this, (byte) 0);
                                    this.billTimer.schedule(this.billTask, 200, 1000);
                                    this.requestSender.registerPositionTask(this.billTask);
                                }
                                // While a query is in flight the request is only counted by the
                                // task, and no second query is sent.
                                if (this.billTask.queryActive) {
                                    this.billTask.addPendingQuery();
                                    break;
                                } else {
                                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u5148\u5f00\u542f\u6301\u4ed3\u8bf7\u6c42\u9891\u7387\u63a7\u5236\u5668...\u9996\u6b21\u5411\u670d\u52a1\u5668\u53d1\u9001\u67e5\u8be2\u6301\u4ed3\u8bf7\u6c42:First Request");
                                    this.billTask.startQuerying();
                                    PositionReqTBean requestObj = new PositionReqTBean(accountId2, accountCode, tradeDate);
                                    requestObj.setStartDate(clientId);
                                    requestObj.setEndDate(Integer.toString(nextRequestSeq()));
                                    this.requestSender.send(requestObj);
                                    this.positionRequested = true;
                                    this.billTask.setLastQueryTime(System.currentTimeMillis());
                                    break;
                                }
                            } else {
                                broadcastParcelableList(2, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingPostion", PositionCache.positions, 0);
                                this.lastIntent.putExtra("request", 16);
                                requestMoney(this.lastIntent);
                                break;
                            }
                        }
                    case 14:
                        // The extras go into the setters paired here, not into setters of the same
                        // names, so change both sides together.
                        OrderInsertReqTBean requestObj2 = new OrderInsertReqTBean();
                        requestObj2.setSessionNo(accountId2);
                        requestObj2.setFrontNo(accountCode);
                        requestObj2.setOrderRef(exchangeNo);
                        requestObj2.setContractCode(contractId);
                        requestObj2.setClientCode(intent.getStringExtra("contract"));
                        requestObj2.setBuySell(intent.getStringExtra("shflag"));
                        requestObj2.setOpenClose(intent.getStringExtra("bidask"));
                        requestObj2.setPrice(intent.getStringExtra("eoflag"));
                        requestObj2.setOrderType(intent.getStringExtra("ordervol"));
                        requestObj2.setTriggerPrice(intent.getStringExtra("mOrderType"));
                        // On channel "9" the price goes through the contract's price format. A
                        // format of 1.0, a missing contract or any lookup error sends the price
                        // unchanged.
                        if ("9".equals(BambooTradingService.lastRequest)) {
                            ContractBean contractBean = (ContractBean) AppConstants.contractsByCode.get(contractId);
                            if (contractBean == null) {
                                LogManager.writeLog(LogTags.SYSTEM, LogTags.WARN, "Service\u540e\u53f0\u5904\u74068\u8fdb\u5236\u59d4\u6258\u4ef7\u683c\u6ca1\u6709\u4ece\u7801\u8868\u4e2d\u83b7\u53d6\u5230\u76f8\u5173\u4fe1\u606f,\u4f7f\u7528\u539f\u4ef7\u683c");
                                requestObj2.setValidity(intent.getStringExtra("orderprice"));
                            } else {
                                try {
                                    float f = ConfigManager.findContractInfo(this, new StringBuilder().append((int) contractBean.getType()).toString(), contractBean.getName(), exchangeNo, contractId).getContract(contractId).getPriceFormat();
                                    if (1.0f == f) {
                                        requestObj2.setValidity(intent.getStringExtra("orderprice"));
                                    } else {
                                        requestObj2.setValidity(AppUtils.shiftDecimalString(true, Float.parseFloat(intent.getStringExtra("orderprice")), f));
                                    }
                                } catch (Exception e) {
                                    LogManager.logException("Service\u540e\u53f0\u5904\u74068\u8fdb\u5236\u59d4\u6258\u4ef7\u683c\u62a5\u9519,\u4f7f\u7528\u539f\u4ef7\u683c", e, false);
                                    requestObj2.setValidity(intent.getStringExtra("orderprice"));
                                }
                            }
                        } else {
                            requestObj2.setValidity(intent.getStringExtra("orderprice"));
                        }
                        requestObj2.setRemark(clientId);
                        if (this.tradingCode != null) {
                            requestObj2.setQuantity(this.tradingCode.getPrice());
                        } else {
                            requestObj2.setQuantity("");
                        }
                        // The hedge field carries a new sequence number, and the account number
                        // repeats the remark (clientId).
                        requestObj2.setHedgeFlag(Integer.toString(nextRequestSeq()));
                        requestObj2.setAccountNo(requestObj2.getRemark());
                        // A reversal order records the position, its pending count and extra key
                        // in positions before sending, so replies can find the plan.
                        if (intent.getBooleanExtra("isFanshou", false)) {
                            PositionResTBean posi = intent.getParcelableExtra("fanshouPosiParc");
                            posi.setPendingCount(intent.getExtras().getInt("fanshouPosiNum"));
                            posi.setExtraInfo(intent.getStringExtra("fanshouHangQingKey"));
                            // Closing today first splits the close into two orders. For example
                            // quantity "5" with settle amount "2" sends 2 with open/close "2" and
                            // then 3 with "1", each with its own sequence. Non-numeric quantities
                            // throw NumberFormatException.
                            if (intent.getBooleanExtra("isPriorityToday", false)) {
                                int p1 = Integer.parseInt(posi.getSettleAmount());
                                int p2 = Integer.parseInt(posi.getProfitLoss()) - p1;
                                String h1 = Integer.toString(nextRequestSeq());
                                String h2 = Integer.toString(nextRequestSeq());
                                requestObj2.setPrice("2");
                                requestObj2.setOrderType("" + p1);
                                requestObj2.setHedgeFlag(h1);
                                requestObj2.setAccountNo(h1);
                                this.pendingOrders.put(requestObj2.getRemark(), requestObj2);
                                LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u53cd\u624b\u64cd\u4f5c\u5e73\u4ed3\uff1a" + requestObj2.getOrderRef() + "," + requestObj2.getContractCode() + "," + requestObj2.getOpenClose() + "," + requestObj2.getPrice() + "," + requestObj2.getValidity() + "," + requestObj2.getOrderType());
                                OrderInsertReqTBean requestObj3 = new OrderInsertReqTBean();
                                requestObj3.setSessionNo(accountId2);
                                requestObj3.setFrontNo(accountCode);
                                requestObj3.setOrderRef(exchangeNo);
                                requestObj3.setContractCode(contractId);
                                requestObj3.setClientCode(requestObj2.getClientCode());
                                requestObj3.setBuySell(requestObj2.getBuySell());
                                requestObj3.setOpenClose(requestObj2.getOpenClose());
                                requestObj3.setValidity(requestObj2.getValidity());
                                requestObj3.setRemark(clientId);
                                requestObj3.setQuantity(requestObj2.getQuantity());
                                requestObj3.setPrice("1");
                                requestObj3.setOrderType("" + p2);
                                requestObj3.setHedgeFlag(h2);
                                requestObj3.setAccountNo(h2);
                                this.pendingOrders.put(requestObj3.getRemark(), requestObj3);
                                LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u53cd\u624b\u64cd\u4f5c\u5e73\u4ed3\uff1a" + requestObj3.getOrderRef() + "," + requestObj3.getContractCode() + "," + requestObj3.getOpenClose() + "," + requestObj3.getPrice() + "," + requestObj3.getValidity() + "," + requestObj3.getOrderType());
                                posi.setClosing(true);
                                posi.setBuyTag(requestObj2.getRemark());
                                posi.setSellTag(requestObj3.getRemark());
                                this.positions.add(posi);
                                this.requestSender.send(requestObj2);
                                this.requestSender.send(requestObj3);
                                // Both legs are already sent, so the break skips the single send
                                // below.
                                break;
                            } else {
                                // A single-leg reversal sets only the buy tag and then takes the
                                // normal send path.
                                posi.setClosing(false);
                                posi.setBuyTag(requestObj2.getRemark());
                                this.positions.add(posi);
                            }
                        }
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "Service\u53d1\u59d4\u6258:EXHANGENO=" + exchangeNo + "    \u6d41\u6c34=" + requestObj2.getRemark() + "\n\u59d4\u6258\u4ef7\u683c\uff1a" + requestObj2.getValidity() + "  \u59d4\u6258\u6570\u91cf:" + requestObj2.getOrderType() + "\n\u5408\u7ea6\u4ee3\u7801:" + requestObj2.getContractCode() + "  \u4ea4\u6613\u6240\uff1a" + requestObj2.getOrderRef() + "\n\u4e70\u5356\uff1a" + requestObj2.getOpenClose() + "  \u5f00\u5e73:" + requestObj2.getPrice() + "\n\u4ea4\u6613\u7c7b\u578b:" + requestObj2.getTriggerPrice());
                        this.pendingOrders.put(requestObj2.getRemark(), requestObj2);
                        this.requestSender.send(requestObj2);
                        break;
                    case 15:
                        cancelOrder(intent);
                        break;
                    case 16:
                        requestMoney(intent);
                        break;
                    case 17:
                        MaxOrderVolReqTBean requestObj4 = new MaxOrderVolReqTBean();
                        // Same paired-setter layout as the insert request: the fields shown take
                        // the account, password, exchange and contract in turn.
                        requestObj4.setAccount(accountId2);
                        requestObj4.setContractCode(accountCode);
                        requestObj4.setDirection(exchangeNo);
                        requestObj4.setOffsetFlag(contractId);
                        requestObj4.setPrice(intent.getStringExtra("shflag"));
                        requestObj4.setOrderType(intent.getStringExtra("bidask"));
                        requestObj4.setTimeCondition(intent.getStringExtra("orderprice"));
                        requestObj4.setMaxVolume(clientId);
                        if (this.tradingCode != null) {
                            requestObj4.setHedgeFlag(this.tradingCode.getPrice());
                        } else {
                            requestObj4.setHedgeFlag("");
                        }
                        requestObj4.setExtraInfo(Integer.toString(nextRequestSeq()));
                        this.requestSender.send(requestObj4);
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u67e5\u8be2\u6700\u5927\u5f00\u4ed3\u624b\u6570\u8bf7\u6c42:" + requestObj4.getOffsetFlag() + "|" + requestObj4.getDirection() + "|" + requestObj4.getHedgeFlag() + "|" + requestObj4.getOrderType() + "|" + requestObj4.getTimeCondition());
                        break;
                    case 18:
                        MarketDataReqTBean requestObj5 = new MarketDataReqTBean(accountId2, accountCode);
                        requestObj5.setBeginTime(exchangeNo);
                        requestObj5.setEndTime(contractId);
                        requestObj5.setDataType(clientId);
                        if (this.tradingCode != null) {
                            requestObj5.setInterval(this.tradingCode.getPrice());
                        } else {
                            requestObj5.setInterval("");
                        }
                        requestObj5.setLimit(Integer.toString(nextRequestSeq()));
                        this.requestSender.send(requestObj5);
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u53d1\u9001\u67e5\u8be2\u884c\u60c5\u8bf7\u6c42      EXHANGENO=" + exchangeNo + "   CONTRACTID=" + contractId);
                        break;
                    case 20:
                        // Old temporary files are deleted first. The location file is requested
                        // only when syncFlag is non-zero, and the contract file is requested 500
                        // ms later.
                        ConfigManager.deleteConfigFile(this, "locationTemp.xml");
                        ConfigManager.deleteConfigFile(this, "contractinfoTemp.xml");
                        if (ConfigManager.syncFlag != 0) {
                            sendFileRequest(1);
                        }
                        Thread.sleep(500);
                        sendFileRequest(2);
                        break;
                    case 22:
                        BillAffirmReqTBean requestObj6 = new BillAffirmReqTBean(accountId2, accountCode, intent.getStringExtra("bill_date"), "");
                        requestObj6.setRemark(Integer.toString(nextRequestSeq()));
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u8d26\u5355\u786e\u8ba4\u8bf7\u6c42:" + requestObj6.toString());
                        this.requestSender.send(requestObj6);
                        break;
                    case 23:
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u67e5\u8be2\u5408\u7ea6:" + intent.getStringExtra("exchangeNo_noCurr") + "," + intent.getStringExtra("contractEname_noCurr"));
                        QueryContractReqTBean requestObj7 = new QueryContractReqTBean();
                        requestObj7.setExchangeCode(accountId2);
                        requestObj7.setProductCode(accountCode);
                        requestObj7.setContractName(clientId);
                        requestObj7.setContractMonth(intent.getStringExtra("exchangeNo_noCurr"));
                        requestObj7.setContractType(intent.getStringExtra("contractEname_noCurr"));
                        requestObj7.setReqId(Integer.toString(nextRequestSeq()));
                        this.requestSender.send(requestObj7);
                        break;
                    case 26:
                        this.pendingReqId = "";
                        QueryBankAccountReqTBean requestObj8 = new QueryBankAccountReqTBean();
                        requestObj8.setAccountNo(accountId2);
                        requestObj8.setBankNo(accountCode);
                        requestObj8.setCurrency(clientId);
                        // The sequence number goes into the password field of this bean.
                        requestObj8.setPassword("" + nextRequestSeq());
                        this.requestSender.send(requestObj8);
                        break;
                    case 27:
                        TransferReqTBean requestObj9 = new TransferReqTBean();
                        requestObj9.setAccountNo(accountId2);
                        requestObj9.setBankNo(intent.getStringExtra("userPassword"));
                        requestObj9.setFundPassword(intent.getStringExtra("transferFlag"));
                        requestObj9.setAmount(intent.getStringExtra("bankCode"));
                        requestObj9.setCurrency(intent.getStringExtra("bankAccount"));
                        requestObj9.setDirection(intent.getStringExtra("bankPassword"));
                        // A fixed "0" is set here. The request is stored under its remark before
                        // sending, so it can be found again later.
                        requestObj9.setBankPassword("0");
                        requestObj9.setRemark("" + nextRequestSeq());
                        MarketStatusCache.putParcel(requestObj9.getRemark(), requestObj9);
                        this.requestSender.send(requestObj9);
                        break;
                    case 28:
                        queryTransferRecords();
                        break;
                    case 29:
                        StartTransferMoneyReqTBean requestObj10 = new StartTransferMoneyReqTBean();
                        requestObj10.setAccountNo(accountId2);
                        requestObj10.setBankNo(accountCode);
                        requestObj10.setPassword("");
                        requestObj10.markStarted();
                        requestObj10.setAmount("" + nextRequestSeq());
                        this.requestSender.send(requestObj10);
                        break;
                    case 30:
                        TransferReqTBean requestObj11 = new TransferReqTBean();
                        requestObj11.setAccountNo(accountId2);
                        requestObj11.setBankNo(intent.getStringExtra("userPassword"));
                        requestObj11.setBankPassword(intent.getStringExtra("transferMoney"));
                        requestObj11.setFundPassword(intent.getStringExtra("transferFlag"));
                        requestObj11.setAmount(intent.getStringExtra("bankCode"));
                        requestObj11.setCurrency(intent.getStringExtra("bankAccount"));
                        requestObj11.setDirection(intent.getStringExtra("bankPassword"));
                        requestObj11.setRemark("" + nextRequestSeq());
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "TransferRequest:\nTransferFlag:" + requestObj11.getFundPassword() + "  TransferMoney:" + requestObj11.getBankPassword() + "  ReqIdent:" + requestObj11.getRemark());
                        this.requestSender.send(requestObj11);
                        break;
                    case 31:
                        StopTransferMoneyReqTBean requestObj12 = new StopTransferMoneyReqTBean();
                        requestObj12.setAccountNo(accountId2);
                        requestObj12.setBankNo(accountCode);
                        requestObj12.setPassword("" + nextRequestSeq());
                        this.requestSender.send(requestObj12);
                        break;
                    case 32:
                        ConditionInsertAddReqTBean requestObj13 = new ConditionInsertAddReqTBean();
                        requestObj13.setAccount(accountId2);
                        requestObj13.setOrderType(accountCode);
                        requestObj13.setDirection(exchangeNo);
                        requestObj13.setOffsetFlag(contractId);
                        if (this.tradingCode != null) {
                            requestObj13.setPrice(this.tradingCode.getPrice());
                        } else {
                            requestObj13.setPrice("");
                        }
                        requestObj13.setStopPrice(intent.getStringExtra("bidask"));
                        requestObj13.setVolume(intent.getStringExtra("eoflag"));
                        requestObj13.setTriggerType(intent.getStringExtra("ordervol"));
                        // Uses the same channel "9" conversion as orders, applied to both the
                        // order price and the compare price.
                        if ("9".equals(BambooTradingService.lastRequest)) {
                            ContractBean contractBean = (ContractBean) AppConstants.contractsByCode.get(contractId);
                            if (contractBean == null) {
                                LogManager.writeLog(LogTags.SYSTEM, LogTags.WARN, "Service\u540e\u53f0\u5904\u74068\u8fdb\u5236\u59d4\u6258\u4ef7\u683c\u6ca1\u6709\u4ece\u7801\u8868\u4e2d\u83b7\u53d6\u5230\u76f8\u5173\u4fe1\u606f,\u4f7f\u7528\u539f\u4ef7\u683c");
                                requestObj13.setValidity(intent.getStringExtra("orderprice"));
                                requestObj13.setRemark(intent.getStringExtra("compPrice"));
                            } else {
                                try {
                                    float f2 = ConfigManager.findContractInfo(this, new StringBuilder().append((int) contractBean.getType()).toString(), contractBean.getName(), exchangeNo, contractId).getContract(contractId).getPriceFormat();
                                    if (1.0f == f2) {
                                        requestObj13.setValidity(intent.getStringExtra("orderprice"));
                                        requestObj13.setRemark(intent.getStringExtra("compPrice"));
                                    } else {
                                        requestObj13.setValidity(AppUtils.shiftDecimalString(true, Float.parseFloat(intent.getStringExtra("orderprice")), f2));
                                        requestObj13.setRemark(AppUtils.shiftDecimalString(true, Float.parseFloat(intent.getStringExtra("compPrice")), f2));
                                    }
                                } catch (Exception e3) {
                                    LogManager.logException("Service\u540e\u53f0\u5904\u74068\u8fdb\u5236\u59d4\u6258\u4ef7\u683c\u62a5\u9519,\u4f7f\u7528\u539f\u4ef7\u683c", e3, false);
                                    requestObj13.setValidity(intent.getStringExtra("orderprice"));
                                    requestObj13.setRemark(intent.getStringExtra("compPrice"));
                                }
                            }
                        } else {
                            requestObj13.setValidity(intent.getStringExtra("orderprice"));
                            requestObj13.setRemark(intent.getStringExtra("compPrice"));
                        }
                        requestObj13.setStartTime(intent.getStringExtra("tradingfilecode"));
                        requestObj13.setEndTime(clientId);
                        requestObj13.setCondition(intent.getStringExtra("conditionType"));
                        requestObj13.setPriceType(intent.getStringExtra("conditionAttri"));
                        requestObj13.setOrderNo(intent.getStringExtra("uppriceNum"));
                        requestObj13.setStatusCode(intent.getStringExtra("conditionLimit"));
                        requestObj13.setQuantity(intent.getIntExtra("conditionAvadate", -1));
                        requestObj13.setCount(intent.getIntExtra("condiOrderType", -1));
                        requestObj13.setExtra(intent.getStringExtra("condiAutoBill"));
                        requestObj13.setNote("" + nextRequestSeq());
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u6dfb\u52a0\u6761\u4ef6\u5355:\nExNo:" + requestObj13.getDirection() + "  ContractID:" + requestObj13.getOffsetFlag() + "\nBidAsk:" + requestObj13.getStopPrice() + "  EoFlag:" + requestObj13.getVolume() + "\nOrderPrice:" + requestObj13.getValidity() + "  OrderVol:" + requestObj13.getTriggerType() + "\nComponyCode:" + requestObj13.getCondition() + "  CondiType:" + requestObj13.getPriceType() + "\nComparePrice:" + requestObj13.getOrderNo() + "  CondiAttr:" + requestObj13.getStatusCode() + "\nUpPriceNum:" + requestObj13.getExtra() + "  CondiLimit:" + requestObj13.getConditionLimit() + "\nCondiAvadate:" + requestObj13.getQuantity() + "  CondiOrderType:" + requestObj13.getCount() + "\nReqIdity:" + requestObj13.getNote());
                        // Stored under the sequence note before sending, so the add reply can be
                        // matched.
                        this.pendingConditions.put(requestObj13.getNote(), requestObj13);
                        this.requestSender.send(requestObj13);
                        break;
                    case 33:
                        ConditionInsertDelReqTBean requestObj14 = new ConditionInsertDelReqTBean();
                        requestObj14.setAccount(accountId2);
                        requestObj14.setOrderNo(accountCode);
                        requestObj14.setContractCode(intent.getStringExtra("condiSeral"));
                        requestObj14.setRemark("" + nextRequestSeq());
                        this.requestSender.send(requestObj14);
                        break;
                    case 34:
                        handleConditionRequest(intent);
                        break;
                    case 37:
                        // ready turns on the reply flags in MarketStatusCache, so a manual refresh
                        // can follow each reply type.
                        MarketStatusCache.ready = true;
                        updateTradingData("updateTradeInfoManul()");
                        break;
                    case 38:
                        BillReqTBean requestObj15 = new BillReqTBean(accountId2, accountCode, intent.getStringExtra("bill_date"), intent.getStringExtra("month_or_day"));
                        requestObj15.setMemo(Integer.toString(nextRequestSeq()));
                        // The memo key marks this bill as asked for by hand, which changes how the
                        // bill reply is shown.
                        MarketStatusCache.historyCache.put(requestObj15.getMemo(), null);
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u67e5\u8be2\u8d26\u5355\u8bf7\u6c42:" + requestObj15.toString());
                        this.requestSender.send(requestObj15);
                        break;
                    case 12327:
                        requestTradingCode();
                        break;
                }
            } catch (IOException e4) {
                LogManager.writeLog(LogTags.TRADE, LogTags.ERROR,
                        "Send trade request error:" + e4.getMessage());
                // Only a failed login send is reported to the screens. Other send errors are only
                // logged.
                if (loggingIn) {
                    loggingIn = false;
                    if (!loginCancelled) {
                        broadcastResponseCode(14,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.TradingLoginActivity");
                    }
                    broadcastResponseCode(88,
                            "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");
                }
            } catch (InterruptedException e5) {
            }
        }
    }

    /**
     * 发送委托单查询
     *
     * @param position_id 定位串
     * @param requestNo   请求序号
     */
    private void sendOrderRequest(String position_id, String requestNo) throws IOException {
        // Continuation page of the order query, with the caller's position string and request
        // number.
        OrderReqTBean orderReqTBean = new OrderReqTBean(accountId2, accountCode, tradeDate, tradeDate,
                position_id);

        orderReqTBean.setClientId(clientId);
        orderReqTBean.setRequestNo(requestNo);
        requestSender.send(orderReqTBean);
    }

    // 处理交易编码返回的数据
	private boolean getTradingCode(Parcelable response, boolean hasNext, int serialNo, String position_id) {
		boolean retRes = false;
		if (response instanceof TradingCodeResTBean) {
			// Multi-frame rule: a header frame (hasNext) carries the row count. A count of 0 or
			// less finishes at once, and any other count opens a list under the key.
			if (hasNext) {
				// 存在后续帧的第一帧返回
				if (serialNo <= 0) {
					TradingCodeResTBean betcResult = (TradingCodeResTBean) response;
					LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub,
							"交易编码为空帧backCode:" + betcResult.getBackCode());
                    retRes = true;// 空帧
				} else {
					this.idMap.put(position_id, new ArrayList<Parcelable>());
					this.expectedCounts.put(position_id, serialNo);
				}
			} else {
				// Data frames for a key without a header are ignored. For example a header of 3
				// counts down 2, 1, 0, and dataList is replaced on the third frame.
				if (this.expectedCounts.containsKey(position_id) && this.idMap.containsKey(position_id)) {
					int iNum = ((Integer) expectedCounts.get(position_id)).intValue();
					iNum = iNum - 1;
					ArrayList<Parcelable> arrayListTemp = (ArrayList<Parcelable>) this.idMap.get(position_id);
					arrayListTemp.add(response);
					this.idMap.remove(position_id);
					this.idMap.put(position_id, arrayListTemp);
					if (iNum <= 0) {
						dataList = new ArrayList<Parcelable>((Collection) this.idMap
								.get(position_id));
						this.idMap.remove(position_id);

						retRes = true;

						// Logging errors are ignored, so a malformed entry cannot undo the
						// completed list.
						try {
							StringBuffer stringBuffer = new StringBuffer();
							stringBuffer.append("交易编码应答接收完毕，打印:\n");
							for (Parcelable tempRes : dataList) {
								TradingCodeResTBean betcResult = (TradingCodeResTBean) tempRes;
								stringBuffer.append("交易所代码:" + betcResult.getExchangeCode());
								stringBuffer.append("    交易编码:" + betcResult.getTradingCode());
								stringBuffer.append("   席位号:" + betcResult.getSeatNo() + "\n");

							}

							LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub, stringBuffer.toString());
						} catch (Exception e) {

						}
					} else {
						this.expectedCounts.remove(position_id);
						this.expectedCounts.put(position_id, Integer.valueOf(iNum));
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
		PositionCache.cashList = null;
		PositionCache.cashList = (ArrayList<Parcelable>) src.clone();
		ArrayList<Parcelable> srcAry = new ArrayList<Parcelable>();

		for (int i = 0; i < src.size(); i++) {
			srcAry.add((TraderResTBean) src.get(i));
		}
		return srcAry;
	}

	private void handleConditionRequest(Intent intent) throws IOException {
		// 条件单明细查询
		ConditionListReqTBean conditionReqTBean = new ConditionListReqTBean();
		conditionReqTBean.setAccountId(accountId2);
		conditionReqTBean.setTradeCode(accountCode);
		conditionReqTBean.setTradingFileCode(intent.getStringExtra("tradingfilecode"));
		conditionReqTBean.setRequestNo("" + this.nextRequestSeq());

		LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub, String.format("查询条件单明细Service请求..."));
		requestSender.send(conditionReqTBean);
	}

    private void sendRequestDelayed(final String toQuery) {
        // Shows the text through AppUtils after 2000 ms.
        AppUtils.requestServiceMessage(0, BambooTradingService.this, toQuery,2*1000);

    }

    // 发送成交明细查询
	private void sendTraderRequest(String position_id, String requestNo) throws IOException {
		// Continuation page of the trade query, with the caller's position string and request
		// number.
		TraderReqTBean traderReqTBean = new TraderReqTBean(accountId2, accountCode, tradeDate, tradeDate,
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
					this.idMap.put(position_id, new ArrayList<Parcelable>());
					this.expectedCounts.put(position_id, serialNo);
				}
			} else {
				// Same frame rule as getTradingCode. A completed list is appended to both
				// orderList and cancelledOrders.
				if (this.expectedCounts.containsKey(position_id) && this.idMap.containsKey(position_id)) {
					int iNum = ((Integer) expectedCounts.get(position_id)).intValue();
					iNum = iNum - 1;
					ArrayList<Parcelable> arrayListTemp = (ArrayList<Parcelable>) this.idMap.get(position_id);
					arrayListTemp.add(response);
					this.idMap.remove(position_id);
					this.idMap.put(position_id, arrayListTemp);
					if (iNum <= 0) {
						orderList.addAll((Collection) this.idMap.get(position_id));
						cancelledOrders.addAll((Collection) this.idMap.get(position_id));
						this.idMap.remove(position_id);
						retRes = true;
					} else {
						this.expectedCounts.remove(position_id);
						this.expectedCounts.put(position_id, Integer.valueOf(iNum));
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
			cachedList.add(betcResult);

			beanCustID = betcResult.getCustId();

			// Only orders still waiting in cachedMap, keyed by order number, receive the
			// traded quantity.
			OrderResTBean rspTemp = (OrderResTBean) this.cachedMap.get(betcResult.getOrderId());

			// While waitingReply is set, the rows of the first reply after polling starts are
			// stored but not pushed.
			if (!waitingReply) {

				broadcastParcelable(17,
						"com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingNoReturnTrader",
						betcResult);

				startServiceRequest(17, betcResult, "procTradingNoReturnTrader");

				updateTradeInfo(betcResult);
			}

			// Only orders still open in cachedMap (statuses 0 to 3) receive the traded quantity.
			// For example filled "2" plus amount "3" against quantity "5" reaches 5 and marks the
			// order "0".
			if (rspTemp != null && (rspTemp.getOrderStatus().equals("0") || rspTemp.getOrderStatus().equals("1")
					|| rspTemp.getOrderStatus().equals("2") || rspTemp.getOrderStatus().equals("3"))) {
				// 已成交数量
				int rspCount = (int) Float.parseFloat(rspTemp.getFilledVolume())
						+ (int) Float.parseFloat(betcResult.getAmount());

				// 委托数量
				int count = (int) Float.parseFloat(rspTemp.getOrderQty());

				rspTemp.setFilledVolume(new StringBuilder(String.valueOf(rspCount)).toString());

				// A filled order leaves cachedMap and moves its reversal plan forward. A partial
				// fill is stored again with status "1".
				if (count <= rspCount) {
					// 该委托单已完全成交
					rspTemp.setOrderStatus("0");// 0 全部成交

					// 移除缓存
					this.cachedMap.remove(betcResult.getOrderId());
					// 返回成交单
					dispatchTradingReturn(betcResult, betcResult.getOrderId(), "0", "");
				} else {
					rspTemp.setOrderStatus("1");// 1 部分成交

					this.cachedMap.remove(betcResult.getOrderId());
					this.cachedMap.put(betcResult.getOrderId(), rspTemp);
				}
			}
		}

		// The check timer stops once no partly traded order is left. heartbeatTask must be
		// non-null here.
		if (this.cachedMap.size() == 0) {
			this.heartbeatTask.stopCountdown();
		}

		// Both halves reduce to beanCustID being non-empty, so the last record's customer id
		// becomes the next trade position string. An empty batch leaves tradeQueryPosition unchanged.
		if (tradeQueryPosition.equals("") && !beanCustID.equals("") || !tradeQueryPosition.equals("") && !beanCustID.equals("")) {
			tradeQueryPosition = beanCustID;
		}

		if (waitingReply) {
			waitingReply = false;
		}
		return cashList;
	}

    // 资金查询：有缓存数据时直接推送界面，否则向服务器请求
	private void requestMoney(Intent intent) throws IOException {
		ArrayList moneyList = TradeStateUpdater.getAvailableMoneyList();
		// && binds tighter than ||, so cached money is pushed when a cached list exists and the
		// intent does not force a query, or whenever a query was already sent. Nothing here sets
		// moneyRequested back to false, so after the first send every later call only
		// broadcasts, even with moneyRequest set.
		if (moneyList != null && !intent.getBooleanExtra("moneyRequest", false) || moneyRequested) {
			broadcastParcelableList(1, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingMoneyWh",
					moneyList, 0);
		} else {
			// moneyRequested is cleared again at login and when a money reply arrives, which lets
			// the next call query the server.
			LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub, "向服务器发送资金查询请求");
			MoneyReqTBean moneyReqTBean = new MoneyReqTBean(accountId2, accountCode, tradeDate,
					intent.getStringExtra("moneyType"));
			moneyReqTBean.setClientId(clientId);
			moneyReqTBean.setRequestNo(Integer.toString(this.nextRequestSeq()));
			requestSender.send(moneyReqTBean);
			moneyRequested = true;
			// Removing these extras keeps a later reuse of lastIntent from repeating this money
			// request.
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
			// Positions and money come first. Orders (fromWhere 6) and trades follow, skipped only
			// in query mode while cancelCountdown is set.
			lastIntent.putExtra("request", 13);
			lastIntent.putExtra("moneyRequest", true);
			processRequest(lastIntent);
			// loginResponse and heartbeatTask must both be non-null here. resetState clears
			// loginResponse.
			if (!loginResponse.isFindType() || !heartbeatTask.cancelCountdown) {
				Intent intent2 = new Intent();
				intent2.putExtra("fromWhere", 6);
				requestOrderQuery(intent2);
			}
			if (!loginResponse.isFindType() || !heartbeatTask.cancelCountdown) {
				// enabled is set again so that outside query mode this trade query reaches the
				// server.
				enabled = true;
				Intent intent2 = new Intent();
				intent2.putExtra("cposition", tradeQueryPosition);
				requestTraderQuery(intent2);
			}
		} catch (IOException e) {
			LogManager.logException("updateTradeingData(...),from=" + from, e, true);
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
					this.idMap.put(position_id, new ArrayList<Parcelable>());
					this.expectedCounts.put(position_id, serialNo);

				}
			} else {
				// Same frame rule. A completed list is appended to both returnedOrders and
				// deletedOrders.
				if (this.expectedCounts.containsKey(position_id) && this.idMap.containsKey(position_id)) {
					int iNum = ((Integer) expectedCounts.get(position_id)).intValue();
					iNum = iNum - 1;
					ArrayList<Parcelable> arrayListTemp = (ArrayList<Parcelable>) this.idMap.get(position_id);
					arrayListTemp.add(response);
					this.idMap.remove(position_id);
					this.idMap.put(position_id, arrayListTemp);
					if (iNum <= 0) {
						returnedOrders.addAll((Collection) this.idMap.get(position_id));
						deletedOrders.addAll((Collection) this.idMap.get(position_id));
						this.idMap.remove(position_id);
						retRes = true;
					} else {
						this.expectedCounts.remove(position_id);
						this.expectedCounts.put(position_id, Integer.valueOf(iNum));
					}
				}
			}
		}
		return retRes;
	}

    // 请求委托单：不需要请求数据时推送缓存的委托单，否则向服务器查询
	final void requestOrderQuery(Intent intent) throws IOException {
		// default comes first and has no break, so a request that sets isRequestData falls into
		// the server query below.
		switch (intent.getIntExtra("fromWhere", 0)) {
			default:
				if (!intent.getBooleanExtra("isRequestData", false)) {
					// Without isRequestData, cached orders with a non-empty number and status 1,
					// 2, 3, 4, 6 or 14 are broadcast, and nothing is sent to the server.
					ArrayList<Parcelable> orderList = new ArrayList<Parcelable>();
					for (String key : (Set<String>) PositionCache.stockMap.keySet()) {
						Parcelable cached = (Parcelable) PositionCache.stockMap.get(key);
						if (cached instanceof OrderResTBean && !((OrderResTBean) cached).getOrderNo().equals("")
								&& ((OrderResTBean) cached).getOrderStatus() != null && (((OrderResTBean) cached).getOrderStatus()
								.equals("1") || ((OrderResTBean) cached).getOrderStatus().equals("2")
								|| ((OrderResTBean) cached).getOrderStatus().equals("3")
								|| ((OrderResTBean) cached).getOrderStatus().equals("4")
								|| ((OrderResTBean) cached).getOrderStatus().equals("6")
								|| ((OrderResTBean) cached).getOrderStatus().equals("14"))) {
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
					// The position string is always orderQueryPosition. A "cposition" extra is not
					// read here.
					OrderReqTBean orderReqTBean = new OrderReqTBean(accountId2, accountCode, tradeDate, tradeDate,
							orderQueryPosition);
					orderReqTBean.setClientId(clientId);
					orderReqTBean.setRequestNo(Integer.toString(this.nextRequestSeq()));
					requestSender.send(orderReqTBean);
					if (loginResponse != null && loginResponse.isFindType()) {
						if (RateLimiter.isAllowed(0)) {
							LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub,
									"发送委托单查询请求,定位串=" + orderQueryPosition);
						}
					} else {
						LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub,
								"发送委托单查询请求,定位串=" + orderQueryPosition);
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
					this.idMap.put(position_id, new ArrayList<Parcelable>());
					this.expectedCounts.put(position_id, serialNo);

				}
			} else {
				// Same frame rule. Completed records are handed to
				// PositionCache.cacheTransferRecords.
				if (this.expectedCounts.containsKey(position_id) && this.idMap.containsKey(position_id)) {
					int iNum = ((Integer) expectedCounts.get(position_id)).intValue();
					iNum = iNum - 1;
					ArrayList<Parcelable> arrayListTemp = (ArrayList<Parcelable>) this.idMap.get(position_id);
					arrayListTemp.add(response);
					this.idMap.remove(position_id);
					this.idMap.put(position_id, arrayListTemp);
					if (iNum <= 0) {

						PositionCache.cacheTransferRecords((ArrayList) idMap.get(position_id));
						this.idMap.remove(position_id);

						retRes = true;
					} else {
						this.expectedCounts.remove(position_id);
						this.expectedCounts.put(position_id, Integer.valueOf(iNum));
					}
				}
			}
		}
		return retRes;
	}

    // 请求成交明细
	final void requestTraderQuery(Intent intent) throws IOException {
		// 若已有成交记录且未指定定位串，则直接展示，不再去请求数据
		if (loginResponse != null && loginResponse.isFindType() && null == intent.getStringExtra("cposition")) {
			ArrayList<Parcelable> tempList = new ArrayList<Parcelable>();
			for (int i = 0; i < cachedList.size(); i++) {
				String sType = ((TraderResTBean) cachedList.get(i)).getTradeType();
				if (null != sType && !sType.equals("")) {
					tempList.add(cachedList.get(i));
				}
			}
			broadcastParcelableList(3,
					"com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingTrader", tempList, 0);
			return;
		}
		if (loginResponse == null || !loginResponse.isFindType()) {
			// Without isFindType only the first call after enabled is set reaches the server.
			// Later calls push PositionCache.cashList, and only if it is non-empty.
			if (!enabled) {
				if (PositionCache.cashList != null && PositionCache.cashList.size() > 0) {
					broadcastParcelableList(3,
							"com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingTrader",
							PositionCache.cashList, 0);
				}

				return;
			}
			enabled = false;
		}

		// A missing "cposition" is passed to the bean as null.
		TraderReqTBean traderReqTBean = new TraderReqTBean(accountId2, accountCode, tradeDate, tradeDate,
				intent.getStringExtra("cposition"));
		traderReqTBean.setClientId(clientId);
		traderReqTBean.setRequestNo(Integer.toString(this.nextRequestSeq()));
		requestSender.send(traderReqTBean);

		if (loginResponse != null && loginResponse.isFindType()) {
			if (RateLimiter.isAllowed(2)) {
				LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub, "向服务器发送成交明细查询请求定位串:" + tradeQueryPosition);
			}
		} else {
			LogManager.writeLog(LogTags.tradeModule, LogTags.tradeSub, "向服务器发送成交明细查询请求定位串:" + tradeQueryPosition);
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
					this.idMap.put(position_id, new ArrayList<Parcelable>());
					this.expectedCounts.put(position_id, serialNo);

				}
			} else {
				// Same frame rule as the other collectors.
				if (this.expectedCounts.containsKey(position_id) && this.idMap.containsKey(position_id)) {
					int iNum = ((Integer) expectedCounts.get(position_id)).intValue();
					iNum = iNum - 1;
					ArrayList<Parcelable> arrayListTemp = (ArrayList<Parcelable>) this.idMap.get(position_id);
					arrayListTemp.add(response);
					this.idMap.remove(position_id);
					this.idMap.put(position_id, arrayListTemp);
					if (iNum <= 0) {
						// Bank account records are appended to PositionCache.bankAccountList, not a
						// fresh list.
						PositionCache.bankAccountList.addAll((Collection) this.idMap.get(position_id));

						this.idMap.remove(position_id);
						retRes = true;
					} else {
						this.expectedCounts.remove(position_id);
						this.expectedCounts.put(position_id, Integer.valueOf(iNum));
					}
				}
			}
		}
		return retRes;
	}

    // 清除登录状态
	private void resetState() {
		// Clears the login reply and the login request, so the next login starts from the intent's
		// extras.
		dataReady = false;
		loginResponse = null;
		loginRequest = null;
	}

	/**
	 * 撤单逻辑
	 * */
	private void cancelOrder(Intent paramIntent) throws IOException {
		// A normal cancel is sent at once. A reversal cancel sends nothing here; it only records a
		// plan.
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
			// The sequence number is also the key used to store the request in pendingOrders, so
			// the cancel reply can be matched.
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
			// The order-number extra is removed from optionMap, so the return for this cancel is
			// not taken as a duplicate.
			PositionCache.optionMap.remove(localOrderDelReqTBean.getOrderType());
			pendingOrders.put(localOrderDelReqTBean.getSeqNo(),
					localOrderDelReqTBean);
			requestSender.send(localOrderDelReqTBean);
		} else {
			final PositionResTBean fanshouPosition = (PositionResTBean) paramIntent.getParcelableExtra("fanshouPosiParc");
			fanshouPosition.setPendingCount(paramIntent.getIntExtra("fanshouPosiNum", 0));
		    // The plan waits until cancel replies or returns for every listed order number have
		    // emptied its map. cancelPlans must exist, which needs a successful login first.
		    CancelPlan cancelPlan = new CancelPlan();
		    cancelPlan.position = fanshouPosition;
		    ArrayList<String> StringArr = paramIntent.getStringArrayListExtra("fanshouDeleOrderNos");
		    Iterator<String> localIterator =StringArr.iterator();
		    while (localIterator.hasNext()) {
		      final String orderNo = (String)localIterator.next();
			  cancelPlan.orderMap.put(orderNo, orderNo);// 反手平仓撤单计划
			}
			 cancelPlans.add(cancelPlan);
		}
	}

	private boolean collectPositions(Parcelable paramParcelable,
			boolean paramBoolean, int paramInt1, String paramString) {
		boolean returnflag = false;
			// 拆分一对多回传结果
		 if (paramParcelable instanceof PositionResTBean) {
				// 判断回传是否为持仓查询信息
			if (paramBoolean == true) { // 如果回传为头
				if (paramInt1 <= 0) {	     	// 条数小于等于0,本次查询完成
					returnflag = true; 
		          LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "No Positions: Result=" + ((PositionResTBean) paramParcelable).getContractName() + "  BackCode=" + ((PositionResTBean) paramParcelable) .getPositionCount());
				} else { // 记录待接收的条数
					idMap.put(paramString, new ArrayList());
					expectedCounts.put(paramString, paramInt1); // 放入要返回的该包数据条数
				}
			} else { // 如果回传为数据时,则放入该包数据集合中
				// Same frame rule, except that rows with an empty float profit are logged and left
				// out but still counted. For example a count of 3 with one such row completes
				// after three frames with two rows.
				if (expectedCounts.containsKey(paramString) && idMap.containsKey(paramString)) {
					int i = ((Integer) expectedCounts.get(paramString))
							.intValue() - 1; // 剩余条数-1
					String floatProfit = ((PositionResTBean)paramParcelable).getFloatProfit();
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

   private boolean collectConditions(Parcelable paramParcelable,
		                                   boolean paramBoolean,
		                                   int paramInt1,
		                                   String paramString) {
	    boolean returnflag = false;
	    // Same frame rule, gathering condition rows into conditionResults.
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

	private boolean collectBills(Parcelable paramParcelable,
			boolean paramBoolean, int paramInt1, String paramString) {
		boolean localflag = false;
		if ((paramParcelable instanceof BillResTBean)) {
            if (paramBoolean == true) {
				// An empty bill asked for by hand is broadcast as a failure and stays incomplete.
				// An empty pushed bill completes with billResults unchanged.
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

	final void showBillDialog() {
		  try {
		      // billResults is always set to null afterwards, so a second call without new bill
		      // frames only logs the null case.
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

    private void initState() {
		// Resets the reply buffers and frame maps and refreshes the trading date and device id.
		// Logout calls it again after clearing the caches.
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
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		tradeDate = dateFormat.format(instance.getTime());
    	clientId = AppUtils.getDeviceId2(this);
		orderMap = new HashMap();
	 }

    final int nextRequestSeq() {
		// Wraps from 65535 back to 1, so values stay between 1 and 65535. The first call returns
		// 2.
		if (requestSeq >= 65535){
			requestSeq = 1;
		}
		else{
			requestSeq++;
		}
			
		return requestSeq;
	}

	// 转账记录查询
	final void queryTransferRecords() throws IOException {
		QueryTransferRecordReqTBean queryTransferRecordReq = new QueryTransferRecordReqTBean();
		queryTransferRecordReq.setAccountNo(accountId2);
		queryTransferRecordReq.setCurrency(accountCode);
		// Empty serial number, with today as both the start and the end date.
		queryTransferRecordReq.setSerialNo("");
		queryTransferRecordReq.setStartDate(tradeDate);// 开始日期
		queryTransferRecordReq.setEndDate(tradeDate); // 结束日期
		queryTransferRecordReq.setReqId(String.valueOf(nextRequestSeq()));
		LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "转账记录查询请求,"+ queryTransferRecordReq.toString());
		requestSender.send(queryTransferRecordReq);
	}

	private void initLists() {
		// Called on each successful login, replacing both reversal lists.
		positions = new ArrayList();
	    cancelPlans = new ArrayList();
	}

	private void requestTradingCode() throws IOException
	{
	    TradingCodeReqTBean localTradingCodeReqTBean = new TradingCodeReqTBean(accountId2, accountCode);
	    localTradingCodeReqTBean.setLoginToken(clientId);
	    // A sequence number is used up even when no sender exists and nothing is sent.
	    localTradingCodeReqTBean.setDeviceId(Integer.toString(nextRequestSeq()));
	    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "交易编码申请,流水号:" + localTradingCodeReqTBean.getDeviceId());
	    if (requestSender != null)
	      requestSender.send(localTradingCodeReqTBean);
	 }

    public final void onServiceAddress(ServiceAddressResBean addressBean) {
		// Any exception is ignored. A switch happens at once on the market or chart order screens
		// and otherwise waits through MarketPageWaitTask, checked every second.
		try {
      ConfigManager.applyRecommendedAddress(addressBean);
      if (ConfigManager.optionIpUpdate) {
        if (currentContext instanceof MarketOptionActivity || currentContext instanceof WatchChartTakeOrderActivity) {
          switchToBestServer();
        } else {
          // 每隔1s执行一次
          AppConstants.timer.schedule(new MarketPageWaitTask(this), 1000L, 1000L);
        }
      }
		} catch (Exception e) {}
	}

	private void startPolling() throws IOException {
		// Polling maps are created once per session. Logout sets them to null.
		if (this.cachedMap == null) {
			this.cachedMap = new HashMap();
		}
		if (this.cachedList == null) {
			this.cachedList = new ArrayList();
		}
		// The first order and trade queries are sent only while their position strings are still
		// empty.
		if (orderQueryPosition.equals("")) {
			Intent i = new Intent();
			Bundle extras = new Bundle();
			extras.putString("cposition", orderQueryPosition);
			extras.putInt("fromWhere", 4);
			i.putExtras(extras);
			this.requestOrderQuery(i);
		}
		if (tradeQueryPosition.equals("")) {
			Intent i = new Intent();
			Bundle extras = new Bundle();
			extras.putString("cposition", tradeQueryPosition);
			i.putExtras(extras);
			this.requestTraderQuery(i);// 执行权益查询
			// Set after the query is sent, so procFindCash stores that first reply without pushing
			// it.
			this.waitingReply=true;
		}
		heartbeatTimer = new Timer();
		this.heartbeatTask = new ReportTask(this);
		// The task starts with the flags saved in this service, which logout resets to false.
		this.heartbeatTask.cancelCountdown = this.positionQuerying;
		this.heartbeatTask.countdownActive = this.cancelling;
		// Needs loginResponse to be set. The first run is immediate, and the period comes from
		// getQueSpeed. Timer rejects a period of 0 or less.
		this.heartbeatTimer.schedule(this.heartbeatTask, 0, loginResponse.getQueSpeed());
		this.requestSender.setReportTask(this.heartbeatTask);
	}

	private void mergePositions() {
		HashMap holdUpdateMap = new HashMap();

		int i = this.filteredOrders.size();
		try {
			if (i > 0) {
				for (int j = 0; j < this.filteredOrders.size(); j++) {
					PositionResTBean positionBean = (PositionResTBean) this.filteredOrders.get(j);

					// Rows with the same float profit and hold margin are merged into their first
					// row.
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
							// Quantities, fees and amounts are added up. Total cost and position
							// value are averaged weighted by quantity, and exchange rate and open
							// price are added up.
							int ppl = Integer.parseInt(positionBean.getProfitLoss());
							profitLoss += ppl;
							settleAmount += Integer.parseInt(positionBean.getSettleAmount());
							exchangeFee += Integer.parseInt(positionBean.getExchangeFee());
							tradeAmount += Integer.parseInt(positionBean.getTradeAmount());
							totalCost += Float.parseFloat(positionBean.getTotalCost()) * ppl;
							positionValue += Float.parseFloat(positionBean.getPositionValue()) * ppl;
							exchangeRate += Float.parseFloat(positionBean.getExchangeRate());
							openPrice += Float.parseFloat(positionBean.getOpenPrice());
						}
						PositionResTBean positionBean = (PositionResTBean) positionList.get(0);
						// Float division: for example quantities 2 and 3 with costs 10 and 20 give
						// 80 / 5 = 16. A zero total gives NaN or Infinity rather than an
						// exception.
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
				// The rebuilt list follows HashMap key order, which can differ from the server's
				// order.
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
		    // Despite the name, this sends request 23, a contract query with empty exchange and
		    // contract.
		    this.lastIntent.putExtra("request", 23);
		    this.lastIntent.putExtra("contractEname_noCurr", "");
		    this.lastIntent.putExtra("exchangeNo_noCurr", "");
		    processRequest(this.lastIntent);
     }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients talk to the service only through intents and
        // broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        ActivityHelper.register(this);
        instance = this;
        loginRequest = null;
        // The buffers are reset before the receiver is registered, so a broadcast that arrives
        // early finds them ready.
        initState();
        // 全局广播接收器
        globalReceiver = new ResponseReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorrazo.gaoxuntouzi.GLOBAL_RECEIVER");
        registerReceiver(globalReceiver, filter);


    }

    @Override
    public void onDestroy() {
        // The socket is closed before the receiver is unregistered.
        closeSocket("isCloseApp");
        super.onDestroy();
        ActivityHelper.unregister();
        if (globalReceiver != null)
            unregisterReceiver(globalReceiver);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A null intent is only logged, with memory details when a screen is known.
        if (intent == null) {
            LogManager.writeLog(LogTags.TAG_DEBUG, LogTags.TAG_ERROR,
                    "BambooTradingService.onStart() intent==null");
            if (null == currentContext) {
                LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_INFO,
                        "null == currentContext");
            } else {
                LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_INFO,
                        AppUtils.getMemoryInfoText(currentContext));
            }
            return;
        }
        // startForeground 1 shows an ongoing notification that reopens the current screen. 2
        // removes it. Both need currentContext to be set.
        int temp = intent.getIntExtra("startForeground", -1);

        // 1: 转为前台服务并显示常驻通知; 2: 退出前台
        switch (temp) {
            case 1:
                if (null != currentContext) {
                    Context context = currentContext;

                    CharSequence contentTitle = context.getString(R.string.app_name)
                            + "下单软件正在运行";
                    CharSequence contentText = "点击返回程序";

                    Notification notification = new Notification(R.drawable.ic_notify, contentTitle,
                            System.currentTimeMillis());
                    notification.flags = Notification.FLAG_ONGOING_EVENT;

                    Intent notificationIntent = new Intent(context, context.getClass());
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
                    startForeground(1, notification);
                }
                break;
            case 2:
                stopForeground(true);
                break;
        }
        // 处理用户请求
        if (intent.getIntExtra("request", -1) == 21) {
            // Request 21 only clears the login state, and the connection stays open.
            resetState();
        }
        // 注销：清空缓存数据并断开连接
        else if (intent.getIntExtra("request", -1) == 25) {
            // Logout clears the caches and position strings, closes the socket, sends request 5
            // and finally rebuilds the buffers with initState.
            resetState();
            PositionCache.positions.clear();
            PositionCache.matchList.clear();
            PositionCache.dealList.clear();
            PositionCache.futureMap.clear();
            PositionCache.cashList.clear();
            PositionCache.snapshot.clear();
            PositionCache.pendingList.clear();
            MarketStatusCache.historyCache.clear();
            cachedMap = null;
            cachedList = null;
            orderQueryPosition = "";
            tradeQueryPosition = "";
            positionQuerying = false;
            cancelling = false;
            lastRequest = "";
            PositionCache.counter = 0;
            PositionCache.conditionList = null;
            ServiceUtil.clearAll(this);
            ServiceUtil.clear(this, 4);

            // 强制socket断开
            closeSocket("User cancel login");
            // 将登陆过程在此活动阶段终结
            fileSyncState = 0;
            loginCancelled = false;
            loggingIn = false;

            Intent loginOutIntent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE").setPackage(getPackageName());
            loginOutIntent.putExtra("request", 5);
            startService(loginOutIntent);
            initState();
        } else if (intent.getIntExtra("request", -1) == 24) {
            resetState();
            closeSocket("Login timeOut or user press keyback");
            fileSyncState = 0;
        }

        else {
            // 重复登录的情况断开socket,置请求无效
            if (intent.getIntExtra("request", -1) == 8 && requestSender != null
                    && loggingIn && intent.getIntExtra("loginType", 0) != 1) {
                closeSocket("Bamboo...Ser.onStart() Same SocketID");
                fileSyncState = 0;
                loggingIn = false;
                ConnectionFlags.sameSocketId = true;
                if (intent.getIntExtra("loginType", 0) == 2) {
                } else {
                    return;
                }
            }
            // Allows one connect retry for this intent when the state is 2.
            connectAttempted = true;
            processIntent(intent);
        }
    }

    // 根据当前预警客户代码与标记Flag从选项表中获得相对应的预警条件设置
    public final synchronized void checkPriceWarning(String marketId, String nameId, float price) {
        try {
            // The setting is read as comma-separated values: a name, then a flag and a price for
            // the "above" test, then a flag and a price for the "below" test. A missing key gives
            // too few parts, which the generic catch logs.
            String warningPrice = ConfigManager.userPrefs.getString(marketId
                    + "," + nameId, "");
            String note = "";
            boolean orderFit = false;
            String[] temps = warningPrice.split(",");
            if (temps[1].equals("true") && temps[3].equals("true")) {
                // With both tests on, for example above 10 and below 8, a price of 12 fires only
                // the "above" note.
                if (price > Float.parseFloat(temps[2])
                        && price < Float.parseFloat(temps[4])) {
                    note = temps[0] + "最新价在区间" + temps[2] + "-" + temps[4] + "内";
                    orderFit = true;
                } else if (!(price > Float.parseFloat(temps[2]))
                        && price < Float.parseFloat(temps[4])) {
                    note = temps[0] + "最新价低于" + temps[4];
                    orderFit = true;
                } else if (price > Float.parseFloat(temps[2])
                        && !(price < Float.parseFloat(temps[4]))) {
                    note = temps[0] + "最新价高于" + temps[2];
                    orderFit = true;
                }

            } else if (temps[1].equals("true") && temps[3].equals("false")) {
                if (price > Float.parseFloat(temps[2])) {
                    note = temps[0] + "最新价高于" + temps[2];
                    orderFit = true;
                }

            } else if (temps[1].equals("false") && temps[3].equals("true")) {
                if (price < Float.parseFloat(temps[4])) {
                    note = temps[0] + "最新价低于" + temps[4];
                    orderFit = true;
                }
            }
            if (orderFit) {
                // 保存预警条件
                lastWarningNote = marketId + "," + nameId + ","
                        + ConfigManager.userPrefs.getString(
                        marketId + "," + nameId, "") + "," + note;
                //将预警点删除，它的意义已经发挥
                SharedPreferences.Editor editor = ConfigManager.userPrefs
                        .edit();
                // The setting is removed once it fires, so each warning fires only once.
                editor.remove(marketId + "," + nameId);
                editor.commit();

                // 发提示
                try {
                    int i = 0;
                    if (ConfigManager.settingsPrefs != null)
                        i = ConfigManager.settingsPrefs.getInt("warningStyleKey", 0);
                    Intent intent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE").setPackage(getPackageName());
                    intent.putExtra("request", 1);
                    // warningStyleKey: 0 vibrates, 1 plays sound and 2 does both.
                    switch (i) {
                        case 0:
                            intent.putExtra("vibratorDoWhat", true);
                            intent.putExtra("miusicDoWhat", false);
                            break;
                        case 1:
                            intent.putExtra("vibratorDoWhat", false);
                            intent.putExtra("miusicDoWhat", true);
                            break;
                        case 2:
                            intent.putExtra("vibratorDoWhat", true);
                            intent.putExtra("miusicDoWhat", true);
                            break;

                        default:
                            break;
                    }
                    startService(intent);
                } catch (Exception e) {
                    LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_ERROR,
                            "预警发出提示时报错");
                }
                LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_INFO,
                        "价格预警条件满足(" + lastWarningNote + ")");
                // 都不在时,重新建立
                if (screenHandler == null || !screenHandler.isShowing()) {
                    LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_INFO,
                            "新建立预警提示对话框");
                    screenHandler = null;
                    LayoutInflater inflater = (LayoutInflater) currentContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view_noteword = inflater.inflate(
                            R.layout.contract_warning_note, null);
                    screenHandler = new ScreenHandler(currentContext, view_noteword,
                            lastWarningNote, new MarketSelectListener(this));
                    screenHandler.setButton(null, 1, null);

                    screenHandler.setOnDismissListener(new WarningDismissListener(this));
                } else {
                    if (screenHandler.isShowing()) {
                        // 第一个在显示,直接添加新的提示
                        LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_INFO,
                                "正在显预警提示对话框,直接添加新的提示");
                        screenHandler.addNote(lastWarningNote);
                    }

                }

                screenHandler.refresh();
            }
        } catch (NumberFormatException e) {
            LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_ERROR,
                    "处理预警合约报错NumberFormatException:" + e.getMessage());
        } catch (Exception e) {
            LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_ERROR,
                    "处理预警合约报错Exception:" + e.getMessage());
        }
    }

    /***
     * 关闭振动及声音*
     */
    public final void disableVibratorAndSound() {
        try {
            // Asks the alert service to stop both vibration and sound.
            Intent intent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE").setPackage(getPackageName());
            intent.putExtra("request", 1);
            intent.putExtra("vibratorDoWhat", false);
            intent.putExtra("miusicDoWhat", false);
            startService(intent);

        } catch (Exception e) {
            LogManager.writeLog(LogTags.TAG_GENERAL,
                    LogTags.TAG_INFO, "关闭振动及声音的广播报错");
        }

    }

    // 切换到最优服务器
    public final void switchToBestServer() {
        // Runs only when automatic switching and the IP update are both on. It reloads the saved
        // address and passes a request-9 intent to the application.
        if (AppConstants.autoSwitch && ConfigManager.optionIpUpdate) {
            ConfigManager.loadSavedServerAddress();
            MyApplication application = (MyApplication) getApplication();
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtra("request", 9);
            bundle.putString("tradingUser", "<TRADING_USER>");
            bundle.putString("tradingPass", "<TRADING_PASSWORD>");
            intent.putExtras(bundle);
            application.handleReconnectIntent(intent);
            AppUtils.requestServiceMessage(0, this, "正在切换到最优服务器", 3000);
        }
    }

    final public synchronized void closeSocket(String errContent) {
        LogManager.writeLog(LogTags.TAG_DEBUG, LogTags.TAG_ERROR,
                "Close socket:" + errContent);
        closeReason = errContent;

        // Stops polling first. The sender is set to null, so the next request reconnects through
        // state 0.
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
        }

        if (requestSender != null) {
            try {
                requestSender.closeStreams();
            } catch (IOException e) {
                e.printStackTrace();
            }
            requestSender.stop();
            requestSender = null;
        } else {
            // With no connection to close, the reason is broadcast instead, under an empty action.
            broadcastResponseKey(closeReason, "");
        }
    }

}
