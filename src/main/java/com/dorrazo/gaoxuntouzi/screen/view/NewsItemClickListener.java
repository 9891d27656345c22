/*
 * NewsView calls this when a title row is tapped; the third argument it passes is its selected
 * class code.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.widget.ListAdapter;

/** A news row clicked: its position, the list's adapter and the news id. */
public interface NewsItemClickListener {
	void onNewsItemClick(int position, ListAdapter adapter, String newsId);
}
