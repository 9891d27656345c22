/*
 * When a suggestion row is picked, the adapter item at that position is cast to String and passed
 * to the activity's fillSavedPassword. Focus then moves to the activity's input through
 * focusInput, so the row's item must be a String.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A remembered account picked from the suggestions brings its saved password.
 */
final class UserItemClickListener implements AdapterView.OnItemClickListener {
	final TradingLoginActivity activity;

	UserItemClickListener(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.fillSavedPassword((String) parent.getItemAtPosition(position));
		activity.focusInput();
	}
}
