/*
 * Serves as both click handler and Comparator, so tapping the head passes this object to
 * sortCurrentPage.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;

import java.util.Comparator;

/**
 * The latest price column head sorts the current page by latest price.
 */
final class NewestSortClick implements View.OnClickListener, Comparator {
	final MarketOptionActivity activity;

	NewestSortClick(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.sortCurrentPage(this);
	}

	@Override
	public final int compare(Object a, Object b) {
		// Float.compare sorts ascending by last price, for example 3.5 before 4.0, and places NaN
		// after all numbers.
		return Float.compare(((QuoteBean) a).getLastPrice(), ((QuoteBean) b).getLastPrice());
	}
}
