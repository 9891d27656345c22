/*
 * Repeat handler that reports key code 14 for a selected InputUseTextView before editing it. In
 * edit mode 5 each repeat calls increment once, so holding the button keeps stepping the value up.
 * Other modes call setQuoteValue(bidAsk, quote, false) instead.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

final class ConfirmInputListener implements RepeatListener {
    final /* synthetic */ InputPopupWindow owner;

    ConfirmInputListener(InputPopupWindow inputPopupWindow) {
        this.owner = inputPopupWindow;
    }

    @Override // com.dorrazo.gaoxuntouzi.screen.common.RepeatListener
    public final void onRepeat() {
        if (this.owner.selectedView instanceof InputUseTextView) {
            if (this.owner.keyPressListener != null) {
                this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 14);
            }
            if (((InputUseTextView) this.owner.selectedView).getEditMode() == 5) {
                ((InputUseTextView) this.owner.selectedView).increment();
            } else {
                ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, false);
            }
        }
    }
}
