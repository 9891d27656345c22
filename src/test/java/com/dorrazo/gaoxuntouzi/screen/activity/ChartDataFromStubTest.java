package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.field;
import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.DynamicResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.chart.TLineRenderer;
import com.dorrazo.gaoxuntouzi.common.util.TLineDataHelper;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;

import java.util.ArrayList;
import java.util.List;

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
		StubHost.quoteLogin();
		WatchChartTakeOrderActivity chart = WatchChartTakeOrderActivityTest.openChart();
		TLineView tline = (TLineView) field(chart, "tlineView");
		for (int i = 0; i < 100 && !filled(tline, "tLineList"); i++) {
			run(100);
		}
		ShadowCanvas canvas = draw(tline);
		TLineRenderer drawn = tline.getChart();
		// the average line (white) runs in the price area, and not all along its bottom line as a zero average would
		float bottom = drawn.getTopOffset() + drawn.getPlotHeight() * 2 / 3;
		int above = 0;
		for (int i = 0; i < canvas.getLinePaintHistoryCount(); i++) {
			ShadowCanvas.LinePaintHistoryEvent line = canvas.getDrawnLine(i);
			if (line.paint.getColor() == Color.WHITE) {
				assertTrue(line.stopY + " in the price area", line.stopY >= drawn.getTopOffset() && line.stopY <= bottom);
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
			ma |= canvas.getDrawnTextEvent(i).text.startsWith("MA5:");
		}
		assertTrue("no MA legend", ma);

		// the title's cycle button, then the period dialog's 1分钟 row: the stand-in sends 1-minute bars
		// for the K-line request (6) of that period, under a 1分钟 title
		((ViewGroup) chart.findViewById(R.id.act_title_right_btn_2)).getChildAt(0).performClick();
		shadowOf((GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.container)).getChildAt(0))
				.performItemClick(0);
		assertEquals("1分钟", ((TextView) chart.findViewById(R.id.title1)).getText().toString());
		int gap = 0;
		for (int i = 0; i < 100 && gap != 60; i++, run(100)) {
			List<?> bars = (List<?>) field(kline, "dataList");
			gap = ((KLineBean) bars.get(bars.size() - 1)).getTimeKey() - ((KLineBean) bars.get(bars.size() - 2)).getTimeKey();
		}
		assertEquals(60, gap);
	}

	@Test
	public void aPushedPriceAndVolumeMoveTheLastTLinePoint() throws Exception {
		StubHost.quoteLogin();
		WatchChartTakeOrderActivity chart = WatchChartTakeOrderActivityTest.openChart();
		TLineView tline = (TLineView) field(chart, "tlineView");
		for (int i = 0; i < 100 && !filled(tline, "tLineList"); i++) {
			run(100);
		}
		List<?> points = (List<?>) field(tline, "tLineList");
		int size = points.size();
		TLineBean last = (TLineBean) points.get(size - 1);
		float before = size > 1 ? ((TLineBean) points.get(size - 2)).getClose() : 0;
		float price = last.getOpen() + 100, volume = last.getClose() + 25;
		// a dynamic quote for cu2602 as OptionClient posts it: field 3 the latest price, 18 the volume
		DynamicResBeanBox box = new DynamicResBeanBox();
		box.setKind((byte) 14);
		box.setType(1);
		box.setNameId(5785);
		box.getItems().add(push(3, price));
		box.getItems().add(push(18, volume));
		ArrayList<DynamicResBeanBox> boxes = new ArrayList<DynamicResBeanBox>();
		boxes.add(box);
		((BroadcastReceiver) field(chart, "priceReceiver")).onReceive(chart,
				new Intent().putExtra("responseKey", 5).putParcelableArrayListExtra("response", boxes));

		// the same minute: the last point moves, as the T-line view draws its price and volume series
		points = (List<?>) field(tline, "tLineList");
		assertEquals(size, points.size());
		TLineDataHelper drawn = new TLineDataHelper(points);
		assertEquals(price, drawn.getPriceList().get(size - 1), 0f);
		assertEquals(volume - before, drawn.getVolumes().get(size - 1), 0f);
	}

	private static DynamicMiniBean push(int field, float value) {
		DynamicMiniBean bean = new DynamicMiniBean();
		bean.setCount(field);
		bean.setRatio(value);
		return bean;
	}

	private static boolean filled(Object view, String name) throws Exception {
		List<?> list = (List<?>) field(view, name);
		return list != null && !list.isEmpty();
	}

	private static ShadowCanvas draw(View view) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return shadowOf(canvas);
	}
}
