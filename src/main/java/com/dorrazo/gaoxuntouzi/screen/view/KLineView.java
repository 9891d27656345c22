/*
 * Draws a scrollable, zoomable candlestick chart and turns touches into cursor moves, zoom steps,
 * indicator switches and a crosshair detail popup. Each onDraw builds a fresh KLineChartRenderer
 * from the view's current fields (dataList, cursorIndex, stepX, ratios, trendMap). It then finds
 * the visible price range from the bars and the chosen main-chart overlay (MA, SAR or BOLL) and
 * draws the grid, bars, overlay, subgraph, time axis and, when the popup is open, the crosshair.
 * onTouch first feeds the GestureDetector, so long press, single tap and scroll callbacks run
 * before its own pinch, drag and crosshair handling. Popup state lives in the static
 * WatchChartTakeOrderActivity.isPopupShowing, and bar details reach the supplied handler as
 * Messages with what 5 (long press), 6 (redraw) or 7 (dismiss).
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.calc.IndicatorCalc;
import com.dorrazo.gaoxuntouzi.bizlogic.chart.KLineChartRenderer;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.common.util.KLineDataProcessor;
import com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.common.SwipeTracker;
import com.dorrazo.gaoxuntouzi.trans.option.BrokenNetTask;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * K线Canvas
 */
public final class KLineView extends View implements GestureDetector.OnGestureListener,
        View.OnTouchListener {
    private Context context; // 上下文
    private KLineChartRenderer drawer; // K线绘制入口
    private GestureDetector gestureDetector; // 手势探测器
    private CyclicGallery gallery; // 滚动控件
    private DisplayMetrics displayMetrics; // 屏幕尺寸
    /**
     * Compared with marketType in sendChartMessage to decide whether volume is divided by 100
     * before display.
     */
    private int nameId;
    private int decimalPlaces; // 小数位
    /**
     * Compared only against the strings "0" and "1", together with nameId, when volume is
     * formatted.
     */
    private String marketType;
    private ArrayList dataList; // 数据列表
    private int period; // K线周期

    private int cursorIndex; // K线光标位置
    /**
     * Snapshot taken on ACTION_DOWN in windowed mode; every drag step is computed from this value,
     * not from the previous step, so rounding does not accumulate.
     */
    private int lastCursorIndex; // 拖拽前的光标位置
    /**
     * Kept in view coordinates; when the popup closes on finger lift it snaps back to lastValue,
     * the centre of the highlighted bar.
     */
    private float touchX; // 手点触X轴
    /**
     * Kept in the renderer's content coordinates (converted with toContentY), unlike touchX.
     */
    private float touchY; // 手点触Y轴
    private int bgColor = 0;
    private int borderColor = 0;

    private QuoteBean quote = null; // 最新行情
    /**
     * Passed to each new renderer in onDraw, so a change shows on the next invalidate.
     */
    private float offsetY;
    private float ratioTop = 0.55f; // 主图比例
    private float ratioBottom = 0.73f; // 副图比例
    private float scaleOffset;
    /**
     * Read from the "defaultStepX" preference (default 4), and clamped to 1..50 and saved back
     * whenever a pinch changes it.
     */
    private float stepX; // X轴一格距离
    /**
     * Always recomputed as stepX / 4 truncated to an int; for example stepX 10 gives 2 and stepX 3
     * gives 0.
     */
    private int stepSpacing; // 每格之间的间距
    /**
     * While true, the next setData puts the cursor at the list end instead of shifting it.
     */
    private boolean isFirstLoad = true;
    private float dis; // 两根触点的间距
    private String dataKey;
    /**
     * Refreshed from the renderer on every draw and used by the drag code as the width of one
     * screen of bars.
     */
    private int maxVisible; // 可见K线总数

    private float maxField = 0;
    private float minField = 0;

    private float dataMax; // K线数据中最大值
    private float dataMin; // K线数据中最小值

    /**
     * Visible range used to scale bars and overlays; sendChartMessage also reads it to turn touchY
     * into a price.
     */
    private float maxPrice; // 主图最大值
    private float minPrice; // 主图最小值

    /**
     * Baseline for pinch zoom, set on ACTION_POINTER_DOWN and reset after each applied zoom step,
     * so each step's scale is relative to the last one applied.
     */
    private float olddis = 0; // 上次两根触点的间距
    private float scale = 0; // 缩放比例
    private float deltaX = 0, deltaY = 0; // 两根触点相差的像素

    /**
     * In this mode a wide horizontal scroll switches the gallery, both subgraph layers are drawn
     * and single-finger drags do not move the cursor.
     */
    private boolean isFullScreen = true;
    /**
     * Set once a scroll passes the threshold and cleared only on ACTION_UP, so one gesture
     * switches the gallery at most once.
     */
    private boolean fling = false; // 避免重复触发事件
    /**
     * Set on the second finger and cleared only when the last finger lifts; it blocks taps and
     * gallery swipes meanwhile.
     */
    private boolean isMultiTouch = false; // 是否多点触控
    /**
     * Static, so the long-press check sees it; set during any two-finger move and cleared on
     * ACTION_UP.
     */
    public static boolean isZooming = false; // 是否正进行缩放操作
    public boolean isRefreshing = false;

    public boolean isDragging = false; // 是否拖拽中
    /**
     * Static; set the first time a drag actually moves the cursor, and while true a long press
     * opens no popup.
     */
    public static boolean isScrolledPastEnd = false; // 是否已拖拽过

    public boolean showSubgraph = true; // 副图显示与隐藏
    /**
     * Crosshair height as a fraction of content height, saved in full-screen draws so touchY can
     * be rescaled once when the layout changes.
     */
    private float yRatio = -1.0f; // 触摸线Y轴的比例
    /**
     * Marks that yRatio was saved in full-screen mode, so the next windowed draw rescales touchY
     * exactly once.
     */
    private boolean horizontalLandVerticalOutSideCount = false;
    /**
     * Set by sendChartMessage when the renderer finds no bar under touchX; while set, the
     * crosshair stays at its previous x.
     */
    private boolean noData = false; // 触摸位置是否没有K线数据

    /**
     * Static bar index read in onDraw to place the crosshair via getBarCenterX.
     */
    public static int lastIndex = 0;

    private String contractCode; // 当前合约代码

    /**
     * Crosshair x for the current draw; kept unchanged on draws where noData is set.
     */
    float lastValue = 0;
    /**
     * Drag anchor. Null means no anchor: after a long press it is cleared, so until the next
     * ACTION_DOWN the crosshair follows the finger directly.
     */
    private SwipeTracker touchPoint = null;

    /**
     * Keys used here are "mainChart" (MA, SAR or BOLL overlay), "swingIndex" (full-screen
     * subgraph) and "subgraphIndex" (windowed subgraph); a missing key makes the String casts in
     * onDraw throw.
     */
    Map trendMap; // 主图指标，副图指标

    /**
     * Fired by a single tap below ratioTop in windowed mode when the tap does not fall in the
     * swing region.
     */
    private OnClickListener
            subgraphListener = new SubgraphClickListener(this);

    /**
     * Fired by a single tap between topOffset and the ratioTop line.
     */
    private OnClickListener mainChartListener = new MainChartClickListener(this);

    /**
     * Fired by a single tap below the ratioBottom line; this region is checked first.
     */
    private OnClickListener swing = new SwingClickListener(this);

    private Bundle bundle;
    private String[] trendIndexNames;
    private String[] swingIndexNames;
    private String[] landVolSwingIndexNames;

    MyApplication app;
    /**
     * Receives the popup messages 5, 6 and 7 and, during edge drags, empty messages 12 and 13;
     * sendChartMessage uses it without a null check.
     */
    Handler handler;

    public KLineView(Context context, DisplayMetrics dm, float offsetY,
                     float scaleOffset, float ratioTop, float ratioBottom,
                     Map trendMap, CyclicGallery gallery, String contractCode,
                     String marketTypek, int nameId, int decimalPlaces, Bundle bundle, Handler handler, int bgColor, int borderColor) {
        super(context);
        // Only sets the view background; the chart colours come from bgColor and borderColor,
        // which go to the renderer.
        this.setBackgroundColor(context.getResources().getColor(
                R.color.contract_bg_color));

        this.trendIndexNames = context.getResources().getStringArray(
                R.array.kline_trend_index);
        this.swingIndexNames = context.getResources().getStringArray(
                R.array.kline_swing_index);
        this.landVolSwingIndexNames = context.getResources().getStringArray(
                R.array.kline_land_vol_swing_indexs);

        this.displayMetrics = dm;
        this.offsetY = offsetY;
        this.scaleOffset = scaleOffset;
        this.ratioTop = ratioTop;
        this.ratioBottom = ratioBottom;
        this.trendMap = trendMap;
        this.gallery = gallery;
        // This view is its own gesture listener and its own touch listener, and onTouch forwards
        // every event to the detector.
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
        this.context = context;
        this.contractCode = contractCode;
        this.marketType = marketTypek;
        this.nameId = nameId;
        this.decimalPlaces = decimalPlaces;
        this.bundle = bundle;
        // The cast requires the context to be an Activity whose application is a MyApplication;
        // otherwise a ClassCastException is thrown here.
        this.app = (MyApplication) ((Activity) context)
                .getApplication();
        this.handler = handler;
        this.bgColor = bgColor;
        this.borderColor = borderColor;
        // 从设置中读取每格宽度
        this.stepX = ConfigManager.settingsPrefs.getFloat("defaultStepX", 4.0F);
        // With the default stepX of 4 this gives a spacing of 1, so a candle slot is 5 units wide.
        this.stepSpacing = (int) (stepX / 4.0F);
    }

    /**
     * Moves only when the cursor sits exactly at the list size, pushing it one past that size; it
     * throws a NullPointerException if setData was never called.
     */
    public void advanceCursor() {
        if (cursorIndex == dataList.size()) {
            cursorIndex++;
        }
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Checks the current overlay and swing codes against the active lists, writes the results back
     * to trendMap and preferences, and chooses the windowed subgraph code.
     */
    public final void applyIndicatorDefaults(float ratioTop_, float ratioBottom_) {
        this.ratioTop = ratioTop_;
        this.ratioBottom = ratioBottom_;
        SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
        // 趋势指标
        String trend = indexExistent((String) trendMap.get("mainChart"),
                AppConstants.activeTrendIndexes);
        trendMap.put("mainChart", trend);
        editor.putString("defaultIndexTrend", trend);

        // 摆动指标
        String swing = indexExistent((String) trendMap.get("swingIndex"),
                AppConstants.activeSwingIndexes);
        trendMap.put("swingIndex", swing);
        editor.putString("defaultIndexSwing", swing);

        // An empty swing code falls back to the code half of the first "name,code" entry in
        // SUBGRAPH_INDEXES, for the subgraph only; the swing preference keeps "".
        if ("".equals(swing)) {
            swing = AppConstants.SUBGRAPH_INDEXES[0].split(",")[1];
        } else {
            editor.putString("defaultIndexSwing", swing);
        }
        trendMap.put("subgraphIndex", swing);
        // commit writes synchronously, so the preferences are stored before the redraw is
        // requested.
        editor.commit();

        invalidate();
    }

    /**
     * With isAdd the argument is a delta (touchX 120 plus 5 gives 125); otherwise it replaces
     * touchX.
     */
    public void moveTouchX(float x, boolean isAdd) {
        if (isAdd) {
            this.touchX += x;
        } else {
            this.touchX = x;
        }
        invalidate();
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public void setQuote(QuoteBean quote) {
        this.quote = quote;
        invalidate();
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    /**
     * On first load the cursor goes to the list end; later the cursor shifts by lastIndexes and is
     * capped at the size. For example, size 200 and cursor 150 give 200 with lastIndexes 50, and
     * 230 capped to 200 with lastIndexes 80. Only the upper bound is enforced here.
     */
    public void setData(ArrayList arrayList, int period, String key,
                        int lastIndexes) {
        dataList = arrayList;
        if (isFirstLoad) {
            isFirstLoad = false;
            cursorIndex = dataList.size();
        } else {
            cursorIndex += lastIndexes;
            if (cursorIndex > dataList.size()) {
                cursorIndex = dataList.size();
            }
        }
        this.period = period;
        dataKey = key;
        invalidate();
    }

    public void setTrendMap(Map trendMap) {
        this.trendMap = trendMap;
        invalidate();
    }

    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    /**
     * Width of one candle slot; with stepX 8 and stepSpacing 2 each candle takes 10 units.
     */
    public float getCandleWidth() {
        return stepX + stepSpacing;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public void setRatioTop(float ratioTop) {
        this.ratioTop = ratioTop;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public void setFirstLoad(boolean isFirstLoad) {
        this.isFirstLoad = isFirstLoad;
    }

    public float getStepX() {
        return stepX;
    }

    public void setRatioBottom(float ratioBottom) {
        this.ratioBottom = ratioBottom;
    }

    public int getStepSpacing() {
        return stepSpacing;
    }

    public void setScaleOffset(float scaleOffset) {
        this.scaleOffset = scaleOffset;
    }

    public int getMaxVisible() {
        return maxVisible;
    }

    public KLineChartRenderer getDrawer() {
        return drawer;
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    /**
     * Puts the cursor back at the list end, or at 0 when no list was ever set.
     */
    public synchronized void resetCursor() {
        if (dataList != null) {
            cursorIndex = dataList.size();
        } else {
            cursorIndex = 0;
        }
    }

    public boolean isNoData() {
        return noData;
    }

    /**
     * An empty list makes onDraw take its no-data branch and blocks long-press popups and pinch
     * zoom.
     */
    public void clearData() {
        dataList = new ArrayList<>();
        invalidate();
    }

    /**
     * Needs at least two pointers and also leaves the per-axis differences in deltaX and deltaY;
     * for example, points (0,0) and (30,40) give 50.
     */
    private float pointerDistance(MotionEvent event) {
        // 两根触点的坐标分别为(x1,y1)和(x2,y2),
        // 则两点间距离为：√(x1-x2)²+(y1-y2)²
        deltaX = event.getX(0) - event.getX(1);
        deltaY = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * 判断指标是否存在
     *
     * @param code       指标代码
     * @param IndexPoint 指标集合数组
     * @return String 为空时返回第一个指标代码，存在就返回指标代码，不存在返回空字串
     */
    /**
     * Moves trendMap's key on to the code after the current one in indexes ("name,code"
     * entries, wrapping round), saves it under prefKey when one is given, and redraws.
     */
    void cycleIndex(String key, String[] indexes, String prefKey) {
        // This guard avoids a modulo by zero and an index out of range on an empty list.
        if (indexes.length == 0) {
            return;
        }
        int next = 0;
        // The loop does not break, so the last entry that matches wins; if none matches, next
        // stays 0 and the first entry is chosen. With codes MA, SAR, BOLL and current BOLL, i is 2
        // and next wraps to 0, giving MA.
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i].split(",")[1].equals(trendMap.get(key))) {
                next = (i + 1) % indexes.length;
            }
        }
        String code = indexes[next].split(",")[1];
        trendMap.put(key, code);
        // With a null prefKey the change lives only in trendMap and is lost when the map is
        // rebuilt.
        if (prefKey != null) {
            ConfigManager.settingsPrefs.edit().putString(prefKey, code).commit();
        }
        invalidate();
    }

    /**
     * Entries are "name,code" strings and only the code half is compared. Given code "KDJ" and a
     * list without it, the result is "".
     */
    private static String indexExistent(String code, String[] IndexPoint) {
        if (code == null || "".equals(code)) {
            if (IndexPoint.length > 0)
                return IndexPoint[0].split(",")[1];
            else
                return "";
        } else {
            boolean isExist = false;
            for (String str : IndexPoint) {
                if (code.equals(str.split(",")[1])) {
                    isExist = true;
                    break;
                }
            }
            if (isExist)
                return code;
            else
                return "";
        }
    }

    /**
     * 绘制指标
     */
    private void drawIndicator(Map trendMap, String name) {
        // Codes other than these seven draw nothing, and a missing key throws when its null value
        // is cast and compared.
        if (((String) trendMap.get(name)).equals("RSI"))
            this.drawer.drawRsi();
        else if (((String) trendMap.get(name)).equals("BIAS"))
            this.drawer.drawBias();
        else if (((String) trendMap.get(name)).equals("MACD"))
            this.drawer.drawMacd();
        else if (((String) trendMap.get(name)).equals("WR"))
            this.drawer.drawWr();
        else if (((String) trendMap.get(name)).equals("KDJ"))
            this.drawer.drawKdj();
        else if (((String) trendMap.get(name)).equals("ATR"))
            this.drawer.drawAtr();
        else if (((String) trendMap.get(name)).equals("DMI"))
            this.drawer.drawDmi();
    }

    /**
     * 获取K线价格及成交量信息，并发送消息
     *
     * @param what 发送消息赋值的字段
     */
    private void sendChartMessage(int what) {

        // Always sends one Message; for what 5 and 6 the Bundle also carries the touched bar's
        // values, and for other codes it holds only layout offsets and the price at touchY.
        Message msg = new Message();
        msg.what = what;

        Bundle data = new Bundle();
        // The drawer is dereferenced here, so this method works only after onDraw has created a
        // renderer.
        data.putInt("landscapeMinOption", (int) drawer.getQuotePanelWidth());

        data.putInt("toLeft", (int) drawer.getLeftMargin());
        data.putInt("toTop", (int) drawer.getTopOffset() + 1);
        data.putFloat("klinePointX", touchX);

        String klineValueY = "";
        if (this.drawer != null)
            klineValueY = this.drawer.formatAxisValue(isFullScreen, touchY, maxPrice,
                    minPrice, trendMap);

        // 主图纵坐标不要科学计数法表示
        if (klineValueY.contains("E")) {
            klineValueY = new BigDecimal(klineValueY).stripTrailingZeros()
                    .toPlainString();
        }

        data.putString("klineValueY", klineValueY);

        switch (what) {
            case 5: // 长按
            case 6: // 重绘时刷新

                // The code treats index 0 as the touched bar and index 1, when present, as the bar
                // it is compared against.
                ArrayList listData = this.drawer.getKLinesAt(touchX);
                if (listData != null) {
                    noData = false;
                } else {
                    // For a long press with nothing under the finger, the popup is closed and a
                    // dismiss message 7 is sent, through this method, before returning; a redraw
                    // (6) just returns and sends nothing.
                    noData = true;
                    if (what == 5) {
                        WatchChartTakeOrderActivity.isPopupShowing = false;
                        // 取不到K线信息时，取消显示
                        sendChartMessage(7);
                        invalidate();
                    }
                    return;
                }
                // Colour codes: 1 means at or above the reference value and 2 means below. Slots 6
                // and 8 are never set, and slots 0–4 and 7 stay 0 when only one bar comes back.
                int[] digitColor = new int[9];

                float klineDie = 0;
                float klineRate = 0;
                float klineZengCang = 0;
                if (listData.size() == 2) {
                    // 开
                    digitColor[0] = ((KLineBean) listData.get(0)).getOpen() >= ((KLineBean) listData
                            .get(1)).getClose() ? 1 : 2;
                    // 高
                    digitColor[1] = ((KLineBean) listData.get(0)).getHigh() >= ((KLineBean) listData
                            .get(1)).getClose() ? 1 : 2;
                    // 低
                    digitColor[2] = ((KLineBean) listData.get(0)).getLow() >= ((KLineBean) listData
                            .get(1)).getClose() ? 1 : 2;
                    // 收
                    digitColor[3] = ((KLineBean) listData.get(0)).getClose() >= ((KLineBean) listData
                            .get(1)).getClose() ? 1 : 2;

                    float myValue = ((KLineBean) listData.get(1)).getClose();
                    // 涨跌
                    klineDie = ((KLineBean) listData.get(0)).getClose()
                            - ((KLineBean) listData.get(1)).getClose();
                    // 涨幅
                    klineRate = (myValue != 0) ? (klineDie / myValue * 100) : 0;
                    // 涨跌颜色
                    klineDie = (myValue != 0) ? klineDie : 0;
                    digitColor[4] = klineDie > 0 ? 1 : 2;

                    // 增仓
                    klineZengCang = ((KLineBean) listData.get(0)).getOpenInterest()
                            - ((KLineBean) listData.get(1)).getOpenInterest();

                    digitColor[7] = klineZengCang > 0 ? 1 : 2;
                }

                // Slot 5 compares the bar with itself (close against open), so it is set even for
                // a single bar.
                digitColor[5] = ((KLineBean) listData.get(0)).getClose() >= ((KLineBean) listData
                        .get(0)).getOpen() ? 1 : 2;

                // Replacing the space with "/" lets a single split separate the date and time
                // parts that the period cases below pick from.
                String klineTime = AppUtils
                        .formatDateTimeMinute(((KLineBean) listData.get(0))
                                .getTimeKey()).replace(" ", "/");
                String[] klineTimes = klineTime.split("/");
                // Periods 1–5 and 13–15 keep parts 1 to 3, periods 6 and 16 keep parts 0 to 2, and
                // periods 7 and 8 add the weekday name; any other period keeps the full joined
                // string.
                switch (period) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 13:
                    case 14:
                    case 15:
                        klineTime = klineTimes[1] + "/" + klineTimes[2] + "-"
                                + klineTimes[3];
                        break;
                    case 6:
                    case 16:
                        klineTime = klineTimes[0] + "/" + klineTimes[1] + "/"
                                + klineTimes[2];
                        break;
                    case 7:
                    case 8:
                        klineTime = klineTimes[0]
                                + "/"
                                + klineTimes[1]
                                + "/"
                                + klineTimes[2]
                                + ","
                                + AppUtils.getWeekdayName((long) ((KLineBean) listData
                                .get(0)).getTimeKey());
                        break;
                    default:
                        break;
                }
                data.putString("klineTime", klineTime);
                data.putString("klineOpen", AppUtils.formatNumber(
                        (double) ((KLineBean) listData.get(0)).getOpen(), decimalPlaces));
                data.putString("klineHigh", AppUtils.formatNumber(
                        (double) ((KLineBean) listData.get(0)).getHigh(), decimalPlaces));
                data.putString("klineLow", AppUtils.formatNumber(
                        (double) ((KLineBean) listData.get(0)).getLow(), decimalPlaces));
                data.putString("klineDie",
                        AppUtils.formatNumber((double) klineDie, decimalPlaces));
                data.putString("klineRate",
                        AppUtils.formatNumber((double) klineRate, 2) + "%");
                data.putString("klineClose", AppUtils.formatNumber(
                        (double) ((KLineBean) listData.get(0)).getClose(), decimalPlaces));

                // For these three marketType and nameId pairs the volume is divided by 100; the
                // (long) cast drops the fraction, so 12345 becomes 123.
                if (marketType.equals("0") && nameId == 1
                        || marketType.equals("1") && nameId == 5785
                        || marketType.equals("0") && nameId == 300) {
                    data.putString("klineVolume",
                            AppUtils.formatLargeNumber((float) (long) (((KLineBean) listData
                                    .get(0)).getVolume() / 100f)));
                } else {
                    data.putString("klineVolume",
                            AppUtils.formatLargeNumber((float) (long) ((KLineBean) listData
                                    .get(0)).getVolume()));
                }

                data.putString("klineOption",
                        AppUtils.formatLargeNumber((float) (long) ((KLineBean) listData
                                .get(0)).getOpenInterest()));
                data.putString("klineZengCang",
                        AppUtils.formatLargeNumber((float) (long) klineZengCang));
                data.putIntArray("klineDigitColor", digitColor);
                break;
            default:
                break;
        }
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new renderer is built on every draw from the current fields, so setter changes appear
        // on the next invalidate and drawer always matches the last frame.
        this.drawer = new KLineChartRenderer(context, contractCode, dataKey,
                canvas, displayMetrics, offsetY, scaleOffset, ratioTop,
                ratioBottom, cursorIndex, stepX, stepSpacing, dataList, quote,
                period, decimalPlaces, isFullScreen, bgColor, borderColor);
        maxVisible = this.drawer.getVisibleCount();

        this.drawer.drawGrid(isFullScreen, showSubgraph, trendMap);
        this.drawer.drawQuotePanel(isFullScreen);
        if (dataList != null && dataList.size() > 0) {
            KLineDataProcessor kLineDataProcessor = new KLineDataProcessor(dataList); // 计算各种指标数据
            dataMax = Float.MIN_VALUE;
            dataMin = Float.MAX_VALUE;
            // KLine数据中最大值、最小值
            dataMax = kLineDataProcessor.getMaxPrice(maxVisible, cursorIndex);
            dataMin = kLineDataProcessor.getMinPrice(maxVisible, cursorIndex);
            // 趋势：MA 均线
            List maList1 = null;
            List maList2 = null;
            List maList3 = null;
            List maList4 = null;

            // 趋势：BOLL 布林线
            List bollList1 = null;
            List bollList2 = null;
            List bollList3 = null;

            // 趋势：SAR 抛物线
            List sarList = null;
            if (((String) trendMap.get("mainChart")).equals("MA")) {
                // 均线数据
                maList1 = kLineDataProcessor.calcMa(
                        AppConstants.maPeriod1);
                maList2 = kLineDataProcessor.calcMa(
                        AppConstants.maPeriod2);
                maList3 = kLineDataProcessor.calcMa(
                        AppConstants.maPeriod3);
                maList4 = kLineDataProcessor.calcMa(
                        AppConstants.maPeriod4);

                ArrayList maList = new ArrayList();
                maList.add(maList1);
                maList.add(maList2);
                maList.add(maList3);
                maList.add(maList4);

                maMax = IndicatorCalc
                        .maxOfLists(maList, dataList.size(),
                                maxVisible, cursorIndex);
                maMin = IndicatorCalc
                        .minOfLists(maList, dataList.size(),
                                maxVisible, cursorIndex);
                maxPrice = Math.max(maMax, dataMax);
                minPrice = Math.min(maMin, dataMin);
            } else if (((String) trendMap.get("mainChart"))
                    .equals("SAR")) {
                sarList = kLineDataProcessor
                        .calcSar(AppConstants.sarPeriod);
                // The sign of a SAR value only tells the side (drawSarDots draws its magnitude),
                // so the range is taken over the magnitudes.
                List sarPrices = new ArrayList();
                for (Object sar : sarList) {
                    sarPrices.add(Math.abs((Float) sar));
                }

                sarMax = IndicatorCalc
                        .maxValue(sarPrices, dataList.size(),
                                maxVisible, cursorIndex);
                sarMin = IndicatorCalc
                        .minValue(sarPrices, dataList.size(),
                                maxVisible, cursorIndex);
                maxPrice = Math.max(sarMax, dataMax);
                minPrice = Math.min(sarMin, dataMin);
            } else if (((String) trendMap.get("mainChart"))
                    .equals("BOLL")) {
                // The BOLL middle line is a moving average, and the two band lists come from it
                // with flags 0 and 1.
                bollList1 = kLineDataProcessor.calcMa(AppConstants.bollParam1);

                bollList2 = kLineDataProcessor.calcBollBand(bollList1,
                        AppConstants.bollParam3, 0);

                bollList3 = kLineDataProcessor.calcBollBand(bollList1,
                        AppConstants.bollParam3, 1);

                ArrayList bollList = new ArrayList();
                bollList.add(bollList1);
                bollList.add(bollList2);
                bollList.add(bollList3);

                bollMax = IndicatorCalc
                        .maxOfLists(bollList, dataList.size(), maxVisible,
                                cursorIndex);
                bollMin = IndicatorCalc
                        .minOfLists(bollList, dataList.size(), maxVisible,
                                cursorIndex);
                maxPrice = Math.max(bollMax, dataMax);
                minPrice = Math.min(bollMin, dataMin);
            } else {
                maxPrice = dataMax;
                minPrice = dataMin;
            }

            float maxPrice_ = maxPrice;
            float minPrice_ = minPrice;
            Map trendMap = this.trendMap;
            this.drawer.drawKLineBars(maxPrice_, minPrice_);

            // 趋势：MA 均线
            if (((String) trendMap.get("mainChart")).equals("MA")) {
                this.drawer.drawMaLines(maList1, maList2, maList3, maList4,
                        maxPrice_, minPrice_);
            }
            // 趋势：SAR 抛物线
            else if (((String) trendMap.get("mainChart")).equals("SAR")) {
                this.drawer.drawSarDots(sarList, maxPrice_, minPrice_);
            }
            // 趋势：BOLL 布林线
            else if (((String) trendMap.get("mainChart")).equals("BOLL")) {
                this.drawer.drawBollLines(bollList1, bollList2, bollList3, maxPrice_,
                        minPrice_);
            }

            // Full screen draws open interest, volume and the swing indicator together; windowed
            // mode draws either volume ("CJL") or one indicator, and nothing when showSubgraph is
            // false.
            if (isFullScreen) {
                prepareSubgraphs();
                drawIndicator(trendMap, "swingIndex");

            } else if (showSubgraph) {
                // 副图为成交量时只画成交量，否则画副图指标
                if (((String) trendMap.get("subgraphIndex"))
                        .equals("CJL")) {
                    prepareSubgraphs();
                } else {
                    drawIndicator(trendMap,
                            "subgraphIndex");
                }
            }

            this.drawer.drawTimeAxis();

            // While the popup is open every redraw sends message 6, so the detail panel follows
            // each crosshair move.
            if (WatchChartTakeOrderActivity.isPopupShowing) {
                sendChartMessage(6);

                // 取上一次K线的位置
                if (!noData) {
                    lastValue = this.drawer.getBarCenterX(lastIndex);
                }
                if (isFullScreen) {
                    // Example: if content y 0 maps to 40, contentHeight maps to 440 and touchY
                    // maps to 140, then yRatio is 100 / 400 = 0.25.
                    yRatio = (this.drawer.toAbsoluteY(touchY) - this.drawer
                            .toAbsoluteY(0f))
                            / (this.drawer.toAbsoluteY(this.drawer.contentHeight) - this.drawer
                            .toAbsoluteY(0f));
                    horizontalLandVerticalOutSideCount = true;
                } else if (horizontalLandVerticalOutSideCount) {
                    // This applies the saved fraction to the current layout's height, so the
                    // crosshair keeps its relative height after the layout changes.
                    touchY = yRatio
                            * (this.drawer.toAbsoluteY(this.drawer.contentHeight) - this.drawer
                            .toAbsoluteY(0f));
                    horizontalLandVerticalOutSideCount = false;
                }
                this.drawer.drawCrossLine(lastValue, touchY);
            }

        } else {
            // With no data, full screen draws only the grid and panel, while windowed mode also
            // draws an empty legend text at the small text size.
            if (!isFullScreen) {
                Paint firstPaint = new Paint();
                firstPaint.setTextSize(this.drawer.getSmallTextSize());
                firstPaint.setAntiAlias(true);
                this.drawer.drawLegendText("", 0f,
                        0f, 0f, 0f, firstPaint);
            }
        }
        super.onDraw(canvas);
    }

    private void prepareSubgraphs() {
        drawer.drawOpenIds();
        drawer.drawVolumeBars();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    /**
     * 长按事件：显示指标详情层
     */
    @Override
    public void onLongPress(MotionEvent e) {
        // Opens the popup only when no zoom is running, no drag has moved the cursor, the list has
        // bars and the popup is not already open; the first call marks the popup open, so repeated
        // presses do nothing.
        try {
            // 缩放过程中不弹框
            if (isZooming)
                return;
            // 拖拽过程中不弹框
            if (isScrolledPastEnd)
                return;
            // In windowed mode the top band of 1.5 × topOffset is excluded, so with topOffset 40
            // presses above y 60 are ignored.
            if (!isFullScreen && (e.getY() < this.drawer.topOffset * 1.5f))
                return;

            GuideConfig.bumpCounter("KlineDetails");
            // 记录图表界面长按
            LogManager.init();
            LogManager.writeLog(LogTags.module, LogTags.statistics, "C_KLP:1");

            float x = e.getX(); // 手点触X轴
            float y = e.getY(); // 手点触Y轴
            if (dataList != null && dataList.size() > 0) {
                // 显示长按后的详情框
                if (!WatchChartTakeOrderActivity.isPopupShowing) {
                    WatchChartTakeOrderActivity.isPopupShowing = true;
                    touchX = x;
                    if (drawer != null)
                        touchY = this.drawer.toContentY(y);
                    else
                        touchY = y;

                    // 重置坐标偏移快照
                    touchPoint = null;

                    // 发送弹框指示线和弹框详情消息
                    sendChartMessage(5);
                    invalidate();
                }
            }
        } catch (Exception ex) {
            LogManager.writeLog(LogTags.module, LogTags.error,
                    "K线长按错误:" + ex.getMessage());
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // A gallery switch needs full screen mode, no open popup and one finger. Horizontal travel
        // must exceed a third of the width, which is 360 on a 1080-pixel-wide screen: a leftward
        // swipe passes true to setCyclingMode and a rightward swipe passes false.
        if (WatchChartTakeOrderActivity.isPopupShowing) {
            return false;
        }
        if (!isFullScreen) {
            return false;
        }
        if (!fling) {
            if (e1.getX() - e2.getX() > displayMetrics.widthPixels / 3
                    && !isMultiTouch) {

                if (BambooTradingService.dataReady && !BrokenNetTask.reconnectShown) {
                    fling = true;
                    gallery.setCyclingMode(true);
                } else {
                    fling = true;
                    gallery.setCyclingMode(true);
                }
            } else if (e1.getX() - e2.getX() < -displayMetrics.widthPixels / 3
                    && !isMultiTouch) {
                fling = true;
                gallery.setCyclingMode(false);
            }
            // Returns true whenever no switch has happened yet in this gesture, even if the
            // threshold was not reached.
            return true;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * 单击事件
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Taps ending a multi-touch gesture are ignored, and closing an open popup takes priority
        // over any region.
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (isMultiTouch)
                        return false;
            }
            if (WatchChartTakeOrderActivity.isPopupShowing) {
                WatchChartTakeOrderActivity.isPopupShowing = false;
                // 发送取消指示线的消息
                sendChartMessage(7);
                invalidate();
            } else if (event.getY() > drawer
                    .toAbsoluteY(ratioBottom * drawer.contentHeight)
                    && event.getX() < drawer.toAbsoluteX(drawer.contentWidth)) {
                swing.onClick(null);
            } else if (event.getY() > drawer.toAbsoluteY(drawer.topOffset)
                    && event.getY() < drawer.toAbsoluteY(ratioTop
                    * drawer.contentHeight) && event.getX() < drawer.toAbsoluteX(drawer.contentWidth)) {
                mainChartListener.onClick(null);
            } else if (!isFullScreen
                    && event.getY() > drawer
                    .toAbsoluteY(ratioTop * drawer.contentHeight)
                    && event.getX() < drawer.toAbsoluteX(drawer.contentWidth)) {
                subgraphListener.onClick(null);
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * 触屏事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector runs first, so a long press that opens the popup affects how this same
        // event is handled below.
        gestureDetector.onTouchEvent(event);
        float x = 0, y = 0;

        // While the popup is open, touches move only the crosshair: ACTION_DOWN anchors it,
        // ACTION_MOVE falls through, and lift or cancel snaps x to the bar centre and returns.
        if (WatchChartTakeOrderActivity.isPopupShowing) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 重置坐标偏移快照
                    touchPoint = new SwipeTracker(
                            event.getX(), event.getY());
                    firstX = touchX;
                    firstY = touchY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchX = lastValue;
                    return true;
                default:
                    return true;
            }

            y = event.getY();
            x = event.getX();
            if (touchPoint != null) {
                // The new x is accepted only where a bar exists; otherwise the anchor is reset to
                // the current position, so moving back responds at once instead of first covering
                // the overshoot.
                float gx = firstX + touchPoint.offsetX(x);

                if (drawer != null) {
                    if (drawer.hasKLineAt(gx)) {
                        touchX = gx;
                    } else {
                        firstX = touchX;
                        touchPoint.setStartX(x);
                    }
                }

                float dy = firstY
                        + touchPoint.offsetY(y);
                y = dy;
            } else {
                touchX = x;
            }
            if (drawer != null) {
                if (touchPoint == null) {
                    touchY = this.drawer.toContentY(y);
                } else {
                    // The content y is converted back to an absolute y before the query. When
                    // value[1] is 0 the crosshair has reached the bottom, so the anchor is reset;
                    // otherwise value[0] becomes the new content y.
                    float[] value = drawer
                            .getContentYState(y + drawer.getTopOffset());
                    // 判断是否到达底线
                    if (0f == value[1]) { // 到底
                        firstY = touchY;
                        touchPoint.setStartY(event.getY());
                    } else {
                        touchY = value[0];
                    }
                }

            } else {
                touchY = y;
            }
            invalidate();
            return true;
        }

        // 获取是否有两点触碰
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getPointerCount() == 2) {
                // 如果没有数据，直接退出缩放
                if (dataList == null || dataList.size() == 0) {
                    return true;
                }

                isZooming = true;
                dis = pointerDistance(event);
                scale = dis / olddis;
                if (Math.abs(scale - 1) > 0.05) {
                    stepX *= scale;
                    if (stepX < 1)
                        stepX = 1;
                    if (stepX > 50)
                        stepX = 50;
                    SharedPreferences.Editor editor = ConfigManager.settingsPrefs
                            .edit();
                    editor.putFloat("defaultStepX", stepX);
                    editor.commit();
                    // 每格之间的间距
                    stepSpacing = (int) (stepX / 4);
                    invalidate();
                    olddis = pointerDistance(event);
                }
                // This is set on every two-finger move that has data, even when the change stayed
                // under 5%, and nothing in this class clears it.
                isPinchScaled = true;
                return true;
            } else if (!isFullScreen && touchPoint != null
                    && this.dataList != null) {
                isDragging = true;
                int remain = (int) (event.getX() - touchPoint.getStartX());
                cursorIndex = lastCursorIndex
                        - remain
                        / (((int) stepX) + stepSpacing);
                if (!isScrolledPastEnd && cursorIndex != lastCursorIndex)
                    isScrolledPastEnd = true;
                // In the activity's full-screen state, buy mode ends once the cursor reaches
                // maxVisible, or sits at the end with fewer bars than fit on screen. Outside buy
                // mode, dragging toward older bars stops at one screen, min(maxVisible, size), and
                // sends 13 when the drag exceeds 50 pixels.
                if (WatchChartTakeOrderActivity.isFullScreen) {
                    if (WatchChartTakeOrderActivity.isBuyMode) {
                        if (cursorIndex >= maxVisible
                                || (cursorIndex == dataList.size() && maxVisible > dataList
                                .size())) {
                            WatchChartTakeOrderActivity.isBuyMode = false;
                        }
                    }
                    else {
                        if (cursorIndex <= maxVisible
                                && cursorIndex <= lastCursorIndex) {
                            cursorIndex = (maxVisible <= dataList.size()) ? maxVisible
                                    : dataList.size();
                            if (handler != null && Math.abs(remain) > 50)
                                handler.sendEmptyMessage(13);

                        }
                    }
                } else
                    WatchChartTakeOrderActivity.isBuyMode = false;

                // The cursor is kept within 1..size; a drag of more than 50 pixels past the newest
                // bar also sends 12.
                if (cursorIndex <= 0) {
                    cursorIndex = 1;
                }
                if (cursorIndex > dataList.size()) {
                    if (handler != null && Math.abs(remain) > 50)
                        handler.sendEmptyMessage(12);
                    cursorIndex = dataList.size();
                }
                invalidate();
                return true;
            }
        }
        // Masking the action is needed to see ACTION_POINTER_DOWN, which the plain action value
        // carries together with a pointer index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                touchPoint = null;
                try {
                    // Only windowed touches below 1.5 × topOffset anchor a drag; before the first
                    // draw, the null drawer throws and no anchor is set.
                    if (!isFullScreen && event.getY() > drawer.topOffset * 1.5f) {
                        touchPoint = new SwipeTracker(
                                event.getX(), event.getY());
                        lastCursorIndex = cursorIndex;
                    }
                } catch (Exception ex) {
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isMultiTouch = true;
                olddis = pointerDistance(event);
                break;
            // Only the last finger lifting clears the zoom, multi-touch and fling flags, so
            // lifting one of two fingers leaves them set.
            case MotionEvent.ACTION_UP:
                // 抬起时，将缩放标志设置为 false
                isZooming = false;
                isMultiTouch = false;
                fling = false;
                break;
        }
        return true;
    }

    /**
     * Crosshair anchor for popup drags, saved on ACTION_DOWN and reset whenever the crosshair hits
     * a bar edge or the bottom.
     */
    private float firstX; // 按下时的X坐标
    private float firstY; // 按下时的Y坐标

    // 均线:移动平均线
    private float maMax;

    private float maMin;

    // BOLL 布林线
    private float bollMax;
    private float bollMin;

    // SAR 抛物线
    private float sarMax;
    private float sarMin;

    public boolean isPinchScaled = false;
}
