/*
 * Stores boolean flags in the "notification" preferences. A key never written reads as true, so
 * shouldShow stays true until updateFlag writes false for that key.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Agreement and prompt flags. A "noAgree..." flag stays set (the disclaimer shows) until
 * updateFlag records the agreement.
 */
public final class NotificationHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("notification", Context.MODE_PRIVATE);
    }

    public static void setPromptEnabled(Context context, boolean value) {
        // commit writes the "tishi" value synchronously, so it is stored by the time the call
        // returns.
        prefs(context).edit().putBoolean("tishi", value).commit();
    }

    public static void updateFlag(Context context, String key) {
        prefs(context).edit().putBoolean(key, false).commit();
    }

    public static boolean shouldShow(Context context, String key) {
        return prefs(context).getBoolean(key, true);
    }
}
