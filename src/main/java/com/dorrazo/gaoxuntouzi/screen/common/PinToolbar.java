/*
 * Builds a horizontal row of tappable labels, one per pinnable item, inside a scroll view. The
 * listener on each label reads items and handler back from this toolbar to post a message. The
 * whole bar is hidden when there are too few items.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.model.PinnableItem;

import java.util.ArrayList;

public final class PinToolbar {
    private Context context = null;
    /**
     * Package-visible because PinItemClickListener looks up the tapped item here and posts to
     * handler.
     */
    ArrayList items = null;
    private LinearLayout container = null;
    private HorizontalScrollView scrollView = null;
    Handler handler = null;
    private LinearLayout visibilityView = null;
    View.OnTouchListener touchListener = new PinToolbarTouchListener(this);

    public PinToolbar(final Context context, final ArrayList items, final LinearLayout l, final HorizontalScrollView s,
            final LinearLayout view, final Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
        this.items = items;
        this.container = l;
        this.visibilityView = view;
        this.scrollView = s;
        this.scrollView.setOnTouchListener(this.touchListener);
        this.populate();
    }

    private void populate() {
        this.container.removeAllViews();
        // With null items or fewer than five, the bar is hidden and no labels exist: four items
        // hide it, five items show five labels.
        if ((this.items == null) || (this.items.size() < 5)) {
            this.visibilityView.setVisibility(View.GONE);
        } else {
            this.visibilityView.setVisibility(View.VISIBLE);
            final LayoutInflater inf = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int n = 0; n < this.items.size(); ++n) {
                final PinnableItem d = (PinnableItem) this.items.get(n);
                // Inflated without a parent, so the layout root's own layout params are dropped
                // and the container's defaults apply when it is added.
                final TextView t = (TextView) inf.inflate(R.layout.item_market_toolbar, null);
                t.setClickable(true);
                t.setFocusable(true);
                // Each listener keeps its index n, which must stay valid in items for as long as
                // the labels exist.
                t.setOnClickListener(new PinItemClickListener(this, n));
                t.setText(d.getName());
                this.container.addView(t);
            }
        }
    }
}
