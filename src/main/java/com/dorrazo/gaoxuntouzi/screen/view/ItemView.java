/*
 * ListView page of the quote gallery that keeps its type and title in a Bundle, along with a busy
 * state and a list of QuoteBean rows. requestData builds a contract list from the rows with a
 * non-zero timestamp, marks the page busy and hands a request intent to the application.
 * onItemClick starts WatchChartTakeOrderActivity for a filled row. Nothing here clears the busy
 * state; that is left to setItemState, called from outside.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean.CommContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the market quote gallery: a list of contracts with their prices. The page's type and
 * title are its item data; its item state is 1 while a quote request is outstanding. The data list
 * holds one QuoteBean per row (timestamp = contract code, 0 for an empty row); a row tapped opens
 * the chart of that contract.
 */
public final class ItemView extends ListView implements AdapterView.OnItemClickListener {
	/**
	 * Replaced wholesale by setItemData, after which getType and getTitle read the new Bundle; a
	 * missing type reads as 0 and a missing title as null.
	 */
	private Bundle itemData = new Bundle();
	/**
	 * 0 means idle and 1 means waiting for an answer; requestData sets 1.
	 */
	private int itemState = 0;
	private ArrayList dataList;

	public ItemView(Context context) {
		super(context);
		setOnItemClickListener(this);
	}

	public final byte getType() {
		return itemData.getByte("type");
	}

	public final void setType(byte type) {
		itemData.putByte("type", type);
	}

	public final String getTitle() {
		return itemData.getString("title");
	}

	public final void setTitle(String title) {
		itemData.putString("title", title);
	}

	public final Bundle getItemData() {
		return itemData;
	}

	public final void setItemData(Bundle itemData) {
		this.itemData = itemData;
	}

	public final int getItemState() {
		return itemState;
	}

	public final void setItemState(int itemState) {
		this.itemState = itemState;
	}

	public final boolean isBusy() {
		return itemState == 1;
	}

	public final ArrayList getDataList() {
		return dataList;
	}

	public final void setDataList(List dataList) {
		// The cast needs an ArrayList or null; any other List type throws ClassCastException.
		this.dataList = (ArrayList) dataList;
	}

	/**
	 * Asks the quote server (request 11) for the contracts of the rows from position on; the
	 * answer goes to the market screen's receiver. needToClear restarts at the first row.
	 */
	public final void requestData(String from, int position, boolean needToClear, boolean showDialog) {
		// Without rows nothing is sent and the state stays as it was.
		if (dataList == null) {
			return;
		}
		ArrayList<Parcelable> requestList = new ArrayList<Parcelable>();
		// Example: position 5 with needToClear false scans rows 5 onward; needToClear true scans
		// from row 0 and ignores position.
		for (int i = needToClear ? 0 : position; i < dataList.size(); i++) {
			QuoteBean quote = (QuoteBean) dataList.get(i);
			// Rows with timestamp 0 are placeholders and are left out; a page of only placeholders
			// still sends an empty list and is marked busy.
			if (quote.getTimestamp() != 0) {
				requestList.add(new CommContractBean(quote.getMarket(), quote.getTimestamp()));
			}
		}
		itemState = 1;
		Intent intent = new Intent();
		intent.putExtra("request", 11);
		intent.putParcelableArrayListExtra("requestList", requestList);
		((MyApplication) getContext().getApplicationContext()).handleReconnectIntent(intent);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes dataList directly, so that list must match the shown rows; a tap on
		// a placeholder row does nothing.
		QuoteBean quote = (QuoteBean) dataList.get(position);
		if (quote.getTimestamp() == 0) {
			return;
		}
		Intent intent = new Intent(getContext(), WatchChartTakeOrderActivity.class);
		// The type byte and the market are widened to int for the extras, and the contract code
		// goes as nameId.
		intent.putExtra("pageId", (int) getType());
		intent.putExtra("marketId", (int) quote.getMarket());
		intent.putExtra("nameId", quote.getTimestamp());
		getContext().startActivity(intent);
	}
}
