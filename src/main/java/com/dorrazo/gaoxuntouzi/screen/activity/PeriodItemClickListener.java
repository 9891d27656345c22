/*
 * Item-click handler for the chart period list. It reads the period number from the chosen entry,
 * switches the K-line chart to that period and closes the dialog. It then reopens the fling menu
 * if that menu was open.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

final class PeriodItemClickListener implements AdapterView.OnItemClickListener {
    final WatchChartTakeOrderActivity activity;
    private final String[] chartCycle;
    private final CustomDialog dialog2;

    PeriodItemClickListener(WatchChartTakeOrderActivity activity, String[] chartCycle, CustomDialog dialog2) {
        this.activity = activity;
        this.chartCycle = chartCycle;
        this.dialog2 = dialog2;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past chartCycle.length do nothing, and each entry must hold a comma
        // followed by an integer.
        if (position < chartCycle.length) {
            // entries are "name,period"
            WatchChartTakeOrderActivity.changeKLinePeriod(activity, Integer.parseInt(chartCycle[position].split(",")[1]));
            dialog2.dismiss();
            // The menu is reopened only when openState is 1; in any other state it is left alone.
            if (activity.flingMenu.openState == 1) {
                activity.flingMenu.openMenu(1);
            }
        }
    }
}
