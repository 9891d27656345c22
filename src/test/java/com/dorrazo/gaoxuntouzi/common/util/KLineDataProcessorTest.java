/*
 * Builds five bars, sets small indicator periods and compares moving average, Bollinger, MACD,
 * RSI, Williams %R and KDJ values with ones worked out by hand. The periods are static settings
 * read when a series is computed, so a test can change one after the processor exists. Two more
 * tests merge bars by time.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.calc.IndicatorCalc;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Indicator values checked against hand-computed ones on five bars. */
public class KLineDataProcessorTest {

    private static final float E = 0.001f;
    private KLineDataProcessor processor;

    @Before
    public void setUp() {
        // open, high, low, close
        float[][] bars = {{10, 11, 9, 10}, {10, 12, 10, 11}, {11, 13, 11, 12}, {12, 12, 10, 11}, {11, 14, 11, 13}};
        List<KLineBean> list = new ArrayList<KLineBean>();
        for (float[] b : bars) {
            KLineBean bean = new KLineBean();
            bean.setOpen(b[0]);
            bean.setHigh(b[1]);
            bean.setLow(b[2]);
            bean.setClose(b[3]);
            list.add(bean);
        }
        processor = new KLineDataProcessor(list);
        AppConstants.macdShort = 2;
        AppConstants.macdLong = 3;
        AppConstants.macdMid = 2;
        AppConstants.kdjN = 3;
        AppConstants.kdjM1 = 3;
        AppConstants.kdjM2 = 3;
        AppConstants.bollParam2 = 3;
    }

    private static float[] values(List<Float> list) {
        float[] a = new float[list.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = list.get(i);
        }
        return a;
    }

    @Test
    public void maAndBollingerBands() {
        // Each value needs three bars, so five bars give three: (10+11+12)/3 = 11, (11+12+11)/3 ≈
        // 11.333 and (12+11+13)/3 = 12.
        List<Float> ma = processor.calcMa(3);
        assertArrayEquals(new float[] {11, 11.3333f, 12}, values(ma), E);
        // closes 12, 11, 13: population deviation sqrt(2/3)
        assertEquals(12 + 2 * 0.81650f, processor.calcBollBand(ma, 2, 0).get(2), E);
        // Band index 0 is the upper band and 1 the lower, each two deviations from the average.
        assertEquals(12 - 2 * 0.81650f, processor.calcBollBand(ma, 2, 1).get(2), E);
    }

    @Test
    public void macdFromEmasOfTheCloses() {
        // The expected numbers are those of EMA(2) minus EMA(3) of the closes, each seeded with
        // the first close: at bar 4 that is about 12.395 - 12.063 = 0.333.
        List<Float> dif = processor.getCloseList();
        List<Float> dea = KLineDataProcessor.calcEma(dif);
        assertEquals(0.33256f, dif.get(4), E);
        // A period-2 EMA of that series, seeded with its first value 0, gives about 0.262 at bar
        // 4.
        assertEquals(0.26183f, dea.get(4), E);
        // Twice the gap: (0.33256 - 0.26183) × 2 ≈ 0.14146.
        assertEquals(0.14146f, KLineDataProcessor.calcDif(dif, dea).get(4), E);
    }

    @Test
    public void rsiWrAndKdj() {
        // changes +1, +1, -1, +2 with Wilder smoothing over 2
        assertArrayEquals(new float[] {100, 50, 83.3333f}, values(processor.getRsiList(2)), E);
        // highest 14, lowest 10, close 13
        assertEquals(25, processor.getWrList(3).get(2), E);
        Map<String, List<Float>> kdj = processor.getKdjLists();
        // RSV at bar 2 is (12 - 9) / (13 - 9) = 75, so K = (2 × 50 + 75) / 3 ≈ 58.33 from a start
        // of 50; bar 3 gives 33.33 and K 50, and bar 4 gives 75 and K 58.33.
        assertArrayEquals(new float[] {58.3333f, 50, 58.3333f}, values(kdj.get("K")), E);
        // D smooths K the same way from 50: 52.78, 51.85, then 54.01.
        assertEquals(54.0123f, kdj.get("D").get(2), E);
        // J = 3K - 2D = 175 - 108.02.
        assertEquals(66.9753f, kdj.get("J").get(2), E);
    }

    @Test
    public void savedParameterChangesTheSeries() {
        AppConstants.kdjN = 2;
        // RSV over two bars now starts at bar 1: (11 - 9) / (12 - 9)
        List<Float> k = processor.getKdjLists().get("K");
        // Two-bar windows give 5 - 2 + 1 = 4 values.
        assertEquals(4, k.size());
        assertEquals((100 + 66.6667f) / 3, k.get(0), E);
    }

    @Test
    public void visibleWindowIsAlignedToTheEndOfTheBars() {
        List<Float> ma = processor.calcMa(3);
        // cursor 4 of 5 bars, 2 visible: bars 2 and 3, i.e. MA values 11 and 11.33
        assertEquals(11.3333f, IndicatorCalc.maxValue(ma, 5, 2, 4), E);
        // Both MA(2) values at bars 2 and 3 are 11.5, so the lower MA(3) value, 11, is the
        // minimum.
        assertEquals(11, IndicatorCalc.minOfLists(Arrays.asList(ma, processor.calcMa(2)), 5, 2, 4), E);
    }

    @Test
    public void anHourBarCutBeforeTheHourJoinsThePreviousTheRunningOneStays() {
        // each bar stands at the minute of its last update: 9:00-9:59, 10:00-10:14, 10:30-10:59, 11:00-11:04 running
        ArrayList<KLineBean> bars = new ArrayList<KLineBean>();
        for (int minute : new int[] {9 * 60 + 59, 10 * 60 + 14, 10 * 60 + 59, 11 * 60 + 4}) {
            KLineBean bar = new KLineBean();
            // Time keys are seconds from midnight.
            bar.setTimeKey(minute * 60);
            bars.add(bar);
        }
        List<?> merged = KLineDataProcessor.processLocally(bars);
        // The 10:00-10:14 bar joins the 9:00 hour and keeps the later stamp, so four bars become
        // three.
        assertEquals(3, merged.size());
        assertEquals((10 * 60 + 14) * 60, ((KLineBean) merged.get(0)).getTimeKey());
    }

    @Test
    public void tenMinuteBarsPairTheFiveMinuteBarsOfTheSameTenMinutes() {
        // 5-minute bars stamped at the minute of their last update: 17:00-17:04, 17:05-17:09, 17:10-17:14
        ArrayList<KLineBean> bars = new ArrayList<KLineBean>();
        for (int minute : new int[] {17 * 60 + 4, 17 * 60 + 9, 17 * 60 + 14}) {
            KLineBean bar = new KLineBean();
            bar.setTimeKey(minute * 60);
            bar.setVolume(10);
            bars.add(bar);
        }
        // 47 is passed as given; the first two bars merge with volume 10 + 10 and the later stamp,
        // and the third stays alone.
        List<?> merged = KLineDataProcessor.adjustForMarket(bars, 47);
        assertEquals(2, merged.size());
        assertEquals((17 * 60 + 9) * 60, ((KLineBean) merged.get(0)).getTimeKey());
        assertEquals(20, ((KLineBean) merged.get(0)).getVolume(), 0);
        assertEquals((17 * 60 + 14) * 60, ((KLineBean) merged.get(1)).getTimeKey());
    }
}
