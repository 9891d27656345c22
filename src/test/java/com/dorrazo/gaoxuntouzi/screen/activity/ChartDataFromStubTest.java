package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.field;
import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dorrazo.gaoxuntouzi.bizlogic.chart.TLineRenderer;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/** The chart screen's T-line and K-line drawn from what the quote stand-in sends for cu2602. */
@RunWith(RobolectricTestRunner.class)
public class ChartDataFromStubTest {

	@Test
	public void tLineDrawsItsAverageLineAndKLineItsMovingAverages() throws Exception {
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
