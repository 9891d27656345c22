/*
 * Receives the clicked view once SelectIpView has applied the servers chosen on a confirm click.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.view.View;

public interface ButtonClickCallback {
	public void onButtonClick(View v);
}
