/*
 * Holds a ConditionInsertActivity reference and calls the ResultCallback constructor with null for
 * both of its arguments.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.common.ResultCallback;

final class ConditionInsertCallbackAdapter extends ResultCallback {
	final ConditionInsertActivity activity;
	ConditionInsertCallbackAdapter(ConditionInsertActivity activity) {
		super(null, null);
		this.activity = activity;
	}
	@Override
	public final void onResult(boolean success, String message, String extra) {
	}
}
