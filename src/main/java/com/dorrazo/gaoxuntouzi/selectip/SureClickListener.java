/*
 * Forwards confirm-button clicks, with the clicked view, to SelectIpView.onSureClick, which
 * validates and applies the choice.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.view.View;

final class SureClickListener implements View.OnClickListener {

	final SelectIpView view;
	
	SureClickListener(final SelectIpView view) {
		this.view = view;
	}

	@Override
	public final void onClick(final View v) {
		view.onSureClick(v);
	}

}
