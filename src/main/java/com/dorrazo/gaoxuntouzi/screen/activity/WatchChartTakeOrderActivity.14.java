package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dorrazo.gaoxuntouzi.bizlogic.chart.KLineChartRenderer;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.common.OrderPage;
import com.dorrazo.gaoxuntouzi.screen.common.TlinePopupWindow;
import com.dorrazo.gaoxuntouzi.screen.view.ChartView;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TrendChartView;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

public class WatchChartTakeOrderActivity extends ExtensionActivity implements SensorEventListener {
    private static float chartZoomLow = (float) 0.55;
    private static float chartZoomHigh = (float) 0.7;
    private static float chartHeightRatio = (float) 0.8;
    private static float timelineHeightRatio = (float) 0.2;
    public static boolean isPopupShowing = false;
    public static boolean landscapeEnabled = true;

    public PopupWindow landscapeCyclePopup;
    public PopupWindow confirmPopup;
    public PopupWindow klinePopup; // K线交互点的信息弹出层

    DisplayMetrics displayMetrics;
    float density;

    public PopupWindow popupWindow;

    Bundle extras;

    RelativeLayout bottomLayout;
    FrameLayout anchorLayout = null;
    PopupWindow orderPopup;
    private View orderView;

    private int topMarginCache = 0;
    private float headerHeight = 0;

    public PopupWindow activePopup = null;


    private TextView timeText;
    int marketId = 0;

    float chartWidth;

    int barPeriod = 6;

    boolean canOrder = true;

    String chartMode = "tline";

    Intent intent;

    View contentView;
    TrendChartView leftChartView;
    CyclicGallery chartGallery;
    TrendChartView klineTimelineView;
    KLineView klineView;
    TLineView tlineView;
    NewsView newsView;
    ChartView detailView;


    String statPrefix = "C";
    View currentView;
    boolean landscapeOption = true;
    TlinePopupWindow loadingDialog;

    public boolean isFullScreen = true;


    OrderPage accountSession;
    protected CustomDialog adapter;

    boolean loggingOut = false;
    boolean refreshEnabled = true;
    private ImageView snapshotView;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the first matching flag is handled, because these are else-if branches. A result
        // with both kline4Set and NewsFreshSetChanged refreshes nothing in the news view.
        if (resultCode == 1) {
            // The result is expected to carry extras. A null bundle would throw on the first
            // getBoolean.
            Bundle sets = intent.getExtras();
            // K线显示根数设置
            if (sets.getBoolean("kline4Set") && currentView instanceof KLineView
                    && barPeriod == 5 && marketId >= 2 && marketId <= 5) {
                // 保存类型和显示的k线个数
                extras.putInt("Type", barPeriod);
                int maxVisible = klineView.getMaxVisible();
                if (AppUtils.isKlineDataEnabled(marketId, barPeriod)) {
                    // Pads the requested bar count when K-line data is enabled for this market and
                    // period: 100 visible bars becomes 100 + 20 + 5 = 125. The division is
                    // integer, so 7 becomes 7 + 1 + 5 = 13.
                    maxVisible = maxVisible + maxVisible / 5 + 5;
                }
                extras.putInt("Num", maxVisible);

                // This is the activity's own field, not the result intent passed in, which shadows
                // it in this method.
                this.intent.putExtras(extras);
                handleRelogin();
            } else if (sets.getBoolean("FanShouOpenSetChanged")) {//每页快速开仓区域显示的不同
                accountSession.setPositionQuick(ConfigManager.settingsPrefs.getBoolean("positionQuick", true));
            } else if (sets.getBoolean("NewsFreshSetChanged")) {//消息显示的不同
                newsView.refresh(1);
            }
        } else if (resultCode == 2) {
            int clickBtn = intent.getIntExtra("clickBtn", 1);
            if (clickBtn == 2) {
                AppUtils.onLogout(this);
                if (chartMode.equals("order")) {
                    // The flag is set before gotoLogin, and only in order mode.
                    loggingOut = true;
                    gotoLogin();
                }
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A failed dismiss is only printed, so the rest of the layout update still runs.
        try {
            // 切换屏幕方向时关闭弹出窗口
            if (popupWindow != null && popupWindow.isShowing())
                popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adjustHeightForPhone(2);
        // The same 25 px margin is subtracted in the bar-shift calculation below.
        chartWidth = displayMetrics.widthPixels - 25;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogManager.writeLog(LogTags.CATEGORY, LogTags.SCREEN_EVENT, statPrefix
                    + "_LTP");

            if (klinePopup != null && klinePopup.isShowing()) {
                canOrder = true;
                klinePopup.dismiss();
                // Both the static flag and canOrder are cleared here, so the repositioning block
                // below skips this popup.
                isPopupShowing = false;
            }

            landscapeEnabled = true;
            landscapeOption = true;
            // 屏幕高度减去头部栏目，即图表的高度
            density = displayMetrics.heightPixels - headerHeight;

            // These zoom bounds are static, so every instance of this activity sees the change.
            // Without sub-chart indicators the main chart may use the full 0.7–1 range.
            if (AppConstants.subChartIndicators.length == 0) {
                chartZoomLow = (float) 0.7;
                chartZoomHigh = 1;
            } else {
                chartZoomLow = (float) 0.55;
                chartZoomHigh = (float) 0.7;
            }
            chartHeightRatio = (float) 0.8;
            timelineHeightRatio = (float) 0.2;

            bottomLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            leftChartView.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels,
                    (int) (timelineHeightRatio * density)));
            leftChartView.setScaleFactor(density);
            leftChartView.setOffset(timelineHeightRatio);

            klineTimelineView.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels,
                    (int) (timelineHeightRatio * density)));
            klineTimelineView.setScaleFactor(density);
            klineTimelineView.setOffset(timelineHeightRatio);

            applyViewOrientation(false);
            ((RelativeLayout.LayoutParams) chartGallery.getLayoutParams()).topMargin = topMarginCache;

            ((RelativeLayout.LayoutParams) snapshotView.getLayoutParams()).topMargin = topMarginCache;

            snapshotView.requestLayout();
            chartGallery.requestLayout();

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogManager.writeLog(LogTags.CATEGORY, LogTags.SCREEN_EVENT, statPrefix
                    + "_PTL");

            if (ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true)) {//打开默认是横屏
                try {
                    // The gallery's top margin is captured only while it is still 0, so the first
                    // landscape switch stores it and the portrait branch puts it back. A captured
                    // value of 0 is taken again on the next switch.
                    if (topMarginCache == 0 && landscapeEnabled) {
                        topMarginCache = ((RelativeLayout.LayoutParams) chartGallery.getLayoutParams()).topMargin;
                    }
                } catch (Exception e) {
                    LogManager.logException("setMyLockScreenOrientatioin", e, false);
                }
            }

            restoreLayoutState();
        }

        tlineView.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels,
                (int) (chartHeightRatio * density)));

        tlineView.setScaleFactor(density);
        tlineView.setHeightRatio(chartHeightRatio);
        tlineView.setPortrait(landscapeEnabled);

        klineView.setFullScreen(landscapeEnabled);
        klineView.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels,
                (int) (chartHeightRatio * density)));
        klineView.setOffsetY(density);
        klineView.setRatioBottom(chartHeightRatio);
        klineView.setRatioTop(chartZoomLow);
        klineView.setScaleOffset(chartZoomHigh);
        // The sub-graph shows only while the activity is full screen.
        klineView.showSubgraph = isFullScreen;
        if (landscapeEnabled) {
            klineView.resetCursor();
        }
        detailView.setLayoutParams(new FrameLayout.LayoutParams(displayMetrics.widthPixels, (int) density));
        detailView.setScaleFactor(density);

        orderView.setLayoutParams(new FrameLayout.LayoutParams(displayMetrics.widthPixels, (int) density));

        updateFloatButton(landscapeEnabled);

        // k线在屏幕切换期间，更新弹出框位置
        if (isPopupShowing && klinePopup != null && klinePopup.isShowing()) {
            // A PopupWindow that is already showing ignores showAtLocation, so it is dismissed
            // first and shown again at a position worked out from the new screen size.
            klinePopup.dismiss();

            int x = (int) klineView.getCrossInfo().getPositionX();
            // Vertical offset is about 2% of the chart height: with density 1800 this gives 1 + 36
            // = 37. In portrait the value is negated.
            int y = (int) (1 + 0.02 * density);
            int baseWidth = timeText.getWidth();
            // The view may not be laid out yet and report width 0, so the width is estimated from
            // the text: 10 characters at 30 px gives 0.58 × 10 × 30 = 174.
            if (baseWidth == 0)
                baseWidth = (int) (0.58 * timeText.getText().length() * timeText.getTextSize());

            if (landscapeEnabled) {
                y = y + (int) AppConstants.popupOffsetY;
            } else {
                y = -(y - (int) AppConstants.popupOffsetY);
            }
            // When ordering is off, the label is pinned to the right edge instead of following the
            // cursor.
            if (!canOrder)
                x = displayMetrics.widthPixels - baseWidth;

            klinePopup.showAtLocation(anchorLayout, Gravity.TOP | Gravity.LEFT, x, y);
            if (klineView.isNoData()) {
                float moveNum = displayMetrics.widthPixels * KLineChartRenderer.getScaleRatio()
                        - displayMetrics.heightPixels;
                klineView.moveTouchX(Math.abs(moveNum), true);
            } else {
                // Candles that fit across the scaled width less the same 25 px margin, minus the
                // candles between the cursor and lastIndex. At width 1080, scale 1 and candle
                // width 10 that is round(105.5) = 106 before the subtraction.
                int moveNum = Math.round((displayMetrics.widthPixels * KLineChartRenderer.getScaleRatio() - 25)
                        / klineView.getCandleWidth())
                        - (klineView.getCursorIndex() - KLineView.lastIndex);
                klineView.moveTouchX(Math.abs(moveNum * klineView.getCandleWidth() + klineView.getStepX() / 2), false);
            }
        }

        // time line 分时在屏幕切换期间，更新弹出框位置
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            int x = (int) (tlineView.getChart().getCursorX());
            int y = (int) (tlineView.getChart().getCursorY());
            int width = loadingDialog.getLabelWidth();
            if (landscapeEnabled) {
                y = y + (int) AppConstants.popupOffsetY;
            } else {
                y = -(y - (int) AppConstants.popupOffsetY);
            }
            if (!canOrder) {
                x = displayMetrics.widthPixels - width;
            }
            loadingDialog.showAtLocation(anchorLayout, Gravity.TOP | Gravity.LEFT, x, y);
            tlineView.rescaleCursor();
        }

        // The portrait branch always sets landscapeEnabled to true, so this block never runs after
        // a switch to portrait.
        if (!landscapeEnabled) {
            GuideConfig.recordPromptShown("WatchChartTakeOrderActivity", false, 4);

            if (confirmPopup != null && confirmPopup.isShowing()) {
                confirmPopup.dismiss();
            }
            if (orderPopup != null && orderPopup.isShowing()) {
                orderPopup.dismiss();
            }

            showGuide();
        } else {
            if (landscapeCyclePopup != null)
                landscapeCyclePopup.dismiss();
        }
        // The screen lock is updated only when charts are not set to open in landscape.
        if (!ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true)) {
            updateScreenLock(5);
        }

    }
}
