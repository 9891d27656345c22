package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.constants.RuntimeState;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.NotificationHelper;
import com.dorrazo.gaoxuntouzi.screen.common.ButtonScreenLock;
import com.dorrazo.gaoxuntouzi.screen.common.ChartPopupDialog;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.common.FlingMenuGroup;
import com.dorrazo.gaoxuntouzi.screen.activity.FlingMenuListener;
import com.dorrazo.gaoxuntouzi.screen.common.GalleryViewAdapter;
import com.dorrazo.gaoxuntouzi.screen.support.ChartSupport;
import com.dorrazo.gaoxuntouzi.screen.view.DetailView;
import com.dorrazo.gaoxuntouzi.screen.view.KlineView;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;
import com.dorrazo.gaoxuntouzi.screen.view.TlineView;
import com.dorrazo.gaoxuntouzi.trans.option.BrokenNetTask;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;
import java.util.TimerTask;

public class WatchChartTakeOrderActivity extends ExtensionActivity implements SensorEventListener {
	private static float chartZoomLow = 0.55f;
	private static float chartZoomHigh = 0.7f;
	private static float chartHeightRatio = 0.8f;
	private static float timelineHeightRatio = 0.2f;
	/**
	 * This is the same array object as AppConstants.chartPageNames, not a copy.
	 */
	public static String[] chartIndexCodes = AppConstants.chartPageNames;
	/**
	 * Static flags are shared by every instance. onCreate resets full screen for each new one.
	 */
	public static boolean isFullScreen = false;
	public static boolean landscapeEnabled = true;
	FlingMenuGroup flingMenu;
	private TextView rightTitleView;
	RelativeLayout bottomLayout;
	View contentView;
	private GalleryViewAdapter galleryAdapter;
	DisplayMetrics displayMetrics;
	float chartHeight;
	MyApplication myApplication;
	String contractName;
	View currentView;
	TextView titleView;
	private TextView nameView2;
	private LinearLayout cycleBtnLayout;
	private View klineCycleButton;
	private TextView titleSubView;
	View rightButton1Layout;
	View rightButton2Layout;
	private CustomButtonWithAnimationBg leftTitleButton;
	CustomButtonWithAnimationBg rightButton2;
	private View orderView;
	CyclicGallery chartGallery;
	private ImageView snapshotView;
	Bundle extras;
	private String rootFrom;
	NewsView newsView;
	DetailView detailView;
	TlineView tlineView;
	private CustomButtonWithAnimationBg insertButtonBg;
	private BroadcastReceiver priceReceiver;
	private BroadcastReceiver orderReceiver;
	KlineView klineView;
	float chartWidth;
	Intent intent;
	ToolbarTabListener tabListener;
	private String[] toolbarTexts;
	private String exchangeNo;
	String contractId;
	int decimalDigits;
	ChartPopupDialog popupDialog;
	private View rootView;
	private LinearLayout setWarningItem;
	private LinearLayout zixuanItem;
	private LinearLayout cycleItem;
	private LinearLayout indexItem;
	private LinearLayout settingItem;
	private LinearLayout forumItem;
	private LinearLayout aboutItem;
	private LinearLayout cancelLoginItem;
	private LinearLayout transferItem;
	private LinearLayout billQueryItem;
	private LinearLayout conditionItem;
	public ImageView floatImageView;
	public PopupWindow popupWindow;
	SensorManager sensorManager;
	String chartTypeCode = "C";
	boolean requestSent = false;
	String lastCode = "-1";
	TimerTask refreshTask = null;
	FrameLayout anchorLayout = null;
	private FlingMenuListener popupListener = new FlingMenuCallback(this);
	private int iconPadding = 10;
	private int topMarginCache = 0;
	private float headerHeight = 0.0f;
	ButtonScreenLock lockButton = null;
	private View.OnClickListener screenLockClick = new ScreenLockClickListener(this);
	private View.OnClickListener backClick = new BackClickListener(this);
	private View.OnClickListener menuClick = new MenuClickListener(this);
	View.OnClickListener cycleClick = new CycleClickListener(this);
	String cycleName = "日线";
	int listType = -1;
	int marketId = 0;
	int nameId = 0;
	int barPeriod = 6;
	int minutesPerDay = 1440;
	String chartMode = "tline";
	boolean orderFromLogin = false;
	private ContentObserver settingsObserver = new RotationSettingObserver(this, new Handler());
	ChartSupport chartSupport = null;
	private View.OnClickListener menuItemClick = new MenuItemClickListener(this);
	boolean landscapeOption = true;
	public boolean firstLoad = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A restarting instance skips all setup, including receiver and observer registration.
		if (isRestarting()) {
			return;
		}

		RuntimeState.deviceInfo = AppUtils.getDeviceInfo(this);
		// Observes the auto-rotate setting and its descendant URIs. It is unregistered in
		// onDestroy.
		getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, this.settingsObserver);

		BambooTradingService.currentContext= this;

		ActivityHelper.register(this);
		isFullScreen = false;
		// Devices without orientation support always keep landscape enabled.
		if(!AppUtils.supportsOrientation(this) && !landscapeEnabled){
			landscapeEnabled = true;
		}
		ConfigManager.loadIndexParams();
		try{
			// A read failure here is only logged. If getString throws, setCycleType is skipped and
			// the cycle keeps its field defaults.
			AppConstants.openHandNum = ConfigManager.settingsPrefs.getString("rememberOpenHandNum","1");
			setCycleType(ConfigManager.settingsPrefs.getInt("klineDefaultCycle", 6));
		}catch(Exception e){
			LogManager.writeLog(LogTags.appTag, LogTags.errorLevel,"WatchChartTakeOrder onCreate 读取默认开仓手数出错！");
		}		
		this.displayMetrics = new DisplayMetrics();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_watchchart);
		anchorLayout = (FrameLayout) getWindow().getDecorView()
		.findViewById(android.R.id.content);
		anchorLayout.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));
		setupLayout(1);

		iconPadding = (int)(10.0f * displayMetrics.density);

		lockButton = (ButtonScreenLock) findViewById(R.id.chartScreenLockButton);
		lockButton.setOnClickListener(screenLockClick);
		// 5 is the default returned when the key is absent. On first run the key is stored as 1
		// and committed synchronously, so later reads see 1.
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
			// Swap width and height without a temporary so that width becomes the shorter side,
			// e.g. 1920x1080 gives 3000, then height 1920, then width 1080.
			displayMetrics.widthPixels = displayMetrics.heightPixels
					+ displayMetrics.widthPixels;
			displayMetrics.heightPixels = displayMetrics.widthPixels
					- displayMetrics.heightPixels;
			displayMetrics.widthPixels = displayMetrics.widthPixels
					- displayMetrics.heightPixels;
		}
		if (landscapeEnabled) {
			chartHeight = displayMetrics.heightPixels
					- headerHeight;
			if (AppConstants.toolPanels.length==0) {
				// With no tool panels the chart may take a larger share of the height.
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
		// is the status bar plus 84 + 100 px. It must be set before chartHeight below, which
		// subtracts it.
		headerHeight = AppConstants.statusBarHeight + 
		AppConstants.titleBarHeight + 
		AppConstants.toolBarHeight;
		chartWidth = displayMetrics.widthPixels - 25F;
		chartHeight = displayMetrics.heightPixels - headerHeight;
		
		myApplication = (MyApplication) getApplication();
		intent = new Intent();
		Intent localIntent = getIntent();
		int curPos = localIntent.getIntExtra("curPos", -1);
		// The lock state comes from the intent only when the landscape-by-default setting is off
		// and a page position was passed in.
		if (!ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true) && -1 != curPos) {
			landscapeEnabled = localIntent.getBooleanExtra("curLockScreenStatus", true);
			setOrientationLocked(landscapeEnabled);
		}
		if (-1 != curPos && !landscapeEnabled) {
			// 要切换到竖屏
			landscapeOption = false;
			switchToPortrait();
 		}
		rootFrom = localIntent.getStringExtra("rootFrom");
		// Login routes pass a complete extras bundle. Every other caller passes separate values,
		// and the bundle is rebuilt from them with a default bar count and cycle.
		if ("loginTOkline".equals(rootFrom) || "loginTOorder".equals(rootFrom) || "loginTodetail".equals(rootFrom) || "loginTotline".equals(rootFrom))// 来自登录界面
		{
			extras = localIntent.getExtras();
			listType = localIntent.getIntExtra("PageID", -1);
			// The bundle from login stores the market as a byte. The other branch writes it back
			// with a byte cast, so a market id above 127 reads back negative, e.g. 200 becomes
			// -56.
			marketId = extras.getByte("MarketID");
			nameId = extras.getInt("NameID");
			int type = extras.getInt("Type");
			setCycleType(type);
		} else {
			listType = localIntent.getIntExtra("pageId", -1);
			marketId = localIntent.getIntExtra("marketId", 0);
			nameId = localIntent.getIntExtra("nameId", 0);
 	 		extras = new Bundle();
			extras.putByte("MarketID", (byte) marketId);
			extras.putInt("NameID", nameId);
			float okPer = ConfigManager.settingsPrefs.getFloat("defaultStepX", 4);
			// The longer side is used so the count covers a landscape chart even when the screen
			// is held upright.
			int screenWidth = (displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.widthPixels
					: displayMetrics.heightPixels);
			// Bars to request: the longer side divided by the step, plus a quarter of the step,
			// plus 20. With 1920 and a step of 4 this is round(480 + 1) + 20 = 501.
			int initNum = Math.round((screenWidth / okPer) + (okPer / 4)) + 20;
			extras.putInt("Num", initNum);
			extras.putInt("To", 0);
			extras.putInt("Type", barPeriod);
 		}
		intent.putExtras(extras);
		String[] contractNames = MarketOptionActivity.getContractNames(marketId, nameId);
		contractName = contractNames[0];
		// Throws NumberFormatException if the second name entry is not an integer.
		decimalDigits = Integer.parseInt(contractNames[1]);
		Bundle exchangenoAndcontractid = AppUtils.getExchangeAndContract(
				marketId + "", nameId + "");
		// The key is spelled "exhangNo" and must match what getExchangeAndContract writes.
		exchangeNo = exchangenoAndcontractid.getString("exhangNo");
		contractId = exchangenoAndcontractid.getString("contractId");
		if(AppConstants.contractCache.size()==0){
			AppUtils.loadContractCache();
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
		chartGallery.setCyclingMode(flingMenu.getSwipeThreshold());

		View[] views = createGalleryViews(this);
		galleryAdapter = new GalleryViewAdapter(views);
		chartGallery.setBackgroundColor(Color.WHITE);
		chartGallery.setHorizontalFadingEdgeEnabled(false);
		chartGallery.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));
		chartGallery.setViews(views, new GallerySelectListener(this));
		// 设置默认
		landscapeEnabled = true;
		try {
			// The gallery's top margin is captured once. 0 means it has not been recorded yet.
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
 		// A passed page position takes precedence over rootTo and restores the previous cycle.
 		// Type is written again because barPeriod changed after the first putExtras.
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
			// The order page opens only when trading data is ready and no reconnect prompt is
			// showing. Otherwise the time-line page is shown and a trade login is requested.
			if(BambooTradingService.dataReady && !BrokenNetTask.reconnectShown){
				orderFromLogin = true;
				chartGallery.selectByNameAndFlag("order", chartIndexCodes, false);
	 			currentView = orderView;
			}else{
				chartGallery.selectByNameAndFlag("tline", chartIndexCodes, false);
				currentView = tlineView;
				promptTradeLogin();
			}
 		} else if ("loginTodetail".equals(rootTo)) {
			chartGallery.selectByNameAndFlag("detail", chartIndexCodes, false);
			currentView = detailView;
		} else {
			chartGallery.selectByNameAndFlag("tline", chartIndexCodes,
					false);
			currentView = tlineView;
		}

		// A list type of -4 skips the initial contract data request.
		if (-4 != listType) {
			requestContractData(marketId, nameId, contractName);
		}
 		initSensor();
		try {
			toolbarTexts = this.getResources().getStringArray(R.array.tool_bar_text);
			boolean[] isToolbtnChecked = new boolean[AppConstants.toolBarButtons.length];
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
		// The disclaimer is shown only when trading data is ready. Its result returns with request
		// code 2.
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

	@Override
	protected void onDestroy() {
		LogManager.writeLog(LogTags.appTag, LogTags.infoLevel,
				"WatchCharTakeOrderActivity is Destroyed!");
		closeDialogs();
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
		releaseResources();
		// The activity is unregistered from the helper only after the framework teardown.
		super.onDestroy();
		ActivityHelper.unregister();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 进入菜单
			if (landscapeEnabled && !"news".equals(chartMode)) {
				prepareMenu();
				flingMenu.openMenu(1);
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogManager.init();
			// 返回处理
			String oldToken = chartTypeCode	+ "_HB";
			LogManager.writeLog(LogTags.appTag, LogTags.traceLevel, chartTypeCode + "_HB");
			if ((ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true) || landscapeEnabled)) {
				 
				// Back closes the popup first, then an open side menu, and only then leaves for
				// the market list.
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
				// Reached only when the landscape setting is off and landscapeEnabled is false, so
				// this always passes true.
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

}
