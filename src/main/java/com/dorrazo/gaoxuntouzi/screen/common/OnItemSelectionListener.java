package com.dorrazo.gaoxuntouzi.screen.common;

/**
 * Receives the delete-confirm state, the row position, and a flag set differently by each caller.
 */
public interface OnItemSelectionListener {
    void onItemSelectionChanged(boolean z, int i, boolean z2);
}
