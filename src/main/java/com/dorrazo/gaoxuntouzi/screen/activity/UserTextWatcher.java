/*
 * Text watcher for the account field that shows or hides two views of the activity together, the
 * clear button and its image, from the text length after each edit.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clear button shows only while an account is entered.
 */
final class UserTextWatcher implements TextWatcher {
	final TradingLoginActivity activity;

	UserTextWatcher(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE keeps both views' space in the layout, so the field does not
		// shift as they appear; for example "" hides them and "a" shows them.
		int visibility = s.length() > 0 ? View.VISIBLE : View.INVISIBLE;
		activity.clearButton.setVisibility(visibility);
		activity.clearImage.setVisibility(visibility);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
