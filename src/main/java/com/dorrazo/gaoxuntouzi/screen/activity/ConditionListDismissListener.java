/*
 * On click, adds one use to the guide counter under key conditionListUse and closes the activity's
 * gesture popup if one exists.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;

final class ConditionListDismissListener implements View.OnClickListener {
    final ConditionInsertActivity activity;

    ConditionListDismissListener(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    @Override
    public final void onClick(View view) {
        // The counter is bumped even when the popup is null, so every click counts.
        GuideConfig.bumpCounter("conditionListUse");
        if (this.activity.gesturePopup != null) {
            this.activity.gesturePopup.dismiss();
        }
    }
}
