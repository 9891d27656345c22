/*
 * Selection listener for the trade IP spinner that stores nothing, so onSureClick reads the chosen
 * position from the spinner itself when the confirm button is pressed.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.view.View;
import android.widget.AdapterView;

final class TradeIpListener implements AdapterView.OnItemSelectedListener {

	final SelectIpView view;

	TradeIpListener(SelectIpView selectIpView) {
		view = selectIpView;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		parent.getItemAtPosition(position);
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> arg0) {
		
	}
}
