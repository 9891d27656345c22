/*
 * Receives response broadcasts for the watch-chart order screen and routes each by its integer
 * responseKey extra to code that updates the owning activity's fields and views. Quote frames fill
 * activity.quoteMap and push the matching quote to every chart view. Dynamic frames patch that map
 * and the active K-line or T-line chart. T-line and K-line frames rebuild the chart lists, and
 * network errors either show a disconnect dialog or start a re-login. All state lives on the
 * activity and is read and written directly, so the handlers depend on which chart view is current
 * and on flags such as dataReady and finishing.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.CommContractResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.DynamicResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.KLineResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.LoginResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.TLineResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineTickBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.bizlogic.config.TickLineCache;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.error.ErrorResponse;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.ContractSession;
import com.dorrazo.gaoxuntouzi.common.util.KLineDataProcessor;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.option.OptionClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class ResponseReceiver extends BroadcastReceiver {
    /**
     * Owning screen; every case below reads and changes its fields in place.
     */
    final WatchChartTakeOrderActivity activity;

    ResponseReceiver(WatchChartTakeOrderActivity paramWatchChartActivity) {
        activity = paramWatchChartActivity;
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    public final void onReceive(Context paramContext, Intent paramIntent) {
        // Each case that reads a payload takes it from the "response" extra, and the payload's
        // type depends on this key.
        int i = paramIntent.getIntExtra("responseKey", -1);
        switch (i) {
            default:
                break;
            case 0:
                LoginResBean localLoginResBean = (LoginResBean) paramIntent.getParcelableExtra("response");
                // A result code above zero counts as success; zero or negative only logs the
                // message and leaves the activity untouched.
                if (localLoginResBean.getResultCode() > 0) {
                    activity.onLoginSuccess();
                    return;
                }
                LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "WatchChart...Act行情登录失败:" + localLoginResBean.getResultMessage());
                return;
            case 17:
                if ("news".equals(activity.chartMode)) {
                    // In news mode the timer is created once and reused while it stays non-null,
                    // so repeated 17 broadcasts start no extra timers.
                    if (activity.newsTimer == null) {
                        activity.newsTimer = new ContractSession(3000L, 1000L, activity.sensorHandler, 6);
                        activity.newsTimer.start();
                    }
                } else {
                    activity.newsView.setShowType(1);
                }
                break;
            case -1:
                // 单个报价包装成列表后按 1 处理
                ArrayList<CommContractResBeanBox> commContractResBeanBoxList = new ArrayList<CommContractResBeanBox>();
                ArrayList quoteBeanList = new ArrayList();
                CommContractResBeanBox commContractResBeanBoxItem = new CommContractResBeanBox();
                quoteBeanList.add((QuoteBean) paramIntent.getParcelableExtra("response"));
                commContractResBeanBoxItem.setItems(quoteBeanList);
                commContractResBeanBoxList.add(commContractResBeanBoxItem);
                paramIntent.putParcelableArrayListExtra("response", commContractResBeanBoxList);
            // Case -1 falls through to here with i still -1, which skips the map reset below and
            // merges the single quote into whatever quoteMap already holds.
            case 1:
                // 行情报价
                activity.refreshChartPanel();
                // Only the first box of the list is read.
                CommContractResBeanBox localCommContractResBeanBox = (CommContractResBeanBox) paramIntent.getExtras().getParcelableArrayList("response").get(0);
                // A full frame (key 1) replaces quoteMap: the map is created on first use and
                // cleared on later frames.
                if (i == 1) {
                    if (activity.quoteMap == null) {
                        activity.quoteMap = new HashMap<>();
                    } else {
                        if (!activity.quoteMap.isEmpty()) {
                            activity.quoteMap.clear();
                        }
                    }
                }

                LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "行情帧QuoteBean的个数:" + localCommContractResBeanBox.getItems().size());
                for (int j = 0; j < localCommContractResBeanBox.getItems().size(); j++) {
                    QuoteBean localQuoteBean = (QuoteBean) localCommContractResBeanBox.getItems().get(j);
                    // The guard matters for key -1, which never creates the map; a single quote
                    // that arrives before any full frame is not stored.
                    if (activity.quoteMap != null) {
                        activity.quoteMap.put(localQuoteBean.toKey(), localQuoteBean);
                    }
                    // A quote belongs to the current contract when its market equals marketId and
                    // getTimestamp equals nameId. Only then is it stored in quote2 and pushed to
                    // every view, and the popup gets it only while it is showing.
                    if ((localQuoteBean.getMarket() == activity.marketId) && (localQuoteBean.getTimestamp() == activity.nameId)) {
                        activity.quote2 = localQuoteBean;
                        activity.trendChart.setQuote(activity.quote2);
                        if (activity.popupDialog != null && activity.popupDialog.isShowing()) {
                            activity.popupDialog.setQuote(activity.quote2);
                        }
                        activity.klineTimeline.setQuote(activity.quote2);
                        activity.tlineView.setQuote(activity.quote2);
                        activity.detailView.setQuote(activity.quote2);
                        activity.klineView.setQuote(activity.quote2);
                        activity.infoView.setQuote(activity.quote2);
                        // Detail mode redraws the panel again once the views hold the new quote,
                        // in addition to the refresh at the start of the case.
                        if (activity.chartMode.equals("detail")) {
                            activity.refreshChartPanel();
                        }
                        activity.onQuoteUpdated(true);
                    }
                }
                return;

            case 2:
                // On the T-line view an open order dialog is dismissed before the chart data is
                // replaced.
                if (activity.currentView instanceof TLineView) {
                    activity.dismissOrderDialog();
                }
                // Nothing is rebuilt while the activity is finishing.
                if (!activity.finishing) {
                    if (activity.tlineList != null) {
                        activity.tlineList = null;
                    }
                    // A fresh list is built from every box's items in order, so the view always
                    // gets a full replacement, not a merge.
                    activity.tlineList = new ArrayList<>();
                    ArrayList tLineResBeanBoxes = paramIntent.getExtras().getParcelableArrayList("response");
                    LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "获得绘制tLine数据TLineResBeanBox个数:" + tLineResBeanBoxes.size());
                    for (int i2 = 0; i2 < tLineResBeanBoxes.size(); i2++) {
                        TLineResBeanBox localTLineResBeanBox = (TLineResBeanBox) tLineResBeanBoxes.get(i2);
                        activity.tlineList.addAll(localTLineResBeanBox.getItems());
                    }
                    // The reference average that TLineView draws for these two marketId/nameId
                    // pairs (TLineBean volume) comes from the tick cache, keyed by marketId as a string.
                    if (activity.marketId == 0 && activity.nameId == 1 || activity.marketId == 1 && activity.nameId == 5785) {
                        TickLineCache tickLineCache = (TickLineCache) AppConstants.tickLineCaches.get("" + activity.marketId);
                        if (tickLineCache != null) {
                            // 按时间取缓存值，取不到时沿用前一点，第一点用自身的值
                            for (int i4 = 0; i4 < activity.tlineList.size(); i4++) {
                                // Example: if minute 931 has no cached tick but 930 got average
                                // 10.5, then 931 also gets 10.5. A first minute with no tick falls
                                // back to its own open price.
                                TLineTickBean tickBean = tickLineCache.getTick(((TLineBean) activity.tlineList.get(i4)).getMinute());
                                if (tickBean != null) {
                                    ((TLineBean) activity.tlineList.get(i4)).setVolume(tickBean.getAveragePrice());
                                } else if (i4 > 0) {
                                    ((TLineBean) activity.tlineList.get(i4)).setVolume(((TLineBean) activity.tlineList.get(i4 - 1)).getVolume());
                                } else {
                                    ((TLineBean) activity.tlineList.get(i4)).setVolume(((TLineBean) activity.tlineList.get(i4)).getOpen());
                                }
                            }
                        }
                    }
                    activity.tlineView.loadData(activity.tlineList);
                    activity.refreshChartPanel();
                }
                return;

            case 5:
                ArrayList<DynamicResBeanBox> dynamicResBeanBoxList = paramIntent.getExtras().getParcelableArrayList("response");

                // Cleared once per frame, before any box is handled.
                activity.clearDynamicState();
                byte market;
                int nameId;
                boolean updatePosition = false;
                for (int i1 = 0; i1 < dynamicResBeanBoxList.size(); i1++) {
                    DynamicResBeanBox localDynamicResBeanBox = (DynamicResBeanBox) dynamicResBeanBoxList.get(i1);
                    int k = localDynamicResBeanBox.getDataFlag();
                    // The box type is narrowed to a byte, compared with marketId, and also used in
                    // the quoteMap key below.
                    market = (byte) localDynamicResBeanBox.getType();
                    nameId = localDynamicResBeanBox.getNameId();

                    // updatePosition stays false for every box except the last, so
                    // handleOrderData gets true only once per frame.
                    if (i1 == dynamicResBeanBoxList.size() - 1) {
                        updatePosition = true;
                    }

                    // Every box reaches handleOrderData, whichever contract it belongs to.
                    WatchChartTakeOrderActivity.handleOrderData(activity, localDynamicResBeanBox, market, nameId, updatePosition);

                    List dynamicMiniBeans = localDynamicResBeanBox.getItems();
                    // Only boxes for the displayed contract touch the quote, price input and chart
                    // code.
                    if ((market == activity.marketId) && (nameId == activity.nameId)) {
                        int m;
                        DynamicMiniBean dynamicMiniBean;
                        // First pass: with a nonzero data flag, items whose getCount is in the
                        // listed set update the quote and the price input, and every item goes
                        // through applyDynamicUpdate. A zero flag makes both passes do nothing for
                        // the box.
                        for (m = 0; m < dynamicMiniBeans.size(); m++) {
                            dynamicMiniBean = (DynamicMiniBean) dynamicMiniBeans.get(m);
                            int p = dynamicMiniBean.getCount();
                            if (k != 0) {
                                if (p == 3 || p == 18 || p == 19 || p == 6 || p == 8 || p == 7 || p == 9 || p == 4 || p == 5 || p == 26 || p == 33 || p == 34) {
                                    WatchChartTakeOrderActivity.applyQuoteUpdate(activity, dynamicMiniBean);
                                    WatchChartTakeOrderActivity.updatePriceInput(activity, dynamicMiniBean);
                                }
                                WatchChartTakeOrderActivity.applyDynamicUpdate(activity, dynamicMiniBean);
                            }
                        }
                        // Second pass starts only after the first has handled every item. The
                        // K-line view takes codes 3, 18 and 19, the T-line view takes a wider set,
                        // and other views get nothing here.
                        for (m = 0; m < dynamicMiniBeans.size(); m++) {
                            dynamicMiniBean = (DynamicMiniBean) dynamicMiniBeans.get(m);
                            int n = dynamicMiniBean.getCount();
                            if (k != 0) {
                                if (activity.currentView instanceof KLineView) {
                                    if ((n == 3) || (n == 18) || (n == 19)) {
                                        WatchChartTakeOrderActivity.applyKLineUpdate(activity, dynamicMiniBean, k);
                                    }
                                } else if (activity.currentView instanceof TLineView
                                        && ((n == 3) || (n == 18) || (n == 19) || (n == 6) || (n == 8) || (n == 7) || (n == 9) || (n == 26))) {
                                    WatchChartTakeOrderActivity.updateTLine(activity, dynamicMiniBean, k);
                                }
                            }
                        }
                    }

                    // The map entry is patched with every item, whatever the data flag. The key
                    // joins market and nameId with a comma, for example market 1 and nameId 5785
                    // give "1,5785", so it finds an entry only when toKey stored that same string
                    // in case 1. A missing entry passes null to applyDynamicField.
                    if (activity.quoteMap != null) {
                        String str = market + "," + nameId;
                        for (int i3 = 0; i3 < dynamicMiniBeans.size(); i3++)
                            WatchChartTakeOrderActivity.applyDynamicField((QuoteBean) activity.quoteMap.get(str), (DynamicMiniBean) dynamicMiniBeans.get(i3));
                    }
                }
                // Called once, after every box of the frame has been handled.
                OptionClient.resumeDispatch();
                return;

            case 8:
                // Marks the application as foreground, then logs the error message (or null when
                // the extra is absent) together with the network status text.
                MyApplication.setBackground(false);
                ErrorResponse localErrorResponse = (ErrorResponse) paramIntent.getSerializableExtra("response");

                LogManager.writeLog(LogTags.NETWORK, LogTags.INFO, "异常，网络中断：" + (localErrorResponse != null ? localErrorResponse.getMessage() : null) + "\n" + AppUtils.getNetworkStatusText(paramContext));

                // Without an ErrorResponse, nothing happens beyond the logging.
                if (localErrorResponse != null) {
                    WatchChartTakeOrderActivity.cancelLockTask();
                    activity.refreshChartPanel();
                    // Stops here while the activity is finishing or while the adapter dialog is
                    // already showing.
                    if ((activity.finishing) || ((activity.adapter != null) && (activity.adapter.isShowing()))) {
                        return;
                    }

                    // A null result shows the disconnect dialog. Any other result shows a
                    // two-second notice and sets the isRelogin and isReconect flags on the
                    // activity's intent before handleRelogin runs.
                    if (ConfigManager.nextServer1Ip(
                            activity,
                            "WatchChart...Act...  Constants.EXCEPTION:",
                            AppConstants.quoteNetType,
                            AppConstants.serverIp,
                            AppConstants.serverPort) == null) {
                        WatchChartTakeOrderActivity.showQuoteDisconnectDialog(activity);
                        return;
                    } else {
                        activity.showMessage("行情重新连接", 2000);
                        activity.intent.putExtra("isRelogin", true);
                        activity.intent.putExtra("isReconect", true);
                        activity.handleRelogin();
                    }
                }
                return;
            case 6:
                // On the K-line view an open order dialog is dismissed before the data changes.
                if (activity.currentView instanceof KLineView) {
                    activity.dismissOrderDialog();
                }
                //每次重新得到KLine数据时，将上次保存的数据非空的处理一下。
                if (activity.klineList != null) {
                    // Existing bars are kept only when dataReady marks this response as a prepend
                    // load; otherwise the list starts empty.
                    if (!activity.dataReady) {
                        activity.klineList = null;
                    }
                }
                if (activity.klineList == null) {
                    activity.klineList = new ArrayList<>();
                }

                ArrayList<KLineResBeanBox> kLineResBeanBoxes = paramIntent.getExtras().getParcelableArrayList("response");

                LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "获得绘制KLine数据KLineTradingTimeResBeanBox个数:" + kLineResBeanBoxes.size());

                for (int i5 = 0; i5 < kLineResBeanBoxes.size(); i5++) {

                    KLineResBeanBox localKLINEResBeanBox = (KLineResBeanBox) kLineResBeanBoxes.get(i5);
                    // dataReady selects prepend mode for the first box and is cleared inside that
                    // branch, so any further box in the same response is appended as a normal
                    // load.
                    if (activity.dataReady) {
                        LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "开始动态追加数据,之前的数据条数:" + activity.klineList.size());
                        ArrayList arrayList = localKLINEResBeanBox.getItems();
                        if (arrayList.size() > 0) {
                            // The last received bar is dropped before the bars are prepended.
                            arrayList.remove(arrayList.size() - 1);
                        }
                        // Fewer bars than Num minus one sets forceReset and isBuyMode and shows
                        // the no-more-data notice. Example: Num is 51 and 30 items arrive, leaving
                        // 29 after the drop; 29 is less than 50, so the notice shows.
                        if (arrayList.size() < activity.extras.getInt("Num") - 1) {
                            WatchChartTakeOrderActivity.forceReset = true;
                            WatchChartTakeOrderActivity.isBuyMode = true;
                            activity.showMessage("已经没有数据", 2000);
                        }
                        LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "共追加的K线数据条数：" + arrayList.size());
                        activity.count = arrayList.size(); //记录追加多少条
                        // New bars go in front. With 50 received and 100 held, the list becomes
                        // 150 bars with the 50 new ones first, and count 50 tells the view how
                        // many were added.
                        arrayList.addAll(activity.klineList);
                        activity.klineList = arrayList;
                        LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "追加后的K线数据条数：" + arrayList.size());
                        WatchChartTakeOrderActivity.resetKLineRequest(activity);

                        //标志不再是动态申请数据
                        activity.dataReady = false;
                        activity.klineView.setFirstLoad(false);
                    } else {
                        // A normal load clears forceReset and appends the box's bars. setFirstLoad
                        // is true only here and false after a prepend.
                        WatchChartTakeOrderActivity.forceReset = false;
                        activity.klineList.addAll(localKLINEResBeanBox.getItems());
                        LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "正常的，非追加的数据申请，根数：" + activity.klineList.size());
                        activity.klineView.setFirstLoad(true);
                    }

                }
                // Markets 47 and 20 with bar period 15 get a market-specific adjustment, and only
                // when bars exist.
                if ((activity.marketId == 47 || activity.marketId == 20) && activity.barPeriod == 15) {
                    if (activity.klineList.size() > 0) {
                        activity.klineList = KLineDataProcessor.adjustForMarket(activity.klineList, activity.marketId);
                    }
                }
                // Local processing runs after that adjustment. setData then receives count, which
                // on a normal load still holds the size of the last prepend.
                if (AppUtils.isKlineDataEnabled(activity.marketId, activity.barPeriod)) {
                    activity.klineList = KLineDataProcessor.processLocally(activity.klineList);
                }
                activity.klineView.setData(activity.klineList, activity.barPeriod, activity.periodName, activity.count);
                activity.refreshChartPanel();
                return;

            case 21:
                // Cases 21, 20 and 16 all run the same news reset and refresh.
                activity.resetNewsState();
                activity.newsView.refresh();
                return;

            case 19:
                // Show type 2 in news mode and 1 otherwise, then the list is refreshed.
                if ("news".equals(activity.chartMode)) {
                    activity.newsView.setShowType(2);
                } else {
                    activity.newsView.setShowType(1);
                }

                activity.newsView.refresh();
                return;
            case 20:
                activity.resetNewsState();
                activity.newsView.refresh();
                return;

            case 22:// 网络连接成功
                // Reconnects only while the app is not in the background; in the background the
                // broadcast is ignored.
                if (!MyApplication.isBackground()) {
                    LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "WatchChart..Act 收到网络连接成功广播,且此时处于离线状态");
                    activity.reconnect();
                    if (activity.adapter != null && activity.adapter.isShowing()) {
                        activity.adapter.dismiss();
                    }
                }

                return;

            case 16:
                activity.resetNewsState();
                activity.newsView.refresh();
                return;
        }
    }
}
