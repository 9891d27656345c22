/*
 * Feeds a grid of news items to the subscription screen. The count and rows come from the list it
 * is given, and each row is drawn as a centered TextView whose color shows the item's attended
 * flag.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.util.NewsAttentionItem;

import java.util.List;

/**
 * The items of one news class as grid cells; subscribed ones in the highlight color.
 */
final class ClassAdapter extends BaseAdapter {
	final NewsSetClassActivity activity;
	/**
	 * A raw list of NewsAttentionItem that is held by reference, so flags flipped on its items
	 * show after notifyDataSetChanged.
	 */
	private final List items;

	ClassAdapter(NewsSetClassActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list shows an empty grid.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		// Recycled cells already have their gravity and padding, so only new cells are set up.
		// Text and color are set every time because a recycled cell may have shown another item.
		if (view == null) {
			view = new TextView(activity);
			view.setGravity(Gravity.CENTER);
			view.setPadding(0, 20, 0, 20);
		}
		NewsAttentionItem item = (NewsAttentionItem) items.get(position);
		view.setText(item.name);
		view.setTextColor(activity.getResources().getColor(item.attended ? R.color.color_orange : R.color.color_dark_aaaaaa));
		return view;
	}
}
