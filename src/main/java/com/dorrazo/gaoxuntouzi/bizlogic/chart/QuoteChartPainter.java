/*
 * Draws a three-row quote panel onto a canvas. The constructor derives all geometry and text sizes
 * from screen metrics, density and height ratio, and picks the reference price. drawGrid draws the
 * frame and dividers, drawLabels writes the row labels in the left half, and drawValues writes the
 * matching figures there plus the last price and its change in the right half. Both drawLabels and
 * drawValues switch on the "chartViewKey" setting (1, 2 or anything else), so labels and values
 * line up only because they read the same setting and use the same baseline formula. createPaint
 * gives each figure a size and a colour relative to the reference price.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

public final class QuoteChartPainter {
    private Canvas canvas = null; // 画布
    private float screenHeight; // 屏幕高度
    private float screenWidth; // 屏幕宽度
    private float density; // 密度
    private float heightRatio; // 高度比例
    private float areaHeight = 0.0f;
    private float halfWidth = 0.0f;
    private float padding = 0.0f;
    private float topOffset = 0.0f;
    private float topMargin; // 上边距
    private float valueX = 0.0f;
    private float changeX = 0.0f;
    private float bottomMargin = 0.0f;
    private float rowHeight; // 三行中的每一行的高度
    private int largeTextSize; // 大号字体
    private int priceTextSize; // 价格字体大小
    private int smallTextSize; // 小号字体
    private int labelTextSize; // 标签字体大小
    private int tinyTextSize; // 特小号字体
    private int textSize; // 正常字体大小
    private QuoteBean quote; // 行情信息
    /**
     * Reference price for red/green colouring and for the change line; it stays 0 when no bean is
     * given.
     */
    private float prevClose; // 昨收
    private int decimalDigits; // 小数点之后的位数

    /**
     * These are refilled from quote on every drawValues call, and only the ones for the current
     * view mode are refreshed.
     */
    private float latestPrice; // 最新价
    private float highPrice; // 最高价
    private float lowPrice; // 最低价
    private float volume; // 成交量
    private float bidPrice; // 委买
    private int bidVolume; // 委买量
    private float askPrice; // 委卖
    private int askVolume; // 委卖量
    private long holdVolume; // 持仓量
    private long totalVolume; // 总量
    private float averagePrice; // 均价
    private float outerVolume; // 外盘
    private float innerVolume; // 内盘

    private float priceChange; // 涨跌幅
    private float changePercent; // 涨幅比例

    private final int textColor = Color.rgb(0xed, 0xe9, 0xd9); // 普通文字颜色

    public QuoteChartPainter() {
    }

    /**
     * dmMetrics is dereferenced at once, so it must be non-null. The panel height is heightRatio *
     * density; for example 0.5 * 400 gives areaHeight 200, topMargin 2, topOffset 14 and rowHeight
     * (200 - 2) / 3 = 66.
     */
    public QuoteChartPainter(Canvas canvas, DisplayMetrics dmMetrics,
                             float density, float heightRatio, QuoteBean quoteBean, int decimalDigits) {
        this.canvas = canvas;
        screenHeight = dmMetrics.heightPixels;
        screenWidth = dmMetrics.widthPixels;
        this.density = density;
        this.heightRatio = heightRatio;
        areaHeight = heightRatio * density;
        halfWidth = 0.5f * screenWidth;
        // Horizontal layout is a share of the screen width: at 1080 px, padding = 32.4, valueX =
        // 216 + 32.4 = 248.4 and changeX = 540 + 32.4 = 572.4.
        padding = 0.03f * screenWidth;
        valueX = 0.20f * screenWidth + padding;
        changeX = halfWidth + padding;
        topOffset = 0.035f * density;
        this.topMargin = 0.005f * density;
        rowHeight = (areaHeight - this.topMargin) / 3;
        // Most text sizes scale with screen height against 480: at 1920 px they come to 140, 56,
        // 48 and 36. priceTextSize scales with the diagonal instead: for 1080x1920, 2202.9 / (160
        // * 3.606) * 42 ≈ 160.
        largeTextSize = (int) (screenHeight / 480 * 35);
        priceTextSize = (int) (Math.sqrt(screenHeight * screenHeight + screenWidth
                * screenWidth)
                / (160 * Math.sqrt(13)) * 42);
        smallTextSize = (int) (screenHeight / 480 * 14);
        labelTextSize = (int) (screenHeight / 480 * 12);
        tinyTextSize = (int) (screenHeight / 480 * 9);
        // This uses DisplayMetrics.density, not the density parameter; a density of 3 gives 54.
        textSize = (int) (dmMetrics.density * 18);
        this.quote = quoteBean;
        this.decimalDigits = decimalDigits;
        // prevClose comes from getPreSettle, or from getPrevClose when that is exactly 0. With a null
        // quoteBean it stays 0, so prices are coloured against 0 and the change line shows
        // "0/0.00%". drawValues still dereferences quote, so it needs a non-null bean.
        if (quoteBean != null) {
            if (quoteBean.getPreSettle() != 0.0f) {
                this.prevClose = quoteBean.getPreSettle();
            } else {
                this.prevClose = quoteBean.getPrevClose();
            }
        }
    }

    /**
     * 处理数值的颜色／字体大小等
     */
    private Paint createPaint(float number, String key) {
        int flag = 0;
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        if (key.equals("newP")) {
            if (AppUtils.formatNumber(number, decimalDigits).length() >= 7) { // 说明字符串太长了
                paint.setTextSize(priceTextSize * 6 / AppUtils.formatNumber(number, decimalDigits).length());
            } else {
                paint.setTextSize(priceTextSize);
            }
        } else if (key.equals("volume") || key.equals("bidActiveVol")
                || key.equals("askActiveVol")) {
            if (AppUtils.formatNumber(number, 0).length() >= 9) {
                paint.setTextSize(textSize * 8 / AppUtils.formatNumber(number, 0).length());
            } else {
                paint.setTextSize(textSize);
            }
        } else {
            paint.setTextSize(textSize);
        }
        paint.setTextAlign(Paint.Align.LEFT);

        if (number == 0f
                || (key.equals("volume") || key.equals("askActiveVol") || key
                .equals("bidActiveVol"))) {
            paint.setColor(textColor);
        } else {
            if (number - prevClose > 0) {
                flag = 1;
            } else if (number - prevClose < 0) {
                flag = -1;
            }
            if (1 == flag) {
                paint.setColor(Color.RED);
            } else if (-1 == flag) {
                paint.setColor(Color.GREEN);
            } else {
                paint.setColor(textColor);
            }
        }

        return paint;
    }

    /**
     * The frame spans the whole width, and a centre line splits it. The two horizontal dividers
     * cross only the left half at thirds of areaHeight, so the right half is one undivided cell
     * for the last price and change.
     */
    public final void drawGrid() {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // 画矩形
        canvas.drawRect(2, topMargin, screenWidth - 1, areaHeight - 1, paint);
        // 画中心竖线
        canvas.drawLine(halfWidth, topMargin, halfWidth, areaHeight, paint);
        // 画横线
        canvas.drawLine(2, areaHeight / 3, halfWidth, areaHeight / 3, paint);
        canvas.drawLine(2, areaHeight * 2 / 3, halfWidth, areaHeight * 2 / 3,
                paint);
    }

    /**
     * The label set follows chartViewKey: 1 gives the sell, buy and open-interest rows, 2 gives
     * outer volume, inner volume and average price, and 0, any other value or missing prefs give
     * high, low and volume.
     */
    public final void drawLabels() {
        Paint paint = new Paint();
        paint.setTextSize(smallTextSize);
        paint.setColor(textColor);
        paint.setTypeface(Typeface.create("宋体", Typeface.BOLD));
        paint.setAntiAlias(true);

        // This centres text of height smallTextSize inside a row. Each baseline is rowHeight * n -
        // offset + topMargin; with rowHeight 66 and size 56, offset is 5 and row 1 sits at 66 - 5
        // + 2 = 63.
        float offset = (rowHeight - smallTextSize) / 2;
        if (ConfigManager.settingsPrefs != null) {
            switch (ConfigManager.settingsPrefs.getInt("chartViewKey", 0)) {
                case 1:
                    canvas.drawText("卖", padding - 4, rowHeight - offset
                            + topMargin, paint);
                    canvas.drawText("买", padding - 4, rowHeight * 2 - offset
                            + topMargin, paint);
                    canvas.drawText("仓", padding - 4, rowHeight * 3 - offset
                            + topMargin, paint);
                    break;
                case 2:
                    canvas.drawText("外盘", padding - 4, rowHeight - offset
                            + topMargin, paint);
                    canvas.drawText("内盘", padding - 4, rowHeight * 2 - offset
                            + topMargin, paint);
                    canvas.drawText("均价", padding - 4, rowHeight * 3 - offset
                            + topMargin, paint);
                    break;
                default:
                    canvas.drawText("最高", padding - 4, rowHeight - offset
                            + topMargin, paint);
                    canvas.drawText("最低", padding - 4, rowHeight * 2 - offset
                            + topMargin, paint);
                    canvas.drawText("成交量", padding - 4, rowHeight * 3 - offset
                            + topMargin, paint);
                    break;
            }
        } else {
            canvas.drawText("最高", padding - 4, rowHeight - offset
                    + topMargin, paint);
            canvas.drawText("最低", padding - 4, rowHeight * 2 - offset
                    + topMargin, paint);
            canvas.drawText("成交量", padding - 4, rowHeight * 3 - offset
                    + topMargin, paint);
        }
    }

    /**
     * quote is dereferenced on every path, so it must be non-null here. The row baselines repeat
     * drawLabels' formula so that each value sits beside its label.
     */
    public final void drawValues() {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
        paint.setAntiAlias(true);

        float offset = (rowHeight - smallTextSize) / 2;

        if (ConfigManager.settingsPrefs != null) {
            switch (ConfigManager.settingsPrefs.getInt("chartViewKey", 0)) {
                case 1:
                    // In this mode prices start just right of the one-character label and are
                    // coloured by createPaint. Open interest and the three volumes use the shared
                    // neutral paint, and the volumes are right-aligned against the centre line at
                    // halfWidth - 2.
                    bidPrice = quote.getBid(); // 委买
                    bidVolume = (int) quote.getBidVolume(); // 委买量
                    askPrice = quote.getAsk(); // 委卖
                    askVolume = (int) quote.getAskVolume(); // 委卖量
                    holdVolume = (long) quote.getOpenInterest(); // 持仓量

                    totalVolume = (long) quote.getVolume(); // 总量

                    canvas.drawText(AppUtils.formatNumber(askPrice, decimalDigits),
                            padding + smallTextSize,
                            rowHeight - offset
                                    + topMargin, createPaint(askPrice, "ask"));
                    canvas.drawText(AppUtils.formatNumber(bidPrice, decimalDigits),
                            padding + smallTextSize,
                            rowHeight * 2
                                    - offset + topMargin, createPaint(bidPrice, "bid"));
                    canvas.drawText(new StringBuilder(String.valueOf(holdVolume)).toString(), padding
                            + smallTextSize, rowHeight * 3 - offset
                            + topMargin, paint);
                    // This alignment change persists on the shared paint until it is reset to LEFT
                    // before the last-price block.
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(new StringBuilder(String.valueOf(askVolume)).toString(), halfWidth - 2, rowHeight - offset
                            + topMargin, paint);
                    canvas.drawText(new StringBuilder(String.valueOf(bidVolume)).toString(), halfWidth - 2, rowHeight * 2
                            - offset + topMargin, paint);
                    canvas.drawText(new StringBuilder(String.valueOf(totalVolume)).toString(), halfWidth - 2, rowHeight * 3
                            - offset + topMargin, paint);
                    break;
                case 2:
                    averagePrice = quote.getAvgPrice(); // 均价
                    // The getUpperLimit and getLowerLimit values fill the outer and inner rows.
                    // The keys "bidActiveVol" and "askActiveVol" give them volume sizing and the
                    // neutral colour, while "avPrice" gets price colouring.
                    outerVolume = quote.getUpperLimit(); // 外盘
                    innerVolume = quote.getLowerLimit(); // 内盘

                    canvas.drawText(AppUtils.formatNumber(outerVolume, 0),
                            valueX,
                            rowHeight - offset + topMargin, createPaint(outerVolume, "bidActiveVol"));
                    canvas.drawText(AppUtils.formatNumber(innerVolume, 0),
                            valueX,
                            rowHeight * 2 - offset + topMargin,
                            createPaint(innerVolume, "askActiveVol"));
                    canvas.drawText(AppUtils.formatNumber(averagePrice, decimalDigits),
                            valueX,
                            rowHeight * 3 - offset + topMargin, createPaint(averagePrice, "avPrice"));
                    break;
                default:
                    highPrice = quote.getHigh(); // 最高价
                    lowPrice = quote.getLow(); // 最低价
                    volume = quote.getVolume(); // 成交量

                    canvas.drawText(AppUtils.formatNumber(highPrice, decimalDigits),
                            valueX,
                            rowHeight - offset + topMargin, createPaint(highPrice, "highP"));
                    canvas.drawText(AppUtils.formatNumber(lowPrice, decimalDigits),
                            valueX,
                            rowHeight * 2 - offset + topMargin, createPaint(lowPrice, "lowP"));

                    // For market 0 with timestamp 1 or 300, or market 1 with timestamp 5785, the
                    // volume is divided by 100 before display, so 123456 is formatted with 0
                    // digits from 1234.56. Every other combination shows the raw volume.
                    if ((quote.getMarket() == 0 && quote.getTimestamp() == 1)
                            || (quote.getMarket() == 1 && quote.getTimestamp() == 5785)
                            || (quote.getMarket() == 0 && quote.getTimestamp() == 300)) {
                        canvas.drawText(AppUtils.formatNumber(volume / 100.0f, 0), valueX,
                                rowHeight * 3 - offset + topMargin, createPaint(volume / 100.0f, "volume"));
                    } else {
                        canvas.drawText(AppUtils.formatNumber(volume, 0), valueX,
                                rowHeight * 3 - offset + topMargin, createPaint(volume, "volume"));
                    }
                    break;
            }
        } else {
            // With no prefs available, this repeats the default high, low and volume rows.
            highPrice = quote.getHigh(); // 最高价
            lowPrice = quote.getLow(); // 最低价
            volume = quote.getVolume(); // 成交量

            canvas.drawText(AppUtils.formatNumber(highPrice, decimalDigits),
                    valueX,
                    rowHeight - offset + topMargin, createPaint(highPrice, "highP"));
            canvas.drawText(AppUtils.formatNumber(lowPrice, decimalDigits),
                    valueX,
                    rowHeight * 2 - offset + topMargin, createPaint(lowPrice, "lowP"));

            if ((quote.getMarket() == 0 && quote.getTimestamp() == 1)
                    || (quote.getMarket() == 1 && quote.getTimestamp() == 5785)
                    || (quote.getMarket() == 0 && quote.getTimestamp() == 300)) {
                canvas.drawText(AppUtils.formatNumber(volume / 100.0f, 0), valueX,
                        rowHeight * 3 - offset + topMargin, createPaint(volume / 100.0f, "volume"));
            } else {
                canvas.drawText(AppUtils.formatNumber(volume, 0), valueX,
                        rowHeight * 3 - offset + topMargin, createPaint(volume, "volume"));
            }
        }
        // 画右侧一列的最新价和涨跌

        paint.setTextAlign(Paint.Align.LEFT);
        latestPrice = quote.getLastPrice(); // 最新价

        // The last price sits a third of the way down the right half, at topOffset + areaHeight /
        // 3 (14 + 66.7 = 80.7 for areaHeight 200). It is sized and coloured by the "newP" rules.
        canvas.drawText(AppUtils.formatNumber(latestPrice, decimalDigits),
                changeX,
                topOffset + areaHeight / 3, createPaint(latestPrice, "newP"));

        // A zero last price or reference price yields zero change, which keeps the percentage from
        // dividing by a zero prevClose. Otherwise, for example, a change of 12 on a prevClose of
        // 3000 gives 12 / 3000 * 100 = 0.40, shown as "12/0.40%" when decimalDigits is 0.
        if (latestPrice == 0 || prevClose == 0) {
            priceChange = changePercent = 0.0f;
        } else {
            priceChange = AppUtils
                    .tickAwareDifference(quote.getMarket(), quote.getTimestamp(),
                            quote.getLastPrice(), prevClose);
            changePercent = priceChange / prevClose * 100;
        }
        // The sign of the change alone picks red or green for the line at two thirds of the
        // height. Exactly zero prints the fixed text "0/0.00%" in the neutral colour.
        if (priceChange > 0.0f) {
            String priceString = AppUtils.formatNumber(priceChange, decimalDigits)
                    + "/" + AppUtils.formatNumber(changePercent, 2) + "%";
            paint.setColor(Color.RED);
            canvas.drawText(priceString, changeX, topOffset
                    + areaHeight * 2 / 3, paint);
        } else if (priceChange < 0.0f) {
            String priceString = AppUtils.formatNumber(priceChange, decimalDigits)
                    + "/" + AppUtils.formatNumber(changePercent, 2) + "%";
            paint.setColor(Color.GREEN);
            canvas.drawText(priceString, changeX, topOffset
                    + areaHeight * 2 / 3, paint);
        } else {
            paint.setColor(textColor);
            canvas.drawText("0/0.00%", changeX, topOffset + areaHeight * 2 / 3, paint);
        }

    }

}
