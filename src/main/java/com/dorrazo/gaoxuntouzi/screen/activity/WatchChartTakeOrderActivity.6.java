package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryContractResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.SettingsStore;
import com.dorrazo.gaoxuntouzi.common.constant.AppConfig;
import com.dorrazo.gaoxuntouzi.common.constant.LogTag;
import com.dorrazo.gaoxuntouzi.common.log.LogUtil;
import com.dorrazo.gaoxuntouzi.common.util.CommonUtils;
import com.dorrazo.gaoxuntouzi.common.util.ContractSession;
import com.dorrazo.gaoxuntouzi.common.util.MenuNoteHelper;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustHandNumEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustPriceEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AnimationSurfaceView;
import com.dorrazo.gaoxuntouzi.screen.common.CustomTabLayoutCommon;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.view.ChartPanelView;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Chart and order-entry screen for one contract. It also listens to sensor events.
 */
public class WatchChartTakeOrderActivity extends ExtensionActivity implements
        SensorEventListener {

    MyApplication myApplication;
    String contractName;
    View currentView;
    TextView titleView;
    private TextView tipTextView;
    AdjustHandNumEditText adjInputHandNum;
    QuoteBean quote2;
    Bundle extras;
    TLineBean lastTLine;
    ArrayList tlineList;
    NewsView newsView;
    TLineView tlineView;
    int lastTime;
    int lastMinute;
    KLineView klineView;
    float chartWidth;
    Intent intent;
    String contractId;
    CustomTabLayoutCommon tabLayout;
    DirectionSelector directionSelector;
    AdjustPriceEditText adjInputPrice;
    protected CustomDialog customDialog;
    public ImageView chartImage;
    public PopupWindow popupWindow;
    public AnimationSurfaceView animationView;
    public View guideView;
    String statPrefix = "C";
    String currentCode = "-1";
    int openTodayNum = 0;
    Handler messageHandler = new MessageHandler(this);
    String periodName = "日线";
    int marketId = 0;
    int nameId = 0;
    int barPeriod = 6;
    String chartMode = "tline";
    /**
     * This is the point being built for the next minute. It is replaced with a new bean each time
     * it is appended.
     */
    TLineBean tlineBean = new TLineBean();
    float openPrice = 0.0F;
    float midPrice = 0.0F;
    float priceDelta = 0.0F;
    int barTime = 0;
    int tLineCount = 0;
    public boolean isIn = false;
    boolean isLongClick = false;
    public Handler handler = new Handler();
    public PopupWindow menuPopupWindow = null;
    ContractSession contractSession = null;
    boolean orderFromLogin = false;
    boolean isFirstShow = true;
    TimerTask timerTask = null;

    static void startTradeRelogin(WatchChartTakeOrderActivity activity) {
        // The session is cleared before the view reset and login, so nothing uses the old session
        // while relogging.
        activity.contractSession = null;
        activity.resetTradeView();
        TradingLoginActivity.showLogin(activity, new TradeReloginCallback(activity));
    }

    static void refreshCurrentTradeTab(WatchChartTakeOrderActivity activity) {
        // Each trade tab maps to its own query code. The order tab refreshes its list locally, and
        // unknown tags do nothing.
        String tag = activity.tabLayout.getCurrentTag();
        if ("hand".equals(tag)) {
            activity.queryTradeData(13);
        } else if ("hang".equals(tag)) {
            activity.queryTradeData(12);
        } else if ("order".equals(tag)) {
            activity.refreshOrderList();
        } else if ("done".equals(tag)) {
            activity.queryTradeData(11);
        }
    }

    static void resetLongClick(WatchChartTakeOrderActivity activity) {
        activity.isLongClick = false;
    }

    /**
     * 检查当前合约能否交易，不能交易时记录日志并提示
     */
    static boolean checkContractTradable(WatchChartTakeOrderActivity activity) {
        boolean result = false;
        boolean tradable = true;
        String exchange = CommonUtils.toTradeExchange(new StringBuilder(String.valueOf(activity.marketId)).toString());
        // An empty contract id, or a market that maps to no trade exchange, fails before any
        // trading-service state is checked.
        if (!activity.contractId.equals("") && !exchange.equals("")) {
            // Until trade data is ready, the login screen is shown instead. The method returns
            // false without the toast.
            if (!BambooTradingService.dataReady) {
                activity.showTradeLogin();
                return result;
            }
            if (BambooTradingService.dataReady && !BambooTradingService.contractReady) {
                LogUtil.log(LogTag.TRADE_MODULE, LogTag.TRADE_TYPE,
                        "\u65e0\u6548\u4ea4\u6613\u5408\u7ea6\u63d0\u793aerror2");
                tradable = false;
            } else if (BambooTradingService.dataReady && BambooTradingService.contractReady
                    && BambooTradingService.findExchange(exchange) == null) {
                LogUtil.log(LogTag.TRADE_MODULE, LogTag.TRADE_TYPE,
                        "\u65e0\u6548\u4ea4\u6613\u5408\u7ea6\u63d0\u793aerror3:" + activity.contractId + "," + exchange + ","
                        + activity.contractName);
                tradable = false;
            } else if ("9".equals(BambooTradingService.accountType)
                    || CommonUtils.isRestrictedAccountType(BambooTradingService.accountType)
                    && CommonUtils.isRestrictedMarket(activity.marketId)) {
                LogUtil.log(LogTag.TRADE_MODULE, LogTag.TRADE_TYPE,
                        "\u65e0\u6548\u4ea4\u6613\u5408\u7ea6\u63d0\u793aerror4:" + activity.marketId + "," + activity.nameId
                        + "," + activity.contractName);
                tradable = false;
            }
        } else {
            LogUtil.log(LogTag.TRADE_MODULE, LogTag.TRADE_TYPE,
                    "\u65e0\u6548\u4ea4\u6613\u5408\u7ea6\u63d0\u793aerror1:" + activity.marketId + "," + activity.nameId + ","
                    + activity.contractName);
            tradable = false;
        }
        // Every failing branch shares this single toast, so each failure shows it exactly once.
        if (!tradable) {
            CommonUtils.showToast(0, activity, "\u5f53\u524d\u5408\u7ea6\u65e0\u6cd5\u4ea4\u6613", 2000);
        }
        result = tradable;
        return result;
    }

    static void clearTimerTask(WatchChartTakeOrderActivity activity) {
        activity.timerTask = null;
    }

    static void resetKLineRequest(WatchChartTakeOrderActivity activity) {
        activity.extras.putInt("To", 0);
        // The request asks for as many bars as fit across the chart. For example, 1080 / (8 + 2)
        // requests 108 bars.
        int round = Math.round(activity.chartWidth / (activity.klineView.getBarWidth() + activity.klineView.getBarSpace()));
        activity.extras.putInt("Num", round);
    }

    static void clearOrderFromLogin(WatchChartTakeOrderActivity activity) {
        activity.orderFromLogin = false;
    }

    static void showQuoteDisconnectDialog(WatchChartTakeOrderActivity activity) {
        // The dialog is built once and reused. Its listeners stay bound to this activity from the
        // first call.
        if (activity.customDialog == null) {
            activity.customDialog = CustomDialog.create(activity, "\u884c\u60c5\u8fde\u63a5\u6545\u969c",
                    "\u662f\u5426\u518d\u6b21\u5c1d\u8bd5\u8fde\u63a5\uff1f",
                    activity.getString(R.string.custom_dialog_btn_no),
                    activity.getString(R.string.custom_dialog_btn_yes), new QuoteDialogCancelListener(activity),
                    new QuoteDialogRetryListener(activity));
        }
        activity.customDialog.show();
        LogUtil.log(LogTag.QUOTE_MODULE, LogTag.QUOTE_TYPE,
                "WatchChart\u5f39\u51fa\u884c\u60c5\u65ad\u7f51\u5bf9\u8bdd\u6846");
    }

    static void refreshNewsIfNeeded(WatchChartTakeOrderActivity activity) {
        if ("news".equals(activity.chartMode) && NewsView.isRefreshNeeded(activity.myApplication, activity.newsView.getNewsType())) {
            activity.requestNews();
        }
    }

    private static void showMenuNotes(View menuView) {
        if (MenuNoteHelper.enabled) {
            MenuNoteHelper.showNote(MenuNoteHelper.noteType, "6", menuView.findViewById(R.id.menu_note_setting_new));//设置
            MenuNoteHelper.showNote(MenuNoteHelper.noteType, "e", menuView.findViewById(R.id.menu_zixuanadddell_note_new));// 自选
            // The condition-order note uses key "-" once trade data is ready and file sync has
            // started, and key "b" otherwise.
            if (BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0) {//条件单
                MenuNoteHelper.showNote(MenuNoteHelper.noteType, "-", menuView.findViewById(R.id.menu_condition_note_new));
            } else {
                MenuNoteHelper.showNote(MenuNoteHelper.noteType, "b", menuView.findViewById(R.id.menu_condition_note_new));
            }
        }
    }

    /**
     * 行情推送买卖价时，按下单方向更新价格输入框
     */
    static void updatePriceInput(WatchChartTakeOrderActivity activity, DynamicMiniBean bean) {
        // The price box follows the market only on non-chart views, outside price mode 5, and for
        // field types 6 or 8.
        if (!(activity.currentView instanceof ChartPanelView)
                && !(activity.currentView instanceof TLineView)
                && !(activity.currentView instanceof KLineView) && activity.quote2 != null
                && 5 != AppConfig.orderPriceMode && (bean.getFieldType() == 6 || bean.getFieldType() == 8)) {
            // Direction 0 takes the ask price and 1 takes the bid price. Any other direction
            // leaves the input unchanged.
            if (activity.directionSelector.getDirection() == 0) {
                activity.adjInputPrice.setPriceText("" + activity.quote2.getAskPrice());
            } else if (activity.directionSelector.getDirection() == 1) {
                activity.adjInputPrice.setPriceText("" + activity.quote2.getBidPrice());
            }
        }
    }

    /**
     * 用推送数据更新分时线：跨分钟时追加新点，否则更新最后一个点
     */
    static void updateTLine(WatchChartTakeOrderActivity activity, DynamicMiniBean bean, int time) {
        if (activity.quote2 != null) {
            float value = bean.getValue();
            // priceDelta is reset on every push, so only a price push (field type 3) can make it
            // non-zero for the direction tie-break.
            activity.priceDelta = 0.0F;
            // Push times are in seconds and are floored to the start of their minute. For example,
            // 125 becomes 120, which is the bar the value belongs to.
            activity.barTime = time - time % 60;
            // When the list already has points, a zero value is ignored entirely and no point is
            // added or changed.
            if (activity.tlineList != null && activity.tlineList.size() > 0 && value != 0.0F) {
                activity.tLineCount = activity.tlineList.size();
                activity.lastTLine = (TLineBean) activity.tlineList.get(activity.tLineCount - 1);
                activity.lastTime = activity.lastTLine.getTime();
                activity.lastMinute = activity.lastTime - activity.lastTime % 60;
                // A new point with no open interest or average yet inherits them from the last
                // point, so the chart line does not drop to zero.
                if (activity.tlineBean.getOpenInterest() == 0.0F) {
                    activity.tlineBean.setOpenInterest(activity.lastTLine.getOpenInterest());
                }
                if (activity.tlineBean.getAvgPrice() == 0.0F) {
                    // && binds tighter than ||, so the non-zero reference average check applies
                    // only to the second market/name pair. The first pair always copies the
                    // reference average.
                    if (activity.marketId == 0 && activity.nameId == 1
                            || activity.marketId == 1 && activity.nameId == 5785 && activity.lastTLine.getRefAvgPrice() != 0.0F) {
                        activity.tlineBean.setAvgPrice(activity.lastTLine.getRefAvgPrice());
                    } else {
                        activity.tlineBean.setAvgPrice(activity.lastTLine.getAvgPrice());
                    }
                }
                // A gap of at least 60 seconds from the last point's minute starts a new point.
                // Anything less updates the last point in place.
                if (activity.barTime - activity.lastMinute >= 60) {
                    switch (bean.getFieldType()) {
                        case 3:
                            activity.priceDelta = value - activity.lastTLine.getPrice();
                            activity.tlineBean.setPrice(value);
                            break;
                        case 18:
                            activity.tlineBean.setVolume(value);
                            // When volume arrives first in a new minute, the previous point's
                            // price is copied in. This gives the point a non-zero price, so it is
                            // appended immediately.
                            if (activity.tlineBean.getPrice() == 0.0F) {
                                activity.tlineBean.setPrice(activity.lastTLine.getPrice());
                            }
                            break;
                        case 19:
                            activity.tlineBean.setOpenInterest(value);
                            break;
                        case 26:
                            activity.tlineBean.setAvgPrice(value);
                            break;
                        default:
                            break;
                    }
                    // Direction is 1 when there is no bid but there is an ask side, and 0 when
                    // there is a bid but no ask side. Otherwise the last price is compared with
                    // the bid/ask midpoint. Ties fall back to the sign of priceDelta, and 2 means
                    // the price is unchanged.
                    activity.midPrice = (activity.quote2.getBidPrice() + activity.quote2.getAskPrice()) / 2.0F;
                    if (activity.quote2.getBidPrice() <= 0.0F && activity.quote2.getBidVolume() <= 0.0F
                            && (activity.quote2.getAskPrice() > 0.0F || activity.quote2.getAskVolume() > 0.0F)) {
                        activity.tlineBean.setDirection((byte) 1);
                    } else if (activity.quote2.getBidPrice() > 0.0F && activity.quote2.getBidVolume() > 0.0F
                            && (activity.quote2.getAskPrice() <= 0.0F || activity.quote2.getAskVolume() <= 0.0F)) {
                        activity.tlineBean.setDirection((byte) 0);
                    } else if (activity.quote2.getLastPrice() > activity.midPrice) {
                        if (activity.quote2.getBidPrice() != 0.0F) {
                            activity.tlineBean.setDirection((byte) 1);
                        } else {
                            activity.tlineBean.setDirection((byte) 0);
                        }
                    } else if (activity.quote2.getLastPrice() < activity.midPrice) {
                        if (activity.quote2.getAskPrice() != 0.0F) {
                            activity.tlineBean.setDirection((byte) 0);
                        } else {
                            activity.tlineBean.setDirection((byte) 1);
                        }
                    } else if (activity.priceDelta < 0.0F) {
                        activity.tlineBean.setDirection((byte) 0);
                    } else if (activity.priceDelta > 0.0F) {
                        activity.tlineBean.setDirection((byte) 1);
                    } else {
                        activity.tlineBean.setDirection((byte) 2);
                    }
                    // The pending point is appended only once it has a price. Volume, interest and
                    // average pushes stay in tlineBean until a price exists for that minute.
                    if (activity.tlineBean.getPrice() != 0.0F) {
                        activity.tlineBean.setTime(activity.barTime);
                        activity.tlineBean.setRefAvgPrice(activity.tlineBean.getAvgPrice());
                        activity.tlineList.add(activity.tlineBean);
                        // A fresh bean replaces the appended one, so later pushes for the
                        // following minute never change a point already in the list.
                        activity.tlineBean = null;
                        activity.tlineBean = new TLineBean();
                        if (activity.currentView instanceof TLineView) {
                            activity.tlineView.setData(activity.tlineList);
                        }
                    }
                } else if (activity.barTime - activity.lastMinute < 60) {
                    switch (bean.getFieldType()) {
                        case 3:
                            activity.priceDelta = value - activity.lastTLine.getPrice();
                            activity.lastTLine.setPrice(value);
                            break;
                        case 18:
                            activity.lastTLine.setVolume(value);
                            break;
                        case 19:
                            activity.lastTLine.setOpenInterest(value);
                            break;
                        case 26:
                            activity.lastTLine.setAvgPrice(value);
                            if (activity.marketId == 0 && activity.nameId == 1 || activity.marketId == 1 && activity.nameId == 5785) {
                                activity.lastTLine.setRefAvgPrice(value);
                            }
                            break;
                        default:
                            break;
                    }
                    // Unlike the new-point branch, this compares the stored price of the last
                    // point, not the quote's last price, against the midpoint.
                    activity.midPrice = (activity.quote2.getBidPrice() + activity.quote2.getAskPrice()) / 2.0F;
                    if (activity.quote2.getBidPrice() <= 0.0F && activity.quote2.getBidVolume() <= 0.0F
                            && (activity.quote2.getAskPrice() > 0.0F || activity.quote2.getAskVolume() > 0.0F)) {
                        activity.lastTLine.setDirection((byte) 1);
                    } else if (activity.quote2.getBidPrice() > 0.0F && activity.quote2.getBidVolume() > 0.0F
                            && (activity.quote2.getAskPrice() <= 0.0F || activity.quote2.getAskVolume() <= 0.0F)) {
                        activity.lastTLine.setDirection((byte) 0);
                    } else if (activity.lastTLine.getPrice() > activity.midPrice) {
                        if (activity.quote2.getBidPrice() != 0.0F) {
                            activity.lastTLine.setDirection((byte) 1);
                        } else {
                            activity.lastTLine.setDirection((byte) 0);
                        }
                    } else if (activity.lastTLine.getPrice() < activity.midPrice) {
                        if (activity.quote2.getAskPrice() != 0.0F) {
                            activity.lastTLine.setDirection((byte) 0);
                        } else {
                            activity.lastTLine.setDirection((byte) 1);
                        }
                    } else if (activity.priceDelta < 0.0F) {
                        activity.lastTLine.setDirection((byte) 0);
                    } else if (activity.priceDelta > 0.0F) {
                        activity.lastTLine.setDirection((byte) 1);
                    } else {
                        activity.lastTLine.setDirection((byte) 2);
                    }
                    if (activity.currentView instanceof TLineView) {
                        activity.tlineView.setData(activity.tlineList);
                    }
                }
            }
            // An empty list is seeded with a first point. A null list skips both this block and
            // the update above.
            if (activity.tlineList != null && activity.tlineList.size() == 0 && activity.quote2 != null) {
                switch (bean.getFieldType()) {
                    case 3:
                        activity.tlineBean.setPrice(value);
                        if (activity.tlineBean.getAvgPrice() == 0.0F) {
                            // The first point's average starts at the open price, or at the
                            // previous close when no open price has been received.
                            if (activity.quote2.getOpenPrice() != 0.0F) {
                                activity.openPrice = activity.quote2.getOpenPrice();
                            } else {
                                activity.openPrice = activity.quote2.getPrevClosePrice();
                            }
                            activity.tlineBean.setAvgPrice(activity.openPrice);
                        }
                        if (activity.tlineBean.getOpenInterest() == 0.0F) {
                            activity.tlineBean.setOpenInterest(activity.quote2.getOpenInterest());
                        }
                        break;
                    case 18:
                        activity.tlineBean.setVolume(value);
                        break;
                    case 19:
                        activity.tlineBean.setOpenInterest(value);
                        break;
                    case 26:
                        activity.tlineBean.setAvgPrice(value);
                        break;
                    default:
                        break;
                }
                if (activity.tlineBean.getPrice() != 0.0F) {
                    activity.tlineBean.setTime(activity.barTime);
                    if (activity.tlineList == null) {
                        activity.tlineList = new ArrayList<>();
                    }
                    activity.tlineBean.setRefAvgPrice(activity.tlineBean.getAvgPrice());
                    activity.tlineList.add(activity.tlineBean);
                    if (activity.currentView instanceof TLineView) {
                        activity.tlineView.setData(activity.tlineList);
                    }
                    activity.tlineBean = null;
                    activity.tlineBean = new TLineBean();
                }
            }
        }
    }

    static void onFavoriteClicked(WatchChartTakeOrderActivity activity, boolean isFavorite) {
        // Favourites are only added here. Removal is left to the favourites page, and the
        // favourite state is refreshed in both cases.
        if (isFavorite) {
            CommonUtils.showToast(0, activity,
                    "\u5220\u9664\u81ea\u9009\u8bf7\u8fdb\u5165\u81ea\u9009\u5408\u7ea6\u9875\u9762\u64cd\u4f5c", 2000);
        } else {
            MarketOptionActivity.addFavorite(activity.marketId, activity.nameId, activity.contractName);
            CommonUtils.showToast(0, activity,
                    new StringBuilder(String.valueOf(activity.contractName)).append("\u5df2\u52a0\u5165\u81ea\u9009\u5217\u8868")
                    .toString(), 2000);
        }
        activity.updateFavoriteState();
    }

    static float getPrice(WatchChartTakeOrderActivity activity, boolean flag) {
        return activity.resolvePrice(flag, null);
    }

    /**
     * 根据合约类型、买卖方向和开平标志写入委托类型
     */
    private static void putOrderType(Bundle bundle) {
        String orderType = "";
        String bidAsk = bundle.getString("bidask");
        String eoFlag = bundle.getString("eoflag");
        String catchKey = bundle.getString("exchangeNo") + "," + bundle.getString("contract");
        String expireDate = "";
        // The cache key is "exchangeNo,contract". When the contract is not cached, expireDate
        // stays empty and an empty order type is still written.
        if (PositionCache.contractByKey.containsKey(catchKey)) {
            QueryContractResTBean queryContractResTBean = (QueryContractResTBean) PositionCache.contractByKey.get(catchKey);
            expireDate = queryContractResTBean.getExpireDate();
        }
        if ("4".equals(expireDate)) {
            if ("1".equals(bidAsk)) {
                orderType = "4011";
            } else if ("3".equals(bidAsk)) {
                orderType = "4012";
            }
        } else if ("5".equals(expireDate)) {
            if ("0".equals(eoFlag)) {
                if ("1".equals(bidAsk)) {
                    orderType = "4021";
                } else if ("3".equals(bidAsk)) {
                    orderType = "4022";
                }
            }
        } else if ("6".equals(expireDate)) {
            if ("0".equals(eoFlag)) {
                if ("1".equals(bidAsk)) {
                    orderType = "4041";
                } else if ("3".equals(bidAsk)) {
                    orderType = "4042";
                }
            } else {
                if ("1".equals(bidAsk)) {
                    orderType = "4044";
                } else if ("3".equals(bidAsk)) {
                    orderType = "4043";
                }
            }
        }
        // mOrderType is always written, and stays empty when no expire/direction/flag combination
        // matches.
        bundle.putString("mOrderType", orderType);
    }

    /**
     * 切换K线周期，保存为默认周期并重新请求数据
     */
    static void changeKLinePeriod(WatchChartTakeOrderActivity activity, int period) {
        // Choosing the current period again does nothing, so no request is sent and nothing is
        // saved.
        if (period != activity.barPeriod) {
            activity.barPeriod = period;
            SharedPreferences.Editor editor = SettingsStore.preferences.edit();
            editor.putInt("klineDefaultCycle", activity.barPeriod);
            // commit() writes synchronously, so the new default period is stored before the
            // request goes out.
            editor.commit();
            activity.updatePeriodName(activity.barPeriod);
            activity.titleView.setText(activity.periodName);
            activity.extras.putInt("Type", activity.barPeriod);
            int barCount = activity.klineView.getBarCount();
            // Intraday periods request extra bars beyond the visible count. For example, 100
            // visible bars request 100 + 20 + 5 = 125.
            int num = CommonUtils.isIntradayPeriod(activity.marketId, activity.barPeriod) ? barCount + barCount / 5 + 5 : barCount;
            activity.extras.putInt("Num", num);
            // The extras must be copied into the intent after Type and Num are set, otherwise
            // sendRequest uses the old values.
            activity.intent.putExtras(activity.extras);
            activity.intent.putExtra("request", 6);
            activity.sendRequest();
        }
    }

}
