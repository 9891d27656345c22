/*
 * Drives the chart screen's five-tab toolbar. It binds the tab views, paints the chosen tab and
 * handles tab clicks. The constructor reads colours, binds views, then calls updateSelection. Each
 * of the first four tabs logs an action code, switches the activity's view and gallery, and
 * repaints. The fifth logs and hands off to handleOrderClick.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;

import java.util.ArrayList;

final class ToolbarTabListener implements View.OnClickListener {
    /**
     * The caller's array, rewritten in place by updateSelection. An entry is true where
     * chartIndexCodes at the same index equals the chosen code.
     */
    private boolean[] selectedFlags;
    /**
     * Tab texts by index, rewritten on every repaint.
     */
    private String[] labels;
    /**
     * [0] unselected text colour, [1] selected; both filled in the constructor.
     */
    private Integer[] textColors = {-1, -1};
    /**
     * textViews, imageViews and layouts are parallel lists of the five tabs in the order news,
     * detail, tline, kline, takeorder.
     */
    private ArrayList textViews;
    private ArrayList imageViews;
    /**
     * Background of the selected tab, read from color_orange.
     */
    private int selectedBackground = 0;

    private ArrayList layouts;
    /**
     * Colour int 0 is fully transparent, used behind unselected tabs.
     */
    private int normalBackground = 0;
    /**
     * Icon ids per tab in the same order as the view lists: column 0 normal, column 1 selected.
     */
    private Integer[][] iconIds = {
            {R.drawable.ic_bar_news_nor, R.drawable.ic_bar_news_sel},
            {R.drawable.ic_bar_detail_nor, R.drawable.ic_bar_detail_sele},
            {R.drawable.ic_bar_tline_nor, R.drawable.ic_bar_tline_sel},
            {R.drawable.ic_bar_kline_nor, R.drawable.ic_bar_kline_sel},
            {R.drawable.ic_bar_order_nor, R.drawable.ic_bar_order_sel}};
    Context context;
    final WatchChartTakeOrderActivity activity;

    public ToolbarTabListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity, Context context, String[] labels, boolean[] selectedFlags, String selected) {
        this.activity = watchChartTakeOrderActivity;
        this.context = context;
        this.labels = labels;
        this.selectedFlags = selectedFlags;
        this.selectedBackground = context.getResources().getColor(R.color.color_orange);
        this.normalBackground = 0;
        this.textColors[0] = Integer.valueOf(context.getResources().getColor(R.color.color_dark_bebebe));
        this.textColors[1] = Integer.valueOf(context.getResources().getColor(R.color.color_white));
        initViews();
        updateSelection(selected);
    }

    private void initViews() {
        this.imageViews = new ArrayList();
        this.imageViews.add((ImageView) this.activity.findViewById(R.id.btn_imageview_news));
        this.imageViews.add((ImageView) this.activity.findViewById(R.id.btn_imageview_detail));
        this.imageViews.add((ImageView) this.activity.findViewById(R.id.btn_imageview_tline));
        this.imageViews.add((ImageView) this.activity.findViewById(R.id.btn_imageview_kline));
        this.imageViews.add((ImageView) this.activity.findViewById(R.id.btn_imageview_takeorder));
        this.textViews = new ArrayList();
        this.textViews.add((TextView) this.activity.findViewById(R.id.btn_textView_news));
        this.textViews.add((TextView) this.activity.findViewById(R.id.btn_textView_detail));
        this.textViews.add((TextView) this.activity.findViewById(R.id.btn_textView_tline));
        this.textViews.add((TextView) this.activity.findViewById(R.id.btn_textView_kline));
        this.textViews.add((TextView) this.activity.findViewById(R.id.btn_textView_takeorder));
        this.layouts = new ArrayList();
        this.layouts.add((LinearLayout) this.activity.findViewById(R.id.tool_click_layout_1));
        // Only the first layout is cast; the rest are stored as plain View, which is all the loops
        // need.
        this.layouts.add(this.activity.findViewById(R.id.tool_click_layout_2));
        this.layouts.add(this.activity.findViewById(R.id.tool_click_layout_3));
        this.layouts.add(this.activity.findViewById(R.id.tool_click_layout_4));
        this.layouts.add(this.activity.findViewById(R.id.tool_click_layout_5));
        // Every layout gets this listener, so onClick tells tabs apart by view id.
        for (int i = 0; i < this.layouts.size(); i++) {
            ((View) this.layouts.get(i)).setOnClickListener(this);
        }
    }

    /**
     * Marks the tab whose chartIndexCodes entry equals selected, then repaints all five tabs from
     * the flags. Example: if chartIndexCodes[3] is "kline", passing "kline" lights only tab 3 and
     * dims the others.
     */
    public final void updateSelection(String selected) {
        for (int i = 0; i < this.selectedFlags.length; i++) {
            this.selectedFlags[i] = false;
            // The bounds check lets selectedFlags be longer than chartIndexCodes, leaving the
            // extra flags false. A null selected matches nothing.
            if (i < WatchChartTakeOrderActivity.chartIndexCodes.length && WatchChartTakeOrderActivity.chartIndexCodes[i].equals(selected)) {
                this.selectedFlags[i] = true;
            }
        }
        // The loop runs once per image view (five), so selectedFlags, labels and iconIds each need
        // at least five entries.
        for (int i = 0; i < this.imageViews.size(); i++) {
            if (this.selectedFlags[i]) {
                ((ImageView) this.imageViews.get(i)).setImageResource(this.iconIds[i][1].intValue());
                ((TextView) this.textViews.get(i)).setTextColor(this.textColors[1].intValue());
                ((View) this.layouts.get(i)).setBackgroundColor(this.selectedBackground);
            } else {
                ((ImageView) this.imageViews.get(i)).setImageResource(this.iconIds[i][0].intValue());
                ((TextView) this.textViews.get(i)).setTextColor(this.textColors[0].intValue());
                ((View) this.layouts.get(i)).setBackgroundColor(this.normalBackground);
            }
            ((TextView) this.textViews.get(i)).setText(this.labels[i]);
        }
    }

    @Override
    public final void onClick(View view) {
        // Each tab logs statPrefix plus its own suffix before acting: _CTN, _CTD, _CTT, _CTK or
        // _CTTO.
        switch (view.getId()) {
            case R.id.tool_click_layout_1:
                // The built string is discarded; the logged text is rebuilt on the writeLog line.
                new StringBuilder(String.valueOf(this.activity.statPrefix)).append("_CTN").toString();
                LogManager.init();
                LogManager.writeLog(LogTags.categoryTag, LogTags.actionTag, String.valueOf(this.activity.statPrefix) + "_CTN");
                this.activity.dismissChartPopup();
                this.activity.hideLoadingDialog();
                this.activity.showTab("news");
                // The gallery and the toolbar are both pointed at the same code, with false passed
                // as the gallery's flag.
                this.activity.chartGallery.selectByNameAndFlag("news", WatchChartTakeOrderActivity.chartIndexCodes, false);
                updateSelection("news");
                // Only the news tab also sets newsView's tab index, to 3.
                this.activity.newsView.setTabIndex(3);
                return;
            case R.id.tool_click_layout_2:
                new StringBuilder(String.valueOf(this.activity.statPrefix)).append("_CTD").toString();
                LogManager.init();
                LogManager.writeLog(LogTags.categoryTag, LogTags.actionTag, String.valueOf(this.activity.statPrefix) + "_CTD");
                this.activity.dismissChartPopup();
                this.activity.hideLoadingDialog();
                this.activity.showTab("detail");
                this.activity.chartGallery.selectByNameAndFlag("detail", WatchChartTakeOrderActivity.chartIndexCodes, false);
                updateSelection("detail");
                return;
            case R.id.tool_click_layout_3:
                new StringBuilder(String.valueOf(this.activity.statPrefix)).append("_CTT").toString();
                LogManager.init();
                LogManager.writeLog(LogTags.categoryTag, LogTags.actionTag, String.valueOf(this.activity.statPrefix) + "_CTT");
                // For the T-line tab, the loading dialog is hidden only when the current view is
                // not already a TLineView, while the chart popup is always dismissed.
                if (!(this.activity.currentView instanceof TLineView)) {
                    this.activity.hideLoadingDialog();
                }
                this.activity.dismissChartPopup();
                this.activity.showTab("tline");
                this.activity.chartGallery.selectByNameAndFlag("tline", WatchChartTakeOrderActivity.chartIndexCodes, false);
                updateSelection("tline");
                return;
            case R.id.tool_click_layout_4:
                new StringBuilder(String.valueOf(this.activity.statPrefix)).append("_CTK").toString();
                LogManager.init();
                LogManager.writeLog(LogTags.categoryTag, LogTags.actionTag, String.valueOf(this.activity.statPrefix) + "_CTK");
                // The K-line tab reverses that rule. The popup is dismissed only when the current
                // view is not a KLineView, and the loading dialog is always hidden.
                if (!(this.activity.currentView instanceof KLineView)) {
                    this.activity.dismissChartPopup();
                }
                this.activity.hideLoadingDialog();
                this.activity.showTab("kline");
                this.activity.chartGallery.selectByNameAndFlag("kline", WatchChartTakeOrderActivity.chartIndexCodes, false);
                updateSelection("kline");
                return;
            case R.id.tool_click_layout_5:
                new StringBuilder(String.valueOf(this.activity.statPrefix)).append("_CTTO").toString();
                LogManager.init();
                LogManager.writeLog(LogTags.categoryTag, LogTags.actionTag, String.valueOf(this.activity.statPrefix) + "_CTTO");
                // The order tab calls neither showTab nor updateSelection; handleOrderClick
                // decides what follows.
                this.activity.handleOrderClick();
                return;
            default:
                return;
        }
    }
}
