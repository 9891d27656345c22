/*
 * OrderPage passes the tapped row's item as the Parcelable and always false as the direction.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.os.Parcelable;

/** Told which row (a position) was picked in an order tab, and the direction. */
public interface TabSwitchListener {
	void onTabSwitch(Parcelable which, boolean direction);
}
