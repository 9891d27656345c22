package com.dorrazo.gaoxuntouzi.screen.activity;

import android.hardware.SensorEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.common.util.KLineDataProcessor;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TrendChartView;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

import java.util.ArrayList;

public class WatchChartTakeOrderActivity extends ExtensionActivity implements SensorEventListener {

	public static boolean forceReset = false;

	QuoteBean quote2;
	TrendChartView klineTimelineView;
	TrendChartView leftChartView;
	KLineDataProcessor klineHelper;
	int lastTimestamp;
	float latestPrice;
	KLineView klineView;
	KLineBean currentBar;
	ArrayList klineList;
	public ImageView tradeImage;
	protected CustomDialog customDialog;
	public ImageView imageView;
	public PopupWindow popupWindow;
	String periodName = "日线";
	int marketId = 0;
	int nameId = 0;
	int barPeriod = 6;
	int lastIndex = 0;
	int minutesPerDay = 1440;
	// Bar being built for the next period before it is appended to the list
	KLineBean klineBean = new KLineBean();
	String chartMode = "tline";
	float lastClose = 0.0F;
	int barTime = 0;
	float lastVolume = 0.0F;
	public boolean dataReady = false;

	static void openPopup(WatchChartTakeOrderActivity activity, View view, View anchor) {
		activity.showPopup(view, 1, anchor, null);
	}

	// Applies one pushed quote field to the current quote and refreshes the visible chart
	static void applyQuoteUpdate(WatchChartTakeOrderActivity activity, DynamicMiniBean bean) {
		// Without a current quote the pushed field is discarded.
		if (activity.quote2 != null) {
			switch (bean.getType()) {
				case 3:
					// A zero last price is ignored and the old one is kept.
					if (bean.getValue() != 0.0F) {
						activity.quote2.setLastPrice(bean.getValue());
					}
					break;
				case 4:
					activity.quote2.setBidPrice(bean.getValue());
					break;
				case 5:
					activity.quote2.setAskPrice(bean.getValue());
					break;
				case 6:
					activity.quote2.setBidVolume(bean.getValue());
					break;
				case 7:
					activity.quote2.setAskVolume(bean.getValue());
					break;
				case 8:
					activity.quote2.setHighPrice(bean.getValue());
					break;
				case 9:
					activity.quote2.setLowPrice(bean.getValue());
					break;
				default:
					break;
			}
			activity.refreshQuoteViews(1);
			if ("tline".equals(activity.chartMode)) {
				activity.klineTimelineView.updateQuote(activity.quote2);
			} else if ("kline".equals(activity.chartMode)) {
				activity.leftChartView.updateQuote(activity.quote2);
				activity.klineView.updateQuote(activity.quote2);
			}
		}
	}

	// Merges one pushed price (3), volume (18) or open interest (19) value into the K-line data:
	// either into the last bar or into a new bar once the period has changed
	static void applyKLineUpdate(WatchChartTakeOrderActivity activity, DynamicMiniBean bean, int timestamp) {
		activity.latestPrice = bean.getValue();
		// Zero values are dropped, and nothing happens until at least one bar exists, because the
		// last bar is the merge target.
		if (activity.klineList != null && activity.klineList.size() > 0 && activity.latestPrice != 0.0F) {
			// Floors the push time to the start of its minute, e.g. 125 becomes 120; this is the
			// time a new bar gets.
			activity.barTime = timestamp - timestamp % 60;
			activity.lastIndex = activity.klineList.size();
			activity.currentBar = (KLineBean) activity.klineList.get(activity.lastIndex - 1);
			// The pending bar inherits open interest, so a bar opened by a price push does not
			// show zero.
			if (activity.klineBean.getOpenInterest() == 0.0F) {
				activity.klineBean.setOpenInterest(activity.currentBar.getOpenInterest());
			}
			// The last close falls back to the last bar's close, then the quote's open, then the
			// previous close.
			if (activity.lastClose == 0.0F) {
				if (activity.currentBar.getClose() == 0.0F) {
					if (activity.quote2 != null) {
						if (activity.quote2.getOpenPrice() != 0.0F) {
							activity.lastClose = activity.quote2.getOpenPrice();
						} else {
							activity.lastClose = activity.quote2.getPreClosePrice();
						}
					}
				} else {
					activity.lastClose = activity.currentBar.getClose();
				}
			}
			if (activity.klineHelper != null) {
				activity.klineHelper = null;
			}
			activity.klineHelper = new KLineDataProcessor(activity.klineList);
			activity.lastTimestamp = activity.currentBar.getTime();
			int previousBarTime = activity.lastIndex >= 2
					? ((KLineBean) activity.klineList.get(activity.lastIndex - 2)).getTime() : -1;
			// Index 0 means the push is still in the last bar's period; index 1 means that bar's
			// time should move. -1 stands for no bar before it.
			boolean[] periodFlags = KLineDataProcessor.checkPeriod(activity.lastTimestamp, timestamp, previousBarTime,
					activity.marketId, activity.nameId, activity.barPeriod, activity.minutesPerDay);
			boolean samePeriod = periodFlags[0];
			boolean updateBarTime = periodFlags[1];
			if (samePeriod) {
				switch (bean.getType()) {
					case 3:
						if (activity.currentBar.getOpen() == 0.0F) {
							activity.currentBar.setOpen(activity.latestPrice);
						}
						activity.currentBar.setClose(activity.latestPrice);
						activity.currentBar.setHigh(Math.max(activity.latestPrice, activity.currentBar.getHigh()));
						activity.currentBar.setLow(Math.min(activity.latestPrice, activity.currentBar.getLow()));
						activity.lastClose = activity.latestPrice;
						break;
					case 18:
						// The first volume push after start measures from the quote's total
						// volume, not from zero.
						if (activity.lastVolume == 0.0F && activity.quote2 != null) {
							activity.lastVolume = activity.quote2.getVolume();
						}
						// Pushed volume is cumulative, so only the increase since the last push is
						// added, e.g. last 1000 and pushed 1030 add 30.
						activity.currentBar.setVolume(activity.latestPrice - activity.lastVolume + activity.currentBar.getVolume());
						activity.lastVolume = activity.latestPrice;
						// A bar that has received only volume gets all four prices from the last
						// close, so it never draws at zero.
						if (activity.currentBar.getOpen() == 0.0F) {
							activity.currentBar.setOpen(activity.lastClose);
							activity.currentBar.setClose(activity.lastClose);
							activity.currentBar.setHigh(Math.max(activity.lastClose, activity.currentBar.getHigh()));
							activity.currentBar.setLow(Math.min(activity.lastClose, activity.currentBar.getLow()));
						}
						break;
					case 19:
						activity.currentBar.setOpenInterest(activity.latestPrice);
						break;
					default:
						break;
				}
				if (updateBarTime) {
					activity.currentBar.setTime(activity.barTime);
				}
			} else {
				switch (bean.getType()) {
					case 3:
						if (activity.klineBean.getOpen() == 0.0F) {
							activity.klineBean.setOpen(activity.latestPrice);
						}
						activity.klineBean.setClose(activity.latestPrice);
						activity.klineBean.setHigh(Math.max(activity.latestPrice, activity.klineBean.getHigh()));
						// The pending bar starts with a low of 0, which Math.min would keep
						// forever, so the first price seeds the low instead.
						if (activity.klineBean.getLow() == 0.0F) {
							activity.klineBean.setLow(activity.latestPrice);
						} else {
							activity.klineBean.setLow(Math.min(activity.latestPrice, activity.klineBean.getLow()));
						}
						activity.lastClose = activity.latestPrice;
						break;
					case 18:
						if (activity.lastVolume == 0.0F && activity.quote2 != null) {
							activity.lastVolume = activity.quote2.getVolume();
						}
						activity.klineBean.setVolume(activity.latestPrice - activity.lastVolume);
						activity.lastVolume = activity.latestPrice;
						if (activity.klineBean.getOpen() == 0.0F) {
							activity.klineBean.setOpen(activity.lastClose);
							activity.klineBean.setClose(activity.lastClose);
							activity.klineBean.setHigh(Math.max(activity.lastClose, activity.klineBean.getHigh()));
							if (activity.klineBean.getLow() == 0.0F) {
								activity.klineBean.setLow(activity.lastClose);
								break;
							}
							activity.klineBean.setLow(Math.min(activity.lastClose, activity.klineBean.getLow()));
						}
						break;
					case 19:
						activity.klineBean.setOpenInterest(activity.latestPrice);
						break;
					default:
						break;
				}
				// The pending bar is appended only once it has an open, so an open-interest-only
				// push waits for a price or volume push.
				if (activity.klineBean.getOpen() != 0.0F) {
					activity.klineBean.setTime(activity.barTime);
					activity.klineView.onNewBar();
					activity.klineList.add(activity.klineBean);
					// A fresh object is used so that the appended bar is not changed by later
					// pushes.
					activity.klineBean = null;
					activity.klineBean = new KLineBean();
				}
			}
			if ("kline".equals(activity.chartMode)) {
				activity.klineView.setScrolling(false);
				activity.klineView.setKLineData(activity.klineList, activity.barPeriod, activity.periodName, 0);
			}
		}
	}
}
