/*
 * Adapter behind OrderPage's table that reads everything from the page at draw time: the count
 * from the data list, cell values through the page's keys, and the selection and quick flag for
 * the button bar. Every getView builds new views and ignores convertView. Each button carries its
 * row and column in a tag, and this adapter, as the buttons' click listener, forwards them to the
 * page's column listener with the page key.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

/**
 * The rows of an OrderPage: one cell per column, and under the selected row its buttons
 * (positions with the quick bar: reverse, close; resting orders: cancel).
 */
final class OrderRowAdapter extends BaseAdapter implements View.OnClickListener {
	private final OrderPage page;
	private final Context context;

	OrderRowAdapter(OrderPage page, Context context) {
		this.page = page;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return page.getCount();
	}

	@Override
	public final Object getItem(int position) {
		return page.getRow(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		LinearLayout cells = new LinearLayout(context);
		for (String key : page.keys) {
			// Cells share the width equally through zero width and weight 1; a missing value shows
			// empty text rather than "null".
			TextView cell = (TextView) LayoutInflater.from(context).inflate(R.layout.list_order_cell, cells, false);
			Object value = page.getRow(position).get(key);
			cell.setText(value == null ? "" : value.toString());
			cells.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		row.addView(cells);
		// Only the selected row gets a bar, and only when a column listener exists, because
		// onClick calls it without a null check.
		if (position == page.selectedRow && page.columnListener != null) {
			LinearLayout bar = new LinearLayout(context);
			// On the positions tab, reverse is column 1 and close is column 2, shown only with the
			// quick bar on; on resting orders, cancel is column 1. Any other case gets an empty
			// bar.
			if ("hand".equals(page.key) && page.quickEnabled) {
				addButton(bar, "反手", position, 1);
				addButton(bar, "平仓", position, 2);
			} else if ("hang".equals(page.key)) {
				addButton(bar, "撤单", position, 1);
			}
			row.addView(bar);
		}
		return row;
	}

	private void addButton(LinearLayout bar, String text, int row, int column) {
		Button button = new Button(context);
		button.setText(text);
		// The tag stores {row, column}, for example {4, 2} for close on row 4, and onClick reads
		// it back.
		button.setTag(new int[] { row, column });
		button.setOnClickListener(this);
		bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	@Override
	public final void onClick(View v) {
		int[] tag = (int[]) v.getTag();
		page.columnListener.onColumnClick(page.key, tag[0], tag[1]);
	}
}
