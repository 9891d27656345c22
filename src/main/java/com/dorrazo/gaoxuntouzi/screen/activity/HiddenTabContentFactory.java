/*
 * Builds the same placeholder for any tab id: a new LinearLayout holding one TextView with the
 * text "hideview".
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

final class HiddenTabContentFactory implements TabHost.TabContentFactory {

	final WatchChartTakeOrderActivity activity;
	
	HiddenTabContentFactory(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
		activity = watchChartTakeOrderActivity;
	}

	@Override
	public View createTabContent(String tabId) {
		LinearLayout ll = new LinearLayout(activity);
		TextView textView = new TextView(activity);
		textView.setText("hideview");
		ll.addView(textView);
		return ll;
	}
}
