/*
 * Draws a K-line (candlestick) chart onto one Android Canvas. The chart has a price band with
 * candles and moving-average, Bollinger or SAR overlays, a volume or sub-indicator band below it,
 * an optional lower indicator band, a time axis, a header and, outside full-screen layout, a
 * right-hand quote panel. The constructor fixes all geometry from the canvas width, the height
 * factor, the band ratios and the bar width and gap, and works out which K-line indices fit on
 * screen; every draw method then maps values to pixels through scaleY, scaleYIndicator or
 * scaleYSubIndicator. Indicator draws take their series from KLineDataProcessor and IndicatorCalc,
 * store each value range in fields, and end by writing a legend. The legend reads the last
 * displayed bar or, while WatchChartTakeOrderActivity.isPopupShowing is set, the bar that
 * getKLinesAt stored in KLineView.lastIndex. formatAxisValue inverts the same mappings using the
 * stored ranges, so its results reflect whichever draw calls ran most recently.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.dorrazo.gaoxuntouzi.bizlogic.calc.IndicatorCalc;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.KLineDataProcessor;
import com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * KLineChartRenderer类，用于绘制K线图、指标图及实时行情信息
 */
public final class KLineChartRenderer {
	private final int textColor = Color.rgb(237, 233, 217);//文本颜色
	/**
	 * Pixel height of the header band above the content area; the constructor sets it to
	 * topPadding times totalWidth, so it scales with width rather than height, and every draw adds
	 * it to content-relative y values.
	 */
	public float topOffset = 0.0f; //头部偏移量(顶点y坐标)
	/**
	 * The constructor replaces this with 0.03 in full-screen layout and 0.11 otherwise; in
	 * full-screen layout the lower indicator band also starts topPadding below indicatorAreaRatio.
	 */
	private float topPadding = 0.03f;//顶部留白比例
	/**
	 * Fraction of contentHeight left between the price band and the volume scale; scaleYIndicator
	 * puts the band maximum at priceAreaRatio + midPadding, e.g. 0.55 + 0.03 = 0.58.
	 */
	private float midPadding = 0.03f;//主图与指标图之间的间距比例
	public float midPaddingPx=0;
	/**
	 * Set to 0.03 or 0.04 by layout; times totalWidth it gives bottomPaddingPx, the strip below
	 * the content where drawTimeAxis writes its labels.
	 */
	private float bottomPadding = 0.03f;//底部留白比例
	public float bottomPaddingPx=0;
	/**
	 * Share of rightEdge given to the chart when the quote panel is shown; the remaining 14%,
	 * about 151 px on a 1080 px screen, is the panel.
	 */
	private static float SCALE_RATIO = 0.86f;
	/**
	 * Built once from kLines in the constructor; volume, closes, RSI, WR, TR, DM, BIAS, KDJ and
	 * open-interest series are all taken from it, so it describes the data set this renderer was
	 * built with.
	 */
	private KLineDataProcessor indicatorData;
	
	/**
	 * With totalWidth 1000, totalHeight 0.6 and full-screen padding this is 600 - 30 - 30 = 540
	 * px; every band ratio in the class multiplies this value.
	 */
	public float contentHeight = 0;//真正的k线区域高度，为totalHeight*totalWidth-topOffset-bottomPaddingPx
	/**
	 * Equals rightEdge in full-screen layout or when showGrid is false, otherwise rightEdge times
	 * SCALE_RATIO; it bounds the grid, sets visibleCount and positions the legend columns.
	 */
	public float contentWidth = 0;//k线图可绘制区域宽度
	/**
	 * Screen width minus leftMargin; with leftMargin 0 it is the whole screen width, and the quote
	 * panel spans from contentWidth to here.
	 */
	public float rightEdge = 0;
	private float leftMargin = 0;//X方向的偏移量
	private  int bgColor = 0;//背景颜色
	private  int borderColor = 0;//边框颜色
	/**
	 * Elements are cast to KLineBean wherever they are read; lower indices are drawn further left,
	 * and only indices below displayCount are drawn.
	 */
	private ArrayList kLines; //K线数据
	private float totalWidth; //总宽度
	/**
	 * Multiplied by totalWidth to get the pixel height the chart occupies, header and bottom strip
	 * included.
	 */
	private float totalHeight;//总高度系数
	private float screenHeight; //整个屏幕的高度
	private float screenWidth;//整个屏幕的宽度
	private Canvas canvas = null;//绘图的Canvas
	private QuoteBean quote; //报价数据
	
	//绘图参数相关
	private float priceAreaRatio = 0.55f;       //价格占k线和指标总面积的比例
	private float indicatorAreaRatio = 0.73f;   //指标占k线和指标总面积的比例,
	/**
	 * Read by the constructor, drawGrid and drawQuotePanel to decide whether the right-hand panel
	 * exists; nothing in the class changes it from true.
	 */
	private boolean showGrid = true;    							//是否显示右侧信息栏
	/**
	 * Defaults only: the constructor recomputes the three dashed price lines from priceAreaRatio,
	 * gridLine3Ratio = priceAreaRatio - 0.03 and the other two at one and two thirds of it, e.g.
	 * 0.52, 0.1733 and 0.3467 for 0.55.
	 */
	private float gridLine1Ratio = 0.104f;                     //三格格线的第一格所占的比例
	private float gridLine2Ratio = 0.312f;                     //三格格线的第二格所占的比例
	private float gridLine3Ratio = 0.52f;                      //三格格线的第三格所占的比例
    /**
     * Recomputed as the middle of the volume scale; with ratios 0.55 and 0.73 and midPadding 0.03
     * it is 0.58 + 0.15 / 2 = 0.655, where drawAxisLabels writes half the volume maximum.
     */
    private float gridLine4Ratio = 0.655f;                      //成交量区域中线所占的比例
	/**
	 * Recomputed at 40% and 60% of the lower band; in full-screen layout with 0.73 and topPadding
	 * 0.03 that is 0.76 + 0.24 * 0.4 = 0.856 and 0.904, the same as these defaults.
	 */
	private float subGridRatio1 = 0.856f;                      //子指标线1所占的比例
	private float subGridRatio2 = 0.904f;                      //子指标线2所占的比例
	private boolean fullScreenLayout = true;//是否全屏布局
	/**
	 * Width and gap are in pixels; their sum is the horizontal step of one K-line slot, used by
	 * every x calculation and by visibleCount.
	 */
	private float barWidth = 0.0f;                             //K线柱宽度
	private int barGap = 0;                               //K线之间的间隔
	/**
	 * Reference price for colouring quote values and computing change; taken from the quote's
	 * pre-settlement price when non-zero, else its previous close, and left at 0 without a quote.
	 */
	private float prevClose;//前收盘价
	
	//最大最小值,因为主图每个指标的最大最小值都要用到，所以就定义为全局变量了，不然还要重新传参数
	private float cjlMax = 0;
	/**
	 * Only read, never reassigned, so the volume scale always runs from 0 to cjlMax.
	 */
	private float cjlMin = 0;
	/**
	 * RSI uses this fixed 0..100 range instead of one computed from the data.
	 */
	private float rsiMax = 100;
	private float rsiMin = 0;
	/**
	 * The BIAS, MACD, WR, KDJ, ATR and DMI ranges are rewritten by their draw methods from the
	 * visible window and later read by formatAxisValue to turn a touch y back into a value; before
	 * the first draw they are 0.
	 */
	private float biasMax =0;
	private float biasMin = 0;
	private float macdMax = 0;
	private float macdMin = 0;
	private float wrMax = 0;
	private float wrMin = 0;
	private float kdjMax=0;
	private float kdjMin=0;
	private float atrMax=0;
	private float atrMin=0;
	private float dmiMax=0;
	private float dmiMin=0;

	//实时行情数据
	private float newPrice;              //最新价
	/**
	 * These quote fields are overwritten from the quote on each drawQuotePanel call, and each call
	 * fills only those its selected panel layout shows.
	 */
	private float highPrice;             //最高价
	private long openInterest;         //持仓
	private float averagePrice;          //均价
	private int bidVolume;                //买量
	private float bidPrice;               //买价
	private int askVolume;                //卖量
	private float askPrice;               //卖价
	private float changeAmount;           //涨幅额
	private float changePercent;        //涨幅
	private float outerVolume;            //外盘量
	private float innerVolume;         	  //内盘量
	private float volume;                 //总量
	private float lowPrice;            	  //最低价
    private long dailyIncrease;          //日增仓

	//单位小数位数
	private int decimalDigits;
	private Context context;
	private String title;
	private String code;
	/**
	 * With contentWidth 1080, barWidth 8 and barGap 2 this is round(1055 / 10) = 106 slots.
	 */
	private int visibleCount;//实际显示出来的k线个数(和屏幕宽度有关)
	private int totalCount;//K线数据总数
	/**
	 * Only the first displayCount entries of kLines are drawn; indicator lists are lined up with
	 * it by subtracting totalCount - displayCount from their size.
	 */
	private int displayCount;//需要显示的k线个数
	/**
	 * displayCount - visibleCount when positive, else 0; e.g. 180 bars and 106 slots start drawing
	 * at index 74.
	 */
	private int firstVisibleIndex = 0;//第一根可见K线的索引
	/**
	 * The same difference but allowed to go negative: bar i sits in slot i - startOffset, so 50
	 * bars and 106 slots give -56 and bar 0 lands in slot 56, pushing a short series to the right.
	 */
	private int startOffset = 0;//起始的偏移量
	/**
	 * drawTimeAxis uses 1 for formatHourMinute labels, 7 and 8 for formatYearMonth and any other
	 * value for formatMonthDay.
	 */
	private int period;//K线周期类型，决定时间轴的格式
	//文字绘制大小
	private int tinyTextSize;
	private int smallTextSize;
	private int mediumTextSize;
	private int normalTextSize;
	private int largeTextSize;
	private int titleTextSize;

	//区分均线颜色
	private int ma1Color = Color.WHITE;
	/**
	 * The four colours are applied in this order to the first to fourth list of
	 * drawIndicatorSeries and to the matching legend entries, so each legend value has the colour
	 * of its line.
	 */
	private int ma2Color = Color.YELLOW;
	private int ma3Color = Color.MAGENTA;
	private int ma4Color = Color.GREEN;
	
    /**
     * Leaves canvas, kLines and indicatorData null and all sizes zero; the getters then return
     * zeros.
     */
    public KLineChartRenderer(){
    	
    }
	/**
	 * Fixes every layout value once, in an order where each step uses earlier ones: band ratios,
	 * then paddings by layout, then the lower grid ratios that read topPadding, then pixel sizes
	 * from totalWidth, then contentWidth and visibleCount from the screen width. dm supplies the
	 * screen size used for rightEdge and the font sizes.
	 */
	public KLineChartRenderer(Context context, String code, String title, Canvas canvas, DisplayMetrics dm, float totalWidth, float totalHeight, float priceAreaRatio, float indicatorAreaRatio, int displayCount, float barWidth, int barGap, ArrayList kLines, QuoteBean quote, int period, int decimalDigits, boolean fullScreenLayout,int bgColor,int borderColor) {
		this.context = context;
		this.code = code;
		this.title = title;
		this.canvas = canvas;
		this.screenHeight = dm.heightPixels;
		this.screenWidth = dm.widthPixels;
		this.totalWidth = totalWidth;
        this.totalHeight = totalHeight;
        this.priceAreaRatio = priceAreaRatio;//价格区域比例
        this.indicatorAreaRatio = indicatorAreaRatio;//指标区域比例
        // The dashed price lines depend only on priceAreaRatio; 0.55 gives gridLine3Ratio 0.52,
        // which is also the bottom of the price scale in scaleY.
        this.gridLine3Ratio = priceAreaRatio - 0.03f;
        this.gridLine1Ratio = gridLine3Ratio / 3.0f;//单个格子height
        this.gridLine2Ratio = gridLine3Ratio * 2.0f / 3.0f;
        this.fullScreenLayout = fullScreenLayout;
        //根据布局设置top和bottom的偏移量
    	if (this.fullScreenLayout) {
            topPadding = 0.03f;
            bottomPadding = 0.03f;
        } else {
            topPadding = 0.11f;
            bottomPadding = 0.04f;
        }
      this.gridLine4Ratio = midPadding + priceAreaRatio + (indicatorAreaRatio - priceAreaRatio - midPadding) * 0.5f;
      if (this.fullScreenLayout) {//根据布局调整子图线的比例
      this.subGridRatio1 = topPadding+indicatorAreaRatio+(1-indicatorAreaRatio-topPadding)*0.4f;
      this.subGridRatio2 = topPadding+indicatorAreaRatio+(1-indicatorAreaRatio-topPadding)*0.6f;
    } else {
      // Outside full screen the lines are placed from priceAreaRatio instead, since the
      // sub-indicator shares the band below the price area; with 0.55 and topPadding 0.11 they
      // fall at 0.66 + 0.34 * 0.4 = 0.796 and 0.864.
      this.subGridRatio1 = topPadding+priceAreaRatio+(1-priceAreaRatio-topPadding)*0.4f;
      this.subGridRatio2 = topPadding+priceAreaRatio+(1-priceAreaRatio-topPadding)*0.6f;
    }
        this.barWidth = barWidth;
        this.barGap = barGap;
        // Vertical paddings are converted with totalWidth, not the height, so with width 1000
        // full-screen layout gives a 30 px header and a 30 px bottom strip.
        this.topOffset = topPadding*this.totalWidth;
        this.midPaddingPx = midPadding*this.totalWidth;
        this.bottomPaddingPx = bottomPadding*this.totalWidth;
        this.contentHeight = (totalHeight*this.totalWidth - topOffset - bottomPaddingPx);
        this.leftMargin = (0);
        this.rightEdge=this.screenWidth - this.leftMargin;
        // contentWidth shrinks to 86% of rightEdge only outside full-screen layout with the panel
        // enabled.
        if (this.fullScreenLayout || !this.showGrid) {
          this.contentWidth =this.rightEdge;
        } else {
          this.contentWidth =this.rightEdge * SCALE_RATIO;
        }
        
        this.kLines = kLines;
        this.tinyTextSize = (int) ((screenHeight > screenWidth ? screenHeight : screenWidth) / 480.0f * 12.0f);
		this.smallTextSize = Math.max((int) ((screenHeight > screenWidth ? screenHeight : screenWidth) / 480.0f * 10.0f), 7);
		this.mediumTextSize = (int) ((screenHeight > screenWidth ? screenHeight : screenWidth) / 480.0f * 14.0f);
		this.normalTextSize = (int) ((screenHeight > screenWidth ? screenHeight : screenWidth) / 480.0f * 16.0f);
		this.largeTextSize = (int) ((screenHeight > screenWidth ? screenHeight : screenWidth) / 480.0f * 18.0f);
		this.titleTextSize = (int) ((screenHeight > screenWidth ? screenHeight : screenWidth) / 480.0f * 20.0f);
        indicatorData = new KLineDataProcessor(kLines);
        this.period = period;
		// Math.round on a float returns an int, so a half slot rounds up; the same 25 px is
		// subtracted again in drawSarDots and drawLineSeries when a short series is pushed to the
		// right.
		this.visibleCount = Math.round((contentWidth-25) / (barGap + barWidth));//四舍五入
		this.displayCount=displayCount;//需要显示的k线个数
		if(kLines!=null)
		    this.totalCount = kLines.size();
		//设置可见K线的第一个(用于初次进入)
	    if(displayCount-visibleCount>0)
		    firstVisibleIndex= displayCount-visibleCount;
		else
			firstVisibleIndex= 0;
		this.startOffset = displayCount -visibleCount;//偏移量 起始K线向右偏移量
		this.decimalDigits = decimalDigits;
		this.bgColor = bgColor;
		this.borderColor = borderColor;
		//设置昨收价
		this.quote=quote;//实时信息类
		// A zero pre-settlement price falls back to the previous close; with a null quote
		// prevClose stays 0.
		if(quote!=null){
			if(quote.getPreSettle()!= 0.0f){
				  this.prevClose = quote.getPreSettle();
			  }else{
				  this.prevClose = quote.getPrevClose(); 
			  }	
		}
	}

	/**
	 * 计算价格对应的Y值，向下为y增大方向
	 * @param price     当前价， value
	 * @param highPrice 绘图起始最高价,max
	 * @param lowPrice  绘图起始最低价,min
	 * @return           指定价格对应y值，即画到画布上的y坐标，returnY
	 */
	private float scaleY(float price, float highPrice, float lowPrice) {
		// Maps a price linearly onto the top gridLine3Ratio share of the content: highPrice lands
		// on topOffset and lowPrice on the third dashed line. High 110, low 100, price 105, ratio
		// 0.52, contentHeight 540 and topOffset 30 give 0.26 * 540 + 30 = 170.4. Equal non-zero
		// bounds would divide by zero, so such a flat range is placed at 27.5% of the content
		// height.
		if(highPrice == lowPrice && highPrice != 0)//最高最低相同时画在固定位置
			return 0.275f*contentHeight + topOffset;
		float priceSpaceY = gridLine3Ratio * (highPrice - price) / (highPrice - lowPrice);
		return priceSpaceY * contentHeight + topOffset;
	}
	
	/**
	 * 画坐标文字
	 * highPrice 窗体最高值 
	 * lowPrice 窗体最低值 
	 * colorFlag 指标标识
	 */
	private void drawAxisLabels(float highPrice, float lowPrice,int colorFlag) {
		// Writes red value labels left-aligned at x 0. Flag 0 labels the three dashed price lines
		// with the values one third, two thirds and all the way from high to low (110 and 100 give
		// about 106.67, 103.33 and 100, the top left unlabelled); flag 1 writes only round(high /
		// 2) on the volume midline; flag 2 writes two values on the sub-indicator lines and the
		// minimum at the content bottom.
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(tinyTextSize);
		paint.setAntiAlias(true);
		// Only flag 2 uses this: its two middle labels are high - 0.4 * (high * 1.0065 - low) and
		// high - 0.6 * that amount, so high 100 and low 0 give 59.74 and 39.61.
		float avgPrice =(float)(highPrice*1.0065-lowPrice);
		//根据colorFlag画出坐标值对应的文字
		if (colorFlag==0) {
			canvas.drawText(""+AppUtils.formatNumber(highPrice - (highPrice - lowPrice) / 3.0f, decimalDigits), 0, contentHeight*gridLine1Ratio + topOffset , paint);//第一个坐标轴,最高价-(最高值-最低值)/3
			canvas.drawText(""+AppUtils.formatNumber(highPrice - (highPrice - lowPrice) * 2.0f / 3.0f, decimalDigits), 0, contentHeight*gridLine2Ratio + topOffset, paint);//第二个坐标轴,最高价-(最高值-最低值)*2/3
		    canvas.drawText(""+AppUtils.formatNumber(lowPrice, decimalDigits), 0, contentHeight*gridLine3Ratio + topOffset, paint);//第三个坐标轴,最低价
		}else if(colorFlag==1){
			canvas.drawText(Math.round((highPrice/2.0))+"",0, contentHeight*gridLine4Ratio + topOffset, paint);//第四个坐标轴,最高值的一半
		}else if(colorFlag==2){//top*0.4和 top*0.6
			// Values strictly between -1 and 1 other than 0 go through formatFloat; everything
			// else, exactly 0 included, uses formatNumber with decimalDigits. The same test is
			// repeated for each of the three labels.
			if((0<(float)(highPrice-avgPrice*0.4)&&(float)(highPrice-avgPrice*0.4)<1)||(-1<(float)(highPrice-avgPrice*0.4)&&(float)(highPrice-avgPrice*0.4)<0)){
			    canvas.drawText(AppUtils.formatFloat((float)(highPrice-avgPrice*0.4))+"", 0, contentHeight*subGridRatio1 + topOffset, paint);
			}else{
				canvas.drawText(AppUtils.formatNumber((double)(float)(highPrice-avgPrice*0.4),decimalDigits)+"", 0, contentHeight*subGridRatio1 + topOffset, paint);
		    }
			if((0<(float)(highPrice-avgPrice*0.6)&&(float)(highPrice-avgPrice*0.6)<1)||(-1<(float)(highPrice-avgPrice*0.6)&&(float)(highPrice-avgPrice*0.6)<0)){
			    canvas.drawText(AppUtils.formatFloat((float)(highPrice-avgPrice*0.6))+"", 0, contentHeight*subGridRatio2 + topOffset, paint);
			}else{
				canvas.drawText(AppUtils.formatNumber((double)(float)(highPrice-avgPrice*0.6),decimalDigits)+"", 0, contentHeight*subGridRatio2 + topOffset, paint);
			}
			if((0<lowPrice&&lowPrice<1)||(-1<lowPrice&&lowPrice<0))
				canvas.drawText(AppUtils.formatFloat(lowPrice)+"", 0, contentHeight + topOffset, paint);//分段，top ,bottom
			else
				canvas.drawText(AppUtils.formatNumber((double)lowPrice,decimalDigits)+"", 0, contentHeight + topOffset, paint);//分段，top ,bottom
			}
		}

	
	/**
	 * 画图标标注数据
	 * @param list1
	 * @param list2
	 * @param list3
	 */
	private void drawIndicatorLegend(String type,List list1,List list2,List list3,List list4){
		
		// Picks one value from each of up to four series and writes them as the legend. A list
		// shorter than totalCount is treated as aligned to the newest K-lines, so indices are
		// shifted by totalCount - size. Without the popup the value is bar displayCount - 1:
		// totalCount 200, displayCount 180 and a list of 190 read index 190 - 20 - 1 = 169. With
		// the popup it reads bar KLineView.lastIndex, e.g. 150 becomes index 140; out-of-range
		// indices leave the value at 0.
		Paint paint = new Paint();
		paint.setTextSize(smallTextSize);
		paint.setAntiAlias(true);
		float data1 = 0;
		float data2 = 0;
		float data3 = 0;
		float data4 = 0;
		//有十字线时取十字线所在K线的数据，否则取最后一根显示K线的数据
		if (list1 != null && list1.size() > 0 && displayCount > 0) {
		    // Only list1 also requires displayCount > 0; the other lists rely on the index bounds
		    // check alone.
		    if(WatchChartTakeOrderActivity.isPopupShowing) {
			    if(KLineView.lastIndex>=0&&KLineView.lastIndex-(totalCount-list1.size())>=0&&KLineView.lastIndex-(totalCount-list1.size())<list1.size())
				data1 = (Float) list1.get(KLineView.lastIndex-(totalCount-list1.size()));
		    } else if(list1.size()-(totalCount-displayCount)-1>=0) {
				  data1=(Float)list1.get(list1.size()-(totalCount-displayCount)-1);
		    }
		}
		if (list2 != null && list2.size() > 0) {
		if(WatchChartTakeOrderActivity.isPopupShowing) {
			if(KLineView.lastIndex>=0&&KLineView.lastIndex-(totalCount-list2.size())>=0&&KLineView.lastIndex-(totalCount-list2.size())<list2.size())
				data2 = (Float) list2.get(KLineView.lastIndex-(totalCount-list2.size()));	
		} else if(list2.size()-(totalCount-displayCount)-1>=0) {
			  data2=(Float)list2.get(list2.size()-(totalCount-displayCount)-1);
		}
		}
		if (list3 != null && list3.size() > 0) {
			if(WatchChartTakeOrderActivity.isPopupShowing) {
				if(KLineView.lastIndex>=0&&KLineView.lastIndex-(totalCount-list3.size())>=0&&KLineView.lastIndex-(totalCount-list3.size())<list3.size())
					data3 = (Float) list3.get(KLineView.lastIndex-(totalCount-list3.size()));
			} else if(list3.size()-(totalCount-displayCount)-1>=0) {
			  data3=(Float)list3.get(list3.size()-(totalCount-displayCount)-1);
			}
		}
		if(list4!=null && list4.size()>0){
			if(WatchChartTakeOrderActivity.isPopupShowing) {
				if(KLineView.lastIndex>=0&&KLineView.lastIndex-(totalCount-list4.size())>=0&&KLineView.lastIndex-(totalCount-list4.size())<list4.size())
					data4 = (Float) list4.get(KLineView.lastIndex-(totalCount-list4.size()));
			} else if(list4.size()-(totalCount-displayCount)-1>=0) {
				  data4=(Float)list4.get(list4.size()-(totalCount-displayCount)-1);			
			}
		}
		//非全屏和全屏模式绘制不同的文本展示方式
		if(!fullScreenLayout){
			drawLegendText(type,data1,data2,data3,data4,paint);
		}else{//全屏
			//显示指标文本
			int digits = (decimalDigits>1?decimalDigits:2);
			if("MA".equals(type)){
				paint.setColor(ma1Color);
				// topOffset - 2 puts the baseline 2 px above the chart frame, inside the header;
				// the four MA values sit at quarters of contentWidth.
				canvas.drawText("MA" + AppConstants.maPeriod1 + ":" + AppUtils.formatNumber(data1, digits), 0 + leftMargin, topOffset + -2, paint);
				paint.setColor(ma2Color);
				canvas.drawText("MA" + AppConstants.maPeriod2 + ":" + AppUtils.formatNumber(data2, digits), 0.25f*contentWidth + leftMargin, topOffset + -2, paint);
				paint.setColor(ma3Color);
				canvas.drawText("MA" + AppConstants.maPeriod3 + ":" + AppUtils.formatNumber(data3, digits), 0.5f*contentWidth + leftMargin, topOffset + -2, paint);
				paint.setColor(ma4Color);
				canvas.drawText("MA" + AppConstants.maPeriod4 + ":" + AppUtils.formatNumber(data4, digits), 0.75f*contentWidth + leftMargin, topOffset + -2, paint);
			}else if("SAR".equals(type)){
				paint.setColor(Color.WHITE);
				canvas.drawText(type + ": " + AppUtils.formatNumber(data1, digits), 0 + leftMargin, topOffset + -2, paint);
			}else if("BOLL".equals(type)){
				paint.setColor(Color.YELLOW);
				canvas.drawText("BOLL("+AppConstants.bollParam1+","+AppConstants.bollParam2+","+AppConstants.bollParam3+")", 0 + leftMargin, topOffset + -2, paint);
				paint.setColor(ma1Color);
				canvas.drawText("MID:" + AppUtils.formatNumber(data1, digits), 0.25f*contentWidth + leftMargin, topOffset + -2, paint);
				paint.setColor(ma2Color);
				canvas.drawText("TOP:" + AppUtils.formatNumber(data2, digits), 0.47f*contentWidth + leftMargin, topOffset + -2, paint);
				paint.setColor(ma3Color);
				canvas.drawText("BOTTOM:" + AppUtils.formatNumber(data3, digits), 0.69f*contentWidth + leftMargin, topOffset + -2, paint);
			}else if("EMA".equals(type)){
				paint.setColor(Color.WHITE);
				canvas.drawText("EMA(" + AppConstants.emaPeriod + "):" + AppUtils.formatNumber(data1, digits), 0 + leftMargin, topOffset + -2, paint);
			}else if("CJL".equals(type)){
				paint.setColor(Color.YELLOW);
				// The volume legend sits at (topPadding + priceAreaRatio) of the content height,
				// e.g. 0.58 * 540 + 30 = 343.2 px, and OPID shares that line at half width, so
				// both can be shown together.
				canvas.drawText(type.toString(), 0 + leftMargin, (topPadding+priceAreaRatio)*contentHeight + topOffset, paint);
				paint.setColor(ma1Color);
				// Volume is cast to long, dropping any fraction instead of using decimalDigits.
				canvas.drawText("VOL: " + (long)(data1), 0.20f*contentWidth + leftMargin, (topPadding+priceAreaRatio)*contentHeight + topOffset, paint);
			}else if("OPID".equals(type)){
				paint.setColor(Color.WHITE);
				canvas.drawText(type + ": " + (long)(data1), 0.50f*contentWidth + leftMargin, (topPadding+priceAreaRatio)*contentHeight + topOffset, paint);
			}else if("MACD".equals(type)){
				paint.setColor(Color.YELLOW);
				// Lower-band legends use indicatorAreaRatio + topPadding, the same top that
				// scaleYSubIndicator gives the range maximum in full-screen layout.
				canvas.drawText("MACD("+AppConstants.macdShort+","+AppConstants.macdLong+","+AppConstants.macdMid+")", 0.00f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma1Color);
				canvas.drawText("DIFF: " + AppUtils.formatNumber(data1, digits), 0.25f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma2Color);
				canvas.drawText("DEA: " + AppUtils.formatNumber(data2, digits), 0.50f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma3Color);
				canvas.drawText("STICK: " + AppUtils.formatNumber(data3, digits), 0.75f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
			}else if("RSI".equals(type)){
				paint.setColor(Color.YELLOW);//绘制指标
				canvas.drawText("RSI("+AppConstants.rsiParam1+","+AppConstants.rsiParam2+")", 0.00f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma1Color);
				canvas.drawText("RSI1: " + AppUtils.formatNumber(data1, digits), 0.25f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma2Color);
				canvas.drawText("RSI2: " + AppUtils.formatNumber(data2, digits), 0.50f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
			}else if("KDJ".equals(type)){
				paint.setColor(Color.YELLOW);//绘制指标
				canvas.drawText("KDJ("+AppConstants.kdjN+","+AppConstants.kdjM1+","+AppConstants.kdjM2+")", 0.00f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma1Color);
				canvas.drawText("K: " + AppUtils.formatNumber(data1, digits), 0.25f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma2Color);
				canvas.drawText("D: " + AppUtils.formatNumber(data2, digits), 0.50f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma3Color);
				canvas.drawText("J: " + AppUtils.formatNumber(data3, digits), 0.75f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
			}else if("BIAS".equals(type)){
				paint.setColor(Color.YELLOW);//绘制指标
				canvas.drawText("BIAS("+AppConstants.biasParam1+","+AppConstants.biasParam2+","+AppConstants.biasParam3+")", 0.00f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma1Color);
				canvas.drawText("BIAS1: " + AppUtils.formatNumber(data1, digits), 0.25f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma2Color);
				canvas.drawText("BIAS2: " + AppUtils.formatNumber(data2, digits), 0.50f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma3Color);
				canvas.drawText("BIAS3: " + AppUtils.formatNumber(data3, digits), 0.75f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
			}else if("WR".equals(type)){
				paint.setColor(Color.YELLOW);//绘制指标
				canvas.drawText("WR("+AppConstants.wrPeriod+")", 0.00f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma1Color);
				canvas.drawText("WR: " + AppUtils.formatNumber(data1, digits), 0.25f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
			}else if("ATR".equals(type)){
				paint.setColor(Color.YELLOW);//绘制指标
				canvas.drawText("ATR("+AppConstants.atrPeriod+")", 0.00f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma1Color);
				canvas.drawText("TR: " + AppUtils.formatNumber(data1, digits), 0.25f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma2Color);
				canvas.drawText("ATR: " + AppUtils.formatNumber(data2, digits), 0.50f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
			}else if("DMI".equals(type)){
				paint.setColor(Color.YELLOW);//绘制指标
				canvas.drawText("DMI("+AppConstants.dmiParam1+","+AppConstants.dmiParam2+")", 0.00f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma1Color);
				canvas.drawText("PDI: " + AppUtils.formatNumber(data1, digits), 0.17f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma2Color);
				canvas.drawText("MDI: " + AppUtils.formatNumber(data2, digits), 0.37f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma3Color);
				canvas.drawText("ADX: " + AppUtils.formatNumber(data3, digits), 0.57f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
				paint.setColor(ma4Color);
				canvas.drawText("ADXR: " + AppUtils.formatNumber(data4, digits), 0.77f*contentWidth + leftMargin, (indicatorAreaRatio+topPadding)*contentHeight + topOffset, paint);
			}
		}
	}

	/**
	 * 根据key返回画笔
	 * @param key
	 * @param second
	 * @return
	 */
	private Paint createTextPaint(float key,String second){
		// Builds a right-aligned paint for one quote value. Size shrinks only for the three volume
		// keys when the value formats to nine or more characters, to normalTextSize * 8 / length
		// in integer arithmetic (64 and 10 characters give 51). Zero values and volume keys use
		// the neutral text colour; others are red above prevClose, green below and neutral when
		// equal. second must be non-null, as equals is called on it.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.RIGHT);
		if (second.equals("newP")) {
			paint.setTextSize(normalTextSize);
		}else if((second.equals("volume")||second.equals("bidActiveVol")||second.equals("askActiveVol"))&&AppUtils.formatNumber(key, 0).length()>=9){
			//成交量超长的情况，缩小字体大小
			paint.setTextSize(normalTextSize*8/AppUtils.formatNumber(key, 0).length());
		}else{
			paint.setTextSize(normalTextSize);
		}

		if (key == 0 || second.equals("volume") || second.equals("askActiveVol") || second.equals("bidActiveVol")) {
			paint.setColor(textColor);
		} else {
			int color = 0;
			if (key - prevClose > 0) {
				color = 1;
			} else if (key - prevClose < 0) {
				color = -1;
			}

			if (1 == color) {
				paint.setColor(Color.RED);
			} else if (-1 == color) {
				paint.setColor(Color.GREEN);
			} else {
				paint.setColor(textColor);
			}
		}
		return paint;
	}
	
	/**
	 * Draws the open-interest series on the volume-band scale (flag 1) over the range of its
	 * visible window, without axis labels, and adds the OPID legend; nothing is drawn when kLines
	 * is empty.
	 */
	public final void drawOpenIds() {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(false);

		if (kLines.size() > 0) {
			// 获取持仓量集合
			List list = indicatorData.getOpenIdList();
			float highPrice = IndicatorCalc.maxValue(list, totalCount, visibleCount, displayCount);
			float lowPrice = IndicatorCalc.minValue(list, totalCount, visibleCount, displayCount);
			drawIndicatorSeries(list, null, null, null, highPrice, lowPrice, 1,"OPID",false);
		}
	}
	
	/**
	 * 画十字交叉线
	 * @param x
	 * @param y
	 */
	public final void drawCrossLine(float x, float y) {
		// x and y are content-relative: x only gets leftMargin while y gets topOffset, so y must
		// be measured from the content top, as toContentY returns it. The vertical line spans the
		// content height, the horizontal one contentWidth, so neither reaches the header or the
		// quote panel.
		Paint paint = new Paint();
		paint.setARGB(255, 255, 255, 255);
		paint.setAntiAlias(false);
		canvas.drawLine(x +leftMargin, topOffset + 0, x +leftMargin, contentHeight + topOffset, paint);
		canvas.drawLine(0 +leftMargin, y + topOffset, contentWidth +leftMargin, y + topOffset, paint);
	}
	
	
	/**
	 * 
	 * 绘制指标文字
	 * 
	 * @param type
	 * @param data1
	 * @param data2
	 * @param data3
	 * @param data4
	 * @param paint
	 */
	public final void drawLegendText(String type,float data1, float data2, float data3, float data4, Paint paint) {
		// label_y uses the caller's paint size before it is set to smallTextSize and centres the
		// baseline in the header: topOffset + label_y equals (topOffset + size) / 2 - 2, so a 110
		// px header and 40 px text give 73. The paint passed in is left set to small, left-aligned
		// text.
		float label_y = -((topOffset - paint.getTextSize()) / 2.0f) - 2.0f;
		paint.setTextSize(smallTextSize);
		paint.setTextAlign(Paint.Align.LEFT);
		//显示指标文本
		int digits = (decimalDigits > 1) ? decimalDigits : 2;
		// Price-area entries start at a quarter of rightEdge and step by 0.17 of it, leaving the
		// left of the header for the title that drawGrid writes.
		if ("MA".equals(type)) {
			paint.setColor(ma1Color);
			canvas.drawText("MA" + AppConstants.maPeriod1 + ":" + AppUtils.formatNumber(data1, digits), 0.25f * rightEdge + leftMargin,  +topOffset + label_y, paint);
			paint.setColor(ma2Color);
			canvas.drawText("MA" + AppConstants.maPeriod2 + ":" + AppUtils.formatNumber(data2, digits), 0.42f * rightEdge + leftMargin,  +topOffset + label_y, paint);
			paint.setColor(ma3Color);
			canvas.drawText("MA" + AppConstants.maPeriod3 + ":" + AppUtils.formatNumber(data3, digits), 0.59f * rightEdge + leftMargin,  +topOffset + label_y, paint);
			paint.setColor(ma4Color);
			canvas.drawText("MA" + AppConstants.maPeriod4 + ":" + AppUtils.formatNumber(data4, digits), 0.76f * rightEdge + leftMargin,  +topOffset + label_y, paint);
		} else if ("SAR".equals(type)) {
			paint.setColor(Color.WHITE);
			canvas.drawText(type + ": " + AppUtils.formatNumber(data1, digits), 0.25f * rightEdge + leftMargin, + topOffset + label_y, paint);
		} else if ("BOLL".equals(type)) {
			paint.setColor(Color.YELLOW);
			canvas.drawText("BOLL(" + AppConstants.bollParam1 + "," + AppConstants.bollParam2 + "," + AppConstants.bollParam3+ ")", 0.25f * rightEdge + leftMargin,  + topOffset + label_y, paint);
			paint.setColor(ma1Color);
			canvas.drawText("MID:" + AppUtils.formatNumber(data1, digits), 0.42f * rightEdge + leftMargin,  + topOffset + label_y, paint);
			paint.setColor(ma2Color);
			canvas.drawText("TOP:" + AppUtils.formatNumber(data2, digits), 0.59f * rightEdge + leftMargin,  + topOffset + label_y, paint);
			paint.setColor(ma3Color);
			canvas.drawText("BOTTOM:" + AppUtils.formatNumber(data3, digits), 0.76f * rightEdge + leftMargin, + topOffset + label_y, paint);
		} else if ("EMA".equals(type)) {
			paint.setColor(Color.WHITE);
			canvas.drawText("EMA(" + AppConstants.emaPeriod + "):" + AppUtils.formatNumber(data1, digits), 0.25f * rightEdge + leftMargin,  + topOffset + label_y,paint);
		} else if ("CJL".equals(type)) {
			paint.setColor(Color.YELLOW);
			// Lower entries use (priceAreaRatio + midPadding) of the content height, the top that
			// scaleYIndicator uses, because in this layout volume and sub-indicator share the band
			// below the price area.
			canvas.drawText(type.toString(), 0+ leftMargin, (priceAreaRatio + midPadding) * contentHeight + topOffset,paint);
			paint.setColor(ma1Color);
			canvas.drawText("VOL: " + (long) (data1), 0.25f * contentWidth + leftMargin, (priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
		} else if ("OPID".equals(type)) {
			paint.setColor(Color.WHITE);
			canvas.drawText(type + ": " + (long) (data1), contentWidth * 0.5f + leftMargin, (priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
		} else if ("MACD".equals(type)) {
			paint.setColor(Color.YELLOW);
			canvas.drawText("MACD(" + AppConstants.macdShort + "," + AppConstants.macdLong+ "," + AppConstants.macdMid + ")",  + leftMargin, (priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma1Color);
			canvas.drawText("DIFF: " + AppUtils.formatNumber(data1, digits), 0.25f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma2Color);
			canvas.drawText("DEA: " + AppUtils.formatNumber(data2, digits), 0.50f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma3Color);
			canvas.drawText("STICK: " + AppUtils.formatNumber(data3, digits), 0.75f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
		} else if ("RSI".equals(type)) {
			paint.setColor(Color.YELLOW);// 绘制指标
			canvas.drawText("RSI(" + AppConstants.rsiParam1 + "," + AppConstants.rsiParam2+ ")",  + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma1Color);
			canvas.drawText("RSI1: " + AppUtils.formatNumber(data1, digits), 0.25f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma2Color);
			canvas.drawText("RSI2: " + AppUtils.formatNumber(data2, digits), 0.50f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
		} else if ("KDJ".equals(type)) {
			paint.setColor(Color.YELLOW);// 绘制指标
			canvas.drawText("KDJ(" + AppConstants.kdjN + "," + AppConstants.kdjM1+ "," + AppConstants.kdjM2 + ")",  + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma1Color);
			canvas.drawText("K: " + AppUtils.formatNumber(data1, digits), 0.25f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma2Color);
			canvas.drawText("D: " + AppUtils.formatNumber(data2, digits), 0.50f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma3Color);
			canvas.drawText("J: " + AppUtils.formatNumber(data3, digits), 0.75f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
		} else if ("BIAS".equals(type)) {
			paint.setColor(Color.YELLOW);// 绘制指标
			canvas.drawText("BIAS(" + AppConstants.biasParam1 + "," + AppConstants.biasParam2+ "," + AppConstants.biasParam3 + ")",  + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma1Color);
			canvas.drawText("BIAS1: " + AppUtils.formatNumber(data1, digits), 0.25f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma2Color);
			canvas.drawText("BIAS2: " + AppUtils.formatNumber(data2, digits), 0.50f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma3Color);
			canvas.drawText("BIAS3: " + AppUtils.formatNumber(data3, digits), 0.75f * contentWidth+leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
		} else if ("WR".equals(type)) {
			paint.setColor(Color.YELLOW);// 绘制指标
			canvas.drawText("WR(" + AppConstants.wrPeriod + ")",  + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma1Color);
			canvas.drawText("WR: " + AppUtils.formatNumber(data1, digits), 0.25f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
		} else if ("ATR".equals(type)) {
			paint.setColor(Color.YELLOW);// 绘制指标
			canvas.drawText("ATR(" + AppConstants.atrPeriod + ")",  + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma1Color);
			canvas.drawText("TR: " + AppUtils.formatNumber(data1, digits), 0.25f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma2Color);
			canvas.drawText("ATR: " + AppUtils.formatNumber(data2, digits), 0.50f * contentWidth + leftMargin, (priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
		} else if ("DMI".equals(type)) {
			paint.setColor(Color.YELLOW);// 绘制指标
			canvas.drawText("DMI(" + AppConstants.dmiParam1 + "," + AppConstants.dmiParam2+ ")",  + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma1Color);
			canvas.drawText("PDI: " + AppUtils.formatNumber(data1, digits), 0.17f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma2Color);
			canvas.drawText("MDI: " + AppUtils.formatNumber(data2, digits), 0.37f * contentWidth + leftMargin, (priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma3Color);
			canvas.drawText("ADX: " + AppUtils.formatNumber(data3, digits), 0.57f * contentWidth + leftMargin, (priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
			paint.setColor(ma4Color);
			canvas.drawText("ADXR: " + AppUtils.formatNumber(data4, digits), 0.77f * contentWidth + leftMargin,(priceAreaRatio + midPadding) * contentHeight + topOffset, paint);
		}
	}

	/**
	 * 画SAR标记图
	 * @param list     拐点序列 (正值下方,负值上方)
     * @param highPrice 最大值
     * @param lowPrice  最小值
	 */
	public final void drawSarDots(List list, float highPrice, float lowPrice) {
	    // Each entry's sign picks the colour (positive red, negative green) and its absolute value
	    // is placed on the price scale; a zero entry keeps the previous dot's colour. The radius
	    // is a third of barWidth clamped to 1..8 px, and the legend is written even when no dot is
	    // drawn.
	    Paint paint = new Paint();
    	paint.setAntiAlias(false);
        //iSize为真正需要绘制的个数
        int iSize = list.size() - (totalCount-displayCount);
        if (iSize > 0) {
     	    float dotRadius = barWidth / 3;
     	    if(dotRadius <1){
     		dotRadius = 1;
     	    }else if(dotRadius >8){
     		dotRadius = 8;
     	    }
            // 从左边开始画
            for (int i = (iSize >= visibleCount ? iSize - visibleCount : 0); i < iSize; i++) {
                float sar = (Float) list.get(i); //取出values中每一个值
                float y = scaleY(Math.abs(sar), highPrice, lowPrice);
                if (sar > 0) {
                	paint.setColor(Color.RED);
                } else if (sar < 0) {
                	paint.setColor(Color.GREEN);
                }
                // When the entries fill the window, entry i goes in slot i - (iSize -
                // visibleCount). Otherwise the series is pushed right by (contentWidth - 25) /
                // step - iSize slots, kept fractional: 105.5 slots and iSize 50 put entry 49 in
                // slot 104.5, x = 1045 + 4 with barWidth 8 and barGap 2.
                if(iSize>=visibleCount)
                canvas.drawCircle((i - (iSize-visibleCount)) * (barWidth + barGap) + barWidth / 2 + leftMargin, y, dotRadius, paint);
                else
                canvas.drawCircle( (i + (contentWidth-25) / (barWidth + barGap) - iSize) * (barWidth + barGap) + barWidth / 2 + leftMargin, y, dotRadius, paint);
            }
        }
        this.drawIndicatorLegend("SAR",list,null,null,null);//画指标文字
	}

	/**
	 * 画布林线
	 * @param midList   中线
	 * @param topList   上线
	 * @param bottomList 下线
	 * @param highPrice  最大值
     * @param lowPrice   最小值
	 */
	public final void drawBollLines(List midList, List topList, List bottomList, float highPrice, float lowPrice) {
		// Draws the middle, upper and lower bands on the price scale (flag 0) without axis labels,
		// which drawKLineBars writes for that scale; the legend reads its parameter text from
		// AppConstants itself.
		int bollPeriod = AppConstants.bollParam1;
		int bollParam2 = AppConstants.bollParam2;
		int bollParam3 = AppConstants.bollParam3;
		drawIndicatorSeries(midList, topList, bottomList, null, highPrice, lowPrice, 0,"BOLL",false);
	}
	
	/**
	 * 画均线
	 * @param ma1List
	 * @param ma2List
	 * @param ma3List
	 * @param highPrice 最大值
	 * @param lowPrice  最小值
	 */
	public final void drawMaLines(List ma1List, List ma2List, List ma3List, List ma4List, float highPrice, float lowPrice) {
		// Draws up to four moving averages on the price scale in the four series colours and
		// writes their legend; lines and candles share one scale only when the same bounds are
		// passed to drawKLineBars.
		int ma1Day = AppConstants.maPeriod1;
		int ma2Day = AppConstants.maPeriod2;
		int ma3Day = AppConstants.maPeriod3;
		int ma4Day = AppConstants.maPeriod4;
		drawIndicatorSeries(ma1List, ma2List, ma3List, ma4List, highPrice, lowPrice, 0,"MA",false);
	}

	/**
	 * 画网格
	 * @param isDrawVolume        是否画交易量图
	 * @param isDrawSubgraph      是否画指标图
	 * @param map                 当前指标设置
	 */
	public final void drawGrid(boolean isDrawVolume, boolean isDrawSubgraph,Map map) {
		// Draws the frame and grid lines, and outside the volume layout also the quote-panel frame
		// and the header with the title. Solid lines come first, then the paint turns dashed. The
		// header is painted after the grid, so it covers anything drawn above topOffset, and its 2
		// px border strip sits just above the frame's top edge. The four closing vertical lines
		// use the paint's current effect: dashed in the volume layout, plain once the panel frame
		// was drawn.
		Paint paint = new Paint();
		paint.setARGB(255, 153, 0, 0);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		//画外边框
		canvas.drawRect(0+leftMargin, topOffset, contentWidth+leftMargin, contentHeight + topOffset,paint);
		//价格和成交量格子分隔线
		if (isDrawVolume) {
			// Both layouts use the same two separators: the price band ends at priceAreaRatio and
			// the lower band starts at indicatorAreaRatio.
			canvas.drawLine(0+leftMargin, priceAreaRatio * contentHeight + topOffset, contentWidth+leftMargin,priceAreaRatio * contentHeight + topOffset, paint);
			canvas.drawLine(0+leftMargin, indicatorAreaRatio * contentHeight + topOffset, contentWidth+leftMargin,indicatorAreaRatio* contentHeight + topOffset, paint);
		} else if (isDrawSubgraph) {
			canvas.drawLine(0+leftMargin, priceAreaRatio * contentHeight + topOffset, contentWidth+leftMargin,priceAreaRatio *contentHeight + topOffset, paint);
			canvas.drawLine(0+leftMargin, indicatorAreaRatio * contentHeight + topOffset, contentWidth+leftMargin,indicatorAreaRatio *contentHeight + topOffset, paint);
		}
		//画虚线格子
		paint.setPathEffect(new DashPathEffect(new float[] { 3, 2 }, 0.1f));
		//上面三条虚线
		canvas.drawLine(0+leftMargin, gridLine1Ratio * contentHeight + topOffset, contentWidth+leftMargin,gridLine1Ratio * contentHeight + topOffset, paint);
		canvas.drawLine(0+leftMargin, gridLine2Ratio * contentHeight + topOffset, contentWidth +leftMargin,gridLine2Ratio * contentHeight + topOffset, paint);
		canvas.drawLine(0+leftMargin, gridLine3Ratio * contentHeight + topOffset, contentWidth+leftMargin,gridLine3Ratio * contentHeight + topOffset, paint);
		if (isDrawVolume) {
			//成交量虚线
			canvas.drawLine(0+leftMargin, gridLine4Ratio * contentHeight + topOffset, contentWidth+leftMargin,gridLine4Ratio * contentHeight + topOffset, paint);
			// The two sub-indicator lines are added only when extraSubGraphs has at least one
			// entry.
			if (AppConstants.extraSubGraphs.length > 0) {//新增指标
				canvas.drawLine(0+leftMargin, subGridRatio1 * contentHeight + topOffset, contentWidth+leftMargin,subGridRatio1 * contentHeight + topOffset, paint);
				canvas.drawLine(0+leftMargin, subGridRatio2 * contentHeight + topOffset, contentWidth+leftMargin,subGridRatio2 * contentHeight + topOffset, paint);
			}
		} else {
			// In full-screen layout contentWidth equals rightEdge, so this frame and its dividers
			// have zero width; the quarter-height dividers match the four rows of drawQuotePanel.
			if(this.showGrid){
				paint.setPathEffect(new PathEffect());//清除效果
				canvas.drawRect(contentWidth+leftMargin, topOffset, rightEdge+leftMargin, contentHeight + topOffset,paint);//右侧信息栏边框
				//右侧信息栏分隔线
				canvas.drawLine(contentWidth+leftMargin, 0.25f * contentHeight + topOffset, rightEdge+leftMargin, 0.25f * contentHeight + topOffset, paint);
				canvas.drawLine(contentWidth+leftMargin, 0.50f * contentHeight + topOffset, rightEdge+leftMargin, 0.50f * contentHeight + topOffset, paint);
				canvas.drawLine(contentWidth+leftMargin, 0.75f * contentHeight + topOffset, rightEdge+leftMargin, 0.75f * contentHeight + topOffset, paint);
			}
	 		
			if (isDrawSubgraph) {//新指标
                // map must hold a String under subgraphIndex here; a volume subgraph gets its
                // midline, any other gets the two sub-indicator lines.
                if(((String)map.get("subgraphIndex")).equals("CJL")){
                	canvas.drawLine(0+leftMargin, gridLine4Ratio * contentHeight + topOffset, contentWidth+leftMargin,gridLine4Ratio *contentHeight + topOffset, paint);
                }else{
                    canvas.drawLine(0+leftMargin, subGridRatio1 * contentHeight + topOffset, contentWidth+leftMargin,subGridRatio1 *contentHeight + topOffset, paint);
					canvas.drawLine(0+leftMargin, subGridRatio2 * contentHeight + topOffset, contentWidth+leftMargin,subGridRatio2 *contentHeight + topOffset, paint);
                }

			}			
			//头部区域
			Paint paint3 = new Paint();
			paint3.setColor(bgColor);//背景
			paint3.setStyle(Paint.Style.FILL);
			paint3.setAntiAlias(true);
			//画头部背景
			canvas.drawRect(0, 0, screenWidth, topOffset,paint3);
	 		//画头部底边
			paint3.setColor(borderColor);//边框颜色
			canvas.drawRect(0,topOffset-2, screenWidth, topOffset,paint3);
			//设置标题文字并画标题文字
			paint3.setTextSize(mediumTextSize);//标题文字大小
			paint3.setColor(Color.WHITE);//字体颜色
			// Same centring as drawLegendText: a 110 px header and 56 px text put the baseline at
			// (110 + 56) / 2 - 2 = 81.
			float titleLabel_y = -((topOffset - paint3.getTextSize()) / 2.0f) - 2.0f;
			paint3.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(title+"-"+code,mediumTextSize/2 +leftMargin, topOffset + titleLabel_y, paint3);			
		}
 	    // These four fractions match drawTimeAxis, which labels the bars under the same lines.
 	    canvas.drawLine(0.076f*contentWidth+leftMargin, 0+topOffset, 0.076f*contentWidth+leftMargin, contentHeight + topOffset, paint);
	    canvas.drawLine(0.359f*contentWidth+leftMargin, 0+topOffset, 0.359f*contentWidth+leftMargin, contentHeight + topOffset, paint);
	    canvas.drawLine(0.642f*contentWidth+leftMargin, 0+topOffset, 0.642f*contentWidth+leftMargin, contentHeight + topOffset, paint);
	    canvas.drawLine(0.925f*contentWidth+leftMargin, 0+topOffset, 0.925f*contentWidth+leftMargin, contentHeight + topOffset, paint);
	}

	/**
	 * 
	 * 将y转换成canvas上的绝对y值
	 * 
	 * @param y
	 * @return
	 */
	public final float toAbsoluteY(float y) {
		// Adds the header height back to a content-relative y; toContentY is the inverse.
		return topOffset + y;
	}
	
	/**
	 * 将x转换成canvas上的绝对x值
	 * @param x
	 * @return
	 */
	public final float toAbsoluteX(float x) {
		return leftMargin + x;
	}
	
	/**
	 * 将canvas上的y值转换成内容区域内的y值，超出范围时取边界
	 * @param y
	 * @return
	 */
	public final float toContentY(float y) {
		// Clamps to 0..contentHeight: with topOffset 30 and contentHeight 540, canvas y 10, 300
		// and 600 become 0, 270 and 540.
		return y < topOffset ? 0 : (y >= contentHeight + topOffset ? contentHeight : y - topOffset);
	}
	
	/**
	 * 将canvas上的y值转换成内容区域内的y值
	 * @param y
	 * @return [0]为内容区域内的y值，[1]为1表示y在内容区域内，为0表示超出范围
	 */
	public final float[] getContentYState(float y) {
		// Clamps as toContentY does, but the flag in [1] tells a clamped value from a real one; y
		// exactly at contentHeight + topOffset counts as outside.
		float[] result = new float[2];
		if (y < topOffset) {
			result[0] = 0;
			result[1] = 0;
		} else if (y >= contentHeight + topOffset) {
			result[0] = contentHeight;
			result[1] = 0;
		} else {
			result[0] = y - topOffset;
			result[1] = 1;
		}
		return result;
	}
	
	/**
	 * 判断屏幕上的x值是否对应有效的K线
	 * @param x
	 * @return
	 */
	public final boolean hasKLineAt(float x) {
		// Truncates x to a slot number and adds startOffset to get a bar index. With a negative
		// startOffset the slots left of the first bar are empty, so startOffset -56 gives false in
		// slot 30 and bar 4 in slot 60. With startOffset zero or above, x at or left of leftMargin
		// is rejected; indices up to displayCount inclusive pass the upper check.
		int offset = (int) ((x - leftMargin) / (barWidth + barGap));
		int index = startOffset + offset;
		//超出范围时索引视为-1
		int result = (index > displayCount || (startOffset < 0 ? offset < Math.abs(startOffset) : !(x - leftMargin > 0))) ? -1 : index;
		return result >= 0;
	}
	
	/**
	 * 
	 * 根据屏幕上的x值取得对应的K线数据
	 * 
	 * @param x
	 * @return
	 */
	public final ArrayList getKLinesAt(float x) {
		// Returns the bar under x followed by its predecessor, or only bar 0 when x is over it, so
		// callers can compare with the previous bar. x past the last bar returns the last bar and
		// its predecessor; an index below zero returns null. Each hit stores the bar index in the
		// static KLineView.lastIndex, which drawIndicatorLegend reads while the popup flag is set.
		// Any exception is logged and null returned.
		try {
			// This local list shadows the kLines field, so the field is reached through
			// this.kLines below.
			ArrayList kLines = new ArrayList();
			int offset = (int) ((x - leftMargin) / (barWidth + barGap));
			int index = startOffset + offset;
			if (index < displayCount && index >= 0){
					if(index>0){//取当前K线数据与前一K线数据
						kLines.add(this.kLines.get(index));
						kLines.add(this.kLines.get(index-1));
						KLineView.lastIndex=index;						
					}else{
						kLines.add(this.kLines.get(index));
						KLineView.lastIndex=index;
					}
			}else if(index>=displayCount){//取最后一条K线数据
				if(displayCount>1){
					kLines.add(this.kLines.get(displayCount-1));
					kLines.add(this.kLines.get(displayCount-2));
					KLineView.lastIndex=displayCount-1;
				}else if(displayCount>0){
					kLines.add(this.kLines.get(displayCount-1));
					KLineView.lastIndex=displayCount-1;
				}
			}else
				kLines = null;
			return kLines;
		} catch (Exception e) {
			LogManager.logException("K线查价根据X值取得数据报错", e, false);
		}
		return null;
	}
	
	/**
	 * 画k线图
	 * @param highPrice  最大值
     * @param lowPrice   最小值
	 */
	public final void drawKLineBars(float highPrice, float lowPrice) {
		// Labels the price axis, then draws bars from firstVisibleIndex, or from 0 when all
		// displayed bars fit, up to displayCount - 1. Bar i spans x from step * (i - startOffset)
		// over barWidth, with its wick at the centre; barWidth 8, barGap 2, startOffset 74 and i
		// 80 give 60..68 with the wick at 64.
		drawAxisLabels(highPrice,lowPrice,0);
		if(displayCount>0){
			int first= (displayCount >= visibleCount ? firstVisibleIndex : 0);
			for (int i = first; i < displayCount; i++) {//first为初始值
				KLineBean kLine = (KLineBean) kLines.get(i);
				float open = scaleY(kLine.getOpen(), highPrice, lowPrice);
				// The body runs from open to "high" and the wick from low to "close", so these take the close and the high.
				float high = scaleY(kLine.getClose(), highPrice, lowPrice);
				float low = scaleY(kLine.getLow(), highPrice, lowPrice);
				float close = scaleY(kLine.getHigh(), highPrice, lowPrice);
	          // Half the bar width but at least 1 px, so narrow bars still get a wick offset
	          // inside the bar.
	          float heightOffsetX = barWidth / 2 >1?barWidth/2:1;//最小为1像素，防止计算后成为0
	          Paint paint = new Paint();
	          paint.setAntiAlias(false);
				// Screen y grows downward, so open < high here means the open price is above the
				// close and a filled cyan body is drawn; the opposite case draws a red outlined
				// body and equal values a white cross.
				if (open < high) {//涨
					paint.setColor(Color.CYAN);
					paint.setStyle(Paint.Style.FILL);
	                canvas.drawLine((barWidth + barGap) * (i - startOffset) +heightOffsetX+ leftMargin, low, heightOffsetX + ((barWidth + barGap) * (i-startOffset)+leftMargin), close, paint);//先画影线
	              //画柱
	                if(Math.abs(open-high)<=1){
	                	canvas.drawLine((barWidth + barGap) * (i-startOffset) + leftMargin, high, (barWidth + barGap) * (i-startOffset+1) - barGap + leftMargin,high, paint);
	                }else{
	             	   canvas.drawRect((barWidth + barGap) * (i-startOffset) + leftMargin, open, (barWidth + barGap) * (i-startOffset+1) - barGap + leftMargin,high, paint);
	                }
				} else if (open > high) {//跌
					paint.setColor(Color.RED);
					paint.setStyle(Paint.Style.STROKE);
					// The outlined branch draws the wick in two pieces, low to close and open to
					// high, and strokes the body rectangle between close and open.
					canvas.drawLine((barWidth + barGap) * (i - startOffset) + leftMargin+heightOffsetX, low,(barWidth + barGap) * (i - startOffset) + leftMargin+heightOffsetX, high, paint);//先画影线
					canvas.drawLine((barWidth + barGap) * (i-startOffset) + leftMargin+heightOffsetX, open, heightOffsetX + ((barWidth + barGap) * (i-startOffset)+leftMargin), close, paint);
                    //画柱
                    if(Math.abs(open-high)<=1){
                    	canvas.drawLine((barWidth + barGap) * (i-startOffset) + leftMargin, high, (barWidth + barGap) * (i-startOffset+1) - barGap + leftMargin,high, paint);                    	
                    }else{
                    	canvas.drawRect((barWidth + barGap) * (i-startOffset) + leftMargin, high, (barWidth + barGap) * (i-startOffset+1) - barGap + leftMargin,open, paint);//边框 				
                    }
				} else if (open == high) {//十字线
					paint.setColor(Color.WHITE);
					canvas.drawLine((barWidth + barGap) * (i - startOffset) + leftMargin + heightOffsetX, low, heightOffsetX + ((barWidth + barGap) * (i-startOffset)+leftMargin), close, paint);
                    canvas.drawLine((barWidth + barGap) * (i-startOffset) + leftMargin, open, (barWidth + barGap) * (i-startOffset+1) - barGap + leftMargin,high, paint);
				}
			}
		}
	}

	/**
	 * 画成交量柱图
	 */
	public final void drawVolumeBars() {
		// Scales volume from 0 to the largest volume between firstVisibleIndex and displayCount
		// and labels only half that maximum, on the midline. Each bar runs from its scaled top
		// down to indicatorAreaRatio, the band bottom; the largest reaches priceAreaRatio +
		// midPadding, e.g. 0.58 of the content height. Bars whose open exceeds the close are
		// filled cyan, the rest red outlines, and zero volume draws nothing.
		Paint paint = new Paint();
		paint.setAntiAlias(false);
		List cjlList = indicatorData.getVolumeList();
		if (kLines.size() > 0) {
			cjlMax = indicatorData.getMaxVolume(firstVisibleIndex, displayCount);
			drawAxisLabels(cjlMax,cjlMin,1);
			for (int i = (displayCount >= visibleCount ? firstVisibleIndex : 0); i < displayCount; i++) {//first为初始值
				float openPrice = ((KLineBean) kLines.get(i)).getOpen();
				float currentPrice = ((KLineBean) kLines.get(i)).getClose();
				float matchQty = ((KLineBean) kLines.get(i)).getVolume();
				float y = scaleYIndicator(matchQty, cjlMax, 0);
				if (openPrice > currentPrice) {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(Color.CYAN);
				} else {
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(Color.RED);
				}
				if (matchQty != 0)
					canvas.drawRect((barWidth + barGap) * (i-startOffset) + leftMargin, y, (barWidth + barGap) * (i-startOffset+1) - barGap + leftMargin,indicatorAreaRatio * contentHeight + topOffset, paint);

			}
			//画成交量的注释
			this.drawIndicatorLegend("CJL", cjlList,null,null,null);
		}
	}

    /**
     * 画MACD
     */
	public final void drawMacd(){
		// Builds two series from the closes (calcEma on them, then calcDif on the closes and that
		// result) and takes one range over all three lists in the visible window; infinite
		// sentinels from IndicatorCalc stop the method before axis labels, lines, bars or legend.
		// The closes and the first series are drawn as lines, the second as bars from a zero axis,
		// and the legend labels the three lists, in order, DIFF, DEA and STICK.
		Paint paint = new Paint();
		paint.setAntiAlias(false);
		List closeList =indicatorData.getCloseList();
		//macd
		List emaList = KLineDataProcessor.calcEma(closeList);
        List talFastList = KLineDataProcessor.calcDif(closeList,emaList);
        if(closeList!=null&&closeList.size()>0){
		List mergeList = new ArrayList();
	    mergeList.add(closeList);
	    mergeList.add(emaList);
	    mergeList.add(talFastList);
	    macdMax = IndicatorCalc.maxOfLists(mergeList, totalCount, visibleCount,displayCount);
	    macdMin = IndicatorCalc.minOfLists(mergeList, totalCount, visibleCount,displayCount);
		float max = IndicatorCalc.maxValue(talFastList, totalCount, visibleCount,displayCount);
		float min = IndicatorCalc.minValue(talFastList, totalCount, visibleCount,displayCount);
		if(macdMax==Float.NEGATIVE_INFINITY||macdMin==Float.POSITIVE_INFINITY)
		return;
        drawAxisLabels(macdMax,macdMin,2);
		paint.setColor(Color.WHITE);
		drawLineSeries(closeList, macdMax, macdMin, 2, paint);
		paint.setColor(Color.YELLOW);
		drawLineSeries(emaList, macdMax, macdMin, 2, paint);
        //零轴位置
        float  zeroY = 0;
        // The zero axis is the band bottom when the bar series is never negative, the band top
        // when it is never positive, and the scaled 0 otherwise; a range -2..2 in full-screen
        // layout with topPadding 0.03 puts it at 0.88 of the content height plus topOffset.
        if(min>=0)
         zeroY = contentHeight + topOffset;
        else if(max<=0){
        	if (fullScreenLayout)
				zeroY = (indicatorAreaRatio + topPadding) * contentHeight + topOffset;
			else
				zeroY = (priceAreaRatio + midPadding) * contentHeight + topOffset;
        }else
         zeroY = scaleYSubIndicator(0, macdMax, macdMin);
      //申明变量
        float y = 0;
        int iSize = talFastList.size() - (totalCount-displayCount);
        //从左侧开始画
        for (int i = (iSize >= visibleCount ? iSize - visibleCount : 0); i < iSize;i++) {
            float tal = (Float) talFastList.get(i);
            y = scaleYSubIndicator(tal, macdMax, macdMin);
           //零轴上下，颜色设置区分
           if(tal > 0){
        	    paint.setColor(Color.RED);
            }else{
            	paint.setColor(Color.CYAN);
            }
           // A bar series whose visible values are all equal draws no bars; entry i is centred in
           // slot i - startOffset.
           if(max != min)
           canvas.drawLine((i-startOffset) * (barWidth + barGap) + barWidth/2 + leftMargin,y, (i-startOffset) * (barWidth + barGap) + barWidth/2 + leftMargin,zeroY, paint);
           
        }
        }
        this.drawIndicatorLegend("MACD", closeList,emaList,talFastList,null);
	}

	/**
	 * 画RSI
	 */
	public final void drawRsi(){
		// Both RSI lines use the fixed 0..100 range, so the flag-2 axis labels are always 100 -
		// 0.4 * 100.65 = 59.74, 39.61 and 0, whatever the data.
		List rsiList = indicatorData.getRsiList(AppConstants.rsiParam1);
		List rsiList2 = indicatorData.getRsiList(AppConstants.rsiParam2);
		drawIndicatorSeries(rsiList, rsiList2, null, null, rsiMax, rsiMin,2,"RSI",true);
	}

	/**
	 * 画WR
	 */
	public final void drawWr() {
		// An empty list keeps the previous range in wrMax and wrMin; infinite sentinels from
		// IndicatorCalc stop the method before axis labels, line or legend.
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(false);
		List wrList = indicatorData.getWrList(AppConstants.wrPeriod);
		if(wrList!=null&&wrList.size()>0){
		wrMax = IndicatorCalc.maxValue(wrList, totalCount, visibleCount,displayCount);
		wrMin = IndicatorCalc.minValue(wrList, totalCount, visibleCount,displayCount);
		}
		if(wrMax==Float.NEGATIVE_INFINITY||wrMin==Float.POSITIVE_INFINITY)
		return;
		drawIndicatorSeries(wrList, null, null, null, wrMax, wrMin,2,"WR",true);
	}

	/**
	 * 画ATR
	 */
	public final void drawAtr(){
		// TR and the average that calcAtr builds from it share one range so both fit the band;
		// empty lists and sentinels are handled as in drawWr.
		List TrList = indicatorData.getTrList();
		List AtrList = KLineDataProcessor.calcAtr(AppConstants.atrPeriod,TrList);
        if(TrList!=null&&TrList.size()>0){
		List mergeList = new ArrayList();
		mergeList.add(TrList);
		mergeList.add(AtrList);
		atrMax = IndicatorCalc.maxOfLists(mergeList, totalCount, visibleCount,displayCount);
		atrMin = IndicatorCalc.minOfLists(mergeList, totalCount, visibleCount,displayCount);
        } 
        if(atrMax==Float.NEGATIVE_INFINITY||atrMin==Float.POSITIVE_INFINITY)
        return;
		drawIndicatorSeries(TrList, AtrList, null, null, atrMax, atrMin,2,"ATR",true);
	}

	/**
	 * 画DMI 
	 */		
	public final void drawDmi(){
		// Chains the processor steps: a directional-move series from the TR list, the plus and
		// minus series each divided by it, then calcDx and calcAdx with dmiParam2. The four
		// results share one range, are drawn in the four series colours and are labelled PDI, MDI,
		// ADX and ADXR in that order.
		List DmList = KLineDataProcessor.calcDirectionalMove(AppConstants.dmiParam1,indicatorData.getTrList());
		List DmPlusList =indicatorData.getDmPlusList(AppConstants.dmiParam1);
		List DmMinusList = indicatorData.getDmMinusList(AppConstants.dmiParam1);		
		List PdiList = KLineDataProcessor.divideLists(DmPlusList, DmList);
		List MdiList = KLineDataProcessor.divideLists(DmMinusList, DmList);
		List DxList =KLineDataProcessor.calcDx(MdiList, PdiList, AppConstants.dmiParam2);
		List AdxList =KLineDataProcessor.calcAdx(DxList, AppConstants.dmiParam2);
        if(PdiList!=null&&PdiList.size()>0){
		List mergeList = new ArrayList();
		mergeList.add(PdiList);
		mergeList.add(MdiList);
		mergeList.add(DxList);
		mergeList.add(AdxList);
		dmiMax = IndicatorCalc.maxOfLists(mergeList, totalCount, visibleCount,displayCount);
		dmiMin = IndicatorCalc.minOfLists(mergeList, totalCount, visibleCount,displayCount);
        } 
        if(dmiMax==Float.NEGATIVE_INFINITY||dmiMin==Float.POSITIVE_INFINITY)
        return;
		drawIndicatorSeries(PdiList, MdiList, DxList, AdxList, dmiMax, dmiMin,2,"DMI",true);
	}

	
	/**
	 * 画BIAS
	 */
	public final void drawBias(){
		// Three BIAS periods from AppConstants share one range over the visible window.
		List biasList1 = indicatorData.getBiasList(AppConstants.biasParam1);
		List biasList2 = indicatorData.getBiasList(AppConstants.biasParam2);
		List biasList3 = indicatorData.getBiasList(AppConstants.biasParam3);
        if(biasList1!=null&&biasList1.size()>0){
		List mergeList = new ArrayList();
		mergeList.add(biasList1);
		mergeList.add(biasList2);
		mergeList.add(biasList3);
		biasMax = IndicatorCalc.maxOfLists(mergeList, totalCount, visibleCount,displayCount);
		biasMin = IndicatorCalc.minOfLists(mergeList, totalCount, visibleCount,displayCount);
        } 
        if(biasMax==Float.NEGATIVE_INFINITY||biasMin==Float.POSITIVE_INFINITY)
        return;

		drawIndicatorSeries(biasList1, biasList2, biasList3, null, biasMax, biasMin,2,"BIAS",true);
	}

	/**
	 * 画KDJ
	 */
	public final void drawKdj() {
		// The processor returns the three series in a map under K, D and J; the map itself must
		// not be null.
		Map kdjMap = indicatorData.getKdjLists();
		List kList = (List) kdjMap.get("K");
		List dList = (List) kdjMap.get("D");
		List jList = (List) kdjMap.get("J");
		if(kList!=null&&kList.size()>0){
			List mergeList = new ArrayList();
			mergeList.add(kList);
			mergeList.add(dList);
			mergeList.add(jList);
			kdjMax = IndicatorCalc.maxOfLists(mergeList, totalCount, visibleCount,displayCount);
			kdjMin = IndicatorCalc.minOfLists(mergeList, totalCount, visibleCount,displayCount);
		} 
		if(kdjMax==Float.NEGATIVE_INFINITY||kdjMin==Float.POSITIVE_INFINITY)
		return;
		drawIndicatorSeries(kList, dList, jList, null, kdjMax, kdjMin,2,"KDJ",true);
	}
	
	/**
	 * 画时间轴文字
	 */
	public final void drawTimeAxis() {
		// Labels the bars under the four vertical grid lines. Each line's slot is its x fraction
		// of contentWidth divided by the slot width: contentWidth 1080, barWidth 8 and barGap 2
		// give slots 8, 38, 69 and 99, which with 180 bars and 106 slots become bars 82, 112, 143
		// and 173 after adding displayCount - visibleCount. A time of 0 means no label.
		int time4 = 0;
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(smallTextSize);
		paint.setAntiAlias(true);
		//四条竖线对应的K线位置
		int index1 = (int) (0.076f * contentWidth / (barWidth + barGap));
		int index2 = (int) (0.359f * contentWidth / (barWidth + barGap));
		int index3 = (int) (0.642f * contentWidth / (barWidth + barGap));
		int index4 = (int) (0.925f * contentWidth / (barWidth + barGap));
		int time1;
		int time2;
		int time3;
		if (displayCount > visibleCount) {
			time1 = ((KLineBean) kLines.get(index1 + (displayCount - visibleCount))).getTimeKey();
			time2 = ((KLineBean) kLines.get(index2 + (displayCount - visibleCount))).getTimeKey();
			time3 = ((KLineBean) kLines.get(index3 + (displayCount - visibleCount))).getTimeKey();
			// The fourth line gets a label only when its slot is inside visibleCount.
			if (visibleCount > index4) {
				time4 = ((KLineBean) kLines.get(displayCount - visibleCount + index4)).getTimeKey();
			}
		} else {
			// When all bars fit, displayCount - visibleCount + slot is negative for the empty
			// slots left of the first bar, and a slot is labelled only when this index is at least
			// 1.
			if (displayCount > visibleCount - index1) {
				time1 = ((KLineBean) kLines.get(index1 + (displayCount - visibleCount))).getTimeKey();
			} else {
				time1 = 0;
			}
			if (displayCount > visibleCount - index2) {
				time2 = ((KLineBean) kLines.get(index2 + (displayCount - visibleCount))).getTimeKey();
			} else {
				time2 = 0;
			}
			if (displayCount > visibleCount - index3) {
				time3 = ((KLineBean) kLines.get(index3 + (displayCount - visibleCount))).getTimeKey();
			} else {
				time3 = 0;
			}
			if (displayCount > visibleCount - index4 && visibleCount > index4) {
				time4 = ((KLineBean) kLines.get(displayCount - visibleCount + index4)).getTimeKey();
			}
		}
		String text1;
		String text2;
		String text3;
		String text4;
		//根据周期类型选择时间格式
		switch (period) {
			case 1:
				text1 = AppUtils.formatHourMinute(time1);
				text2 = AppUtils.formatHourMinute(time2);
				text3 = AppUtils.formatHourMinute(time3);
				text4 = AppUtils.formatHourMinute(time4);
				break;
			case 7:
			case 8:
				text1 = AppUtils.formatYearMonth(time1);
				text2 = AppUtils.formatYearMonth(time2);
				text3 = AppUtils.formatYearMonth(time3);
				text4 = AppUtils.formatYearMonth(time4);
				break;
			default:
				text1 = AppUtils.formatMonthDay(time1);
				text2 = AppUtils.formatMonthDay(time2);
				text3 = AppUtils.formatMonthDay(time3);
				text4 = AppUtils.formatMonthDay(time4);
				break;
		}
		// Each label starts 0.05 of contentWidth left of its line, with the baseline at 90% of the
		// bottom strip below the content.
		if (time1 != 0) {
			canvas.drawText(text1, 0.025999997f * contentWidth + leftMargin, contentHeight + bottomPaddingPx * 0.9f + topOffset, paint);
		}
		if (time2 != 0) {
			canvas.drawText(text2, 0.309f * contentWidth + leftMargin, contentHeight + bottomPaddingPx * 0.9f + topOffset, paint);
		}
		if (time3 != 0) {
			canvas.drawText(text3, 0.592f * contentWidth + leftMargin, contentHeight + bottomPaddingPx * 0.9f + topOffset, paint);
		}
		if (time4 != 0) {
			canvas.drawText(text4, 0.875f * contentWidth + leftMargin, contentHeight + bottomPaddingPx * 0.9f + topOffset, paint);
		}
	}
	
	/**
	 * 画右侧实时行情信息栏
	 * @param isFullScreen 是否全屏布局
	 */
	public final void drawQuotePanel(boolean isFullScreen) {
		// Draws nothing in full-screen layout, with the panel disabled or without a quote. The
		// panel has four rows a quarter of contentHeight tall, matching the dividers from
		// drawGrid; row 1 always shows last price, change and change percent, and rows 2 to 4
		// follow the chartViewKey setting, which is 3 when the preferences are missing.
		if (!isFullScreen && showGrid && quote != null) {
			Paint paint = new Paint();
			paint.setTextSize(normalTextSize);
			paint.setColor(textColor);
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
			paint.setAntiAlias(true);
			// Text is right-aligned 5 px inside rightEdge; with contentHeight 540 and
			// normalTextSize 64 a row is 135 px, row 2's label baseline is 64 + 135 = 199 and its
			// centred value 199 + (135 - 64) / 2 = 234.5.
			float textRight = rightEdge - 5;//文字右对齐位置
			float rowHeight = 0.25f * contentHeight;//每格高度
			float row1LabelY = rowHeight / 3.0f;
			float row1ValueY = 2.0f * rowHeight / 3.0f;
			float row1BottomY = rowHeight - 4;
			float row2LabelY = normalTextSize + rowHeight;
			float row2ValueY = rowHeight + row1ValueY;
			float row2BottomY = 2.0f * rowHeight - 4;
			float row2CenterY = (rowHeight - normalTextSize) / 2.0f + row2LabelY;
			float row3LabelY = 2.0f * rowHeight + normalTextSize;
			float row3ValueY = 2.0f * rowHeight + row1ValueY;
			float row3BottomY = 3.0f * rowHeight - 4;
			float row3CenterY = (rowHeight - normalTextSize) / 2.0f + row3LabelY;
			float row4LabelY = 3.0f * rowHeight + normalTextSize;
			float row4ValueY = 3.0f * rowHeight + row1ValueY;
			float row4BottomY = 4.0f * rowHeight - 4;
			float row4CenterY = row4LabelY + (rowHeight - normalTextSize) / 2.0f;
			//根据设置的看盘方式显示不同字段
			switch (ConfigManager.settingsPrefs != null ? ConfigManager.settingsPrefs.getInt("chartViewKey", 3) : 3) {
				// Case 1 puts three lines in each row: the label at the row top, the price two
				// thirds down and the volume or change 4 px above the row bottom.
				case 1:
					bidPrice = quote.getBid();
					bidVolume = (int) quote.getBidVolume();
					askPrice = quote.getAsk();
					askVolume = (int) quote.getAskVolume();
					openInterest = (long) quote.getOpenInterest();
					dailyIncrease = (long) quote.getOpenInterestChange();
					canvas.drawText("卖价/量", leftMargin + textRight, row2LabelY + topOffset, paint);
					canvas.drawText("买价/量", leftMargin + textRight, row3LabelY + topOffset, paint);
					canvas.drawText("仓/日增", leftMargin + textRight, topOffset + row4LabelY, paint);
					canvas.drawText(AppUtils.formatNumber(askPrice, decimalDigits), leftMargin + textRight, row2ValueY + topOffset, createTextPaint(askPrice, "ask"));
					canvas.drawText(AppUtils.formatNumber(bidPrice, decimalDigits), leftMargin + textRight, topOffset + row3ValueY, createTextPaint(bidPrice, "bid"));
					canvas.drawText("" + openInterest, leftMargin + textRight, topOffset + row4ValueY, paint);
					canvas.drawText("" + askVolume, leftMargin + textRight, row2BottomY + topOffset, paint);
					canvas.drawText("" + bidVolume, leftMargin + textRight, topOffset + row3BottomY, paint);
					canvas.drawText("" + dailyIncrease, leftMargin + textRight, topOffset + row4BottomY, paint);
					break;
				case 2:
					// Case 2 takes the outer and inner values from the quote's upper and lower
					// limit getters and centres one value under each label.
					averagePrice = quote.getAvgPrice();
					outerVolume = quote.getUpperLimit();
					innerVolume = quote.getLowerLimit();
					canvas.drawText("外盘", leftMargin + textRight, row2LabelY + topOffset, paint);
					canvas.drawText("内盘", leftMargin + textRight, topOffset + row3LabelY, paint);
					canvas.drawText("均价", leftMargin + textRight, topOffset + row4LabelY, paint);
					canvas.drawText(AppUtils.formatNumber(outerVolume, 0), leftMargin + textRight, topOffset + row2CenterY, createTextPaint(outerVolume, "bidActiveVol"));
					canvas.drawText(AppUtils.formatNumber(innerVolume, 0), leftMargin + textRight, topOffset + row3CenterY, createTextPaint(innerVolume, "askActiveVol"));
					canvas.drawText(AppUtils.formatNumber(averagePrice, decimalDigits), leftMargin + textRight, topOffset + row4CenterY, createTextPaint(averagePrice, "avPrice"));
					break;
				default:
					highPrice = quote.getHigh();
					lowPrice = quote.getLow();
					volume = quote.getVolume();
					canvas.drawText("最高", leftMargin + textRight, row2LabelY + topOffset, paint);
					canvas.drawText("最低", leftMargin + textRight, topOffset + row3LabelY, paint);
					canvas.drawText("成交量", leftMargin + textRight, topOffset + row4LabelY, paint);
					canvas.drawText(AppUtils.formatNumber(highPrice, decimalDigits), leftMargin + textRight, topOffset + row2CenterY, createTextPaint(highPrice, "highP"));
					canvas.drawText(AppUtils.formatNumber(lowPrice, decimalDigits), leftMargin + textRight, topOffset + row3CenterY, createTextPaint(lowPrice, "lowP"));
					//部分合约的成交量按百分之一显示
					if (quote.getMarket() == 0 && quote.getTimestamp() == 1 || quote.getMarket() == 1 && quote.getTimestamp() == 5785 || quote.getMarket() == 0 && quote.getTimestamp() == 300) {
						canvas.drawText(AppUtils.formatNumber(volume / 100.0f, 0), leftMargin + textRight, topOffset + row4CenterY, createTextPaint(volume / 100.0f, "volume"));
						break;
					}
					canvas.drawText(AppUtils.formatNumber(volume, 0), leftMargin + textRight, topOffset + row4CenterY, createTextPaint(volume, "volume"));
					break;
			}
			newPrice = quote.getLastPrice();
			canvas.drawText(AppUtils.formatNumber(newPrice, decimalDigits), leftMargin + textRight, row1LabelY + topOffset, createTextPaint(newPrice, "newP"));
			//计算涨跌额和涨跌幅
			if (newPrice != 0 && prevClose != 0) {
				changeAmount = AppUtils.tickAwareDifference(quote.getMarket(), quote.getTimestamp(), quote.getLastPrice(), prevClose);
				changePercent = changeAmount / prevClose * 100.0f;
			} else {
				changeAmount = 0;
				changePercent = 0;
			}
			if (changeAmount > 0) {
				paint.setColor(Color.RED);
				canvas.drawText(AppUtils.formatNumber(changeAmount, decimalDigits), leftMargin + textRight, row1ValueY + topOffset, paint);
				canvas.drawText(AppUtils.formatNumber(changePercent, 2) + "%", textRight + leftMargin, topOffset + row1BottomY, paint);
			} else if (changeAmount < 0) {
				paint.setColor(Color.GREEN);
				canvas.drawText(AppUtils.formatNumber(changeAmount, decimalDigits), leftMargin + textRight, row1ValueY + topOffset, paint);
				canvas.drawText(AppUtils.formatNumber(changePercent, 2) + "%", textRight + leftMargin, topOffset + row1BottomY, paint);
			} else {
				paint.setColor(textColor);
				canvas.drawText("0", leftMargin + textRight, row1ValueY + topOffset, paint);
				canvas.drawText("0.00%", textRight + leftMargin, topOffset + row1BottomY, paint);
			}
		}
	}
	
	/**
	 * 获取第i根K线的中心X坐标
	 * @return 中心X坐标
	 */
	public final float getBarCenterX(int i) {
        // Centre of bar i measured from the content's left edge, without leftMargin: barWidth 8,
        // barGap 2, startOffset 74 and i 80 give 4 + 60 = 64.
        return (barWidth / 2.0f + (barWidth + barGap) * (i - startOffset));
    }

	/**
	 * 用于响应函数，根据Y坐标和参数获取转换对应的值
	 * @param isKLineChart  是否是K线图
	 * @param y             Y坐标
	 * @param highPrice     窗体最高值(价格的最高值)
	 * @param lowPrice      窗体最低值
	 * @param map           当前指标设置
	 * @return
	 */
	public final String formatAxisValue(boolean isKLineChart,float y,float highPrice, float lowPrice, Map map) {
		// Inverts the y mappings for a content-relative y with no topOffset. The price band uses
		// high - (high - low) * y / (gridLine3Ratio * contentHeight): 110, 100, ratio 0.52 and
		// height 540 turn y 140.4 into 105. Lower bands use the ranges the draw methods last
		// stored, so results follow the latest draws. Volume values are rounded to whole numbers,
		// indicators use decimalDigits; an unlisted indicator leaves the range 0 and gives 0, and
		// any exception, such as a missing map key, gives an empty string.
		try {
			boolean isIndicator = false;
			float padding = 0;
			if (y <= priceAreaRatio * contentHeight) {//价格值
				return "" + AppUtils.roundFloatWithMarket(highPrice - (highPrice - lowPrice) * (y / (gridLine3Ratio * contentHeight)), decimalDigits);
			}
			if (isKLineChart) {
				float maxValue=0;
				float minValue=0;
				float _height=0;
				float areaTop=0;
				if (y <= indicatorAreaRatio*contentHeight) {//成交量区域
					_height = indicatorAreaRatio; areaTop = priceAreaRatio; padding = midPadding; maxValue = cjlMax;minValue = cjlMin;
				}else if (y > indicatorAreaRatio*contentHeight) {//指标区域
					 String currentIndicator = (String)map.get("swingIndex");
			        	if(currentIndicator.equals("RSI")){
			        		maxValue = rsiMax;minValue = rsiMin;}
			        	else if(currentIndicator.equals("BIAS")){
			        		maxValue = biasMax;minValue = biasMin;}
			        	else if(currentIndicator.equals("MACD")){
			        		maxValue = macdMax;minValue = macdMin;}
			        	else if(currentIndicator.equals("WR")){
			        		maxValue = wrMax;minValue = wrMin;}	
			        	else if(currentIndicator.equals("KDJ")){
			        		maxValue = kdjMax;minValue = kdjMin;}
			        	else if(currentIndicator.equals("ATR")){
			        		maxValue = atrMax;minValue = atrMin;}	
			        	else if(currentIndicator.equals("DMI")){
			        		maxValue = dmiMax;minValue = dmiMin;}
					 _height = 1; areaTop = indicatorAreaRatio; padding = topPadding; isIndicator = true;
				}
				// Check of the volume case: y / contentHeight 0.58 gives (0.73 - 0.58) / (0.73 -
				// 0.55 - 0.03) = 1, the maximum, where scaleYIndicator draws it; in the lower band
				// 0.76 gives (1 - 0.76) / (1 - 0.73 - 0.03) = 1 and the content bottom gives the
				// minimum.
				float value = (maxValue - minValue) * (_height - y / contentHeight) / (_height - areaTop - padding) + minValue;
				return isIndicator ? "" + AppUtils.roundFloatWithMarket(value, decimalDigits) : "" + Math.round((double) value);
			}
			// Outside the K-line chart only the band between priceAreaRatio and indicatorAreaRatio
			// is read, with the subgraph named by subgraphIndex; a y below it returns an empty
			// string.
			if (y <= indicatorAreaRatio*contentHeight) {
				String currentIndicator = (String)map.get("subgraphIndex");
				float maxValue = 0; float minValue = 0;
				if (currentIndicator.equals("CJL")) {
					padding = midPadding;
					maxValue = cjlMax;
					minValue = cjlMin;
				}else if(currentIndicator.equals("RSI")){
					padding = topPadding;
					maxValue = rsiMax;
					minValue = rsiMin;
					isIndicator = true;
				}
				else if(currentIndicator.equals("BIAS")){
					padding = topPadding;
					maxValue = biasMax;
					minValue = biasMin;
					isIndicator = true;
				}
				else if(currentIndicator.equals("MACD")){
					padding = topPadding;
					maxValue = macdMax;
					minValue = macdMin;
					isIndicator = true;
				}
				else if(currentIndicator.equals("WR")){
					padding = topPadding;
					maxValue = wrMax;
					minValue = wrMin;
					isIndicator = true;
				}
				else if(currentIndicator.equals("KDJ")){
					padding = topPadding;
					maxValue = kdjMax;
					minValue = kdjMin;
					isIndicator = true;
				}
				else if(currentIndicator.equals("ATR")){
					padding = topPadding;
					maxValue = atrMax;
					minValue = atrMin;
					isIndicator = true;
				}
				else if(currentIndicator.equals("DMI")){
					padding = topPadding;
					maxValue = dmiMax;
					minValue = dmiMin;
					isIndicator = true;
				}
				float value = (maxValue - minValue) * (indicatorAreaRatio - y / contentHeight) / (indicatorAreaRatio - priceAreaRatio - padding) + minValue;
				return isIndicator ? "" + AppUtils.roundFloatWithMarket(value, decimalDigits) : "" + Math.round((double) value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 画指标图线
	 * @param list1
	 * @param list2
	 * @param list3
	 * @param list4
	 * @param highPrice
	 * @param lowPrice
	 * @param colorFlag
	 * @param type
	 * @param showAxisLabels
	 */
	private void drawIndicatorSeries(List list1, List list2, List list3, List list4, float highPrice, float lowPrice, int colorFlag,String type,boolean showAxisLabels) {
	   // Draws up to four series on one shared range, skipping null or empty lists, then always
	   // writes the legend. colorFlag picks the scale for every point: 0 the price band, 1 the
	   // volume band, any other value the sub-indicator band; axis labels appear only when
	   // showAxisLabels is set.
	   if(showAxisLabels)
       drawAxisLabels(highPrice,lowPrice,colorFlag);
		Paint paint = new Paint();
		paint.setAntiAlias(false);
		//根据需要进行画线
		if (list1 != null && list1.size() > 0) {
			paint.setColor(ma1Color);
			drawLineSeries(list1, highPrice, lowPrice, colorFlag, paint);
		}
		
		if(list2!=null && list2.size()>0){
			paint.setColor(ma2Color);
			drawLineSeries(list2, highPrice, lowPrice, colorFlag, paint);
		}
		
		if(list3!=null && list3.size()>0){
			paint.setColor(ma3Color);
			drawLineSeries(list3, highPrice, lowPrice, colorFlag, paint);
		}
		
		if(list4!=null && list4.size()>0){
			paint.setColor(ma4Color);
			drawLineSeries(list4, highPrice, lowPrice, colorFlag, paint);
		}
	
		this.drawIndicatorLegend(type, list1, list2, list3,list4);//画指标文字
	}


	/**
	 * Connects consecutive entries with straight segments, placed in slots as in drawSarDots: the
	 * last visibleCount entries fill the window, or a shorter series is pushed right so its last
	 * point sits near the right edge. When the window is full, a short flat segment from the left
	 * edge to the first bar centre also marks the first value. The first entry is read before the
	 * loop, so the list needs at least one element.
	 */
	private void drawLineSeries(List list, float highPrice, float lowPrice, int colorFlag, Paint paint) {
		float lastPoint = 0;
		float p = 0;
		// Entries past bar displayCount - 1 are ignored, treating the list as aligned to the
		// newest K-lines.
		int iSize = list.size() - (totalCount-displayCount);
		// 画第一个点
		float start = (Float) list.get(iSize >= visibleCount ? iSize - visibleCount : 0);
		if (colorFlag == 0) {
			lastPoint = scaleY(start, highPrice, lowPrice);
		} else if (colorFlag == 1) {
			lastPoint = scaleYIndicator(start, highPrice, lowPrice);
		} else {
			lastPoint = scaleYSubIndicator(start, highPrice, lowPrice);
		}
		if (iSize >= visibleCount){
			canvas.drawLine(0 +leftMargin, lastPoint, (barWidth / 2) +leftMargin, lastPoint, paint);
		}
		// 从左边开始画线
		float start2 = 0;
		for (int i = (iSize >= visibleCount ? iSize - visibleCount : 0); i < iSize - 1; i++) {
			start2 = (Float) list.get(i);
			float next = (Float) list.get(i + 1);
			if (colorFlag == 0) {
				start = scaleY(start2, highPrice, lowPrice);
				p = scaleY(next, highPrice, lowPrice);
			} else if (colorFlag == 1) {
				start = scaleYIndicator(start2, highPrice, lowPrice);
				p = scaleYIndicator(next, highPrice, lowPrice);
			} else {
				start = scaleYSubIndicator(start2, highPrice, lowPrice);
				p = scaleYSubIndicator(next, highPrice, lowPrice);
			}
			if (iSize >= visibleCount){
				canvas.drawLine((barWidth + barGap) * (i - (iSize-visibleCount)) + barWidth / 2 +leftMargin, start, (barWidth + barGap) * ((i - (iSize-visibleCount)) + 1)+ barWidth / 2 +leftMargin, p, paint);
			} else {
				canvas.drawLine((barWidth + barGap) * (i + (contentWidth - 25) / (barWidth + barGap) - iSize) + barWidth / 2 + leftMargin, start, (barWidth + barGap) * (i + (contentWidth - 25) / (barWidth + barGap) - iSize + 1) + barWidth / 2 + leftMargin, p, paint);
			}
		}
	}
	
	/**
	 * 
	 * 根据指标值换算成交量区域对应的y值
	 * 
	 * @param price
	 * @param highPrice
	 * @param lowPrice
	 * @return
	 */
	private float scaleYIndicator(float price, float highPrice, float lowPrice) {
		// Maps a value into the volume band, from priceAreaRatio + midPadding at highPrice to
		// indicatorAreaRatio at lowPrice; with 0.55, 0.03 and 0.73, half the maximum above a zero
		// minimum lands at 0.655, the midline. Equal bounds put the point on the band bottom.
		if (highPrice == lowPrice) {
			return indicatorAreaRatio * contentHeight + topOffset;
		}
		float priceSpaceY = (indicatorAreaRatio -priceAreaRatio-midPadding) * (highPrice - price) / (highPrice - lowPrice);
		return (priceSpaceY+priceAreaRatio+midPadding) * contentHeight + topOffset;//加上了价格区域占比
	}

	/**
	 * Outside full-screen layout the sub-indicator shares the volume band and its scale. In full
	 * screen it maps into the lower band, from indicatorAreaRatio + topPadding at highPrice to the
	 * content bottom at lowPrice, and equal non-zero bounds return 0.88 of the content height.
	 */
	private float scaleYSubIndicator(float price, float highPrice, float lowPrice){
		if (!fullScreenLayout) {
			return scaleYIndicator(price, highPrice, lowPrice);
		} else {
			if (highPrice == lowPrice && highPrice !=0)
				return (0.88f * contentHeight);
			float priceSpaceY = (1 -indicatorAreaRatio-topPadding) * (highPrice - price) / (highPrice - lowPrice);
			return (priceSpaceY+(indicatorAreaRatio+topPadding)) * contentHeight + topOffset ;
		}
	}
	/**
	 * 获取X方向的偏移量，既k线位置的偏移量
	 * @return
	 */
	public final float getLeftMargin(){
		return this.leftMargin;
	}

	/**
	 * 获取右侧行情信息栏的宽度，全屏布局时为0
	 * @return
	 */
	public final float getQuotePanelWidth(){
		// With the panel enabled this is 14% of rightEdge, about 151 px on 1080; with the panel
		// disabled it is also 0, since contentWidth then equals rightEdge.
		return fullScreenLayout ? 0 : rightEdge - contentWidth;
	}

	/**
	 * 获取可以显示的K线个数
	 * @return
	 */
	public final int getVisibleCount(){
		return visibleCount;
	}

	public static float getScaleRatio() {
		return SCALE_RATIO;
	}

	/**
	 * 获取Y轴坐标偏移量
	 * @return  Y轴坐标偏移量
	 */
	public final float getTopOffset(){
		return topOffset;
	}
	
	
    /**
     * 获取基础字号{@link KLineChartRenderer#smallTextSize}
     * <p>
     * 基础字号的计算方法通过 screenHeight (整个屏幕的高度) 和 screenWidth 比较取大值
     *
     * @return 基础字号
     */
    public final int getSmallTextSize() {
        return smallTextSize;
    }
}
