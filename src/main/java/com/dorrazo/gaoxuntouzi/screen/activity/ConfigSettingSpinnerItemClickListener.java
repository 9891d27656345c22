/*
 * Handles a tap on a row of a radio-button list in a settings dialog: the row's position becomes
 * the SimpleRadioAdapter's selected index, and the row is marked read. The dialog's button
 * listener later reads this index back through getSelectedIndex.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.screen.common.SimpleRadioAdapter;

/**
 * 设置窗口内带有单选按钮的列表的点击事件
 */
final class ConfigSettingSpinnerItemClickListener implements
		AdapterView.OnItemClickListener {

	final ConfigSettingActivity activity;

	ConfigSettingSpinnerItemClickListener(
			final ConfigSettingActivity configSettingActivity) {
		this.activity = configSettingActivity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 更新adapter中选中项的id
		((SimpleRadioAdapter) parent.getAdapter()).setSelectedIndex(position);
		((SimpleRadioAdapter) parent.getAdapter()).markAsRead(position);
	}
}
