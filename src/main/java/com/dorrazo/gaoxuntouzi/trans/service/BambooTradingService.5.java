package com.dorrazo.gaoxuntouzi.trans.service;

import android.app.Service;
import android.content.Intent;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.BillAffirmReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.BillReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.ConditionInsertAddReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.ConditionInsertDelReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.LoginReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.MarketDataReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.MaxOrderVolReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.OrderInsertReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.PositionReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.QueryBankAccountReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.QueryContractReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.StartTransferMoneyReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.StopTransferMoneyReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.TransferReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.LoginResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TradingCodeResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.global.Globals;
import com.dorrazo.gaoxuntouzi.common.global.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.trans.cache.MarketStatusCache;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;

public class BambooTradingService extends Service {
    private boolean enabled = true;
    private Intent lastIntent;
    public static byte[] loginPassBytes;
    
    private String pendingReqId = "";
    public ArrayList positions = null;
    private static BambooTradingService instance = null;
    static String accountId2 = "";
    static String accountCode = "";
    private static String exchangeNo = "";
    private static String contractId = "";
    static String tradeDate = "";
    public static boolean loggingIn = false;
    public static int retryCount = 0;
    public static boolean dataReady = false;
    public static String clientIp = "";
    public static String clientId = "";
    public static String lastRequest = "";
    public static String branchId = "";
    private LoginReqTBean loginRequest = null;
    private TradingCodeResTBean tradingCode = null;
    private LoginResTBean loginResponse = null;
    boolean positionRequested = false;
    private HashMap pendingOrders = new HashMap();
    private HashMap pendingConditions = new HashMap();
    
    ConnectionManager requestSender = null;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    Timer billTimer;
    PositionQueryTask billTask;

    // Reads the "request" code of the intent and sends the matching trading request.
    private synchronized void processRequest(Intent intent) {
        // A clone, because case 13 writes "request" = 16 into lastIntent and reuses it. The
        // caller's intent stays untouched.
        lastIntent = (Intent) intent.clone();
        // contractId is overwritten on every call, null included. exchangeNo and tradingCode only
        // change when "exchangeNo" is present, so they carry over from earlier requests.
        contractId = intent.getStringExtra("contract");
        if (intent.getStringExtra("exchangeNo") != null) {
            exchangeNo = intent.getStringExtra("exchangeNo");
            tradingCode = BambooTradingService.findTradingCode(exchangeNo);
        }
        // Only for exchange "1" with a tradeable login channel and a non-empty contract, unless
        // the caller passes handleContractEName = false. The contract then goes through
        // AppUtils.removeSecondChar before any request uses it.
        if (loginResponse != null && AppUtils.isTradeableStatus(loginResponse.getChannelType()) && exchangeNo != null && exchangeNo.equals("1") && contractId != null && !contractId.equals("") && intent.getBooleanExtra("handleContractEName", true)) {
            contractId = AppUtils.removeSecondChar(contractId);
        }
        Calendar calendar = Calendar.getInstance();
        // Recomputed on each request in yyyyMMdd form from the device clock and default time zone.
        tradeDate = this.dateFormat.format(calendar.getTime());
        // Without a sender the request is dropped silently, but the static fields above have
        // already been updated.
        if (this.requestSender != null) {
            try {
                // A missing "request" extra reads as -1, which matches no case, so nothing is
                // sent.
                switch (intent.getIntExtra("request", -1)) {
                    case 8:
                        // The login bean is built only once. Later logins reuse it and refresh
                        // only the reconnect count and, when present, the stored address.
                        if (this.loginRequest == null) {
                            accountId2 = intent.getStringExtra("tradingUser");
                            // The encoded password must fit in 17 bytes. Shorter input leaves the
                            // trailing bytes zero, and longer input makes arraycopy throw.
                            loginPassBytes = new byte[17];
                            byte[] passBytes = AppUtils.xorEncode(intent.getStringExtra("tradingPass"));
                            System.arraycopy(passBytes, 0, loginPassBytes, 0, passBytes.length);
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
                        // The count is copied before the reset below, so this send still carries
                        // the old refresh count.
                        this.loginRequest.setReconnectCount(PositionCache.refreshCount);
                        // The stored login address is used by one login only. It is cleared, with
                        // refreshCount, right after being copied in.
                        if (PositionCache.loginAddress != null) {
                            this.loginRequest.setSysInfo(PositionCache.loginAddress.getSysInfo());
                            this.loginRequest.setIpAddress(PositionCache.loginAddress.getIpAddress());
                            PositionCache.loginAddress = null;
                            PositionCache.refreshCount = 0;
                            LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u5df2\u53d1\u9001\u4ea4\u6613\u767b\u5f55\u5e27:\u91d1\u4ed5\u8fbe\u767b\u5f55\u540c\u670d\u52a1\u5668!");
                        }
                        // Set before sending. If send throws IOException, loggingIn stays true
                        // while enabled and the condition-list mark are not set.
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
                            if (intent.getBooleanExtra("moneyRequest", false)) {
                                // The query task is created once. It starts after 200 ms and runs
                                // every 1000 ms, and it is registered with the sender so that both
                                // see the same task.
                                if (this.billTask == null) {
                                    this.billTask = new PositionQueryTask(this, (byte) 0);
                                    this.billTimer.schedule(this.billTask, 200, 1000);
                                    this.requestSender.registerPositionTask(this.billTask);
                                }
                                // While a query is active the request is only queued on the task.
                                // No position request is sent from here.
                                if (this.billTask.queryActive) {
                                    this.billTask.addPendingQuery();
                                    break;
                                } else {
                                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u5148\u5f00\u542f\u6301\u4ed3\u8bf7\u6c42\u9891\u7387\u63a7\u5236\u5668...\u9996\u6b21\u5411\u670d\u52a1\u5668\u53d1\u9001\u67e5\u8be2\u6301\u4ed3\u8bf7\u6c42:First Request");
                                    // The task is marked active and the send time recorded. Later
                                    // position requests then queue until the task allows another.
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
                                // Without moneyRequest the cached positions are broadcast and a
                                // money query (request 16) follows on the cloned intent.
                                broadcastParcelableList(2, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity", "procTradingPostion", PositionCache.positions, 0);
                                this.lastIntent.putExtra("request", 16);
                                requestMoneyQuery(this.lastIntent);
                                break;
                            }
                        }
                    case 14:
                        OrderInsertReqTBean requestObj2 = new OrderInsertReqTBean();
                        requestObj2.setSessionNo(accountId2);
                        requestObj2.setFrontNo(accountCode);
                        requestObj2.setOrderRef(exchangeNo);
                        requestObj2.setContractCode(contractId);
                        // setClientCode holds the raw "contract" extra. setContractCode holds
                        // contractId, which may have lost its second character above.
                        requestObj2.setClientCode(intent.getStringExtra("contract"));
                        requestObj2.setBuySell(intent.getStringExtra("shflag"));
                        requestObj2.setOpenClose(intent.getStringExtra("bidask"));
                        requestObj2.setPrice(intent.getStringExtra("eoflag"));
                        requestObj2.setOrderType(intent.getStringExtra("ordervol"));
                        requestObj2.setTriggerPrice(intent.getStringExtra("mOrderType"));
                        // Price scaling applies only when lastRequest is "9". A scale of exactly
                        // 1.0 keeps the price string as given. Any other scale converts it with
                        // shiftDecimalString.
                        if ("9".equals(BambooTradingService.lastRequest)) {
                            ContractBean contractBean = (ContractBean) Globals.contractMap.get(contractId);
                            if (contractBean == null) {
                                LogManager.writeLog(LogTags.SYSTEM, LogTags.WARN, "Service\u540e\u53f0\u5904\u74068\u8fdb\u5236\u59d4\u6258\u4ef7\u683c\u6ca1\u6709\u4ece\u7801\u8868\u4e2d\u83b7\u53d6\u5230\u76f8\u5173\u4fe1\u606f,\u4f7f\u7528\u539f\u4ef7\u683c");
                                requestObj2.setValidity(intent.getStringExtra("orderprice"));
                            } else {
                                try {
                                    float f = ConfigManager.findContractInfo(this, new StringBuilder().append((int) contractBean.getType()).toString(), contractBean.getName(), exchangeNo, contractId).getContractInfo(contractId).getPriceScale();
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
                        // Without a trading code for the exchange the quantity field is sent
                        // empty, not omitted.
                        if (this.tradingCode != null) {
                            requestObj2.setQuantity(this.tradingCode.getPrice());
                        } else {
                            requestObj2.setQuantity("");
                        }
                        // The hedge flag and account no share one fresh sequence number.
                        requestObj2.setHedgeFlag(Integer.toString(nextRequestSeq()));
                        requestObj2.setAccountNo(requestObj2.getRemark());
                        if (intent.getBooleanExtra("isFanshou", false)) {
                            // isFanshou requires the "fanshouPosiParc" parcel and a
                            // "fanshouPosiNum" int in the extras. Otherwise posi or getExtras() is
                            // null.
                            PositionResTBean posi = intent.getParcelableExtra("fanshouPosiParc");
                            posi.setPendingCount(intent.getExtras().getInt("fanshouPosiNum"));
                            posi.setExtraInfo(intent.getStringExtra("fanshouHangQingKey"));
                            if (intent.getBooleanExtra("isPriorityToday", false)) {
                                // Priority-today close splits one reverse order into two. p1 is
                                // the settle amount and p2 is the profit/loss field minus p1. For
                                // example, 5 and 3 give p1 = 3 and p2 = 2. Both fields must parse
                                // as integers. A NumberFormatException is not caught below and
                                // leaves processRequest.
                                int p1 = Integer.parseInt(posi.getSettleAmount());
                                int p2 = Integer.parseInt(posi.getProfitLoss()) - p1;
                                // Each half gets its own sequence number, used as both hedge flag
                                // and account no. The number drawn earlier for requestObj2 is
                                // replaced by h1.
                                String h1 = Integer.toString(nextRequestSeq());
                                String h2 = Integer.toString(nextRequestSeq());
                                // setPrice carries the "eoflag" extra here, not a price. This half
                                // is forced to "2" with volume p1, and the second half to "1" with
                                // volume p2.
                                requestObj2.setPrice("2");
                                // setOrderType carries the order volume, the "ordervol" extra,
                                // despite its name. The log below reads it back through
                                // getOrderType.
                                requestObj2.setOrderType("" + p1);
                                requestObj2.setHedgeFlag(h1);
                                requestObj2.setAccountNo(h1);
                                // Both halves use clientId as remark, so they share one
                                // pendingOrders key and the second put replaces the first.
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
                                // positions must already be assigned. The field starts as null and
                                // is not set in this method.
                                this.positions.add(posi);
                                this.requestSender.send(requestObj2);
                                this.requestSender.send(requestObj3);
                                // Both halves are recorded and sent here, so break skips the
                                // single-order send at the end of this case.
                                break;
                            } else {
                                // Reverse without priority-today falls through to the normal
                                // single send. The position is tagged with the order's remark.
                                posi.setClosing(false);
                                posi.setBuyTag(requestObj2.getRemark());
                                this.positions.add(posi);
                            }
                        }
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "Service\u53d1\u59d4\u6258:EXHANGENO=" + exchangeNo + "    \u6d41\u6c34=" + requestObj2.getRemark() + "\n\u59d4\u6258\u4ef7\u683c\uff1a" + requestObj2.getValidity() + "  \u59d4\u6258\u6570\u91cf:" + requestObj2.getOrderType() + "\n\u5408\u7ea6\u4ee3\u7801:" + requestObj2.getContractCode() + "  \u4ea4\u6613\u6240\uff1a" + requestObj2.getOrderRef() + "\n\u4e70\u5356\uff1a" + requestObj2.getOpenClose() + "  \u5f00\u5e73:" + requestObj2.getPrice() + "\n\u4ea4\u6613\u7c7b\u578b:" + requestObj2.getTriggerPrice());
                        // The order is stored before sending. If send throws IOException, the
                        // entry stays in pendingOrders with nothing sent.
                        this.pendingOrders.put(requestObj2.getRemark(), requestObj2);
                        this.requestSender.send(requestObj2);
                        break;
                    case 15:
                        cancelOrder(intent);
                        break;
                    case 16:
                        requestMoneyQuery(intent);
                        break;
                    case 17:
                        // As in other cases, setter names do not match the values stored. This one
                        // carries accountId2, accountCode, exchangeNo, contractId and then intent
                        // extras. The log reads them back through the same getters.
                        MaxOrderVolReqTBean requestObj4 = new MaxOrderVolReqTBean();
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
                        ConfigManager.deleteConfigFile(this, "locationTemp.xml");
                        ConfigManager.deleteConfigFile(this, "contractinfoTemp.xml");
                        // File request 1 is sent only when syncFlag is nonzero. Request 2 always
                        // follows after a 500 ms pause.
                        if (ConfigManager.syncFlag != 0) {
                            sendFileRequest(1);
                        }
                        // If the thread is interrupted here, the catch below swallows it and file
                        // request 2 is not sent.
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
                        // The pending request id is cleared before each bank account query.
                        this.pendingReqId = "";
                        QueryBankAccountReqTBean requestObj8 = new QueryBankAccountReqTBean();
                        requestObj8.setAccountNo(accountId2);
                        requestObj8.setBankNo(accountCode);
                        requestObj8.setCurrency(clientId);
                        requestObj8.setPassword("" + nextRequestSeq());
                        this.requestSender.send(requestObj8);
                        break;
                    case 27:
                        // Case 27 fixes bankPassword to "0" and keeps the request in
                        // MarketStatusCache under its remark. Case 30 puts "transferMoney" in that
                        // field and only logs it.
                        TransferReqTBean requestObj9 = new TransferReqTBean();
                        requestObj9.setAccountNo(accountId2);
                        // Extra names and setters do not line up. Each setter gets the extra
                        // listed beside it, in this order.
                        requestObj9.setBankNo(intent.getStringExtra("userPassword"));
                        requestObj9.setFundPassword(intent.getStringExtra("transferFlag"));
                        requestObj9.setAmount(intent.getStringExtra("bankCode"));
                        requestObj9.setCurrency(intent.getStringExtra("bankAccount"));
                        requestObj9.setDirection(intent.getStringExtra("bankPassword"));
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
                        // Same scaling rule as the order insert, applied to both the order price
                        // and the compare price.
                        if ("9".equals(BambooTradingService.lastRequest)) {
                            ContractBean contractBean = (ContractBean) Globals.contractMap.get(contractId);
                            if (contractBean == null) {
                                LogManager.writeLog(LogTags.SYSTEM, LogTags.WARN, "Service\u540e\u53f0\u5904\u74068\u8fdb\u5236\u59d4\u6258\u4ef7\u683c\u6ca1\u6709\u4ece\u7801\u8868\u4e2d\u83b7\u53d6\u5230\u76f8\u5173\u4fe1\u606f,\u4f7f\u7528\u539f\u4ef7\u683c");
                                requestObj13.setValidity(intent.getStringExtra("orderprice"));
                                requestObj13.setRemark(intent.getStringExtra("compPrice"));
                            } else {
                                try {
                                    float f2 = ConfigManager.findContractInfo(this, new StringBuilder().append((int) contractBean.getType()).toString(), contractBean.getName(), exchangeNo, contractId).getContractInfo(contractId).getPriceScale();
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
                        // A missing int extra becomes -1.
                        requestObj13.setQuantity(intent.getIntExtra("conditionAvadate", -1));
                        requestObj13.setCount(intent.getIntExtra("condiOrderType", -1));
                        requestObj13.setExtra(intent.getStringExtra("condiAutoBill"));
                        requestObj13.setNote("" + nextRequestSeq());
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u6dfb\u52a0\u6761\u4ef6\u5355:\nExNo:" + requestObj13.getDirection() + "  ContractID:" + requestObj13.getOffsetFlag() + "\nBidAsk:" + requestObj13.getStopPrice() + "  EoFlag:" + requestObj13.getVolume() + "\nOrderPrice:" + requestObj13.getValidity() + "  OrderVol:" + requestObj13.getTriggerType() + "\nComponyCode:" + requestObj13.getCondition() + "  CondiType:" + requestObj13.getPriceType() + "\nComparePrice:" + requestObj13.getOrderNo() + "  CondiAttr:" + requestObj13.getStatusCode() + "\nUpPriceNum:" + requestObj13.getExtra() + "  CondiLimit:" + requestObj13.getConditionLimit() + "\nCondiAvadate:" + requestObj13.getQuantity() + "  CondiOrderType:" + requestObj13.getCount() + "\nReqIdity:" + requestObj13.getNote());
                        // Condition orders are keyed by their own sequence number, so each add
                        // gets a distinct entry.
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
                        sendConditionListRequest(intent);
                        break;
                    case 37:
                        // The ready flag is set before the update so that updateTradingData sees
                        // it.
                        MarketStatusCache.ready = true;
                        updateTradingData("updateTradeInfoManul()");
                        break;
                    case 38:
                        BillReqTBean requestObj15 = new BillReqTBean(accountId2, accountCode, intent.getStringExtra("bill_date"), intent.getStringExtra("month_or_day"));
                        requestObj15.setMemo(Integer.toString(nextRequestSeq()));
                        // A null placeholder is stored under the memo before sending, reserving
                        // that key for the bill reply.
                        MarketStatusCache.historyCache.put(requestObj15.getMemo(), null);
                        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u67e5\u8be2\u8d26\u5355\u8bf7\u6c42:" + requestObj15.toString());
                        this.requestSender.send(requestObj15);
                        break;
                    case 12327:
                        requestTradingCode();
                        break;
                }
            } catch (IOException e4) {
            } catch (InterruptedException e5) {
            }
        }
    }

}
