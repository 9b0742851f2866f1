/*
 * Shows the remote teacher's video in a grey box with a centred tip label and, inside
 * ClassroomActivity, moves the surrounding controls between a portrait layout and a landscape
 * layout. init inflates the tip, option and top areas and registers mRemoteVideoCallback with
 * CallbackManager, which other code then uses to add or remove the teacher video, update tips and
 * report lock or error states. On a rotation, onConfigurationChanged detaches the hand-up,
 * microphone and video views and reattaches them through switchToLandscapeHandleUI or
 * switchToPortraitHandleUI. In landscape the video and tip go into the enlarged view group
 * supplied by generalUICallback, and in portrait they come back into this layout. Taps either
 * toggle the top and bottom bars or, under ClassroomTableActivity, swap this view with the
 * courseware.
 */
package com.dorletro.platform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.callback.IClassroomRemoteVideoCallback;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.listener.ClassroomUserClickListener;
import com.dorletro.platform.model.LksEnum;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.publics.ClassroomInteractiveStatusCallback;
import com.dorletro.platform.utils.CustomResUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.SizeUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ViewUtils;

/**
 * 远端视图（远端老师以及画面展示）
 */
@SuppressLint("ViewConstructor")
public class RemoteVideoRelativeLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Icon buttons. Hand-up, microphone, screen switch, menu and classroom name are inflated in
     * init only under ClassroomActivity. Arrow, lock, barrage, discuss and video are created
     * lazily on the first switch to landscape, so any of them may be null.
     */
    private UnicodeTextView tv_microphone, tv_handup, tv_lock, tv_barrage, tv_discuss, tv_arrow,
            tv_video, tv_menu, tv_classroom_name, tv_screen_direction_switch, tv_tips;
    /**
     * Scratch layout params that the landscape switch reuses each time it adds a view; they hold
     * no lasting state.
     */
    private LayoutParams mRelativepParams;
    private LinearLayout.LayoutParams mLinearParams;
    //远端视图展示区域
    private View mRemoteVideoView;
    /**
     * ll_option is the bottom bar used in portrait. ll_landscape_option is a horizontal row built
     * inside rl_top the first time the view goes to landscape.
     */
    private LinearLayout ll_option, ll_landscape_option;
    private RelativeLayout rl_top;
    /**
     * Touch tracking for tap detection in dispatchTouchEvent. DownX and DownY hold the last touch
     * point, moveX and moveY the movement added up since ACTION_DOWN in pixels, and currentMS the
     * time of the down event.
     */
    private float DownX, DownY;
    private long currentMS;
    private int moveX, moveY;
    /**
     * Last tip text. onUpdateTips keeps it current and onError saves it, so that onRemoveError can
     * put it back after the error graphic.
     */
    private String mTipContent;

    public RemoteVideoRelativeLayout(Context context) {
        this(context, null);
    }

    public RemoteVideoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * All constructors end here. Instance fields, including mRemoteVideoCallback, are initialised
     * after super() returns, so init can already register the callback.
     */
    public RemoteVideoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the children in a fixed order. The tip layout is inflated first and so becomes child
     * 0, which later code relies on when it inserts the video at index 1. The option and top
     * layouts are added only when the host is ClassroomActivity.
     */
    private void init() {
        setBackgroundColor(getResources().getColor(R.color.color_d8d8d8));
        setOnClickListener(this);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_remote_video_area_tips, this);
        tv_tips = findViewById(R.id.tv_tips);
        //设置老师未开课图标
        setDrawableTopSize();
        if (getContext() instanceof ClassroomActivity) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_remote_video_area_option, this);
            ll_option = findViewById(R.id.ll_option);
            tv_handup = findViewById(R.id.tv_handup);
            tv_microphone = findViewById(R.id.tv_microphone);
            tv_screen_direction_switch = findViewById(R.id.tv_screen_direction_switch);
            tv_handup.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_microphone.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_screen_direction_switch.setOnClickListener(ClassroomUserClickListener.getInstance());

            // inflate with a root attaches the layout and returns that root, so topView is this
            // layout itself and the lookups search all of its children.
            View topView = LayoutInflater.from(getContext()).inflate(R.layout.layout_remote_video_area_top, this);
            rl_top = topView.findViewById(R.id.rl_top);
            tv_classroom_name = topView.findViewById(R.id.tv_classroom_name);
            tv_menu = topView.findViewById(R.id.tv_menu);
            tv_menu.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_classroom_name.setOnClickListener(ClassroomUserClickListener.getInstance());

            // Hands the hand-up, microphone and classroom-name views to a status callback stored
            // in CallbackManager, so outside events can update those views.
            ClassroomInteractiveStatusCallback callback = new ClassroomInteractiveStatusCallback(tv_handup, tv_microphone, tv_classroom_name);
            CallbackManager.getInstance().setCallback(callback);
        }
        // Registered in every host, so the SDK side can push the teacher video and tips even when
        // no option bars exist.
        CallbackManager.getInstance().setCallback(mRemoteVideoCallback);
    }

    /**
     * Puts the "not started" icon above the tip text and re-centres the tip in its parent. The
     * icon is x158 by y200 under ClassroomTableActivity or in portrait, and x90 by y119 in
     * landscape in other hosts. This method casts the tip's layout params to
     * RelativeLayout.LayoutParams, so it must run after the tip has been added with such params.
     */
    private void setDrawableTopSize() {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_not_started);
        if (drawable != null && tv_tips != null) {
            int width = getResources().getDimensionPixelOffset(R.dimen.x158);
            int height = getResources().getDimensionPixelOffset(R.dimen.y200);
            if (getContext() instanceof ClassroomTableActivity) {
                width = getResources().getDimensionPixelOffset(R.dimen.x158);
                height = getResources().getDimensionPixelOffset(R.dimen.y200);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = getResources().getDimensionPixelOffset(R.dimen.x90);
                height = getResources().getDimensionPixelOffset(R.dimen.y119);
            }
            drawable.setBounds(0, 0, width, height);
            tv_tips.setCompoundDrawables(null, drawable, null, null);
            tv_tips.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.y37));
            LayoutParams layoutParams = (LayoutParams) tv_tips.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv_tips.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Default height is y500, or y350 under ClassroomTableActivity. It is applied on attach
        // because getLayoutParams can be null before the view has a parent.
        int heightPixelOffset = getResources().getDimensionPixelOffset(R.dimen.y500);
        if (getContext() instanceof ClassroomTableActivity) {
            heightPixelOffset = getResources().getDimensionPixelOffset(R.dimen.y350);
        }
        setHeight(heightPixelOffset);
    }

    /**
     * Always keeps the width at MATCH_PARENT and changes only the height. Layout params must
     * already exist, so call this only once the view is attached.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The return here leaves the layout untouched on devices that ScreenUtils reports as
        // tablets.
        if (ScreenUtils.isTabletDevice(getContext())) {
            return;
        }
        // A visible arrow means the landscape controls are already in place, so a landscape config
        // needs no rebuild.
        if (newConfig != null && (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && tv_arrow != null && tv_arrow.getVisibility() == VISIBLE)) {
            return;
        }
        // No arrow, or an arrow set to GONE, means the portrait controls are already in place.
        // Only a real change of layout gets past these two checks.
        if (newConfig != null && (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && (tv_arrow == null || tv_arrow.getVisibility() == GONE))) {
            return;
        }
        // Hand-up, microphone and the video must be detached from their current parents before the
        // switch methods add them elsewhere, because a view can have only one parent.
        parentRemoveView(tv_handup);
        parentRemoveView(tv_microphone);
        parentRemoveView(mRemoteVideoView);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            switchToLandscapeHandleUI();
        } else {
            //竖屏
            switchToPortraitHandleUI();
        }
    }

    //切换成横屏手持显示样式
    private void switchToLandscapeHandleUI() {
        //设置全屏高度
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
        // The tip moves out of this layout into the enlarged video group, which in landscape
        // covers the screen and shows the teacher.
        parentRemoveView(tv_tips);
        if (CallbackManager.getInstance().generalUICallback != null && CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup() != null) {
            ViewGroup moveVideoViewGroup = CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup();
            moveVideoViewGroup.setBackgroundColor(getResources().getColor(R.color.color_d8d8d8));
            // The tip goes in at index 0 so the video can sit above it. setDrawableTopSize is
            // called after addView so that it edits the params now attached and picks the smaller
            // landscape icon.
            moveVideoViewGroup.addView(tv_tips, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_tips.setBackgroundColor(getContext().getResources().getColor(R.color.color_d8d8d8));
            setDrawableTopSize();
            if (mRemoteVideoView != null) {
                // The video usually goes in at index 1, just above the tip. For the Gensee and
                // TXCloud platform types it goes before the last child instead: with the tip plus
                // two other children (3 in all), index 2 leaves the last child on top.
                int indexView = 1;
                if (CallbackManager.getInstance().SDKManagerCallback != null &&
                        (CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == LksEnum.MplatformType.Gensee
                                || CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == LksEnum.MplatformType.TXCloud)) {
                    indexView = moveVideoViewGroup.getChildCount() - 1;
                }
                moveVideoViewGroup.addView(mRemoteVideoView, indexView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Raises the SurfaceView's window above the others so the enlarged video is not
                // hidden behind the activity's content.
                if (mRemoteVideoView instanceof SurfaceView) {
                    ((SurfaceView) mRemoteVideoView).setZOrderOnTop(true);
                    ((SurfaceView) mRemoteVideoView).setZOrderMediaOverlay(true);
                }
            }
            moveVideoViewGroup.setVisibility(VISIBLE);
        }
        //设置顶部区域箭头
        if (tv_arrow == null) {
            // The arrow is created once and tagged so the shared click listener can tell it apart.
            // It is pinned to the left of rl_top at index 0.
            tv_arrow = new UnicodeTextView(getContext());
            tv_arrow.setTag("arrow");
            tv_arrow.setText(getResources().getString(R.string.lks_icon_arrow));
            tv_arrow.setTextColor(Color.WHITE);
            tv_arrow.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_arrow.setGravity(Gravity.CENTER_VERTICAL);
            mRelativepParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRelativepParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mRelativepParams.addRule(RelativeLayout.CENTER_VERTICAL);
            if (rl_top != null) {
                rl_top.addView(tv_arrow, 0, mRelativepParams);
            }
        }
        tv_arrow.setVisibility(VISIBLE);
        // Left padding for the classroom name is the arrow width plus x5, which keeps the name
        // text clear of the left-aligned arrow.
        int[] widthHeightArrow = ViewUtils.getViewSize(tv_arrow);
        if (tv_classroom_name != null) {
            tv_classroom_name.setPadding(widthHeightArrow[0] + getResources().getDimensionPixelOffset(R.dimen.x5), 0, 0, 0);
        }
        //设置顶部区域功能选项区域
        if (ll_landscape_option == null) {
            ll_landscape_option = new LinearLayout(getContext());
            ll_landscape_option.setOrientation(LinearLayout.HORIZONTAL);
            mRelativepParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRelativepParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mRelativepParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            int[] widthHeightMenu = ViewUtils.getViewSize(tv_menu);
            // Right margin is the menu width plus x10, which places the option row to the left of
            // the menu button in rl_top.
            mRelativepParams.setMargins(0, 0, widthHeightMenu[0] + getResources().getDimensionPixelOffset(R.dimen.x10), 0);
            if (rl_top != null) {
                rl_top.addView(ll_landscape_option, mRelativepParams);
            }
        }
        ll_landscape_option.setVisibility(VISIBLE);
        // The lock button is created once at index 0. After the first landscape switch only
        // hand-up and microphone are re-added, so the indices below have to fit around the
        // children that stay.
        if (tv_lock == null) {
            tv_lock = new UnicodeTextView(getContext());
            tv_lock.setText(getResources().getString(R.string.lks_icon_lock));
            tv_lock.setTag("lock");
            tv_lock.setTextColor(Color.WHITE);
            tv_lock.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_lock.setGravity(Gravity.CENTER_VERTICAL);
            tv_lock.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.classroom_option_btn_textsize)));
            tv_lock.setPadding(getResources().getDimensionPixelOffset(R.dimen.x10), 0, getResources().getDimensionPixelOffset(R.dimen.x10), 0);
            mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ll_landscape_option.addView(tv_lock, 0, mLinearParams);
        }
        tv_lock.setVisibility(VISIBLE);
        mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLinearParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
        // Example of the indices: on later switches the row holds lock, barrage, discuss and
        // video. Adding hand-up at 1 and then microphone at 4 gives lock, hand-up, barrage,
        // discuss, microphone, video, which is the same order as the first build.
        ll_landscape_option.addView(tv_handup, 1, mLinearParams);
        if (tv_barrage == null) {
            tv_barrage = new UnicodeTextView(getContext());
            tv_barrage.setTag("barrage");
            tv_barrage.setText(getResources().getString(R.string.lks_icon_barrage));
            tv_barrage.setTextColor(Color.WHITE);
            tv_barrage.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_barrage.setGravity(Gravity.CENTER_VERTICAL);
            tv_barrage.setPadding(getResources().getDimensionPixelOffset(R.dimen.x10), 0, getResources().getDimensionPixelOffset(R.dimen.x10), 0);
            tv_barrage.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.classroom_option_btn_textsize)));
            mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mLinearParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
            ll_landscape_option.addView(tv_barrage, 2, mLinearParams);
            //默认打开
            tv_barrage.performClick();
        } else if (CallbackManager.getInstance().chatCallback != null) {
            View barrageView = CallbackManager.getInstance().chatCallback.onGetChatListView();
            if (barrageView != null) {
                barrageView.setVisibility(tv_barrage.isSelected() ? VISIBLE : GONE);
            }
        }
        tv_barrage.setVisibility(VISIBLE);
        // Discuss starts unselected. On later switches the send-message area is shown or hidden to
        // match its selected state.
        if (tv_discuss == null) {
            tv_discuss = new UnicodeTextView(getContext());
            tv_discuss.setTag("discuss");
            tv_discuss.setText(getResources().getString(R.string.lks_icon_discuss));
            tv_discuss.setTextColor(Color.WHITE);
            tv_discuss.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_discuss.setSelected(false);
            tv_discuss.setGravity(Gravity.CENTER_VERTICAL);
            tv_discuss.setPadding(getResources().getDimensionPixelOffset(R.dimen.x10), 0, getResources().getDimensionPixelOffset(R.dimen.x10), 0);
            tv_discuss.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.classroom_option_btn_textsize)));
            mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mLinearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLinearParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
            tv_discuss.setLayoutParams(mLinearParams);
            ll_landscape_option.addView(tv_discuss, 3, mLinearParams);
        } else if (CallbackManager.getInstance().chatCallback != null) {
            //设置聊天发送消息区域显示与否
            View chatView = CallbackManager.getInstance().chatCallback.onGetSendMessageLinearLayout();
            if (chatView != null) {
                chatView.setVisibility(tv_discuss.isSelected() ? VISIBLE : GONE);
            }
        }
        tv_discuss.setVisibility(VISIBLE);
        mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLinearParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
        ll_landscape_option.addView(tv_microphone, 4, mLinearParams);
        if (tv_video == null) {
            tv_video = new UnicodeTextView(getContext());
            tv_video.setTag("video");
            tv_video.setText(getResources().getString(R.string.lks_icon_video));
            tv_video.setTextColor(Color.WHITE);
            tv_video.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.classroom_option_btn_textsize)));
            tv_video.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_video.setTextColor(getResources().getColor(R.color.color_main));
            tv_video.setGravity(Gravity.CENTER_VERTICAL);
            tv_video.setPadding(getResources().getDimensionPixelOffset(R.dimen.x10), 0, getResources().getDimensionPixelOffset(R.dimen.x10), 0);
            mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mLinearParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
            ll_landscape_option.addView(tv_video, 5, mLinearParams);
        }
        tv_video.setVisibility(VISIBLE);
        // The video icon is marked selected in landscape because the video is shown enlarged
        // there.
        CustomResUtils.setIconSelected(tv_video, true, null);
        // The portrait-only screen-switch button and the bottom bar are hidden, since landscape
        // controls live in rl_top.
        if (tv_screen_direction_switch != null) {
            tv_screen_direction_switch.setVisibility(GONE);
        }
        if (ll_option != null) {
            ll_option.setVisibility(GONE);
        }
    }

    //切换成竖屏手持显示样式
    private void switchToPortraitHandleUI() {
        // Same height rule as onAttachedToWindow: y500, or y350 under ClassroomTableActivity.
        int heightPixelOffset = getResources().getDimensionPixelOffset(R.dimen.y500);
        if (getContext() instanceof ClassroomTableActivity) {
            heightPixelOffset = getResources().getDimensionPixelOffset(R.dimen.y350);
        }
        //设置竖屏高度
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = heightPixelOffset;
        setLayoutParams(layoutParams);

        parentRemoveView(tv_tips);
        // The tip returns to index 0 of this layout. setDrawableTopSize then restores the portrait
        // icon size and re-centres the tip.
        addView(tv_tips, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setDrawableTopSize();

        //关闭顶部区域
        if (tv_arrow != null) {
            tv_arrow.setVisibility(GONE);
        }
        if (tv_classroom_name != null) {
            tv_classroom_name.setPadding(0, 0, 0, 0);
        }

        //打开竖屏区域按钮
        tv_screen_direction_switch.setVisibility(VISIBLE);
        if (ll_landscape_option != null) {
            ll_landscape_option.setVisibility(GONE);
        }
        if (ll_option != null) {
            // Hand-up and microphone go back to the first two slots of the bottom bar.
            ll_option.addView(tv_handup, 0);
            ll_option.addView(tv_microphone, 1);
        }
        // Microphone keeps the LinearLayout params from its last placement. Only its left margin
        // is reset to x20 to space it from hand-up.
        LinearLayout.LayoutParams microphoneParams = (LinearLayout.LayoutParams) tv_microphone.getLayoutParams();
        microphoneParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
        tv_microphone.setLayoutParams(microphoneParams);
        if (mRemoteVideoView != null) {
            // The video returns to index 1, above the tip. Its z-order flags are cleared so the
            // option bars draw over it, and it is shown only if the SDK reports the teacher camera
            // as open.
            addView(mRemoteVideoView, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mRemoteVideoView instanceof SurfaceView) {
                ((SurfaceView) mRemoteVideoView).setZOrderOnTop(false);
                ((SurfaceView) mRemoteVideoView).setZOrderMediaOverlay(false);
            }
            if (CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetTeacherCameraIsOpen()) {
                mRemoteVideoView.setVisibility(VISIBLE);
            }
        }
        //隐藏老师放大区域
        if (CallbackManager.getInstance().generalUICallback != null && CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup() != null &&
                CallbackManager.getInstance().SDKManagerCallback != null && !CallbackManager.getInstance().SDKManagerCallback.onGetCurrentPublishStatus()) {
            ViewGroup moveVideoViewGroup = CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup();
            moveVideoViewGroup.setVisibility(GONE);
            moveVideoViewGroup.setBackgroundColor(Color.TRANSPARENT);
        }

        if (ll_option != null) {
            // The bottom bar follows rl_top's visibility, so a bar hidden by a tap in landscape
            // stays hidden after rotating, and both are visible when rl_top is absent.
            ll_option.setVisibility(rl_top != null ? rl_top.getVisibility() : VISIBLE);
        }
    }

    /**
     * Detaches a view from whatever parent holds it. It does nothing for null or an unattached
     * view, and it assumes that parent is a ViewGroup.
     */
    private void parentRemoveView(View view) {
        if (view != null) {
            ViewParent tipsParent = view.getParent();
            if (tipsParent != null) {
                ViewGroup parent = (ViewGroup) tipsParent;
                parent.removeView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        LogUtils.d("");
        if (getContext() instanceof ClassroomActivity) {
            switchOptionViewShowStatus();
        } else if (getContext() instanceof ClassroomTableActivity) {
            if (CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetLiveStatus()) {
                ViewGroup parentViewGroup = null;
                if (CallbackManager.getInstance().courseCallback != null) {
                    parentViewGroup = CallbackManager.getInstance().courseCallback.onGetCourseViewGroup();
                }
                //将远端视图移入课件所在布局
                changeParent(parentViewGroup);
                if (CallbackManager.getInstance().courseCallback != null && CallbackManager.getInstance().generalUICallback != null) {
                    //将课件视图移入课程切换区域
                    RelativeLayout courseRelativeLayout = CallbackManager.getInstance().courseCallback.onGetCourseRelativeLayout();
                    if (courseRelativeLayout != null && courseRelativeLayout instanceof CoursewareRelativeLayout) {
                        CoursewareRelativeLayout coursewareRelativeLayout = (CoursewareRelativeLayout) courseRelativeLayout;
                        coursewareRelativeLayout.changeParent(CallbackManager.getInstance().generalUICallback.onGetCourseSwitchViewGroup());
                    }
                }
            }
        }
    }

    /**
     * 切换状态栏和顶部区域以及底部区域工具条的是否显示
     */
    public void switchOptionViewShowStatus() {
        // The next state is the opposite of rl_top's current visibility, so repeated taps
        // alternate between showing and hiding.
        if (rl_top != null) {
            int status = rl_top.getVisibility() == GONE ? VISIBLE : GONE;
            switchOptionViewShowStatus(status);
        }
    }

    /**
     * Sets rl_top to the given visibility. The bottom bar copies it only in portrait and is always
     * GONE in landscape, where its buttons live in rl_top.
     */
    public void switchOptionViewShowStatus(int visibility) {
        if (rl_top != null) {
            rl_top.setVisibility(visibility);
        }
        if (ll_option != null) {
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ll_option.setVisibility(GONE);
            } else {
                ll_option.setVisibility(visibility);
            }
        }
    }

    /**
     * Moves this view under newParent and gives it MATCH_PARENT RelativeLayout params. Parents are
     * matched by id only, so a current parent whose id equals newParent's id makes this a no-op,
     * as does a null newParent.
     */
    public void changeParent(ViewGroup newParent) {
        ViewParent viewParent = getParent();
        if (newParent == null || (viewParent != null && ((ViewGroup) getParent()).getId() == newParent.getId())) {
            return;
        }
        parentRemoveView(this);
        if (newParent.getId() == R.id.ll_parent) {
            newParent.addView(this);
            // The params are set in a posted runnable, after addView has attached the view, so
            // they replace whatever params addView produced.
            post(new Runnable() {
                @Override
                public void run() {
                    setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            });
        } else {
            newParent.addView(this);
            post(new Runnable() {
                @Override
                public void run() {
                    setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getContext() instanceof ClassroomTableActivity) {
            return super.dispatchTouchEvent(ev);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                CallbackManager.getInstance().generalUICallback != null && CallbackManager.getInstance().chatCallback != null &&
                CallbackManager.getInstance().courseCallback != null) {
            //点击在各功能视图之外时才处理
            if (!isClickEt(tv_classroom_name, ev) && !isClickEt(tv_arrow, ev) && !isClickEt(tv_lock, ev) && !isClickEt(tv_handup, ev)
                    && !isClickEt(tv_barrage, ev) && !isClickEt(tv_discuss, ev) && !isClickEt(tv_microphone, ev)
                    && !isClickEt(tv_video, ev) && !isClickEt(tv_menu, ev) && !isClickEt(CallbackManager.getInstance().courseCallback.onGetPenOptionLinearLayout(), ev) &&
                    !isClickEt(CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup(), ev) &&
                    !isClickEt(CallbackManager.getInstance().chatCallback.onGetChatListView(), ev) &&
                    !isClickEt(CallbackManager.getInstance().chatCallback.onGetSendMessageLinearLayout(), ev)) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        DownX = ev.getX();
                        DownY = ev.getY();
                        moveX = 0;
                        moveY = 0;
                        currentMS = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = ev.getX();
                        float moveY = ev.getY();
                        // 获得x轴上的偏移量
                        this.moveX += Math.abs(moveX - DownX);
                        // 获得y轴上的偏移量
                        this.moveY += Math.abs(moveY - DownY);
                        DownX = ev.getX();
                        DownY = ev.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        long moveTime = System.currentTimeMillis() - currentMS;
                        // A tap is movement under 20 px on both axes. Example: down at (100,100)
                        // and a move to (105,112) give moveX 5 and moveY 12, so the up event
                        // toggles the bars.
                        if (this.moveX < 20 && this.moveY < 20) {
                            switchOptionViewShowStatus();
                        }
                        // Setting both totals to the threshold means a later up event does not
                        // toggle again unless a new tracked ACTION_DOWN has reset them.
                        this.moveX = 20;
                        this.moveY = 20;
                        break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the event point lies strictly inside the view's rectangle, with the view's
     * position taken from getLocationInWindow. A null view returns false, and a view with zero
     * width or height never matches.
     */
    private boolean isClickEt(View view, MotionEvent ev) {
        if (view != null) {
            int[] viewPositions = new int[]{0, 0};
            view.getLocationInWindow(viewPositions);
            int left = viewPositions[0];
            int top = viewPositions[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom;
        }
        return false;
    }


    /**
     * Registered with CallbackManager in init. Its methods change this layout's fields and
     * children on behalf of the SDK, chat and classroom code.
     */
    private IClassroomRemoteVideoCallback mRemoteVideoCallback = new IClassroomRemoteVideoCallback() {
        @Override
        public void onUpdateTips(CharSequence tipsContent) {
            // A null tip leaves both the saved text and the label unchanged.
            if (tipsContent != null) {
                RemoteVideoRelativeLayout.this.mTipContent = tipsContent.toString();
            }
            if (tv_tips != null && tipsContent != null) {
                // Icon, color and size are restored only when the top drawable was cleared, which
                // onError does in its fallback branch and onRemoveError does before restoring.
                if (tv_tips.getCompoundDrawables() == null || tv_tips.getCompoundDrawables()[1] == null) {
                    setDrawableTopSize();
                    tv_tips.setTextColor(getResources().getColor(R.color.text_666));
                    int textSize = getResources().getDimensionPixelSize(R.dimen.x30);
                    if (!(getContext() instanceof ClassroomTableActivity) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        textSize = getResources().getDimensionPixelSize(R.dimen.x23);
                    }
                    tv_tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                tv_tips.setText(tipsContent);
            }
        }

        @Override
        public void onAddRemoteView() {
            // Runs only while no video is held. The teacher view is first detached from any old
            // parent, since adding it while it still has a parent would fail.
            if (CallbackManager.getInstance().SDKManagerCallback != null && mRemoteVideoView == null) {
                View teacherView = CallbackManager.getInstance().SDKManagerCallback.onGetTeacherVideoView();
                if (teacherView != null) {
                    if (teacherView.getParent() != null) {
                        ViewGroup viewParent = (ViewGroup) teacherView.getParent();
                        viewParent.removeView(teacherView);
                    }
                    mRemoteVideoView = teacherView;
                    LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    //手机横屏下添加进放大视图，竖屏和平板下添加进本视图
                    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT &&
                            !(getContext() instanceof ClassroomTableActivity)) {
                        //将远端视图添加进放大视图中
                        if (CallbackManager.getInstance().generalUICallback != null && CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup()!= null) {
                            ViewGroup moveViewGroup = CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup();
                            int indexView = 0;
                            if (moveViewGroup.getChildCount() > 0) {
                                indexView = 1;
                            }
                            moveViewGroup.addView(mRemoteVideoView, indexView);
                            // Layout params and z-order are applied in a runnable posted after
                            // addView. The runnable re-checks for null because onRemoveRemoteView
                            // may run first.
                            mRemoteVideoView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRemoteVideoView == null) {
                                        return;
                                    }
                                    mRemoteVideoView.setLayoutParams(layoutParams);
                                    if (mRemoteVideoView instanceof SurfaceView) {
                                        ((SurfaceView) mRemoteVideoView).setZOrderOnTop(true);
                                        ((SurfaceView) mRemoteVideoView).setZOrderMediaOverlay(true);
                                    }
                                }
                            });
                            CustomResUtils.setIconSelected(tv_video, true, null);
                        }
                    } else {
                        // In portrait, or under ClassroomTableActivity, the video goes in at index
                        // 1, above the tip at index 0. It is raised to the top only when the
                        // camera status is false or the host is ClassroomTableActivity.
                        addView(mRemoteVideoView, 1);
                        mRemoteVideoView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mRemoteVideoView != null) {
                                    mRemoteVideoView.setLayoutParams(layoutParams);
                                    mRemoteVideoView.setVisibility(VISIBLE);
                                }
                                if (mRemoteVideoView instanceof SurfaceView) {
                                    if ((CallbackManager.getInstance().SDKManagerCallback != null && !CallbackManager.getInstance().SDKManagerCallback.onGetCameraStatus()) || getContext() instanceof ClassroomTableActivity) {
                                        ((SurfaceView) mRemoteVideoView).setZOrderOnTop(true);
                                        ((SurfaceView) mRemoteVideoView).setZOrderMediaOverlay(true);
                                    }
                                }

                            }
                        });
                    }
                    mRemoteVideoView.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onRemoveRemoteView() {
            // Detaches the video and drops the reference, so the next onAddRemoteView fetches a
            // fresh view from the SDK.
            if (mRemoteVideoView != null && mRemoteVideoView.getParent() != null) {
                ViewGroup parent = (ViewGroup) mRemoteVideoView.getParent();
                parent.removeView(mRemoteVideoView);
            }
            mRemoteVideoView = null;
        }

        @Override
        public View onGetRemoteView() {
            return mRemoteVideoView;
        }

        @Override
        public void onLockScreen(boolean status) {
            // Locking hides the arrow and clears the name padding. Unlocking shows the arrow again
            // and pads the name by the arrow width plus x10.
            if (status) {
                if (tv_arrow != null) {
                    tv_arrow.setVisibility(GONE);
                }
                if (tv_classroom_name != null) {
                    tv_classroom_name.setPadding(0, 0, 0, 0);
                }
            } else {
                if (tv_arrow != null) {
                    tv_arrow.setVisibility(VISIBLE);
                }
                int[] arrowWidthHeight = ViewUtils.getViewSize(tv_arrow);
                if (tv_classroom_name != null) {
                    tv_classroom_name.setPadding(arrowWidthHeight[0] + getResources().getDimensionPixelOffset(R.dimen.x10), 0, 0, 0);
                }
            }
        }

        @Override
        public boolean onLockStatus() {
            // Reports locked only when the lock button exists and is selected; before the first
            // landscape switch the result is false.
            if (tv_lock != null) {
                return tv_lock.isSelected();
            }
            return false;
        }

        @Override
        public void onTeacherLeaveClassroom() {
            // Posted to the main thread because it changes views. The video is removed first and
            // the offline text then replaces the tip.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    //进行远端视图移除操作
                    onRemoveRemoteView();
                    String tipStr = getResources().getString(R.string.teacher_off_line);
                    onUpdateTips(tipStr);
                }
            });
        }

        @Override
        public void onTeacherSwitchSelfCamera(final boolean enable) {
            // Turning the camera off shows the "camera not opened" tip and hides the video.
            // Turning it on only shows the video again and leaves the tip as it is.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    //主讲老师打开或者关闭摄像头
                    if (!enable) {
                        onUpdateTips(getResources().getString(R.string.teacher_not_open_camera));
                    }
                    if (mRemoteVideoView != null) {
                        mRemoteVideoView.setVisibility(enable ? VISIBLE : GONE);
                    }
                }
            });
        }

        @Override
        public void onError() {
            // Saves the current tip text before replacing it. If ResConfig gives an error image id
            // other than -1 and at least two size values, the text is cleared and the image is
            // drawn at that width and height. Otherwise the icon is removed and the logo glyph is
            // shown in large grey text.
            if (tv_tips != null) {
                mTipContent = tv_tips.getText().toString().trim();
                tv_tips.setCompoundDrawablePadding(0);
                if (ResConfig.getInstance().platformUIModel != null &&
                        ResConfig.getInstance().platformUIModel.classroomErrorAboveResSize != null &&
                        ResConfig.getInstance().platformUIModel.classroomErrorAboveResSize.length >= 2
                        && -1 != ResConfig.getInstance().platformUIModel.classroomErrorAboveResId) {
                    tv_tips.setText("");
                    tv_tips.setTextSize(0);
                    int width = ResConfig.getInstance().platformUIModel.classroomErrorAboveResSize[0];
                    int height = ResConfig.getInstance().platformUIModel.classroomErrorAboveResSize[1];
                    Drawable drawable = getResources().getDrawable(ResConfig.getInstance().platformUIModel.classroomErrorAboveResId);
                    drawable.setBounds(0, 0, width, height);
                    tv_tips.setCompoundDrawables(null, drawable, null, null);
                } else {
                    tv_tips.setCompoundDrawables(null, null, null, null);
                    tv_tips.setText(getResources().getString(R.string.lks_icon_logo));
                    tv_tips.setTextColor(getResources().getColor(R.color.color_cccccc));
                    tv_tips.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x300)));
                }
            }
        }

        @Override
        public void onRemoveError() {
            // Clears the error image only when a saved tip exists, so onUpdateTips sees no top
            // drawable and restores the icon, colour and size along with the saved text.
            if (tv_tips != null && mTipContent != null) {
                tv_tips.setCompoundDrawables(null, null, null, null);
            }
            onUpdateTips(mTipContent);
        }
    };

}
