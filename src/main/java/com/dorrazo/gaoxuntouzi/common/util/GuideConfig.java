/*
 * Keeps per-feature guide prompt settings in ConfigManager.tempSP, each a string of the form
 * "enabled,requiredCount,seconds". A prompt is due when a separate page display counter has
 * reached the required count. resetDefaultsOnce seeds missing settings and, one time, turns off
 * prompts whose old-style keys exist in settingsPrefs. recordPromptShown raises the page counters,
 * isPromptDue compares counter and setting, and bumpCounter turns a prompt off, after a limited
 * number of calls for keys in promptKeyMap. The lookup tables are filled lazily by initTables, so
 * bumpCounter needs resetDefaultsOnce or isPromptDue to have run first.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public final class GuideConfig {
    /**
     * Each default is "enabled,requiredCount,", and the trailing comma lets resetDefaultsOnce
     * append the seconds timestamp as the third field; isPromptDue reads only the second field.
     */
    public static String defaultwarningSet = "true,1,";
    public static String defaultcontractManage = "true,1,";
    public static String defaultslideChangeContr = "true,100,";
    public static String defaultzoomKline = "true,50,";
    public static String defaultklineDetails = "true,10,";
    public static String defaultklineHistory = "true,10,";
    public static String defaultcancelRequest = "true,10,";
    public static String defaultklineLandScape = "true,1,";
    public static String defaultcycleButPortrait = "true,10,";
    public static String defaultcycleButLandScape = "true,5,";
    public static String defaultpriceLink = "true,1,";
    public static String defaultchangeCurrentContr = "true,100,";
    public static String defaultmarketListHead = "true,1,";
    public static String defaultconditionAddCondi = "true,1,";
    public static String defaultconditionListUse = "true,10,";
    public static String defaultchartLandscape = "true,1,";
    public static String defaulttLineDetails = "true,20,";
    public static String defaultaddOrDelZixuan = "true,1,";
    public static String defaultmanageZixuanShortcut = "true,1,";
    public static String defaultfreshTradeInfo = "true,1,";
    public static String defaulthorizontalOrder = "true,1,";
    public static String defaultnewsClassAllList = "true,1,";
    public static String defaulttakeOrderFanShou = "true,1,";
    /**
     * Maps a config key to the tempSP key of the page counter that isPromptDue compares against;
     * it stays null until initTables runs.
     */
    public static Map pageByConfigKey = null;
    /**
     * Config keys that are switched off only after several bumpCounter calls, mapped to the tempSP
     * key holding that call count; promptLimits maps that count key to its limit, and initTables
     * creates both maps together.
     */
    public static Map promptKeyMap = null;
    public static Map promptLimits = null;

    /**
     * Parallel to defaultConfigs: strings[i] is the tempSP key seeded with defaultConfigs[i], so
     * adding or reordering an entry in one array without the other seeds the wrong default.
     */
    public static final String[] strings = new String[] { "WarningSet", "ContractManage", "SlideChangeContr", "ZoomKline",
            "KlineDetails", "KlineHistory", "CancelRequest", "KlineLandScape", "CycleButPortrait",
            "CycleButLandScape", "PriceLink", "ChangeCurrentContr", "MarketListHead", "conditionAddCondi",
            "conditionListUse", "ChartLandscape", "TLineDetails", "addOrDelZixuan", "manageZixuanShortcut",
            "freshTradeInfo", "horizontalOrder", "newsClassAllList", "takeOrderFanShou" };

    /**
     * Built from the values of the default fields when the class is initialized, so reassigning a
     * default field later does not change this array.
     */
    public static final String[] defaultConfigs = new String[] { defaultwarningSet, defaultcontractManage, defaultslideChangeContr,
            defaultzoomKline, defaultklineDetails, defaultklineHistory, defaultcancelRequest, defaultklineLandScape,
            defaultcycleButPortrait, defaultcycleButLandScape, defaultpriceLink, defaultchangeCurrentContr,
            defaultmarketListHead, defaultconditionAddCondi, defaultconditionListUse, defaultchartLandscape,
            defaulttLineDetails, defaultaddOrDelZixuan, defaultmanageZixuanShortcut, defaultfreshTradeInfo,
            defaulthorizontalOrder, defaultnewsClassAllList, defaulttakeOrderFanShou };

    /**
     * 检查引导配置信息，本地不存在的配置项写入默认配置（默认值后附当前时间），并同步一次旧的引导设置
     */
    public static void resetDefaultsOnce() {
        // 检查配置项是否存在,如果不存在(本地没有创建过),则创建最新的配置信息
        SharedPreferences.Editor edit = ConfigManager.tempSP.edit();
        // 当前时间
        long currentTime = System.currentTimeMillis() / 1000;
        // Only absent keys are written, so a prompt already turned off or counted on an earlier
        // run keeps its stored value. Example: a missing KlineDetails becomes "true,10," followed
        // by the current seconds.
        int len = strings.length;
        for (int i = 0; i < len; i++) {
            // 查看配置信息中是否存在当前key
            if (!ConfigManager.tempSP.contains(strings[i])) {
                edit.putString(strings[i], defaultConfigs[i] + currentTime);
            }
        }
        // Committed before the migration below reads the same keys, so those reads find the seeded
        // values instead of falling back to the defaults without a timestamp.
        edit.commit();

        // Fills the lookup tables here so that bumpCounter and isPromptDue can use them
        // afterwards.
        initTables();

        // 如果之前没有同步过旧配置,根据旧的引导设置关闭对应的提示,只执行一次
        try {
            // The flag goes into the same commit as the migrated values, so the migration runs at
            // most once when that commit succeeds; an exception skips the rest and leaves the flag
            // unset, so the next call tries again.
            if (!ConfigManager.tempSP.getBoolean("hasSynchroOldConfig", false)) {
                SharedPreferences.Editor edit1 = ConfigManager.tempSP.edit();
                // Only the presence of the old key matters, not its stored value; replacing "true"
                // with "false" keeps the count and timestamp, e.g. "true,1,<seconds>" becomes
                // "false,1,<seconds>".
                if (ConfigManager.settingsPrefs.contains("guideMarketOption")) {
                    String monitor = ConfigManager.tempSP.getString("ContractManage", defaultcontractManage);
                    edit1.putString("ContractManage", monitor.replace("true", "false"));
                }
                if (ConfigManager.settingsPrefs.contains("toggleForZFZD")) {
                    String monitor = ConfigManager.tempSP.getString("MarketListHead", defaultmarketListHead);
                    edit1.putString("MarketListHead", monitor.replace("true", "false"));
                }
                if (ConfigManager.settingsPrefs.contains("guideTline")) {
                    String monitor = ConfigManager.tempSP.getString("SlideChangeContr", defaultslideChangeContr);
                    edit1.putString("SlideChangeContr", monitor.replace("true", "false"));
                }
                if (ConfigManager.settingsPrefs.contains("guideKline")) {
                    String monitor = ConfigManager.tempSP.getString("ZoomKline", defaultzoomKline);
                    edit1.putString("ZoomKline", monitor.replace("true", "false"));
                }
                if (ConfigManager.settingsPrefs.contains("guideKlineLandspace")) {
                    String monitor = ConfigManager.tempSP.getString("KlineHistory", defaultklineHistory);
                    edit1.putString("KlineHistory", monitor.replace("true", "false"));
                }
                if (ConfigManager.settingsPrefs.contains("guideKlinePortrait")) {
                    String monitor = ConfigManager.tempSP.getString("KlineLandScape", defaultklineLandScape);
                    edit1.putString("KlineLandScape", monitor.replace("true", "false"));
                }
                if (ConfigManager.settingsPrefs.contains("portraitKlineCycle")) {
                    String monitor = ConfigManager.tempSP.getString("CycleButPortrait", defaultcycleButPortrait);
                    edit1.putString("CycleButPortrait", monitor.replace("true", "false"));
                }
                if (ConfigManager.settingsPrefs.contains("landscapeKlineCycle")) {
                    String monitor = ConfigManager.tempSP.getString("CycleButLandScape", defaultcycleButLandScape);
                    edit1.putString("CycleButLandScape", monitor.replace("true", "false"));
                }
                if (ConfigManager.settingsPrefs.contains("guideTakeOrder")) {
                    String monitor = ConfigManager.tempSP.getString("CancelRequest", defaultcancelRequest);
                    edit1.putString("CancelRequest", monitor.replace("true", "false"));
                }
                if (ConfigManager.settingsPrefs.contains("duijiaLinkage")) {
                    String monitor = ConfigManager.tempSP.getString("PriceLink", defaultpriceLink);
                    edit1.putString("PriceLink", monitor.replace("true", "false"));
                }
                if (ConfigManager.settingsPrefs.contains("quickZixuan")) {
                    String monitor = ConfigManager.tempSP.getString("ChangeCurrentContr", defaultchangeCurrentContr);
                    edit1.putString("ChangeCurrentContr", monitor.replace("true", "false"));
                }
                edit1.putBoolean("hasSynchroOldConfig", true);
                edit1.commit();
            }
        } catch (Exception e) {
            // 忽略
        }
    }

    /**
     * 判断程序版本是否有升级(或尚未记录版本),如果是,需要删除相应的引导记录
     */
    public static void clearStaleTimeRecords(Context context) {
        // The tempSP key under which the app version that last cleared the page counters is
        // stored.
        String temporaryModificationConfigStoredVersion = "TimeRecoderVersion";
        // 临时修改存储版本号的配置sp
        SharedPreferences temporaryModificationConfig = ConfigManager.tempSP;
        // 已保存的版本号
        String timeRecordVersion = temporaryModificationConfig.getString(temporaryModificationConfigStoredVersion, null);
        // On a first run the stored version is null and the counters are cleared; otherwise
        // AppUtils.isVersionGreater decides from the stored and current version names.
        String versionName = AppUtils.getAppVersionName(context);

        // 没有记录过版本号或版本号有更新
        if (timeRecordVersion == null || AppUtils.isVersionGreater(timeRecordVersion, versionName)) {
            // 删除相应存储的记录并更新版本号
            String[] keys = {
                    "MarketOptionActivity", "ConditionInsertAcitivity",
                    "MarketOptionActivityOptional", "MarketOptionActivityWarning",
                    "WatchChartTakeOrderActivity",
                    "WatchChartTakeOrderActivityKlineLandscape",
                    "WatchChartTakeOrderActivityKlinePortrait",
                    "WatchChartTakeOrderActivityOrder",
                    "WatchChartTakeOrderActivityTline", "WatchChartTakeOrderActivityNEWS", "ConditionInsertAcitivity" };

            // Removing the page counters makes isPromptDue see its default of 1 again, so prompts
            // with a required count above 1 wait for new displays; the enabled flags in the config
            // strings are untouched, and the new version is written in the same commit.
            SharedPreferences.Editor edit = temporaryModificationConfig.edit();
            for (String key : keys) {
                edit.remove(key);
            }
            edit.putString(temporaryModificationConfigStoredVersion, versionName);
            edit.commit();
        }
    }

    /**
     * 累加引导提示的观看次数,到达最大观看时,修改用户设置信息，关闭提示
     */
    public static void bumpCounter(String key) {
        // Keys outside promptKeyMap skip counting and are turned off on the first call;
        // promptKeyMap must already be filled by initTables, or this line dereferences null.
        if (promptKeyMap.containsKey(key)) {
            String promptkey = (String) promptKeyMap.get(key);
            // 累加观看次数
            int times = ConfigManager.tempSP.getInt(promptkey, 0) + 1;
            // With the ChartLandscape limit of 3, the first and second calls store counts 1 and 2
            // and return. The third computes 3, which is not below the limit, so it falls through
            // and turns the prompt off without storing the count.
            if (times < (Integer) promptLimits.get(promptkey)) {
                SharedPreferences.Editor edit = ConfigManager.tempSP.edit();
                edit.putInt(promptkey, times);
                edit.commit();
                return;
            }
        }

        // 关闭提示，设置为false
        String bool = ConfigManager.tempSP.getString(key, "").replace("true", "false");
        // An empty string means the key was never stored, and nothing is written in that case.
        if (!bool.equals("")) {
            SharedPreferences.Editor edit = ConfigManager.tempSP.edit();
            edit.putString(key, bool);
            edit.commit();
        }

    }

    /**
     * 记录引导相关页面的显示次数
     */
    public static void recordPromptShown(String defaultKey, boolean count, int op) {
        // Both counters go on the same editor and are written by one commit at the end; an
        // exception is printed and nothing is committed.
        try {
            SharedPreferences.Editor edit = ConfigManager.tempSP.edit();
            int times = 0;
            String guide = "";
            times = ConfigManager.tempSP.getInt(defaultKey, 0);
            if (count == true) {
                // Counters stop at 10000000, so repeated increments cannot overflow int.
                if (times >= 10000000) {
                    times = 10000000;
                } else {
                    times++;
                }
                edit.putInt(defaultKey, times);
            }
            // 用defaultKey为标记、判断开启哪个guide
            if ("MarketOptionActivity".equals(defaultKey)) {
                // Only the two page keys below have sub-page counters; any other op or defaultKey
                // leaves guide empty, and only the page counter is recorded.
                switch (op) {
                case -3: // 报警提示次数
                    guide = "MarketOptionActivityWarning";
                    break;
                case -2: // 自选提示次数
                    guide = "MarketOptionActivityOptional";
                    break;
                }
            } else if ("WatchChartTakeOrderActivity".equals(defaultKey)) {
                switch (op) {
                case 2: // 分析线提示次数
                    guide = "WatchChartTakeOrderActivityTline";
                    break;
                case 3: // K线提示次数
                    guide = "WatchChartTakeOrderActivityKlinePortrait";
                    break;
                case 4: // K线横屏提示次数
                    guide = "WatchChartTakeOrderActivityKlineLandscape";
                    break;
                case 5: // 报单提示次数
                    guide = "WatchChartTakeOrderActivityOrder";
                    break;
                case 6: // 新闻提示次数
                    guide = "WatchChartTakeOrderActivityNEWS";
                    break;
                }
            }
            // The sub-page counter is raised whenever op selects one, even when count is false and
            // the page counter is left unchanged. Example:
            // recordPromptShown("WatchChartTakeOrderActivity", false, 5) increments only
            // WatchChartTakeOrderActivityOrder.
            if (!"".equals(guide)) {
                int guideCounter = ConfigManager.tempSP.getInt(guide, 0);
                if (guideCounter >= 10000000) {
                    guideCounter = 10000000;
                } else {
                    guideCounter++;
                }
                edit.putInt(guide, guideCounter);
            }
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills each table on first use only, checking each for null separately; promptLimits is
     * created only together with promptKeyMap. Several config keys share one page counter, so one
     * recorded display of the order page advances all six prompts mapped to
     * WatchChartTakeOrderActivityOrder.
     */
    @SuppressWarnings("unchecked")
    private static void initTables() {
        // 引导配置项 ==> 对应页面显示次数的key
        if (pageByConfigKey == null) {
            pageByConfigKey = new HashMap();
            pageByConfigKey.put("CancelRequest", "WatchChartTakeOrderActivityOrder");
            pageByConfigKey.put("ChangeCurrentContr", "WatchChartTakeOrderActivityOrder");
            pageByConfigKey.put("ContractManage", "MarketOptionActivityOptional");
            pageByConfigKey.put("CycleButLandScape", "WatchChartTakeOrderActivityKlineLandscape");
            pageByConfigKey.put("CycleButPortrait", "WatchChartTakeOrderActivityKlinePortrait");
            pageByConfigKey.put("KlineDetails", "WatchChartTakeOrderActivityKlinePortrait");
            pageByConfigKey.put("KlineHistory", "WatchChartTakeOrderActivityKlineLandscape");
            pageByConfigKey.put("KlineLandScape", "WatchChartTakeOrderActivityKlinePortrait");
            pageByConfigKey.put("MarketListHead", "MarketOptionActivity");
            pageByConfigKey.put("PriceLink", "WatchChartTakeOrderActivityOrder");
            pageByConfigKey.put("SlideChangeContr", "WatchChartTakeOrderActivity");
            pageByConfigKey.put("WarningSet", "MarketOptionActivityWarning");
            pageByConfigKey.put("ZoomKline", "WatchChartTakeOrderActivityKlinePortrait");
            pageByConfigKey.put("conditionAddCondi", "ConditionInsertAcitivity");
            pageByConfigKey.put("conditionListUse", "ConditionInsertAcitivity");
            pageByConfigKey.put("ChartLandscape", "WatchChartTakeOrderActivity");
            pageByConfigKey.put("TLineDetails", "WatchChartTakeOrderActivityTline");
            pageByConfigKey.put("addOrDelZixuan", "WatchChartTakeOrderActivity");
            pageByConfigKey.put("manageZixuanShortcut", "MarketOptionActivityOptional");
            pageByConfigKey.put("freshTradeInfo", "WatchChartTakeOrderActivityOrder");
            pageByConfigKey.put("horizontalOrder", "WatchChartTakeOrderActivityOrder");
            pageByConfigKey.put("newsClassAllList", "WatchChartTakeOrderActivityNEWS");
            pageByConfigKey.put("takeOrderFanShou", "WatchChartTakeOrderActivityOrder");
        }
        // 初次化条件集合
        if (promptKeyMap == null) {
            promptKeyMap = new HashMap();
            promptLimits = new HashMap();
            // Only ChartLandscape is counted, with a limit of 3 calls to bumpCounter.
            promptKeyMap.put("ChartLandscape", "ChartLandscapePromptTimes");
            promptLimits.put("ChartLandscapePromptTimes", 3);
        }
    }

    /**
     * 判断需要显示提示时候到了
     *
     * @return true 当前配置说明此条引导信息需要显示
     */
    public static boolean isPromptDue(String configKey) {
        // Returns false for a missing or disabled setting; a setting counts as enabled whenever
        // its string contains "true" anywhere.
        boolean flag = false;
        String prompt_str = ConfigManager.tempSP.getString(configKey, "");
        if (prompt_str.equals("")) {
            return flag;
        }
        if (!prompt_str.contains("true")) {
            // 说明改配置是false
            return flag;
        }
        String[] split = prompt_str.split(",");
        // Index 1 holds the required count, e.g. 10 in "true,10,<seconds>"; a string without a
        // numeric second field throws here.
        int watchTime = Integer.parseInt(split[1]);// 需要观看的次数

        // Called here so the page table exists even if resetDefaultsOnce has not run.
        initTables();
        String showPageKey = (String) pageByConfigKey.get(configKey);
        if (showPageKey == null || "".equals(showPageKey)) {
            return false;
        }
        // A page never recorded counts as 1, so settings with a required count of 1 are due at
        // once. Example: KlineDetails needs 10, so it is due once
        // WatchChartTakeOrderActivityKlinePortrait reaches 10, and not at 9.
        int times = ConfigManager.tempSP.getInt(showPageKey, 1);
        if (times >= watchTime) {
            flag = true;
        }
        return flag;
    }
}
