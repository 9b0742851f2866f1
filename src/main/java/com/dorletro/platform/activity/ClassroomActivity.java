/*
 * Phone classroom screen that reacts to the classroom SDK callbacks declared by BaseActivity. A
 * tab strip drives a view pager of four fragments, and their list order fixes the tab positions
 * that getFragment and onJoinRoomSuccess depend on. The screen holds the remote video container, a
 * draggable window for the student's own video and a full-screen error overlay, and it adds the
 * window and the overlay to rl_parent lazily. mLocalVideoView and mMoveWindowView are shared by
 * onAddLocalView, onRemoveLocalView, rebackPortrait and the deferred runnables, so a held local
 * view blocks new ones until it is cleared. Errors and live-start events go out through the
 * CallbackManager singleton.
 */
package com.dorletro.platform.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.base.BaseActivity;
import com.dorletro.platform.adapter.ClassroomViewpageradapter;
import com.dorletro.platform.config.ErrorCodeConfig;
import com.dorletro.platform.dialog.ExitClassroomTipDialog;
import com.dorletro.platform.fragment.ClassmateFragment;
import com.dorletro.platform.fragment.CoursewareFragment;
import com.dorletro.platform.fragment.DiscussFragment;
import com.dorletro.platform.fragment.IntroductionFragment;
import com.dorletro.platform.model.LksEnum;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.view.ControlScrollViewPager;
import com.dorletro.platform.view.MoveWindowView;
import com.dorletro.platform.view.RemoteVideoRelativeLayout;
import com.dorletro.platform.view.UnicodeTextView;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂界面
 */

public class ClassroomActivity extends BaseActivity {
    /**
     * Positions are fixed as 0 courseware, 1 introduction, 2 discussion and 3 classmates.
     * onJoinRoomSuccess casts position 0 to CoursewareFragment.
     */
    private List<Fragment> mFragmentList;
    private IntroductionFragment mIntroductionFragment;
    private CoursewareFragment mCoursewareFragment;
    private DiscussFragment mDiscussFragment;
    private ClassmateFragment mClassmateFragment;
    private ClassroomViewpageradapter mViewPagerAdapter;
    RemoteVideoRelativeLayout relativeLayout;
    RelativeLayout rl_parent;
    SlidingTabLayout tabLayout;
    ControlScrollViewPager viewPager;
    UnicodeTextView tv_handup;
    UnicodeTextView tv_microphone;
    private ExitClassroomTipDialog mExitClassroomTipDialog;
    private View mLocalVideoView;//本地视频视图
    private MoveWindowView mMoveWindowView;//可拖动的本地视频小窗口
    private Button btn_refresh;
    private LinearLayout ll_error_view;
    private TextView tv_error_info;


    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom;
    }

    @Override
    public void init() {
        rl_parent = findViewById(R.id.rl_parent);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        relativeLayout = findViewById(R.id.relativeLayout);
        tv_handup = findViewById(R.id.tv_handup);
        tv_microphone = findViewById(R.id.tv_microphone);
        // getFragmentList creates all four fragments here, so mIntroductionFragment is non-null by
        // the time the model is set after super.init().
        mViewPagerAdapter = new ClassroomViewpageradapter(getSupportFragmentManager(), this, getFragmentList());
        viewPager.setAdapter(mViewPagerAdapter);
        // With exactly four pages, a limit of 4 keeps every page attached, so switching tabs does
        // not recreate fragments.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setViewPager(viewPager);
        super.init();
        // Runs only after super.init() returns, so the introduction fragment receives
        // mClassroomEnterModel in the state super.init() leaves it.
        mIntroductionFragment.setClassroomEnterModel(mClassroomEnterModel);
    }

    /**
     * Builds the list once. Later calls return the same list and the same fragment instances.
     */
    public List<Fragment> getFragmentList() {
        if (mFragmentList == null) {
            mCoursewareFragment = new CoursewareFragment();
            mIntroductionFragment = new IntroductionFragment();
            mDiscussFragment = new DiscussFragment();
            mClassmateFragment = new ClassmateFragment();
            mFragmentList = new ArrayList<>();
            mFragmentList.add(mCoursewareFragment);
            mFragmentList.add(mIntroductionFragment);
            mFragmentList.add(mDiscussFragment);
            mFragmentList.add(mClassmateFragment);
        }
        return mFragmentList;
    }

    @Override
    public void onAddLocalView() {
        // If the SDK returns no student view, showCanMoveLocalVideoView receives null and only
        // hides the draggable window.
        showCanMoveLocalVideoView(mIClassroomSDKManagerCallback.onGetStudentVideoView());
    }

    @Override
    public void onRemoveLocalView() {
        if (mMoveWindowView != null) {
            // The window is hidden only in portrait. In landscape it is left as it is.
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                mMoveWindowView.setVisibility(View.GONE);
            }

            // The view is detached only when it sits in the draggable window, so a view parked
            // elsewhere by the landscape branch stays where it is.
            if (mLocalVideoView != null && mLocalVideoView.getParent() instanceof MoveWindowView) {
                mMoveWindowView.removeView(mLocalVideoView);
            }
        }

        // Clearing the held view lets the next showCanMoveLocalVideoView call accept a new view
        // instead of returning early.
        mLocalVideoView = null;
    }

    @Override
    public void onAddViewAtLast(View view) {
        // addView throws when a view already has a parent, so views that are attached elsewhere
        // are skipped.
        if (rl_parent != null && view != null && view.getParent() == null) {
            rl_parent.addView(view);
            // The cast holds because addView without params gives the child RelativeLayout's
            // default LayoutParams. A 1x1 size aligned to the bottom of the pager keeps the view
            // attached while it is practically invisible.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = 1;
            layoutParams.height = 1;
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.viewPager);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onJoinRoomSuccess() {
        super.onJoinRoomSuccess();
        tabLayout.setVisibility(View.VISIBLE);
        ((CoursewareFragment) getFragment(0)).resetTips();
    }

    @Override
    public void onError(int errorCode, int errorSubCode, String errorInfo, boolean flag) {
        if (CallbackManager.getInstance().remoteVideoCallback != null) {
            CallbackManager.getInstance().remoteVideoCallback.onError();
        }
        // Every error sends the pager back to the first tab and hides the tab strip until
        // onJoinRoomSuccess shows it again.
        tabLayout.setCurrentTab(0);
        tabLayout.setVisibility(View.GONE);

        if (CallbackManager.getInstance().courseCallback != null) {
            String errorInfoShow = "";
            // Unlisted codes forward an empty message. For example, JOIN_ROOM_FAILED with sub code
            // 5 and info "timeout" gives the room_join_failed text followed by " 5 timeout".
            switch (errorCode) {
                case ErrorCodeConfig.JOIN_ROOM_FAILED:
                case ErrorCodeConfig.JOIN_ROOM_DATA_ERROR:
                    errorInfoShow = getString(R.string.room_join_failed) + " " + errorSubCode + " " + errorInfo;
                    break;
                case ErrorCodeConfig.JOIN_ROOM_NOT_NET:
                    errorInfoShow = getString(R.string.no_interet);
                    break;
                case ErrorCodeConfig.ROOM_DISCONNECT:
                    errorInfoShow =  getResources().getString(R.string.sorry_already_disconnect);
                    break;
                case ErrorCodeConfig.JOIN_ROOM_DEVICE_VERSION_LOW:
                    errorInfoShow = getString(R.string.sorry_support_version_the_above);
                    break;
                default:
                    break;
            }

            CallbackManager.getInstance().courseCallback.onError(errorCode, errorInfoShow, flag);
        }
    }

    @Override
    public void onLiveStart() {
        super.onLiveStart();
        if (CallbackManager.getInstance().courseCallback != null) {
            // Sends the HIND_AD action with a null payload, and only when a course callback is
            // registered.
            CallbackManager.getInstance().courseCallback.onAction(PlatformActionEnum.HIND_AD, null);
        }
    }

    @Override
    public void onAddErrorViewAtLast(String info) {
        // The overlay is inflated and wired once. Its refresh button asks the SDK to leave and
        // rejoin the room.
        if (ll_error_view == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_error_view_full, null);
            ll_error_view = view.findViewById(R.id.ll_error_view);
            btn_refresh = view.findViewById(R.id.btn_refresh);
            tv_error_info = view.findViewById(R.id.tv_error_info);
            btn_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIClassroomSDKManagerCallback != null)
                        mIClassroomSDKManagerCallback.onLeaveAndJoinRoom();
                }
            });
        }

        // It is added only while it has no parent, so repeated calls just make it visible again
        // and replace the message.
        if (ll_error_view.getParent() == null) {
            rl_parent.addView(ll_error_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ll_error_view.setVisibility(View.VISIBLE);
        tv_error_info.setText(info);
    }

    @Override
    public void onRemoveErrorViewAtLast() {
        // Removes the overlay only when its parent has rl_parent's id. The view objects are kept,
        // so a later onAddErrorViewAtLast can attach them again.
        if (ll_error_view != null && ll_error_view.getParent() != null && ((RelativeLayout) ll_error_view.getParent()).getId() == rl_parent.getId()) {
            rl_parent.removeView(ll_error_view);
        }
    }

    @Override
    public ViewGroup onGetMoveVideoViewGroup() {
        // Creates and attaches the draggable window on first request. Later calls return the same
        // instance.
        initMoveWindowView();
        return mMoveWindowView;
    }

    @Override
    public ViewGroup onGetCourseSwitchViewGroup() {
        // This screen has no course-switch container.
        return null;
    }

    @Override
    public Fragment getFragment(int position) {
        // An index at or past the list size, or a list not yet built, returns null.
        if (mFragmentList != null && mFragmentList.size() > position) {
            return mFragmentList.get(position);
        }

        return null;
    }

    @Override
    public void onSwitchScreenDirection() {
        // Nothing happens until mCLOrientationDetector exists. Otherwise the call requests the
        // opposite of the current orientation.
        if (mCLOrientationDetector != null) {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 横屏的时候
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, Back never leaves the room. It does nothing while the remote video
            // reports locked, and otherwise it rotates to portrait.
            if (CallbackManager.getInstance().remoteVideoCallback != null &&
                    CallbackManager.getInstance().remoteVideoCallback.onLockStatus()) {
                return;
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        // In portrait, a live session asks for confirmation first, and a session that is not live
        // leaves at once. With no SDK callback the dialog is always shown.
        if (mIClassroomSDKManagerCallback != null) {
            if (mIClassroomSDKManagerCallback.onGetLiveStatus()) {
                initExitClassroomTipDialog();
                mExitClassroomTipDialog.show(getSupportFragmentManager());
            } else {
                mIClassroomSDKManagerCallback.onLeaveRoom();
            }
        } else {
            initExitClassroomTipDialog();
            mExitClassroomTipDialog.show(getSupportFragmentManager());
        }
    }

    private void initExitClassroomTipDialog() {
        // The dialog is created once and reused on later Back presses.
        if (mExitClassroomTipDialog == null) {
            mExitClassroomTipDialog = new ExitClassroomTipDialog(this);
        }
    }

    @Override
    public ViewGroup onGetRemoteVideoViewGroup() {
        return relativeLayout;
    }

    @Override
    public int onGetCurrentTab() {
        // Before init() sets tabLayout, the tab index comes from BaseActivity.
        if (tabLayout != null) {
            return tabLayout.getCurrentTab();
        }

        return super.onGetCurrentTab();
    }

    public MoveWindowView getCanMoveVideoView() {
        return mMoveWindowView;
    }


    /**
     * A null view hides the window. A second call while a local view is already held is ignored,
     * so rebackPortrait clears mLocalVideoView before calling.
     */
    private void showCanMoveLocalVideoView(final View localVideoView) {
        if (localVideoView == null) {
            if (mMoveWindowView != null) {
                mMoveWindowView.setVisibility(View.GONE);
            }

            return;
        }

        if (mLocalVideoView != null) {
            return;
        }

        mLocalVideoView = localVideoView;

        //竖屏模式
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            // The window is created before any check because the deferred runnables below add the
            // view to it.
            initMoveWindowView();

            boolean canShow = false;
            // The tablet subclass always shows the window. Phones show it in portrait once the
            // window exists.
            if (getContext() instanceof ClassroomTableActivity) {
                canShow = true;
            } else if (getContext().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                if (mMoveWindowView != null) {
                    canShow = true;
                }
            }

            if (canShow) {
                // Posting waits for the window's pending layout. The null check is needed because
                // onRemoveLocalView may clear mLocalVideoView before the runnable runs.
                mMoveWindowView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLocalVideoView != null) {
                            //本地视频移到可拖动小窗口中
                            LogUtils.d("mLocalVideoView getParent = " + mLocalVideoView.getParent());
                            // addView below throws if the view still has a parent, so it is
                            // detached from any previous container first.
                            parentRemoveView(mLocalVideoView);

                            // Index 0 places the video under any other children of the window.
                            mMoveWindowView.addView(mLocalVideoView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                            // The z-order change waits until the view is attached. The local
                            // SurfaceView is put on top as a media overlay and the teacher's
                            // SurfaceView loses those flags, so the small window draws above the
                            // teacher's video.
                            mLocalVideoView.post(new Runnable() {
                                @Override
                                public void run() {
                                    //本地视频放到顶层
                                    if (mLocalVideoView instanceof SurfaceView) {
                                        ((SurfaceView) mLocalVideoView).setZOrderOnTop(true);
                                        ((SurfaceView) mLocalVideoView).setZOrderMediaOverlay(true);
                                    }

                                    if (mIClassroomSDKManagerCallback != null) {
                                        View view = mIClassroomSDKManagerCallback.onGetTeacherVideoView();
                                        if (view != null && view instanceof SurfaceView) {
                                            //移除顶层属性
                                            ((SurfaceView) view).setZOrderOnTop(false);
                                            ((SurfaceView) view).setZOrderMediaOverlay(false);
                                        }
                                    }

                                    mMoveWindowView.setVisibility(View.VISIBLE);

                                    //尺寸无效时重新布局
                                    if (mMoveWindowView.getWidth() <= 0 || mMoveWindowView.getHeight() <= 0) {
                                        ((Activity) getContext()).getWindow().getDecorView().requestLayout();
                                        mMoveWindowView.requestLayout();
                                    }
                                }
                            });

                        }
                    }
                });
            }
        } else {
            // Only the Gensee and TXCloud platforms get this handling. The student view is parked
            // at 1x1 in the remote video container, and mLocalVideoView stays set, so later calls
            // return early until something clears it.
            if (mIClassroomSDKManagerCallback != null && relativeLayout != null
                    && (mIClassroomSDKManagerCallback.onGetPlatformType() == LksEnum.MplatformType.Gensee
                    || mIClassroomSDKManagerCallback.onGetPlatformType() == LksEnum.MplatformType.TXCloud)) {
                View view = mIClassroomSDKManagerCallback.onGetStudentVideoView();
                parentRemoveView(view);
                relativeLayout.addView(view, new RelativeLayout.LayoutParams(1, 1));
            }
        }
    }


    public void rebackPortrait() {
        // The held view is reused, and when none is held the view is fetched from the SDK. If both
        // are null, the call below only hides the window.
        View localVideoView = mLocalVideoView;
        if (localVideoView == null && mIClassroomSDKManagerCallback != null) {
            localVideoView = mIClassroomSDKManagerCallback.onGetStudentVideoView();
        }
        mLocalVideoView = null;
        showCanMoveLocalVideoView(localVideoView);
    }

    /**
     * The window is inflated, found by id and attached to rl_parent once, and every later call
     * returns that same instance.
     */
    public MoveWindowView initMoveWindowView() {
        if (mMoveWindowView == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_local_video_can_move, null);
            mMoveWindowView = view.findViewById(R.id.localWindowRelativeLayout);
            rl_parent.addView(mMoveWindowView);
        }
        return mMoveWindowView;
    }

}
