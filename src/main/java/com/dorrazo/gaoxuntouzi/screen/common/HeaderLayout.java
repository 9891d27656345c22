/*
 * A vertical LinearLayout that keeps its context and a title string; it adds no child views
 * itself.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.widget.LinearLayout;

public final class HeaderLayout extends LinearLayout {
    private Context context = null;
    private String title;

    public HeaderLayout(final Context context, final String title) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        this.title = title;
    }

}
