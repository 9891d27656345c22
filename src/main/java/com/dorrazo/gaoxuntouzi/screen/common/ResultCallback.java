/*
 * Base for a callback that holds a label and value pair and receives a boolean result with its own
 * label and value.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

public abstract class ResultCallback {
    public String label;
    public String value;

    public ResultCallback(final String label, final String value) {
        this.label = label;
        this.value = value;
    }

    public abstract void onResult(final boolean result, final String label, final String value);
}
