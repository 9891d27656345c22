/*
 * Handles a chart page selection. It checks the position against chartIndexCodes, moves the old
 * mode into titleKey, sets the new chartMode, logs it and resolves currentView. It then branches
 * on the mode string to set the title and right button and to request data. It ends by syncing the
 * tab listener, calling switchPage and showing the guide.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.baseextend.GallerySelectionListener;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.ContractSession;
import com.dorrazo.gaoxuntouzi.screen.common.HeaderLayout;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

final class GallerySelectListener2 implements GallerySelectionListener {
    final WatchChartTakeOrderActivity activity;

    GallerySelectListener2(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(View view, int position) {
        // A position at or past the array's end is logged as an exception and leaves every
        // activity field unchanged.
        if (position >= WatchChartTakeOrderActivity.chartIndexCodes.length) {
            LogManager.logException("Watch..Activity.GallerySelect position > length", new Exception("Error"), false);
        } else {
            // The previous mode must be saved here, before chartMode is overwritten on the next
            // line.
            this.activity.titleKey = this.activity.chartMode;
            this.activity.chartMode = WatchChartTakeOrderActivity.chartIndexCodes[position];
            this.activity.updateFloatButton(WatchChartTakeOrderActivity.landscapeEnabled);
            this.activity.adjustOrientation(this.activity.chartMode);
            new StringBuilder(String.valueOf(this.activity.statPrefix)).append("_CCPE:").append(this.activity.chartMode).toString();
            LogManager.init();
            LogManager.writeLog(LogTags.tag, LogTags.event,
                    new StringBuilder(String.valueOf(this.activity.statPrefix)).append("_CCPE:").append(this.activity.chartMode).toString());
            AppConstants.chartFlag = false;
            // Computed once for all branches. When true, the detail, kline, tline and order
            // branches request data even when cached data exists.
            boolean relogin = AppUtils.isTradingHourNow(this.activity.marketId);
            // A HeaderLayout wraps the chart, so its first child is stored instead of the wrapper.
            if (view instanceof HeaderLayout) {
                this.activity.currentView = ((HeaderLayout) view).getChildAt(0);
            } else {
                this.activity.currentView = view;
            }
            // Runs after currentView is set, so the layout sees the newly selected view.
            this.activity.refreshLayout();
            // The setting defaults to true when absent. Only an explicit false triggers
            // updateScreenLock(4).
            if (!ConfigManager.settingsPrefs.getBoolean(
                    "openChartScreenLandscape", true)) {
                this.activity.updateScreenLock(4);
            }
            // Modes are matched by exact string. A mode with no matching branch skips straight to
            // the tab update and switchPage.
            if ("news".equals(this.activity.chartMode)) {
                this.activity.prepareTitle();
                this.activity.setTitleText(this.activity.getResources().getString(R.string.watchchart_title_news),false);
                this.activity.rightButton2Layout.setVisibility(View.VISIBLE);
                this.activity.rightButton2.setupBackground(R.drawable.ic_titlebar_allnews_nor, this.activity.iconPadding, this.activity.iconPadding,
                this.activity.iconPadding, this.activity.iconPadding, this.activity.buttonClickListener);
                // The order container is hidden and the layout refreshed before the news view is
                // sized.
                this.activity.takeOrderContainer.setVisibility(View.GONE);
                this.activity.refreshLayout();
                // density holds the chart area's height, not the screen density, so the news page
                // covers the chart area and the bottom bar below it.
                this.activity.newsView.setLayoutParams(
                        new FrameLayout.LayoutParams(this.activity.displayMetrics.widthPixels,
                                (int) this.activity.density + this.activity.bottomLayout.getHeight()));
                // Notifies chartListener with code 5 and no data, then loads the first news page.
                this.activity.chartListener.onResult(5,null);
                this.activity.newsView.loadPage(0);
            } else if ("detail".equals(this.activity.chartMode)) {
                this.activity.prepareTitle();
                this.activity.setTitleText(this.activity.getResources().getString(R.string.detail_graph),true);
                this.activity.rightButton2Layout.setVisibility(View.GONE);
                // Detail data is requested only when quote2 is missing or relogin is true, with
                // request 12, optionSimpleFlag 1 and pageFlag 2.
                if (this.activity.quote2 == null || relogin) {
                    this.activity.intent.putExtra("request", 12);
                    this.activity.intent.putExtra("optionSimpleFlag", (byte) 1);
                    this.activity.intent.putExtra("pageFlag", 2);
                    this.activity.handleRelogin();
                }
            } else if ("kline".equals(this.activity.chartMode)) {
                this.activity.prepareTitle();
                this.activity.rightButton2Layout.setVisibility(View.VISIBLE);
                this.activity.rightButton2.setupBackground(R.drawable.ic_menu_cycle, this.activity.iconPadding, this.activity.iconPadding,
                this.activity.iconPadding, this.activity.iconPadding, this.activity.cycleClick);
                this.activity.setTitleText(this.activity.periodName,true);
                // extras are copied before "request" is set to 6, so any "request" value in extras
                // is overwritten.
                if (this.activity.klineList == null || relogin) {
                    this.activity.intent.putExtras(this.activity.extras);
                    this.activity.intent.putExtra("request", 6);
                    this.activity.handleRelogin();
                }
            } else if ("tline".equals(this.activity.chartMode)) {
                this.activity.prepareTitle();
                this.activity.rightButton2Layout.setVisibility(View.GONE);
                this.activity.setTitleText(this.activity.getResources().getString(R.string.t_line_graph),true);
                // The tline branch reloads when newsData is null or relogin is true, using request
                // 2.
                if (this.activity.newsData == null || relogin) {
                    this.activity.intent.putExtra("request", 2);
                    this.activity.handleRelogin();
                }
            } else if ("order".equals(this.activity.chartMode)) {
                // The static isBuyMode decides whether buy or sell mode is restored.
                if (WatchChartTakeOrderActivity.isBuyMode) {
                    this.activity.selectBuyMode();
                } else {
                    this.activity.selectSellMode();
                }
                this.activity.rightButton2Layout.setVisibility(0);
                this.activity.rightButton2.setupBackground(R.drawable.ic_refresh, this.activity.iconPadding, this.activity.iconPadding,
                this.activity.iconPadding, this.activity.iconPadding, this.activity.refreshClickListener);
                this.activity.setTitleText(((MyApplication) this.activity.getApplication()).tradingUser,false);
                // A new ContractSession starts only for fileSyncState 0, 1, 2, 6 or 7, and only
                // when loginTimer is null or finished. This keeps two timers from running at once.
                if ((BambooTradingService.fileSyncState == 2
                        || BambooTradingService.fileSyncState == 1
                        || BambooTradingService.fileSyncState == 6
                        || BambooTradingService.fileSyncState == 0
                        || BambooTradingService.fileSyncState == 7)
                        && (this.activity.loginTimer == null || this.activity.loginTimer.finished)) {
                    this.activity.loginTimer = new ContractSession(6000L, 1000L,
                            this.activity.sensorHandler, 1);
                    this.activity.loginTimer.start();
                }
                // Unlike the other branches, this one sends the intent through
                // myApplication.handleReconnectIntent rather than handleRelogin.
                if (this.activity.quote2 == null || relogin) {
                    this.activity.intent.putExtra("request", 12);
                    this.activity.intent.putExtra("optionSimpleFlag", (byte) 1);
                    this.activity.intent.putExtra("pageFlag", 2);
                    this.activity.myApplication.handleReconnectIntent(this.activity.intent);
                }
                // Sends trading request 18, unlocks orientation and refreshes the hand count. It
                // then relayouts both price edits.
                this.activity.sendTradingRequest(18);
                this.activity.setOrientationLocked(false);
                this.activity.refreshHandNum();
                this.activity.priceEdit.requestLayout();
                this.activity.adjustPriceEdit.requestLayout();
            }
            // tabListener may be null and is updated only when set.
            if (this.activity.tabListener != null) {
                this.activity.tabListener.updateSelection(this.activity.chartMode);
            }
            // switchPage and showGuide2 run for every valid position, whatever branch was taken.
            WatchChartTakeOrderActivity.switchPage(this.activity.chartMode, false);
            this.activity.showGuide2();
        }
    }
}
