/*
 * Feeds the index-settings list with one row per entry of the activity's indexNames array, each
 * row showing the text before the first comma; for example, "X,1" shows "X". The row at the
 * activity's initialIndex gets the solid colours read once in the constructor, and the other rows
 * use a state drawable.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

/**
 * 指数设置列表的适配器
 */
public final class IndexParamLocationAdapter extends BaseAdapter {
	private int selectedBgColor, selectedTextColor;
	private int selectedBgResId;

	final ConfigIndexParamActitiy activity;

	public IndexParamLocationAdapter(
			final ConfigIndexParamActitiy configIndexParamAct) {
		this.activity = configIndexParamAct;
		this.selectedBgColor = this.activity.getResources().getColor(
				R.color.agency_left_list_selected_bg);
		this.selectedTextColor = this.activity.getResources().getColor(
				R.color.agency_left_list_selected_text);
		this.selectedBgResId = R.drawable.selector_list_item_location;
	}

	public final int getCount() {
		return this.activity.indexNames.length;
	}

	public final Object getItem(final int position) {
		// The position itself is the item, so callers work with indexes into indexNames.
		return position;
	}

	public final long getItemId(final int position) {
		return position;
	}

	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// The inflated root is cast to TextView, so list_item_location must have a TextView at its
		// root; a fresh row is inflated on every call.
		final View container = this.activity.getLayoutInflater().inflate(
				R.layout.list_item_location, null);
		if (position == this.activity.initialIndex) {
			((TextView) container).setBackgroundColor(this.selectedBgColor);
			((TextView) container).setTextColor(this.selectedTextColor);
		} else {
			((TextView) container)
					.setBackgroundResource(this.selectedBgResId);
		}
		((TextView) container).setText(this.activity.indexNames[position]
				.split(",")[0]);
		return container;
	}
}
