package com.dorrazo.gaoxuntouzi.trans.service;

import android.app.Service;
import android.content.Intent;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.GetFileResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MoneyResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交易服务
 */
public class BambooTradingService extends Service {

    private HashMap idMap = null;                // 键值对
    TradeStateChecker heartbeatTask;
    private HashMap orderMap;           // 委托单(key=委托单号  value=Bean)
    private HashMap cachedMap;        // 委托单(key=委托单号 value=Bean)
    private ArrayList billList = null;     // 资金列表

    /**
     * Static, so the sync state is shared by every instance of this service.
     */
    public static int fileSyncState = 0;   // 同步文件状态

    String accountId = "";

    /**
     * 文件接收后的操作
     *
     * @param response 返回bean
     */
    private void handleFileResult(GetFileResTBean response) {
        LogManager.writeLog(LogTags.SERVICE, LogTags.FILE, "FileType:" + response.getTotalSize() + "  " + "" +
                "Frames:" + response.getChunkCount() + "/" + response.getChunkIndex());

        if (response.isFinished()) {
            if (response.getChunkIndex() <= 0) {  // 返回文件为空
                LogManager.writeLog(LogTags.SERVICE, LogTags.FILE, "\u4ea4\u6613\u670d\u52a1\u5668\u8bf7\u6c42\u6587\u4ef6\u8fd4\u56de\u7a7aResult:"
                        + response.getFilePath() + "  " +
                        "Msg:" + response.getFileHash());
                // Only an empty contractinfo.xml (type 2) ends the sync and closes the socket; an
                // empty location.xml is only logged.
                if (response.getTotalSize() == 2) {
                    fileSyncState = 0;
                    closeSocket("current contractinfo.xml file is newest one");
                }
            } else {
                // getTotalSize acts as the file type here: 1 is location.xml, 2 is
                // contractinfo.xml.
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
            // A chunk is saved only when the chunk count is at most the chunk index.
            if (response.getChunkCount() <= response.getChunkIndex()) {
                switch (response.getTotalSize()) {
                    case 1:
                        // location.xml chunks are dropped while ConfigManager.syncFlag is 0.
                        if (ConfigManager.syncFlag != 0)
                            ConfigManager.saveConfigBytes(this, response.getContent(), "location.xml");
                        break;
                    case 2:
                        ConfigManager.saveConfigBytes(this, response.getContent(), "contractinfo.xml");
                        // Only the chunk whose count equals its index ends the sync.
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
        Intent intent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE");
        intent.putExtra("request", 4);
        intent.putExtra("requestSub", 37);
        intent.putExtra("messageType", returnType);
        // Only types 1 and 3 carry a payload; other types send just the message type.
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
        // Here responseKey is an int, while broadcastResponseKey sends it as a String, so
        // receivers must read the matching type.
        broadIntent.putExtra("responseKey", 888);
        broadIntent.putExtra("response", response);
        sendBroadcast(broadIntent);
    }

    private void broadcastResponseKey(String delegateNo, String tag) {
        Intent broadIntent = new Intent(tag);
        broadIntent.putExtra("responseKey", delegateNo);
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
        if (moneyByState instanceof MoneyResTBean) {
            if (!isReconnect) {
                isLoginRefresh = true;
                // 资金
                ArrayList billList = new ArrayList();
                billList.add(moneyByState);
                // The entry is removed right after being added, so idMap ends with no key for
                // delegateNo; idMap must be non-null.
                idMap.put(delegateNo, billList);
                // billList always becomes a copy holding just this one money bean.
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
        String error = "";
        ArrayList contractOrder = new ArrayList();
        // Counts the state 4 and 13 orders seen so far in this batch, so the order of the list
        // matters.
        int log = 0;
        for (int i = 0; i < response.size(); i++) {         // 遍历所有的委托单
            OrderResTBean bean = (OrderResTBean) response.get(i);
            error = bean.getErrorMessage();
            // The status and contract code must be non-null, since equals is called on them.
            String tempState = bean.getOrderStatus();
            if (tempState.equals("0")) {
                cachedMap.remove(bean.getOrderNo());
                // Once a state 4 or 13 order has been seen in this batch, later orders no longer
                // clear orderPending; for example, states 4 then 0 leave it true.
                if (log <= 0) heartbeatTask.orderPending = false;
                if (orderMap.containsKey(bean.getOrderNo())) {
                    orderMap.remove(bean.getOrderNo());
                    cachedMap.put(bean.getOrderNo(), bean);
                    heartbeatTask.orderUpdated = true;
                }
            }
            else if (tempState.equals("4") || tempState.equals("13")) {
                cachedMap.remove(bean.getOrderNo());
                cachedMap.put(bean.getOrderNo(), bean);
                orderMap.remove(bean.getOrderNo());
                heartbeatTask.orderPending = true;
                log++;
            }
            else if (tempState.equals("1") || tempState.equals("2")) {
                if (log <= 0) heartbeatTask.orderPending = false;
                cachedMap.remove(bean.getOrderNo());
                cachedMap.put(bean.getOrderNo(), bean);
                orderMap.remove(bean.getOrderNo());
                heartbeatTask.orderUpdated = true;
            }
            else if (tempState.equals("5") || tempState.equals("7")) {
                if (log <= 0)
                    heartbeatTask.orderPending = false;
                // Each map holding the order triggers its own broadcast and handling before the
                // entry is dropped.
                if (cachedMap.containsKey(bean.getOrderNo())) {
                    broadcastParcelable(16, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            "procTradingNoReturnOrder", bean);
                    handleNoReturnOrder(bean);
                    cachedMap.remove(bean.getOrderNo());
                }
                if (orderMap.containsKey(bean.getOrderNo())) {
                    broadcastParcelable(16, "com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity",
                            "procTradingNoReturnOrder", bean);
                    handleNoReturnOrder(bean);
                    orderMap.remove(bean.getOrderNo());
                }
            }
            else if (tempState.equals("3") || tempState.equals("14")) {
                if (log <= 0)
                    heartbeatTask.orderPending = false;
                cachedMap.remove(bean.getOrderNo());
                cachedMap.put(bean.getOrderNo(), bean);
                orderMap.remove(bean.getOrderNo());
                heartbeatTask.orderUpdated = true;
            }
            // State 13 is cached but not returned, and an empty contract code is logged whatever
            // the state.
            if ((tempState.equals("1") || tempState.equals("2") || tempState.equals("3") || tempState.equals("4") || tempState.equals("14"))
                    && !bean.getContract().equals("")) {
                contractOrder.add(bean);
            } else {
                if ("".equals(bean.getContract()))
                    LogManager.writeLog(LogTags.ORDER, LogTags.CONTRACT, "\u59d4\u6258\u5355\u5408\u7ea6\u4ee3\u7801\u4e3a\u7a7a:" + bean.toString());
            }
            // Runs for every order, including states no branch above matches.
            dispatchTradingReturn(bean, bean.getOrderNo(), tempState, "");
        }
        if (cachedMap.size() == 0) {
            // Both branches reduce to a non-empty error, so the last order's error message
            // replaces accountId only when cachedMap ends up empty; an empty response leaves it
            // unchanged.
            if ((accountId.equals("") && !error.equals("")) || (!accountId.equals("") && !error.equals("")))
                accountId = error;
        }
        return contractOrder;
    }
}
