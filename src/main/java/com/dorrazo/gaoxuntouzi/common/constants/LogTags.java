/*
 * Plain string constants for the module and type arguments of log entries. Each value is exactly
 * its field's name, so the log shows the name a caller wrote. They are compile-time constants and
 * are inlined into every caller, so a changed value only reaches code that is recompiled.
 */
package com.dorrazo.gaoxuntouzi.common.constants;

/** Module and type tags of LogManager.writeLog entries; each tag is written as its own name. */
public final class LogTags {
    /**
     * Several constants share a line. They run in alphabetical order of name, upper-case names
     * first and camel-case ones after, as in ASCII order, so a new tag goes where its name sorts.
     */
    public static final String ACTION = "ACTION", ACTION_CLICK = "ACTION_CLICK", ACTION_LOG = "ACTION_LOG";
    public static final String ACTION_TAG = "ACTION_TAG", ACTION_TRACE = "ACTION_TRACE", ACTION_TYPE = "ACTION_TYPE";
    public static final String APP = "APP", BILL_PAGE = "BILL_PAGE", CATEGORY = "CATEGORY";
    public static final String CATEGORY_APP = "CATEGORY_APP", CATEGORY_ORDER = "CATEGORY_ORDER", CATEGORY_TRADE = "CATEGORY_TRADE";
    public static final String CHART = "CHART", CLICK_EVENT = "CLICK_EVENT", CLICK_TYPE = "CLICK_TYPE";
    public static final String CONDITION = "CONDITION", CONTRACT = "CONTRACT", DEBUG = "DEBUG";
    public static final String DEBUG_MODULE = "DEBUG_MODULE", DEBUG_TRACE = "DEBUG_TRACE", ERROR = "ERROR";
    public static final String ERROR_TRACE = "ERROR_TRACE", EVENT = "EVENT", EVENT_GROUP = "EVENT_GROUP";
    public static final String EVENT_TYPE = "EVENT_TYPE", FILE = "FILE", GENERAL = "GENERAL";
    /**
     * The LEVEL_*, TAG_* and MODULE_* families are only names here; nothing in this class ties one
     * to another or checks which pairs a caller combines.
     */
    public static final String INFO = "INFO", LEVEL = "LEVEL", LEVEL_ACTION = "LEVEL_ACTION";
    public static final String LEVEL_DEBUG = "LEVEL_DEBUG", LEVEL_ERROR = "LEVEL_ERROR", LEVEL_INFO = "LEVEL_INFO";
    public static final String LEVEL_PAGE = "LEVEL_PAGE", LEVEL_WARN = "LEVEL_WARN", LIFECYCLE = "LIFECYCLE";
    public static final String MAIN = "MAIN", MAIN_TAG = "MAIN_TAG", MARKET = "MARKET";
    public static final String MODULE = "MODULE", MODULE_ACTION = "MODULE_ACTION", MODULE_TRADE = "MODULE_TRADE";
    public static final String MODULE_UI = "MODULE_UI", MODULE_UPGRADE = "MODULE_UPGRADE", NETWORK = "NETWORK";
    public static final String NEWS = "NEWS", NOTICE = "NOTICE", ORDER = "ORDER";
    public static final String PROMPT = "PROMPT", QUOTE = "QUOTE", QUOTE_MODULE = "QUOTE_MODULE";
    public static final String QUOTE_TYPE = "QUOTE_TYPE", SCREEN_EVENT = "SCREEN_EVENT", SERVICE = "SERVICE";
    /**
     * SUBCATEGORY and SUB_CATEGORY are different strings, as are WARN and WARNING below; a filter
     * that compares tags with equals matches only the exact spelling used when writing.
     */
    public static final String SUBCATEGORY = "SUBCATEGORY", SUB_CATEGORY = "SUB_CATEGORY", SUB_TAG = "SUB_TAG";
    public static final String SYSTEM = "SYSTEM", TAG = "TAG", TAG_APP = "TAG_APP";
    public static final String TAG_DEBUG = "TAG_DEBUG", TAG_ERROR = "TAG_ERROR", TAG_GENERAL = "TAG_GENERAL";
    public static final String TAG_HEARTBEAT = "TAG_HEARTBEAT", TAG_INFO = "TAG_INFO", TAG_ORDER = "TAG_ORDER";
    public static final String TAG_TRADE = "TAG_TRADE", TAG_TRADING = "TAG_TRADING", TRACE = "TRACE";
    public static final String TRADE = "TRADE", TRADE_ACTION = "TRADE_ACTION", TRADE_LOG = "TRADE_LOG";
    public static final String TRADE_MODULE = "TRADE_MODULE", TRADE_TAG = "TRADE_TAG", TRADE_TYPE = "TRADE_TYPE";
    public static final String TYPE_DISPLAY = "TYPE_DISPLAY", TYPE_STATUS = "TYPE_STATUS", TYPE_SYSTEM = "TYPE_SYSTEM";
    public static final String TYPE_TRADE = "TYPE_TRADE", WARN = "WARN", WARNING = "WARNING";
    /**
     * From here on the names start lower-case; error and ERROR, category and CATEGORY, tag and TAG
     * are distinct values because string comparison is case-sensitive.
     */
    public static final String WATCH_PAGE = "WATCH_PAGE", actionTag = "actionTag", appTag = "appTag";
    public static final String category = "category", categoryTag = "categoryTag", chartTag = "chartTag";
    public static final String closeTag = "closeTag", configTag = "configTag", debugCategory = "debugCategory";
    public static final String error = "error", errorCategory = "errorCategory", errorLevel = "errorLevel";
    public static final String errorTag = "errorTag", event = "event", exceptionModule = "exceptionModule";
    public static final String exceptionType = "exceptionType", infoLevel = "infoLevel", infoTag = "infoTag";
    public static final String logCategory = "logCategory", logTag = "logTag", loginTag = "loginTag";
    public static final String mainTag = "mainTag", module = "module", moduleTag = "moduleTag";
    public static final String networkTag = "networkTag", pageAction = "pageAction", pageTag = "pageTag";
    public static final String settingAction = "settingAction", settingModule = "settingModule", statCategory = "statCategory";
    public static final String statistics = "statistics", tag = "tag", timeoutTag = "timeoutTag";
    public static final String touchTag = "touchTag", traceLevel = "traceLevel", tradeModule = "tradeModule";
    /**
     * Renaming any constant means changing both the field and its value, so the two stay equal.
     */
    public static final String tradeSub = "tradeSub", tradeTag = "tradeTag", uiTag = "uiTag";
}
