/*
 * Process-wide mutable state kept as public static fields with no accessors or locking: server
 * settings, indicator parameters, tab and index lists, code-label tables, caches, order and screen
 * state, and preference keys. Any class can reassign them. Values last only for the life of the
 * process. Fields without initializers start as null, zero or false.
 */
package com.dorrazo.gaoxuntouzi.common.constants;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** Process-wide state and tables shared by the quote, chart, trade and setting screens. */
public final class AppConstants {

    // Quote server (net type, ip, port) and trade net type; set from the settings and the failover lists.
    public static byte quoteNetType;
    public static String serverIp;
    public static int serverPort;
    public static byte tradeNetType;
    public static Map serverIpLists;
    /**
     * All three switches start true.
     */
    public static boolean ipSwitchEnabled = true;
    public static boolean autoSwitch = true;
    public static boolean debugMode = true;

    // Indicator parameters, defaults as ConfigManager.loadIndexParams.
    public static int maPeriod1 = 5, maPeriod2 = 10, maPeriod3 = 20, maPeriod4 = 60;
    /**
     * sarStep and sarMax are floats; the other indicator parameters are ints.
     */
    public static int sarPeriod = 4;
    public static float sarStep = 0.02f, sarMax = 0.2f;
    public static int bollParam1 = 26, bollParam2 = 26, bollParam3 = 2;
    public static int macdShort = 12, macdLong = 26, macdMid = 9;
    public static int kdjN = 9, kdjM1 = 3, kdjM2 = 3;
    public static int rsiParam1 = 7, rsiParam2 = 14;
    public static int wrPeriod = 14;
    public static int biasParam1 = 6, biasParam2 = 12, biasParam3 = 24;
    public static int atrPeriod = 26;
    public static int dmiParam1 = 14, dmiParam2 = 6;
    /**
     * emaPeriod has no default and stays 0 until set.
     */
    public static int emaPeriod;

    // Chart pages and indicator lists ("name,key" entries where split).
    public static String[] TABS_LOGGED_IN = {"news", "detail", "tline", "kline", "order"};
    public static String[] TABS_LOGGED_OUT = {"news", "detail", "tline", "kline"};
    public static String[] activeSwingIndexes = new String[0];
    public static String[] activeTrendIndexes = new String[0];
    public static String[] swingIndexesWithVolume = new String[0];
    /**
     * Splitting an entry at the comma gives label, then key: "持仓量,OPID" gives 持仓量 and OPID.
     */
    public static String[] SUBGRAPH_INDEXES = {"成交量,CJL", "持仓量,OPID", "MACD,MACD", "KDJ,KDJ",
            "RSI,RSI", "WR,WR", "BIAS,BIAS", "ATR,ATR", "DMI,DMI"};
    public static String[] extraSubGraphs = new String[0];
    public static String[] toolPanels = new String[0];
    public static String[] chartPeriods = new String[0];

    // Code/label tables, "code,label" as read by AppUtils.translate and the toggles.
    public static String[] BID_ASK_NAMES = {"1,买入", "3,卖出"};
    public static String[] OPEN_CLOSE_NAMES = {"0,开仓", "1,平仓", "2,平今"};
    public static String[] OPEN_SPINNER_ITEMS = {"0,开仓", "1,平仓", "2,平今"};
    public static String[] openCloseItems = {"0,开仓", "1,平仓"};
    public static String[] openCloseItemsAlt = {"0,开仓", "1,平仓"};
    /**
     * Code 2 comes before code 1 in this table, so position and code differ: position 1 holds code
     * 2 here but code 1 in closeWithoutTodayItems.
     */
    public static String[] closeWithTodayItems = {"0,开仓", "2,平今", "1,平昨"};
    public static String[] closeWithoutTodayItems = {"0,开仓", "1,平仓", "2,平今"};
    public static String[] shflagOptions = {"1,投机"};
    /**
     * Codes skip 2, 3 and 5, so position 2 holds code 4 and position 3 holds code 6; look entries
     * up by code, not by index.
     */
    public static String[] condiTypeTable = {"0,排队价", "1,对手价", "4,市价", "6,最新价"};
    public static String[] conditionTypeNames = {"0,最新价", "1,开盘触发", "2,买一价", "3,卖一价"};
    public static String[] condiLimitNames = {"0,>", "1,<", "2,>=", "3,<="};
    public static String[] avadateNames = {"0,当日有效", "1,永久有效"};
    public static String[] lossWinLabels = {"0,止盈", "1,止损"};
    /**
     * Starts at 0, which matches the first avadateNames code.
     */
    public static int validPeriodDefault;
    public static String[] marketExchangePairs = new String[0];
    public static String[] extraMarketExchangePairs = new String[0];
    public static String[] varietyNamePairs = new String[0];
    public static String[] kindNamePairs = new String[0];
    public static String[] typeNamePairs = new String[0];
    /**
     * Only codes 0, 1, 3, 5 and 7 appear; other state codes get no label from this table.
     */
    public static String[] stateNamePairs = {"0,全部成交", "1,部分成交", "3,已挂单", "5,已撤单", "7,已废单"};
    public static String[] dorrazoIndexKeys = {"6,33955"};

    // Quote data caches, created by OptionHandler.
    public static List pageList;
    public static List marketList;
    public static Map pageMarkets;
    public static Map pageContracts;
    public static Map contractMaps;
    public static Map syncContractMap;
    public static Map contractsByCode;
    public static Map specialRecordTimes;
    public static Map dorrazoIndexes;
    public static Map tickLineCaches;
    public static Map kLineCache;
    public static Map kLinePeriods;
    public static Map kLineDataCaches;
    public static Map contractCache = new HashMap();
    public static Map contractKeyCache = new HashMap();
    public static Map customMarketContracts = new HashMap();
    public static Map multiFrameBuffer = new HashMap();
    public static List mainContractResolvers = new ArrayList();
    public static Map companyMap;
    public static int serverTime;
    public static int serverDayOffset;
    public static boolean pauseBroadcast;

    // News.
    public static List newsClasses = new ArrayList();
    public static Map newsClassMap = new HashMap();
    public static String[] newsClassCodes;
    public static List newsClassifications = new ArrayList();
    public static String[] savedAttentions;
    public static String[] newsFilters;
    public static String newsCategory = "";
    public static Map captionMap = new HashMap();
    public static Map newsContentMap = new HashMap();

    // Order panel and screens.
    public static int orderPriceType = 5;
    public static String DEFAULT_HAND_NUM = "1";
    public static int tradeDirection;
    public static boolean skipTakeOrderPage;
    public static int loginRequestType;
    public static Timer loginTimer;
    public static boolean reloginPending;
    public static boolean lockFlag;
    public static int lockCounter;
    /**
     * A TimerTask can be scheduled only once, so rescheduling needs a new instance stored here.
     */
    public static TimerTask lockTask;
    public static TimerTask pendingTimeoutTask;
    public static boolean marketRefreshPending;
    public static boolean chartFlag;
    /**
     * Index 2 is "tline" and index 3 is "kline" in both tab arrays.
     */
    public static int defaultPageIndex = 2;
    public static int fallbackPageIndex = 3;
    public static int cachedVersionCode;
    public static View rootView;
    public static int rootViewBottom, rootViewRight;
    public static int statusBarHeight;
    public static float titleBarHeight, toolBarHeight, popupOffsetY;
    public static int screenTopOffset, fixedScreenHeight, returnMsgOffset;
    /**
     * Created at class load, when java.util.Timer starts its thread; all tasks on it run one after
     * another, so a slow task delays the rest.
     */
    public static final Timer timer = new Timer();

    // Preference keys and user-log tags.
    public static final String PRICESELECTEDINDEX = "PRICESELECTEDINDEX";
    public static final String CHANGE_CONTRACT_GUIDE_KEY = "CHANGE_CONTRACT_GUIDE_KEY";
    public static final String swipeGuideKey = "swipeGuideKey";
    public static final String screenLockKey = "screenLockKey";
    public static final String USER_LOG_TYPE = "USER_LOG_TYPE";
    public static final String USER_LOG_CMD = "USER_LOG_CMD";
}
