package com.dorrazo.gaoxuntouzi.screen.common;

/**
 * Callback that receives the grid position of a tapped contract cell.
 */
public interface OnContractSelectListener {
    void onContractSelected(int i);
}
