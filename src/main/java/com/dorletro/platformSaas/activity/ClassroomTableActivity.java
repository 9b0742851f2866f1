/*
 * Runs the classroom screen: it binds the toolbar, course area, video strip and four action
 * buttons (draw, hand up, camera, mic), adds the classmate and discussion fragments, and registers
 * three callback objects with the CallbackManager singleton in initEvent. Room callbacks drive the
 * UI: interactive-status results flip the buttons' selected state and icon glyphs, room name and
 * status calls rebuild the title text, and the room start time starts a Timer that refreshes an
 * elapsed-time label. Camera and media callbacks attach SDK-supplied views into containers created
 * on first use. Entering or leaving full screen is detected through the course container's attach
 * listener, which moves the action bar and the draw-pen panel between parents. Back presses first
 * leave full screen, then ask before exiting.
 */
package com.dorletro.platformSaas.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.Interface.UserClickListener;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.base.PlatformBaseActivity;
import com.dorletro.platformSaas.fragment.ClassmateFragment;
import com.dorletro.platformSaas.fragment.DiscussFragment;
import com.dorletro.platformSaas.utils.ResUtils;
import com.dorletro.platformSaas.widget.CourseContainer;
import com.dorletro.platformSaas.widget.HorizontalEqualDivisionContainer;
import com.dorletro.platformSaas.widget.InsertAudioView;
import com.dorletro.platformSaas.widget.InsertVideoContainer;
import com.dorletro.platformSaas.widget.LocalCameraContainer;
import com.dorletro.platformSaas.widget.ReceiveStreamVideoContainer;
import com.dorletro.platformSaas.widget.UnicodeTextView;
import com.dorletro.platformsdk.Interface.IRoomInsertMedia;
import com.dorletro.platformsdk.Interface.IRoomInteractiveStatus;
import com.dorletro.platformsdk.Interface.IRoomLocalCamera;
import com.dorletro.platformsdk.enums.ClassroomStatusEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class ClassroomTableActivity extends PlatformBaseActivity implements View.OnClickListener {
    /**
     * Toolbar holding the room title and duration; its background and z-order change with full
     * screen.
     */
    private RelativeLayout rl_toolbar;
    /**
     * Root container; in full screen it also hosts the bottom action bar, the draw-pen triangle
     * and panel, and the inserted-audio view.
     */
    public RelativeLayout rl_container;
    /**
     * Draw-pen panel shown above the triangle marker; it is moved between rl_container and rl_left
     * depending on full screen.
     */
    public RelativeLayout rl_draw_top;
    private TextView tv_classroom_name, tv_duration;
    public TextView tv_people_num;
    private ReceiveStreamVideoContainer receiveStreamVideoContainer;
    private CourseContainer courseContainer;
    private LinearLayout ll_draw, ll_handsup, ll_camera, ll_mic;
    private LinearLayout ll_actionTool;
    private UnicodeTextView tv_code_handsup, tv_code_draw, tv_code_camera, tv_code_mic;
    private HorizontalEqualDivisionContainer horizontalEqualDivisionContainer;
    private View triangleTop;
    private RelativeLayout rl_left;
    /**
     * Bottom action bar used only in full screen; it stays null until full screen is first
     * entered, and the exit branch of the attach listener uses that null check to know there is a
     * full-screen layout to undo.
     */
    private RelativeLayout rl_full_screen_bootom;
    private final int DEFAULT_TAB_INDEX = 0;
    public DiscussFragment discussFragment;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_classroom_table_saas;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        rl_toolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        tv_classroom_name = (TextView) findViewById(R.id.tv_classroom_name);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_people_num = (TextView) findViewById(R.id.tv_people_num);
        receiveStreamVideoContainer = (ReceiveStreamVideoContainer) findViewById(R.id.receiveStreamVideoContainer);
        courseContainer = (CourseContainer) findViewById(R.id.courseContainer);
        ll_draw = (LinearLayout) findViewById(R.id.ll_draw);
        ll_handsup = (LinearLayout) findViewById(R.id.ll_handsup);
        ll_camera = (LinearLayout) findViewById(R.id.ll_camera);
        ll_mic = (LinearLayout) findViewById(R.id.ll_mic);
        tv_code_handsup = (UnicodeTextView) findViewById(R.id.tv_code_handsup);
        tv_code_draw = (UnicodeTextView) findViewById(R.id.tv_code_draw);
        tv_code_camera = (UnicodeTextView) findViewById(R.id.tv_code_camera);
        tv_code_mic = (UnicodeTextView) findViewById(R.id.tv_code_mic);
        horizontalEqualDivisionContainer = (HorizontalEqualDivisionContainer) findViewById(R.id.horizontalEqualDivisionContainer);
        triangleTop = findViewById(R.id.triangleTop);
        rl_draw_top = (RelativeLayout) findViewById(R.id.rl_draw_top);
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        ll_actionTool = (LinearLayout) findViewById(R.id.ll_actionTool);

        // The two fragments below go into separate containers through two transactions, each
        // reported to VdsAgent with both the begun and the added transaction before committing.
        ResUtils.setBackgroundColor(rl_toolbar);
        ClassmateFragment mClassmateFragment = new ClassmateFragment();
        FragmentTransaction classmateTransaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction classmateAdd = classmateTransaction.add(R.id.fl_classmate, mClassmateFragment);
        VdsAgent.onFragmentTransactionAdd(classmateTransaction, R.id.fl_classmate, mClassmateFragment, classmateAdd);
        classmateAdd.commitAllowingStateLoss();

        discussFragment = new DiscussFragment();
        FragmentTransaction discussTransaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction discussAdd = discussTransaction.add(R.id.fl_discuss, discussFragment);
        VdsAgent.onFragmentTransactionAdd(discussTransaction, R.id.fl_discuss, discussFragment, discussAdd);
        discussAdd.commitAllowingStateLoss();

        // Fires whenever the course container is attached to a window, e.g. when onBackPressed
        // re-adds it to rl_left; the branch is chosen by getIsFullScreen at that moment, so this
        // listener is the single place the layout is switched.
        courseContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                //全屏背景变化
                if (courseContainer.getIsFullScreen()){
                    // Brings the toolbar above the course view so it overlays it in full screen.
                    rl_toolbar.bringToFront();
                    rl_toolbar.setBackgroundColor(Color.parseColor("#50000000"));
                    ll_actionTool.setBackgroundColor(Color.TRANSPARENT);
                    ((ViewGroup) ll_actionTool.getParent()).removeView(ll_actionTool);
                    //全屏操作栏
                    if (rl_full_screen_bootom == null){
                        rl_full_screen_bootom = new RelativeLayout(getContext());
                        rl_full_screen_bootom.setBackgroundColor(Color.parseColor("#50000000"));
                    }
                    // The action bar keeps a fixed x1448 by y208 size, centred at the bottom of
                    // the full-width bar.
                    RelativeLayout.LayoutParams full_screen_params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x1448), getResources().getDimensionPixelOffset(R.dimen.y208));
                    full_screen_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    full_screen_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rl_full_screen_bootom.addView(ll_actionTool, full_screen_params);

                    RelativeLayout.LayoutParams params_full_screen_bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.y208));
                    params_full_screen_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rl_container.addView(rl_full_screen_bootom, params_full_screen_bottom);

                    //字体颜色变化
                    setActionToolChildTextColor();

                    //画笔功能区
                    ((ViewGroup)triangleTop.getParent()).removeView(triangleTop);
                    ((ViewGroup)rl_draw_top.getParent()).removeView(rl_draw_top);

                    // Posted so the code runs after the move has been laid out and ll_draw reports
                    // its new width and screen position.
                    ll_draw.post(new Runnable() {
                        @Override
                        public void run() {
                            int width_drawable = getResources().getDimensionPixelOffset(R.dimen.x30);
                            int width_area = getResources().getDimensionPixelOffset(R.dimen.draw_pen_area_vertical_width);

                            Rect r = new Rect();
                            ll_draw.getGlobalVisibleRect(r);
                            // Left edge that centres the triangle under ll_draw; e.g. ll_draw 120
                            // wide at global left 500 with a 30-wide triangle gives 60 - 15 + 500
                            // = 545.
                            int x = (ll_draw.getWidth()/2) - (width_drawable/2) + r.left;

                            RelativeLayout.LayoutParams params_triangle = new RelativeLayout.LayoutParams(width_drawable, width_drawable);
                            params_triangle.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.y200);
                            params_triangle.leftMargin = x;
                            params_triangle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            // The triangle must be added before the panel, since the panel's ABOVE
                            // rule refers to the triangle's id among its siblings.
                            rl_container.addView(triangleTop, params_triangle);

                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width_area,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ABOVE, R.id.triangleTop);
                            // Centres the panel over the triangle: with x 545, panel width 200 and
                            // triangle 30, the margin is 545 - 100 + 15 = 460, so both centres sit
                            // at 560.
                            params.leftMargin = x - width_area/2 + width_drawable/2;
                            rl_container.addView(rl_draw_top, params);
                        }
                    });

                    // Hands the toolbar and bottom bar to the course container, which shows or
                    // hides them on taps in full screen.
                    courseContainer.setFullScreenClickChangeVisibilityViews(rl_toolbar, rl_full_screen_bootom);
                }else {
                    //取消全屏时
                    if (rl_full_screen_bootom != null){
                        rl_container.removeView(rl_toolbar);
                        // Re-adding at index 0 puts the toolbar back at the bottom of the z-order,
                        // undoing bringToFront.
                        rl_container.addView(rl_toolbar, 0);

                        rl_toolbar.setBackgroundColor(getResources().getColor(R.color.themeColor));
                        ll_actionTool.setBackgroundColor(Color.WHITE);
                        ((ViewGroup) ll_actionTool.getParent()).removeView(ll_actionTool);
                        // Index 1 restores the action bar to its slot in rl_left, after the child
                        // at index 0 (onBackPressed puts the course container there).
                        rl_left.addView(ll_actionTool, 1);
                        ((ViewGroup)rl_full_screen_bootom.getParent()).removeView(rl_full_screen_bootom);

                        setActionToolChildTextColor();

                        //画笔功能区
                        ((ViewGroup)triangleTop.getParent()).removeView(triangleTop);
                        ((ViewGroup)rl_draw_top.getParent()).removeView(rl_draw_top);

                        // Posted for the same reason as the full-screen branch: ll_draw must be
                        // laid out in rl_left before its position is read.
                        ll_draw.post(new Runnable() {
                            @Override
                            public void run() {
                                int width_drawable = getResources().getDimensionPixelOffset(R.dimen.x30);
                                int width_area = getResources().getDimensionPixelOffset(R.dimen.draw_pen_area_vertical_width);

                                Rect r = new Rect();
                                ll_draw.getGlobalVisibleRect(r);
                                int x = (ll_draw.getWidth()/2) - (width_drawable/2) + r.left;

                                RelativeLayout.LayoutParams params_triangle = new RelativeLayout.LayoutParams(width_drawable, width_drawable);
                                params_triangle.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.y200);
                                params_triangle.leftMargin = x;
                                params_triangle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                rl_left.addView(triangleTop, params_triangle);

                                // Keeps the panel's current measured height instead of
                                // wrap_content, so its size does not change across the move.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width_area,
                                        rl_draw_top.getHeight());
                                params.addRule(RelativeLayout.ABOVE, R.id.triangleTop);
                                // Out of full screen the panel uses a fixed left margin rather
                                // than being centred on the triangle.
                                params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.x34);
                                rl_left.addView(rl_draw_top, params);

                            }
                        });

                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        // The three callback fields are set when the object is built, so they are non-null here;
        // all four action buttons share the UserClickListener singleton while the room title
        // routes to onClick.
        CallbackManager.getInstance().setCallback(roomInteractiveStatusCallback, mIRoomLocalCamera, mIRoomInsertMedia);
        ll_draw.setOnClickListener(UserClickListener.getInstance());
        ll_handsup.setOnClickListener(UserClickListener.getInstance());
        ll_camera.setOnClickListener(UserClickListener.getInstance());
        ll_mic.setOnClickListener(UserClickListener.getInstance());
        tv_classroom_name.setOnClickListener(this);
    }

    /**
     * Receives interactive-status results; each visual change is posted to the main thread because
     * the callbacks may arrive on other threads.
     */
    private IRoomInteractiveStatus roomInteractiveStatusCallback = new IRoomInteractiveStatus() {

        @Override
        public void onHandUpResult(final boolean status) {
            LoggerUtils.i(TAG + ".IRoomInteractiveStatus.onHandUpResult -- status = " + status);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Selected state on the group and its children drives their state lists; the
                    // glyph switches between the filled and normal icon strings.
                    setChildSelected(ll_handsup, status);
                    tv_code_handsup.setText(status ? getResources().getString(R.string.lks_icon_full_handup_) : getResources().getString(R.string.lks_icon_nor_handup_));
                }
            });
        }

        @Override
        public void onMicrophoneResult(final boolean status) {
            LoggerUtils.i(TAG + ".IRoomInteractiveStatus.onMicrophoneResult -- status = " + status);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    setChildSelected(ll_mic, status);
                    tv_code_mic.setText(status ? getResources().getString(R.string.lks_icon_full_mic_) : getResources().getString(R.string.lks_icon_nor_mic_));
                    if (status){
                        // A toast is shown only when the mic goes on, not when it goes off.
                        ToastUtils.getInstance().showInCenter(getResources().getString(R.string.already_up_mai));
                    }
                }
            });
        }

        @Override
        public void onCameraResult(final boolean status) {
            LoggerUtils.i(TAG + ".IRoomInteractiveStatus.onCameraResult -- status = " + status);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    setChildSelected(ll_camera, status);
                    tv_code_camera.setText(status ? getResources().getString(R.string.lks_icon_full_camera_) : getResources().getString(R.string.lks_icon_camera_));
                }
            });
        }

        @Override
        public void onDrawResult(boolean status) {
            LoggerUtils.i(TAG + ".IRoomInteractiveStatus.onDrawResult -- status = " + status);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Turning drawing off hides both panel and triangle; turning it on repositions
                    // the triangle and waits for the panel to gain content.
                    setChildSelected(ll_draw, status);
                    tv_code_draw.setText(status ? getResources().getString(R.string.lks_icon_full_draw_) : getResources().getString(R.string.lks_icon_nor_draw_));

                    if (!status) {
                        rl_draw_top.setVisibility(rl_draw_top.GONE);
                        VdsAgent.onSetViewVisibility(rl_draw_top, rl_draw_top.GONE);
                        triangleTop.setVisibility(triangleTop.GONE);
                        VdsAgent.onSetViewVisibility(triangleTop, triangleTop.GONE);
                    }else {
                        Rect r = new Rect();
                        ll_draw.getGlobalVisibleRect(r);
                        // Centres the triangle under ll_draw within its parent; in full screen the
                        // screen left and half the triangle width are added, e.g. width 120,
                        // triangle 30, left 500 gives 45 + 500 + 15 = 560.
                        int offsetX = (ll_draw.getWidth()/2) - (triangleTop.getWidth()/2);
                        if (courseContainer.getIsFullScreen()){
                            offsetX = offsetX + (r.left + triangleTop.getWidth()/2);
                        }

                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) triangleTop.getLayoutParams();
                        params.leftMargin = offsetX;
                        triangleTop.setLayoutParams(params);

                        // The panel is only shown once it has at least one child; until then the
                        // listener stays registered and checks again on each layout pass.
                        rl_draw_top.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                LogUtils.d("rl_draw_top.getChildCount() = " + rl_draw_top.getChildCount());
                                if(rl_draw_top.getChildCount() > 0){
                                    triangleTop.setVisibility(triangleTop.VISIBLE);
                                    VdsAgent.onSetViewVisibility(triangleTop, triangleTop.VISIBLE);
                                    rl_draw_top.setVisibility(rl_draw_top.VISIBLE);
                                    VdsAgent.onSetViewVisibility(rl_draw_top, rl_draw_top.VISIBLE);

                                    // If the panel has not been measured yet, it gets a fixed
                                    // height of twice the draw_pen_area_vertical_height dimension
                                    // so it is not invisible.
                                    if (rl_draw_top.getHeight()<=0){
                                        int height = getResources().getDimensionPixelOffset(R.dimen.draw_pen_area_vertical_height) * 2;
                                        ViewGroup.LayoutParams lp = rl_draw_top.getLayoutParams();
                                        lp.height = height;
                                        rl_draw_top.setLayoutParams(lp);
                                    }
                                    // Removed after the first successful pass so the panel is not
                                    // re-shown on every later layout.
                                    rl_draw_top.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });

                        // When an inserted video occupies the course area, it is swapped back so
                        // the drawing happens on the course view.
                        if (courseContainer.hasInsertVideo() && insertVideoContainer != null ){
                            insertVideoContainer.switchContainerWithCourse();
                        }
                    }
                }
            });
        }

        @Override
        public void onTeacherCameraResult(boolean status) {
            LoggerUtils.i(TAG + ".IRoomInteractiveStatus.onTeacherCameraResult -- status = " + status);
        }

        @Override
        public void setRoomName(final String classId, final String roomName) {
            LoggerUtils.i(TAG + ".IRoomInteractiveStatus.setRoomName -- classroomId = " + classId + " , classroomName = " + roomName);
            // Builds "[classId]roomName - status", e.g. "[42]Math - " followed by the live or
            // waiting string; nothing happens if the room SDK manager is not set.
            if (tv_classroom_name != null && null != CallbackManager.getInstance().roomSDKManage) {
                boolean isLiveing = CallbackManager.getInstance().roomSDKManage.getLiveStatus();
                tv_classroom_name.setText("[" + classId + "]" + roomName + " - " + (isLiveing ? getResources().getString(R.string.liveing) : getResources().getString(R.string.wait_for_class)));
            }
        }

        @Override
        public void setSubject(String subject) {
            LoggerUtils.i(TAG + ".IRoomInteractiveStatus.setSubject -- subject = " + subject);
        }

        // Shows elapsed time since startTime, and on the first call starts a Timer that repeats
        // this method, so later calls only refresh the label.
        @Override
        public void setRoomStartTime(final long startTime) {
            //获取格林威治时间的毫秒数
            TimeZone timeZone = TimeZone.getTimeZone("GMT+08");
            Calendar mCalendar = new GregorianCalendar(timeZone);
            // Elapsed milliseconds between now and the room start time, which formatTime turns
            // into HH:MM:SS.
            long result = mCalendar.getTime().getTime() - startTime;
            String time = formatTime(result);
            tv_duration.setText(time);

            // The timer is created once; later ticks re-enter this method and find mTimer already
            // set.
            if (mTimer == null) {
                mTimer = new Timer();
                // The Timer thread posts each tick to the main thread, first after 200 ms and then
                // every 500 ms, so the label updates about twice a second.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public synchronized void  run() {
                                setRoomStartTime(startTime);
                            }
                        });
                    }
                }, 200/*延迟*/, 500/*间隔*/);
            }
        }

        @Override
        public void setRoomStatus(ClassroomStatusEnum clcke) {
            LoggerUtils.i(TAG + ".IRoomInteractiveStatus.setRoomStatus -- status = " + clcke);
            if (tv_classroom_name != null) {
                // Strips the old status suffix by cutting at the first " - ", e.g. "[42]Math -
                // waiting" becomes "[42]Math", so statuses do not pile up.
                String nameAll = tv_classroom_name.getText().toString().trim();
                if (nameAll.contains(" - ")) {
                    nameAll = nameAll.substring(0, nameAll.indexOf(" - "));
                }
                // A status outside the three handled cases leaves content empty and the title ends
                // in " - ".
                String content = "";
                switch (clcke) {
                    case WAIT_FOR_CLASS:
                        content = getResources().getString(R.string.wait_for_class);
                        break;
                    case LIVEING:
                        content = getResources().getString(R.string.liveing);
                        break;
                    case OVERED:
                        content = getResources().getString(R.string.class_overed);
                        break;
                }
                tv_classroom_name.setText(nameAll.trim() + " - " + content);
            }
            // The duration timer runs only while live; any other status stops it.
            if (clcke != ClassroomStatusEnum.LIVEING && mTimer != null) {
                mTimer.cancel();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the duration timer so it does not keep posting updates after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onSetLockScreen(boolean isLock) {
        super.onSetLockScreen(isLock);
    }

    @Override
    public void onSwitchScreenDirection() {

    }

    /**
     * Duration timer shared by setRoomStartTime, setRoomStatus and onDestroy; null until the room
     * start time first arrives.
     */
    private Timer mTimer;

    @Override
    public void onLiveStart() {
        super.onLiveStart();
        // The course view is shown only if the container was bound in initView.
        if (courseContainer != null) {
            courseContainer.showCourseView();
        }
    }

    @Override
    public void onCoursewareViewLoaded() {

    }

    /**
     * Pads values below 10 with a leading zero, e.g. 7 gives "07" and 12 gives "12".
     */
    private String getMakeUpNum(long num) {
        if(num < 10){
            return 0 + "" + num;
        }
        return num + "";
    }

    /**
     * 计算时间差
     * @param time
     */
    private String formatTime(long time) {
        // Splits milliseconds into hours, minutes and seconds; e.g. 3,723,500 gives 1 hour,
        // 123,500 left, 2 minutes, 3,500 left, 3 seconds, so "01:02:03"; hours are not capped at
        // 24.
        String text = null;
        long hours = time / (1000 * 60 * 60);
        long surplus1 = time - (hours * 1000 * 60 * 60);
        long minutes = surplus1 / (1000 * 60);
        long surplus2 = surplus1 - (minutes * 1000 * 60);
        long seconds = (long) (1.0 * surplus2 / 1000);
        text = getMakeUpNum(hours)+ ":" + getMakeUpNum(minutes) + ":" + getMakeUpNum(seconds);
        return text;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before handling; a tap on the room title acts as back.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tv_classroom_name) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // While the screen is locked, back is ignored completely.
        if (CallbackManager.getInstance().roomGeneralUI != null && CallbackManager.getInstance().roomGeneralUI.getLockSceeen()){
            return;
        }

        // In full screen, back only returns the course container to rl_left at index 0 with height
        // y814; the re-attach fires the attach listener, which restores the rest of the layout.
        if (courseContainer.getIsFullScreen()){
            ((ViewGroup)courseContainer.getParent()).removeView(courseContainer);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.y814));
            rl_left.addView(courseContainer, 0, params);
            return;
        }

        // With a room SDK manager present the user must confirm leaving through the exit dialog;
        // otherwise the activity just finishes.
        if (null != CallbackManager.getInstance().roomSDKManage) {
            initExitClassroomTipDialog();
            mExitClassroomTipDialog.show(getSupportFragmentManager());
        } else {
            finish();
        }
    }

    /**
     * Selects the group and its direct children only, so nested views deeper down keep their own
     * state; a null group is ignored.
     */
    public void setChildSelected(ViewGroup view, boolean isSelect) {
        if (view != null) {
            view.setSelected(isSelect);
            int count = view.getChildCount();
            for (int i = 0; i < count; i++) {
                View childAt = view.getChildAt(i);
                childAt.setSelected(isSelect);
            }
        }
    }

    /**
     * Recolours the labels of the four action buttons: white in full screen, otherwise the icon or
     * text colour state list so selection still changes their colour.
     */
    public void setActionToolChildTextColor(){
        ViewGroup[] view_group = {ll_draw, ll_handsup, ll_camera, ll_mic};
        ColorStateList csl;
        for (ViewGroup viewGroup:view_group) {
            boolean isFullScreen = courseContainer.getIsFullScreen();

            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View childAt = viewGroup.getChildAt(i);

                csl = null;
                // UnicodeTextView is tested first, so glyph views get the code colour list and
                // other text views the text list.
                if (childAt instanceof UnicodeTextView){
                    csl = getResources().getColorStateList(R.color.color_tab_action_tool_code);
                }else if (childAt instanceof TextView){
                    csl = getResources().getColorStateList(R.color.color_tab_action_tool_text);
                }

                // In full screen every child is cast to TextView, so these groups must contain
                // only text views.
                if (isFullScreen) {
                    ((TextView)childAt).setTextColor(Color.WHITE);
                }else {
                    if (csl != null) {
                        ((TextView)childAt).setTextColor(csl);
                    }
                }
            }
        }
    }

    /**
     * Flips the panel and the triangle each from its own current visibility, so they stay in step
     * only if they start in step.
     */
    public void switchDrawPenContainerVisibility(){
        int visibility = rl_draw_top.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        rl_draw_top.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(rl_draw_top, visibility);

        visibility = triangleTop.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        triangleTop.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(triangleTop, visibility);
    }

    /**
     * Created on first use by the callbacks below and kept afterwards; insertVideoContainer is
     * reset to null on removal, the other two are reused.
     */
    private LocalCameraContainer localCameraContainer;
    private InsertVideoContainer insertVideoContainer;
    private InsertAudioView insertAudioView;
    private IRoomLocalCamera mIRoomLocalCamera = new IRoomLocalCamera() {
        @Override
        public void onShowLocalCamera(View view) {
            LoggerUtils.i(TAG + ".IRoomLocalCamera.onShowLocalCamera -- view = " + view);
            // The camera container is reused across shows; the SDK view is detached from any
            // previous parent because a view with a parent cannot be added again.
            if (localCameraContainer == null) {
                localCameraContainer = new LocalCameraContainer(getContext());
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            // Clears the previous surface before adding the new full-size view, so the container
            // holds one camera view at a time.
            localCameraContainer.removeSurfaceviewChild();

            RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            localCameraContainer.addView(view, layout_params);

            localCameraContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(localCameraContainer, localCameraContainer.VISIBLE);

            // Added to the video strip only when not already attached, so repeated shows do not
            // add it twice.
            if (localCameraContainer.getParent() == null) {
                horizontalEqualDivisionContainer.addView(localCameraContainer);
            }
        }

        @Override
        public void onDismissLocalCamera() {
            LoggerUtils.i(TAG + ".IRoomLocalCamera.onDismissLocalCamera");
            if (localCameraContainer != null && localCameraContainer.getParent() != null) {
                localCameraContainer.removeSurfaceviewChild();
                // Removed only while it sits in the video strip; the container object is kept for
                // the next show.
                if (((ViewGroup) localCameraContainer.getParent()).getId() == R.id.horizontalEqualDivisionContainer) {
                    horizontalEqualDivisionContainer.removeView(localCameraContainer);
                }
            }
        }
    };

    private IRoomInsertMedia mIRoomInsertMedia = new IRoomInsertMedia() {
        @Override
        public void onShowInsertVideo(View view) {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.onShowInsertVideo -- view = " + view);
            // The container is linked to the course container so it can swap places with the
            // course view later.
            if (insertVideoContainer == null) {
                insertVideoContainer = new InsertVideoContainer(getContext());
                insertVideoContainer.setCourseContainer(courseContainer);
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout_params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Inserted at index 0 so the video sits beneath the container's other children.
            insertVideoContainer.addView(view, 0, layout_params);

            if (insertVideoContainer.getParent() == null) {
                horizontalEqualDivisionContainer.addView(insertVideoContainer);
            }

            insertVideoContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(insertVideoContainer, insertVideoContainer.VISIBLE);
        }

        @Override
        public void onRemoveInsertVideo() {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.onRemoveInsertVideo");
            // If the video currently holds the course view, it swaps back first so the course view
            // returns to its place before the container is hidden and detached.
            if (insertVideoContainer != null) {
                if (insertVideoContainer.hasCourseView()) {
                    insertVideoContainer.switchContainerWithCourse();
                }
                insertVideoContainer.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(insertVideoContainer, insertVideoContainer.GONE);
                if (insertVideoContainer.getParent() != null) {
                    ((ViewGroup) insertVideoContainer.getParent()).removeView(insertVideoContainer);
                }
            }
            // Cleared so the next onShowInsertVideo builds a fresh container.
            insertVideoContainer = null;

            if (courseContainer != null && courseContainer.hasInsertVideo()){
                // Also drops any media view tagged "TAG_MEDIA_VIEW" still held by the course
                // container.
                courseContainer.removeTagView("TAG_MEDIA_VIEW");
            }
        }

        @Override
        public void onShowInsertAudio(String id, String name) {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.onShowInsertAudio -- tag = " + id + " , name = " + name);
            // The audio view is created once and added to rl_container only if it has no parent,
            // so a second show just updates its name.
            if (insertAudioView == null){
                insertAudioView = new InsertAudioView(getContext());
            }

            insertAudioView.setAudioName(id, name);

            if (insertAudioView.getParent() == null){
                rl_container.addView(insertAudioView);
            }
        }

        @Override
        public void setInsertAudio(String name) {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.setInsertAudio -- name = " + name);
            if (insertAudioView != null){
                // Updates only the displayed name, passing an empty id.
                insertAudioView.setAudioName("", name);
            }
        }

        @Override
        public void onRemoveInsertAudio() {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.onRemoveInsertAudio");
            // Removed only when rl_container is its parent; the view object is kept for the next
            // show.
            if (insertAudioView != null && insertAudioView.getParent() != null && insertAudioView.getParent() == rl_container){
                rl_container.removeView(insertAudioView);
            }
        }

        @Override
        public void onPause() {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.onPause");
            // Pause and resume are forwarded only while the audio view is attached.
            if (insertAudioView != null && insertAudioView.getParent() != null){
                insertAudioView.onIsPause(true);
            }
        }

        @Override
        public void onContinuePlay() {
            LoggerUtils.i(TAG + ".IRoomInsertMedia.onContinuePlay");
            if (insertAudioView != null && insertAudioView.getParent() != null){
                insertAudioView.onIsPause(false);
            }
        }
    };

    @Override
    public ViewGroup getRemoteVideoContainer() {
        return null;
    }
}
