/*
 * Lets the user choose which swing and trend chart indexes are active, and stores that choice in
 * the settings preferences as '|'-joined strings. The static loadActiveIndexes reads those strings
 * into AppConstants.activeSwingIndexes and activeTrendIndexes. On first use it seeds them with
 * every available name, and it drops any stored name the current lists no longer contain; it also
 * rebuilds AppConstants.swingIndexesWithVolume. The screen builds one checkbox grid per group and
 * preselects entries by comparing them with those shared arrays, so it relies on the arrays being
 * set when it opens. Saving, cancelling and grid taps are each handled by separate listener
 * objects that receive this activity.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.common.CheckedConfigAdapter;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigActiveIndexActivity extends BaseActivity {
    /** 页面代码,用于上传用户行为日志 */
    String pageCode = "E6";

    // 标题栏
    private View titleBar;
    private CustomButtonWithAnimationBg leftTitleButton;

    private View saveButton;

    // 指标列表
    private GridView swingGrid;
    private GridView trendGrid;
    /**
     * These start as empty arrays and are replaced in onCreate with the resource string arrays.
     * Each entry must hold at least one comma, because buildCheckedStates keys on its second
     * comma-separated field.
     */
    private String[] swingNames = new String[0];
    private String[] trendNames = new String[0];
    /**
     * A single listener instance is attached to both grids, so it receives clicks from the swing
     * grid and the trend grid alike.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ConfigActiveIndexItemClickListener(this);
    
    private View.OnClickListener saveClickListener = new ConfigActiveIndexSaveClickListener(this);

	CheckedConfigAdapter trendAdapter;
	CheckedConfigAdapter swingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 上传用户行为日志
    	LogManager.init();
        // The page visit is logged before super.onCreate, so it is recorded even when
        // isRestarting() ends creation early.
        LogManager.writeLog(LogTags.moduleTag, LogTags.actionTag, pageCode);
        super.onCreate(savedInstanceState);
        // When the base class reports a restart, creation stops here, before registration and
        // layout, so none of the views below are set up.
        if (isRestarting()) {
            return;
        }
        ActivityHelper.register(this);
        // Points the service's shared static context at this screen; ConfigSettingActivity points
        // it back at itself in onResume.
        BambooTradingService.currentContext = this;
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_config_activeindex);

        // 标题栏
        TextView titleText = (TextView) findViewById(R.id.act_title);
        titleText.setTextColor(Color.WHITE);
        titleText.setText(R.string.setIndexActiveTitle);
        titleBar = findViewById(R.id.title);
        titleBar.setVisibility(View.VISIBLE);
        this.leftTitleButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // 添加背景
        int space = (int) (10 * LogManager.displayMetrics.density);
        leftTitleButton.setupBackground(R.drawable.ic_back, space, space, space, space,
                new ConfigActiveIndexCancelClickListener(this));

        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(saveClickListener);
        
        swingGrid = (GridView) findViewById(R.id.indexSwing);
        trendGrid = (GridView) findViewById(R.id.indexTrend);
        
        swingNames = this.getResources().getStringArray(R.array.watch_kline_index_swing);
        trendNames = this.getResources().getStringArray(R.array.watch_kline_index_trend);

        // A trend entry starts checked when its second comma field equals that field of any entry
        // in AppConstants.activeTrendIndexes.
        trendAdapter = new CheckedConfigAdapter(this, 
        		trendNames, buildCheckedStates(AppConstants.activeTrendIndexes, trendNames), false);
        
        trendGrid.setAdapter(trendAdapter);
        
        trendGrid.setOnItemClickListener(itemClickListener);
        
        swingAdapter = new CheckedConfigAdapter(this,
        		swingNames, buildCheckedStates(AppConstants.activeSwingIndexes, swingNames), true);
        swingGrid.setAdapter(swingAdapter);
        swingGrid.setOnItemClickListener(itemClickListener);
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		// Back logs the exit code, closes the screen and returns true so the base class does not
		// handle the key again; every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogManager.init();
            LogManager.writeLog(LogTags.moduleTag, LogTags.actionTag, pageCode + "_HB");
			finish();
			afterFinish();
			return true;
		}
		return super.onKeyDown(keyCode, evt);
	}
	
	// 创建GridView初始选中状态数组
	private static boolean[] buildCheckedStates(String[] existCrosses,
			String[] allCrosses) {
		// The map serves only as a key set. Example: existing {"a,K1","b,K3"} and all
		// {"x,K1","y,K2","z,K3"} yield {true,false,true}. Duplicate keys collapse into one, and
		// any entry without a comma makes split(...)[1] throw ArrayIndexOutOfBoundsException.
		Map<String, String> existCross = new HashMap<String, String>();
		for (String exist : existCrosses) {
			existCross.put(exist.split(",")[1], exist.split(",")[1]);
		}
		// Unmatched slots keep Java's default false, so an empty existing list leaves every box
		// unchecked.
		boolean[] states = new boolean[allCrosses.length];
		for (int i = 0; i < states.length; i++) {
			if (existCross.containsKey(allCrosses[i].split(",")[1])) {
				states[i] = true;
			}
		}
		return states;
	}
	
    /**
     * Fills the two shared active-index arrays from preferences, using swingItem and regionItem as
     * the full lists of current names for the swing and trend groups. If settingsPrefs is null,
     * nothing is changed.
     */
    public static void loadActiveIndexes(Activity currentContext, String[] swingItem, String[] regionItem) {
        String indexActiveSwing;
        String indexActiveTrend;
        SharedPreferences settingsPrefs = ConfigManager.settingsPrefs;
        try {
        	if(settingsPrefs!=null){
        		SharedPreferences.Editor prefsEditor = ConfigManager.settingsPrefs.edit();
                StringBuffer str = new StringBuffer();
                indexActiveSwing = ConfigManager.settingsPrefs.getString("indexActiveSwing", null);
                // With no stored value yet, all names are joined with '|' and stored, e.g. {A,B,C}
                // becomes "A|B|C", and all of them become active. A stored empty string leaves the
                // shared array as it was.
                if (indexActiveSwing == null) {
                    // 默认保存全部指标
                    for (int i = 0; i < swingItem.length; i++) {
                        if (i == 0) {
                            // 开头不需要添加分隔标识符
                            str.append(swingItem[i]);
                        } else {
                            str.append("|" + swingItem[i]);
                        }
                    }
                    prefsEditor.putString("indexActiveSwing", str.toString());
                    AppConstants.activeSwingIndexes = str.toString().split("\\|");
                } else if (!"".equals(indexActiveSwing)) {// 取出上次保存的值
                    AppConstants.activeSwingIndexes = indexActiveSwing.split("\\|");
                }
                // 趋势
                StringBuffer str2 = new StringBuffer();
                indexActiveTrend = ConfigManager.settingsPrefs.getString("indexActiveTrend", null);
                if (indexActiveTrend == null) {
                    // 默认保存全部指标
                    for (int i = 0; i < regionItem.length; i++) {
                        if (i == 0) {
                            // 开头不需要添加分隔标识符
                            str2.append(regionItem[i]);
                        } else {
                            str2.append("|" + regionItem[i]);
                        }
                    }
                    prefsEditor.putString("indexActiveTrend", str2.toString());
                    AppConstants.activeTrendIndexes = str2.toString().split("\\|");
                } else if (!"".equals(indexActiveTrend)) {// 取出上次保存的值
                    AppConstants.activeTrendIndexes = indexActiveTrend.split("\\|");
                }
                {// 从sharedpreferences中读出数据如果有用户已选择的和新的指标参数不一样 以新下载的文件为准
                    List<String> asList = new ArrayList<String>();
                    StringBuffer prefsWrite = new StringBuffer();
                    // 记录是否有已不在新版本中的指标
                    boolean changed = false;
                    // Entries missing from the current list are blanked first and removed in a
                    // second pass. Example: stored "A|B|C" with swingItem {A,C,D} blanks B, writes
                    // "A|C" back and sets the array to {A,C}; D is not added.
                    for (int i = 0; i < AppConstants.activeSwingIndexes.length; i++) {
                        boolean tag = false;
                        for (int j = 0; j < swingItem.length; j++) {
                            if (AppConstants.activeSwingIndexes[i].equals(swingItem[j])) {
                                tag = true;// 该指标为新版本中的
                                break;
                            }
                        }
                        if (!tag) {// 该指标已不在新版本中
                            AppConstants.activeSwingIndexes[i] = "";
                            changed = true;
                        }
                    }
                    if (changed) {// 如果处理过,有不一样的指标
                        for (int k = 0; k < AppConstants.activeSwingIndexes.length; k++) {
                            if (!"".equals(AppConstants.activeSwingIndexes[k])) {
                                asList.add(AppConstants.activeSwingIndexes[k]);
                                if (prefsWrite.length() == 0) {
                                    prefsWrite.append(AppConstants.activeSwingIndexes[k]);
                                } else {
                                    prefsWrite.append("|" + AppConstants.activeSwingIndexes[k]);
                                }
                            }
                        }
                        prefsEditor.putString("indexActiveSwing", prefsWrite.toString());
                        AppConstants.activeSwingIndexes = asList.toArray(new String[asList.size()]);
                    }
                }

                // 趋势指标的处理
                {
                    List<String> list2 = new ArrayList<String>();
                    StringBuffer prefsWrite2 = new StringBuffer();
                    // 记录是否有已不在新版本中的指标
                    boolean changed = false;
                    // Same pruning for the trend group, checked against regionItem.
                    for (int i = 0; i < AppConstants.activeTrendIndexes.length; i++) {
                        boolean tag = false;
                        for (int j = 0; j < regionItem.length; j++) {
                            if (AppConstants.activeTrendIndexes[i].equals(regionItem[j])) {
                                tag = true;// 该指标为新版本中的
                                break;
                            }
                        }
                        if (!tag) {// 该指标已不在新版本中
                            AppConstants.activeTrendIndexes[i] = "";
                            changed = true;
                        }
                    }
                    if (changed) {// 如果处理过,有不一样的指标
                        for (int k = 0; k < AppConstants.activeTrendIndexes.length; k++) {
                            if (!"".equals(AppConstants.activeTrendIndexes[k])) {
                                list2.add(AppConstants.activeTrendIndexes[k]);
                                if (prefsWrite2.length() == 0) {
                                    prefsWrite2.append(AppConstants.activeTrendIndexes[k]);
                                } else {
                                    prefsWrite2.append("|" + AppConstants.activeTrendIndexes[k]);
                                }
                            }
                        }
                        prefsEditor.putString("indexActiveTrend", prefsWrite2.toString());
                        AppConstants.activeTrendIndexes = list2.toArray(new String[list2.size()]);
                    }
                }
                // Rebuilt on every successful load so it matches the pruned swing list: slot 0
                // holds the volume label string and the active swing names follow, e.g. {label, A,
                // C}.
                int length = AppConstants.activeSwingIndexes.length;
                AppConstants.swingIndexesWithVolume = new String[length + 1];
                AppConstants.swingIndexesWithVolume[0] = currentContext.getString(R.string.watchKlineCJL);
                for (int i = 0; i < length; i++) {
                    AppConstants.swingIndexesWithVolume[i + 1] = AppConstants.activeSwingIndexes[i];
                }
                // A single commit stores every pending change from the seeding and pruning above;
                // if an exception occurs earlier, none of them is stored.
                prefsEditor.commit();
        	}
        } catch (Exception e) {
            // Fallback on any exception: every available name in both groups becomes active, and
            // swingIndexesWithVolume is left as it was.
            AppConstants.activeTrendIndexes = regionItem;
            AppConstants.activeSwingIndexes = swingItem;
        }
    }


}
