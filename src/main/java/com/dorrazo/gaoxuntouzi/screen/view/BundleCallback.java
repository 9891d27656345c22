/*
 * Callback receiving an integer result code plus a Bundle payload.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.os.Bundle;

public interface BundleCallback {
    public abstract void onResult(int Resultcode, Bundle Resulttag);
}
