/*
 * BaseAdapter for a menu grid. Each item is a Map whose "content" string becomes a centred
 * TextView cell. The selected position is fixed at construction and gets orange text, plus the
 * orange outline when framed. All other cells get white text and, when framed, the dark outline.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * The cells of a menu grid (indexes, K-line cycles): each item's "content", the selected one in
 * orange; framed cells carry an outline (orange when selected).
 */
public final class GridMenuAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList items;
	/**
	 * Index of the highlighted cell; a value outside 0 to count-1, such as -1, highlights no cell.
	 */
	private final int selected;
	private final boolean framed;

	public GridMenuAdapter(Context context, ArrayList items, int columns, int selected, boolean framed) {
		this.context = context;
		this.items = items;
		this.selected = selected;
		this.framed = framed;
	}

	@Override
	public final int getCount() {
		return items.size();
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
		// A recycled view is reused as a TextView, and gravity, padding, text and colour are set
		// again on every call, so a reused cell keeps nothing from its old position.
		TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 20, 0, 20);
		// Items must be Maps holding a String under "content": another value type fails the cast,
		// and a missing key shows empty text.
		cell.setText((String) ((Map) items.get(position)).get("content"));
		// Example: with selected 2, cell 2 is orange and cells 0, 1 and 3 are white.
		cell.setTextColor(context.getResources().getColor(position == selected ? R.color.color_orange : R.color.color_white));
		if (framed) {
			cell.setBackgroundResource(position == selected ? R.drawable.shape_cornerline_orange_bg
					: R.drawable.shape_cornerline_dark_bg);
		}
		return cell;
	}
}
