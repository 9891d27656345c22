/*
 * Draws an intraday price chart and its quote side panel onto the Canvas given to the full
 * constructor, which turns screen metrics, density and the requested point count into layout
 * fields (margins, plotHeight, chartWidth, stepX, text sizes) that every drawing method then
 * reads. The plot is split vertically: the upper two thirds show prices around the reference
 * price, and the lower third shows volume bars and a price curve scaled around the first point.
 * The cursor helpers (clampY, getPriceAt, getBeansAt, isInside) map touch coordinates back to
 * values and records. Call order matters: drawSessionTimes records the point count that getBeansAt
 * needs, and drawVolumeBars stores the volume maximum that getPriceAt uses below the two-thirds
 * line.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MarketBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MarketStatusBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.TLineDataHelper;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时曲线绘制类, 绘制分时数据的图表界面
 */
public final class TLineRenderer {

    /** 主图表宽占总宽度的百分比 */
    private static float widthRatio = 0.86F;

    /** 主图表宽度 */
    public static float chartWidth = 0;

    /** 每个数据点的水平间距 */
    private float stepX;

    /** 分时数据的点数 */
    private int pointTotal = 0;

    private int startCount = 0;
    
    /** 是否为主图（大图） */
    private boolean active = true;

    /** 绘制用的画布 */
    public Canvas canvas = null;

    /** 左偏移，同时以此作为图形的左端 */
    private float leftOffset = 0;

    /** 上偏移，同时以此作为图形的上端 */
    private float topOffset = 0;

    /** 上偏移的按比例数值 */
    private float topRatio = 0.03f;

    /** 上偏移比例的基础值 */
    private float baseRatio = 0.03f;

    /** 下偏移 */
    private float bottomOffset = 0;

    /** 下偏移的按比例数值 */
    private float bottomRatio = 0.03f;

    /** 图形的垂直高度 */
    private float plotHeight = 0.0f;

    /** 图形的水平长度 */
    public float plotWidth = 0;

    /** 是否显示右侧信息栏 */
    private boolean enabled = true;

    /** 价格与参考价的最大偏差 */
    private float priceSpan = 0.0f;

    /** 起始数据点的位置 */
    private int startIndex;

    private int endCount = 0;

    private int maxIndex = 0;

    private int minIndex = 0;

    private int tickCount = 0;

    private int gridCount = 0;

    private int labelCount = 0;

    private int sessionCount = 0;

    private int barCount = 0;

    private String separator = " ";

    private String prefix = "";

    private String suffix = "";

    private String label = "";

    private String caption = "";

    /** 成交量最大值 */
    private float volumeMax = 0.0f;

    private float priceHigh = 0.0f;

    private float priceLow = 0.0f;

    /**
     * Centre value of the lower area: the first element of the price series, set by drawPriceLine
     * and again by drawSeries when it draws type 1.
     */
    private float refPrice = 0.0f;

    /**
     * Pixels per price unit in the upper area, recomputed on every priceToYHigh call, so it
     * reflects the last series drawn.
     */
    private float scaleFactor = 0.0f;

    private float scaleFactorLow = 0.0f;

    private float spanLow = 0.0f;

    /**
     * valueA and valueB hold the two ends of the segment drawSeries is drawing; they are
     * overwritten on each loop pass.
     */
    private float valueA = 0.0f;

    private float valueB = 0.0f;

    /**
     * Close-to-close difference of the bar being drawn in drawVolumeBars; it sets the bar height,
     * not the record's volume.
     */
    private float changeValue = 0.0f;

    /**
     * barTop and barBottom are the y ends of the current volume bar. The bottom is always the
     * plot's lower edge.
     */
    private float barTop = 0.0f;

    private float barBottom = 0.0f;

    /**
     * Selects the tick interval in drawSessionTimes and whether the last session time is printed;
     * it is also half of the preference key built there.
     */
    private int chartTypeCode = 0;

    /**
     * Neutral colour for unchanged prices, for volumes and for the panel's fixed captions.
     */
    private final int textColor = Color.rgb(237, 233, 217);

    /**
     * Snapshot for the side panel; drawInfo draws nothing while it is null.
     */
    private QuoteBean quote;

    /** 参考价 */
    private float prevClose;

    /** 上下文 */
    private Context context;

    /** 标题 */
    private String title;

    /** 显示分时图时的屏幕高度 */
    private float screenHeight;

    /** 显示分时图时的屏幕宽度 */
    private float screenWidth;

    /** 密度 */
    private float density;

    /** 图表高度 */
    private float totalHeight;

    /** 分时图原始的数据源 */
    private ArrayList tLineList;

    /** 输出用于绘制分时曲线各类序列结果值 */
    private TLineDataHelper dataHelper;

    /** 一屏内显示的分时点数个数 */
    private int pointCount;

    /** 价格小数位数 */
    private int decimalDigits;

    /** 小号文字大小 */
    private int smallTextSize;

    /** 标题文字大小 */
    private int largeTextSize;

    /** 大号文字大小 */
    private int textSize;

    /** 界面头部背景色 */
    private int headerColor;

    /** 界面头部边框色 */
    private int headerLineColor;

    /**
     * Leaves canvas null and every size zero, so a renderer built this way has no layout for the
     * drawing methods to use.
     */
    public TLineRenderer() {
    }

    /**
     * 图表画面的构造方法
     * 
     * @param context
     *            上下文
     * @param title
     *            标题
     * @param canvas
     *            用于绘制图形的画布
     * @param metrics
     *            屏幕尺寸信息
     * @param density
     *            密度
     * @param totalHeight
     *            画布的高度
     * @param tLineList
     *            分时数据
     * @param quote
     *            行情快照
     * @param pointCount
     *            显示的点数
     * @param decimalDigits
     *            价格小数位数
     * @param chartTypeCode
     *            图表类型代码
     * @param isMainChart
     *            是否是大图
     * @param headerColor
     *            头部背景色
     * @param headerLineColor
     *            头部边颜色
     */
    public TLineRenderer(Context context, String title, Canvas canvas, DisplayMetrics metrics, float density, float totalHeight, ArrayList tLineList, QuoteBean quote, int pointCount, int decimalDigits,
            int chartTypeCode, boolean isMainChart, int headerColor, int headerLineColor) {
        // Every drawing method writes to this canvas, so a renderer is tied to the canvas it was
        // built with unless the public field is replaced.
        this.canvas = canvas;
        this.quote = quote;
        if (null != quote) {
            // A zero getPreSettle() falls back to getPrevClose(). With a null quote prevClose stays 0,
            // which turns off price colouring and the change figures.
            if (0 != quote.getPreSettle()) {
                prevClose = quote.getPreSettle();
            } else {
                prevClose = quote.getPrevClose();
            }
        }
        // Chooses between the full-size and small layouts. setPortrait can flip it later, but the
        // margins and widths computed below keep their small-or-main values.
        this.active = isMainChart;
        
        this.context = context;
        // 设置上、下偏移值，数字是所占高度的比例
        if (isMainChart) {
            topRatio = 0.03f;
            bottomRatio = 0.03f;
        } else {
            topRatio = baseRatio + 0.11f;
            bottomRatio = 0.04f;
        }

        this.title = title;
        // Screen height is reused later as a horizontal offset for labels in the small layout.
        this.screenHeight = (float) metrics.heightPixels;
        this.screenWidth = (float) metrics.widthPixels;
        this.density = density;
        this.totalHeight = totalHeight;
        // Example: density 1000 in the main layout gives topOffset 30 and bottomOffset 30. In the
        // small layout it gives 140 and 40.
        topOffset = topRatio * density;
        bottomOffset = bottomRatio * density;
        // plotHeight is the plot height in pixels: totalHeight times density, less both margins,
        // which are also ratios times density.
        plotHeight = totalHeight * density - bottomOffset - topOffset;
        // The plot starts at the left screen edge, but every x computation still adds leftOffset,
        // so changing it here would shift the whole drawing.
        leftOffset = 0;
        plotWidth = screenWidth - leftOffset;
        // chartWidth is static, so this assignment changes the value every renderer and outside
        // reader sees. A small chart with the panel enabled keeps 86% for the curve, e.g. 1000 px
        // gives 860, and the rest holds the side panel.
        if (!isMainChart && enabled) {
            chartWidth = plotWidth * widthRatio;
        } else {
            chartWidth = plotWidth;
        }

        this.tLineList = tLineList;
        // 创建数据管理类，构造函数传参tLineList
        this.dataHelper = new TLineDataHelper(tLineList);

        // 默认的图表显示的数据点个数
        this.pointCount = pointCount;

        if (null != tLineList) {
            // First data index shown; all x positions subtract it. In this class it is only ever
            // set to 0.
            startIndex = 0;
        }

        // Horizontal pixels per data point. drawSessionTimes also multiplies minute counts by it,
        // which treats one point as one minute. Example: 860 / 270 is about 3.19. A pointCount of
        // 0 makes the float division give Infinity.
        this.stepX = chartWidth / pointCount;

        // 文字大小按屏幕长边缩放
        smallTextSize = (int) (10 * (screenHeight > screenWidth ? (screenHeight / 480) : screenWidth / 480));
        largeTextSize = (int) (14 * (screenHeight > screenWidth ? (screenHeight / 480) : screenWidth / 480));
        textSize = (int) (16 * (screenHeight > screenWidth ? (screenHeight / 480) : screenWidth / 480));
        this.decimalDigits = decimalDigits;
        this.chartTypeCode = chartTypeCode;
        this.headerColor = headerColor;
        this.headerLineColor = headerLineColor;
    }

    /**
     * 计算价格在上部价格区域中的Y坐标
     * 
     * @param v
     *            价格
     * @param high
     *            最高价
     * @param low
     *            最低价
     * @param reprice
     *            参考价
     * @return Y坐标
     */
    private float priceToYHigh(float v, float high, float low, float reprice) {
        // Also stores the span in priceSpan as a side effect.
        priceSpan = Math.max(Math.abs(high - reprice), Math.abs(low - reprice));
        // The larger distance of high or low from the reference price is stretched over one third
        // of the height, so the reference price sits on the one-third line and the curve is
        // symmetric around it. Example: plotHeight 300, reprice 10, high 12 and low 9 give span 2 and
        // scale 50, so 12 maps to 0 (the top edge) and 8 maps to 200 (the two-thirds line). A zero
        // span makes the float division yield Infinity rather than throw.
        scaleFactor = (plotHeight * 2 / 3) / (priceSpan * 2);
        // topOffset turns the plot-relative y into canvas coordinates. Values inside reprice ±
        // span land between the top edge and the two-thirds line.
        return plotHeight / 3 - scaleFactor * (v - reprice) + topOffset;
    }

    /**
     * 创建画笔的方法, 为多处绘制不同样式文字提供对象
     * 
     * @param price
     *            要显示的数值
     * @param type
     *            数值的类型
     * @return 画笔
     */
    private Paint createPaint(float price, String type) {
        // Right alignment matches drawInfo, which anchors all panel text at the panel's right
        // edge.
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setTextAlign(Paint.Align.RIGHT);

        int num;
        // The type string selects the size rule, and volume type names also turn colouring off
        // below.
        if (type.equals("newP")) {
            paint.setTextSize(textSize);
        } else if (type.equals("volume") || type.equals("bidActiveVol") || type.equals("askActiveVol")) {
            num = AppUtils.formatNumber((double) price, 0).length();
            if (num >= 9) {
                paint.setTextSize(8 * textSize / AppUtils.formatNumber((double) price, 0).length());
            } else {
                paint.setTextSize(textSize);
            }

        } else {
            paint.setTextSize(textSize);
        }
        // 价格按涨跌着色，成交量不着色
        if (price != 0 && !(type.equals("volume") || type.equals("askActiveVol") || type.equals("bidActiveVol"))) {
            float diff = price - prevClose;
            int sign = diff > 0 ? +1 : (diff < 0 ? -1 : 0);

            if (1 == sign) {
                paint.setColor(Color.RED);
            } else if (-1 == sign) {
                paint.setColor(Color.GREEN);
            } else {
                paint.setColor(textColor);
            }
        } else {
            paint.setColor(textColor);
        }
        return paint;
    }

    /**
     * 绘制各类序列的方法, 指定上下限和参考价的序列, 逐步连接每一段线段
     * 
     * @param series
     *            序列
     * @param high
     *            最高值
     * @param low
     *            最低值
     * @param reprice
     *            参考价
     * @param type
     *            0为上部价格区域，1为下部区域
     * @param paint
     *            画笔
     */
    private void drawSeries(List series, float high, float low, float reprice, int type, Paint paint) {
        // A null or empty series draws nothing. Elements must be Float, or the casts below throw
        // ClassCastException.
        if (null != series && series.size() > 0) {
            // For the lower area the centre is the series' first value, whatever reprice was
            // passed in.
            if (type == 1) {
                refPrice = (Float) series.get(0);
            }

            // When the series is shorter than one screen, drawing starts at element 0; otherwise
            // it starts at startIndex.
            int seriesCount = series.size() >= pointCount ? startIndex : 0;
            // Draws one segment per neighbouring pair, so a series of n values gives n-1 segments
            // and a single value draws nothing.
            for (int i = seriesCount; i < series.size() - 1; i++) {
                valueA = (Float) series.get(i);
                valueB = (Float) series.get(i + 1);
                if (type == 0) {
                    startY = priceToYHigh(valueA, high, low, reprice);
                    endY = priceToYHigh(valueB, high, low, reprice);
                } else {
                    startY = priceToYLow(valueA, high, low, refPrice);
                    endY = priceToYLow(valueB, high, low, refPrice);
                }
                // Element i sits at stepX·(i − startIndex) + leftOffset. Example: stepX 3 and i 10
                // give a segment from x 30 to x 33.
                canvas.drawLine(stepX * (i - startIndex) + leftOffset, startY, stepX * (i + 1 - startIndex) + leftOffset, endY, paint);
            }
        }
    }

    /**
     * Y ends of the segment drawSeries is drawing, kept as fields and overwritten on each pass.
     */
    private float startY;
    private float endY;

    /**
     * 计算数值在下部区域中的Y坐标
     * 
     * @param v
     *            数值
     * @param high
     *            最高值
     * @param low
     *            最低值
     * @param reprice
     *            参考值
     * @return Y坐标
     */
    private float priceToYLow(float v, float high, float low, float reprice) {
        // Stores the span in spanLow, which the scale below divides by.
        spanLow = Math.max(Math.abs(high - reprice), Math.abs(low - reprice));
        // The lower area is centred on the five-sixths line, and the span fills one sixth of the
        // height each way. Example: plotHeight 300 and span 2 give scale 25, so reprice + 2 lands at
        // 250 - 50 = 200, the two-thirds line.
        scaleFactorLow = (plotHeight / 3) / (2 * spanLow);

        float startPoint;
        // A flat range puts every value on the bottom edge, whatever v is.
        if (high == low) {
            startPoint = plotHeight + topOffset;
        } else {
            startPoint = 5 * plotHeight / 6 - scaleFactorLow * (v - reprice) + topOffset;
        }

        return startPoint;
    }

    /**
     * 绘制左侧纵坐标上的价格标签
     * 
     * @param atPrice
     *            参考价
     * @param lgstSpan
     *            价格与参考价的最大偏差
     */
    private void drawPriceLabels(float atPrice, float lgstSpan) {
        // 标牌颜色
        Paint p = new Paint();
        // Left-aligned text at x 0. The baseline sits on each grid line, so each label is drawn
        // just above its line.
        p.setColor(Color.RED);
        p.setTextSize(smallTextSize);
        p.setAntiAlias(true); // 抗锯齿

        // The top edge shows reference + span and the two-thirds line shows reference − span, the
        // same scale that priceToYHigh uses.
        canvas.drawText(AppUtils.formatNumber((atPrice + lgstSpan), decimalDigits), 0, 0 + topOffset, p);
        canvas.drawText(AppUtils.formatNumber((atPrice - lgstSpan), decimalDigits), 0, ((float) 2 / 3) * plotHeight + topOffset, p);

        // Labels at ninths 1, 2, 4 and 5 step by span/3, matching drawFrame's dashed lines.
        // Example: reference 10 and span 3 give 12, 11, 9 and 8, with 13 at the top, 10 at the
        // one-third line and 7 at two thirds.
        int i = 1;
        for (; i < 6; i++) {
            // i == 3为参考价的位置，单独绘制
            if (i == 3) {
                continue;
            }
            String name = AppUtils.formatNumber((atPrice + lgstSpan - i * lgstSpan / 3), decimalDigits);
            canvas.drawText(name, 0, plotHeight * i / 9 + topOffset, p);
        }

        String name = String.valueOf(AppUtils.formatNumber(atPrice, decimalDigits));
        canvas.drawText(name, 0, (float) 1 / 3 * plotHeight + topOffset, p);
    }

    /**
     * 绘制下部区域右侧的标签
     * 
     * @param atPrice
     *            参考值
     * @param highestP
     *            最高值
     * @param lowestP
     *            最低值
     */
    private void drawRightLabels(float atPrice, float highestP, float lowestP) {
        Paint p = new Paint();
        p.setColor(Color.RED);
        p.setTextSize(smallTextSize);
        p.setTextAlign(Paint.Align.RIGHT);

        // Uses the same span rule as priceToYLow, so the labels match the lower curve.
        float distance = Math.max(Math.abs(highestP - atPrice), Math.abs(lowestP - atPrice));
        int i = 1;
        float cf = 0.975f;

        // Anchored at 97.5% of chartWidth with right alignment, so the labels end just inside the
        // curve area.
        float startX = chartWidth * cf + leftOffset;
        for (; i < 5; i++) {
            // Rows sit at 11/15 to 14/15 of the height. Example: reference 100 and distance 50
            // give 130, 110, 90 and 70, rounded to integers.
            String name = String.valueOf(Math.round((5 - i) * 2 * distance / 5 + atPrice - distance));
            canvas.drawText(name, startX, (10 + i) * plotHeight / 15 + topOffset, p);
        }
    }

    /**
     * 获得宽度绘制比例
     * 
     * @return 主图表宽占总宽度的比例
     */
    public static float getWidthRatio() {
        return widthRatio;
    }

    /**
     * 绘制成交量的标签
     * 
     * @param lgstVolume
     *            成交量最大值
     */
    private void drawVolumeLabels(float lgstVolume) {
        // 标牌颜色
        Paint p = new Paint();
        p.setColor(Color.RED);
        p.setTextSize(smallTextSize);

        p.setAntiAlias(true); // 抗锯齿

        // Same four rows as drawRightLabels, but on the left, showing 4/5 down to 1/5 of the
        // maximum. Example: 1000 gives 800, 600, 400 and 200.
        for (int i = 1; i < 5; i++) {
            String name = String.valueOf(Math.round(lgstVolume * (5 - i) / 5));
            canvas.drawText(name, 0, (10 + i) * plotHeight / 15 + topOffset, p);
        }
    }

    /**
     * 根据Y坐标获取对应的价格或成交量
     * 
     * @param xpos
     *            相对于图形上端的Y坐标
     * @param ypos
     *            最高价
     * @param lprice
     *            最低价
     * @return 对应的数值文字
     */
    public final String getPriceAt(float xpos, float ypos, float lprice) {
        // xpos is a y distance from the plot top, as clampY returns it, and the span uses the same
        // rule as the upper price area.
        String result = "";
        float dif = Math.max(Math.abs(ypos - prevClose), Math.abs(lprice - prevClose));

        float cval;
        // Upper third: linear from prevClose + dif at the top to prevClose at one third. Middle
        // third: down to prevClose − dif at two thirds. Example: plotHeight 300, prevClose 10 and
        // dif 2 give 11 at xpos 50 and 9 at xpos 150.
        if (xpos < plotHeight * ((float) 1 / 3)) {
            cval = prevClose + dif * (1 - xpos / (plotHeight * ((float) 1 / 3)));
            result += AppUtils.roundFloatWithMarket(cval, decimalDigits);
        } else if (xpos <= plotHeight * ((float) 2 / 3)) {
            cval = prevClose - dif * ((xpos / (plotHeight * ((float) 1 / 3))) - 1);
            result += AppUtils.roundFloatWithMarket(cval, decimalDigits);
        } else if (xpos > plotHeight * ((float) 2 / 3)) {
            cval = volumeMax * 3 * (1 - xpos / plotHeight);
            result += Math.round(cval);
        }
        return result;
    }

    /**
     * 绘制边框及单元格的分割线
     */
    public final void drawFrame() {
        // One paint is reused and restyled step by step, so the order of the setters below decides
        // how each line looks.
        Paint bgPaint = new Paint();
        bgPaint.setARGB(255, 153, 0, 0); // A代表透明度的设置,0是完全透明
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE); // Paint.Style.STROKE用线勾出形状
        // 矩形
        canvas.drawRect(leftOffset, topOffset, chartWidth + leftOffset, plotHeight + topOffset, bgPaint);
        // Only the one-third and two-thirds dividers are drawn 2 px wide. The outer rectangle
        // above uses the default width.
        bgPaint.setStrokeWidth(2);
        canvas.drawLine(leftOffset, plotHeight * ((float) 1 / 3) + topOffset, chartWidth + leftOffset, plotHeight * ((float) 1 / 3) + topOffset, bgPaint);
        canvas.drawLine(leftOffset, plotHeight * ((float) 2 / 3) + topOffset, chartWidth + leftOffset, plotHeight * ((float) 2 / 3) + topOffset, bgPaint);

        // 在背景绘画虚线
        bgPaint.setStrokeWidth(0);
        // Dashes are 3 px on and 2 px off. They apply to every later line on this paint, including
        // the one passed to drawRightOutline.
        PathEffect effects = new DashPathEffect(new float[] { 3, 2 }, 0.1f);

        bgPaint.setPathEffect(effects);
        bgPaint.setAntiAlias(false); // 抗锯齿
        // Ninth 3 is the solid one-third divider, so it is skipped here, and the rest match the
        // drawPriceLabels rows.
        for (int i = 1; i < 6; i++) {
            if (i != 3) {
                canvas.drawLine(leftOffset, plotHeight * i / 9 + topOffset, chartWidth + leftOffset, plotHeight * i / 9 + topOffset, bgPaint);
            }
        }

        // Dashed rows in the lower third match the volume and right-side label rows.
        for (int i = 1; i < 5; i++) {
            canvas.drawLine(leftOffset, (10 + i) * plotHeight / 15 + topOffset, chartWidth + leftOffset, (10 + i) * plotHeight / 15 + topOffset, bgPaint);
        }
        
        // The header and the side panel outline exist only in the small layout.
        if (!active) {
            drawHeader();
            drawRightOutline(bgPaint);
        }
    }

    private void drawRightOutline(Paint bgPaint) {
        if (enabled) {
            // Swaps out the DashPathEffect that drawFrame set on this shared paint before the
            // panel is outlined.
            bgPaint.setPathEffect(new PathEffect());
            // The panel spans from chartWidth to plotWidth and is cut into quarters, the same rows
            // drawInfo uses through heightWithIndex.
            canvas.drawRect(chartWidth + leftOffset, topOffset, plotWidth + leftOffset, plotHeight + topOffset, bgPaint);
            canvas.drawLine(chartWidth + leftOffset, plotHeight * ((float) 1 / 4) + topOffset, plotWidth + leftOffset, plotHeight * ((float) 1 / 4) + topOffset, bgPaint);
            canvas.drawLine(chartWidth + leftOffset, plotHeight * ((float) 1 / 2) + topOffset, plotWidth + leftOffset, plotHeight * ((float) 1 / 2) + topOffset, bgPaint);
            canvas.drawLine(chartWidth + leftOffset, plotHeight * ((float) 3 / 4) + topOffset, plotWidth + leftOffset, plotHeight * ((float) 3 / 4) + topOffset, bgPaint);
        }
    }
    

    private void drawHeader() {
        // headerHeight only positions the text. The filled band ends smallTextSize above
        // topOffset, with a 2 px line in headerLineColor along its lower edge. Example: density
        // 1000 and smallTextSize 16 give a band from 0 to 124.
        int headerHeight = (int) (0.09f * density);
        Paint mPaint = new Paint();
        mPaint.setColor(headerColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(false);
        // topOffset − smallTextSize must be positive for the band to appear, which the small
        // layout's larger top margin provides.
        canvas.drawRect(0, 0, screenWidth, topOffset - smallTextSize, mPaint);
        mPaint.setColor(headerLineColor);
        canvas.drawRect(0, topOffset - smallTextSize - 2, screenWidth, topOffset - smallTextSize, mPaint);
        // 头部标题
        Paint Text = new Paint();
        Text.setColor(Color.WHITE);
        Text.setTextSize(textSize);
        Text.setAntiAlias(true); // 抗锯齿
        // Integer division of the int sum gives the baseline. Example: textSize 26 and
        // headerHeight 90 give 58. The title starts 4·textSize + 20 px from the left, after this
        // fixed caption.
        canvas.drawText("分时图 -", 20, (textSize + headerHeight) / 2, Text);
        Text.setColor(Color.YELLOW);
        Text.setTextSize(largeTextSize);
        canvas.drawText(title, 4 * textSize + 20, (headerHeight + largeTextSize) / 2, Text);
    }

    /**
     * 绘制十字光标线
     * 
     * @param x
     *            十字光标线的x坐标
     * @param y
     *            十字光标线的y坐标
     */
    public final void drawCrosshair(float x, float y) {
        Paint cross = new Paint();
        cross.setARGB(255, 255, 255, 255);
        cross.setAntiAlias(false); // 抗锯齿

        // x and y are relative to the plot's left and top. The vertical line spans the full plot
        // height, and the horizontal line stops at chartWidth, before the side panel.
        canvas.drawLine(leftOffset + x, (topOffset + 0), leftOffset + x, plotHeight + topOffset, cross);
        canvas.drawLine(leftOffset + 0, topOffset + y, chartWidth + leftOffset, topOffset + y, cross);
    }

    /**
     * 绘制横坐标的交易时段时间刻度及分隔线
     * 
     * @param marketData
     *            交易时段数据
     * @param from
     *            用于查询配置的标识
     */
    public final void drawSessionTimes(MarketBean marketData, int from) {
        // The point count is recorded here, and getBeansAt reads it, so this method must run
        // before cursor lookups.
        this.pointTotal = tLineList == null ? 0 : tLineList.size();
        // Type code and caller tag form the key checked in ConfigManager.recordTimePrefs below.
        String cardKey = "" + chartTypeCode + "," + from;

        Paint label = new Paint();
        label.setColor(Color.RED);
        label.setTextSize(smallTextSize);
        label.setAntiAlias(true); // 抗锯齿

        // 时间刻度的间隔小时数，默认1小时
        int hours = 1;
        String typeStr = "" + chartTypeCode;

        // Picks the tick interval: 3 hours for three listed codes, 6 for codes in specialCodes, 2
        // for code 27 or listed codes whose key is stored, and otherwise 1.
        if (22 != chartTypeCode && 15 != chartTypeCode && 62 != chartTypeCode) {
            if (TLineDataHelper.specialCodes.containsKey(typeStr)) {
                hours = 6;
            } else if (chartTypeCode == 27 || ((chartTypeCode == 2 || chartTypeCode == 3 || chartTypeCode == 4 || chartTypeCode == 5 || chartTypeCode == 47 || chartTypeCode == 20) && ConfigManager.recordTimePrefs.contains(cardKey))) {
                hours = 2;
            }
        } else {
            hours = 3;
        }

        // getMode gives how many boundary entries to read, taken in pairs of session start and
        // end. The statuses array must hold at least that many.
        MarketStatusBean[] sessions = marketData.getStatuses();
        int seLen = marketData.getMode();
        int[] conTime = new int[seLen];
        int[] curTimes = new int[seLen];

        // conTime为秒数，curTimes为对应的分钟数
        for (int i = 0; i < seLen; i++) {
            // Minutes come from seconds by integer division, e.g. 34200 s gives 570.
            conTime[i] = sessions[i].getCode();
            curTimes[i] = conTime[i] / 60;
        }

        int[] shift = new int[seLen / 2];
        // Ends whose group id differs from their start are treated as crossing midnight.
        int[] dayFrom = TLineDataHelper.dayGroupIds(curTimes);

        // 每个交易时段的分钟数，跨日时加上一天的分钟数
        for (int i = 1; i < seLen; i = i + 2) {
            // Session length in minutes. Example: 1260 to 150 in different groups gives 150 + 1440
            // − 1260 = 330.
            if (dayFrom[i - 1] == dayFrom[i]) {
                shift[i / 2] = curTimes[i] - curTimes[i - 1];
            } else {
                shift[i / 2] = curTimes[i] + 1440 - curTimes[i - 1];
            }
        }

        // 刻度间隔的分钟数
        int interval = hours * 60;

        // 以2为步长遍历各交易时段的起止时间
        for (int i = 1; i < seLen; i = i + 2) {
            // The first session has no leading divider. A later session starts at the summed
            // minutes of the earlier ones times stepX, e.g. lengths 120 and 90 with stepX 2 put
            // the third session at x 420.
            if (i != 1) {
                label.setPathEffect(null);
                int offset = 0;
                for (int j = 0; j <= (i - 2) / 2; j++) {
                    offset += shift[j];
                }

                // 根据前面各时段累积的分钟数，求得当前时段起点的像素位置
                float tickx = offset * stepX;
                int lastTime = conTime[i - 1];
                // The boundary time is printed only when it falls on a whole hour, but the solid
                // divider below is always drawn.
                if (lastTime / 60 % 60 == 0) {
                    if (active) {
                        // Labels are shifted left by 5% of chartWidth, or of screenHeight in the
                        // small layout, and sit in the bottom margin at 0.9·bottomOffset below the
                        // plot.
                        canvas.drawText(AppUtils.formatHourMinute(lastTime), tickx - chartWidth * 0.05f + leftOffset, plotHeight + bottomOffset * 0.9f + topOffset, label);
                    } else {
                        canvas.drawText(AppUtils.formatHourMinute(lastTime), tickx - screenHeight * 0.05f + leftOffset, plotHeight + bottomOffset * 0.9f + topOffset, label);
                    }
                }

                // 交易时段之间为实线
                canvas.drawLine(leftOffset + tickx, topOffset, tickx + leftOffset, plotHeight + topOffset, label);
            }

            // Ticks are aligned to whole hours from the start hour. Example: a start of 570
            // (9:30), mod 30, interval 60 and a length of 120 give num 2, so ticks fall at 600 and
            // 660, each 30 and 90 minutes into the session.
            int mod = curTimes[i - 1] % 60;
            int num = (shift[i / 2] + mod) / interval;

            for (int j = 1; j <= num; j++) {
                int hpos = curTimes[i - 1] - mod + j * interval;
                // Skips a tick that coincides with the session end, comparing modulo one day so
                // that overnight sessions match.
                if (hpos % 1440 != curTimes[i] % 1440) {
                    int basex = 0;
                    if (i != 1) {
                        for (int k = 0; k <= (i - 2) / 2; k++) {
                            basex += shift[k];
                        }
                    }

                    // 基准分钟数 + 时段内已过的分钟数
                    float tickx = (basex + (hpos - curTimes[i - 1])) * stepX;
                    label.setPathEffect(null);
                    if (active) {
                        canvas.drawText(AppUtils.formatHourMinute(hpos * 60), tickx - chartWidth * 0.05f + leftOffset, plotHeight + bottomOffset * 0.9f + topOffset, label);
                    } else {
                        canvas.drawText(AppUtils.formatHourMinute(hpos * 60), tickx - screenHeight * 0.05f + leftOffset, plotHeight + bottomOffset * 0.9f + topOffset, label);
                    }

                    // 时段内的整点刻度用虚线标识
                    label.setPathEffect(new DashPathEffect(new float[] { 3, 2 }, 0.1f));
                    canvas.drawLine(leftOffset + tickx, topOffset, tickx + leftOffset, plotHeight + topOffset, label);
                }
            }
        }

        // Clears the dash left by the last tick so the end labels are drawn plain.
        label.setPathEffect(null);

        // The first start time goes at the left edge. The last end time goes near the right edge,
        // at 91% of chartWidth in the main layout and chartWidth − 9% of screenHeight in the small
        // one, except for code 47.
        if (active) {
            canvas.drawText(AppUtils.formatHourMinute(conTime[0]), leftOffset + 0, plotHeight + bottomOffset * 0.9f + topOffset, label);
            if (47 != chartTypeCode) {
                canvas.drawText(AppUtils.formatHourMinute(conTime[seLen - 1]), chartWidth * 0.90999997f + leftOffset, plotHeight + bottomOffset * 0.9f + topOffset, label);
            }
        } else {
            canvas.drawText(AppUtils.formatHourMinute(conTime[0]), leftOffset + 0, plotHeight + bottomOffset * 0.9f + topOffset, label);
            if (47 != chartTypeCode) {
                canvas.drawText(AppUtils.formatHourMinute(conTime[seLen - 1]), chartWidth - screenHeight * 0.09f + leftOffset, plotHeight + bottomOffset * 0.9f + topOffset, label);
            }
        }

    }

    /**
     * 绘制均价曲线及左侧价格标签
     * 
     * @param series
     *            均值序列
     * @param high
     *            最高价
     * @param low
     *            最低价
     */
    public final void drawAverageLine(List series, float high, float low) {
        // 均价
        Paint naverage = new Paint(); // 创建新画笔对象;
        // Drawn in white over the upper area.
        naverage.setAntiAlias(false);
        naverage.setColor(Color.WHITE);

        // Uses the same span rule as priceToYHigh, so the labels and the curve share one scale.
        float difPlus = Math.max(Math.abs(high - prevClose), Math.abs(low - prevClose));
        drawPriceLabels(prevClose, difPlus);

        drawSeries(series, high, low, prevClose, 0, naverage);
    }

    /**
     * Each side panel row is a quarter of the plot height, matching the quarters drawRightOutline
     * draws.
     */
    private static final float heightWithIndex = 0.25f;
    
    /**
     * 绘制右侧行情信息栏
     */
    public final void drawInfo(boolean isSensitiveUser) {
        // Nothing is drawn when the flag is set, the panel is disabled, or there is no quote.
        if (isSensitiveUser || !enabled || null == quote) {
            return;
        }

        Paint panel = new Paint();
        panel.setTextSize(textSize);
        panel.setColor(textColor); // 字体颜色
        panel.setTextAlign(Paint.Align.RIGHT); // 绘制时的对齐方式
        panel.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
        // 抗锯齿
        panel.setAntiAlias(true);
        // With right alignment, panel text ends 5 px inside plotWidth.
        float posX = plotWidth - 5;
        // Each panel row is a quarter of the plot height; for example, plotHeight 400 gives rows
        // starting at 0, 100, 200 and 300. Labels sit one text height below a row start, with
        // values lower in the row.
        float baseY = plotHeight * heightWithIndex;
        // Top row: the latest price at one third, the change at two thirds, and the percent just
        // above the row's bottom.
        float y1 = baseY / 3;
        float y2 = 2 * baseY / 3;
        float lineHeight = baseY - 4;

        float y1_1 = baseY + textSize;
        float y1_2 = baseY + y2;
        float y1_3 = 2 * baseY - 4;
        float y2_1 = 2 * baseY + textSize;
        float y2_2 = 2 * baseY + y2;
        float y2_3 = 3 * baseY - 4;
        float y3_1 = 3 * baseY + textSize;
        float y3_2 = 3 * baseY + y2;
        float y4 = 4 * baseY - 4;

        // All three offsets are the same, half of the space left in a row after one line of text,
        // which places each value between its caption and the row's end. Example: baseY 100 and
        // textSize 26 give 37.
        float y1Param = (baseY - textSize) / 2;

        float y2Param = (baseY - textSize) / 2;

        float y3Param = (baseY - textSize) / 2;

        // The panel layout comes from the stored chartViewKey, and the default branch is used when
        // the preference is missing or settingsPrefs is null.
        switch (ConfigManager.settingsPrefs != null ? ConfigManager.settingsPrefs
                .getInt("chartViewKey", 3)
                : 3) {
        // Row 1 shows the getAsk price and getAskVolume, row 2 shows getBid and getBidVolume, and
        // row 3 shows open interest and its change. Volumes are truncated to int and long.
        case 1:
            float askPrice = quote.getBid();
            int selectedVolume = (int) quote.getBidVolume();
            float bidPrice = quote.getAsk();
            int selectedAmount = (int) quote.getAskVolume();
            long activePosition = (long) quote.getOpenInterest();
            long marketPosition = (long) quote.getOpenInterestChange();
            
            canvas.drawText("卖价/量", leftOffset + posX, y1_1 + topOffset, panel);
            canvas.drawText("买价/量", leftOffset + posX, y2_1 + topOffset, panel);
            canvas.drawText("仓/日增", leftOffset + posX, y3_1 + topOffset, panel);
            
            canvas.drawText(AppUtils.formatNumber((double) bidPrice, decimalDigits), leftOffset + posX, y1_2 + topOffset, createPaint(bidPrice, "ask"));
            canvas.drawText(AppUtils.formatNumber((double) askPrice, decimalDigits), leftOffset + posX, y2_2 + topOffset, createPaint(askPrice, "bid"));
            canvas.drawText(new StringBuilder(String.valueOf(activePosition)).toString(), leftOffset + posX, y3_2 + topOffset, panel);
            
            canvas.drawText(new StringBuilder(String.valueOf(selectedAmount)).toString(), leftOffset + posX, y1_3 + topOffset, panel);
            canvas.drawText(new StringBuilder(String.valueOf(selectedVolume)).toString(), leftOffset + posX, y2_3 + topOffset, panel);
            canvas.drawText(new StringBuilder(String.valueOf(marketPosition)).toString(), leftOffset + posX, y4 + topOffset, panel);
            break;
            
        // Values here come from getUpperLimit and getLowerLimit, formatted with no decimals; their
        // volume type names keep them uncoloured. The third row shows getAvgPrice, coloured
        // against prevClose.
        case 2:
            averagePrice = quote.getAvgPrice();
            outerVolume = quote.getUpperLimit();
            innerVolume = quote.getLowerLimit();
            
            canvas.drawText("外盘", leftOffset + posX, y1_1 + topOffset, panel);
            canvas.drawText("内盘", leftOffset + posX, y2_1 + topOffset, panel);            
            canvas.drawText("均价", leftOffset + posX, y3_1 + topOffset, panel);
           
            
            canvas.drawText(AppUtils.formatNumber((double) outerVolume, 0), leftOffset + posX, y1_1 + y1Param + topOffset, createPaint(outerVolume, "bidActiveVol"));
            canvas.drawText(AppUtils.formatNumber((double) innerVolume, 0), leftOffset + posX, y2_1 + y2Param + topOffset, createPaint(innerVolume, "askActiveVol"));
            canvas.drawText(AppUtils.formatNumber((double) averagePrice, decimalDigits), leftOffset + posX, y3_1 + y3Param + topOffset, createPaint(averagePrice, "avPrice"));
           
            break;
            
        // Shows the day high, low and volume, with the prices coloured against prevClose.
        default:
            float previousClose = quote.getHigh();
            float openingPrice = quote.getLow();
            float currentVolume = quote.getVolume();
            highPrice = previousClose;
            lowPrice = openingPrice;
            volume = currentVolume;

            canvas.drawText("最高", leftOffset + posX, y1_1 + topOffset, panel);
            canvas.drawText("最低", leftOffset + posX, y2_1 + topOffset, panel);            
            canvas.drawText("成交量", leftOffset + posX, y3_1 + topOffset, panel);
            
            canvas.drawText(AppUtils.formatNumber((double) highPrice, decimalDigits), leftOffset + posX, y1_1 + y1Param + topOffset, createPaint(highPrice, "highP"));
            canvas.drawText(AppUtils.formatNumber((double) lowPrice, decimalDigits), leftOffset + posX, y2_1 + y2Param + topOffset, createPaint(lowPrice, "lowP"));
            // For these three market and timestamp pairs the volume is divided by 100 before it is
            // shown.
            if ((0 == quote.getMarket() && 1 == quote.getTimestamp())
                    || (1 == quote.getMarket() && 5785 == quote.getTimestamp())
                    || (0 == quote.getMarket() && 5 * 60 == quote.getTimestamp())) {
                canvas.drawText(AppUtils.formatNumber((double) (volume / 100), 0), leftOffset + posX, y3_1 + y3Param + topOffset, createPaint(volume / 100, "volume"));
            } else {
                canvas.drawText(AppUtils.formatNumber((double) volume, 0), leftOffset + posX, y3_1 + y3Param + topOffset, createPaint(volume, "volume"));
            }

            break;
        }
        
        // The latest price is drawn in the top row on every path that reaches here.
        latestPrice = quote.getLastPrice();
        canvas.drawText(AppUtils.formatNumber((double) latestPrice, decimalDigits), leftOffset + posX, y1 + topOffset, createPaint(latestPrice, "newP"));
            
        // The change comes from AppUtils.tickAwareDifference, and the percent is change /
        // prevClose · 100, e.g. 0.5 over 10 gives 5.00. A zero latest price or a zero prevClose
        // sets both to 0.
        if (0 != latestPrice && 0 != prevClose) {
            priceChange = AppUtils.tickAwareDifference(quote.getMarket(), quote.getTimestamp(), quote.getLastPrice(), prevClose);
            changePercent = priceChange / prevClose * 100;
        } else {
            priceChange = 0;
            changePercent = 0;
        }

        // Rising changes are red and falling ones green. No change prints the literal strings "0"
        // and "0.00%".
        if (priceChange > 0) {
            panel.setColor(Color.RED);
            canvas.drawText(AppUtils.formatNumber((double) priceChange, decimalDigits), leftOffset + posX, y2 + topOffset, panel);
            String result = AppUtils.formatNumber((double) changePercent, 2);
            canvas.drawText(new StringBuilder(String.valueOf(result)).append("%").toString(), posX + leftOffset, lineHeight + topOffset, panel);
        } else if (priceChange < 0) {
            panel.setColor(Color.GREEN);
            canvas.drawText(AppUtils.formatNumber((double) priceChange, decimalDigits), leftOffset + posX, y2 + topOffset, panel);
            String result = AppUtils.formatNumber((double) changePercent, 2);
            canvas.drawText(new StringBuilder(String.valueOf(result)).append("%").toString(), posX + leftOffset, lineHeight + topOffset, panel);
        } else {
            panel.setColor(textColor);
            String result = "0";
            canvas.drawText(result, leftOffset + posX, y2 + topOffset, panel);
            result = "0.00%";
            canvas.drawText(result, posX + leftOffset, lineHeight + topOffset, panel);
        }
       
    }
    
    /**
     * Values last shown by drawInfo, overwritten on every call.
     */
    private float highPrice;
    private float lowPrice;
    private float volume;
    private float priceChange;
    private float changePercent;
    
    /** 用于右侧信息栏的数值 */
    private float latestPrice;
    private float averagePrice;
    private float outerVolume;
    private float innerVolume;

    /**
     * 获取光标位置对应的分时记录
     * 
     * @param xPos
     *            光标位置的X轴坐标
     * @return 对应光标位置的数据对象数组 [0]: 光标停靠处的记录; [1]: 前一个记录; [2]: 前两个记录;
     */
    public final TLineBean[] getBeansAt(float xPos) {
        TLineBean[] objs = new TLineBean[3];
        try {
            // The cast truncates toward zero. Example: x 100 with stepX 3 gives position 33, and x
            // values just left of the plot, within one step, also give 0.
            int position = (int) (startIndex + (xPos - leftOffset) / stepX);
            // Inside the data, the result holds the record and up to two earlier ones, and the
            // missing slots stay null.
            if (position >= 0 && position < pointTotal) {
                objs[0] = (TLineBean) tLineList.get(position);
                switch (position) {
                case 0:
                    break;
                case 1:
                    objs[1] = (TLineBean) tLineList.get(position - 1);
                    break;
                default:
                    objs[1] = (TLineBean) tLineList.get(position - 1);
                    objs[2] = (TLineBean) tLineList.get(position - 2);
                    break;
                }
                // Sets the static flag on TLineView to false inside the data and to true past its
                // end.
                TLineView.sEnabled = false;
            } else if (position >= pointTotal) {
                objs[0] = (TLineBean) tLineList.get(pointTotal - 1);
                switch (pointTotal - 1) {
                case 0:
                    break;
                case 1:
                    objs[1] = (TLineBean) tLineList.get(pointTotal - 2);
                    break;
                default:
                    objs[1] = (TLineBean) tLineList.get(pointTotal - 2);
                    objs[2] = (TLineBean) tLineList.get(pointTotal - 3);
                    break;
                }
                TLineView.sEnabled = true;
            }
        } catch (Exception e) {
            LogManager.logException("TLinePainter.getTLineBeanByX报错", e, false);
        }

        return objs;
    }

    /**
     * 将Y值加上顶端边界的偏移量
     * 
     * @param yValue
     *            十字光标处的Y值
     * @return 十字光标处的Y值加上上边距
     */
    public final float offsetY(float yValue) {
        // Inverse of clampY for positions inside the plot.
        return topOffset + yValue;
    }

    /**
     * 绘制下部区域的价格曲线及右侧标签
     */
    public final void drawPriceLine() {
        Paint pricesp = new Paint(); // 创建新画笔对象
        pricesp.setColor(Color.YELLOW);
        pricesp.setAntiAlias(false);

        // Max and min are taken over pointCount points by TLineDataHelper.
        List series = dataHelper.getPrices();
        priceHigh = dataHelper.getMax(series, pointCount);
        priceLow = dataHelper.getMin(series, pointCount);

        if (null != series && series.size() > 0) {
            // Set before drawRightLabels, so the labels and the curve share the first price as
            // their centre. An empty series keeps the previous refPrice.
            refPrice = (Float) series.get(0);
        }

        drawRightLabels(refPrice, priceHigh, priceLow);
        // The reprice argument 0 has no effect, because type 1 resets the centre to the first
        // value.
        drawSeries(series, priceHigh, priceLow, 0, 1, pricesp);
    }

    /**
     * 绘制上部区域的价格曲线
     * 
     * @param series
     *            价格序列
     * @param lastClose
     *            最高价
     * @param dif
     *            最低价
     */
    public final void drawPriceSeries(List series, float lastClose, float dif) {
        // Yellow upper-area curve against prevClose. The parameters are passed to drawSeries as
        // the high and low of the range.
        Paint pricesp = new Paint();

        pricesp.setAntiAlias(false);
        pricesp.setColor(Color.YELLOW);
        drawSeries(series, lastClose, dif, prevClose, 0, pricesp);
    }

    /**
     * 将Y值减去顶端边界的偏移量，并限制在图形范围内
     * 
     * @param yValue
     *            十字光标处的Y值
     * @return 离上边距的距离
     */
    public final float clampY(float yValue) {
        // The bottom edge itself counts as outside and clamps to plotHeight.
        if (yValue < topOffset) {
            // Returns a distance from the plot top, the form getPriceAt and drawCrosshair expect.
            return 0;
        } else if (yValue >= topOffset + plotHeight) {
            return plotHeight;
        } else {
            return yValue - topOffset;
        }
    }

    /**
     * 绘制成交量柱及其标签
     */
    public final void drawVolumeBars() {
        Paint voluSp = new Paint();
        voluSp.setAntiAlias(false);

        List series = dataHelper.getVolumes();
        // Kept in a field, so getPriceAt can convert lower-area positions to volumes later.
        volumeMax = dataHelper.getMax(series, pointCount);

        drawVolumeLabels(volumeMax);

        // Uses the same start rule as drawSeries, so each bar lines up with its curve point.
        int seriesCount = tLineList.size() >= pointCount ? startIndex : 0;

        // 绘制竖列
        for (int i = seriesCount; i < tLineList.size(); i++) {
            // Records with status 1 are green and all others red.
            if (((TLineBean) tLineList.get(i)).getStatus() == 1) {
                voluSp.setColor(Color.GREEN);
            } else {
                voluSp.setColor(Color.RED);
            }

            // 计算出新老数据的差
            if (i > 0) {
                // The first bar has no predecessor and uses its own close as the difference.
                changeValue = ((TLineBean) tLineList.get(i)).getClose() - ((TLineBean) tLineList.get(i - 1)).getClose();
            } else {
                changeValue = ((TLineBean) tLineList.get(i)).getClose();
            }

            float n = changeValue;
            float m = volumeMax;
            // With volumeMax zero the top is set to the bottom line, so the bar has no height and
            // nothing is divided by zero. Otherwise y is ((m - n) / 3 / m + 2/3) of the height. An
            // n equal to m reaches the two-thirds line and an n of zero stays on the bottom. For
            // example, m = 100 and n = 40 give 0.2 + 0.667 = 0.867 of plotHeight.
            barTop = m == 0 ? (m == 0 ? plotHeight + topOffset : 2 * plotHeight / 3 + topOffset) : (((m - n) * ((float) 1 / 3) / (volumeMax - 0)) + (float) 2 / 3) * plotHeight + topOffset;
            // Each bar is a vertical line at the same x as its data point, running down to the
            // plot's lower edge.
            barBottom = plotHeight + topOffset;
            // 绘图
            canvas.drawLine((i - startIndex) * stepX + leftOffset, barTop, (i - startIndex) * stepX + leftOffset, barBottom, voluSp);
        }
    }

    /**
     * 将Y值减去顶端边界的偏移量，并标明是否在图形范围内
     * 
     * @param yval
     *            十字光标处的Y值
     * @return [0]: 离上边距的距离; [1]: 在范围内为1，否则为0
     */
    public final float[] clampWithFlag(float yval) {
        // Returns the same distance as clampY, plus a flag saying whether the point was inside the
        // plot.
        float[] values = new float[2];
        // [1] is 0 whenever the value was clamped, including exactly at topOffset + plotHeight.
        if (yval < topOffset) {
            values[0] = 0;
            values[1] = 0;
        } else if (yval >= topOffset + plotHeight) {
            values[0] = plotHeight;
            values[1] = 0;
        } else {
            values[0] = yval - topOffset;
            values[1] = 1;
        }

        return values;
    }

    /**
     * @return 图形的垂直高度
     */
    public final float getPlotHeight() {
        return plotHeight;
    }

    /**
     * 判断X值是否在曲线绘制框的宽度内
     * 
     * @return 在绘制框内为true
     */
    public final boolean isInside(float xValue) {
        // The range is half-open, [leftOffset, leftOffset + chartWidth), so the side panel counts
        // as outside.
        if (xValue < leftOffset) {
            return false;
        } else {
            if (xValue >= leftOffset + chartWidth) {
                return false;
            } else {
                return true;
            }
        }
    }

    /** 竖屏为大图 */
    public final void setPortrait(boolean portrait) {
        // Only changes which parts drawFrame adds and what getExtraWidth returns. The margins and
        // widths from the constructor stay as they were.
        this.active = portrait;
    }

    /**
     * 获取图形上偏移
     */
    public synchronized final float getTopOffset() {
         return topOffset;
    }


    /**
     * 获取图形左偏移
     */
    public synchronized final float getLeftOffset() {
        return leftOffset;
    }

    /**
     * 获取扩展部分的宽度
     */
    public final float getExtraWidth() {
        // Width of the side panel in the small layout, e.g. 1000 − 860 = 140, and 0 in the main
        // layout.
        return active ? 0 : (plotWidth - chartWidth);
    }
    
    
}
