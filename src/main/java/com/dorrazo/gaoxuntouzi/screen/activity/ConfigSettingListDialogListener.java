/*
 * Handles the buttons of a settings dialog that holds a checkbox list: button index 2 asks the
 * list's CheckedNoteAdapter to save the checked rows, and every button then dismisses the dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.dorrazo.gaoxuntouzi.screen.common.CheckedNoteAdapter;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * 系统设置页面：包含复选框的对话框的点击事件
 */
final class ConfigSettingListDialogListener implements DialogButtonListener {
	final ConfigSettingActivity activity;

	ConfigSettingListDialogListener(
			final ConfigSettingActivity configSettingActivity) {
		this.activity = configSettingActivity;
	}

	/**
	 * The first argument is the dialog's ListView, not the dialog itself.
	 */
	public final void onButtonClick(final View dialog, final View view,
			final int which, final Dialog customDialog) {
		switch (which) {
			case 2:
				((CheckedNoteAdapter) ((ListView) dialog).getAdapter())
						.saveChecked();
				break;
		}
		customDialog.dismiss();
	}
}
