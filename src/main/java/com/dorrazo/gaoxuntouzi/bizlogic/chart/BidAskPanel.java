/*
 * Draws one line of text from a QuoteBean: the bid price at the left margin and the ask price from
 * mid-width, both at the given precision; nothing is drawn while the quote is null.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

public final class BidAskPanel extends BoundsDebugPainter {
	private float sellPrice , buyPrice;
	private QuoteBean quote;
	private int precision;
	
	protected int textSize;
	
	public BidAskPanel(Canvas canvas, int width, int height, int backgroundColor, int textColor,QuoteBean quote,int precision){ 
		super(canvas, width, height, backgroundColor, textColor); 
		this.quote = quote;
		this.precision = precision;

		// Half the height left after the inherited top and bottom margins, so height 60 with
		// margins 10 and 10 gives 20.
		textSize = ( height- (top + bottom ))/2;
	}  
	@Override
	public final void drawBounds() { 
		if(null!=quote){ 
			Paint paint = new Paint(); 
			paint.setTextSize(textSize);
			paint.setColor(textColor);
			paint.setAntiAlias(true);
			sellPrice=quote.getAsk();
			buyPrice=quote.getBid();
			// The baseline (height+textSize)/2 centers one line of textSize, so height 60 gives
			// 40.
			canvas.drawText("买价"+AppUtils.formatNumber(buyPrice, precision), left, (height+textSize)/2, paint); 
			canvas.drawText("卖价"+AppUtils.formatNumber(sellPrice, precision), width/2, (height+textSize)/2, paint);
		}
	}
}
