/*
 * Focus listener that writes the phone field to settings under "phoneNumForLog" each time the
 * field loses focus; gaining focus does nothing.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;

/**
 * The phone number sent with an uploaded log is kept when its field loses focus.
 */
final class PhoneFocusChangeListener implements View.OnFocusChangeListener {
	final SettingForRadioActivity activity;

	PhoneFocusChangeListener(SettingForRadioActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// The number is stored untrimmed, unlike the upload button, which trims it before
			// saving.
			ConfigManager.settingsPrefs.edit().putString("phoneNumForLog", activity.phoneEdit.getText().toString()).commit();
		}
	}
}
