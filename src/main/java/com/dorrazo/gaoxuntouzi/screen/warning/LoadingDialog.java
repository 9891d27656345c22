/*
 * Builds its whole layout in code in the constructor: a row holding a ProgressBar and a padded
 * TextView, centred vertically, set as the dialog content. setMessage changes the text later,
 * including while the dialog is shown.
 */
package com.dorrazo.gaoxuntouzi.screen.warning;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

/**
 * A spinner with a message, shown while a request runs.
 */
public final class LoadingDialog extends Dialog
{
	private final TextView messageView;

	public LoadingDialog(Context context, String message)
	{
		super(context, R.style.CustomDialogStyle);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(30, 30, 30, 30);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setPadding(20, 0, 0, 0);
		layout.addView(messageView);
		// The content is set before setMessage, and messageView already exists at that point, so
		// the first message shows on the first display.
		setContentView(layout);
		setMessage(message);
	}

	public final void setMessage(String message)
	{
		messageView.setText(message);
	}
}
