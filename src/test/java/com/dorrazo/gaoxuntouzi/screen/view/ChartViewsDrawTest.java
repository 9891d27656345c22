/*
 * Draws the chart screen's K-line and T-line views into a screen-sized bitmap under Robolectric
 * and checks the text and lines the canvas records, not pixels. Each test first sets the static
 * state the view is given here (Bollinger parameters, market sessions, special record times), then
 * feeds hand-made beans with known numbers. The draw helper runs the view's draw, and texts
 * collects the labels, which are compared with values worked out from those numbers.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MarketBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MarketStatusBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/**
 * The chart screen's K-line and T-line views, built as WatchChartTakeOrderActivity builds them,
 * fed beans laid out as the quote stand-in sends them and drawn on the canvas of a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartViewsDrawTest {

	private Activity activity;
	private DisplayMetrics dm;
	private Handler handler;

	@Before
	public void setUp() {
		// Each test gets a fresh activity for the views' context and display metrics. The static
		// ConfigManager.settingsPrefs is then pointed at that activity's default preferences, so
		// no test reads another's settings.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConfigManager.settingsPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
		dm = activity.getResources().getDisplayMetrics();
		// This handler is bound to the main looper, which Robolectric runs on the test thread.
		handler = new Handler(Looper.getMainLooper());
	}

	@Test
	public void kLineDrawsBarsWithTheBollingerBandsAndVolumeOfItsSettings() {
		// 29 flat bars at 100, then a bar closing at 110 on 500 lots
		ArrayList<KLineBean> bars = new ArrayList<KLineBean>();
		// Timestamps are one minute apart. The flat bars' volumes of 100 to 128 keep the last
		// bar's 500 the highest, and each amount is volume times close times 5.
		for (int i = 0; i < 30; i++) {
			boolean last = i == 29;
			KLineBean bar = new KLineBean();
			bar.setTimeKey(1765760400 + i * 60);
			bar.setOpen(100);
			bar.setHigh(last ? 111 : 101);
			bar.setLow(last ? 100 : 99);
			bar.setClose(last ? 110 : 100);
			bar.setVolume(last ? 500 : 100 + i);
			bar.setAmount(bar.getVolume() * bar.getClose() * 5);
			bar.setChange(last ? 10 : 0);
			bars.add(bar);
		}
		// These static fields are shared by every view and must be set before it is built; the
		// title is expected to read BOLL(5,5,3).
		AppConstants.bollParam1 = 5;
		AppConstants.bollParam2 = 5;
		AppConstants.bollParam3 = 3;
		Map<String, String> params = new HashMap<String, String>();
		params.put("mainChart", "BOLL");
		params.put("swingIndex", "MACD");
		params.put("subgraphIndex", "CJL");
		KLineView view = new KLineView(activity, dm, dm.heightPixels, 1.0f, 0.55f, 0.7f, params, null, "CUIDX", "1",
				5785, 0, new Bundle(), handler, Color.DKGRAY, Color.rgb(255, 128, 0));
		view.setFullScreen(true);
		view.setData(bars, 1, "1分钟", 0);

		// Worked: the last five closes are 100, 100, 100, 100 and 110, so the mean is 102. The
		// squared deviations 4, 4, 4, 4 and 64 sum to 80; 80 over 5 is 16, whose root is 4. The
		// axis from 114 down to 90 then falls in steps of 8.
		List<String> texts = texts(draw(view));
		// last bar: MA5 102, population deviation 4, so the bands are 102 +- 3 * 4
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("BOLL(5,5,3)", "MID:102.00", "TOP:114.00", "BOTTOM:90.00")));
		// the price axis spans the bands (114..90), not only the bars (111..99)
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("106", "98", "90")));
		// volume area: half the highest visible volume on its mid line, and the last bar's volume
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("250", "VOL: 500", "MACD(12,26,9)")));
	}

	@Test
	public void tLineSpreadsItsMinutesAndVolumesOverTheSessionMinutes() {
		// market 1 trades 09:00-10:00 and 10:30-11:30 (Beijing) today: 120 minutes
		long day = System.currentTimeMillis() / 1000 / 86400 * 86400 - 28800;
		// Session edges in seconds after that midnight, as open, close, open, close. 60 plus 60
		// minutes gives the 120 the bar position is divided by.
		int[] times = { 9 * 3600, 10 * 3600, 10 * 3600 + 1800, 11 * 3600 + 1800 };
		MarketBean market = new MarketBean();
		market.setFlag((byte) 1);
		market.setMode((byte) times.length);
		for (int i = 0; i < times.length; i++) {
			MarketStatusBean status = new MarketStatusBean();
			status.setCode((int) (day + times[i]));
			status.setState((byte) (i % 2 == 0 ? 1 : 0));
			market.getStatuses()[i] = status;
		}
		// The static market list is replaced by this single market, and the special record times
		// are emptied, so only this schedule applies.
		AppConstants.marketList = new ArrayList(Arrays.asList(market));
		AppConstants.specialRecordTimes = new HashMap();
		// price, average price, open interest, running volume (per minute 10, 20, 70, 20, 30)
		float[][] points = { { 74200, 74200, 20003, 10 }, { 74250, 74233, 20010, 30 }, { 74300, 74280, 20033, 100 },
				{ 74150, 74240, 20040, 120 }, { 74220, 74236, 20050, 150 } };
		ArrayList<TLineBean> list = new ArrayList<TLineBean>();
		for (int i = 0; i < points.length; i++) {
			TLineBean point = new TLineBean();
			// One point per minute from 09:00. setOpen takes the price, setHigh the average price,
			// setLow the open interest and setClose the running volume, as the rows above are laid
			// out.
			point.setMinute((int) (day + times[0] + i * 60));
			point.setOpen(points[i][0]);
			point.setHigh(points[i][1]);
			point.setLow(points[i][2]);
			point.setClose(points[i][3]);
			point.setStatus((byte) (i == points.length - 1 ? 0 : 1));
			list.add(point);
		}
		QuoteBean quote = new QuoteBean();
		quote.setMarket((byte) 1);
		quote.setTimestamp(5785);
		quote.setPrevClose(74100);
		quote.setLastPrice(74220);

		TLineView view = new TLineView(activity, dm, null, handler, dm.heightPixels, 1.0f, 0, 1, 5785, "CUIDX",
				Color.DKGRAY, Color.rgb(255, 128, 0));
		view.setPortrait(true);
		view.setQuote(quote);
		view.loadData(list);
		ShadowCanvas canvas = draw(view);

		float lastBarX = -1;
		// Vertical lines ending at the plot's bottom edge (top offset plus plot height) are the
		// volume bars. Lines are scanned in drawing order and the last match is kept, expected to
		// be the fifth minute's bar; if none matches, the value stays -1 and the check fails.
		for (int i = 0; i < canvas.getLinePaintHistoryCount(); i++) {
			ShadowCanvas.LinePaintHistoryEvent line = canvas.getDrawnLine(i);
			if (line.startX == line.stopX && line.stopY == view.getChart().getTopOffset() + view.getChart().getPlotHeight()) {
				lastBarX = line.startX;
			}
		}
		// a point is 1/120 of the width: the fifth minute's volume bar stands at 4/120
		assertEquals(4 * dm.widthPixels / 120f, lastBarX, 0.01f);
		// the volume scale: 4/5 .. 1/5 of the largest minute volume, 70
		assertTrue(texts(canvas).toString(), texts(canvas).containsAll(Arrays.asList("56", "42", "28", "14")));
	}

	/**
	 * Draws onto a bitmap the size of the screen. The returned Robolectric shadow holds the
	 * history of text and line calls that the tests read.
	 */
	private ShadowCanvas draw(android.view.View view) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return shadowOf(canvas);
	}

	/**
	 * Drawn strings in call order, with duplicates kept; the containsAll checks ignore both order
	 * and count.
	 */
	private static List<String> texts(ShadowCanvas canvas) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			texts.add(canvas.getDrawnTextEvent(i).text);
		}
		return texts;
	}
}
