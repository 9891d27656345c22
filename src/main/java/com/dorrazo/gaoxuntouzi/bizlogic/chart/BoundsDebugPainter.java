/*
 * Paints a debug view of a canvas. The constructor turns fixed 5% ratios into pixel margins from
 * the given width and height, and drawBounds fills the canvas with the background colour and
 * writes the size and margins as three lines of text.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 边界调试画笔：填充背景并显示画布尺寸与边距
 */
public class BoundsDebugPainter {
    protected float leftRatio = 0.05f;
    protected float rightRatio = 0.05f;
    protected float topRatio = 0.05f;
    protected float bottomRatio = 0.05f;
    protected float innerRatio = 0.05f;

    protected Canvas canvas;
    protected int width, height;// 实际的Canvas宽高
    protected int left, right, top, bottom, inner;// 左边距、右边距、上边距、下边距、内框
    protected int backgroundColor;
    protected int textColor;

    public BoundsDebugPainter(Canvas canvas, int width, int height,
                              int backgroundColor, int textColor) {
        super();
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        // Left and right margins come from the width, while top, bottom and inner come from the
        // height, each truncated to an int: width 1080 gives left = (int)(0.05 * 1080) = 54.
        this.left = (int) (leftRatio * width);
        this.right = (int) (rightRatio * width);
        this.top = (int) (topRatio * height);
        this.bottom = (int) (bottomRatio * height);
        this.inner = (int) (innerRatio * height);
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public void drawBounds() {
        // A null canvas makes drawing a no-op instead of throwing.
        if (canvas != null) {
            Paint paint = new Paint();
            paint.setColor(Color.CYAN);
            paint.setTextSize(20);// 给文字设置颜色、字号
            canvas.drawColor(backgroundColor);
            canvas.drawText("w = " + width + "    h = " + height, left, top
                    + 20, paint);
            // Baselines step as (top + 20) * n, so with top = 96 the three lines land at y = 116,
            // 232 and 348.
            canvas.drawText("left = " + left + "    right = " + right, left,
                    (top + 20) * 2, paint);
            canvas.drawText("top = " + top + "    bottom = " + bottom, left,
                    (top + 20) * 3, paint);
        }
    }
}
