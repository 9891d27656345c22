/*
 * Item-click handler for the swing index list. The chosen entry's key becomes both swingIndex and
 * subgraphIndex in the shared chartParams map, and the chart view is given the map again. The
 * choice is then saved as the default setting and the fling menu is reopened.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

final class FutureIndexItemClickListener implements AdapterView.OnItemClickListener {
    final WatchChartTakeOrderActivity activity;
    private final String[] swingIndexInfo;
    private final CustomDialog dialog2;

    FutureIndexItemClickListener(WatchChartTakeOrderActivity activity, String[] swingIndexInfo, CustomDialog dialog2) {
        this.activity = activity;
        this.swingIndexInfo = swingIndexInfo;
        this.dialog2 = dialog2;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past swingIndexInfo.length are ignored.
        if (position < swingIndexInfo.length) {
            // entries are "name,key"
            String key = swingIndexInfo[position].split(",")[1];
            // The same key fills both chart slots, so swing and subgraph always match after this
            // pick.
            activity.myApplication.swingIndexPosition = position;
            WatchChartTakeOrderActivity.chartParams.put("swingIndex", key);
            WatchChartTakeOrderActivity.chartParams.put("subgraphIndex", key);
            activity.klineView.setTrendMap(WatchChartTakeOrderActivity.chartParams);
            dialog2.dismiss();
            SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
            editor.putString("defaultIndexSwing", key);
            // commit writes synchronously, so the default is stored before the menu reopens.
            editor.commit();
            activity.flingMenu.openMenu(1);
        }
    }
}
