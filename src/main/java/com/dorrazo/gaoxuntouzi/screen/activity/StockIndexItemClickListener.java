/*
 * Item-click handler for the main-chart index list. The chosen entry's key is set as mainChart in
 * the shared chartParams map, and the chart view is given the map again. The key is then saved as
 * the default trend index and the fling menu is reopened.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

final class StockIndexItemClickListener implements AdapterView.OnItemClickListener {
    final WatchChartTakeOrderActivity activity;
    private final String[] chartSrcIndex;
    private final CustomDialog dialog2;

    StockIndexItemClickListener(WatchChartTakeOrderActivity activity, String[] chartSrcIndex, CustomDialog dialog2) {
        this.activity = activity;
        this.chartSrcIndex = chartSrcIndex;
        this.dialog2 = dialog2;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past chartSrcIndex.length do nothing.
        if (position < chartSrcIndex.length) {
            // entries are "name,key"
            String key = chartSrcIndex[position].split(",")[1];
            // The position goes to myApplication.trendIndexPosition and the key to the shared chartParams,
            // which the chart view re-reads.
            activity.myApplication.trendIndexPosition = position;
            // Only mainChart changes here; the swingIndex and subgraphIndex keys that
            // FutureIndexItemClickListener writes into the same map are kept.
            WatchChartTakeOrderActivity.chartParams.put("mainChart", key);
            activity.klineView.setTrendMap(WatchChartTakeOrderActivity.chartParams);
            dialog2.dismiss();
            SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
            editor.putString("defaultIndexTrend", key);
            // commit writes synchronously, so the new default is stored before the menu reopens.
            editor.commit();
            activity.flingMenu.openMenu(1);
        }
    }
}
