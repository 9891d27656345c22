/*
 * Paints a ten-row quote table for one QuoteBean onto a Canvas: drawGrid strokes the dark red
 * outline and row lines, drawLabels writes the fixed field names, and drawValues reads the quote
 * and writes its figures. The full constructor derives every position and text size from the
 * screen metrics and the given area height, so labels and values share one baseline formula per
 * row. drawValues sets basePrice before it calls paintFor, which colors prices red above that base
 * and green below it. The no-argument constructor leaves canvas and quote null, so the draw
 * methods need the full constructor.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

/**
 * 行情表(静态的row-column grid)的绘制
 */
public final class QuoteTable {

	private Canvas canvas = null;
	/**
	 * 屏幕高，宽
	 */
	private float screenHeight , screenWidth ;
	/**
	 * 行情显示区域高度
	 */
	private float totalHeight = 0 ;
	/**
	 * 表格区域(grid)高度
	 */
	private float gridHeight = 0 ;
	/**
	 * 行情表的行数
	 */
	private final int rowCount = 10;
	/**
	 * 行情表的宽度
	 */
	public float contentWidth = 0 ;
	private float leftX = 0 , labelX = 0 , priceX = 0 , volumeX = 0 , rightX = 0;
	private float topPadding = 0 , bottomPadding = 0 , rowOffset  ;  
	/**
	 * 1.行情面板的文字颜色
	 * 2.默认(与昨结/昨收相等)报价颜色恒为:RGB(237,233,217)
	 */
	private final int textColor = Color.rgb(237, 233, 217);
	/**
	 * 字体大小
	 */
	private int labelTextSize,titleTextSize,valueTextSize;

	private QuoteBean quote;
	private int decimalDigits;


	/**
	 * Leaves canvas, quote and all geometry at their defaults; every draw method dereferences
	 * canvas, and drawValues also dereferences quote.
	 */
	public QuoteTable() {

	}
	/**
	 * @param canvas
	 * @param metrics:屏幕DisplayMetrics
	 * @param totalHeight:行情显示区域总高度，用来按比例计算表格高度
	 */
	public QuoteTable(Canvas canvas, DisplayMetrics metrics, float totalHeight,QuoteBean quote,int decimalDigits) {  
		this.canvas = canvas; 
		this.screenHeight = metrics.heightPixels;
		this.screenWidth = metrics.widthPixels;
		this.totalHeight  = totalHeight;
		// Each padding is 2% of totalHeight: 500 gives 10 and 10, a grid of 480, rows 48 tall and
		// a rowOffset of 28.8, which is the distance from a row's top line to its text baseline.
		topPadding = 0.02f*totalHeight;
		bottomPadding = 0.02f*totalHeight;
		gridHeight = totalHeight - topPadding - bottomPadding;
		// Column x positions are fractions of the screen width: 1080 gives label 15.12, price
		// 383.4, volume 507.6 and right 1026. priceX and rightX act as right edges because values
		// are drawn right-aligned.
		leftX = 0.000f*screenWidth; labelX = 0.014f*screenWidth; priceX = 0.355f*screenWidth; volumeX = 0.470f*screenWidth; rightX = 0.950f*screenWidth;
		rowOffset = 0.06f*gridHeight; 
		contentWidth = screenWidth - leftX;
		// Label size scales with screen height in steps of 480 pixels, so 960 gives 28; value size
		// follows density instead, so 3.0 gives 54.
		labelTextSize  = (int) (screenHeight/480*14);
		titleTextSize  = (int) (screenHeight/480*15);
		valueTextSize  = (int)(metrics.density*18); 

		this.quote = quote;
		this.decimalDigits = decimalDigits;
	} 

	/**
	 * Snapshot of the quote, refilled on every drawValues call; no other method writes these
	 * fields.
	 */
	private float askPrice;//卖一价
	private int askVolume;//卖一量
	private float bidPrice;//买一价
	private int bidVolume;//买一量
	private float currentPrice;
	/**
	 * Reference price for up and down moves; drawValues sets it before paintFor reads it.
	 */
	private float basePrice;
	private float changeAmount;
	private float changePercent;
	private float openPrice;
	private float volume;
	private float highPrice;
	private float lowPrice;
	private long openInterest;
	private long dailyOpenInterestChange;
	private float averagePrice;
	private float outerVolume;
	private float innerVolume;
	private float limitUpPrice;
	private float limitDownPrice;
	private float settlementPrice;
	private float previousSettle;
	private float previousClose;

	/**
	 * Returns a new right-aligned value paint whose color compares the price with basePrice: with
	 * a base of 100, 101 is red, 99 is green and 100 gets the default color. A zero price keeps
	 * the default color whatever the base.
	 */
	private Paint paintFor(float price){
		Paint paint = new Paint();
		paint.setTextSize(valueTextSize);
		paint.setTextAlign(Align.RIGHT);
		paint.setAntiAlias(true);
		if ( 0 != price ) {
			int contrast = 
					(price-basePrice)>0? 1 : (price-basePrice)<0? -1 : 0 ; 
			if( 1 == contrast ){
				paint.setColor(Color.RED);
			} else if( -1 == contrast ){ 
				paint.setColor(Color.GREEN);
			} else {
				paint.setColor(textColor);
			}
		} else {
			paint.setColor(textColor);
		}			
		return paint;
	}

	/**
	 * Strokes the outer box from leftX to the full screen width between the paddings, then
	 * rowCount-1 inner lines (nine for ten rows) at intervals of one tenth of gridHeight.
	 */
	public final void drawGrid(){
		Paint paint = new Paint(); 
		paint.setARGB(255, 153, 0, 0);//dark red 
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		canvas.drawRect(leftX, topPadding, screenWidth, gridHeight+topPadding, paint); 

		for( int i=1 ; i<rowCount ; i++ ){//按照行数rowCount画出表格的横线
			canvas.drawLine(leftX, i*gridHeight/rowCount+topPadding, screenWidth, i*gridHeight/rowCount+topPadding, paint); 
		}
		// The vertical divider at 17/40 of the width falls between priceX and volumeX and starts
		// at the fourth row, so the first three rows have no divider.
		canvas.drawLine((17*screenWidth/40) , 3*gridHeight/10+topPadding, 
				(17*screenWidth/40) , gridHeight+topPadding, paint); 
	}

	/**
	 * Writes two left-aligned labels per row. Row k's baseline is rowOffset plus k tenths of the
	 * grid plus topPadding, and drawValues places each value with the same formula, so a label and
	 * its value must keep the same k.
	 */
	public final void drawLabels(){ 
		Paint paint = new Paint();  
		paint.setTextSize(labelTextSize);
		paint.setColor(textColor);
		paint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
		paint.setAntiAlias(true);

		//按照行数rowCount画出各个字段名称
		canvas.drawText("卖价", labelX, rowOffset + topPadding, paint);
		canvas.drawText("卖量", volumeX, rowOffset + topPadding, paint); 
		canvas.drawText("买价", labelX, rowOffset + (gridHeight/rowCount) + topPadding, paint);
		canvas.drawText("买量", volumeX, rowOffset + (gridHeight/rowCount) + topPadding, paint); 
		canvas.drawText("最新", labelX, rowOffset + (gridHeight*2/rowCount) + topPadding, paint);
		canvas.drawText("涨跌", volumeX, rowOffset + (gridHeight*2/rowCount) + topPadding, paint);
		canvas.drawText("开盘", labelX, rowOffset + (gridHeight*3/rowCount) + topPadding, paint);
		canvas.drawText("成交量", volumeX, rowOffset + (gridHeight*3/rowCount) + topPadding, paint); 
		canvas.drawText("最高", labelX, rowOffset + (gridHeight*4/rowCount) + topPadding, paint);
		canvas.drawText("持仓量", volumeX, rowOffset + (gridHeight*4/rowCount) + topPadding, paint);
		canvas.drawText("最低", labelX, rowOffset + (gridHeight*5/rowCount) + topPadding, paint);
		canvas.drawText("日增仓", volumeX, rowOffset + (gridHeight*5/rowCount) + topPadding, paint); 
		canvas.drawText("均价", labelX, rowOffset + (gridHeight*6/rowCount) + topPadding, paint);
		canvas.drawText("外盘", volumeX, rowOffset + (gridHeight*6/rowCount) + topPadding, paint);
		canvas.drawText("结算", labelX, rowOffset + (gridHeight*7/rowCount) + topPadding, paint);
		canvas.drawText("内盘", volumeX, rowOffset + (gridHeight*7/rowCount) + topPadding, paint);
		canvas.drawText("昨结", labelX, rowOffset + (gridHeight*8/rowCount) + topPadding, paint);
		canvas.drawText("涨停", volumeX, rowOffset + (gridHeight*8/rowCount) + topPadding, paint); 
		canvas.drawText("昨收", labelX, rowOffset + (gridHeight*(rowCount-1)/rowCount) + topPadding, paint);
		canvas.drawText("跌停", volumeX, rowOffset + (gridHeight*(rowCount-1)/rowCount) + topPadding, paint); 
	}

	public final void drawValues(){
		Paint paint = new Paint();  
		paint.setTextSize(valueTextSize);
		paint.setColor(textColor);
		paint.setTextAlign(Align.RIGHT);
		paint.setAntiAlias(true); 

		//涨跌基准价:昨结不为0时取昨结，否则取昨收
		if ( 0 != quote.getPreSettle() ) {
			basePrice = quote.getPreSettle();
		} else {
			basePrice = quote.getPrevClose();
		}
		currentPrice = quote.getLastPrice();
		bidPrice = quote.getBid();
		// Bid and ask volumes are truncated to int, and open interest and its daily change to
		// long.
		bidVolume = (int)quote.getBidVolume();
		askPrice = quote.getAsk();
		askVolume = (int)quote.getAskVolume();
		openPrice = quote.getOpen();
		volume = quote.getVolume();
		highPrice = quote.getHigh();
		lowPrice = quote.getLow();
		openInterest = (long)quote.getOpenInterest();
		dailyOpenInterestChange = (long)quote.getOpenInterestChange();
		averagePrice = quote.getAvgPrice();
		outerVolume = quote.getUpperLimit();
		innerVolume = quote.getLowerLimit();
		limitUpPrice = quote.getUpperLimit();
		limitDownPrice = quote.getLowerLimit();
		settlementPrice = quote.getSettle();
		previousSettle = quote.getPreSettle();
		previousClose = quote.getPrevClose();

		//涨跌
		if ( 0 != currentPrice && 0 != basePrice ) {
			changeAmount = AppUtils.tickAwareDifference(quote.getMarket(), quote.getTimestamp(), quote.getLastPrice(), basePrice);  
			changePercent = changeAmount/basePrice*100;
			changePercent = Math.abs(changePercent);
		} else {
			changeAmount = 0;
			changePercent = 0;
		}
		final String P = "/";

		//买卖价量及各项行情
		canvas.drawText(""+AppUtils.formatNumber(askPrice, decimalDigits)+"", priceX, rowOffset + topPadding, paintFor(askPrice));
		canvas.drawText(""+askVolume+"", rightX, rowOffset + topPadding, paint); 
		canvas.drawText(""+AppUtils.formatNumber(bidPrice, decimalDigits)+"", priceX, rowOffset + (gridHeight/rowCount) + topPadding, paintFor(bidPrice));
		canvas.drawText(""+bidVolume+"", rightX, rowOffset + (gridHeight/rowCount) + topPadding, paint);
		canvas.drawText(""+AppUtils.formatNumber(currentPrice, decimalDigits)+"", priceX, rowOffset + (gridHeight*2/rowCount) + topPadding, paintFor(currentPrice));
		canvas.drawText(""+AppUtils.formatNumber(openPrice, decimalDigits)+"", priceX, rowOffset + (gridHeight*3/rowCount) + topPadding, paintFor(openPrice));
		// For the three listed market and timestamp pairs, the volume is divided by 100 before
		// truncation, so 12345 shows as 123; otherwise it shows as 12345.
		canvas.drawText(quote.getMarket()==0 && quote.getTimestamp()==1
				|| quote.getMarket()==1 && quote.getTimestamp()==5785
				|| quote.getMarket()==0 && quote.getTimestamp()==300
				? ""+ (long)(volume/100)+"" : ""+ (long)volume+"", rightX, rowOffset + (gridHeight*3/rowCount) + topPadding,paint);
		canvas.drawText(""+AppUtils.formatNumber(highPrice, decimalDigits)+"", priceX, rowOffset + (gridHeight*4/rowCount) + topPadding, paintFor(highPrice));
		canvas.drawText(""+openInterest+"", rightX, rowOffset + (gridHeight*4/rowCount) + topPadding, paint);
		canvas.drawText(""+AppUtils.formatNumber(lowPrice, decimalDigits)+"", priceX, rowOffset + (gridHeight*5/rowCount) + topPadding, paintFor(lowPrice));
		canvas.drawText(""+dailyOpenInterestChange+"", rightX, rowOffset + (gridHeight*5/rowCount) + topPadding, paint); 
		canvas.drawText(""+AppUtils.formatNumber(averagePrice, decimalDigits)+"", priceX, rowOffset + (gridHeight*6/rowCount) + topPadding, paintFor(averagePrice));
		// Settlement, the previous prices and the limits use the default paint rather than
		// paintFor; a zero settlement shows a dash.
		if ( 0 != settlementPrice ) 
			canvas.drawText(""+AppUtils.formatNumber(settlementPrice, decimalDigits)+"", priceX, rowOffset + (gridHeight*7/rowCount) + topPadding, paint); 
		else 
			canvas.drawText("—", priceX, rowOffset + (gridHeight*7/rowCount) + topPadding, paint); 

		//外盘内盘
		if ( 0 == outerVolume && 0 == innerVolume ) {
			canvas.drawText("—", rightX, rowOffset + (gridHeight*6/rowCount) + topPadding, paint); 
			canvas.drawText("—", rightX, rowOffset + (gridHeight*7/rowCount) + topPadding, paint); 
		} else {
			canvas.drawText
			(""+(long)outerVolume+""+P+AppUtils.formatNumber(100*outerVolume/volume, 0)+"%", rightX, rowOffset + (gridHeight*6/rowCount) + topPadding, paint);
			canvas.drawText
			(""+(long)innerVolume+""+P+AppUtils.formatNumber(100*innerVolume/volume, 0)+"%", rightX, rowOffset + (gridHeight*7/rowCount) + topPadding, paint);
		}
		// Previous settle, previous close and the limits use one more decimal than the other
		// prices, so decimalDigits 2 gives three. Previous close has no zero check and is always
		// drawn.
		if ( 0 != previousSettle ) {
			canvas.drawText(AppUtils.formatNumber(previousSettle, decimalDigits+1)+"", priceX, rowOffset + (gridHeight*8/rowCount) + topPadding, paint);//用于显示昨结算价
		}
		else 
			canvas.drawText("—", priceX, rowOffset + (gridHeight*8/rowCount) + topPadding, paint);

		canvas.drawText(""+AppUtils.formatNumber(previousClose, decimalDigits+1)+"", priceX, rowOffset + (gridHeight*(rowCount-1)/rowCount) + topPadding, paint); 

		// If either limit is zero, both limit cells show dashes.
		if ( 0 == limitUpPrice || 0 == limitDownPrice ) {
			canvas.drawText("—", rightX, rowOffset + (gridHeight*8/rowCount) + topPadding, paint); 
			canvas.drawText("—", rightX, rowOffset + (gridHeight*(rowCount-1)/rowCount) + topPadding, paint); 
		} else {
			canvas.drawText(""+AppUtils.formatNumber(limitUpPrice, decimalDigits+1)+"", rightX, rowOffset + (gridHeight*8/rowCount) + topPadding, paint); 
			canvas.drawText(""+AppUtils.formatNumber(limitDownPrice, decimalDigits+1)+"", rightX, rowOffset + (gridHeight*(rowCount-1)/rowCount) + topPadding, paint);
		}

		// The shared paint is recolored only here, after every other cell, which keeps the earlier
		// cells in textColor. A zero change, which includes a missing current or base price, shows
		// the literal 0/0.00%.
		if ( changeAmount>0 ) {
			paint.setColor(Color.RED);
			canvas.drawText(AppUtils.formatNumber(changeAmount, decimalDigits)+P+AppUtils.formatNumber(changePercent, 2) +"%", rightX, rowOffset + (gridHeight*2/rowCount) + topPadding, paint); 
		} else if ( changeAmount<0 ) {
			paint.setColor(Color.GREEN);
			canvas.drawText(AppUtils.formatNumber(changeAmount, decimalDigits)+P+AppUtils.formatNumber(changePercent, 2) +"%", rightX, rowOffset + (gridHeight*2/rowCount) + topPadding, paint); 
		} else {
			paint.setColor(textColor);
			canvas.drawText("0/0.00%", rightX, rowOffset + (gridHeight*2/rowCount) + topPadding, paint); 
		}
	} 


}
