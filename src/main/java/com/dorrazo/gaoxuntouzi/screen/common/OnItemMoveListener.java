package com.dorrazo.gaoxuntouzi.screen.common;

/**
 * Receives a row position and a direction: 1 for up, 2 for down.
 */
public interface OnItemMoveListener {
    void onItemMove(int i, int i2);
}
