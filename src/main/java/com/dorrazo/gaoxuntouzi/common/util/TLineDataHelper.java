/*
 * Builds the series of an intraday chart from TLineBean points. The static getTimeScale finds a
 * contract's trading sessions, and getTimeConfig turns them into the minutes of one trading day,
 * recording long-session markets in specialCodes. buildPoints fills untraded points in a list in
 * place. An instance made with the list constructor splits that list into price, open-interest,
 * volume and average series, and getMax/getMin bound their last count values. The no-argument
 * constructor leaves tLineList null, so the series methods cannot be used on such an instance.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MarketBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MarketStatusBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.SpecialRecordTimeBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineBean;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分时数据序列。TLineBean fields: open the price, high the average price, low the open
 * interest, close the running volume, volume the reference average of the two index contracts.
 */
public final class TLineDataHelper {

    /** 整日交易（约20小时以上）的市场代码，分时时间刻度按6小时 */
    public static Map specialCodes = new HashMap();

    /** 分时分钟线排除的市场（只用作集合） */
    public static Map exceptionMarkets = new HashMap();

    private List tLineList;

    public TLineDataHelper() {
    }

    public TLineDataHelper(List tLineList) {
        this.tLineList = tLineList;
    }

    /** 每个时刻（分钟）所属的交易日序号：比前一时刻小即跨入下一日 */
    public static int[] dayGroupIds(int[] minutes) {
        int[] days = new int[minutes.length];
        for (int i = 1; i < minutes.length; i++) {
            days[i] = days[i - 1] + (minutes[i] < minutes[i - 1] ? 1 : 0);
        }
        return days;
    }

    /** 合约的交易时段：特殊合约的时段优先，否则取所属市场的 */
    public static MarketBean getTimeScale(int exchange, int type) {
        // The lookup key is "exchange,type". A special record becomes a new MarketBean carrying
        // its flag, mode and statuses.
        SpecialRecordTimeBean special = (SpecialRecordTimeBean) AppConstants.specialRecordTimes.get(exchange + "," + type);
        if (special != null) {
            MarketBean market = new MarketBean();
            market.setFlag(special.getFlag());
            market.setMode(special.getMode());
            market.setStatuses(special.getStatuses());
            return market;
        }
        if (AppConstants.marketList != null) {
            // Returns the first market whose flag equals exchange; type plays no part here.
            // Returns null when marketList is null or nothing matches.
            for (Object market : AppConstants.marketList) {
                if (((MarketBean) market).getFlag() == exchange) {
                    return (MarketBean) market;
                }
            }
        }
        return null;
    }

    /** "positiveTime"：一个交易日的分钟数（分时图的点数）；没有交易时段时为null */
    public Map getTimeConfig(int exchange, int type) {
        MarketBean market = getTimeScale(exchange, type);
        if (market == null) {
            return null;
        }
        MarketStatusBean[] sessions = market.getStatuses();
        // mode gives how many session entries are read, and each status code divided by 60 gives a
        // minute of the day.
        int[] minutes = new int[market.getMode()];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = sessions[i].getCode() / 60;
        }
        int[] days = dayGroupIds(minutes);
        int total = 0;
        // Entries pair up as start and end: (0,1), (2,3) and so on, and a pair split across days
        // gets 1440 added. Example: minutes {1260, 150, 540, 690} give 150−1260+1440=330 plus
        // 690−540=150, a total of 480. An unpaired last entry is ignored.
        for (int i = 1; i < minutes.length; i += 2) {
            total += minutes[i] - minutes[i - 1] + (days[i] == days[i - 1] ? 0 : 1440);
        }
        // 1200 minutes is 20 hours. Only the key matters (the value is null), and a key once added
        // is never removed here.
        if (total >= 1200) {
            specialCodes.put("" + exchange, null);
        }
        Map config = new HashMap();
        config.put("positiveTime", total);
        return config;
    }

    /**
     * Points with no trade yet (price 0) take the previous point's price, average and open
     * interest; leading ones take the quote's previous close.
     */
    public ArrayList buildPoints(ArrayList list, QuoteBean quote) {
        // Untraded points that come before any traded one take the previous close as both price
        // and average, and the quote's open interest. Example: opens 0, 0, 10.5, 0 become
        // prevClose, prevClose, 10.5, 10.5. The points are changed in place and the same list is
        // returned.
        float price = quote.getPrevClose();
        float average = price;
        float interest = quote.getOpenInterest();
        for (Object item : list) {
            TLineBean point = (TLineBean) item;
            if (point.getOpen() == 0) {
                point.setOpen(price);
                point.setHigh(average);
                point.setLow(interest);
            }
            // The carried values are read after any fill, so a run of untraded points all copy the
            // last traded point.
            price = point.getOpen();
            average = point.getHigh();
            interest = point.getLow();
        }
        return list;
    }

    public List<Float> getPriceList() {
        List<Float> list = new ArrayList<Float>();
        for (Object point : tLineList) {
            // open holds the price of each point.
            list.add(((TLineBean) point).getOpen());
        }
        return list;
    }

    /** 持仓量（下部区域的曲线） */
    public List<Float> getPrices() {
        List<Float> list = new ArrayList<Float>();
        for (Object point : tLineList) {
            // low holds the open interest of each point.
            list.add(((TLineBean) point).getLow());
        }
        return list;
    }

    /** 每分钟成交量：累计量之差，首点为其累计量 */
    public List<Float> getVolumes() {
        List<Float> list = new ArrayList<Float>();
        float last = 0;
        for (Object point : tLineList) {
            float total = ((TLineBean) point).getClose();
            list.add(total - last);
            last = total;
        }
        return list;
    }

    /** 均价线；两个指数合约（0,1与1,5785）用其参考均价 */
    public List<Float> getAverageList(int exchange, int type) {
        // && binds tighter than ||, so either exchange/type pair selects the reference average
        // held in volume.
        boolean index = exchange == 0 && type == 1 || exchange == 1 && type == 5785;
        List<Float> list = new ArrayList<Float>();
        for (Object point : tLineList) {
            list.add(index ? ((TLineBean) point).getVolume() : ((TLineBean) point).getHigh());
        }
        return list;
    }

    /** 最后count个值中的最大值 */
    public float getMax(List series, int count) {
        // Example: with size 5 and count 3, indices 2 to 4 are scanned. A count larger than the
        // size covers the whole list. An empty list or a count of 0 or less returns
        // NEGATIVE_INFINITY.
        float max = Float.NEGATIVE_INFINITY;
        for (int i = Math.max(series.size() - count, 0); i < series.size(); i++) {
            max = Math.max(max, (Float) series.get(i));
        }
        return max;
    }

    /** 最后count个值中的最小值 */
    public float getMin(List series, int count) {
        // Same window as getMax. An empty list or a count of 0 or less returns POSITIVE_INFINITY.
        float min = Float.POSITIVE_INFINITY;
        for (int i = Math.max(series.size() - count, 0); i < series.size(); i++) {
            min = Math.min(min, (Float) series.get(i));
        }
        return min;
    }
}
