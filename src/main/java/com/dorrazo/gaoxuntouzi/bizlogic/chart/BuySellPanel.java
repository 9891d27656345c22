/*
 * Draws a three-row panel of latest, ask and bid entries: the labels 新, 卖 and 买 always appear in a
 * left column. When a QuoteBean is present, each row also shows its price at the given precision
 * and its volume truncated to a whole number.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

/**
 * 买卖面板的绘制
 */
public final class BuySellPanel extends BoundsDebugPainter {

	private float latestPrice , latestVolume , sellPrice , sellVolume , buyPrice , buyVolume ;
	private QuoteBean quote;
	private int precision;
	
	protected int textSize;
	
	public BuySellPanel(Canvas canvas, int width, int height, int backgroundColor, int textColor,QuoteBean quote,int precision){ 
		super(canvas, width, height, backgroundColor, textColor);
		this.quote = quote;
		this.precision = precision;

		// Four text lines share the height left after the top, bottom and two inner gaps, so
		// height 100 with every gap 10 gives 15.
		textSize = ( height- (top + bottom + inner + inner))/4 ; 
	}
	

	@Override
	public final void drawBounds() { 
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
		// The rows sit at the top, near the middle, and two bottom margins above the lower edge.
		float y0 = top+textSize;
		float y1 = (height+textSize)/2;
		float y2 = height-bottom*2;
		canvas.drawText("新", left, y0, paint);
		canvas.drawText("卖", left, y1, paint);
		canvas.drawText("买", left, y2, paint);
		if(null!=quote){
			latestPrice=quote.getLastPrice();
	 		latestVolume=quote.getVolume();
	 		sellPrice=quote.getAsk();
	 		sellVolume=quote.getAskVolume();
	 		buyPrice=quote.getBid();
	 		buyVolume=quote.getBidVolume();
	 		
	 		// Values start after one label character with a left margin on each side of it.
	 		int valueFixX = left+textSize+left;
	 		canvas.drawText(AppUtils.formatNumber(latestPrice, precision), valueFixX, y0, paint);
	 		canvas.drawText(AppUtils.formatNumber(sellPrice, precision), valueFixX, y1, paint);
	 		canvas.drawText(AppUtils.formatNumber(buyPrice, precision), valueFixX, y2, paint);
	 		// The volume column starts halfway across the width to the right of the price column.
	 		canvas.drawText(""+(long)latestVolume, valueFixX+(width-valueFixX)/2, y0, paint);
	 		canvas.drawText(""+(long)sellVolume, valueFixX+(width-valueFixX)/2, y1, paint);
	 		canvas.drawText(""+(long)buyVolume, valueFixX+(width-valueFixX)/2, y2, paint);
		}
	}
}
