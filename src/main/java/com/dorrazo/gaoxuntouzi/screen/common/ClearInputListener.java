/*
 * Repeat handler for stepping the selected input down. When the popup's selected view is an
 * InputUseTextView, it reports key code 15. In edit mode 5 it then calls decrement; in any other
 * mode it reloads the value with setQuoteValue(bidAsk, quote, false). Any other kind of selection
 * is ignored.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

final class ClearInputListener implements RepeatListener {
    final /* synthetic */ InputPopupWindow owner;

    ClearInputListener(InputPopupWindow inputPopupWindow) {
        this.owner = inputPopupWindow;
    }

    @Override // com.dorrazo.gaoxuntouzi.screen.common.RepeatListener
    public final void onRepeat() {
        if (this.owner.selectedView instanceof InputUseTextView) {
            if (this.owner.keyPressListener != null) {
                this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 15);
            }
            if (((InputUseTextView) this.owner.selectedView).getEditMode() == 5) {
                ((InputUseTextView) this.owner.selectedView).decrement();
            } else {
                ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, false);
            }
        }
    }
}
