package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constant.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constant.LogTags;
import com.dorrazo.gaoxuntouzi.common.constant.ScreenOrientation;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.ContractSession;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustHandNumEditText;
import com.dorrazo.gaoxuntouzi.screen.common.FlingMenuGroup;
import com.dorrazo.gaoxuntouzi.screen.common.TlinePopupWindow;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.trans.option.BrokenNetTask;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.option.OptionClient;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 图表和下单页面UI切换的总Activity
 */
public class WatchChartTakeOrderActivity extends ExtensionActivity implements SensorEventListener {
	MyApplication myApplication;

    FlingMenuGroup flingMenu;
	/**看新闻模块*/
	NewsView newsView;
    
	String currentCode = "-1";
	int listType = -1;
	Bundle extras;
    Intent intent;

	public static boolean isPopupShowing = false;
	boolean canOrder = true;
    public static boolean forceReset = false;

    AdjustHandNumEditText handNumEdit;
    
    Timer refreshTimer = new Timer();
    TLineView tlineView;
    TlinePopupWindow sizePopup;
    
    String chartMode = "tline";
    KLineView klineView;
    
    ContractSession sensorTimer;

    public static boolean landscapeEnabled = true;

    private static float chartZoomLow = 0.55f;

    private static float chartZoomHigh = 0.7f;
	
	private boolean active = true;
	
	SegmentedToggle eoFlagSelector;
	
	public PopupWindow landscapeCyclePopup;

	public PopupWindow horizontalOrderPopup;
	
	PopupWindow confirmPopup;
	
	public PopupWindow.OnDismissListener dismissListener = new DismissListener(this);
	
	public PopupWindow activePopup = null;

    public TimerTask pendingTask = null;
    SensorManager sensorManager;
    public boolean timeoutFlag = false;

    View currentView;
    
    ContractSession loginTimer = null;
    
	private boolean firstResume = true;

	boolean isFirstShow = true;
	
	boolean finishing = false;

	Handler sensorHandler = new SensorHandler(this);
	
	private Timer reconnectTimer = new Timer();
	
	TimerTask reconnectTask = null;
	
	
	CustomDialog dialog = null;
	
	boolean loggingOut = false;

    

    @Override
    protected void onResume() {
        ScreenOrientation.orientation = AppUtils.isAutoRotateEnabled(this);
        updateMenuIcon();
        resetSensorState();
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);

        active = true;
        // This is set before super.onResume() so the service already points at this activity when
        // it resumes.
        BambooTradingService.currentContext = this;
        super.onResume();
        // The first resume only records the prompt. Later resumes restore the page last shown in
        // chartMode.
        if (!firstResume) {
            switchPage(chartMode, true);
            showGuide();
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
        refreshOrderViews();

        boolean nightMode = ConfigManager.settingsPrefs.getBoolean("dayOrNight", true);
        newsView.setNightMode(nightMode);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each check returns early. The rotation is handled only on the two chart views, with
        // rotation enabled in both places and no fling menu open.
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
        // Example: values (9.8, 0) give magnitude 9.8 and ratio 0, so acos is π/2, or 90 degrees.
        // (0, 9.8) gives 0 degrees. If both values are 0, the ratio is NaN, every band test is
        // false, and any running timer is cancelled.
        double magnitude = Math.sqrt(values[0] * values[0] + values[1] * values[1]);
        double angleVal = values[1] / magnitude;
        // Rounding can push the ratio just past ±1, and acos returns NaN outside [-1, 1], so it is
        // clamped first.
        if (angleVal > 1.0) {
            angleVal = 1.0;
        }
        if (angleVal < -1.0) {
            angleVal = -1.0;
        }
        angleVal = Math.acos(angleVal);
        // acos only covers 0 to 180 degrees. Mirroring when x is negative spreads the angle over 0
        // to 360, so (-9.8, 0) becomes 270 instead of 90.
        if (values[0] < 0.0f) {
            angleVal = (Math.PI * 2) - angleVal;
        }
        double degrees = (angleVal / Math.PI) * 180.0;
        // The tilt counts only within 25 degrees of 90 or 270.
        boolean score = (degrees > 65.0 && degrees < 115.0)
                || (degrees > 245.0 && degrees < 295.0);
        if (score) {
            // One timer is started per tilt and kept while the tilt stays in a band. Leaving the
            // band cancels and clears it, so the next tilt starts from zero.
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

    @Override
    protected void onStart() {
        OptionClient.resumeDispatch();
        super.onStart();
    }
    
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Returning true consumes every trackball event on this screen.
		return true;
	}

    public final void onOrderSent() {
        setLoading(false);
        switchToPage(14);
        // Remember the hand number entered for opening orders
        if (eoFlagSelector.getSelectedIndex() == 0) {
            AppConstants.openHandNum = handNumEdit.getText().toString();
            SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
            editor.putString("rememberOpenHandNum", AppConstants.openHandNum);
            editor.commit();
        }
    }

	public final void hideLoadingDialog() {
        if ((this.sizePopup != null) && (this.sizePopup.isShowing())) {
            if (tlineView != null) {
                // The long press is ended before the popup is dismissed, and both flags are reset
                // so ordering is allowed again.
                tlineView.endLongPress();
            }
            isPopupShowing = false;
            canOrder = true;
            this.sizePopup.dismiss();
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
		// This is the activity's own intent, not a copy, so recType 2 stays on it for later calls.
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
        // Only request 2 or 6 sets a login type. Any other value leaves loginRequestType
        // unchanged.
        AppConstants.reloginPending = false;
        if(intent.getIntExtra("request", 0) == 2)
        {
        	AppConstants.loginRequestType = 1;
            prepareRelogin();
        }
        else if(intent.getIntExtra("request", 0) == 6)
        {
        	AppConstants.loginRequestType = 2;
            prepareRelogin();
        }
		myApplication.handleReconnectIntent(intent);
		// Both flags are removed after handling so a later call does not act on them again.
		intent.removeExtra("isRelogin");
		intent.removeExtra("isReconect");
    }
    

    /** Runs the delayed task after three seconds. */
	public final void scheduleReconnect()
	{
		try
		{
			// A new task is queued on the same timer on every call. If the timer has been
			// cancelled, schedule throws IllegalStateException, which is caught here.
			reconnectTask = new DelayedRefreshTask(this);
		    reconnectTimer.schedule(reconnectTask, 3000);
		}catch (Exception e)
		{
		    e.printStackTrace();
		}
	}
	/**
	 * 退到登录界面
	 */
	public final void gotoLogin() {
		loggingOut = false;
        // The login type is reset only when a timeout timer was running.
        if (AppConstants.loginTimeoutTimer != null) {
			AppConstants.loginTimeoutTimer.cancel();
			AppConstants.loginTimeoutTimer = null;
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
		onPageLeft();
	}
    
	public final void showTimeoutDialog() {
		if (AppConstants.loginRequestType == 1 && currentView instanceof TLineView)
        {
			LogManager.writeLog(LogTags.timeoutTag, LogTags.moduleTag,
	                "\u7533\u8bf7\u5206\u65f6\u6570\u636e\u8d85\u65f6\uff0c\u5f39\u51fa\u8d85\u65f6\u63d0\u793a\u5bf9\u8bdd\u6846\uff01");
            // The earlier dialog is cancelled first, so at most one timeout dialog is showing.
            cancelTimeoutDialog();
            dialog = null;
            dialog = CustomDialog.create(this, "超时提示", "网络信号不好导致数据接收过慢，是否继续等待？",
                    getString(R.string.custom_dialog_btn_no),
                    getString(R.string.custom_dialog_btn_yes),
                    new ConfirmDialogListener(this), new CancelDialogListener(this));
            dialog.show();
        }
        else
        {
        	// A dialog appears only when the request type matches the view shown. Any other case
        	// just resets the type to 0.
        	if(AppConstants.loginRequestType == 2 && currentView instanceof KLineView)
        	{
				LogManager.writeLog(LogTags.timeoutTag, LogTags.moduleTag,
		                "\u7533\u8bf7K\u7ebf\u6570\u636e\u8d85\u65f6\uff0c\u5f39\u51fa\u8d85\u65f6\u63d0\u793a\u5bf9\u8bdd\u6846\uff01");
                cancelTimeoutDialog();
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

}
