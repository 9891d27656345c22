package com.dorrazo.gaoxuntouzi.screen.common;

/**
 * Repeat handler reporting code 14. Edit mode 5 steps the value up; any other mode reloads the
 * quote value with false.
 */
final class ConfirmInputListener implements RepeatListener {
    final /* synthetic */ InputPopupWindow owner;

    ConfirmInputListener(InputPopupWindow inputPopupWindow) {
        this.owner = inputPopupWindow;
    }

    @Override // com.dorrazo.gaoxuntouzi.screen.common.RepeatListener
    public final void onRepeat() {
        if (this.owner.targetView instanceof InputUseTextView) {
            if (this.owner.keyListener != null) {
                this.owner.keyListener.onKeyPressed(this.owner.targetView, 14);
            }
            if (((InputUseTextView) this.owner.targetView).getEditMode() == 5) {
                ((InputUseTextView) this.owner.targetView).increment();
            } else {
                ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, false);
            }
        }
    }
}
