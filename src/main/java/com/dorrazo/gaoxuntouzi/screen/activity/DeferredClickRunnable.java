/*
 * When run, passes the activity's compPriceInput view to its contractClickListener as a click.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

final class DeferredClickRunnable implements Runnable {
    final ConditionInsertActivity activity;

    DeferredClickRunnable(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    @Override
    public final void run() {
        // Both fields are read when run executes, not when the runnable is created.
        this.activity.contractClickListener.onClick(this.activity.compPriceInput);
    }
}
