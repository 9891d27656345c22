/*
 * ResultCallback for a settings toggle that writes the checked state to
 * ConfigManager.settingsPrefs under the save key and then commits.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.SharedPreferences;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;

/**
 * A settings row's toggle switched: the setting under its key (label) is saved in the form
 * ItemAdapter reads it back (klineData4 inverted, takeOrderType 0 for on).
 */
final class ToggleChangeListener extends ResultCallback {

	ToggleChangeListener(ItemAdapter adapter, String saveKey, String nameId) {
		super(saveKey, nameId);
	}

	@Override
	public final void onResult(boolean checked, String saveKey, String nameId) {
		SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
		// Stored inverted: checked true saves false.
		if (saveKey.equals("klineData4")) {
			editor.putBoolean(saveKey, !checked);
		} else if (saveKey.equals("takeOrderType")) {
			// Stored as an int rather than a boolean: checked saves 0 and unchecked saves 1.
			editor.putInt(saveKey, checked ? 0 : 1);
		} else {
			editor.putBoolean(saveKey, checked);
		}
		// commit writes synchronously, so the value is stored when the callback returns.
		editor.commit();
	}
}
