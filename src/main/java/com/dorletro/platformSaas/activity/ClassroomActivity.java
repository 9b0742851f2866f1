/*
 * Runs a live classroom screen. A top area sized to 16:9 sits above a tab strip, and that strip's
 * pager holds teacher, classmate and discussion fragments; a tool bar is offset below both. The
 * activity overrides the base activity's layout, view, data and event hooks, and initEvent relies
 * on the fragment list that initData builds. Tab changes come in through a "tab_selected"
 * broadcast, which restyles the tab titles and moves the tool bar above the discussion input. Two
 * callback objects registered with the shared CallbackManager attach and detach inserted video,
 * inserted audio and local camera views inside rl_container or the course container, and the draw
 * pen container moves between the tool bar and rl_container.
 */
package com.dorletro.platformSaas.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platformSaas.Interface.MyOnTabSelectListener;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.base.PlatformBaseActivity;
import com.dorletro.platformSaas.adapter.ViewPagerAdapter;
import com.dorletro.platformSaas.config.ResConfig;
import com.dorletro.platformSaas.fragment.ClassmateFragment;
import com.dorletro.platformSaas.fragment.DiscussFragment;
import com.dorletro.platformSaas.fragment.TeacherFragment;
import com.dorletro.platformSaas.utils.CLOrientationDetector;
import com.dorletro.platformSaas.widget.ActionToolView;
import com.dorletro.platformSaas.widget.ChildViewIndexSortContainer;
import com.dorletro.platformSaas.widget.DrawPenContainer;
import com.dorletro.platformSaas.widget.InsertAudioView;
import com.dorletro.platformSaas.widget.InsertVideoContainer;
import com.dorletro.platformSaas.widget.LocalCameraContainer;
import com.dorletro.platformSaas.widget.NoScrollViewPager;
import com.dorletro.platformSaas.widget.TopContainer;
import com.dorletro.platformsdk.Interface.IRoomInsertMedia;
import com.dorletro.platformsdk.Interface.IRoomLocalCamera;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.SizeUtils;
import com.syvaNo.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassroomActivity extends PlatformBaseActivity {

    /**
     * Index into the order built in initData, so tab 0 is the TeacherFragment page.
     */
    private final int DEFAULT_TAB_INDEX = 0;
    public TopContainer topContainer;//头布局



    public SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private List<String> titles;
    private List<Fragment> fragments;
    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * Reads the "position" extra, restyles the tab titles for that index, then sets the tool bar's
     * bottom margin so it does not cover the discussion input box.
     */
    private BroadcastReceiver mTabSelectBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);

            if(intent != null){
                int position = intent.getIntExtra("position", -1);
                tabSelected(position);

                // 处于讨论页面时，工具栏底部边距为讨论输入框的高度，其它页面为0
                if(fragments != null && CallbackManager.getInstance().roomDiscuss != null &&
                        CallbackManager.getInstance().roomDiscuss.getInputMessageContainer() != null ){
                    int marginBottom = 0;
                    // Only the discussion tab gets a non-zero margin, equal to the current input
                    // container height; any other tab resets the margin to 0.
                    if(fragments.get(position) instanceof DiscussFragment){
                        marginBottom = CallbackManager.getInstance().roomDiscuss
                                .getInputMessageContainer().getHeight();
                    }
                    actionToolView.setMarginBottom(marginBottom);
                }
            }
        }
    };

    /**
     * Shared host for the floating views added at run time: inserted video in portrait, inserted
     * audio, the local camera box and the landscape draw pen container.
     */
    public ChildViewIndexSortContainer rl_container;
    public RelativeLayout rl_inout_message_open_style;


    private InsertAudioView insertAudioView;//插入音频页面
    public InsertVideoContainer insertVideoContainer;

    public LocalCameraContainer localCameraContainer;


    /**
     * 画笔
     */
    public DrawPenContainer mDrawPenContainer;


    public ActionToolView actionToolView;




    @Override
    public int getLayoutRes() {
        return R.layout.activity_classroom_saas;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        // Portrait stays locked until onLiveStart switches to SCREEN_ORIENTATION_USER.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        topContainer = findViewById(R.id.topContainer);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        rl_container = (ChildViewIndexSortContainer) findViewById(R.id.rl_container);

        actionToolView = findViewById(R.id.actionToolView);

        tabLayout.setTextSelectColor(ResConfig.getInstance(ClassroomActivity.this).getMainColor());
        tabLayout.setIndicatorColor(ResConfig.getInstance(ClassroomActivity.this).getMainColor());



        // Deferred with post so it runs after layout, when getWidth is no longer 0. Integer
        // division sets the height: a width of 1080 gives 1080 * 9 / 16 = 607.
        topContainer.post(new Runnable() {
            @Override
            public void run() {
                int width = topContainer.getWidth();
                int height = width * 9 / 16;

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
                layoutParams.height = height;

                topContainer.setLayoutParams(layoutParams);
                topContainer.requestLayout();



                //上边距仅供ActionToolView使用
                int actionToolMarginTop = height + tabLayout.getHeight();
                actionToolView.setMarginTop(actionToolMarginTop);



            }
        });



        // No presenter is used by this screen.
        return null;
    }


    @Override
    public void initData() {
        // Titles and fragments are paired by index in the adapter, so the string array order must
        // match Teacher, Classmate, Discuss.
        titles = Arrays.asList(getResources().getStringArray(R.array.array_classroom_tab_phone));

        fragments = new ArrayList<>();
        fragments.add(new TeacherFragment());
        fragments.add(new ClassmateFragment());
        fragments.add(new DiscussFragment());


    }

    @Override
    public void initEvent() {

        // A limit equal to the page count keeps every fragment's view alive instead of destroying
        // it when another tab is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(mViewPagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(DEFAULT_TAB_INDEX);
        // Applies the selected title style to the starting tab, because the broadcast path that
        // normally restyles titles has not been registered yet.
        tabSelected(DEFAULT_TAB_INDEX);


        IntentFilter filter = new IntentFilter();
        filter.addAction("tab_selected");
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mTabSelectBroadcastReceiver, filter);

        tabLayout.setOnTabSelectListener(new MyOnTabSelectListener(ClassroomActivity.this));





        // Hands both media callback objects to the shared CallbackManager, which then drives the
        // show and remove methods below.
        CallbackManager.getInstance().setCallback(mIRoomInsertMedia);
        CallbackManager.getInstance().setCallback(mIRoomLocalCamera);
    }

    @Override
    public void onError(int code, String msg) {
        // Returns to portrait before the base class handles the error.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onError(code, msg);
    }

    @Override
    public void onCoursewareViewLoaded() {

    }

    @Override
    public void onLiveStart() {
        super.onLiveStart();
        if(topContainer != null && topContainer.courseContainer != null){
            topContainer.courseContainer.showCourseView();
        }
        // The detector is created once and reused if onLiveStart runs again.
        if(mCLOrientationDetector == null){
            mCLOrientationDetector = new CLOrientationDetector(this);
        }

        // From here on the user and the orientation detector may rotate the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        mCLOrientationDetector.enable();
    }


    @Override
    public void onSetLockScreen(boolean isGone) {
        super.onSetLockScreen(isGone);
        if(topContainer != null){
            topContainer.setTopAndBottomVisibility(isGone? View.GONE:View.VISIBLE);
        }
    }

    @Override
    public void onSwitchScreenDirection() {

        // Toggles against the current configuration rather than a stored flag.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait; when the screen lock reports true, the
        // press is ignored entirely.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(CallbackManager.getInstance().roomGeneralUI != null && CallbackManager.getInstance().roomGeneralUI.getLockSceeen()){
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            // In portrait, an active SDK manager means a confirmation dialog is shown instead of
            // finishing directly.
            if(CallbackManager.getInstance().roomSDKManage != null){
                initExitClassroomTipDialog();
                mExitClassroomTipDialog.show(getSupportFragmentManager());
            }else{
                finish();
            }
        }
    }


    /**
     * Returns the first TeacherFragment in the list, or null before initData has filled it.
     */
    public TeacherFragment getTeacherFragment(){
        if(fragments != null){
            for(Fragment fragment : fragments){
                if(fragment != null && fragment instanceof TeacherFragment){
                    return (TeacherFragment) fragment;
                }
            }
        }
        return null;
    }

    /**
     * Same search as getTeacherFragment, for the discussion page.
     */
    public DiscussFragment getDiscussFragment(){
        if(fragments != null){
            for(Fragment fragment : fragments){
                if(fragment != null && fragment instanceof DiscussFragment){
                    return (DiscussFragment) fragment;
                }
            }
        }
        return null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in initEvent.
        unregisterReceiver(mTabSelectBroadcastReceiver);
    }

    /**
     * Gives the title at the chosen index the x32 size and fake bold, and every other title x30
     * without bold. An index outside 0 to count - 1 leaves all titles unbolded.
     */
    private void tabSelected(int tabSelectedPosition){
        int count = tabLayout.getTabCount();
        for(int i = 0; i < count; i++){
            TextView title = tabLayout.getTitleView(i);
            TextPaint paint = title.getPaint();
            if(i == tabSelectedPosition){
                title.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.x32)));
                paint.setFakeBoldText(true); //设置加粗
            } else{
                title.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.x30)));
                paint.setFakeBoldText(false);
            }
        }

    }


    private IRoomInsertMedia mIRoomInsertMedia = new IRoomInsertMedia() {


        // Remembers the last pause or continue event so an audio view shown later starts in the
        // matching state.
        private boolean mAudioPaused;

        @Override
        public void onShowInsertVideo(View view) {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.onShowInsertVideo -- view = " + view);
            // Created lazily and reused until removeInsertVideo clears the field.
            if(insertVideoContainer == null){
                insertVideoContainer = new InsertVideoContainer(getContext());
                insertVideoContainer.setCourseContainer(topContainer.courseContainer);
            }

            // A View may have only one parent, so adding it while still attached elsewhere would
            // throw IllegalStateException.
            if(view.getParent() != null){
                ((ViewGroup)view.getParent()).removeView(view);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Index 0 places the video beneath any other children of the container.
            insertVideoContainer.addView(view, 0 ,layoutParams);

            // Where the container goes depends on orientation at first attachment: rl_container in
            // portrait, the course container in landscape.
            if(insertVideoContainer.getParent() != null){
                // Already attached; it keeps its current place.
            }else if(ClassroomActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                rl_container.addView(insertVideoContainer);
            }else{
                topContainer.courseContainer.addView(insertVideoContainer);
            }

            insertVideoContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(insertVideoContainer, View.VISIBLE);
        }

        @Override
        public void onRemoveInsertVideo() {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.onRemoveInsertVideo");
            // The call may arrive off the UI thread, and views must only be changed on the main
            // thread.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                removeInsertVideo();
            } else {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        removeInsertVideo();
                    }
                });
            }
        }

        private void removeInsertVideo(){
            if(insertVideoContainer != null){
                // When the container reports holding the course view, the two are switched back
                // before the container is hidden and detached.
                if(insertVideoContainer.hasCourseView()){
                    insertVideoContainer.switchContainerWithCourse();
                }
                insertVideoContainer.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(insertVideoContainer, View.GONE);
                if(insertVideoContainer.getParent() != null){
                    ((ViewGroup)insertVideoContainer.getParent()).removeView(insertVideoContainer);
                }
            }
            // Cleared even when already null, so the next onShowInsertVideo builds a fresh
            // container.
            insertVideoContainer = null;
        }

        @Override
        public void onShowInsertAudio(String showName, String originName) {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.onShowInsertAudio -- tag = " + showName + " , name = " + originName);
            if (insertAudioView == null) {
                insertAudioView = new InsertAudioView(getContext());
            }

            // Gives the audio view the fragment list and the current tab index before it is shown.
            insertAudioView.tabPositionChange(fragments, tabLayout.getCurrentTab());
            insertAudioView.setAudioName(showName, originName);
            if (insertAudioView.getParent() == null) {
                rl_container.addView(insertAudioView);
            }

            // Applies any pause that arrived while the audio view was not attached.
            insertAudioView.onIsPause(mAudioPaused);
        }

        @Override
        public void setInsertAudio(String audioName) {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.setInsertAudio -- name = " + audioName);
            if(insertAudioView != null){
                // Updates only the original name; the show name is passed as an empty string.
                insertAudioView.setAudioName("", audioName);
            }
        }

        @Override
        public void onRemoveInsertAudio() {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.onRemoveInsertAudio");
            // Detaches only when rl_container is the parent; the view object is kept for reuse by
            // the next onShowInsertAudio.
            if(insertAudioView != null && insertAudioView.getParent() != null && insertAudioView.getParent() == rl_container){
                rl_container.removeView(insertAudioView);
            }
        }

        @Override
        public void onPause() {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.onPause");
            // The flag is set even without a visible view, so a later onShowInsertAudio picks it
            // up.
            mAudioPaused = true;
            if(insertAudioView != null && insertAudioView.getParent() != null){
                insertAudioView.onIsPause(true);
            }
        }

        @Override
        public void onContinuePlay() {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.onContinuePlay");
            // Clears the remembered pause so the next shown audio view starts as playing.
            mAudioPaused = false;
            if(insertAudioView != null && insertAudioView.getParent() != null){
                insertAudioView.onIsPause(false);
            }
        }
    };

    public ViewGroup getRemoteVideoContainer(){
        // Always null here.
        return null;
    }

    private IRoomLocalCamera mIRoomLocalCamera = new IRoomLocalCamera() {
        @Override
        public void onShowLocalCamera(View view) {
            LoggerUtils.i(TAG + ".IRoomLocalCamera.onShowLocalCamera -- view = " + view);
            if (localCameraContainer == null) {
                localCameraContainer = new LocalCameraContainer(getContext());
            }
            if(view.getParent() != null){
                ((ViewGroup)view.getParent()).removeView(view);
            }
            // Removes the previous surface child so the container holds only the new camera view.
            localCameraContainer.removeSurfaceviewChild();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            localCameraContainer.addView(view, layoutParams);
            localCameraContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(localCameraContainer, View.VISIBLE);
            // On first attachment only, the box is pinned bottom-left in rl_container, sized by
            // the x320 and y250 dimensions.
            if(localCameraContainer.getParent() == null){
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x320),getResources().getDimensionPixelOffset(R.dimen.y250));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//底部
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//左侧
                rl_container.addView(localCameraContainer,params);
            }

        }

        @Override
        public void onDismissLocalCamera() {
            LoggerUtils.i(TAG + ".IRoomLocalCamera.onDismissLocalCamera");
            if (localCameraContainer != null && localCameraContainer.getParent() != null) {
                localCameraContainer.removeSurfaceviewChild();
                // The container is detached only when its parent is rl_container; under any other
                // parent it stays attached, with its surface child cleared.
                if(((ViewGroup)localCameraContainer.getParent()).getId() == R.id.rl_container){
                    rl_container.removeView(localCameraContainer);
                }
            }
        }
    };

    /**
     * 画笔容器
     */
    public void onsetDrawPenToolVisiable(final boolean isDrawPenAppearance) {
        // The view work is posted to the main thread, so this method may be called from any
        // thread.
        super.onsetDrawPenToolVisiable(isDrawPenAppearance);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isDrawPenAppearance) {//false-不可画画
                    if (mDrawPenContainer == null) {
                        mDrawPenContainer = new DrawPenContainer(ClassroomActivity.this.getContext());
                    } else {
                        // A reused container receives the current configuration so it can lay
                        // itself out for the present orientation.
                        mDrawPenContainer.dispatchConfigurationChanged(getResources().getConfiguration());
                    }

                    // Portrait hands the container to the tool bar; landscape adds it to
                    // rl_container only if it is not already attached.
                    if(ClassroomActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                        actionToolView.addDrawPenContainer(mDrawPenContainer);
                    }else if(mDrawPenContainer.getParent() == null){
                        rl_container.addView(mDrawPenContainer);
                    }


                    String localColor = mDrawPenContainer.getSelectColor();
                    float localSize = mDrawPenContainer.getSelectPenSize();
                    if(CallbackManager.getInstance().roomSDKManage != null){
                        // A stored color and a non-zero size are re-sent to the SDK; otherwise the
                        // container is reset.
                        if((localColor != null) && (0 !=localSize)){
                            CallbackManager.getInstance().roomSDKManage.onSetPenColor(localColor);
                            CallbackManager.getInstance().roomSDKManage.onSetPenSize(localSize);
                        }else{
                            mDrawPenContainer.reset();
                        }
                    }


                    // Once drawing is enabled, an inserted video that holds the course view hands
                    // it back.
                    if(insertVideoContainer != null){
                        if(insertVideoContainer.hasCourseView()){
                            insertVideoContainer.switchContainerWithCourse();
                        }
                    }

                } else {
                    if (mDrawPenContainer != null && mDrawPenContainer.getParent() != null) {
                        ViewGroup viewGroup = ((ViewGroup) mDrawPenContainer.getParent());

                        // Parents with ids rl_top or rl_bottom are handled by the tool bar's own
                        // removal; any other parent is detached directly and the tool bar is also
                        // cleared.
                        if(viewGroup.getId() == R.id.rl_top || viewGroup.getId() == R.id.rl_bottom){
                            actionToolView.removeDrawPenContainer();
                        }else{
                            viewGroup.removeView(mDrawPenContainer);
                            actionToolView.removeDrawPenContainer();
                        }

                        // Cleared so the next enable builds a new container.
                        mDrawPenContainer = null;
                        topContainer.courseContainer.drawPenClosed();//通知课件容器画笔已关闭
                    }
                }
            }
        });

    }


    /**
     * 重置画笔
     */
    public void resetDrawPen() {
        super.resetDrawPen();
        // Does nothing while the draw pen is hidden, because the container is null then.
        if (mDrawPenContainer != null) {
            mDrawPenContainer.reset();
        }
    }

}
