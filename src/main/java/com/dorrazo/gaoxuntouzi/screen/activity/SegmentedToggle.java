/*
 * Segmented selector for the trade order screen. initToggle binds the segment views, writes labels
 * and paints; refreshToggle repaints every segment from selectedIndex. onClick changes the index,
 * repaints and calls back into the activity. In mode 0 it recolours the activity's insert button
 * red or green and resets the take-order tab, while mode 1 passes the new index to
 * updateOrderVolume.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import java.lang.reflect.Array;

/**
 * Toggle of two segments (three in mode 1) bound to views under rootView. The mode (0 or 1) picks
 * the set of view ids and decides what a click triggers.
 */
public final class SegmentedToggle implements View.OnClickListener {

    /**
     * Index into labels of the chosen segment. Starts at 0 and changes only through
     * setSelectedIndex and onClick.
     */
    private int selectedIndex;

    // Each item is "value,label".
    private String[] labels;

    /**
     * Text colours: [0] for unselected segments, [1] for the selected one.
     */
    private int[] colors;

    /**
     * Shape ids by row (0 left, 1 middle, 2 right) and column (0 normal, 1 selected).
     */
    private Integer[][] drawableIds;

    /**
     * Segment views are kept in three parallel arrays indexed like labels.
     */
    private RelativeLayout[] layouts;

    private TextView[] textViews;

    private ImageView[] imageViews;
    /**
     * Set only by the constructor. It picks both the view ids bound in initToggle and the reaction
     * in onClick.
     */
    private int mode;

    private Context context;

    private View rootView;

    final WatchChartTakeOrderActivity activity;

    public SegmentedToggle(WatchChartTakeOrderActivity activity, Context ctx, View view, String[] itemData, int mode) {
        this.activity = activity;
        this.context = ctx;
        this.rootView = view;
        this.mode = mode;
        initToggle(itemData);
    }

    private void initToggle(String[] itemData) {
        // Array.newInstance with dimensions {3, 2} makes a 3x2 Integer array; all six cells are
        // filled below.
        drawableIds = (Integer[][]) Array.newInstance(Integer.class, new int[]{3, 2});
        // Below API 11 the left and right shapes use the variants suffixed 10. The middle shapes
        // are the same on every version.
        if (Build.VERSION.SDK_INT < 11) {
            drawableIds[0][0] = Integer.valueOf((int) R.drawable.shape_toggle_left_normal10);
            drawableIds[0][1] = Integer.valueOf((int) R.drawable.shape_toggle_left_selected10);
            drawableIds[2][0] = Integer.valueOf((int) R.drawable.shape_toggle_right_normal10);
            drawableIds[2][1] = Integer.valueOf((int) R.drawable.shape_toggle_right_selected10);
        } else {
            drawableIds[0][0] = Integer.valueOf((int) R.drawable.shape_toggle_left_normal);
            drawableIds[0][1] = Integer.valueOf((int) R.drawable.shape_toggle_left_selected);
            drawableIds[2][0] = Integer.valueOf((int) R.drawable.shape_toggle_right_normal);
            drawableIds[2][1] = Integer.valueOf((int) R.drawable.shape_toggle_right_selected);
        }
        drawableIds[1][0] = Integer.valueOf((int) R.drawable.shape_toggle_middle_normal);
        drawableIds[1][1] = Integer.valueOf((int) R.drawable.shape_toggle_middle_selected);
        // refreshToggle applies the first colour to unselected text and the second to selected
        // text.
        this.colors = new int[]{this.activity.getResources().getColor(R.color.color_dark_414141), this.activity.getResources().getColor(R.color.color_white_f0f0f0)};
        this.labels = itemData;
        // Selection starts on the first segment; refreshToggle at the end paints that state.
        this.selectedIndex = 0;
        // The arrays are sized from itemData; mode 0 binds indexes 0 and 1, mode 1 indexes 0 to 2.
        // So itemData needs exactly two entries in mode 0 and three in mode 1, and a mode other
        // than 0 or 1 binds none. Any unbound slot stays null and is dereferenced in the loop below.
        this.layouts = new RelativeLayout[itemData.length];
        this.textViews = new TextView[itemData.length];
        this.imageViews = new ImageView[itemData.length];
        switch (this.mode) {
            case 0:
                this.layouts[0] = (RelativeLayout) this.rootView.findViewById(R.id.ralative_1);
                this.layouts[1] = (RelativeLayout) this.rootView.findViewById(R.id.ralative_3);
                this.textViews[0] = (TextView) this.rootView.findViewById(R.id.item_myspinner_text1);
                this.textViews[1] = (TextView) this.rootView.findViewById(R.id.item_myspinner_text3);
                this.imageViews[0] = (ImageView) this.rootView.findViewById(R.id.item_myspinner_bg1);
                this.imageViews[1] = (ImageView) this.rootView.findViewById(R.id.item_myspinner_bg3);
                break;
            case 1:
                this.layouts[0] = (RelativeLayout) this.rootView.findViewById(R.id.ralative_1_o);
                this.layouts[1] = (RelativeLayout) this.rootView.findViewById(R.id.ralative_3_o);
                this.textViews[0] = (TextView) this.rootView.findViewById(R.id.item_myspinner_text1_o);
                this.textViews[1] = (TextView) this.rootView.findViewById(R.id.item_myspinner_text3_o);
                this.imageViews[0] = (ImageView) this.rootView.findViewById(R.id.item_myspinner_bg1_o);
                this.imageViews[1] = (ImageView) this.rootView.findViewById(R.id.item_myspinner_bg3_o);
                this.layouts[2] = (RelativeLayout) this.rootView.findViewById(R.id.ralative_4_o);
                this.textViews[2] = (TextView) this.rootView.findViewById(R.id.item_myspinner_text4_o);
                this.imageViews[2] = (ImageView) this.rootView.findViewById(R.id.item_myspinner_bg4_o);
                break;
        }
        // Each segment shows the part of its item after the comma, so "2,Label" shows Label. An
        // item without a comma throws ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < this.layouts.length; i++) {
            this.layouts[i].setOnClickListener(this);
            this.textViews[i].setText(itemData[i].split(",")[1]);
        }
        refreshToggle();
    }

    private void refreshToggle() {
        // Position picks the shape. Index 0 takes the left row, the last index the right row, and
        // anything between the middle row. With three labels and selectedIndex 1, segment 0 gets
        // left normal, 1 middle selected and 2 right normal. With two labels no middle shape is
        // used.
        for (int i = 0; i < this.labels.length; i++) {
            if (i == 0) {
                if (this.selectedIndex == i) {
                    this.imageViews[this.selectedIndex].setImageResource(this.drawableIds[0][1].intValue());
                } else {
                    this.imageViews[i].setImageResource(this.drawableIds[0][0].intValue());
                }
            } else if (i == this.labels.length - 1) {
                if (this.selectedIndex == i) {
                    this.imageViews[this.selectedIndex].setImageResource(this.drawableIds[2][1].intValue());
                } else {
                    this.imageViews[i].setImageResource(this.drawableIds[2][0].intValue());
                }
            } else if (this.selectedIndex == i) {
                this.imageViews[this.selectedIndex].setImageResource(this.drawableIds[1][1].intValue());
            } else {
                this.imageViews[i].setImageResource(this.drawableIds[1][0].intValue());
            }
            // Text colour follows the same selected test, separately from the shape choice.
            if (this.selectedIndex == i) {
                this.textViews[this.selectedIndex].setTextColor(this.colors[1]);
            } else {
                this.textViews[i].setTextColor(this.colors[0]);
            }
        }
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * No range check is done here. The index must fit the bound segments before refreshToggle uses
     * it.
     */
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        refreshToggle();
    }

    /**
     * Returns the part after the comma of the selected item, e.g. "2,Label" gives Label.
     */
    public final String getSelectedText() {
        return this.labels[this.selectedIndex].split(",")[1];
    }

    /**
     * Returns the part before the comma of the selected item, e.g. "2,Label" gives 2.
     */
    public final String getSelectedValue() {
        return this.labels[this.selectedIndex].split(",")[0];
    }

    @Override
    public final void onClick(View view) {
        // Clicking the segment that is already selected returns early, with no repaint and no
        // callback to the activity.
        switch (this.mode) {
            case 0:
                switch (view.getId()) {
                    case R.id.ralative_1:
                        if (this.selectedIndex != 0) {
                            this.selectedIndex = 0;
                            // Choosing index 0 paints the activity's insertButton with the red
                            // selector; index 1 uses the green one.
                            this.activity.insertButton.setBackgroundResource(R.drawable.selector_btn_red_bg);
                            break;
                        } else {
                            return;
                        }
                    case R.id.ralative_3:
                        if (this.selectedIndex != 1) {
                            this.selectedIndex = 1;
                            this.activity.insertButton.setBackgroundResource(R.drawable.selector_btn_green_bg);
                            break;
                        } else {
                            return;
                        }
                }
                // An id matching neither case leaves the inner switch with selectedIndex
                // unchanged, yet still repaints and resets the take-order tab.
                refreshToggle();
                this.activity.resetTakeOrderTab();
                return;
            case 1:
                switch (view.getId()) {
                    case R.id.ralative_1_o:
                        if (this.selectedIndex != 0) {
                            this.selectedIndex = 0;
                            break;
                        } else {
                            return;
                        }
                    case R.id.ralative_3_o:
                        if (this.selectedIndex != 1) {
                            this.selectedIndex = 1;
                            break;
                        } else {
                            return;
                        }
                    case R.id.ralative_4_o:
                        if (this.selectedIndex != 2) {
                            this.selectedIndex = 2;
                            break;
                        } else {
                            return;
                        }
                    // An unknown id in mode 1 likewise falls through to a repaint and
                    // updateOrderVolume with the unchanged index.
                    default:
                        break;
                }
                refreshToggle();
                // The activity receives the new index, 0 to 2.
                this.activity.updateOrderVolume(this.selectedIndex);
                return;
            // In any other mode, clicks are ignored.
            default:
                return;
        }
    }
}
