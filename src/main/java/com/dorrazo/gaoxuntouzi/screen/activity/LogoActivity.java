/*
 * Runs the splash screen that prepares the app and gets a guest market login before moving on.
 * onCreate sets the static `current`, screen metrics, logging and every ConfigManager preference
 * store, then starts a 50 ms LogoWaitTimerTask. onStart fetches `app`; onResume then starts the
 * background services, registers the socket-error and login receivers and asks the application to
 * reconnect. requestOption sends a guest login with a 10-second timeout task, and
 * handleLoginResult either opens MarketOptionActivity or shows an upgrade or error dialog. The
 * static helpers take the activity as an argument and share state through static fields such as
 * `latestVersion`, `updateNotes`, `forceUpdate` and `baseUrl`, plus the instance dialog fields.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.LoginResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.constants.LoginConstants;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.common.util.NewsCacheLoader;
import com.dorrazo.gaoxuntouzi.common.util.MenuNoteHelper;
import com.dorrazo.gaoxuntouzi.common.util.PostLoginInitializer;
import com.dorrazo.gaoxuntouzi.common.util.PostLoginRecorder;
import com.dorrazo.gaoxuntouzi.common.util.TLineDataHelper;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.HorizontalProgressDialog;
import com.dorrazo.gaoxuntouzi.selectip.SelectIpPopup;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;
import com.dorrazo.gaoxuntouzi.wenhuaservice.BambooDorrazoService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TimeZone;

public class LogoActivity extends BaseActivity {
	public LogoActivity() {
	}

	public static String updateUrl;
	public static String tradingUser;
	public static String tradingPass;
	public static String apkFileName;
	/**
	 * Shown with `latestVersion` in the upgrade dialog text.
	 */
	public static String updateTime = "";
	/**
	 * Raw list read as strings in showUpgradeDialog; each element becomes one line of the update
	 * notes.
	 */
	public static ArrayList updateNotes = new ArrayList();
	/**
	 * Set in onCreate from AppUtils.buildUploadInfo after the config is loaded.
	 */
	public static String deviceToken = "";
	/**
	 * onResume sets this to the external storage path; startDownload appends "/download/" to it
	 * and treats an empty value as "nothing to download".
	 */
	public static String baseUrl = "";
	public static int retryCount;
	/**
	 * Set in onCreate before anything else reads it; null until the first onCreate, which makes
	 * initPreferences a no-op.
	 */
	public static LogoActivity current = null;
	private String logTag = "A";
	private final String className = "LogoActivity";
	private final int splashDelay = 3000;
	public static int splashTimeout;
	public static String versionName = "";

	public static String latestVersion = "";

	/**
	 * Despite the name, onCreate fills this with the app's integer version code.
	 */
	public static int deviceType = 0;
	public static int buildCode = 0;
	public static LogoActivity getInstance() {
		return current;
	}

	/**
	 * With a null name the result is "update.apk". Otherwise every ".apk" in the name gets the
	 * version and build inserted before it: "app.apk" with latestVersion "2.1" and buildCode 7
	 * gives "app2.1_7.apk".
	 */
	public static String getApkFileName() {
		if (apkFileName == null) {
			return "update.apk";
		} else {
			return apkFileName.replace(".apk", latestVersion + "_" + buildCode + ".apk");
		}
	}

	public static boolean forceUpdate = false;

	/**
	 * Replaces settingsPrefs, which initConfig set to this activity's private preferences, with
	 * the app-wide default preferences file.
	 */
	public static void initPreferences() {
		if (current != null) {
			ConfigManager.settingsPrefs = PreferenceManager
					.getDefaultSharedPreferences(current);
		}
	}

	/**
	 * 弹出升级提示对话框
	 */
	static void showUpgradeDialog(LogoActivity activity) {
		// The dialog is built once per activity. Later calls do nothing while the field is
		// non-null, even if the dialog was dismissed.
		if (activity.upgradeDialog == null) {
			String versionText = "最新版本：" + latestVersion + "\n更新时间：" + updateTime;
			StringBuffer notes = new StringBuffer();
			// Each note is followed by a newline, so an empty list leaves the "更新内容" section
			// blank.
			for (String note : (ArrayList<String>) updateNotes) {
				notes.append(note + "\n");
			}
			String content = versionText + "\n\n更新内容：\n" + notes.toString();
			String message;
			if (forceUpdate) {
				message = content + "\n必须升级到最新版本才可以继续运行。";
			} else {
				message = content + "\n立即升级到最新版本吗？";
			}
			// An optional upgrade offers two buttons. A forced one has a single button plus a key
			// listener, so keys are handled by BackKeyListener instead of the default handling.
			if (!forceUpdate) {
				activity.upgradeDialog = CustomDialog.create(activity,
						activity.getString(R.string.upgradePomptTitle), message,
						activity.getString(R.string.custom_dialog_btn_no),
						activity.getString(R.string.custom_dialog_btn_yes),
						new ExitOrLogoutDialogListener(activity), new OptionTwoDialogListener(activity));
			} else {
				activity.upgradeDialog = CustomDialog.create(activity,
						activity.getString(R.string.upgradePomptTitle), message,
						new RetryDialogListener(activity));
				activity.upgradeDialog.setOnKeyListener(new BackKeyListener(activity));
			}
			// Not cancelable, so Back or a touch outside cannot dismiss it without a button
			// choice.
			activity.upgradeDialog.setCancelable(false);
			activity.upgradeDialog.showDialog();
			LogManager.writeLog(LogTags.APP, LogTags.DEBUG,
					"弹出升级提示:" + latestVersion + "  forceUpdate=" + forceUpdate);
		}
	}

	/**
	 * Wraps the code in a Message and hands it to LogoActivityHandler, which decides what each
	 * `what` value does.
	 */
	static void sendMessage(LogoActivity activity, int what) {
		Message message = new Message();
		message.what = what;
		activity.messageHandler.sendMessage(message);
	}

	/**
	 * 处理行情登录结果
	 */
	static void handleLoginResult(LogoActivity activity, LoginResBean bean) {
		// A null bean throws here and the method returns silently, with no dialog and no
		// navigation.
		int resultCode;
		try {
			resultCode = bean.getResultCode();
		} catch (NullPointerException e) {
			return;
		}
		// Only a positive code counts as success; zero and every negative code go to the failure
		// branch.
		if (resultCode > 0) {
			LogManager.writeLog(LogTags.MARKET, LogTags.DEBUG, "行情登录成功 ");
			// Navigates only while the trading service still points at a LogoActivity; onCreate
			// and onResume set it to this screen.
			if (BambooTradingService.currentContext instanceof LogoActivity) {
				Intent intent = new Intent(activity, MarketOptionActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
				// Either receiver may already be unregistered. unregisterReceiver then throws, and
				// the exception is ignored so the post-login steps still run.
				try {
					activity.unregisterReceiver(activity.socketErrorReceiver);
					activity.unregisterReceiver(activity.loginReceiver);
				} catch (Exception e) {
				}
				PostLoginInitializer.initialize(activity);
				PostLoginRecorder.record(activity);
				// The same MarketOptionActivity intent is handed to the news cache loader.
				new NewsCacheLoader().execute(new Intent[] { intent });
			}
		} else {
			LogManager.writeLog(LogTags.MARKET, LogTags.ERROR, "行情登录失败： " + resultCode);
			// -5 marks an outdated client. Setting loginDenied makes every later requestOption
			// call on this activity do nothing.
			if (resultCode == -5) {
				// 版本过期，提示升级
				activity.loginDenied = true;
				activity.outdatedDialog = CustomDialog.create(activity, "登录结果",
						bean.getResultMessage() + "\n是否升级到最新版本" + latestVersion + "?",
						activity.getString(R.string.upgradeOutDateButtonNag),
						activity.getString(R.string.upgradeOutDateButtonPos),
						new ExitDialogListener(activity), new LowVersionUpgradeListener(activity));
				activity.outdatedDialog.setCancelable(false);
				activity.outdatedDialog.showDialog();
			} else if (activity.errorDialog == null || !activity.errorDialog.isShowing()) {
				activity.errorDialog = CustomDialog.create(activity, "登录结果",
						bean.getResultMessage() + "\n您没有查看行情的权限！",
						new LogoMenuDialogListener(activity));
				activity.errorDialog.setCancelable(false);
				activity.errorDialog.showDialog();
			}
		}
	}

	/**
	 * 请求行情登录，10秒后超时
	 */
	static void requestOption(LogoActivity activity, String caller) {
		if (!activity.loginDenied) {
			try {
				// Clears any pending timeout before scheduling a new one, so at most one
				// LogoDelayTimerTask waits on the shared timer.
				activity.cancelTimeout();
				if (activity.timeoutTask != null) {
					activity.timeoutTask.cancel();
					activity.timeoutTask = null;
				}
				activity.timeoutTask = new LogoDelayTimerTask(activity);
				// Fires once after 10 000 ms unless cancelTimeout runs first.
				AppConstants.timer.schedule(activity.timeoutTask, 10000L);
				Intent intent = new Intent();
				// Request code 9 plus guest credentials are handed to the application's reconnect
				// handling, not sent to a service directly.
				intent.putExtra("request", 9);
				Bundle bundle = new Bundle();
				bundle.putString("tradingUser", "guestuser");
				bundle.putString("tradingPass", "<TRADING_PASSWORD>");
				intent.putExtras(bundle);
				activity.app.handleReconnectIntent(intent);
			} catch (Exception e) {
				// On any exception the caller tag is logged, the timeout is dropped and a
				// non-cancelable "未知错误" dialog is shown.
				LogManager.writeLog(LogTags.MARKET, LogTags.ERROR,
						"未知错误：requestOption(...)调用自：" + caller + "\nERROR:" + e.getMessage());
				activity.cancelTimeout();
				CustomDialog dialog = CustomDialog.create(activity, "登录结果", "未知错误",
						new LogoMenuDialogListener2(activity));
				dialog.setCancelable(false);
				dialog.showDialog();
			}
		}
	}

	/**
	 * 有下载地址时开始下载，否则启动服务
	 */
	static void startDownload(LogoActivity activity) {
		// Example: an external path "/storage/x" becomes "/storage/x/download/" before the
		// directory is ensured and DownloadThread starts.
		if (!baseUrl.equals("")) {
			baseUrl = baseUrl + "/download/";
			AppUtils.ensureDirectory(baseUrl);
			new DownloadThread(activity).start();
		} else {
			activity.startServices();
		}
	}

	/**
	 * 初始化配置文件的IO
	 */
	private void initConfig() {
		// 用户设置文件的读写
		ConfigManager.settingsPrefs = getPreferences(0);
		// 合约预警Preferences
		ConfigManager.userPrefs = getSharedPreferences(
				"contract_early_warning_preferences", 0);
		// 历史合约记录
		ConfigManager.sessionPrefs = this.getSharedPreferences(
				"history_contracts_preferences", 0);
		// IP列表
		ConfigManager.ipListPrefs = this.getSharedPreferences("ip_list", 0);
		// The stored keys hold special contract ids for this preferences file.
		ConfigManager.specialCodePrefs = this.getSharedPreferences(
				"ks_specail_cids", 0);
		// 配置T+1提示记录时间
		ConfigManager.recordTimePrefs = this.getSharedPreferences(
				"T+1RecordTime", Context.MODE_PRIVATE);
		//配置提示保存文件prefs
		ConfigManager.tempSP = this.getSharedPreferences("founction_prompt", Context.MODE_PRIVATE);
		// Runs after the preference stores above are assigned.
		GuideConfig.resetDefaultsOnce();
		GuideConfig.clearStaleTimeRecords(this);
		// 读取服务器地址
		if (AppConstants.debugMode) {
			// Saved server addresses and the server switch apply only in debug mode.
			ConfigManager.loadSavedServerAddress();
		}
		// 读取IP列表
		ConfigManager.loadIpLists(this);
		if (AppConstants.debugMode) {
			Intent quitApp = getIntent();
			// Skipped when the launch intent asks to close the app, because onStart will then
			// finish and kill the process.
			if (!quitApp.getBooleanExtra("isCloseApp", false)) {
				// 设置服务器地址
				byte serverType = AppConstants.tradeNetType;
				ConfigManager.nextServer2Ip(this, "Logo onCreate ",
						serverType, null, 0, false);
			}
		}
		MenuNoteHelper.init(this);
		// 设置波段指标和趋势指标
		String[] nameArray1 = this.getResources().getStringArray(
				R.array.watch_kline_index_swing);
		String[] nameArray2 = this.getResources().getStringArray(
				R.array.watch_kline_index_trend);
		// The swing and trend index names come from string-array resources and are passed in that
		// order.
		ConfigActiveIndexActivity.loadActiveIndexes(this, nameArray1,
				nameArray2);
		// 读取新闻分类
		AppConstants.newsClassifications = ConfigManager
				.loadNewsClassifications(this);
		// 提取新闻类别代码列表
		AppConstants.newsClassCodes = ConfigManager.getNewsClassCodes();
		// 读取订阅的新闻类
		AppConstants.savedAttentions = ConfigManager.settingsPrefs
				.getStringSet("newsAttentions", new HashSet<String>()).toArray(new String[0]);
		// Assigned after the news classification steps; only the stored reference changes here.
		ConfigManager.newsReadPrefs = this.getSharedPreferences(
				"news_read_status", Context.MODE_PRIVATE);
		// Falls back to 5 when no vertical order price type has been saved.
		AppConstants.orderPriceType = ConfigManager.settingsPrefs
				.getInt("orderPriceTypeVertical", 5);
		//T线分时分钟线排除市场
		String[] nameArray = this.getResources().getStringArray(
				R.array.watch_tline_exception_markets);
		// Only the market names matter: each is stored as a key with a null value.
		for(String name : nameArray){
			TLineDataHelper.exceptionMarkets.put(name, null);
		}
	}

	@Override
	public void finish() {
		super.finish();
		Thread.currentThread().interrupt();
	}

	MyApplication app;

	/**
	 * Both are registered in startServices and unregistered after a successful market login.
	 */
	BroadcastReceiver socketErrorReceiver;
	BroadcastReceiver loginReceiver;

	CustomDialog errorDialog;
	CustomDialog resultDialog;
	CustomDialog warningDialog;
	HorizontalProgressDialog downloadDialog;

	/**
	 * Each call builds a new dialog and replaces the previous reference. The cancel button uses
	 * the same listener as the optional upgrade's "no" button.
	 */
	public final void showDownloadDialog() {
		downloadDialog = null;
		downloadDialog = new HorizontalProgressDialog(LogoActivity.this,
				getString(R.string.upgradeDownloadTitle));
		downloadDialog.setLeftButton(
				this.getString(R.string.upgradeDownloadCancel),
				new ExitOrLogoutDialogListener(LogoActivity.this));
		downloadDialog.setCancelable(false);
		downloadDialog.showDialog();
	}

	// 启动服务
	public final void startServices() {
		// startServices needs `app`, which onStart sets before onResume can call this.
		ConfigManager.cachePrefs = PreferenceManager
				.getDefaultSharedPreferences(LogoActivity.this);
		WatchChartTakeOrderActivity.printWatchList();
		Intent intentWanhuaService = new Intent(LogoActivity.this,
				BambooDorrazoService.class);
		startService(intentWanhuaService);
		
		// 启动交易服务，并请求文件列表信息
		LogManager.writeLog(LogTags.APP, LogTags.DEBUG, "Start tradeServcie and request files");
		Intent tservice = new Intent(LogoActivity.this,
				BambooTradingService.class);
		// Request code 20 asks the trading service for the file list, as the log line says.
		tservice.putExtra("request", 20);
		startService(tservice);
		app.tradingOpen = true;
		// 注册网络监听广播接收者
		unregisterQuietly(socketErrorReceiver);
		unregisterQuietly(loginReceiver);
		socketErrorReceiver = new SocketStatusReceiver(LogoActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrazo.gaoxuntouzi.tfsp.activity.socketConnectError");
		// Every call first unregisters the receiver objects held in the fields, then registers
		// new ones and overwrites the fields. The objects held in the fields are also
		// unregistered after a successful login.
		registerReceiver(socketErrorReceiver, filter);
		loginReceiver = new LogoLoginReceiver(this);
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("com.dorrazo.gaoxuntouzi.tfsp.activity.OptionLoginActivity");
		registerReceiver(loginReceiver, loginFilter);
		initApplication();
	}

	/**
	 * Null is skipped, and the IllegalArgumentException thrown for a receiver that is not
	 * registered is ignored, so stale fields can be passed freely.
	 */
	private void unregisterQuietly(BroadcastReceiver receiver) {
		if (receiver == null) {
			return;
		}
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * Created when the activity is constructed; sendMessage posts all of its messages here.
	 */
	Handler messageHandler = new LogoActivityHandler(this);
	boolean started = false;

	public LogoDelayTimerTask timeoutTask = null;

	/**
	 * Returns true only when a task reference was held. It does not report whether that task had
	 * already run.
	 */
	public final boolean cancelTimeout() {
		boolean cancelled = false;
		if (timeoutTask != null) {
			cancelled = true;
			timeoutTask.cancel();
			timeoutTask = null;
		}
		return cancelled;
	}

	/**
	 * Taken from animImage's background in onCreate; the cast requires the layout to give that
	 * view an AnimationDrawable background.
	 */
	AnimationDrawable logoAnimation = null;
	private ImageView bannerView = null;
	private ImageView logoImage = null;
	ImageView animImage = null;

	public final void initApplication() {
		try {
			// Releases the current login manager and then sends an empty intent to the reconnect
			// handler. Any exception is only printed.
			MyApplication application = (MyApplication) getApplication();
			application.releaseLoginManager();

			Intent intent = new Intent();
			application.handleReconnectIntent(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	CustomDialog upgradeDialog = null;

	SelectIpPopup selectIpPopup = null;

	/** 菜单键：设置行情和交易服务器地址，确定后保存并重新连接行情 */
	final void showSelectIp() {
		// Built once. On confirm it dismisses itself and any result dialog, saves both market and
		// trade addresses synchronously with commit, then reconnects through initApplication.
		if (selectIpPopup == null) {
			selectIpPopup = new SelectIpPopup(this, 0, v -> {
				selectIpPopup.dismiss();
				if (resultDialog != null) {
					resultDialog.dismiss();
				}
				ConfigManager.settingsPrefs.edit().putString("optionIP", AppConstants.serverIp)
						.putInt("optionPort", AppConstants.serverPort).putString("tradeIp", LoginConstants.serverIp)
						.putInt("tradePort", LoginConstants.serverPort).commit();
				initApplication();
			});
		}
		// Over the connection failure dialog while it shows, else a popup of the splash's window would sit beneath it.
		selectIpPopup.showAtLocation(resultDialog != null && resultDialog.isShowing() ? resultDialog.getWindow().getDecorView()
				: animImage, Gravity.BOTTOM, 0, 0);
	}

	CustomDialog noticeDialog = null;

	public final void openSettings() {
		AppUtils.exitApp(LogoActivity.this, 3);
	}

	/**
	 * 退出手机炒股
	 */
	public final void exitApp() {
		AppUtils.exitApp(LogoActivity.this, 1);
	}

	public CustomDialog outdatedDialog = null;

	/**
	 * Once set by a -5 login result, nothing in this activity clears it.
	 */
	public boolean loginDenied = false;

    @Override
    public void onCreate(Bundle icicle) {
    	setWindowStyle();
		super.onCreate(icicle);
    	// Set before anything else so getInstance and initPreferences work during startup.
    	current = this;
        deviceType = AppUtils.getVersionCodeInt(this);
    	// 获取屏幕尺寸
        LogManager.displayMetrics = new DisplayMetrics();
    	// Metrics must be read before the logo layout below is sized from them.
    	getWindowManager().getDefaultDisplay().getMetrics(LogManager.displayMetrics);
    	    	
    	AppUtils.readXmlConfig(LogoActivity.this);
    	// 初始化日志
    	LogManager.initLogger(this);
    	BambooTradingService.currentContext = LogoActivity.this;
    	ActivityHelper.register(this);
        setContentView(R.layout.act_logopage);
		animImage = (ImageView) this.findViewById(R.id.img_anim);
		logoImage = (ImageView) this.findViewById(R.id.logo_image);
		logoImage.setImageBitmap(AppUtils.loadLogoBitmap(LogoActivity.this));
		// Half the screen wide and 7/24 of its height. On 1080x1920 that is 540x560, with a
		// 560-pixel top margin.
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
				LogManager.displayMetrics.widthPixels / 2, 
				LogManager.displayMetrics.heightPixels * 7 / 24);
		logoParams.setMargins(0, LogManager.displayMetrics.heightPixels * 7 / 24, 0, 0);

		logoImage.setLayoutParams(logoParams);
		logoAnimation = (AnimationDrawable) animImage.getBackground();
        versionName = AppUtils.getAppVersionName(LogoActivity.this);
    	// 读取配置文件
    	initConfig();
		deviceToken = AppUtils.buildUploadInfo(this);

		ConfigManager.loadCustomConfig(this);
		ConfigManager.loadContractInfo(LogoActivity.this, true);
    	// 启动定时器，每50毫秒执行一次
    	AppConstants.timer.schedule(new LogoWaitTimerTask(LogoActivity.this), 50, 50);
    	
    	// Zero means not yet cached, so the version code is read only once per process.
    	if (AppConstants.cachedVersionCode == 0) {
    		AppConstants.cachedVersionCode = AppUtils.getVersionCodeInt(LogoActivity.this);
    	}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityHelper.unregister();
	}
    
    /**
     * 返回键和Home键退出，搜索键不处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unhandled keys fall through to the default, which returns the superclass result.
        boolean ret = true;
        switch (keyCode) {
        // Back and Home both exit the app, Menu opens the server address popup. Search is consumed
        // and does nothing, since ret stays true.
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_HOME:
        	AppUtils.exitApp(LogoActivity.this, 1);
        	break;
        case KeyEvent.KEYCODE_SEARCH:
        	break;
        case KeyEvent.KEYCODE_MENU:
        	showSelectIp();
        	break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private boolean firstResume = true;
	
	@Override
	public void onResume() {
		super.onResume();

		BambooTradingService.currentContext = LogoActivity.this;
		// While any of the four dialogs is showing, resume does nothing, so services are not
		// restarted under a pending choice.
		if ((downloadDialog != null && downloadDialog.isShowing())
				|| (resultDialog != null && resultDialog.isShowing())
				|| (warningDialog != null && warningDialog.isShowing())
				|| (upgradeDialog != null && upgradeDialog.isShowing())) {
			return;
		} else if (AppUtils.pendingInstallIntent != null) {
			// A pending install intent is started once and then cleared, which lets the next
			// resume continue normally.
			startActivity(AppUtils.pendingInstallIntent);
			AppUtils.pendingInstallIntent = null;
		} else {
			baseUrl = AppUtils.getExternalPath();
			// 服务启动
			if (firstResume) {
				firstResume = false;
				Intent intent = new Intent(LogoActivity.this,
						BambooDorrazoService.class);
				intent.putExtra("request", 2);
				startService(intent);
			} else {
				startServices();
			}

			try {
				// setPackage keeps this action intent inside this app; it asks for request 1 with
				// vibration and music turned off, and failure is only logged.
				Intent i = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE").setPackage(getPackageName());
				i.putExtra("request", 1);
				i.putExtra("vibratorDoWhat", false);
				i.putExtra("miusicDoWhat", false);
				startService(i);
			} catch (Exception e) {
				LogManager.writeLog(LogTags.APP,
						LogTags.DEBUG, "LogoActiviy:关闭振动及声音的广播报错");
			}

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	
	@Override
	protected void onStart() {
		super.onStart();

		// Fetched once; startServices and requestOption both use `app`.
		if (app == null) {
			app = (MyApplication) getApplication();
		}

		// 是否退出手机炒股
		Intent logoIntent = getIntent();
		boolean isCloseApp = logoIntent.getBooleanExtra("isCloseApp", false);
		// A close request finishes the activity, stops both services and kills this process, so
		// nothing after it runs.
		if (isCloseApp) {
			finish();
			Intent requestIntent = new Intent(this, BambooDorrazoService.class);
			stopService(requestIntent);

			requestIntent = new Intent(this, BambooTradingService.class);
			stopService(requestIntent);
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			try {
				ConfigManager.refreshT1Records(LogoActivity.this);
				LogManager.writeLog(LogTags.APP, LogTags.DEBUG,
						"LogoAct onStart     TimeZone:" + TimeZone.getDefault().getDisplayName()
						+"     VersionName:" + AppUtils.getAppVersionName(LogoActivity.this)
						+"     VersionCode:" + AppUtils.getAppVersionCode(LogoActivity.this));
				new StringBuilder(String.valueOf(logTag)).append(":")
						.append(AppUtils.getAppVersionName(LogoActivity.this)).toString();
				LogManager.init();
				LogManager.writeLog(LogTags.APP, LogTags.INFO, logTag);
				LogManager.writeLog(LogTags.APP, LogTags.DEBUG,
						AppUtils.getMemoryInfoText(LogoActivity.this));
				// Returns -1 when no exit state was saved; the value is logged and then reset to 0
				// with a synchronous commit.
				int openOrShut = ConfigManager.settingsPrefs.getInt(
						"exitStute", -1);
				new StringBuilder(String.valueOf(logTag)).append("_MPEN:").append(openOrShut).toString();
				LogManager.init();
				LogManager.writeLog(LogTags.APP, LogTags.DEBUG,
						logTag + "_MPEN:" + openOrShut);
				SharedPreferences.Editor editor;
				editor = ConfigManager.settingsPrefs.edit();
				editor.putInt("exitStute", 0);
				editor.commit();
				ConfigManager.cleanExpiredNews();
			} catch (Exception e) {
				// Any failure in this startup bookkeeping is logged and does not stop the
				// activity.
				LogManager.writeLog(LogTags.APP, LogTags.ERROR, "LogoActivity.onStart() ERROR:\n" + e.getLocalizedMessage());
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
