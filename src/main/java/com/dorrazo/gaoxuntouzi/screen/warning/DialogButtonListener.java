/*
 * CustomDialog calls this instead of dismissing, so each implementation decides itself whether to
 * close the dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.warning;

import android.app.Dialog;
import android.view.View;

/**
 * Button callback of the app's dialogs: the dialog's content view, the button, its index (1 left,
 * 2 right) and the dialog.
 */
public interface DialogButtonListener {
	void onButtonClick(View contentView, View button, int which, Dialog dialog);
}
