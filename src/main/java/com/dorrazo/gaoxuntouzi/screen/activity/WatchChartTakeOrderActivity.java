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
import com.dorrazo.gaoxuntouzi.common.constant.AppConstants;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.ContractSession;
import com.dorrazo.gaoxuntouzi.common.util.KLineDataProcessor;
import com.dorrazo.gaoxuntouzi.common.util.MenuNoteHelper;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustHandNumEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustListener;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustPriceEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AnimationSurfaceView;
import com.dorrazo.gaoxuntouzi.screen.common.ButtonScreenLock;
import com.dorrazo.gaoxuntouzi.screen.common.ColumnListener;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.CustomTabLayoutCommon;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.common.FlingMenuGroup;
import com.dorrazo.gaoxuntouzi.screen.common.InfoPanel;
import com.dorrazo.gaoxuntouzi.screen.common.InputListener;
import com.dorrazo.gaoxuntouzi.screen.common.InputUseTextView;
import com.dorrazo.gaoxuntouzi.screen.common.OnKeyPressListener;
import com.dorrazo.gaoxuntouzi.screen.common.OrderPage;
import com.dorrazo.gaoxuntouzi.screen.common.OrderStateListener;
import com.dorrazo.gaoxuntouzi.screen.common.PopupDialog;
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

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Chart screen that also takes orders. It listens to sensor events and keeps several static fields
 * whose values are shared by every instance and persist across instances.
 */
public class WatchChartTakeOrderActivity extends ExtensionActivity implements SensorEventListener {
    public static Map chartParams;
    public static ArrayList contractList;
    /**
     * These four ratios are static, so applyLandscapeLayout's changes stay in effect for later
     * instances until something resets them.
     */
    private static float chartZoomLow = 0.55f;
    private static float chartZoomHigh = 0.7f;
    private static float chartHeightRatio = 0.8f;
    private static float timelineHeightRatio = 0.2f;
    public static String[] chartIndexCodes = AppConstants.chartTabCodes;
    public static Parcelable pendingParcelable = null;
    private static SwipeTracker touchStart = null;
    public static boolean isFullScreen = false;
    public static boolean isBuyMode = false;
    public static boolean isPopupShowing = false;
    public static boolean landscapeEnabled = true;
    public static boolean landscapeLocked = false;
    public PopupWindow klinePopup;
    PopupWindow orderPopup;
    public PopupWindow landscapeCyclePopup;
    public PopupWindow confirmPopup;
    FlingMenuGroup flingMenu;
    private TextView rightTitleView;
    RelativeLayout bottomLayout;
    View contentView;
    private ViewArrayAdapter galleryAdapter;
    DisplayMetrics displayMetrics;
    float density;
    MyApplication myApplication;
    String contractName;
    View currentView;
    TextView titleView;
    private TextView nameView2;
    private LinearLayout floatButton;
    private View klineCycleButton;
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
    SimpleInfoView infoView;
    Map quoteMap;
    QuoteBean quote2;
    private View orderView;
    TrendChartView leftChartView;
    TrendChartView klineTimelineView;
    CyclicGallery chartGallery;
    private ImageView snapshotView;
    Bundle orderBundle;
    private String pendingCode;
    TLineBean tlineData;
    ArrayList tlineList;
    ContractSession pollSession;
    ContractSession quoteSession;
    ContractSession klineSession;
    NewsView newsView;
    ChartView chartView;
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
    KLineView klineView;
    KLineBean klineData;
    ArrayList klineList;
    LoadingDialog progressDialog;
    float offsetY;
    Intent intent;
    ChartTabSelector tabListener;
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
    private String exchangeNo;
    String contractId;
    CustomTabLayoutCommon tabLayout;
    OrderPage accountSession;
    OrderPage orderTable;
    OrderPage doneTab;
    private OrderPage entrustTab;
    private LinearLayout takeOrderContainer;
    MarketDataResTBean marketData;
    MaxOrderVolResTBean maxOrderVol;
    int priceType;
    Button submitButton;
    int orderCount;
    OptionSelector bidAskSelector;
    OptionSelector eoFlagSelector;
    AdjustPriceEditText priceInput;
    AdjustHandNumEditText handNumEdit;
    PopupDialog popupDialog;
    private TextView highText;
    private TextView lowText;
    private TextView preCloseText;
    private TextView bidText;
    private TextView askText;
    InfoPanel infoPanel;
    private View rootView;
    private LinearLayout menuLayout;
    private LinearLayout zixuanItem;
    private LinearLayout cycleItem;
    private LinearLayout indexItem;
    private LinearLayout refreshItem;
    private LinearLayout settingItem;
    private LinearLayout helpItem;
    private LinearLayout openLayout;
    private LinearLayout closeLayout;
    private LinearLayout rangeLayout;
    private LinearLayout exitItem;
    ContractSession pendingSession;
    public ImageView arrowImage;
    protected CustomDialog adapter;
    public ImageView chartImage;
    public Animation waveAnimation;
    public PopupWindow popupWindow;
    public AnimationSurfaceView animationView;
    public View guideView;
    PopupWindow menuPopup;
    SensorManager sensorManager;
    String priceMode = "C";
    boolean isRequesting = false;
    String selectedCode = "-1";
    int retryCount = 0;
    int errorCount = 0;
    Handler uiHandler = new UiHandler(this);
    Timer orderTimer = new Timer();
    TimerTask orderTimerTask = null;
    FrameLayout anchorLayout = null;
    private InputListener codeInputListener = new CodeInputListener(this);
    private int topMarginCache = 10;
    private int layoutMode = 0;
    private AdjustListener handNumAdjustListener = new HandNumAdjustListener(this);
    private View.OnClickListener switchClick = new SwitchClickListener(this);
    boolean isAnimating = false;
    private int iconPadding = 0;
    private float headerHeight = 0.0f;
    ButtonScreenLock lockButton = null;
    private View.OnClickListener screenLockClick = new ScreenLockClickListener(this);
    private View.OnClickListener backClick = new BackClickListener(this);
    private View.OnClickListener menuClick = new MenuClickListener(this);
    View.OnClickListener cycleClick = new CycleClickListener(this);
    View.OnClickListener clickListener = new ViewClickListener(this);
    View.OnClickListener refreshClickListener = new RefreshClickListener(this);
    String periodName = "\u65e5\u7ebf";
    int listType = -1;
    int marketId = 0;
    int nameId = 0;
    int barPeriod = 6;
    int lastIndex = 0;
    /**
     * 24 hours times 60 minutes.
     */
    int minutesPerDay = 1440;
    KLineBean klineBean = new KLineBean();
    String chartMode = "tline";
    String titleKey = "titel";
    Handler slideHandler = new SlideHandler(this);
    private ClassChangeListener newsListener = new NewsClassChangeListener(this);
    BundleCallback chartListener = new ChartBundleCallback(this);
    TLineBean tlineBean = new TLineBean();
    float openPrice = 0.0f;
    float midPrice = 0.0f;
    float lastClose = 0.0f;
    float priceDelta = 0.0f;
    int barTime = 0;
    float lastLow = 0.0f;
    int tLineCount = 0;
    String[] positionFlags = null;
    View.OnClickListener insertClickListener = new InsertClickListener(this);
    public boolean dataReady = false;
    boolean orderFromLogin = false;
    Animation.AnimationListener animationListener = new WaveAnimationListener(this);
    private SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener = new PrefChangeListener(this);
    private TabHost.TabContentFactory tabContentFactory = new ChartTabContentFactory(this);
    private String emptyText = "";
    private OnKeyPressListener priceChangeListener = new PriceChangeKeyListener(this);
    private OnKeyPressListener priceSetListener = new PriceSetKeyListener(this);
    private boolean active = true;
    private int tapCount = 0;
    private ContentObserver settingsObserver = new SettingsObserver(this, new Handler());
    public Handler handler = new Handler();
    public PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);
    public PopupWindow activePopup = null;
    public TimerTask pendingTask = null;
    public boolean timeoutFlag = false;
    PriceWarningDialog warningDialog = null;
    private boolean firstLoad = true;
    ContractSession loginTimer = null;
    private ColumnListener columnListener = new OrderColumnListener(this);
    private TabSwitchListener tabSwitchListener = new OrderTabSwitchListener(this);
    public OrderStateListener tradeListener = new TradeStateListener(this);
    boolean tradable = true;
    private boolean firstResume = true;
    private long lastActionTime = 0L;
    boolean orderSent = false;
    boolean isFirstShow = true;
    boolean finishing = false;
    private int swipeDirection = -1;
    boolean canOrder = true;
    Handler sensorHandler = new SensorHandler(this);
    private Timer reconnectTimer = new Timer();
    TimerTask reconnectTask = null;
    CustomDialog dialog = null;
    private View.OnClickListener menuItemClick = new MenuItemClickListener(this);
    boolean loggingOut = false;
    public ArrayList popupWindows = new ArrayList<>();
    boolean landscapeOption = true;
    public boolean pendingRefresh = true;
    private View.OnTouchListener touchListener = new ChartTouchListener(this);
    View.OnClickListener clickListener2 = new ExtraClickListener(this);
    TakeOrderHandler takeOrderHandler = null;

    public static void setAppFlag() {
        AppConstants.lockFlag = true;
    }

    /**
     * Synchronized so two threads cannot both cancel and clear the shared task. The counter is
     * reset only when a task was pending.
     */
    public static synchronized void cancelLockTask() {
        if (AppConstants.lockTask != null) {
            AppConstants.lockTask.cancel();
            AppConstants.lockTask = null;
            AppConstants.lockCounter = 0;
        }
    }

    public static void noteMenuClick() {
        // Recording happens only while the note helper is enabled. Otherwise the click is silently
        // ignored.
        if (MenuNoteHelper.enabled) {
            MenuNoteHelper.record(MenuNoteHelper.menuClickKey, "1");
        }
    }

    /**
     * Each session is nulled after cancel, so calling this again, or before any session exists,
     * does nothing.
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
        // Runs once per instance: registers the preference listener and looks up the ring view.
        // When the key is absent here, the view is left as the layout declared it.
        if (chartImage == null) {
            ConfigManager.userPrefs.registerOnSharedPreferenceChangeListener(prefChangeListener);
            chartImage = (ImageView) findViewById(R.id.img_ring);
            // The preference key is "marketId,nameId", for example "3,12". The ring shows only
            // while that key exists.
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
            // Clearing the animation and dropping the reference stops the wave before hiding the
            // view.
            chartImage.clearAnimation();
            waveAnimation = null;
            chartImage.setVisibility(View.INVISIBLE);
        }
    }

    final void updateZixuanMenu() {
        // The menu label and icon toggle between remove and add, depending on whether the contract
        // is already in the list.
        if (MarketOptionActivity.isInZixuan(marketId, nameId)) {
            ((TextView) zixuanItem.findViewById(R.id.menu_list_zixuan_text)).setText(getResources().getString(R.string.cancel_attention));
            ((ImageView) zixuanItem.findViewById(R.id.menu_adddellzixuan_img)).setImageResource(R.drawable.ic_menu_zixuan_del);
            return;
        }
        ((TextView) zixuanItem.findViewById(R.id.menu_list_zixuan_text)).setText(getResources().getString(R.string.add_attention));
        ((ImageView) zixuanItem.findViewById(R.id.menu_adddellzixuan_img)).setImageResource(R.drawable.ic_menu_zixuan_add);
    }

    final void handleOrderClick() {
        // The client id is fetched lazily on first use. If it is still empty afterward, ordering
        // is refused with a dialog.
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
        // Any visible cycle dialog is closed first. The dialog is built once and reused on later
        // calls.
        dismissCycleDialog();
        if (cycleDialog == null) {
            View contentView = getLayoutInflater().inflate(R.layout.layout_custom_cycledialog_pw, null);
            cycleDialog = new CycleDialog(this, contentView);
        }
        // 17 is Gravity.CENTER, so the dialog is centered on the anchor layout.
        cycleDialog.showAtLocation(anchorLayout, 17, 0, 0);
    }

    final void dismissCycleDialog() {
        if (cycleDialog != null && cycleDialog.isShowing()) {
            cycleDialog.dismiss();
        }
    }

    final void loadPositionNumbers() {
        int index = bidAskSelector.getSelectedIndex();
        // Hand limits are looked up only when the open/close selector is off index 0.
        if (eoFlagSelector.getSelectedIndex() != 0) {
            String pos = "";
            // Side index 0 maps to position type "3" and index 1 to "1". Any other index searches
            // with an empty type.
            if (index == 0) {
                pos = "3";
            } else if (index == 1) {
                pos = "1";
            }
            String code = contractId;
            // For markets whose name code is "1", and only while the last request status is
            // tradeable, the second character is stripped from the code before matching a
            // position.
            if (AppUtils.lookupNameE(new StringBuilder(String.valueOf(marketId)).toString()).equals("1") && AppUtils.isTradeableStatus(BambooTradingService.lastRequest)) {
                code = AppUtils.removeSecondChar(contractId);
            }
            PositionResTBean data = AppUtils.findPosition(accountSession.getDataList(), exchangeNo, code, pos);
            if (data != null) {
                try {
                    // The amount is parsed as a float and truncated, so "2.0" gives 2 and "2.9"
                    // gives 2. If parsing fails, both close limits keep their previous values.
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
                    // A failed parse zeroes this limit rather than keeping the old one.
                    handNumInput.setHorizontalHandNum(0);
                }
                try {
                    // Unlike handNumInput, this field uses the trade amount only when the selector
                    // is at index 2 in markets 4 or 5.
                    if (eoFlagSelector.getSelectedIndex() == 2 && (marketId == 4 || marketId == 5)) {
                        handNumEdit.setHorizontalHandNum((int) Float.parseFloat(data.getTradeAmount()));
                    } else {
                        handNumEdit.setHorizontalHandNum((int) Float.parseFloat(data.getExchangeFee()));
                    }
                } catch (NumberFormatException e3) {
                    handNumEdit.setHorizontalHandNum(0);
                }
            } else {
                // No matching position means nothing can be closed, so both close limits drop to
                // 0.
                handNumEdit.setCloseHandNum(0);
                handNumInput.setCloseHandNum(0);
            }
        }
    }

    private void scheduleLockTimer() {
        try {
            // Any pending task is cancelled first, so only one lock task is ever scheduled. The
            // counter is not reset here.
            if (AppConstants.lockTask != null) {
                AppConstants.lockTask.cancel();
                AppConstants.lockTask = null;
            }
            AppConstants.lockTask = new HandlerMessageTask(this);
            // Fires once after 5000 ms, that is 5 seconds.
            AppConstants.lockTimer.schedule(AppConstants.lockTask, 5000L);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    final void refreshMenuViews() {
        resetViews();
        dismissChartPopup();
        hideLoadingDialog();
        updateZixuanMenu();
        // Cycle and index entries apply only to the K-line view.
        if (currentView instanceof KLineView) {
            cycleItem.setVisibility(View.VISIBLE);
            indexItem.setVisibility(View.VISIBLE);
        } else {
            cycleItem.setVisibility(View.GONE);
            indexItem.setVisibility(View.GONE);
        }
        // Trading entries need both ready trading data and a nonzero file sync state. Otherwise
        // the price warning note is hidden along with them.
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
        applyMenuPanel(rootView);
    }

    private void applyLandscapeLayout() {
        // These are static flags, so landscape stays disabled for other instances as well.
        landscapeEnabled = false;
        landscapeOption = false;
        density = displayMetrics.heightPixels;
        // The chart takes the full height. The lower zoom is 0.67 when the secondary chart
        // preference is on, which defaults to true, and 1.0 when it is off.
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
        // 2048 is FLAG_FORCE_NOT_FULLSCREEN and 1024 is FLAG_FULLSCREEN. The force flag is cleared
        // first because it would otherwise keep the status bar visible.
        getWindow().clearFlags(2048);
        getWindow().setFlags(1024, 1024);
        ((RelativeLayout.LayoutParams) chartGallery.getLayoutParams()).topMargin = 0;
        ((RelativeLayout.LayoutParams) snapshotView.getLayoutParams()).topMargin = 0;
    }

    private void applyTakeOrderType() {
        // When prefs are null, layoutMode keeps its previous value and both layouts are left
        // untouched.
        if (ConfigManager.settingsPrefs != null) {
            layoutMode = ConfigManager.settingsPrefs.getInt("takeOrderType", 0);
            // Mode 0 shows the vertical order layout. Any other stored value shows the horizontal
            // one.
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
        Bundle extras = new Bundle();
        // The bundle carries the layout mode last read by applyTakeOrderType, so that method must
        // have run first.
        extras.putInt("takeOrderType", layoutMode);
        extras.putString("bidAsk", bidAskSelector.getSelectedValue());
        extras.putString("openClose", eoFlagSelector.getSelectedValue());
        extras.putParcelable("quoteBean", quote2);
        applyOrderExtras(false, extras);
        return extras;
    }

    final void cancelRefreshTask() {
        // The task is nulled after cancel, so repeated calls are harmless.
        if (orderTimerTask != null) {
            orderTimerTask.cancel();
            orderTimerTask = null;
        }
    }
}
