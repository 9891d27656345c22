/*
 * Two-step delete for one condition row, created per row by ConditionAdapter.getView. The first
 * click resets the tab's other delete button, records this row as the one asking, widens the
 * button and shifts leftLayout left by the old width. A later click on the same listener calls the
 * callback with the tab and position.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

/**
 * Delete button of a condition order row: the first click widens it to "确认删除?" (any other row
 * asking is reset), the second deletes through the layout's ConditionCallback.
 */
final class DeleteClickListener implements View.OnClickListener {
	private final ConditionAdapter adapter;
	private final int position;
	private final View row;
	int clickCount = 0;

	DeleteClickListener(ConditionAdapter adapter, int position, View row) {
		this.adapter = adapter;
		this.position = position;
		this.row = row;
	}

	@Override
	public final void onClick(View v) {
		// Counts clicks on this instance only; any click after the first deletes.
		clickCount++;
		if (clickCount > 1) {
			adapter.layout.listener.onDeleteClick(adapter.tab, position);
			return;
		}
		adapter.layout.resetDeleteButton(adapter.tab);
		adapter.setDeletePosition(position);
		((TextView) v).setText("确认删除?");
		// Example: with a fixed width of 60 px the button becomes 120 px and leftLayout's left
		// margin falls by 60, so the row slides left to make room.
		int btnWidth = v.getLayoutParams().width;
		v.getLayoutParams().width = btnWidth * 2;
		v.requestLayout();
		View leftLayout = row.findViewById(R.id.leftLayout);
		((LinearLayout.LayoutParams) leftLayout.getLayoutParams()).leftMargin -= btnWidth;
		leftLayout.requestLayout();
	}
}
