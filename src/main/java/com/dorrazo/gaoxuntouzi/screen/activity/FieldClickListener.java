/*
 * Routes clicks on the condition entry form by view id. The contract name loads the contract list.
 * Each of the five numeric fields (comp price, price, hand number, stop loss, stop win) opens the
 * keyboard for its matching input view.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.R;

final class FieldClickListener implements View.OnClickListener {
    final ConditionInsertActivity activity;

    FieldClickListener(ConditionInsertActivity conditionInsertActivity) {
        this.activity = conditionInsertActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only these six ids do anything. A click from any other view returns without effect.
        switch (view.getId()) {
            case R.id.txtContractName:
                this.activity.loadContractList();
                return;
            case R.id.editCompPrice:
                this.activity.showKeyboard(this.activity.compPriceInput);
                return;
            case R.id.editPrice:
                this.activity.showKeyboard(this.activity.priceInput);
                return;
            case R.id.editHandNum:
                this.activity.showKeyboard(this.activity.handNumInput);
                return;
            case R.id.editStopLoss:
                this.activity.showKeyboard(this.activity.stopLossInput);
                return;
            case R.id.editStopWin:
                this.activity.showKeyboard(this.activity.stopWinInput);
                return;
            default:
                return;
        }
    }
}
