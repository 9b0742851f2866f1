/*
 * Hosts the room SDK's courseware view, a screen-share stream view, and picture or video ads in
 * one RelativeLayout, and moves itself between parent containers for full-screen and landscape
 * layouts. init hands two anonymous callback objects to CallbackManager, and the SDK then drives
 * the content: onAddCoursewareView inserts the courseware at index 0, onAction stacks ad views
 * above it, and the screen-share callback adds or removes the stream view. An attach listener
 * re-sizes the container after every re-parenting, records the home parent that courseFullScreen
 * returns to, and syncs pen mode with the SDK's draw status. Touches reach the courseware directly
 * or through setCourseMotionEvent, and taps are turned into oneClick and doubleClick by
 * DoubleClickListener.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.record.PlayRecordManager;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.platformSaas.Interface.DoubleClickListener;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.activity.ClassroomTableActivity;
import com.dorletro.platformSaas.activity.base.PlatformBaseActivity;
import com.dorletro.platformSaas.adapter.ADAutoScrollViewPagerAdapter;
import com.dorletro.platformSaas.fragment.TeacherFragment;
import com.dorletro.platformSaas.player.IjkPlayer;
import com.dorletro.platformSaas.utils.ResUtils;
import com.dorletro.platformSaas.utils.ViewClickUtils;
import com.dorletro.platformsdk.Interface.IRoomCourse;
import com.dorletro.platformsdk.Interface.IRoomScreenShare;
import com.dorletro.platformsdk.enums.RoomActionEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.SizeUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 包括白板、广告、视频广告
 */

public class CourseContainer extends RelativeLayout implements View.OnClickListener, DoubleClickListener.MyClickCallBack {

    /**
     * Home parent of this view, captured by the attach listener whenever the new parent is not
     * rl_container; courseFullScreen uses it to move the view back.
     */
    private ViewGroup mInitContainer;
    /**
     * Layout params this view had in its home parent, restored together with mInitIndex when
     * courseFullScreen moves the view back.
     */
    private ViewGroup.LayoutParams mInitLayoutParams;
    /**
     * Child index of this view inside mInitContainer at capture time, so the view returns to the
     * same z-position.
     */
    private int mInitIndex;
    /**
     * Lock and zoom buttons, created lazily by setTwoToolBtnVisibility; each uses its own hashCode
     * as view id so onClick can tell them apart.
     */
    private TextView tv_lock, tv_zoom;
    /**
     * Full-screen / switch-direction button inside rl_landscape_top, created by initLandscapeTop
     * with its hashCode as id.
     */
    public UnicodeTextView tv_full;
    /**
     * Control bar created by initLandscapeTop: bottom-aligned in ClassroomTableActivity,
     * top-aligned otherwise; shown and hidden by orientation, pen state and taps.
     */
    private RelativeLayout rl_landscape_top;
    private Handler mHandler;
    /**
     * The SDK's courseware view, set by onAddCoursewareView; while null, onCourseLoadComplete,
     * showCourseView and the forwarding in setCourseMotionEvent do nothing.
     */
    private View mCourseView;
    /**
     * Centered placeholder with an icon above the text: starts with the "no courseware" message,
     * switches to the load-failure message, and is hidden once the courseware is shown.
     */
    private TextView tv_tips;
    /**
     * Stream view from the last onReceicedScreenShareStream, kept so onRemovedScreenShareStream
     * can take it out.
     */
    private View mScreenShareView;

    /**
     * Pixel size of topContainer, recorded when this view is attached there and reused as its
     * fixed size inside rl_teacher_conteiner; both stay 0 until the first topContainer attach.
     */
    private int topContainerWidth;
    private int topContainerHeight;
    /**
     * Picture-ad pager, created on the first SHOW_PIC_AD action and kept afterwards.
     */
    private AutoScrollViewPagerWithIndicator mAdViewPager;
    /**
     * Video-ad player view, created on the first SHOW_VIDEO_AD action and filling the whole
     * container.
     */
    private BaseVideoView mVideoView;
    /**
     * Touch listener that reports single and double taps back to oneClick and doubleClick; besides
     * being set as this view's touch listener it is fed events by hand from dispatchTouchEvent and
     * setCourseMotionEvent.
     */
    private DoubleClickListener mDoubleClickListener;
    // 两端画笔覆盖层UI容器
    private DrawPenContainer mDrawPenContainer;

    /**
     * Views whose visibility a single tap flips while the container is as wide as the screen; null
     * until setFullScreenClickChangeVisibilityViews is called.
     */
    private View[] fullScreenClickChangeVisibilityViews;

    /**
     * Courseware callbacks given to CallbackManager in init; the SDK calls them to add the
     * courseware view, report load results, show ads, query the width and toggle pen mode.
     */
    private IRoomCourse roomCourseCallback = new IRoomCourse() {
        @Override
        public void onAddCoursewareView() {
            // Both the manager and its courseware view must exist; otherwise the call does nothing
            // and mCourseView keeps its old value.
            if (CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getCoursewareView() != null) {
                mCourseView = CallbackManager.getInstance().roomSDKManage.getCoursewareView();
                // A View can have only one parent, and addView throws IllegalStateException for a
                // child that still has one, so the courseware is first detached from wherever it
                // was.
                if (mCourseView.getParent() != null) {
                    ((ViewGroup) mCourseView.getParent()).removeView(mCourseView);
                }
                // On each attach: if the view arrives without MATCH_PARENT width (for example with
                // RelativeLayout's wrap-content defaults), setCourseViewSize makes it fill the
                // container and loads history; an already full-size view only has the SDK reset
                // the document size.
                mCourseView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                        if (view.getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT) {
                            setCourseViewSize(mCourseView);
                        } else {
                            if (CallbackManager.getInstance().roomSDKManage != null) {
                                CallbackManager.getInstance().roomSDKManage.onSetDocResetSize();
                            }
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                    }
                });
                // Light-grey courseware background; the attach listener switches it to black while
                // a tablet is in full screen and back afterwards.
                mCourseView.setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));
                // Index 0 keeps the courseware below the tips text, ad views, stream views and
                // buttons added later.
                addView(mCourseView, 0);
                // If the SDK is already in drawing mode, pen mode is applied right away so the new
                // view matches it.
                if (CallbackManager.getInstance().roomSDKManage.getDrawStatus()) {
                    onSetPenEnable(true);
                }
            }
        }

        // Hides the courseware until onCourseLoadComplete shows it, makes it fill and center in
        // this container, then has the SDK restore courseware history and tells the general UI the
        // view is loaded. The cast needs RelativeLayout.LayoutParams, which holds while this
        // container is the parent.
        private void setCourseViewSize(View mCourseView) {
            mCourseView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams2 = (LayoutParams) mCourseView.getLayoutParams();
            layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
            mCourseView.setLayoutParams(layoutParams2);
            if (CallbackManager.getInstance().roomSDKManage != null) {
                CallbackManager.getInstance().roomSDKManage.onInitCoursewareViewHistory();
            }
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onCoursewareViewLoaded();
            }
        }

        @Override
        public void onCourseLoadComplete(boolean isOpenLive) {
            if (mCourseView == null) {
                return;
            }
            if (isOpenLive && (CallbackManager.getInstance().roomSDKManage == null || !CallbackManager.getInstance().roomSDKManage.getLiveStatus())) {
                //没直播

            } else {
                tv_tips.setVisibility(View.GONE);
                mCourseView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCoursewarePageLoadFailed() {
            // Hides the courseware and turns the tips into a load-failure message with its own
            // icon.
            if (mCourseView != null) {
                mCourseView.setVisibility(View.GONE);
            }
            Drawable drawable = getResources().getDrawable(R.drawable.courseware_load_failed_saas);
            // setCompoundDrawables draws a drawable within the bounds it already has, so the
            // bounds are set to the drawable's minimum size first; without them the icon would not
            // appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_tips.setCompoundDrawables(null, drawable, null, null);
            tv_tips.setText(getResources().getString(R.string.courseware_load_failed));
            tv_tips.setVisibility(View.VISIBLE);

        }

        @Override
        public void onAction(final RoomActionEnum actionEnum, final Object data) {
            if (actionEnum == null || data == null) {
                return;
            }
            switch (actionEnum) {
                case SHOW_PIC_AD:

                    // The pager is created once at 16:9 of the current width, e.g. 1280 px gives
                    // 1280*9/16 = 720 px; the attach listener recomputes this height after
                    // re-parenting.
                    if (mAdViewPager == null) {
                        mAdViewPager = new AutoScrollViewPagerWithIndicator(getContext());
                        mAdViewPager.setBackgroundColor(Color.WHITE);
                        int adPagerHeight = getWidth() * 9/16;
                        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adPagerHeight);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        addView(mAdViewPager, layoutParams);
                    }
                    // Raised above the courseware and tips each time an ad is shown, including
                    // when the pager already exists.
                    mAdViewPager.bringToFront();
                    mAdViewPager.setVisibility(VISIBLE);
                    // Unchecked cast: a payload that is not a List throws ClassCastException here.
                    List<String> datas = (List<String>) data;
                    int count = datas.size();
                    ADAutoScrollViewPagerAdapter adAutoScrollViewPagerAdapter = new ADAutoScrollViewPagerAdapter(datas);
                    mAdViewPager.setAdapter(adAutoScrollViewPagerAdapter);
                    mAdViewPager.initIndicator(count);

                    // Pages advance every 4000 ms, but auto-scroll runs only when there are at
                    // least two images; with one image, or an empty list, it is stopped.
                    mAdViewPager.getViewPager().setInterval(4000);
                    if (count > 1) {
                        mAdViewPager.getViewPager().startAutoScroll(4000);
                    } else {
                        mAdViewPager.getViewPager().stopAutoScroll();
                    }
                    break;
                case SHOW_VIDEO_AD:
                    // Configures the global player settings before every video ad, not just the
                    // first.
                    initPlayer();
                    if (mVideoView == null) {
                        // Created once, black and full-size; later ads reuse the same player view.
                        mVideoView = new BaseVideoView(getContext());
                        mVideoView.setBackgroundColor(Color.BLACK);
                        mVideoView.setOnPlayerEventListener(new OnPlayerEventListener() {
                            @Override
                            public void onPlayerEvent(int eventCode, Bundle bundle) {
                                // 收到该事件时重新开始播放
                                if (-99016 == eventCode) {
                                    // For this one event code the listener restarts playback;
                                    // every other player event is ignored.
                                    mVideoView.start();
                                }
                            }
                        });

                        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        addView(mVideoView, layoutParams);
                    }
                    // Deferred with post so the steps run after the current message, once the
                    // player view just added is attached; each ad then raises the view, sets a new
                    // DataSource built from data.toString() and starts playback.
                    mVideoView.post(new Runnable() {
                        @Override
                        public void run() {
                            mVideoView.bringToFront();
                            mVideoView.setVisibility(VISIBLE);
                            DataSource dataSource = new DataSource(data.toString());
                            mVideoView.setDataSource(dataSource);
                            mVideoView.start();
                        }
                    });

                    break;
            }

        }

        @Override
        public int getCourseViewContainerWidth() {
            // Current pixel width of this container, 0 before the first layout.
            return getWidth();
        }
        @Override
        public void onSetPenEnable(boolean enable) {
            // Pen on enables SDK interaction and disables document gestures, pen off does the
            // reverse; the document size is reset first. ClassroomActivity shows or hides the
            // activity's own pen toolbar, any other context uses this view's DrawPenContainer,
            // which setDrawPenContainerVisiable attaches to a ClassroomTableActivity. Turning it
            // on also resets the pen.
            if (CallbackManager.getInstance().roomSDKManage != null) {
                CallbackManager.getInstance().roomSDKManage.onSetDocResetSize();
                CallbackManager.getInstance().roomSDKManage.onSetInteractionEnable(enable);
                CallbackManager.getInstance().roomSDKManage.onSetDocGestureEnable(!enable);
            }
            if (getContext() instanceof ClassroomActivity) {
                ((PlatformBaseActivity) getContext()).onsetDrawPenToolVisiable(enable);
                if (enable) {
                    ((PlatformBaseActivity) getContext()).resetDrawPen();
                }
            } else {
                setDrawPenContainerVisiable(enable);
                if (enable) {
                    resetDrawPen();
                }
            }
        }
    };

    /**
     * Screen-share callbacks given to CallbackManager in init; the stream view they receive is
     * placed in this container over the courseware.
     */
    private IRoomScreenShare roomScreenShareCallback = new IRoomScreenShare() {
        @Override
        public void onReceicedScreenShareStream(View view) {
            if (view == null) {
                return;
            }
            // In ClassroomActivity, while an insert video is shown here, the insert-video
            // container first swaps places with the courseware.
            if (hasInsertVideo() && (getContext() instanceof ClassroomActivity)) {
                ((ClassroomActivity) getContext()).insertVideoContainer.switchContainerWithCourse();
            }
            // Same single-parent rule as for the courseware: the stream view is detached before
            // being added here.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mScreenShareView = view;
            ViewGroup parent = null;
            if (getParent() != null) {
                parent = (ViewGroup) getParent();
            }
            if (parent != null) {
                int parentId = parent.getId();
                if (parentId == R.id.rl_container) {
                }
            }
            // Added full size through the overridden addView, which moves a child tagged
            // "TAG_SCREEN_SHARE_VIDEO_VIEW" below the first InsertVideoContainer.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(view, layoutParams);
            LogUtils.d("" + String.valueOf(this));
            // A SurfaceView normally draws in its own layer; setZOrderOnTop(false) keeps it below
            // the window so the lock and zoom buttons raised next stay visible over the stream.
            if (view instanceof SurfaceView) {
                ((SurfaceView) view).setZOrderOnTop(false);
            }
            if (tv_lock != null) {
                tv_lock.bringToFront();
            }
            if (tv_zoom != null) {
                tv_zoom.bringToFront();
            }
            LogUtils.d("" + CourseContainer.this);
        }

        @Override
        public void onRemovedScreenShareStream() {
            // The reference is cleared only when the stream view is still attached; a stream view
            // that was already detached stays referenced and is not removed.
            if (mScreenShareView != null) {
                if (mScreenShareView.getParent() != null) {
                    removeView(mScreenShareView);
                    mScreenShareView = null;
                }
            }
        }
    };

    public CourseContainer(Context context) {
        this(context, null);
    }

    public CourseContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CourseContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the tips text and touch handling, registers the SDK callbacks (each new instance
     * passes its own), and installs the attach listener that re-sizes the view after every move
     * between containers.
     */
    private void init() {
        setBackgroundColor(Color.WHITE);
        //设置课件和屏幕共享的回调
        CallbackManager.getInstance().setCallback(roomCourseCallback, roomScreenShareCallback);

        // Tips start as "no courseware", centered, with an icon above the text.
        tv_tips = new TextView(getContext());
        tv_tips.setGravity(Gravity.CENTER);
        tv_tips.setText(getResources().getString(R.string.no_courseware_));
        ResUtils.setTextColor(tv_tips);
        Drawable drawable = getResources().getDrawable(R.drawable.no_courseware_display_saas);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_tips.setCompoundDrawables(null, drawable, null, null);
        tv_tips.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.y10));
        // The dimension is read in pixels and converted because setTextSize(float) takes sp units.
        tv_tips.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x26)));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.END_OF);
        addView(tv_tips, layoutParams);

        // This view is both the callback target and the touched view, so taps on the container
        // reach oneClick and doubleClick.
        mDoubleClickListener = new DoubleClickListener(this);
        setOnTouchListener(mDoubleClickListener);
        // ClassroomTableActivity gets the control bar right away in any orientation; other
        // activities get it only on phone landscape via onConfigurationChanged.
        if (getContext() instanceof ClassroomTableActivity){
            initLandscapeTop();
            rl_landscape_top.setVisibility(VISIBLE);
        }
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // These params are this view's current object; the branches below mutate it and
                // apply it again with setLayoutParams.
                final ViewGroup.LayoutParams layoutParams = getLayoutParams();
                final ViewGroup parent = (ViewGroup) getParent();
                // Posted to the parent so its own layout has finished and getWidth/getHeight
                // return real sizes; getParent must be a ViewGroup here.
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        // In topContainer the view fills the parent and remembers its size; in
                        // rl_teacher_conteiner it takes that remembered size, which is 0x0 if it
                        // was never in topContainer first.
                        if (parent.getId() == R.id.topContainer) {//单屏模式下
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            topContainerWidth = parent.getWidth();
                            topContainerHeight = parent.getHeight();
                            setLayoutParams(layoutParams);
                        } else if (parent.getId() == R.id.rl_teacher_conteiner) {//两端模式下
                            layoutParams.width = topContainerWidth;
                            layoutParams.height = topContainerHeight;
                            setLayoutParams(layoutParams);
                        }
                        // An attached ad pager is re-sized to 16:9 of the container, e.g. 1920 px
                        // wide gives 1080 px high.
                        if (mAdViewPager != null && mAdViewPager.getParent() != null) {
                            int adPagerWidth = getWidth();
                            int adPagerHeight = adPagerWidth * 9/16 ;
                            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mAdViewPager.getLayoutParams();
                            layoutParams.width = adPagerWidth;
                            layoutParams.height = adPagerHeight;
                            mAdViewPager.setLayoutParams(layoutParams);
                        }
                        // Tablets only: in full screen (both params MATCH_PARENT) the bar is
                        // hidden and the courseware background turns black; otherwise the bar
                        // shows and the light-grey background returns.
                        if (ScreenUtils.isTabletDevice(getContext())) {
                            if (getIsFullScreen()) {
                                //已经全屏
                                if (rl_landscape_top != null) {
                                    rl_landscape_top.setVisibility(View.GONE);
                                }
                                if (mCourseView != null) {
                                    mCourseView.setBackgroundColor(getResources().getColor(R.color.black));
                                }
                            } else {
                                //没有全屏
                                if (rl_landscape_top != null) {
                                    rl_landscape_top.setVisibility(View.VISIBLE);
                                }
                                if (mCourseView != null) {
                                    mCourseView.setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));
                                }
                            }
                        }
                        if (CallbackManager.getInstance().roomSDKManage != null){
                            CallbackManager.getInstance().roomSDKManage.onSetDocResetSize();
                        }
                        // rl_container is the full-screen target used by onClick, so attaching
                        // there does not overwrite the remembered home container.
                        if (parent.getId() != R.id.rl_container) {
                            mInitLayoutParams = getLayoutParams();
                            mInitContainer = parent;
                            mInitIndex = mInitContainer.indexOfChild(CourseContainer.this);
                        }
                        // Where getDrawPenVisibility allows drawing, the pen UI and SDK gestures
                        // mirror the SDK's current draw status; elsewhere pen tools are hidden and
                        // both document gestures and interaction are switched off.
                        if (getDrawPenVisibility()) {
                            if (CallbackManager.getInstance().roomSDKManage != null) {
                                boolean pendrawing = CallbackManager.getInstance().roomSDKManage.getDrawStatus();
                                if (getContext() instanceof ClassroomActivity) {
                                    ((PlatformBaseActivity) getContext()).onsetDrawPenToolVisiable(pendrawing);
                                } else {
                                    setDrawPenContainerVisiable(pendrawing);
                                }
                                CallbackManager.getInstance().roomSDKManage.onSetDocGestureEnable(!pendrawing);
                                CallbackManager.getInstance().roomSDKManage.onSetInteractionEnable(pendrawing);
                            }
                        } else {
                            if (getContext() instanceof ClassroomActivity) {
                                ((PlatformBaseActivity) getContext()).onsetDrawPenToolVisiable(false);
                            } else {
                                setDrawPenContainerVisiable(false);
                            }
                            if (CallbackManager.getInstance().roomSDKManage != null) {
                                CallbackManager.getInstance().roomSDKManage.onSetDocGestureEnable(false);
                                CallbackManager.getInstance().roomSDKManage.onSetInteractionEnable(false);
                            }
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Runs the same checks as drawPenClosed: with no SDK manager or with drawing on it
                // does nothing; otherwise the bar is shown again on a phone in landscape.
                if (CallbackManager.getInstance().roomSDKManage == null || CallbackManager.getInstance().roomSDKManage.getDrawStatus()) {
                    //当前是画网模式不用设置
                    return;
                }
                //画笔关闭
                if (rl_landscape_top != null) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                            && !ScreenUtils.isTabletDevice(getContext())) {
                        rl_landscape_top.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    public void drawPenClosed() {
        // Reacts to the pen being closed: while the SDK still reports drawing, or has no manager,
        // nothing changes; otherwise the bar reappears on a phone in landscape.
        if (CallbackManager.getInstance().roomSDKManage == null || CallbackManager.getInstance().roomSDKManage.getDrawStatus()) {
            //当前是画网模式不用设置
            return;
        }
        //画笔关闭
        if (rl_landscape_top != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && !ScreenUtils.isTabletDevice(getContext())) {
                rl_landscape_top.setVisibility(VISIBLE);
            }
        }

    }

    public void setLandscapeTopVisibility(int visibility) {
        // No effect before initLandscapeTop has created the bar.
        if (rl_landscape_top != null) {
            rl_landscape_top.setVisibility(visibility);
        }
    }

    /**
     * 是否显示锁定、全屏按钮
     */
    private void setTwoToolBtnVisibility(boolean isOpen) {
        // On a phone in landscape the call returns before touching the buttons, so they keep their
        // current state.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !ScreenUtils.isTabletDevice(getContext())) {
            return;
        }
        if (isOpen) {
            // Lock sits at the left edge and zoom at the right, both vertically centered with an
            // x20 margin; each is created once and then only raised and shown.
            if (tv_lock == null) {
                tv_lock = new TextView(getContext());
                tv_lock.setId(tv_lock.hashCode());
                tv_lock.setBackgroundResource(R.drawable.ic_course_un_lock_saas);
                LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams1.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
                addView(tv_lock, layoutParams1);
                tv_lock.setOnClickListener(this);
            }
            tv_lock.bringToFront();
            tv_lock.setVisibility(VISIBLE);
            if (tv_zoom == null) {
                tv_zoom = new TextView(getContext());
                tv_zoom.setId(tv_zoom.hashCode());
                tv_zoom.setBackgroundResource(R.drawable.ic_course_full_saas);
                LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams2.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.x20), 0);
                addView(tv_zoom, layoutParams2);
                tv_zoom.setOnClickListener(this);
            }
            // Inside rl_container the zoom button shows the exit-full-screen icon; getParent must
            // be a ViewGroup here.
            if (((ViewGroup) getParent()).getId() == R.id.rl_container) {
                tv_zoom.setBackgroundResource(R.drawable.ic_course_un_full_saas);
            }
            tv_zoom.bringToFront();
            tv_zoom.setVisibility(VISIBLE);
        } else {
            if (tv_lock != null) {
                tv_lock.setVisibility(GONE);
            }
            if (tv_zoom != null) {
                tv_zoom.setVisibility(GONE);
            }
        }
    }

    /**
     * Work is done on the main thread via ThreadUtils. Showing needs an attached container: the
     * pen overlay is created once, added to ClassroomTableActivity's rl_draw_top if detached, and
     * its saved color and size are sent to the SDK, or it is reset when no color or a size of 0 is
     * stored. Any other call, including show while this view is detached, removes the overlay from
     * its parent.
     */
    private void setDrawPenContainerVisiable(final boolean isVisiable) {

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isVisiable && getParent() != null) {
                    if (mDrawPenContainer == null) {
                        mDrawPenContainer = new DrawPenContainer(getContext());
                    } else {
                        // An existing overlay receives the current configuration, so it picks up
                        // rotations that happened while it was hidden.
                        mDrawPenContainer.dispatchConfigurationChanged(getResources().getConfiguration());
                    }
                    if (mDrawPenContainer.getParent() == null) {
                        ((ClassroomTableActivity)getContext()).rl_draw_top.addView(mDrawPenContainer);
                    }
                    mDrawPenContainer.setVisibility(VISIBLE);
                    String selectColor = mDrawPenContainer.getSelectColor();
                    float selectSize = mDrawPenContainer.getSelectPenSize();
                    if (CallbackManager.getInstance().roomSDKManage != null) {
                        if (selectColor != null && 0 != selectSize) {
                            CallbackManager.getInstance().roomSDKManage.onSetPenColor(selectColor);
                            CallbackManager.getInstance().roomSDKManage.onSetPenSize(selectSize);
                        } else {
                            mDrawPenContainer.reset();
                        }
                    }
                } else if (!isVisiable && mDrawPenContainer != null && mDrawPenContainer.getParent() != null && mDrawPenContainer.getParent() == CourseContainer.this) {
                    removeView(mDrawPenContainer);
                } else if (mDrawPenContainer != null && mDrawPenContainer.getParent() != null) {
                    ((ViewGroup)mDrawPenContainer.getParent()).removeView(mDrawPenContainer);
                }
            }
        });
    }

    /**
     * 重置画笔状态
     */
    public void resetDrawPen() {
        // Does nothing until the pen overlay has been created.
        if (mDrawPenContainer != null) mDrawPenContainer.reset();
    }

    /**
     * 展示白板
     */
    public void showCourseView() {
        // Needs a courseware view that is still attached; otherwise nothing changes.
        if (mCourseView == null || mCourseView.getParent() == null) {
            return;
        }
        tv_tips.setVisibility(GONE);
        mCourseView.setVisibility(View.VISIBLE);
        // Ads are removed from their parents rather than hidden, while the pager and player
        // objects stay referenced.
        if (mAdViewPager != null && mAdViewPager.getParent() != null) {
            ((ViewGroup)mAdViewPager.getParent()).removeView(mAdViewPager);
        }
        if (mVideoView != null && mVideoView.getParent() != null) {
            ((ViewGroup)mVideoView.getParent()).removeView(mVideoView);
        }

    }

    /**
     * Sets global player settings: registers decoder plan 1 for IjkPlayer, makes it the default,
     * uses the default network event producer, disables play records and caps records at 100.
     */
    private void initPlayer() {
        PlayerConfig.addDecoderPlan(new DecoderPlan(1, IjkPlayer.class.getName(), "IjkPlayer"));
        PlayerConfig.setDefaultPlanId(1);
        PlayerConfig.setUseDefaultNetworkEventProducer(true);
        PlayerConfig.playRecord(false);
        PlayRecordManager.setRecordConfig(new PlayRecordManager.RecordConfig.Builder()
                .setMaxRecordCount(100)
                .build());
    }

    //事件转发到课件上，解决翻页背事件拦截的问题
    public void setCourseMotionEvent(MotionEvent ev) {
        // Walks children from the top down to the courseware and collects every
        // InsertVideoContainer or SurfaceView above it. The event reaches the courseware only when
        // it hits none of them: with children [courseware, tips, surface, lock], a touch inside
        // the surface is held back and a touch elsewhere is forwarded.
        if (mCourseView != null) {
            int childCount = getChildCount();
            boolean isClick = false;
            List<View> videoViewList = new ArrayList<>();
            for (int i = childCount - 1; i >= 0; i--) {
                View childAt = getChildAt(i);
                childAt.getTag();
                if (childAt == mCourseView) {
                    break;
                }
                //解决insreetvideo拦截点击事件问题
                if(childAt instanceof InsertVideoContainer || childAt instanceof SurfaceView) {
                    videoViewList.add(childAt);
                }
            }
            if (videoViewList.size() > 0) {
                int size = videoViewList.size();
                for (int i = 0; i < size; i++) {
                    View videoView = videoViewList.get(i);
                    if (ViewUtils.isClickEt(videoView, ev)){
                        isClick = true;
                    }
                }
            }
            if (!isClick) {
               // Any exception from the courseware's own dispatch is printed and swallowed so the
               // remaining forwarding below still runs.
               try{
                   mCourseView.dispatchTouchEvent(ev);
               }catch (Exception e){
                   e.printStackTrace();
               }
            }
        }
        // Events within this view's bounds also feed the tap detector, and an attached ad pager
        // gets every event so it can still be swiped.
        if (mDoubleClickListener != null && ViewUtils.isClickEt(this, ev)) {
            mDoubleClickListener.onTouch(this, ev);
        }
        if(mAdViewPager != null && mAdViewPager.getParent() != null) {
            mAdViewPager.dispatchTouchEvent(ev);
        }
    }

    /**
     * Decides whether this position may draw: true when attached and the device is in portrait, is
     * a tablet, the parent is rl_container, or, in landscape, this view is child 0 of a
     * LandscapeContainer or child 1 of a TopContainer; every other case, and a detached view,
     * gives false.
     */
    private boolean getDrawPenVisibility() {
        if (getParent() != null) {
            ViewGroup parent = (ViewGroup) getParent();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return true;
            }
            if (ScreenUtils.isTabletDevice(getContext())){
                return true;
            }
            if (parent.getId() == R.id.rl_container) {
                return true;
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int index = parent.indexOfChild(this);
                if (parent instanceof LandscapeContainer) {
                    return parent.indexOfChild(this) == 0;
                }
                if (parent instanceof TopContainer) {
                    return parent.indexOfChild(this) == 1;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // All buttons are ignored until the SDK's general UI callback exists.
        if (CallbackManager.getInstance().roomGeneralUI == null) {
            return;
        }
        if (tv_lock != null && view.getId() == tv_lock.hashCode()) {
            // Lock flips its selected state, reports it to the general UI, hides zoom while locked
            // and swaps its icon.
            view.setSelected(!view.isSelected());
            CallbackManager.getInstance().roomGeneralUI.onSetLockScreen(view.isSelected());
            tv_zoom.setVisibility(view.isSelected() ? GONE : VISIBLE);
            view.setBackgroundResource(view.isSelected() ? R.drawable.ic_course_lock_saas : R.drawable.ic_course_un_lock_saas);
        } else if ((tv_zoom != null && view.getId() == tv_zoom.hashCode()) || (tv_full != null && view.getId() == tv_full.hashCode())|| view.getId() == arrowBtnId) {
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                if (CallbackManager.getInstance().roomGeneralUI.getLockSceeen()) {
                    //锁定就不响应
                    return;
                }
            }
            ViewGroup parent = (ViewGroup) getParent();
            // Without a recorded home, inside a TopContainer, or on any tablet, the view is moved
            // directly: on a phone into ClassroomActivity's landscapeContainer at index 0 with the
            // top and option bars shown; on a tablet in ClassroomTableActivity into rl_container
            // full size on black. Otherwise courseFullScreen swaps it between home and
            // TopContainer.
            if (mInitContainer == null || parent instanceof TopContainer || ScreenUtils.isTabletDevice(getContext())) {
                if (!ScreenUtils.isTabletDevice(getContext())) {
                    //横屏
                    ClassroomActivity activity = (ClassroomActivity)getContext();
                    if (activity != null && activity.topContainer != null && activity.topContainer.landscapeContainer != null) {
                        ((ViewGroup) getParent()).removeView(this);
                        activity.topContainer.landscapeContainer.addView(this,0);
                        if (activity.topContainer.rl_top != null) {
                            activity.topContainer.rl_top.setVisibility(VISIBLE);
                        }
                        if (activity.topContainer.rl_option != null) {
                            activity.topContainer.rl_option.setVisibility(VISIBLE);
                        }
                    }
                    if (tv_zoom != null) {
                        tv_zoom.setBackgroundResource(R.drawable.ic_course_full_saas);
                    }
                }else {
                    if (getContext() instanceof ClassroomTableActivity) {
                        setBackgroundColor(Color.BLACK);
                        ViewGroup parent1 = ((ClassroomTableActivity) getContext()).rl_container;
                        ((ViewGroup) getParent()).removeView(this);
                        parent1.addView(this,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
                return;
            }
            courseFullScreen();
        }
    }

    /**
     * With a recorded home and a parent other than TopContainer, the home's parent must be a
     * TopContainer: from home the view moves into it at index 1 filling it, and from the
     * TopContainer it returns to mInitIndex with mInitLayoutParams. Any other parent causes no
     * move.
     */
    public void courseFullScreen() {
        ViewGroup parent = (ViewGroup) getParent();
        if (mInitContainer == null || parent instanceof TopContainer) {

        }else{
            TopContainer topContainer = (TopContainer) mInitContainer.getParent();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (getParent() == mInitContainer) {
                mInitContainer.removeView(this);
                topContainer.addView(this, 1, params);
            } else if (getParent() == topContainer) {
                topContainer.removeView(this);
                mInitContainer.addView(this, mInitIndex, mInitLayoutParams);
            }
            if (tv_zoom != null) {
                tv_zoom.setBackgroundResource(R.drawable.ic_course_full_saas);
            }
            // While the SDK is drawing, the bar stays hidden after the move.
            if (CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getDrawStatus() && rl_landscape_top != null) {
                rl_landscape_top.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ViewGroup parent = (ViewGroup) getParent();
        if (mDoubleClickListener != null && (ScreenUtils.isTabletDevice(getContext()) || parent.getId() == R.id.rl_teacher_conteiner)) {
            mDoubleClickListener.onTouch(this, event);
        }
        if (hasInsertVideo() && ScreenUtils.isTabletDevice(getContext()) && !ViewUtils.isClickEt(tv_full, event)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Rotating a phone to landscape builds the bar if needed and shows it; any other
        // configuration hides an existing bar.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && !ScreenUtils.isTabletDevice(getContext())) {
            initLandscapeTop();
            rl_landscape_top.setVisibility(VISIBLE);
        } else {
            if (rl_landscape_top != null) {
                rl_landscape_top.setVisibility(GONE);
            }
        }
    }
    public boolean onDispatchTouch(MotionEvent event){
        // True when the event lands on the lock button, the zoom button or the control bar.
        return ViewClickUtils.isClickEt(tv_lock, event) || ViewClickUtils.isClickEt(tv_zoom, event)
                || ViewClickUtils.isClickEt(rl_landscape_top, event) ;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child.getTag()!=null && child.getTag() instanceof String){
            if ("TAG_SCREEN_SHARE_VIDEO_VIEW".equals(child.getTag())){
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (getChildAt(i) instanceof InsertVideoContainer) {
                        index = i;
                        break;
                    }
                }
            }
        }
        super.addView(child, index, params);
        if (tv_zoom != null) {
            tv_zoom.bringToFront();
        }
        if (tv_lock != null) {
            tv_lock.bringToFront();
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !ScreenUtils.isTabletDevice(getContext())) {
            if (rl_landscape_top != null) {
                rl_landscape_top.bringToFront();
                rl_landscape_top.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void removeView(View child) {
        // When an insert video leaves on a phone in landscape, the bar is shown again.
        super.removeView(child);
        if (child instanceof InsertVideoContainer) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && !ScreenUtils.isTabletDevice(getContext())) {
                if (rl_landscape_top != null) {
                    rl_landscape_top.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * 课件点击一下
     */
    @Override
    public void oneClick() {
        // Single taps act only in ClassroomTableActivity. At full screen width, each registered
        // view flips between shown and gone, but not while the SDK is drawing or has no manager;
        // at any other width the bar is toggled.
        if (getContext() instanceof ClassroomTableActivity) {
            if (getWidth() == ScreenUtils.getScreenWidth(getContext())) {
                //全屏,两端点一下切换工具条显示
                if (CallbackManager.getInstance().roomSDKManage != null && !CallbackManager.getInstance().roomSDKManage.getDrawStatus()) {
                    if (fullScreenClickChangeVisibilityViews != null){
                        for (View view : fullScreenClickChangeVisibilityViews) {
                            if (view != null){
                                view.setVisibility(view.getVisibility() == VISIBLE?GONE:VISIBLE);
                            }
                        }
                    }
                }
            } else {
                if (rl_landscape_top != null) {
                    rl_landscape_top.setVisibility(rl_landscape_top.getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
            }
        }
    }

    /**
     * 课件双击事件
     */
    @Override
    public void doubleClick() {
        // Double taps return here unless the SDK manager and general UI exist, the screen is
        // unlocked and the course is live; then the receive-stream container is looked up from
        // ClassroomTableActivity on tablets or from the teacher fragment on phones.
        if (CallbackManager.getInstance().roomSDKManage == null || CallbackManager.getInstance().roomGeneralUI == null
                || CallbackManager.getInstance().roomGeneralUI.getLockSceeen() || !CallbackManager.getInstance().roomSDKManage.getLiveStatus()) {
            return;
        }
        if (ScreenUtils.isTabletDevice(getContext())) {
            ReceiveStreamVideoContainer endContainer = ((ClassroomTableActivity) getContext()).findViewById(R.id.receiveStreamVideoContainer);
        } else {
            TeacherFragment fragment = ((ClassroomActivity) getContext()).getTeacherFragment();
            if (fragment != null) {
                ReceiveStreamVideoContainer container = fragment.receiveStreamVideoContainer;
            }
        }
    }


    private int arrowBtnId;
    private void initLandscapeTop() {
        // Builds the bar and tv_full once and re-registers tv_full as a view the tap detector
        // filters on every call. ClassroomTableActivity gets a y106-high bottom bar with an x43
        // right margin; other contexts a y80-high top bar with x20. Each view is added only when
        // it has no parent, so repeated calls do not duplicate them.
        boolean isTable = getContext() instanceof ClassroomTableActivity;
        if (rl_landscape_top == null) {
            rl_landscape_top = new RelativeLayout(getContext());
            rl_landscape_top.setBackgroundResource(isTable ? R.drawable.bg_gradient_bottom_saas : R.drawable.bg_gradient_saas);
        }
        if (tv_full == null) {
            tv_full = new UnicodeTextView(getContext());
            tv_full.setId(tv_full.hashCode());
            tv_full.setTextColor(Color.WHITE);
            tv_full.setText(isTable ? R.string.lks_icon_nor_switch_direction_ : R.string.lks_icon_full_screen);
            tv_full.setOnClickListener(this);

        }
        mDoubleClickListener.setfilterViews(tv_full);
        if (tv_full.getParent() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = isTable ? getResources().getDimensionPixelOffset(R.dimen.x43)
                    :getResources().getDimensionPixelOffset(R.dimen.x20);
            rl_landscape_top.addView(tv_full, layoutParams);
        }

        if (rl_landscape_top.getParent() == null) {
            int height = isTable?getResources().getDimensionPixelOffset(R.dimen.y106)
            : getResources().getDimensionPixelOffset(R.dimen.y80);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams.addRule(isTable ? RelativeLayout.ALIGN_PARENT_BOTTOM: RelativeLayout.ALIGN_PARENT_TOP);
            addView(rl_landscape_top, layoutParams);
        }
    }


    public boolean getIsFullScreen() {
        // Full screen is judged from the layout params (MATCH_PARENT both ways), not the measured
        // size; a view without params counts as not full screen.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            return layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return false;
    }


    /**
     * 是否有插播
     * @return
     */
    public boolean hasInsertVideo() {
        // An insert video is present when any child carries the String tag "TAG_MEDIA_VIEW";
        // non-String tags are skipped.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt != null && childAt.getTag() instanceof String){
                if ("TAG_MEDIA_VIEW".equals(childAt.getTag())){
                    return true;
                }
            }
        }
        return false;
    }

    public void removeTagView(String tag) {
        // Null or empty tags are ignored; only the first child whose String tag matches is
        // removed, through the overridden removeView.
        if (TextUtils.isEmpty(tag)){
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt != null && childAt.getTag() instanceof String){
                if (tag.equals(childAt.getTag())){
                    removeView(childAt);
                    return;
                }
            }
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Every layout change is logged with its width and height before being applied.
        LogUtils.d("setLayoutParams width = " + params.width + " height = " + params.height);
        super.setLayoutParams(params);
    }

    public void setFullScreenClickChangeVisibilityViews(View... views) {
        // The varargs array is stored as given and replaces any earlier set; oneClick skips null
        // entries.
        this.fullScreenClickChangeVisibilityViews = views;
    }

    private boolean getTwoToolBenVisibility() {
        return false;
    }
}
