/*
 * Draws an intraday time-share chart for one contract and turns touches into a crosshair cursor or
 * a page-switching swipe. loadData turns raw points into chart points through TLineDataHelper, but
 * only when a quote is already set, so setQuote must come first. onDraw builds a fresh
 * TLineRenderer on every pass, scales the price and average series to one shared range, and draws
 * the crosshair while the static WatchChartTakeOrderActivity.isPopupShowing flag is set. A long
 * press sets that flag and places the cursor, onTouch drags it, and a single tap clears it. Each
 * of these steps posts a Bundle of cursor details to the handler, with what values 14 (open), 15
 * (each redraw) and 16 (close).
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.chart.TLineRenderer;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.common.util.TLineDataHelper;
import com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.common.SwipeTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TLineView extends View
implements GestureDetector.OnGestureListener, View.OnTouchListener
{

  /**
   * Read from the exchange time configuration in loadData and copied into timeIndex.
   */
  private int positiveTime = 0;
  /**
   * Bound passed to getMax/getMin and to the renderer, so only points up to this index set the
   * vertical range.
   */
  private int timeIndex = 0;
  private float scaleX;
  private float scaleY;
  Handler handler;
  private DisplayMetrics metrics;
  private QuoteBean quote;
  private ArrayList tLineList;
  private int decimalDigits;
  private boolean portrait = true;
  /**
   * Cursor height as a fraction of the plot height, saved in portrait; cursorRatioValid marks a
   * saved value not yet applied in landscape.
   */
  private float cursorRatio = -1F;
  private boolean cursorRatioValid;
  private float cursorY;
  private float cursorX;
  private boolean pressActive = false;
  private int headerLineColor = 0;
  private int headerColor = 0;
  private Context context;
  private int exchangeType = 0;
  private float priceMax = 0.0F;
  private float priceMin = 0.0F;
  private float totalMax = 0.0F;
  private float totalMin = 0.0F;
  private float priceMaxNo = 0.0F;
  private float priceMinNo = 0.0F;
  private TLineDataHelper dataHelper;
  private TLineRenderer chart;
  public static boolean sEnabled;
  private GestureDetector gestureDetector;
  /**
   * Static, so it is shared by every instance; onDraw clears it at the start of each pass.
   */
  public static boolean sFirstDraw = true;
  private String contractCode = "";
  private float touchStartX;
  private float touchStartY;
  /**
   * Null until an ACTION_DOWN arrives while the popup shows; while null, touches place the cursor
   * at the finger itself rather than moving it by an offset.
   */
  private SwipeTracker dragTracker = null;
  private CyclicGallery gallery;
  private boolean touchLocked = false;
  private int contractType = 0;

  public TLineView(Context context, DisplayMetrics metrics, CyclicGallery cyclicGallery, Handler handler,
      float scaleX, float scaleY,
      int decimalDigits, int exchangeType, int contractType, String contractCode, int headerColor,
      int headerLineColor) {
    super(context);
    setBackgroundColor(context.getResources().getColor(R.color.contract_bg_color));
    this.metrics = metrics;
    this.gallery = cyclicGallery;
    this.handler = handler;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.decimalDigits = decimalDigits;
    this.exchangeType = exchangeType;
    this.contractType = contractType;
    this.contractCode = contractCode;
    this.context = context;
    this.headerColor = headerColor;
    this.headerLineColor = headerLineColor;
    // Every touch is routed to this detector from onTouch, which is how onLongPress, onScroll and
    // onSingleTapUp get called.
    gestureDetector = new GestureDetector(this);
    setOnTouchListener(this);
  }

  public final TLineRenderer getChart() {
    return chart;
  }

  public final void setHorizontalScale(float scaleX) {
    this.scaleX = scaleX;
  }

  public final void setDecimalDigits(int decimalDigits) {
    this.decimalDigits = decimalDigits;
  }

  public final void setQuote(QuoteBean quote) {
    this.quote = quote;
  }

  public final void setContractCode(String contractCode) {
    this.contractCode = contractCode;
  }

  public final void loadData(ArrayList tLineList) {
    if (dataHelper == null) {
      dataHelper = new TLineDataHelper();
    }
    // If no time configuration exists for this exchange and contract type, nothing changes and no
    // redraw is requested.
    Map timeIndex = dataHelper.getTimeConfig(exchangeType, contractType);
    if (timeIndex != null) {
      positiveTime = (Integer) timeIndex.get("positiveTime");
      this.timeIndex = this.positiveTime;
      // With an empty list or no quote, the previously built points are kept.
      if (tLineList != null && tLineList.size() > 0 && quote != null) {
        this.tLineList = dataHelper
            .buildPoints(tLineList,
                quote);
      }
      invalidate();
    }
  }

  public final void setPortrait(boolean portrait) {
    this.portrait = portrait;
  }

  public final synchronized void endLongPress() {
    pressActive = false;
  }

  public final void setVerticalScale(float scaleY) {
    this.scaleY = scaleY;
  }

  public final void setExchangeType(int exchangeType) {
    this.exchangeType = exchangeType;
  }

  public final void clearData() {
    tLineList = new ArrayList();
    invalidate();
  }

  public final void setContractType(int type)  // 设置合约类型
  {
    contractType = type;
  }

  /**
   * l is the shorter screen side and k the longer; cursorX is converted between the portrait chart
   * width (l) and the landscape chart width (k times the width ratio). For example, at 1080x1920
   * with a ratio of 0.75, a landscape x of 720 out of 1440 becomes 540 in portrait.
   */
  public final void rescaleCursor() {
    int l = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
    int k = metrics.widthPixels < metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
    if (portrait) {
      cursorX = (cursorX / (k * TLineRenderer.getWidthRatio())) * l;
    } else {
      cursorX = (cursorX / l) * (k * TLineRenderer.getWidthRatio());
    }
    invalidate();
  }

  @Override
  public final boolean onDown(MotionEvent motionEvent) {
    return false;
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    sFirstDraw = false;
    // The renderer is rebuilt on every draw, so it always reflects the current fields; getChart
    // returns null until the first draw.
    chart = new TLineRenderer(context, contractCode, canvas, metrics, scaleX, scaleY, tLineList,
        quote, timeIndex, decimalDigits, exchangeType, portrait, headerColor, headerLineColor);
    chart.drawFrame();
    chart.drawSessionTimes(TLineDataHelper.getTimeScale(exchangeType, contractType), contractType);
    chart.setPortrait(portrait);
    if (this.tLineList != null && this.tLineList.size() > 0 && this.quote != null) {
      // The helper is replaced by one wrapping the built points, which supplies the price and
      // average lists.
      dataHelper = new TLineDataHelper(this.tLineList);
      List dataSet1 = dataHelper.getPriceList();
      List dataSet2 = dataHelper.getAverageList(exchangeType, contractType);

      priceMax = dataHelper.getMax(dataSet1, timeIndex);
      priceMin = dataHelper.getMin(dataSet1, timeIndex);
      priceMaxNo = dataHelper.getMax(dataSet2, timeIndex);
      priceMinNo = dataHelper.getMin(dataSet2, timeIndex);
      // Both lines share one vertical scale taken from the wider of the two ranges;
      // sendTLineMessage later uses the same totals to turn cursorY into a price.
      totalMax = Math.max(priceMax, priceMaxNo);
      totalMin = Math.min(priceMin, priceMinNo);
      chart.drawPriceSeries(dataSet1, totalMax, totalMin);
      // sFirstDraw is cleared at the top of every draw, so these draw on every pass.
      if (!sFirstDraw) {
        chart.drawAverageLine(dataSet2, totalMax, totalMin);
      }
      // Exchange types 0 and 1 draw only volume bars; other types also draw the price line.
      if (exchangeType == 0 || exchangeType == 1) {
        chart.drawVolumeBars();
      } else {
        if (!sFirstDraw) {
          chart.drawVolumeBars();
          chart.drawPriceLine();
        }
      }
    }
    if (WatchChartTakeOrderActivity.isPopupShowing) {
      if (portrait) {
        // Maps cursorY to its share of the plot height: with offsetY(0)=20, offsetY(height)=420
        // and a cursor at offset 220, the ratio is 0.5.
        cursorRatio = (chart.offsetY(cursorY) - chart.offsetY(0.0F))
            / (chart.offsetY(chart.getPlotHeight()) - chart.offsetY(0.0F));
        cursorRatioValid = true;
      } else if (cursorRatioValid) {
        // Applied once after rotating to landscape, then invalidated so that later drags are not
        // overwritten on redraw.
        cursorY = ((chart.offsetY(chart.getPlotHeight()) - chart.offsetY(0.0F)) * cursorRatio);
        cursorRatioValid = false;
      }
      chart.drawCrosshair(cursorX, cursorY);
      // Sent on every redraw while the popup shows, so the popup tracks the cursor.
      sendTLineMessage(15);
    }
    super.onDraw(canvas);
  }

  @Override
  public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float f, float f1) {
    return false;
  }

  @Override
  public final void onLongPress(MotionEvent motionEvent) {
    // Presses to the right of the chart area are ignored entirely and do not set pressActive.
    if (motionEvent.getX() > TLineRenderer.chartWidth) {
      return;
    }
    pressActive = true;
    float f = motionEvent.getX();
    float f2 = motionEvent.getY();
    // The popup opens only when there is data and it is not already open; the tracker is cleared
    // so that moves continue from the finger's absolute position.
    if (tLineList != null && tLineList.size() > 0 && !WatchChartTakeOrderActivity.isPopupShowing) {
      dragTracker = null;
      WatchChartTakeOrderActivity.isPopupShowing = true;
      cursorX = f;
      if (chart != null) {
        cursorY = chart.clampY(f2);
      } else {
        cursorY = f2;
      }
      sendTLineMessage(14);
      invalidate();
    }
    // The counter is bumped for every long press inside the chart width, even when the popup does
    // not open.
    GuideConfig.bumpCounter("TLineDetails");
  }

  @Override
  public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float f, float f1) {
    if (portrait) {
      if (!pressActive) {
        // The first event is the down event and the second is the current one. A drag longer than
        // a third of the screen width switches page: for a width of 1080 the threshold is 360, so
        // moving from x=800 to x=400 selects "kline", and the reverse direction selects "detail".
        if (motionEvent.getX() - motionEvent1.getX() > metrics.widthPixels / 3) {
          gallery.selectByNameAndFlag("kline", WatchChartTakeOrderActivity.chartIndexCodes,
              true);
        } else if (motionEvent.getX() - motionEvent1.getX() < -metrics.widthPixels / 3) {
          gallery.selectByNameAndFlag("detail", WatchChartTakeOrderActivity.chartIndexCodes, true);
        }
      }
    }
    return false;
  }

  @Override
  public final void onShowPress(MotionEvent motionEvent) {
  }

  @Override
  public final boolean onSingleTapUp(MotionEvent motionEvent) {
    // A tap ends any long press and closes an open popup, sending 16 so the handler can hide it.
    pressActive = false;
    if (WatchChartTakeOrderActivity.isPopupShowing) {
      WatchChartTakeOrderActivity.isPopupShowing = false;
      sendTLineMessage(16);
      invalidate();
    }
    return false;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    gestureDetector.onTouchEvent(event);
    if (WatchChartTakeOrderActivity.isPopupShowing) {
      // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; every other action leaves the cursor alone.
      switch (event.getAction()) {
        case 0:
          // Records the finger position and the cursor position at touch-down, so moves add the
          // finger's offset to the cursor's start instead of jumping the cursor to the finger.
          dragTracker = new SwipeTracker(event.getX(), event.getY());
          touchStartX = cursorX;
          touchStartY = cursorY;
          break;
        case 2:
          break;
        default:
          return true;
      }
      float f2 = event.getY();
      float f = event.getX();
      if (dragTracker != null) {
        f = dragTracker.offsetX(f) + touchStartX;
        if (chart != null) {
					if (chart.isInside(f)) {
						cursorX = f;
					} else {
						// When the new x falls outside the chart, the cursor stays put and the
						// start is rebased to this event, so later motion is measured from here.
						touchStartX = cursorX;
						dragTracker.setStartX(event.getX());
					}
				}
        f2 = dragTracker.offsetY(f2) + touchStartY;
      } else if (chart.isInside(f)) {
				cursorX = f;
			}
      if (chart != null) {
        if (dragTracker == null) {
          cursorY = chart.clampY(f2);
        } else {
          // The tracked y is shifted by the top offset before clamping; when the returned flag is
          // 0 the cursor does not move and the start is rebased, the same way as for x.
          float[] arrayOfFloat = chart.clampWithFlag(f2 + chart.getTopOffset());
          if (0.0F == arrayOfFloat[1]) {
            touchStartY = cursorY;
            dragTracker.setStartY(event.getY());
          } else {
            cursorY = arrayOfFloat[0];
          }
        }
      } else {
        cursorY = f2;
      }
      invalidate();
    }
    // Always returns true, so this view consumes every touch sequence.
    return true;
  }

  private void sendTLineMessage(int viewNo) {
    Message msg = new Message();
    msg.what = viewNo;
    Bundle data = new Bundle();
    data.putInt("landscapeMinOptionTline", (int) chart.getExtraWidth());
    data.putInt("toLeft", (int) chart.getLeftOffset());
    data.putInt("toTop", 1 + (int) chart.getTopOffset());
    data.putFloat("tlinePointX", cursorX);
    // The label flag is sent only with the open message (14); contract pairs (0,1) and (1,5785)
    // get the non-normal label.
    if (viewNo == 14) {
      if ((exchangeType == 0 && contractType == 1) || (exchangeType == 1
          && contractType == 5785)) {
        data.putBoolean("tlinePopupWinLabelIsNormal", false);
      } else {
        data.putBoolean("tlinePopupWinLabelIsNormal", true);
      }
    }
    data.putString("tlineValueY", chart != null ? chart.getPriceAt(cursorY, totalMax, totalMin) : "");
    TLineBean[] beans = chart.getBeansAt(cursorX);
    if (beans[0] != null) {
      data.putString("tlineTime", AppUtils.formatHourMinute(beans[0].getMinute()));
      data.putString("tlinePrice",
          AppUtils.formatNumber(beans[0].getOpen(), decimalDigits));
      // For the same two pairs, the second price field comes from getVolume instead of getHigh.
      if ((exchangeType == 0 && contractType == 1) || (exchangeType == 1
          && contractType == 5785)) {
        data.putString("tlinePriceAv",
            AppUtils.formatNumber(beans[0].getVolume(), decimalDigits));
      } else {
        data.putString("tlinePriceAv",
            AppUtils.formatNumber(beans[0].getHigh(), decimalDigits));
      }
      if (quote != null) {
        float latestPrice;
        // The reference price is the previous settlement, or the previous close when the
        // settlement is 0. Change and percentage are shown only when both the last price and the
        // reference are non-zero; for example, a change of 5 against 100 gives "5.00%".
        if (quote.getPreSettle() != 0.0F) {
          latestPrice = quote.getPreSettle();
        } else {
          latestPrice = quote.getPrevClose();
        }
        if (quote.getLastPrice() != 0.0F && latestPrice != 0.0F) {
          float chg = AppUtils.tickAwareDifference(exchangeType, contractType, beans[0].getOpen(),
              latestPrice);
          float zf = Math.abs(100F * (chg / latestPrice));
          data.putString("tlineZd", AppUtils.formatNumber(chg, decimalDigits));
          data.putString("tlineZf", AppUtils.formatNumber(zf, 2) + "%");
        } else {
          data.putString("tlineZd", "--");
          data.putString("tlineZf", "--");
        }
      } else {
        data.putString("tlineZd", "--");
        data.putString("tlineZf", "--");
      }
      long volume = 0;
      long volumeChange = 0;
      // getClose is treated as a running total, so each point's volume is the difference between
      // consecutive closes. For closes 500, 420 and 300, the volume is 80 and the change is 80 -
      // 120 = -40. When beans[1] is null but beans[2] is not, both values stay 0.
      if (beans[1] == null && beans[2] == null) {
        volume = (long) beans[0].getClose();
        volumeChange = volume;
      } else if (beans[1] != null && beans[2] == null) {
        volume = (long) (beans[0].getClose() - beans[1].getClose());
        volumeChange = (long) (volume - beans[1].getClose());
      } else if (beans[1] != null && beans[2] != null) {
        volume = (long) (beans[0].getClose() - beans[1].getClose());
        volumeChange = (long) (volume - (beans[1].getClose() - beans[2].getClose()));
      }
      // For these three pairs, volumes are divided by 100 using integer division, which truncates.
      if ((exchangeType == 0 && contractType == 1) || (exchangeType == 1
          && contractType == 5785) || (exchangeType == 0
          && contractType == 300)) {
        volume /= 100;
        volumeChange /= 100;
      }
      data.putString("tlineVolume", "" + AppUtils.formatLargeNumber(volume));
      data.putString("tlineVolumeChange", "" + AppUtils.formatLargeNumber(volumeChange));
      // Color 1 marks a rise and 2 a fall; a change of zero puts no color key.
      if (volumeChange > 0) {
        data.putInt("tlineVolumeChangeColor", 1);
      } else if (volumeChange < 0) {
        data.putInt("tlineVolumeChangeColor", 2);
      }
      // getLow is shown as open interest, and its change is taken against beans[1] when that
      // exists.
      data.putString("tlineOpi", "" + AppUtils.formatLargeNumber(beans[0].getLow()));
      if (beans[1] != null) {
        long opiChage = (long) (beans[0].getLow() - beans[1].getLow());
        data.putString("tlineOpiChange", "" + AppUtils.formatLargeNumber(opiChage));
        if (opiChage > 0) {
          data.putInt("tlineOpiChangeColor", 1);
        } else if (opiChage < 0) {
          data.putInt("tlineOpiChangeColor", 2);
        }
      } else {
        data.putString("tlineOpiChange", "--");
      }
    }
    msg.setData(data);
    handler.sendMessage(msg);
  }

}
