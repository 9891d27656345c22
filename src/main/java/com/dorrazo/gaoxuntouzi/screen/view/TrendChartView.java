/*
 * Trend chart view that repaints from a new QuoteChartPainter each time it draws, always painting
 * grid and labels and painting values only when a quote has been set. Only setQuote forces a
 * redraw, so changes to the scale factor, digit count and height ratio apply from the next draw.
 * Whether touches are swallowed is decided by a static flag that is read from the order activity
 * at touch time.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.chart.QuoteChartPainter;
import com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivity;

/**
 * Chart view with the same draw pattern as ChartView, plus the height ratio it passes to the
 * painter.
 */
public final class TrendChartView extends View implements View.OnTouchListener {
    private QuoteChartPainter drawer;
    private QuoteBean quote = null;
    private DisplayMetrics metrics;
    private float scaleFactor;
    private int decimalDigits;
    /**
     * Forwarded to the painter unchanged on every draw.
     */
    private float heightRatio;
    
    public TrendChartView(Context context,
            DisplayMetrics metrics, float scaleFactor, float heightRatio, int decimalDigits) {
        super(context);
        setBackgroundColor(context.getResources().getColor(
                R.color.contract_bg_color));
        this.metrics = metrics;
        this.scaleFactor = scaleFactor;
        this.decimalDigits = decimalDigits;
        this.heightRatio = heightRatio;
        setOnTouchListener(this);
    }

    public final void setScaleFactor(float factor) {
        scaleFactor = factor;
    }

    public final void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }
    
    /**
     * Null is accepted and leaves the chart showing only grid and labels.
     */
    public final void setQuote(QuoteBean quote) {
        this.quote = quote;
        invalidate();
    }

    /**
     * Does not invalidate, so the new ratio appears on the next redraw.
     */
    public final void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The painter is rebuilt per draw with the latest heightRatio, scale and column count.
        drawer = new QuoteChartPainter(canvas, metrics, scaleFactor, heightRatio, quote, decimalDigits);
        drawer.drawGrid();
        drawer.drawLabels();
        if (quote != null) {
            drawer.drawValues();
        }
        super.onDraw(canvas);
    }

    // Touches are consumed only while the activity's flag is set
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When true the event is consumed, so the view's own onTouchEvent is skipped.
        return WatchChartTakeOrderActivity.isPopupShowing;
    }
}
