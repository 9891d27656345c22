/*
 * A radio-list settings screen whose mode comes from the "whatToDo" intent extra. In chart,
 * longPress and warning modes it shows a fixed label array and reads and writes one int
 * preference. In uploadLog mode it lists LogManager.logDateLabels and shows a header with a phone
 * field and an upload button. onCreate preselects the stored index, and saveSettingValue writes a
 * chosen index back under the same prefKey and logs it. A broadcast receiver for the upload-log
 * action lives from onStart to onStop, and onDestroy stops the one-shot 10-second timeout timer;
 * onCreate also logs a one-line dump of many other stored settings.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.UploadLogResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.SimpleRadioAdapter;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.LoadingDialog;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SettingForRadioActivity extends BaseListActivity {
	private View titleView;
	private CustomButtonWithAnimationBg titleLeftButton;
	private String title;
	private View headerView;
	private String whatToDo;
	private Intent intent;
	public LayoutInflater layoutInflater;
	/**
	 * Starts at 0 and is replaced in onCreate by the stored value when the preferences exist, so a
	 * missing key selects the first row.
	 */
	int selectedIndex = 0;
	/**
	 * Filled per mode, then converted to a String[] for SimpleRadioAdapter.
	 */
	private ArrayList options;
	public Context context;
	private String prefKey;
	/**
	 * The list position is what gets stored, so this order must match the chartViewKey switch in
	 * onCreate that turns the stored index back into a label.
	 */
	private String[] chartOptions = new String[] { "最高、最低、成交量",
			"卖盘、买盘、持仓量", "外盘、内盘、均价" };
	private String[] longPressOptions = new String[] { "切换K线周期", "弹出查价窗口",
			"弹出预警设置" };
	/**
	 * Same order as the warningStyleKey switch in onCreate; index 2 means both vibration and
	 * ringing.
	 */
	private String[] warningOptions = new String[] { "仅震动", "仅响铃", "震动及响铃" };
	/**
	 * Mode code E1 to E4 written to the log on open, after each save, and with "_HB" appended when
	 * leaving by the back key.
	 */
	String settingKey;
	EditText phoneEdit;
	private Button uploadButton;
	private TextView promptView;
	/**
	 * Recreated in every onStart so each start/stop pair registers and unregisters its own
	 * instance.
	 */
	BroadcastReceiver uploadLogReceiver = null;
	LoadingDialog loadingDialog;
	private View.OnClickListener settingClickListener = new SettingClickListener(
			this);

	Handler messageHandler = new MessageHandler(this);

	// 显示加载框，消息为空时显示默认提示
	final void showLoadingDialog(String message) {
		// Any dialog still showing is cancelled first; the same LoadingDialog instance is then
		// reused for later calls.
		dismissLoadingDialog();
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context, null);
		}
		// message must not be null because equals is called on it; an empty string falls back to
		// the default prompt.
		if (!message.equals("") && !"".equals(message)) {
			loadingDialog.setMessage(message);
		} else {
			loadingDialog.setMessage("正在请求数据");
		}
		loadingDialog.show();
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	public final void saveSettingValue(int selectedIndex) {
		// uploadLog mode persists nothing; the other modes store the clicked position as an int
		// under prefKey.
		if (!whatToDo.equals("uploadLog")) {
			// 写入文件
			if (ConfigManager.settingsPrefs != null) {
				SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
				editor.putInt(prefKey, selectedIndex);
				// commit writes synchronously, so the value is already stored when the log line is
				// written.
				editor.commit();
			}

			LogManager.init();
			LogManager.writeLog(LogTags.logTag, LogTags.logCategory,
					settingKey + ":" + selectedIndex);
		}
	}

	public final void showUploadLogResult(UploadLogResBean rb) {
		// An enabled result shows a success message through AppUtils for 2000 ms; otherwise a
		// modal dialog with the failure text is built from the depth-message layout.
		if (rb.isEnabled())
			AppUtils.requestServiceMessage(0, this, getString(R.string.setUpLoadLogSucceed), 2000);
		else {
			TextView contentView = (TextView) getLayoutInflater().inflate(
					R.layout.layout_custom_dialog_depth_message, null);
			contentView.setText(R.string.setUpLoadLogFailed);
			CustomDialog paymentAlertDialog = new CustomDialog(this, contentView,
					getString(R.string.custom_dialog_commontitle), 0);
			paymentAlertDialog.setButton(null, 2, null);
			paymentAlertDialog.show();
		}
	}

	// 定时器
	private Timer timeoutTimer = new Timer();
	// 计时任务
	TimerTask timeoutTask = null;

	// 启动计时
	public final void startTimeoutTimer() {
		try {
			// A fresh TimerTask is needed on each start because a TimerTask can be scheduled only
			// once; an IllegalStateException from a cancelled timer is caught here.
			timeoutTask = new TimeoutTask2(this);
			timeoutTimer.schedule(timeoutTask, 10000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 停止计时
	public final void cancelTimeoutTimer() {
		// Only the task is cancelled, so the timer stays usable for the next start; clearing the
		// field makes repeated calls no-ops.
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
	}

	/**
	 * 显示错误提示框
	 */
	final void showUploadFailedDialog() {
		CustomDialog.create(this,
				getString(R.string.custom_dialog_commontitle),
				getString(R.string.uploadLogFailed), null).showDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When isRestarting() returns true, nothing below runs and the views, keys and mode stay
		// unset.
		if (!isRestarting()) {
			// Registers this screen with ActivityHelper and makes it the current context for
			// BambooTradingService.
			ActivityHelper.register(this);
			BambooTradingService.currentContext = this;
			// 设置Activity没有Title
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			intent = this.getIntent();
			title = intent.getStringExtra("title");
			whatToDo = intent.getStringExtra("whatToDo");

			setContentView(R.layout.act_config_radio);
			TextView titleTextView = (TextView) findViewById(R.id.act_title);
			titleTextView.setTextColor(Color.WHITE);
			titleTextView.setText(title);

			// 用于标题栏显示
			titleView = findViewById(R.id.title);
			titleView.setVisibility(View.VISIBLE);
			titleLeftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);

			// Converts 10 dp to pixels, e.g. density 2.0 gives 20 px on each side of the back
			// icon.
			int padding = (int) (10.0f * LogManager.displayMetrics.density);
			titleLeftButton.setupBackground(R.drawable.ic_back, padding,
					padding, padding, padding, new BackClickListener(this));
			context = this;


			layoutInflater = getLayoutInflater();
			
			options = new ArrayList();
			if (whatToDo.equals("chart")) {
				settingKey = "E1";
				prefKey = "chartViewKey";
				for (String str : chartOptions) {
					options.add(str);
				}
			} else if (whatToDo.equals("longPress")) {
				settingKey = "E2";
				prefKey = "klineLongPressedKey";
				for (String str : longPressOptions) {
					options.add(str);
				}
			} else if (whatToDo.equals("warning")) {
				settingKey = "E3";
				prefKey = "warningStyleKey"; // 预警设置
				for (String str : warningOptions) {
					options.add(str);
				}
			} else if (whatToDo.equals("uploadLog")) {
				settingKey = "E4";
				prefKey = "uploadLogKey";

				for (String str : LogManager.logDateLabels) {
					options.add(str);
				}
				// headView处理
				headerView = findViewById(R.id.layout_header);
				headerView.setVisibility(View.VISIBLE);
				phoneEdit = (EditText) findViewById(R.id.edit_phone);
				// 获取电话号码
				String phoneNum = ConfigManager.settingsPrefs.getString(
						"phoneNumForLog", AppUtils.getPhoneNumber(this));
				phoneEdit.setText(phoneNum);
				phoneEdit
						.setOnFocusChangeListener(new PhoneFocusChangeListener(
								this));
				uploadButton = (Button) findViewById(R.id.btn_upload);
				uploadButton.setOnClickListener(settingClickListener);
				promptView = (TextView) findViewById(R.id.txt_prompt);
				try {
					// The prompt is assembled in three parts so only the middle phrase carries the
					// yellow color span; an error here is only logged.
					promptView.setText("上传成功后请将填写的");
					SpannableString ss = new SpannableString("手机号码");
					ss.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.color_yellow_f1cb66)), 0,
							ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					promptView.append(ss);
					promptView.append("提供给客服人员。");
				} catch (Exception e1) {
					LogManager.writeLog(LogTags.logTag,
							LogTags.errorTag, "上传日志处显示提示出错");
				}
			}

			String key = settingKey;
			LogManager.init();
			LogManager.writeLog(LogTags.logTag, LogTags.logCategory,
					settingKey);

			if (ConfigManager.settingsPrefs != null) {
				// In uploadLog mode this reads "uploadLogKey", which saveSettingValue never
				// writes, so that list starts from its stored or default row 0.
				selectedIndex = ConfigManager.settingsPrefs.getInt(prefKey, 0);
			}
			SimpleRadioAdapter adapter = new SimpleRadioAdapter(this,
					(String[]) options.toArray(new String[options.size()]), selectedIndex, null);
			this.getListView().setAdapter(adapter);
			this.getListView().setOnItemClickListener(
					new OptionItemClickListener(this));
			
			
			

			String 外挂反手 = "";
			String 外挂预警 = "";
			String 外挂预警内容 = "";
			String 是否开启三键下单模式栏 = "";
			// 0 means the traditional order style; any other stored value is reported as the
			// three-key style.
			int index = ConfigManager.settingsPrefs.getInt("takeOrderType", 0);
			if(index == 0) {
				是否开启三键下单模式栏 = "传统"; 
			} else {
				是否开启三键下单模式栏 = "三键";
			}
			
			
			
			// Default true gives "4"; false gives "5".
			boolean klineData4 = ConfigManager.settingsPrefs.getBoolean("klineData4", true);
			String K线 = "";
			if(klineData4) {
				K线 = "4";
			} else {
				K线 = "5";
			}

			
			boolean openChartScreenLandscape = ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true);
			String open = "";
			if(openChartScreenLandscape) {
				open = "自动";
			} else {
				open = "手动";
			}
			
			// Default 1 is the counter price; values 0 to 3 map to queue, counter, market and last
			// price, and anything else leaves the label empty.
			index = ConfigManager.settingsPrefs.getInt("fanshouDefultPriceType", 1);
			switch(index) {
			case 0:
				外挂反手 = "排队价";
				break;
			case 1:
				外挂反手 = "对手价";
				break;
			case 2:
				外挂反手 = "市价";
				break;
			case 3:
				外挂反手 = "最新价";
				break;
			}
			// Uses the same order as chartOptions, e.g. stored 1 yields the second chart label.
			index = ConfigManager.settingsPrefs.getInt("chartViewKey", 0);
			switch(index) {
			case 0:
				外挂预警内容 = "最高、最低、成交量";
				break;
			case 1:
				外挂预警内容 = "卖盘、买盘、持仓量";
				break;
			case 2:
				外挂预警内容 = "外盘、内盘、均价";
				break;
			}
			
			// Mirrors warningOptions; an index outside 0 to 2 leaves the label empty.
			index = ConfigManager.settingsPrefs.getInt("warningStyleKey", 0);
			switch(index) {
			case 0:
				外挂预警= "仅震动";
				break;
			case 1:
				外挂预警= "仅响铃";
				break;
			case 2:
				外挂预警= "震动及响铃";
				break;
			}

			// 打印当前设置信息
			String log = "WENHUASETINFO" + "|?|SETING:下单确认:" + ConfigManager.settingsPrefs.getBoolean("queren", true)
					+ "|?|SETING:回报信息提示:" + ConfigManager.settingsPrefs.getBoolean("huibaotishi", true)
					+ "|?|SETING:震动提示设置-委托回报:" + ConfigManager.settingsPrefs.getBoolean("weituo", false)
					+ "|?|SETING:震动提示设置-成交回报:" + ConfigManager.settingsPrefs.getBoolean("chengjiao", false)
					+ "|?|SETING:震动提示设置-撤单回报:" + ConfigManager.settingsPrefs.getBoolean("chedan", false)
					+ "|?|SETING:震动提示设置-条件单触发通知:" + ConfigManager.settingsPrefs.getBoolean("condiTouch", true)
					+ "|?|SETING:下单风格:" + 是否开启三键下单模式栏
					+ "|?|SETING:开启持仓快捷操作栏:" + ConfigManager.settingsPrefs.getBoolean("positionQuick", true)
					+ "|?|SETING:反手默认下单方式:" + 外挂反手
					+ "|?|SETING:后台新闻实时提醒:" + ConfigManager.settingsPrefs.getBoolean("backNewsWarn", true)
					+ "|?|SETING:图表横竖屏切换方式:" + open
					+ "|?|SETING:K线横屏时显示副图:" + ConfigManager.settingsPrefs.getBoolean("isShowFutu", true)
					+ "|?|SETING:60分钟线每日根数:" + K线
					+ "|?|SETING:图表页面报价内容:" + 外挂预警内容
					+ "|?|SETING:价格预警设置:" + 外挂预警
					+ "|?|SETING:允许屏幕自动休眠:" + ConfigManager.settingsPrefs.getBoolean("accessScreenLocked", true)
					+ "|?|SETING:常用指标设置-趋势指标:" + ConfigManager.settingsPrefs.getString("indexActiveTrend", "默认所有的都选中")
					+ "|?|SETING:常用指标设置-摆动指标:" + ConfigManager.settingsPrefs.getString("indexActiveSwing", "默认所有的都选中");
			// Every entry has the form "SETING:label:value" and entries are joined by "|?|", all
			// written as one log line.
			LogManager.writeLog(LogTags.logTag, LogTags.logCategory, log);
		}
	}

	@Override
	protected void onDestroy() {
		// The pending task is cancelled first and then the timer thread is stopped, after which
		// the timer can no longer schedule anything.
		cancelTimeoutTimer();
		timeoutTimer.cancel();
		super.onDestroy();
		ActivityHelper.unregister();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The search key is consumed and does nothing here.
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		case KeyEvent.KEYCODE_BACK: {
			// The back key logs settingKey with "_HB", closes only this screen and then runs
			// afterFinish.
			String key = settingKey + "_HB";
			LogManager.init();
			LogManager.writeLog(LogTags.logTag, LogTags.logCategory,
					settingKey + "_HB");
			this.finish(); // 仅关闭当前窗口
			afterFinish();
			return true;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		uploadLogReceiver = new UploadLogReceiver(this);
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("com.dorrazo.gaoxuntouzi.UPLOAD_LOG_RECEIVER");
		this.registerReceiver(uploadLogReceiver, loginFilter);
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (settingClickListener != null) {
			this.unregisterReceiver(uploadLogReceiver);
		}
		super.onStop();
	}
}
