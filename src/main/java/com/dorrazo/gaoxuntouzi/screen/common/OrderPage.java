/*
 * A tab page holding an order table. The constructor writes each column label, derives the map key
 * read for that column, binds an OrderRowAdapter to the content's R.id.table ListView and listens
 * for row clicks. Two lists are kept apart: items holds the objects handed on when a row is
 * clicked, and dataList holds the row maps that set the row count. The screen fills both and then
 * calls refresh. A row click toggles selectedRow and redraws, so the adapter can show that row's
 * buttons.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * One order tab of the chart screen (key hand positions, hang resting orders, order orders, done
 * trades): the beans it lists (items) and one row map per shown bean (data list, values under
 * "Text1".. in the order of the column labels, "TextADD" for txt_labeladd). A row tapped on the
 * positions tab goes to the tab switch listener and, with the quick bar on, offers reverse (1) and
 * close (2); a resting order offers cancel (1); the choices go to the column listener.
 */
public final class OrderPage extends TabItem implements AdapterView.OnItemClickListener {
	public final View contentView;
	public boolean isRefreshing = false;
	public boolean isInnerScrolling = false;
	public OrderStateListener stateListener;
	/**
	 * One map key per column in label order; OrderRowAdapter reads each row's cell values with
	 * these keys.
	 */
	final String[] keys;
	final ColumnListener columnListener;
	private ArrayList items = new ArrayList();
	private final ArrayList dataList = new ArrayList();
	private final OrderRowAdapter adapter;
	private TabSwitchListener tabSwitchListener;
	/**
	 * Read by OrderRowAdapter: the "hand" tab shows its buttons only while this is true.
	 */
	boolean quickEnabled = false;
	/**
	 * Position of the row whose button bar is shown, or -1 for none.
	 */
	int selectedRow = -1;

	public OrderPage(String label, String key, View content, Activity activity, String[] names, int[] labelIds,
			ColumnListener columnListener) {
		super(label, key, content);
		this.contentView = content;
		this.columnListener = columnListener;
		keys = new String[labelIds.length];
		for (int i = 0; i < labelIds.length; i++) {
			((TextView) content.findViewById(labelIds[i])).setText(names[i]);
			// The key comes from the resource entry name from index 9 on, upper-cased, after
			// "Text"; for example "txt_labeladd" gives "add", hence "TextADD". A shorter entry
			// name, or fewer names than label ids, throws.
			keys[i] = "Text" + activity.getResources().getResourceEntryName(labelIds[i]).substring(9).toUpperCase();
		}
		adapter = new OrderRowAdapter(this, activity);
		ListView table = (ListView) content.findViewById(R.id.table);
		table.setAdapter(adapter);
		table.setOnItemClickListener(this);
	}

	public final ArrayList getItems() {
		return items;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final void clearItems() {
		// A new list rather than clear(), so a list handed out earlier by getItems is left
		// untouched. The selection resets so no bar points at a removed row, and nothing is
		// redrawn until refresh.
		items = new ArrayList();
		dataList.clear();
		selectedRow = -1;
	}

	public final Object getItem(int row) {
		// Indexes items, not dataList, and the two can differ in length.
		return items.get(row);
	}

	public final int getCount() {
		// The row count comes from dataList, so only filled row maps are shown, whatever items
		// holds.
		return dataList.size();
	}

	/** The row maps; filled by the screen, shown by refresh. */
	public final ArrayList getDataList() {
		return dataList;
	}

	/** Shows the rows of the data list and tells the state listener. */
	public final void refresh() {
		adapter.notifyDataSetChanged();
		if (stateListener != null) {
			stateListener.onOrderStateChanged();
		}
	}

	public final void setQuickEnabled(boolean enabled) {
		quickEnabled = enabled;
		adapter.notifyDataSetChanged();
	}

	public final void setTabSwitchListener(TabSwitchListener listener) {
		tabSwitchListener = listener;
	}

	final Map getRow(int row) {
		return (Map) dataList.get(row);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on the selected row clears the selection: with selectedRow 3, a tap on 3 gives -1
		// and a tap on 5 gives 5.
		selectedRow = selectedRow == position ? -1 : position;
		// The bounds check covers items being shorter than the shown rows. The item is cast to
		// Parcelable and is always sent with direction false.
		if (tabSwitchListener != null && position < items.size()) {
			tabSwitchListener.onTabSwitch((Parcelable) items.get(position), false);
		}
		// Redraws so the button bar moves to the newly selected row or disappears.
		adapter.notifyDataSetChanged();
	}
}
