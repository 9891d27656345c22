/*
 * Lets a ListView item trade places with its neighbour by animating two floating snapshots drawn
 * in overlay windows. On a touch down, onInterceptTouchEvent captures bitmaps of the touched item
 * and of part of the screen, and works out the screen positions of the item and of its neighbours
 * above and below. A later startDrag call with direction 1 (up) or 2 (down) snapshots the
 * neighbour, adds the overlays through the WindowManager and schedules a DragScrollTask on a
 * shared timer. performDragScroll moves the two snapshots toward each other's place step by step,
 * then reports onDragFinished and removes the overlays through removeDragViews.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;

/**
 * 能拖动条目顺序的ListView
 */
public class DragListView extends ListView {
    // to support drag functionality for list views
    WindowManager.LayoutParams dragParams;
    /**
     * Snapshot of the touched item, shown in an overlay window at dragParams; it is built on touch
     * down but only added to the window in startDrag.
     */
    ImageView dragView;
    /**
     * Window parameters of the neighbour snapshot, taken from upperParams or lowerParams according
     * to the direction.
     */
    WindowManager.LayoutParams targetParams;
    /**
     * Snapshot of the neighbour that trades places with the dragged item; it stays null when that
     * neighbour is not on screen, which keeps startDrag from starting.
     */
    ImageView targetView;
    /**
     * Fetched in startDrag and reused by every scroll step.
     */
    WindowManager windowManager;
    // flag of drag
    public boolean dragging = false;
    // listener to receive events related with drag
    DragListener dragListener = null;
    // if it's true, then drag/drop will take effect, other wise it's disabled
    private boolean dragEnabled = false;
    // the backgound color of drag view, target view and hover view
    private int dragBackgroundColor = 0;
    // the position the drag starts
    public int dragPosition = 0;
    // direction of dragging
    public int dragDirection = 0;
    // distance of drag, supporting drag scroll
    int totalDistance = 0;
    // distance scrolled, supporting drag scroll
    int scrolledDistance = 0;
    // step of scroll when dragging
    int scrollStep = 10;
    // time interval(milli second) between two scroll
    private int scrollInterval = 80;
    // handler when dragging scroll
    Handler scrollHandler = new DragScrollHandler(this);
    // drag scroll task
    DragScrollTask scrollTask;
    /**
     * Overlay showing a capture of the activity window; it is added with the drag overlays only
     * when the capture succeeded.
     */
    private ImageView shadowView;
    /**
     * Placed at the screen top by createLayoutParams(0).
     */
    private WindowManager.LayoutParams shadowParams;
    /**
     * Held here until removeDragViews recycles it.
     */
    private Bitmap screenBitmap;
    /**
     * Screen position of the item above the dragged one; it stays null when that item is off
     * screen or the drag starts at position 0.
     */
    private WindowManager.LayoutParams upperParams;
    /**
     * Screen position of the item below; it stays null when that item is off screen or the dragged
     * item is the adapter's last.
     */
    private WindowManager.LayoutParams lowerParams;

    /**
     * 类似XML中调用，自带参数
     */
    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the backgound color of drag view, target view and hover view
        dragBackgroundColor = getResources().getColor(R.color.color_dark_161616);
    }

    /**
     * 执行一步拖动滚动动画，滚动完成后结束拖动
     *
     * @param view 拖动中的列表
     */
    static void performDragScroll(DragListView view) {
        // Each call advances both overlays by scrollStep until the accumulated scrolledDistance
        // exceeds totalDistance. Example: totalDistance 120 gives scrollStep 20, so the calls move
        // by 20, 40, up to 120, and the seventh call, at 140, ends the drag.
        try {
            view.scrolledDistance += view.scrollStep;
            if (view.scrolledDistance <= view.totalDistance) {
                switch (view.dragDirection) {
                    // Offsets are added to each overlay's starting y, not to its current place, so
                    // each step sets an absolute position.
                    case 1:
                        // 拖动项上移，目标项下移
                        view.windowManager.updateViewLayout(view.dragView,
                                createLayoutParams(view.dragParams.y - view.scrolledDistance));
                        view.windowManager.updateViewLayout(view.targetView,
                                createLayoutParams(view.targetParams.y + view.scrolledDistance));
                        break;
                    case 2:
                        // 拖动项下移，目标项上移
                        view.windowManager.updateViewLayout(view.dragView,
                                createLayoutParams(view.dragParams.y + view.scrolledDistance));
                        view.windowManager.updateViewLayout(view.targetView,
                                createLayoutParams(view.targetParams.y - view.scrolledDistance));
                        break;
                    default:
                        break;
                }
            } else {
                // 滚动完成，拖动结束
                view.dragging = false;
                if (view.dragListener != null) {
                    view.dragListener.onDragFinished();
                }
                // Stops the scheduled task and clears the distances so the next startDrag begins
                // from zero.
                view.dragDirection = 0;
                if (view.scrollTask != null) {
                    view.scrollTask.cancel();
                    view.scrollTask = null;
                }
                view.totalDistance = 0;
                view.scrolledDistance = 0;
                view.removeDragViews();
            }
        } catch (Exception e) {
            // Any failure runs the same cleanup, so the listener still hears onDragFinished and
            // the overlays are removed.
            view.dragging = false;
            if (view.dragListener != null) {
                view.dragListener.onDragFinished();
            }
            view.dragDirection = 0;
            if (view.scrollTask != null) {
                view.scrollTask.cancel();
                view.scrollTask = null;
            }
            view.removeDragViews();
            e.printStackTrace();
        }
    }

    /**
     * 根据竖直状态偏移值，创建浮动View的参数
     *
     * @param top 浮动View在窗口中的竖直位置
     * @return 窗口管理器的定义布局参数对象
     */
    static WindowManager.LayoutParams createLayoutParams(int top) {
        // Each call builds fresh parameters for a content-sized overlay at x 0;
        // FLAG_LAYOUT_IN_SCREEN makes y count from the screen top, and the not-focusable and
        // not-touchable flags let touches pass to the list beneath.
        WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
        windowManagerParams.gravity = Gravity.TOP;
        windowManagerParams.x = 0;
        windowManagerParams.y = top;
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowManagerParams.format = PixelFormat.TRANSLUCENT;
        return windowManagerParams;
    }

    /**
     * 移除浮动View（恢复）
     */
    final void removeDragViews() {
        // An overlay is removed from the window only when it has a parent, because overlays built
        // on touch down are added only if startDrag goes ahead; clearing upperParams and
        // lowerParams makes the next touch down compute them afresh.
        try {
            if (dragView != null) {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                if (dragView.getParent() != null) {
                    wm.removeView(dragView);
                }
                dragView.setImageDrawable(null);
                dragView = null;
            }
            if (targetView != null) {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                if (targetView.getParent() != null) {
                    wm.removeView(targetView);
                }
                targetView.setImageDrawable(null);
                targetView = null;
            }
            if (shadowView != null) {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                if (shadowView.getParent() != null) {
                    wm.removeView(shadowView);
                }
                shadowView.setImageDrawable(null);
                shadowView = null;
            }
            if (screenBitmap != null) {
                // The capture is recycled only after shadowView has been removed and no longer
                // shows it.
                screenBitmap.recycle();
                screenBitmap = null;
            }
            upperParams = null;
            lowerParams = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启用拖动
     */
    public final void enableDrag() {
        dragEnabled = true;
    }

    /**
     * 开始拖动
     *
     * @param _dragDirection 拖拽方向（1：向上。2：向下）
     */
    public final void startDrag(int _dragDirection) {
        // 拖动方向
        dragDirection = _dragDirection;
        // 为安全起见，使用捕捉异常
        try {
            // Direction 1 picks the item above and upperParams, and 2 picks the item below and
            // lowerParams; any other value fails the check further down, so nothing is added.
            switch (dragDirection) {
                case 1:
                    // 拖拽position为0时没有上一项
                    if (dragPosition != 0) {
                        // 拖动以后的目标项目
                        View targetItem = getChildAt(dragPosition - getFirstVisiblePosition() - 1);
                        if (targetItem != null) {
                            // 赋予前一个项的绘图高速缓存
                            targetItem.setDrawingCacheEnabled(true);
                            // 从绘图缓存获取位图
                            Bitmap bm = Bitmap.createBitmap(targetItem.getDrawingCache());
                            // 创建一个覆盖在上面的自定义的ImageView
                            ImageView iv = new ImageView(getContext());
                            iv.setBackgroundColor(dragBackgroundColor);
                            // 设置ImageView的位图来自目标项目的位图
                            iv.setImageBitmap(bm);
                            targetView = iv;
                        }
                    }
                    // 目标view的参数设置为上部参数
                    targetParams = upperParams;
                    break;
                case 2:
                    // 若选中的项是最后一个项，则没有下一项
                    if (dragPosition < getAdapter().getCount() - 1) {
                        // 拖动以后的目标项目view
                        View targetItem = getChildAt(dragPosition - getFirstVisiblePosition() + 1);
                        if (targetItem != null) {
                            // 赋予下一个项的绘图高速缓存
                            targetItem.setDrawingCacheEnabled(true);
                            // 从绘图缓存获取位图
                            Bitmap bm = Bitmap.createBitmap(targetItem.getDrawingCache());
                            // 创建一个覆盖在上面的自定义的ImageView
                            ImageView iv = new ImageView(getContext());
                            iv.setBackgroundColor(dragBackgroundColor);
                            // 设置ImageView的位图来自目标项目的位图
                            iv.setImageBitmap(bm);
                            targetView = iv;
                        }
                    }
                    // 目标view的参数为低部参数
                    targetParams = lowerParams;
                    break;
                case 0:
                default:
                    break;
            }
            // 如果拖动功能开启
            if (dragEnabled && dragDirection != 0 && targetView != null) {
                // 拖动中标志置为true
                dragging = true;
                // 获取系统窗口服务
                windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                // 添加目标浮动view
                windowManager.addView(targetView, targetParams);
                // 添加拖动图标
                windowManager.addView(dragView, dragParams);
                if (shadowView != null) {
                    windowManager.addView(shadowView, shadowParams);
                }
                // 获得拖动项和浮动参数的偏移值
                totalDistance = Math.abs(dragParams.y - targetParams.y);
                // 如果总距离不为零
                if (totalDistance != 0) {
                    // 获得滚动的步长
                    scrollStep = totalDistance / 6;
                }
                // Any earlier task is cancelled before the new one is scheduled with no delay and
                // a period of scrollInterval milliseconds.
                if (scrollTask != null) {
                    // 取消滚动任务
                    scrollTask.cancel();
                    // 清空滚动任务
                    scrollTask = null;
                }
                // 从新初始化滚动任务
                scrollTask = new DragScrollTask(this);
                // 任务启动
                AppConstants.timer.schedule(scrollTask, 0, scrollInterval);
            }
        } catch (Exception e) {
            // 拖动结束
            dragging = false;
            // Runs the same cleanup as a failed scroll step.
            if (dragListener != null) {
                dragListener.onDragFinished();
            }
            // 拖动方向复位
            dragDirection = 0;
            // 移除浮动View的尝试
            removeDragViews();
            e.printStackTrace();
        }
    }

    /**
     * 设置拖动监听
     *
     * @param _dragListener 监听类
     */
    public final void setDragListener(DragListener _dragListener) {
        dragListener = _dragListener;
    }

    /**
     * 访问事件
     *
     * @return 使用默认(super)方法
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept;
        if (dragEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A new touch down during a running swap skips ListView's interception
                    // entirely, so the overlays and positions already in use are not rebuilt.
                    if (dragging) {
                        return false;
                    }
                    // 拖动方向
                    dragDirection = 0;
                    // item拖拽的x坐标
                    int x = (int) ev.getX();
                    // item拖拽的y坐标
                    int y = (int) ev.getY();
                    // 拖拽的项目的位置
                    dragPosition = pointToPosition(x, y);
                    // A touch outside every item falls through to the default interception without
                    // building any overlay.
                    if (dragPosition == AdapterView.INVALID_POSITION) // 点击无效
                    {
                        break;
                    }
                    // 移除拖动view的准备
                    removeDragViews();
                    // 当前所在的Activity视图
                    try {
                        // The context must be an Activity for the window capture; if it is not, or
                        // the capture throws, the rest of the setup continues without the shadow.
                        Activity currentActivity = (Activity) getContext();
                        View view = currentActivity.getWindow().getDecorView();
                        view.setDrawingCacheEnabled(true);
                        view.buildDrawingCache();
                        Rect frame = new Rect();
                        getDrawingRect(frame);
                        // The capture starts at the top left of the decor view and spans the
                        // display width, with a height equal to the display height less the list's
                        // own height.
                        screenBitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, LogManager.displayMetrics.widthPixels, LogManager.displayMetrics.heightPixels - frame.height());
                        shadowParams = createLayoutParams(0);
                        ImageView img = new ImageView(getContext());
                        img.setBackgroundColor(0);
                        img.setImageBitmap(screenBitmap);
                        shadowView = img;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // 获得选中的项View
                    View dragItem = getChildAt(dragPosition - getFirstVisiblePosition());
                    // 开启dragItem的绘图缓存
                    dragItem.setDrawingCacheEnabled(true);
                    // 创建BitMap对象
                    Bitmap bm = Bitmap.createBitmap(dragItem.getDrawingCache());
                    ImageView imageView = new ImageView(getContext());
                    imageView.setBackgroundColor(dragBackgroundColor);
                    // 将bm来画到iv中
                    imageView.setImageBitmap(bm);
                    // 获取拖拽项view在屏幕中的竖直位置
                    int y0 = (int) (dragItem.getTop() + (ev.getRawY() - y));
                    dragParams = createLayoutParams(y0);
                    // 保存拖拽项的浮动view
                    dragView = imageView;
                    // 拖拽项position不等于0
                    if (dragPosition != 0) {
                        // 界面中的上一项
                        View upperItem = getChildAt(dragPosition - getFirstVisiblePosition() - 1);
                        // 判断获得项是否非空
                        if (upperItem != null) {
                            // upperItem的ViewTop
                            int y1 = (int) (upperItem.getTop() + (ev.getRawY() - y));
                            upperParams = createLayoutParams(y1);
                        }
                    }
                    // 若当前选择项不是最后一项
                    if (dragPosition < getAdapter().getCount() - 1) {
                        // 界面中的下一项
                        View lowerItem = getChildAt(dragPosition - getFirstVisiblePosition() + 1);
                        // 非空验证
                        if (lowerItem != null) {
                            int y2 = (int) (lowerItem.getTop() + (ev.getRawY() - y));
                            lowerParams = createLayoutParams(y2);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                default:
                    break;
            }
        }
        // The default ListView result is always returned, so this override only prepares the drag
        // and never intercepts on its own.
        intercept = super.onInterceptTouchEvent(ev);
        return intercept;
    }
}
