package com.dorrazo.gaoxuntouzi.screen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView driven by its own Matrix: pinch to zoom, drag to pan, and double tap to toggle between
 * min and max scale.
 */
public final class ZoomImageView extends ImageView implements View.OnTouchListener {

    private int viewWidth;
    private int viewHeight;
    private int drawableWidth;
    private int drawableHeight;
    private Matrix matrix;
    /**
     * Scale at which the whole drawable fits the view, set in setFrame().
     */
    private float fitScale;
    private float minScale; // Ensures that you can never zoom so far out that the image is
                            // smaller than the view
    private float maxScale = 4; // Ensures that you can never zoom so far in that the image is
                                // unrecognisable
    private float lastSpan; // The span between two pointers during the last onTouch event.
                            // Used to determine scaling direction
    
 // For returning the values from the matrix
    private final float[] matrixValues = new float[9];

    private GestureDetector gestureDetector;

    // Whether the user is currently manually scaling the image
    private boolean scaling;

    // Last touch position, for panning
    private int lastX, lastY;
    
    private Context context;              //上下文对象
    TapListener singleTapListener = null; // 单击响应
    TapListener doubleTapListener = null; // 双击响应
    String tag = "ScaleImageView";

    public ZoomImageView(Context context) {
        super(context);
        this.context = context;
        initMatrix();
    }

    // Used to calculate the euclidean distance between two pointers on a touch screen
    private static float distance(float x0, float x1, float y0, float y1) {
        float x = x0 - x1;
        float y = y0 - y1;
        return FloatMath.sqrt(x * x + y * y);
    }

    // Gets the current value of one of the values of the Matrix
    private float matrixValue(final Matrix matrix, final int index) {
        // All reads share one buffer, so use the returned value before calling again.
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    // Scales the image while keeping it centered in the view.
    // focusX & focusY should be the center of the scale
    private void scaleAround(final float scale, final int focusX, final int focusY) {
        // Ensure that the scale is less than the maximum or more than the minimum
        if (getScale() * scale < minScale
            || (scale >= 1 && getScale() * scale > maxScale)) {
            // A step past a limit is dropped, not clamped. Only zoom-ins (scale >= 1) are checked
            // against maxScale.
            return;
        }

        // Scale and center the zoom around the mid-point between the fingers
        matrix.postScale(scale, scale);
        // postScale grows the image from the origin; this shift keeps the view centre fixed. With
        // width 400 and scale 1.5 it moves x by -(600-400)/2 = -100.
        matrix.postTranslate(-(viewWidth * scale - viewWidth) / 2f,
                -(viewHeight * scale - viewHeight) / 2f);

        // Scooches the image towards the focus
        matrix.postTranslate(-(focusX - viewWidth / 2) * scale, 0);
        matrix.postTranslate(0, -(focusY - viewHeight / 2) * scale);

        setImageMatrix(matrix);
    }

    // Should be invoked on all constructors
    private void initMatrix() {
        // setImageMatrix only takes effect with ScaleType.MATRIX.
        setScaleType(ScaleType.MATRIX);
        matrix = new Matrix();
        final Drawable image = getDrawable();

        // With no drawable the old drawable size is kept and no touch listener is attached.
        if (image != null) {
            drawableWidth = image.getIntrinsicWidth();
            drawableHeight = image.getIntrinsicHeight();
            this.setOnTouchListener(this);
        }
        // A new detector is created each time an image is set.
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
    }

    // Returns the current scale applied to the Matrix, assuming equal scale on x & y
    private float getScale() {
        return matrixValue(matrix, Matrix.MSCALE_X);
    }

    // Returns the current translation applied to the Matrix, on the x-axis
    private float getTranslateX() {
        return matrixValue(matrix, Matrix.MTRANS_X);
    }

    // Returns the current translation applied to the Matrix, on the y-axis
    private float getTranslateY() {
        return matrixValue(matrix, Matrix.MTRANS_Y);
    }

    // Ensures that the image never goes out of the view bounds
    public final void constrainTranslation() {
        // The width of the image given the current zoom
        final int imageWidth = (int) (drawableWidth * getScale());
        // The casts truncate to whole pixels.
        final int imageHeight = (int) (drawableHeight * getScale());

        // Use the edges of the image and the view to restrain where they can be moved to
        if (getTranslateX() < -(imageWidth - viewWidth)) {
            // Keeps the right edge from leaving the view. With image 800, view 400 and x at -500,
            // this shifts by 100 to -400.
            matrix.postTranslate(-(getTranslateX() + imageWidth - viewWidth), 0);
        }
        if (getTranslateX() > 0) {
            matrix.postTranslate(-getTranslateX(), 0);
        }
        if (getTranslateY() < -(imageHeight - viewHeight)) {
            matrix.postTranslate(0, -(getTranslateY() + (float)imageHeight - viewHeight) );
        }
        if (getTranslateY() > 0) {
            matrix.postTranslate(0, -getTranslateY());
        }

        // When the image is narrower than the view, the clamps above leave x at 0, so this adds
        // half the spare width: view 400, image 300 gives x = 50.
        if (imageWidth < viewWidth) {
            matrix.postTranslate((viewWidth - imageWidth) / 2, 0);
        }
        if (imageHeight < viewHeight) {
            matrix.postTranslate(0, (viewHeight - imageHeight) / 2);
        }

        setImageMatrix(matrix);
    }

    // Zooms to the maximum and minimum scale alternately.
    // Invoked via the double tap
    protected final void zoomAt(final int zoomX, final int zoomY) {
        // More than 0.1 above minScale zooms out to minScale; otherwise it zooms in to maxScale.
        // The ratio to the current scale makes the result land on the target.
        if (minScale != getScale()
            && getScale() - minScale > 0.1f) {
            // Scale down to minimum, scaling around the double tap
            scaleAround(minScale / getScale(), zoomX, zoomY);
        } else {
            // Scale up to maximum, scaling around the double tap
            scaleAround(maxScale / getScale(), zoomX, zoomY);
        }

    }
    
    /**
     * 设置单击后监听事件
     */
    public final void setTapListener(TapListener listener) {
        singleTapListener = listener;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // This calls ImageView's handling directly, not the override below. When that returns
        // true, Android skips this view's onTouchEvent for the event.
        return super.onTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // If the gesture detector didn't handle it, it's our turn
        if (!gestureDetector.onTouchEvent(event)) {
            final int numPointers = event.getPointerCount();
            // getAction() is not masked, so pointer events for a third finger match none of these
            // cases.
            switch (event.getAction()) {

                // Single touch, or the primary pointer going down. Needed for panning
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    if (numPointers >= 2) {
                        // The new pointer will become the secondary pointer, so here
                        // there must be TWO pointers - so it's ready to scale.
                        lastSpan =
                            distance(event.getX(0), event.getX(1),
                                event.getY(0), event.getY(1));
                        scaling = true;
                    } else {
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();
                    }
                    // Falls through: the move handling runs for the down event as well

                case MotionEvent.ACTION_MOVE:
                    // If there are two pointers on the screen - ready to scale
                    if (numPointers >= 2 && scaling) {
                        final float span =
                            distance(event.getX(0), event.getX(1),
                                event.getY(0), event.getY(1));

                        float dSpan = span - lastSpan;
                        // The span change is divided by the view diagonal, then 1 is added and the
                        // result squared. For a 300x400 view (diagonal 500), a 50 px spread gives
                        // 0.1, then 1.1, then a scale of 1.21.
                        dSpan /= FloatMath.sqrt(viewWidth*viewWidth + viewHeight*viewHeight);
                        lastSpan = span;

                        // The scale factor between this onTouchEvent and the last
                        dSpan += 1; // Make scaling factor 1-centric, so when there is no
                                    // scale change, dSpan=1
                        dSpan = dSpan*dSpan;
                        // Does the actual scale, focusing on the center of the screen
                        scaleAround(dSpan, viewWidth / 2, viewHeight / 2);
                        constrainTranslation();
                    }
                    // Panning
                    else if (!scaling) {
                        // dx is how far the finger moved left; translating by -dx makes the image
                        // follow the finger.
                        final int dx = lastX - (int) event.getX();
                        final int dy = lastY - (int) event.getY();
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();

                        matrix.postTranslate(-dx, -dy);
                        constrainTranslation();
                    }
                    break;

                // Primary pointer up or single touch up. Needed for panning and scaling
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_2_UP:
                    // Only stop all scaling if there is only a single active pointer as
                    // Android supports spread/pinch with multiple fingers
                    if (event.getPointerCount() <= 1) {
                        // getPointerCount() still counts the pointer going up, so lifting one of
                        // two fingers keeps scaling set. It clears on the final ACTION_UP, and
                        // panning resumes only on the next gesture.
                        scaling = false;
                    }
                    break;
            }
        }
        // Every event is consumed, whether or not it was handled.
        return true;
    }

    @Override
    protected final boolean setFrame(int l, int t, int r, int b) {
        viewWidth = r - l;
        viewHeight = b - t;

        matrix.reset();

        // Fits to the width first; if that makes the image too tall, it fits to the height
        // instead. For view 400x300 and drawable 800x400, fitScale is 0.5 and the height is 200,
        // so the width fit stays.
        fitScale = (float) (r - l) / (float) drawableWidth;
        int hspace 	= 0;
        int vspace 	= 0;
        if (fitScale * drawableHeight > viewHeight) {
            fitScale = (float) viewHeight / (float) drawableHeight;
            matrix.postScale(fitScale, fitScale);
            hspace = (r - viewWidth) / 2;
        } else {
            matrix.postScale(fitScale, fitScale);
            vspace = (b - viewHeight) / 2;
        }

        // Number of pixels the image needs to be translated to be centered in the view
        matrix.postTranslate(hspace, vspace);

        setImageMatrix(matrix);

        // Zooming out stops at the fit scale.
        maxScale += fitScale - minScale;
        minScale = fitScale;

        constrainTranslation();

        // The matrix is set before super.setFrame() runs.
        return super.setFrame(l, t, r, b);
    }

    @Override
    public final void setImageBitmap(final Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // initMatrix runs after super so getDrawable() returns the new image.
        initMatrix();
    }

    @Override
    public final void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        initMatrix();
    }

    @Override
    public final void setImageResource(final int resId) {
        super.setImageResource(resId);
        initMatrix();
    }
}
