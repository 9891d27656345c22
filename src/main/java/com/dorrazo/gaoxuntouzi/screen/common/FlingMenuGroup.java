package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.dorrazo.gaoxuntouzi.R;

/**
 * 滑动菜单的组
 */
public class FlingMenuGroup extends ViewGroup implements GestureDetector.OnGestureListener {

    private final String tag = "FlingMenuGroup";
    /**
     * 手势检测器
     */
    private GestureDetector gestureDetector = null;
    /**
     * the open state, which could be -1, 0 and 1, variable to indicate the open
     * state of the menu, -1, means the left menu is open, 0, menu is closed,
     * and 1, means right menu is open
     */
    public int openState = 0;
    /**
     * variable to indicate whether a swipe gesture is enabled
     */
    private boolean enabled = true;
    /**
     * variable to indicate the menu is opening or trying to open
     */
    public int pendingDirection = 0;
    /**
     * the offset, which is used to split the two menus
     */
    private int menuOffset = 60;
    /**
     * the divisor of threshold of swipe, the threshold of swipe equals to
     * menuOffset / swipeThresholdDivisor
     */
    private int swipeThresholdDivisor = 3;
    /**
     * the distance host view should move to the right or left to show the
     * shadow
     */
    int shadowWidth = 5;
    /**
     * title view's background view
     */
    private View titleBgView = null;
    /**
     * hostView is required. The menus, title and background may be null, but onMeasure measures
     * both border views directly, so the layout must provide them.
     */
    private View hostView = null, leftView = null, rightView = null, leftBorderView = null, rightBorderView = null,
            titleView = null;
    /**
     * This rect is reused for every hit test so no object is allocated per touch event.
     */
    private final Rect hitRect = new Rect();
    private FlingListener menuListener = null;
    /**
     * the animation handler, used to move the host pane in intervals
     */
    final Handler animHandler = new MenuHandler(this);
    /**
     * These args are passed with the next menu event. They are cleared after open/close state
     * events but kept after events 5 and 6.
     */
    private Bundle menuArgs = null;

    /**
     * 动画插值器
     */
    MenuInterpolator interpolator = new MenuInterpolator(this);
    /**
     * 是否正在动画
     */
    boolean animating;
    /**
     * 下一帧的时间（当前时间+16）
     */
    long nextFrameTime;
    /**
     * 动画的起始时间
     */
    long startTime;
    /**
     * 持续时间
     */
    float animDuration = 0.4f;
    /**
     * 当前的偏移量
     */
    float currentOffset;
    /**
     * 起始偏移量
     */
    int startOffset;
    /**
     * 目标偏移量
     */
    int targetOffset;
    /**
     * y方向速度的上限
     */
    private final int maxDragDistance;
    /**
     * 飞溅临界点
     */
    private final int flingThreshold;
    /**
     * 计算速度时使用的单位
     */
    private final int maxVelocity;
    /**
     * 是否正在跟踪行为
     */
    private boolean tracking;
    /**
     * the variable used to record the difference of x coordinate of touch
     * event and the left of host view when touch down
     */
    private int touchOffsetX;
    /**
     * 待处理的滑动请求
     */
    private boolean pendingSwipe;
    /**
     * 速度跟踪器变量
     */
    private VelocityTracker velocityTracker;
    /**
     * the x and y coordinates the got when the touch is down, used to detect
     * the swipe gesture
     */
    private float downX, downY;
    /**
     * 轻触滑动后的像素数，在此移动超过认定为滑动事件
     */
    private int touchSlop;
    /**
     * 滑动的边界值
     */
    int slideRange;

    /**
     * 默认构造函数
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    public FlingMenuGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // These convert dp to px with rounding. At density 2.0 they give 300, 400 and 2000.
        maxDragDistance = (int) (150.0f * density + 0.5f);
        flingThreshold = (int) (200.0f * density + 0.5f);
        maxVelocity = (int) (1000.0f * density + 0.5f);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // These truncate instead of rounding: density 1.5 gives menuOffset 75 and shadowWidth 7.
        // Both replace the field defaults.
        menuOffset = (int) (50 * density);
        shadowWidth = (int) (5 * density);
        setAlwaysDrawnWithCacheEnabled(false);
        gestureDetector = new GestureDetector(context, this);
    }

    /**
     * 开始动画
     *
     * @param _startOffset    起始的偏移量
     * @param velocity        速度
     * @param _ignoreVelocity 是否忽略速度
     */
    private void startAnimation(int _startOffset, float velocity, boolean _ignoreVelocity) {
        // targetOffset is a distance added to the start, not an end position. Example: left menu,
        // slideRange 620, shadowWidth 10, start 200. A rightward fling gives 431, ending at 631,
        // past the open bound of 619.
        startOffset = _startOffset;
        currentOffset = _startOffset;
        // For a fling the sign picks the end. For the left menu, positive opens and negative
        // closes; for the right menu, positive closes and negative opens. openMenu passes exactly
        // ±flingThreshold, so it always lands in this branch.
        if (velocity >= flingThreshold || velocity <= -flingThreshold) {
            // fling gesture is done, calculate the distance to move and duration
            switch (pendingDirection) {
                case -1:
                    if (velocity > 0) {
                        targetOffset = slideRange + shadowWidth - _startOffset + 1;
                    } else {
                        targetOffset = 0 - shadowWidth - _startOffset - 1;
                    }
                    break;
                case 1:
                    if (velocity > 0) {
                        targetOffset = 0 - (_startOffset - shadowWidth) + 1;
                    } else {
                        targetOffset = 0 - (getWidth() + shadowWidth - menuOffset - 1);
                    }
                    break;
            }
            animDuration = 0.3f;
        } else if (!_ignoreVelocity) {
            // no fling gesture, auto complete it
            switch (pendingDirection) {
                case -1:
                    // A slow release snaps to the nearer end. With slideRange 620, a start of 320
                    // opens and 300 closes; the right menu mirrors this around -310.
                    if (_startOffset > slideRange / 2) {
                        targetOffset = slideRange - _startOffset + 1;
                    } else {
                        targetOffset = 0 - shadowWidth - _startOffset - 1;
                    }
                    break;
                case 1:
                    if (_startOffset > 0 - slideRange / 2) {
                        targetOffset = 0 - (_startOffset - shadowWidth) - 1;
                    } else {
                        targetOffset = 0 - slideRange - _startOffset - shadowWidth - 1;
                    }
                    break;
            }
            animDuration = 0.4f;
        }
        startTime = SystemClock.uptimeMillis();
        nextFrameTime = startTime + 16;
        animating = true;
        // Only one frame chain may run, so any pending frame is dropped before the first one is
        // posted 16 ms after startTime.
        animHandler.removeMessages(1000);
        animHandler.sendMessageAtTime(animHandler.obtainMessage(1000), nextFrameTime);
        // The finger's part of the gesture ends here. The tracker is released, and the next
        // beginDrag obtains a new one.
        tracking = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 执行一帧动画，到达终点时完成打开或关闭
     *
     * @param group 动画中的菜单组
     */
    static void doAnimationFrame(FlingMenuGroup group) {
        if (group.animating) {
            // progress is elapsed seconds over animDuration: 200 ms into 0.4 s gives 0.5.
            float progress = (SystemClock.uptimeMillis() - group.startTime) / 1000.0f / group.animDuration;
            float start = group.startOffset;
            float distance = group.targetOffset;
            group.currentOffset = group.interpolator.getInterpolation(progress) * distance + start;
            // The animation ends only when the offset crosses the open or close bound, not when
            // progress reaches 1. Each next frame is due 16 ms after the previous due time, so the
            // cadence does not drift with handling delay.
            switch (group.pendingDirection) {
                case -1: {
                    if (group.currentOffset >= group.slideRange - 1) {
                        group.animating = false;
                        group.finishOpen();
                        break;
                    }
                    if (group.currentOffset < 0 - group.shadowWidth) {
                        group.animating = false;
                        group.finishClose();
                        break;
                    }
                    group.moveHost((int) group.currentOffset);
                    group.nextFrameTime += 16;
                    group.animHandler.sendMessageAtTime(group.animHandler.obtainMessage(1000), group.nextFrameTime);
                    break;
                }
                case 1: {
                    if (group.currentOffset < -group.slideRange - group.shadowWidth + 1) {
                        group.animating = false;
                        group.finishOpen();
                        break;
                    }
                    if (group.currentOffset > -1 - group.shadowWidth) {
                        group.animating = false;
                        group.finishClose();
                        break;
                    }
                    group.moveHost((int) group.currentOffset);
                    group.nextFrameTime += 16;
                    group.animHandler.sendMessageAtTime(group.animHandler.obtainMessage(1000), group.nextFrameTime);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 更新Menu可视状态
     *
     * @param direction 方向
     */
    private void updateMenuVisibility(int direction) {
        // This shows the requested menu and hides the other, but only when the requested one
        // exists. Other directions change nothing.
        switch (direction) {
            case -1:
                if (leftView != null) {
                    leftView.setVisibility(View.VISIBLE);
                    if (rightView != null) {
                        rightView.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                if (rightView != null) {
                    rightView.setVisibility(View.VISIBLE);
                    if (leftView != null) {
                        leftView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 移动宿主界面到指定的x坐标
     *
     * @param x 需移动到的x坐标
     */
    final void moveHost(int x) {
        // offsetLeftAndRight takes a delta, so the move is x minus the current left: left 100 and
        // x 150 move it by 50. -10001 snaps the left edge to the closed position at -shadowWidth,
        // and -10002 to the open position of the pending menu. Other values are clamped to that
        // menu's range.
        int titleViewLeft = hostView.getLeft();
        int offset;
        // check if the move target is valid, if not, then calculate the offset
        // and assign it to variable offset
        if (x == -10001) // close the menu
        {
            switch (pendingDirection) {
                case -1:
                    // close left menu
                    hostView.offsetLeftAndRight((0 - shadowWidth) - hostView.getLeft());
                    break;
                case 1:
                    // close right menu
                    hostView.offsetLeftAndRight((0 - shadowWidth) - hostView.getLeft());
                    break;
            }
            hostView.invalidate();
        } else if (x == -10002) // open the menu
        {
            switch (pendingDirection) {
                case -1:
                    // open left menu
                    offset = slideRange - hostView.getLeft();
                    hostView.offsetLeftAndRight(offset);
                    break;
                // The open left edge for the right menu is -slideRange - 2·shadowWidth, the same
                // as onLayout uses for openState 1.
                case 1:
                    // open right menu
                    offset = -slideRange - (shadowWidth * 2) - hostView.getLeft();
                    hostView.offsetLeftAndRight(offset);
                    break;
            }
            hostView.invalidate();
        } else {
            offset = x - titleViewLeft;
            // try to move host pane
            switch (pendingDirection) {
                // For the left menu, x is kept within 0..slideRange.
                case -1:
                    // 超出关闭位置
                    if (x < 0) {
                        offset = 0 - titleViewLeft;
                    }
                    // 超出左菜单
                    else if (x > slideRange) {
                        offset = slideRange - titleViewLeft;
                    }
                    hostView.offsetLeftAndRight(offset);
                    break;
                // For the right menu, x is kept within -slideRange - shadowWidth..0.
                case 1:
                    if (x < 0 - slideRange - shadowWidth) {
                        offset = 0 - slideRange - shadowWidth - titleViewLeft;
                    }
                    // 超出关闭位置
                    else if (x > 0) {
                        offset = 0 - titleViewLeft;
                    }
                    hostView.offsetLeftAndRight(offset);
                    break;
            }
            hostView.invalidate();
        }
        if (leftView != null) {
            leftView.invalidate();
        }
        if (rightView != null) {
            rightView.invalidate();
        }
    }

    /**
     * 开始跟踪滑动行为
     */
    private void beginDrag() {
        // Any running animation stops so the finger continues from the host's current left.
        tracking = true;
        velocityTracker = VelocityTracker.obtain();
        currentOffset = hostView.getLeft();
        if (animating) {
            animating = false;
            animHandler.removeMessages(1000);
        }
    }

    /**
     * 对方Menu的事件
     *
     * @param eventId 事件的ID
     */
    private void notifyMenuListener(int eventId) {
        // Positive ids pass through: 5 is open when already open, 6 is close when already closed.
        // Otherwise the id comes from the state before the change. From closed, 1 means left
        // opened and 2 right opened; from open, 3 means left closed and 4 right closed. Callers
        // must notify before updating openState.
        if (menuListener != null) {
            if (eventId > 0) {
                menuListener.onMenuEvent(eventId, menuArgs);
            } else {
                switch (openState) {
                    case -1:
                        if (pendingDirection == -1) {
                            menuListener.onMenuEvent(3, menuArgs);
                        }
                        break;
                    case 0:
                        if (pendingDirection == -1) {
                            menuListener.onMenuEvent(1, menuArgs);
                        } else if (pendingDirection == 1) {
                            menuListener.onMenuEvent(2, menuArgs);
                        }
                        break;
                    case 1:
                        if (pendingDirection == 1) {
                            menuListener.onMenuEvent(4, menuArgs);
                        }
                        break;
                }
                menuArgs = null;
            }
        }
    }

    /**
     * 完全打开左(或右)菜单
     */
    final void finishOpen() {
        // Notify before openState changes, since the event id is derived from the old state.
        moveHost(-10002);
        if (openState != 0) {
            // 菜单已处于打开状态
            notifyMenuListener(5);
        } else {
            notifyMenuListener(-1);
            openState = pendingDirection;
            pendingDirection = 0;
        }
    }

    /**
     * 完全关闭左(或右)菜单
     */
    final void finishClose() {
        moveHost(-10001);
        if (openState == 0) {
            notifyMenuListener(6);
        } else {
            notifyMenuListener(-1);
            openState = 0;
            pendingDirection = 0;
        }
    }

    /**
     * @return 跳转门槛值
     */
    public final int getSwipeThreshold() {
        // This is the width of the edge band a swipe must start in: menuOffset 100 gives 33 px. It
        // is 0 while swiping is disabled.
        return enabled ? menuOffset / swipeThresholdDivisor : 0;
    }

    /**
     * 开启Menu，菜单已打开时则关闭它
     *
     * @param direction Menu的方向，-1：左菜单，1：右菜单
     */
    public final void openMenu(int direction) {
        // A closed menu flings toward open and an open one flings toward closed. The velocity sign
        // follows startAnimation's rule for each side.
        this.updateMenuVisibility(direction);
        pendingDirection = direction;
        if (openState == 0) {
            int left = hostView.getLeft();
            beginDrag();
            switch (pendingDirection) {
                case -1:
                    startAnimation(left, flingThreshold, true);
                    break;
                case 1:
                    startAnimation(left, -flingThreshold, true);
                    break;
            }
        } else {
            int left = hostView.getLeft();
            beginDrag();
            switch (pendingDirection) {
                case -1:
                    startAnimation(left, -flingThreshold, true);
                    break;
                case 1:
                    startAnimation(left, flingThreshold, true);
                    break;
            }
        }
    }

    /**
     * 设置Menu的参数
     *
     * @param _menuArgs Menu操作的参数，可以是菜单响应的参数
     */
    public final void setMenuArgs(Bundle _menuArgs) {
        menuArgs = _menuArgs;
    }

    /**
     * 设置Menu监听
     *
     * @param _menuListener Menu的监听类实例
     */
    public final void setMenuListener(FlingListener _menuListener) {
        menuListener = _menuListener;
    }

    /**
     * 禁用滑动功能
     */
    public final synchronized void disableSwipe() {
        // This only blocks new edge swipes and zeroes the swipe threshold. An open menu can still
        // be dragged or tapped closed.
        enabled = false;
    }

    /**
     * 菜单的打开或关闭都要等到方向完全复位后
     *
     * @return 是否可操作状态
     */
    public final boolean isMenuClosed() {
        return !animating && !tracking && openState == 0;
    }

    /**
     * Called by GestureDetector when a fling gesture. If user is slow swiping,
     * this method will not be invoked.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false; // not used
    }

    /**
     * Called by GestureDetector when user has down and not up in a long time.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        // not need
    }

    /**
     * Called by GestureDetector when user starts to scroll (down, then move
     * without up).
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false; // not used
    }

    /**
     * Called by GestureDetector when user starts to touch the screen.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false; // not used here
    }

    /**
     * Called by GestureDetector when screen has been touched for a short time.
     */
    @Override
    public void onShowPress(MotionEvent e) {
        // not need
    }

    /**
     * Called by GestureDetector when use lifts finger.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap while a menu is open closes it, since openMenu toggles an open menu.
        if (openState != 0) {
            this.openMenu(openState);
        }
        return false;
    }

    /**
     * 查找各子视图
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // hostView is mandatory
        hostView = findViewById(R.id.mHost);
        if (hostView == null) {
            throw new IllegalArgumentException("No menu with the id R.id.mHost found in the layout");
        }
        // leftView and rightView are optional
        leftView = findViewById(R.id.mLeft);
        rightView = findViewById(R.id.mRight);
        leftBorderView = findViewById(R.id.mLeftBorder);
        rightBorderView = findViewById(R.id.mRightBorder);
        titleView = findViewById(R.id.title);
        titleBgView = findViewById(R.id.flingGroupBgTitle);
    }

    /**
     * 拦截触摸事件，判断是否开始拖动菜单
     *
     * @param ev 事件信息
     * @return 是否拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action;
        boolean intercept = true;
        // Once tracking, every event is intercepted so onTouchEvent receives the rest of the
        // gesture.
        if (!tracking) {
            action = ev.getAction();
            int titleViewLeft = hostView.getLeft();
            float x = ev.getX();
            float y = ev.getY();
            hostView.getHitRect(hitRect);
            // Touches outside the host are never taken.
            if (!hitRect.contains((int) x, (int) y)) {
                return false;
            }
            // adjust hit rect, if user touch on the title view area, don't let
            // the click trigger menu open
            if (titleView != null) {
                titleView.getHitRect(hitRect);
                // The title's rect is shifted by the host's left so it follows the host while it
                // slides.
                hitRect.offset(titleViewLeft, 0);
                if (hitRect.contains((int) x, (int) y)) {
                    return false;
                }
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // This keeps the finger-to-host distance so the host does not jump. Example:
                    // left 600 and touch at 650 give 50, and a move to x 500 then puts the left
                    // edge at 450.
                    touchOffsetX = (int) (x - titleViewLeft);
                    // A press on an open or moving menu is taken at once, and pendingDirection
                    // follows openState.
                    if (animating || openState != 0) {
                        beginDrag();
                        velocityTracker.addMovement(ev);
                        if (openState != 0) {
                            pendingDirection = openState;
                        }
                        return intercept;
                    }
                    if (enabled) {
                        downX = x;
                        downY = y;
                        pendingSwipe = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (pendingSwipe) {
                        int dx = (int) Math.abs(downX - x);
                        int dy = (int) Math.abs(downY - y);
                        // A swipe is judged once movement passes touchSlop, and only once per
                        // press, since pendingSwipe is then cleared. It must be mostly horizontal,
                        // start inside the edge band of menuOffset / swipeThresholdDivisor (33 px
                        // for 100), and move away from that edge.
                        if (dx > touchSlop || dy > touchSlop) {
                            pendingSwipe = false;
                            if (dx > dy) {
                                if (downX < menuOffset / swipeThresholdDivisor && x - downX > 0) {
                                    if (leftView == null) {
                                        // left menu is not supported, ignore the
                                        // drag action
                                        tracking = false;
                                    } else {
                                        pendingDirection = -1;
                                        updateMenuVisibility(pendingDirection);
                                        beginDrag();
                                        velocityTracker.addMovement(ev);
                                        return intercept;
                                    }
                                } else if (downX > hostView.getRight() - menuOffset / swipeThresholdDivisor && x - downX < 0) {
                                    if (rightView == null) {
                                        // right menu is not supported, ignore
                                        // the drag action
                                        tracking = false;
                                    } else {
                                        pendingDirection = 1;
                                        updateMenuVisibility(pendingDirection);
                                        beginDrag();
                                        velocityTracker.addMovement(ev);
                                        return intercept;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                default:
                    break;
            }
            // Anything else falls back to the ViewGroup default.
            intercept = super.onInterceptTouchEvent(ev);
        }
        return intercept;
    }

    /**
     * 重写onLayout
     *
     * @param changed 改变
     * @param l       左
     * @param t       上
     * @param r       右
     * @param b       下
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        r = r - l;
        b = b - t;
        l = 0;
        t = 0;
        // Example: width 720 and menuOffset 100 give slideRange 620, which is the host's left edge
        // when the left menu is open.
        slideRange = r - menuOffset; // the range of sliding
        if (titleBgView != null) {
            titleBgView.layout(0, 0, r, b);
        }
        if (leftView != null) {
            leftView.layout(l, t, l + slideRange, t + b);
        }
        if (rightView != null) {
            rightView.layout(menuOffset, t, r, b);
        }
        // The host's position comes only from openState, so a layout pass puts it at its settled
        // position.
        switch (openState) {
            case -1:
                // the left menu is open, so layout the host pane to display
                // menu
                hostView.layout(slideRange, t, r + slideRange + (shadowWidth * 2), b);
                break;
            case 0:
                // the host pane is move left a few pixels, in order to display
                // shadow
                hostView.layout(l - shadowWidth - 1, t, l + r + shadowWidth, t + b);
                break;
            case 1:
                // the right menu is open, so layout the host pane to display
                // menu
                hostView.layout(-(slideRange + shadowWidth * 2), t, menuOffset, t + b);
                break;
        }
    }

    /**
     * 测量，必须要按一个特定模式规则去测量
     *
     * @param widthMeasureSpec  宽度
     * @param heightMeasureSpec 高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Menu widths are derived from this size, so an unbounded spec is rejected.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("FlingMenuGroup cannot have UNSPECIFIED dimensions");
        }
        if (titleBgView != null) {
            measureChild(titleBgView, widthMeasureSpec, heightMeasureSpec);
        }
        if (leftView != null) {
            leftView.measure(MeasureSpec.makeMeasureSpec(widthSize - menuOffset, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        }
        if (rightView != null) {
            rightView.measure(MeasureSpec.makeMeasureSpec(widthSize - menuOffset, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        }
        leftBorderView.measure(MeasureSpec.makeMeasureSpec(shadowWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        rightBorderView.measure(MeasureSpec.makeMeasureSpec(shadowWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        // The host is 2·shadowWidth + 2 wider than the group so it still covers the edges when
        // shifted to show its shadow.
        measureChild(hostView,
                MeasureSpec.makeMeasureSpec(widthSize + (shadowWidth * 2) + 2, MeasureSpec.EXACTLY), heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 处理轻触时间
     *
     * @param ev 轻触消息
     * @return 是否完成了处理？是则直接回收，否则继续分发
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event goes to the detector so onSingleTapUp can close an open menu.
        gestureDetector.onTouchEvent(ev);
        if (tracking) {
            velocityTracker.addMovement(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // slide host according to the move offset
                    moveHost((int) ev.getX() - touchOffsetX);
                    break;
                // A cancel settles the menu the same way a release does.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // calculate the speed and direction of fling gesture, and
                    // convert them to suitable distance and duration to move
                    float dx, dy;
                    // get average speed from virtual tracker
                    VelocityTracker vt = this.velocityTracker;
                    // A unit of 1000·density ms makes the values density times pixels per second.
                    // So flingThreshold (200·density) means 200 px/s and the y cap (150·density)
                    // means 150 px/s at any density.
                    vt.computeCurrentVelocity(maxVelocity);
                    dy = vt.getYVelocity();
                    dx = vt.getXVelocity();
                    // The sign comes from x alone, while the magnitude includes the capped y part.
                    // Example: dx -600 and dy 800 with a cap of 300 give -670.8.
                    boolean negative = dx < 0;
                    // limit y-component of velocity to prevent curved-fling
                    // too much
                    if (Math.abs(dy) > maxDragDistance) {
                        dy = maxDragDistance;
                    }
                    float velocity = (float) Math.hypot(dx, dy);
                    // user finger left the screen, start auto-animation
                    startAnimation(hostView.getLeft(), negative ? -velocity : velocity, false);
                    break;
                default:
                    break;
            }
        }
        // Events are consumed while animating or tracking.
        return (animating || tracking || super.onTouchEvent(ev));
    }
}
