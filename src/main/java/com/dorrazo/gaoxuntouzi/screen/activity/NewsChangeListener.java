/*
 * When the news class changes, requests news by id and then for the class using imgSetting, calls
 * refreshAll after each request that returns true, and then sets the title.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.view.ClassChangeListener;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;

final class NewsChangeListener implements ClassChangeListener {

	final WatchChartTakeOrderActivity activity;
	
	NewsChangeListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
		activity = watchChartTakeOrderActivity;
	}
	
	@Override
	public void onNewsChanged(String imgSetting,
			String title) {
		// The two checks are independent, so refreshAll can run twice for one change.
		if (NewsView.requestNewsById(activity.myApplication, imgSetting)) {
			activity.refreshAll();
		}
		if (NewsView.requestNewsForClass(activity.myApplication, imgSetting)) {
			activity.refreshAll();
		}
		activity.setTitleText(title, false);
	}

}
