/*
 * Callback interface that reports an index together with a count.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

public interface PairChangeListener {

	public void onPairChanged(int index, int count);
}
