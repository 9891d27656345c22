/*
 * SimpleAdapter for condition order rows that, on every getView, attaches a fresh
 * DeleteClickListener to the row's btn_del, bound to that position and row view. The adapter keeps
 * the list index (tab) and the owning layout, and the listener goes through them to reach the
 * layout's callback and to reset the other rows' buttons. deletePosition is only set and read
 * through its accessors, which lets the layout find the row that is asking.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.dorrazo.gaoxuntouzi.R;

import java.util.List;

/**
 * Rows of a condition order list of CustomTabLayout (tab 0 resting, 1 done), each with a delete
 * button that asks once before it deletes. deletePosition is the row asking, or -1.
 */
final class ConditionAdapter extends SimpleAdapter {
	final CustomTabLayout layout;
	final int tab;
	private List items;
	private int deletePosition = -1;

	ConditionAdapter(CustomTabLayout layout, List items, int resource, String[] from, int[] to, int tab) {
		super(layout.getContext(), items, resource, from, to);
		this.layout = layout;
		this.items = items;
		this.tab = tab;
	}

	final void setItems(List items) {
		this.items = items;
	}

	final int getDeletePosition() {
		return deletePosition;
	}

	final void setDeletePosition(int position) {
		deletePosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// A new listener per getView starts with a click count of zero, so a redrawn or recycled
		// row needs two clicks again before it deletes.
		row.findViewById(R.id.btn_del).setOnClickListener(new DeleteClickListener(this, position, row));
		return row;
	}
}
