/*
 * Static helpers for an Android trading client. They cover price and number formatting, GMT+08:00
 * time formatting, contract lookup over the shared tables in AppConstants and ConfigManager,
 * device and network probes, the upgrade download and parse, and the exit and logout sequences.
 * Most methods keep no state of their own: they read or write static fields of AppConstants,
 * ConfigManager's preference stores, LogoActivity, LogoutState and BambooTradingService, so their
 * results depend on what those have already loaded. Three static fields here are shared:
 * cachedDeviceId, pollThread and pendingInstallIntent. purgeExpiredContracts calls
 * migrateLegacyFavorites first, so favorites are in the indexed form that its filtering and
 * removeMatchingEntry parse. The upgrade path is readXmlConfig, then downloadUpgradeFile,
 * parseUpgradeConfig, startUpgradeDownload and installApk.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MarketBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MarketStatusBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.PageBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.SpecialRecordTimeBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DorrazoBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryTransferRecordResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.CompanyInfo;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.bizlogic.config.TickLineCache;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.data.LogoutState;
import com.dorrazo.gaoxuntouzi.common.constants.LoginConstants;
import com.dorrazo.gaoxuntouzi.common.data.UpgradePaths;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.activity.BaseActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.BaseListActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.LogoActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;
import com.dorrazo.gaoxuntouzi.screen.common.TwoWayMap;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;
import com.dorrazo.gaoxuntouzi.wenhuaservice.BambooDorrazoService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The shown code uses the class only through its static members and two private nested helpers.
 * Any field written here is visible to every caller in the process.
 */
public final class AppUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one. Calendar numbers Sunday as 1, so index 0 is
     * Sunday and index 6 is Saturday.
     */
    public static final String[] weekdayChars = {"日", "一", "二", "三", "四", "五", "六"};
    public static int unsetIndex = -1;
    /**
     * Empty means "not resolved yet". getDeviceId2 fills it with the first non-empty MAC or IMEI
     * it finds, so a device where both come back empty is probed again on every call.
     */
    private static String cachedDeviceId = "";
    /**
     * Set by startPollThread and nulled by stopPollThread. startPollThread replaces the reference
     * without stopping an earlier thread, so call stopPollThread first if only one ticker should
     * run.
     */
    public static Thread pollThread = null;
    /**
     * Holds the install intent when installApk is told to defer. The shown code stores it here but
     * never launches it.
     */
    public static Intent pendingInstallIntent = null;
    /**
     * xorEncode pairs character j of its input with character j of this string. A text longer than
     * this string makes charAt throw.
     */
    public static String cipherAlphabet = "ABC1234DEFGHIJKLMnopqrstNOPQRuv+/wxSTUVWXYZabcdefghijklmyz056789";

    /**
     * Converts favorites stored under "market,contract" keys into sequential numeric keys "0",
     * "1", ..., each holding "oldKey|oldValue". For example, key "7,100" with value "x" becomes
     * key "0" with value "7,100|x". Only the first key the map yields is tested, so the whole
     * store is judged by that one key. Any exception wipes every favorite and clears
     * MarketOptionActivity.zixuanContracts, so the store never stays half-converted.
     */
    private static void migrateLegacyFavorites() {
        try {
            String[] splits;
            int counter;
            SharedPreferences.Editor editor;
            // Returns at once for an empty store, and for keys that do not split into exactly two
            // comma parts. Keys already migrated are plain numbers (one part), so running this
            // twice does nothing the second time.
            if (ConfigManager.cachePrefs.getAll().size() <= 0
                    || (splits = ConfigManager.cachePrefs.getAll().keySet().iterator().next().split(",")).length != 2) {
                return;
            }
            LogManager.writeLog(LogTags.MAIN, LogTags.INFO, "自选合约是旧版格式");
            // The numbering follows the map's iteration order, not any order the user saw before.
            Set<String> keyIt = ConfigManager.cachePrefs.getAll().keySet();
            editor = ConfigManager.cachePrefs.edit();
            Iterator<String> it = keyIt.iterator();
            counter = 0;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String k = it.next();
                String v = ConfigManager.cachePrefs.getString(k, "");
                // The remove and the put sit in the same editor and take effect together at
                // commit. Old keys contain a comma and new ones do not, so a new key can never
                // collide with an old one.
                editor.remove(k);
                editor.putString(counter + "", k + "|" + v);
                ++counter;
            }
            editor.commit();
            // Reloads the in-memory favorites from the store so MarketOptionActivity sees the new
            // numeric keys straight away.
            MarketOptionActivity.zixuanContracts = ConfigManager.cachePrefs.getAll();
            return;
        } catch (Exception e) {
            LogManager.writeLog(LogTags.MAIN, LogTags.ERROR, "自选合约兼容旧版格式发生错误");
            SharedPreferences.Editor editor = ConfigManager.cachePrefs.edit();
            editor.clear();
            editor.commit();
            MarketOptionActivity.zixuanContracts.clear();
            return;
        }
    }

    /**
     * Physical diagonal in inches from pixel counts and dpi, by Pythagoras. For example, 1080 px
     * at 400 dpi is 2.7 in and 1920 px at 400 dpi is 4.8 in; sqrt(7.29 + 23.04) is about 5.51. A
     * null dm throws inside the try, and the method returns 0.
     */
    public static double screenDiagonalInches(DisplayMetrics dm) {
        try {
            return Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2.0D) + Math.pow(dm.heightPixels / dm.ydpi, 2.0D));
        } catch (Exception e) {
            return 0.0D;
        }
    }

    /**
     * Price difference used by the tick logic. For markets 7 and 57 with one of the listed symbol
     * ids, the fractional part of each price is rescaled by 1.25 before subtracting and then
     * scaled back. Every other pair is plain priceA - priceB. Trace: 10.4 and 9.2 give fractions
     * 0.4 and 0.2, which differ by more than 0.02. That gives 10.5 - 9.25 = 1.25, nudged to 1.251,
     * with fraction 0.251 / 1.25 ≈ 0.2008, so the result is about 1.2008 in float arithmetic.
     */
    public static float tickAwareDifference(int marketId, int symbolId, float priceA, float priceB) {
        boolean useTickRule;
        float delta;

        if (7 == marketId && symbolId == 43496) {
            Log.i("", "");
        }

        // The only membership test. Add or remove symbol ids here to move a contract between the
        // rescaled path and plain subtraction. The market must be 7 or 57 as well.
        useTickRule = (marketId == 7 || marketId == 57)
                && (symbolId == 43496 ||
                        symbolId == 43478 || symbolId == 43481 || symbolId == 43484 || symbolId == 43487 ||
                        symbolId == 43491 || symbolId == 43494 || symbolId == 43476 ||
                        symbolId == 41360 || symbolId == 41366 || symbolId == 41369 || symbolId == 41372 ||
                        symbolId == 41379 || symbolId == 41384 ||
                        symbolId == 3001 || symbolId == 3003 || symbolId == 3005 || symbolId == 3007 || symbolId == 3008 || symbolId == 3009 || symbolId == 3011 ||
                        symbolId == 62116 || symbolId == 62119 || symbolId == 62122 || symbolId == 62129 || symbolId == 62134 ||
                        symbolId == 57800 ||
                        symbolId == 57696 || symbolId == 57699 || symbolId == 57702 || symbolId == 57709 || symbolId == 57714 ||
                        symbolId == 3063 ||
                        symbolId == 3065 ||
                        symbolId == 3067 ||
                        symbolId == 3069 ||
                        symbolId == 3072 ||
                        symbolId == 3083 ||
                        symbolId == 3085 ||
                        symbolId == 3087 ||
                        symbolId == 3089 ||
                        symbolId == 3092 ||
                        symbolId == 2001 ||
                        symbolId == 2003 || symbolId == 2005 || symbolId == 2007 || symbolId == 2008 || symbolId == 2009 ||
                        symbolId == 2011 || symbolId == 2023 || symbolId == 2025 || symbolId == 2027 || symbolId == 2029 ||
                        symbolId == 2032 || symbolId == 2043 || symbolId == 2045 || symbolId == 2047 || symbolId == 2049 ||
                        symbolId == 2052 ||
                        symbolId == 3000 ||
                        symbolId == 3060 ||
                        symbolId == 3080);

        if (useTickRule) {
            // Float.toString always contains a '.' for finite values, so index 1 exists. The two
            // parts are parsed separately so the fraction can be handled apart from the whole
            // number.
            String[] splitA = Float.toString(priceA).split("\\.");
            String[] splitB = Float.toString(priceB).split("\\.");
            float decA = Float.parseFloat("0." + splitA[1]);
            float decB = Float.parseFloat("0." + splitB[1]);
            float intA = Float.parseFloat(splitA[0]);
            float intB = Float.parseFloat(splitB[0]);

            // 小数部分相差超过0.02时按1.25倍折算
            if (Math.abs(decA - decB) > 0.02) {
                float adjA = intA + 1.25f * decA;
                float adjB = intB + 1.25f * decB;
                float rawDiff;

                float diffA_minus_B= adjA - adjB;
                // Moves the difference 0.001 further from zero in its own direction; anything at
                // or below 0.0001, including exactly 0, counts as negative. The string split below
                // reads the integer and fraction digits from this nudged value.
                if (diffA_minus_B > 0.0001) {
                    rawDiff = diffA_minus_B + 0.001f;
                } else {
                    rawDiff = diffA_minus_B - 0.001f;
                }

                // rawDiff can never be zero after the nudge, so this division is defined and
                // yields exactly +1 or -1.
                int sign = (int) (rawDiff / Math.abs(rawDiff));
                String[] rawDiffSplit = Float.toString(rawDiff).split("\\.");
                // The fraction digits read from the string carry no sign, so the sign is applied
                // again here. For rawDiff ≈ -1.251, the integer part parses as -1 and the fraction
                // becomes about -0.2008, giving about -1.2008.
                float fixedDec = (float) (sign * Float.parseFloat("0." + rawDiffSplit[1]) / 1.25);
                delta = Float.parseFloat(rawDiffSplit[0]) + fixedDec;

            } else {
                // When the fractions are within 0.02 of each other, only the whole parts are
                // compared. For example, 10.51 and 9.5 give 1.0.
                delta = intA - intB;
            }
        } else {
            // The plain path for all markets and symbols outside the list.
            delta = priceA - priceB;
        }

        return delta;
    }

    /**
     * Returns the contract's price format factor, or 1.0. The priceStr argument is used as the key
     * into AppConstants.contractsByCode. A non-1 value is returned only when that key exists, its
     * bean is non-null and BambooTradingService.lastRequest is "9". Callers pass the result as
     * baseNumber to shiftDecimalString, where 1 means "no shift".
     */
    public static float contractFactor(String priceStr, Context ctx) {
        String name, stdName;
        if (!AppConstants.contractsByCode.containsKey(priceStr)) {
            return 1.0f;
        } else {
            ContractBean cb = (ContractBean) AppConstants.contractsByCode.get(priceStr);

            if (cb != null) {
                byte marketID = cb.getType();
                name = cb.getName();
                stdName = cb.getCode();
                // Outside lastRequest "9" the factor stays 1.0 even for known contracts, so the
                // decimal shifting in countDecimalPlaces and isWholeMultiple is skipped.
                if ("9".equals(BambooTradingService.lastRequest)) {
                    return ConfigManager.findContractInfo(ctx, marketID + "", name, "", stdName)
                            .getContract(stdName).getPriceFormat();
                }

            }
        }

        return 1.0f;
    }

    /**
     * Returns a time value for the market, found in order. First the TickLineCache's last time for
     * the market. Otherwise the first status code of a special-record entry keyed
     * "market,contract". Otherwise the first status code of the matching MarketBean. Otherwise 0.
     * Every path that reads statuses assumes at least one status exists.
     */
    public static int getPriceScale(byte marketId, int contractId) {
        TickLineCache tickline = (TickLineCache) AppConstants.tickLineCaches
                .get(marketId + "");
        if (tickline == null) {
            MarketBean marketObj = null;
            // Special records are keyed "marketId,contractId", for example "7,100", and take
            // priority over the market list.
            if (AppConstants.specialRecordTimes.containsKey(marketId + ","
                    + contractId)) {
                SpecialRecordTimeBean specialRecordTimeBean = (SpecialRecordTimeBean) AppConstants.specialRecordTimes
                        .get(marketId + "," + contractId);

                // A temporary MarketBean is filled only to reach the statuses array; of it, only
                // element 0 is read.
                MarketBean marketBean = new MarketBean();
                marketBean.setFlag(specialRecordTimeBean.getFlag());
                marketBean.setMode(specialRecordTimeBean.getMode());
                marketBean.setStatuses(specialRecordTimeBean.getStatuses());
                MarketStatusBean[] states = marketBean.getStatuses();

                return states[0].getCode();
            } else {
                if (AppConstants.marketList == null
                        || AppConstants.marketList.size() <= 0)
                    return 0;

                // No break: if several markets share the flag, the last one in marketList wins.
                for (int i = 0; i < AppConstants.marketList.size(); i++) {
                    if (((MarketBean) AppConstants.marketList.get(i)).getFlag() == marketId)
                        marketObj = (MarketBean) AppConstants.marketList.get(i);
                }
                if (marketObj != null) {
                    MarketStatusBean[] states = marketObj.getStatuses();
                    return states[0].getCode();
                }
                return 0;
            }

        } else
            return tickline.getLastTime();
    }

    /**
     * Counts the digits after the decimal point of price, as printed. Trailing zeros are stripped,
     * so 12.5 gives 1, and 100.0 becomes "100" and gives 0. When lastRequest is "9" and factor is
     * not 1, the digits are counted on the string that shiftDecimalString returns in divide mode,
     * not on the raw float.
     */
    public static int countDecimalPlaces(float price, float factor) {
        String strPrice = new StringBuilder(String.valueOf(price)).toString();
        if ("9".equals(BambooTradingService.lastRequest) && 1 != factor) {
            boolean mutiply = false;
            strPrice = shiftDecimalString(mutiply, price, factor);
        }
        // Going through BigDecimal avoids binary noise in the count: the float's own decimal
        // string is parsed, not its exact binary value. toPlainString keeps exponent forms such as
        // 1E+2 out of the result.
        String strPrice2 = new BigDecimal(strPrice).stripTrailingZeros()
                .toPlainString();
        int index = strPrice2.indexOf(".");
        if (index != -1) {
            // 是否以.0结尾
            if (strPrice2.lastIndexOf(".0") == strPrice2.length() - 2)
                return strPrice2.length() - index - 1 - 1;
            else
                return strPrice2.length() - index - 1;
        } else
            return 0;
    }

    /**
     * Height in pixels of one of two equal cells. It is half of what remains of the screen height
     * after the dialog title, three normal rows, one special row, the input bar, the contract row,
     * the operate row, 3 and 12 fixed pixels and AppConstants.screenTopOffset. For example, 1920
     * px with 1000 px deducted gives 460. If the deductions exceed the height, the result is
     * clamped to 0.
     */
    public static int computeFirstPanelHeight(Context context, DisplayMetrics dm) {
        Resources r = context.getResources();
        float px_txt_high = r.getDimension(R.dimen.popup_dialog_title_high);

        float px_02 = r.getDimension(R.dimen.condi_addmod_item_high);
        float px_03 = r.getDimension(R.dimen.condi_addmod_item_high_spe);

        float px_execute_high = r.getDimension(R.dimen.input_up_bar_high);
        float px_contract_h = r.getDimension(R.dimen.input_row_high_spe);

        float px_operate_high = r.getDimension(R.dimen.input_row_four_nor_high);

        int cellWH = (int) ((dm.heightPixels - px_txt_high - 3 - 3 * px_02
                - px_03 - px_execute_high - px_contract_h - 12 - px_operate_high
                - AppConstants.screenTopOffset) / 2);

        if (cellWH < 0) {
            cellWH = 0;
        }

        return cellWH;
    }

    /**
     * Keeps the positions whose getLastPrice equals accountID and whose getFloatProfit equals
     * thisnameId. It then returns the first of those whose getHoldMargin equals isLongPosition. A
     * null or empty list, no first-stage match, or no holdMargin match all return null. Every
     * element must be a PositionResTBean or the cast throws.
     */
    public static PositionResTBean findPosition(ArrayList<?> positionList,
                                                String accountID, String thisnameId, String isLongPosition) {
        PositionResTBean rtnPosition = null;

        if (positionList == null || positionList.size() == 0) {
            return rtnPosition;
        }

        ArrayList<PositionResTBean> tmpAL = new ArrayList<PositionResTBean>();

        for (int i = 0; i < positionList.size(); i++) {
            if (((PositionResTBean) positionList.get(i)).getLastPrice().equals(
                    accountID)) {
                if (((PositionResTBean) positionList.get(i)).getFloatProfit().equals(
                        thisnameId)) {
                    tmpAL.add((PositionResTBean) positionList.get(i));
                }
            }
        }

        if (tmpAL.size() == 0) {
            return rtnPosition;
        }

        // Only the first holdMargin match counts. rtnPosition is overwritten on each pass, so
        // after the loop it is not used.
        for (int i = 0; i < tmpAL.size(); i++) {
            rtnPosition = ((PositionResTBean) tmpAL.get(i));
            if (rtnPosition.getHoldMargin().equals(
                    isLongPosition))
            {
                return rtnPosition;
            }
        }

        return null;
    }

    /**
     * 小数点不省略
     *
     * @param value
     *            要转成字符的数字
     * @param scale
     *            小数点位数
     */
    public static String formatNumber(double value, int scale) {
        return MarketOptionActivity.formatDouble(value, scale);
    }

    /**
     * new BigDecimal(float) takes the float's exact binary value before rounding HALF_DOWN to 2
     * places. 1.005f is really 1.00499999..., so it rounds to 1.00 and prints "1". Whole results
     * print without decimals (2.0f gives "2"), and others print through Float's toString (3.14159f
     * gives "3.14").
     */
    public static String formatFloat(float f) {
        BigDecimal b = new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_DOWN);
        if (b.intValue() == b.floatValue())
            return "" + b.intValue();
        return "" + b.floatValue();
    }

    /**
     * Scale 0 truncates toward zero (2.9 gives "2", -2.9 gives "-2"). Any other scale prints
     * Float's full string and ignores the scale's value.
     */
    public static String formatFloatOrInt(float value, int scale) {
        if (scale == 0) {
            return new StringBuilder(String.valueOf((int) value)).toString();
        } else {
            return new StringBuilder(String.valueOf(value)).toString();
        }
    }

    /**
     * The seconds are widened to long before multiplying by 1000. An int product would overflow
     * for any timestamp past about 24 days.
     */
    public static String formatDateCompact(int ctime) {
        return formatTime(((long) ctime) * 1000, "yyyyMMdd");
    }

    /**
     * The argument is seconds, multiplied into milliseconds. The weekday always comes from
     * GMT+08:00, whatever the device's zone.
     */
    public static String getWeekdayName(long ctime) {
        return getWeekdayInZone(((long) ctime) * 1000, TimeZone
                        .getTimeZone("GMT+08:00"));
    }

    /**
     * A new SimpleDateFormat is built per call, so no formatter is shared between threads. An
     * invalid pattern throws IllegalArgumentException, which is caught, and "" is returned.
     */
    public static String formatTime(long ltime, String format) {
        String formatTime = "";
        try {
            Date currentTime = new Date(ltime);
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            // Pins every formatTime-based helper (formatDateCompact, formatDateTimeMinute,
            // formatMonthDay and the others) to GMT+08:00, unlike formatTimeNoZone.
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            formatTime = formatter.format(currentTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formatTime;
    }

    /**
     * Returns the weekday character for ltime milliseconds in tz.
     */
    private static String getWeekdayInZone(long ltime, TimeZone tz) {
        String formatTime = "";
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(ltime));
            // Setting the zone after the time makes Calendar recompute its fields in tz.
            // DAY_OF_WEEK therefore reflects tz, not the device zone.
            c.setTimeZone(tz);
            formatTime = weekdayChars[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formatTime;
    }

    /**
     * 输入错误信息，匹配错误内容。
     *
     * @param message
     *            错误内容信息
     * @param errorNumber
     *            错误信息代码
     */
    public static String resolveErrorText(Context context,
                                          String message, int errorNumber) {
        // A null message becomes "". A non-empty message is returned unchanged. Only an empty
        // message triggers the lookup of errorNumber in R.array.error_nomber_info, whose entries
        // must have the form "x,y".
        if (message == null) {
            message = "";
        } else if (message.equals("")) {
            message = AppUtils.translateReverse(context.getResources()
                            .getStringArray(R.array.error_nomber_info),
                    String.valueOf(errorNumber));
            if (message == null) {
                message = "未知的错误信息！";
            }
        }
        return message;
    }

    /**
     * Builds one line per stack frame, each ending in "\n". An array that cannot be read is
     * reported as text, and a failure while building adds a message with the cause, so the method
     * always returns a string.
     */
    public static String stackTraceToString(Exception e) {
        StringBuffer result = new StringBuffer();
        try {
            StackTraceElement[] arr = e.getStackTrace();
            if (arr != null) {
                for (StackTraceElement stackElement : arr) {
                    if (stackElement == null) {
                        result.append("StackEle == null \n");
                    }
                    result.append(stackElement.toString() + "\n");
                }
            } else {
                result.append("StackTraceElement[] == null");
            }
        } catch (Exception exce) {
            result.append("组织异常的堆栈信息出错:" + exce.getMessage());
        }
        return result.toString();
    }

    /**
     * Looks up code in the AppConstants.OPEN_CLOSE_NAMES pair table through translate.
     */
    public static String lookupCodeName(String code) {
        return translate(AppConstants.OPEN_CLOSE_NAMES, code);
    }

    /**
     * 根据精度四舍五入格式化数字
     *
     * @param numberStr
     *            字符串
     * @param scale
     *            保留小数位数
     */
    public static String formatScaled(String numberStr, int scale) {
        String number = "0";
        try {
            if (numberStr == null || numberStr.equals("")) {
                return "0";
            }

            BigDecimal scaledNumber = new BigDecimal(numberStr)
                    .setScale(scale,
                            BigDecimal.ROUND_HALF_UP);
            if (scale == 0) {
                number = String.valueOf(scaledNumber.longValue()); // 转成长整数
            } else {
                number = String.valueOf(scaledNumber.doubleValue());// 转成双精度数字
            }
        } catch (Exception e) {
        }

        return number;
    }

    /**
     * 根据需要的分隔符拆分时间字符串
     *
     * @param dateTime
     *            时间字符串
     * @param division
     *            分割符
     */
    public static String insertSeparator(String dateTime, String division) {

        try {
            if (dateTime.trim().length() == 8) {
                String retString = dateTime.substring(0, 4) + division
                        + dateTime.substring(4, 6) + division
                        + dateTime.substring(6);
                return retString;
            } else if (dateTime.trim().length() == 6) {
                String retString = dateTime.substring(0, 4) + division
                        + dateTime.substring(4);
                return retString;
            } else if (dateTime.trim().length() == 4) {
                String retString = dateTime.substring(0, 2) + division
                        + dateTime.substring(2);
                return retString;
            }
        } catch (Exception ex) {
            return dateTime;
        }
        return dateTime;

    }

    /**
     * 只对简单的合约名称翻译。当合约名称不符合简单条件时，返回空串。
     *
     * @param insName
     *            合约名称。
     * @param handhelEnabled
     *            是否使用本地缓存的翻译。
     */
    public static String formatInstrumentName(String insName,
                                              boolean handhelEnabled) {

        String telBarInsNomber = "";

        if (insName == null || insName.equals("")) {
            return telBarInsNomber;
        }

        if (handhelEnabled) {
            telBarInsNomber = PositionCache.translateName(insName);
        } else {
            String[] newName = null;
            int nameCount = insName.length();
            if (nameCount > 4) {
                if (nameCount == 5) {
                    newName = new String[] { insName.substring(0, 1),
                            insName.substring(1) };
                } else {
                    if (nameCount == 6) {
                        newName = new String[] { insName.substring(0, 2),
                                insName.substring(2) };
                    }
                }
            }

            if (newName == null) {
                return telBarInsNomber;
            }
            String tmp = translate(AppConstants.varietyNamePairs,
                    newName[0]);
            telBarInsNomber = "".equals(tmp) ? telBarInsNomber : tmp
                    + newName[1];
        }

        return telBarInsNomber;

    }

    /**
     * Treats the digits after the decimal point as a whole number, not a fraction. Multiply mode
     * adds fraction × baseNumber to the whole part: 3.25 with base 4 gives 25 × 4 + 3 = "103.0".
     * Base 0 returns the value unchanged in both modes, and base 1 does too in multiply mode.
     */
    public static String shiftDecimalString(boolean mutiply, float value,
                                            float baseNumber) {
        String stValue = Float.toString(value);
        String[] stValueArr = stValue.split("\\.");
        String sf;
        if (mutiply) {
            if (0 == baseNumber || 1 == baseNumber) {
                sf = value + "";
            } else {
                float f0 = Float.parseFloat(stValueArr[1]);
                f0 = f0 * baseNumber;
                f0 = Float.parseFloat(stValueArr[0]) + f0;
                sf = f0 + "";
            }
        } else {
            if (0 == baseNumber) {
                sf = value + "";
            } else {
                // Divide mode: 3.25 with base 4 gives 25 / 4 = 6.25. Its whole digits become a new
                // fraction "0.6", giving 3.6. 3.2 with base 4 gives 2 / 4 = 0.5, which is added
                // directly, giving 3.5.
                float f0 = Float.parseFloat(stValueArr[1]);
                f0 = f0 / baseNumber;
                if (f0 >= 1) {
                    f0 = Float.parseFloat("0." + (int) f0)
                            + Float.parseFloat(stValueArr[0]);
                } else {
                    f0 = f0 + Float.parseFloat(stValueArr[0]);
                }
                sf = Float.toString(f0);
            }
        }
        return sf;
    }

    /**
     * Builds a new TwoWayMap from "left,right" entries on every call, using addPair, and returns
     * whatever find gives for valueString. Every entry needs a comma or the index throws. Cost is
     * linear in the table size per lookup. Callers in this class treat an empty string as "no
     * match".
     */
    public static String translate(String[] originalContent, String valueString) {
        TwoWayMap exchangeTable = new TwoWayMap();
        for (int i = 0; i < originalContent.length; i++) {
            String vont = originalContent[i];
            String[] vontArray = vont.split(",");
            exchangeTable.addPair(vontArray[0], vontArray[1]);
        }
        return exchangeTable.find(valueString);
    }

    /**
     * Same two-field match as findPosition, without the holdMargin step. It returns null rather
     * than an empty list for null or empty input, and when nothing matches.
     */
    public static ArrayList filterPositions(ArrayList fullList, String accountID, String nameID) {
        ArrayList<PositionResTBean> list = new ArrayList<>();
        if (fullList == null || fullList.size() == 0) {
            return null;
        }

        for (int i = 0; i < fullList.size(); i++) {
            if (((PositionResTBean) fullList.get(i)).getLastPrice().equals(
                    accountID)) {
                if (((PositionResTBean) fullList.get(i)).getFloatProfit().equals(
                        nameID)) {
                    list.add((PositionResTBean) fullList.get(i));
                }
            }
        }

        if (list.size() == 0) {
            return null;
        }
        return list;
    }

    /**
     * 从服务器获取时间戳,与本地时间进行对比记录日期差值
     */
    public static void refreshServerTimeOffset() {
        try {
            if (AppConstants.marketList.size() > 0) {
                MarketBean marketBean = (MarketBean) AppConstants.marketList.get(0);
                MarketStatusBean[] stateskk = marketBean.getStatuses();
                AppConstants.serverTime = stateskk[0].getCode();
                // 28800 is 8 × 3600, moving the server time into GMT+08:00 before flooring to a
                // day start. The device time below is floored on the UTC day with no shift.
                int longTime = AppConstants.serverTime + 28800;
                int intDay = longTime - longTime % 86400;
                int longTime1 = (int) (System.currentTimeMillis() / 1000);
                int intDay1 = longTime1 - longTime1 % 86400;
                // Worked example: server 936000 plus 28800 is 964800, which floors to 950400.
                // Device 864100 floors to 864000. The offset is 86400, one day ahead.
                AppConstants.serverDayOffset = intDay - intDay1;
                LogManager.writeLog(LogTags.MAIN, LogTags.INFO,
                        "取得服务器时间:" + AppConstants.serverTime + "  取得的差值：" + AppConstants.serverDayOffset);
            }
        } catch (Exception e) {
            AppConstants.serverDayOffset = 0;
            LogManager.logException("对比手机日期与服务器日期报错", e, true);
        }
    }

    /**
     * Starts the service bound to the "com.wenhuaservice.GAOXUNTOUZI_SERVICE" action inside this
     * package with request code 8 and message text msg. flag 1 adds freshOnly; other flag values
     * add nothing.
     */
    public static void requestServiceMessage(int flag, Context context, String msg, int mintime) {
        Intent intent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE").setPackage(context.getPackageName());
        intent.putExtra("request", 8);
        intent.putExtra("minMsg", msg);
        intent.putExtra("minMsgBackGround", 0);
        // Display times under 500 leave minMsgTime absent, so the service falls back to its own
        // default for it.
        if (500 <= mintime) {
            intent.putExtra("minMsgTime", mintime);
        }
        switch (flag) {
            case 1:
                intent.putExtra("freshOnly", true);
                break;
        }
        context.startService(intent);
    }

    // 置注销标记
    public static void onLogout(Activity activity) {
        // The time, account and server recorded here are what isSameAccountAndTime compares a new
        // login against within its 5-second window.
        LogoutState.logoutTime = System.currentTimeMillis();
        LogoutState.account = ((MyApplication) activity.getApplication()).tradingUser;
        LogoutState.server = ((MyApplication) activity.getApplication()).tradingFileKey;
        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "注销：" + LogoutState.logoutTime + "   " + LogoutState.account
                + "   " + LogoutState.server);

        // Clears the cached login address and refresh count before asking BambooTradingService
        // (request 25) to log out, so nothing reuses the old session's address.
        PositionCache.loginAddress = null;
        PositionCache.refreshCount = 0;

        Intent intent = new Intent(activity, BambooTradingService.class);
        intent.putExtra("request", 25);
        activity.startService(intent);
    }

    /**
     * Shows a yes/no dialog. Only the "是" button (id 2) gets listener; "否" (id 1) has none. The
     * caller's logout work therefore belongs in that listener.
     */
    public static void showLogoutConfirm(final Activity activity,
                                         DialogButtonListener listener) {
        String content = "\n" + "是否退出当前登录的交易账号？" + "\n";
        LayoutInflater inflater = activity.getLayoutInflater();
        TextView txt_depth_message = (TextView) inflater.inflate(R.layout.layout_custom_dialog_depth_message,
                null);
        txt_depth_message.setText(content);

        CustomDialog cusDialog = new CustomDialog(activity, txt_depth_message, "注销账号",
                R.drawable.ic_menu_cancel);
        cusDialog.setButton("否", 1, null);
        cusDialog.setButton("是", 2, listener);

        cusDialog.show();
    }

    /** Stops the trading service when the app exits (exitApp stops the quote-side service itself). */
    private static final class TradeListener {
        void release(Context context) {
            context.stopService(new Intent(context, BambooTradingService.class));
        }
    }

    /**
     * One shared, stateless instance used by exitApp.
     */
    private static final TradeListener tradeListener = new TradeListener();

    /**
     * 退出程序
     *
     * @param context
     *            上下文对象
     * @param exitStyle
     *            退出方式
     */
    public static void exitApp(final Context context, final int exitStyle) {
        // Order matters. The trading service is stopped and its live socket closed, and the login
        // manager released, before the quote service gets request 11. Then the method branches on
        // SDK level.
        tradeListener.release(context);
        BambooTradingService tradeService = BambooTradingService
                .getInstance();
        if (tradeService != null) {
            tradeService.closeSocket("BambooUtil exitBamboo");
        }
        ((MyApplication) context.getApplicationContext())
                .releaseLoginManager();
        Intent intent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE").setPackage(context.getPackageName());
        intent.putExtra("request", 11);
        context.startService(intent);

        // Build.VERSION.SDK is a string field, hence the parse. Below SDK 17 the app is sent back
        // to LogoActivity with isCloseApp; from 17 on, the process is ended outright.
        if (Integer.parseInt(Build.VERSION.SDK) < 17) {
            LogManager.writeLog(LogTags.MAIN, LogTags.INFO, "正常退出应用:" + exitStyle);
            final String exitInfo = "?_EXIT:" + exitStyle;
            LogManager.init();
            Editor spe = ConfigManager.settingsPrefs.edit();
            spe.putInt("exitStute", 1);// 退出应用
            spe.commit();
            // Both branches first write exitStute = 1 to settingsPrefs, so the next start can tell
            // the exit was deliberate.
            restartLogoActivity(context); // 重新启动程序
        } else {
            LogManager.writeLog(LogTags.MAIN, LogTags.INFO, "正常退出应用:" + exitStyle);
            final String exitInfo = "?_EXIT:" + exitStyle;
            LogManager.init();
            Editor spe = ConfigManager.settingsPrefs.edit();
            spe.putInt("exitStute", 1);// 退出应用
            spe.commit();
            // If any stop or finish call throws, the exception is swallowed, System.exit is
            // skipped and the method returns normally with the process still alive.
            try {
                context.stopService(new Intent(context,
                        BambooDorrazoService.class));
                LogoActivity logoa = LogoActivity.getInstance();
                if (null != logoa) {
                    logoa.finish();
                }
                ActivityHelper.finishAllActivities();
                // Nothing after this call runs in the current process.
                System.exit(0);
            } catch (Exception e) {
            }
        }

    }

    /*
     * 使用新表替换旧表内容
     */
    private static void replacePrefs(SharedPreferences prefs,
                                     HashMap<String, String> map) {
        // The store is emptied and committed first, then refilled with one commit per key. An
        // interruption midway leaves only the keys written so far.
        Editor editor = prefs.edit();
        editor.clear();
        editor.commit();

        Set<String> keySet = map.keySet();
        Iterator<String> keyIterator = keySet.iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            editor.putString(key, map.get(key));
            editor.commit();
        }
    }

    /**
     * Starts an active thread that posts what=0 to hd about once a second until it is interrupted.
     */
    public static void startPollThread(Handler hd) {
        pollThread = new active(hd);
        pollThread.start();
    }

    /**
     * A null handler is ignored. Each call builds a fresh Message carrying only what.
     */
    public static void sendMessageWhat(Handler hd, int message) {
        if (hd != null) {
            Message msg = new Message();
            msg.what = message;
            hd.sendMessage(msg);
        }
    }

    /**
     * 进入论坛
     */
    public static void openForumLogin(String errorPrefix, Activity activity,
                                      MyApplication application) {

        // Opens the forum in a browser. The acc value is built as a query of account id, device
        // id, custom flag, version code and scheme, passed through encodeWithAlphabet and then
        // swapChars. The key value is the current minute passed through the same two steps.
        // Failures are only logged, with errorPrefix.
        try {
            // 交易账号
            String accId = BambooTradingService.dataReady ? application.tradingUser : "";

            // 手机uid
            String uid = getDeviceId2(activity);

            // 定制标记
            String customFlag = ConfigManager.customType + "";

            // 内部版号
            String vercode = getAppVersionCode(activity);

            // 定制处理号
            String scheme = activity.getString(R.string.app_scheme);

            // 论坛显示版本号
            String ver = getAppVersionName(activity);

            // formatDateTimeMinute yields "yyyy/MM/dd HH:mm" in GMT+08:00. Removing '/', ' ' and
            // ':' leaves the 12 digits yyyyMMddHHmm.
            String aTime = formatDateTimeMinute(
                    (int) (System.currentTimeMillis() / 1000)).replaceAll(
                    "[/ :]", "");

            // The account id and panel are sent only when BambooTradingService.dataReady is true;
            // otherwise both are empty strings.
            String panel = BambooTradingService.dataReady ? BambooTradingService.lastRequest : "";

            String url = "?do=service&acc="
                    + swapChars(encodeWithAlphabet("whid=" + ""
                            + "&clientid=YOUR_CLIENT_ID&accid=" + accId + "&uid="
                            + uid + "&customFlag=" + customFlag + "&vercode="
                            + vercode + "&scheme=" + scheme))
                    + "&appid=YOUR_APP_ID&ver=" + ver + "&panel=" + panel + "&key="
                    + swapChars(encodeWithAlphabet(aTime));

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://help.forum.example/api/loading.asp" + url));
            activity.startActivity(intent);
            // Only BaseActivity and BaseListActivity are told the page was opened; other Activity
            // types are not notified.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).onExternalPageOpened();
            } else if (activity instanceof BaseListActivity) {
                ((BaseListActivity) activity).onExternalPageOpened();
            }
        } catch (Exception ex) {
            LogManager.writeLog(LogTags.MAIN, LogTags.ERROR,
                    errorPrefix + "论坛登录错误" + ex.getMessage());
        }
    }

    /**
     * The map must use keys "0".."n-1". The entry at currentPositionIndex is removed and every
     * later key moves down by one, so the keys stay contiguous. For example, with keys 0..3,
     * removing 1 moves 2 to 1 and 3 to 2, leaving three entries.
     */
    private static void removeAndShiftEntries(HashMap<String, String> map,
                                              int currentPositionIndex) {
        // The size is taken before removal so the loop still reaches the last old key.
        int sumCount = map.size();
        map.remove(currentPositionIndex + "");
        for (int i = currentPositionIndex + 1; i < sumCount; i++) {
            String tmpContractID = map.get(i + "");
            map.remove(i + "");
            map.put(i - 1 + "", tmpContractID);
        }
    }

    /**
     * Removes only the first entry whose value, before '|', equals "marketId,nameId". Entries are
     * looked up by key "0".."size-1", so every key in that range must exist.
     */
    private static void removeMatchingEntry(HashMap<String, String> map,
                                            int marketId, int nameId) {
        String accountIDANDNameID = marketId + "," + nameId;
        for (int i = 0; i < map.size(); i++) {
            String[] accountIDANDNameIDArray = map.get(i + "").split("\\|");
            if (accountIDANDNameIDArray[0].equals(accountIDANDNameID)) {
                removeAndShiftEntries(map, i);
                break;
            }
        }
    }

    /**
     * Reports whether contractId appears in the list chosen by marketMode. -2 checks the text
     * before the first comma of each favorite value. -3 checks the part before the first comma of
     * each warning key. -4 checks browsing history stored under keys "0".."n-1". Any other value
     * is looked up as a custom market in AppConstants.customMarketContracts, which must hold a
     * list for that mode.
     */
    public static boolean isContractSubscribed(int marketMode, int contractId) {
        boolean backValue = false;

        if (marketMode == -2) {// 自选
            Iterator<String> ite = MarketOptionActivity.zixuanContracts.keySet().iterator();
            while (ite.hasNext()) {
                String key = ite.next();
                if (((String) MarketOptionActivity.zixuanContracts.get(key)).split(",")[0].equals("" + contractId))
                    return true;
            }
        } else if (marketMode == -3) {// 预警
            Iterator<String> ite = MarketOptionActivity.warningContracts.keySet().iterator();
            while (ite.hasNext()) {
                String key = ite.next();
                if (key.split(",")[0].equals("" + contractId))
                    return true;
            }
        } else if (marketMode == -4) {// 浏览记录
            // History values are "market,contract|...". The part before '|' is split on commas and
            // field 0 is compared. Empty slots are skipped rather than ending the scan.
            for (int i = 0; i < ConfigManager.sessionPrefs.getAll().size(); i++) {
                String ctr = ConfigManager.sessionPrefs.getString(i + "", "");
                if (ctr.equals(""))
                    continue;
                ctr = ctr.split("\\|")[0];
                String[] as = ctr.split(",");
                if (as[0].equals("" + contractId))
                    return true;
            }
        } else {// 自建行情
            ArrayList<String> contractIDList = (ArrayList<String>) AppConstants.customMarketContracts.get(""
                    + marketMode);
            for (int i = 0; i < contractIDList.size(); i++) {
                if (contractIDList.get(i).equals(contractId + "")) {
                    backValue = true;
                    break;
                }
            }
        }

        return backValue;
    }

    /**
     * Decides whether currentTime (milliseconds) falls in a trading window of the market's status
     * table. Statuses are compared in seconds with a 60-second allowance. Example with statuses
     * [state 1 at T0, state 4 at T1]: a time 30 s before T0 passes the first check, and any time
     * before T1 + 60 returns true, so the window opens 60 s early and closes 60 s late.
     */
    private static boolean isWithinTradingHours(int marketId, long currentTime) {

        MarketBean tmp = null;
        for (MarketBean bean : (List<MarketBean>) AppConstants.marketList) {
            if (bean.getFlag() == marketId) {
                tmp = bean;
                break;
            }
        }
        // Fallback order when the market flag is unknown: first the index bean stored under
        // "6,33955", otherwise the last market with flag 3.
        if (tmp == null) {
            if (AppConstants.dorrazoIndexes.containsKey("6,33955")) {
                tmp = new MarketBean();
                tmp.setMode(((DorrazoBean) AppConstants.dorrazoIndexes
                        .get("6,33955")).getMode());
                tmp.setStatuses(((DorrazoBean) AppConstants.dorrazoIndexes
                        .get("6,33955")).getStatuses());
            } else {
                for (MarketBean bean : (List<MarketBean>) AppConstants.marketList) {
                    if (bean.getFlag() == 3) {
                        tmp = bean;
                    }
                }
            }
        }

        MarketStatusBean[] curStData = tmp.getStatuses();

        // Converts to seconds to match the status codes.
        int curTimeSec = (int) (currentTime / 1000);

        byte total = tmp.getMode();
        for (int i = 0; i < total; i++) {
            int time = curStData[i].getCode();
            byte flog = curStData[i].getState();

            // i / 2 == 0 holds only for i = 0 and 1, so only the first two statuses can reject a
            // time that is too early.
            if ((i / 2) == 0 && (flog == 1 || flog == 3)) {
                if (curTimeSec - time + 60 < 0) {
                    return false;
                }

            } else if (flog == 4 || flog == 2) {
                // A closing-type state (4 or 2) accepts any time up to 60 s after its code.
                if (curTimeSec - time - 60 < 0) {
                    return true;
                }

                // State 2 also accepts times up to one day (86400 s) plus 60 s past its code.
                if (flog == 2) {
                    if (time <= curStData[i].getCode()
                            && curTimeSec - (time + 24 * 60 * 60) - 60 < 0) {
                        return true;
                    }
                    // The GMT+08:00 day number of now (seconds plus 8 × 3600, divided by 86400).
                    // When it is later than the status's day, the market's status times are moved
                    // forward one day.
                    int tmpc = (curTimeSec + 8 * 3600) / (24 * 60 * 60);
                    if (tmpc > (time + 8 * 3600) / (24 * 60 * 60)) {
                        updateMarketStatusTimes(marketId);
                    }
                }
            }

        }
        return false;
    }

    /**
     * Returns true when the system's accelerometer-rotation setting is 1. A missing setting is
     * logged and treated as enabled.
     */
    public static boolean isAutoRotateEnabled(Context cxt) {

        int isAoutoRotate = 1;

        // 如果获取不到系统配置，默认返回true
        try {
            isAoutoRotate = Settings.System.getInt(cxt.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (SettingNotFoundException e) {
            LogManager.writeLog(LogTags.MAIN, LogTags.ERROR, "获取自动旋转屏幕设置失败");
            e.printStackTrace();
            return true;
        }

        return 1 == isAoutoRotate;
    }

    /**
     * Checks that price is a whole multiple of tick using exact BigDecimal division. "10.5" with
     * "0.5" gives 21, so true; "10.3" with "0.5" gives 20.6, so false. Any exception returns true:
     * a bad number string, a zero tick, or a quotient with an endless decimal expansion, such as
     * "1" with "0.3".
     */
    public static boolean isWholeMultiple(String priceStr,
                                          String tickStr,
                                          float baseNumber) {
        boolean isMul = true;
        try {
            // With lastRequest "9" and a factor other than 1, the price is first rewritten by
            // shiftDecimalString in multiply mode, so the check runs on the rescaled value.
            if ("9".equals(BambooTradingService.lastRequest) && 1 != baseNumber) {
                boolean mutiply = true;
                priceStr = shiftDecimalString(mutiply,
                        Float.parseFloat(priceStr), baseNumber);

            }
            BigDecimal price = new BigDecimal(priceStr);
            BigDecimal tick = new BigDecimal(tickStr);
            float ret = price.divide(tick).floatValue();
            // A float quotient that is not equal to its long truncation marks the price off-tick.
            if (tick.floatValue() != 0 && ret != (long) ret) {
                isMul = false;
            }
        } catch (Exception dex) {
            isMul = true;
        }
        return isMul;
    }

    /**
     * 比较版本号
     *
     * @param localVersion
     *            当前版本
     * @param newVersion
     *            新版本
     * @param a
     *            旧版小版本号
     * @param b
     *            新版小版本号
     * @return true代表新版本号大于当前版本号
     */
    public static boolean isVersionNewer(String localVersion,
                                         String newVersion, int a, int b) {
        if (localVersion == null || localVersion.equals("") || newVersion == null || newVersion.equals("")) {
            return false;
        }

        // Only identical strings use the a/b tie-break. "1.2" against "1.2.0" compares equal in
        // every part and returns false without consulting a and b.
        if (!localVersion.equals(newVersion)) {

            String[] ver1 = localVersion.split("\\.");
            String[] ver2 = newVersion.split("\\.");

            int maxLength = Math.max(ver1.length, ver2.length);

            String[] ver1_fix = new String[maxLength];
            String[] ver2_fix = new String[maxLength];

            // 修正版本字符串位数不一致问题，使其统一
            for (int i = 0; i < maxLength; i++) {
                ver1_fix[i] = "0";
                ver2_fix[i] = "0";
            }
            for (int i = 0; i < ver1.length; i++) {
                ver1_fix[i] = ver1[i];
            }
            for (int i = 0; i < ver2.length; i++) {
                ver2_fix[i] = ver2[i];
            }

            // 现在比较两数字串的大小：
            for (int i = 0; i < maxLength; i++) {
                int cv1 = Integer.parseInt(ver1_fix[i]);
                int cv2 = Integer.parseInt(ver2_fix[i]);
                if (cv2 > cv1) {
                    return true;
                } else if (cv2 == cv1) {
                    continue;
                } else {
                    return false;
                }
            }
        } else {
            if (a != 0 && b != 0 && b > a) {
                return true;
            }
        }

        return false;
    }

    /**
     * 按状态码与状态文字判断转账记录是否仍需处理
     */
    public static boolean isTransferPending(String status, String statusText,
                                            QueryTransferRecordResTBean record) {
        if (status.equals("0")) {
            return !statusText.equals("完成");
        } else if (status.equals("1")) {
            return statusText.equals("处理中");
        }
        return status.equals("201") && record.getRecordCount() != 0;
    }

    /**
     * The result equals "the market's map contains nameId, and that entry's name equals
     * thisnameId". Map values may be plain Strings or ContractBeans, so both are handled.
     * purgeExpiredContracts treats false as an expired or unrecognised contract.
     */
    private static boolean hasMatchingContract(String marketId,
                                               String nameId, String thisnameId) {
        LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) AppConstants.contractMaps.get(marketId);
        if (map != null && map.size() > 0) {
            Iterator<String> bnIt = map.keySet().iterator();
            while (bnIt.hasNext()) {
                String key = bnIt.next();
                Object obj = map.get(nameId);
                if (obj != null) {
                    String bn = obj instanceof String ? (String) obj
                            : ((ContractBean) obj).getName();
                    if (key.equals(nameId) && bn.equals(thisnameId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Delegates to MarketOptionActivity.roundFloat with the market id.
     */
    public static float roundFloatWithMarket(float f, int marketId) {
        return MarketOptionActivity.roundFloat(f, marketId);
    }

    /**
     * Returns the top of the window's visible frame as the status bar height. This can be 0, for
     * example before the window is laid out.
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if (statusBarHeight == 0) {// 特殊情况，当获取到的statusBarHeight为0时，尝试通过反射获取
            // Reads the status_bar_height id from the internal dimen class by reflection and
            // resolves it through the activity's resources. Every failure is printed and leaves
            // the result at 0.
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources()
                        .getDimensionPixelSize(x);
            }  catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Same cell calculation as computeFirstPanelHeight, with the warning dialog's dimensions.
     * Double banner height, two item heights, four margins, bottom margin, input bar, operate row,
     * 12 fixed pixels and screenTopOffset are deducted before halving. A negative result is
     * clamped to 0.
     */
    public static int computeSecondPanelHeight(Context context, DisplayMetrics dm) {
        Resources r = context.getResources();
        float px_txt_high = r.getDimension(R.dimen.custom_dialog_banner_heigh) * 2;

        float px_01 = r.getDimension(R.dimen.warningSetDialogItemHeight) * 2;
        float px_02 = r.getDimension(R.dimen.warningSetDialogItemMargin) * 4;
        float px_04 = r.getDimension(R.dimen.warningSetDialogFramMarginBottom);

        float px_execute_high = r.getDimension(R.dimen.input_up_bar_high);

        float px_operate_high = r.getDimension(R.dimen.input_row_four_nor_high);

        int cellWH = (int) ((dm.heightPixels - px_txt_high - px_01 - px_02
                - px_04 - px_execute_high - 12 - px_operate_high - AppConstants.screenTopOffset) / 2);

        if (cellWH < 0) {
            cellWH = 0;
        }

        return cellWH;
    }

    // 获取设备厂商，如Motorola、三星等
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 截取成交数，不足一万时取整，大于万不足一亿时按万、大于一亿按亿保留小数点一位。
     *
     * @param volume
     *            成交数
     * @return 截取后的结果
     */
    public static String formatLargeNumber(float volume) {
        // Abs is used only for the thresholds, so negative volumes scale the same way. Below 10000
        // the value is truncated to a whole number. Below 10^8 it is divided by 10000 and given
        // one decimal and "万"; larger values are divided by 10^8 and given "亿". For example, 12345
        // gives 1.2345 formatted to one decimal plus "万".
        return Math.abs(volume) < 10000 ? ((long) volume) + ""
                : Math.abs(volume) < 100000000 ? (MarketOptionActivity
                .formatDouble(volume / 10000, 1))
                + "万"
                : (MarketOptionActivity.formatDouble(volume / 100000000, 1))
                + "亿";
    }

    /**
     * YYYY/MM/DD HH:MM
     */
    public static String formatDateTimeMinute(int ctime) {
        return formatTime(((long) ctime) * 1000, "yyyy/MM/dd HH:mm");
    }

    /**
     * Uses the device's default zone, unlike formatTime, which pins GMT+08:00. The same instant
     * can therefore print differently.
     */
    public static String formatTimeNoZone(long ltime, String format) {
        String formatTime = "";
        try {
            Date currentTime = new Date(ltime);
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            formatTime = formatter.format(currentTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formatTime;
    }

    /**
     * 获取当前版本号
     *
     * @return 当前版本号
     */
    public static String getAppVersionName(Context context) {
        // Returns "" when the package is not found.
        PackageManager pm = context.getPackageManager();
        String ver = "";
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            ver = info.versionName;
        } catch (NameNotFoundException e) {
        }
        return ver;
    }

    /**
     * Looks up valueString in the AppConstants.typeNamePairs pair table through translate.
     */
    public static String lookupTypeName(String valueString) {
        return translate(AppConstants.typeNamePairs, valueString);
    }

    /**
     * 根据精度截断格式化数字
     *
     * @param numberStr
     *            字符串
     * @param scale
     *            保留小数位数
     */
    public static String formatScaledRound(String numberStr, int scale) {
        String number = "0";
        try {
            if (numberStr == null || numberStr.equals("")) {
                return "0";
            }

            BigDecimal scaledNumber = new BigDecimal(numberStr).setScale(scale,
                    BigDecimal.ROUND_DOWN);
            if (scale == 0) {
                number = String.valueOf(scaledNumber.longValue());
                // 转成长整数
            } else {
                number = String.valueOf(scaledNumber.doubleValue());// 转成双精度数字
            }
        } catch (Exception e) {
        }

        return number;
    }

    /**
     * Prefixes the server type: type "x" with version "1.2" gives "x.1.2". The result is also
     * written to the log.
     */
    public static String buildVersionName(String versionName, String serverType) {
        String versionName_1 = serverType + "." + versionName;
        LogManager.writeLog(LogTags.MAIN, LogTags.INFO, "定制版对版本号特殊处理" + "ver="
                + versionName + ", type=" + serverType + ", " + "结果="
                + versionName_1);

        return versionName_1;
    }

    /**
     * Same table format as translate, but filled with putValue and read with getValue. Callers in
     * this class treat a null result as "no match".
     */
    public static String translateReverse(String[] originalContent, String valueString) {
        TwoWayMap exchangeTable = new TwoWayMap();
        for (int i = 0; i < originalContent.length; i++) {
            String vont = originalContent[i];
            String[] vontArray = vont.split(",");
            exchangeTable.putValue(vontArray[0], vontArray[1]);
        }
        return exchangeTable.getValue(valueString);
    }

    /**
     * True only for klineType 2 to 5 inclusive with mect 5, and only while the "klineData4"
     * preference is true or absent.
     */
    public static boolean isKlineDataEnabled(int klineType, int mect) {
        return klineType >= 2 && klineType <= 5 && mect == 5 && ConfigManager.settingsPrefs.getBoolean("klineData4", true);
    }

    /**
     * The argument is multiplied by 1000, so it is taken as seconds. In GMT+08:00 it returns
     * [weekday with Sunday as 0, day of month, days in that month]; a Sunday on the 15th of a
     * 30-day month gives {0, 15, 30}.
     */
    public static int[] getDateParts(long milis) {
        TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
        int[] datafRenderer = new int[3];
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(1000 * milis));
        c.setTimeZone(tz);
        datafRenderer[0] = c.get(Calendar.DAY_OF_WEEK) - 1;
        datafRenderer[1] = c.get(Calendar.DAY_OF_MONTH);
        datafRenderer[2] = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return datafRenderer;
    }

    /**
     * @param positionList
     *            持仓列表
     * @param accountID
     *            账号Id
     * @param nameId
     *            合约Id
     * @param code
     *            Mapkey
     * @return [0]持仓状态;[1]持仓方向
     */
    public static String[] computeSideStatus(ArrayList positionList,
                                             String accountID, String nameId, String code) {
        // 是否有持仓, 是否同一空头或多头？
        int isNotNull = 0;
        int isNotSameDuo = 0;// 持仓手数方向不同值改变

        // rtn[0] is "1" when the matching positions disagree on holdMargin, "0" when at least one
        // matches and all agree, and "2" when none match. rtn[1] is the holdMargin of the last
        // match looked at, or null when nothing matched.
        String[] rtn = new String[2];

        // For markets whose exchange pair maps to "1", and with a tradeable lastRequest, the third
        // character is dropped from nameId (see removeSecondChar) before matching.
        if (AppUtils.translate(AppConstants.marketExchangePairs, code)
                .equals("1")) {
            if (AppUtils.isTradeableStatus(BambooTradingService.lastRequest)) {
                nameId = removeSecondChar(nameId);
            }
        }
        if (positionList != null && positionList.size() > 0) {
            int rtnO = -1;
            ArrayList<PositionResTBean> tmpAL = new ArrayList<>();
            for (Object obj : positionList) {
                PositionResTBean tmp = (PositionResTBean) obj;
                if (tmp.getLastPrice().equals(accountID)
                        && tmp.getFloatProfit().equals(nameId)) {
                    isNotNull = 1;
                    rtnO++;
                    rtn[1] = tmp.getHoldMargin();
                    tmpAL.add(tmp);// 将合约持仓添加到集合
                    // From the second match on, each holdMargin is compared with the previous one.
                    // The first disagreement stops the scan, so rtn[1] then holds the differing
                    // value. For example, matches "0" then "1" give ["1", "1"].
                    if (rtnO > 0) {
                        if (!tmpAL.get(rtnO).getHoldMargin()
                                .equals(tmpAL.get(rtnO - 1).getHoldMargin())) {
                            isNotSameDuo = 1;
                            break;
                        }
                    }
                }
            }
        }
        if (isNotSameDuo == 1) {
            rtn[0] = "1";
        } else {
            if (isNotNull == 1) {
                rtn[0] = "0";
            } else {
                rtn[0] = "2";
            }
        }
        return rtn;
    }

    /**
     * Screen width minus two (button width + right margin). For example, 1080 − 2 × (120 + 20) =
     * 800.
     */
    public static int computeItemWidth(Context context, DisplayMetrics dm) {
        Resources r = context.getResources();
        // 删除按钮的宽+删除按钮的右边距
        float px_4 = r
                .getDimension(R.dimen.condi_list_item_functionbtn_marginright);
        float px_5 = r.getDimension(R.dimen.condi_list_item_functionbtn_width)
                + px_4;

        return (int) (dm.widthPixels - (px_5 * 2));
    }

    /**
     * Returns "" when external storage is not mounted.
     */
    public static String getSdCardPath() {
        boolean exist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        File sdDir = null;
        if (exist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir == null ? "" : sdDir.toString();
    }

    /**
     * YYYY/MM
     */
    public static String formatYearMonth(int ctime) {
        return formatTime(((long) ctime) * 1000, "yyyy/MM");
    }

    /**
     * 获取APP的版本号
     *
     * @return 当前应用的版本号
     */
    public static String getAppVersionCode(Context context) {
        // The version code as a string, or "0" when the package is not found.
        PackageManager pm = context.getPackageManager();
        String ver = "0";
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            ver = info.versionCode + "";
        } catch (NameNotFoundException e) {
        }
        return ver;
    }

    /**
     * Looks up nameString in the AppConstants.kindNamePairs pair table through translate.
     */
    public static String lookupKindName(String nameString) {
        return translate(AppConstants.kindNamePairs, nameString);
    }

    /**
     * Only the first call does anything. After that AppConstants.rootView stays set and later
     * activities never refresh the cached bottom and right. The values are read at call time, so a
     * view not yet laid out reports 0.
     */
    public static void cacheRootViewSize(Activity activity) {
        if (null == AppConstants.rootView) {
            AppConstants.rootView = activity.getWindow().getDecorView()
                    .getRootView();
            AppConstants.rootViewBottom = AppConstants.rootView.getBottom();
            AppConstants.rootViewRight = AppConstants.rootView.getRight();
            int left = AppConstants.rootView.getLeft();
            int top = AppConstants.rootView.getTop();
            int right = AppConstants.rootView.getRight();
            int bom = AppConstants.rootView.getBottom();
            LogManager.writeLog(LogTags.MAIN, LogTags.INFO, "RootView:"
                    + left + "  " + top + "  " + right + "  " + bom);
        }
    }

    /**
     * 判断合约是否可以下单交易
     *
     * @param marketId
     *            交易所id
     * @param nameId
     *            合约id
     * @return true可以交易
     */
    public static boolean canTradeContract(int marketId, int nameId) {

        // Needs both contractId and exhangNo from buildExchangeBundle. Then, in order, the trading
        // service must have data ready and loginRequired set, and must know the exchange code.
        // Under lastRequest "9", markets passing isSpecialMarket are refused.
        Bundle bd = buildExchangeBundle(marketId + "", nameId + "");
        String contractId = bd.getString("contractId", "");
        String exhangNo = bd.getString("exhangNo", "");

        if (contractId.equals("") || exhangNo.equals("")) {
            return false;
        } else if (!BambooTradingService.dataReady) {
            return false;
        } else if (!BambooTradingService.loginRequired) {
            return false;
        } else if (null == BambooTradingService.findTradingCode(exhangNo)) {
            return false;
        } else if ("9".equals(BambooTradingService.lastRequest)
                && isSpecialMarket(marketId)) {
            return false;
        }

        return true;
    }

    /**
     * @param newVersion
     * @param currentVersion
     * @return 后者版本号大于前者时返回true
     */
    public static boolean isVersionGreater(String newVersion,
                                           String currentVersion) {
        // Same padded numeric comparison as isVersionNewer without the tie-break, so equal
        // versions give false. Parts are compared as numbers, not text: "1.9" against "1.10"
        // compares 9 with 10 and returns true.
        if (newVersion == null || newVersion.equals("")
                || currentVersion == null || currentVersion.equals("")) {
            return false;
        }

        String[] old = newVersion.split("\\.");
        String[] newVa = currentVersion.split("\\.");

        int maxLength = Math.max(old.length, newVa.length);
        String[] tmpOld = new String[maxLength];
        String[] tmpNew = new String[maxLength];
        for (int i = 0; i < maxLength; i++) {
            tmpOld[i] = "0";
            tmpNew[i] = "0";
        }

        for (int i = 0; i < old.length; i++)
            tmpOld[i] = old[i];

        for (int i = 0; i < newVa.length; i++)
            tmpNew[i] = newVa[i];

        for (int i = 0; i < maxLength; i++) {
            int o = Integer.parseInt(tmpOld[i]);
            int n = Integer.parseInt(tmpNew[i]);
            if (n > o) {
                return true;
            } else if (n == o) {
                continue;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns 0 when the package is not found.
     */
    public static int getVersionCodeInt(Context context) {
        PackageManager manager;
        PackageInfo info;
        int version = 0;
        manager = context.getPackageManager();
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;
        } catch (NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Sizes are in whole megabytes by integer division. For example, 262144 blocks of 4096 bytes
     * gives 1024M.
     */
    public static String getStorageSpaceInfo() {
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        long totalBlocks = statFs.getBlockCount();
        String retString = "";
        retString += "totalBlocks：" + totalBlocks * blockSize / 1024 / 1024 + "M";
        retString += " and avaliableBlocks：" + availableBlocks * blockSize / 1024 / 1024 + "M";
        return retString;
    }

    /**
     * 月/日
     *
     * @param ctime
     *            时间戳
     * @return 比如 01/01
     */
    public static String formatMonthDay(int ctime) {
        return formatTime(((long) ctime) * 1000, "MM/dd");
    }

    /**
     * Looks up nameString in the AppConstants.stateNamePairs pair table through translate.
     */
    public static String lookupStateName(String nameString) {
        return translate(AppConstants.stateNamePairs, nameString);
    }

    /**
     * 比较版本号大小(长度必须相等)
     *
     * @param localVersion
     *            本地版本号
     * @param newVersion
     *            新版本号
     * @return 新版本号大于本地版本号时返回true
     */
    public static boolean isVersionGreaterSameLength(String localVersion,
                                                     String newVersion) {
        // Unlike isVersionGreater, versions with different component counts are never compared:
        // "1.2" against "1.2.1" returns false.
        if (localVersion == null || "".equals(localVersion) || newVersion == null || "".equals(newVersion)) {
            return false;
        }
        String[] ver1 = localVersion.split("\\.");
        String[] ver2 = newVersion.split("\\.");
        if (ver1.length == ver2.length) {
            for (int i = 0, size = ver1.length; i < size; i++) {
                int n = Integer.parseInt(ver1[i]);
                int o = Integer.parseInt(ver2[i]);
                if (o > n) {
                    return true;
                } else if (o == n) {
                    continue;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /*
     * 通过文件统计cpu核数
     */
    public static int countCpuCores() {
        // Counts the per-core entries of the cpu directory. listFiles gives null when the
        // directory cannot be read, which throws inside the try, so the method falls back to 1.
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new tradeImage());
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * HH:MM
     */
    public static String formatHourMinute(int ctime) {
        return formatTime(((long) ctime) * 1000, "HH:mm");
    }

    /**
     * 获取手机IMEI号码
     */
    public static String getImei(Context context) {
        // Reading the device id needs the phone-state permission. A null id becomes "" and is
        // logged.
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telManager.getDeviceId();
        if (imei == null) {
            imei = "";
            LogManager.writeLog(LogTags.MAIN, LogTags.ERROR, "Get IMEI = null");
        }
        return imei;
    }

    /**
     * Looks up nameString in the AppConstants.marketExchangePairs pair table through translate.
     */
    public static String lookupMarketExchange(String nameString) {
        return translate(AppConstants.marketExchangePairs, nameString);
    }

    /**
     * Passes the message and key straight to CryptoHelper.decrypt; GeneralSecurityException
     * reaches the caller.
     */
    public static String decryptWithKey(String message, String key)
            throws GeneralSecurityException {
        return CryptoHelper.decrypt(message, key);
    }

    /**
     * 获取CPU的最大频率
     */
    public static String getCpuMaxFreq() {
        // Reads the file through a cat process in 24-byte chunks, then trims and appends "KHZ". An
        // IOException gives "N/AKHZ".
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = { "/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];

            while (in.read(re) != -1) {
                result = result + new String(re);
            }

            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim() + "KHZ";
    }

    /**
     * YYYY-MM-DD HH:MM
     */
    public static String formatDateTimeSeconds(int ctime) {
        return formatTime(((long) ctime) * 1000, "yyyy-MM-dd HH:mm");
    }

    /**
     * 获取手机号码
     */
    public static String getPhoneNumber(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getLine1Number();
    }

    /**
     * 查找合约名称(包括主连)
     *
     * @param code
     *            英文代码
     * @return 中文名称
     */
    public static String splitAndFormatName(String code) {
        // Like formatInstrumentName, but the split comes from splitContractCode (6 characters as
        // 2+4, 7 as 3+4). "" is returned for other lengths or an untranslated prefix.
        String telBarInsNomber = "";
        String[] newName = splitContractCode(code);
        if (newName != null) {
            String tmp = translate(AppConstants.varietyNamePairs, newName[0]); // 品种名称
            telBarInsNomber = "".equals(tmp) ? telBarInsNomber : tmp + newName[1];
        }

        return telBarInsNomber;
    }

    /**
     * Passes the message and key straight to CryptoHelper.encrypt; GeneralSecurityException
     * reaches the caller.
     */
    public static String encryptWithKey(String message, String key)
            throws GeneralSecurityException {
        return CryptoHelper.encrypt(message, key);
    }

    /**
     * 获取CPU的最小频率
     */
    public static String getCpuMinFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = { "/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq" };
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];

            while (in.read(re) != -1) {
                result = result + new String(re);
            }

            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim() + "KHZ";
    }

    /**
     * 获取内存信息文本，包括总内存和可用内存。
     *
     * @param context
     *            可传入应用程序上下文。
     */
    public static String getMemoryInfoText(Context context) {
        // Joins total memory with the three getMemoryFreeInfo fields, separated by commas.
        String memoryText = "内存    ";
        memoryText += "TotalMem:" + getTotalMemory(context);
        String[] memFreeInfo = getMemoryFreeInfo(context);
        memoryText += "    FreeMem:" + memFreeInfo[0] + "," + memFreeInfo[1]
                + "," + memFreeInfo[2];
        return memoryText;
    }

    /**
     * Removes the first occurrence of the character at index 2, wherever it first appears.
     * "ab1234" gives "ab234", but "abab" removes the leading 'a' and gives "bab". Non-empty input
     * needs at least three characters.
     */
    public static String removeSecondChar(String exhangNo) {

        if (exhangNo == null || "".equals(exhangNo)) {
            return "";
        }

        String telBarInsNomber = exhangNo.replaceFirst(exhangNo.substring(2, 3),
                "");
        return telBarInsNomber;
    }

    /**
     * 获取期货公司列表
     *
     * @param selectType
     *            0取偶数位，1取奇数位。
     */
    public static ArrayList getCompanyNames(int selectType) {
        // The stored list alternates companyMap key and CompanyInfo.getName(), as written by
        // saveExchangeOrder. Type 0 returns the even positions and type 1 the odd ones; any other
        // type returns an empty list. With nothing stored, the default gives ["-9"] for type 0 and
        // the prompt text for type 1.
        SharedPreferences settingsPrefs = ConfigManager.settingsPrefs;
        String allCompanies = settingsPrefs.getString("spinComponyNames",
                "-9,请选择开户公司！");
        String[] allniddle = allCompanies.split(",");
        ArrayList res = new ArrayList();
        if (allniddle == null || allniddle.length == 0)
            return res;
        if (selectType == 0) {
            for (int i = 0; i < allniddle.length; i++, i++) {
                res.add(allniddle[i]);
            }
        } else if (selectType == 1) {
            for (int i = 1; i < allniddle.length; i++, i++) {
                res.add(allniddle[i]);
            }
        }

        return res;
    }

    // 检查在5秒内注销之后又登录的是否是同一账号
    public static boolean isSameAccountAndTime(String acc, String server) {
        // After a logout, the same account and server are allowed back only once more than 5000 ms
        // have passed. At that point the logout record is cleared and true returned. For example,
        // a login 3 s after logout gives false and one at 6 s gives true. A different account or
        // server is always allowed.
        if (LogoutState.account.equals(acc) && LogoutState.server.equals(server)) {
            if (System.currentTimeMillis() - LogoutState.logoutTime > 5000) {// 注销之后同样的帐号超过5秒之后再进行处理
                clearLogoutState();
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Reads the first line of the current-frequency file. A missing or unreadable file leaves
     * "N/A", so the result is "N/AKHZ".
     */
    public static String getCpuCurFreq() {
        String result = "N/A";
        try {
            FileReader fr = new FileReader(
                    "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            result = text.trim();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result + "KHZ";
    }

    /**
     * 系统总内存
     */
    public static String getTotalMemory(Context context) {
        // Finds the "MemTotal" line, multiplies its kB value by 1024 and formats it as a readable
        // size. An error result starts with the exception's name followed by whatever had been
        // read. With no MemTotal line the fixed "Can Not Get TotalMem!" text is returned.
        String str1 = "/proc/meminfo";// 系统内存总量信息文件
        String[] arrayOfString;
        String backMsg = null;

        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader);

            while ((backMsg = localBufferedReader.readLine()) != null) {
                arrayOfString = backMsg.split("\\s+");
                if (backMsg.startsWith("MemTotal")) {
                    if (arrayOfString.length > 1)
                        backMsg = Formatter.formatFileSize(context, Long
                                .parseLong(arrayOfString[1]) * 1024L);// TotalMem
                    else

                        backMsg = "Error:" + backMsg;// TotalMem
                    break;
                }

            }
        } catch (FileNotFoundException e) {
            backMsg = "FileNotFoundException:" + backMsg;
        } catch (IOException e) {
            backMsg = "IOException:" + backMsg;
        } catch (NumberFormatException e) {
            backMsg = "NumberFormatException:" + backMsg;
        }

        if (backMsg == null)
            backMsg = "Can Not Get TotalMem!";
        return backMsg;
    }

    /**
     * Runs isWithinTradingHours with the current time in milliseconds.
     */
    public static boolean isTradingHourNow(int marketId) {
        return isWithinTradingHours(marketId, new Date().getTime());
    }

    /**
     * 分隔合约名称，支持主连和普通合约。
     */
    public static String[] splitContractCode(String code) {
        // A 6-character code splits 2+4 ("ab1234" gives ["ab", "1234"]) and a 7-character one
        // splits 3+4 ("abc1234" gives ["abc", "1234"]). Every other length returns null.
        String[] newName = null;
        int nameCount = code.length();
        if (nameCount > 5) {
            int spose;
            if (nameCount == 6) {
                spose = 2;
            } else if (nameCount == 7) {
                spose = 3;
            } else {
                return newName;
            }

            newName = new String[] { code.substring(0, spose),
                    code.substring(spose) };

        }
        return newName;
    }

    /**
     * 查找合约对应的主连信息
     *
     * @param kma
     *            市场id
     * @param innerContract
     *            内部合约号
     * @return [0]解析结果;[1]市场id与合约号前缀的组合
     */
    public static String[] resolveContractPair(String kma,
                                               String innerContract) {
        // Returns null when the market has no map, the contract is missing, or the entry is not a
        // ContractBean. Otherwise it returns [resolver result, kma + "," + getCount() / 100];
        // count 12345 in market "7" gives "7,123". Each mainHandler gets the full count, and the
        // first non-null answer wins. If none answers, slot 0 stays null.
        String[] res = null;

        if (AppConstants.contractMaps.get(kma) == null)
            return res;

        LinkedHashMap<String, Object> contractsMap = (LinkedHashMap<String, Object>) AppConstants.contractMaps.get(kma);
        Object contract = contractsMap.get(innerContract);
        if (contract == null)
            return res;

        if (contract instanceof ContractBean) {
            ContractBean ctb = (ContractBean) contract;
            int priceScale = ctb.getCount();
            String marketId = null;

            String mainName = kma + "," + (priceScale / 100);

            for (mainHandler handler : (Iterable<mainHandler>) AppConstants.mainContractResolvers) {
                marketId = handler.resolve(kma, priceScale);
                if (marketId != null) {
                    res = new String[] { marketId, mainName };
                    break;
                }
            }

            if (res == null) {
                res = new String[] { null, mainName };
            }
        }

        return res;
    }

    /*
     * 时间串比较：版本号不同时返回1；
     * 版本号相同时，后者无时间部分返回0，前者时间较新返回1，较旧返回-1，相同返回0
     */
    public static byte compareTimeStrings(String cts, String sts) {
        // Strings have the form "version-a-b-c". The version is parsed as a float, and the three
        // parts after it are concatenated into one int ("1.2-1-2-3" gives 123). cts must have all
        // four parts; sts may be a bare version.
        String[] ctsp = cts.split("-");
        int sv = 0;

        float csv = Float.parseFloat(ctsp[0]);
        int ct = Integer.parseInt(ctsp[1] + ctsp[2] + ctsp[3]);

        ctsp = sts.split("-");
        float ssv = Float.parseFloat(ctsp[0]);
        if (ctsp.length > 1) {
            sv = Integer.parseInt(ctsp[1] + ctsp[2] + ctsp[3]);
        }
        byte re = 0;
        // Any version difference returns 1, whichever side is higher.
        if (csv > ssv || csv < ssv) {
            re = 1;
        } else {
            // An sts without a time part leaves sv at 0, which returns 0 before any time
            // comparison.
            if (sv == 0) {
                return 0;
            }
            if (ct > sv) {
                re = 1;
            } else if (ct < sv) {
                re = -1;
            }
        }
        return re;
    }

    /**
     * 获取CPU名称
     */
    public static String getCpuName() {
        // Returns the text after the first colon and following whitespace on the first line of
        // /proc/cpuinfo, or null on I/O errors.
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            String[] array = text.split(":\\s+", 2);
            return array[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取运营商名称及网络类型
     */
    public static String getNetworkOperatorInfo(Context context) {
        // SIM operator name, "/", then a label for TelephonyManager network-type codes 0 to 10.
        // Any other code, such as 13 for LTE, prints as "FAILED:13". Any exception appends
        // "ERROR".
        StringBuffer sb = new StringBuffer();
        try {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            sb.append(telManager.getSimOperatorName() + "/");
            int networkType = telManager.getNetworkType();
            switch (networkType) {
                case 0:
                    sb.append("UNKNOWN");
                    break;
                case 1:
                    sb.append("GPRS");
                    break;
                case 2:
                    sb.append("EDGE");
                    break;
                case 3:
                    sb.append("UMTS");
                    break;
                case 4:
                    sb.append("CDMA");
                    break;
                case 5:
                    sb.append("EVDO_0");
                    break;
                case 6:
                    sb.append("EVDO_A");
                    break;
                case 7:
                    sb.append("1xRTT");
                    break;
                case 8:
                    sb.append("HSDPA");
                    break;
                case 9:
                    sb.append("HSUPA");
                    break;
                case 10:
                    sb.append("HSPA");
                    break;
                default:
                    sb.append("FAILED:" + networkType);
                    break;
            }
        } catch (Exception e) {
            sb.append("ERROR");
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Fetches the upgrade XML from LogoActivity.tradingPass plus the encoded device token and
     * saves it to the upgrade file path. readXmlConfig must have set tradingPass first. Checked
     * failures are rethrown unchanged through sneakyThrow, so callers see the original exception
     * type without a throws clause.
     */
    public static void downloadUpgradeFile(int timeOut) {
        try {
            String con = LogoActivity.tradingPass + encodeWithAlphabet(LogoActivity.deviceToken);
            Log.i("optionLogin", "生成的串:" + con);
            LogManager.writeLog(LogTags.MAIN,
                    LogTags.INFO,
                    "启动升级文件获取：" + LogoActivity.tradingPass + "\n生成的串:"
                            + con);
            URL url = new URL(con);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);
            conn.setUseCaches(false);
            InputStream in = conn.getInputStream();
            ConfigManager.saveXmlFile(in,
                    UpgradePaths.getUpgradeFilePath());
            in.close();
            conn.disconnect();
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 拆分合约名称，去除最后的两位数字
     */
    public static String[] splitCodeMinusTwo(String con) {
        // Splits off the last two characters, whatever they are: "abc12" gives ["abc", "12"].
        // Input that is null, empty, or two characters or fewer gives null.
        String[] nsplit = null;
        if (con != null && !"".equals(con)) {
            int spose = con.length() - 2;
            if (spose > 0) {
                nsplit = new String[] { con.substring(0, spose),
                        con.substring(spose) };
            }
        }
        return nsplit;
    }

    /**
     * 产生随机数字从0到bound
     *
     * @param bound
     *            不能为负数
     */
    public static int randomInt(int bound) {
        // Math.random is in [0, 1), so the result lies in 0..bound-1; bound 10 gives 0 to 9, and
        // bound 0 always gives 0.
        int start = 0;
        return (int) (Math.random() * (bound + start)) + start;
    }

    /**
     * Maps a market code to the market ids whose pair entry's second field equals fMarketId,
     * trying the extra pairs only if the main table has none. It then finds the contract whose
     * trimmed code equals fNameId. With no market match the bundle comes back empty. With several
     * matches a later market or contract overwrites earlier bundle entries.
     */
    public static Bundle buildContractBundle(String fMarketId, String fNameId) {

        Bundle bd = new Bundle();

        ArrayList<String> tmpList = new ArrayList<String>();
        String[] lines = AppConstants.marketExchangePairs;
        for (String line : lines) {
            String[] uits = line.split(",");
            if (fMarketId.equals(uits[1]))
                tmpList.add(uits[0]);
        }
        if (tmpList.size() == 0) {
            lines = AppConstants.extraMarketExchangePairs;
            for (String line : lines) {
                String[] uits = line.split(",");
                if (fMarketId.equals(uits[1]))
                    tmpList.add(uits[0]);
            }
        }
        // Single market: for market "2" while lastRequest is not tradeable, the id is shortened by
        // trimContractSuffix before matching. The scan does not break, so the last matching
        // contract wins.
        if (tmpList.size() == 1) {
            bd.putString("marketId", tmpList.get(0));
            LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) AppConstants.contractMaps.get(tmpList.get(0));
            if (map != null) {
                Iterator<String> key = null;
                if ("2".equals(tmpList.get(0))
                        && !AppUtils.isTradeableStatus(BambooTradingService.lastRequest)) {
                    fNameId = trimContractSuffix(fNameId);
                }
                // Iteration holds the contractMaps lock. Code that changes these maps must lock
                // the same object, or the iterator can throw ConcurrentModificationException.
                synchronized (AppConstants.contractMaps) {
                    key = map.keySet().iterator();
                    while (key.hasNext()) {
                        String keyVal = key.next();
                        Object valueObj = map.get(keyVal);
                        if (((ContractBean) valueObj).getCode()
                                .trim().equals(fNameId)) {
                            bd.putString("nameId", keyVal);
                            bd.putParcelable("contractBean",
                                    (ContractBean) valueObj);
                        }
                    }
                }
            }
        } else if (tmpList.size() > 1) {
            for (String maId : tmpList) {
                LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) AppConstants.contractMaps.get(maId);
                if (map != null) {
                    String stdId = "";
                    // Several markets: the id is kept as given only for market "2" under a
                    // tradeable lastRequest. Every other candidate market compares against the
                    // trimmed id.
                    if ("2".equals(maId)
                            && AppUtils
                            .isTradeableStatus(BambooTradingService.lastRequest)) {
                        stdId = fNameId;
                    } else {
                        stdId = trimContractSuffix(fNameId);
                    }
                    synchronized (AppConstants.contractMaps) {
                        Iterator<String> key = map.keySet().iterator();
                        while (key.hasNext()) {
                            String keyVal = key.next();
                            Object valueObj = map.get(keyVal);
                            if (((ContractBean) valueObj).getCode()
                                    .trim().equals(stdId)) {
                                bd.putString("marketId", maId);
                                bd.putString("nameId", keyVal);
                                bd.putParcelable("contractBean",
                                        (ContractBean) valueObj);
                            }
                        }
                    }
                }

            }
        }
        return bd;
    }

    // 获取设备型号，如 MI2SC、Nexus 4等
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Looks up nameString in the AppConstants.varietyNamePairs pair table through translate.
     */
    public static String lookupVarietyName(String nameString) {
        return translate(AppConstants.varietyNamePairs, nameString);
    }

    /**
     * 判断当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // False when there is no active network, or when the active network is not both connected
        // and available.
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.isAvailable();
    }

    /**
     * Parses the string SDK field; exitApp makes the same check inline.
     */
    public static int getSdkVersion() {
        return Integer.parseInt(Build.VERSION.SDK);
    }

    /**
     * The exchange code comes from translateReverse on the main table, then the extra table. The
     * bundle gets contractBean and contractId from the first contract whose map key equals nameId.
     * contractId is the bean's code for market "2" under a tradeable lastRequest; otherwise it is
     * rebuilt by composeContractName. Keys not found in a bundle are simply absent, which
     * canTradeContract reads as "".
     */
    public static Bundle buildExchangeBundle(String marketId, String nameId) {
        Bundle bd = new Bundle();
        String exhangNo = translateReverse(AppConstants.marketExchangePairs, marketId);
        if (exhangNo == null) {
            exhangNo = translateReverse(AppConstants.extraMarketExchangePairs, marketId);
        }
        if (exhangNo != null) {
            bd.putString("exhangNo", exhangNo);
        }
        LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) AppConstants.contractMaps
                .get(marketId);
        Iterator<String> key = null;
        if (map != null) {
            synchronized (AppConstants.contractMaps) {
                key = map.keySet().iterator();
                while (key.hasNext()) {
                    String keyVal = key.next(); // 原始代码
                    Object valueObj = map.get(keyVal);
                    String stdNameID = ((ContractBean) valueObj)
                            .getCode().trim(); // 标准代码
                    // 查找对应合约
                    if (keyVal.equals(nameId) || stdNameID.equals(null)) {
                        bd.putParcelable("contractBean",
                                (ContractBean) valueObj);
                        if (!bd.containsKey("contractId")) {
                            if ("2".equals(marketId)
                                    && isTradeableStatus(BambooTradingService.lastRequest)) {
                                bd.putString("contractId", stdNameID);
                            } else {
                                bd.putString("contractId",
                                        composeContractName(stdNameID, nameId));
                            }
                        }
                        break;
                    }
                }
            }
        }
        return bd;
    }

    /**
     * Produces one line describing the active network, or "ActiveNet=null". Errors are returned as
     * text instead of thrown.
     */
    public static String getNetworkStatusText(Context cxt) {
        String logtext = "";
        try {
            StringBuffer sb = new StringBuffer();
            ConnectivityManager cm = (ConnectivityManager) cxt
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info != null) {
                sb.append("ActiveNet:" + info.getTypeName() + "   isAvailable:"
                        + info.isAvailable() + "  isConnected:"
                        + info.isConnected() + "\n");
            } else {
                sb.append("ActiveNet=null\n");
            }
            logtext = sb.toString();
        } catch (Exception e) {
            logtext += "获取网络状态出错:" + e.getMessage();
        }
        return logtext;
    }

    /**
     * 判断市场id是否在2到5之间或为47
     */
    public static boolean isSpecialMarket(int marketId) {
        return (marketId >= 2 && marketId <= 5) || (47 == marketId);
    }

    /**
     * 判断市场id是否为2或5
     *
     * @param marketId
     *            市场id
     */
    public static boolean isMarket2or5(String marketId) {
        // Null gives false rather than throwing.
        if (marketId == null)
            return false;

        return marketId.equals("2") | marketId.equals("5");
    }

    /*
     * 查看网络状态
     * -1 error
     * 0 null
     * 1 connected
     * 2 unconnected
     */
    public static int logNetworkState(Context cxt) {
        // The state line is always written to the log, whichever outcome applies.
        StringBuffer sb = new StringBuffer();
        int netState = -1;
        try {
            ConnectivityManager cm = (ConnectivityManager) cxt
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                sb.append("ActiveNet:" + info.getTypeName() + "   isAvailable:"
                        + info.isAvailable() + "  isConnected:"
                        + info.isConnected());
                if (info.isConnected()) {
                    netState = 1;
                } else {
                    netState = 2;
                }
            } else {
                netState = 0;
                sb.append("ActiveNet:null");
            }
        } catch (Exception e) {
            netState = -1;
            sb.append("ActiveNet:error");
        }

        LogManager.writeLog(LogTags.MAIN, LogTags.INFO, sb.toString());

        return netState;
    }

    /**
     * get build id or number of current build.
     *
     * @return The build ID.
     */
    public static String getBuildDisplay() {
        return Build.DISPLAY;
    }

    /**
     * Null input gives false because the literal is the receiver.
     */
    public static boolean is415(String returnCode) {
        return ("415".equals(returnCode));
    }

    /**
     * Rebuilds a standard code from its leading letters plus the trailing digits of the contract's
     * name in market "2". For example, "ab123" with name "Y0123" gives "ab0123". With a null
     * origin, the bean whose code equals stdName supplies the name; otherwise the bean stored
     * under key origin does. Any failure is logged and stdName is returned unchanged.
     */
    private static String composeContractName(String stdName,
                                              String origin) {
        try {
            String[] split = stdName.split("(?<=[A-z])(?=[0-9])");
            String classifyName = split[0].trim();
            // Indexing split[1] requires a digit part after the letters. Without one it throws,
            // and the catch returns stdName unchanged.
            split[1].trim();
            LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) AppConstants.contractMaps
                    .get("2");
            String oName;
            if (origin == null) {
                synchronized (AppConstants.contractMaps) {
                    oName = null;
                    Iterator<String> key = map.keySet().iterator();
                    while (key.hasNext()) {
                        String keyVal = key.next();
                        Object valueObj = map.get(keyVal);
                        if (stdName.equals(((ContractBean) valueObj)
                                .getCode())) {
                            oName = ((ContractBean) valueObj)
                                    .getName().trim();
                            break;
                        }
                    }
                }
            } else {
                oName = ((ContractBean) map.get(origin)).getName()
                        .trim();
            }
            String stdCode = extractDigits(oName);
            stdName = classifyName + stdCode;
        } catch (Exception e) {
            LogManager.logException("根据英文名查中文名失败,直接返回英文名:" + stdName, e, false);
        }
        return stdName;
    }

    /**
     * Synchronized on AppUtils.class. Adds 86400 s to each of the first getMode() statuses of the
     * matching market, changing the shared MarketBean in place for every other reader.
     */
    private synchronized static void updateMarketStatusTimes(int marketID) {
        MarketBean tmp = null;
        for (MarketBean bean : (List<MarketBean>) AppConstants.marketList) {
            if (bean.getFlag() == marketID) {
                tmp = bean;
                break;
            }
        }
        if (tmp != null) {
            byte total = tmp.getMode();
            MarketStatusBean[] msb = tmp.getStatuses();
            for (int i = 0; i < total; i++) {
                msb[i].setCode(msb[i].getCode() + 24 * 60 * 60);
            }
        }
    }

    /**
     * 判断状态是否为2、201、3、5或6
     */
    public static boolean isTradeableStatus(String status) {
        // Null gives false.
        if (status == null)
            return false;

        return status.equals("2") | status.equals("201") | status.equals("3")
                | status.equals("5") | status.equals("6");
    }

    /**
     * 获取MacAddress，去掉中间的':'。
     */
    public static String getMacAddress2(Context context) {
        // Returns the Wi-Fi MAC with its colons removed, so six colon-separated pairs become 12
        // hex digits. Any failure, including a null address, gives "" and a log line.
        String macAddress = "";
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
            macAddress = macAddress.replaceAll(":", "");
        } catch (Exception ex) {
            macAddress = "";
            LogManager.writeLog(LogTags.MAIN, LogTags.ERROR, "Get Mac Error:"
                    + ex.getMessage());
        }
        return macAddress;
    }

    /**
     * 判断状态是否为0、1或201
     */
    public static boolean isStatusZeroOneOr201(String status) {
        if (status == null)
            return false;

        return status.equals("0") | status.equals("1") | status.equals("201");
    }

    /**
     * Calls the hidden SystemProperties.get(key, default) by reflection. A missing property gives
     * "no message"; a reflection failure keeps "unknown:error".
     */
    public static String getBasebandVersion() {
        String basebandVer = "unknown:error";

        try {
            @SuppressWarnings("rawtypes")
            Class cl = Class.forName("android.os.SystemProperties");
            Object invoker = cl.newInstance();
            Method get = cl.getMethod("get", new Class[] { String.class,
                    String.class });

            basebandVer = (String) get.invoke(invoker,
                    new Object[] { "gsm.version.baseband", "no message" });
        } catch (Exception ex) {
        }

        return basebandVer;
    }

    /**
     * The result is cached for the life of the process. An empty result is not cached, so the
     * lookup is repeated on every call.
     */
    public static String getDeviceId2(Context context) {
        // 取唯一标识，优先取MAC地址，取不到时取IMEI
        if ("".equals(cachedDeviceId)) {
            cachedDeviceId = getMacAddress2(context);
            if ("".equals(cachedDeviceId)) {
                cachedDeviceId = getImei(context);
            }
        }

        return cachedDeviceId;
    }

    /**
     * Returns the text after the first "version " in /proc/version, read through a cat process.
     * Empty output gives "unknown:error1"; an exception keeps "unknown:error2".
     */
    public static String getKernelVersion() {
        String kernelVersion = "unknown:error2";

        try {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("cat /proc/version");
            } catch (IOException e) {
                // pass
            }

            InputStream inStream = process.getInputStream();
            InputStreamReader inStreamReader = new InputStreamReader(inStream);
            BufferedReader br = new BufferedReader(inStreamReader, 8192);
            String line = "";
            String content = "";
            try {
                while ((line = br.readLine()) != null) {
                    content += line;
                }
            } catch (IOException e) {
                // pass
            }

            if (content != "") {
                String keyword = "version ";
                int keywordPos = content.indexOf(keyword);
                content = content.substring(keywordPos + keyword.length());
                kernelVersion = content;
            } else {
                kernelVersion = "unknown:error1";
            }
        } catch (Exception ex) {
            // pass
        }

        return kernelVersion;
    }

    // 根据包名杀死该程序在手机内存的进程
    public static void killAppProcess(Context cxt) {
        // Kills every running process whose name exactly equals the package name. A process name
        // with a ":suffix" does not match.
        ActivityManager mActivityManager = (ActivityManager) cxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> rapinfo = mActivityManager
                .getRunningAppProcesses();
        int procinfolengt = rapinfo.size();
        for (int i = 0; i < procinfolengt; i++) {
            if (rapinfo.get(i).processName.equals("com.dorrazo.gaoxuntouzi"))// 如果进程为选择的包名则将其杀死
            {
                android.os.Process.killProcess(rapinfo.get(i).pid);
            }
        }
    }

    /**
     * Returns true when something already exists at path, file or directory. Otherwise it returns
     * mkdirs' result, which also creates missing parents.
     */
    public static boolean ensureDirectory(String path) {
        File f = new File(path);
        if (!f.exists())
            return f.mkdirs(); // 可能需要创建多级目录
        else
            return true;
    }

    /**
     * Returns Build.VERSION.RELEASE.
     */
    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * When settingsPrefs has not been set, every activity is finished and LogoActivity is started
     * with CLEAR_TOP. cxt must be an Activity because it is finished too. A true result tells the
     * caller to stop its own work.
     */
    public static boolean redirectToLogoIfNull(Context cxt) {
        boolean isNulled = false;
        if (null == ConfigManager.settingsPrefs) {
            Intent logoIntent = new Intent();
            logoIntent.setClass(cxt, LogoActivity.class);
            logoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityHelper.finishAllActivities();
            cxt.startActivity(logoIntent);
            ((Activity) cxt).finish();
            isNulled = true;
        }
        return isNulled;
    }

    /**
     * Despite the name, each byte is the sum of text character j and cipherAlphabet character j,
     * wrapped to a byte, not an XOR. For example, 100 plus 50 is 150, which is stored as -106.
     * Characters above 255 keep only their low byte.
     */
    public static byte[] xorEncode(String text) {
        byte[] arr = new byte[text.length()];
        for (int j = 0; j < text.length(); j++) {
            arr[j] = (byte) ((byte) ((byte) (text.charAt(j)) + ((byte) cipherAlphabet
                    .charAt(j))) % 256);
        }
        return arr;
    }

    /**
     * MemTotal in whole megabytes (kB / 1024). The codes are -1 for a short line, -2 for a missing
     * file, -3 for an I/O error, -4 for a bad number, and 0 when no MemTotal line exists.
     */
    public static long getTotalMemoryMb() {
        String str1 = "/proc/meminfo";// 系统内存总量信息文件
        String maxMem = null;
        long maxMemLong = 0;
        String[] arrayOfString;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader);
            while ((maxMem = localBufferedReader.readLine()) != null) {
                arrayOfString = maxMem.split("\\s+");
                if (maxMem.startsWith("MemTotal")) {
                    if (arrayOfString.length > 1) {
                        maxMemLong = Long.parseLong(arrayOfString[1]) / 1024L;
                    } else {
                        maxMemLong = -1;
                    }
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            maxMemLong = -2;
        } catch (IOException e) {
            maxMemLong = -3;
        } catch (NumberFormatException e) {
            maxMemLong = -4;
        }
        return maxMemLong;
    }

    /**
     * Abbreviates a digit string, rounding half up on the first dropped digit. "1234567890" gives
     * "12亿" because the next digit, 3, is below 5. "123456789" gives "12346万" because the next
     * digit is 6. Strings of 7 characters or fewer return unchanged, and non-digit characters in
     * the checked position throw NumberFormatException.
     */
    public static String roundToYi(String str) {
        String strRevs = "";
        if (str.length() > 9) {
            int bInt = Integer.parseInt(str.substring(str.length() - 8,
                    str.length() - 7));
            if (bInt >= 5) {
                strRevs = new BigDecimal(str.substring(0, str.length() - 8)).add(BigDecimal.ONE).toPlainString() + "亿";
            } else {
                strRevs = str.substring(0, str.length() - 8) + "亿";
            }
        } else if (str.length() > 7) {
            int bInt = Integer.parseInt(str.substring(str.length() - 4,
                    str.length() - 3));
            if (bInt >= 5) {
                strRevs = new BigDecimal(str.substring(0, str.length() - 4)).add(BigDecimal.ONE).toPlainString() + "万";
            } else {
                strRevs = str.substring(0, str.length() - 4) + "万";
            }
        } else {
            strRevs = str;
        }

        return strRevs;
    }

    /**
     * Reads the bundled XML. A "checkedurl" tag sets tradingUser and tradingPass from its name
     * attribute, with a non-empty saved "domainName" overriding tradingPass. An "appname" tag sets
     * apkFileName and ends parsing, so checkedurl is read only if it comes first. A parse error
     * ends silently.
     */
    public static void readXmlConfig(Context cxt) {
        XmlPullParser parser = cxt.getResources().getXml(R.xml.dorrazo);
        try {
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if ("checkedurl".equals(tagName)) {
                            LogoActivity.tradingUser = parser.getAttributeValue(null,
                                    "name");
                            LogoActivity.tradingPass = parser.getAttributeValue(null,
                                    "name");
                            if (ConfigManager.settingsPrefs != null
                                    && (!ConfigManager.settingsPrefs.getString(
                                    "domainName", "").equals(""))) {
                                LogoActivity.tradingPass = ConfigManager.settingsPrefs
                                        .getString("domainName", "");
                            }
                        }
                        if ("appname".equals(tagName)) {
                            LogoActivity.apkFileName = parser.getAttributeValue(null,
                                    "name");
                            return;
                        }
                        break;
                }
                try {
                    eventType = parser.next();
                } catch (IOException e) {
                }
            }
        } catch (XmlPullParserException e) {

        }
    }

    /**
     * Builds a '|'-delimited record that starts and ends with '|'. Each field sits in its own try,
     * so a failure leaves that slot empty and the field positions never shift. The company field
     * is apkFileName minus its last four characters.
     */
    public static String buildUploadInfo(Context cxt) {

        StringBuffer buffer = new StringBuffer();
        buffer.append("|");

        // 手机厂商
        try {
            String model3 = AppUtils.getDeviceManufacturer();
            buffer.append(model3 + "|");
        } catch (Exception ex) {
            buffer.append("|");
        }

        // 手机型号
        try {
            String model2 = AppUtils.getDeviceModel();
            buffer.append(model2 + "|");
        } catch (Exception ex) {
            buffer.append("|");
        }

        // 安卓版本号
        try {
            String osVersion = AppUtils.getOsRelease();
            buffer.append(osVersion + "|");
        } catch (Exception ex) {
            buffer.append("|");
        }

        // 设备唯一标识
        try {
            String uid = AppUtils.getDeviceId2(cxt);
            buffer.append(uid + "|");
        } catch (Exception ex) {
            buffer.append("|");
        }

        // 手机号码
        try {
            String strTel = AppUtils.getPhoneNumber(cxt);
            buffer.append(strTel + "|");
        } catch (Exception ex) {
            buffer.append("|");
        }

        // 客户端应用版本号
        try {
            String appVerName = AppUtils.getAppVersionName(cxt);
            buffer.append(appVerName + "|");
        } catch (Exception ex) {
            buffer.append("|");
        }

        // 客户端标识
        try {
            String companyId = LogoActivity.apkFileName.substring(0,
                    LogoActivity.apkFileName.length() - 4);
            buffer.append(companyId + "|");
        } catch (Exception ex) {
            buffer.append("|");
        }

        // 网络类型
        try {
            String netType = getNetworkTypeLabel(cxt);
            buffer.append(netType + "|");
        } catch (Exception ex) {
            buffer.append("|");
        }

        // 内部版号
        buffer.append(LogoActivity.deviceType + "|");

        LogManager.writeLog(LogTags.MAIN, LogTags.INFO, "向升级服务器提交的信息:"
                + buffer.toString());

        return buffer.toString();
    }

    /**
     * 合约名称的标准化格式处理
     */
    public static String normalizeName(String fullName) {
        // Strips a trailing run of digits, or 指数, 指 or 加权, together with any dots before it, then
        // maps three names to their short forms. For example, "沪胶1234" gives "橡胶". Null or failing
        // input returns fullName unchanged.
        String subedName;
        try {
            String[] split = fullName
                    .split("(\\.*)(([0-9]+|指数|指|加权)$)");
            subedName = split[0];
        } catch (Exception e1) {
            return fullName;
        }

        try {
            if (subedName.equals("棕榈油")) {
                subedName = "棕榈";
            } else if (subedName.equals("沪胶")) {
                subedName = "橡胶";
            } else if (subedName.equals("日胶")) {
                subedName = "日橡胶";
            }
        } catch (Exception e) {
        }

        return subedName;
    }

    /**
     * 更新期货公司列表,包含期货公司的域名。
     */
    public static void saveExchangeOrder() {
        // Rewrites "spinComponyNames" in the stored order, keeping only names present in
        // companyMap, each paired with its CompanyInfo.getName(). It then moves
        // "spinComponySelected" to the new index of the previously selected name. Example: list
        // A,B,C with C selected (index 2) and B dropped becomes A,C with selection 1.
        try {
            Editor sp = ConfigManager.settingsPrefs.edit();
            // 已经选择的公司
            int index = ConfigManager.settingsPrefs.getInt(
                    "spinComponySelected", -1);
            String indexStr = null;
            if (ConfigManager.settingsPrefs.contains("spinComponyNames")) {
                if (AppConstants.companyMap == null)
                    return;
                String pre = ConfigManager.settingsPrefs.getString(
                        "spinComponyNames", "");
                String[] preAry;
                if (pre.equals("")) {
                    return;
                }
                preAry = pre.split(",");

                int idx = -1;
                int i = 0; // 索引
                StringBuffer tmpPre = new StringBuffer();
                for (i = 0; i < preAry.length; i++, i++) {// 按自然顺序重新排列
                    String comName = preAry[i];
                    CompanyInfo cInfo = null;
                    if (AppConstants.companyMap.containsKey(comName)) {
                        cInfo = (CompanyInfo) AppConstants.companyMap
                                .get(comName);
                        String domain = cInfo.getName();
                        if (tmpPre.length() == 0) {
                            tmpPre.append(comName + "," + domain);
                        } else {
                            tmpPre.append("," + comName + "," + domain);
                        }
                    }
                    // The selected name is taken from the old list even if that company is then
                    // dropped. The search below then fails, and the selection falls back to 0.
                    if (index == (i / 2)) {
                        indexStr = comName;
                    }
                }
                sp.putString("spinComponyNames", tmpPre.toString());
                sp.commit();
                // No selection, or an index past the end, removes any stored selection and ends
                // here.
                if (index == -1 || indexStr == null) {
                    if (index != -1) {// 重置index
                        sp.remove("spinComponySelected");
                        sp.commit();
                    }
                    return;
                }

                if (tmpPre.toString().equals("")) {
                    sp.remove("spinComponySelected");
                    sp.commit();
                    return;
                }
                preAry = tmpPre.toString().split(",");
                boolean res = false;
                for (i = 0; i < preAry.length; i++, i++) {
                    String compoName = preAry[i];
                    if (indexStr.equals(compoName)) {
                        idx = i / 2;
                        res = true;
                        break;
                    }
                }

                sp.putInt("spinComponySelected",
                        res ? idx : 0);

                sp.commit();
            }

        } catch (Exception ex) {
            LogManager.writeLog(LogTags.MAIN, LogTags.ERROR,
                    "更新已经选择的期货公司列表出错!" + ex.getMessage());
        }

    }

    /**
     * Null passes through as null; everything else goes to TradeStateChecker.encode.
     */
    private static String encodeWithAlphabet(String content) {
        if (content == null) {
            return null;
        }
        return TradeStateChecker.encode(content);
    }

    /**
     * 返回合约列表中含有合约号6的自建行情键
     */
    public static ArrayList<String> listContractsWithSix() {
        // Each custom market key is listed at most once, because the labelled continue moves to
        // the next key on the first hit. Every id must parse as an int or the loop throws.
        ArrayList<String> res = new ArrayList<String>();
        String[] setNames = new String[AppConstants.customMarketContracts
                .size()];
        AppConstants.customMarketContracts.keySet().toArray(setNames);
        setLoop: for (String sname : setNames) {
            ArrayList<String> genSet = (ArrayList<String>) AppConstants.customMarketContracts
                    .get(sname);
            if (genSet == null) {
                continue;
            }
            for (String s : genSet) {
                int i = Integer.parseInt(s);
                if (6 == i) {
                    res.add(sname);
                    continue setLoop;
                }
            }
        }
        return res;
    }

    /**
     * 在后台线程下载新版安装包到 apk 目录：4 总大小(retryCount)，5 已下载(splashTimeout)，6 结束
     */
    public static void startUpgradeDownload(final Handler handler) {
        // Content-Length goes into retryCount, and is -1 when the server does not send it. Message
        // 5 follows every chunk of up to 4 KB. On any failure only a log entry is written and
        // message 6 never arrives. Those LogoActivity fields are written on this background thread
        // and read by whatever thread the handler runs on.
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(LogoActivity.updateUrl).openConnection();
                    LogoActivity.retryCount = conn.getContentLength();
                    handler.sendEmptyMessage(4);
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(LogoActivity.baseUrl + LogoActivity.getApkFileName());
                    byte[] buf = new byte[4096];
                    LogoActivity.splashTimeout = 0;
                    for (int n; (n = in.read(buf)) != -1;) {
                        out.write(buf, 0, n);
                        LogoActivity.splashTimeout += n;
                        handler.sendEmptyMessage(5);
                    }
                    out.close();
                    in.close();
                    handler.sendEmptyMessage(6);
                } catch (Exception e) {
                    LogManager.logException("下载新版本安装包报错", e, false);
                }
            }
        }.start();
    }

    /**
     * Opens the downloaded package with the package-archive MIME type. If ActionGate.shouldDefer
     * answers true, the intent is stored in pendingInstallIntent and false is returned; otherwise
     * the installer starts and true is returned.
     */
    public static boolean installApk(Context cxt) {
        File apkFile = new File(
                new StringBuilder(String.valueOf(LogoActivity.baseUrl)).append(
                        LogoActivity.getApkFileName()).toString());
        Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
        installApkIntent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        boolean res = false;
        if (ActionGate.shouldDefer(null,
                "installAPK")) {
            pendingInstallIntent = installApkIntent;
            res = false;
        } else {
            cxt.startActivity(installApkIntent);
            res = true;
        }
        return res;
    }

    /**
     * 通过输入流加载Logo
     */
    public static Bitmap loadLogoBitmap(Context cxt) {
        // BitmapDrawable decodes the stream while it is being constructed, so closing the stream
        // afterwards keeps the bitmap usable.
        InputStream is = cxt.getResources().openRawResource(
                R.drawable.bb_a01_logo);
        BitmapDrawable bmpDraw = new BitmapDrawable(is);
        try { // 关闭输入流，防止泄露。
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpDraw.getBitmap();
    }

    /**
     * Same result as getSdCardPath: the external storage path, or "" when not mounted.
     */
    public static String getExternalPath() {
        boolean exist = isSdMounted();
        File sdDir = null;
        if (exist) {
            sdDir = Environment.getExternalStorageDirectory();
            return sdDir.toString();
        }
        return "";
    }

    /**
     * Swaps each adjacent pair of characters, then swaps the first and last. "abcde" becomes
     * "badce" and then "eadcb"; with an odd length, the last character waits for the final swap.
     * An empty string throws inside the try, is logged, and returns "".
     */
    private static String swapChars(String origin) {
        try {
            char[] barr = origin.toCharArray();
            for (int i = 0; i < barr.length - 1; i = i + 2) {
                if (i > barr.length - 1) {
                    break;
                }
                char tmpChar = barr[i];
                barr[i] = barr[i + 1];
                barr[i + 1] = tmpChar;
            }
            char tmpb = barr[0];
            barr[0] = barr[barr.length - 1];
            barr[barr.length - 1] = tmpb;
            return new String(barr);
        } catch (Exception ex) {
            String errorMsg = "登录论坛前处理时间编码错误" + ex.getMessage();
            LogManager.writeLog(LogTags.MAIN, LogTags.ERROR, errorMsg);
        }
        return "";
    }

    /**
     * Returns the raw accelerometer-rotation value, or -1 when the setting is missing.
     */
    public static int getAutoRotateSetting(Context cxt) {
        int isAoutoRotate = -1;
        // 如果获取不到系统配置，返回-1
        try {
            isAoutoRotate = Settings.System.getInt(cxt.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (SettingNotFoundException e) {
            String errorMsg = "获取屏幕自动旋转参数出错";
            LogManager.writeLog(LogTags.MAIN, LogTags.ERROR, errorMsg);
        }

        return isAoutoRotate;
    }

    /**
     * Splits at the first letter-to-digit boundary. When the digit part has at least 4 characters
     * its first digit is dropped: "ab1234" gives "ab234", while "ab123" stays unchanged. Input
     * must contain a letter followed by a digit, or the index throws to the caller.
     */
    private static String trimContractSuffix(String fNameId) {
        String[] split = fNameId.split("(?<=[A-z])(?=[0-9])");
        String classifyName = split[0].trim();
        String stdCode = split[1].trim();
        if (stdCode.length() >= 4) {
            stdCode = stdCode.substring(1);
            fNameId = classifyName + stdCode;
        }
        return fNameId;
    }

    /**
     * True only when the storage state is exactly MEDIA_MOUNTED; read-only mounts do not count.
     */
    public static boolean isSdMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 从字符串的最后截取数字部分
     *
     * @param content
     *            要截取的字符串
     * @return 返回数字，找不到时返回空串
     */
    private static String extractDigits(String content) {
        // Returns the trailing run of digits: "abc0123" gives "0123", "12ab" gives "", and null
        // gives "".
        String stdCode = "";
        try {
            String regEx1 = "([0-9]+)$"; // 最后一个数字串
            Pattern p = Pattern.compile(regEx1);
            Matcher m = p.matcher(content);
            if (m.find()) {
                stdCode = m.group(0);
            }
        } catch (Exception e) {
        }
        return stdCode;
    }

    /**
     * 解析本地保存的升级配置文件
     */
    public static void parseUpgradeConfig() {
        // Reads the upgrade file saved by downloadUpgradeFile into LogoActivity fields, clearing
        // updateNotes first. For each start tag only the text directly after it is used. For
        // example, descriptionnew "a|b|c" adds three notes, and lasttimenew in yyyyMMdd form is
        // reformatted or becomes "未知". Any failure is rethrown unchanged through sneakyThrow.
        try {
            try {
                if (LogoActivity.updateNotes != null)
                    LogoActivity.updateNotes.clear();
            } catch (Exception ex) {
                throw ex;
            }
            XmlPullParser parser = null;
            try {
                parser = ConfigManager.openLocalXmlParser(UpgradePaths.getUpgradeFilePath());
            } catch (Exception ex) {
                LogManager.writeLog(LogTags.MAIN, LogTags.ERROR, "本地不存在升级配置文件");
                throw ex;
            }
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    try {
                        String tagName = parser.getName();
                        // The next event is read here. When it is not text, continue hands that
                        // same event back to the loop test without another next().
                        eventType = parser.next();
                        if (eventType != XmlPullParser.TEXT)
                            continue;
                        String value = parser.getText();
                        if (value == null || value.equals("")) {
                            eventType = parser.next();
                            continue;
                        }
                        if (tagName.equals("url")) {
                            LogoActivity.updateUrl = value;
                        } else if (tagName.equals("lasttimenew")) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                            try {
                                Date d = sdf.parse(value);
                                sdf = new SimpleDateFormat(
                                        "yyyy年M月d日");
                                LogoActivity.updateTime = sdf.format(d);
                            } catch (ParseException e) {
                                LogoActivity.updateTime = "未知";
                                e.printStackTrace();
                            }
                        } else if (tagName.equals("lastversionnew")) {
                            LogoActivity.latestVersion = value;
                        } else if (tagName.equals("versioncode")) {
                            try{
                                LogoActivity.buildCode = Integer.parseInt(value);
                            }catch(Exception e){
                                LogoActivity.buildCode = 0;
                                LogManager.logException("读取升级配置文件中的小版本号报错", e, false);
                            }

                        } else if (tagName.equals("forceupdatenew")) {
                            LogoActivity.forceUpdate = value.equals("1");
                        } else if (tagName.equals("descriptionnew")) {
                            String[] newsArr = value.split("\\|");
                            for (String a : newsArr)
                                LogoActivity.updateNotes.add(a);
                        }
                    } catch (Exception ex) {
                        throw ex;
                    }
                }
                try {
                    eventType = parser.next();
                } catch (IOException e) {

                }
            }

            LogManager.writeLog(LogTags.MAIN, LogTags.INFO, "升级配置信息:" + "\nURL="
                    + LogoActivity.updateUrl + "\nDate=" + LogoActivity.updateTime
                    + "\nVersionName=" + LogoActivity.latestVersion + "\nVersionCode="
                    + LogoActivity.buildCode + "\nForceUpdate=" + LogoActivity.forceUpdate
                    + "\nContentSize=" + LogoActivity.updateNotes.size());
        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Shows the about dialog with the version name and clickable links. LinkMovementMethod is what
     * makes the HTML anchors respond. Both AppConstants.serverIp and LoginConstants.serverIp need
     * at least four dot-separated parts, because part 3 of each is shown.
     */
    public static void showAboutDialog(Context cxt) {
        String versionName = getAppVersionName(cxt);
        StringBuffer buffer = new StringBuffer();
        buffer.append("示例科技        随身行<br>版权所有(C)   示例科技<br>版本号");
        buffer.append(versionName + "<br>");
        buffer.append("客服电话：<br>");
        buffer.append("<a href=\"tel:4000000000\">400-000-0000</a>   <a href=\"tel:02100000000\">021-00000000</a><br>");
        buffer.append("官方网站：<br>");
        buffer.append("<a href=\"http://www.company.example\">http://www.company.example</a>");

        String netIp = "网络连接：" + AppConstants.serverIp.split("\\.")[3]
                + "/" + LoginConstants.serverIp.split("\\.")[3];
        LayoutInflater inflater = (LayoutInflater) cxt
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.layout_about_dialog, null);
        ((TextView) layout.findViewById(R.id.txt_aboutContent))
                .setText(Html.fromHtml(buffer.toString()));
        ((TextView) layout.findViewById(R.id.txt_aboutContent))
                .setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) layout.findViewById(R.id.txt_aboutMore)).setText(netIp);
        CustomDialog cusDialog = new CustomDialog(cxt, layout, "关于    示例科技随身行",
                R.drawable.ic_menu_about);
        cusDialog.setButton(null, 2, null);
        cusDialog.show();
    }

    /**
     * Interrupting makes active.run leave its loop, either through the isInterrupted check or
     * through the sleep's InterruptedException. Exceptions here are swallowed.
     */
    public static void stopPollThread() {
        try {
            if (pollThread != null) {
                if (pollThread.isAlive()) {
                    pollThread.interrupt();
                    pollThread.stop();
                }
            }
            pollThread = null;
        } catch (Exception ex) {
            // pass
        }
    }

    /**
     * 清除注销状态参数。
     */
    public static void clearLogoutState() {
        LogoutState.logoutTime = 0;
        LogoutState.account = "";
        LogoutState.server = "";
    }

    // 返回系统当前可用内存, amount[0] 真实可用内存， amount[1] 系统可用内存低阀值，amount[2]
    // 系统是否处于低内存运行，如果true，则处于低内存状态。
    private static String[] getMemoryFreeInfo(Context context) {
        // On failure only the slots still unset become "Error", so values read before the failure
        // are kept.
        String[] amount = new String[3];
        try {
            // 获取android当前可用内存大小
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            MemoryInfo mi = new MemoryInfo();
            am.getMemoryInfo(mi);
            amount[0] = Formatter.formatFileSize(context, mi.availMem);// 真实可用内存
            amount[1] = Formatter.formatFileSize(context, mi.threshold);// 系统可用内存低阀值，
            amount[2] = mi.lowMemory + "";// 系统是否处于低内存运行，如果true，则处于低内存状态

        } catch (Exception e) {
            if (amount[0] == null)
                amount[0] = "Error";
            if (amount[1] == null)
                amount[1] = "Error";
            if (amount[2] == null)
                amount[2] = "Error";
        }
        return amount;
    }

    /**
     * Returns "null" (the text) when there is no active network, and "error" when the lookup
     * throws.
     */
    public static String getNetworkTypeLabel(Context context) {
        String netType = "error";
        try {
            ConnectivityManager cmgr = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo info = cmgr.getActiveNetworkInfo();
            netType = (info != null) ? info.getTypeName() : "null";
        } catch (Exception ex) {
            // pass
        }
        return netType;
    }

    /**
     * 从码表中按市场整理品种名称。
     */
    public static void initMarketContractMap() {
        // Gives every market flag a fresh empty map, then files each contract's normalised name
        // under key getCount() / 100 in the map for its getType(). Contracts whose count % 100 is
        // 0 always overwrite; others only fill an empty key. Counts 1201 then 1200 leave 1200's
        // name under "12", while 1200 then 1201 also keep 1200's. A missing type map throws, is
        // logged, and stops the pass.
        try {
            for (int i = 0; i < AppConstants.marketList.size(); i++) {
                AppConstants.contractCache.put(((MarketBean) AppConstants.marketList
                                .get(i)).getFlag() + "",
                        new LinkedHashMap<String, String>());
            }

            for (int i = 0; i < AppConstants.pageList.size(); i++) {
                PageBean mdhb = (PageBean) AppConstants.pageList.get(i);
                byte marketId = mdhb.getLevel();
                if (marketId >= 0) {
                    ArrayList<ContractBean> cblist = (ArrayList<ContractBean>) AppConstants.pageContracts.get(marketId
                            + "");
                    for (ContractBean ctb : cblist) {
                        String key = ctb.getCount() / 100 + "";
                        int priceScale = ctb.getCount() % 100;
                        Map<String, String> coll = (Map<String, String>) AppConstants.contractCache.get(ctb
                                .getType() + "");
                        if (priceScale != 0) {
                            if (!coll.containsKey(key)) {
                                coll.put(key, normalizeName(ctb.getName()));
                            }
                        } else {
                            coll.put(key, normalizeName(ctb.getName()));
                        }
                    }
                }

            }
        } catch (Exception e) {
            LogManager.logException("从码表中截取品种名称报错", e, false);
        }
    }

    /**
     * Puts the isCloseApp intent on the existing LogoActivity so its getIntent sees the flag, then
     * starts it with CLEAR_TOP and finishes the caller. The context must be an Activity.
     */
    private static void restartLogoActivity(final Context context) {
        Intent logoIntent = new Intent();
        logoIntent.setClass(context, LogoActivity.class);
        logoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        logoIntent.putExtra("isCloseApp", true);
        int atsLength = ActivityHelper.activities.size();
        for (int i = 0; i < atsLength; i++) {
            Object at = ActivityHelper.activities.get(i);
            if (at instanceof LogoActivity) {
                ((LogoActivity) at).setIntent(logoIntent);
                break;
            }
        }
        context.startActivity(logoIntent);
        ((Activity) context).finish();
    }

    /**
     * 把已更换或过期合约自动删除
     */
    public static void purgeExpiredContracts() {

        // Cleans three stores, each in its own try so one failure does not stop the rest.
        // Favorites and browsing history hold numeric keys with values "market,contract|name,...".
        // Price warnings use "market,contract" keys with values "name,...". An entry is dropped
        // when hasMatchingContract is false.
        HashMap<String, String> allData = null;

        ArrayList<String> switchingElements = new ArrayList<String>();

        try {
            // Migration runs first so every favorite value has the "|" form parsed below. Without
            // it, an old-format value makes the split throw and skips the whole favorites section.
            migrateLegacyFavorites();
            allData = (HashMap<String, String>) ConfigManager.cachePrefs
                    .getAll();

            if (allData.size() > 0) {
                for (Object obj : allData.keySet()) {
                    String[] tmpData = allData.get(obj).split("\\|");
                    // isOK is true when no matching contract exists, meaning the entry is expired
                    // or unrecognised and is queued for removal.
                    boolean isOK = !hasMatchingContract(
                            tmpData[0].split(",")[0],
                            tmpData[0].split(",")[1], tmpData[1].split(",")[0]);

                    if (isOK) {
                        LogManager.writeLog(LogTags.MAIN, LogTags.INFO, "已交割或者未识别的自选合约：" + tmpData[0] + "  " + tmpData[1]);
                        switchingElements.add(tmpData[0]);
                    }

                }
            }

            // Removal happens after the key scan, so the map is not changed while it is being
            // iterated. removeMatchingEntry keeps the numeric keys contiguous.
            for (String string : switchingElements) {
                removeMatchingEntry(
                        allData,
                        Integer.parseInt(string.split(",")[0]),
                        Integer.parseInt(string.split(",")[1]));
            }

            switchingElements.clear();

            // The store is rewritten from the filtered map, so its keys end up renumbered without
            // gaps.
            replacePrefs(ConfigManager.cachePrefs, allData);
        } catch (Exception ex) {
            LogManager.writeLog(LogTags.MAIN, LogTags.ERROR, "筛选自选过期合约失败");
        }

        // 浏览记录
        try {
            allData = (HashMap<String, String>) ConfigManager.sessionPrefs
                    .getAll();

            if (allData.size() > 0) {
                for (Object obj : allData.keySet()) {
                    String[] tmpData = allData.get(obj).split("\\|");
                    boolean isOK = !hasMatchingContract(
                            tmpData[0].split(",")[0],
                            tmpData[0].split(",")[1], tmpData[1].split(",")[0]);
                    if (isOK) {
                        LogManager.writeLog(
                                LogTags.MAIN,
                                LogTags.INFO,
                                "已交割或者未识别的浏览记录合约：" + tmpData[0] + "  "
                                        + tmpData[1].split(",")[0]);
                        switchingElements.add(tmpData[0]);
                    }

                }
            }

            for (String string : switchingElements) {
                removeMatchingEntry(
                        allData,
                        Integer.parseInt(string.split(",")[0]),
                        Integer.parseInt(string.split(",")[1]));
            }

            switchingElements.clear();
            replacePrefs(ConfigManager.sessionPrefs, allData);
        } catch (Exception ex) {
            LogManager.writeLog(LogTags.MAIN, LogTags.ERROR, "筛选浏览记录过期合约失败");

        }

        // 预警
        try {
            allData = (HashMap<String, String>) ConfigManager.userPrefs
                    .getAll();

            if (allData.size() > 0) {
                for (Object obj : allData.keySet()) { // 合约键值
                    String tmpData = allData.get(obj).split(",")[0];

                    boolean isOK = !hasMatchingContract(
                            obj.toString().split(",")[0],
                            obj.toString().split(",")[1], tmpData);
                    if (isOK) {
                        LogManager.writeLog(LogTags.MAIN, LogTags.INFO, "已交割或者未识别的价格预警合约：" + obj.toString() + "  " + tmpData);
                        switchingElements.add(obj.toString());// obj.toString()为合约键值
                    }
                }
            }

            // Warning keys are not positional, so they are removed directly by key instead of
            // through removeMatchingEntry.
            SharedPreferences.Editor e = ConfigManager.userPrefs.edit();
            for (String string : switchingElements) {
                e.remove(string);
                e.commit();
            }
            switchingElements.clear();
        } catch (Exception ex) {
            LogManager.writeLog(LogTags.MAIN, LogTags.ERROR, "筛选预警过期合约失败");

        }

        // Clears only this method's last local map; the stores have already been written.
        if (allData != null)
            allData.clear();

        switchingElements.clear();

    }

    // 获取编译标签
    public static String getBuildTags() {
        return Build.TAGS;
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Call sites infer T as RuntimeException, so a checked exception is thrown unchanged
        // without a throws clause. The RuntimeException return type lets callers write "throw
        // sneakyThrow(e)" so the compiler sees the path end; it never actually returns.
        throw (T) thrown;
    }

    /** The poll thread: message 0 to the handler every second until interrupted. */
    private static final class active extends Thread {
        /**
         * May be null; sendMessageWhat then skips the post, and the thread keeps ticking.
         */
        private final Handler handler;

        active(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    sendMessageWhat(handler, 0);
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /** Accepts the per-core entries (cpu0, cpu1, ...) of /sys/devices/system/cpu. */
    private static final class tradeImage implements java.io.FileFilter {
        @Override
        public boolean accept(File file) {
            // Pattern.matches must match the whole name, so "cpu0" and "cpu12" count, while
            // "cpufreq" and "cpuidle" do not.
            return Pattern.matches("cpu[0-9]+", file.getName());
        }
    }

    /** Finds the market of a main (continuous) contract; entries of AppConstants.mainContractResolvers. */
    public interface mainHandler {
        /**
         * Return null to pass to the next resolver; the first non-null answer is used. priceScale
         * receives the contract's full getCount() value, not the value divided by 100.
         */
        String resolve(String marketId, int priceScale);
    }
}
