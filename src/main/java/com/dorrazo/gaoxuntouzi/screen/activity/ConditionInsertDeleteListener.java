/*
 * Handles a delete click on a condition row. It looks up the row's serial in the activity's
 * tabLayout by type and index, logs the type and serial, and has the activity send request code 33
 * with the serial stored under the key condiSarel.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Bundle;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.common.ConditionCallback;

final class ConditionInsertDeleteListener implements ConditionCallback {
	final ConditionInsertActivity activity;
	ConditionInsertDeleteListener(ConditionInsertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onDeleteClick(int types, int indexs) {
		String sarel = activity.tabLayout.getSeralAt(types, indexs);
		LogManager.writeLog(LogTags.TRADE,LogTags.INFO, "\u70b9\u51fb\u5220\u9664\u6761\u4ef6\u5355\u6309\u94ae:type="+types+"  sarel="+sarel);
		Bundle bundle = new Bundle();
		bundle.putString("condiSarel", sarel);
		activity.sendRequest(33, bundle);
	}
}
