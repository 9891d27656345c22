/*
 * Item click on the subscription grid: the tapped item's flag is flipped in place, the activity
 * records the new state, the grid redraws and the tab marks are reset.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.common.util.NewsAttentionItem;

/**
 * A news item tapped in the subscription grid is subscribed or unsubscribed, and the tabs' marks
 * follow.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final NewsSetClassActivity activity;

	GridItemClickListener(NewsSetClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsAttentionItem item = (NewsAttentionItem) parent.getItemAtPosition(position);
		item.attended = !item.attended;
		// Passes the new state, so the activity gets true on subscribe and false on unsubscribe.
		activity.updateAttention(item.key, item.getId(), item.attended);
		((ClassAdapter) parent.getAdapter()).notifyDataSetChanged();
		activity.resetTabHighlight();
	}
}
