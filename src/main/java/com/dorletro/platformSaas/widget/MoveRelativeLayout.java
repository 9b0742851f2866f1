/*
 * Makes a RelativeLayout that the user drags with a finger while it stays inside its parent's
 * bounds, and reports short taps through a callback. dispatchTouchEvent runs two passes over each
 * event: the first uses elapsed time and accumulated movement to spot a tap, and the second moves
 * the view with layout() and stores the position as margins. onMeasure caches the size that
 * dragging reuses. super.dispatchTouchEvent is never called, so child views get no touch events by
 * this path. Taps reach callers only as screen coordinates.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ScreenUtils;

/**
 * 可移动布局,但只能移动本身在父布局范围内.
 */

public class MoveRelativeLayout extends RelativeLayout {

    /**
     * Receives the raw screen coordinates of the UP event that ended a tap.
     */
    public interface OnDispatchClickEvent {
        void onClick(float x, float y);
    }

    /**
     * Measured size cached by onMeasure. Dragging uses it for the new bounds and the LayoutParams,
     * so both stay 0 until the first measure.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Drag origin in view-local coordinates, set on DOWN and UP.
     */
    private float downX;
    private float downY;
    private OnDispatchClickEvent mOnDispatchClickEvent;


    /**
     * Filled with the screen size by onConfigurationChanged. The drag bounds below use the
     * parent's actual size held in locals instead.
     */
    private int parentWidth;
    private int parentHeight;

    public final int DELAY_SET_ZOOM_VISIBLITY_MILL = 3000;

    public MoveRelativeLayout(Context context) {
        this(context, null);
    }

    public MoveRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MoveRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Called once here so the screen-size fields are set from the start, before any
        // configuration change arrives.
        onConfigurationChanged(getResources().getConfiguration());
    }

    public void setOnDispatchClickEvent(OnDispatchClickEvent onDispatchClickEvent) {
        this.mOnDispatchClickEvent = onDispatchClickEvent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * Tap detection state: the DOWN time, the last pointer position, and the movement summed over
     * all MOVE events since DOWN.
     */
    private long currentMS;
    private float lastX;
    private float lastY;
    private int moveX, moveY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // First pass: decides whether the gesture is a tap. It runs before the enabled check, so
        // taps are detected even while disabled.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();//取得按下时的坐标
                lastY = ev.getY();
                moveX = 0;
                moveY = 0;
                currentMS = System.currentTimeMillis();//记录下按下时的时间

                // When the view is exactly screen-sized, DOWN is consumed here, before the drag
                // origin below is recorded.
                if (getWidth() == ScreenUtils.getScreenWidth(getContext()) && getHeight() == ScreenUtils.getScreenHeight(getContext())) {
                    return true;
                }

                break;
            case MotionEvent.ACTION_UP:
                // Counts as a tap only if under 200 ms and each summed axis stays under 20 px. For
                // example, moves of 5 and 8 px on x give moveX 13, which still qualifies.
                if ((System.currentTimeMillis() - currentMS) < 200) {//当手指点击屏幕时间在200毫秒内时触发点击事件
                    if (moveX < 20 && moveY < 20) {//当手指在屏幕上的移动距离的绝对值小于20时触发点击事件
                        if (mOnDispatchClickEvent != null) {
                            mOnDispatchClickEvent.onClick(ev.getRawX(), ev.getRawY());
                            // Returning here skips the second pass, so a tap does not save the
                            // margins on UP.
                            return false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The compound assignment truncates each float delta into the int total.
                moveX += Math.abs(ev.getX() - lastX);
                moveY += Math.abs(ev.getY() - lastY);
                lastX = ev.getX();
                lastY = ev.getY();
            // MOVE falls through into default, which only breaks.
            default:
                break;
        }
        // A disabled view consumes every event but never moves.
        if (!(this.isEnabled()))
            return true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (ScreenUtils.isTabletDevice(getContext())) return true;
                break;
            case MotionEvent.ACTION_MOVE:
                // These locals shadow the tap-tracking fields. The view moves with the finger, so
                // the pointer stays near downX/downY in view coordinates and the delta is the step
                // since the last move.
                float moveX = ev.getX() - downX;
                float moveY = ev.getY() - downY;
                // The visible rect is only used for the log line below.
                Rect childRect = new Rect();
                ((ViewGroup) getParent()).getGlobalVisibleRect(childRect);
                LogUtils.d("event.getX() =  " + (ev.getX() - childRect.left) + " downX = " + downX);
                // Steps of 10 px or less on both axes are ignored, so jitter does not shift the
                // view.
                if ((Math.abs(moveX) > 10) || (Math.abs(moveY) > 10)) {
                    int left = (int) (getLeft() + moveX);
                    int right = width + left;
                    int top = (int) (getTop() + moveY);
                    int bottom = top + height;
                    int parentWidth = ((ViewGroup) getParent()).getWidth();
                    int parentHeight = ((ViewGroup) getParent()).getHeight();
                    // Clamps each axis independently. For example, with a parent 1000 wide, width
                    // 300, getLeft() 650 and a step of +100: left 750, right 1050, which exceeds
                    // 1000, so right becomes 1000 and left 700.
                    if (left < 0) {
                        left = 0;
                        right = left + width;
                    } else if (right > parentWidth) {
                        right = parentWidth;
                        left = parentWidth - width;
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + height;
                    } else if (bottom > parentHeight) {
                        bottom = parentHeight;
                        top = parentHeight - height;
                    }
                    layout(left, top, right, bottom);
                    // Stores the new position as margins with the fixed measured size, so the
                    // parent's next layout pass keeps the view where it was dragged.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            width, height);
                    params.leftMargin = getLeft();
                    params.topMargin = getTop();
                    setLayoutParams(params);
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release the position is saved again as margins, after the tap check above has
                // let the event through.
                downX = ev.getX();
                downY = ev.getY();
                setPressed(false);
                // 将当前的位置通知父布局
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        width, height);
                params.leftMargin = getLeft();
                params.topMargin = getTop();
                setLayoutParams(params);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        // Every event not returned earlier is consumed.
        return true;
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations store the same screen width and height.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            parentWidth = ScreenUtils.getScreenWidth(getContext());
            parentHeight = ScreenUtils.getScreenHeight(getContext());
        } else {
            parentWidth = ScreenUtils.getScreenWidth(getContext());
            parentHeight = ScreenUtils.getScreenHeight(getContext());
        }
    }

    /**
     * 计算指定的 View 在屏幕中的坐标。
     */
    public RectF calcViewScreenLocation(View view) {
        // Screen rectangle of the given view: its on-screen top-left corner plus its current width
        // and height.
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        RectF rectF = new RectF(location[0], location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());
        return rectF;
    }
}
