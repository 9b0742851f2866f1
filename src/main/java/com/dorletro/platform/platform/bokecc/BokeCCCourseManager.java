/*
 * Builds and drives the courseware view for a live class on the CC document SDK. init fetches the
 * SDK singletons, registers the talker-authorization and page-change listeners, and builds two
 * nested layouts: the inner one stacks a DocWebView under a drawable DocView at a 16:9 height, and
 * a GestureViewBinder lets the outer one zoom and pan it. SDK callbacks are re-posted to the main
 * thread before they touch views or CallbackManager callbacks. Pen mode and gesture mode are kept
 * opposite, so turning the pen on disables zooming and resets the zoom. A second onRelease call
 * dereferences the nulled manager and ends in its catch block, which only logs.
 */
package com.dorletro.platform.platform.bokecc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.bokecc.ccdocview.CCDocViewManager;
import com.bokecc.ccdocview.DocView;
import com.bokecc.ccdocview.DocWebView;
import com.bokecc.ccdocview.gestureview.GestureViewBinder;
import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.sskt.base.CCAtlasClient;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.platform.base.ClassroomBaseCourseManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.ThreadUtils;

public class BokeCCCourseManager extends ClassroomBaseCourseManager {

    private CCAtlasClient mCCAtlasClient;
    public CCDocViewManager mCCDocViewManager;
    public DocWebView mDocWebView;
    public DocView mDocView;
    private RelativeLayout mDocSmallRelativeLayout, mDocBigRelativeLayout;
    private GestureViewBinder mGestureViewBinder;
    /**
     * Starts empty, so the first page-change event is never suppressed as a repeat, and the
     * media-status reset is skipped until some courseware type has been recorded.
     */
    private String mCurrentCoursewareType = "";
    private final String TAG = getClass().getSimpleName();

    @Override
    public void init(Context context) {
        super.init(context);
        mCCAtlasClient = CCAtlasClient.getInstance();
        mCCDocViewManager = CCDocViewManager.getInstance();
        // Listeners are registered before the views exist, which is why the callbacks check
        // mDocView for null.
        mCCDocViewManager.setOnTalkerAuthDocListener(mOnTalkerAuthDocListener);
        mCCDocViewManager.setDocPageChangeListener(mOnDocPageChangeListener);
        initCourseView();
        // Success is reported even when initCourseView returned early on a non-positive width, in
        // which case onGetCourseView returns null.
        onInitSucceed();
    }

    @SuppressLint("ResourceType")
    private void initCourseView() {
        // The width is 0 when there is no context, and it can be negative on a narrow screen in
        // the table activity.
        int docWidth = onGetCourseViewInitWidth();
        if (docWidth <= 0) {
            return;
        }
        // Integer 16:9 height, e.g. 1280 gives 720. Widths from 1 to 1 still give 0 (1 * 9 / 16),
        // hence the second check.
        int docHeight = docWidth * 9 / 16;
        if (docHeight <= 0) {
            return;
        }
        // The null check makes this method build the view tree only once, so later calls keep the
        // first size.
        if (mDocBigRelativeLayout == null) {
            mDocSmallRelativeLayout = new RelativeLayout(mContext);
            mDocSmallRelativeLayout.setBackgroundColor(Color.WHITE);
            mDocSmallRelativeLayout.setGravity(Gravity.CENTER);
            mDocWebView = new DocWebView(mContext.getApplicationContext());
            mDocWebView.setOnDpCompleteListener(mOnDpCompleteListener);
            mDocSmallRelativeLayout.addView(mDocWebView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mDocView = new DocView(mContext, null);
            mDocSmallRelativeLayout.addView(mDocView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mDocView.setDocWebViewSetVisibility(mDocWebView);
            // The whiteboard surface is sized to the same computed 16:9 box as the container.
            mDocView.setWhiteboard(docWidth, docHeight, false);
            mDocView.setGestureAction(true);
            mDocBigRelativeLayout = new RelativeLayout(mContext);
            mDocBigRelativeLayout.setGravity(Gravity.CENTER);
            mDocBigRelativeLayout.setClickable(true);
            // The inner layout fills the width at a fixed 16:9 height, and the centered outer
            // layout supplies the space it can be zoomed and panned in.
            mDocBigRelativeLayout.addView(mDocSmallRelativeLayout, RelativeLayout.LayoutParams.MATCH_PARENT, docHeight);
            // The binder moves and scales the inner layout within the outer one, and setBigBack
            // later restores its original scale.
            mGestureViewBinder = GestureViewBinder.bind(mContext, mDocBigRelativeLayout, mDocSmallRelativeLayout);
            mGestureViewBinder.setFullGroup(true);
            mGestureViewBinder.setGestureEnable(true);
            mDocBigRelativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_course_bg));
        }
    }

    @Override
    public void onRelease() {
        // Any exception skips every remaining teardown step, including super.onRelease, and is
        // only logged.
        try {
            mCCDocViewManager.setOnTalkerAuthDocListener(null);
            mCCDocViewManager.setDocPageChangeListener(null);
            if (mDocWebView != null) {
                mDocWebView.removeAllViews();
            }
            mCCDocViewManager.release();
            mCCDocViewManager = null;
            mDocWebView = null;
            mDocView = null;
            mCCAtlasClient.setOnInterludeMediaListener(null);
            mCCAtlasClient = null;
            super.onRelease();
        } catch (Exception e) {
            LoggerUtils.d(TAG + " onRelease catch.e = " + e.getMessage());
        }
    }

    /**
     * Only onAuth acts; the other callbacks are deliberately empty.
     */
    private CCDocViewManager.OnTalkerAuthDocListener mOnTalkerAuthDocListener = new CCDocViewManager.OnTalkerAuthDocListener() {
        @Override
        public void onAuth(final String userId, final boolean isAllowDraw) {
            LoggerUtils.d("OnTalkerAuthDocListener.onAuth userId = " + userId + ",isAllowDraw = " + isAllowDraw);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Draw permission is applied locally only when it targets this user, and the
                    // updated draw flag is then sent as device status.
                    if (userId != null && userId.equals(mSDKManager.getUserId())) {
                        onSetPenEnable(isAllowDraw);
                        if (mSDKManager != null && mSDKManager.mDeviceStatusModel != null) {
                            mSDKManager.mDeviceStatusModel.draw = isAllowDraw;
                            BokeCCBizUtil.getInstance().sendDeviceStatus();
                        }
                    }
                    // The classmate callback receives every authorization event, including this
                    // user's own.
                    if (CallbackManager.getInstance().classmateCallback != null) {
                        CallbackManager.getInstance().classmateCallback.onDraw(userId, isAllowDraw);
                    }
                }
            });
        }

        @Override
        public void onSetTeacherToPage(DocInfo docInfo, int pageId) {

        }

        @Override
        public void onSetTeacherToDoc(DocInfo docInfo, int pageId) {

        }

        @Override
        public void onTeacherToTalkerAuth(int authSign) {

        }

        @Override
        public void onSetTeacherStatus(String userId, boolean status) {

        }
    };

    private CCDocViewManager.OnDocPageChangeListener mOnDocPageChangeListener = new CCDocViewManager.OnDocPageChangeListener() {
        @Override
        public void onDocPageChange(final String coursewareType) {
            LoggerUtils.d("OnDocPageChangeListener.onDocPageChange coursewareType = " + coursewareType);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // This runs before the duplicate check, so while inserted media is playing any
                    // page event reports the media as stopped, even one for the current courseware
                    // type.
                    if (mBaseAVManager != null && mBaseAVManager.onGetCurrentInsertMediaPlaying() && CallbackManager.getInstance().courseCallback != null && !TextUtils.isEmpty(mCurrentCoursewareType)) {
                        CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                    }
                    // A repeated non-empty type returns without resizing. An empty or null type
                    // always passes and is stored.
                    if (!TextUtils.isEmpty(coursewareType) && coursewareType.equals(mCurrentCoursewareType)) {
                        return;
                    }
                    mCurrentCoursewareType = coursewareType;
                    if (mDocView != null) {
                        // With the pen open, a whiteboard gets a fixed 16:9 box (a width of 1280
                        // gives 1280x720), while a document fills its parent. With the pen closed,
                        // only the zoom is reset.
                        if (onGetCurrentPenOpen()) {
                            int width = onGetCourseViewInitWidth();
                            int height = width * 9 / 16;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDocView.getLayoutParams();
                            if (mDocView.isWhiteboard()) {
                                layoutParams.width = width;
                                layoutParams.height = height;
                            } else {
                                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                            }
                            mDocView.setLayoutParams(layoutParams);
                        } else {
                            onSetDocResetSize();
                        }
                    }
                }
            });
        }
    };

    private DocWebView.OnDpCompleteListener mOnDpCompleteListener = new DocWebView.OnDpCompleteListener() {
        @Override
        public void dpLoadComplete(int i, int i1) {
            LoggerUtils.d("OnDpCompleteListener.dpLoadComplete width = " + i + ",height = " + i1);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Only the completion is forwarded; the reported dimensions are just logged.
                    if (CallbackManager.getInstance().courseCallback != null)
                        CallbackManager.getInstance().courseCallback.onCourseLoadComplete();
                }
            });
        }

        @Override
        public void dpLoading() {
            LoggerUtils.d("OnDpCompleteListener.dpLoading");
        }

        @Override
        public void dpAnimationChange(int i) {
            LoggerUtils.d("OnDpCompleteListener.dpAnimationChange i = " + i);
        }

        @Override
        public void dpLoadError() {
            LoggerUtils.d("OnDpCompleteListener.dpLoadError");
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().courseCallback != null)
                        CallbackManager.getInstance().courseCallback.onCoursewarePageLoadFailed();
                }
            });
        }
    };

    @Override
    public View onGetCourseView() {
        // This can be null if init met a non-positive width.
        return mDocBigRelativeLayout;
    }

    @Override
    public void onReloadCoursePage() {
        super.onReloadCoursePage();
    }

    @Override
    public void onSetPenEnable(boolean pen) {
        super.onSetPenEnable(pen);
        // Pen on means zoom and pan gestures are off and drawing interaction is on, and pen off
        // means the reverse.
        onSetDocGestureEnable(!pen);
        onSetInteractionEnable(pen);
        if (pen) {
            if (mDocView != null) {
                // Every time the pen is turned on, stroke width and color are reset to fixed
                // values, overriding earlier onSetPenSize or onSetPenColor calls.
                mDocView.setStrokeWidth(ResConfig.getPenSmallStorkeWidth(mContext));
                int penColorInt = Integer.parseInt("000000", 16);
                mDocView.setColor(penColorInt, penColorInt);
                // The zoom is reset before the DocView is resized.
                onSetDocResetSize();
                int width = onGetCourseViewInitWidth();
                int height = width * 9 / 16;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDocView.getLayoutParams();
                if (mDocView.isWhiteboard()) {
                    layoutParams.width = width;
                    layoutParams.height = height;
                    // Only the whiteboard branch adds CENTER_IN_PARENT, and the rule stays on
                    // these layout params afterwards.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mDocView.setLayoutParams(layoutParams);
                } else {
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    mDocView.setLayoutParams(layoutParams);
                }
            }
        }
        // The course callback is told about both enabling and disabling.
        if (CallbackManager.getInstance().courseCallback != null)
            CallbackManager.getInstance().courseCallback.onSetPenStatus(pen);
    }

    @Override
    public void onSetDocGestureEnable(boolean gesture) {
        super.onSetInteractionEnable(gesture);
        if (mDocView != null) {
            mDocView.setGestureAction(gesture);
        }
        if (mGestureViewBinder != null) {
            mGestureViewBinder.setGestureEnable(gesture);
        }
    }

    @Override
    public void onSetInteractionEnable(boolean gesture) {
        super.onSetInteractionEnable(gesture);
        if (mDocView != null) {
            mDocView.setTouchInterceptor(gesture, 1);
        }
    }

    @Override
    public void onSetDocResetSize() {
        super.onSetDocResetSize();
        if (mGestureViewBinder != null) {
            mGestureViewBinder.setBigBack();
        }
    }

    @Override
    public void onSetPenSize(float size) {
        super.onSetPenSize(size);
        if (mDocView != null) {
            mDocView.setStrokeWidth(size);
        }
    }

    @Override
    public void onSetPenColor(String color) {
        super.onSetPenColor(color);
        if (mDocView != null) {
            // The color must be bare hex digits, e.g. "FF0000" parses to 16711680. A "#" prefix or
            // any non-hex text throws NumberFormatException, which is not caught here.
            int penColorInt = Integer.parseInt(color, 16);
            mDocView.setColor(penColorInt, penColorInt);
        }
    }

    @Override
    public void onPenOption(PenOptionEnum penOptionEnum) {
        super.onPenOption(penOptionEnum);
        if (mDocView != null) {
            // Only these four options act, and any other value is ignored.
            switch (penOptionEnum) {
                case PEN:
                    mDocView.setEraser(false);
                    break;
                case ERASER:
                    mDocView.setEraser(true);
                    break;
                case DELECT:
                    mDocView.clear();
                    break;
                case RECALL:
                    mDocView.undo();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onSwitchScreenOrientation(final int orientation) {
        super.onSwitchScreenOrientation(orientation);
        if (mContext == null) {
            return;
        }
        if (mDocView != null) {
            // Posting defers the resize until the view's queued work has run, so the screen width
            // is read after the rotation.
            mDocView.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext == null) {
                        return;
                    }
                    int width = ScreenUtils.getScreenWidth(mContext);
                    // With the pen open, the DocView and its whiteboard are set to the full screen
                    // width at 16:9, e.g. 1080 gives 1080x607 with integer division.
                    if (onGetCurrentPenOpen()) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDocView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = width * 9 / 16;
                        mDocView.setLayoutParams(layoutParams);
                        mDocView.setWhiteboard(width, width * 9 / 16, false);
                        // rotate(false) is applied only in whiteboard mode.
                        if (mDocView.isWhiteboard()) {
                            mDocView.rotate(false);
                        }
                    }
                    if (mDocSmallRelativeLayout != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDocSmallRelativeLayout.getLayoutParams();
                        // Portrait gets a 16:9 height. Any other value makes the container
                        // square at the screen width.
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            layoutParams.height = width * 9 / 16;
                        } else {
                            layoutParams.height = width;
                        }
                        mDocSmallRelativeLayout.setLayoutParams(layoutParams);
                    }
                }
            });
        }
        // The zoom reset runs immediately, before the posted resize.
        onSetDocResetSize();
    }

    /**
     * Used for the initial layout and for pen and page resizes. In the table activity the result
     * is the screen width minus the x10 and x440 dimensions and twice x15; elsewhere it is the
     * full screen width, and 0 without a context.
     */
    public int onGetCourseViewInitWidth() {
        int width = 0;
        if (mContext != null) {
            if (mContext instanceof ClassroomTableActivity) {
                width = ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.x10) - mContext.getResources().getDimensionPixelOffset(R.dimen.x440) - mContext.getResources().getDimensionPixelOffset(R.dimen.x15) * 2;
            } else {
                width = ScreenUtils.getScreenWidth(mContext);
            }
        }
        return width;
    }
}
