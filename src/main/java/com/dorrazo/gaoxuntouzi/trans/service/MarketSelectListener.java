/*
 * Handles a tap on a contract list held by the service's screen handler: it closes the list and,
 * for a non-empty entry, opens the chart-and-order screen for that contract.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivity;

final class MarketSelectListener implements AdapterView.OnItemClickListener {
	final BambooTradingService service;

	MarketSelectListener(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.service.screenHandler.dismiss();
		String contract = (String) this.service.screenHandler.getItems()
				.get(position);
		// Entries are "marketId,nameId" strings, so "3,17" gives marketId 3 and nameId 17. An
		// empty entry only closes the list.
		if (!(contract.equals(""))) {
			Intent i = new Intent(BambooTradingService.currentContext,
					WatchChartTakeOrderActivity.class);
			// The page id, route and portrait values are fixed for every contract opened from this
			// list.
			i.putExtra("pageId", -2);
			i.putExtra("marketId", Integer.parseInt(contract.split(",")[0]));
			i.putExtra("nameId", Integer.parseInt(contract.split(",")[1]));
			i.putExtra("rootTo", "loginTOorder");
			i.putExtra("isPortrait", 1);
			BambooTradingService.currentContext.startActivity(i);
		}
	}
}
