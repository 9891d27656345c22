/*
 * Save handler that calls saveParams and, only when it returns true, passes a fixed text to
 * AppUtils.requestServiceMessage with the arguments 0 and 2000.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

final class ConfigIndexParamSaveClickListener implements View.OnClickListener {
	final ConfigIndexParamActitiy activity;
	ConfigIndexParamSaveClickListener(ConfigIndexParamActitiy activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		boolean success = activity.saveParams();
		if(success)
		{
			AppUtils.requestServiceMessage(0, activity, "\u53c2\u6570\u5df2\u4fdd\u5b58", 2000);
		}
	}
}
