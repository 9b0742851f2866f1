/*
 * Sets the stacking order of video, local-camera, audio, course, text-input and drawing layers
 * inside a RelativeLayout, where a later child is drawn above an earlier one. addView records each
 * recognized child in a field and computes its insertion index from whichever of the others is
 * attached. When none of them is attached, it falls back to a viewPager or ll_right anchor.
 * onViewRemoved clears the matching field. For video and camera containers, addView also raises
 * the Z order of their SurfaceViews. Other child types keep the caller's index.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.syvaNo.util.ScreenUtils;

public class ChildViewIndexSortContainer extends RelativeLayout {
    private InsertVideoContainer mInsertVideoContainer;
    private LocalCameraContainer mLocalCameraContainer;
    private InputMessageContainer mInputMessageContainer;
    private DrawPenContainer mDrawPenContainer;
    private InsertAudioView mInsertAudioView;
    private CourseContainer mCourseContainer;

    public ChildViewIndexSortContainer(Context context) {
        this(context, null);
    }

    public ChildViewIndexSortContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ChildViewIndexSortContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof InsertVideoContainer) {
            mInsertVideoContainer = (InsertVideoContainer) child;
            // A view counts as attached when its parent's id matches this container's id. With the
            // camera attached, the video takes the camera's index, which puts it just below the
            // camera. The camera's surfaces are then raised so they still cover the video.
            if (mLocalCameraContainer != null && mLocalCameraContainer.getParent() != null && ((ViewGroup) mLocalCameraContainer.getParent()).getId() == getId()) {
                index = indexOfChild(mLocalCameraContainer);
                setSurfaceChildView(mLocalCameraContainer, true);
            } else if (mInsertAudioView != null && mInsertAudioView.getParent() != null && ((ViewGroup) mInsertAudioView.getParent()).getId() == getId()) {
                index = indexOfChild(mInsertAudioView) + 1;
            } else if (mCourseContainer != null) {
                index = indexOfChild(mCourseContainer) + 1;
                setSurfaceChildView(mInsertVideoContainer, true);
            } else {
                // If the anchor is missing, findViewById gives null and indexOfChild gives -1. The
                // index then becomes 0, and the view is added beneath all others.
                index = indexOfChild(findViewById(ScreenUtils.isTabletDevice(getContext()) ? R.id.ll_right : R.id.viewPager)) + 1;
                setSurfaceChildView(mInsertVideoContainer, true);
            }
        } else if (child instanceof LocalCameraContainer) {
            mLocalCameraContainer = (LocalCameraContainer) child;
            if (mInsertVideoContainer != null && mInsertVideoContainer.getParent() != null && ((ViewGroup) mInsertVideoContainer.getParent()).getId() == getId()) {
                index = indexOfChild(mInsertVideoContainer) + 1;
            } else if (mInsertAudioView != null && mInsertAudioView.getParent() != null && ((ViewGroup) mInsertAudioView.getParent()).getId() == getId()) {
                index = indexOfChild(mInsertAudioView) + 1;
            } else if (mCourseContainer != null) {
                index = indexOfChild(mCourseContainer) + 1;
            } else {
                index = indexOfChild(findViewById(R.id.viewPager)) + 1;
            }
            setSurfaceChildView(mLocalCameraContainer, true);
        } else if (child instanceof InputMessageContainer) {
            mInputMessageContainer = (InputMessageContainer) child;
            if (mDrawPenContainer != null && mDrawPenContainer.getParent() != null && ((ViewGroup) mDrawPenContainer.getParent()).getId() == getId()) {
                // Taking the drawing layer's index puts the input layer just below it; otherwise
                // the input layer is added last, on top.
                index = indexOfChild(mDrawPenContainer);
            } else {
                index = getChildCount();
            }
        } else if (child instanceof DrawPenContainer) {
            mDrawPenContainer = (DrawPenContainer) child;
            // Inserts before the current last child; for example, with 5 children it inserts at
            // index 4. With no children, -1 makes addView append.
            index = getChildCount() - 1;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && !ScreenUtils.isTabletDevice(getContext())) {
                // Requires the context to be a ClassroomActivity. On a landscape phone, the top
                // container's top and bottom parts are set GONE.
                TopContainer topContainer = ((ClassroomActivity) getContext()).topContainer;
                if (topContainer != null) {
                    topContainer.setTopAndBottomVisibility(View.GONE);
                }
            }
        } else if (child instanceof InsertAudioView && !ScreenUtils.isTabletDevice(getContext())) {
            mInsertAudioView = (InsertAudioView) child;
            if (mCourseContainer != null) {
                index = indexOfChild(mCourseContainer) + 1;
            } else {
                index = indexOfChild(findViewById(R.id.viewPager)) + 1;
            }
        } else if (child instanceof CourseContainer) {
            mCourseContainer = (CourseContainer) child;
            if (!ScreenUtils.isTabletDevice(getContext())) {
                // Within this phone-only branch the check always picks viewPager. In landscape, a
                // recorded input layer takes priority, and the course goes right above it.
                index = indexOfChild(findViewById(ScreenUtils.isTabletDevice(getContext()) ? R.id.ll_right : R.id.viewPager)) + 1;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && mInputMessageContainer != null) {
                    index = indexOfChild(mInputMessageContainer) + 1;
                }
            } else {
                // Rescans the children because tablet audio views are not recorded when added. The
                // course is then placed just below the audio view.
                checkChildView();
                if (mInsertAudioView != null) {
                    index = indexOfChild(mInsertAudioView);
                }
            }

        }
        // A child held by another kind of parent is detached first. One already inside a
        // ChildViewIndexSortContainer is not re-added, though its field above was still updated.
        if (child.getParent() != null && !(child.getParent() instanceof ChildViewIndexSortContainer)) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        if (child.getParent() == null) {
            super.addView(child, index, params);
        }
    }

    private void checkChildView() {
        int childCount = getChildCount();
        // If several audio views are present, the last one found wins; with none, the field keeps
        // its old value.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof InsertAudioView) {
                mInsertAudioView = (InsertAudioView) childAt;
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Clearing goes by type, not by instance: removing any child of a type clears that type's
        // field.
        if (child instanceof InsertVideoContainer) {
            mInsertVideoContainer = null;
        } else if (child instanceof LocalCameraContainer) {
            mLocalCameraContainer = null;
        } else if (child instanceof InputMessageContainer) {
            mInputMessageContainer = null;
        } else if (child instanceof DrawPenContainer) {
            mDrawPenContainer = null;
        } else if (child instanceof InsertAudioView) {
            mInsertAudioView = null;
        } else if (child instanceof CourseContainer) {
            mCourseContainer = null;
        }
    }

    /**
     * 修改 SurfaceView 皆是 z 轴层级
     *
     * @param view   父容器
     * @param onTop 是否放到最顶部
     */
    private void setSurfaceChildView(View view, boolean onTop) {
        // Only direct SurfaceView children change; a null view or one that is not a ViewGroup is
        // ignored.
        if (view != null && view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof SurfaceView) {
                    ((SurfaceView) childAt).setZOrderOnTop(onTop);
                    ((SurfaceView) childAt).setZOrderMediaOverlay(onTop);
                }
            }
        }
    }
}
