/*
 * Shows and edits a number for a custom keypad, with no soft keyboard. Keys reach appendKey
 * (digits, decimal point, backspace), increment and decrement step by the value field, and
 * setTextAndMode and setQuoteValue load whole values. Each of these keeps storedValue in step with
 * the text and then calls the OnInputViewChangeListener. editMode 5 is the plain numeric mode. In
 * other modes, unless formatting is on or the view is frozen, the text shows a label from
 * AppConstants.condiTypeTable while storedValue keeps the number, and getCurrentValue returns
 * storedValue. When BambooTradingService.lastRequest is "9" and scale is not 1, stepping and
 * buildDisplayText pass values through AppUtils.shiftDecimalString.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class InputUseTextView extends TextView {
    protected boolean useFormat = false;
    /**
     * 5 is the plain numeric mode; any other value selects a label from
     * AppConstants.condiTypeTable in setTextAndMode.
     */
    protected int editMode = 5;
    protected boolean frozen = false;
    public OnKeyPressListener changeListener = null;
    /**
     * Last committed value as a string. increment and decrement restore it when a limit is
     * crossed, and getCurrentValue returns it outside mode 5.
     */
    protected String storedValue = "0";
    protected float scale = 1.0F;
    /**
     * Message pattern whose R.string.specail_1 placeholder buildDisplayText replaces; while empty,
     * buildDisplayText returns "".
     */
    protected String template = "";
    /**
     * -1 by default. setMessageMode sets 1, which makes buildDisplayText show quantity messages.
     */
    protected int messageType = -1;
    /**
     * 1 makes appendKey ignore the decimal point key.
     */
    protected int decimalMode = 0;
    protected boolean enabled = false;
    private boolean limitEnabled = false;
    private float maxValue = 0.0F;
    private float minValue = 0.0F;
    protected int decimalPlaces;
    /**
     * -1 means no quantity is known, so buildDisplayText shows a fixed message instead of the
     * template; closeQuantity uses -1 the same way, and isOverLimit reads it as no limit.
     */
    protected int maxQuantity = -1;
    /**
     * Step used by increment and decrement, and the number that buildDisplayText formats.
     */
    protected float value;
    protected boolean trimZeros;
    protected int closeQuantity = -1;
    private OnInputViewChangeListener textListener = null;

    public InputUseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLines(1);
        // Input type 0 is TYPE_NULL, so no input method editing is requested and the text changes
        // only through the methods below.
        setRawInputType(0);
        // Starts in mode 5 with empty input, so the text and storedValue both begin as "0".
        setTextAndMode("", editMode);
    }

    private static String trimTrailingZeros(String paramString) {
        String str = paramString;
        // Only strings with a point that is not the last character are trimmed, so "100" and "5."
        // come back unchanged.
        if (str != null && !"".equals(str) && str.contains(".") && !Pattern.compile("\\.$").matcher(str).find()) {
            // Drops trailing zeros, then a trailing point: "1.500" gives "1.5", "2.00" gives "2."
            // and then "2", and "0.0" gives "0".
            str = str.split("0+$")[0].split("\\.$")[0];
        }
        return str;
    }

    public synchronized String buildDisplayText(String v) {
        String str = "";
        if (!"".equals(this.template)) {
            String tmp = Float.toString(this.value);
            // Under request "9" with a scale other than 1, the shifted string replaces
            // Float.toString(value).
            if ("9".equals(BambooTradingService.lastRequest) && 1.0f != this.scale) {
                tmp = com.dorrazo.gaoxuntouzi.common.util.AppUtils.shiftDecimalString(false, this.value, this.scale);
            }
            // A negative value leaves str empty until the message switch.
            if (0.0F <= this.value) {
                // A fractional value is formatted to decimalPlaces; a whole one is shown as its
                // int part, so 3.0 yields "3".
                if ((this.value - (int) this.value) > 0.0F) {
                    str = this.template.replace(getResources().getString(R.string.specail_1), com.dorrazo.gaoxuntouzi.common.util.AppUtils.formatNumber((double) Float.parseFloat(tmp), this.decimalPlaces));
                } else {
                    str = this.template.replace(getResources().getString(R.string.specail_1), new BigDecimal(tmp).intValue() + "");
                }
            }
            // For message type 1 the argument picks the message: "0" uses maxQuantity and any
            // other string uses closeQuantity, and -1 in either gives the fixed no-quantity
            // string. This replaces the value text built above.
            switch (this.messageType) {
                case 1:
                    str = v.equals("0") ? (-1 == this.maxQuantity ? getResources().getString(R.string.input_editview_msg_num) : this.template.replace(getResources().getString(R.string.specail_1), this.maxQuantity + "")) : (-1 == this.closeQuantity ? getResources().getString(R.string.input_editview_msg_num_close_no) : this.template.replace(getResources().getString(R.string.specail_1), this.closeQuantity + ""));
                default:

                    break;
            }
        }

        return str;
    }

    public final synchronized void setValue(float v) {
        this.value = v;
    }

    public final void appendKey(int key, boolean forceUpdate) {
        // Reads the shown text rather than storedValue, so direct setText calls are picked up.
        this.storedValue = getText().toString();
        String str = this.storedValue;
        // Keys 0 to 9 are digits, 10 is the point and 11 is backspace. Any other key keeps the
        // text as read but still runs the trim, setText and listener steps below.
        switch (key) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9: {
                // forceUpdate starts from "0", so the first digit replaces the whole entry.
                String current = forceUpdate ? "0" : this.storedValue;
                // a plain zero is replaced by the digit, anything else gets it appended
                if ((Float.parseFloat(current) == 0.0F) && !current.contains(".")) {
                    // For example "0" with 5 gives "5", "0." with 5 gives "0.5", and "12" with 3
                    // gives "123".
                    str = "" + key;
                } else {
                    str = current + key;
                }
                break;
            }

            case 10: {
                // With decimalMode 1 the key returns early, with no text change and no listener
                // call; otherwise a second point is refused.
                if (this.decimalMode == 1) {
                    return;
                } else if (str.indexOf(".") < 0) {
                    str = str + ".";
                }
            }
            break;

            case 11:
                // Backspace on one character or less gives "0": "7" becomes "0" and "12.5" becomes
                // "12.".
                if (str.length() <= 1) {
                    str = "0";
                } else {
                    str = str.substring(0, str.length() - 1);
                }
                break;
        }

        // Trimming applies only to a zero value. So with trimZeros, "0." plus key 0 becomes "0.0"
        // and then "0", and zero decimals cannot be typed, while "1.0" stays as it is.
        if (this.trimZeros && 0.0F == Float.parseFloat(str)) {
            str = trimTrailingZeros(str);
        }

        this.storedValue = str;
        setText(this.storedValue);
        if (this.textListener != null) {
            this.textListener.onInputViewChanged(this);
        }
    }

    public final void setChangeListener(OnKeyPressListener paramOnKeyPressListener) {
        this.changeListener = paramOnKeyPressListener;
    }

    public final void setTextListener(OnInputViewChangeListener paramOnInputViewChangeListener) {
        this.textListener = paramOnInputViewChangeListener;
    }

    public final void setTextAndMode(String paramString, int paramInt) {
        // The label path runs only when the mode is not 5 and freeze has not been called; mode 5
        // or a frozen view shows the number.
        if ((5 != paramInt) && (!this.frozen)) {
            // With formatting on, the number is shown even in a labelled mode, formatted to
            // decimalPlaces, and null or empty input shows "0".
            if (this.useFormat) {
                if ((paramString == null) || (paramString.equals(""))) {
                    setText("0");
                } else {
                    try {
                        String formatted = com.dorrazo.gaoxuntouzi.common.util.AppUtils.formatNumber(Double.parseDouble(paramString), this.decimalPlaces);
                        if (this.trimZeros && 0.0D == Double.parseDouble(formatted)) {
                            formatted = trimTrailingZeros(formatted);
                        }
                        setText(formatted);
                    } catch (NumberFormatException localNumberFormatException1) {
                        setText(com.dorrazo.gaoxuntouzi.common.util.AppUtils.formatNumber(Double.parseDouble(paramString), this.decimalPlaces));
                    }
                }
            } else {
                // The mode number, as a string, is looked up in the table, and the text shows the
                // result instead of the number.
                String[] arrayOfString = com.dorrazo.gaoxuntouzi.common.constants.AppConstants.condiTypeTable;
                setText(com.dorrazo.gaoxuntouzi.common.util.AppUtils.translate(arrayOfString, paramInt + ""));
            }
        } else if ((paramString == null) || (paramString.equals(""))) {
            setText("0");
        } else {
            try {
                String formatted = com.dorrazo.gaoxuntouzi.common.util.AppUtils.formatNumber(Double.parseDouble(paramString), this.decimalPlaces);
                if (this.trimZeros && 0.0D == Double.parseDouble(formatted)) {
                    formatted = trimTrailingZeros(formatted);
                }
                setText(formatted);
            } catch (NumberFormatException localNumberFormatException2) {
                setText(com.dorrazo.gaoxuntouzi.common.util.AppUtils.formatNumber(Double.parseDouble(paramString), this.decimalPlaces));
            }
        }

        // storedValue keeps the raw argument, not the formatted text, so getCurrentValue returns
        // it unformatted in labelled modes.
        if ((paramString != null) && (!paramString.equals(""))) {
            this.storedValue = paramString;
        } else {
            this.storedValue = "0";
        }
        this.editMode = paramInt;
        if (this.textListener != null) {
            this.textListener.onInputViewChanged(this);
        }

    }

    /**
     * A true flag, a null quote or an unrecognised side gives "0". For sides "1" and "3", a zero
     * first field falls back to getLastPrice, then to getPrevClose. The view always returns to
     * mode 5 afterwards.
     */
    public final void setQuoteValue(String paramString, QuoteBean paramQuoteBean, boolean paramBoolean) {
        if ((paramBoolean) || (paramQuoteBean == null)) {
            this.storedValue = "0";
        } else if (paramString.equals("1")) {
            // Side "1" tries the ask price first and side "3" the bid, each formatted to
            // decimalPlaces.
            if (0.0F != paramQuoteBean.getAsk()) {
                this.storedValue = com.dorrazo.gaoxuntouzi.common.util.AppUtils.formatNumber(paramQuoteBean.getAsk(), this.decimalPlaces);
            } else if (0.0F != paramQuoteBean.getLastPrice()) {
                this.storedValue = com.dorrazo.gaoxuntouzi.common.util.AppUtils.formatNumber(paramQuoteBean.getLastPrice(), this.decimalPlaces);
            } else {
                this.storedValue = com.dorrazo.gaoxuntouzi.common.util.AppUtils.formatNumber(paramQuoteBean.getPrevClose(), this.decimalPlaces);
            }
        } else if (paramString.equals("3")) {
            if (0.0F != paramQuoteBean.getBid()) {
                this.storedValue = com.dorrazo.gaoxuntouzi.common.util.AppUtils.formatNumber(paramQuoteBean.getBid(), this.decimalPlaces);
            } else if (0.0F != paramQuoteBean.getLastPrice()) {
                this.storedValue = com.dorrazo.gaoxuntouzi.common.util.AppUtils.formatNumber(paramQuoteBean.getLastPrice(), this.decimalPlaces);
            } else {
                this.storedValue = com.dorrazo.gaoxuntouzi.common.util.AppUtils.formatNumber(paramQuoteBean.getPrevClose(), this.decimalPlaces);
            }
        } else {
            this.storedValue = "0";
        }
        this.editMode = 5;
        // Text and storedValue get the same formatted string.
        setText(this.storedValue);
        if (this.textListener != null) {
            this.textListener.onInputViewChanged(this);
        }
    }

    public final synchronized void setTrimZeros(boolean paramBoolean) {
        this.trimZeros = paramBoolean;
        return;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setValueText(String paramString) {
        // Keeps the current mode, so a labelled mode still shows its label, unless formatting is
        // on or the view is frozen, and only storedValue takes the new number.
        setTextAndMode(paramString, this.editMode);
    }

    public final synchronized void setActive(boolean paramBoolean) {
        this.enabled = paramBoolean;
        return;
    }

    public final synchronized void setTemplate(String paramString) {
        this.template = paramString;
        return;
    }

    public final synchronized void setDecimalPlaces(int paramInt) {
        this.decimalPlaces = paramInt;
        return;
    }

    public final synchronized void setDecimalMode(int paramInt) {
        this.decimalMode = paramInt;
        return;
    }

    public final String getCurrentValue() {

        String v = null;
        // In mode 5, or with formatting on, the text holds the number itself; otherwise it holds a
        // label, so storedValue is returned.
        if (5 == this.editMode) {
            v = getText().toString();
        } else if (useFormat)
            v = getText().toString();
        else {
            v = this.storedValue;
        }
        return v;
    }

    public final synchronized void setCloseQuantity(int paramInt) {
        this.closeQuantity = paramInt;
        return;
    }

    public final void increment() {
        String str1 = getText().toString();
        // Float.toString gives the short form, for example "0.01" for 0.01f, and BigDecimal then
        // adds exactly, without float rounding in the sum.
        String str2 = this.value + "";
        String str3 = "9".equals(BambooTradingService.lastRequest) && 1.0f != this.scale ? com.dorrazo.gaoxuntouzi.common.util.AppUtils.shiftDecimalString(true, Float.parseFloat(str1), this.scale) : str1;
        // stripTrailingZeros with toPlainString keeps plain notation: "9" plus "1" strips to 1E+1
        // but prints "10", and "1.20" plus "0.30" gives "1.5".
        str1 = new BigDecimal(str3).add(new BigDecimal(str2)).stripTrailingZeros().toPlainString();
        if ("9".equals(BambooTradingService.lastRequest) && 1.0f != this.scale) {
            str1 = com.dorrazo.gaoxuntouzi.common.util.AppUtils.shiftDecimalString(false, Float.parseFloat(str1), this.scale);
        }

        if (this.trimZeros) {
            str1 = trimTrailingZeros(str1);
        }

        // When the limit is on and the sum exceeds maxValue, the last storedValue is kept; text
        // that does not parse as a float skips the check.
        if (this.limitEnabled) {
            try {
                if (Float.parseFloat(str1) > this.maxValue) {
                    str1 = this.storedValue;
                }
            } catch (NumberFormatException e) {
            }
        }
        this.storedValue = str1;
        setText(str1);
        if (this.textListener != null) {
            this.textListener.onInputViewChanged(this);
        }
    }

    public final synchronized void setMaxQuantity(int paramInt) {
        this.maxQuantity = paramInt;
        return;
    }

    public final void decrement() {
        String str1 = getText().toString();
        String str2 = this.value + "";
        String str3 = "9".equals(BambooTradingService.lastRequest) && 1.0f != this.scale ? com.dorrazo.gaoxuntouzi.common.util.AppUtils.shiftDecimalString(true, Float.parseFloat(str1), this.scale) : str1;
        BigDecimal localBigDecimal = new BigDecimal(str3).subtract(new BigDecimal(str2)).stripTrailingZeros();
        // compareTo returns -1, 0 or 1, and only 0 and 1 are handled. A result below zero leaves
        // the text and storedValue unchanged and does not notify: "0.5" minus "1" does nothing,
        // while "5" minus "1" gives "4".
        switch (localBigDecimal.compareTo(new BigDecimal("0"))) {
            case 0:
            case 1:
                str1 = localBigDecimal.toPlainString();
                if ("9".equals(BambooTradingService.lastRequest) && 1.0f != this.scale) {
                    str1 = com.dorrazo.gaoxuntouzi.common.util.AppUtils.shiftDecimalString(false, Float.parseFloat(str1), this.scale);
                }

                if (this.trimZeros) {
                    str1 = trimTrailingZeros(str1);
                }

                // Works like increment's check: a result below minValue keeps the previous
                // storedValue.
                if (this.limitEnabled) {
                    try {
                        if (Float.parseFloat(str1) < this.minValue) {
                            str1 = this.storedValue;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                this.storedValue = str1;
                setText(str1);
                if (this.textListener != null) {
                    this.textListener.onInputViewChanged(this);
                }
        }

    }

    public final synchronized int getEditMode() {
        return this.editMode;
    }

    public final synchronized void enableFormat() {
        this.useFormat = true;
        return;
    }

    public final synchronized float getValue() {
        return this.value;
    }

    public final synchronized boolean isActive() {
        return this.enabled;
    }

    public final synchronized void setMessageMode() {
        this.messageType = 1;
        return;
    }

    public final boolean isOverLimit() {
        // text that is not a whole number counts as over the limit
        boolean overLimit = true;
        try {
            // Whole-number text above closeQuantity is over the limit, and closeQuantity -1 means
            // no limit: with a limit of 100, "150" gives true and "50" gives false.
            int n = Integer.parseInt(getText().toString());
            if ((-1 != this.closeQuantity) && (n > this.closeQuantity)) {
                return overLimit;
            }
            overLimit = false;
        } catch (NumberFormatException e) {
        }
        return overLimit;
    }

    public final void freeze() {
        // After this call setTextAndMode always shows the number, whatever the mode.
        this.frozen = true;
    }
}
