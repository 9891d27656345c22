/*
 * Shows the settings list built from the comma-separated entries of R.array.setting_list_names and
 * opens a dialog or another screen for the chosen entry. handleSettingItem dispatches on the
 * entry's nameId. Three ids share a single-choice dialog, one opens a checkbox dialog through
 * showSettingDialog, and the rest start other activities. The values of klineData4, positionQuick
 * and backNewsWarn are captured when the activity is constructed, and finishWithResult compares
 * them with the saved values and reports the differences through result code 1. onCreate and
 * finishWithResult use ConfigManager.settingsPrefs without a null check, so it must be set before
 * this screen opens.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.MenuNoteHelper;
import com.dorrazo.gaoxuntouzi.common.util.NoteInfo;
import com.dorrazo.gaoxuntouzi.screen.common.CheckedNoteAdapter;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.ItemAdapter;
import com.dorrazo.gaoxuntouzi.screen.common.SimpleRadioAdapter;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置列表</br> 首页设置
 * 
 */
public class ConfigSettingActivity extends BaseActivity {
	/**
	 * Base code for the behaviour log; "_HB" is appended on back and "_MPI" when the index
	 * parameter screen is opened.
	 */
	String pageCode = "E";
	private View titleBar;
	private SharedPreferences.Editor prefsEditor;
	private CustomButtonWithAnimationBg leftTitleButton;
	private ListView settingList;
	private String[] settingNames;
	private ArrayList settingItems;
	private AdapterView.OnItemClickListener itemClickListener = new ConfigSettingItemClickListener(
			this);

	/*
	 * 进入界面时klineData4的设置值
	 */
	private boolean klineData4Initial = ConfigManager.settingsPrefs == null ? true
			: ConfigManager.settingsPrefs.getBoolean("klineData4", true);

	/*
	 * 进入界面时positionQuick的设置值
	 */
	private boolean positionQuickInitial = ConfigManager.settingsPrefs == null ? true
			: ConfigManager.settingsPrefs.getBoolean("positionQuick", true);

	/*
	 * 新闻时是否提醒
	 */
	private boolean backNewsWarnInitial = ConfigManager.settingsPrefs == null ? true
			: ConfigManager.settingsPrefs.getBoolean("backNewsWarn", true);

	private void showSettingDialog(DialogButtonListener dialogButtonListener,
			AdapterView.OnItemClickListener itemClickListener, String[] proName,
			Map map) {
		// Each entry's second comma field is a preference key and its third field selects the
		// default: "0" means false and anything else means true. Example: "x,vibrate,0" reads
		// getBoolean("vibrate", false). Entries with fewer than three fields stay unchecked.
		boolean[] nowCheckedStates = new boolean[proName.length];
		String[] tem = null;
		for (int j = 0; j < nowCheckedStates.length; j++) {
			tem = proName[j].split(",");
			if (tem.length > 2) {
				if (tem[1] == null)
					continue;
				if ("0".equals(tem[2])) {// 如为0,则默认为false
					nowCheckedStates[j] = ConfigManager.settingsPrefs
							.getBoolean(tem[1], false);
				} else {
					//默认为true
					nowCheckedStates[j] = ConfigManager.settingsPrefs
							.getBoolean(tem[1], true);
				}

			}
		}
		CheckedNoteAdapter checkedNoteAdapter = new CheckedNoteAdapter(this,
				proName, nowCheckedStates, map);
		ListView listView_quickCharts = new ListView(this);
		listView_quickCharts.setAdapter(checkedNoteAdapter);
		// A zero, i.e. transparent, cache colour hint stops the list from drawing a solid
		// background while it scrolls inside the dialog.
		listView_quickCharts.setCacheColorHint(0);
		listView_quickCharts.setDivider(new ColorDrawable(getResources()
				.getColor(R.color.color_dark_2a2a2a)));
		listView_quickCharts.setDividerHeight(1);
		listView_quickCharts.setOnItemClickListener(itemClickListener);
		CustomDialog setting_dialog = new CustomDialog(this, listView_quickCharts,
				getString(R.string.setShakeTitle),
				R.drawable.ic_shake_prompt);
		// Both buttons share one listener and differ only by the ids 1 and 2 passed here.
		setting_dialog.setButton(this.getString(R.string.custom_dialog_nag),
				1, dialogButtonListener);
		setting_dialog.setButton(this.getString(R.string.custom_dialog_pos),
				2, dialogButtonListener);
		setting_dialog.show();
	}

	final void finishWithResult() {
		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();// 打包返回
		// Reads the current saved values, which the dialogs may have changed, and compares them
		// with the snapshots taken at construction. kline4Set is always put, as true or false;
		// FanShouOpenSetChanged and NewsFreshSetChanged are put only when their setting changed
		// and are absent otherwise.
		boolean klineData4Saved = ConfigManager.settingsPrefs.getBoolean(
				"klineData4", true);
		// klineData4的值是否改变
		if (klineData4Initial == klineData4Saved) {
			mBundle.putBoolean("kline4Set", false);
		} else {
			mBundle.putBoolean("kline4Set", true);
		}
		// positionQuick设置有改变
		boolean positionQuickSaved = ConfigManager.settingsPrefs.getBoolean(
				"positionQuick", true);
		if (positionQuickInitial != positionQuickSaved) {
			mBundle.putBoolean("FanShouOpenSetChanged", true);
		}
		// 新闻时提醒功能打开或关闭
		boolean backNewsWarnSaved = ConfigManager.settingsPrefs.getBoolean(
				"backNewsWarn", true);
		if (backNewsWarnInitial != backNewsWarnSaved) {
			mBundle.putBoolean("NewsFreshSetChanged", true);
		}

		if (backNewsWarnInitial != backNewsWarnSaved) {
			LogManager.writeLog(LogTags.settingModule, LogTags.settingAction,
					"用户离开设置界面时新闻时时提醒功能有变化,是否打开订阅:" + backNewsWarnSaved);
			// Turning news reminders on empties NewsView.requestedClassCodes, and turning them off
			// calls ConfigManager.clearNewsIds. In both cases the new state is then sent through
			// NewsView.sendNewsSwitch.
			if (backNewsWarnSaved) {// 打开,清空相关数据
				NewsView.requestedClassCodes.clear();
			} else {// 关闭
				ConfigManager.clearNewsIds("", true);
			}

			NewsView.sendNewsSwitch((MyApplication) getApplication(),
					backNewsWarnSaved);
		}

		mIntent.putExtras(mBundle);
		// Result code 1 carries the bundle, and finish is followed by the base class's
		// afterFinish.
		this.setResult(1, mIntent);
		finish();
		afterFinish();
	}

	public final void handleSettingItem(HashMap item) {
		// nameId and saveKey come from the maps built in onCreate; an item without nameId throws
		// NullPointerException at the first equals.
		String nameId = (String) item.get("nameId");
		if (nameId.equals("chartQuoteContent") || nameId.equals("warningSet")
				|| nameId.equals("fanshouOrderType")) {
			// The note map starts with one chartQuoteWN entry, and the chart-quote array, icon and
			// title act as defaults. warningSet and fanshouOrderType replace these below and clear
			// the map, so their dialogs carry no note.
			Map map = new HashMap();
			map.put("chartQuoteWN", new NoteInfo("3",
					MenuNoteHelper.chartQuoteType, "", ""));

			String saveKey = (String) item.get("saveKey");
			String[] names = this.getResources().getStringArray(
					R.array.chartQuteContent);
			//作为默认值取drawable
			int tempIcon = R.drawable.ic_chart_quote;
			//　作为默认值　取string
			int tempTitle = R.string.setChartQuoteTitle;

			if (nameId.equals("warningSet")) {
				map.clear();

				names = this.getResources().getStringArray(R.array.warningSet);
				tempIcon = R.drawable.ic_price_warning;

				tempTitle = R.string.setWarningPromptTitle;
			} else if (nameId.equals("fanshouOrderType")) {
				map.clear();

				names = this.getResources().getStringArray(
						R.array.fanshouPriceType);
				tempIcon = R.drawable.ic_fanshou;

				tempTitle = R.string.setFanshouTypeTitle;
			}

			// The preselected radio index is read under saveKey. fanshouOrderType defaults to 1
			// and the other ids to 0, so with nothing saved its dialog opens with the second
			// option selected; with no preferences at all, index 0 is used.
			int checkItem = -1;
			if (ConfigManager.settingsPrefs != null) {
				if (nameId.equals("fanshouOrderType")) {
					checkItem = ConfigManager.settingsPrefs.getInt(saveKey, 1);
				} else {
					checkItem = ConfigManager.settingsPrefs.getInt(saveKey, 0);
				}
			} else {
				checkItem = 0;
			}

			AdapterView.OnItemClickListener listener = new ConfigSettingSpinnerItemClickListener(this);
			// The dialog listener is given saveKey, the same key the preselected index was read
			// from.
			DialogButtonListener dialogButtonListener = new ConfigSettingSelectDialogListener(
					this, saveKey);
			SimpleRadioAdapter rda = new SimpleRadioAdapter(this, names,
					checkItem, map);
			ListView listView_quickCharts = new ListView(this);
			listView_quickCharts.setAdapter(rda);
			listView_quickCharts.setCacheColorHint(0);
			listView_quickCharts.setDivider(new ColorDrawable(getResources()
					.getColor(R.color.color_dark_2a2a2a)));
			listView_quickCharts.setDividerHeight(1);
			listView_quickCharts.setOnItemClickListener(listener);
			CustomDialog setting_dialog = new CustomDialog(this,
					listView_quickCharts, getString(tempTitle),
					tempIcon);
			setting_dialog.setButton(
					this.getString(R.string.custom_dialog_nag),
					1, dialogButtonListener);
			setting_dialog.setButton(
					this.getString(R.string.custom_dialog_pos),
					2, dialogButtonListener);
			setting_dialog.show();
		} else if (nameId.equals("shakePrompt")) {
			String[] switchNames = this.getResources().getStringArray(
					R.array.setting_return_list);
			Map map = new HashMap();
			map.put("condiTouch", new NoteInfo("4",
					MenuNoteHelper.condiTouchType, "", ""));
			showSettingDialog(new ConfigSettingListDialogListener(this),
					new ConfigSettingListClickListener(this),
					switchNames, map);
		} else if (nameId.equals("uploadLog")) {
			// The log upload screen opens only when LogManager.loadLogDates returns true;
			// otherwise the tap has no effect here.
			if (LogManager.loadLogDates(this)) {
				Intent i = new Intent(this, SettingForRadioActivity.class);
				i.putExtra("whatToDo", "uploadLog");
				i.putExtra("title", "上传运行日志");
				startActivity(i);
				afterStartActivity();
			}
		} else if (nameId.equals("chartIndexParam")) {
            new StringBuilder(String.valueOf(pageCode)).append("_MPI").toString();
            LogManager.init();
            LogManager.writeLog(LogTags.moduleTag, LogTags.actionTag,
                    new StringBuilder(String.valueOf(pageCode)).append("_MPI").toString());

			this.startActivity(new Intent(this, ConfigIndexParamActitiy.class));
			afterStartActivity();
		} else if (nameId.equals("chartIndexActive")) {
			this.startActivity(new Intent(this, ConfigActiveIndexActivity.class));
			afterStartActivity();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 上传用户行为日志
        LogManager.init();
        LogManager.writeLog(LogTags.moduleTag, LogTags.actionTag, pageCode);
		super.onCreate(savedInstanceState);
		if (isRestarting()) {
			return;
		}
		ActivityHelper.register(this);
		BambooTradingService.currentContext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_configuration);

		// 初始化标题栏
		TextView titleText = (TextView) findViewById(R.id.act_title);
		titleText.setTextColor(Color.WHITE);

		titleText.setText(R.string.shezhi);
		titleBar = findViewById(R.id.title);
		titleBar.setVisibility(View.VISIBLE);
		leftTitleButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// 添加背景
		int space = (int) (10 * LogManager.displayMetrics.density);
		leftTitleButton.setupBackground(R.drawable.ic_back, space, space, space,
				space, new ConfigSettingSaveClickListener(this));

		settingList = (ListView) findViewById(R.id.settingList);
		settingNames = this.getResources().getStringArray(
				R.array.setting_list_names);
		// 21 slots; those not assigned below stay 0, which is never a valid resource id.
		int[] settingIcons = new int[21];
		settingIcons[1] = R.drawable.ic_order_confirm;// 确认
		settingIcons[2] = R.drawable.ic_return_msg;// 返回
		settingIcons[3] = R.drawable.ic_shake_prompt;// 震动
		settingIcons[4] = R.drawable.ic_takeorder_style;// 下单风格
		settingIcons[5] = R.drawable.ic_position_quick;// 快捷持仓
		settingIcons[6] = R.drawable.ic_fanshou;// 翻手提示
		settingIcons[8] = R.drawable.ic_news_waring; // 新闻提醒
		settingIcons[10] = R.drawable.ic_chart_landscape;// 横屏
		settingIcons[11] = R.drawable.ic_kline_deputy;// K线附属图
		settingIcons[12] = R.drawable.ic_kline_num;// K线数据条数
		settingIcons[13] = R.drawable.ic_chart_quote;// 图表报价内容
		settingIcons[14] = R.drawable.ic_index_modify;// 指标参数
		settingIcons[15] = R.drawable.ic_common_index;// 常用指标
		settingIcons[17] = R.drawable.ic_price_warning;// 价格预警提示
		settingIcons[19] = R.drawable.ic_screen_sleep;// 允许屏幕休眠
		settingIcons[20] = R.drawable.ic_log;// 上传运行日志

		ArrayList items = new ArrayList();
		Map listItem = null;
		String[] settingInfo = null;
		for (String info : settingNames) {
			// Each entry needs at least five comma fields, in the order flag, hasToggle, name,
			// nameId, saveKey; a shorter entry throws ArrayIndexOutOfBoundsException here.
			settingInfo = info.split(",");
			listItem = new HashMap();
			listItem.put("flag", settingInfo[0]);
			listItem.put("hasToggle", settingInfo[1]);
			listItem.put("name", settingInfo[2]);
			listItem.put("nameId", settingInfo[3]);
			listItem.put("saveKey", settingInfo[4]);
			items.add(listItem);
		}

		ItemAdapter itemAdapter = new ItemAdapter(this, items,
				settingIcons);
		settingList.setAdapter(itemAdapter);
		settingList.setOnItemClickListener(itemClickListener);

		prefsEditor = ConfigManager.settingsPrefs.edit();
		settingItems = new ArrayList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Counterpart of ActivityHelper.register in onCreate; it also runs when onCreate returned
		// early for a restart and register was skipped.
		ActivityHelper.unregister();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed and ignored. Back logs the exit, sets the result and
		// finishes, and the event still falls through to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
            new StringBuilder(String.valueOf(pageCode)).append("_HB").toString();
            LogManager.init();
            LogManager.writeLog(LogTags.moduleTag, LogTags.actionTag, new StringBuilder(String.valueOf(pageCode)).append("_HB").toString());
			this.finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Child screens such as ConfigActiveIndexActivity point the service's shared context at
		// themselves, so resuming here points it back at this screen.
		BambooTradingService.currentContext = this;
	}
}
