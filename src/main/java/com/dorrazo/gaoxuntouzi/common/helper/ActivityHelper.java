/*
 * Keeps a static stack of registered activities and services so the app can close them all at
 * once.
 */
package com.dorrazo.gaoxuntouzi.common.helper;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The live activities and services, in the order they registered. */
public final class ActivityHelper {
    public static final List<Context> activities = new ArrayList<>();

    public static void register(Context context) {
        activities.add(context);
    }

    /** Removes the most recently registered entry. */
    public static void unregister() {
        // The call ignores which context is leaving, so registrations and removals must pair in
        // reverse order; on an empty list it does nothing.
        if (!activities.isEmpty()) {
            activities.remove(activities.size() - 1);
        }
    }

    public static void finishAllActivities() {
        // The loop walks a copy, so it is unaffected if finishing a context changes the list.
        for (Context context : new ArrayList<>(activities)) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            } else if (context instanceof Service) {
                ((Service) context).stopSelf();
            }
        }
        activities.clear();
    }
}
