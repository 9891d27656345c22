/*
 * Reset handler that restores the default parameters for the activity's initialIndex through the
 * static resetDefaultParams, then stores them with saveParams and ignores its result.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

final class ConfigIndexParamResetClickListener implements View.OnClickListener {
	final ConfigIndexParamActitiy activity;
	ConfigIndexParamResetClickListener(ConfigIndexParamActitiy activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		ConfigIndexParamActitiy.resetDefaultParams(activity, activity.initialIndex);
		activity.saveParams();
	}
}
