/*
 * Selection listener for the option IP spinner that stores nothing, so onSureClick reads the
 * chosen position from the spinner itself when the confirm button is pressed.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.view.View;
import android.widget.AdapterView;

final class OptionIpListener implements AdapterView.OnItemSelectedListener {

	final SelectIpView view;

	OptionIpListener(SelectIpView selectIpView) {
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
