package com.dorrazo.gaoxuntouzi.trans.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.GetFileReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.LoginReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.LoginResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderInsertResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnTraderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TradingCodeResTBean;
import com.dorrazo.gaoxuntouzi.common.constant.ConnectionFlags;
import com.dorrazo.gaoxuntouzi.common.constant.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.CancelPlan;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.option.BrokenNetTask;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

public class BambooTradingService extends Service {

    public static byte[] sessionBytes;

    private static BambooTradingService instance = null;

    private Intent lastIntent;

    static String accountId2 = "";
    static String accountCode = "";
    public static boolean needsBalanceRefresh = false;
    public static boolean autoLogin = false;
    private static ArrayList dataList = null;
    private static String exchangeNo = "";
    private static String contractId = "";
    static String tradeDate = "";
    public static boolean loggingIn = false;
    public static int retryCount = 0;
    public static int fileSyncState = 0;

    private LoginReqTBean loginRequest = null;
    private TradingCodeResTBean tradingCode = null;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private final int fileTypeFirst;
    private final int fileTypeSecond;


    public static boolean dataReady = false;
    private boolean connectAttempted = true;

    private ArrayList billList = null;
    private ArrayList orderList = new ArrayList();
    private ArrayList cachedList;
    private ArrayList cancelledOrders = new ArrayList();
    private ArrayList returnedOrders = new ArrayList();
    private ArrayList deletedOrders = new ArrayList();
    private ArrayList filteredOrders = null;
    private ArrayList conditionResults = null;
    private ArrayList billResults = new ArrayList();
    private HashMap cachedMap;

    private HashMap idMap = null;
    private HashMap orderMap;
    private HashMap expectedCounts;

    private Bundle extras = null;
    private int requestSeq = 1;
    private Parcelable pendingParcel = null;
    private String pendingReqId = "";

    ConnectionManager requestSender = null;

    public static boolean loginRequired = false;
    public static boolean loginCancelled = false;
    public static String clientIp = "";
    public static String clientId = "";
    public static String branchId = "";
    public static String lastRequest = "";
    public static boolean isLogged = false;

    private LoginResTBean loginResponse = null;

    private HashMap pendingOrders = new HashMap();
    private HashMap pendingConditions = new HashMap();
    boolean positionRequested = false;
    private boolean moneyRequested = false;
    private boolean waitingReply = false;
    private boolean initialPositionsDone = false;
    private boolean enabled = true;
    private Handler socketHandler = new ServiceMessageHandler(this);
    public static Context currentContext = null;
    public ArrayList positions = null;
    public ArrayList cancelPlans = null;
    com.dorrazo.gaoxuntouzi.screen.warning.ScreenHandler screenHandler;

    String accountId = "";
    String accountName = "";
    Boolean positionQuerying = false;
    Boolean cancelling = false;
    BroadcastReceiver globalReceiver = null;

    Timer heartbeatTimer;
    ReportTask heartbeatTask;
    Timer billTimer;
    PositionQueryTask billTask;
    Timer conditionTimer;
    ConditionCheckTask conditionTask;
    private String lastOrderId = "";

    Handler callbackHandler;

    public BambooTradingService() {
        // File types 1 and 2 match the cases handled in sendFileRequest.
        fileTypeFirst = 1;
        fileTypeSecond = 2;
        callbackHandler = new ServiceCallbackHandler(this);
    }


    /**
     * Finds the trading code bean matching the given code. With branch "9" the first entry is returned.
     *
     * @param v
     *            code to look for
     * @return the matching bean, or null
     */
    public static TradingCodeResTBean findTradingCode(String v) {
        // An empty code or an empty or missing list gives null. A null code throws, because equals
        // is called on it.
        if(v.equals("") || dataList==null || dataList.size()==0) {
            return null;
        }

        for (int i = 0; i < dataList.size(); i++) {
            TradingCodeResTBean item = (TradingCodeResTBean) dataList.get(i);
            // With branch "9" the first list entry is returned for any non-empty code, even if no
            // code matches.
            if ("9".equals(branchId)) {
                return item;
            } else {
                // Only the stored code is trimmed, so v must already be trimmed to match.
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
            // Statuses are compared after trimming, e.g. " 14" is kept. A null status throws.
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
    private void sendFileRequest(int type) {
        // Types other than 1 and 2 send nothing.
        switch (type) {
            case 1:
                // The stored version string must parse as a float, or parseFloat throws and no
                // request is sent.
                GetFileReqTBean fileInfo = new GetFileReqTBean(accountId2, type, Float.parseFloat(
                        com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager.getLocationVersion(BambooTradingService.this)));
                // The remote path field carries the next request sequence number, not a file path.
                fileInfo.setRemotePath(Integer.toString(nextRequestSeq()));
                requestSender.sendRequest(fileInfo);
                break;
            case 2:
                GetFileReqTBean fileInfo2 = new GetFileReqTBean(accountId2, type, Float.parseFloat(
                        com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager.getContractVersion(BambooTradingService.this)));
                fileInfo2.setRemotePath(Integer.toString(nextRequestSeq()));
                requestSender.sendRequest(fileInfo2);
                break;
            default:
                break;
        }
    }

    private void startServiceRequest(int type, Parcelable pa, String extra) {

        // The intent goes back to this service's own action as request 4, with the parcelable
        // stored under the key named by extra.
        Intent requestIntent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE");
        requestIntent.putExtra("request", 4);
        requestIntent.putExtra("requestSub", type);
        requestIntent.putExtra(extra, pa);
        this.startService(requestIntent);
    }

    private void broadcastResponseCode(int code, String action) {
        Intent sendi = new Intent(action);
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

    private void broadcastParcelableWithBundle(int code,
                                               String action, String extra, Parcelable item, Bundle b) {
        // A caller's bundle is changed in place. The parcelable is added to it before it is copied
        // into the intent.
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
        Bundle b = new Bundle();
        Intent sendi = new Intent(action);
        sendi.putExtra("responseKey", code);
        sendi.putExtra("fromWhere", fromWhere);
        b.putParcelableArrayList(extra, items);
        sendi.putExtras(b);
        this.sendBroadcast(sendi);
    }

    /** Steps through the connection states until the request is handed on or dropped. */
    private void processIntent(Intent intent) {
        // Each `continue` re-runs the switch with the updated fileSyncState, and each `break`
        // leaves the switch and returns. One intent can pass through several states, e.g. 0 → 3 →
        // processRequest, or 1 → 0 → connect.
        while (true) {
            switch (fileSyncState) {
                case 0:
                    // Cleared here so that a failed connect (state 2) returns instead of jumping
                    // back to 0 and reconnecting in an endless loop. In this method only state 0
                    // writes connectAttempted.
                    connectAttempted = false;
                    int request = intent.getIntExtra("request", -1);
                    // Only requests 8 and 20 open a connection. Any other request arriving while
                    // unconnected is dropped, and the state stays 0.
                    if ((request != 8) && (request != 20)) {
                        break;
                    }
                    loginCancelled = intent.getBooleanExtra("unlockable", false);

                    if (loginCancelled) {
                        BrokenNetTask.pauseTask();
                    }
                    try {
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "initService调用自"
                                + "statusChange:case ConstantsTrading.CONNECT.NO_CONNECT");

                        requestSender = null;
                        // The counter is raised before the manager is built, so each new
                        // ConnectionManager gets a higher value than the one it replaces.
                        retryCount++;
                        requestSender = new ConnectionManager(socketHandler, retryCount);
                        Thread WlTradeThread = new Thread(
                                requestSender,
                                "BambooTradingService TradingSocket Thread");
                        WlTradeThread.start();


                        // Setting state 3 and continuing sends the same intent on to
                        // processRequest without waiting for another startService call.
                        fileSyncState = 3;
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO,
                                "Create trade socket connection succeed!");
                        com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager.resetIpConnFlags((byte) 2, true);
                        continue;
                    } catch (IOException e) {
                        LogManager.writeLog(LogTags.TRADE, LogTags.ERROR,
                                "Create trade socket connection error! 88 BrokenNet:"
                                        + e.getMessage());
                        // State 2 with connectAttempted false makes the next pass return, so a
                        // failed connect is reported once per intent, not retried here.
                        fileSyncState = 2;
                        ConnectionFlags.brokenNet = true;
                        // When the login is marked unlockable, only the order screen gets 88.
                        // Otherwise the login screen also gets 14.
                        if (loginCancelled) {
                            broadcastResponseCode(88,
                                    "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");
                            continue;
                        }
                        broadcastResponseCode(14,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.TradingLoginActivity");
                        broadcastResponseCode(88,
                                "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");
                        continue;
                    }
                case 1:
                    fileSyncState = 0;
                    continue;
                case 2:
                    // True only if something else set it after state 0 ran. In that case a fresh
                    // connect is attempted.
                    if (connectAttempted) {
                        fileSyncState = 0;
                        continue;
                    }
                    break;
                case 3:
                    processRequest(intent);
                    break;
                case 4:
                    fileSyncState = 0;
                    // Only request 8 reconnects from state 4. Any other request resets the state
                    // to 0 and is dropped.
                    if (intent.getIntExtra("request", -1) == 8) {
                        continue;
                    }
                    break;
                case 5:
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
        boolean isRequest = com.dorrazo.gaoxuntouzi.trans.cache.TradeStateUpdater.isOrderSuccess(pb);
        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "Sevice.updateTradeInfo  isRequest=" + isRequest);


        // This overwrites extras on the stored intent itself, so anything that reads lastIntent
        // later sees request 13.
        lastIntent.putExtra("request", 13);
        lastIntent.putExtra("moneyRequest", isRequest);

        processRequest(lastIntent);
    }


    /**
     * 反手计划的应答及回报处理
     */
    private void handleReturnedResponse(Parcelable t, String reqId, String isSuccess, int param) {
        // Handles replies and reports for reverse-position plans. Insert replies and order or
        // trade reports are matched against positions by reqId. Cancel replies and cancel reports
        // are matched against cancelPlans.
        if (t instanceof OrderInsertResTBean) {
            //下单应答
            if (isSuccess.equals("Y")) {// 委托成功
                OrderInsertResTBean m = (OrderInsertResTBean) t;
                Iterator iterator = positions.iterator();
                while (iterator.hasNext()) {
                    PositionResTBean p = (PositionResTBean) iterator.next();
                    // Only the first plan that accepts the new order id is updated.
                    if (p.updateOrderId(reqId, m.getOrderId())) {
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,委托应答:更新ID， reqId=" + reqId + "  Info=" + p.getInfo());
                        break;
                    }
                }
            } else {//委托失败
                for (int i = 0; i < positions.size(); i++) {
                    if (((PositionResTBean) positions.get(i)).containsReqId(reqId)) {
                        // Removing and then breaking at once keeps the index valid.
                        positions.remove(i);
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,委托应答:失败，删除反手计划");
                        break;
                    }
                }

            }
        } else if (t instanceof ReturnOrderResTBean) {
            //委托回报
            for (int i = 0; i < positions.size(); i++) {
                if (((PositionResTBean) positions.get(i)).containsReqId(reqId)) {
                    if (isSuccess.trim().equals("Y")) {//委托成功
                        String status = ((ReturnOrderResTBean) t).getOrderStatus();
                        // Only status "0" (fully filled) acts. Other successful statuses leave the
                        // plan in place.
                        if (status != null && "0".equals(status)) {//全部成交
                            // Close-today-first plans may span more than one order, so the
                            // broadcast waits until isAllFilled reports every part done.
                            if (((PositionResTBean) positions.get(i)).isCloseTodayFirst()) {
                                if (((PositionResTBean) positions.get(i)).isAllFilled(reqId)) {
                                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,委托回报(优先平今)-全部成交,发送反手指令广播");
                                    broadcastParcelable(35, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingReturnTrader", (Parcelable) positions.get(i));
                                    positions.remove(i);
                                } else {
                                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,委托回报(优先平今)-未全部成交" + "old=" + ((PositionResTBean) positions.get(i)).getOldVolume()
                                            + ",today=" + ((PositionResTBean) positions.get(i)).getTodayVolume());
                                }
                            } else {
                                LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,委托回报-全部成交,发送反手指令广播");
                                broadcastParcelable(35, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingReturnTrader", (Parcelable) positions.get(i));
                                positions.remove(i);
                            }
                        }
                    } else {//委托失败
                        // A failed order report drops the plan, so no reverse order follows.
                        positions.remove(i);
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,委托回报失败:删除反手计划");
                    }
                    break;
                }
            }
        } else if (t instanceof ReturnTraderResTBean) {
            // 成交回报

            for (int i = 0; i < positions.size(); i++) {
                if (((PositionResTBean) positions.get(i)).containsReqId(reqId)) {
                    // param 0 means fully filled, 1 partly filled (no action), 2 failed (plan
                    // dropped). Other values are only logged.
                    switch (param) {
                        case 0:// 全部成交
                            //优先平今的全部成交
                            if (((PositionResTBean) positions.get(i)).isCloseTodayFirst()) {
                                if (((PositionResTBean) positions.get(i)).isAllFilled(reqId)) {
                                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,成交回报(优先平今)-全部成交,发送反手指令广播");
                                    broadcastParcelable(35, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingReturnTrader", (Parcelable) positions.get(i));
                                    positions.remove(i);

                                } else {
                                    //未全部成交，直接返回
                                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,成交回报(优先平今)-未全部成交" + "old=" + ((PositionResTBean) positions.get(i)).getOldVolume()
                                            + ",today=" + ((PositionResTBean) positions.get(i)).getTodayVolume());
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
                if (((CancelPlan) cancelPlans.get(i)).reqIds.containsKey(reqId)) {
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
                if (((CancelPlan) cancelPlans.get(i)).reqIds.containsKey(reqId)) {
                    if (isSuccess.trim().equals("Y")) {
                        ((CancelPlan) cancelPlans.get(i)).reqIds.remove(reqId);
                        if (((CancelPlan) cancelPlans.get(i)).reqIds.isEmpty()) {
                            LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,撤单回报成功，发送反手指令广播");
                            // Before broadcasting, the plan's quantities are refreshed from the
                            // cached position with the same contract code and direction, so the
                            // reverse order uses the volumes left after the cancels.
                            for (int j = 0; j < PositionCache.positions.size(); j++) {
                                if (((PositionResTBean) PositionCache.positions.get(j)).getContractCode().equals(((PositionResTBean) ((CancelPlan) cancelPlans.get(i)).position).getContractCode())
                                        && ((PositionResTBean) PositionCache.positions.get(j)).getDirection().equals(((PositionResTBean) ((CancelPlan) cancelPlans.get(i)).position).getDirection())) {
                                    ((PositionResTBean) ((CancelPlan) cancelPlans.get(i)).position).setQuantity(((PositionResTBean) PositionCache.positions.get(j)).getQuantity());
                                    ((PositionResTBean) ((CancelPlan) cancelPlans.get(i)).position).setTodayQuantity(((PositionResTBean) PositionCache.positions.get(j)).getTodayQuantity());
                                }
                            }
                            broadcastParcelable(36, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingReturnTrader", ((CancelPlan) cancelPlans.get(i)).position);

                        }
                    } else {
                        //取消反手
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "反手,撤单回报失败，取消反手指令");
                        // A failed cancel report drops the whole plan, even if other cancels in it
                        // succeeded.
                        cancelPlans.remove(i);
                    }
                    break;
                }
            }
        }
    }

}
