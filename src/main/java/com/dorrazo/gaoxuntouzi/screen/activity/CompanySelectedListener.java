/*
 * Handles the company spinner: the position is stored on the login screen and in settings, then
 * the account list is rebuilt for that company.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;

/**
 * A futures company picked: it is kept and the remembered accounts of that company offered.
 */
final class CompanySelectedListener implements AdapterView.OnItemSelectedListener {
	final TradingLoginActivity activity;

	CompanySelectedListener(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.companyIndex = position;
		// commit writes synchronously, so the choice is saved before the list refresh. Any code
		// that reads it back must use this exact key spelling.
		ConfigManager.settingsPrefs.edit().putInt("spinComponySelected", position).commit();
		activity.refreshAccountList("spinner");
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
