/*
 * OrderPage.refresh calls it after redrawing the table, if a listener is set.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

/** Told when the order state of the order panel changed. */
public interface OrderStateListener {
	void onOrderStateChanged();
}
