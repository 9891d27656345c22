/*
 * Broadcast receiver for the settings screen's log upload that acts only when the "responseKey"
 * extra is 1; any other value, or a missing key read as -1, is ignored.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.UploadLogResBean;

/**
 * Answers of the log upload: 1 the server's result (2, all packets sent, needs nothing).
 */
final class UploadLogReceiver extends BroadcastReceiver {
	final SettingForRadioActivity activity;

	UploadLogReceiver(SettingForRadioActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("responseKey", -1) == 1) {
			// Stops the activity's timeout timer, closes the loading dialog, then shows the
			// answer; the "response" parcel must be an UploadLogResBean or the cast fails.
			activity.cancelTimeoutTimer();
			activity.dismissLoadingDialog();
			activity.showUploadLogResult((UploadLogResBean) intent.getParcelableExtra("response"));
		}
	}
}
