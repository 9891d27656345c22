/*
 * Takes each row from SectionListAdapter.getView and sets its news_title text to the title of the
 * item at that position. The row layout must contain R.id.news_title, and every item must be a
 * NewsItem or the cast fails.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.util.NewsItem;
import com.dorrazo.gaoxuntouzi.screen.common.SectionListAdapter;

import java.util.List;

/**
 * The news titles of NewsView, grouped in sections.
 */
final class NewsListAdapter extends SectionListAdapter {

	NewsListAdapter(List items, LayoutInflater inflater) {
		super(items, inflater);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.news_title)).setText(((NewsItem) getItem(position)).title);
		return row;
	}
}
