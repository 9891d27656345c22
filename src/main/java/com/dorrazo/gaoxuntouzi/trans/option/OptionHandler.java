/*
 * Routes traffic between the quote socket client and the app's screens and services, in both
 * directions. Outgoing requests enter through handleRequest. It builds request beans, stamps each
 * with a PacketEncoder sequence number and sends it through optionSocket. Incoming responses
 * arrive as Messages in handleMessage, which unpacks the Bundle, dispatches by bean class and then
 * by frame type in handleResponse, fills the static caches in AppConstants and rebroadcasts
 * results as Intents. The static requestState, set by each kind of request, picks the broadcast
 * actions used for later responses. connectSocket must succeed before any request is sent, because
 * every sender dereferences optionSocket.
 */
package com.dorrazo.gaoxuntouzi.trans.option;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.CommContractReqBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.ContractReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.GetFileReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.KLineReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.LoginReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.MarketReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.MobileHistoryNewsReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.MobileNewsContentReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.MobileNewsSubscriptionReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.MobileNewsTitlesReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.PageReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.SpecialContractRecordTimeReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.TLineReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.TLineTickReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.UploadLogReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.DorrazoReqBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean.CommContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.BackServerResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.ContractResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.GetFileResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.LoginResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MarketResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileNewsDeleteResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.PageResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.ServiceAddressResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.SpecialContractRecordTimeResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.TLineTickResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.UploadLogResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.DorrazoResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MarketBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.PageBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.SpecialRecordTimeBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DorrazoBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.bizlogic.config.TickLineCache;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.error.ErrorResponse;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.SettingForRadioActivity;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;
import com.dorrazo.gaoxuntouzi.trans.cache.MarketStatusCache;
import com.dorrazo.gaoxuntouzi.trans.cache.PacketEncoder;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;
import com.dorrazo.gaoxuntouzi.wenhuaservice.BambooDorrazoService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * As a Handler, handleMessage runs on the thread of the Looper this handler was created on, so
 * every cache update made while dispatching responses happens on that one thread.
 */
public class OptionHandler extends Handler {
    private String tag = OptionHandler.class.getSimpleName();
    private Map pendingMap;
    /**
     * Null until connectSocket creates the client, and set back to null by disconnectSocket. Every
     * send path calls sendRequest on it without a null check.
     */
    private OptionClient optionSocket = null;
    private Context context;
    /**
     * Holds, as strings, the sequence numbers of requests sent by requestPartialContract. When a
     * 28674 response carries one of them, the entry is removed and the broadcast uses responseKey
     * 11 instead of 1.
     */
    private ArrayList pendingRequestIds = new ArrayList();
    /**
     * Set to true by the first ErrorResponse so that only one error broadcast is sent. Nothing in
     * this class sets it back to false.
     */
    private boolean netDisconnect = false;// 网络断开标志

    // 最近一次请求的类型，决定应答广播发往哪个界面
    private static int requestState = 0;

    /**
     * The target fields hold broadcast action strings and are filled only by the switch at the top
     * of handleMessage. A field that no case has assigned yet is still null.
     */
    private String loginTarget;
    private String responseTarget;
    private String optionTarget;
    private String hangqingTarget;
    private String contractTarget;
    private String klineTarget;

    public static boolean enabled = false;
    /**
     * Each shared cache is created only when it is still null, so building a second handler keeps
     * data that is already loaded. Most caches are wrapped with Collections.synchronized*, but
     * specialRecordTimes, dorrazoIndexes, pageMarkets and tickLineCaches are plain HashMaps.
     */
    public OptionHandler(Context context) {
        this.context = context;
        if (AppConstants.pageList == null) {
            AppConstants.pageList = Collections.synchronizedList(new ArrayList<PageBean>());
        }
        if (AppConstants.marketList == null) {
            AppConstants.marketList = Collections.synchronizedList(new ArrayList<MarketBean>());
        }
        if (AppConstants.specialRecordTimes == null) {
            AppConstants.specialRecordTimes = new HashMap<String, SpecialRecordTimeBean>();
        }
        if (AppConstants.dorrazoIndexes == null) {
            AppConstants.dorrazoIndexes = new HashMap<String, DorrazoBean>();
        }
        if (AppConstants.pageMarkets == null) {
            AppConstants.pageMarkets = new HashMap<String, List<String>>();
        }

        if (AppConstants.contractMaps == null) {
            AppConstants.contractMaps = Collections.synchronizedMap(new HashMap<String, LinkedHashMap<String, ContractBean>>());
        }
        if (AppConstants.syncContractMap == null) {
            AppConstants.syncContractMap = Collections.synchronizedMap(new HashMap<String, LinkedHashMap<String, ContractBean>>());
        }
        if (AppConstants.tickLineCaches == null) {
            AppConstants.tickLineCaches = new HashMap<String, TickLineCache>();
        }
        if (AppConstants.kLineCache == null) {
            AppConstants.kLineCache = Collections.synchronizedMap(new HashMap<>());
        }
        if (AppConstants.kLinePeriods == null) {
            AppConstants.kLinePeriods = Collections.synchronizedMap(new HashMap<String, Byte>());
        }
        if (AppConstants.pageContracts == null) {
            AppConstants.pageContracts = Collections.synchronizedMap(new HashMap<String, ArrayList<ContractBean>>());
        }
        if (AppConstants.contractsByCode == null) {
            AppConstants.contractsByCode = Collections.synchronizedMap(new HashMap<String, ContractBean>());
        }
        if (AppConstants.kLineDataCaches == null) {
            AppConstants.kLineDataCaches = Collections.synchronizedMap(new HashMap<>());
        }
        if (pendingMap == null) {
            pendingMap = Collections.synchronizedMap(new HashMap<String, String>());
        }
        // requestPageMap maps a request's sequence number string to the page level string it was
        // sent for. It is filled just before market, contract or page-scoped requests are sent,
        // and the entry is removed when the matching response is handled.
        if (requestPageMap == null) {
            requestPageMap = Collections.synchronizedMap(new HashMap<String, String>());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Recomputes the broadcast targets from the latest request kind before any response is
        // dispatched. A case assigns only some fields. For example, case 0 leaves optionTarget,
        // contractTarget and klineTarget at their earlier values.
        switch (requestState) {// request状态
            case 0:
                loginTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.OptionLoginActivity";
                responseTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.OptionLoginActivity";
                hangqingTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.market.hangqing";
                break;
            case 1:
                hangqingTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.market.hangqing";
                loginTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.market.hangqing";
                responseTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.market.hangqing";
                optionTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.market.hangqing";
                break;
            case 2:
                klineTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                loginTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                contractTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                hangqingTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                responseTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                optionTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                break;
            case 3:
                klineTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                loginTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                contractTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                hangqingTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                responseTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                optionTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                break;
            case 4:
                loginTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                contractTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                hangqingTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                responseTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                optionTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                klineTarget = "com.dorrazo.gaoxuntouzi.tfsp.activity.kLine";
                break;

            default:
                break;
        }

        // messageType tells how the sender stored the payload under "response": 2 as Serializable,
        // 1 as Parcelable, 3 as a Parcelable list. Any other value leaves both response and
        // responseList null.
        Bundle data = msg.getData();
        int messageType = data.getInt("messageType");

        // 返回实体类
        Object response = null;
        // 返回实体List
        ArrayList responseList = null;
        switch (messageType) {
            case 2:
                response = data.getSerializable("response");
                break;
            case 1:
                response = data.getParcelable("response");
                break;
            case 3:
                responseList = data.getParcelableArrayList("response");
                break;
        }

        // 各类型数据应答
        if (response instanceof LoginResBean) {
            // Login success handling first resets the IP connection flags with status 1, then
            // broadcasts responseKey 0 to loginTarget. The cast to MyApplication below requires
            // the context to be that application object.
            LoginResBean loginResBean = (LoginResBean) response;
            byte loginStatus = 1;
            ConfigManager.resetIpConnFlags(loginStatus, true);
            broadcastResponse(loginResBean, loginTarget, 0);
            // On a positive result code the requested news class codes are cleared. If the
            // "backNewsWarn" preference is false (it defaults to true), news push is switched off
            // on the server.
            if (loginResBean.getResultCode() > 0) {
                NewsView.requestedClassCodes.clear();
                // 如果新闻的提醒功能没有开启，就取消推送
                if (!ConfigManager.settingsPrefs.getBoolean("backNewsWarn",true)) {
                    LogManager.writeLog(LogTags.NEWS, LogTags.INFO, "新闻时时提醒功能关闭"  + ",向服务器取消推送");
                    NewsView.sendNewsSwitch(((MyApplication) context), false);
                }
            }
        } else if (response instanceof TLineTickResBeanBox) {
            // Each tick-line response replaces the cache for its market with a freshly built
            // TickLineCache, keyed by the market id as a string, instead of merging into the old
            // one.
            TLineTickResBeanBox tLineTickResBeanBox = (TLineTickResBeanBox) response;
            TickLineCache tickLineCache = new TickLineCache();
            tickLineCache.update(tLineTickResBeanBox);
            AppConstants.tickLineCaches.put(tLineTickResBeanBox.getMarketId() + "", tickLineCache);
        } else if (response instanceof ServiceAddressResBean) {
            // Service address responses always go to the global receiver action with responseKey
            // 0, whatever requestState is.
            broadcastResponse((ServiceAddressResBean) response, "com.dorrazo.gaoxuntouzi.GLOBAL_RECEIVER", 0);
        } else if (response instanceof BackServerResBeanBox) {
            // Backup server lists are handed to the service with request code 3. setPackage limits
            // the Intent to this app's own package.
            BackServerResBeanBox backServerResBeanBox = (BackServerResBeanBox) response;
            Intent broadIntent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE").setPackage(context.getPackageName());
            broadIntent.putExtra("request", 3);
            broadIntent.putExtra("response", backServerResBeanBox);
            context.startService(broadIntent);
        }
        //error返回
        else if(response instanceof ErrorResponse){
            // The log line is written for every ErrorResponse. The broadcast with responseKey 8
            // goes out only once, but releaseLoginManager runs every time.
            LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "handleMessage发生LogicException" +"   netDisconnect=" + netDisconnect);
            if (!netDisconnect) {
                netDisconnect = true;
                ErrorResponse errorResponse = (ErrorResponse) response;
                Intent intent = new Intent(responseTarget);
                intent.putExtra("responseKey", 8);
                Bundle bundle = new Bundle();
                bundle.putSerializable("response", errorResponse);
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }
            ((MyApplication)context).releaseLoginManager();
        }
        else if(response instanceof QuoteBean){
            //行情
            broadcastResponse(((Parcelable) response), hangqingTarget, -1);
        }
        // 返回更新文件
        else if(response instanceof GetFileResTBean){
            // GetFileResTBean comes either as an info frame, which announces the file, or as a
            // data frame, which carries a packet of the file.
            GetFileResTBean getFileResTBean = (GetFileResTBean)response;
            if(getFileResTBean.isFileInfo()){
                // An info frame with a total count of zero or less means no file follows, so it is
                // only logged. For file type 4 with packets coming, the temporary xml is deleted
                // first so that the data frames rebuild it from scratch.
                if (getFileResTBean.getTotalCount() <= 0) {
                    LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "文件为空,文件类型:" + getFileResTBean.getFileType() + "  新文件版本号:" + getFileResTBean.getNewVersion() + "\nResult:" + getFileResTBean.getResult() + "   Msg:" + getFileResTBean.getMsg());
                } else {
                    switch (getFileResTBean.getFileType()) {
                        case 4:// 新闻分类代码表 newsclassifications.xml
                            ConfigManager.deleteTempXml(context, "newsclassifications.xml");
                            break;
                        default:
                            break;
                    }
                }
            }else{
                //返回：文件
                //文件结束，进行文件处理
                if (getFileResTBean.isFileInfo() || getFileResTBean.getPacketIndex() > getFileResTBean.getTotalCount()) {

                } else {
                    // In this data-frame branch isFileInfo() is false, so only packets whose index
                    // exceeds the total count are skipped. Other file types fall through without
                    // action.
                    switch (getFileResTBean.getFileType()) {
                        case 3:// 合约的T+1交易日小节时间文件 T+1RecordTime.ini
                            // The last-packet flag is true only when the packet index equals the
                            // total count. With a total of 3, index 3 saves with true and lower
                            // indexes save with false.
                            if (getFileResTBean.getPacketIndex() == getFileResTBean.getTotalCount()) {
                                ConfigManager.saveConfigIniBytes(context, getFileResTBean.getData(), "T+1RecordTime.ini", getFileResTBean.getNewVersion(), true);
                            } else {
                                ConfigManager.saveConfigIniBytes(context, getFileResTBean.getData(), "T+1RecordTime.ini", getFileResTBean.getNewVersion(), false);
                            }
                            break;
                        case 4:// 新闻分类代码表 newsclassifications.xml
                            //保存新分类表内容
                            ConfigManager.saveConfigBytes(context, getFileResTBean.getData(), "newsclassifications.xml");
                            break;
                    }
                }
            }
        }else if (response instanceof MobileNewsDeleteResBean){
            // News delete responses are handed to the service with request code 7, along with the
            // frame type and the bean itself as a Parcelable.
            Intent broadIntent = new Intent(context,
                    BambooDorrazoService.class);
            broadIntent.putExtra("request", 7);
            broadIntent.putExtra("framType",
                    ((MobileNewsDeleteResBean) response).getFrameHead().getType());
            broadIntent.putExtra("newParcelable",
                    (Parcelable) response);
            context.startService(broadIntent);
        }else if (response != null) {
            // 其余应答按帧类型处理
            try {
                // Every other non-null response must be Parcelable and a BaseBean. An IOException
                // from a follow-up send inside handleResponse is swallowed here, so the response
                // handling simply stops.
                handleResponse((Parcelable) response);
            } catch (IOException e) {
                // 发送失败时忽略
            }
        }
        // List responses are broadcast only when the frameType extra equals 0x8000. They go to
        // optionTarget with responseKey 5, and also to the global receiver when userPrefs holds at
        // least one entry.
        if (null != responseList && data.getInt("frameType") == 0x8000) {
            broadcastResponseList(responseList, optionTarget, 5);
            //发送全局广播给服务
            if((ConfigManager.userPrefs != null) &&
                    (!ConfigManager.userPrefs.getAll().isEmpty())){
                broadcastResponseList(responseList, "com.dorrazo.gaoxuntouzi.GLOBAL_RECEIVER", 5);
            }
        }
    }

    // 断开socket连接
    public final void disconnectSocket() {

        // Nulling the field lets the next connectSocket call create a new client. Sends made
        // between this call and that reconnect dereference null.
        if (optionSocket != null) {
            optionSocket.disconnect();
            optionSocket = null;
        }
    }

    private Map requestPageMap;

    /**
     * Reads the frame type from the frame head, and the sub type (used as the status) and sequence
     * number from the sub-frame head. The sequence is how responses are matched against
     * requestPageMap and pendingRequestIds.
     */
    private void handleResponse(Parcelable parcelable) throws IOException {
        BaseBean bean = (BaseBean) parcelable;
        int frameType = bean.getFrameHead().getType();
        int status = bean.getSubFrameHead().getSubType();
        int requestId = bean.getSubFrameHead().getSequence();
        switch (frameType) {
            case 28677:
                // 码表类应答，按状态区分
                if (status == 4) { // 页面码表
                    // Status 4 is the page table. If pageList already holds pages, a second
                    // response is being handled, so the list is cleared and refilled instead of
                    // being doubled.
                    PageResBeanBox pageResBeanBox = (PageResBeanBox) bean;
                    if (AppConstants.pageList.size() > 0) {
                        AppConstants.pageList.clear();
                        LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "页面码表返回时已经存在,重复申请了,进行应急处理！");
                    }
                    AppConstants.pageList.addAll(pageResBeanBox.getItems());
                    LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "页面码表接收完毕,码表数：" + pageResBeanBox.getItems().size());
                    // For each page, a market request is sent only when pageMarkets has no entry
                    // for its level. An IOException aborts the rest of the chain; any other
                    // exception is logged and the loop moves on to the next page.
                    for (PageBean pageBean : (List<PageBean>) AppConstants.pageList) {
                        byte level = pageBean.getLevel();
                        try {
                            // This reuses requestId, so from here on it holds the new outgoing
                            // sequence, not the response's own sequence.
                            requestId = PacketEncoder.nextSequence();
                            // 若已缓存到AppConstants中，则不用重复主动获取了,说明已经存在
                            if (AppConstants.pageMarkets.get(String.valueOf(level)) == null) {
                                MarketReqBean marketReqBean = new MarketReqBean(requestId, level);
                                // The sequence-to-level entry is stored before sending so the
                                // market response can find its page however quickly it arrives.
                                requestPageMap.put(String.valueOf(requestId), String.valueOf(level));
                                optionSocket.sendRequest(marketReqBean);
                            }
                        } catch (IOException e) {
                            throw e;
                        } catch (Exception e) {
                            // 若发生没知道的异常
                            LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "申请市场码表报错：" + e.getLocalizedMessage());
                        }
                    }
                    // Same pattern as the market loop, for contract tables. A page whose contracts
                    // are already cached is not requested again.
                    for (PageBean pageBean : (List<PageBean>) AppConstants.pageList) {
                        // 逐个获取合约表
                        byte level = pageBean.getLevel();
                        try {
                            requestId = PacketEncoder.nextSequence();
                            // 若已缓存到AppConstants中，则不用重复主动获取了,说明已经存在
                            if (AppConstants.pageContracts.get(String.valueOf(level)) == null) {
                                ContractReqBean contractReqBean = new ContractReqBean(requestId,
                                        (byte) level);
                                requestPageMap.put(String.valueOf(requestId), String.valueOf(level));
                                optionSocket.sendRequest(contractReqBean);
                            }
                        } catch (IOException e) {
                            throw e;
                        } catch (Exception e) {
                            // 若发生没知道的异常
                            LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "申请合约码表报错：" + e.getLocalizedMessage());
                        }
                    }

                    // 再请求更新文件
                    GetFileReqTBean getFileReqTBean = null;
                    try {
                        // After the table requests, two file requests follow: file type 3 with the
                        // server version and file type 4 with the news classification version. The
                        // responses come back as GetFileResTBean in handleMessage.
                        getFileReqTBean = new GetFileReqTBean(
                                "sample_user", 3,
                                ConfigManager.getServerVersion());
                        getFileReqTBean.setFileName("");
                        LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "行情请求文件...T+1RecordTime.ini" + "  OldVer:"
                                + getFileReqTBean.getOldVersion());
                        optionSocket.sendRequest(getFileReqTBean);
                    }
                    catch (IOException e) {
                        throw e;
                    }

                    try {
                        getFileReqTBean = new GetFileReqTBean(
                                "sample_user", 4,
                                ConfigManager.getNewsClassVersion(context));
                        getFileReqTBean.setFileName("");
                        LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "行情请求文件...newsclassifications.xml" + "  OldVer:"
                                + getFileReqTBean.getOldVersion());
                        optionSocket.sendRequest(getFileReqTBean);
                    } catch (IOException e) {
                        throw e;
                    }

                } else if (status == 0) { // 市场码表

                    // Status 0 is a market table. strTwo starts as a shallow copy of the received
                    // markets, and any market whose flag already appears in marketList is removed.
                    // For example, with cached flags {1,2} and received {2,3}, only 3 is appended.
                    MarketResBeanBox mMarketResBeanBox = (MarketResBeanBox) bean;
                    // 做差集，去掉已缓存过的市场
                    List<MarketBean> strTwo = (ArrayList<MarketBean>) mMarketResBeanBox.getItems().clone();
                    for (int i = 0; i < mMarketResBeanBox.getItems().size(); i++) {
                        if(AppConstants.marketList.size() > 0) {
                            for (int j = 0; j < AppConstants.marketList.size(); j++) {
                                if (((MarketBean) mMarketResBeanBox.getItems().get(i)).getFlag() == ((MarketBean) AppConstants.marketList.get(j)).getFlag()) {
                                    for (int k = 0; k < strTwo.size(); k++) {
                                        if (strTwo.get(k).getFlag() == ((MarketBean) AppConstants.marketList.get(j)).getFlag()) {
                                            strTwo.remove(k);
                                        }
                                    }
                                }
                            }
                        }

                    }
                    if(strTwo.size()>0){
                        AppConstants.marketList.addAll(strTwo);
                    }

                    // The page level is looked up from the sequence this response carries, and the
                    // mapping is consumed. The flag list stored below includes markets that were
                    // already cached, so pageMarkets records every market that belongs to the
                    // page.
                    String key = (String) requestPageMap.get(""
                            + requestId);
                    requestPageMap.remove("" + requestId);
                    // 存储页面码和市场码关系
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < mMarketResBeanBox.getItems().size(); i++) {
                        list.add(((MarketBean) mMarketResBeanBox.getItems().get(i)).getFlag() + "");

                    }
                    AppConstants.pageMarkets.put(key, list);
                    LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "市场码表接收完毕,页面号Page："+key);
                } else if (status == 6) { // 合约码表

                    // Status 6 is a contract table. The whole list is stored under its page level
                    // in pageContracts.
                    ArrayList<ContractBean> mContractResBeanBox = ((ContractResBeanBox) bean).getItems();
                    LinkedHashMap<String, ContractBean> temp = new LinkedHashMap<String, ContractBean>();
                    String key = (String) requestPageMap.get(""
                            + requestId);
                    requestPageMap.remove("" + requestId);
                    AppConstants.pageContracts.put(key,
                            mContractResBeanBox);

                    // 所有名称名字缓存起来
                    for (ContractBean contractBean : mContractResBeanBox) {
                        String conkey = contractBean.getCode();
                        if ("".equals(conkey)) {
                            continue;
                        }
                        if (!AppConstants.contractsByCode.containsKey(conkey)) {
                            AppConstants.contractsByCode.put(conkey, contractBean);
                        }
                    }

                    LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "合约码表接收完毕,页面号Page："+key);
                    // 动态的构建市场码表--对应的合约码表，若所有数据已经缓存了，就构建关系
                    if (AppConstants.pageList.size() == AppConstants.pageContracts
                            .keySet().size()) {
                        // 判断市场码表有几个，新建几个市场对应的已经存在合约列表
                        for (int k = 0; k < AppConstants.marketList.size(); k++) {
                            // An empty map is put for every known market flag, which replaces any
                            // contract map built before for that market.
                            AppConstants.contractMaps.put("" + (((MarketBean) AppConstants.marketList.get(k)).getFlag()),
                                    new LinkedHashMap<String, ContractBean>());
                        }
                        // 根据每个页面，获取到页面的码表，根据市场码表，将合约码表放到相应的市场码表下面
                        for (int k = 0; k < AppConstants.pageList.size(); k++) {
                            ArrayList<ContractBean> contractList = (ArrayList<ContractBean>) AppConstants.pageContracts
                                    .get("" + ((PageBean) AppConstants.pageList.get(k)).getLevel());
                            // Each contract is filed under its market (getType) and keyed by
                            // getCount as a string. The LinkedHashMap keeps page order, then list
                            // order. A contract whose market has no map gets a new map and an
                            // error log.
                            for (ContractBean bean2 : contractList) {
                                // 说明市场申请不全,应该进行应急处理
                                String marKey = "" + bean2.getType();
                                LinkedHashMap<String, ContractBean> temCon = (LinkedHashMap<String, ContractBean>) AppConstants.contractMaps
                                        .get(marKey);
                                if (temCon == null) {
                                    temCon = new LinkedHashMap<String, ContractBean>();
                                    temCon.put(bean2.getCount() + "", bean2);
                                    AppConstants.contractMaps.put(marKey, temCon);
                                    LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "页面" + ((PageBean) AppConstants.pageList.get(k)).getLevel()
                                            + "的市场码表中不包括此市场号:"+marKey +",合约："+bean2.toString());
                                    continue;
                                }
                                temCon.put(bean2.getCount() + "", bean2);
                            }
                        }

                        /**
                         * 申请特殊合约交易小节时间表,根据页面进行申请
                         */
                        for (PageBean pageBean : (List<PageBean>) AppConstants.pageList) {

                            byte level = pageBean.getLevel();

                            try {
                                int spRequestId = PacketEncoder
                                        .nextSequence();
                                SpecialContractRecordTimeReqBean specialReqBean = new SpecialContractRecordTimeReqBean(
                                        spRequestId, level);
                                optionSocket.sendRequest(specialReqBean);
                            } catch (IOException e) {
                                throw e;
                            } catch (Exception e) {
                                // 若发生没知道的异常
                                LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "申请特殊合约交易小节时间报错：" + e.getLocalizedMessage());
                            }
                        }

                        // 请求指数码表
                        requestDorrazoTable();

                        // 码表全部接收完毕
                        MyApplication.markInitialized();
                        //更新持仓合约缓存
                        PositionCache.refreshPositions();
                        LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "向前台发送码表接收完毕的广播");
                        broadcastResponseKey(hangqingTarget, 3);

                    }
                } else if (status == 3) { // 特殊合约交易小节时间
                    // Status 3 stores special trading-session times keyed "flag,count". A later
                    // entry with the same key overwrites an earlier one, and a null or empty list
                    // changes nothing.
                    SpecialContractRecordTimeResBeanBox specialResBean = (SpecialContractRecordTimeResBeanBox) bean;
                    if (specialResBean.getItems() != null && specialResBean.getItems().size() > 0) {
                        for (SpecialRecordTimeBean specialTimeBean : (List<SpecialRecordTimeBean>) specialResBean
                                .getItems()) {
                            String keyString = specialTimeBean.getFlag()
                                    + "," + specialTimeBean.getCount();
                            AppConstants.specialRecordTimes.put(keyString, specialTimeBean);
                        }
                        LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "特殊合约交易小节接收完毕,接收到集合数："
                                + specialResBean.getItems().size());
                    }
                } else if (status == 5) { // 指数合约
                    // Status 5 stores index beans keyed by the type and count of each bean's first
                    // contract, in the same "market,name" form used elsewhere. Each bean must have
                    // at least one contract.
                    DorrazoResBeanBox wResBeanBox = (DorrazoResBeanBox) bean;
                    if (wResBeanBox.getItems() != null && wResBeanBox.getItems().size() > 0) {
                        for (DorrazoBean temBean : (ArrayList<DorrazoBean>) wResBeanBox.getItems()) {
                            String keyStr = temBean.getContracts()[0].getType()
                                    + "," + temBean.getContracts()[0].getCount();
                            AppConstants.dorrazoIndexes.put(keyStr, temBean);
                        }
                        LogManager.writeLog(LogTags.QUOTE, LogTags.INFO,
                                "指数合约及市场信息【文华商品指数】接收完毕,接收到WenhuaBean数："
                                        + wResBeanBox.getItems().size());

                    }
                }
                break;

            // 转交给BambooDorrazoService处理
            case 17178:
            // These frame types are not handled here. They are forwarded to the service with
            // request code 7, the frame type, and the bean itself.
            case 28692:
            case 28694:
            case 28697:
            case 36869:
            case 36871:
                Intent broadIntent = new Intent(context,
                        BambooDorrazoService.class);
                broadIntent.putExtra("request", 7);
                broadIntent.putExtra("framType",
                        bean.getFrameHead().getType());
                broadIntent.putExtra("newParcelable",
                        (Parcelable) parcelable);
                context.startService(broadIntent);
                break;
            case 28674:
                // Quote responses use responseKey 11 when the sequence belongs to a pending
                // partial-contract request, and 1 otherwise. pageId is attached when the sequence
                // was mapped to a page.
                Intent intentReq = new Intent(hangqingTarget);
                Bundle bundle = new Bundle();
                if (pendingRequestIds.contains(requestId + "")) {
                    pendingRequestIds.remove(requestId + "");
                    intentReq.putExtra("responseKey", 11);
                } else {
                    intentReq.putExtra("responseKey", 1);
                }
                if (requestPageMap.containsKey(requestId + "")) {
                    int pageId = Integer.parseInt((String) requestPageMap
                            .get(requestId + ""));
                    requestPageMap.remove(requestId + "");
                    intentReq.putExtra("pageId", pageId);
                }
                ArrayList<Parcelable> responses = new ArrayList<Parcelable>();
                responses.add(parcelable);
                bundle.putParcelableArrayList("response", responses);
                intentReq.putExtras(bundle);

                // The bookkeeping above runs even when pauseBroadcast is set, so a paused response
                // still clears its pending entry and page mapping; only the broadcast is dropped.
                if (!AppConstants.pauseBroadcast) {
                    context.sendBroadcast(intentReq);
                }
                break;

            // K-line responses are wrapped in a one-element list and sent to klineTarget with
            // responseKey 2. Contract responses (28676) are sent the same way to contractTarget
            // with key 6.
            case 28675:
                ArrayList<Parcelable> responseK = new ArrayList<Parcelable>();
                responseK.add(parcelable);
                if (!AppConstants.pauseBroadcast) {
                    broadcastResponseList(responseK, klineTarget, 2);
                }
                break;
            case 28676:
                ArrayList<Parcelable> responseList = new ArrayList<Parcelable>();
                responseList.add(parcelable);
                if (!AppConstants.pauseBroadcast) {
                    broadcastResponseList(responseList, contractTarget, 6);
                }
                break;
            case 28691: //上传日志
                // When the settings screen is the current context, the upload result is broadcast
                // to it with responseKey 1. Otherwise a message shown for 2000 ms reports success
                // or failure from isEnabled().
                if (null != BambooTradingService.currentContext && BambooTradingService.currentContext instanceof SettingForRadioActivity) {
                    UploadLogResBean responesGit = (UploadLogResBean) parcelable;
                    broadcastResponse(responesGit, "com.dorrazo.gaoxuntouzi.UPLOAD_LOG_RECEIVER", 1);
                } else {
                    if (((UploadLogResBean) parcelable).isEnabled()) {
                        AppUtils.requestServiceMessage(0,context, "日志上传成功", 2000);
                    } else {
                        AppUtils.requestServiceMessage(0,context, "日志上传失败", 2000);
                    }
                }
                break;

            default:
                break;
        }
    }

    // 发送带单个应答的广播
    private void broadcastResponse(Parcelable detailResponse, String target, int responseKey) {
        // Receivers read the int extra "responseKey" and the Parcelable under "response". The
        // three broadcast helpers differ only in what they put under "response".
        Intent intent = new Intent(target);
        intent.putExtra("responseKey", responseKey);
        Bundle bundle = new Bundle();
        bundle.putParcelable("response", detailResponse);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    // 发送只带应答类型的广播
    private void broadcastResponseKey(String target, int responseKey) {
        // The bundle is empty, so receivers get only the responseKey. It is used for completion
        // signals such as key 3 (tables ready) and key 2 (log sent).
        Intent intent = new Intent(target);
        intent.putExtra("responseKey", responseKey);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * The list is stored with putParcelableArrayList, so every element must be Parcelable.
     */
    private void broadcastResponseList(ArrayList responseList, String target, int responseKey) {
        Intent intent = new Intent(target);
        intent.putExtra("responseKey", responseKey);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("response", responseList);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    // 请求登录
    private void login(String username, String password) throws IOException {

        // The login request carries the app version name combined with the configured version
        // type, a device id, the custom type, and a fresh sequence number.
        String versionName = AppUtils.buildVersionName(
                AppUtils.getAppVersionName(context),
                ConfigManager.versionType);
        String deviceId = AppUtils.getDeviceId2(context);
        int reqId = PacketEncoder.nextSequence();
        LoginReqBean loginReqBean = new LoginReqBean(reqId, username, password);
        loginReqBean.setVersionName(versionName);
        loginReqBean.setDeviceId(deviceId);
        loginReqBean.setCustomType(ConfigManager.customType);
        optionSocket.sendRequest(loginReqBean);
    }

    // 订阅合约
    private void subscribeQuotes(byte marketId, int nameId, Intent intent) throws IOException {
        // The subscription list starts with the requested contract. The chart contract from
        // "chartMid"/"chartNID" is added only when both are positive; they default to -1.
        LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "订阅合约行情，marketId：" + marketId + ",nameId:" + String.valueOf(nameId));
        List<CommContractBean> commContracts = new ArrayList<CommContractBean>();
        // 默认订阅当前合约
        commContracts.add(new CommContractBean(marketId, nameId));
        // 同时订阅K线界面合约
        byte chartMarketId = intent.getByteExtra("chartMid", (byte) -1);
        int chartNameId = intent.getIntExtra("chartNID", -1);
        if (chartMarketId > 0 && chartNameId > 0) { //如果K线合约存在且合法
            commContracts.add(new CommContractBean(chartMarketId, chartNameId));
        }

        // 并将自选的订阅
        ArrayList<String> myOption = new ArrayList<String>();
        // userPrefs keys are read as watch-list contracts in "market,name" form. For example,
        // "47,123" becomes market 47, name 123. A key in any other form makes the parse throw.
        if (ConfigManager.userPrefs != null) {
            HashMap<String, String> hashMap = (HashMap<String, String>) ConfigManager.userPrefs
                    .getAll();
            Set<String> keys = hashMap.keySet();
            for (String key : keys) {
                myOption.add(key);
            }
            // 组装所有合约的key的list,包括自选和有持仓的合约
        }
        // 如果有持仓的合约没有被订阅,那么就进行添加
        if (PositionCache.notifyKeys != null && PositionCache.notifyKeys.size() > 0) {
            // Position keys are merged in only when they are not already present as the same
            // string, so each key is subscribed once.
            for (String key : (ArrayList<String>) PositionCache.notifyKeys) {
                if (!myOption.contains(key)) {
                    myOption.add(key);
                }
            }
        }
        // 订阅自选的提出当前后留下的
        if (null != myOption && myOption.size() > 0) {
            for (String key : myOption) {
                String codes[] = key.split(",");
                byte marketIdO = Byte.parseByte(codes[0]);
                int nameIdO = Integer.parseInt(codes[1]);
                // The current contract is skipped here because it was already added first.
                if (marketIdO == marketId && nameIdO == nameId) {
                    continue;
                }

                commContracts
                        .add(new CommContractBean(marketIdO, nameIdO));
            }
        }

        CommContractReqBeanBox commContractReqBeanBox = new CommContractReqBeanBox(
                PacketEncoder.nextSequence(), commContracts);

        // The simple flag comes from the "optionSimpleFlag" extra and defaults to 1 when the extra
        // is missing.
        commContractReqBeanBox.setSimpleFlag((byte) intent.getByteExtra("optionSimpleFlag", (byte) 1));

        optionSocket.sendRequest(commContractReqBeanBox);
    }

    // 检查是否重新登录
    private void checkRelogin(Intent request, String requestType) throws IOException {
        // Logs in again with fixed credentials only when the caller set "isRelogin". The
        // IOException is printed and rethrown, so the caller's whole request is abandoned.
        try {
            if (request.getBooleanExtra("isRelogin", false)) {
                LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "数据申请前需要进行-行情重新登录：" + requestType);
                login("sample_user", "YOUR_PASSWORD");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    // 发送请求
    public final void handleRequest(Intent request) {
        Bundle bundle;
        String tag = this.tag;
        // IOExceptions from sending are caught inside this method.
        try {
            // Dispatches on the "request" extra. The default of -1 matches no case, so an Intent
            // without it does nothing. An IOException from any case ends up in the outer catch and
            // is dropped.
            switch (request.getIntExtra("request", -1)) {
                case 9: //登录行情
                    LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "行情登录申请 ");
                    bundle = request.getExtras();
                    // requestState is set before login so the login response is routed to the
                    // login screen targets.
                    OptionHandler.requestState = 0;
                    login(bundle.getString("tradingUser"), bundle.getString("tradingPass"));

                    // 码表已完整时不重复获取
                    if (AppConstants.pageList != null
                            && (AppConstants.pageList.size()) > 0
                            && AppConstants.pageContracts != null
                            && (AppConstants.pageList.size() == AppConstants.pageContracts
                            .keySet().size() || MarketOptionActivity.zixuanPageAdded)) {
                        break;
                    }
                    // All table caches are cleared before the page request, so the chain in
                    // handleResponse rebuilds them from empty, and the status 4 branch finds
                    // pageList empty.
                    if (AppConstants.pageList != null) {
                        AppConstants.pageList.clear();
                    }
                    if (AppConstants.pageMarkets != null) {
                        AppConstants.pageMarkets.clear();
                    }
                    if (AppConstants.pageContracts != null) {
                        AppConstants.pageContracts.clear();
                    }
                    if (AppConstants.contractsByCode != null) {
                        AppConstants.contractsByCode.clear();
                    }
                    if (AppConstants.contractCache != null) {
                        AppConstants.contractCache.clear();
                    }
                    if (AppConstants.marketList != null) {
                        AppConstants.marketList.clear();
                    }
                    if (AppConstants.contractMaps != null) {
                        AppConstants.contractMaps.clear();
                    }
                    try {
                        int optionId = PacketEncoder.nextSequence();
                        PageReqBean pageReqBean = new PageReqBean(optionId);
                        optionSocket.sendRequest(pageReqBean);

                    } catch (IOException e) {
                        throw e;
                    } catch (Exception e) {
                        // 若发生没知道的异常
                        LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "申请页面码表报错：" + e.getLocalizedMessage());
                    }
                    break;
                case 2: //请求分时
                    // requestState is set before the relogin check here, whereas the K-line case
                    // sets it after.
                    requestState = 3;
                    checkRelogin(request, "requestTLine");
                    bundle = request.getExtras();
                    byte mId_tline = bundle.getByte("MarketID");
                    int nId_tline = bundle.getInt("NameID");
                    subscribeQuotes(mId_tline, nId_tline, request);

                    // Only these two market/name pairs also get a tick-line request. It is scaled
                    // by the price divisor returned by getPriceScale.
                    if ((mId_tline == 0 && nId_tline == 1)
                            || (mId_tline == 1 && nId_tline == 5785)) {
                        int divisor = AppUtils.getPriceScale(mId_tline, nId_tline);
                        TLineTickReqBean tLineTickReqBean;
                        try {
                            tLineTickReqBean = new TLineTickReqBean(mId_tline,
                                    divisor);
                            optionSocket.sendRequest(tLineTickReqBean);
                        } catch (IOException e) {
                            throw e;
                        }
                    }

                    int reqId = PacketEncoder.nextSequence();
                    TLineReqBean tLineReqBean = new TLineReqBean(reqId, mId_tline, nId_tline);
                    LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "请求分时数据，marketId：" + mId_tline + ",nameId:" + String.valueOf(nId_tline));
                    optionSocket.sendRequest(tLineReqBean);
                    break;
                case 12: //单个轮询合约
                    // The target screen comes from the "pageFlag" extra, which defaults to 2 when
                    // it is missing.
                    OptionHandler.requestState = request.getIntExtra("pageFlag", 2);
                    checkRelogin(request, "requestOneOption");
                    bundle = request.getExtras();
                    byte mId = bundle.getByte("MarketID");
                    int nId = bundle.getInt("NameID");

                    subscribeQuotes(mId, nId, request);

                    break;
                case 11: //请求当前页可见合约
                    requestPartialContract(request);
                    break;

                case 6: //请求K线
                    bundle = request.getExtras();
                    try {
                        checkRelogin(request, "requestKLine");
                        OptionHandler.requestState = 2;
                        byte mId_kline = bundle.getByte("MarketID");
                        int nId_kline = bundle.getInt("NameID");
                        // rootNum is the number of bars requested and endTime the end point. For
                        // example, on market 47 with period 15, 120 bars are sent as 240 bars of
                        // period 2.
                        int rootNum = bundle.getInt("Num");
                        int endTime = bundle.getInt("To");
                        int defPeriod = bundle.getInt("Type");

                        subscribeQuotes(mId_kline, nId_kline, request);

                        LogManager.writeLog(LogTags.QUOTE, LogTags.INFO,
                                "申请K线数据，marketId：" + mId_kline + ",nameId:" + String.valueOf(nId_kline)
                                        + ",申请K线根数：" + rootNum +"结束时间:"+endTime+"申请数据周期:"+ defPeriod);

                        // 市场47的周期15：根数加倍，按周期2申请
                        if (mId_kline == 47 && defPeriod == 15) {
                            defPeriod = 2;
                            rootNum = 2 * rootNum;
                        }
                        // 请求合约并且跟上合约发送的市场码
                        KLineReqBean kLineReqBean = new KLineReqBean(PacketEncoder.nextSequence(), mId_kline, nId_kline, rootNum, endTime, defPeriod);
                        optionSocket.sendRequest(kLineReqBean);
                    } catch (IOException e) {
                        throw e;
                    }
                    break;
                case 16: {
                    try {
                        // A news subscription is sent only when both the class list and a type
                        // other than -1 are present. The request is cached in MarketStatusCache
                        // before sending. An IOException is logged here rather than passed on.
                        byte subscriptionType = request.getByteExtra("subscriptionType",(byte)-1);
                        ArrayList classificationsSubscri = request.getParcelableArrayListExtra("classificationsSubscri");
                        if(classificationsSubscri != null && subscriptionType != -1){
                            MobileNewsSubscriptionReqBean mobileNewsSubscriptionReqBean = new MobileNewsSubscriptionReqBean(PacketEncoder.nextSequence(),classificationsSubscri,subscriptionType);
                            MarketStatusCache.cacheRequest(mobileNewsSubscriptionReqBean);
                            optionSocket.sendRequest(mobileNewsSubscriptionReqBean);
                        }else{
                            LogManager.writeLog(LogTags.NEWS, LogTags.ERROR,"订阅新闻出错type = " + subscriptionType);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        LogManager.logException("订阅新闻出错", e, true);
                    }
                    break;
                }
                case 20: {
                    try {
                        String[] newsIdArray = request.getStringArrayExtra("newsIdArray");
                        // Titles are requested only when a non-null id array is given. An empty
                        // array is still sent.
                        if (newsIdArray != null) {
                            MobileNewsTitlesReqBean newsTitlesReqBean = new MobileNewsTitlesReqBean(PacketEncoder.nextSequence(),newsIdArray);
                            optionSocket.sendRequest(newsTitlesReqBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogManager.logException("按新闻ID申请标题", e, true);
                    }
                    break;
                }
                case 18: {
                    try {
                        // The "newsId" extra is passed as is, including when it is missing.
                        MobileNewsContentReqBean mobileNewsContentReqBean = new MobileNewsContentReqBean(PacketEncoder.nextSequence(),request.getStringExtra("newsId"));
                        optionSocket.sendRequest(mobileNewsContentReqBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 21: { //接收增序新闻

                    try {
                        // A missing mod time becomes 0, a missing class code becomes an empty
                        // string, and the direction defaults to 1. Like the subscription, the
                        // request is cached before sending.
                        int newsModTime = request.getIntExtra("newsRealModTime", 0);
                        String tClassCode = request.getStringExtra("newsClassCode");
                        tClassCode = tClassCode == null ? "" : tClassCode;
                        byte newsHistoryReqDirection = request.getByteExtra("newsHistoryReqDirection", (byte) 1);
                        MobileHistoryNewsReqBean mobileHistoryNewsReqBean = new MobileHistoryNewsReqBean(PacketEncoder.nextSequence(),newsModTime,tClassCode,newsHistoryReqDirection);
                        MarketStatusCache.cacheRequest(mobileHistoryNewsReqBean);
                        optionSocket.sendRequest(mobileHistoryNewsReqBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogManager.logException("按时间点请求新闻出错", e, true);
                    }
                    break;
                }
                case 14:
                    uploadLog(request);
                    break;
            }
        } catch (IOException e) {
            // 发送失败时放弃本次请求
        }

    }

    // 申请当前页可见合约，并附带订阅自选合约
    private void requestPartialContract(Intent request) throws IOException {
        // Partial contract requests set requestState 1 so that quote responses go to the quote
        // screen targets.
        try {
            checkRelogin(request, "partialContract request");
            OptionHandler.requestState = 1;
            Bundle bundle = request.getExtras();
            List<CommContractBean> requestList = bundle
                    .getParcelableArrayList("requestList");
            if (requestList != null) {
                // Entries with market -1 are removed. Iterating backwards keeps indexes that have
                // not been visited yet from shifting. A missing list becomes an empty one.
                for (int i = requestList.size() - 1; i >= 0; i--) {
                    if (-1 == requestList.get(i).getMarket()) {
                        requestList.remove(i);
                    }
                }
            } else {
                requestList = new ArrayList<CommContractBean>();
            }

            // 并将自选的订阅
            ArrayList<String> myOption = new ArrayList<String>();
            if (ConfigManager.userPrefs != null) {
                HashMap<String, String> hashMap = (HashMap<String, String>) ConfigManager.userPrefs
                        .getAll();
                Set<String> keys = hashMap.keySet();
                for (String key : keys) {
                    myOption.add(key);
                }
            }

            // 订阅自选的提出当前后留下的
            ArrayList<CommContractBean> addList = new ArrayList<CommContractBean>();
            if (myOption != null && myOption.size() > 0) {
                for (String key : myOption) {
                    String codes[] = key.split(",");
                    // isExist stays true only when no requested entry matches the watch-list key,
                    // and only then is the key appended. This way the visible contracts are
                    // subscribed together with the rest of the watch list, without duplicates.
                    boolean isExist = true;
                    for (CommContractBean one : requestList) {
                        byte marketIdO = one.getMarket();
                        int nameIdO = one.getCode();
                        if (marketIdO == Byte.parseByte(codes[0])
                                && nameIdO == Integer.parseInt(codes[1])) {
                            isExist = false;
                        }
                    }
                    if (isExist) {
                        addList.add(new CommContractBean(Byte
                                .parseByte(codes[0]), Integer
                                .parseInt(codes[1])));
                    }
                }
            }
            if (addList.size() > 0) {
                requestList.addAll(addList);
            }

            // An empty final list sends nothing and cancels the quote screen's timeout task
            // instead.
            if (requestList.size() == 0) {
                MarketOptionActivity.cancelTimeoutTask();
            } else {
                int requestId = PacketEncoder.nextSequence();
                CommContractReqBeanBox commContractReqBeanBox = new CommContractReqBeanBox(
                        requestId, requestList);
                // 记录此请求ID,收到应答后移除
                pendingRequestIds.add(requestId + "");
                // Bundle.getByte returns 0 when the extra is missing. The subscribeQuotes path
                // defaults the same flag to 1.
                byte simpleFlag = bundle.getByte("optionSimpleFlag");
                commContractReqBeanBox.setSimpleFlag(simpleFlag);
                optionSocket.sendRequest(commContractReqBeanBox);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    // 连接APP行情服务器
    public final boolean connectSocket() {
        // Creates a client only when none exists. If a client already exists, the method returns
        // false and setBackground receives false.
        boolean success = false;
        if (optionSocket == null) {
            Intent intent = new Intent("com.dorrazo.gaoxuntouzi.tfsp.activity.socketConnectError");
            try {
                // 长链接socket
                optionSocket = OptionClient.getInstance(this);
                Thread thread = new Thread(optionSocket,
                        "BambooOptionService OptionSocket Thread Jordan");
                thread.start();
                intent.putExtra("response", "socket_success");
                context.sendBroadcast(intent);
                success = true;
                LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "socketConnect()：Create option socket connection succeed!");
            } catch (IOException e) {
                LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR,
                        "Create option socket connection error:"
                                + e.getMessage());
                intent.putExtra("response", "socket_error");
                context.sendBroadcast(intent);
            }
        }
        MyApplication.setBackground(success);
        return success;
    }

    // 申请上传日志
    private void uploadLog(Intent intent) {
        // Splits the file named by "fileName" into chunks of 7168 bytes. Every chunk is sent with
        // the same request id, timestamp and user name.
        String userName;
        int maxPerBagSize = 1024 * 7; // 每帧包的长度
        String mobileSerial = intent.getStringExtra("phoneNum");
        String dateTime = AppUtils.formatTime(
                System.currentTimeMillis(),
                "yyyy-MM-dd HH-mm-ss.SSS");

        // The IMEI is used as the user name unless trading data is ready and a "tradeUserName"
        // extra is present.
        userName = AppUtils.getImei(context);

        if (BambooTradingService.dataReady && intent.getStringExtra("tradeUserName") != null) {
            userName = intent.getStringExtra("tradeUserName");
        }
        // 包头
        int reqId = PacketEncoder.nextSequence();
        UploadLogReqBean requestBean;
        ArrayList<UploadLogReqBean> logReqBeans = new ArrayList<UploadLogReqBean>();
        FileInputStream inputStream = null;
        byte buf[] = new byte[maxPerBagSize];
        File file = null;
        try {
            file = new File(intent.getStringExtra("fileName"));
            inputStream = new FileInputStream(file);
            int size;
            int packedNo = 0; // 当前包序号

            while (true) {

                // read returns -1 at end of file, and the loop stops on any result of zero or
                // less.
                if ((size = inputStream.read(buf)) <= 0) {
                    break;
                }

                requestBean = new UploadLogReqBean(reqId);
                requestBean.setMobileSerial(mobileSerial);
                requestBean.setDateTime(dateTime);
                requestBean.setUserName(userName);
                // The length is the actual byte count read, so a partial final chunk is marked
                // correctly. For example, a 15000-byte file yields chunks of 7168, 7168 and 664
                // bytes with page indexes 0, 1 and 2.
                requestBean.setLength(size);
                requestBean.setData(buf);
                requestBean.getSubFrameHead().setPageIndex(packedNo);

                logReqBeans.add(requestBean);
                // A fresh array is allocated after each chunk, so the array passed to setData is
                // never refilled by the next read.
                buf = new byte[maxPerBagSize];
                packedNo++;
            }

            inputStream.close();

            // The total count is known only after the whole file is read, so all chunks are held
            // in memory and stamped with it before any is sent. Sending then broadcasts
            // responseKey 2.
            for (UploadLogReqBean bean : logReqBeans) {
                bean.getSubFrameHead().setCount(logReqBeans.size());
                optionSocket.sendRequest(bean);
            }

            broadcastResponseKey("com.dorrazo.gaoxuntouzi.UPLOAD_LOG_RECEIVER", 2);

        } catch (Exception e) {
            // Any exception, including one thrown while sending, deletes the file and nulls the
            // reference so that it is not deleted twice below.
            if (file != null){
                file.delete();
                file = null;
            }
        }

        // On success the file is deleted after being sent.
        if (file != null){
            file.delete();
        }

    }

    // 请求指数码表
    private void requestDorrazoTable() throws IOException {
        // Builds one request listing every "market,name" key in dorrazoIndexKeys. A parse error is
        // logged and nothing is sent. An IOException is passed up to handleResponse and then
        // dropped in handleMessage.
        try {
            int requestIdDorrazo = PacketEncoder
                    .nextSequence();
            ArrayList<CommContractBean> commContractBeans = new ArrayList<CommContractBean>();
            String[] keyDatas;
            for (String keyData : AppConstants.dorrazoIndexKeys) {
                keyDatas = keyData.split(",");
                commContractBeans.add(new CommContractBean(Byte
                        .parseByte(keyDatas[0]), Integer
                        .parseInt(keyDatas[1])));
            }

            DorrazoReqBeanBox dorrazoReqBeanBox = new DorrazoReqBeanBox(
                    requestIdDorrazo, commContractBeans);
            optionSocket
                    .sendRequest(dorrazoReqBeanBox);

        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // 若发生没知道的异常
            LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "申请指数码表报错：" + e.getLocalizedMessage());
        }
    }

}
