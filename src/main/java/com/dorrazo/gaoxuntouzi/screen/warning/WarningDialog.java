/*
 * Both buttons share one listener. AlertDialog dismisses itself after either button is pressed, so
 * only the positive button needs code: it starts BambooTradingService with request 22.
 */
package com.dorrazo.gaoxuntouzi.screen.warning;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

/**
 * The settlement bill the trade server pushes: the positive button confirms it (service request 22),
 * the negative one closes the dialog.
 */
public final class WarningDialog extends AlertDialog implements DialogInterface.OnClickListener
{
	public WarningDialog(Context context, String positiveText, String negativeText, String message)
	{
		super(context);
		// The title comes from a string resource, while the button texts and the message are
		// passed in.
		setTitle(R.string.custom_dialog_commontitle);
		setMessage(message);
		setButton(BUTTON_POSITIVE, positiveText, this);
		setButton(BUTTON_NEGATIVE, negativeText, this);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (BUTTON_POSITIVE == which)
		{
			getContext().startService(new Intent(getContext(), BambooTradingService.class).putExtra("request", 22));
		}
	}
}
