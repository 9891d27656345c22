/*
 * Click handler that dismisses the market screen's promptPopup. The field is read at click time,
 * so it closes whichever popup is set then.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

/**
 * A tap on a prompt popup closes it.
 */
final class PromptDismissClick implements View.OnClickListener {
	final MarketOptionActivity activity;

	PromptDismissClick(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.promptPopup.dismiss();
	}
}
