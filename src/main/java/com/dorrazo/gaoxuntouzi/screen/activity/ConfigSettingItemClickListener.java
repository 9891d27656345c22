/*
 * Routes taps on the settings list, where each row is a HashMap taken from the ItemAdapter. Only
 * rows whose "flag" is "1" react: toggle rows flip the switch inside the tapped view, and other
 * rows are marked read and passed to the activity's handleSettingItem.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.screen.common.ItemAdapter;
import com.dorrazo.gaoxuntouzi.screen.common.ToggleButtonDepth;

import java.util.HashMap;

/**
 * 系统设置页面 -- 设置列表项的点击监听器
 */
final class ConfigSettingItemClickListener implements AdapterView.OnItemClickListener {
	final ConfigSettingActivity activity;

	ConfigSettingItemClickListener(
			final ConfigSettingActivity configSettingAct) {
		this.activity = configSettingAct;
	}

	public final void onItemClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		ItemAdapter itemAdapter = (ItemAdapter) parent.getAdapter();
		HashMap<String, Object> selectedValue = (HashMap<String, Object>) itemAdapter
				.getItem(position);
		// Rows with any other flag ignore the tap; the casts and equals calls expect both "flag"
		// and "hasToggle" to be present as Strings.
		if (((String) selectedValue.get("flag")).equals("1")) {
			if (((String) selectedValue.get("hasToggle")).equals("1")) {
				// 受理点击事件：开关类设置项，转交给开关控制器处理
				ToggleButtonDepth toggle = (ToggleButtonDepth) view
						.findViewById(R.id.toggle);
				toggle.performSwitch();
			} else {
				// 受理点击事件：其他类型的设置项，自己处理
				itemAdapter.markItemRead(position);
				this.activity.handleSettingItem(selectedValue);
			}
		}
	}
}
