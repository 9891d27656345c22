/*
 * Receiver of quote replies. responseKey picks the action: quotes are merged into the current page
 * by showQuotes, the pages are built once when the code tables are complete, and errors raise the
 * broken-network notice.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.CommContractResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.screen.common.ViewArrayAdapter;
import com.dorrazo.gaoxuntouzi.screen.view.ItemView;
import com.dorrazo.gaoxuntouzi.trans.option.OptionClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Quote server answers for the market screen: 1 and 11 quotes for the current page, 3 the code
 * tables are complete (the pages can be built), 5 live updates (dispatch goes on), 8 a connection
 * error.
 */
final class MarketBroadcastReceiver extends BroadcastReceiver {
	final MarketOptionActivity activity;

	MarketBroadcastReceiver(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (intent.getIntExtra("responseKey", -1)) {
		case 1:
		case 11:
			showQuotes(intent.getParcelableArrayListExtra("response"));
			break;
		case 3:
			// Pages are built only while the gallery has no children, so a repeated code-table
			// reply does not rebuild them; a null result leaves the gallery empty until the next
			// reply.
			if (activity.previewGallery.getChildCount() == 0) {
				ItemView[] itemViews = activity.buildPageItems();
				if (itemViews != null) {
					activity.previewGallery.setAdapter(new ViewArrayAdapter(itemViews));
					// galleryIndex picks the page shown first.
					activity.previewGallery.setSelection(activity.galleryIndex);
				}
			}
			break;
		case 5:
			OptionClient.resumeDispatch();
			break;
		case 8:
			activity.showNetBrokenNotify();
			break;
		default:
			break;
		}
	}

	/** Puts each quote on the row of its contract (market and code) and redraws the page. */
	private void showQuotes(ArrayList boxes) {
		ItemView page = activity.currentPage;
		// With no current page, no row list or no payload there is nothing to update, and the
		// timeout task stays pending.
		if (page == null || page.getDataList() == null || boxes == null) {
			return;
		}
		MarketOptionActivity.cancelTimeoutTask();
		// A copy is made, so the page's own list is untouched until showPageQuotes gets the merged
		// one.
		List quotes = new ArrayList(page.getDataList());
		for (Object box : boxes) {
			for (Object answer : ((CommContractResBeanBox) box).getItems()) {
				QuoteBean quote = (QuoteBean) answer;
				for (int i = 0; i < quotes.size(); i++) {
					QuoteBean row = (QuoteBean) quotes.get(i);
					// A row matches only when both timestamp and market are equal; every matching
					// row is replaced, and a quote for a contract with no row changes nothing.
					if (row.getTimestamp() == quote.getTimestamp() && row.getMarket() == quote.getMarket()) {
						quotes.set(i, quote);
					}
				}
			}
		}
		activity.showPageQuotes(quotes);
		page.setItemState(0);
	}
}
