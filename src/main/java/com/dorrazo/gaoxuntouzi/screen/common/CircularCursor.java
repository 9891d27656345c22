/*
 * Steps forward or backward through a fixed set of strings and wraps at either end. seekTo moves
 * the cursor to a known item, so the next step starts from there.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CircularCursor {
    private Object[] items = null;
    private int size = 0;
    private int cursor = -1;

    /**
     * Every element of args must be a String. A sort of 1 orders them with AscendingComparator;
     * any other value keeps the input order.
     */
    public CircularCursor(final Object[] args, final int sort) {
        super();
        final List l = new ArrayList();
        for (int i = 0; i < args.length; ++i) {
            l.add((String) args[i]);
        }
        switch (sort) {
        case 1:
            Collections.sort(l, new AscendingComparator());
        }
        this.items = l.toArray();
        this.size = args.length;
        // A cursor of -1 means no item has been visited yet, so next then returns the first item
        // and previous the last.
        this.cursor = -1;
    }

    public final Object previous() {
        // Index 0 or the unvisited state wraps to the last item: with three items, previous from
        // index 0 gives index 2.
        if ((this.cursor == -1) || (this.cursor == 0)) {
            this.cursor = this.size - 1;
            return this.items[this.cursor];
        } else {
            return this.items[--this.cursor];
        }
    }

    public final void seekTo(final Object obj) {
        // The first match wins; when nothing matches, the cursor keeps its place.
        for (int i = 0; i < this.items.length; ++i) {
            if (this.items[i].equals(obj) || (this.items[i] == obj)) {
                this.cursor = i;
                return;
            }
        }
    }

    public final Object next() {
        if ((this.cursor == -1) || (this.cursor == (this.size - 1))) {
            this.cursor = 0;
            return this.items[this.cursor];
        } else {
            return this.items[++this.cursor];
        }
    }

    public final boolean isOnlyItem(final Object obj) {
        return (this.items.length == 1) && (this.items[0].equals(obj) || (this.items[0] == obj));
    }
}
