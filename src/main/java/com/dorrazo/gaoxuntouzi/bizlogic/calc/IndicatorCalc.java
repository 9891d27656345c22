/*
 * Finds the highest or lowest value of one indicator series in the visible window, or across
 * several series, by scanning indices and folding with Math.max or Math.min.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.calc;

import java.util.List;

/**
 * 指标序列在可见窗口内的最大最小值。
 * A series may be shorter than the bar list (an MA of n starts at bar n-1); it is aligned to the
 * bar list's end, and the window is the last visibleCount values up to the cursor, as
 * KLineChartRenderer draws them. An empty window gives -Infinity / +Infinity.
 */
public final class IndicatorCalc {

    public static float maxValue(List list, int totalCount, int visibleCount, int cursor) {
        float max = Float.NEGATIVE_INFINITY;
        // Example: size 8, totalCount 10, cursor 10, visibleCount 5 gives end 8 and scans indices
        // 3..7. With cursor 7, end is 5 and the scan covers 0..4. A cursor above totalCount pushes
        // end past the list, and get throws.
        int end = list.size() - (totalCount - cursor);
        for (int i = Math.max(end - visibleCount, 0); i < end; i++) {
            // Elements must be Float; a null fails on unboxing, and a NaN makes the result NaN.
            max = Math.max(max, (Float) list.get(i));
        }
        return max;
    }

    public static float minValue(List list, int totalCount, int visibleCount, int cursor) {
        float min = Float.POSITIVE_INFINITY;
        int end = list.size() - (totalCount - cursor);
        for (int i = Math.max(end - visibleCount, 0); i < end; i++) {
            min = Math.min(min, (Float) list.get(i));
        }
        return min;
    }

    /**
     * Each series is aligned by its own size, so series of different lengths still end at the same
     * bar.
     */
    public static float maxOfLists(List lists, int totalCount, int visibleCount, int cursor) {
        float max = Float.NEGATIVE_INFINITY;
        for (Object list : lists) {
            max = Math.max(max, maxValue((List) list, totalCount, visibleCount, cursor));
        }
        return max;
    }

    public static float minOfLists(List lists, int totalCount, int visibleCount, int cursor) {
        float min = Float.POSITIVE_INFINITY;
        for (Object list : lists) {
            min = Math.min(min, minValue((List) list, totalCount, visibleCount, cursor));
        }
        return min;
    }
}
