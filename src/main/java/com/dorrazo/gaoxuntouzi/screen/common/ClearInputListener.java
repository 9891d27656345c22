package com.dorrazo.gaoxuntouzi.screen.common;

/**
 * Repeat handler reporting code 15. Edit mode 5 steps the value down; any other mode reloads the
 * quote value with false.
 */
final class ClearInputListener implements RepeatListener {
    final /* synthetic */ InputPopupWindow owner;

    ClearInputListener(InputPopupWindow inputPopupWindow) {
        this.owner = inputPopupWindow;
    }

    @Override // com.dorrazo.gaoxuntouzi.screen.common.RepeatListener
    public final void onRepeat() {
        if (this.owner.targetView instanceof InputUseTextView) {
            if (this.owner.keyListener != null) {
                this.owner.keyListener.onKeyPressed(this.owner.targetView, 15);
            }
            if (((InputUseTextView) this.owner.targetView).getEditMode() == 5) {
                ((InputUseTextView) this.owner.targetView).decrement();
            } else {
                ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, false);
            }
        }
    }
}
