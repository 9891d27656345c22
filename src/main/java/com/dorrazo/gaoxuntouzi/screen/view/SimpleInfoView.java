/*
 * Small quote panel whose content depends on a mode field: it stays blank until showDetailMode is
 * called. After that, each onDraw paints a BuySellPanel sized to the last laid-out dimensions,
 * using the colours that either constructor reads from resources. setQuote stores the quote and
 * requests a redraw, and the panel receives it as is, including null.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.chart.BidAskPanel;
import com.dorrazo.gaoxuntouzi.bizlogic.chart.BuySellPanel;

public class SimpleInfoView extends View {

    private int backgroundColor;
    private int textColor;

    private static final int BUYSELL_MODE = 1;
    private static final int DETAIL_MODE = 2;

    private int viewHeight;
    private int viewWidth;

    /**
     * Starts at 0, which matches neither constant, so nothing is drawn until a mode is set.
     */
    private int mode = 0;
    private QuoteBean quote;
    private int decimalDigits;

    public SimpleInfoView(Context context) {
        super(context);
        initColors(context);
    }

    public SimpleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors(context);
    }

    private void initColors(Context context) {
        backgroundColor = context.getResources().getColor(R.color.color_dark_303030);
        textColor = context.getResources().getColor(R.color.color_dark_bebebe);
        setBackgroundColor(backgroundColor);
    }

    /**
     * Does not invalidate, so the new mode shows at the next redraw.
     */
    public final void showDetailMode() {
        this.mode = DETAIL_MODE;
    }

    public final void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }
    
    public final void setQuote(QuoteBean quote) {
        this.quote = quote;
        invalidate();
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // The BUYSELL_MODE case builds a BidAskPanel, while DETAIL_MODE builds a BuySellPanel.
        switch (mode) {
            case BUYSELL_MODE:
                new BidAskPanel(canvas, viewWidth, viewHeight,
                        backgroundColor, textColor, quote, decimalDigits).drawBounds();
                break;
            case DETAIL_MODE:
                new BuySellPanel(canvas, viewWidth, viewHeight,
                        backgroundColor, textColor, quote, decimalDigits).drawBounds();
                break;
            default:
                break;
        }
        super.onDraw(canvas);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first layout both sizes are 0, so a draw at that point gets a zero-sized
        // area.
        viewWidth = right - left;
        viewHeight = bottom - top;
    }
}
