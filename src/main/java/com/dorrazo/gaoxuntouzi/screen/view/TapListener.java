/*
 * Callback receiving a tap type: 1 for single, 2 for double.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

public interface TapListener {
    public void onTap(int type);
}
