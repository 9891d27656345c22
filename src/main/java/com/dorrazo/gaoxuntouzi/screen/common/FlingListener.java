/*
 * The event code decides what the Bundle holds, so the receiver must read both arguments together.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.os.Bundle;

/** Told by FlingMenuGroup of its menu events (opened side, closed, item picked) with their arguments. */
public interface FlingListener {
	void onMenuEvent(int event, Bundle args);
}
