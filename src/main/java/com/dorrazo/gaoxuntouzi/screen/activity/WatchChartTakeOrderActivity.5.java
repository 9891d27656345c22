package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustHandNumEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustPriceEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AnimationSurfaceView;
import com.dorrazo.gaoxuntouzi.screen.common.ColumnClickListener;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.CustomTabLayoutCommon;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.common.FlingMenuGroup;
import com.dorrazo.gaoxuntouzi.screen.common.HeaderLayout;
import com.dorrazo.gaoxuntouzi.screen.common.InputUseTextView;
import com.dorrazo.gaoxuntouzi.screen.common.OrderPage;
import com.dorrazo.gaoxuntouzi.screen.common.OrderStateListener;
import com.dorrazo.gaoxuntouzi.screen.common.PriceChangeListener;
import com.dorrazo.gaoxuntouzi.screen.common.PriceTextListener;
import com.dorrazo.gaoxuntouzi.screen.common.TabItem;
import com.dorrazo.gaoxuntouzi.screen.common.TabSwitchListener;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.view.ChartView;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.NewsClassChangeListener;
import com.dorrazo.gaoxuntouzi.screen.view.NewsListener;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;
import com.dorrazo.gaoxuntouzi.screen.view.SimpleInfoView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TrendChartView;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;
import java.util.HashMap;
import java.util.Map;

public class WatchChartTakeOrderActivity extends ExtensionActivity implements SensorEventListener {
    /**
     * Built lazily on the first createPageViews call and kept for the life of the process. It
     * holds the "mainChart", "swingIndex" and "subgraphIndex" entries.
     */
    public static Map chartParams;
    private static float chartZoomLow = 0.55F;
    private static float chartZoomHigh = 0.7F;
    private static float chartHeightRatio = 0.8F;
    private static float timelineHeightRatio = 0.2F;
    /**
     * Starts with the logged-out tab set; createPageViews reassigns it from
     * BambooTradingService.dataReady on every build.
     */
    public static String[] chartIndexCodes = AppConstants.TABS_LOGGED_OUT;
    public static boolean landscapeEnabled = true;
    FlingMenuGroup flingMenu;
    DisplayMetrics displayMetrics;
    float density;
    MyApplication myApplication;
    String contractName;
    View currentView;
    InputUseTextView contractNameView;
    private TextView buyPriceText;
    private TextView askPriceText;
    private CustomButtonWithAnimationBg actionButton;
    private View verticalLayout;
    private View horizontalLayout;
    InputUseTextView codeInput;
    AdjustHandNumEditText handNumInput;
    AdjustPriceEditText priceEdit;
    private View openBidButton;
    private View openAskButton;
    private View closeButton;
    private TextView bidPriceText;
    private TextView askPriceText2;
    TextView closePrice;
    private TextView buyButton;
    private TextView openAskText;
    SimpleInfoView infoView;
    private View orderView;
    TrendChartView trendChart;
    TrendChartView klineTimeline;
    CyclicGallery chartGallery;
    Bundle extras;
    NewsView newsView;
    ChartView detailView;
    TLineView tlineView;
    TextView profitText;
    TextView fundsText;
    private CustomButtonWithAnimationBg insertButtonBg;
    private BroadcastReceiver priceReceiver;
    private BroadcastReceiver orderReceiver;
    KLineView klineView;
    TextView riskText;
    CustomTabLayoutCommon tabLayout;
    OrderPage accountSession;
    OrderPage orderTable;
    OrderPage doneTab;
    private OrderPage entrustTab;
    private LinearLayout takeOrderContainer;
    int decimalDigits;
    Button insertButton;
    SegmentedToggle bidAskSelector;
    SegmentedToggle eoFlagSelector;
    AdjustPriceEditText adjustPriceEdit;
    AdjustHandNumEditText handNumEdit;
    public ImageView arrowImage;
    protected CustomDialog adapter;
    public ImageView chartImage;
    public AnimationSurfaceView animationView;
    Handler handler = new MessageHandler(this);
    private int currentMode = 0;
    private PriceTextListener priceListener = new WatchChartPriceTextListener(this);
    private View.OnClickListener orderClickListener = new WatchChartViewClickListener(this);
    int marketId = 0;
    int nameId = 0;
    private NewsClassChangeListener newsListener = new WatchChartNewsClassListener(this);
    NewsListener chartListener = new WatchChartNewsListener(this);
    String[] positionFlags = null;
    View.OnClickListener insertClickListener = new WatchChartInsertClickListener(this);
    public boolean orderMode = false;
    Animation.AnimationListener animationListener = new BlinkAnimationListener(this);
    private PriceChangeListener priceChangeListener = new WatchChartPriceChangeListener(this);
    private PriceChangeListener priceSetListener = new WatchChartPriceSetListener(this);
    public PopupWindow.OnDismissListener dismissListener = new PageDismissListener(this);
    private ColumnClickListener columnListener = new WatchChartColumnListener(this);
    private TabSwitchListener tabSwitchListener = new TabSwitchHandler(this);
    public OrderStateListener stateListener = new WatchChartStateListener(this);
    Handler sensorHandler = new TakeOrderHandler(this);
    /**
     * Read only when the K-line view is built in createPageViews.
     */
    public boolean pendingRefresh = true;
    private View.OnTouchListener touchListener = new WatchChartTouchListener(this);
    View.OnClickListener clickListener2 = new WatchChartInputClickListener(this);

    /**
     * Builds the gallery pages named in chartIndexCodes. displayMetrics, density, decimalDigits,
     * chartGallery, contractName, marketId, nameId and extras must be set before calling, because
     * the view constructors read them once here. On the first call myApplication must be set as
     * well.
     */
    private View[] createPageViews(Context context) {
        // chartParams is static, so this block runs only once per process, and every later page
        // build in any instance reuses the same map. The three MyApplication fields are reset to 0
        // only on that first build.
        if (chartParams == null) {
            chartParams = new HashMap();
            // getString returns null when the key is absent. The raw value and the default list
            // both go to resolveIndex.
            String defaultTrendIndexInConfigManager = ConfigManager.settingsPrefs.getString("defaultIndexTrend", null);
            defaultTrendIndexInConfigManager = resolveIndex(defaultTrendIndexInConfigManager, AppConstants.DEFAULT_TREND_INDEXES);
            String defaultSwingIndexInConfigManager = ConfigManager.settingsPrefs.getString("defaultIndexSwing", null);
            defaultSwingIndexInConfigManager = resolveIndex(defaultSwingIndexInConfigManager, AppConstants.DEFAULT_SWING_INDEXES);

            chartParams.put("mainChart", defaultTrendIndexInConfigManager);
            chartParams.put("swingIndex", defaultSwingIndexInConfigManager);
            // "swingIndex" was stored above, before this check, so it keeps an empty value. Only
            // "subgraphIndex" gets the fallback, which is the second comma-separated field of the
            // first SUBGRAPH_INDEXES entry; for example, "x,y" gives "y". An entry without a comma
            // throws ArrayIndexOutOfBoundsException here.
            if ("".equals(defaultSwingIndexInConfigManager)) {
                defaultSwingIndexInConfigManager = AppConstants.SUBGRAPH_INDEXES[0].split(",")[1];
            }
            chartParams.put("subgraphIndex", defaultSwingIndexInConfigManager);
            myApplication.lastRequestCode = 0;
            myApplication.brokerId = 0;
            myApplication.accountType = 0;
        }

        this.trendChart = new TrendChartView(this, this.displayMetrics, this.density, timelineHeightRatio,
                this.decimalDigits);
        this.klineTimeline = new TrendChartView(this, this.displayMetrics, this.density, timelineHeightRatio,
                this.decimalDigits);

        this.newsView = (NewsView) getLayoutInflater().inflate(
                R.layout.layout_newslist, null);

        this.newsView.setNewsStateListener(new WatchChartNewsItemClickListener(this));
        this.newsView.setNewsListener(this.chartListener);
        this.newsView.setClassChangeListener(this.newsListener);
        this.detailView = new ChartView(context, this.chartGallery,
                this.displayMetrics, this.density, this.decimalDigits,
                this.marketId, this.nameId, this.contractName);


        this.klineView = new KLineView(this,
                this.displayMetrics, this.density, chartHeightRatio,
                chartZoomLow, chartZoomHigh, chartParams,
                chartGallery, contractName, String.valueOf(this.marketId), this.nameId, this.decimalDigits,
                extras, sensorHandler, getResources().getColor(R.color.color_dark_202020), getResources().getColor(R.color.color_orange));
        // The flag is a primitive copied when the view is built, so changing pendingRefresh
        // afterwards does not reach this KLineView.
        this.klineView.refreshEnabled = this.pendingRefresh;
        this.tlineView = new TLineView(this,
                this.displayMetrics, chartGallery, sensorHandler,
                density, chartHeightRatio, decimalDigits, marketId, nameId, contractName, getResources().getColor(R.color.color_dark_202020), getResources().getColor(R.color.color_orange));
        currentView = tlineView;
        //初始化下单Activity
        orderView = LayoutInflater.from(this).inflate(
                R.layout.act_takeorder, takeOrderContainer);
        orderView.setOnTouchListener(touchListener);

        //左上角合约选择框
        codeInput = (InputUseTextView) orderView.findViewById(R.id.horiTakeOrderSearchZiXuan_text);
        codeInput.setOnClickListener(clickListener2);
        codeInput.setText(this.contractName);

        //中间手数输入框
        this.handNumInput = (AdjustHandNumEditText) orderView.findViewById(R.id.horiTakeOrderHandNum);
        this.handNumInput.setOnClickListener(clickListener2);
        this.handNumInput.setTextAndMode("1", 5);
        this.handNumInput.enableFormat();
        this.handNumInput.setValue(1F);
        this.handNumInput.setDecimalPlaces(0);
        this.handNumInput.setDecimalMode(1);
        this.handNumInput.setText("1");
        this.handNumInput.setTemplate(getString(R.string.input_editview_msg_num));
        this.handNumInput.setTrimZeros(true);
        this.handNumInput.useTakeOrderText = false;
        this.handNumInput.setMessageMode();

        //中间价格输入框
        this.priceEdit = (AdjustPriceEditText) orderView.findViewById(R.id.horiTakeOrderPrice);
        this.priceEdit.setOnClickListener(clickListener2);
        // The second argument comes from settings under PRICE_DECIMALS_KEY and falls back to 5
        // when the key is absent.
        this.priceEdit.setTextAndMode("0", ConfigManager.settingsPrefs.getInt(AppConstants.PRICE_DECIMALS_KEY, 5));
        this.priceEdit.setActive(true);
        this.priceEdit.setTemplate(getString(R.string.input_editview_msg_price));
        this.priceEdit.setTrimZeros(false);

        //调整价格
        this.priceEdit.setTextListener(priceListener);
        this.priceEdit.setChangeListener(priceSetListener);


        //卖价按钮和卖价文本区域
        this.openAskButton = orderView.findViewById(R.id.horiTakeOrderInsertOpenBtnAsk);


        this.openAskButton.setOnClickListener(orderClickListener);

        this.openBidButton = orderView.findViewById(R.id.horiTakeOrderInsertOpenBtnBid);

        this.openBidButton.setOnClickListener(orderClickListener);


        this.closeButton = orderView.findViewById(R.id.horiTakeOrderInsertCloseBtn);

        this.closeButton.setOnClickListener(orderClickListener);

        this.askPriceText2 = (TextView) orderView.findViewById(R.id.horiTakeOrderInsertOpenBtnAskPrice);

        this.bidPriceText = (TextView) orderView.findViewById(R.id.horiTakeOrderInsertOpenBtnBidPrice);

        this.closePrice = (TextView) orderView.findViewById(R.id.horiTakeOrderInsertCloseBtnPrice);

        this.openAskText = (TextView) orderView.findViewById(R.id.horiTakeOrderInsertOpenBtnAskText);

        this.buyButton = (TextView) orderView.findViewById(R.id.horiTakeOrderInsertOpenBtnBidText);
        this.infoView = (SimpleInfoView) orderView.findViewById(R.id.horiTakeOrderQuote);
        this.infoView.showDetailMode();
        this.infoView.setPeriod(decimalDigits);

        //初始化左上角合约选择框
        contractNameView = (InputUseTextView) orderView.findViewById(R.id.searchZiXuan_text);
        contractNameView.setOnClickListener(clickListener2);
        contractNameView.setText(this.contractName);

        //总买价
        buyPriceText = (TextView) orderView.findViewById(R.id.txt_buyPrice);

        //实际下单买卖价
        askPriceText = (TextView) orderView.findViewById(R.id.txt_askPrice);


        adjustPriceEdit = (AdjustPriceEditText) orderView.findViewById(R.id.price);
        adjustPriceEdit.setOnClickListener(clickListener2);
        // The linked price box starts inactive and frozen and reports changes to
        // priceChangeListener. The horizontal price box instead uses priceSetListener plus a text
        // listener.
        adjustPriceEdit.setTextAndMode("0", AppConstants.PRICE_LINKAGE_MODE);
        adjustPriceEdit.setActive(false);
        adjustPriceEdit.freeze();
        adjustPriceEdit.setChangeListener(this.priceChangeListener);
        adjustPriceEdit.setTemplate(getString(R.string.input_editview_msg_price));
        adjustPriceEdit.setTrimZeros(false);


        arrowImage = (ImageView) orderView.findViewById(R.id.img_btn_price_linkage);
        // Only modes other than 5 swap in the open-linkage icon; in mode 5 the layout's own icon
        // stays.
        if (5 != AppConstants.PRICE_LINKAGE_MODE) {
            arrowImage.setImageResource(R.drawable.ic_price_linkage_open);
        }
        arrowImage.setOnClickListener(new WatchChartPriceLinkClickListener(this));

        handNumEdit = (AdjustHandNumEditText) orderView.findViewById(R.id.handNum);
        handNumEdit.setOnClickListener(clickListener2);
        handNumEdit.setTextAndMode("1", 5);
        handNumEdit.enableFormat();
        handNumEdit.setValue(1F);
        handNumEdit.setDecimalPlaces(0);
        handNumEdit.setDecimalMode(1);
        handNumEdit.setText("1");
        handNumEdit.setTemplate(getString(R.string.input_editview_msg_num));
        handNumEdit.setTrimZeros(true);
        handNumEdit.setMessageMode();


        //买卖按钮
        bidAskSelector = new SegmentedToggle(this, this, orderView.findViewById(R.id.spinBuy_layout), AppConstants.BUY_SPINNER_ITEMS, 0);

        //开平按钮
        eoFlagSelector = new SegmentedToggle(this, this, orderView.findViewById(R.id.spinOpen_layout), AppConstants.OPEN_SPINNER_ITEMS, 1);
        // Only when the open/close toggle reports index 0 does the default hand count replace the
        // "1" set above. Integer.parseInt throws NumberFormatException if DEFAULT_HAND_NUM is not
        // plain integer text.
        if (eoFlagSelector.getSelectedIndex() == 0) {
            handNumEdit.setText(AppConstants.DEFAULT_HAND_NUM);
            handNumEdit.setCurrentHandNum(Integer.parseInt(AppConstants.DEFAULT_HAND_NUM));
        }
        insertButton = (Button) orderView.findViewById(R.id.btn_insert);

        profitText = (TextView) orderView.findViewById(R.id.quanyi);
        fundsText = (TextView) orderView.findViewById(R.id.zijin);
        riskText = (TextView) orderView.findViewById(R.id.fengxian);


        insertButton.setOnClickListener(insertClickListener);

        //tab选项卡
        tabLayout = (CustomTabLayoutCommon) orderView.findViewById(R.id.tabOrderList);
        tabLayout.setIndicatorHeightSmall();
        //持仓
        View hand = getLayoutInflater().inflate(R.layout.layout_order_tabcontent_hand, null);
        String[] handNames = getResources().getStringArray(R.array.watch_colum_hand);
        int[] handLabelIds = {R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4, R.id.txt_label5};
        // Only the positions tab gets the tab switch listener, the quick setting and
        // stateListener. "positionQuick" counts as true when it is unset.
        this.accountSession = new OrderPage("持仓", "hand",
                hand, this, handNames, handLabelIds,
                this.columnListener);
        this.accountSession.setTabSwitchListener(this.tabSwitchListener);
        this.accountSession.setQuickEnabled(ConfigManager.settingsPrefs
                .getBoolean("positionQuick", true));
        this.accountSession.stateListener = this.stateListener;


        //挂单
        View hang = getLayoutInflater().inflate(R.layout.layout_order_tabcontent_hang, null);
        String[] hangNames = getResources().getStringArray(R.array.watch_colum_hang);
        int[] hangLabelIds = {R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4, R.id.txt_label5};
        this.orderTable = new OrderPage("挂单", "hang",
                hang, this, hangNames, hangLabelIds,
                this.columnListener);


        //委托
        View order = getLayoutInflater().inflate(R.layout.layout_order_tabcontent_order, null);
        String[] orderNames = getResources().getStringArray(R.array.watch_colum_order);
        int[] orderLabelIds = {R.id.txt_label1, R.id.txt_labeladd, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4, R.id.txt_label5, R.id.txt_label6, R.id.txt_label7};
        // The orders tab has eight label ids, including txt_labeladd, and is passed null instead
        // of columnListener.
        this.entrustTab = new OrderPage("委托", "order",
                order, this, orderNames, orderLabelIds, null);

        //成交
        View done = getLayoutInflater().inflate(R.layout.layout_order_tabcontent_done, null);
        String[] doneNames = getResources().getStringArray(R.array.watch_colum_done);
        int[] doneLabelIds = {R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4, R.id.txt_label5};
        this.doneTab = new OrderPage("成交", "done",
                done, this, doneNames, doneLabelIds,
                this.columnListener);
        PriceTabListener listener = new PriceTabListener(this);
        // Array position fixes the tab order: positions, pending, orders, trades.
        this.tabLayout.setTabs(
                listener,
                this.displayMetrics,
                new TabItem[]{this.accountSession, this.orderTable,
                        this.entrustTab, this.doneTab});

        this.verticalLayout = orderView.findViewById(R.id.takeOrderLayoutVertical);
        this.horizontalLayout = orderView.findViewById(R.id.takeOrderLayoutHorizontal);


        //初始化悬浮菜单
        initFlingMenu();


        this.trendChart.setLayoutParams(new LinearLayout.LayoutParams(
                this.displayMetrics.widthPixels, (int) (timelineHeightRatio * this.density)));
        this.klineTimeline.setLayoutParams(new LinearLayout.LayoutParams(
                this.displayMetrics.widthPixels, (int) (timelineHeightRatio * this.density)));

        this.tlineView.setLayoutParams(new LinearLayout.LayoutParams(
                this.displayMetrics.widthPixels, (int) (chartHeightRatio * this.density)));

        this.tlineView.setPortrait(landscapeEnabled);

        this.klineView.setLayoutParams(new LinearLayout.LayoutParams(
                this.displayMetrics.widthPixels, (int) (chartHeightRatio * this.density)));

        this.klineView.setFullScreen(landscapeEnabled);

        this.detailView.setLayoutParams(new FrameLayout.LayoutParams(
                this.displayMetrics.widthPixels, (int) this.density));
        this.orderView.setLayoutParams(new FrameLayout.LayoutParams(
                this.displayMetrics.widthPixels, (int) this.density));
        this.newsView.setLayoutParams(new FrameLayout.LayoutParams(
                this.displayMetrics.widthPixels, (int) this.density));


        // The tags "tline" and "kline" match the codes that select these wrappers below. Each
        // wrapper holds a chart followed by its timeline strip.
        HeaderLayout tl = new HeaderLayout(context, "tline");
        tl.addView(this.tlineView);
        tl.addView(this.trendChart);
        HeaderLayout kl = new HeaderLayout(context, "kline");
        kl.addView(this.klineView);
        kl.addView(this.klineTimeline);


        // This must come after all the input views above are bound, because refreshOrderButtons
        // and refreshHandNum run here in the logged-in case. chartIndexCodes is static and is
        // replaced on each build, so it follows the data state at the latest call.
        if (BambooTradingService.dataReady) {
            chartIndexCodes = AppConstants.TABS_LOGGED_IN;
            refreshOrderButtons();
            refreshHandNum();
        } else {
            chartIndexCodes = AppConstants.TABS_LOGGED_OUT;
        }

        // One page is built per code, in code order. A code that matches none of the five names
        // leaves a null slot, so callers must allow null entries.
        int count = chartIndexCodes.length;
        View[] views = new View[count];
        for (int i = 0; i < count; i++) {
            if (chartIndexCodes[i].equals("news")) {
                views[i] = this.newsView;
            } else if (chartIndexCodes[i].equals("detail")) {
                views[i] = this.detailView;
            } else if (chartIndexCodes[i]
                    .equals("tline")) {
                views[i] = tl;
            } else if (chartIndexCodes[i].equals("kline")) {
                views[i] = kl;
            } else if (chartIndexCodes[i].equals("order")) {
                views[i] = this.orderView;
            }
        }
        return views;
    }

}
