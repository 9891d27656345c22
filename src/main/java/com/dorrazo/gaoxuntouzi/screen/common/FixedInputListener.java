/*
 * Repeat handler that, when an InputUseTextView is selected, reports key code 20 and then calls
 * setQuoteValue(bidAsk, quote, true) in every edit mode. It never touches firstShow.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

final class FixedInputListener implements RepeatListener {
    final /* synthetic */ InputPopupWindow owner;

    FixedInputListener(InputPopupWindow inputPopupWindow) {
        this.owner = inputPopupWindow;
    }

    @Override // com.dorrazo.gaoxuntouzi.screen.common.RepeatListener
    public final void onRepeat() {
        if (this.owner.selectedView instanceof InputUseTextView) {
            if (this.owner.keyPressListener != null) {
                this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 20);
            }
            ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, true);
        }
    }
}
