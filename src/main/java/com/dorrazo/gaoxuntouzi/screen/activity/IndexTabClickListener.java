/*
 * Switches between the two tabs of the index dialog. The clicked title turns orange and the other
 * turns light white. The clicked tab's background view and grid are shown, and the other pair is
 * hidden.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

final class IndexTabClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;
    private final TextView tabTitle1;
    private final TextView tabTitle2;
    private final View tabBg1;
    private final View tabBg2;
    private final GridView gridView1;
    private final GridView gridView2;

    IndexTabClickListener(WatchChartTakeOrderActivity activity, TextView tabTitle1, TextView tabTitle2, View tabBg1,
            View tabBg2, GridView gridView1, GridView gridView2) {
        this.activity = activity;
        this.tabTitle1 = tabTitle1;
        this.tabTitle2 = tabTitle2;
        this.tabBg1 = tabBg1;
        this.tabBg2 = tabBg2;
        this.gridView1 = gridView1;
        this.gridView2 = gridView2;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Visibility 0 is View.VISIBLE, 4 is INVISIBLE and 8 is GONE.
            case R.id.indexDialgTabTitle1:
                tabTitle1.setTextColor(activity.getResources().getColor(R.color.color_orange));
                tabTitle2.setTextColor(activity.getResources().getColor(R.color.color_white_f0f0f0));
                // Backgrounds use INVISIBLE, so the hidden one keeps its layout space. Grids use
                // GONE, so only one grid takes room.
                tabBg1.setVisibility(0);
                tabBg2.setVisibility(4);
                gridView1.setVisibility(0);
                gridView2.setVisibility(8);
                break;
            case R.id.indexDialgTabTitle2:
                tabTitle1.setTextColor(activity.getResources().getColor(R.color.color_white_f0f0f0));
                tabTitle2.setTextColor(activity.getResources().getColor(R.color.color_orange));
                tabBg1.setVisibility(4);
                tabBg2.setVisibility(0);
                gridView1.setVisibility(8);
                gridView2.setVisibility(0);
                break;
            // Clicks from any other view id leave both tabs unchanged.
            default:
                break;
        }
    }
}
