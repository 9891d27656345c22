/*
 * Handles the buttons of a single-choice settings dialog. Button index 2 reads the selected index
 * from the list's SimpleRadioAdapter and stores it as an int under the preference key given at
 * construction, and every button then dismisses the dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.common.SimpleRadioAdapter;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * 系统设置页面：单选设置对话框的点击事件（只保存一个选项的对话框）
 */
final class ConfigSettingSelectDialogListener implements DialogButtonListener {
	final ConfigSettingActivity activity;
	/**
	 * Preference key that receives the chosen index; it is fixed per instance, so each listener
	 * writes one setting.
	 */
	private final String prefKey;

	ConfigSettingSelectDialogListener(
			final ConfigSettingActivity configSettingActivity, final String key) {
		this.activity = configSettingActivity;
		this.prefKey = key;
	}

	public final void onButtonClick(final View dialog, final View view,
			final int which, final Dialog customDialog) {
		switch (which) {
			case 2:
				// 获取对话框中正在显示的list，并获得其adapter，从而得到选中项的id
				int selectedId = ((SimpleRadioAdapter) ((ListView) dialog).getAdapter())
						.getSelectedIndex();
				// 保存用户的修改
				if (ConfigManager.settingsPrefs != null) {
					final SharedPreferences.Editor prefEditor = ConfigManager.settingsPrefs
							.edit();
					prefEditor.putInt(prefKey, selectedId);
					prefEditor.commit();
				}
		}
		customDialog.dismiss();
	}
}
