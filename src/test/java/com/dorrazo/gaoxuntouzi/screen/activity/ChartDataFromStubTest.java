/*
 * Opens the chart screen for market 4, name 5785 after a quote login and checks what its views
 * draw from pushed data. Drawing goes to a Robolectric ShadowCanvas, whose line and text histories
 * are read back. View state is read through StubHost.field reflection on the lists tLineList,
 * dataList and klineList. StubHost.movePrice changes the server's price, and the tests then poll
 * with StubHost.run until the views follow, so each wait allows roughly five to ten seconds.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.field;
import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.chart.TLineRenderer;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

/** The chart screen's T-line and K-line drawn from what the quote stand-in sends for cu2602. */
@RunWith(RobolectricTestRunner.class)
public class ChartDataFromStubTest {

	@Test
	public void tLineDrawsItsAverageLineAndKLineItsMovingAveragesInThePeriodChosen() throws Exception {
		WatchChartTakeOrderActivity chart = copperChart();
		TLineView tline = (TLineView) field(chart, "tlineView");
		ShadowCanvas canvas = draw(tline);
		TLineRenderer drawn = tline.getChart();
		// the average line (white) runs in the price area, and not all along its bottom line as a zero average would
		float bottom = drawn.getTopOffset() + drawn.getPlotHeight() * 2 / 3;
		int above = 0;
		for (int i = 0; i < canvas.getLinePaintHistoryCount(); i++) {
			ShadowCanvas.LinePaintHistoryEvent line = canvas.getDrawnLine(i);
			if (line.paint.getColor() == Color.WHITE) {
				assertTrue(line.stopY + " in the price area", line.stopY >= drawn.getTopOffset() && line.stopY <= bottom);
				// The 0.5 px margin keeps lines lying on the bound from counting, so at least one
				// white segment must rise clearly above it.
				above += line.stopY < bottom - 0.5f ? 1 : 0;
			}
		}
		assertTrue("no average line above the bottom", above > 0);

		((CyclicGallery) field(chart, "chartGallery")).selectByNameAndFlag("kline", WatchChartTakeOrderActivity.chartIndexCodes, false);
		KLineView kline = (KLineView) field(chart, "klineView");
		for (int i = 0; i < 100 && !filled(kline, "dataList"); i++) {
			run(100);
		}
		boolean ma = false;
		canvas = draw(kline);
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			// With |=, one text anywhere in the history that starts with "MA5:" is enough.
			ma |= canvas.getDrawnTextEvent(i).text.startsWith("MA5:");
		}
		assertTrue("no MA legend", ma);

		// the title's cycle button, then the period dialog's 3分钟 row: the stand-in sends 3-minute bars
		// for the K-line request (6) of that period, under a 3分钟 title
		((ViewGroup) chart.findViewById(R.id.act_title_right_btn_2)).getChildAt(0).performClick();
		// The GridView is the first child of the dialog's container; item 1 is the 3分钟 row.
		shadowOf((GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.container)).getChildAt(0))
				.performItemClick(1);
		assertEquals("3分钟", ((TextView) chart.findViewById(R.id.title1)).getText().toString());
		int gap = 0;
		// gap starts at 0, so the loop always reads the bars at least once; run(100) sits in the
		// update clause, so it runs only between checks.
		for (int i = 0; i < 100 && gap != 180; i++, run(100)) {
			List<?> bars = (List<?>) field(kline, "dataList");
			// the two bars before the last, which pushes move on to their minute
			gap = ((KLineBean) bars.get(bars.size() - 2)).getTimeKey() - ((KLineBean) bars.get(bars.size() - 3)).getTimeKey();
		}
		// Time keys are in seconds here: 3 minutes × 60 = 180 between neighbouring bars.
		assertEquals(180, gap);
	}

	@Test
	public void theStandInsMovingPriceMovesTheLastTLinePointAndTheDailyBar() throws Exception {
		WatchChartTakeOrderActivity chart = copperChart();
		TLineView tline = (TLineView) field(chart, "tlineView");
		// Holds the last point's getClose before the jump; the assertion below treats that field
		// as the pushed volume and expects it to grow.
		float volume = ((TLineBean) last(tline, "tLineList")).getClose();
		// a jump of 100 ticks; the stand-in's own moves add at most 2 ticks a second
		float moved = StubHost.lastPrice(4, 5785) + 1000;
		StubHost.movePrice(4, 5785, moved);
		// Up to 50 × 100 ms, until the last point's open is within 50 of the moved price.
		for (int i = 0; i < 50 && Math.abs(((TLineBean) last(tline, "tLineList")).getOpen() - moved) > 50; i++) {
			run(100);
		}
		TLineBean point = (TLineBean) last(tline, "tLineList");
		assertEquals(moved, point.getOpen(), 50f);
		assertTrue("the pushed volume did not reach the last point", point.getClose() > volume);
		// The expected value rounds the clock down to a whole minute in seconds (for example,
		// 125,000 ms gives 2 × 60 = 120); the 60 s tolerance covers crossing a minute boundary
		// meanwhile.
		assertEquals(System.currentTimeMillis() / 60000 * 60, point.getMinute(), 60);

		((CyclicGallery) field(chart, "chartGallery")).selectByNameAndFlag("kline", WatchChartTakeOrderActivity.chartIndexCodes, false);
		KLineView kline = (KLineView) field(chart, "klineView");
		for (int i = 0; i < 100 && !filled(kline, "dataList"); i++) {
			run(100);
		}
		// moved grows by another 1000 in place, so the check below compares the daily bar's close
		// with the second jump.
		StubHost.movePrice(4, 5785, moved += 1000);
		for (int i = 0; i < 50 && Math.abs(((KLineBean) last(chart, "klineList")).getClose() - moved) > 50; i++) {
			run(100);
		}
		assertEquals(moved, ((KLineBean) last(chart, "klineList")).getClose(), 50f);
		for (Object bar : (List<?>) field(chart, "klineList")) {
			// A pushed update must extend or replace bars, never leave a bar with time key 0 in
			// the list.
			assertTrue("a bar of time 0", ((KLineBean) bar).getTimeKey() != 0);
		}
	}

	@Test
	public void aLongPressOnTheTLineShowsThePointsTimeAndPriceInAPopupThatATapCloses() throws Exception {
		WatchChartTakeOrderActivity chart = copperChart();
		TLineView tline = (TLineView) field(chart, "tlineView");
		draw(tline);
		// held at the chart's left edge: the day's first point
		float y = tline.getChart().getTopOffset() + 10;
		touch(tline, MotionEvent.ACTION_DOWN, y);
		// A second of fake time between down and up lets the long-press fire.
		run(1000);
		touch(tline, MotionEvent.ACTION_UP, y);
		run(100);
		PopupWindow popup = (PopupWindow) field(chart, "loadingDialog");
		assertTrue("no popup", popup.isShowing());
		// Used as [epoch seconds, price]: point[0] is turned into milliseconds and point[1] is
		// compared with the popup's price text.
		double[] point = StubHost.firstTLinePoint(chart.getIntent().getIntExtra("marketId", 0),
				chart.getIntent().getIntExtra("nameId", 0));
		SimpleDateFormat hourMinute = new SimpleDateFormat("HH:mm");
		// Fixing GMT+08:00 keeps the expected HH:mm independent of the test JVM's zone.
		hourMinute.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		assertEquals(hourMinute.format(new Date((long) point[0] * 1000)),
				((TextView) popup.getContentView().findViewById(R.id.txt_time)).getText().toString());
		assertEquals(point[1], Double.parseDouble(((TextView) popup.getContentView().findViewById(R.id.txt_price)).getText().toString()), 0.001);

		// A down and up with no time between them makes a tap, which must close the popup.
		touch(tline, MotionEvent.ACTION_DOWN, y);
		touch(tline, MotionEvent.ACTION_UP, y);
		run(100);
		assertFalse("the tap left the popup", popup.isShowing());
	}

	private static void touch(View view, int action, float y) {
		// Down time and event time are the same instant, x is 0 and the meta state is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, y, 0));
	}

	/** cu2602's chart after a quote login, once its T-line has come. */
	private static WatchChartTakeOrderActivity copperChart() throws Exception {
		StubHost.quoteLogin();
		WatchChartTakeOrderActivity chart = WatchChartTakeOrderActivityTest.openChart(4, 5785);
		// Up to 100 rounds of 100 ms until the T-line view's list has data.
		for (int i = 0; i < 100 && !filled(field(chart, "tlineView"), "tLineList"); i++) {
			run(100);
		}
		return chart;
	}

	private static Object last(Object owner, String name) throws Exception {
		List<?> list = (List<?>) field(owner, name);
		return list.get(list.size() - 1);
	}

	private static boolean filled(Object view, String name) throws Exception {
		List<?> list = (List<?>) field(view, name);
		// null and empty both count as not filled, because the list field can be unset before the
		// first reply.
		return list != null && !list.isEmpty();
	}

	private static ShadowCanvas draw(View view) {
		// A fresh canvas on each call means the shadow's history holds this view's draw only.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return shadowOf(canvas);
	}
}
