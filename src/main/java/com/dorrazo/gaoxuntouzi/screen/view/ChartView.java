/*
 * Full-size quote chart view: the owner supplies a quote through setQuote, which triggers a
 * redraw, and every onDraw builds a fresh QuoteTable from the current display metrics, scale
 * factor, quote and digit count. That table paints the grid and labels, and paints values only
 * when a quote is present. The view registers itself as its own touch listener but returns false
 * from every touch and gesture callback, so touches are never consumed here.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.chart.QuoteTable;
import com.dorrazo.gaoxuntouzi.common.baseextend.BaseExtendGallery;

public final class ChartView extends View implements View.OnTouchListener,
        GestureDetector.OnGestureListener {
    /**
     * Replaced on every draw, so it holds no state between frames.
     */
    private QuoteTable drawer;
    private QuoteBean quote = null;
    private int marketId = 0;
    private int nameId = 0;

    private String title = "";
    private DisplayMetrics metrics;
    private float scaleFactor;
    private Context context;
    private BaseExtendGallery gallery;
    private int decimalDigits;
    
    public ChartView(Context context, BaseExtendGallery gallery,
            DisplayMetrics metrics, float scaleFactor,
            int decimalDigits, int marketId, int nameId, String title) {
        super(context);
        setBackgroundColor(context.getResources().getColor(
                R.color.contract_bg_color));
        this.metrics = metrics;
        this.scaleFactor = scaleFactor;
        this.marketId = marketId;
        this.nameId = nameId;
        this.title = title;
        this.decimalDigits = decimalDigits;
        this.context = context;
        this.gallery = gallery;
        setOnTouchListener(this);
    }

    /**
     * Takes effect at the next redraw, because no invalidate is issued here, unlike setQuote.
     */
    public final void setScaleFactor(float factor) {
        scaleFactor = factor;
    }

    public final void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }
    
    /**
     * Storing null is allowed: onDraw then paints only the empty grid and labels.
     */
    public final void setQuote(QuoteBean quote) {
        this.quote = quote;
        invalidate();
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public final void setNameId(int nameId) {
        this.nameId = nameId;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt for each frame so that any setter changes made since the last draw are picked
        // up.
        drawer = new QuoteTable(canvas, metrics, scaleFactor, quote, decimalDigits);
        drawer.drawGrid();
        drawer.drawLabels();
        if (quote != null) {
            drawer.drawValues();
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the event continue to the view's own touch handling.
        return false;
    }
}
