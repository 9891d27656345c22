/*
 * One object is both the click handler and the Comparator passed to sortCurrentPage, so tapping
 * the head sorts with compare below.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;

import java.util.Comparator;

/**
 * The contract column head sorts the current page by contract name.
 */
final class ContractSortClick implements View.OnClickListener, Comparator {
	final MarketOptionActivity activity;

	ContractSortClick(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.sortCurrentPage(this);
	}

	@Override
	public final int compare(Object a, Object b) {
		QuoteBean qa = (QuoteBean) a;
		QuoteBean qb = (QuoteBean) b;
		// Compares the first name from getContractNames as plain String order, character by
		// character, so "A10" sorts before "A9".
		return MarketOptionActivity.getContractNames(qa.getMarket(), qa.getTimestamp())[0]
				.compareTo(MarketOptionActivity.getContractNames(qb.getMarket(), qb.getTimestamp())[0]);
	}
}
