/*
 * Drives one screen that shows a contract, identified by marketId and nameId, as a cyclic gallery
 * of pages: a time-share chart, a K-line chart, a detail quote, news, and an order-entry page with
 * position, pending, order and trade tabs. Pushed quote fields arrive through static helpers that
 * write into quote2, the time-share list and the K-line list, and then redraw the page named by
 * chartMode. Trading actions go to BambooTradingService as Intents that carry an integer "request"
 * code and a Bundle built from the current contract and the order fields. A vertical swipe walks
 * the list chosen by listType and reloads every view for the next contract through loadMarket,
 * while tilt readings start a countdown on sensorHandler. Many fields are static, so they are
 * shared by every instance and kept across instances, and several popups are created lazily and
 * reused.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MarketDataResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MaxOrderVolResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.ContractSession;
import com.dorrazo.gaoxuntouzi.common.util.KLineDataProcessor;
import com.dorrazo.gaoxuntouzi.common.util.MenuNoteHelper;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustHandNumEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustPriceEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AnimationSurfaceView;
import com.dorrazo.gaoxuntouzi.screen.common.ButtonScreenLock;
import com.dorrazo.gaoxuntouzi.screen.common.ColumnListener;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.CustomTabLayoutCommon;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.common.FlingMenuGroup;
import com.dorrazo.gaoxuntouzi.screen.common.InputUseTextView;
import com.dorrazo.gaoxuntouzi.screen.common.OnKeyPressListener;
import com.dorrazo.gaoxuntouzi.screen.common.OrderPage;
import com.dorrazo.gaoxuntouzi.screen.common.OrderStateListener;
import com.dorrazo.gaoxuntouzi.screen.common.SwipeTracker;
import com.dorrazo.gaoxuntouzi.screen.common.TabSwitchListener;
import com.dorrazo.gaoxuntouzi.screen.common.ViewArrayAdapter;
import com.dorrazo.gaoxuntouzi.screen.view.BundleCallback;
import com.dorrazo.gaoxuntouzi.screen.view.ChartView;
import com.dorrazo.gaoxuntouzi.screen.view.ClassChangeListener;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;
import com.dorrazo.gaoxuntouzi.screen.view.SimpleInfoView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TrendChartView;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.CycleDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.LoadingDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.PriceWarningDialog;
import com.dorrazo.gaoxuntouzi.trans.option.BrokenNetTask;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ContractInfo;
import com.dorrazo.gaoxuntouzi.screen.common.FlingListener;
import com.dorrazo.gaoxuntouzi.screen.common.InputPopupWindow;
import com.dorrazo.gaoxuntouzi.screen.common.OnContractSelectListener;
import com.dorrazo.gaoxuntouzi.screen.common.TlinePopupWindow;
import com.dorrazo.gaoxuntouzi.trans.cache.MarketStatusCache;
import com.dorrazo.gaoxuntouzi.trans.cache.TradeStateUpdater;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ExchangeRateResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryContractResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TraderResTBean;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import android.content.Context;
import android.view.LayoutInflater;
import com.dorrazo.gaoxuntouzi.screen.common.HeaderLayout;
import com.dorrazo.gaoxuntouzi.screen.common.TabItem;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import android.os.Build;
import android.content.pm.ActivityInfo;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import com.dorrazo.gaoxuntouzi.screen.common.AppFlags;
import com.dorrazo.gaoxuntouzi.screen.common.CircularCursor;
import android.text.TextPaint;
import android.hardware.Sensor;
import android.widget.GridView;
import com.dorrazo.gaoxuntouzi.screen.common.GridMenuAdapter;
import com.dorrazo.gaoxuntouzi.screen.common.SortComparator;
import android.content.res.Configuration;
import android.view.WindowManager;
import com.dorrazo.gaoxuntouzi.bizlogic.chart.KLineChartRenderer;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import com.dorrazo.gaoxuntouzi.common.constants.RuntimeState;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.util.NotificationHelper;
import com.dorrazo.gaoxuntouzi.screen.activity.FlingMenuListener;
import android.hardware.SensorEvent;
import com.dorrazo.gaoxuntouzi.common.constants.ScreenOrientation;
import com.dorrazo.gaoxuntouzi.trans.option.OptionClient;
import com.dorrazo.gaoxuntouzi.screen.common.OnInputViewChangeListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Collections;
import java.util.HashMap;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
/**
 * Chart screen that also takes orders. It listens to sensor events and keeps several static fields
 * whose values are shared by every instance and persist across instances.
 * Chart and order-entry screen for one contract. It also listens to sensor events.
 * 盯屏交易中的盯屏界面
 * Chart screen where a vertical swipe switches to the previous or next contract of the current
 * list, with a slide animation.
 * This chart and order screen shows first-use guides and lets the user switch the trading
 * contract.
 * 图表和下单页面UI切换的总Activity
 */
public class WatchChartTakeOrderActivity extends ExtensionActivity implements SensorEventListener {
    /**
     * Created once by createPageViews with the keys "mainChart", "swingIndex" and "subgraphIndex"
     * and handed to every KLineView; being static, it outlives the activity and is not rebuilt
     * while it is non-null.
     */
    public static Map chartParams;
    /**
     * Static list read by switchContract, whose entries are HashMaps with "contractKey"
     * ("marketId,nameId") and "contractCName"; showInputWindow and showInputInWarningDialog also
     * hand it to the input popup.
     */
    public static ArrayList contractList;
    /**
     * These four ratios are shared statics. chartHeightRatio and timelineHeightRatio multiply the
     * chart pixel height held in density to size the main chart and the strip below it, while the
     * two zoom values are passed to KLineView; onCreate, onResume, onConfigurationChanged and
     * applyLandscapeLayout set them for the current layout.
     */
    private static float chartZoomLow = 0.55f;
    private static float chartZoomHigh = 0.7f;
    private static float chartHeightRatio = 0.8f;
    private static float timelineHeightRatio = 0.2f;
    /**
     * Page tags in gallery order; createPageViews picks the logged-in or logged-out set and builds
     * one view per tag, and resetOrderView switches back to the logged-out set after removing
     * "order".
     */
    public static String[] chartIndexCodes = AppConstants.TABS_LOGGED_OUT;
    public static Parcelable pendingParcelable = null;
    /**
     * Start point of the current one-finger gesture, set on ACTION_DOWN and cleared when the
     * gesture ends or when a scrolling list of the order page takes over the move.
     */
    private static SwipeTracker touchStart = null;
	/** 全屏显示标记 */
    public static boolean isFullScreen = false;
    public static boolean isBuyMode = false;
	/** 是否显示了K线菜单的Popup */
    /**
     * 是否显示K线报价窗口
     */
    public static boolean isPopupShowing = false;
    /**
     * 是否可以进行横屏
     */
    public static boolean landscapeEnabled = true;
    public static boolean landscapeLocked = false;
	//K线菜单
    // K线图弹出窗口实例
    public PopupWindow klinePopup; // K线交互点的信息弹出层
    /**
     * Tip popup last built by showTipPopup; onConfigurationChanged closes it when the landscape
     * layout is entered.
     */
    PopupWindow orderPopup;
	/** 横屏切换周期提示弹出框 */
    public PopupWindow landscapeCyclePopup;
    /**
     * Cycle tip of the portrait K-line page, built by showGuide2 each time it is due and closed
     * when the landscape layout is entered.
     */
    public PopupWindow confirmPopup;
    /**
     * Side menu; isMenuClosed and openState 0 both mean closed, and openMenu(1) is used both to
     * open and to close it.
     */
    FlingMenuGroup flingMenu;
    private TextView rightTitleView;
    RelativeLayout bottomLayout;
    View contentView;
    private ViewArrayAdapter galleryAdapter;
	/** 屏幕相关属性 */
    /*
     * 屏幕显示信息
     */
    DisplayMetrics displayMetrics;
    /**
     * Not a display density: it holds the chart area height in pixels, heightPixels minus
     * headerHeight in the portrait layout and the full heightPixels in the landscape layout, and
     * the height ratios are multiplied by it.
     */
    float density;
    MyApplication myApplication;
	/** 合约名 */
	String contractName;// 合约名称
    // 当前可见View
    View currentView;
    // 标题
    TextView titleView;
    // 标题栏中的合约名称
    private TextView nameView2;
    private LinearLayout floatButton;
    private View klineCycleButton;
    // 合约名称输入框
    InputUseTextView codeInput;
    private TextView bidVolumeText;
    private TextView askVolumeText;
    private TextView priceHintText;
    View priceLayout;
    View handNumLayout;
    private CustomButtonWithAnimationBg actionButton;
    CustomButtonWithAnimationBg rightButton2;
    private View verticalLayout;
    private View horizontalLayout;
    InputUseTextView codeInput2;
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
    // 列表报价
    SimpleInfoView infoView;
    /**
     * Quotes keyed by "marketId,nameId", read by applyPosition and the reverse-position methods;
     * when the map or the entry is null the reverse methods only show a failure toast.
     */
    Map quoteMap;
    // 查询的实时报价实例
    QuoteBean quote2;
    // 委托页面
    private View orderView;
    // 分时视图
    CyclicGallery chartGallery;
    private ImageView snapshotView;
    Bundle orderBundle;
    private String pendingCode;
    TLineBean tlineData;
    /**
     * Time-share points in time order; updateTLine treats the last element as the point of the
     * current minute.
     */
    ArrayList tlineList;
    /**
     * pollSession and quoteSession are stopped together by cancelSessions whenever the contract
     * changes or the activity is destroyed.
     */
    ContractSession pollSession;
    ContractSession quoteSession;
    ContractSession klineSession;
    // 资讯
	/**看新闻模块*/
    NewsView newsView;
    // 分时图
	// tline的区域
    TLineView tlineView;
    int tabIndex;
    TextView headerText;
    TextView subHeaderText;
    private CustomButtonWithAnimationBg leftButton;
    private BroadcastReceiver tradeReceiver;
    private BroadcastReceiver quoteReceiver;
    KLineDataProcessor klineProcessor;
    int viewCount;
    float zoomFactor;
    int drawCount;
    // K线图
	// kline的区域
    KLineView klineView;
    KLineBean klineData;
    // K线图列表
    ArrayList klineList;
    LoadingDialog progressDialog;
    float offsetY;
    // 入口数据
    Intent intent;
	ToolbarTabListener tabListener;
    private String[] cycleNames;
    private CycleDialog cycleDialog;
    private String tradeAccount;
    private int selectedTab;
    private int previousTab;
    private TextView lastPriceText;
    private TextView changeText;
    private TextView changePercentText;
    private TextView volumeText;
    private TextView openInterestText;
    private TextView openText;
    TextView footerText;
    // 交易所代码
    private String exchangeNo;// 市场代码
	/** 合约ID */
    // 合约代码
    String contractId;// 合约ID
	// 买卖页面
    CustomTabLayoutCommon tabLayout;
    /**
     * Position tab (key "hand"); its items are the PositionResTBean list that findPosition,
     * filterPositions and computeSideStatus search for the current contract.
     */
    OrderPage accountSession;
    /**
     * orderTable is the pending tab ("hang"), doneTab the trade tab ("done") and entrustTab the
     * order tab ("order"); showTradeList fills a tab only while it is selected.
     */
    OrderPage orderTable;
    OrderPage doneTab;
    private OrderPage entrustTab;
    LinearLayout takeOrderContainer;
    /**
     * Order market data from the trading service; request 18 sets it to null, and
     * computeOrderPrice fills its empty prices from quote2 or replaces it when it is null or has
     * no result.
     */
    MarketDataResTBean marketData;
    /**
     * Its getPosition value, parsed as a float and cut to an int, is the largest open volume given
     * to the hand number fields.
     */
    MaxOrderVolResTBean maxOrderVol;
    int priceType;
    Button submitButton;
    int orderCount;
    // 买卖方向选择
    SegmentedToggle bidAskSelector;
    /**
     * Open/close selector of the vertical layout: index 0 opens, 1 closes and 2 closes today's
     * volume, which submitOrder accepts only for markets 4 and 5.
     */
    SegmentedToggle eoFlagSelector;
    AdjustPriceEditText priceInput;
    AdjustHandNumEditText handNumEdit;
    // 弹出窗口
    InputPopupWindow popupDialog;
    private TextView highText;
    private TextView lowText;
    private TextView preCloseText;
    private TextView bidText;
    private TextView askText;
	/** 主布局 */
    View rootView;
    private LinearLayout menuLayout;
    private LinearLayout zixuanItem;
    private LinearLayout cycleItem;
    private LinearLayout indexItem;
    private LinearLayout refreshItem;
    private LinearLayout settingItem;
    private LinearLayout helpItem;
	//3键下单
    private LinearLayout openLayout;
    /**
     * closeLayout, openLayout and rangeLayout are set in onCreate to the cancel-login, transfer
     * and bill-query menu items, the entries that need a trading login; refreshMenuViews and
     * resetOrderView show or hide them together.
     */
    private LinearLayout closeLayout;
    private LinearLayout rangeLayout;
    private LinearLayout exitItem;
    ContractSession pendingSession;
    public ImageView arrowImage;
    protected CustomDialog adapter;
	// K线
    public ImageView chartImage;
    public Animation waveAnimation;
	public PopupWindow popupWindow;// 各种启动引导项弹出框
	public AnimationSurfaceView animationView;// 用于播放动画的SurfaceView
    public View guideView;
    PopupWindow menuPopup;
    SensorManager sensorManager;
    String priceMode = "C";
    boolean isRequesting = false;
    String selectedCode = "-1";
    int retryCount = 0;
    int errorCount = 0;
    Timer orderTimer = new Timer();
    /**
     * One-shot task that restartOrderTimer schedules five seconds ahead on refreshTimer;
     * cancelRefreshTask cancels and clears it.
     */
    TimerTask orderTimerTask = null;
    // K线弹出窗口的定位布局
	FrameLayout anchorLayout = null;// 启动引导标签参照
    private OnInputViewChangeListener codeInputListener = new WatchChartInputListener(this);
    /**
     * Gallery top margin captured while the portrait layout is active, so onConfigurationChanged
     * can put it back after applyLandscapeLayout has set the margin to 0; 0 means it is not
     * captured yet.
     */
    private int topMarginCache = 0;
	private int layoutMode = 0; // 0：竖屏，其他：横屏
	// 是否是动画中
    boolean isAnimating = false;
    int iconPadding = 0;
    private float headerHeight = 0.0f;
    ButtonScreenLock lockButton = null;
    private View.OnClickListener screenLockClick = new LandscapeToggleClickListener(this);
    private View.OnClickListener backClick = new BackClickListener(this);
    private View.OnClickListener menuClick = new MenuClickListener(this);
    View.OnClickListener cycleClick = new ChartSkipClickListener(this);
	// 点击监听器
    View.OnClickListener clickListener = new RefreshTradeClickListener(this);
    View.OnClickListener refreshClickListener = new RefreshTradeClickListener(this);
    String periodName = "\u65e5\u7ebf";
    // 页面类型标记
    int listType = -1;
    /**
     * marketId and nameId together identify the contract; the string "marketId,nameId" is the key
     * into quoteMap, userPrefs, the watch list and the history list.
     */
    int marketId = 0;
    // 品种代码
    int nameId = 0;
    /**
     * K-line period code, 6 by default; setPeriod maps it to a title and a bar length, and
     * changeKLinePeriod saves it as "klineDefaultCycle".
     */
    int barPeriod = 6;
    int lastIndex = 0;
    /**
     * Bar length in minutes for barPeriod, set by setPeriod (1440 for code 6, 10080 for code 7)
     * and passed to KLineDataProcessor.checkPeriod.
     */
    int minutesPerDay = 1440;
	// Bar being built for the next period before it is appended to the list
    KLineBean klineBean = new KLineBean();
    /**
     * Tag of the page shown: "news", "detail", "tline", "kline" or "order"; most refresh and
     * gesture code branches on it.
     */
    String chartMode = "tline";
    String titleKey = "titel";
    Handler slideHandler = new SlideAnimationHandler(this);
    private ClassChangeListener newsListener = new NewsChangeListener(this);
	BundleCallback chartListener = new ChartScrollListener(this);
    /**
     * Time-share point being built for the next minute; updateTLine appends it once it has a
     * nonzero open value and then replaces it with a new empty bean.
     */
    TLineBean tlineBean = new TLineBean();
    /**
     * openPrice seeds the high field of the first time-share point from the quote's open or
     * previous close; midPrice is the mean of bid and ask that picks a point's direction.
     */
    float openPrice = 0.0f;
    float midPrice = 0.0f;
    float lastClose = 0.0f;
    /**
     * Difference between the newest price and the open field of the last point, set by a code 3
     * push; its sign decides the direction when the price equals the bid/ask midpoint.
     */
    float priceDelta = 0.0f;
    /**
     * Push timestamp rounded down to a whole minute (time - time % 60), so 36075 becomes 36060;
     * both the time-share and the K-line updates use it.
     */
    int barTime = 0;
    float lastLow = 0.0f;
    int tLineCount = 0;
	// 下单选项index
    String[] positionFlags = null;
    View.OnClickListener insertClickListener = new InsertOrderClickListener(this);
    /**
     * Set when dispatchTouchEvent sends a request for older K-line bars; while it is true no
     * further history request is sent.
     */
    public boolean dataReady = false;
    boolean orderFromLogin = false;
	// 动画监听器
    Animation.AnimationListener animationListener = new BlinkAnimationListener(this);
    private SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener = new PreferenceChangeListener(this);
    private TabHost.TabContentFactory tabContentFactory = new HiddenTabContentFactory(this);
    private String emptyText = "";
    private OnKeyPressListener priceChangeListener = new AdjustPriceFocusListener(this);
    private OnKeyPressListener priceSetListener = new PriceKeyListener(this);
    /**
     * false between onPause and onResume.
     */
    boolean active = true;
    private int tapCount = 0;
    /**
     * Watches the system auto-rotate setting; registered in onCreate and unregistered in
     * onDestroy.
     */
    private ContentObserver settingsObserver = new SettingsObserver(this, new Handler());
	public Handler handler = new SlideAnimationHandler(this);// 用于延迟执行引导任务
	/** 引导消失的监听器 */
    public PopupWindow.OnDismissListener dismissListener = new PageDismissListener(this);
    public PopupWindow activePopup = null;
    public TimerTask pendingTask = null;
    public boolean timeoutFlag = false;
	// 预警对话框
    PriceWarningDialog warningDialog = null;
    /*
     * 是否标识为第一次加载
     */
    private boolean firstLoad = true;
    /**
     * Countdown that gotoLogin cancels before it leaves for the login screen.
     */
    ContractSession loginTimer = null;
    private ColumnListener columnListener = new ColumnClickListener(this);
    private TabSwitchListener tabSwitchListener = new TabSelectHandler(this);
    public OrderStateListener tradeListener = new TakeOrderListener(this);
    // 标记是否可交易
    boolean tradable = true;
    private boolean firstResume = true;
    private long lastActionTime = 0L;
    boolean orderSent = false;
    boolean isFirstShow = true;
    /**
     * Set by finish and returned by isTradingBlocked; the swipe code clears it when a swipe ends
     * without a contract switch.
     */
    boolean finishing = false;
	// 滑动方向：-1 无，0 下滑，1 上滑
    private int swipeDirection = -1;
    // K线报价窗口是否显示在左侧
    boolean canOrder = true;
    /**
     * Handler given to the chart views and to sensorTimer, which posts message 3 to it.
     */
    Handler sensorHandler = new TakeOrderHandler(this);
    ContractSession reconnectTimer = null;
    TimerTask reconnectTask = null;
    CustomDialog dialog = null;
    private View.OnClickListener menuItemClick = new WatchChartMenuClickListener(this);
    boolean loggingOut = false;
	/**
	 * Tip popups opened by showTipPopup; switchToMarketOption dismisses each one still showing and
	 * clears the list when it leaves the news page.
	 */
	public ArrayList<PopupWindow> popupWindows = new ArrayList<PopupWindow>();// 弹出的PopupWindow列表
    /**
     * Set false together with the portrait flag by applyLandscapeLayout and true again on return
     * to portrait; showKlinePopup keeps the title and status bar offset while either flag is true.
     */
    boolean landscapeOption = true;
    /**
     * Holds the "isShowFutu" setting read by applyLandscapeLayout, which then picks 0.67 or 1.0
     * for chartZoomLow; createPageViews copies it into klineView.showSubgraph.
     */
    public boolean pendingRefresh = true;
    private View.OnTouchListener touchListener = new WatchChartTouchBlocker(this);
	/**
	 * 预警对话框中输入框的点击监听器
	 */
	View.OnClickListener clickListener2 = new WatchChartFieldClickListener(this);
    TakeOrderHandler takeOrderHandler = null;
    // countdowns 4, 5 and 6 of sensorHandler: chart flush, K-line and price flush, news wait
    ContractSession chartTimer;
    ContractSession klineTimer;
    ContractSession newsTimer;
    // number of K-line bars put in front of the list by the last history append
    int count = 0;
	PopupWindow horizontalOrderPopup;
    /**
     * Price field of the vertical order layout (R.id.price); priceEdit is the price field of the
     * horizontal layout. computeOrderPrice gives both the same tick and limit range.
     */
    AdjustPriceEditText adjustPriceEdit;
    private CustomButtonWithAnimationBg insertButtonBg;
	/** 锁仓状态下是否允许平仓 */
    boolean isLocked = false;
    /**
     * Position side recorded by applyPosition for a locked contract; "1" makes the close button
     * take the ask in price types 0 and 4 and sends the close order with side "3".
     */
    String lockedDirection = "-1";
	/** 锁仓时的可平仓位信息 */
    int lockedTodayNum = 0;
    /**
     * lockedTotalNum and lockedTodayNum are the total and today's volumes recorded by
     * applyPosition; takeOrder uses them instead of the position list while the contract is
     * locked.
     */
    int lockedTotalNum = 0;
    /**
     * Despite its name, this is the popup that shows time-share values at the cursor;
     * showTlinePopup creates it once and hideLoadingDialog dismisses it.
     */
    TlinePopupWindow loadingDialog;
    Handler refreshHandler = new TradeRefreshHandler(this);
    private FlingListener popupListener = new FlingMenuListener(this);
    View.OnClickListener buttonClickListener=new BottomBarClickListener(this);
    public OrderStateListener orderStateListener = new TakeOrderListener(this);
    boolean orderUpdated = false;
    /**
     * true while the time-share popup sits at the left; showTlinePopup flips it when the touch
     * point comes near the popup.
     */
    boolean tlinePopupOnLeft = true;
    /**
     * When false and the portrait flag is off, showTlinePopup takes the title and status bar
     * heights back out of the popup's y position.
     */
    boolean topOffsetEnabled = true;
	public static boolean forceReset = false;
	KLineDataProcessor klineHelper;
	/**
	 * Time key of the last K-line bar, read by applyKLineUpdate before it asks checkPeriod whether
	 * a push still belongs to that bar.
	 */
	int lastTimestamp;
	/**
	 * Value of the latest K-line push; it holds a volume (code 18) or an open interest (code 19)
	 * just as well as a price.
	 */
	float latestPrice;
	/**
	 * The last element of klineList, updated in place while pushes stay in its period.
	 */
	KLineBean currentBar;
	public ImageView tradeImage;
	protected CustomDialog customDialog;
	public ImageView imageView;
	/**
	 * Cumulative volume seen at the previous code 18 push; the difference to the next push is what
	 * a bar gains. 0 means not seeded yet, and it is then taken from quote2.
	 */
	float lastVolume = 0.0F;
	private TextView buyPriceText;
	/**
	 * Quote that applyPriceLinkState reads for the linked price; quote2 is the one that pushes
	 * write into.
	 */
	QuoteBean quote;
	public ImageView priceLinkButton;
	/**
	 * Shared timer for positionRefreshTask (every 800 ms), orderTimerTask and reconnectTask;
	 * onDestroy cancels it, and scheduling on a cancelled Timer throws IllegalStateException.
	 */
	Timer refreshTimer = new Timer();
	/**
	 * Created once by showTradeList and scheduled every 800 ms on refreshTimer; later position
	 * lists only call its scheduleRefresh.
	 */
	ThrottledRefreshTask positionRefreshTask = null;
    // 合约名称
    InputUseTextView contractNameView;
    private TextView askPriceText;
    /**
     * Strip below the time-share chart; klineTimeline is the strip below the K-line chart, and
     * both get timelineHeightRatio of the chart height.
     */
    TrendChartView trendChart;
    TrendChartView klineTimeline;
    /**
     * Request parameters for chart data: "MarketID", "NameID", "Type" (period), "Num" (bar count)
     * and "To" (0 for the newest bars, else the time key of the oldest bar held); they are copied
     * into intent before each request.
     */
    Bundle extras;
    // 表格报价或者是文字报价
    ChartView detailView;
    TextView profitText;
    TextView fundsText;
    private BroadcastReceiver priceReceiver;
    private BroadcastReceiver orderReceiver;
    TextView riskText;
    // 价格小数位数
	int decimalDigits;// 小数位
    Button insertButton;
    private int currentMode = 0;
    private OnInputViewChangeListener priceListener = new WatchChartInputListener(this);
    private View.OnClickListener orderClickListener = new WatchChartViewClickListener(this);
    public boolean orderMode = false;
    public OrderStateListener stateListener = new TakeOrderListener(this);
    private TextView tipTextView;
    TLineBean lastTLine;
    int lastTime;
    int lastMinute;
    /**
     * Screen width minus 25 px; divided by the bar step it gives how many K-line bars fit the
     * chart.
     */
    float chartWidth;
    /**
     * Prefix of the statistics log tags written for swipes, drags and zooms.
     */
    String statPrefix = "C";
    Handler messageHandler = new SlideAnimationHandler(this);
    public boolean isIn = false;
    boolean isLongClick = false;
    public PopupWindow menuPopupWindow = null;
    ContractSession contractSession = null;
    TimerTask timerTask = null;
	/**
	 * Cleared on every contract change; loadMarket sends the time-share request (2) on the
	 * time-share page while it is null or the market is trading.
	 */
	ArrayList newsData;
	public boolean isResetKlineTimeline = false;
	/** 为false时按固定高度修正行情界面的屏幕高度 */
	public static boolean isChartDefaultHeight = true;
	public ArrayList itemList = new ArrayList<>();
  /**
   * Read by adjustOrientation; while true the chart pages are kept in portrait too.
   */
  public static boolean isLandscape = true;
  /**
   * Rebuilt by showContractPicker from the watch list, keeping the tradeable contracts, each as
   * "contractKey" and "contractCName".
   */
  public static ArrayList watchList;
  FrameLayout chartContainer = null;
    private TextView titleSubView;
    private TextView valueYText;
    private TextView timeText;
    private TextView closeText;
    private TextView closeDieText;
    private TextView zangfuText;
    private TextView zengcangText;
    private TextView optionText;
	TextView labelText;
	int screenState;
	public ImageView iconView;
	private int stateIndex = 0;
	public PopupWindow secondPopup = null;
	/**
	 * Target contract of a swipe, copied into marketId and nameId just before loadMarket(2).
	 */
	private int pendingMarketId;
	private int pendingNameId;
	// 按下时所在的页面
	private String lastTouchTab;
	View contentView2;
	private OrderPage orderPage;
	int pageMode = 0;
	/**
	 * Period code that showPeriodDialog marks as selected.
	 */
	int partLength = 6;
    boolean refreshEnabled = true;
	private LinearLayout cycleBtnLayout;
	View rightButton1Layout;
	View rightButton2Layout;
	private CustomButtonWithAnimationBg leftTitleButton;
	private String rootFrom;
	private String[] toolbarTexts;
	private LinearLayout setWarningItem;
	private LinearLayout forumItem;
	private LinearLayout aboutItem;
	private LinearLayout cancelLoginItem;
	private LinearLayout transferItem;
	private LinearLayout billQueryItem;
	private LinearLayout conditionItem;
	public ImageView floatImageView;
	/**
	 * Prefix of the back-key log tag.
	 */
	String chartTypeCode = "C";
	boolean requestSent = false;
	String lastCode = "-1";
	TimerTask refreshTask = null;
	/**
	 * Period title shown in the title bar at start; replaced by "curCycleTitle" when the activity
	 * opens with a gallery position.
	 */
	String cycleName = "日线";
    /**
     * Countdown started by onSensorChanged while the device is held sideways, and cancelled as
     * soon as it is not.
     */
    ContractSession sensorTimer;

    public static void setAppFlag() {
        AppConstants.lockFlag = true;
    }

    /**
     * Static and synchronized on the class, so calls from any thread take turns; it cancels the
     * timeout task scheduled by scheduleLockTimer and resets its counter, and does nothing when no
     * task is pending.
     */
    public static synchronized void cancelLockTask() {
        if (AppConstants.lockTask != null) {
            AppConstants.lockTask.cancel();
            AppConstants.lockTask = null;
            AppConstants.lockCounter = 0;
        }
    }

    /**
     * Records the first-level menu note "1" as seen, only while menu notes are enabled.
     */
    public static void noteMenuClick() {
        if (MenuNoteHelper.enabled) {
            MenuNoteHelper.record(MenuNoteHelper.NOTE_KEY_FIRST, "1");
        }
    }

    /**
     * Cancels and clears both quote sessions so a later request starts new ones; loadMarket,
     * onDestroy and showMessage (when asked) call it.
     */
    final void cancelSessions() {
        if (pollSession != null) {
            pollSession.cancel();
            pollSession = null;
        }
        if (quoteSession != null) {
            quoteSession.cancel();
            quoteSession = null;
        }
    }

    private void updateRingAnimation() {
        // The first call, while chartImage is still null, finds the ring view and registers the
        // preference listener, so the listener is registered once. The ring shows and pulses
        // whenever userPrefs holds this contract's "marketId,nameId" key; on later calls it is
        // stopped and hidden otherwise.
        if (chartImage == null) {
            ConfigManager.userPrefs.registerOnSharedPreferenceChangeListener(prefChangeListener);
            chartImage = (ImageView) findViewById(R.id.img_ring);
            if (ConfigManager.userPrefs.contains(new StringBuilder(String.valueOf(marketId)).append(",").append(nameId).toString())) {
                waveAnimation = AnimationUtils.loadAnimation(context, R.anim.wave_alpha);
                waveAnimation.setAnimationListener(animationListener);
                chartImage.startAnimation(waveAnimation);
                chartImage.setVisibility(View.VISIBLE);
            }
        } else if (ConfigManager.userPrefs.contains(new StringBuilder(String.valueOf(marketId)).append(",").append(nameId).toString())) {
            waveAnimation = AnimationUtils.loadAnimation(context, R.anim.wave_alpha);
            waveAnimation.setAnimationListener(animationListener);
            chartImage.setVisibility(View.VISIBLE);
            chartImage.startAnimation(waveAnimation);
        } else {
            chartImage.clearAnimation();
            waveAnimation = null;
            chartImage.setVisibility(View.INVISIBLE);
        }
    }

    final void updateZixuanMenu() {
        // The menu entry shows the cancel text with the delete icon when the contract is in the
        // watch list, and the add text with the add icon otherwise.
        if (MarketOptionActivity.isInZixuan(marketId, nameId)) {
            ((TextView) zixuanItem.findViewById(R.id.menu_list_zixuan_text)).setText(getResources().getString(R.string.cancel_attention));
            ((ImageView) zixuanItem.findViewById(R.id.menu_adddellzixuan_img)).setImageResource(R.drawable.ic_menu_zixuan_del);
            return;
        }
        ((TextView) zixuanItem.findViewById(R.id.menu_list_zixuan_text)).setText(getResources().getString(R.string.add_attention));
        ((ImageView) zixuanItem.findViewById(R.id.menu_adddellzixuan_img)).setImageResource(R.drawable.ic_menu_zixuan_add);
    }

    final void handleOrderClick() {
        // An empty clientId is first filled from the device id, and if it is still empty a dialog
        // says the order cannot be placed. Without a trading login, or while the reconnect prompt
        // is up, the popups close and the login screen opens; otherwise the gallery moves to the
        // order page unless it is already shown.
        if ("".equals(BambooTradingService.clientId)) {
            BambooTradingService.clientId = AppUtils.getDeviceId2(context);
        }
        if (BambooTradingService.clientId.equals("")) {
            CustomDialog.create(this, getString(R.string.custom_dialog_commontitle),
                    getResources().getString(R.string.login_without_mac), null).showDialog();
        } else if (!BambooTradingService.dataReady || BrokenNetTask.reconnectShown) {
            dismissChartPopup();
            hideLoadingDialog();
            gotoLogin();
        } else if (!chartMode.equals("order")) {
            dismissChartPopup();
            hideLoadingDialog();
            showTab("order");
            chartGallery.selectByNameAndFlag("order", chartIndexCodes, false);
            tabListener.updateSelection("order");
        }
    }

    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    final void showCycleDialog() {
        // Dismissing first keeps showAtLocation from being called on a window that is already
        // showing; the dialog itself is built once and reused. Gravity 17 is Gravity.CENTER.
        dismissCycleDialog();
        if (cycleDialog == null) {
            View contentView = getLayoutInflater().inflate(R.layout.layout_custom_cycledialog_pw, null);
            cycleDialog = new CycleDialog(this, contentView);
        }
        cycleDialog.showAtLocation(anchorLayout, 17, 0, 0);
    }

    final void dismissCycleDialog() {
        if (cycleDialog != null && cycleDialog.isShowing()) {
            cycleDialog.dismiss();
        }
    }

    final void loadPositionNumbers() {
        // Runs only for a close (open/close index not 0): side index 0 looks up the position with
        // direction "3" and index 1 the one with "1". The close counts come from getExchangeFee,
        // and the horizontal count from getTradeAmount in markets 4 and 5, so "5.0" gives 5. A
        // value that does not parse leaves a close count unchanged but sets the horizontal count
        // to 0; no matching position sets both close counts to 0.
        int index = bidAskSelector.getSelectedIndex();
        if (eoFlagSelector.getSelectedIndex() != 0) {
            String pos = "";
            if (index == 0) {
                pos = "3";
            } else if (index == 1) {
                pos = "1";
            }
            String code = contractId;
            // For exchange "1" while the status is tradeable, positions are searched with the
            // contract id minus its second character, the same as in takeOrder, updateOrderVolume
            // and refreshHandNum.
            if (AppUtils.lookupMarketExchange(new StringBuilder(String.valueOf(marketId)).toString()).equals("1") && AppUtils.isTradeableStatus(BambooTradingService.lastRequest)) {
                code = AppUtils.removeSecondChar(contractId);
            }
            PositionResTBean data = AppUtils.findPosition(accountSession.getItems(), exchangeNo, code, pos);
            if (data != null) {
                try {
                    handNumEdit.setCloseHandNum((int) Float.parseFloat(data.getExchangeFee()));
                    handNumInput.setCloseHandNum((int) Float.parseFloat(data.getExchangeFee()));
                } catch (NumberFormatException e) {
                }
                // markets 4 and 5 take the other position amount
                try {
                    if (marketId == 4 || marketId == 5) {
                        handNumInput.setHorizontalHandNum((int) Float.parseFloat(data.getTradeAmount()));
                    } else {
                        handNumInput.setHorizontalHandNum((int) Float.parseFloat(data.getExchangeFee()));
                    }
                } catch (NumberFormatException e2) {
                    handNumInput.setHorizontalHandNum(0);
                }
                try {
                    if (eoFlagSelector.getSelectedIndex() == 2 && (marketId == 4 || marketId == 5)) {
                        handNumEdit.setHorizontalHandNum((int) Float.parseFloat(data.getTradeAmount()));
                    } else {
                        handNumEdit.setHorizontalHandNum((int) Float.parseFloat(data.getExchangeFee()));
                    }
                } catch (NumberFormatException e3) {
                    handNumEdit.setHorizontalHandNum(0);
                }
            } else {
                handNumEdit.setCloseHandNum(0);
                handNumInput.setCloseHandNum(0);
            }
        }
    }

    final void scheduleLockTimer() {
        // Replaces any pending lock task with a new HandlerMessageTask that runs once after 5000
        // ms on the shared AppConstants.timer, so only the newest request can time out. A failure,
        // such as scheduling on a cancelled timer, is only printed; handleRelogin calls this for
        // time-share (2) and K-line (6) requests.
        try {
            if (AppConstants.lockTask != null) {
                AppConstants.lockTask.cancel();
                AppConstants.lockTask = null;
            }
            AppConstants.lockTask = new HandlerMessageTask(this);
            AppConstants.timer.schedule(AppConstants.lockTask, 5000L);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    final void refreshMenuViews() {
        // Runs before the side menu opens. Open popups close, the cycle and index entries show
        // only on the K-line page, and the three trade entries show only with a trading login and
        // a fileSyncState other than 0.
        resetViews();
        dismissChartPopup();
        hideLoadingDialog();
        updateZixuanMenu();
        if (currentView instanceof KLineView) {
            cycleItem.setVisibility(View.VISIBLE);
            indexItem.setVisibility(View.VISIBLE);
        } else {
            cycleItem.setVisibility(View.GONE);
            indexItem.setVisibility(View.GONE);
        }
        if (BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0) {
            closeLayout.setVisibility(View.VISIBLE);
            openLayout.setVisibility(View.VISIBLE);
            rangeLayout.setVisibility(View.VISIBLE);
        } else {
            closeLayout.setVisibility(View.GONE);
            openLayout.setVisibility(View.GONE);
            rangeLayout.setVisibility(View.GONE);
            View noteView = rootView.findViewById(R.id.menu_price_warn_note_new);
            noteView.setVisibility(View.GONE);
        }
        showMenuNotes(rootView);
    }

    private void applyLandscapeLayout() {
        // Enters the landscape layout: the portrait flags landscapeEnabled and landscapeOption
        // become false, and with the title and toolbar hidden the chart height is the full
        // heightPixels at ratio 1.0. Flag 2048 is FLAG_FORCE_NOT_FULLSCREEN and 1024 is
        // FLAG_FULLSCREEN, so the window goes full screen, and the gallery and snapshot lose their
        // top margin.
        landscapeEnabled = false;
        landscapeOption = false;
        density = displayMetrics.heightPixels;
        chartHeightRatio = 1.0f;
        pendingRefresh = ConfigManager.settingsPrefs.getBoolean("isShowFutu", true);
        if (pendingRefresh) {
            chartZoomLow = 0.67f;
        } else {
            chartZoomLow = 1.0f;
        }
        chartZoomHigh = 1.0f;
        bottomLayout.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        getWindow().clearFlags(2048);
        getWindow().setFlags(1024, 1024);
        ((RelativeLayout.LayoutParams) chartGallery.getLayoutParams()).topMargin = 0;
        ((RelativeLayout.LayoutParams) snapshotView.getLayoutParams()).topMargin = 0;
    }

    private void applyTakeOrderType() {
        // Reads "takeOrderType" into layoutMode and shows the vertical order layout for 0 and the
        // horizontal one for any other value; nothing changes while settingsPrefs is null.
        if (ConfigManager.settingsPrefs != null) {
            layoutMode = ConfigManager.settingsPrefs.getInt("takeOrderType", 0);
            if (layoutMode == 0) {
                verticalLayout.setVisibility(View.VISIBLE);
                horizontalLayout.setVisibility(View.GONE);
            } else {
                verticalLayout.setVisibility(View.GONE);
                horizontalLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    final void dismissPopupDialog() {
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
    }

    final Bundle buildTakeOrderBundle() {
        // Packs the order state for the input popup. computeOrderPrice runs with initial false, so
        // it fills marketData, sets the ranges and adds the "depreStop" and "appreStop" limits
        // without the first-load price refresh.
        Bundle extras = new Bundle();
        extras.putInt("takeOrderType", layoutMode);
        extras.putString("bidAsk", bidAskSelector.getSelectedValue());
        extras.putString("openClose", eoFlagSelector.getSelectedValue());
        extras.putParcelable("quoteBean", quote2);
        computeOrderPrice(false, extras);
        return extras;
    }

    final void cancelRefreshTask() {
        if (orderTimerTask != null) {
            orderTimerTask.cancel();
            orderTimerTask = null;
        }
    }

    final void resetTradeFlags() {
        // Clears the trading state kept across screens: the lock timeout, the input popup and
        // every MarketStatusCache flag, which all go to 0 with ready false.
        cancelLockTask();
        dismissPopupDialog();
        MarketStatusCache.ready = false;
        for (int i = 0; i < MarketStatusCache.flags.length; i++) {
            MarketStatusCache.flags[i] = 0;
        }
    }

    private float computeOrderPrice(boolean initial, Bundle args) {
        // Returns the order reference price and sets the tick and limit range of both price
        // fields. First marketData is made usable. With result "N" the new price comes from quote2
        // (the last price, or the previous settlement when the last is 0 or less); with another
        // result an empty or "0" new price is filled the same way; with no result a new
        // MarketDataResTBean is built from quote2 with zero limits. The contract info is then
        // found by contractId under lastRequest "9" or a tradeable status, else by contractName,
        // and its minimum price becomes the tick.
        float MaxPrice = 0.0F;
        float down_stop = 0.0F;
        float up_stop = 0.0F;
        float PriceTick = 0.0F;
        if ((marketData != null) && (marketData.getResult() != null)
                && (!marketData.getResult().equals(""))) {
            if (marketData.getResult().equalsIgnoreCase("N")) {
                if (quote2 == null) {
                    marketData.setNewPrice("0");
                    marketData.setAppStop("0");
                    marketData.setDeprStop("0");
                } else {
                    if (quote2.getLastPrice() <= 0) {
                        marketData.setNewPrice(quote2.getPreSettle() + "");
                    } else {
                        marketData.setNewPrice(quote2.getLastPrice() + "");
                    }
                    marketData.setDeprStop("0");
                }
            } else {
                if ((marketData.getNewPrice() == null)
                        || (marketData.getNewPrice().trim().equals(""))
                        || (marketData.getNewPrice().trim().equals("0"))) {// 价格为空或为0时取行情价
                    if (quote2 != null) {
                        if (quote2.getLastPrice() == 0) {
                            marketData.setNewPrice(quote2.getPreSettle() + "");
                            MaxPrice = quote2.getPreSettle();
                        } else if (quote2.getLastPrice() > 0) {
                            marketData.setNewPrice(quote2.getLastPrice() + "");
                            MaxPrice = quote2.getLastPrice();
                        } else {
                            marketData.setNewPrice("0");
                        }
                    } else {
                        marketData.setNewPrice("0");
                    }
                }

                if ((marketData.getAppStop() != null)
                        && (!marketData.getAppStop().trim().equals(""))) {
                    marketData.getAppStop().equals("0");
                }

                if ((marketData.getDeprStop() == null)
                        || (marketData.getDeprStop().trim().equals(""))
                        || (marketData.getDeprStop().equals("0"))) {
                    marketData.setDeprStop("0");
                }
            }
        } else {
            marketData = new MarketDataResTBean();
            if (quote2 == null) {
                marketData.setNewPrice("0");
                marketData.setAppStop("0");
                marketData.setDeprStop("0");
            } else if (quote2.getLastPrice() <= 0) {
                marketData.setNewPrice(quote2.getPreSettle() + "");
                marketData.setAppStop("0");
                marketData.setDeprStop("0");
            } else {
                marketData.setNewPrice(quote2.getLastPrice() + "");
                marketData.setAppStop("0");
                marketData.setDeprStop("0");
            }
        }

        try {
            ContractInfo quoteData = null;
            if (("9".equals(BambooTradingService.lastRequest))
                    || (AppUtils.isTradeableStatus(BambooTradingService.lastRequest))) {
                quoteData = ConfigManager.findContractInfo(this, String
                        .valueOf(marketId), contractName, exchangeNo,
                        contractId).getContract(contractId);
                PriceTick = quoteData.getMinPrice();
            } else {
                quoteData = ConfigManager.findContractInfo(this, String
                        .valueOf(marketId), contractName, exchangeNo,
                        contractId).getContract(contractName);
                PriceTick = quoteData.getMinPrice();
            }

            // Example: new price "3500.0" with stop limits "0" and quote limits 3850 and 3150
            // gives MaxPrice 3500 and a range of 3150 to 3850; a zero in either stop limit takes
            // both from the quote.
            MaxPrice = Float.parseFloat(marketData.getNewPrice());
            down_stop = Float.parseFloat(marketData.getDeprStop());
            up_stop = Float.parseFloat(marketData.getAppStop());
            if (((down_stop == 0) || (up_stop == 0)) && (quote2 != null)) {// 涨跌停价缺失时取行情中的涨跌停价
                up_stop = quote2.getUpperLimit();
                down_stop = quote2.getLowerLimit();
            }

            adjustPriceEdit.setPriceRange(PriceTick, up_stop, down_stop,
                    quoteData.getPriceFormat());
            priceEdit.setPriceRange(PriceTick, up_stop, down_stop,
                    quoteData.getPriceFormat());
            // On the first call for a contract with initial set, the price fields are filled once
            // from the quote; loadMarket and selectContract set firstLoad back to true.
            if (initial && firstLoad) {// 只有第一次的时候才执行
                refreshPrices(0);
                firstLoad = false;
            }

        } catch (NumberFormatException e) {
            // A price that does not parse, or contract info that is missing, leaves both fields
            // with the tick, zero limits and format 1.0; MaxPrice keeps any value set above unless
            // the new price is empty.
            if (marketData.getNewPrice().equals("")) {
                MaxPrice = 0.0f;
            }
            adjustPriceEdit.setPriceRange(PriceTick, 0.0F, 0.0F,
                    1.0F);
            priceEdit.setPriceRange(PriceTick, 0.0F, 0.0F,
                    1.0F);
            if (initial && firstLoad) {// 只有第一次的时候才执行
                refreshPrices(0);
                firstLoad = false;
            }
        } catch (NullPointerException e) {
            if (marketData.getNewPrice().equals("")) {
                MaxPrice = 0.0f;
            }
            adjustPriceEdit.setPriceRange(PriceTick, 0.0F, 0.0F,
                    1.0F);
            priceEdit.setPriceRange(PriceTick, 0.0F, 0.0F,
                    1.0F);
            if (initial && firstLoad) {// 只有第一次的时候才执行
                refreshPrices(0);
				firstLoad = false;
			}
		}
        // With a Bundle given, the limits in use are also stored for the input popup; getPrice and
        // onQuoteUpdated pass null.
        if (args != null) {
            args.putFloat("depreStop", down_stop);
            args.putFloat("appreStop", up_stop);
        }
        return MaxPrice;
    }

    private static Bundle buildContractBundle(String contractCode, String exchange) {
        // The caller gives the contract first and the exchange second, and
        // AppUtils.buildContractBundle takes them the other way round. "cName" and "decimal" come
        // from the ContractBean; when it is missing the catch writes "" and -1, and every list
        // builder treats decimal -1 as an unknown contract and hides its row.
        Bundle info = AppUtils.buildContractBundle(exchange,
                        contractCode);
        try {
            ContractBean contract = (ContractBean) info
                            .getParcelable("contractBean");
                            info.putString("cName", contract.getName());
                            info.putInt("decimal", contract.getFlag());
                        } catch (Exception e) {
                            info.putString("cName", "");
                            info.putInt("decimal", -1);
                        }
        return info;
    }

    private static String matchContractCode(String code, String[] contractCodes) {
        // Entries have the form "label,code", and only the code after the comma is compared. A
        // null or empty code picks the code of the first entry, or "" for an empty array; any
        // other code is returned only if some entry carries it. Example: entries "a,x" and "b,y"
        // give "y" for "y", "" for "z" and "x" for null. An entry without a comma makes
        // split(",")[1] throw.
        String selectedCode = "";
        if ((code == null) || ("".equals(code))) {
            if (contractCodes.length > 0) {
                selectedCode = contractCodes[0].split(",")[1];
            }
        } else {
            int contractCount = contractCodes.length;
            String check = code;
            for (int i = 0; i < contractCount; i++) {
                String contractCode= contractCodes[i].split(",")[1];
                if (check.equals(contractCode)) {
                    selectedCode = check;
                    break;
                }
            }
        }
        return selectedCode;
    }

    private static void saveRecentContract(int marketId, int nameId,
            String contractCode) {
        SharedPreferences prefs = ConfigManager.sessionPrefs;
        SharedPreferences.Editor editor = prefs.edit();
        int pos = 0;
        for (pos = 0; pos < prefs.getAll().size(); pos++) {
            String recentEntry = prefs.getString("" + pos, "");
            String[] tokens = recentEntry.split("\\|");
            if (tokens[0].equals(marketId + "," + nameId)) {
                break;
            }
        }

        int removalIndex = -1;
        if (pos < prefs.getAll().size()) {
            removalIndex = pos;
        } else {
            removalIndex = -1;
        }

        int totalRecent = prefs.getAll().size();
        if (removalIndex >= 0) {
            // 已存在的记录移到最后
            String removedEntry = prefs.getString("" + removalIndex, "");
            for (int i = removalIndex + 1; i < totalRecent; i++) {
                String entry = prefs.getString("" + i, "");
                if (!entry.equals("")) {
                    editor.putString("" + (i - 1), entry);
                }
            }
            editor.putString("" + (totalRecent - 1), removedEntry);
            editor.commit();
        } else {
            if (AppConstants.contractMaps.size() > 0) {
                String records = "";
                String contractCodeSaved = "";
                String contractName = marketId + "," + nameId;
                Map contractMap = (Map) AppConstants.contractMaps.get(marketId
                        + "");
                if (contractMap != null) {
                    Object contract = contractMap.get(nameId + "");
                    ContractBean contractBean = null;
                    if (contract instanceof ContractBean) {
                        contractBean = (ContractBean) contract;
                    }
                    if (contractBean == null) {
                        contractCodeSaved = contractCode;
                        records = contractName + "|" + contractCodeSaved;
                        editor.commit();
                    } else {
                        // The stored code is the ContractBean's toString, or the contractCode
                        // argument when the market map has no bean for nameId.
                        contractCodeSaved = contractBean.toString();
                        records = contractName + "|" + contractCodeSaved;
                        editor.commit();
                    }
                }

                // 最多保留20条，满了就丢掉最早的一条
                if (totalRecent >= 20) {
                    for (int i = 1; i < totalRecent; i++) {
                        String entry = prefs.getString("" + i, "");
                        if (!entry.equals("")) {
                            editor.putString("" + (i - 1), entry);
                        }
                    }
                    editor.putString("" + (totalRecent - 1), records);
                    editor.commit();
                    return;
                } else {
                    editor.putString("" + totalRecent, records);
                }
                editor.commit();
            }
        }
    }

    private static void setTextColorByState(int state, TextView textView) {
        // 0 is white, 1 red and 2 green; any other state leaves the colour unchanged.
        // showKlinePopup passes the per-field colour codes it receives from the chart.
        switch (state) {
        case 0:
            textView.setTextColor(Color.WHITE);
            break;
        case 1:
            textView.setTextColor(Color.RED);
            break;
        case 2:
            textView.setTextColor(Color.GREEN);
            break;
        }
    }

    private void putOrderExtras(Bundle args,
                Parcelable parcelable) {
                if (parcelable instanceof OrderResTBean){
            OrderResTBean data = (OrderResTBean) parcelable;
                    args.putString("shflag", data.getSpecialAccount());
                    args.putString("bidask", data.getBidAsk());
                    args.putString("eoflag", data.getEoFlag());
                    args.putString("orderno", data.getOrderNo());
                    args.putString("ordervol", data.getOrderQty());
                    args.putString("orderprice", data.getOrderPrice());
                    args.putString("sysorderno", data.getOrderSysNo());
                    args.putString("cancelqty", data.getOrderQty());
                    args.putString("szOrderTradeNo",data.getTradeNo());
                    args.putString("exchangeNo", data.getExNo());
                    args.putString("contract", data.getContract());
                } else if (parcelable instanceof ReturnOrderResTBean){
                    ReturnOrderResTBean data = (ReturnOrderResTBean) parcelable;
                    args.putString("shflag", data.getEntrustType());
                    args.putString("bidask", data.getDirection());
                    args.putString("eoflag", data.getOpenClose());
                    args.putString("orderno", data.getOrderId());
                    args.putString("ordervol", data.getQuantity());
                    args.putString("orderprice", data.getPrice());
                    args.putString("sysorderno", data.getSystemOrderNo());
                    args.putString("cancelqty", data.getQuantity());
                    args.putString("szOrderTradeNo", data.getTradeCode());
                    args.putString("exchangeNo", data.getExchangeCode());
                    args.putString("contract", data.getContractCode());
                }else {
                    args.putString("exchangeNo", exchangeNo);
                    args.putString("contract", contractId);
                }
            }

    final void showInputWindow(View anchor, int field, View triggerView,
            OnContractSelectListener listener) {
        if (popupDialog == null) {
            View popupContent = getLayoutInflater().inflate(R.layout.layout_input, null);
            popupDialog = new InputPopupWindow(this, popupContent,
                    displayMetrics);
            popupDialog.setBackgroundDrawable(new ColorDrawable(0));
            popupDialog.setAnimationStyle(R.style.AnimationInputMethod);
        }
        popupDialog.showAtOffset(
                field, anchor, triggerView, buildTakeOrderBundle(),
                contractList, listener);
    }

    // 按字段号把推送的动态行情写入行情对象
    static void applyDynamicField(QuoteBean quote, DynamicMiniBean field) {
        // A null quote is skipped, and codes not listed, 3 for example, change nothing.
        // applyDynamicUpdate uses the same code table, applyQuoteUpdate a different one.
        if (quote != null) {
            switch (field.getCount()) {
            case 2:
                quote.setBid(field.getRatio());
                break;
            case 4:
                quote.setAsk(field.getRatio());
                break;
            case 5:
                quote.setBidVolume(field.getRatio());
                break;
            case 18:
                quote.setAskVolume(field.getRatio());
                break;
            case 19:
                quote.setVolume(field.getRatio());
                break;
            case 20:
                quote.setOpenInterest(field.getRatio());
                break;
            case 21:
                quote.setChange(field.getRatio());
                break;
            case 22:
                quote.setLastPrice(field.getRatio());
                break;
            case 23:
                quote.setTurnover(field.getRatio());
                break;
            case 26:
                quote.setAvgPrice(field.getRatio());
                break;
            case 33:
                quote.setHigh(field.getRatio());
                break;
            case 34:
                quote.setLow(field.getRatio());
                break;
            case 133:
                quote.setOpenInterestChange(field.getRatio());
                break;
            case 134:
                quote.setVolumeChange(field.getRatio());
                break;
            default:
                break;
            }
        }
    }

    static void showTlinePopup(WatchChartTakeOrderActivity activity,
            Bundle info, int type) {
        // y adds the title and status bar heights to "toTop" and takes them back out when the
        // portrait flag is off and topOffsetEnabled is false.
        int left = info.getInt("toLeft");
        int top = info.getInt("toTop") + (int) AppConstants.titleBarHeight
                + AppConstants.statusBarHeight;
        int minOption = info.getInt("landscapeMinOptionTline");
        if (!landscapeEnabled && !activity.topOffsetEnabled) {
            top = top - (int) AppConstants.titleBarHeight - AppConstants.statusBarHeight;
        }
        // Built once with the ten value fields; type 14 also sets the label names, while other
        // types only update the values.
        if (activity.loadingDialog == null) {
            View popupContent = activity.getLayoutInflater().inflate(R.layout.tline_popupwindow, null);
            activity.loadingDialog = new TlinePopupWindow(popupContent, activity.displayMetrics,
                    new int[] { R.id.txt_value_y, R.id.txt_time,
                            R.id.txt_price, R.id.txt_av_price,
                            R.id.txt_zd, R.id.txt_zf,
                            R.id.txt_volume, R.id.txt_volume_change,
                            R.id.txt_opi, R.id.txt_opi_change });
            activity.loadingDialog.setAnimationStyle(R.style.Animation2);
        }
        if (type == 14) {
            activity.loadingDialog.setLabelNames(activity, info);
        }
        activity.loadingDialog.updateValues(info);
        int popupWidth = activity.loadingDialog.getLabelWidth();
        int pointX = (int) info.getFloat("tlinePointX");
        // 触点靠近弹窗一侧时，弹窗换到另一侧显示
        if (activity.tlinePopupOnLeft) {
            activity.loadingDialog.setAnimationStyle(R.style.Animation2);
            if (pointX <= popupWidth) {
                left = activity.displayMetrics.widthPixels - popupWidth;
                activity.loadingDialog.dismiss();
                activity.tlinePopupOnLeft = false;
                activity.loadingDialog.setAnimationStyle(R.style.Animation3);
            }
        } else {
            activity.loadingDialog.setAnimationStyle(R.style.Animation3);
            if (pointX >= (minOption + 50 <= popupWidth ? activity.displayMetrics.widthPixels - popupWidth
                    : activity.displayMetrics.widthPixels - minOption - 50)) {
                activity.loadingDialog.dismiss();
                activity.tlinePopupOnLeft = true;
                activity.loadingDialog.setAnimationStyle(R.style.Animation2);
            }
        }
        activity.loadingDialog.showAtLocation(activity.anchorLayout, 51, left, top);// 51: 左上对齐
    }

    static void handleOrderData(WatchChartTakeOrderActivity activity,
            Parcelable parcelable, int type, int index, boolean refresh) {
        // orderUpdated is cleared when a pushed frame starts (clearDynamicState). Request 13 is
        // only sent when refresh is set, trade login holds and at least one position is cached.
        if (TradeStateUpdater.updateFloatingProfitByQuote(activity, parcelable, type, index)) {
            activity.orderUpdated = true;
        }
        if (refresh && activity.orderUpdated && BambooTradingService.dataReady
                && PositionCache.positions.size() > 0) {
            activity.sendTradingRequest(13);
        }
    }

    static void applyPosition(WatchChartTakeOrderActivity activity,
            Parcelable parcelable, boolean locked) {
        PositionResTBean position = (PositionResTBean) parcelable;
        String direction = position.getHoldMargin();
        int todayNum = 0;
        try {
            todayNum = (int) Float.parseFloat(position.getTradeAmount());
        } catch (NumberFormatException e) {}
        int totalNum = 0;
        try {
            totalNum = (int) Float.parseFloat(position.getExchangeFee());
        } catch (NumberFormatException e) {}
        if (activity.marketId != 4 && activity.marketId != 5) {
            activity.handNumEdit.setCloseQuantity(totalNum);
            activity.handNumEdit.setText("" + totalNum);
            activity.handNumEdit.setCurrentHandNum(totalNum);
            activity.eoFlagSelector.setSelectedIndex(1);
        } else if (todayNum <= 0) {
            activity.handNumEdit.setCloseQuantity(totalNum);
            activity.handNumEdit.setText("" + totalNum);
            activity.handNumEdit.setCurrentHandNum(totalNum);
            activity.eoFlagSelector.setSelectedIndex(1);
        } else {
            activity.handNumEdit.setCloseQuantity(todayNum);
            activity.handNumEdit.setText("" + todayNum);
            activity.handNumEdit.setCurrentHandNum(todayNum);
            activity.eoFlagSelector.setSelectedIndex(2);
        }
        activity.handNumEdit.setHandNums(0, totalNum, todayNum);
        activity.handNumInput.setCloseQuantity(todayNum);
        activity.handNumInput.setText("" + totalNum);
        activity.handNumInput.setCurrentHandNum(totalNum);
        // Direction "1" selects side index 1 and "3" index 0; any other value keeps the selection.
        if (direction.equals("1")) {
            activity.bidAskSelector.setSelectedIndex(1);
        } else if (direction.equals("3")) {
            activity.bidAskSelector.setSelectedIndex(0);
        }
        // For a locked contract the position is remembered for the close button, the quote is
        // taken again from quoteMap, and the button prices follow the saved price type, 5 when
        // unset.
        if (activity.positionFlags[0].equals("1")) {
            activity.lockedDirection = direction;
            activity.lockedTotalNum = totalNum;
            activity.lockedTodayNum = todayNum;
            activity.isLocked = locked;
            String quoteKey = activity.marketId + "," + activity.nameId;
            activity.quote2 = (QuoteBean) activity.quoteMap.get(quoteKey);
            activity.refreshPositionView(ConfigManager.settingsPrefs.getInt(
                    AppConstants.PRICESELECTEDINDEX, 5));
        }
        if (activity.positionFlags[0].equals("1")) {
            activity.handNumInput.horizontalMode = false;
        } else {
            activity.handNumInput.horizontalMode = true;
        }
        activity.handNumInput.setHandNums(0, totalNum, todayNum);
    }

    static void showInputInWarningDialog(WatchChartTakeOrderActivity activity,
            View triggerView) {
        if (activity.popupDialog == null) {
            View popupContent = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
            activity.popupDialog = new InputPopupWindow(activity, popupContent,
                    activity.displayMetrics);
            activity.popupDialog.setBackgroundDrawable(new ColorDrawable(0));
            activity.popupDialog.setAnimationStyle(R.style.AnimationInputMethod);
        }
        activity.popupDialog.showAt(1,
                activity.warningDialog.getWindow().getDecorView(), triggerView,
                activity.buildTakeOrderBundle(), contractList, null);
        activity.warningDialog.setPopupDialog(activity.popupDialog);
    }

	static void openPopup(WatchChartTakeOrderActivity activity, View view, View anchor) {
		// Opens the keyboard popup for an order field (1), anchored at view, with no contract
		// listener.
		activity.showInputWindow(view, 1, anchor, null);
	}

	// Applies one pushed quote field to the current quote and refreshes the visible chart
	static void applyQuoteUpdate(WatchChartTakeOrderActivity activity, DynamicMiniBean bean) {
		// The codes here are 3 for the last price (a zero value is ignored), 4 bid, 5 ask, 6 and 7
		// the two volumes, 8 high and 9 low. refreshPrices(1) then updates the labels, and the
		// quote goes to the strip and chart of the page shown.
		if (activity.quote2 != null) {
			switch (bean.getCount()) {
				case 3:
					if (bean.getRatio() != 0.0F) {
						activity.quote2.setLastPrice(bean.getRatio());
					}
					break;
				case 4:
					activity.quote2.setBid(bean.getRatio());
					break;
				case 5:
					activity.quote2.setAsk(bean.getRatio());
					break;
				case 6:
					activity.quote2.setBidVolume(bean.getRatio());
					break;
				case 7:
					activity.quote2.setAskVolume(bean.getRatio());
					break;
				case 8:
					activity.quote2.setHigh(bean.getRatio());
					break;
				case 9:
					activity.quote2.setLow(bean.getRatio());
					break;
				default:
					break;
			}
			activity.refreshPrices(1);
			if ("tline".equals(activity.chartMode)) {
				activity.trendChart.setQuote(activity.quote2);
			} else if ("kline".equals(activity.chartMode)) {
				activity.klineTimeline.setQuote(activity.quote2);
				activity.klineView.setQuote(activity.quote2);
			}
		}
	}

	// Merges one pushed price (3), volume (18) or open interest (19) value into the K-line data:
	// either into the last bar or into a new bar once the period has changed
	static void applyKLineUpdate(WatchChartTakeOrderActivity activity, DynamicMiniBean bean, int timestamp) {
		// Nothing happens while klineList is empty or the value is 0. lastClose is seeded from the
		// last bar's close, else from the quote's open, else its previous close.
		// KLineDataProcessor.checkPeriod compares the last bar's time, the push time and the time
		// of the bar before it with the period and bar length, and returns whether the push still
		// belongs to the last bar and whether that bar's time key should move to barTime.
		activity.latestPrice = bean.getRatio();
		if (activity.klineList != null && activity.klineList.size() > 0 && activity.latestPrice != 0.0F) {
			activity.barTime = timestamp - timestamp % 60;
			activity.lastIndex = activity.klineList.size();
			activity.currentBar = (KLineBean) activity.klineList.get(activity.lastIndex - 1);
			if (activity.klineBean.getOpenInterest() == 0.0F) {
				activity.klineBean.setOpenInterest(activity.currentBar.getOpenInterest());
			}
			if (activity.lastClose == 0.0F) {
				if (activity.currentBar.getClose() == 0.0F) {
					if (activity.quote2 != null) {
						if (activity.quote2.getOpen() != 0.0F) {
							activity.lastClose = activity.quote2.getOpen();
						} else {
							activity.lastClose = activity.quote2.getPrevClose();
						}
					}
				} else {
					activity.lastClose = activity.currentBar.getClose();
				}
			}
			if (activity.klineHelper != null) {
				activity.klineHelper = null;
			}
			activity.klineHelper = new KLineDataProcessor(activity.klineList);
			activity.lastTimestamp = activity.currentBar.getTimeKey();
			int previousBarTime = activity.lastIndex >= 2
					? ((KLineBean) activity.klineList.get(activity.lastIndex - 2)).getTimeKey() : -1;
			boolean[] periodFlags = KLineDataProcessor.checkPeriod(activity.lastTimestamp, timestamp, previousBarTime,
					activity.marketId, activity.nameId, activity.barPeriod, activity.minutesPerDay);
			boolean samePeriod = periodFlags[0];
			boolean updateBarTime = periodFlags[1];
			if (samePeriod) {
				// In the same period a price (3) updates the last bar's close, high and low and
				// sets its open if it had none. A volume (18) adds the growth of the cumulative
				// volume: last 1000, a push of 1012 and a bar volume of 30 give 42. An open
				// interest (19) replaces the bar's value, and a volume push on a bar without an
				// open fills its prices from lastClose.
				switch (bean.getCount()) {
					case 3:
						if (activity.currentBar.getOpen() == 0.0F) {
							activity.currentBar.setOpen(activity.latestPrice);
						}
						activity.currentBar.setClose(activity.latestPrice);
						activity.currentBar.setHigh(Math.max(activity.latestPrice, activity.currentBar.getHigh()));
						activity.currentBar.setLow(Math.min(activity.latestPrice, activity.currentBar.getLow()));
						activity.lastClose = activity.latestPrice;
						break;
					case 18:
						if (activity.lastVolume == 0.0F && activity.quote2 != null) {
							activity.lastVolume = activity.quote2.getVolume();
						}
						activity.currentBar.setVolume(activity.latestPrice - activity.lastVolume + activity.currentBar.getVolume());
						activity.lastVolume = activity.latestPrice;
						if (activity.currentBar.getOpen() == 0.0F) {
							activity.currentBar.setOpen(activity.lastClose);
							activity.currentBar.setClose(activity.lastClose);
							activity.currentBar.setHigh(Math.max(activity.lastClose, activity.currentBar.getHigh()));
							activity.currentBar.setLow(Math.min(activity.lastClose, activity.currentBar.getLow()));
						}
						break;
					case 19:
						activity.currentBar.setOpenInterest(activity.latestPrice);
						break;
					default:
						break;
				}
				if (updateBarTime) {
					activity.currentBar.setTimeKey(activity.barTime);
				}
			} else {
				// In a new period the pushes build klineBean instead; its low is set directly
				// while it is still 0, so min() does not keep the 0.
				switch (bean.getCount()) {
					case 3:
						if (activity.klineBean.getOpen() == 0.0F) {
							activity.klineBean.setOpen(activity.latestPrice);
						}
						activity.klineBean.setClose(activity.latestPrice);
						activity.klineBean.setHigh(Math.max(activity.latestPrice, activity.klineBean.getHigh()));
						if (activity.klineBean.getLow() == 0.0F) {
							activity.klineBean.setLow(activity.latestPrice);
						} else {
							activity.klineBean.setLow(Math.min(activity.latestPrice, activity.klineBean.getLow()));
						}
						activity.lastClose = activity.latestPrice;
						break;
					case 18:
						if (activity.lastVolume == 0.0F && activity.quote2 != null) {
							activity.lastVolume = activity.quote2.getVolume();
						}
						activity.klineBean.setVolume(activity.latestPrice - activity.lastVolume);
						activity.lastVolume = activity.latestPrice;
						if (activity.klineBean.getOpen() == 0.0F) {
							activity.klineBean.setOpen(activity.lastClose);
							activity.klineBean.setClose(activity.lastClose);
							activity.klineBean.setHigh(Math.max(activity.lastClose, activity.klineBean.getHigh()));
							if (activity.klineBean.getLow() == 0.0F) {
								activity.klineBean.setLow(activity.lastClose);
								break;
							}
							activity.klineBean.setLow(Math.min(activity.lastClose, activity.klineBean.getLow()));
						}
						break;
					case 19:
						activity.klineBean.setOpenInterest(activity.latestPrice);
						break;
					default:
						break;
				}
				// The new bar joins the list only once it has an open price;
				// klineView.advanceCursor runs before the add, and klineBean is replaced so the
				// next period starts empty.
				if (activity.klineBean.getOpen() != 0.0F) {
					activity.klineBean.setTimeKey(activity.barTime);
					activity.klineView.advanceCursor();
					activity.klineList.add(activity.klineBean);
					activity.klineBean = null;
					activity.klineBean = new KLineBean();
				}
			}
			// The chart is redrawn from the list only while the K-line page is shown, with
			// isDragging cleared first.
			if ("kline".equals(activity.chartMode)) {
				activity.klineView.isDragging = false;
				activity.klineView.setData(activity.klineList, activity.barPeriod, activity.periodName, 0);
			}
		}
	}

	/**
	 * Fills the position (2), trade (3) or pending order (4) list, but only when
	 * that list's tab is the one currently shown. Entries whose contract cannot be
	 * recognised are removed from the list.
	 */
	static void showTradeList(WatchChartTakeOrderActivity activity, ArrayList list, int listType, int logMode) {
		// The key of the selected tab decides whether the list is shown at all: positions (2) need
		// "hand", trades (3) need "done" and pending orders (4) need "hang"; any other listType
		// gets past this check but draws nothing.
		String currentTag = activity.tabLayout.getTabItem(activity.tabLayout.getSelectedIndex()).key;
		switch (listType) {
		case 2:
			if ("hand".equals(currentTag)) {
				break;
			}
			return;
		case 3:
			if (!"done".equals(currentTag)) {
				return;
			}
			break;
		case 4:
			if (!"hang".equals(currentTag)) {
				return;
			}
			break;
		default:
			break;
		}
		if (list != null) {
			switch (listType) {
			case 2: {
				// Positions are looked up with getFloatProfit as the contract and getLastPrice as
				// the exchange, and the same pair, exchange first, is the key of hidden rows.
				activity.accountSession.clearItems();
				activity.accountSession.setItems(list);
				ArrayList rows = activity.accountSession.getDataList();
				ArrayList<String> hiddenKeys = new ArrayList<>();
				for (int index = 0; index < list.size(); index++) {
					PositionResTBean position = (PositionResTBean) list.get(index);
					Bundle bundle = buildContractBundle(position.getFloatProfit(), position.getLastPrice());
					String contractName = bundle.getString("cName");
					int decimal = bundle.getInt("decimal");
					String key = position.getLastPrice() + "," + position.getFloatProfit();
					if (decimal == -1) {
						hiddenKeys.add(key);
						if (logMode == 1) {
							LogManager.writeLog(LogTags.CATEGORY_TRADE, LogTags.TYPE_DISPLAY,
									"\u5c4f\u853d\u672a\u80fd\u8bc6\u522b\u7684\u6301\u4ed3:" + contractName + "," + key);
						}
					} else {
						Map map = new HashMap<>();
						map.put("unique", position.getSummaryKey());
						map.put("Text1", contractName);
						map.put("Text2", AppUtils.translate(AppConstants.BID_ASK_NAMES, position.getHoldMargin()));
						// Text3 parses getProfitLoss as a float and cuts it to an int; a value
						// that is not a number throws NumberFormatException out of this method.
						map.put("Text3", String.valueOf((int) Float.parseFloat(position.getProfitLoss())));
						// average price is shown with at least two decimals, one more than the contract's
						int priceDecimal = decimal < 2 ? 2 : decimal + 1;
						try {
							// Under lastRequest "9" the average price is first rescaled by the
							// contract factor through shiftDecimalString; a value that does not
							// parse is shown as received.
							if ("9".equals(BambooTradingService.lastRequest)) {
								map.put("Text4", AppUtils.formatNumber(MarketOptionActivity.roundFloat(
										Float.parseFloat(AppUtils.shiftDecimalString(false,
												Float.parseFloat(position.getAvgPrice()),
												AppUtils.contractFactor(position.getFloatProfit(), activity))),
										priceDecimal), priceDecimal));
							} else {
								map.put("Text4", AppUtils.formatNumber(MarketOptionActivity.roundFloat(
										Float.parseFloat(position.getAvgPrice()), priceDecimal), priceDecimal));
							}
						} catch (NumberFormatException e) {
							map.put("Text4", position.getAvgPrice());
						}
						// Under lastRequest "9", with contract info cached for the key, Text5 is
						// getOpenPrice times the contract's getMaxQuantity, followed by ":" and
						// the currency name from PositionCache.settleMap; otherwise it is
						// getOpenPrice formatted.
						if ("9".equals(BambooTradingService.lastRequest)
								&& PositionCache.contractByKey != null
								&& PositionCache.contractByKey.size() != 0
								&& PositionCache.contractByKey.containsKey(key)) {
							// profit converted with the contract's ratio and shown with its currency
							float profit = Float.parseFloat(position.getOpenPrice());
							QueryContractResTBean contract = (QueryContractResTBean) PositionCache.contractByKey.get(key);
							String currency = contract.getCurrencyCode();
							float converted = profit * Float.parseFloat(contract.getMaxQuantity());
							String currencyName = ((ExchangeRateResTBean) PositionCache.settleMap.get(currency))
									.getCurrencyName();
							map.put("Text5", AppUtils.formatFloat(converted) + ":" + currencyName);
						} else {
							map.put("Text5", AppUtils.formatFloat(Float.parseFloat(position.getOpenPrice())));
						}
						rows.add(map);
					}
				}
				// Hidden rows are removed from the list as well; index-- after each remove checks
				// again the element that moved into the freed slot.
				for (String key : hiddenKeys) {
					for (int index = 0; index < list.size(); index++) {
						PositionResTBean position = (PositionResTBean) list.get(index);
						if (key.equals(position.getLastPrice() + "," + position.getFloatProfit())) {
							list.remove(index);
							index--;
						}
					}
				}
				// The refresh task is created once per activity and then runs every 800 ms after
				// an 800 ms delay.
				if (activity.positionRefreshTask == null) {
					activity.positionRefreshTask = new ThrottledRefreshTask(activity);
					activity.refreshTimer.schedule(activity.positionRefreshTask, 800L, 800L);
				}
				activity.positionRefreshTask.scheduleRefresh();
				activity.refreshOrderButtons();
				break;
			}
			case 3:
				try {
					// Trades are sorted before the rows are built; the trade tab gets rows only,
					// with no setItems. Any exception is logged and leaves the tab unrefreshed.
					Collections.sort(list, new SortComparator(new TraderResTBean(), 1));
					activity.doneTab.clearItems();
					ArrayList rows = activity.doneTab.getDataList();
					ArrayList<String> hiddenKeys = new ArrayList<>();
					for (int index = 0; index < list.size(); index++) {
						TraderResTBean trade = (TraderResTBean) list.get(index);
						// Trade rows use getEntrustType as the contract and getQuantity as the
						// exchange, and hidden rows are keyed exchange first.
						Bundle bundle = buildContractBundle(trade.getEntrustType(), trade.getQuantity());
						String contractName = bundle.getString("cName");
						int decimal = bundle.getInt("decimal");
						if (decimal == -1) {
							hiddenKeys.add(trade.getQuantity() + "," + trade.getEntrustType());
						} else {
							Map map = new HashMap<>();
							map.put("Text1", contractName);
							map.put("Text2", AppUtils.translate(AppConstants.BID_ASK_NAMES, trade.getAmount())
									+ AppUtils.translate(AppConstants.OPEN_CLOSE_NAMES, trade.getBalance()));
							try {
								if ("9".equals(BambooTradingService.lastRequest)) {
									map.put("Text3", AppUtils.formatNumber(MarketOptionActivity.roundFloat(
											Float.parseFloat(AppUtils.shiftDecimalString(false,
													Float.parseFloat(trade.getMemo()),
													AppUtils.contractFactor(trade.getEntrustType(), activity))),
											decimal), decimal));
								} else {
									map.put("Text3", AppUtils.formatNumber(MarketOptionActivity.roundFloat(
											Float.parseFloat(trade.getMemo()), decimal), decimal));
								}
							} catch (NumberFormatException e) {
								map.put("Text3", trade.getMemo());
								LogManager.logException("\u6210\u4ea4\u5217\u8868\u663e\u793a\u65f6\u4ef7\u683c\u95ee\u9898",
										e, false);
							}
							map.put("Text4", trade.getMargin());
							map.put("Text5", trade.getCategory());
							rows.add(map);
						}
					}
					for (String key : hiddenKeys) {
						for (int index = 0; index < list.size(); index++) {
							TraderResTBean trade = (TraderResTBean) list.get(index);
							if (key.equals(trade.getQuantity() + "," + trade.getEntrustType())) {
								list.remove(index);
								index--;
							}
						}
					}
					activity.doneTab.refresh();
					activity.refreshOrderButtons();
				} catch (Exception e) {
					LogManager.writeLog(LogTags.CATEGORY_TRADE, LogTags.TYPE_DISPLAY,
							"\u663e\u793a\u6210\u4ea4\u5217\u8868\u51fa\u9519\uff1a" + e.getMessage());
				}
				break;
			case 4:
				try {
					Collections.sort(list, new SortComparator(new OrderResTBean(), 1));
					activity.orderTable.clearItems();
					activity.orderTable.setItems(list);
					ArrayList rows = activity.orderTable.getDataList();
					ArrayList<String> hiddenKeys = new ArrayList<>();
					for (int index = 0; index < list.size(); index++) {
						OrderResTBean order = (OrderResTBean) list.get(index);
						Bundle bundle = buildContractBundle(order.getContract(), order.getExNo());
						String contractName = bundle.getString("cName");
						int decimal = bundle.getInt("decimal");
						if (decimal == -1) {
							hiddenKeys.add(order.getExNo() + "," + order.getContract());
						} else {
							Map map = new HashMap<>();
							map.put("unique", order.getOrderNo());
							map.put("Text1", contractName);
							map.put("Text2", AppUtils.translate(AppConstants.BID_ASK_NAMES, order.getBidAsk())
									+ AppUtils.translate(AppConstants.OPEN_CLOSE_NAMES, order.getOffsetFlag()));
							// Under lastRequest "9" the price (getRemainVolume rescaled by the
							// contract factor) is shown as the market-price label when it is 0.
							// Text5 is getFilledVolume minus getOrderPrice, both parsed as
							// integers; a non-integer throws, is logged, and the tab is then not
							// refreshed.
							if ("9".equals(BambooTradingService.lastRequest)) {
								float price = Float.parseFloat(AppUtils.shiftDecimalString(false,
										Float.parseFloat(order.getRemainVolume()),
										AppUtils.contractFactor(order.getContract(), activity)));
								// a zero price is a market order
								if (0.0F == price) {
									map.put("Text3", "\u5e02\u4ef7");
								} else {
									map.put("Text3", AppUtils.formatNumber(
											MarketOptionActivity.roundFloat(price, decimal), decimal));
								}
							} else {
								map.put("Text3", AppUtils.formatNumber(MarketOptionActivity.roundFloat(
										Float.parseFloat(order.getRemainVolume()), decimal), decimal));
							}
							map.put("Text4", "" + Integer.valueOf(order.getFilledVolume()));
							map.put("Text5", String.valueOf(Integer.parseInt(order.getFilledVolume())
									- Integer.parseInt(order.getOrderPrice())));
							rows.add(map);
						}
					}
					for (String key : hiddenKeys) {
						for (int index = 0; index < list.size(); index++) {
							OrderResTBean order = (OrderResTBean) list.get(index);
							if (key.equals(order.getExNo() + "," + order.getContract())) {
								list.remove(index);
								index--;
							}
						}
					}
					activity.orderTable.refresh();
					activity.refreshOrderButtons();
				} catch (NumberFormatException e) {
					LogManager.writeLog(LogTags.CATEGORY_TRADE, LogTags.TYPE_DISPLAY,
							"\u663e\u793a\u6302\u5355\u51fa\u9519\uff1a" + e.getMessage());
				} catch (Exception e) {
					LogManager.writeLog(LogTags.CATEGORY_TRADE, LogTags.TYPE_DISPLAY,
							"\u663e\u793a\u6302\u5355\u51fa\u9519\uff1a" + e.getMessage());
				}
				break;
			default:
				break;
			}
		}
	}

	/** Applies the current order price type to the price-linkage icon and price field and saves it. */
	static void applyPriceLinkState(WatchChartTakeOrderActivity activity, boolean showToast) {
		// Price type 5 means linkage is off. Any other type turns it on and, when quote is set,
		// puts the ask into the price field for side index 0 and the bid for index 1; with linkage
		// off the field keeps its value but takes the new mode. The type is saved as
		// "orderPriceTypeVertical" either way.
		if (5 != AppConstants.orderPriceType) {
			if (showToast) {
				AppUtils.requestServiceMessage(0, activity, "\u5bf9\u4ef7\u8054\u52a8\u5df2\u5f00\u542f", 3000);
			}
			activity.priceLinkButton.setImageResource(R.drawable.ic_price_linkage_open);
			if (activity.bidAskSelector.getSelectedIndex() == 0) {
				if (activity.quote != null) {
					activity.adjustPriceEdit.setTextAndMode("" + activity.quote.getAsk(), AppConstants.orderPriceType);
				}
			} else if (activity.quote != null) {
				activity.adjustPriceEdit.setTextAndMode("" + activity.quote.getBid(), AppConstants.orderPriceType);
			}
		} else {
			activity.adjustPriceEdit.setTextAndMode(activity.adjustPriceEdit.getCurrentValue(), AppConstants.orderPriceType);
			if (showToast) {
				AppUtils.requestServiceMessage(0, activity, "\u5bf9\u4ef7\u8054\u52a8\u5df2\u5173\u95ed", 3000);
			}
			activity.priceLinkButton.setImageResource(R.drawable.ic_price_linkage_close);
		}
		SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
		editor.putInt("orderPriceTypeVertical", AppConstants.orderPriceType);
		editor.commit();
		LogManager.writeLog(LogTags.CATEGORY_ORDER, LogTags.TYPE_STATUS,
				"PriceLink Statue Change:" + AppConstants.orderPriceType);
	}

	// maps a page tag to its page index and records it in the guide config
	public static void switchPage(String p, boolean first) {
		// Maps the page tag to the index that GuideConfig records: news 6, detail 1, tline 2,
		// kline 3 in portrait and 4 in landscape, order 5; an unknown tag records 0.
		int pageindex = 0;

		if (p.equals("news")) {
			pageindex = 6;
		} else if(p.equals("detail")) {
			pageindex = 1;
		} else if(p.equals("tline")) {
			pageindex = 2;
		} else if (p.equals("kline")) {
			pageindex = landscapeEnabled ? 3 : 4;
		} else if (p.equals("order")) {
			pageindex = 5;
		}
		GuideConfig.recordPromptShown("WatchChartTakeOrderActivity", first, pageindex);
	}

	private boolean showTipPopup(String content, View targetView, String tag,
			int left, int top, int resId, boolean affectByBg, int gravity) {
		try {
			TextView tx = new TextView(context);
			tx.setText(content);
			tx.setTextSize(15f);
			tx.setGravity(Gravity.CENTER);
			tx.setTextColor(Color.WHITE);
			int margin = 4;
			int padding = (int) (margin * displayMetrics.density);
			tx.setPadding(padding, padding, padding, padding);

			orderPopup = new PopupWindow(tx, -2, -2);

			Drawable localDrawable = getResources().getDrawable(resId);
			orderPopup.setBackgroundDrawable(localDrawable);
			orderPopup.setAnimationStyle(R.style.anim_alpha);
			orderPopup.setFocusable(false);
			orderPopup.getContentView().setOnClickListener(
					new PopupDismissClickListener(this));
			orderPopup.setOutsideTouchable(true);

			orderPopup.setTouchInterceptor(new PopupDismissTouchListener(this));
			PopupWindow tempOrderPopup = orderPopup;
			// each tip tag gets its own dismiss handling
			if (tag.equals("ChangeCurrentContr")) {
				tempOrderPopup.setOnDismissListener(new ContractChangeDismissListener(this));
			} else if (tag.equals("PriceLink")) {
				tempOrderPopup.setOnDismissListener(new PriceLinkDismissListener(this));
			} else if (tag.equals("addOrDelZixuan")) {
				tempOrderPopup.setOnDismissListener(new AddDelZixuanDismissListener(this));
			} else if (tag.equals("freshTradeInfo")) {
				tempOrderPopup.setOnDismissListener(new TradeInfoDismissListener(this));
			} else if (tag.equals("newsClassAllList")) {
				tempOrderPopup.setOnDismissListener(new NewsClassDismissListener(this));
			} else if (tag.equals("takeOrderFanShou")) {
				tempOrderPopup.setOnDismissListener(new TakeOrderDismissListener(this));
			} else if (tag.equals("ChartLandscape")) {
				tempOrderPopup.setOnDismissListener(new ChartLandscapeDismissListener(this));
			}
			if (affectByBg) {
				orderPopup.showAsDropDown(targetView, left, top);
			} else {
				orderPopup.showAtLocation(targetView, gravity, left, top);
			}
			popupWindows.add(orderPopup);
			return true;
		} catch (Exception e) {
			orderPopup.setOnDismissListener(null);
			orderPopup.dismiss();
			orderPopup = null;
			e.printStackTrace();
			return false;
		}
	}

    private View[] createPageViews(Context context) {
        // chartParams is static, so the index defaults are read from settings once per process.
        // Each stored default is kept only if it is still in the active list (matchContractCode),
        // and an empty swing index falls back to the first SUBGRAPH_INDEXES code for the sub
        // graph.
        if (chartParams == null) {
            chartParams = new HashMap();
            String defaultTrendIndexInConfigManager = ConfigManager.settingsPrefs.getString("defaultIndexTrend", null);
            defaultTrendIndexInConfigManager = matchContractCode(defaultTrendIndexInConfigManager, AppConstants.activeTrendIndexes);
            String defaultSwingIndexInConfigManager = ConfigManager.settingsPrefs.getString("defaultIndexSwing", null);
            defaultSwingIndexInConfigManager = matchContractCode(defaultSwingIndexInConfigManager, AppConstants.activeSwingIndexes);

            chartParams.put("mainChart", defaultTrendIndexInConfigManager);
            chartParams.put("swingIndex", defaultSwingIndexInConfigManager);
            if ("".equals(defaultSwingIndexInConfigManager)) {
                defaultSwingIndexInConfigManager = AppConstants.SUBGRAPH_INDEXES[0].split(",")[1];
            }
            chartParams.put("subgraphIndex", defaultSwingIndexInConfigManager);
            myApplication.trendIndexPosition = 0;
            myApplication.swingIndexPosition = 0;
            myApplication.accountType = 0;
        }

        // The strips and charts take the chart pixel height held in density and the current
        // ratios, so these views must be built after onCreate has set density.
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
        this.klineView.showSubgraph = this.pendingRefresh;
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
        // Both hand fields start at one hand with no decimals; handNumInput belongs to the
        // horizontal layout and handNumEdit to the vertical one.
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
        // The horizontal price field starts at "0" in the saved price mode, 5 when unset.
        this.priceEdit.setTextAndMode("0", ConfigManager.settingsPrefs.getInt(AppConstants.PRICESELECTEDINDEX, 5));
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
        this.infoView.setDecimalDigits(decimalDigits);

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
        // The vertical price field starts inactive and frozen in the mode of
        // AppConstants.orderPriceType.
        adjustPriceEdit.setTextAndMode("0", AppConstants.orderPriceType);
        adjustPriceEdit.setActive(false);
        adjustPriceEdit.freeze();
        adjustPriceEdit.setChangeListener(this.priceChangeListener);
        adjustPriceEdit.setTemplate(getString(R.string.input_editview_msg_price));
        adjustPriceEdit.setTrimZeros(false);


        arrowImage = (ImageView) orderView.findViewById(R.id.img_btn_price_linkage);
        // Any type other than 5 means linkage is on, so the icon starts in the open state.
        if (5 != AppConstants.orderPriceType) {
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
        bidAskSelector = new SegmentedToggle(this, this, orderView.findViewById(R.id.spinBuy_layout), AppConstants.BID_ASK_NAMES, 0);

        //开平按钮
        eoFlagSelector = new SegmentedToggle(this, this, orderView.findViewById(R.id.spinOpen_layout), AppConstants.OPEN_SPINNER_ITEMS, 1);
        // With the open flag selected, the remembered open volume replaces the default of one
        // hand.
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
        this.entrustTab = new OrderPage("委托", "order",
                order, this, orderNames, orderLabelIds, null);

        //成交
        View done = getLayoutInflater().inflate(R.layout.layout_order_tabcontent_done, null);
        String[] doneNames = getResources().getStringArray(R.array.watch_colum_done);
        int[] doneLabelIds = {R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4, R.id.txt_label5};
        this.doneTab = new OrderPage("成交", "done",
                done, this, doneNames, doneLabelIds,
                this.columnListener);
        OrderTabSelectListener listener = new OrderTabSelectListener(this);
        this.tabLayout.setTabs(
                listener,
                this.displayMetrics,
                new TabItem[]{this.accountSession, this.orderTable,
                        this.entrustTab, this.doneTab});

        this.verticalLayout = orderView.findViewById(R.id.takeOrderLayoutVertical);
        this.horizontalLayout = orderView.findViewById(R.id.takeOrderLayoutHorizontal);


        //初始化悬浮菜单
        floatButton = (LinearLayout) findViewById(R.id.layout_for_cycle_btn);


        // Heights are a ratio times the chart height: with density 1400, 0.2 gives 280 px strips
        // and 0.8 gives 1120 px charts, while the detail, order and news pages take the whole
        // height.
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


        HeaderLayout tl = new HeaderLayout(context, "tline");
        tl.addView(this.tlineView);
        tl.addView(this.trendChart);
        HeaderLayout kl = new HeaderLayout(context, "kline");
        kl.addView(this.klineView);
        kl.addView(this.klineTimeline);


        // The tabs above must exist before refreshOrderButtons and refreshHandNum run, since both
        // read accountSession.
        if (BambooTradingService.dataReady) {
            chartIndexCodes = AppConstants.TABS_LOGGED_IN;
            refreshOrderButtons();
            refreshHandNum();
        } else {
            chartIndexCodes = AppConstants.TABS_LOGGED_OUT;
        }

        // One view per tag, in chartIndexCodes order; the time-share and K-line pages are wrapped
        // in a HeaderLayout with their strip below, and a tag that matches nothing leaves a null
        // slot.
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

    static void startTradeRelogin(WatchChartTakeOrderActivity activity) {
        // Drops contractSession and the trading flags before the login message dialog opens.
        activity.contractSession = null;
        activity.resetTradeFlags();
        TradingLoginActivity.showJsdMessageDialog(activity, new TradingLoginCallback(activity));
    }

    static void refreshCurrentTradeTab(WatchChartTakeOrderActivity activity) {
        // The selected tab decides the refresh: positions send request 13, pending orders 12 and
        // trades 11, while the order tab is rebuilt locally from PositionCache.
        String tag = activity.tabLayout.getTabItem(activity.tabLayout.getSelectedIndex()).key;
        if ("hand".equals(tag)) {
            activity.sendTradingRequest(13);
        } else if ("hang".equals(tag)) {
            activity.sendTradingRequest(12);
        } else if ("order".equals(tag)) {
            activity.refreshOrderList();
        } else if ("done".equals(tag)) {
            activity.sendTradingRequest(11);
        }
    }

    static void resetLongClick(WatchChartTakeOrderActivity activity) {
        activity.isLongClick = false;
    }

    /**
     * 检查当前合约能否交易，不能交易时记录日志并提示
     */
    static boolean checkContractTradable(WatchChartTakeOrderActivity activity) {
        // Checks run in this order: a missing contract id or exchange; no trading login (the login
        // screen opens and false returns with no toast); a login without loginRequired; no trading
        // code for the exchange; lastRequest "9" or 415 with a special market. Each failure logs
        // its own code, and one toast is shown.
        boolean result = false;
        boolean tradable = true;
        String exchange = AppUtils.lookupMarketExchange(new StringBuilder(String.valueOf(activity.marketId)).toString());
        if (!activity.contractId.equals("") && !exchange.equals("")) {
            if (!BambooTradingService.dataReady) {
                activity.gotoLogin();
                return result;
            }
            if (BambooTradingService.dataReady && !BambooTradingService.loginRequired) {
                LogManager.writeLog(LogTags.TRADE_MODULE, LogTags.TRADE_TYPE,
                        "\u65e0\u6548\u4ea4\u6613\u5408\u7ea6\u63d0\u793aerror2");
                tradable = false;
            } else if (BambooTradingService.dataReady && BambooTradingService.loginRequired
                    && BambooTradingService.findTradingCode(exchange) == null) {
                LogManager.writeLog(LogTags.TRADE_MODULE, LogTags.TRADE_TYPE,
                        "\u65e0\u6548\u4ea4\u6613\u5408\u7ea6\u63d0\u793aerror3:" + activity.contractId + "," + exchange + ","
                        + activity.contractName);
                tradable = false;
            } else if (("9".equals(BambooTradingService.lastRequest)
                    || AppUtils.is415(BambooTradingService.lastRequest))
                    && AppUtils.isSpecialMarket(activity.marketId)) {
                LogManager.writeLog(LogTags.TRADE_MODULE, LogTags.TRADE_TYPE,
                        "\u65e0\u6548\u4ea4\u6613\u5408\u7ea6\u63d0\u793aerror4:" + activity.marketId + "," + activity.nameId
                        + "," + activity.contractName);
                tradable = false;
            }
        } else {
            LogManager.writeLog(LogTags.TRADE_MODULE, LogTags.TRADE_TYPE,
                    "\u65e0\u6548\u4ea4\u6613\u5408\u7ea6\u63d0\u793aerror1:" + activity.marketId + "," + activity.nameId + ","
                    + activity.contractName);
            tradable = false;
        }
        if (!tradable) {
            AppUtils.requestServiceMessage(0, activity, "\u5f53\u524d\u5408\u7ea6\u65e0\u6cd5\u4ea4\u6613", 2000);
        }
        result = tradable;
        return result;
    }

    static void clearTimerTask(WatchChartTakeOrderActivity activity) {
        activity.timerTask = null;
    }

    static void resetKLineRequest(WatchChartTakeOrderActivity activity) {
        // Asks for the newest bars ("To" 0) and as many as fit: chartWidth 1055 over a candle
        // width of 10 rounds to 106.
        activity.extras.putInt("To", 0);
        int round = Math.round(activity.chartWidth / activity.klineView.getCandleWidth());
        activity.extras.putInt("Num", round);
    }

    static void clearOrderFromLogin(WatchChartTakeOrderActivity activity) {
        activity.orderFromLogin = false;
    }

    static void showQuoteDisconnectDialog(WatchChartTakeOrderActivity activity) {
        // Built once and shown again on later calls.
        if (activity.customDialog == null) {
            activity.customDialog = CustomDialog.create(activity, "\u884c\u60c5\u8fde\u63a5\u6545\u969c",
                    "\u662f\u5426\u518d\u6b21\u5c1d\u8bd5\u8fde\u63a5\uff1f",
                    activity.getString(R.string.custom_dialog_btn_no),
                    activity.getString(R.string.custom_dialog_btn_yes), new WatchChartConfirmDialogListener(activity),
                    new WatchChartCancelDialogListener(activity));
        }
        activity.customDialog.show();
        LogManager.writeLog(LogTags.QUOTE_MODULE, LogTags.QUOTE_TYPE,
                "WatchChart\u5f39\u51fa\u884c\u60c5\u65ad\u7f51\u5bf9\u8bdd\u6846");
    }

    static void refreshNewsIfNeeded(WatchChartTakeOrderActivity activity) {
        // Reloads the first news page only while the news page is shown and NewsView reports that
        // its type needs a refresh.
        if ("news".equals(activity.chartMode) && NewsView.isRefreshNeeded(activity.myApplication, activity.newsView.getNewsType())) {
            activity.newsView.loadPage(0);
        }
    }

    private static void showMenuNotes(View menuView) {
        // Marks the second-level notes of the settings, watch-list and condition entries; the
        // condition entry uses note "-" with a trading login and "b" without one.
        if (MenuNoteHelper.enabled) {
            MenuNoteHelper.showNote(MenuNoteHelper.NOTE_KEY_SECOND, "6", menuView.findViewById(R.id.menu_note_setting_new));//设置
            MenuNoteHelper.showNote(MenuNoteHelper.NOTE_KEY_SECOND, "e", menuView.findViewById(R.id.menu_zixuanadddell_note_new));// 自选
            if (BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0) {//条件单
                MenuNoteHelper.showNote(MenuNoteHelper.NOTE_KEY_SECOND, "-", menuView.findViewById(R.id.menu_condition_note_new));
            } else {
                MenuNoteHelper.showNote(MenuNoteHelper.NOTE_KEY_SECOND, "b", menuView.findViewById(R.id.menu_condition_note_new));
            }
        }
    }

    /**
     * 行情推送买卖价时，按下单方向更新价格输入框
     */
    static void updatePriceInput(WatchChartTakeOrderActivity activity, DynamicMiniBean bean) {
        // Runs only while the order page is shown (none of the chart views is current), the quote
        // is known and price linkage is on (type not 5), and only for codes 6 and 8; side index 0
        // takes the ask and index 1 the bid.
        if (!(activity.currentView instanceof ChartView)
                && !(activity.currentView instanceof TLineView)
                && !(activity.currentView instanceof KLineView) && activity.quote2 != null
                && 5 != AppConstants.orderPriceType && (bean.getCount() == 6 || bean.getCount() == 8)) {
            if (activity.bidAskSelector.getSelectedIndex() == 0) {
                activity.adjustPriceEdit.setValueText("" + activity.quote2.getAsk());
            } else if (activity.bidAskSelector.getSelectedIndex() == 1) {
                activity.adjustPriceEdit.setValueText("" + activity.quote2.getBid());
            }
        }
    }

    /**
     * 用推送数据更新分时线：跨分钟时追加新点，否则更新最后一个点
     */
    static void updateTLine(WatchChartTakeOrderActivity activity, DynamicMiniBean bean, int time) {
        // Builds the time-share line from pushes, using the fields of TLineBean as they stand:
        // code 3 writes the price into open, 18 into close, 19 into low and 26 into high, and
        // volume is copied from high when a point is added. Nothing happens while quote2 is null,
        // and a value of 0 never updates an existing point.
        if (activity.quote2 != null) {
            float value = bean.getRatio();
            activity.priceDelta = 0.0F;
            activity.barTime = time - time % 60;
            if (activity.tlineList != null && activity.tlineList.size() > 0 && value != 0.0F) {
                activity.tLineCount = activity.tlineList.size();
                activity.lastTLine = (TLineBean) activity.tlineList.get(activity.tLineCount - 1);
                activity.lastTime = activity.lastTLine.getMinute();
                activity.lastMinute = activity.lastTime - activity.lastTime % 60;
                // The pending point's low and high start from the last point. For market 0 with
                // name 1, or market 1 with name 5785 and a nonzero volume on the last point, high
                // starts from that volume instead.
                if (activity.tlineBean.getLow() == 0.0F) {
                    activity.tlineBean.setLow(activity.lastTLine.getLow());
                }
                if (activity.tlineBean.getHigh() == 0.0F) {
                    if (activity.marketId == 0 && activity.nameId == 1
                            || activity.marketId == 1 && activity.nameId == 5785 && activity.lastTLine.getVolume() != 0.0F) {
                        activity.tlineBean.setHigh(activity.lastTLine.getVolume());
                    } else {
                        activity.tlineBean.setHigh(activity.lastTLine.getHigh());
                    }
                }
                // A push at least a minute after the last point's minute starts a new point: a
                // last point at 36000 and a push at 36075 give barTime 36060, which is 60 apart.
                if (activity.barTime - activity.lastMinute >= 60) {
                    switch (bean.getCount()) {
                        case 3:
                            activity.priceDelta = value - activity.lastTLine.getOpen();
                            activity.tlineBean.setOpen(value);
                            break;
                        case 18:
                            activity.tlineBean.setClose(value);
                            if (activity.tlineBean.getOpen() == 0.0F) {
                                activity.tlineBean.setOpen(activity.lastTLine.getOpen());
                            }
                            break;
                        case 19:
                            activity.tlineBean.setLow(value);
                            break;
                        case 26:
                            activity.tlineBean.setHigh(value);
                            break;
                        default:
                            break;
                    }
                    // Direction is 1 when only the ask side has a price or volume and 0 when only
                    // the bid side has both. Otherwise the last price is compared with the bid/ask
                    // midpoint (above gives 1 when a bid exists, below gives 0 when an ask
                    // exists), then the sign of priceDelta decides, and 2 means nothing decided.
                    activity.midPrice = (activity.quote2.getBid() + activity.quote2.getAsk()) / 2.0F;
                    if (activity.quote2.getBid() <= 0.0F && activity.quote2.getBidVolume() <= 0.0F
                            && (activity.quote2.getAsk() > 0.0F || activity.quote2.getAskVolume() > 0.0F)) {
                        activity.tlineBean.setDirection((byte) 1);
                    } else if (activity.quote2.getBid() > 0.0F && activity.quote2.getBidVolume() > 0.0F
                            && (activity.quote2.getAsk() <= 0.0F || activity.quote2.getAskVolume() <= 0.0F)) {
                        activity.tlineBean.setDirection((byte) 0);
                    } else if (activity.quote2.getLastPrice() > activity.midPrice) {
                        if (activity.quote2.getBid() != 0.0F) {
                            activity.tlineBean.setDirection((byte) 1);
                        } else {
                            activity.tlineBean.setDirection((byte) 0);
                        }
                    } else if (activity.quote2.getLastPrice() < activity.midPrice) {
                        if (activity.quote2.getAsk() != 0.0F) {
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
                    // The point joins the list only once it has an open value, and the chart is
                    // reloaded only while the time-share view is current.
                    if (activity.tlineBean.getOpen() != 0.0F) {
                        activity.tlineBean.setMinute(activity.barTime);
                        activity.tlineBean.setVolume(activity.tlineBean.getHigh());
                        activity.tlineList.add(activity.tlineBean);
                        activity.tlineBean = null;
                        activity.tlineBean = new TLineBean();
                        if (activity.currentView instanceof TLineView) {
                            activity.tlineView.loadData(activity.tlineList);
                        }
                    }
                } else if (activity.barTime - activity.lastMinute < 60) {
                    switch (bean.getCount()) {
                        case 3:
                            activity.priceDelta = value - activity.lastTLine.getOpen();
                            activity.lastTLine.setOpen(value);
                            break;
                        case 18:
                            activity.lastTLine.setClose(value);
                            break;
                        case 19:
                            activity.lastTLine.setLow(value);
                            break;
                        case 26:
                            activity.lastTLine.setHigh(value);
                            if (activity.marketId == 0 && activity.nameId == 1 || activity.marketId == 1 && activity.nameId == 5785) {
                                activity.lastTLine.setVolume(value);
                            }
                            break;
                        default:
                            break;
                    }
                    activity.midPrice = (activity.quote2.getBid() + activity.quote2.getAsk()) / 2.0F;
                    if (activity.quote2.getBid() <= 0.0F && activity.quote2.getBidVolume() <= 0.0F
                            && (activity.quote2.getAsk() > 0.0F || activity.quote2.getAskVolume() > 0.0F)) {
                        activity.lastTLine.setDirection((byte) 1);
                    } else if (activity.quote2.getBid() > 0.0F && activity.quote2.getBidVolume() > 0.0F
                            && (activity.quote2.getAsk() <= 0.0F || activity.quote2.getAskVolume() <= 0.0F)) {
                        activity.lastTLine.setDirection((byte) 0);
                    } else if (activity.lastTLine.getOpen() > activity.midPrice) {
                        if (activity.quote2.getBid() != 0.0F) {
                            activity.lastTLine.setDirection((byte) 1);
                        } else {
                            activity.lastTLine.setDirection((byte) 0);
                        }
                    } else if (activity.lastTLine.getOpen() < activity.midPrice) {
                        if (activity.quote2.getAsk() != 0.0F) {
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
                        activity.tlineView.loadData(activity.tlineList);
                    }
                }
            }
            // With an empty list the first point is seeded: its high starts at the quote's open,
            // or the previous close when the open is 0, and its low at the quote's open interest.
            if (activity.tlineList != null && activity.tlineList.size() == 0 && activity.quote2 != null) {
                switch (bean.getCount()) {
                    case 3:
                        activity.tlineBean.setOpen(value);
                        if (activity.tlineBean.getHigh() == 0.0F) {
                            if (activity.quote2.getOpen() != 0.0F) {
                                activity.openPrice = activity.quote2.getOpen();
                            } else {
                                activity.openPrice = activity.quote2.getPrevClose();
                            }
                            activity.tlineBean.setHigh(activity.openPrice);
                        }
                        if (activity.tlineBean.getLow() == 0.0F) {
                            activity.tlineBean.setLow(activity.quote2.getOpenInterest());
                        }
                        break;
                    case 18:
                        activity.tlineBean.setClose(value);
                        break;
                    case 19:
                        activity.tlineBean.setLow(value);
                        break;
                    case 26:
                        activity.tlineBean.setHigh(value);
                        break;
                    default:
                        break;
                }
                if (activity.tlineBean.getOpen() != 0.0F) {
                    activity.tlineBean.setMinute(activity.barTime);
                    if (activity.tlineList == null) {
                        activity.tlineList = new ArrayList<>();
                    }
                    activity.tlineBean.setVolume(activity.tlineBean.getHigh());
                    activity.tlineList.add(activity.tlineBean);
                    if (activity.currentView instanceof TLineView) {
                        activity.tlineView.loadData(activity.tlineList);
                    }
                    activity.tlineBean = null;
                    activity.tlineBean = new TLineBean();
                }
            }
        }
    }

    static void onFavoriteClicked(WatchChartTakeOrderActivity activity, boolean isFavorite) {
        // A contract already in the watch list is not removed here; the toast points to the
        // watch-list page instead. Otherwise the contract is added, and the menu entry is updated
        // in both cases.
        if (isFavorite) {
            AppUtils.requestServiceMessage(0, activity,
                    "\u5220\u9664\u81ea\u9009\u8bf7\u8fdb\u5165\u81ea\u9009\u5408\u7ea6\u9875\u9762\u64cd\u4f5c", 2000);
        } else {
            MarketOptionActivity.addToZixuan(activity.marketId, activity.nameId, activity.contractName);
            AppUtils.requestServiceMessage(0, activity,
                    new StringBuilder(String.valueOf(activity.contractName)).append("\u5df2\u52a0\u5165\u81ea\u9009\u5217\u8868")
                    .toString(), 2000);
        }
        activity.updateZixuanMenu();
    }

    static float getPrice(WatchChartTakeOrderActivity activity, boolean flag) {
        // Returns the reference price with no bundle; flag chooses whether the first-load refresh
        // may run.
        return activity.computeOrderPrice(flag, null);
    }

    /**
     * 根据合约类型、买卖方向和开平标志写入委托类型
     */
    private static void putOrderType(Bundle bundle) {
        // Looks up the cached contract by "exchangeNo,contract" and picks the order type from its
        // getExpireDate value, the side ("1" or "3") and the open flag. "4" gives 4011/4012 for
        // either flag; "5" gives 4021/4022 only when opening ("0"); "6" gives 4041/4042 to open
        // and 4044/4043 otherwise. Anything else leaves "mOrderType" empty.
        String orderType = "";
        String bidAsk = bundle.getString("bidask");
        String eoFlag = bundle.getString("eoflag");
        String catchKey = bundle.getString("exchangeNo") + "," + bundle.getString("contract");
        String expireDate = "";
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
        bundle.putString("mOrderType", orderType);
    }

    /**
     * 切换K线周期，保存为默认周期并重新请求数据
     */
    static void changeKLinePeriod(WatchChartTakeOrderActivity activity, int period) {
        // Asking for the current period again does nothing. The new period is saved and the title
        // updated, and Num is the visible bar count plus 20% and 5 when AppUtils enables extra
        // data, so 60 gives 77; handleRelogin then sends request 6 and starts its timeout.
        if (period != activity.barPeriod) {
            activity.barPeriod = period;
            SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
            editor.putInt("klineDefaultCycle", activity.barPeriod);
            editor.commit();
            activity.setPeriod(activity.barPeriod);
            activity.titleView.setText(activity.periodName);
            activity.extras.putInt("Type", activity.barPeriod);
            int barCount = activity.klineView.getMaxVisible();
            int num = AppUtils.isKlineDataEnabled(activity.marketId, activity.barPeriod) ? barCount + barCount / 5 + 5 : barCount;
            activity.extras.putInt("Num", num);
            activity.intent.putExtras(activity.extras);
            activity.intent.putExtra("request", 6);
            activity.handleRelogin();
        }
    }

	// Copies one pushed quote field into the current quote and refreshes the detail chart.
	static void applyDynamicUpdate(WatchChartTakeOrderActivity activity, DynamicMiniBean bean) {
		// The same code table as applyDynamicField, applied to quote2; only the detail page is
		// redrawn.
		if (activity.quote2 != null) {
			switch (bean.getCount()) {
			case 2:
				activity.quote2.setBid(bean.getRatio());
				break;
			case 4:
				activity.quote2.setAsk(bean.getRatio());
				break;
			case 5:
				activity.quote2.setBidVolume(bean.getRatio());
				break;
			case 18:
				activity.quote2.setAskVolume(bean.getRatio());
				break;
			case 19:
				activity.quote2.setVolume(bean.getRatio());
				break;
			case 20:
				activity.quote2.setOpenInterest(bean.getRatio());
				break;
			case 21:
				activity.quote2.setChange(bean.getRatio());
				break;
			case 22:
				activity.quote2.setLastPrice(bean.getRatio());
				break;
			case 23:
				activity.quote2.setTurnover(bean.getRatio());
				break;
			case 26:
				activity.quote2.setAvgPrice(bean.getRatio());
				break;
			case 33:
				activity.quote2.setHigh(bean.getRatio());
				break;
			case 34:
				activity.quote2.setLow(bean.getRatio());
				break;
			case 133:
				activity.quote2.setOpenInterestChange(bean.getRatio());
				break;
			case 134:
				activity.quote2.setVolumeChange(bean.getRatio());
				break;
			default:
				break;
			}
			if ("detail".equals(activity.chartMode)) {
				activity.detailView.setQuote(activity.quote2);
			}
		}
	}

	final void showMessage(String paramString, boolean paramBoolean) {
		// With the flag set the sessions are stopped first. An empty text shows the default wait
		// message, and any other text is also logged. The dialog is shown only while
		// BambooTradingService.currentContext is this activity type, so a call that arrives for a
		// screen in the background is dropped; any exception is logged.
		try {
			if (paramBoolean)
				cancelSessions();
			if (progressDialog == null)
				progressDialog = new LoadingDialog(context, null);
			if ((paramString.equals("")) || ("".equals(paramString))) {
				progressDialog.setMessage("正在请求数据");
			} else {
				LogManager.writeLog(LogTags.PROMPT, LogTags.INFO, paramString);
				progressDialog.setMessage(paramString);
			}
			if ((BambooTradingService.currentContext == null) || (!(BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity))) {
				LogManager.writeLog(LogTags.GENERAL, LogTags.ERROR, "显示提示框时不是当前WatchChartTakeOrderActivity,取消显示:" + paramString);
				return;
			}
			progressDialog.show();
		} catch (Exception e) {
			LogManager.writeLog(LogTags.GENERAL, LogTags.ERROR, "显示提示框时出错:" + paramString);
		}
	}

	final void setPeriod(int index) {
		// Maps a period code to its title and bar length in minutes: 1→1, 14→3, 2→5, 15→10, 3→15,
		// 4→30, 5→60, 13→180, 6→1440, 7→10080, 8→43200. An unknown code leaves both unchanged.
		if (index == 1) {
			periodName = "1分钟";
			minutesPerDay = 1;
		} else if (index == 14) {
			periodName = "3分钟";
			minutesPerDay = 3;
		} else if (index == 2) {
			periodName = "5分钟";
			minutesPerDay = 5;
		} else if (index == 15) {
			periodName = "10分";
			minutesPerDay = 10;
		} else if (index == 3) {
			periodName = "15分钟";
			minutesPerDay = 15;
		} else if (index == 4) {
			periodName = "30分钟";
			minutesPerDay = 30;
		} else if (index == 5) {
			periodName = "1小时";
			minutesPerDay = 60;
		} else if (index == 13) {
			periodName = "3小时";
			minutesPerDay = 180;
		} else if (index == 6) {
			periodName = "日线";
			minutesPerDay = 1440;
		} else if (index == 7) {
			periodName = "周线";
			minutesPerDay = 10080;
		} else if (index == 8) {
			periodName = "月线";
			minutesPerDay = 43200;
		}
	}

	final void refreshPrices(int index) {
		// Updates the order panel labels and the quote table from quote2. Price fields that follow
		// the quote themselves (isPriceAdjustable) are always updated. The other fields are
		// overwritten only for index 0: the vertical one with the ask for side 0 or the bid for
		// side 1, the horizontal one with the last price. Any exception is swallowed.
		try {
			if (quote2 == null)
				return;
			buyPriceText.setText(AppUtils.formatNumber(quote2.getBid(), decimalDigits));
			askPriceText.setText(AppUtils.formatNumber(quote2.getAsk(), decimalDigits));
			infoView.setQuote(quote2);
			if (adjustPriceEdit.isPriceAdjustable()) {
				adjustPriceEdit.setPriceFromQuote(quote2, bidAskSelector.getSelectedIndex());
			} else {
				switch (index) {
				case 0:
					if (bidAskSelector.getSelectedIndex() == 0) {
						adjustPriceEdit.setValueText("" + quote2.getAsk());
					} else if (bidAskSelector.getSelectedIndex() == 1) {
						adjustPriceEdit.setValueText("" + quote2.getBid());
					}
				default:
					break;
				}
			}
			if (priceEdit.isPriceAdjustable()) {
				priceEdit.setPriceFromQuote(quote2, bidAskSelector.getSelectedIndex());
			} else {
				switch (index) {
				case 0:
					priceEdit.setTextAndMode("" + quote2.getLastPrice(), ConfigManager.settingsPrefs.getInt(AppConstants.PRICESELECTEDINDEX, 5));
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	/** A frame of pushed quotes starts: none of its boxes has updated a position yet. */
	final void clearDynamicState() {
		orderUpdated = false;
	}

	final void refreshPositionView(int i) {
		// i is the saved price type: 4 uses marketData's new price (or the quote's bid and ask
		// when it is missing or 0), 5 the typed price, 6 the last price, 1 the ask on the bid
		// button and the bid on the ask button, and 0 the bid and ask. The close button shows the
		// lock label while locked and not isLocked, and the no-position label when
		// positionFlags[0] is "2"; otherwise lockedDirection or positionFlags[1] picks its side.
		// Nothing changes while quote2 is null.
		if (quote2 == null)
			return;
		switch (i) {
		case 4:
			// Both values come from getNewPrice, so with a usable new price both buttons show the
			// same number; under lastRequest "9" two zeros show the market-price label.
			String str0 = marketData.getNewPrice();
			String str1 = marketData.getNewPrice();
			float buy = 0.0f;
			float sell = 0f;
			// fall back to the quote's prices when the order market data has none
			if ((str0 == null || str0.length() <= 0 || str1 == null || str1.length() <= 0 || Float.parseFloat(str0) == 0.0f || Float.parseFloat(str1) == 0.0f)) {
				buy = quote2.getBid();
				sell = quote2.getAsk();
			} else {
				buy = Float.parseFloat(str0);
				sell = Float.parseFloat(str1);
			}
			if ("9".equals(BambooTradingService.lastRequest)) {
				if (buy == 0f && sell == 0f) {
					bidPriceText.setText("市价");
					askPriceText2.setText("市价");
				} else {
					bidPriceText.setText(AppUtils.formatNumber(buy, decimalDigits));
					askPriceText2.setText(AppUtils.formatNumber(sell, decimalDigits));
				}
			} else {
				bidPriceText.setText(AppUtils.formatNumber(buy, decimalDigits));
				askPriceText2.setText(AppUtils.formatNumber(sell, decimalDigits));
			}
			if (positionFlags != null) {
				if (positionFlags[0].equals("1")) {
					// A locked position shows a price only when isLocked is true, with lockedDirection
					// "1" picking the sell side. Otherwise it shows the lock label.
					if (isLocked) {
						if (lockedDirection.equals("1")) {
							closePrice.setText(AppUtils.formatNumber(quote2.getAsk(), decimalDigits));
						} else {
							closePrice.setText(AppUtils.formatNumber(quote2.getBid(), decimalDigits));
						}
					} else {
						closePrice.setText("锁仓状态");
					}
				} else if (positionFlags[0].equals("2")) {// 无仓
					closePrice.setText("无仓位");
				} else {
					if ("9".equals(BambooTradingService.lastRequest)) {
						if (buy == 0f && sell == 0f) {
							closePrice.setText("市价");
						} else {
							if (positionFlags[1].equals("1")) {
								closePrice.setText(AppUtils.formatNumber(quote2.getAsk(), decimalDigits));
							} else {
								closePrice.setText(AppUtils.formatNumber(quote2.getBid(), decimalDigits));
							}
						}
					} else {
						if (positionFlags[1].equals("1")) {
							closePrice.setText(AppUtils.formatNumber(quote2.getAsk(), decimalDigits));
						} else {
							closePrice.setText(AppUtils.formatNumber(quote2.getBid(), decimalDigits));
						}
					}
				}
			} else {
				closePrice.setText("");
			}
			break;
		case 5:
			bidPriceText.setText(AppUtils.formatNumber(priceEdit.getInputPrice(), decimalDigits));
			askPriceText2.setText(AppUtils.formatNumber(priceEdit.getInputPrice(), decimalDigits));
			if (positionFlags != null) {
				if (positionFlags[0].equals("1")) {
					if (isLocked) {
						if (lockedDirection.equals("1")) {
							closePrice.setText(AppUtils.formatNumber(priceEdit.getInputPrice(), decimalDigits));
						} else {
							closePrice.setText(AppUtils.formatNumber(priceEdit.getInputPrice(), decimalDigits));
						}
					} else {
						closePrice.setText("锁仓状态");
					}

				} else if (positionFlags[0].equals("2")) {// 无仓
					closePrice.setText("无仓位");
				} else {
					if (positionFlags[1].equals("1")) {
						closePrice.setText(AppUtils.formatNumber(priceEdit.getInputPrice(), decimalDigits));
					} else {
						closePrice.setText(AppUtils.formatNumber(priceEdit.getInputPrice(), decimalDigits));
					}

				}
			} else {
				closePrice.setText("");
			}
			break;
		case 6:
			bidPriceText.setText(AppUtils.formatNumber(quote2.getLastPrice(), decimalDigits));
			askPriceText2.setText(AppUtils.formatNumber(quote2.getLastPrice(), decimalDigits));
			if (positionFlags != null) {
				if (positionFlags[0].equals("1")) {
					if (isLocked) {
						if (lockedDirection.equals("1")) {
							closePrice.setText(AppUtils.formatNumber(quote2.getLastPrice(), decimalDigits));
						} else {
							closePrice.setText(AppUtils.formatNumber(quote2.getLastPrice(), decimalDigits));
						}
					} else {
						closePrice.setText("锁仓状态");
					}

				} else if (positionFlags[0].equals("2")) {// 无仓
					closePrice.setText("无仓位");
				} else {
					if (positionFlags[1].equals("1")) {
						closePrice.setText(AppUtils.formatNumber(quote2.getLastPrice(), decimalDigits));
					} else {
						closePrice.setText(AppUtils.formatNumber(quote2.getLastPrice(), decimalDigits));
					}

				}
			} else {
				closePrice.setText("");
			}
			break;
		case 1:
			bidPriceText.setText(AppUtils.formatNumber(quote2.getAsk(), decimalDigits));
			askPriceText2.setText(AppUtils.formatNumber(quote2.getBid(), decimalDigits));
			if (positionFlags != null) {
				if (positionFlags[0].equals("1")) {
					if (isLocked) {
						if (lockedDirection.equals("1")) {
							closePrice.setText(AppUtils.formatNumber(quote2.getBid(), decimalDigits));
						} else {
							closePrice.setText(AppUtils.formatNumber(quote2.getAsk(), decimalDigits));
						}
					} else {
						closePrice.setText("锁仓状态");
					}

				} else if (positionFlags[0].equals("2")) {// 无仓
					closePrice.setText("无仓位");
				} else {
					if (positionFlags[1].equals("1")) {
						closePrice.setText(AppUtils.formatNumber(quote2.getBid(), decimalDigits));
					} else {
						closePrice.setText(AppUtils.formatNumber(quote2.getAsk(), decimalDigits));
					}

				}
			} else {
				closePrice.setText("");
			}
			break;
		case 0:
			bidPriceText.setText(AppUtils.formatNumber(quote2.getBid(), decimalDigits));
			askPriceText2.setText(AppUtils.formatNumber(quote2.getAsk(), decimalDigits));
			if (positionFlags != null) {
				if (positionFlags[0].equals("1")) {
					if (isLocked) {
						if (lockedDirection.equals("1")) {
							closePrice.setText(AppUtils.formatNumber(quote2.getAsk(), decimalDigits));
						} else {
							closePrice.setText(AppUtils.formatNumber(quote2.getBid(), decimalDigits));
						}
					} else {
						closePrice.setText("锁仓状态");
					}

				} else if (positionFlags[0].equals("2")) {// 无仓
					closePrice.setText("无仓位");
				} else {
					if (positionFlags[1].equals("1")) {
						closePrice.setText(AppUtils.formatNumber(quote2.getAsk(), decimalDigits));
					} else {
						closePrice.setText(AppUtils.formatNumber(quote2.getBid(), decimalDigits));
					}

				}
			} else {
				closePrice.setText("");
			}
			break;
		}
	}

	private void setPeriodType(int paramInt) {
		// Stores the code and derives its title and bar length.
		barPeriod = paramInt;
		setPeriod(barPeriod);
	}

	// Switches to the contract given by marketId/nameId and reloads the views for it.
	private void loadMarket(int filter) {
		// Clears everything tied to the old contract, so the requests below find null data and
		// reload. contractId is index 2 of the names array under lastRequest "9" or 415 with a
		// trading login, or without a login outside special markets; in the other cases it is
		// derived from the name with splitAndFormatName.
		cancelSessions();
		firstLoad = true;
		quote2 = null;
		klineList = null;
		newsData = null;
		maxOrderVol = null;
		lastClose = 0f;
		lastLow = 0f;
		klineBean = new KLineBean();
		tlineBean = new TLineBean();
		extras.putByte("MarketID", (byte) marketId);
		extras.putInt("NameID", nameId);
		intent.putExtras(extras);
		String[] arrayOfString = MarketOptionActivity.getContractNames(marketId, nameId);
		contractName = arrayOfString[0];
		exchangeNo = AppUtils.lookupMarketExchange(new StringBuilder(String.valueOf(marketId)).toString());
		if (BambooTradingService.dataReady) {
			if (("9".equals(BambooTradingService.lastRequest)) || (AppUtils.is415(BambooTradingService.lastRequest)))
				contractId = arrayOfString[2];
			else
				contractId = AppUtils.splitAndFormatName(contractName);
		} else if (AppUtils.isSpecialMarket(marketId))
			contractId = AppUtils.splitAndFormatName(contractName);
		else
			contractId = arrayOfString[2];
		LogManager.writeLog(LogTags.GENERAL, LogTags.INFO, "WatchChart....Act.onCreate: " + contractName + ",marketId=" + marketId + ",nameId=" + nameId + ",exhangeNo=" + exchangeNo
				+ ",contractID=" + contractId);
		contractNameView.setText(contractName);
		codeInput.setText(contractName);
		decimalDigits = Integer.parseInt(arrayOfString[1]);
		infoView.setDecimalDigits(decimalDigits);
		detailView.setDecimalDigits(decimalDigits);
		detailView.setNameId(nameId);
		detailView.setMarketId(marketId);
		detailView.setTitle(contractName);
		tlineView.setDecimalDigits(decimalDigits);
		tlineView.setContractType(nameId);
		tlineView.setExchangeType(marketId);
		tlineView.setContractCode(contractName);
		klineView.setDecimalPlaces(decimalDigits);
		klineView.setNameId(nameId);
		klineView.setMarketType(marketId + "");
		klineView.setContractCode(contractName);
		klineTimeline.setDecimalDigits(decimalDigits);
		trendChart.setDecimalDigits(decimalDigits);
		boolean bool = AppUtils.isTradingHourNow(marketId);
		// filter 1 (contract picker) asks for a quote snapshot (request 12) when none is held or
		// the market is trading, then for trade market data (18). filter 2 (swipe) reloads the
		// data of the page shown, after closing its popups and setting its title.
		switch (filter) {
		case 1:// 切换品种
			if (quote2 == null || bool) {
				intent.putExtra("request", 12);
				intent.putExtra("optionSimpleFlag", (byte) 1);
				intent.putExtra("pageFlag", 2);
				myApplication.handleReconnectIntent(intent);
			}
			sendTradingRequest(18);
			break;
		case 2:// 切换频带
			if ("detail".equals(chartMode)) {
				dismissChartPopup();
				setTitleText(getResources().getString(R.string.detail_graph), true);
				if (quote2 == null || bool) {
					intent.putExtra("request", 12);
					intent.putExtra("optionSimpleFlag", (byte) 1);
					intent.putExtra("pageFlag", 2);
					handleRelogin();
				}
			} else if ("kline".equals(chartMode)) {
				dismissChartPopup();
				setTitleText(periodName, true);
				if (klineList == null || bool) {
					intent.putExtras(extras);
					intent.putExtra("request", 6);
					handleRelogin();
				}
			} else if ("tline".equals(chartMode)) {
				dismissChartPopup();
				setTitleText(getResources().getString(R.string.t_line_graph), true);
				if (newsData == null || bool) {
					intent.putExtra("request", 2);
					handleRelogin();
				}
			} else if ("order".equals(chartMode)) {
				setTitleText(((MyApplication) getApplication()).tradingUser, false);
				if (quote2 == null || bool) {
					intent.putExtra("request", 12);
					intent.putExtra("optionSimpleFlag", (byte) 1);
					intent.putExtra("pageFlag", 2);
					myApplication.handleReconnectIntent(intent);
				}
				sendTradingRequest(18);
				computeOrderPrice(false, null);
				refreshHandNum();
			}
			if (tabListener != null) {
				tabListener.updateSelection(chartMode);
			}
			switchPage(chartMode, false);
			refreshPrices(1);
			break;
		default:
			break;
		}
		// After either filter the order buttons are recomputed first, so positionFlags is current
		// for the lock label; the selectors then go back to index 0 and the default open volume.
		refreshOrderButtons();
		if (positionFlags[0].equals("1")) {
			isLocked = false;
			closePrice.setText("锁仓状态");
		}
		tlineView.invalidate();
		klineView.invalidate();
		refreshHandNum();
		resetTakeOrderTab();
		newsView.refreshClassHead(marketId + "", nameId + "", AppConstants.newsCategory, ConfigManager.settingsPrefs.getBoolean("dayOrNight", true));
		bidAskSelector.setSelectedIndex(0);
		eoFlagSelector.setSelectedIndex(0);
		handNumEdit.setText(AppConstants.DEFAULT_HAND_NUM);
		handNumEdit.setCurrentHandNum(Integer.parseInt(AppConstants.DEFAULT_HAND_NUM));
	}

	/**
	 * 根据机型 设置手机屏幕高度，解决mx2/mx3 分辨率问题
	 */
	private void adjustHeightForPhone(int autoSubHeight) {
		// Refreshes displayMetrics, then on the four listed device models with a configured fixed
		// height replaces heightPixels with it: always for mode 1, and for mode 2 only while
		// isChartDefaultHeight is false.
		getWindowManager().getDefaultDisplay().getMetrics(
				displayMetrics);
		if(("M040".equals(Build.MODEL)
				|| "M351".equals(Build.MODEL)
				|| "MX4".equals(Build.MODEL)
				|| "M355".equals(Build.MODEL)) 
				&& AppConstants.fixedScreenHeight != 0){
			boolean setHeightFalsg = false;
			switch (autoSubHeight) {
			case 1:
				setHeightFalsg = true;
				break;
			case 2:
					if(!isChartDefaultHeight){
						setHeightFalsg = true;
					}
				break;

			default:
				break;
			}
			if(setHeightFalsg){
			LogManager.writeLog(LogTags.CATEGORY_APP, LogTags.LEVEL_INFO, "Mx2/Mx3手机兼容性处理");
					displayMetrics.heightPixels = AppConstants.fixedScreenHeight;
			}
		}
	}

	/**
	 * 取消当前定时任务，并在5秒后重新执行
	 */
	static void restartOrderTimer(WatchChartTakeOrderActivity activity) {
		// Replaces the pending one-shot task with a new one five seconds ahead on refreshTimer.
		activity.cancelRefreshTask();
		activity.orderTimerTask = new HandlerMessageTaskB(activity);
		activity.refreshTimer.schedule(activity.orderTimerTask, 5000L);
	}

	/**
	 * 检查自选合约的存储顺序，顺序有误时重新编号保存
	 */
	public static void checkFavoritesOrder() {
		// The watch list lives in cachePrefs under the keys "0" to "n-1". With every key present
		// it is only logged. Otherwise the numeric keys are sorted and renumbered in that order,
		// so keys 0, 2 and 3 become 0, 1 and 2 with their values, and the preferences are cleared
		// and rewritten. A non-numeric key throws before any write and is logged.
		int index = 0;
		HashMap all = (HashMap) ConfigManager.cachePrefs.getAll();
		try {
			if (all != null && all.size() > 0) {
				int size = all.size();
				boolean ordered = true;
				for (int i = 0; i < size; i++) {
					if (!ConfigManager.cachePrefs.contains("" + i)) {
						ordered = false;
						break;
					}
				}
				if (ordered) {
					StringBuffer buffer = new StringBuffer("打印自选:\n");
					for (; index < size; index++) {
						buffer.append(new StringBuilder(String.valueOf(index)).append("   合约:")
								.append(ConfigManager.cachePrefs.getString("" + index, "NULL")).append("\n")
								.toString());
					}
					LogManager.writeLog(LogTags.CATEGORY_APP, LogTags.LEVEL_INFO, buffer.toString());
					return;
				}
				// 序号不连续，按原顺序重新编号
				Iterator iterator = all.keySet().iterator();
				int[] keys = new int[size];
				int count = 0;
				while (iterator.hasNext()) {
					keys[count] = Integer.parseInt((String) iterator.next());
					count++;
				}
				Arrays.sort(keys);
				StringBuffer buffer = new StringBuffer();
				for (int key : keys) {
					buffer.append(new StringBuilder(String.valueOf(key)).append("  ")
							.append(ConfigManager.cachePrefs.getString("" + key, "NULL")).append("\n")
							.toString());
				}
				LogManager.writeLog(LogTags.CATEGORY_APP, LogTags.LEVEL_ERROR, "自选顺序有误:" + buffer.toString());
				for (int i = 0; i < size; i++) {
					String value = (String) all.get("" + keys[i]);
					all.remove(Integer.valueOf(keys[i]));
					all.put("" + i, value);
				}
				SharedPreferences.Editor editor = ConfigManager.cachePrefs.edit();
				editor.clear();
				for (; index < size; index++) {
					editor.putString("" + index, (String) all.get("" + index));
				}
				editor.commit();
				return;
			}
		} catch (NumberFormatException e) {
			LogManager.writeLog(LogTags.CATEGORY_APP, LogTags.LEVEL_ERROR, "检测自选合约排序出错!");
		}
	}

	/**
	 * 关闭订单对话框
	 */
	public final void dismissOrderDialog() {
		// Also clears the reference, so showTimeoutDialog always builds a new dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	/**
	 * 选择买入方向
	 */
	public final void selectBuyMode() {
		// 买方
		AppConstants.tradeDirection = 1;
		// Refreshes prices and hand numbers for the new direction; tradeDirection is 1 here and 2
		// in selectSellMode.
		resetTakeOrderTab();
	}

	/**
	 * 选择卖出方向
	 */
	public final void selectSellMode() {
		// 卖方
		AppConstants.tradeDirection = 2;
		resetTakeOrderTab();
	}

	/**
	 * 重置订单界面
	 */
	public final void resetOrderView() {
		// Logs out and hides the trade menu entries before the page changes.
		AppUtils.onLogout(this);
		closeLayout.setVisibility(View.GONE);
		openLayout.setVisibility(View.GONE);
		rangeLayout.setVisibility(View.GONE);
		updateMenuIcon();
		// In "order" mode the user is sent to login and loggingOut is set. Otherwise the "order"
		// page leaves the gallery and the index codes go back to the logged-out set.
		if (chartMode.equals("order")) {
			loggingOut = true;
			gotoLogin();
		} else {
			chartGallery.removeByName("order", chartIndexCodes);
			chartIndexCodes = AppConstants.TABS_LOGGED_OUT;
		}
	}

	public final void openChartShare() {
		AppUtils.openForumLogin("Chart", this, (MyApplication) getApplication());
	}

	/**
	 * 控制菜单图标上的新功能显隐
	 */
	public final void updateMenuIcon() {
		// The plain icon is used when hasNote is true for the first key, or for note "b" with a
		// trading login, or for "7", "a" or "d" without one; otherwise the icon with the new mark
		// is used. Errors are logged, not thrown.
		try {
			if (MenuNoteHelper.enabled) {
				if (MenuNoteHelper.hasNote(MenuNoteHelper.NOTE_KEY_FIRST)) {
					insertButtonBg.setBackgroundImage(R.drawable.ic_menu_nor);
				} else {
					if (BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0) {
						if (MenuNoteHelper.hasNote(MenuNoteHelper.NOTE_KEY_FIRST, new String[] { "b" })) {
							insertButtonBg.setBackgroundImage(R.drawable.ic_menu_nor);
						} else {
							insertButtonBg.setBackgroundImage(R.drawable.ic_menu_new);
						}
					} else if (MenuNoteHelper.hasNote(MenuNoteHelper.NOTE_KEY_FIRST, new String[] { "7", "a", "d" })) {
						insertButtonBg.setBackgroundImage(R.drawable.ic_menu_nor);
					} else {
						insertButtonBg.setBackgroundImage(R.drawable.ic_menu_new);
					}
				}
				showMenuNotes(rootView);
			}
		} catch (Exception e) {
			LogManager.logException("控制菜单图标上的新功能显隐", e, true);
		}
	}

	/** 隐藏K线菜单 */
	public final void dismissChartPopup() {
		// The flags are reset only when the popup is actually showing; canOrder true puts the next
		// popup on the left again.
		if (klinePopup != null && klinePopup.isShowing()) {
			isPopupShowing = false;
			canOrder = true;
			klinePopup.dismiss();
		}
	}

	/**
	 * 下单操作的Controller
	 * @param id
	 */
	public final void takeOrder(int id) {
		// Places a three-button order from the horizontal layout. The clicked view id decides the
		// side, the open/close flag and the price, which is the text of that button's price label;
		// an untradeable contract or zero hands stops here.
		if (!AppUtils.canTradeContract(marketId, nameId)) {
			AppUtils.requestServiceMessage(0, this, "当前合约无法交易", 2000);
			LogManager.writeLog(LogTags.CATEGORY_TRADE, LogTags.LEVEL_ERROR, "无效交易合约提示" + "click take order!" + marketId + "," + nameId + "," + contractName);
		} else if (handNumInput.getCurrentHandNum() <= 0) {
			AppUtils.requestServiceMessage(0, this, getString(R.string.takeOrderErrorNum), 2000);
		} else {
			String eoflag = "0"; // 定义默认为开仓。
			String matchType = "1";
			String price = "0";
			int orderVol = handNumInput.getCurrentHandNum();
			int num = 0;
			int closeTodayVol = 0;
			int closeOldVol = 0;
			boolean priorityToday = false;
			int priceModeFlag = priceEdit.getEditMode();
			switch (id) {
			case R.id.horiTakeOrderInsertOpenBtnBid: {
				eoflag = "0";
				matchType = "1";
				// 买入开仓以买一报价。
				price = bidPriceText.getText().toString();

				// 外盘合约,存在锁仓的情况下不能进行开仓保单
				if ("9".equals(BambooTradingService.lastRequest)
						&& AppUtils.findPosition(accountSession.getItems(), exchangeNo, this.contractId, "3") != null) {
					AppUtils.requestServiceMessage(0, this, "外盘不支持锁仓！\n请先平仓再反向下单", 2000);
					LogManager.writeLog(LogTags.CATEGORY_TRADE, LogTags.LEVEL_ERROR, "外盘不支持锁仓" + "click take order!" + marketId + "," + nameId + "," + contractName);
					return;
				}
				break;
			}
			case R.id.horiTakeOrderInsertOpenBtnAsk: {
				eoflag = "0";
				matchType = "3";
				// 卖出开仓以卖一报价。
				price = askPriceText2.getText().toString();

				// 外盘合约,存在锁仓的情况下不能进行开仓保单
				if ("9".equals(BambooTradingService.lastRequest)
						&& AppUtils.findPosition(accountSession.getItems(), exchangeNo, this.contractId, "1") != null) {
					AppUtils.requestServiceMessage(0, this, "外盘不支持锁仓！\n请先平仓再反向下单", 2000);
					LogManager.writeLog(LogTags.CATEGORY_TRADE, LogTags.LEVEL_ERROR, "外盘不支持锁仓" + "click take order!" + marketId + "," + nameId + "," + contractName);
					return;
				}
				break;
			}
			case R.id.horiTakeOrderInsertCloseBtn: {
				// 平仓时获取close价格
				price = closePrice.getText().toString();
				if (positionFlags[0].equals("1")) {
					if (!isLocked) {
						AppUtils.requestServiceMessage(0, this, "当前合约处于锁仓状态", 2000);
						return;
					}
				} else if (positionFlags[0].equals("2")) {
					AppUtils.requestServiceMessage(0, this, "当前合约无仓位", 2000);
					return;
				}
				String tmpContractId = contractId; 
				if (AppUtils.lookupMarketExchange(new StringBuilder(String.valueOf(marketId)).toString()).equals("1") && AppUtils.isTradeableStatus(BambooTradingService.lastRequest))
					tmpContractId = AppUtils.removeSecondChar(contractId);
				ArrayList<PositionResTBean> pList = AppUtils.filterPositions(accountSession.getItems(), exchangeNo, tmpContractId);
				if (pList != null) {
					try {
						int closeNum;
						// In the locked state the closable amounts come from the values recorded
						// in lockedTotalNum and lockedTodayNum, not from the position list, and
						// lockedDirection picks the side.
						if (positionFlags[0].equals("1")) {
							// 锁仓时使用已记录的可平数量
							if (lockedDirection.equals("1")){
								matchType = "3";
							}else{
								matchType = "1";
							}
							num = lockedTotalNum;
							closeNum = lockedTodayNum;
						} else {
							if (pList.get(0).getHoldMargin().equals("1")){
								matchType = "3";
							}else{
								matchType = "1";
							}
							num = (int) Float.parseFloat(pList.get(0).getExchangeFee());
							closeNum = (int) Float.parseFloat(pList.get(0).getTradeAmount());
						}
						// 校验持仓数据格式
						Float.parseFloat(pList.get(0).getProfitLoss());
						Float.parseFloat(pList.get(0).getSettleAmount());
						// 今可平>0时优先平今
						if ((marketId == 4 || marketId == 5) && closeNum > 0) {
							priorityToday = true;
							if (orderVol <= closeNum) {
								closeOldVol = 0;
								closeTodayVol = orderVol;
							} else if (orderVol > closeNum && orderVol <= num) {
								closeOldVol = orderVol - closeNum;
								closeTodayVol = closeNum;
							} else if (orderVol > num) {
								closeOldVol = num - closeNum;
								closeTodayVol = closeNum;
							}
						}
						// The break inside the try leaves the switch, so a found position goes on
						// to the checks below; a null list falls through to the no-position
						// message.
						eoflag = "1";
						break;
					} catch (Exception e) {
						LogManager.logException("三键下单平仓报错:" + pList.get(0).getContractName(), e, false);
						return;
					}
				}
				AppUtils.requestServiceMessage(0, this, "当前合约无仓位", 2000);
				return;
			}
			default:
				break;
			}
			// 检查价格是否非法。
			try {
				// A price label that is not a number, such as the lock label, becomes "0".
				Float.parseFloat(price);
			} catch (Exception e) {
				price = "0";
			}
			// A close for more hands than are held asks first: with some held, the dialog offers
			// to send the held number instead; with none, it offers to continue.
			if (eoflag.equals("1")) {// 平仓
				if (orderVol > num) {
					LogManager.writeLog(LogTags.CATEGORY_TRADE, LogTags.LEVEL_INFO, "弹出下单手数提示对话框..." + "maxHandNum=" + num);
					if (num > 0) {
						CustomDialog.create(this, getString(R.string.takeOrderPromputTitle), 
									"手机显目前仅有"+num+"手持仓可用，是否按照手机显示的手数发委托?",
									 getString(R.string.custom_dialog_nag), 
									 getString(R.string.custom_dialog_btn_trans),
									 new NoHandNumCancelListener(this), 
									 new HandNumConfirmListener(this, num, matchType, eoflag, priceModeFlag, price, priorityToday, closeOldVol, closeTodayVol)
								).show();
					} else {
						CustomDialog.create(this, getString(R.string.takeOrderPromputTitle), 
								getString(R.string.takeOrderOpiFreeNull),
								getString(R.string.custom_dialog_nag), 
								getString(R.string.custom_dialog_btn_goon),
								null, 
								new FreeNullConfirmListener(this, matchType, eoflag, priceModeFlag, price, priorityToday, closeOldVol, closeTodayVol)
						).show();
					}
				} else {
					placeQuickOrder(matchType, eoflag, priceModeFlag, price, priorityToday, closeOldVol, closeTodayVol);
				}
			} else {
				placeQuickOrder(matchType, eoflag, priceModeFlag, price, priorityToday, closeOldVol, closeTodayVol);
			}
		}
	}

	/**
	 * 提交下单请求给订单服务
	 * @param bundle
	 */
	public final void submitTradeRequest(Bundle bundle) {
		// Sends request 14 with the current exchange and contract and the order type from
		// putOrderType. With priorityToday the order is split into up to two requests built from
		// copies of the bundle: eoflag "2" with today's volume and eoflag "1" with the older
		// volume, so 2 and 3 send orders of 2 and 3 hands; a zero part is skipped.
		Intent intent = new Intent(this, BambooTradingService.class);
		intent.putExtra("request", 14);
		bundle.putString("exchangeNo", exchangeNo);
		bundle.putString("contract", contractId);
		putOrderType(bundle);
		// 判定是否优先平今
		if (bundle.getBoolean("priorityToday", false)) {
			int closeTodayNum = bundle.getInt("closeTodayOpiNum");
			int closeOldNum = bundle.getInt("closeOldOpiNum");
			// 今可平>0
			if (closeTodayNum > 0) {
				Bundle bundleCl = (Bundle) bundle.clone();
				bundleCl.putString("eoflag", "2");
				bundleCl.putString("ordervol", closeTodayNum+"");
				Intent intentCl = new Intent(WatchChartTakeOrderActivity.this, BambooTradingService.class);
				intentCl.putExtra("request", 14);
				intentCl.putExtras(bundleCl);	
				WatchChartTakeOrderActivity.this.startService(intentCl);
			}
			// 昨可平>0
			if (closeOldNum > 0) {
				Bundle bundleCl = (Bundle) bundle.clone();
				bundleCl.putString("eoflag", "1");
				bundleCl.putString("ordervol", closeOldNum+"");
				Intent intentCl = new Intent(WatchChartTakeOrderActivity.this, BambooTradingService.class);
				intentCl.putExtra("request", 14);
				intentCl.putExtras(bundleCl);	
				WatchChartTakeOrderActivity.this.startService(intentCl);
			}
		} else {
			intent.putExtras(bundle);	
			WatchChartTakeOrderActivity.this.startService(intent);
		}

		// When an order is sent while the saved price type is 5, the type becomes 1 and the
		// horizontal price field takes the new mode.
		if(ConfigManager.settingsPrefs.getInt(AppConstants.PRICESELECTEDINDEX, 5) == 5) {
			SharedPreferences.Editor ed = ConfigManager.settingsPrefs.edit();
			ed.putInt(AppConstants.PRICESELECTEDINDEX,1);
			ed.commit();
			priceEdit.setTextAndMode( priceEdit.getInputPrice() +"",ConfigManager.settingsPrefs.getInt(AppConstants.PRICESELECTEDINDEX, 5));
		}
	}

  public final void cancelOrder(Parcelable p) {
    // A null parcel sends nothing; putOrderExtras fills the order fields by bean type.
    if (p != null) {
      Intent iData = new Intent(this, BambooTradingService.class);
      iData.putExtra("request", 15);
      Bundle b = new Bundle();
      LogManager.writeLog(LogTags.TRADE_MODULE, LogTags.ACTION_TYPE,
              "点击挂单list中的一项，撤单");
      putOrderExtras(b, p);

      iData.putExtras(b);
      startService(iData);
    }
  }

  public final void showContractPicker(View v) {
    {
      try {
        if (ConfigManager.settingsPrefs.getInt(
            AppConstants.CHANGE_CONTRACT_GUIDE_KEY,
            5)
            == 5) {
          SharedPreferences.Editor editorAct =
              ConfigManager.settingsPrefs.edit();
          editorAct.putInt(
              AppConstants.CHANGE_CONTRACT_GUIDE_KEY,
              1);
          editorAct.commit();
        }
        GuideConfig.bumpCounter("ChangeCurrentContr");
        Map m = ConfigManager.cachePrefs.getAll();
        if (m != null) {
          watchList = new ArrayList();
          for (int i = 0; i < m.size(); i++) {
            String key = ((String) m.get(i + ""))
            .split("\\|")[0];
            String marketIds = key.split(",")[0];
            String nameIds = key
            .split(",")[1];
            if (AppUtils.canTradeContract(Integer
                .parseInt(marketIds), Integer
                .parseInt(nameIds))) {
              HashMap<String, String> hm = new HashMap<String, String>();
              hm.put("contractKey", ((String) m
                  .get(i + "")).split("\\|")[0]);
              hm.put("contractCName", ((String) m
                  .get(i + "")).split("\\|")[1]
                  .split(",")[0]);
              watchList.add(hm);
            }
          }
          TabSelectListener l = new TabSelectListener(
              this);
          showInputWindow(
              chartContainer,
              2, v, l);

        }
      } catch (Exception e) {

      }
    }
  }

  public final void reversePosition(PositionResTBean pri) {
    // Reverses a position with one opening order on the other side: direction "1" sells at the bid
    // and "3" buys at the ask. The quote is found by getExtraInfo, the exchange is getLastPrice,
    // the contract getFloatProfit and the volume getPendingCount.
    Intent iData = new Intent(this, BambooTradingService.class);
    Bundle b = new Bundle();
    iData.putExtra("request", 14);
    boolean islongorshort = false;
    b.putBoolean("handleContractEName", islongorshort);
    if (quoteMap == null) {
      AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, "反手获取行情失败1", 2000);
    } else {
      QuoteBean qb = (QuoteBean) quoteMap.get(pri.getExtraInfo());
      if (qb == null) {
        AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, "反手获取行情失败2", 2000);
      } else {
        String bidask = "";
        String str_shoujia = "0";
        if (pri.getHoldMargin().equals("1")) {
          bidask = "3";
          str_shoujia = qb.getBid() + "";
        } else if (pri.getHoldMargin().equals("3")) {
          bidask = "1";
          str_shoujia = qb.getAsk() + "";
        }
        SharedPreferences settingPreferences = ConfigManager.settingsPrefs;
        // "fanshouDefultPriceType" reads 1 when unset, which matches no case and keeps the price
        // above. 0 takes the other quote side, 2 sends "0" under lastRequest "9" and otherwise
        // getChange or getChangeRatio by side, and 3 takes the last price.
        int spValue = settingPreferences.getInt("fanshouDefultPriceType", 1);
        switch (spValue) {
          case 0:
            if (bidask.equals("1")) {
              str_shoujia = qb.getBid() + "";
            } else if (bidask.equals("3")) {
              str_shoujia = qb.getAsk() + "";
            }
            break;
          case 2:
            if ("9".equals(BambooTradingService.lastRequest)) {
              str_shoujia = "0";
            } else if (bidask.equals("1")) {
              str_shoujia = qb.getChange() + "";
            } else if (bidask.equals("3")) {
              str_shoujia = qb.getChangeRatio() + "";
            }
            break;
          case 3:
            str_shoujia = qb.getLastPrice() + "";
            break;

        }
        b.putString("shflag", 1 + "");
        b.putString("bidask", bidask + "");
        String eoflag = "0";
        b.putString("eoflag", eoflag + "");
        b.putString("ordervol", pri.getPendingCount() + "");
        b.putString("orderprice", str_shoujia);
        b.putString("exchangeNo", pri.getLastPrice());
        b.putString("contract", pri.getFloatProfit());
        putOrderType(b);
        iData.putExtras(b);

        startService(iData);
      }
    }
  }


  public final void reversePositionByNum(PositionResTBean pri, int positionNumIndex) {
    // When the two counts compared below are equal, sends one closing order on the other side;
    // otherwise the contract's open orders are cancelled first. The counts are parsed with
    // Integer.parseInt, so a value with a decimal point throws and ends in the failure toast.
    try {
      Intent iData = new Intent(this, BambooTradingService.class);
      Bundle b = new Bundle();
      b.putInt("fanshouPosiNum", positionNumIndex);
      String exchangeNo;
      try {
        exchangeNo = pri.getLastPrice();
        PositionCache.translateName(pri.getFloatProfit());
      } catch (Exception e) {
        AppUtils.requestServiceMessage(0
            , WatchChartTakeOrderActivity.this, "反手操作失败", 2000);
        return;
      }
      Bundle b2 = AppUtils.buildContractBundle(exchangeNo, pri.getFloatProfit());
      String marketId = b2.getString("marketId");
      String nameId = b2.getString("nameId");
      String s[] = new String[2];
      s[0] = marketId;
      s[1] = nameId;
      // Equal getProfitLoss and getExchangeFee take the order path; the quote is found by
      // "marketId,nameId" from the contract bundle.
      if (Integer.parseInt(pri.getProfitLoss()) == Integer.parseInt(pri.getExchangeFee())) {
        iData.putExtra("request", 14);
        b.putParcelable("fanshouPosiParc", pri);
        b.putBoolean("isFanshou", true);
        boolean islongorshort = false;
        b.putBoolean("handleContractEName", islongorshort);
        String lookkeyInfo = s[0] + "," + s[1];
        if (quoteMap == null) {
          AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, "反手获取行情失败1", 2000);
        } else {
          QuoteBean qb = (QuoteBean) quoteMap.get(lookkeyInfo);
          if (qb == null) {
            AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, "反手获取行情失败2", 2000);
          } else {
            b.putString("fanshouHangQingKey", lookkeyInfo);
            String bidask = "";
            String str_shoujia = "0";
            if (pri.getHoldMargin().equals("1")) {
              bidask = "3";
              str_shoujia = qb.getBid() + "";
            } else if (pri.getHoldMargin().equals("3")) {
              bidask = "1";
              str_shoujia = qb.getAsk() + "";
            }
            SharedPreferences settingPreferences = ConfigManager.settingsPrefs;
            int spValue = settingPreferences.getInt("fanshouDefultPriceType", 1);
            // An unset preference reads as 1, which matches no case and keeps the price chosen
            // above. Case 0 takes the other quote field for the side, case 2 sends "0" while
            // lastRequest is "9", and case 3 always uses getLastPrice.
            switch (spValue) {
              case 0:
                if (bidask.equals("1")) {
                  str_shoujia = qb.getBid() + "";
                } else if (bidask.equals("3")) {
                  str_shoujia = qb.getAsk() + "";
                }
                break;
              case 2:
                if ("9".equals(BambooTradingService.lastRequest)) {
                  str_shoujia = "0";
                } else if (bidask.equals("1")) {
                  str_shoujia = qb.getChange() + "";
                } else if (bidask.equals("3")) {
                  str_shoujia = qb.getChangeRatio() + "";
                }
                break;
              case 3:
                str_shoujia = qb.getLastPrice() + "";
                break;

            }
            // The close uses eoflag "1". In markets 4 and 5 with volume from today
            // (getSettleAmount) it becomes close-today ("2") when all volume is from today, and is
            // marked isPriorityToday when older volume exists too: a total of 5 with 5 from today
            // gives "2", and 5 with 2 from today sets the flag.
            String eoflag = "1";
            int marketNum = Integer.parseInt(s[0]);
            boolean priorityToday = false;
            int totalVolume = (int) Float.parseFloat(pri.getProfitLoss());
            int todayVolume = (int) Float.parseFloat(pri.getSettleAmount());
            if ((marketNum == 4 || marketNum == 5) && todayVolume > 0) {
              if (totalVolume - todayVolume > 0) {
                priorityToday = true;
              } else {
                eoflag = "2";
              }
            }
            if (priorityToday) {
              b.putBoolean("isPriorityToday", true);
            }
            b.putString("shflag", 1 + "");
            b.putString("bidask", bidask + "");
            b.putString("eoflag", eoflag + "");
            b.putString("ordervol", pri.getProfitLoss().toString() + "");
            b.putString("orderprice", str_shoujia);
            b.putString("exchangeNo", exchangeNo);
            b.putString("contract", pri.getFloatProfit());

            putOrderType(b);

            iData.putExtras(b);

            startService(iData);
          }
        }
      } else {
        // Pending orders of this contract (status not "0") are collected from futureMap, and with
        // none the reversal stops. One request carries every order number and the isFanshou flag;
        // then the flag is removed and one cancel request per order follows on the same Intent,
        // whose extras add up.
        iData.putExtra("request", 15);
        b.putParcelable("fanshouPosiParc", pri);
        b.putBoolean("isFanshou", true);
        boolean islongorshort = false;
        b.putBoolean("handleContractEName", islongorshort);
        ArrayList<OrderResTBean> orders = new ArrayList<OrderResTBean>();
        ArrayList<String> orderNos = new ArrayList<String>();
        for (String key : (Set<String>) PositionCache.futureMap.keySet()) {
          Parcelable parcelable = (Parcelable) PositionCache.futureMap.get(key);
          if (!((OrderResTBean) parcelable).getOrderStatus().equals("0")
              && ((OrderResTBean) parcelable).getContractCode().equals(pri.getFloatProfit())) {
            orders.add((OrderResTBean) parcelable);
            orderNos.add(((OrderResTBean) parcelable).getOrderNo());
          }
        }
        if (orderNos.size() == 0) {
          AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, "反手时自动撤单失败", 2000);
          return;
        }
        b.putStringArrayList("fanshouDeleOrderNos", orderNos);
        iData.putExtras(b);
        startService(iData);
        b.remove("isFanshou");
        iData.removeExtra("isFanshou");
        for (OrderResTBean order : orders) {
          putOrderExtras(b, order);
          b.putString("exchangeNo", order.getExNo());
          b.putString("contract", order.getContract());
          iData.putExtras(b);
          startService(iData);
        }
      }
    } catch (Exception e) {
      AppUtils.requestServiceMessage(0
          , WatchChartTakeOrderActivity.this, "反手操作失败", 2000);
    }

  }

  public final void adjustOrientation(final String titleStr) {
    // News, detail and order pages always go to portrait; chart pages do too while isLandscape is
    // true, and otherwise the orientation is left alone.
    if (("news".equals(titleStr)) || ("detail".equals(titleStr)) || ("order".equals(titleStr))) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else if (isLandscape) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

  }

  public final void showMessage(String messagestr, int cylciTime) {
    AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, messagestr, cylciTime);
  }

  public final void placeQuickOrder(String bidAsk, String eoFlag, int priceMode, String price, boolean priorityToday, int closeOldOpiNum, int closeTodayOpiNum) {
    // Builds the three-button order bundle and checks the price before anything is sent. The price
    // must be a whole multiple of the field's tick (isWholeMultiple); with confirmation enabled a
    // dialog shows contract, price, side, flag and volume, otherwise submitTradeRequest runs at
    // once.
    Bundle b = new Bundle();
    b.putString("shflag", "1");
    b.putString("bidask", bidAsk);
    b.putString("eoflag", eoFlag);
    b.putString("ordervol", handNumInput.getCurrentHandNum() + "");
    b.putString("orderprice", price);
    b.putBoolean("priorityToday", priorityToday);
    b.putInt("closeOldOpiNum", closeOldOpiNum);
    b.putInt("closeTodayOpiNum", closeTodayOpiNum);
    LogManager.writeLog(LogTags.TRADE_MODULE, LogTags.ACTION_TYPE,
        "三键下单：price=" + price + " bidAsk=" + bidAsk + " eflag=" + eoFlag + " horizontalToHandNumEv=" + handNumInput.getCurrentHandNum()
            + "\n优先平今:" + priorityToday + "  closeToday=" + closeTodayOpiNum
            + " closeOld=" + closeOldOpiNum);
    // Only while lastRequest is "9" and priceMode is 4 is a price of zero accepted; every other
    // case rejects prices at or below zero. price must parse as a float, or parseFloat throws
    // here.
    if ("9".equals(BambooTradingService.lastRequest)
        && 4 == priceMode)
    {
      if (!AppUtils.isWholeMultiple(
          price,
          priceEdit.getPriceValue() + "",
          priceEdit.getPriceStep()))
      {
        AppUtils.requestServiceMessage(0, this,
            getString(R.string.takeOrderPerMiniPrice), 2000);
      } else {
        if (ConfigManager.isConfirmEnabled()) {
          // a price of zero means a market order
          String confirmText = 0.0F == Float.parseFloat(price) ?
              "确定下单吗？" + "\n"
                  + contractId
                  + "，"
                  + "市价"
                  + "，" + AppUtils.translate(AppConstants.BID_ASK_NAMES, bidAsk)
                  + AppUtils.translate(AppConstants.OPEN_CLOSE_NAMES, eoFlag) + handNumInput.getCurrentHandNum()
                  + "手"
              : "确定下单吗？" + "\n"
                  + contractId
                  + "，"
                  + price
                  + "元，"
                  + AppUtils.translate(AppConstants.BID_ASK_NAMES, bidAsk)
                  + AppUtils.translate(AppConstants.OPEN_CLOSE_NAMES, eoFlag) + handNumInput.getCurrentHandNum()
                  + "手";
          TradeRequestConfirmListener hdl = new TradeRequestConfirmListener(this, b);

          CancelOrderCloseListener disHdl = new CancelOrderCloseListener(this);
          CustomDialog.create(this,
              "委托确认",
              confirmText,
              null,
              null,
              disHdl,
              hdl).show();
          LogManager.writeLog(LogTags.TRADE_MODULE, LogTags.ACTION_TYPE, "三键下单:弹出下单前确认");
        } else {
          submitTradeRequest(b);
        }
      }
    } else {
      if (Float.parseFloat(price) <= 0)
      {
        AppUtils.requestServiceMessage(0, this
            , getString(R.string.takeOrderErrorPrice), 2000);
      } else if (!AppUtils.isWholeMultiple(
          price,
          priceEdit.getPriceValue() + "",
          priceEdit.getPriceStep()))
      {
        AppUtils.requestServiceMessage(0, this,
            getString(R.string.takeOrderPerMiniPrice), 2000);
      } else {
        if (ConfigManager.isConfirmEnabled()) {
          String confirmText = "确定下单吗？" + "\n"
              + contractId
              + "，"
              + price
              + "元，"
              + AppUtils.translate(AppConstants.BID_ASK_NAMES, bidAsk)
              + AppUtils.translate(AppConstants.OPEN_CLOSE_NAMES, eoFlag) + handNumInput.getCurrentHandNum()
              + "手";
          TradeRequestConfirmListener2 hdl = new TradeRequestConfirmListener2(this, b);

          CancelOrderCloseListener2 disHdl = new CancelOrderCloseListener2(this);
          CustomDialog.create(this,
              "委托确认",
              confirmText,
              null,
              null,
              disHdl,
              hdl).show();
          LogManager.writeLog(LogTags.TRADE_MODULE, LogTags.ACTION_TYPE,
              "三键下单:弹出下单前确认");
        } else {
          submitTradeRequest(b);
        }
      }
    }
  }

  public final void setSubmitEnabled(boolean flag) {
    // While disabled the button shows the sending text in the small size; enabling it restores the
    // order label in the large size.
    insertButton.setEnabled(flag);
    if (flag) {
      insertButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
          getDimension(R.dimen.btn_takeorder_text_size_big));
      insertButton.setText("下单");
    } else {
      insertButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
          getDimension(R.dimen.btn_takeorder_text_size_small));
      insertButton.setText("发送中...");
    }
  }

    /**
     * 刷新当前委托量
     * 
     * @param operateCode
     *            0 时重置手数，1、2 时按持仓刷新可平量
     */
    public final void updateOrderVolume(final int operateCode) {
        // Only the open case resets the volume, and it asks for the open limit (request 17) once
        // market data is held. Close (1) and close-today (2) look up the position opposite the
        // selector: index 0 looks for "3" and index 1 for "1". In markets 4 and 5 the close case
        // offers the total minus today's volume, 5 − 2 = 3, and the close-today case sets the
        // horizontal count from today's volume.
        switch (operateCode) {
            case 0:
                if ((this.maxOrderVol != null) && (this.maxOrderVol.getPosition() != null)) {
                    try {
                        this.handNumEdit.setOpenHandNum((int) Float.parseFloat(this.maxOrderVol.getPosition()));
                    } catch (NumberFormatException e) {
                    }
                }
                this.handNumEdit.setText(AppConstants.DEFAULT_HAND_NUM);
                this.handNumEdit.setCurrentHandNum(Integer.parseInt(AppConstants.DEFAULT_HAND_NUM));
                // 刷新可开量
                if (marketData != null) {
                    sendTradingRequest(17);
                }
                break;
            case 1: {
                int selectedIndex = this.bidAskSelector.getSelectedIndex();
                String bidAskStr = "";
                switch (selectedIndex) {
                    case 0:
                        bidAskStr = "3";
                        break;
                    case 1:
                        bidAskStr = "1";
                        break;
                }
                String queryContract = this.contractId;
                String newMkt = AppUtils.lookupMarketExchange(this.marketId + "");
                if (newMkt.equals("1")) {
                    if (AppUtils.isTradeableStatus(BambooTradingService.lastRequest)) {
                        queryContract = AppUtils.removeSecondChar(this.contractId);
                    }
                }
                PositionResTBean holdPosition = AppUtils.findPosition(this.accountSession.getItems(),
                        this.exchangeNo, queryContract, bidAskStr);
                if (null != holdPosition) {
                    try {
                        this.handNumEdit.setCloseHandNum((int) Float.parseFloat(holdPosition.getExchangeFee()));
                    } catch (NumberFormatException e) {
                    }
                    // 市场 4、5 特殊处理
                    if ((operateCode == 1) && ((this.marketId == 4) || (this.marketId == 5))) {
                        try {
                            this.handNumEdit.setCloseHandNum((int) Float.parseFloat(holdPosition.getExchangeFee())
                                    - (int) Float.parseFloat(holdPosition.getTradeAmount()));
                        } catch (NumberFormatException e) {
                            this.handNumEdit.setCloseHandNum(0);
                        }
                    }
                } else {
                    // 没有持仓量
                    this.handNumEdit.setCloseHandNum(0);
                }
                break;
            }
            case 2: {
                int selectedIndex = this.bidAskSelector.getSelectedIndex();
                String bidAskStr = "";
                switch (selectedIndex) {
                    case 0:
                        bidAskStr = "3";
                        break;
                    case 1:
                        bidAskStr = "1";
                        break;
                }
                String queryContract = this.contractId;
                String newMkt = AppUtils.lookupMarketExchange(this.marketId + "");
                if (newMkt.equals("1")) {
                    if (AppUtils.isTradeableStatus(BambooTradingService.lastRequest)) {
                        queryContract = AppUtils.removeSecondChar(this.contractId);
                    }
                }
                PositionResTBean holdPosition = AppUtils.findPosition(this.accountSession.getItems(),
                        this.exchangeNo, queryContract, bidAskStr);
                if (null != holdPosition) {
                    try {
                        this.handNumEdit.setCloseHandNum((int) Float.parseFloat(holdPosition.getExchangeFee()));
                    } catch (NumberFormatException e) {
                    }
                    // 市场 4、5 特殊处理
                    if ((operateCode == 2) && ((this.marketId == 4) || (this.marketId == 5))) {
                        try {
                            this.handNumEdit.setHorizontalHandNum((int) Float.parseFloat(holdPosition.getTradeAmount()));
                        } catch (NumberFormatException e) {
                            this.handNumEdit.setHorizontalHandNum(0);
                        }
                    } else {
                        try {
                            this.handNumEdit.setHorizontalHandNum((int) Float.parseFloat(holdPosition.getTradeAmount()));
                        } catch (NumberFormatException e) {
                            this.handNumEdit.setHorizontalHandNum(0);
                        }
                    }
                } else {
                    // 没有持仓量
                    this.handNumEdit.setCloseHandNum(0);
                }
                break;
            }
        }
        if ((this.popupDialog != null) && this.popupDialog.isShowing()) {
            this.popupDialog.updateValues(buildTakeOrderBundle());
        }
    }

    /**
     * 显示K线报价窗口
     * 
     * @param tempBundle
     *            封装好所需数据的Bundle实例
     */
    public final void showKlinePopup(final Bundle tempBundle) {
        // Shows the K-line value popup only while isPopupShowing is set; the y offset keeps the
        // title and status bar heights while either portrait flag is true. The popup and its
        // eleven fields are built once, each field with a negative vertical padding of 3dp.
        if (!isPopupShowing) {
            return;
        }
        int greatXSize = 50;
        int xPos = tempBundle.getInt("toLeft");
        int yPos = tempBundle.getInt("toTop") + (int) AppConstants.titleBarHeight + AppConstants.statusBarHeight;
        int minOption = tempBundle.getInt("landscapeMinOption");
        if (landscapeEnabled || landscapeOption) {

        } else {
            // 重新设置Y坐标
            yPos = yPos - (int) AppConstants.titleBarHeight - AppConstants.statusBarHeight;
        }

        View popupView;

        if (klinePopup == null) {
            popupView = getLayoutInflater().inflate(R.layout.kline_popupwindow, null);
            valueYText = (TextView) popupView.findViewById(R.id.txt_value_y);
            timeText = (TextView) popupView.findViewById(R.id.txt_time);
            openText = (TextView) popupView.findViewById(R.id.txt_open);
            highText = (TextView) popupView.findViewById(R.id.txt_high);
            lowText = (TextView) popupView.findViewById(R.id.txt_low);
            closeText = (TextView) popupView.findViewById(R.id.txt_close);
            closeDieText = (TextView) popupView.findViewById(R.id.txt_closeDie);
            zangfuText = (TextView) popupView.findViewById(R.id.txt_zangfu);
            volumeText = (TextView) popupView.findViewById(R.id.txt_volume);
            optionText = (TextView) popupView.findViewById(R.id.txt_option);
            zengcangText = (TextView) popupView.findViewById(R.id.txt_zengcang);

            valueYText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            timeText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            openText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            highText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            lowText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            closeText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            closeDieText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            zangfuText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            volumeText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            optionText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            zengcangText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            klinePopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            klinePopup.setAnimationStyle(R.style.Animation2);
        }
        try {
            // The colour array needs eight entries: index 4 colours both the change fields, and 5
            // to 7 colour the last three fields. Missing data or a short array stops the filling
            // without an error.
            int[] colors = tempBundle.getIntArray("klineDigitColor");

            valueYText.setText(tempBundle.getString("klineValueY"));
            timeText.setText(tempBundle.getString("klineTime"));
            setTextColorByState(colors[0], openText);
            openText.setText(tempBundle.getString("klineOpen"));
            setTextColorByState(colors[1], highText);
            highText.setText(tempBundle.getString("klineHigh"));
            setTextColorByState(colors[2], lowText);
            lowText.setText(tempBundle.getString("klineLow"));
            setTextColorByState(colors[3], closeText);
            closeText.setText(tempBundle.getString("klineClose"));
            setTextColorByState(colors[4], closeDieText);
            closeDieText.setText(tempBundle.getString("klineDie"));
            setTextColorByState(colors[4], zangfuText);
            zangfuText.setText(tempBundle.getString("klineRate"));
            setTextColorByState(colors[5], volumeText);
            volumeText.setText(tempBundle.getString("klineVolume"));
            setTextColorByState(colors[6], optionText);
            optionText.setText(tempBundle.getString("klineOption"));
            setTextColorByState(colors[7], zengcangText);
            zengcangText.setText(tempBundle.getString("klineZengCang"));

        } catch (Exception e) {
        }

        // 取这个窗口的大小用于调节是左显示还是右显示k线规则
        int baseXWidth = timeText.getWidth();
        // 如果获取不到布局宽度，有公式计算出宽度
        if (baseXWidth == 0) {
            // Before layout the text width is 0, so it is estimated as 0.58 × characters × text
            // size: 16 characters at 30 px give 278 px.
            double scale = 0.58;
            baseXWidth = (int) (scale * timeText.getText().length() * timeText.getTextSize());
        }

        int leftPopupWidth = baseXWidth;

        int touchPointX = (int) tempBundle.getFloat("klinePointX");
        // The same side rule as the time-share popup, with canOrder true for the left side. The
        // right-side threshold is widthPixels minus the width when minOption + 50 fits within it,
        // else widthPixels minus minOption + 50.
        if (canOrder) {
            // 设置窗口动画
            klinePopup.setAnimationStyle(R.style.Animation2);
            if (touchPointX <= leftPopupWidth) {
                xPos = displayMetrics.widthPixels - leftPopupWidth;
                klinePopup.dismiss();
                canOrder = false;
                klinePopup.setAnimationStyle(R.style.Animation3);
            }
        } else {
            // 设置窗口动画
            klinePopup.setAnimationStyle(R.style.Animation3);
            if (minOption + 50 <= baseXWidth) {
                greatXSize = baseXWidth;
            } else {
                greatXSize = minOption + greatXSize;
            }
            if (touchPointX >= (displayMetrics.widthPixels - greatXSize)) {
                klinePopup.dismiss();
                canOrder = true;
                // 设置窗口动画
                klinePopup.setAnimationStyle(R.style.Animation2);
            }
        }
        // 设置窗口位置，显示该窗口
        klinePopup.showAtLocation(anchorLayout, Gravity.LEFT | Gravity.TOP, xPos, yPos);
    }

    /**
     * 选择合约
     * 
     * @param temp
     *            合约信息，包含交易所代码等信息
     */
    public final void selectContract(final Parcelable temp) {
        // The parcel must be a PositionResTBean: getLastPrice is read as the exchange and
        // getFloatProfit as the contract id, and the contract bundle gives marketId, nameId and
        // the name. listType becomes -2, so swipes then walk the watch list.
        tradable = true;
        String preContractId = contractId;
        PositionResTBean tempPosition = (PositionResTBean) temp;
        String newExchangeNo = tempPosition.getLastPrice();
        String newContractId = tempPosition.getFloatProfit();
        Bundle tempBundle = AppUtils.buildContractBundle(newExchangeNo, tempPosition.getFloatProfit());
        String[] codeArray = new String[] {
                tempBundle.getString("marketId"), tempBundle.getString("nameId")
        };
        String newName = ((ContractBean) tempBundle.getParcelable("contractBean")).getName();
        // 该品种代码存在，则可以交易
        if (codeArray.length > 1) {
            marketId = Integer.parseInt(codeArray[0]);
            nameId = Integer.parseInt(codeArray[1]);
            exchangeNo = newExchangeNo;
            contractName = newName;
            contractId = newContractId;
            listType = -2;

            // Only a different contract clears the data and rebinds the views; picking the same
            // one keeps everything. Request 18 is sent both before and after the charts are
            // cleared.
            if (!preContractId.equals(contractId)) {
                quote2 = null;
                klineList = null;
                newsData = null;
                // 合约变换时清空委托量
                maxOrderVol = null;

                contractNameView.setText(contractName);
                codeInput.setText(contractName);

                firstLoad = true;
                // 设置市场名称和名字Id
                extras.putByte("MarketID", (byte) marketId);
                extras.putInt("NameID", nameId);
                intent.putExtras(extras);

                decimalDigits = Integer.parseInt(MarketOptionActivity.getContractNames(marketId, nameId)[1]);
                // 表格分时的小数位数
                infoView.setDecimalDigits(decimalDigits);
                // 文字报价
                detailView.setDecimalDigits(decimalDigits);
                detailView.setNameId(nameId);
                detailView.setMarketId(marketId);
                detailView.setTitle(contractName);
                // 方格分时
                tlineView.setDecimalDigits(decimalDigits);
                tlineView.setContractType(nameId);
                tlineView.setExchangeType(marketId);
                tlineView.setContractCode(contractName);
                // 横屏图
                klineView.setDecimalPlaces(decimalDigits);
                klineView.setNameId(nameId);
                klineView.setMarketType(marketId + "");
                klineView.setContractCode(contractName);

                klineTimeline.setDecimalDigits(decimalDigits);
                trendChart.setDecimalDigits(decimalDigits);

                nameView2.setText(contractName);

                // 处理当前合约是否为收摊，若是收摊则不发送请求5串报价和首次切换该合约时
                boolean receiveTrade = AppUtils.isTradingHourNow(marketId);
                if ((quote2 == null) || receiveTrade) {
                    intent.putExtra("request", 12);
                    intent.putExtra("optionSimpleFlag", (byte) 1);
                    intent.putExtra("pageFlag", 2);
                    myApplication.handleReconnectIntent(intent);
                }

                // 请求当前合约的行情数据
                sendTradingRequest(18);

                // 分时图方面的处理
                tlineView.clearData();
                klineView.clearData();

                refreshOrderButtons();

                sendTradingRequest(18);

                // 刷新资讯内容信息
                newsView.loadNews(marketId + "", nameId + "", AppConstants.newsCategory, //
                        ConfigManager.settingsPrefs.getBoolean("dayOrNight", true));
            }
        } else {
            tradable = false;
            // 品种不存在，则无法进行交易
            AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, "当前合约无法交易", 2000);
            LogManager.writeLog(LogTags.TRADE, LogTags.LEVEL_WARN, "无效交易合约提示rePrepareHangJiaoData()!");
        }
    }

    /**
     * 根据字符串名称来切换不同的窗口
     * 
     * @param tabName
     *            窗口标识
     */
    public final void showTab(final String tabName) {
        // Sets currentView only; an unknown tag keeps the current view.
        if (tabName.equals("news")) {
            currentView = newsView;
        } else if (tabName.equals("detail")) {
            currentView = detailView;
        } else if (tabName.equals("tline")) {
            currentView = tlineView;
        } else if (tabName.equals("kline")) {
            currentView = klineView;
        } else if (tabName.equals("order")) {
            currentView = orderView;
        }
    }

    /**
     * 设置标题部分
     * 
     * @param title
     *            标题
     * @param isTrading
     *            是否有交易
     */
    public final void setTitleText(final String title, final boolean isTrading) {
        // The name and sub-title are hidden when isTrading is false and shown otherwise.
        titleView.setText(title);
        nameView2.setText(contractName);
        if (isTrading) {
            nameView2.setVisibility(View.VISIBLE);
            titleSubView.setVisibility(View.VISIBLE);
        } else {
            nameView2.setVisibility(View.GONE);
            titleSubView.setVisibility(View.GONE);
        }
    }

    /**
     * 按当前页面设置屏幕方向，只有K线和分时页面可随传感器旋转
     */
    public final void updateOrientation(final boolean isTrading) {
        // Only the chart views may follow the sensor, and only when isTrading is true; every other
        // page is forced to portrait, and a null currentView leaves the orientation unchanged.
        if (currentView != null) {
            if ((currentView instanceof KLineView) || (currentView instanceof TLineView)) {
                if (isTrading) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 发送交易请求
     * 
     * @param tradingRequestId
     *            交易请求的id
     */
    public final void sendTradingRequest(final int tradingRequestId) {
        // Every request carries the current exchange and contract. 12 adds "isRequestData" once
        // after needsBalanceRefresh was set; 17 asks for the open limit and needs marketData; 18
        // clears marketData so the reply replaces it; 14 sends the vertical layout's order with
        // its locked price and order type.
        Intent inetIntent = new Intent(this, BambooTradingService.class);
        inetIntent.putExtra("request", tradingRequestId);

        // 请求发送
        Bundle bd = new Bundle();
        bd.putString("exchangeNo", exchangeNo);
        bd.putString("contract", contractId);
        switch (tradingRequestId) {
            case 12:
                if (BambooTradingService.needsBalanceRefresh) {
                    BambooTradingService.needsBalanceRefresh = false;
                    inetIntent.putExtra("isRequestData", true);
                }
                break;

            case 17:
                bd.putString("shflag", AppConstants.shflagOptions[0].split(",")[0]);
                bd.putString("bidask", AppUtils.translate(AppConstants.BID_ASK_NAMES,
                        this.bidAskSelector.getSelectedText().trim()));
                bd.putString("orderprice", marketData.getNewPrice());
                break;

            case 18:
                marketData = null;
                bd.putString("contract", contractId);
                bd.putString("exchangeNo", exchangeNo);
                break;
            case 19:
                bd.putString("moneyType", "");
                break;
            case 16:
                bd.putString("moneyType", "");
                bd.putBoolean("moneyRequest", false);
                break;

            case 13:
                bd.putBoolean("moneyRequest", false);
                break;
            case 14: {
                // 获取当前买卖信息
                String bidAsk = this.bidAskSelector.getSelectedText().trim();
                // 获取当前开平信息
                String eoFlag = this.eoFlagSelector.getSelectedText().trim();
                if (quote2 != null) {
                    LogManager.writeLog(LogTags.TRADE, LogTags.LEVEL_INFO, "委托前数据准备\nbidAsk=" + //
                            bidAsk + "  eoflag=" + eoFlag + "   handNumEv=" + //
                            handNumEdit.getCurrentHandNum() + "  price=" +//
                            adjustPriceEdit.getLockedPrice() + "\n此时买价：" + //
                            quote2.getBid() + "   此时卖价：" +//
                            quote2.getAsk() + "  此时显示价位：" + adjustPriceEdit.getInputPrice());
                } else {
                    LogManager.writeLog(LogTags.TRADE, LogTags.LEVEL_INFO, "委托前数据准备\nbidAsk=" + //
                            bidAsk + "  eoflag=" + eoFlag + "   handNumEv=" + //
                            handNumEdit.getCurrentHandNum() + "  price=" +//
                            adjustPriceEdit.getLockedPrice() + //
                            "\n此时quoteBean==null  此时显示价位：" + adjustPriceEdit.getInputPrice());
                }

                /*
                 * 下单请求的类型
                 */
                bd.putString("shflag", "1");
                bd.putString("bidask", AppUtils.translate(AppConstants.BID_ASK_NAMES, bidAsk));
                bd.putString("eoflag", AppUtils.translate(AppConstants.OPEN_CLOSE_NAMES, eoFlag));
                bd.putString("ordervol", this.handNumEdit.getCurrentHandNum() + "");
                bd.putString("orderprice", this.adjustPriceEdit.getLockedPrice() + "");
                putOrderType(bd);
                break;
            }
            default:
                break;
        }
        inetIntent.putExtras(bd);
        startService(inetIntent);
    }

    /**
     * 设置当前界面的屏幕方向
     * 
     * @param lock
     *            true 为竖屏， false 为横屏
     */
    public final void setOrientationLocked(final boolean lock) {
        try {
            // The gallery margin is captured while still in portrait, before the orientation
            // changes, so it can be put back later; the lock button is then shown for the long
            // time (state 6).
            if (topMarginCache == 0) {
                if (landscapeEnabled) {
                    topMarginCache = ((RelativeLayout.LayoutParams) chartGallery.getLayoutParams()).topMargin;
                }
            }
        } catch (Exception e) {
            LogManager.logException("setMyLockScreenOrientatioin", e, false);
        }

        if (lock) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        updateScreenLock(6);
    }

    /**
     * 根据状态更新锁屏按钮，非K线和分时页面时隐藏
     */
    public final void updateScreenLock(final int screenLockState) {
        // Only chart pages show the lock button: states 1 to 3 show it briefly, 4 to 6 for longer,
        // and any other state briefly. Other pages hide and disable it.
        if ("kline".equals(chartMode) || "tline".equals(chartMode)) {
            switch (screenLockState) {
                case 1:
                case 2:
                case 3:
                    lockButton.showForShortTime();
                    break;
                case 4:
                case 5:
                case 6:
                    lockButton.showForLongTime();
                    break;
                default:
                    lockButton.showForShortTime();
                    break;
            }
            lockButton.setImageResource(R.drawable.ic_screen_lock);
        } else {
            lockButton.hideAndDisable();
        }
    }

	/**
	 * 更新浮动按钮的显示
	 * 
	 * @param hide
	 *            为 true 时隐藏按钮；否则仅在K线页面显示
	 */
	public final void updateFloatButton(boolean hide) {
		// Shown only on the K-line page, as a square of 9% of the chart height, so 1400 px gives
		// 126 px.
		if (hide || !chartMode.equals("kline")) {
			floatButton.setVisibility(View.INVISIBLE);
		} else {
			floatButton.getLayoutParams().height = (int) (density * 0.09F);
			floatButton.getLayoutParams().width = (int) (density * 0.09F);
			floatButton.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Handles vertical swipes that switch contracts, the horizontal swipe on the order page and
	 * the end of K-line drags and zooms, then passes the event on. While the slide animation runs
	 * every event is dropped. Gesture handling is skipped while a chart popup shows or the side
	 * menu is open, news events pass straight through, and any exception is logged before the
	 * event is still dispatched.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent evt) {
		if(!isAnimating) {
			boolean menuClosed = flingMenu.isMenuClosed();
			if(!isPopupShowing && menuClosed){
				try {
					if (chartMode.equals("news")) {
						return super.dispatchTouchEvent(evt);
					}
					// 计算手势操作
					int eventAction = evt.getAction();
					// 设置自动横屏
					if (!ConfigManager.settingsPrefs.getBoolean(
							"openChartScreenLandscape", true)
					&& eventAction == MotionEvent.ACTION_DOWN) {
						if (landscapeEnabled) {
							if (evt.getRawY() > AppConstants.statusBarHeight + contentView.getHeight() && evt.getRawY() < displayMetrics.heightPixels - bottomLayout.getHeight()) {
								updateScreenLock(1);
							}
						} else {
							if (chartMode.equals("tline")) {
								if (evt.getRawY() > tlineView.getChart().getTopOffset() + tlineView.getChart().getPlotHeight()) {
									updateScreenLock(2);
								}
							} else if (chartMode.equals("kline")) {
								if (evt.getRawY() > klineView.getDrawer().topOffset + klineView.getDrawer().contentHeight) {
									updateScreenLock(3);
								}
							}
						}
					}
					// Only single-finger events outside a K-line pinch count toward a swipe.
					if (evt.getPointerCount() == 1 && !KLineView.isZooming) {
						// 记录手势操作起点
						if (eventAction == MotionEvent.ACTION_DOWN) {
							lastTouchTab = chartMode;
							touchStart = new SwipeTracker(evt.getX(), evt.getY());
							if ("order".equals(chartMode)) {
								TabItem currentPage = tabLayout
								.getTabItem(tabLayout.getSelectedIndex());
								if (currentPage != null
								)
									((OrderPage) currentPage).isInnerScrolling = false;
							}
						}
						// 触摸后滑动计算
						if (eventAction == MotionEvent.ACTION_MOVE) {
							// A move inside a scrolling list of the order page cancels the swipe.
							// Otherwise a move counts as vertical when |dy| exceeds a quarter of
							// the screen width and |dy|/|dx| exceeds height/width: on 1080×1920,
							// dy must pass 270 px, and a dy of 300 allows a dx under 169. Such a
							// move is consumed.
							if (!AppFlags.enabled) {
								if ("order".equals(chartMode)) {
									TabItem currentPage = tabLayout
									.getTabItem(tabLayout
									.getSelectedIndex());
									if (currentPage != null
									&& ((OrderPage) currentPage).isInnerScrolling) {
										touchStart = null;
										swipeDirection = -1;
										return super.dispatchTouchEvent(evt);
									}
								}
								// 取x、y滑动分量的值
								float xDelta = (touchStart.getStartX() - evt.getX());
								float yDelta = (touchStart.getStartY() - evt.getY());
								// 取屏幕的尺寸
								int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
								int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
								// 纵向滑动距离足够大且以纵向为主时判定为上下滑动
								if (4 * Math.abs(yDelta) > screenWidth
								&& Math.abs(yDelta) * screenWidth > Math.abs(xDelta) * screenHeight) {
									// 设置切换的操作
									if (yDelta < 0) {
										// A finger moving down selects 0, the previous contract;
										// moving up selects 1, the next one.
										swipeDirection = 0;
									} else {
										swipeDirection = 1;
									}
									return true;
								}
							}
						}
					}
					if (eventAction == MotionEvent.ACTION_UP) {
						// 判断手势是否正确
						if (touchStart == null) {
							return super.dispatchTouchEvent(evt);
						}
						// On release after a vertical swipe, but not after a pinch or on the news
						// page, the neighbouring contract of the list is found and loaded with a
						// slide.
						if (swipeDirection != -1 && !klineView.isPinchScaled && !chartMode.equals("news")) {
							touchStart = null;
							klineView.isDragging = false;
							int currentMarket = marketId;
							int currentNameId = nameId;
							int direction = swipeDirection;
							String msg = "onUp";
							swipeLoop:
							while (true) {
								swipeDirection = -1;
								new Intent(this, WatchChartTakeOrderActivity.class);
								// The first swipe turns the swipe guide key from 5 to 1.
								if (ConfigManager.settingsPrefs.getInt(AppConstants.swipeGuideKey, 5) == 5) {
									SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
									editor.putInt(AppConstants.swipeGuideKey, 1);
									editor.commit();
								}
								String[] contracts = null;
								String errorMsg = "";
								int rotatedIndex = 0;
								// listType selects the list: -3 the keys of userPrefs, -4 the
								// history read newest first, -2 the watch list in key order, -1
								// none (the swipe ends), and any other value a page list from
								// AppConstants.pageContracts, cached in contractKeyCache as
								// "type,count" keys.
								switch (listType) {
									case -3:
										//切换到预警以外合约后不再进行显示
										errorMsg = "没有更多的预警合约";
										rotatedIndex = 1;
										contracts = new String[ConfigManager.userPrefs
										.getAll().keySet().size()];
										Set<String> set = ConfigManager.userPrefs.getAll().keySet();
										set.toArray(contracts);
										break;
									case -4:
										//切换到历史记录以外合约后不再进行显示
										errorMsg = "没有更多的历史记录";
										contracts = new String[ConfigManager.sessionPrefs
										.getAll().keySet().size()];
										for (int i = ConfigManager.sessionPrefs.getAll()
										.size() - 1, j = 0; i >= 0; i--, j++) {
											contracts[j] = ConfigManager.sessionPrefs
											.getString("" + i, "").split(
											"\\|")[0];
										}
										break;
									case -2:
										//切换到自选以外合约后不再进行显示
										errorMsg = "没有更多的自选合约";
										contracts = new String[ConfigManager.cachePrefs
										.getAll().keySet().size()];
										for (int i = 0; i < ConfigManager.cachePrefs
										.getAll().size(); i++) {
											contracts[i] = ConfigManager.cachePrefs
											.getString("" + i, "")
											.split("\\|")[0];
										}
										break;
									case -1:
										finishing = false;
										break swipeLoop;
									default:
										//组装VID,NID
										ArrayList vidAndNidList = (ArrayList) AppConstants.contractKeyCache.get(listType
										+ "");
										if (vidAndNidList == null) {
											vidAndNidList = new ArrayList();
											ArrayList list = (ArrayList) AppConstants.pageContracts
											.get(listType + "");
											for (Object o : list) {
												ContractBean temp = (ContractBean) o;
												String key = temp.getType()
												+ "," + temp.getCount();
												vidAndNidList.add(key);
											}
											contracts = new String[vidAndNidList
											.size()];
											vidAndNidList.toArray(contracts);
											AppConstants.contractKeyCache.put(
											listType + "",
											vidAndNidList);
										} else {
											contracts = new String[vidAndNidList
											.size()];
											vidAndNidList.toArray(contracts);
										}
										errorMsg = "没有更多的可切换合约";
										break;
								}
								// The cursor is circular. When the current contract is the only
								// entry, or the neighbour is the current contract, the swipe ends;
								// the message appears only for a first attempt that began on the
								// page still shown.
								if (contracts.length > 0) {
									CircularCursor cursor = new CircularCursor(
									contracts, rotatedIndex);
									if (cursor.isOnlyItem(currentMarket + ","
									+ currentNameId)) {
										if (msg.equals("onUp") && chartMode.equals(lastTouchTab)) {
											AppUtils.requestServiceMessage(0,
											this, errorMsg,
											2000);
										}
										finishing = false;
										break;
									}
									// 定位游标到当前合约：下滑取前一个合约，上滑取后一个合约
									int slideOut = 0;// 动画的纵向位移
									String[] valueStr = null;
									if (direction == 0) {
										String cc = new StringBuilder(String.valueOf(statPrefix)).append("_SFDSC").toString();
										LogManager.init();
										LogManager.writeLog(LogTags.statCategory,LogTags.chartTag, cc);
										cursor.seekTo(currentMarket+ ","+ currentNameId);
										valueStr = ((String) cursor.previous()).split(",");
										slideOut = -chartGallery.getHeight();
									} else if (direction == 1) {
										String cc = new StringBuilder(String.valueOf(statPrefix)).append("_SFUSC").toString();
										LogManager.init();
										LogManager.writeLog(LogTags.statCategory,LogTags.chartTag, cc);
										cursor.seekTo(currentMarket+ ","+ currentNameId);
										valueStr = ((String) cursor.next()).split(",");
										slideOut = chartGallery.getHeight();
									}
									if (valueStr == null) {
										break;
									}
									if (Integer.parseInt(valueStr[0].trim()) == marketId
									&& Integer.parseInt(valueStr[1].trim()) == nameId) {
										finishing = false;
										break;
									}
									// 如果当前是交易页面，需要先判断合约是否可交易
									if (chartMode.equals("order")) {
										if (!AppUtils.canTradeContract(Integer.parseInt(valueStr[0].trim()),
										Integer.parseInt(valueStr[1].trim()))) {
											currentMarket = Integer
											.parseInt(valueStr[0].trim());
											currentNameId = Integer
											.parseInt(valueStr[1].trim());
											msg = "redirect";
											continue;
										}
									}
									pendingMarketId = Integer
									.parseInt(valueStr[0].trim());
									pendingNameId = Integer
									.parseInt(valueStr[1].trim());
									GuideConfig
									.bumpCounter("SlideChangeContr");
									Animation animation = new TranslateAnimation(
									0, 0, slideOut, 0);
									animation.setDuration(400);
									isAnimating = true;
									// The gallery is drawn into a bitmap shown by snapshotView,
									// which slides out while the gallery slides in from the other
									// side over 400 ms; a failed or out-of-memory snapshot is
									// logged and the switch goes on.
									try {
										Bitmap bm = Bitmap
										.createBitmap(
										chartGallery
										.getWidth(),
										chartGallery
										.getHeight(),
										Bitmap.Config.ARGB_8888);
										Canvas mCanvas = new Canvas(bm);
										chartGallery.draw(mCanvas);
										snapshotView.setImageBitmap(bm);
									} catch (Exception e) {
										e.printStackTrace();
										LogManager
										.logException(
										"上下滑动切换合约取图失败",
										e, false);
									} catch (Error e) {
										e.printStackTrace();
										LogManager
										.logException(
										"上下滑动切换合约取图失败:"
										+ e
										.getClass(),
										null, false);
									}
									Animation animation1 = new TranslateAnimation(
									0, 0, 0, -slideOut);
									animation1.setDuration(400);
									animation1.setFillAfter(true);
									animation1
									.setAnimationListener(new AnimationStateListener(
									this));
									// 开始执行动画
									chartGallery
									.startAnimation(animation);
									snapshotView
									.startAnimation(animation1);
									// The submit button is enabled again and the new contract is
									// loaded with filter 2, which reloads the page shown.
									setSubmitEnabled(true);
									marketId = pendingMarketId;
									nameId = pendingNameId;
									loadMarket(2);
								} else if (msg.equals("onUp") && chartMode.equals(lastTouchTab)) {
									AppUtils.requestServiceMessage(0,
									this, errorMsg,
									2000);
								}
								break;
							}
							swipeDirection = -1;
						} else {
							// Without a vertical swipe, a horizontal move on the order page longer
							// than a third of the screen width sets the gallery's cycling
							// direction.
							touchStart.measureDeltaX(evt.getX());
							if (chartMode.equals("detail")&& "detail".equals(lastTouchTab)) {
							} else if (chartMode.equals("order")&& "order".equals(lastTouchTab)) {
								if (3 * Math.abs(touchStart.getDeltaX()) > displayMetrics.widthPixels) {
									if (touchStart.getDeltaX() < 0)
										chartGallery.setCyclingMode(true);
									else if (touchStart.getDeltaX() > 0)
										chartGallery.setCyclingMode(false);
								}
							}
						}
						touchStart = null;
						// After a drag or zoom that left fewer bars than fit, older bars are
						// requested once. "To" is the oldest bar's time key and Num the missing
						// count, at least 30, plus 20% and 1 when extra data is enabled, plus 1:
						// 105 fitting and a cursor at 90 give 15, raised to 30, then 37, sent as
						// 38.
						if (klineView.isPinchScaled || klineView.isDragging) {
							if (klineView.getCursorIndex()< (int) (chartWidth/ (klineView.getStepX() + klineView.getStepSpacing()))) {
								if (klineView.isDragging) {
									String cc = new StringBuilder(String.valueOf(statPrefix)).append("_RHKD").toString();
									LogManager.init();
									LogManager.writeLog(LogTags.statCategory,LogTags.chartTag, cc);
									GuideConfig.bumpCounter("KlineHistory");
								} else if (klineView.isPinchScaled) {
									String cc = new StringBuilder(String.valueOf(statPrefix)).append("_SKTF:").append(klineView.getStepX()).toString();
									LogManager.init();
									LogManager.writeLog(LogTags.statCategory,LogTags.chartTag, cc);
									GuideConfig.bumpCounter("ZoomKline");
								}

								LogManager.writeLog(LogTags.debugCategory, LogTags.touchTag,
								"Touch.Move:"
								+ klineView.isDragging
								+ " Touch.Zoom:"
								+ klineView.isPinchScaled
								+ "  isNoData:"
								+ isFullScreen
								+ "  isDynamicRequestKline:"
								+ dataReady);
								if (!isFullScreen && !dataReady && klineList != null
								&& klineList.size() != 0) {
									extras.putInt(
									"To",
									((KLineBean) klineList
									.get(0)).getTimeKey());
									int num = Math.round(chartWidth
									/ (klineView
									.getStepX() + klineView
									.getStepSpacing()))- klineView.getCursorIndex();
									if (num < 30) {
										// 最少请求30根
										num = 30;
									}
									// 增加20%的缓存bar数量
									if (AppUtils.isKlineDataEnabled(marketId,barPeriod))
										num += num / 5 + 1;
									extras.putInt("Num", num + 1);
									intent.putExtras(extras);
									dataReady = true;
									handleRelogin();
								}
							}
							klineView.isPinchScaled = false;
							klineView.isDragging = false;
						}
						KLineView.isZooming = false;
					}
				} catch (Exception e) {
					LogManager.logException("WatchChart..Activity.dispatchTouchEvent报错", e, false);
				}
			}
			return super.dispatchTouchEvent(evt);
		}
		return false;
	}


	/**
	 * 开始登录
	 * 
	 * @param loginSettlefuture
	 *            登录类型
	 */
	public final void startLoginService(int loginSettlefuture) {
		// Starts the trading login (request 8), then asks for a quote snapshot when needed and for
		// trade market data.
		Intent loginIntent = new Intent(this, BambooTradingService.class);
		loginIntent.putExtra("request", 8);
		loginIntent.putExtra("loginType", loginSettlefuture);
		startService(loginIntent);
		boolean isTradingTime = AppUtils.isTradingHourNow(marketId);
		if (quote2 == null || isTradingTime) {
			intent.putExtra("request", 12);
			intent.putExtra("optionSimpleFlag", (byte) 1);
			intent.putExtra("pageFlag", 2);
			myApplication.handleReconnectIntent(intent);
		}
		sendTradingRequest(18);
	}

	/**
	 * 展示对应的引导页面
	 */
	@SuppressWarnings("deprecation")
	public final void showGuide2() {
		// Closes a guide animation that is still showing, then picks one guide. The slide-change
		// animation comes first when due on a portrait chart page. Otherwise the page decides:
		// K-line detail or zoom in portrait and history in landscape, time-share detail in
		// portrait, and on the order page the horizontal-order overlay (shown, then return) or the
		// cancel guide. Without an animation, tip popups follow by page.
		try {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
				if (guideView != null) guideView = null;
				if (animationView != null) {
					animationView.stopAnimation();
					animationView = null;
				}
			}

			int[] pImageId = null;
			int[] pInterVal = null;
			int pBackgroundId = 0;

			String fileName = "SlideChangeContr";// 本地保存的启动引导标志

			boolean needShowAnimate = true;
			if (!chartMode.equals("news") && GuideConfig.isPromptDue("SlideChangeContr") && landscapeEnabled) {
				// 首次展示左右滑动让用户进行期货合约间的左右侧滑切换的动画引导
				fileName = "SlideChangeContr";
				pImageId = new int[]{R.drawable.ic_guide_changecontract_1, R.drawable.ic_guide_changecontract_2,
						R.drawable.ic_guide_changecontract_3, R.drawable.ic_guide_changecontract_4, R.drawable.ic_guide_changecontract_5, R.drawable.ic_guide_changecontract_6};
				pInterVal = new int[]{500, 200,
						500, 500, 200, 500};
				pBackgroundId = R.drawable.ic_guide_changecontract_bg;
			} else {
				if (!flingMenu.isMenuClosed()) {// 侧滑菜单不在初始位置时不显示引导
					return;
				}

				if (chartMode.equals("news")) {// 新闻详情
					fileName = null;
				} else if (chartMode.equals("detail")) {
					return;
				} else if (chartMode.equals("kline")) {// K线
					if (landscapeEnabled) {
						if (GuideConfig.isPromptDue("KlineDetails")) {
							fileName = "KlineDetails";
							pImageId = new int[]{R.drawable.ic_guide_kline_detail_1, R.drawable.ic_guide_kline_detail_2, R.drawable.ic_guide_kline_detail_3};
							pInterVal = new int[]{300, 600, 500};
							pBackgroundId = R.drawable.ic_guide_kline_detail_bg;
						} else {// K线放大引导
							fileName = "ZoomKline";
							pImageId = new int[]{R.drawable.ic_guide_kline_sca_1, R.drawable.ic_guide_kline_sca_2};
							pInterVal = new int[]{500, 500};
							pBackgroundId = R.drawable.ic_guide_kline_sca_bg;
						}
					} else {
						fileName = "KlineHistory";
						pImageId = new int[]{R.drawable.ic_guide_kline_history_1, R.drawable.ic_guide_kline_history_2};
						pInterVal = new int[]{600, 600};
						pBackgroundId = 0;
					}
				} else if (chartMode.equals("tline")) {// 分时

					if (landscapeEnabled) {
						if (GuideConfig.isPromptDue("TLineDetails")) {
							fileName = "TLineDetails";
							pImageId = new int[]{R.drawable.ic_guide_kline_detail_1, R.drawable.ic_guide_kline_detail_2, R.drawable.ic_guide_tline_detail_3};
							pInterVal = new int[]{300, 600, 500};
							pBackgroundId = R.drawable.ic_guide_tline_detail_bg;
						}
					}
					// 下单界面：横屏下单引导或撤单引导
				} else if (chartMode.equals("order")) {
					// In the horizontal order layout the horizontal-order guide counter is bumped.
					if (ConfigManager.settingsPrefs.getInt("takeOrderType", 0) == 1) {
						GuideConfig.bumpCounter("horizontalOrder");
					}
					if (GuideConfig.isPromptDue("horizontalOrder")) {
						if (horizontalOrderPopup != null && horizontalOrderPopup.isShowing()) {
							return;
						}
						View horizontalOrderView = getLayoutInflater().inflate(R.layout.layout_guide_horizontal_order, null);
						horizontalOrderView.setOnClickListener(new WatchChartPopupCloseListener(this));
						horizontalOrderPopup = new PopupWindow(horizontalOrderView, -1, -1, true);
						horizontalOrderPopup.setAnimationStyle(R.style.anim_alpha);
						horizontalOrderPopup.setBackgroundDrawable(new ColorDrawable(0));
						horizontalOrderPopup.setOnDismissListener(new WatchChartHorizontalOrderDismissListener(this));

						try {
							horizontalOrderPopup.showAsDropDown(actionButton, 0, -actionButton.getHeight());
						} catch (Exception e) {
							horizontalOrderPopup.setOnDismissListener(null);
							horizontalOrderPopup.dismiss();
							horizontalOrderPopup = null;
							throw e;
						}
						return;
					} else {
						fileName = "CancelRequest";
						pImageId = new int[]{R.drawable.ic_guide_ordercancel_1, R.drawable.ic_guide_ordercancel_2, R.drawable.ic_guide_ordercancel_3, R.drawable.ic_guide_ordercancel_4};
						pInterVal = new int[]{300, 200, 500, 200};
						pBackgroundId = R.drawable.ic_guide_ordercancel_bg;
					}
				}
				if (fileName == null || !GuideConfig.isPromptDue(fileName)) {
					needShowAnimate = false;
				}
			}
			if (needShowAnimate) {
				guideView = getLayoutInflater().inflate(R.layout.layout_guide_gesture, null);
				((Button) guideView.findViewById(R.id.guide_button_close)).setOnClickListener(new RecordDismissListener(this, fileName));
				((Button) guideView.findViewById(R.id.guide_button_close)).setText("我知道了,不再提示");
				animationView = (AnimationSurfaceView) guideView.findViewById(R.id.animateView);

				popupWindow = new PopupWindow(guideView, -1, -1);
				// The zoom guide has no close button and is dismissed by touching the animation;
				// the other guides keep a close button bound to their guide name. A delayed task
				// runs 80 ms after showing.
				if (fileName.equals("ZoomKline")) {
					animationView.setOnTouchListener(new WatchChartTouchDismissListener(this));
					popupWindow.setOnDismissListener(dismissListener);
					Button ckeGuide = (Button) guideView.findViewById(R.id.guide_button_close);
					ckeGuide.setVisibility(View.GONE);
				} else {
					popupWindow.setOnDismissListener(new WatchChartPopupDismissListener(this));
				}

				popupWindow.setAnimationStyle(R.style.anim_alpha);
				popupWindow.setFocusable(true);

				popupWindow.setBackgroundDrawable(new ColorDrawable(0));
				animationView.setFrames(displayMetrics, pImageId, pInterVal, pBackgroundId);
				animationView.startAnimation();
				popupWindow.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
				// 延迟80毫秒执行
				handler.postDelayed(new WatchChartDelayedTask(this), 80);
				return;
			}
			if (!flingMenu.isMenuClosed()) {
				return;
			}
			if (chartMode.equals("news")) {// 新闻详情
				if (GuideConfig.isPromptDue("newsClassAllList")) {
					showTipPopup(getString(R.string.newsAllClassPrompt), anchorLayout, "newsClassAllList", (int) (20 * displayMetrics.density - 7), (int) (60 * displayMetrics.density - 5), R.drawable.ic_prompt_red_up_2, false, Gravity.TOP | Gravity.RIGHT);
				}
			} else if (chartMode.equals("kline")) {
				if (landscapeEnabled) {
					// In portrait with automatic landscape off and landscape never used, the
					// rotate tip comes first, and the lock button stays visible while the tip
					// shows.
					if (!ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true) &&
							!ConfigManager.settingsPrefs.getBoolean("hasUsedLandscreen", false) &&
							GuideConfig.isPromptDue("ChartLandscape")) {
						if (showTipPopup("点击这里可旋转屏幕", anchorLayout, "ChartLandscape", (int) (30 * displayMetrics.density + 5), (int) (110 * displayMetrics.density + 5), R.drawable.ic_prompt_red_up_4, false, Gravity.BOTTOM | Gravity.RIGHT)) {
							lockButton.showForLongTime();
						}
						return;
					}
					if (GuideConfig.isPromptDue("addOrDelZixuan")) {
						showTipPopup("自选合约操作移到这里了", anchorLayout, "addOrDelZixuan", (int) (20 * displayMetrics.density - 7), (int) (60 * displayMetrics.density - 5), R.drawable.ic_prompt_red_up_2, false, Gravity.TOP | Gravity.RIGHT);
					} else {
						if (!GuideConfig.isPromptDue("ZoomKline")) {
							if (GuideConfig.isPromptDue("CycleButPortrait")) {
								TextView tex = new TextView(context);
								tex.setText("点此快速切换周期");
								tex.setTextColor(Color.WHITE);
								tex.setGravity(Gravity.CENTER);
								tex.setTextSize(15);
								int padding = (int) (4 * displayMetrics.density);
								tex.setPadding(padding, padding, padding, padding);
								confirmPopup = new PopupWindow(tex, -2, -2);
								confirmPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_prompt_red_up_2));
								confirmPopup.setAnimationStyle(R.style.anim_alpha);
								confirmPopup.setFocusable(false);
								confirmPopup.getContentView().setOnClickListener(new ThirdPopupClickListener(this));
								confirmPopup.setOutsideTouchable(true);
								confirmPopup.setTouchInterceptor(new ThirdPopupTouchListener(this));
								try {
									confirmPopup.showAtLocation(anchorLayout, Gravity.TOP | Gravity.RIGHT, (int) (60 * displayMetrics.density - 7), (int) (60 * displayMetrics.density));
									GuideConfig.bumpCounter("CycleButPortrait");
								} catch (Exception e) {
									confirmPopup.setOnDismissListener(null);
									confirmPopup.dismiss();
									confirmPopup = null;
									e.printStackTrace();
								}
							}
						}
					}
				} else {
					// In the landscape layout the cycle tip is placed from the chart height, at 6%
					// and at 11% minus 5 px of it, and is built only once.
					int padding = (int) (0.06f * density);
					int padding2 = (int) (0.11f * density);
					padding2 = padding2 - 5;
					try {
						if (!GuideConfig.isPromptDue("KlineHistory")) {
							if (GuideConfig.isPromptDue("CycleButLandScape")) {
								if (landscapeCyclePopup == null) {
									TextView tex = new TextView(context);
									tex.setText("点此快速切换周期");
									tex.setTextColor(Color.WHITE);
									tex.setGravity(Gravity.CENTER);
									tex.setTextSize(15);
									int padding3 = (int) (4 * displayMetrics.density);
									tex.setPadding(padding3, padding3, padding3, padding3);
									landscapeCyclePopup = new PopupWindow(tex, -2, -2);
									landscapeCyclePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_prompt_red_up_2));
									landscapeCyclePopup.setAnimationStyle(R.style.anim_alpha);
									landscapeCyclePopup.setFocusable(false);
									landscapeCyclePopup.getContentView().setOnClickListener(new SecondPopupClickListener(this));
									landscapeCyclePopup.setOutsideTouchable(true);
									landscapeCyclePopup.setTouchInterceptor(new SecondPopupTouchListener(this));
									landscapeCyclePopup.setOnDismissListener(new CycleLandscapeDismissListener(this));
								}
								landscapeCyclePopup.showAtLocation(anchorLayout, Gravity.TOP | Gravity.RIGHT, padding, padding2);
							}
						}
					} catch (Exception e) {
						landscapeCyclePopup.setOnDismissListener(null);
						landscapeCyclePopup.dismiss();
						landscapeCyclePopup = null;
						e.printStackTrace();
					}
				}
			} else if (chartMode.equals("tline")) {
				if (landscapeEnabled && !ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true) &&
						!ConfigManager.settingsPrefs.getBoolean("hasUsedLandscreen", false)) {
					if (GuideConfig.isPromptDue("ChartLandscape")) {
						if (showTipPopup("点击这里可旋转屏幕", anchorLayout, "ChartLandscape", (int) (30 * displayMetrics.density + 5), (int) (110 * displayMetrics.density + 5), R.drawable.ic_prompt_red_up_4, false, Gravity.BOTTOM | Gravity.RIGHT)) {
							lockButton.showForLongTime();
						}
					}
				}
			} else if (chartMode.equals("order")) {

				if (GuideConfig.isPromptDue("freshTradeInfo")) {// 点击刷新的引导
					showTipPopup("点此可刷新资金、持仓信息", anchorLayout, "freshTradeInfo", (int) (60 * displayMetrics.density - 7), (int) (60 * displayMetrics.density), R.drawable.ic_prompt_red_up_2, false, Gravity.TOP | Gravity.RIGHT);
					return;
				}
				if (GuideConfig.isPromptDue("ChangeCurrentContr")) {
					if (layoutMode == 0) {
						showTipPopup("  点此切换交易合约  ", orderView.findViewById(R.id.titleConractImageVertical), "ChangeCurrentContr", -10, 0, R.drawable.ic_prompt_red_up_3, true, 0);
					} else {
						showTipPopup("  点此切换交易合约  ", orderView.findViewById(R.id.titleConractImageHorizontal), "ChangeCurrentContr", -10, 0, R.drawable.ic_prompt_red_up_3, true, 0);
					}
				} else if (GuideConfig.isPromptDue("takeOrderFanShou")) {
					// The reverse tip needs the position tab selected with at least one row; it is
					// centred over the table by measuring its text.
					if ("hand".equals(tabLayout.getTabItem(tabLayout.getSelectedIndex()).key)) {
						if (accountSession.getCount() > 0) {
							String text = getString(R.string.takeOrderPromptFanshou);
							TextView tex = new TextView(context);
							tex.setText(text);
							tex.setTextSize(15);
							tex.setGravity(Gravity.CENTER);
							tex.setTextColor(Color.WHITE);
							int padding3 = (int) (4 * displayMetrics.density);
							tex.setPadding(padding3, padding3, padding3, padding3);
							TextPaint p = tex.getPaint();
							int y = accountSession.contentView.findViewById(R.id.table).getHeight() - 14;
							int x = (int) (displayMetrics.widthPixels - p.measureText(text)) / 2;
							showTipPopup(text, accountSession.contentView.findViewById(R.id.table), "takeOrderFanShou", x, y, R.drawable.ic_prompt_red_up_1, true, 1);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.logException("WatchChart..Act ShowGuideError:Exception", e, false);
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			LogManager.logException("WatchChart..Act ShowGuideError:OutOfMemoryError", null, false);
		} catch (Error err) {
			LogManager.logException("WatchChart..Act ShowGuideError:Error", null, false);
		}
	}


	public final void switchContract(int position) {
		// The entry of contractList at position gives the new contract; an index out of range or a
		// malformed key only logs, and picking the contract already shown just repeats its name.
		if (contractList != null && contractList.size() > 0 && position < contractList.size()) {

			int newMarketId, newNameId;
			try {
				newMarketId = Integer.parseInt(((String) ((HashMap) contractList.get(position)).get("contractKey")).split(",")[0]);
				newNameId = Integer.parseInt(((String) ((HashMap) contractList.get(position)).get("contractKey")).split(",")[1]);
			} catch (NumberFormatException e) {
				LogManager.logException("切换下单界面合约报错", e, false);
				return;
			} catch (Exception e) {
				return;
			}
			// 选中的就是当前合约
			if (contractName.equals(((HashMap) contractList.get(position)).get("contractCName"))) {
				contractNameView.setText(contractName);
				codeInput.setText(contractName);
				AppUtils.requestServiceMessage(0, this, "当前就是" + contractName, 2000);
			} else {
				this.setSubmitEnabled(true);
				this.marketId = newMarketId;
				this.nameId = newNameId;
				this.contractName = (String) ((HashMap) contractList.get(position)).get("contractCName");
				this.listType = -2;
				loadMarket(1);
			}
		} else {
			LogManager.writeLog(LogTags.CATEGORY, LogTags.LEVEL, "选择自选合约切换时无此数据：" + position);
		}
	}

	/**
	 * Marks the activity as finishing and clears the static popup flag, so a later instance starts
	 * without it.
	 */
	@Override
	public void finish() {
		finishing = true;
		isPopupShowing = false;
		super.finish();
	}

	/**
	 * 设置预警价格
	 */
	public final void showEarlyWarning() {
		// The dialog is built once and bound to the current contract on every call; its two limit
		// inputs share clickListener2, and WatchChartAutoClickTask runs 10 ms after showing.
		String infoTitle;
		if (warningDialog == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View warningView = inflater.inflate(R.layout.contract_early_warning, null);
			View layoutView = inflater.inflate(
					R.layout.layout_custom_dialog_depth_margin0, null);
			LinearLayout containerLayout = (LinearLayout) layoutView.findViewById(R.id.container);

			containerLayout.addView(warningView);

			infoTitle = getString(R.string.warningDialogTitle);
			warningDialog = new PriceWarningDialog(context, infoTitle, layoutView,
					""+marketId, ""+nameId, contractName, exchangeNo, contractId, quote2, landscapeEnabled);

			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			warningDialog.setTopOffset(AppUtils.computeSecondPanelHeight(WatchChartTakeOrderActivity.this, metrics));

			warningDialog.maxInput.setOnClickListener(clickListener2);
			warningDialog.minInput.setOnClickListener(clickListener2);
			warningDialog.setOnKeyListener(new WatchChartDialogKeyListener(this));
		}
		warningDialog.bindContract(""+marketId, ""+nameId, contractName, exchangeNo, contractId, quote2, landscapeEnabled);
		warningDialog.show();
		warningDialog.setRootPadding((int)(20*displayMetrics.density), (int)(20*displayMetrics.density));

		new Handler().postDelayed(new WatchChartAutoClickTask(this), 10);
	}

	/**
	 * 根据仓位改变买入卖出提示
	 */
	public final void refreshOrderButtons() {
		// positionFlags[0] "1" labels both buttons as adding and uses the horizontal hand mode;
		// "0" labels them by positionFlags[1], with other wording under lastRequest "9"; "2" gives
		// the plain open labels. Other methods read this array, so it must be set here first.
		positionFlags = AppUtils.computeSideStatus(accountSession.getItems(),
				exchangeNo, contractId, marketId + "");
		if (positionFlags[0].equals("1")) {
			handNumInput.horizontalMode = true;
			openAskText.setText("加空");
			buyButton.setText("加多");
		} else if (positionFlags[0].equals("0")) {
			if ("9".equals(BambooTradingService.lastRequest)){
				if (positionFlags[1].equals("1")) {
					openAskText.setText("卖空");
					buyButton.setText("加多");
				} else {
					openAskText.setText("加空");
					buyButton.setText("买多");
				}
			}else{
				if (positionFlags[1].equals("1")) {
					openAskText.setText("锁仓");
					buyButton.setText("加多");
				} else {
					openAskText.setText("加空");
					buyButton.setText("锁仓");
				}
			}
			handNumInput.horizontalMode = false;
		} else if (positionFlags[0].equals("2")) {
			openAskText.setText("卖空");
			buyButton.setText("买多");
			handNumInput.horizontalMode = false;
		}
	}

	/**
	 * 按钮下单
	 */
	public final void submitOrder() {

		// 判断是否可以交易
		if (!AppUtils.canTradeContract(marketId, nameId)) {
			// Checks run in order, and each failure stops with a message: an untradeable contract;
			// under lastRequest "9", an opening order against a held opposite position; a price of
			// zero or less, or an empty one; a price off the tick; an empty or zero volume;
			// close-today outside markets 4 and 5.
			AppUtils.requestServiceMessage(0, this, "当前合约无法交易", 2000);
			LogManager.writeLog(LogTags.ORDER, LogTags.WARN, "无效交易合约提示click take order!"+ marketId+","+nameId+","+contractName);
			return;
		}
		// 外盘已有反向持仓时不允许开仓锁仓
		if ("9".equals(BambooTradingService.lastRequest)
				&& eoFlagSelector.getSelectedIndex() == 0
				&& AppUtils.findPosition(accountSession.getItems(), exchangeNo, contractId, "1".equals(bidAskSelector.getSelectedValue()) ? "3" : "1") != null) {
			AppUtils.requestServiceMessage(0, this, "外盘不支持锁仓！\n请先平仓再反向下单", 2000);
			LogManager.writeLog(LogTags.ORDER, LogTags.WARN, "外盘不支持锁仓click take order!"+ marketId+","+nameId+","+contractName);
			return;
		}

		// 检查输入的报单报价
		if (adjustPriceEdit.getInputPrice() <= 0|| adjustPriceEdit.getText().toString().trim().equals("")) {
			AppUtils.requestServiceMessage(0, this, getString(R.string.takeOrderErrorPrice), 2000);
			return;
		}

		// 报价须为最小变动价位的整数倍
		if (!AppUtils.isWholeMultiple(adjustPriceEdit.getInputPrice() + "", adjustPriceEdit.getPriceValue() + "", adjustPriceEdit.getPriceStep())) {
			CustomDialog rt = CustomDialog.create(this, "提示", getString(R.string.takeOrderPerMiniPrice), null);

			rt.setCancelable(true);
			rt.show();

			return;
		}

		// 检查手数输入框
		if (handNumEdit.getCurrentHandNum() <= 0	|| handNumEdit.getText().toString().trim().equals("")|| handNumEdit.getText().toString().trim().equals("0")) {
			AppUtils.requestServiceMessage(0, this, getString(R.string.takeOrderErrorNum), 2000);
			return;
		}

		// 平今选项只限于上海交易所
		if (marketId != 4 && marketId != 5 && eoFlagSelector.getSelectedIndex() == 2) {
			String strMsg = getString(R.string.takeOrderShangHaiPingJin);
			AppUtils.requestServiceMessage(0, this, strMsg, 2000);
			LogManager.writeLog(LogTags.ORDER, LogTags.INFO, "平今选项只限于上海交易所");
			return;
		}

		// 检查是否配置开启了“下单确认对话框”
		if (!ConfigManager.isConfirmEnabled()) {
			// 没有设置，直接发单
			LogManager.writeLog(LogTags.ORDER, LogTags.INFO, "没有勾选下单前确认");
			// Without confirmation the order goes out at once; onOrderSent disables the button and
			// sends request 14.
			onOrderSent();
		} else {
			// 设置了对话框，弹出对话框
			String strMsg = "确定下单吗？\n" + contractName + "，"//
					+ adjustPriceEdit.getLockedPrice() + "元，"//
					+ bidAskSelector.getSelectedText() + eoFlagSelector.getSelectedText()//
					+ handNumEdit.getCurrentHandNum() + "手";

			LogManager.writeLog(LogTags.ORDER, LogTags.INFO, "确认内容：\n" + strMsg);

			OrderConfirmCallback okCallback = new OrderConfirmCallback(this);

			CustomDialog rt = CustomDialog.create(context,
					"委托确认", strMsg,
					getString(R.string.custom_dialog_btn_no),
					getString(R.string.custom_dialog_btn_yes), new OrderCancelCallback(this),
					okCallback);
			rt.show();

			LogManager.writeLog(LogTags.ORDER, LogTags.INFO, "弹出下单前确认");
		}

	}

	/**
	 * 刷新价格及开平选项对应的手数
	 */
	public final void resetTakeOrderTab() {
		// refreshPrices(2) updates only labels and self-adjusting fields; the open/close index
		// doubles as the operate code of updateOrderVolume (0 open, 1 close, 2 close-today).
		refreshPrices(2);
		updateOrderVolume(eoFlagSelector.getSelectedIndex());
	}

	/**
	 * 刷新手数相关的信息
	 */
	public final void refreshHandNum() {
		// Sets the horizontal hand limits: the open maximum from maxOrderVol, the held volume from
		// getProfitLoss and, in markets 4 and 5, today's volume from getSettleAmount; a value that
		// does not parse counts as 0.
		int tradePostion = 0;
		// 判断下单按钮是否为反手
		if (positionFlags[0].equals("1")) {
			handNumInput.horizontalMode = true;
		} else {
			handNumInput.horizontalMode = false;
		}
		// 取得最大下单手数
		String maxPerOrder = "0";
		if (maxOrderVol != null && maxOrderVol.getPosition() != null) {
			int maxinum = 0;
			try {
				maxinum = (int) Float.parseFloat(maxOrderVol.getPosition());
			} catch (final NumberFormatException e) {
			}
			maxPerOrder = maxinum + "";
		}

		String tempContractId = contractId;
		if (AppUtils.lookupMarketExchange(marketId+"").equals("1")
				&& AppUtils.isTradeableStatus(BambooTradingService.lastRequest)) {
			tempContractId = AppUtils.removeSecondChar(contractId);
		}

		ArrayList positions = AppUtils.filterPositions(accountSession.getItems(), exchangeNo, tempContractId);
		int existPostion = 0;
		if (positions != null) {
			// 已有持仓，取持仓手数
			try {
				existPostion = (int) Float.parseFloat(((PositionResTBean) positions.get(0)).getProfitLoss());
			} catch (final NumberFormatException e) {
			}
			if (marketId ==4 || marketId ==5){
				try {
					tradePostion =(int) Float.parseFloat(((PositionResTBean) positions.get(0)).getSettleAmount());
				} catch (final NumberFormatException e) {
				}
			}
		}

		handNumInput.setHandNums(Integer.parseInt(maxPerOrder),existPostion,tradePostion);
	}

	// 资讯模式下恢复图表，否则切换到行情页
	public final void switchToMarketOption() {
		// On the news page it closes the tip popups, shows the chart header again and returns to
		// the page named by titleKey. On other pages it finishes and opens MarketOptionActivity
		// for the current market.
		resetViews();
		if("news".equals(chartMode)){
			for (PopupWindow  ptw: popupWindows){
				if (ptw != null && ptw.isShowing()) {
					ptw.dismiss();
				}
			}
			popupWindows.clear();

			dismissChartPopup();
			newsView.updateTitleIcon(7);
			contentView2.setVisibility(View.VISIBLE);

			chartListener.onResult(-1, null);
			chartListener.onResult(3, null);
			chartGallery.selectByNameAndFlag(titleKey, chartIndexCodes, false);
			return;
		}else{
			Intent marketOptionIntent = new Intent(this,MarketOptionActivity.class);
			marketOptionIntent.putExtra("marketId", marketId);

			finish();
			afterFinish();
			startActivity(marketOptionIntent);
		}
	}

	/**
	 * 指标选择对话框
	 */
	public final void showIndexSelectDialog() {

		// Two grids share one dialog, the trend indexes and the swing indexes, each entry
		// "name,code" showing its name with the saved position preselected; the tabs switch which
		// grid is visible.
		GridView gridView1;
		String[] stockIndexNames = AppConstants.activeTrendIndexes;
		String[] futureIndexNames = AppConstants.swingIndexesWithVolume;
		ArrayList<HashMap<String, Object>> stockDataList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> futureDataList = new ArrayList<HashMap<String, Object>>();
		for (String stockIndexName : stockIndexNames) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("content", stockIndexName.split(",")[0]);
			stockDataList.add(map);
		}
		for (String futureIndexName : futureIndexNames) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("content", futureIndexName.split(",")[0]);
			futureDataList.add(map);
		}
		View gridViewLayout = this.getLayoutInflater().inflate(
				R.layout.layout_indexselect_dialog, null);
		LinearLayout gridViewContainer = (LinearLayout) gridViewLayout
				.findViewById(R.id.indexDialogTabContain);
		gridView1 = new GridView(this);
		GridView gridView2 = new GridView(this);
		gridViewContainer.addView(gridView1);
		gridViewContainer.addView(gridView2);
		gridView2.setVisibility(View.GONE);
		gridView2.setNumColumns(3);
		gridView1.setNumColumns(3);
		View tabSelectLineStock = gridViewLayout
				.findViewById(R.id.indexDialogTabSelectLine1);
		View tabSelectLineFuture = gridViewLayout
				.findViewById(R.id.indexDialogTabSelectLine2);
		TextView indexDialgTabStockTV = (TextView) gridViewLayout
				.findViewById(R.id.indexDialgTabTitle1);
		TextView indexDialgTabFutureTv = (TextView) gridViewLayout
				.findViewById(R.id.indexDialgTabTitle2);
		GridMenuAdapter gridMenuAdapter = new GridMenuAdapter(this,
				stockDataList, 3,myApplication.trendIndexPosition,true);
		GridMenuAdapter futureMenuAdapter = new GridMenuAdapter(this,
				futureDataList, 3,myApplication.swingIndexPosition,true);
		gridView1.setAdapter(gridMenuAdapter);
		gridView1.setSelector(android.R.color.transparent);
		gridView2.setAdapter(futureMenuAdapter);
		gridView2.setSelector(android.R.color.transparent);
		IndexTabClickListener tabListener = new IndexTabClickListener(this, indexDialgTabStockTV, indexDialgTabFutureTv, tabSelectLineStock, tabSelectLineFuture, gridView1, gridView2);
		indexDialgTabStockTV.setOnClickListener(tabListener);
		indexDialgTabFutureTv.setOnClickListener(tabListener);

		String title = getString(R.string.indexSelectDialogTitle);
		CustomDialog customDialog = new CustomDialog(
				this,
				gridViewLayout,
				title,
				R.drawable.ic_index_modify);
		customDialog.setButton(null, 1, null);
		String permanentIndexText = "设置常用指标";
		customDialog.setButton(permanentIndexText, 2,
				new IndexSettingClickListener(this));

		StockIndexItemClickListener itemClickListener1 = new StockIndexItemClickListener(this, stockIndexNames, customDialog);
		FutureIndexItemClickListener itemClickListener2 = new FutureIndexItemClickListener(this, futureIndexNames, customDialog);

		gridView1.setOnItemClickListener(itemClickListener1);
		gridView2.setOnItemClickListener(itemClickListener2);

		customDialog.show();
	}

	/**
	 * 显示周期选择框
	 */
	public final void showPeriodDialog() {

		// Entries of the period array are "label,code", and the entry whose code equals partLength
		// is preselected.
		GridView gridView = new GridView(this);
		gridView.setNumColumns(4);
		String[] menuArray = getResources().getStringArray(
				R.array.watch_kline_period_index);
		ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
		int selected = -1;
		for (int i = 0; i < menuArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			String temp = menuArray[i].split(",")[0];
			map.put("content", temp);
			dataList.add(map);
			if (Integer.parseInt(menuArray[i].split(",")[1]) == this.partLength) {
				selected = i;
			}
		}
		GridMenuAdapter gridMenuAdapter = new GridMenuAdapter(this, dataList,
				4, selected, false);
		gridView.setAdapter(gridMenuAdapter);
		gridView.setSelector(android.R.color.transparent);

		CustomDialog customDialog = new CustomDialog(this, gridView, "请选择周期",
				R.drawable.ic_menu_cycle);
		customDialog.setButton("取消", 1, null);
		PeriodItemClickListener itemClickListener = new PeriodItemClickListener(this, menuArray ,customDialog);
		gridView.setOnItemClickListener(itemClickListener);
		customDialog.show();
	}

	/**
	 * 刷新买卖页上的委托列表
	 */
	public final void refreshOrderList() {

		// 当前买卖页面显示的是委托tab
		if ("order".equals(tabLayout.getSelectedTabText())) {
			// 委托列表
			ArrayList mOrderResTBean = new ArrayList<Parcelable>();
			// Runs only while the order tab is selected. The list is rebuilt from
			// PositionCache.stockMap and sorted, and rows with an unknown contract are left out
			// and removed from the list.
			Iterator stockIterator = PositionCache.stockMap.keySet().iterator();
			while (stockIterator.hasNext()) {
				mOrderResTBean.add((Parcelable) PositionCache.stockMap.get(stockIterator.next()));
			}

			// 委托排序
			Collections.sort(mOrderResTBean, new SortComparator(new OrderResTBean(), 1));

			// 清空委托页面上的数据
			entrustTab.clearItems();

			entrustTab.setItems(mOrderResTBean);
			ArrayList orderDataList = entrustTab.getDataList();

			Bundle extend = null;
			String cName;
			int decimalNum;

			// 找不到合约信息的委托
			ArrayList<String> listFind = new ArrayList<String>();
			for (int i = 0; i < mOrderResTBean.size(); i++) {
				extend = buildContractBundle(((OrderResTBean)mOrderResTBean.get(i)).getContract(), ((OrderResTBean)mOrderResTBean.get(i)).getExNo());
				cName = extend.getString("cName");
				decimalNum = extend.getInt("decimal");
				if (decimalNum == -1) {
					listFind.add(((OrderResTBean)mOrderResTBean.get(i)).getExNo() + ","+((OrderResTBean)mOrderResTBean.get(i)).getContract());
				} else {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("unique", ((OrderResTBean)mOrderResTBean.get(i)).getOrderNo());
					map.put("Text1", cName);
					map.put("TextADD",AppUtils.lookupStateName(((OrderResTBean)mOrderResTBean.get(i)).getOrderStatus()));
					map.put("Text2", AppUtils.translate(AppConstants.BID_ASK_NAMES, (((OrderResTBean)mOrderResTBean.get(i)).getBidAsk())) + AppUtils.translate(AppConstants.OPEN_CLOSE_NAMES, ((OrderResTBean)mOrderResTBean.get(i)).getEoFlag()));
					if ("9".equals(BambooTradingService.lastRequest)) {
						float fvolume = Float.parseFloat(AppUtils.shiftDecimalString(false, Float.parseFloat(((OrderResTBean)mOrderResTBean.get(i)).getRemainVolume()), AppUtils.contractFactor(((OrderResTBean) mOrderResTBean.get(i)).getContract(), this)));
						if (0.0F == fvolume) {
							map.put("Text3", "市价");
						}else{
							map.put("Text3", AppUtils.formatFloatOrInt(MarketOptionActivity.roundFloat(fvolume, decimalNum), decimalNum));
						}
					} else {
						map.put("Text3", AppUtils.formatFloatOrInt(MarketOptionActivity.roundFloat(Float.parseFloat(((OrderResTBean)mOrderResTBean.get(i)).getRemainVolume()), decimalNum), decimalNum));
					}

					// Text4 to Text6 parse the volume fields with Integer.valueOf; a non-integer
					// throws out of this method.
					map.put("Text4", String.valueOf(Integer.valueOf(((OrderResTBean)mOrderResTBean.get(i)).getFilledVolume())));
					map.put("Text5", String.valueOf(Integer.valueOf(((OrderResTBean)mOrderResTBean.get(i)).getOrderPrice())));
					map.put("Text6", String.valueOf(Integer.valueOf(((OrderResTBean)mOrderResTBean.get(i)).getCancelVolume())));
					String errCode =((OrderResTBean)mOrderResTBean.get(i)).getErrorCode();
					map.put("Text7", errCode);
					orderDataList.add(map);
				}
			}

			for (String temp : listFind) {
				for (int i = 0; i < mOrderResTBean.size(); i++) {
					String fillSymbe = ((OrderResTBean)mOrderResTBean.get(i)).getExNo() + ","+((OrderResTBean)mOrderResTBean.get(i)).getContract();
					if (temp.equals(fillSymbe)) {
						mOrderResTBean.remove(i);
						i--;
					}
				}
			}

			entrustTab.refresh();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}


    /**
     * Result 1 comes back from settings: a K-line bar count change reloads the 1-hour K-line
     * (period 5) in markets 2 to 5; otherwise the position quick area or the news is refreshed.
     * Result 2 with button 2 logs out and, on the order page, goes to login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == 1) {
            Bundle sets = intent.getExtras();
            // K线显示根数设置
            if (sets.getBoolean("kline4Set") && currentView instanceof KLineView
                    && barPeriod == 5 && marketId >= 2 && marketId <= 5) {
                // 保存类型和显示的k线个数
                extras.putInt("Type", barPeriod);
                int maxVisible = klineView.getMaxVisible();
                if (AppUtils.isKlineDataEnabled(marketId, barPeriod)) {
                    maxVisible = maxVisible + maxVisible / 5 + 5;
                }
                extras.putInt("Num", maxVisible);

                this.intent.putExtras(extras);
                handleRelogin();
            } else if (sets.getBoolean("FanShouOpenSetChanged")) {//每页快速开仓区域显示的不同
                accountSession.setQuickEnabled(ConfigManager.settingsPrefs.getBoolean("positionQuick", true));
            } else if (sets.getBoolean("NewsFreshSetChanged")) {//消息显示的不同
                newsView.refresh();
            }
        } else if (resultCode == 2) {
            int clickBtn = intent.getIntExtra("clickBtn", 1);
            if (clickBtn == 2) {
                AppUtils.onLogout(this);
                if (chartMode.equals("order")) {
                    loggingOut = true;
                    gotoLogin();
                }
            }
        } else if (resultCode == 3) {
            // Back from the news class screen: the news view reloads its classes.
            newsView.loadPage(0);
        }

    }

    /**
     * Closes the guide, refreshes the metrics and resizes every page for the new orientation.
     * Portrait sets the portrait flags true and puts back the header, the cached margins and the
     * ratios (0.55 and 0.7, or 0.7 and 1 with no extra sub graphs); landscape may cache the margin
     * and calls applyLandscapeLayout. Open value popups are moved to the cursor's new place.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            // 切换屏幕方向时关闭弹出窗口
            if (popupWindow != null && popupWindow.isShowing())
                popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adjustHeightForPhone(2);
        chartWidth = displayMetrics.widthPixels - 25;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogManager.writeLog(LogTags.CATEGORY, LogTags.SCREEN_EVENT, statPrefix
                    + "_LTP");

            if (klinePopup != null && klinePopup.isShowing()) {
                canOrder = true;
                klinePopup.dismiss();
                isPopupShowing = false;
            }

            landscapeEnabled = true;
            landscapeOption = true;
            // 屏幕高度减去头部栏目，即图表的高度
            density = displayMetrics.heightPixels - headerHeight;

            if (AppConstants.extraSubGraphs.length == 0) {
                chartZoomLow = (float) 0.7;
                chartZoomHigh = 1;
            } else {
                chartZoomLow = (float) 0.55;
                chartZoomHigh = (float) 0.7;
            }
            chartHeightRatio = (float) 0.8;
            timelineHeightRatio = (float) 0.2;

            bottomLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            klineTimeline.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels,
                    (int) (timelineHeightRatio * density)));
            klineTimeline.setScaleFactor(density);
            klineTimeline.setHeightRatio(timelineHeightRatio);

            trendChart.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels,
                    (int) (timelineHeightRatio * density)));
            trendChart.setScaleFactor(density);
            trendChart.setHeightRatio(timelineHeightRatio);

            updateOrientation(false);
            ((RelativeLayout.LayoutParams) chartGallery.getLayoutParams()).topMargin = topMarginCache;

            ((RelativeLayout.LayoutParams) snapshotView.getLayoutParams()).topMargin = topMarginCache;

            snapshotView.requestLayout();
            chartGallery.requestLayout();

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogManager.writeLog(LogTags.CATEGORY, LogTags.SCREEN_EVENT, statPrefix
                    + "_PTL");

            if (ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true)) {//打开默认是横屏
                try {
                    if (topMarginCache == 0 && landscapeEnabled) {
                        topMarginCache = ((RelativeLayout.LayoutParams) chartGallery.getLayoutParams()).topMargin;
                    }
                } catch (Exception e) {
                    LogManager.logException("setMyLockScreenOrientatioin", e, false);
                }
            }

            applyLandscapeLayout();
        }

        tlineView.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels,
                (int) (chartHeightRatio * density)));

        tlineView.setHorizontalScale(density);
        tlineView.setVerticalScale(chartHeightRatio);
        tlineView.setPortrait(landscapeEnabled);

        klineView.setFullScreen(landscapeEnabled);
        klineView.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels,
                (int) (chartHeightRatio * density)));
        klineView.setOffsetY(density);
        klineView.setRatioBottom(chartHeightRatio);
        klineView.setRatioTop(chartZoomLow);
        klineView.setScaleOffset(chartZoomHigh);
        klineView.showSubgraph = isFullScreen;
        if (landscapeEnabled) {
            klineView.resetCursor();
        }
        detailView.setLayoutParams(new FrameLayout.LayoutParams(displayMetrics.widthPixels, (int) density));
        detailView.setScaleFactor(density);

        orderView.setLayoutParams(new FrameLayout.LayoutParams(displayMetrics.widthPixels, (int) density));

        updateFloatButton(landscapeEnabled);

        // k线在屏幕切换期间，更新弹出框位置
        if (isPopupShowing && klinePopup != null && klinePopup.isShowing()) {
            klinePopup.dismiss();

            // The K-line popup reopens at the centre of the cursor bar; with the portrait flag set
            // y adds popupOffsetY, otherwise it is negated. With the popup on the right it is
            // placed widthPixels minus its width from the left.
            int x = (int) (klineView.getDrawer().getLeftMargin() + klineView.getDrawer().getBarCenterX(klineView.getCursorIndex() - 1));
            int y = (int) (1 + 0.02 * density);
            int baseWidth = timeText.getWidth();
            if (baseWidth == 0)
                baseWidth = (int) (0.58 * timeText.getText().length() * timeText.getTextSize());

            if (landscapeEnabled) {
                y = y + (int) AppConstants.popupOffsetY;
            } else {
                y = -(y - (int) AppConstants.popupOffsetY);
            }
            if (!canOrder)
                x = displayMetrics.widthPixels - baseWidth;

            klinePopup.showAtLocation(anchorLayout, Gravity.TOP | Gravity.LEFT, x, y);
            // The chart is then scrolled so the cursor stays in view: by the width difference when
            // there is no data, by the bar count difference when there is.
            if (klineView.isNoData()) {
                float moveNum = displayMetrics.widthPixels * KLineChartRenderer.getScaleRatio()
                        - displayMetrics.heightPixels;
                klineView.moveTouchX(Math.abs(moveNum), true);
            } else {
                int moveNum = Math.round((displayMetrics.widthPixels * KLineChartRenderer.getScaleRatio() - 25)
                        / klineView.getCandleWidth())
                        - (klineView.getCursorIndex() - KLineView.lastIndex);
                klineView.moveTouchX(Math.abs(moveNum * klineView.getCandleWidth() + klineView.getStepX() / 2), false);
            }
        }

        // time line 分时在屏幕切换期间，更新弹出框位置
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            int x = (int) (tlineView.getChart().getLeftOffset());
            int y = (int) (tlineView.getChart().getTopOffset());
            int width = loadingDialog.getLabelWidth();
            if (landscapeEnabled) {
                y = y + (int) AppConstants.popupOffsetY;
            } else {
                y = -(y - (int) AppConstants.popupOffsetY);
            }
            if (!canOrder) {
                x = displayMetrics.widthPixels - width;
            }
            loadingDialog.showAtLocation(anchorLayout, Gravity.TOP | Gravity.LEFT, x, y);
            tlineView.rescaleCursor();
        }

        // In the landscape layout the guide index 4 is recorded, the portrait tips close and the
        // guides show again; in portrait the landscape cycle tip closes.
        if (!landscapeEnabled) {
            GuideConfig.recordPromptShown("WatchChartTakeOrderActivity", false, 4);

            if (confirmPopup != null && confirmPopup.isShowing()) {
                confirmPopup.dismiss();
            }
            if (orderPopup != null && orderPopup.isShowing()) {
                orderPopup.dismiss();
            }

            showGuide2();
        } else {
            if (landscapeCyclePopup != null)
                landscapeCyclePopup.dismiss();
        }
        if (!ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true)) {
            updateScreenLock(5);
        }

    }
	
	/**
	 * Returns early when isRestarting. The order of steps matters: metrics and header height come
	 * before density, which the page views need, and the pages are built before the gallery takes
	 * them; receivers, the menu and the starting page follow.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (isRestarting()) {
			return;
		}

		RuntimeState.deviceInfo = AppUtils.buildUploadInfo(this);
		getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, this.settingsObserver);

		BambooTradingService.currentContext= this;

		ActivityHelper.register(this);
		isFullScreen = false;
		// Without system auto-rotate the portrait flag is forced true.
		if(!AppUtils.isAutoRotateEnabled(this) && !landscapeEnabled){
			landscapeEnabled = true;
		}
		ConfigManager.loadIndexParams();
		try{
			AppConstants.DEFAULT_HAND_NUM = ConfigManager.settingsPrefs.getString("rememberOpenHandNum","1");
			setPeriodType(ConfigManager.settingsPrefs.getInt("klineDefaultCycle", 6));
		}catch(Exception e){
			LogManager.writeLog(LogTags.appTag, LogTags.errorLevel,"WatchChartTakeOrder onCreate 读取默认开仓手数出错！");
		}		
		this.displayMetrics = new DisplayMetrics();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_watchchart);
		anchorLayout = (FrameLayout) getWindow().getDecorView()
		.findViewById(android.R.id.content);
		anchorLayout.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));
		adjustHeightForPhone(1);

		iconPadding = (int)(10.0f * displayMetrics.density);

		lockButton = (ButtonScreenLock) findViewById(R.id.chartScreenLockButton);
		lockButton.setOnClickListener(screenLockClick);
		if(ConfigManager.settingsPrefs.getInt(AppConstants.screenLockKey,5)==5){
			SharedPreferences.Editor ed = ConfigManager.settingsPrefs.edit();
			ed.putInt(AppConstants.screenLockKey, 1);
			ed.commit();
		}

		cycleBtnLayout = (LinearLayout) findViewById(R.id.layout_for_cycle_btn);
		klineCycleButton = findViewById(R.id.btn_kline_cycle);
		klineCycleButton.setOnClickListener(this.menuItemClick);

		// 处理屏幕宽度大于高度的问题
		if (landscapeEnabled && displayMetrics.widthPixels > displayMetrics.heightPixels) {
			displayMetrics.widthPixels = displayMetrics.heightPixels
					+ displayMetrics.widthPixels;
			displayMetrics.heightPixels = displayMetrics.widthPixels
					- displayMetrics.heightPixels;
			displayMetrics.widthPixels = displayMetrics.widthPixels
					- displayMetrics.heightPixels;
		}
		if (landscapeEnabled) {
			density = displayMetrics.heightPixels
					- headerHeight;
			if (AppConstants.toolPanels.length==0) {
				chartZoomLow = 0.7f;
				chartZoomHigh = 1.0f;
			} else {
				chartZoomLow = 0.55f;
				chartZoomHigh = 0.7f;
			}
			chartHeightRatio =0.8f;
			timelineHeightRatio = 0.2f;
		}
		bottomLayout = (RelativeLayout) findViewById(R.id.layout_toolbar);
		contentView = findViewById(R.id.title);

  
		AppConstants.titleBarHeight = displayMetrics.density * 42.0f;
		AppConstants.toolBarHeight = displayMetrics.density * 50.0f;
		// The header is the status bar plus a 42dp title bar and a 50dp toolbar. At density 2 this
		// is the status bar plus 84 + 100 px. It must be set before density below, which
		// subtracts it.
		headerHeight = AppConstants.statusBarHeight + 
		AppConstants.titleBarHeight + 
		AppConstants.toolBarHeight;
		chartWidth = displayMetrics.widthPixels - 25F;
		density = displayMetrics.heightPixels - headerHeight;
		
		myApplication = (MyApplication) getApplication();
		intent = new Intent();
		Intent localIntent = getIntent();
		// "curPos" marks a start from an earlier instance of this screen: with automatic landscape
		// off it restores the lock state, and a false portrait flag asks for landscape.
		int curPos = localIntent.getIntExtra("curPos", -1);
		if (!ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true) && -1 != curPos) {
			landscapeEnabled = localIntent.getBooleanExtra("curLockScreenStatus", true);
			setOrientationLocked(landscapeEnabled);
		}
		if (-1 != curPos && !landscapeEnabled) {
			// 要切换到竖屏
			landscapeOption = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
 		}
		rootFrom = localIntent.getStringExtra("rootFrom");
		// From the login screen the request extras are reused as they are. Otherwise they are
		// rebuilt with a starting bar count: defaultStepX 4 on a 1920 px screen gives round(480 +
		// 1) + 20 = 501.
		if ("loginTOkline".equals(rootFrom) || "loginTOorder".equals(rootFrom) || "loginTodetail".equals(rootFrom) || "loginTotline".equals(rootFrom))// 来自登录界面
		{
			extras = localIntent.getExtras();
			listType = localIntent.getIntExtra("PageID", -1);
			marketId = extras.getByte("MarketID");
			nameId = extras.getInt("NameID");
			int type = extras.getInt("Type");
			setPeriodType(type);
		} else {
			listType = localIntent.getIntExtra("pageId", -1);
			marketId = localIntent.getIntExtra("marketId", 0);
			nameId = localIntent.getIntExtra("nameId", 0);
 	 		extras = new Bundle();
			extras.putByte("MarketID", (byte) marketId);
			extras.putInt("NameID", nameId);
			float okPer = ConfigManager.settingsPrefs.getFloat("defaultStepX", 4);
			int screenWidth = (displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.widthPixels
					: displayMetrics.heightPixels);
			int initNum = Math.round((screenWidth / okPer) + (okPer / 4)) + 20;
			extras.putInt("Num", initNum);
			extras.putInt("To", 0);
			extras.putInt("Type", barPeriod);
 		}
		intent.putExtras(extras);
		String[] contractNames = MarketOptionActivity.getContractNames(marketId, nameId);
		contractName = contractNames[0];
		decimalDigits = Integer.parseInt(contractNames[1]);
		Bundle exchangenoAndcontractid = AppUtils.buildExchangeBundle(
				marketId + "", nameId + "");
		exchangeNo = exchangenoAndcontractid.getString("exhangNo");
		contractId = exchangenoAndcontractid.getString("contractId");
		if(AppConstants.contractCache.size()==0){
			AppUtils.initMarketContractMap();
		}
		flingMenu = (FlingMenuGroup) findViewById(R.id.flingMenuGroup);
		flingMenu.setMenuListener(popupListener);
		flingMenu.disableSwipe();

		rightTitleView = (TextView) findViewById(R.id.right_layout_title);
		rightTitleView.setText(R.string.menuListTitle);
		chartGallery = (CyclicGallery) findViewById(R.id.chartGallery);
		snapshotView = (ImageView) findViewById(R.id.imageForAnimation);

		chartGallery.disableAnimation();
		chartGallery.enableLoop();
		chartGallery.setEdgeMargin(flingMenu.getSwipeThreshold());

		View[] views = createPageViews(this);
		galleryAdapter = new ViewArrayAdapter(views);
		chartGallery.setBackgroundColor(Color.WHITE);
		chartGallery.setHorizontalFadingEdgeEnabled(false);
		chartGallery.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));
		chartGallery.setViews(views, new GallerySelectListener2(this));
		takeOrderContainer = (LinearLayout) findViewById(R.id.takeOrderContainer);
		// 设置默认
		landscapeEnabled = true;
		try {
			if (topMarginCache == 0  && landscapeEnabled) {
				RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams) this.chartGallery
						.getLayoutParams();
				topMarginCache = localLayoutParams1.topMargin;
 			}
		} catch (Exception localException) {
			LogManager.logException("onCreate获取Gallery到顶部的距离", localException, false);
		}
		findViewById(R.id.act_title).setVisibility(View.GONE);
		findViewById(R.id.act_title_deputy).setVisibility(View.VISIBLE);
		leftTitleButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		leftTitleButton.setupBackground(R.drawable.ic_back,
				iconPadding, iconPadding, iconPadding, iconPadding, backClick);
		this.insertButtonBg = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1); 
		actionButton = insertButtonBg;
		rightButton1Layout = findViewById(R.id.act_title_right_btn_1_layout);
		rightButton1Layout.setVisibility(View.VISIBLE);
		this.insertButtonBg.setupBackground( R.drawable.ic_menu_nor,
				iconPadding, iconPadding, iconPadding, iconPadding, menuClick);
		rightButton2 = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_2);
		rightButton2.setupBackground(R.drawable.ic_menu_cycle,
				iconPadding, iconPadding, iconPadding, iconPadding, cycleClick); 
		rightButton2Layout = findViewById(R.id.act_title_right_btn_2_layout);
		this.newsView.bindViews(bottomLayout, this.rightButton2);
  		// 设置默认周期标题
		titleView = (TextView) findViewById(R.id.title1); // 周期标题
		titleView.setText(cycleName);

		nameView2 = (TextView) findViewById(R.id.title2); // 품목이름
		nameView2.setText(contractName);

		titleSubView = (TextView) findViewById(R.id.title3); // 副标题
 		this.priceReceiver = new ResponseReceiver(this);
 		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrazo.gaoxuntouzi.tfsp.activity.kLine");
		registerReceiver(this.priceReceiver, filter);
		this.orderReceiver = new TradingResponseReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.dorrazo.gaoxuntouzi.tfsp.activity.takeOrderActivity");
		registerReceiver(this.orderReceiver, localIntentFilter);
		String rootTo = localIntent.getStringExtra("rootTo");
 		// The starting page is chosen in this order: a given gallery position with its period,
 		// then the login targets. An order target without a trading login shows the time-share
 		// page and opens the login screen.
 		if (curPos != -1) {
			barPeriod = localIntent.getIntExtra("curCycleType",6);
			cycleName = localIntent.getStringExtra("curCycleTitle");
			minutesPerDay = localIntent.getIntExtra("curCycleT",1440);
			extras.putInt("Type", barPeriod);
			intent.putExtras(extras);
 			chartGallery.select(curPos, false);
 		} else if("loginToNews".equals(rootTo)) {
			chartGallery.selectByNameAndFlag("news", chartIndexCodes,
					false);
			currentView = newsView;
		}else if ("loginTOkline".equals(rootTo)) {
			chartGallery.selectByNameAndFlag("kline", chartIndexCodes, false);
 			currentView = klineView;
		} else if ("loginTOorder".equals(rootTo)) {
			if(BambooTradingService.dataReady && !BrokenNetTask.reconnectShown){
				orderFromLogin = true;
				chartGallery.selectByNameAndFlag("order", chartIndexCodes, false);
	 			currentView = orderView;
			}else{
				chartGallery.selectByNameAndFlag("tline", chartIndexCodes, false);
				currentView = tlineView;
				gotoLogin();
			}
 		} else if ("loginTodetail".equals(rootTo)) {
			chartGallery.selectByNameAndFlag("detail", chartIndexCodes, false);
			currentView = detailView;
		} else {
			chartGallery.selectByNameAndFlag("tline", chartIndexCodes,
					false);
			currentView = tlineView;
		}

		// Every start except one from the history list adds the contract to the history.
		if (-4 != listType) {
			saveRecentContract(marketId, nameId, contractName);
		}
 		resetSensorState();
		try {
			toolbarTexts = this.getResources().getStringArray(R.array.tool_bar_text);
			boolean[] isToolbtnChecked = new boolean[AppConstants.TABS_LOGGED_IN.length];
			tabListener = new ToolbarTabListener(this, this, toolbarTexts, isToolbtnChecked, chartMode);
  		} catch (Exception e) {
 			e.printStackTrace();
		}

		rootView =  findViewById(R.id.mRight);
		zixuanItem = (LinearLayout) rootView.findViewById(R.id.menu_item_zixuanadddell);
		zixuanItem.setVisibility(View.VISIBLE);
		zixuanItem.setOnClickListener(menuItemClick);

		setWarningItem = (LinearLayout) rootView.findViewById(R.id.menu_item_set_warning);	
		setWarningItem.setVisibility(View.VISIBLE);
		setWarningItem.setOnClickListener(menuItemClick);

		cycleItem = (LinearLayout) rootView.findViewById(R.id.menu_item_cycle);
		cycleItem.setOnClickListener(menuItemClick);

		indexItem = (LinearLayout) rootView.findViewById(R.id.menu_item_index);
		indexItem.setOnClickListener(menuItemClick);

		settingItem = (LinearLayout) rootView.findViewById(R.id.menu_item_setting);
		settingItem.setVisibility(View.VISIBLE);
		settingItem.setOnClickListener(menuItemClick);
		
		conditionItem = (LinearLayout) rootView.findViewById(R.id.menu_item_condition);
		conditionItem.setVisibility(View.VISIBLE);
		conditionItem.setOnClickListener(menuItemClick);

		forumItem = (LinearLayout) rootView.findViewById(R.id.menu_item_forum);
		forumItem.setVisibility(View.VISIBLE);
		forumItem.setOnClickListener(menuItemClick);
		
		aboutItem = (LinearLayout) rootView.findViewById(R.id.menu_item_about);
		aboutItem.setVisibility(View.VISIBLE);
		aboutItem.setOnClickListener(menuItemClick);

		cancelLoginItem = (LinearLayout) rootView.findViewById(R.id.menu_item_cancel_login);
		cancelLoginItem.setOnClickListener(menuItemClick);

		transferItem = (LinearLayout) rootView.findViewById(R.id.menu_item_transfer);
		transferItem.setOnClickListener(menuItemClick);

		billQueryItem = (LinearLayout) rootView.findViewById(R.id.menu_item_billquiry);
		billQueryItem.setOnClickListener(menuItemClick);
		// The menu items that need a trading login.
		closeLayout = cancelLoginItem;
		openLayout = transferItem;
		rangeLayout = billQueryItem;
		// With a trading login the disclaimer activity may open with request code 2, and
		// onActivityResult handles its result.
		if (BambooTradingService.dataReady) {
			boolean ishow = NotificationHelper.shouldShow(this,"noAgree4.0.1");
			if (ishow) {
				Intent intent2 = new Intent(this, DisclaimerDialogActivity.class);
				intent2.putExtra("flagKey", 1);
				startActivityForResult(intent2, 2);
			}			
		} 
		updateFloatButton(landscapeEnabled);
		newsView.refreshClassHead(marketId + "", nameId + "", AppConstants.newsCategory, ConfigManager.settingsPrefs.getBoolean("dayOrNight", true));
		newsView.updateTitleIcon(0);
	}

	/**
	 * Unregisters the receivers, the observer and the sensor listener, stops the sessions and
	 * cancels refreshTimer, after which no task can be scheduled on it.
	 */
	@Override
	protected void onDestroy() {
		LogManager.writeLog(LogTags.appTag, LogTags.infoLevel,
				"WatchCharTakeOrderActivity is Destroyed!");
		dismissProgressDialog();
		dismissOrderDialog();
		// 注销广播
		if (null != priceReceiver) {
			unregisterReceiver(priceReceiver);
		}
		// 注销广播
		if (null != orderReceiver) {
			unregisterReceiver(orderReceiver);
		}
		// 关闭手机方向自动旋转监听
		getContentResolver().unregisterContentObserver(settingsObserver);
		if (sensorManager != null) {// 注销监听器
			sensorManager.unregisterListener(WatchChartTakeOrderActivity.this);
		}
		cancelSessions();
		refreshTimer.cancel();
		super.onDestroy();
		ActivityHelper.unregister();
	}

	@Override
	protected void onPause() {
		super.onPause();
		active = false;
	}

	/**
	 * Menu opens the side menu on portrait chart pages. Back closes the input popup, then the side
	 * menu, then leaves through switchToMarketOption; in the landscape layout with automatic
	 * landscape off it returns to portrait instead. The search and arrow keys are consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 进入菜单
			if (landscapeEnabled && !"news".equals(chartMode)) {
				refreshMenuViews();
				flingMenu.openMenu(1);
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogManager.init();
			// 返回处理
			String oldToken = chartTypeCode	+ "_HB";
			LogManager.writeLog(LogTags.appTag, LogTags.traceLevel, chartTypeCode + "_HB");
			if ((ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true) || landscapeEnabled)) {
				 
				if(popupDialog != null && popupDialog.isShowing()){
					dismissPopupDialog();
				}else{
					if(flingMenu.openState != 0){
						flingMenu.openMenu(flingMenu.openState);
					}else{
						this.switchToMarketOption();
					}
				}
			} else {// 竖屏
				setOrientationLocked(!landscapeEnabled);
			}
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) { // 处理五向键
			// nothing
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// nothing
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			// nothing
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			// nothing
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			// nothing
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

    

    /**
     * Reads the auto-rotate setting, resets the tilt countdown and registers the accelerometer at
     * the normal rate. From the second resume on, guides show and the K-line zoom defaults are
     * applied again.
     */
    @Override
    protected void onResume() {
        ScreenOrientation.orientation = AppUtils.getAutoRotateSetting(this);
        updateMenuIcon();
        resetSensorState();
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);

        active = true;
        BambooTradingService.currentContext = this;
        super.onResume();
        if (!firstResume) {
            switchPage(chartMode, true);
            showGuide2();
            if (klineView != null && landscapeEnabled) {
                // Zoom range depends on whether any chart periods are configured
                if (AppConstants.chartPeriods.length == 0) {
                    chartZoomLow = 0.7f;
                    chartZoomHigh = 1.0f;
                } else {
                    chartZoomLow = 0.55f;
                    chartZoomHigh = 0.7f;
                }
                klineView.applyIndicatorDefaults(chartZoomLow, chartZoomHigh);
            }
        } else {
            firstResume = false;
            GuideConfig.recordPromptShown("WatchChartTakeOrderActivity", true,
                    Integer.MIN_VALUE);
        }
        refreshOrderButtons();

        boolean nightMode = ConfigManager.settingsPrefs.getBoolean("dayOrNight", true);
        newsView.setNightMode(nightMode);
    }

    /**
     * Acts only with automatic landscape on, on a chart page, with ScreenOrientation.orientation
     * 1, in the portrait layout and with the menu closed. The angle is acos(y/|(x,y)|), mirrored
     * to 360° minus it when x < 0: x 0, y 9.8 gives 0°, x 9.8, y 0 gives 90°, and x −9.8 gives
     * 270°. Inside 65°–115° or 245°–295° one countdown starts, and leaving the band cancels it.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true)) {
            return;
        }
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        if (!(currentView instanceof KLineView) && !(currentView instanceof TLineView)) {
            return;
        }
        if (ScreenOrientation.orientation != 1 || !landscapeEnabled) {
            return;
        }
        if (flingMenu.openState != 0) {
            return;
        }
        float[] values = event.values;
        double magnitude = Math.sqrt(values[0] * values[0] + values[1] * values[1]);
        double angleVal = values[1] / magnitude;
        if (angleVal > 1.0) {
            angleVal = 1.0;
        }
        if (angleVal < -1.0) {
            angleVal = -1.0;
        }
        angleVal = Math.acos(angleVal);
        if (values[0] < 0.0f) {
            angleVal = (Math.PI * 2) - angleVal;
        }
        double degrees = (angleVal / Math.PI) * 180.0;
        boolean score = (degrees > 65.0 && degrees < 115.0)
                || (degrees > 245.0 && degrees < 295.0);
        if (score) {
            if (sensorTimer == null) {
                sensorTimer = new ContractSession(800L, 800L, sensorHandler, 3);
                sensorTimer.start();
            }
        } else {
            if (sensorTimer != null) {
                sensorTimer.cancel();
                sensorTimer = null;
            }
        }
    }

    /**
     * Resumes the option client's dispatch before the activity starts.
     */
    @Override
    protected void onStart() {
        OptionClient.resumeDispatch();
        super.onStart();
    }
    
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Trackball events are consumed and ignored.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return true;
	}

    public final void onOrderSent() {
        // Disables the submit button, sends the vertical order (request 14) and, for an opening
        // order, saves its volume as the default.
        setSubmitEnabled(false);
        sendTradingRequest(14);
        // Remember the hand number entered for opening orders
        if (eoFlagSelector.getSelectedIndex() == 0) {
            AppConstants.DEFAULT_HAND_NUM = handNumEdit.getText().toString();
            SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
            editor.putString("rememberOpenHandNum", AppConstants.DEFAULT_HAND_NUM);
            editor.commit();
        }
    }

	/**
	 * Ends the time-share long press before closing its popup, and resets the popup flags so the
	 * next popup starts on the left.
	 */
	public final void hideLoadingDialog() {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
            if (tlineView != null) {
                tlineView.endLongPress();
            }
            isPopupShowing = false;
            canOrder = true;
            this.loadingDialog.dismiss();
        }
    }

	public final boolean isTradingBlocked()
	{
		return finishing;
	}
	
	public final void showPromptDialog()
	{
        AppUtils.exitApp(this, 4);
	}
	
    public final void reloginAfterDisconnect()
    {
        showMessage("交易连接故障，正在重新登录...", false);
		Intent loginIntent = intent;
        scheduleReconnect();
        loginIntent.putExtra("recType", 2);
        MyApplication application = (MyApplication) getApplication();
        new BrokenNetTask(this, application).execute(loginIntent);
    }
    
	 public final void reconnect()
	    {
	    	intent.putExtra("isReconect", true);
	    	handleRelogin();
	    }

    public final void handleRelogin()
    {
        AppConstants.reloginPending = false;
        if(intent.getIntExtra("request", 0) == 2)
        {
        	AppConstants.loginRequestType = 1;
            scheduleLockTimer();
        }
        else if(intent.getIntExtra("request", 0) == 6)
        {
        	AppConstants.loginRequestType = 2;
            scheduleLockTimer();
        }
		myApplication.handleReconnectIntent(intent);
		intent.removeExtra("isRelogin");
		intent.removeExtra("isReconect");
    }
    

    /** Runs the delayed task after three seconds. */
	public final void scheduleReconnect()
	{
		try
		{
			reconnectTask = new DelayedRefreshTask(this);
		    refreshTimer.schedule(reconnectTask, 3000);
		}catch (Exception e)
		{
		    e.printStackTrace();
		}
	}
	/**
	 * 退到登录界面
	 */
	public final void gotoLogin() {
		// Cancels the login countdowns and opens the trading login with return targets. News
		// returns to news; detail, time-share and K-line return to the order page; the order page
		// sends empty targets.
		loggingOut = false;
        if (AppConstants.loginTimer != null) {
			AppConstants.loginTimer.cancel();
			AppConstants.loginTimer = null;
			AppConstants.loginRequestType = 0;
		}
		String rootFrom = "";
        String rootTo = "";
        CharSequence currentMode = chartMode;
        if (currentMode.equals("news")) {
            rootFrom = "newsToLogin";
            rootTo = "loginToNews";
        } else if (currentMode.equals("detail")) {
            rootFrom = "detailTologin";
            rootTo = "loginTOorder";
        } else if (currentMode.equals("tline")) {
            rootFrom = "tlineTologin";
            rootTo = "loginTOorder";
        } else if (currentMode.equals("order")) {
            LogManager.writeLog(LogTags.loginTag, LogTags.moduleTag,
                    "\u4e0b\u5355\u754c\u9762\uff0c\u6ce8\u9500\u8fc1\u79fb\u5230\u767b\u5f55\u754c\u9762\uff01\u6216\u8005\u91cd\u65b0\u8fde\u63a5\u5931\u8d25");
        } else {
            rootFrom = "klineTOlogin";
            rootTo = "loginTOorder";
        }
		Intent mainActivity = new Intent(WatchChartTakeOrderActivity.this,
				TradingLoginActivity.class);
		mainActivity.putExtra("PageID", listType);
		mainActivity.putExtras(extras);
		mainActivity.putExtra("rootFrom", rootFrom);
		mainActivity.putExtra("rootTo", rootTo);
		if(loginTimer != null)
		{
			loginTimer.cancel();
			loginTimer = null;
		}
		startActivity(mainActivity);
		finish();
		afterFinish();
	}
    
	public final void showTimeoutDialog() {
		// Offers to keep waiting only when the timed-out request matches the page still shown,
		// time-share for type 1 and K-line for type 2; otherwise the pending type is cleared.
		if (AppConstants.loginRequestType == 1 && currentView instanceof TLineView)
        {
			LogManager.writeLog(LogTags.timeoutTag, LogTags.moduleTag,
	                "\u7533\u8bf7\u5206\u65f6\u6570\u636e\u8d85\u65f6\uff0c\u5f39\u51fa\u8d85\u65f6\u63d0\u793a\u5bf9\u8bdd\u6846\uff01");
            dismissOrderDialog();
            dialog = null;
            dialog = CustomDialog.create(this, "超时提示", "网络信号不好导致数据接收过慢，是否继续等待？",
                    getString(R.string.custom_dialog_btn_no),
                    getString(R.string.custom_dialog_btn_yes),
                    new ConfirmDialogListener(this), new CancelDialogListener(this));
            dialog.show();
        }
        else
        {
        	if(AppConstants.loginRequestType == 2 && currentView instanceof KLineView)
        	{
				LogManager.writeLog(LogTags.timeoutTag, LogTags.moduleTag,
		                "\u7533\u8bf7K\u7ebf\u6570\u636e\u8d85\u65f6\uff0c\u5f39\u51fa\u8d85\u65f6\u63d0\u793a\u5bf9\u8bdd\u6846\uff01");
                dismissOrderDialog();
                dialog = null;
                dialog = CustomDialog.create(this, "超时提示", "网络信号不好导致数据接收过慢，是否继续等待？",
                        getString(R.string.custom_dialog_btn_no),
                        getString(R.string.custom_dialog_btn_yes),
                        new ConfirmDialogListenerAlt(this), new DialogDismissListener(
                                this));
                dialog.show();
			}
        	else
        	{
        		AppConstants.loginRequestType = 0;
        	}
        }
	}

    /** Logs the watch list kept in cachePrefs under the keys "0", "1", ... */
    public static void printWatchList() {
        StringBuilder list = new StringBuilder();
        int size = ConfigManager.cachePrefs.getAll().size();
        for (int i = 0; i < size; i++) {
            list.append(ConfigManager.cachePrefs.getString(i + "", "")).append(";");
        }
        LogManager.writeLog(LogTags.GENERAL, LogTags.INFO, "自选合约:" + list);
    }

    /** Closes the side menu when it is open (openMenu toggles it). */
    final void closeMenu() {
        if (!flingMenu.isMenuClosed()) {
            flingMenu.openMenu(1);
        }
    }

    /** Closes the input keyboard and the cycle dialog left open behind the menu. */
    final void resetViews() {
        dismissPopupDialog();
        dismissCycleDialog();
    }

    /** Shows the waiting dialog while the data just requested comes in. */
    final void refreshAll() {
        showMessage("", false);
    }

    /** After a trade data refresh: the trade tab shown and the hand numbers are refreshed. */
    final void refreshTradeViews() {
        refreshCurrentTradeTab(this);
        refreshHandNum();
    }

    /** Data for the chart arrived (or failed): the waiting dialog goes and the chart is redrawn. */
    final void refreshChartPanel() {
        dismissProgressDialog();
        if (currentView != null) {
            currentView.invalidate();
        }
    }

    /** A quote of this contract arrived: the order prices follow it once trade market data is held. */
    final void onQuoteUpdated(boolean initial) {
        if (marketData != null) {
            computeOrderPrice(initial, null);
        }
        refreshOrderButtons();
    }

    /** The quote login succeeded again: the request of the page shown is sent again. */
    final void onLoginSuccess() {
        dismissProgressDialog();
        myApplication.handleReconnectIntent(intent);
    }

    /** News arrived: the news wait countdown is stopped. */
    final void resetNewsState() {
        if (newsTimer != null) {
            newsTimer.cancel();
            newsTimer = null;
        }
    }

    /** Drops the tilt countdown, so the next tilt starts a new one. */
    final void resetSensorState() {
        if (sensorTimer != null) {
            sensorTimer.cancel();
            sensorTimer = null;
        }
    }

    /** The locked position may no longer be closed at a price; callers show the lock label. */
    final void releaseReverseLockOrder() {
        isLocked = false;
    }

    /** Lays the chart area out again after the page or its bars changed. */
    final void refreshLayout() {
        contentView.requestLayout();
    }

    /** Shows the title line of a chart page; the order page shows the account instead. */
    final void prepareTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    /** Redraws the open input keyboard from the order state; show also opens it for the price. */
    final void updateKeyboardVisibility(boolean show) {
        if (popupDialog != null && (show || popupDialog.isShowing())) {
            popupDialog.updateValues(buildTakeOrderBundle());
        }
    }

    /** Countdown 4 ended: the chart shown is redrawn with what came in meanwhile. */
    final void setWatchChartFlushTimer() {
        chartTimer = null;
        refreshChartPanel();
    }

    /** Countdown 5 ended: the chart and the order panel prices are redrawn. */
    final void setChartAndPriceFlush() {
        klineTimer = null;
        refreshChartPanel();
        refreshPrices(0);
    }

    /** Messages 14 and 15 of the T-line's long press: its value popup opens (14) or follows the cursor (15). */
    final void orderStateChangeAnima(Bundle data, int what) {
        showTlinePopup(this, data, what);
    }
}
