package com.dorrazo.gaoxuntouzi.screen.common;

/**
 * Repeat handler reporting code 20. It always reloads the quote value with true, whatever the edit
 * mode.
 */
final class FixedInputListener implements RepeatListener {
    final /* synthetic */ InputPopupWindow owner;

    FixedInputListener(InputPopupWindow inputPopupWindow) {
        this.owner = inputPopupWindow;
    }

    @Override // com.dorrazo.gaoxuntouzi.screen.common.RepeatListener
    public final void onRepeat() {
        if (this.owner.targetView instanceof InputUseTextView) {
            if (this.owner.keyListener != null) {
                this.owner.keyListener.onKeyPressed(this.owner.targetView, 20);
            }
            ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, true);
        }
    }
}
