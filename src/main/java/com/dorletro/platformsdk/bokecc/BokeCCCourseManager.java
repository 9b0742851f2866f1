/*
 * Courseware manager for the CC document SDK: after the room is joined it builds the document view
 * stack, passes page-load results to the course UI callback held by CallbackManager, and forwards
 * pen, gesture, interaction and size commands to the drawing view. The constructor runs init,
 * which takes the shared CCAtlasClient and CCDocViewManager instances and registers the
 * page-change listener that records the current courseware name. The stack is a DocWebView with a
 * DocView on top inside a DocViewContainer, wrapped by the RelativeLayout that onGetCourseView
 * returns. Each method touching these views null-checks them, so before the build they do nothing.
 */
package com.dorletro.platformsdk.bokecc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.bokecc.ccdocview.CCDocViewManager;
import com.bokecc.ccdocview.DocView;
import com.bokecc.ccdocview.DocWebView;
import com.bokecc.ccdocview.gestureview.GestureViewBinder;
import com.bokecc.sskt.base.CCAtlasClient;
import com.dorletro.platformsdk.bokecc.config.CustomConfig;
import com.dorletro.platformsdk.bokecc.utils.BokeCCBizUtil;
import com.dorletro.platformsdk.bokecc.widget.DocViewContainer;
import com.dorletro.platformsdk.enums.PenOptionEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.manager.RoomBaseCourseManager;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.util.ThreadUtils;

public class BokeCCCourseManager extends RoomBaseCourseManager {

    private CCAtlasClient mCCAtlasClient;
    /**
     * Set by the page-change listener; dpLoadComplete treats only "WhiteBorad" or "board" as
     * whiteboard.
     */
    private String mCurrentCourseId;//记录当前课件ID，用于区分白板和课件
    public DocWebView mDocWebView;//课件容器
    /**
     * Outer zoom container and also the build guard: initCourseView only builds while it is null,
     * and nothing here resets it, so the views are built once per instance.
     */
    private RelativeLayout mDocBigRelativeLayout;
    /**
     * Inner container with the web view and DocView, full width by 16:9 height, zoomed by the
     * gesture binder.
     */
    private DocViewContainer mDocSmallRelativeLayout;
    public DocView mDocView;//画板View
    private GestureViewBinder mGestureViewBinder;
    public CCDocViewManager mCCDocViewManager;//CC课件管理

    /**
     * Calling init here registers the page-change listener and reports success during
     * construction.
     */
    protected BokeCCCourseManager(Context sContext) {
        super(sContext);
        init();
    }

    @Override
    public void init() {
        mCCAtlasClient = CCAtlasClient.getInstance();
        mCCDocViewManager = CCDocViewManager.getInstance();
        mCCDocViewManager.setDocPageChangeListener(mOnDocPageChangeListener);
        // Success is reported right after registration, with no check on the instances obtained.
        onInitSucceed();
    }

    @Override
    public void onJoinRoomSuccess() {
        super.onJoinRoomSuccess();
        initCourseView();
    }

    @SuppressLint("ResourceType")
    private void initCourseView() {
        // With no course UI callback there is no width to size by, so nothing is built; the next
        // onJoinRoomSuccess tries again.
        if (CallbackManager.getInstance().roomCourse == null) {
            return;
        }
        int roomCourseContainerWidth = CallbackManager.getInstance().roomCourse.getCourseViewContainerWidth();
        if (roomCourseContainerWidth > 0) {
            // Height is 9/16 of the width in integer math: width 1280 gives 1280*9/16 = 720, while
            // width 1 gives 9/16 = 0, which the next check rejects.
            int roomCourseContainerHeight = roomCourseContainerWidth * 9 / 16;
            if (roomCourseContainerHeight > 0 && mDocBigRelativeLayout == null) {
                mDocSmallRelativeLayout = new DocViewContainer(mContext);
                mDocSmallRelativeLayout.setBackgroundColor(Color.WHITE);
                mDocSmallRelativeLayout.setGravity(Gravity.CENTER);
                mDocWebView = new DocWebView(mContext.getApplicationContext());
                mDocWebView.setOnDpCompleteListener(mOnDpCompleteListener);
                mDocSmallRelativeLayout.addView(mDocWebView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Added after the web view, the DocView is drawn above it and is then handed the
                // web view through setDocWebViewSetVisibility.
                mDocView = new DocView(mContext, null);
                mDocSmallRelativeLayout.addView(mDocView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mDocView.setDocWebViewSetVisibility(mDocWebView);
                mDocView.setWhiteboard(roomCourseContainerWidth, roomCourseContainerHeight, false);
                mDocView.setGestureAction(true);
                //用于支持局部放大
                mDocBigRelativeLayout = new RelativeLayout(mContext);
                mDocBigRelativeLayout.setGravity(Gravity.CENTER);
                mDocBigRelativeLayout.setClickable(true);
                // The inner container fills the width but keeps the computed height, centred by
                // the outer layout's gravity.
                mDocBigRelativeLayout.addView(mDocSmallRelativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, roomCourseContainerHeight);
                mGestureViewBinder = GestureViewBinder.bind(mContext, mDocBigRelativeLayout, mDocSmallRelativeLayout);
                mGestureViewBinder.setFullGroup(true);
                mGestureViewBinder.setGestureEnable(true);
                mDocBigRelativeLayout.setTag("TAG_COURSE_VIEW");
            }
        }
    }

    @Override
    public View onGetCourseView() {
        // Null until initCourseView has built the views, for example when no course callback or no
        // positive width was available.
        return mDocBigRelativeLayout;
    }

    private DocWebView.OnDpCompleteListener mOnDpCompleteListener = new DocWebView.OnDpCompleteListener() {
        @Override
        public void dpLoadComplete(int nDocId, int nDpID) {
            LoggerUtils.i(TAG + ".OnDpCompleteListener.dpLoadComplete -- width = " + nDocId + " , height = " + nDpID + " , mCurrentCourseId = " + mCurrentCourseId);
            // The UI callback is posted to the main thread and roomCourse is re-read there, so a
            // callback cleared in between is skipped.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().roomCourse != null) {
                        // True only when the last recorded courseware name is "WhiteBorad" or
                        // "board"; null (as before any page change) or any other name gives false.
                        CallbackManager.getInstance().roomCourse.onCourseLoadComplete("WhiteBorad".equals(mCurrentCourseId) || "board".equals(mCurrentCourseId));
                    }
                }
            });
        }

        @Override
        public void dpLoading() {
            LoggerUtils.i(TAG + "OnDpCompleteListener.dpLoading");
        }

        @Override
        public void dpAnimationChange(int nPageId) {
            LoggerUtils.i(TAG + "OnDpCompleteListener.dpAnimationChange -- code = " + nPageId);
        }

        @Override
        public void dpLoadError() {
            LoggerUtils.i("OnDpCompleteListener.dpLoadError");
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().roomCourse != null) {
                        CallbackManager.getInstance().roomCourse.onCoursewarePageLoadFailed();
                    }
                }
            });
        }
    };

    private CCDocViewManager.OnDocPageChangeListener mOnDocPageChangeListener = new CCDocViewManager.OnDocPageChangeListener() {
        @Override
        public void onDocPageChange(String coursewareName) {
            LoggerUtils.i(TAG + ".OnDocPageChangeListener.onDocPageChange -- coursewareName = " + coursewareName);
            // Only stored; it affects the next dpLoadComplete report, not the current page.
            mCurrentCourseId = coursewareName;
        }
    };

    @Override
    public void onInitCoursewareViewHistory() {
        // Needs the views from initCourseView; before that this does nothing.
        if (mDocWebView != null) {
            mDocWebView.setDocBackground();
            //添加历史记录，画笔轨迹
            if (mDocView != null) {
                // History is applied on the DocView's first global layout after this call, and the
                // listener removes itself so it runs once per call.
                mDocView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mCCDocViewManager != null) {
                            mCCDocViewManager.setDocHistory(mDocView, mDocWebView);
                        }
                        mDocView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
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
    public void onSetDocGestureEnable(boolean enable) {
        super.onSetDocGestureEnable(enable);
        if (mDocView != null) {
            mDocView.setGestureAction(enable);
        }
        if (mGestureViewBinder != null) {
            mGestureViewBinder.setGestureEnable(enable);
        }
    }

    /**
     * 画笔图形操作
     *
     * @param penOptionEnum
     */
    @Override
    public void onPenOption(PenOptionEnum penOptionEnum) {
        super.onPenOption(penOptionEnum);
        if (mDocView != null) {
            // PEN and ERASER set the paint and eraser flags as opposite pairs; DELECT clears and
            // RECALL undoes without changing that mode; other values do nothing. A null option
            // throws in the switch, but only when the DocView exists.
            switch (penOptionEnum) {
                case PEN:
                    mDocView.setTimelyPaint(true);
                    mDocView.setEraser(false);
                    break;
                case ERASER:
                    mDocView.setTimelyPaint(false);
                    mDocView.setEraser(true);
                    break;
                case DELECT:
                    mDocView.clear();
                    break;
                case RECALL:
                    mDocView.undo();
                    break;
            }
        }
    }

    /**
     * 设置画笔颜色
     *
     * @param colorStr
     */
    @Override
    public void onSetPenColor(String colorStr) {
        super.onSetPenColor(colorStr);
        if (mDocView != null) {
            //将十六进制字符串转换为颜色int值
            int color = Integer.parseInt(colorStr, 16);
            mDocView.setColor(color, color);
        }
    }

    /**
     * 设置画笔大小
     *
     * @param sizeFloat
     */
    @Override
    public void onSetPenSize(float sizeFloat) {
        super.onSetPenSize(sizeFloat);
        //设置画笔大小
        if (mDocView != null) {
            mDocView.setStrokeWidth(sizeFloat);
        }
    }

    @Override
    public void onSetInteractionEnable(boolean enable) {
        super.onSetInteractionEnable(enable);
        if (mDocView != null) {
            mDocView.setTouchInterceptor(enable, 1);
        }
    }

    /**
     * 解绑监听
     */
    @Override
    public void onStopCallback() {
        super.onStopCallback();
        if (mCCDocViewManager != null) {
            // After this the courseware name stops updating; the web view's load listener stays
            // registered.
            mCCDocViewManager.setDocPageChangeListener(null);
        }
    }

    @Override
    public void onFullScreen(int width, int height) {
        super.onFullScreen(width, height);
        if (mDocView != null) {
            // Uses the given size as is, not the 9/16 height rule from initCourseView.
            mDocView.setWhiteboard(width, height, false);
        }
    }

    @Override
    public void onCloseDraw() {
        super.onCloseDraw();
        // Writes the close value into the CustomConfig.Draw bit range (low bit position, bit
        // length) through the shared BokeCCBizUtil, without touching the views.
        BokeCCBizUtil.getInstance().updateCustom(CustomConfig.Draw.lowBitPos, CustomConfig.Draw.bitLength, CustomConfig.Draw.close);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (mDocWebView != null) {
            mDocWebView.removeAllViews();
        }
        // Called even if the views were never built; the outer and inner containers and the
        // gesture binder keep their references, so initCourseView will not rebuild afterwards.
        mCCDocViewManager.release();
        mDocWebView = null;
        mDocWebView = null;
        mDocView = null;
        mCCAtlasClient = null;
        mCurrentCourseId = null;
    }

}
