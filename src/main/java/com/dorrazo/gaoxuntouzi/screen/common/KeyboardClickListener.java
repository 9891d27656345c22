/*
 * Handles taps on the popup's keypad by reading the id of the tapped view's parent and editing
 * owner.selectedView, but only when that view is an InputUseTextView. The owner InputPopupWindow
 * supplies the shared state: selectedView, keyPressListener, bidAsk, quote and the firstShow flag,
 * which this listener both reads and clears. Each recognised key first reports its code to
 * keyPressListener when one is set, then edits the view. Digit keys and dot may reload the quote
 * value and then append, plus and reduce step or reload, and new, market, consideration and queue
 * replace the text and set an edit mode from the quote.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

import com.dorrazo.gaoxuntouzi.R;

/**
 * Routes keypad taps to the target InputUseTextView. Before any edit, each key reports a code to
 * keyPressListener: digits as themselves, dot 10, delete 11, plus 12, reduce 13, queue 16,
 * consideration 17, market 18, new 19.
 */
final class KeyboardClickListener implements View.OnClickListener {
    /**
     * The popup whose selected view, quote, bidAsk mode and firstShow flag every key reads;
     * firstShow is also written here.
     */
    final /* synthetic */ InputPopupWindow owner;

    /**
     * Only stores the popup; every value is read from it fresh on each tap, so changes to the
     * selection or quote between taps take effect at once.
     */
    KeyboardClickListener(InputPopupWindow inputPopupWindow) {
        this.owner = inputPopupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The switch tests the parent's id, not v's own id, so each key id belongs to the
        // container that holds the tapped child view.
        View p = (View) v.getParent();
        // When nothing is selected, or the selection is another kind of view, the tap is dropped
        // entirely and keyPressListener is not called.
        if (this.owner.selectedView instanceof InputUseTextView) {
            switch (p.getId()) {
                // Key 0 shows the pattern shared by all ten digits: report the digit, reload the
                // quote value unless in edit mode 5, then append the digit.
                case R.id.inputBtn0:
                    // keyPressListener is optional; when it is null the edit still happens.
                    if (this.owner.keyPressListener != null) {
                        // keyPressListener hears about the key before the text changes, so it sees the
                        // value as it was.
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 0);
                    }
                    // Mode 5 is the one mode where digits go straight onto the current text. Every
                    // other mode first calls setQuoteValue with true, then appends.
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, true);
                    }
                    // Both branches append the same digit with the same flag. With firstShow,
                    // firstShow is cleared after the append.
                    if (this.owner.firstShow) {
                        ((InputUseTextView) this.owner.selectedView).appendKey(0, this.owner.firstShow);
                        // Clearing here means only the first digit after firstShow was set gets
                        // appendKey(d, true). Typing 0 then 7 calls appendKey(0, true) and then
                        // appendKey(7, false).
                        this.owner.firstShow = false;
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).appendKey(0, this.owner.firstShow);
                        return;
                    }
                // Key 7 repeats key 0's steps, with 7 as both the reported code and the appended
                // digit.
                case R.id.inputBtn7:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 7);
                    }
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, true);
                    }
                    // As with 0, if 7 is the first key since firstShow was set, appendKey(7, true)
                    // runs and the flag then drops to false.
                    if (this.owner.firstShow) {
                        ((InputUseTextView) this.owner.selectedView).appendKey(7, this.owner.firstShow);
                        this.owner.firstShow = false;
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).appendKey(7, this.owner.firstShow);
                        return;
                    }
                // A parent id not listed here, tapped while an InputUseTextView is selected,
                // changes nothing and reports nothing.
                default:
                    return;
                // Key 8 follows the digit pattern: code 8 goes to keyPressListener,
                // setQuoteValue(..., true) runs outside mode 5, then appendKey(8, firstShow).
                case R.id.inputBtn8:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 8);
                    }
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, true);
                    }
                    if (this.owner.firstShow) {
                        ((InputUseTextView) this.owner.selectedView).appendKey(8, this.owner.firstShow);
                        this.owner.firstShow = false;
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).appendKey(8, this.owner.firstShow);
                        return;
                    }
                // Key 9. In mode 5 with firstShow already false, the only edit is appendKey(9,
                // false).
                case R.id.inputBtn9:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 9);
                    }
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, true);
                    }
                    if (this.owner.firstShow) {
                        ((InputUseTextView) this.owner.selectedView).appendKey(9, this.owner.firstShow);
                        this.owner.firstShow = false;
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).appendKey(9, this.owner.firstShow);
                        return;
                    }
                // The dot reports code 10 and, like the digits, reloads the quote value with true
                // outside mode 5. Because firstShow is cleared first, appendKey always receives
                // (10, false), even when the dot is the first key.
                case R.id.inputBtnDot:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 10);
                    }
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, true);
                    }
                    // Unlike the digit keys, firstShow is cleared before the dot is appended.
                    if (this.owner.firstShow) {
                        this.owner.firstShow = false;
                    }
                    ((InputUseTextView) this.owner.selectedView).appendKey(10, this.owner.firstShow);
                    return;
                // Delete reports code 11 before any change.
                case R.id.inputBtnDel:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 11);
                    }
                    // For delete, firstShow is cleared before the edit mode is checked.
                    if (this.owner.firstShow) {
                        this.owner.firstShow = false;
                    }
                    // Outside mode 5, delete only calls setQuoteValue(..., true) and never reaches
                    // appendKey. In mode 5 it passes code 11 to appendKey, and firstShow is always
                    // false by this point.
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, true);
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).appendKey(11, this.owner.firstShow);
                        return;
                    }
                // Digits 1 to 6 below repeat key 0's steps, each using its own digit as both the
                // reported code and the appended key.
                case R.id.inputBtn1:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 1);
                    }
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, true);
                    }
                    if (this.owner.firstShow) {
                        ((InputUseTextView) this.owner.selectedView).appendKey(1, this.owner.firstShow);
                        this.owner.firstShow = false;
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).appendKey(1, this.owner.firstShow);
                        return;
                    }
                // Key 2, traced in mode 5 as the first key: report 2, skip setQuoteValue, call
                // appendKey(2, true), then set firstShow to false.
                case R.id.inputBtn2:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 2);
                    }
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, true);
                    }
                    if (this.owner.firstShow) {
                        ((InputUseTextView) this.owner.selectedView).appendKey(2, this.owner.firstShow);
                        this.owner.firstShow = false;
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).appendKey(2, this.owner.firstShow);
                        return;
                    }
                // Key 3 after any earlier digit calls appendKey(3, false), since firstShow is
                // already false.
                case R.id.inputBtn3:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 3);
                    }
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, true);
                    }
                    if (this.owner.firstShow) {
                        ((InputUseTextView) this.owner.selectedView).appendKey(3, this.owner.firstShow);
                        this.owner.firstShow = false;
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).appendKey(3, this.owner.firstShow);
                        return;
                    }
                // Key 4 outside mode 5: setQuoteValue(bidAsk, quote, true) runs before
                // appendKey(4, firstShow).
                case R.id.inputBtn4:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 4);
                    }
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, true);
                    }
                    if (this.owner.firstShow) {
                        ((InputUseTextView) this.owner.selectedView).appendKey(4, this.owner.firstShow);
                        this.owner.firstShow = false;
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).appendKey(4, this.owner.firstShow);
                        return;
                    }
                // Key 5 reports code 5 as its digit value; this has no link to edit mode 5, which
                // is checked below.
                case R.id.inputBtn5:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 5);
                    }
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, true);
                    }
                    if (this.owner.firstShow) {
                        ((InputUseTextView) this.owner.selectedView).appendKey(5, this.owner.firstShow);
                        this.owner.firstShow = false;
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).appendKey(5, this.owner.firstShow);
                        return;
                    }
                // Key 6 is the last of the digit cases and follows the same steps.
                case R.id.inputBtn6:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 6);
                    }
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() != 5) {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, true);
                    }
                    if (this.owner.firstShow) {
                        ((InputUseTextView) this.owner.selectedView).appendKey(6, this.owner.firstShow);
                        this.owner.firstShow = false;
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).appendKey(6, this.owner.firstShow);
                        return;
                    }
                // Plus reports 12. ConfirmInputListener performs the same edit on repeat but
                // reports 14 and leaves firstShow alone.
                case R.id.inputBtnPlus:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 12);
                    }
                    // firstShow is cleared before stepping or reloading.
                    if (this.owner.firstShow) {
                        this.owner.firstShow = false;
                    }
                    // Mode 5 steps the number up with increment. Any other mode calls
                    // setQuoteValue with false, unlike the true that the digit keys pass.
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() == 5) {
                        ((InputUseTextView) this.owner.selectedView).increment();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, false);
                        return;
                    }
                // Reduce reports 13 and mirrors plus. ClearInputListener does the same edit on
                // repeat, reporting code 15.
                case R.id.inputBtnReduce:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 13);
                    }
                    if (this.owner.firstShow) {
                        this.owner.firstShow = false;
                    }
                    // Mode 5 steps down with decrement; other modes reload with setQuoteValue(...,
                    // false).
                    if (((InputUseTextView) this.owner.selectedView).getEditMode() == 5) {
                        ((InputUseTextView) this.owner.selectedView).decrement();
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).setQuoteValue(this.owner.bidAsk, this.owner.quote, false);
                        return;
                    }
                // New and the three keys after it leave firstShow untouched and never call
                // setQuoteValue. Each one replaces the whole text and sets an edit mode.
                case R.id.inputBtnNew:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 19);
                    }
                    // This fills in the quote's latest price and switches to edit mode 6. Without a quote
                    // it writes "0" in the same mode.
                    if (this.owner.quote != null) {
                        ((InputUseTextView) this.owner.selectedView).setTextAndMode("" + this.owner.quote.getLastPrice(), 6);
                        return;
                    } else {
                        ((InputUseTextView) this.owner.selectedView).setTextAndMode("0", 6);
                        return;
                    }
                // Market reports 18 and always leaves the view in edit mode 4.
                case R.id.inputBtnMarket:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 18);
                    }
                    // With no quote, the bidAsk checks are skipped and the text becomes "0" in
                    // mode 4.
                    if (this.owner.quote != null) {
                        // bidAsk is compared as a string: "1" writes quote.getChange(), "3" writes
                        // quote.getChangeRatio(), and any other value writes "0".
                        if (this.owner.bidAsk.equals("1")) {
                            ((InputUseTextView) this.owner.selectedView).setTextAndMode("" + this.owner.quote.getChange(), 4);
                            return;
                        } else if (this.owner.bidAsk.equals("3")) {
                            ((InputUseTextView) this.owner.selectedView).setTextAndMode("" + this.owner.quote.getChangeRatio(), 4);
                            return;
                        } else {
                            ((InputUseTextView) this.owner.selectedView).setTextAndMode("0", 4);
                            return;
                        }
                    }
                    ((InputUseTextView) this.owner.selectedView).setTextAndMode("0", 4);
                    return;
                // Consideration reports 17. With no quote it writes "0" in mode 1.
                case R.id.inputBtnConsideration:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 17);
                    }
                    // Consideration uses edit mode 1. Mode "1" takes the ask and "3" takes the bid;
                    // otherwise it writes "0".
                    if (this.owner.quote != null) {
                        // Example: with bidAsk "3" and a quote present, the text becomes the
                        // string form of getBid() and the mode becomes 1.
                        if (this.owner.bidAsk.equals("1")) {
                            ((InputUseTextView) this.owner.selectedView).setTextAndMode("" + this.owner.quote.getAsk(), 1);
                            return;
                        } else if (this.owner.bidAsk.equals("3")) {
                            ((InputUseTextView) this.owner.selectedView).setTextAndMode("" + this.owner.quote.getBid(), 1);
                            return;
                        } else {
                            ((InputUseTextView) this.owner.selectedView).setTextAndMode("0", 1);
                            return;
                        }
                    }
                    ((InputUseTextView) this.owner.selectedView).setTextAndMode("0", 1);
                    return;
                // Queue reports 16. With no quote it writes "0" in mode 0.
                case R.id.inputBtnQueue:
                    if (this.owner.keyPressListener != null) {
                        this.owner.keyPressListener.onKeyPressed(this.owner.selectedView, 16);
                    }
                    // Queue uses edit mode 0, with the fields swapped relative to consideration:
                    // mode "1" takes the bid and "3" takes the ask.
                    if (this.owner.quote != null) {
                        // A bidAsk value other than "1" or "3", such as "2", writes "0" even when
                        // a quote is present.
                        if (this.owner.bidAsk.equals("1")) {
                            ((InputUseTextView) this.owner.selectedView).setTextAndMode("" + this.owner.quote.getBid(), 0);
                            return;
                        } else if (this.owner.bidAsk.equals("3")) {
                            ((InputUseTextView) this.owner.selectedView).setTextAndMode("" + this.owner.quote.getAsk(), 0);
                            return;
                        } else {
                            ((InputUseTextView) this.owner.selectedView).setTextAndMode("0", 0);
                            return;
                        }
                    }
                    ((InputUseTextView) this.owner.selectedView).setTextAndMode("0", 0);
                    return;
            }
        }
    }
}
