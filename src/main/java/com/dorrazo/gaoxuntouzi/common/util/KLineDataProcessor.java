/*
 * Computes chart indicator series from a list of bars and merges bars for derived periods.
 * Instance methods read the bars; static ones combine series already computed. getCloseList gives
 * DIF, calcEma turns it into DEA and calcDif into the MACD bars. getTrList feeds calcAtr and
 * calcDirectionalMove, whose sums go with getDmPlusList and getDmMinusList through divideLists,
 * calcDx and calcAdx. Parameters are read from AppConstants on every call, so a changed setting
 * applies at the next computation.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * K线指标计算，参数取自AppConstants（用户在指标参数设置中保存的值）。
 * Every series is aligned to the end of the bar list: a series of size s starts at bar
 * total - s (an MA of n has total - n + 1 values). A zero denominator gives 0.
 */
public final class KLineDataProcessor {

    /**
     * Held by reference, not copied, so later changes to the list show up in later calls.
     */
    private final List<KLineBean> bars;

    public KLineDataProcessor(List<KLineBean> bars) {
        this.bars = bars;
    }

    /** 持仓量 */
    public List<Float> getOpenIdList() {
        List<Float> list = new ArrayList<Float>();
        for (KLineBean bar : bars) {
            list.add(bar.getOpenInterest());
        }
        return list;
    }

    /** 成交量 */
    public List<Float> getVolumeList() {
        List<Float> list = new ArrayList<Float>();
        for (KLineBean bar : bars) {
            list.add(bar.getVolume());
        }
        return list;
    }

    /** 下标first到end（不含）之间的最大成交量 */
    public float getMaxVolume(int first, int end) {
        float max = 0;
        // Clamps first to 0 and end to the list size; an empty range returns 0.
        for (int i = Math.max(first, 0); i < end && i < bars.size(); i++) {
            max = Math.max(max, bars.get(i).getVolume());
        }
        return max;
    }

    /** MACD的DIF：收盘价的EMA(macdShort) - EMA(macdLong) */
    public List<Float> getCloseList() {
        // Both EMAs have one value per bar, so DIF, DEA and the MACD bars are index-aligned with
        // the bars rather than end-aligned.
        List<Float> close = closes();
        List<Float> fast = ema(close, AppConstants.macdShort);
        List<Float> slow = ema(close, AppConstants.macdLong);
        List<Float> dif = new ArrayList<Float>();
        for (int i = 0; i < close.size(); i++) {
            dif.add(fast.get(i) - slow.get(i));
        }
        return dif;
    }

    /** MACD的DEA：DIF的EMA(macdMid) */
    public static List<Float> calcEma(List<Float> dif) {
        return ema(dif, AppConstants.macdMid);
    }

    /** MACD柱：2 * (DIF - DEA) */
    public static List<Float> calcDif(List<Float> dif, List<Float> dea) {
        List<Float> list = new ArrayList<Float>();
        for (int i = 0; i < dif.size(); i++) {
            list.add(2 * (dif.get(i) - dea.get(i)));
        }
        return list;
    }

    /** RSI(n)，Wilder平滑：首值为前n个涨跌幅的均值 */
    public List<Float> getRsiList(int n) {
        List<Float> list = new ArrayList<Float>();
        float gain = 0;
        float loss = 0;
        // Example with n 2: closes 10, 12, 11 give changes +2 and -1. gain and loss build to 1 and
        // 0.5 over the first n changes, and the first RSI, at i = 2, is 100 * 1 / 1.5 = 66.7.
        for (int i = 1; i < bars.size(); i++) {
            float change = bars.get(i).getClose() - bars.get(i - 1).getClose();
            float up = Math.max(change, 0);
            float down = Math.max(-change, 0);
            if (i <= n) {
                gain += up / n;
                loss += down / n;
            } else {
                // After the seed, each change enters with weight 1/n and the old average keeps
                // weight (n - 1)/n.
                gain = (gain * (n - 1) + up) / n;
                loss = (loss * (n - 1) + down) / n;
            }
            if (i >= n) {
                // The first value is for bar n, so the list has total - n values. A flat stretch
                // gives gain + loss = 0, and divide returns 0 there.
                list.add(divide(100 * gain, gain + loss));
            }
        }
        return list;
    }

    /** WR(n) = 100 * (n日最高 - 收盘) / (n日最高 - n日最低) */
    public List<Float> getWrList(int n) {
        List<Float> list = new ArrayList<Float>();
        // Starts at bar n - 1, the first with n bars behind it; a window whose high equals its low
        // gives 0.
        for (int i = n - 1; i < bars.size(); i++) {
            float high = highest(i, n);
            list.add(divide(100 * (high - bars.get(i).getClose()), high - lowest(i, n)));
        }
        return list;
    }

    /** 真实波幅：max(最高-最低, |最高-昨收|, |最低-昨收|)，首根为最高-最低 */
    public List<Float> getTrList() {
        List<Float> list = new ArrayList<Float>();
        for (int i = 0; i < bars.size(); i++) {
            KLineBean bar = bars.get(i);
            float tr = bar.getHigh() - bar.getLow();
            if (i > 0) {
                float prevClose = bars.get(i - 1).getClose();
                // Widens the range with gaps from the previous close: high 10 and low 9 after a
                // close of 8 give max(1, 2, 1) = 2.
                tr = Math.max(tr, Math.max(Math.abs(bar.getHigh() - prevClose), Math.abs(bar.getLow() - prevClose)));
            }
            list.add(tr);
        }
        return list;
    }

    /** ATR = MA(TR, n) */
    public static List<Float> calcAtr(int n, List<Float> tr) {
        List<Float> list = new ArrayList<Float>();
        // Example with n 3: TR 1, 2, 3, 4 give sums 6 and 9, so ATR 2 and 3.
        for (float sum : sums(tr, n)) {
            list.add(sum / n);
        }
        return list;
    }

    /** DMI的n日TR之和 */
    public static List<Float> calcDirectionalMove(int n, List<Float> tr) {
        // Returns raw n-bar sums, not averages; divideLists divides the +DM and -DM sums by them.
        return sums(tr, n);
    }

    /** n日+DM之和：今高-昨高大于昨低-今低且大于0时取今高-昨高 */
    public List<Float> getDmPlusList(int n) {
        // directionalMoves starts at the second bar, so these sums have total - n values, one
        // fewer than the TR sums; divideLists aligns the two at the end.
        return sums(directionalMoves(true), n);
    }

    /** n日-DM之和 */
    public List<Float> getDmMinusList(int n) {
        return sums(directionalMoves(false), n);
    }

    /** 100 * a / b，按末尾对齐（PDI、MDI） */
    public static List<Float> divideLists(List<Float> a, List<Float> b) {
        int size = Math.min(a.size(), b.size());
        List<Float> list = new ArrayList<Float>();
        for (int i = 0; i < size; i++) {
            // Aligns at the end: with 5 values in a and 3 in b, a[2] pairs with b[0] and a[4] with
            // b[2].
            list.add(divide(100 * a.get(a.size() - size + i), b.get(b.size() - size + i)));
        }
        return list;
    }

    /** ADX = MA(100 * |MDI - PDI| / (MDI + PDI), m) */
    public static List<Float> calcDx(List<Float> mdi, List<Float> pdi, int m) {
        int size = Math.min(mdi.size(), pdi.size());
        List<Float> dx = new ArrayList<Float>();
        for (int i = 0; i < size; i++) {
            float minus = mdi.get(mdi.size() - size + i);
            float plus = pdi.get(pdi.size() - size + i);
            dx.add(divide(100 * Math.abs(minus - plus), minus + plus));
        }
        // calcAtr is reused here as a plain m-value moving average of DX; MDI + PDI of 0 gives a
        // DX of 0.
        return calcAtr(m, dx);
    }

    /** ADXR = (ADX + m日前的ADX) / 2 */
    public static List<Float> calcAdx(List<Float> adx, int m) {
        List<Float> list = new ArrayList<Float>();
        // Pairs each ADX with the one m values earlier, so the result has adx.size() - m values,
        // and none when m is at least the size.
        for (int i = m; i < adx.size(); i++) {
            list.add((adx.get(i) + adx.get(i - m)) / 2);
        }
        return list;
    }

    /** BIAS(n) = 100 * (收盘 - MA(n)) / MA(n) */
    public List<Float> getBiasList(int n) {
        List<Float> ma = calcMa(n);
        List<Float> list = new ArrayList<Float>();
        for (int i = 0; i < ma.size(); i++) {
            // Picks the bar that matches MA entry i by end alignment: with 10 bars and n 3, the MA
            // has 8 values and entry 0 matches bar 2.
            float close = bars.get(bars.size() - ma.size() + i).getClose();
            list.add(divide(100 * (close - ma.get(i)), ma.get(i)));
        }
        return list;
    }

    /** KDJ(kdjN, kdjM1, kdjM2)：RSV的M1日平滑为K，K的M2日平滑为D，J = 3K - 2D，K、D初值50 */
    public Map<String, List<Float>> getKdjLists() {
        int n = AppConstants.kdjN;
        List<Float> kList = new ArrayList<Float>();
        List<Float> dList = new ArrayList<Float>();
        List<Float> jList = new ArrayList<Float>();
        float k = 50;
        float d = 50;
        // No values exist before bar n - 1; when n exceeds the bar count, all three lists are
        // empty.
        for (int i = n - 1; i < bars.size(); i++) {
            float low = lowest(i, n);
            float rsv = divide(100 * (bars.get(i).getClose() - low), highest(i, n) - low);
            // Example with kdjM1 3: K 50 and RSV 80 give (2 * 50 + 80) / 3 = 60. D is smoothed
            // from that new K the same way. A flat window gives RSV 0.
            k = ((AppConstants.kdjM1 - 1) * k + rsv) / AppConstants.kdjM1;
            d = ((AppConstants.kdjM2 - 1) * d + k) / AppConstants.kdjM2;
            kList.add(k);
            dList.add(d);
            jList.add(3 * k - 2 * d);
        }
        Map<String, List<Float>> map = new HashMap<String, List<Float>>();
        map.put("K", kList);
        map.put("D", dList);
        map.put("J", jList);
        return map;
    }

    /** 光标前visibleCount根K线的最高价 */
    public float getMaxPrice(int visibleCount, int cursor) {
        // The window is bars cursor - visibleCount through cursor - 1; an empty window, for
        // instance cursor 0, returns negative infinity.
        float max = Float.NEGATIVE_INFINITY;
        for (int i = Math.max(cursor - visibleCount, 0); i < cursor && i < bars.size(); i++) {
            max = Math.max(max, bars.get(i).getHigh());
        }
        return max;
    }

    /** 光标前visibleCount根K线的最低价 */
    public float getMinPrice(int visibleCount, int cursor) {
        // Same window as getMaxPrice; an empty window returns positive infinity.
        float min = Float.POSITIVE_INFINITY;
        for (int i = Math.max(cursor - visibleCount, 0); i < cursor && i < bars.size(); i++) {
            min = Math.min(min, bars.get(i).getLow());
        }
        return min;
    }

    /** 收盘价的n日均线 */
    public List<Float> calcMa(int n) {
        List<Float> list = new ArrayList<Float>();
        for (float sum : sums(closes(), n)) {
            list.add(sum / n);
        }
        return list;
    }

    /**
     * SAR(n, sarStep, sarMax)：自第n根起，前n根的最低（上升）或最高（下降）为初值。
     * Positive values are under the bars (rising), negative ones above (falling), as drawSarDots
     * reads them.
     */
    public List<Float> calcSar(int n) {
        List<Float> list = new ArrayList<Float>();
        // Fewer bars than n returns an empty list, as does n below 2; the loop needs n of at least
        // 2 because it reads the two previous bars.
        if (bars.size() < n || n < 2) {
            return list;
        }
        // The initial trend compares the close of bar n - 1 with the first close; a tie counts as
        // rising.
        boolean rising = bars.get(n - 1).getClose() >= bars.get(0).getClose();
        // The first SAR, for bar n - 1, is the window's low when rising and its high when falling;
        // extreme is the opposite end.
        float sar = rising ? lowest(n - 1, n) : highest(n - 1, n);
        float extreme = rising ? highest(n - 1, n) : lowest(n - 1, n);
        float factor = AppConstants.sarStep;
        list.add(rising ? sar : -sar);
        for (int i = n; i < bars.size(); i++) {
            KLineBean bar = bars.get(i);
            // Moves SAR toward the extreme by factor: SAR 10, extreme 14 and factor 0.02 give
            // 10.08.
            sar = sar + factor * (extreme - sar);
            if (rising) {
                // While rising, SAR may not exceed the lows of the two previous bars.
                sar = Math.min(sar, Math.min(bars.get(i - 1).getLow(), bars.get(i - 2).getLow()));
                if (bar.getLow() < sar) {
                    rising = false;
                    // A low below SAR reverses the trend: the new SAR is the old extreme, the
                    // extreme restarts at this bar's low, and factor resets.
                    sar = extreme;
                    extreme = bar.getLow();
                    factor = AppConstants.sarStep;
                } else if (bar.getHigh() > extreme) {
                    extreme = bar.getHigh();
                    // A new high raises the factor by sarStep, capped at sarMax.
                    factor = Math.min(factor + AppConstants.sarStep, AppConstants.sarMax);
                }
            } else {
                // Falling mirrors rising: SAR stays at or above the two previous highs.
                sar = Math.max(sar, Math.max(bars.get(i - 1).getHigh(), bars.get(i - 2).getHigh()));
                if (bar.getHigh() > sar) {
                    rising = true;
                    sar = extreme;
                    extreme = bar.getHigh();
                    factor = AppConstants.sarStep;
                } else if (bar.getLow() < extreme) {
                    extreme = bar.getLow();
                    factor = Math.min(factor + AppConstants.sarStep, AppConstants.sarMax);
                }
            }
            // One signed value per bar from n - 1 on, so the list has total - n + 1 values.
            list.add(rising ? sar : -sar);
        }
        return list;
    }

    /**
     * 布林带：band 0为上轨，1为下轨，中轨 ± width * 收盘价的bollParam2日标准差。
     */
    public List<Float> calcBollBand(List<Float> ma, float width, int band) {
        // bollParam2 sets the deviation window, which is separate from the MA period used to build
        // ma.
        int n = AppConstants.bollParam2;
        List<Float> list = new ArrayList<Float>();
        for (int i = 0; i < ma.size(); i++) {
            int bar = bars.size() - ma.size() + i;
            // MA entries whose bar has fewer than n bars behind it are skipped, so the band can be
            // shorter than ma but stays end-aligned.
            if (bar < n - 1) {
                continue;
            }
            float mean = 0;
            for (int j = bar - n + 1; j <= bar; j++) {
                // Mean and variance divide by n, the population form: closes 1, 2, 3 give mean 2
                // and variance 2/3. The band is centred on the MA value passed in, not on this
                // mean.
                mean += bars.get(j).getClose() / n;
            }
            float variance = 0;
            for (int j = bar - n + 1; j <= bar; j++) {
                float diff = bars.get(j).getClose() - mean;
                variance += diff * diff / n;
            }
            float offset = width * (float) Math.sqrt(variance);
            list.add(band == 0 ? ma.get(i) + offset : ma.get(i) - offset);
        }
        return list;
    }

    /**
     * Tells where a pushed time falls against the last bar (stamped lastTime, the minute of its
     * latest update): [0] still in the last bar's period, [1] the last minute bar's time should
     * move on to the push's minute (a day, week or month bar keeps its time). Minute periods
     * are whole multiples of their length on the clock; day, week and month bars run to the end
     * of their calendar day, week or month (GMT+8).
     */
    public static boolean[] checkPeriod(int lastTime, int pushTime, int prevTime, int marketId, int nameId, int period, int minutes) {
        boolean[] flags = new boolean[2];
        // Truncates the push to its minute: 905 s gives 900.
        int minute = pushTime - pushTime % 60;
        // Adding 28800 s (8 hours) shifts to GMT+8 before dividing by 86400 s per day, so days
        // break at local midnight.
        int lastDay = (lastTime + 28800) / 86400;
        int pushDay = (pushTime + 28800) / 86400;
        // Periods below 1440 minutes (one day) are intraday. 1440, 10080 (a week) and anything
        // longer, which is read as a month, compare calendar periods and never set flags[1].
        if (minutes < 1440) {
            // Example with minutes 5 and lastTime 600: the period is [600, 900). A push at 750
            // gives minute 720, inside the period and after 600, so both flags are true; a push at
            // 905 gives minute 900 and starts a new bar.
            int start = lastTime - lastTime % (minutes * 60);
            flags[0] = minute < start + minutes * 60;
            flags[1] = flags[0] && minute > lastTime;
        } else if (minutes == 1440) {
            flags[0] = lastDay == pushDay;
        } else if (minutes == 10080) {
            // Day 0 (1970-01-01) was a Thursday; +3 makes weeks start on Monday.
            flags[0] = (lastDay + 3) / 7 == (pushDay + 3) / 7;
        } else {
            // Months compare year * 12 + month in GMT+8, so a December and the next January differ
            // by one.
            flags[0] = month(lastTime) == month(pushTime);
        }
        return flags;
    }

    /** 10分钟K线：同一个10分钟内的两根5分钟K线（x0-x4、x5-x9，含正在走的最后一根）合为一根 */
    public static ArrayList adjustForMarket(ArrayList list, int marketId) {
        ArrayList merged = new ArrayList();
        for (Object item : list) {
            KLineBean bar = (KLineBean) item;
            KLineBean last = merged.isEmpty() ? null : (KLineBean) merged.get(merged.size() - 1);
            // timeKey / 600 numbers 10-minute windows since the epoch: bars at 120 s and 420 s
            // share window 0, while 600 s opens window 1.
            if (last != null && last.getTimeKey() / 600 == bar.getTimeKey() / 600) {
                // fold changes the window's first bar in place, so beans in the input list are
                // changed as well.
                fold(last, bar);
            } else {
                merged.add(bar);
            }
        }
        return merged;
    }

    /** 小时K线（每日4根）：不在整点结束的K线并入前一根 */
    public static ArrayList processLocally(ArrayList list) {
        return mergeOffBoundary(list, 3600);
    }

    private static ArrayList mergeOffBoundary(ArrayList list, int seconds) {
        ArrayList merged = new ArrayList();
        for (Object item : list) {
            KLineBean bar = (KLineBean) item;
            // A bar stands at the minute of its last update, so one that ends on the boundary stands in
            // the minute before it; the last bar is still running.
            if (merged.isEmpty() || (bar.getTimeKey() + 60) % seconds == 0 || item == list.get(list.size() - 1)) {
                merged.add(bar);
                continue;
            }
            fold((KLineBean) merged.get(merged.size() - 1), bar);
        }
        return merged;
    }

    private static void fold(KLineBean last, KLineBean bar) {
        // The merged bar keeps its own open and takes the newer bar's time, close and open
        // interest; high and low widen, and volume and amount add up.
        last.setTimeKey(bar.getTimeKey());
        last.setHigh(Math.max(last.getHigh(), bar.getHigh()));
        last.setLow(Math.min(last.getLow(), bar.getLow()));
        last.setClose(bar.getClose());
        last.setVolume(last.getVolume() + bar.getVolume());
        last.setAmount(last.getAmount() + bar.getAmount());
        last.setOpenInterest(bar.getOpenInterest());
    }

    private static int month(int time) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        c.setTimeInMillis(time * 1000L);
        return c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
    }

    private List<Float> closes() {
        List<Float> list = new ArrayList<Float>();
        for (KLineBean bar : bars) {
            list.add(bar.getClose());
        }
        return list;
    }

    private List<Float> directionalMoves(boolean plus) {
        List<Float> list = new ArrayList<Float>();
        for (int i = 1; i < bars.size(); i++) {
            float up = bars.get(i).getHigh() - bars.get(i - 1).getHigh();
            float down = bars.get(i - 1).getLow() - bars.get(i).getLow();
            float move = plus ? up : down;
            // A move counts only if it is positive and larger than the opposite move; equal moves
            // give 0 to both.
            list.add(move > 0 && move > (plus ? down : up) ? move : 0);
        }
        return list;
    }

    private float highest(int end, int n) {
        float max = Float.NEGATIVE_INFINITY;
        for (int i = end - n + 1; i <= end; i++) {
            max = Math.max(max, bars.get(i).getHigh());
        }
        return max;
    }

    private float lowest(int end, int n) {
        float min = Float.POSITIVE_INFINITY;
        for (int i = end - n + 1; i <= end; i++) {
            min = Math.min(min, bars.get(i).getLow());
        }
        return min;
    }

    /** n项滑动和，共size - n + 1项 */
    private static List<Float> sums(List<Float> values, int n) {
        List<Float> list = new ArrayList<Float>();
        float sum = 0;
        // Example with n 2: values 1, 2, 3, 4 give 3, 5, 7; fewer than n values give none.
        for (int i = 0; i < values.size(); i++) {
            sum += values.get(i);
            if (i >= n) {
                sum -= values.get(i - n);
            }
            if (i >= n - 1) {
                list.add(sum);
            }
        }
        return list;
    }

    /** EMA，首值为序列首值，系数2 / (n + 1) */
    private static List<Float> ema(List<Float> values, int n) {
        List<Float> list = new ArrayList<Float>();
        float ema = 0;
        for (int i = 0; i < values.size(); i++) {
            // Example with n 3: the coefficient is 2/4, so values 10 and 12 give 10 and then (24 +
            // 20) / 4 = 11.
            ema = i == 0 ? values.get(0) : (2 * values.get(i) + (n - 1) * ema) / (n + 1);
            list.add(ema);
        }
        return list;
    }

    private static float divide(float a, float b) {
        // Zero denominators give 0, so flat prices yield 0 rather than NaN or infinity.
        return b == 0 ? 0 : a / b;
    }
}
