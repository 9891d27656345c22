/*
 * Mutable holder: orderMap starts empty and position null, and the caller fills both.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.os.Parcelable;

import java.util.HashMap;

/**
 * A reversal in progress: the position to reverse once every order in orderMap is cancelled.
 */
public final class CancelPlan {
    public Parcelable position;
    public HashMap<String, String> orderMap = new HashMap<String, String>();
}
