/*
 * A rounded, movable RelativeLayout that holds the inserted video and moves between the
 * classroom's rl_container and the course container as the phone rotates. On attach it takes its
 * initial size at the parent's bottom right. On a configuration change it stops early when the
 * current parent already fits the orientation; otherwise it resets size and rules and posts a move
 * into the course container (phone landscape) or back into rl_container. A click handed over
 * through setOnDispatchClickEvent asks the activity to swap the courseware view with the tagged
 * media child, unless the screen is locked or drawing is on. Children are clipped to a rounded
 * rectangle inside the padding.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.activity.base.PlatformBaseActivity;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.ToastUtils;

public class InsertVideoContainer extends MoveRelativeLayout implements View.OnAttachStateChangeListener {
    /**
     * The child tagged "TAG_MEDIA_VIEW", captured in addView and passed to exchangeView.
     */
    private View mInsertVideo;
    /**
     * The rl_container parent, remembered on attach and used as the destination when leaving the
     * course container.
     */
    private RelativeLayout mBigContainer;
    /**
     * Set through setCourseContainer; while null, phone landscape never moves this view into a
     * course container.
     */
    private CourseContainer mCourseContainer;
    /**
     * Corner radius for the clip in dispatchDraw: x15 on tablets, x20 on phones.
     */
    private int RADIUS;
    private int BIG_WIDTH;
    private int BIG_HEIGHT;
    /**
     * INIT_WIDTH and INIT_HEIGHT are the size applied on attach and on every configuration change
     * that gets past the early returns.
     */
    private int INIT_WIDTH;
    private int INIT_HEIGHT;

    public InsertVideoContainer(Context context) {
        this(context, null);
    }

    public InsertVideoContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public InsertVideoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RADIUS = ScreenUtils.isTabletDevice(getContext()) ? getResources().getDimensionPixelOffset(R.dimen.x15) : getResources().getDimensionPixelOffset(R.dimen.x20);
        BIG_WIDTH = getResources().getDimensionPixelOffset(R.dimen.x512);
        BIG_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.y400);
        INIT_WIDTH = getResources().getDimensionPixelOffset(R.dimen.x320);
        INIT_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.y250);
        addOnAttachStateChangeListener(this);
        // Routes clicks from the MoveRelativeLayout base to mOnDispatchClickEvent.
        setOnDispatchClickEvent(mOnDispatchClickEvent);
        // Tablets start disabled; onConfigurationChanged later calls setEnabled(true) whenever it
        // gets past its early returns.
        if (ScreenUtils.isTabletDevice(getContext())) {
            setEnabled(false);
        }
    }

    public void setCourseContainer(CourseContainer courseContainer) {
        mCourseContainer = courseContainer;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Tablets keep whatever layout they were given on attach.
        if (ScreenUtils.isTabletDevice(getContext())) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        final RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // Inside rl_container the params are applied in a post, so setLayoutParams runs after the
        // attach callback has returned.
        if (parent.getId() == R.id.rl_container) {
            mBigContainer = (RelativeLayout) parent;
            layoutParams.width = INIT_WIDTH;
            layoutParams.height = INIT_HEIGHT;
            if (ScreenUtils.isTabletDevice(getContext())) {
                layoutParams.addRule(ALIGN_RIGHT, R.id.viewPager);
                layoutParams.addRule(ALIGN_BOTTOM, R.id.viewPager);
            } else {
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(ALIGN_PARENT_RIGHT);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    setLayoutParams(layoutParams);
                }
            });
        } else if (parent.getClass().getSimpleName().equals(CourseContainer.class.getSimpleName())) {
            layoutParams.width = INIT_WIDTH;
            layoutParams.height = INIT_HEIGHT;
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(0, 0, 0, 0);
            setLayoutParams(layoutParams);
        }
    }


    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup parent = (ViewGroup) getParent();
        // A detached view has no parent to adjust or move, so it returns.
        if (parent == null) return;
        // Phone landscape already inside a CourseContainer, or portrait inside a
        // ChildViewIndexSortContainer, means the view is already placed.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !ScreenUtils.isTabletDevice(getContext())) {
            if (parent instanceof CourseContainer) {
                return;
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (parent instanceof ChildViewIndexSortContainer) {
                return;
            }
        }
        // The same idea by id: portrait or tablet already in rl_container, or phone landscape
        // already in courseContainer, needs no change.
        if ((newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || ScreenUtils.isTabletDevice(getContext())) && parent.getId() == R.id.rl_container) {

            return;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !ScreenUtils.isTabletDevice(getContext()) && parent.getId() == R.id.courseContainer) {

            return;
        }
        // In portrait, when this view holds the course view while drawing is on, the views are
        // swapped back before resizing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && hasCourseView()
                && CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getDrawStatus()) {
            switchContainerWithCourse();
        }
        if (getLayoutParams() == null) return;
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.width = INIT_WIDTH;
        layoutParams.height = INIT_HEIGHT;
        // This branch only edits the params; the posted move below re-adds the view, and addView
        // without params reuses these params.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !ScreenUtils.isTabletDevice(getContext())) {

            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.removeRule(ALIGN_PARENT_LEFT);
            layoutParams.setMargins(0, 0, 0, 0);
            setLayoutParams(layoutParams);
        }
        // Re-enables the view after any change that gets this far, including on tablets where the
        // constructor disabled it.
        setEnabled(true);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !ScreenUtils.isTabletDevice(getContext()) && mCourseContainer != null) {
            // The move is posted, so the view is removed and re-added after this configuration
            // dispatch returns.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (!(parent instanceof CourseContainer)) {
                        parent.removeView(InsertVideoContainer.this);
                        mCourseContainer.addView(InsertVideoContainer.this);
                    }
                }
            });
        } else if (getParent() != null && mCourseContainer != null && getParent() == mCourseContainer) {
            mCourseContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (mCourseContainer != null) {
                        mCourseContainer.removeView(InsertVideoContainer.this);
                    }
                    if (mBigContainer == null) {
                        // The fallback requires the context to be a ClassroomActivity.
                        mBigContainer = ((ClassroomActivity) getContext()).rl_container;
                    }
                    if (mBigContainer != null) {
                        mBigContainer.addView(InsertVideoContainer.this);
                    }
                }
            });
        }
    }


    /**
     * ViewGroup routes its other addView overloads through this one, so every added child is
     * checked for the media tag.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child.getTag() != null && "TAG_MEDIA_VIEW".equals(child.getTag())) {
            mInsertVideo = child;
        }

    }

    /**
     * Scans the direct children for the String tag "TAG_COURSE_VIEW"; returns false for an empty
     * container.
     */
    public boolean hasCourseView() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getTag() != null && childAt.getTag() instanceof String) {
                if ("TAG_COURSE_VIEW".equals(childAt.getTag())) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * Requires the context to be a PlatformBaseActivity and roomSDKManage to be set.
     */
    public void switchContainerWithCourse() {
        ((PlatformBaseActivity) getContext()).exchangeView(CallbackManager.getInstance().roomSDKManage.getCoursewareView(), mInsertVideo);
    }

    private MoveRelativeLayout.OnDispatchClickEvent mOnDispatchClickEvent = new MoveRelativeLayout.OnDispatchClickEvent() {
        @Override
        public void onClick(float downX, float downY) {
            // The checks run in order: a locked screen ignores the click silently, active drawing
            // shows a toast, and a missing roomSDKManage ignores it.
            if (CallbackManager.getInstance().roomGeneralUI != null && CallbackManager.getInstance().roomGeneralUI.getLockSceeen()) {//锁屏
                return;
            }
            if (CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getDrawStatus()) {//正在绘画
                ToastUtils.getInstance().showInCenter(getResources().getString(R.string.please_first_close_draw_after_try));
                return;
            }
            if (CallbackManager.getInstance().roomSDKManage == null) {
                return;
            }
            switchContainerWithCourse();
        }
    };

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Builds the rounded rectangle inside the padding on every draw and intersects the clip
        // with it, so children are drawn with rounded corners.
        Path path = new Path();
        RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        path.addRoundRect(rect, RADIUS, RADIUS, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.dispatchDraw(canvas);
    }
}
