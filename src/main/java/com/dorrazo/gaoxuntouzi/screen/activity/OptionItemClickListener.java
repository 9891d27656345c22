/*
 * Item click on the radio list: the adapter marks the position, and the activity keeps it as
 * selectedIndex and saves the value for it.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.screen.common.SimpleRadioAdapter;

/**
 * An option picked: it is marked and saved (in upload mode: the log day to upload).
 */
final class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final SettingForRadioActivity activity;

	OptionItemClickListener(SettingForRadioActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((SimpleRadioAdapter) parent.getAdapter()).setSelectedIndex(position);
		// SettingClickListener uses selectedIndex to pick the log file name for the upload.
		activity.selectedIndex = position;
		activity.saveSettingValue(position);
	}
}
