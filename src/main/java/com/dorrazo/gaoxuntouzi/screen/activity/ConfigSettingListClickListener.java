/*
 * Handles a tap on a row of a checkbox list inside a settings dialog by flipping that row's
 * checked state in its CheckedNoteAdapter and then marking the row as seen. The list's adapter
 * must be a CheckedNoteAdapter, or the casts fail.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.screen.common.CheckedNoteAdapter;

/**
 * 系统设置页面：包含复选框的对话框内单个列表的点击事件
 */
final class ConfigSettingListClickListener implements AdapterView.OnItemClickListener {
	final ConfigSettingActivity activity;

	ConfigSettingListClickListener(
			final ConfigSettingActivity configSettingActivity) {
		this.activity = configSettingActivity;
	}

	public final void onItemClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		((CheckedNoteAdapter) parent.getAdapter()).toggleItem(position);
		((CheckedNoteAdapter) parent.getAdapter()).markSeen(position);
	}
}
