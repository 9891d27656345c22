/*
 * An image view that, after a long press, calls its RepeatListener again and again until the
 * finger lifts. RepeatRunnable does the calling and the rescheduling.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

public final class RepeatImageView extends ImageView {
    private RepeatListener repeatListener;
    long repeatDelay = 500L;
    private Runnable repeatRunnable = new RepeatRunnable(this);

    public RepeatImageView(Context context) {
        super(context);
        setFocusable(true);
        setLongClickable(true);
    }

    protected final void fireRepeat() {
        if (repeatListener != null) {
            repeatListener.onRepeat();
        }

    }

    public final void setRepeatListener(RepeatListener repeatListener) {
        this.repeatListener = repeatListener;
        // Setting a listener shortens the gap between repeats from 500 ms to 200 ms.
        repeatDelay = 200L;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
            // Lifting the finger cancels any repeat still waiting to run.
            removeCallbacks(repeatRunnable);
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public final boolean performLongClick() {
        // The first repeat runs at once through post; later ones follow every repeatDelay ms while
        // the view stays pressed.
        post(repeatRunnable);
        return true;
    }

}
