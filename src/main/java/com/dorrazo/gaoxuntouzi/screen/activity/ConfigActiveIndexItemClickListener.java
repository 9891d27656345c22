/*
 * Toggles the checked state of the tapped row, passing the position unchanged to toggleItem. The
 * list's adapter must be a CheckedConfigAdapter, or the cast throws ClassCastException.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.screen.common.CheckedConfigAdapter;

final class ConfigActiveIndexItemClickListener implements AdapterView.OnItemClickListener {
	final ConfigActiveIndexActivity activity;
	ConfigActiveIndexItemClickListener(ConfigActiveIndexActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CheckedConfigAdapter adapter = (CheckedConfigAdapter) parent.getAdapter();
		adapter.toggleItem(position);
	}
}
