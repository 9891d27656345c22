package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

/**
 * Receives the target view and a key code before each keypad edit.
 */
public interface OnKeyPressListener {
    void onKeyPressed(View view, int i);
}
