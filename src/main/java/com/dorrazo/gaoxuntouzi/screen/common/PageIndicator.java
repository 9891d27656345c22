/*
 * Shows one dot image per page in a container and highlights the dot for the current page. The
 * constructor builds the dots, and selectDot moves the highlight.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrazo.gaoxuntouzi.R;

public final class PageIndicator {
    private ImageView[] dots;
    private int dotWidth = 1;
    private int dotHeight = 1;
    private int dotMarginLeft = 1;
    private int dotMarginTop = 1;
    private int dotMarginRight = 1;
    private int dotMarginBottom = 1;
    private LinearLayout container = null;
    private Activity activity = null;
    private boolean hasDots = false;

    /**
     * count must be at least 1, because the first dot is highlighted right after the dots are
     * created.
     */
    public PageIndicator(final int count, final LinearLayout l, final Activity a) {
        this.dots = new ImageView[count];
        this.container = l;
        this.activity = a;
        // Removes any views already in the container, so it holds only these dots.
        this.container.removeAllViews();
        this.addDots();
    }

    private void addDots() {
        for (int i = 0; i < this.dots.length; ++i) {
            this.dots[i] = new ImageView(this.activity);
            this.dots[i].setImageResource(R.drawable.pb_blackdot);
            this.container.addView(this.dots[i], new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));
        }
        this.dots[0].setImageResource(R.drawable.pb_greendot);
    }

    /**
     * Resets every dot to black before highlighting index, so exactly one dot is green; index must
     * lie in 0..count-1.
     */
    public final void selectDot(int index) {
        final ImageView[] imageViews = this.dots;

        for (ImageView imageView : imageViews) {
            imageView.setImageResource(R.drawable.pb_blackdot);
        }
        this.dots[index].setImageResource(R.drawable.pb_greendot);
    }
}
