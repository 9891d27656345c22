/*
 * Holds the three views of one tab; the constructor takes the activity but stores nothing, so
 * every field stays null until assigned.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one class tab of the news subscription screen.
 */
final class TabViewHolder {
	TextView titleView;
	View flagView;
	ImageView noticeView;

	TabViewHolder(NewsSetClassActivity activity) {
	}
}
