/*
 * Shows a guide for the condition screen on any message, whatever its content. The add-condition
 * guide appears once, while its prompt is due and the activity's guideEnabled flag is set. In
 * every other case the guide list is shown.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;

final class GuideHandler extends Handler {
    final ConditionInsertActivity activity;

    GuideHandler(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            // Clearing guideEnabled after the add guide shows sends every later message to
            // showGuideList.
            if (GuideConfig.isPromptDue("conditionAddCondi") && this.activity.guideEnabled) {
                this.activity.showAddGuide();
                this.activity.guideEnabled = false;
                return;
            }
            this.activity.showGuideList();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            LogManager.logException("ConditionInsertAct ShowGuideError:OutOfMemoryError", null, false);
        }
    }
}
