package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

import com.dorrazo.gaoxuntouzi.R;

/**
 * Routes keypad taps to the target InputUseTextView. Before any edit, each key reports a code to
 * keyListener: digits as themselves, dot 10, delete 11, plus 12, reduce 13, queue 16,
 * consideration 17, market 18, new 19.
 */
final class KeyboardClickListener implements View.OnClickListener {
    final /* synthetic */ InputPopupWindow owner;

    KeyboardClickListener(InputPopupWindow inputPopupWindow) {
        this.owner = inputPopupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The switch reads the id of the tapped view's parent, so the click listener sits on a
        // child of each keypad button and the ids belong to the containers.
        View p = (View) v.getParent();
        // Taps do nothing unless the target is an InputUseTextView, because every case below casts
        // it.
        if (this.owner.targetView instanceof InputUseTextView) {
            switch (p.getId()) {
                case R.id.inputBtn0:
                    if (this.owner.keyListener != null) {
                        // keyListener hears about the key before the text changes, so it sees the
                        // value as it was.
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 0);
                    }
                    // In any edit mode other than 5, setQuoteValue with true runs before the digit
                    // is appended, so the digit lands on the reloaded value.
                    if (((InputUseTextView) this.owner.targetView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, true);
                    }
                    // Both branches append the same digit with the same flag. With confirmOnTap,
                    // handleConfirmOnTap runs after the append.
                    if (this.owner.confirmOnTap) {
                        ((InputUseTextView) this.owner.targetView).appendKey(0, this.owner.confirmOnTap);
                        this.owner.handleConfirmOnTap();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).appendKey(0, this.owner.confirmOnTap);
                        return;
                    }
                case R.id.inputBtn7:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 7);
                    }
                    if (((InputUseTextView) this.owner.targetView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, true);
                    }
                    if (this.owner.confirmOnTap) {
                        ((InputUseTextView) this.owner.targetView).appendKey(7, this.owner.confirmOnTap);
                        this.owner.handleConfirmOnTap();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).appendKey(7, this.owner.confirmOnTap);
                        return;
                    }
                // Parent ids not listed here are ignored.
                default:
                    return;
                case R.id.inputBtn8:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 8);
                    }
                    if (((InputUseTextView) this.owner.targetView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, true);
                    }
                    if (this.owner.confirmOnTap) {
                        ((InputUseTextView) this.owner.targetView).appendKey(8, this.owner.confirmOnTap);
                        this.owner.handleConfirmOnTap();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).appendKey(8, this.owner.confirmOnTap);
                        return;
                    }
                case R.id.inputBtn9:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 9);
                    }
                    if (((InputUseTextView) this.owner.targetView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, true);
                    }
                    if (this.owner.confirmOnTap) {
                        ((InputUseTextView) this.owner.targetView).appendKey(9, this.owner.confirmOnTap);
                        this.owner.handleConfirmOnTap();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).appendKey(9, this.owner.confirmOnTap);
                        return;
                    }
                case R.id.inputBtnDot:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 10);
                    }
                    if (((InputUseTextView) this.owner.targetView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, true);
                    }
                    // Unlike the digit keys, handleConfirmOnTap runs before the dot is appended.
                    if (this.owner.confirmOnTap) {
                        this.owner.handleConfirmOnTap();
                    }
                    ((InputUseTextView) this.owner.targetView).appendKey(10, this.owner.confirmOnTap);
                    return;
                case R.id.inputBtnDel:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 11);
                    }
                    // For delete, handleConfirmOnTap runs before the edit mode is checked.
                    if (this.owner.confirmOnTap) {
                        this.owner.handleConfirmOnTap();
                    }
                    // Outside edit mode 5, delete only reloads the quote value. Code 11 reaches
                    // appendKey only in mode 5.
                    if (((InputUseTextView) this.owner.targetView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, true);
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).appendKey(11, this.owner.confirmOnTap);
                        return;
                    }
                case R.id.inputBtn1:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 1);
                    }
                    if (((InputUseTextView) this.owner.targetView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, true);
                    }
                    if (this.owner.confirmOnTap) {
                        ((InputUseTextView) this.owner.targetView).appendKey(1, this.owner.confirmOnTap);
                        this.owner.handleConfirmOnTap();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).appendKey(1, this.owner.confirmOnTap);
                        return;
                    }
                case R.id.inputBtn2:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 2);
                    }
                    if (((InputUseTextView) this.owner.targetView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, true);
                    }
                    if (this.owner.confirmOnTap) {
                        ((InputUseTextView) this.owner.targetView).appendKey(2, this.owner.confirmOnTap);
                        this.owner.handleConfirmOnTap();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).appendKey(2, this.owner.confirmOnTap);
                        return;
                    }
                case R.id.inputBtn3:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 3);
                    }
                    if (((InputUseTextView) this.owner.targetView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, true);
                    }
                    if (this.owner.confirmOnTap) {
                        ((InputUseTextView) this.owner.targetView).appendKey(3, this.owner.confirmOnTap);
                        this.owner.handleConfirmOnTap();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).appendKey(3, this.owner.confirmOnTap);
                        return;
                    }
                case R.id.inputBtn4:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 4);
                    }
                    if (((InputUseTextView) this.owner.targetView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, true);
                    }
                    if (this.owner.confirmOnTap) {
                        ((InputUseTextView) this.owner.targetView).appendKey(4, this.owner.confirmOnTap);
                        this.owner.handleConfirmOnTap();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).appendKey(4, this.owner.confirmOnTap);
                        return;
                    }
                case R.id.inputBtn5:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 5);
                    }
                    if (((InputUseTextView) this.owner.targetView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, true);
                    }
                    if (this.owner.confirmOnTap) {
                        ((InputUseTextView) this.owner.targetView).appendKey(5, this.owner.confirmOnTap);
                        this.owner.handleConfirmOnTap();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).appendKey(5, this.owner.confirmOnTap);
                        return;
                    }
                case R.id.inputBtn6:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 6);
                    }
                    if (((InputUseTextView) this.owner.targetView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, true);
                    }
                    if (this.owner.confirmOnTap) {
                        ((InputUseTextView) this.owner.targetView).appendKey(6, this.owner.confirmOnTap);
                        this.owner.handleConfirmOnTap();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).appendKey(6, this.owner.confirmOnTap);
                        return;
                    }
                case R.id.inputBtnPlus:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 12);
                    }
                    // handleConfirmOnTap runs before stepping or reloading.
                    if (this.owner.confirmOnTap) {
                        this.owner.handleConfirmOnTap();
                    }
                    // Edit mode 5 steps the value up. Other modes reload the quote value with
                    // false instead of stepping.
                    if (((InputUseTextView) this.owner.targetView).getEditMode() == 5) {
                        ((InputUseTextView) this.owner.targetView).increment();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, false);
                        return;
                    }
                case R.id.inputBtnReduce:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 13);
                    }
                    if (this.owner.confirmOnTap) {
                        this.owner.handleConfirmOnTap();
                    }
                    // This mirrors plus: mode 5 steps the value down, and any other mode reloads
                    // with false.
                    if (((InputUseTextView) this.owner.targetView).getEditMode() == 5) {
                        ((InputUseTextView) this.owner.targetView).decrement();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).setQuoteValue(this.owner.mode, this.owner.quote, false);
                        return;
                    }
                case R.id.inputBtnNew:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 19);
                    }
                    // This fills in the quote's high and switches to edit mode 6. Without a quote
                    // it writes "0" in the same mode.
                    if (this.owner.quote != null) {
                        ((InputUseTextView) this.owner.targetView).setTextAndMode("" + this.owner.quote.getHigh(), 6);
                        return;
                    } else {
                        ((InputUseTextView) this.owner.targetView).setTextAndMode("0", 6);
                        return;
                    }
                case R.id.inputBtnMarket:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 18);
                    }
                    // Market uses edit mode 4. Mode "1" takes the change and "3" the change ratio;
                    // any other mode, or no quote, writes "0". mode must be non-null whenever
                    // quote is set.
                    if (this.owner.quote != null) {
                        if (this.owner.mode.equals("1")) {
                            ((InputUseTextView) this.owner.targetView).setTextAndMode("" + this.owner.quote.getChange(), 4);
                            return;
                        } else if (this.owner.mode.equals("3")) {
                            ((InputUseTextView) this.owner.targetView).setTextAndMode("" + this.owner.quote.getChangeRatio(), 4);
                            return;
                        } else {
                            ((InputUseTextView) this.owner.targetView).setTextAndMode("0", 4);
                            return;
                        }
                    }
                    ((InputUseTextView) this.owner.targetView).setTextAndMode("0", 4);
                    return;
                case R.id.inputBtnConsideration:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 17);
                    }
                    // Consideration uses edit mode 1. Mode "1" takes turnover and "3" takes ask
                    // volume; otherwise it writes "0".
                    if (this.owner.quote != null) {
                        if (this.owner.mode.equals("1")) {
                            ((InputUseTextView) this.owner.targetView).setTextAndMode("" + this.owner.quote.getTurnover(), 1);
                            return;
                        } else if (this.owner.mode.equals("3")) {
                            ((InputUseTextView) this.owner.targetView).setTextAndMode("" + this.owner.quote.getAskVolume(), 1);
                            return;
                        } else {
                            ((InputUseTextView) this.owner.targetView).setTextAndMode("0", 1);
                            return;
                        }
                    }
                    ((InputUseTextView) this.owner.targetView).setTextAndMode("0", 1);
                    return;
                case R.id.inputBtnQueue:
                    if (this.owner.keyListener != null) {
                        this.owner.keyListener.onKeyPressed(this.owner.targetView, 16);
                    }
                    // Queue uses edit mode 0, with the fields swapped relative to consideration:
                    // mode "1" takes ask volume and "3" takes turnover.
                    if (this.owner.quote != null) {
                        if (this.owner.mode.equals("1")) {
                            ((InputUseTextView) this.owner.targetView).setTextAndMode("" + this.owner.quote.getAskVolume(), 0);
                            return;
                        } else if (this.owner.mode.equals("3")) {
                            ((InputUseTextView) this.owner.targetView).setTextAndMode("" + this.owner.quote.getTurnover(), 0);
                            return;
                        } else {
                            ((InputUseTextView) this.owner.targetView).setTextAndMode("0", 0);
                            return;
                        }
                    }
                    ((InputUseTextView) this.owner.targetView).setTextAndMode("0", 0);
                    return;
            }
        }
    }
}
