/*
 * Drives a tablet classroom screen that shows the live course video, the student's own video and
 * two tabbed pagers. The pager pages are a discussion and a classmates fragment in the small
 * pager, and a courseware and an introduction fragment in the big pager. The fragment lists are
 * built once, on first request, and cached, so every later lookup by index returns the same
 * instances that init handed to the adapters. Room events from BaseActivity (join success, error,
 * live start, local video added or removed) show or hide the tab strips, move the small tab strip
 * and forward messages to the course and remote-video callbacks held by CallbackManager. A
 * keyboard-height listener shifts the course video group upward while the local video window is
 * visible.
 */
package com.dorletro.platform.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.base.BaseActivity;
import com.dorletro.platform.adapter.ClassroomTabletBigViewpagerAdapter;
import com.dorletro.platform.adapter.ClassroomTabletSmallViewpagerAdapter;
import com.dorletro.platform.config.ErrorCodeConfig;
import com.dorletro.platform.dialog.ExitClassroomTipDialog;
import com.dorletro.platform.fragment.ClassmateFragment;
import com.dorletro.platform.fragment.CoursewareFragment;
import com.dorletro.platform.fragment.DiscussFragment;
import com.dorletro.platform.fragment.IntroductionFragment;
import com.dorletro.platform.listener.ClassroomUserClickListener;
import com.dorletro.platform.model.LksEnum;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.publics.ClassroomInteractiveStatusCallback;
import com.dorletro.platform.view.ControlScrollViewPager;
import com.dorletro.platform.view.MoveWindowView;
import com.dorletro.platform.view.RemoteVideoRelativeLayout;
import com.dorletro.platform.view.SendMessageLinearLayout;
import com.dorletro.platform.view.UnicodeTextView;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tablet classroom activity: it wires views, fragments and callbacks in init and reacts to room
 * and video events.
 */
public class ClassroomTableActivity extends BaseActivity {
    RelativeLayout rl_parent;//整个界面
    ControlScrollViewPager vp_small;
    SlidingTabLayout tabLayout_small;
    ControlScrollViewPager vp_big;
    SlidingTabLayout tabLayout_big;
    UnicodeTextView tv_menu;
    UnicodeTextView tv_microphone;
    UnicodeTextView tv_handup;
    LinearLayout ll_right_parent;//右侧layout
    MoveWindowView rl_local_video;//本地时候显示的layout
    RemoteVideoRelativeLayout mRemoteVideoRelativeLayout;//讲台视频显示区的layout
    private View mLocalView;//本地视频view
    private IntroductionFragment mIntroductionFragment;
    private CoursewareFragment mCoursewareFragment;
    private DiscussFragment mDiscussFragment;
    private ClassmateFragment mClassmateFragment;
    private List<Fragment> mSmallFragmentList;
    private List<Fragment> mBigFragmentList;
    private LinearLayout ll_error_view;//错误流布局
    private Button btn_refresh;//刷新按钮
    private TextView tv_error_info;//错误文案
    private ExitClassroomTipDialog mExitClassroomTipDialog;//退出课堂
    TextView tv_classroom_name;
    private ClassroomInteractiveStatusCallback mInteractiveStatusCallback;//互动状态回调方法
    private ClassroomTabletSmallViewpagerAdapter mClassroomTabletSmallViewpagerAdapter;
    private ClassroomTabletBigViewpagerAdapter mClassroomTabletBigViewpagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_table;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mRemoteVideoRelativeLayout = (RemoteVideoRelativeLayout) findViewById(R.id.relativeLayout);
        tv_classroom_name = (TextView) findViewById(R.id.tv_classroom_name);
        tabLayout_small = (SlidingTabLayout) findViewById(R.id.tabLayout_small);
        vp_small = (ControlScrollViewPager) findViewById(R.id.vp_small);
        vp_big = (ControlScrollViewPager) findViewById(R.id.vp_big);
        ll_right_parent = (LinearLayout) findViewById(R.id.ll_right_parent);
        tabLayout_big = (SlidingTabLayout) findViewById(R.id.tabLayout_big);
        tv_microphone = (UnicodeTextView) findViewById(R.id.tv_microphone);
        tv_handup = (UnicodeTextView) findViewById(R.id.tv_handup);
        tv_menu = (UnicodeTextView) findViewById(R.id.tv_menu);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_local_video = (MoveWindowView) findViewById(R.id.rl_local_video);
        // One shared listener instance handles the menu, microphone and hand-up buttons.
        tv_menu.setOnClickListener(ClassroomUserClickListener.getInstance());
        tv_microphone.setOnClickListener(ClassroomUserClickListener.getInstance());
        tv_handup.setOnClickListener(ClassroomUserClickListener.getInstance());
        // Registering this callback with CallbackManager lets interactive status changes update
        // the hand-up, microphone and classroom name views directly.
        mInteractiveStatusCallback = new ClassroomInteractiveStatusCallback(tv_handup, tv_microphone, tv_classroom_name);
        CallbackManager.getInstance().setCallback(mInteractiveStatusCallback);

        mClassroomTabletSmallViewpagerAdapter = new ClassroomTabletSmallViewpagerAdapter(getSupportFragmentManager(), this,getFragmentListForSmallViewpager());
        vp_small.setAdapter(mClassroomTabletSmallViewpagerAdapter);
        // Each pager has exactly two pages, so a limit of 2 keeps both fragments alive when the
        // user switches tabs.
        vp_small.setOffscreenPageLimit(2);
        tabLayout_small.setViewPager(vp_small);

        mClassroomTabletBigViewpagerAdapter = new ClassroomTabletBigViewpagerAdapter(getSupportFragmentManager(),this,getFragmentListForBigViewpager());
        vp_big.setAdapter(mClassroomTabletBigViewpagerAdapter);
        vp_big.setOffscreenPageLimit(2);
        tabLayout_big.setViewPager(vp_big);
        // The local video window is pinned in place on this layout and cannot be dragged.
        rl_local_video.setCanMove(false);
        super.init();//初始化的顺序放到最后
        // mIntroductionFragment exists at this point because getFragmentListForBigViewpager
        // created it when the big adapter was built.
        mIntroductionFragment.setClassroomEnterModel(mClassroomEnterModel);//介绍界面显示课堂信息
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard listener is handed to the discussion fragment again on every focus gain.
        if (hasFocus) {
            if (mDiscussFragment != null) {
                mDiscussFragment.setOnKeyboardHeightChangeListener(mOnKeyboardHeightChangeListener);
            }
        }
    }

    @Override
    public void onJoinRoomSuccess() {//房间加入成功
        super.onJoinRoomSuccess();
        tabLayout_big.setVisibility(View.VISIBLE);
        tabLayout_small.setVisibility(View.VISIBLE);
        ((DiscussFragment) getFragmentListForSmallViewpager().get(0)).setViewVisibility(View.VISIBLE);
        ((ClassmateFragment) getFragmentListForSmallViewpager().get(1)).setViewVisibility(View.VISIBLE);
        if (CallbackManager.getInstance().remoteVideoCallback != null) {
            CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(getResources().getString(R.string.class_did_not_start));
        }
        // Index 0 of the big list is always the CoursewareFragment, as built in
        // getFragmentListForBigViewpager.
        CoursewareFragment coursewareFragment = (CoursewareFragment) getFragment(0);
        coursewareFragment.resetTips();
    }

    @Override
    public void onError(int errorCode, int errorSubCode, String errorInfos, boolean isShow) {
        if (CallbackManager.getInstance().remoteVideoCallback != null) {
            CallbackManager.getInstance().remoteVideoCallback.onError();
        }
        // On any error the big pager is returned to the courseware tab, and both tab strips and
        // both small-pager fragments are hidden until a later join succeeds.
        tabLayout_big.setCurrentTab(0);
        tabLayout_big.setVisibility(View.GONE);
        tabLayout_small.setVisibility(View.GONE);
        if (mDiscussFragment != null) {
            mDiscussFragment.setViewVisibility(View.GONE);
        }
        if (mClassmateFragment != null) {
            mClassmateFragment.setViewVisibility(View.GONE);
        }
        if (CallbackManager.getInstance().courseCallback != null) {
            String errorInfo = "";
            // errorCode picks the message. Codes -4 and -1 append errorSubCode and errorInfos. Any
            // other code sends an empty string, but the callback is still invoked.
            switch (errorCode) {
                case ErrorCodeConfig.JOIN_ROOM_DEVICE_VERSION_LOW://版本过低
                    errorInfo = getString(R.string.sorry_support_version_the_above);
                    break;
                case ErrorCodeConfig.ROOM_DISCONNECT:
                    errorInfo = getResources().getString(R.string.sorry_already_disconnect);
                    break;
                case ErrorCodeConfig.JOIN_ROOM_NOT_NET:
                    errorInfo = getString(R.string.no_interet);
                    break;
                case ErrorCodeConfig.JOIN_ROOM_DATA_ERROR:
                case ErrorCodeConfig.JOIN_ROOM_FAILED:
                    errorInfo = getString(R.string.room_join_failed) + " " + errorSubCode + " " + errorInfos;
                    break;
            }
            CallbackManager.getInstance().courseCallback.onError(errorCode, errorInfo, isShow);
        }
    }
    @Override
    public void onLiveStart() {
        // Once the live class starts, the course callback is asked to add the courseware view and
        // is sent the HIND_AD action with no payload.
        super.onLiveStart();
        if (CallbackManager.getInstance().courseCallback != null) {
            CallbackManager.getInstance().courseCallback.onAddCoursewareView();
            CallbackManager.getInstance().courseCallback.onAction(PlatformActionEnum.HIND_AD, null);
        }
    }
    @Override
    public void onAddLocalView() {
        // A null student video view leaves the layout untouched.
        View localView = mIClassroomSDKManagerCallback.onGetStudentVideoView();
        if (localView == null) {
            return;
        }
        mLocalView = localView;
        // Android's addView refuses a child that still has a parent, so the view goes through
        // parentRemoveView first; index 0 places it beneath the window's other children.
        parentRemoveView(mLocalView);
        rl_local_video.addView(mLocalView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rl_local_video.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout_small.getLayoutParams();
        // The small tab strip is re-anchored below the local video window so it is not covered by
        // it.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_local_video);
        tabLayout_small.setLayoutParams(layoutParams);
        // Posted so it runs after the view is attached. The keyboard listener only moves the
        // course group while rl_local_video is visible, so a keyboard already open is re-applied
        // here now that the window is shown.
        mLocalView.post(new Runnable() {
            @Override
            public void run() {
                if (mIsShowKeyboard) {
                    mOnKeyboardHeightChangeListener.onKeyboardHeightChanged(mKeyboardHeight, Configuration.ORIENTATION_LANDSCAPE);
                }
                if (mIClassroomSDKManagerCallback != null&&mIClassroomSDKManagerCallback.onGetPlatformType()==LksEnum.MplatformType.Gensee){//平台类型101时重新布局
                    View decorView = ((Activity) getContext()).getWindow().getDecorView();
                    decorView.requestLayout();
                }
            }
        });
    }

    @Override
    public void onRemoveLocalView() {
        // The thread name is logged because this can be called from outside the UI thread's usual
        // event flow.
        LogUtils.d("onRemoveLocalView THREAD = " + Thread.currentThread().getName());
        if (mLocalView != null) {
            rl_local_video.removeView(mLocalView);
            // The height-0 call must come before the window is hidden: the listener only resets
            // the course group margins while rl_local_video is still visible. It also clears
            // mIsShowKeyboard and mKeyboardHeight.
            if(mIsShowKeyboard){
                mOnKeyboardHeightChangeListener.onKeyboardHeightChanged(0,Configuration.ORIENTATION_LANDSCAPE);
            }
            mLocalView = null;
            rl_local_video.setVisibility(View.GONE);
        }
        // Runs even when no local view was present, so the small tab strip always ends up anchored
        // below the course video group.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout_small.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.videoCourseViewGroup);
        tabLayout_small.setLayoutParams(layoutParams);
    }

    @Override
    public void onAddViewAtLast(View view) {
        // Only views that are not yet attached anywhere are added, which keeps repeated calls with
        // the same view from adding it twice.
        if (rl_parent != null && view != null && view.getParent() == null) {
            rl_parent.addView(view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // The view is shrunk to 1x1 pixels and aligned to the bottom of rl_left, so it stays
            // in the hierarchy while taking no visible space.
            params.width = 1;
            params.height = 1;
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_left);
            view.setLayoutParams(params);
        }
    }

    @Override
    public Fragment getFragment(int pos) {
        // Positions 0 and 1 return the courseware and introduction fragments; any other index
        // throws from List.get.
        return mBigFragmentList.get(pos);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are only logged and never passed to the superclass, so this screen
        // keeps its current orientation.
        LogUtils.d("ClassroomTableActivity setRequestedOrientation requestedOrientation = " + requestedOrientation);
    }

    @Override
    public void onBackPressed() {
        // While a class is live, back asks for confirmation through the exit dialog. Otherwise it
        // leaves the room directly. super is never called, so back does not finish the activity by
        // itself here.
        if (mIClassroomSDKManagerCallback.onGetLiveStatus()) {//正在上课退出状态
            initExitClassroomTipDialog();
            mExitClassroomTipDialog.show(getSupportFragmentManager());
        } else {
            mIClassroomSDKManagerCallback.onLeaveRoom();

        }
    }

    private void initExitClassroomTipDialog() {
        // The dialog is created on first use and reused afterwards.
        if (mExitClassroomTipDialog == null) {
            mExitClassroomTipDialog = new ExitClassroomTipDialog(this);
        }
    }

    /**
     * 显示错误view
     *
     * @param errorInfo 错误文案
     */
    @Override
    public void onAddErrorViewAtLast(String errorInfo) {
        // The error layout is inflated once and its views cached. Later calls only re-attach it
        // and update its text.
        if (ll_error_view == null) {
            View decorView = LayoutInflater.from(this).inflate(R.layout.layout_error_view_full, null);
            ll_error_view = (LinearLayout) decorView.findViewById(R.id.ll_error_view);
            btn_refresh = (Button) decorView.findViewById(R.id.btn_refresh);
            tv_error_info = (TextView) decorView.findViewById(R.id.tv_error_info);
            btn_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refresh leaves and rejoins the room through the SDK callback. It does
                    // nothing if that callback is absent.
                    if (mIClassroomSDKManagerCallback != null) {
                        mIClassroomSDKManagerCallback.onLeaveAndJoinRoom();
                    }
                }
            });
        }
        // Index 1 puts the error view above the first child of rl_parent but beneath any later
        // children.
        if (ll_error_view.getParent() == null) {
            RelativeLayout.LayoutParams rl_error_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rl_parent.addView(ll_error_view,1,rl_error_layout);
        }
        ll_error_view.setVisibility(View.VISIBLE);
        tv_error_info.setText(errorInfo);
        // The three action buttons are hidden while the error view is shown;
        // onRemoveErrorViewAtLast shows them again.
        tv_handup.setVisibility(View.GONE);
        tv_microphone.setVisibility(View.GONE);
        tv_menu.setVisibility(View.GONE);

    }

    /**
     * 移除错误view
     */

    @Override
    public void onRemoveErrorViewAtLast() {
        // The view is removed only when its current parent has rl_parent's id. The inflated view
        // stays cached for the next error.
        if (ll_error_view != null && ll_error_view.getParent() != null && ((RelativeLayout) ll_error_view.getParent()).getId() == rl_parent.getId()) {
            rl_parent.removeView(ll_error_view);
        }
        // The buttons are made visible even if no error view was attached.
        tv_handup.setVisibility(View.VISIBLE);
        tv_microphone.setVisibility(View.VISIBLE);
        tv_menu.setVisibility(View.VISIBLE);
    }

    @Override
    public ViewGroup onGetMoveVideoViewGroup() {
        // The movable-video container handed to BaseActivity is the local video window.
        return rl_local_video;
    }

    @Override
    public ViewGroup onGetRemoteVideoViewGroup() {
        return mRemoteVideoRelativeLayout;
    }

    @Override
    public void onLockScreen(boolean control) {

    }

    @Override
    public void onSwitchScreenDirection() {

    }

    @Override
    public ViewGroup onGetCourseSwitchViewGroup() {
        return (ViewGroup) findViewById(R.id.videoCourseViewGroup);
    }

    public List<Fragment> getFragmentListForSmallViewpager() {
        // Built lazily, so init and onJoinRoomSuccess share the same DiscussFragment and
        // ClassmateFragment. The list order fixes their tab positions.
        if (mSmallFragmentList == null) {
            mDiscussFragment = new DiscussFragment();
            mClassmateFragment = new ClassmateFragment();
            mSmallFragmentList = new ArrayList<>();
            mSmallFragmentList.add(mDiscussFragment);
            mSmallFragmentList.add(mClassmateFragment);
        }
        return mSmallFragmentList;
    }

    public List<Fragment> getFragmentListForBigViewpager() {
        // Built lazily. The courseware fragment is added first so that getFragment(0) and tab 0
        // refer to it.
        if (mBigFragmentList == null) {
            mCoursewareFragment = new CoursewareFragment();
            mIntroductionFragment = new IntroductionFragment();
            mBigFragmentList = new ArrayList<Fragment>();
            mBigFragmentList.add(mCoursewareFragment);
            mBigFragmentList.add(mIntroductionFragment);
        }
        return mBigFragmentList;
    }

    /**
     * The last reported keyboard state, kept so onAddLocalView can re-apply the shift once the
     * local window appears.
     */
    private boolean mIsShowKeyboard = false;
    private int mKeyboardHeight;//软键盘的高度
    /**
     * 软键盘显示高度和横竖屏切换的回调接口
     */
    private SendMessageLinearLayout.OnKeyboardHeightChangeListener mOnKeyboardHeightChangeListener = new SendMessageLinearLayout.OnKeyboardHeightChangeListener() {
        @Override
        public void onKeyboardHeightChanged(final int height, int orientation) {
            // Every report is recorded, even when no layout change follows, and any height above 0
            // counts as an open keyboard.
            mKeyboardHeight = height;
            mIsShowKeyboard = height > 0;
            if (rl_local_video != null && rl_local_video.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.videoCourseViewGroup).getLayoutParams();
                // The group moves up by the y80 dimension plus the discussion input's height. For
                // example, with y80 resolving to 80px and an edit height of 120px, the top margin
                // becomes -200, lifting the course video by 200px.
                if (height > 0) {
                    layoutParams.setMargins(0, -(getResources().getDimensionPixelOffset(R.dimen.y80) + mDiscussFragment.getEditHeight()), 0, 0);
                } else {
                    // A height of 0 restores the group to its normal position.
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                findViewById(R.id.videoCourseViewGroup).setLayoutParams(layoutParams);
            }
        }
    };

}
