package com.dorrazo.gaoxuntouzi.screen.common;

/**
 * Single-method callback interface taking one InputUseTextView argument.
 */
public interface OnInputViewChangeListener {
    void onInputViewChanged(InputUseTextView inputUseTextView);
}
