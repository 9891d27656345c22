/*
 * Click handler that fills the four address and port fields of a SelectIpView with fixed values;
 * nothing is applied or saved until the confirm button is pressed.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.view.View;

final class FillDefaultsClickListener implements View.OnClickListener {

	final SelectIpView view;
	
	FillDefaultsClickListener(final SelectIpView view) {
		this.view = view;
	}

	@Override
	public final void onClick(final View v) {
		view.optionIpEdit.setText("203.0.113.10");
		view.optionPortEdit.setText("8206");
		view.tradeIpEdit.setText("203.0.113.20");
		view.tradePortEdit.setText("18500");
	}

}
