/*
 * On click, logs an action made of the activity's tag plus the suffix _SB, then runs the
 * activity's back action.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

final class ConditionSubmitListener implements View.OnClickListener {
    final ConditionInsertActivity activity;

    ConditionSubmitListener(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    @Override
    public final void onClick(View view) {
        // The built string is discarded; the same text is rebuilt for writeLog below.
        new StringBuilder(String.valueOf(this.activity.tag)).append("_SB").toString();
        LogManager.init();
        // String.valueOf turns a null tag into "null", so the logged text is never null.
        LogManager.writeLog(LogTags.categoryTag, LogTags.actionTag, String.valueOf(this.activity.tag) + "_SB");
        this.activity.onBackAction();
    }
}
