/*
 * Buttons of the logged-elsewhere dialog: both close the dialog and start a retry login, and they
 * differ in whether the cached login address is reused.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LoginConstants;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;

/**
 * The account is logged in elsewhere: button 2 (yes) logs in again through the address it used
 * last, button 1 (no) through a new one.
 */
final class JsdDialogListener implements DialogButtonListener {
	final TradingLoginActivity activity;

	JsdDialogListener(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(View contentView, View button, int which, Dialog dialog) {
		dialog.dismiss();
		if (which == 2) {
			// The cached front address becomes the server address before the login starts, so the
			// login connects there.
			LoginConstants.serverIp = PositionCache.loginAddress.getFrontIp();
			LoginConstants.serverPort = PositionCache.loginAddress.getFrontPort();
			TradingLoginActivity.startLogin(activity, true, 2);
		} else {
			// Clearing the cached address keeps it from being reused, and the login goes out with
			// mode 1.
			PositionCache.loginAddress = null;
			TradingLoginActivity.startLogin(activity, true, 1);
		}
	}
}
