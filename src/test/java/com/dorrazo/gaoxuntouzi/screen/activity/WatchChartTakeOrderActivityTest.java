package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.field;
import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chart and order screen against the stand-in servers of stubs/: the quote login is done by
 * the splash as in a start, then the chart is opened with the extras a quote row passes.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchChartTakeOrderActivityTest {

	@Test
	public void openingAContractShowsItsTLineAndKLine() throws Exception {
		StubHost.quoteLogin();
		WatchChartTakeOrderActivity chart = openChart();
		TLineView tline = (TLineView) field(chart, "tlineView");
		List<?> points = null;
		for (int i = 0; i < 100 && (points == null || points.isEmpty()); i++) {
			run(100);
			points = (List<?>) field(tline, "tLineList");
		}
		assertNotNull("the T-line got no data", points);
		assertFalse("the T-line got no data", points.isEmpty());

		((CyclicGallery) field(chart, "chartGallery"))
				.selectByNameAndFlag("kline", WatchChartTakeOrderActivity.chartIndexCodes, false);
		KLineView kline = (KLineView) field(chart, "klineView");
		for (int i = 0; i < 100 && kline.isNoData(); i++) {
			run(100);
		}
		assertFalse("the K-line got no data", kline.isNoData());
	}

	/** cu2602 (market 1, id 5785) as its quote row opens it. */
	static WatchChartTakeOrderActivity openChart() throws Exception {
		Intent open = new Intent().putExtra("pageId", 1).putExtra("marketId", 1).putExtra("nameId", 5785);
		WatchChartTakeOrderActivity chart = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, open)
				.setup().get();
		run(100);
		return chart;
	}
}
