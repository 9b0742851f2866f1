/*
 * A classroom video panel that stacks a course view, an option bar and a top bar, with a
 * LandscapeContainer placed above the course view once the screen first turns landscape.
 * dispatchTouchEvent runs before all of them. It checks whether a touch hits a button or a
 * sub-view that claims it. It treats short taps elsewhere as a toggle for both bars, and it hands
 * events on to the course, discussion list, inserted video and received-stream views. An
 * IRoomInteractiveStatus callback registered with the CallbackManager singleton keeps the hand-up,
 * microphone, camera and draw buttons, the room title and a running duration clock in step with
 * the room, and mirrors each button state onto the activity's action tool view.
 * onConfigurationChanged resizes the panel to full screen or a strip 9/16 of the screen width
 * high, and onSizeChanged then restyles the bars and moves the duration label between them.
 */
package com.dorletro.platformSaas.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platformSaas.Interface.UserClickListener;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.activity.base.PlatformBaseActivity;
import com.dorletro.platformSaas.fragment.TeacherFragment;
import com.dorletro.platformSaas.utils.ResUtils;
import com.dorletro.platformSaas.utils.ViewClickUtils;
import com.dorletro.platformsdk.Interface.IRoomInteractiveStatus;
import com.dorletro.platformsdk.enums.ClassroomStatusEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.SizeUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends RelativeLayout so that children such as landscapeContainer and tv_duration can be placed
 * with CENTER_IN_PARENT and ALIGN_PARENT_* rules.
 */
public class TopContainer extends RelativeLayout
{

    /**
     * Top bar holding the classroom name and menu; its visibility drives the tap toggle, and its
     * height feeds the course touch offset.
     */
    public RelativeLayout rl_top;
    /**
     * Stays null until the first landscape size change creates it; a null value also keeps the
     * portrait restyle in onSizeChanged from running.
     */
    public LandscapeContainer landscapeContainer;
    public UnicodeTextView tv_switch_direction;
    public UnicodeTextView tv_draw;
    public UnicodeTextView tv_microphone;
    public UnicodeTextView tv_handup;
    /**
     * Bottom bar with the action buttons; in portrait it also holds tv_duration, and
     * dispatchTouchEvent checks it as the parent of the input message container.
     */
    public RelativeLayout rl_option;
    public UnicodeTextView tv_camera;
    public ImageView iv_discuss;
    /**
     * Created once by setRoomStartTime and never replaced, so after a cancel it stays non-null and
     * no new clock is started.
     */
    private Timer mTimer;
    /**
     * Added at index 0 in init so it is drawn beneath every other child; it also gets events
     * explicitly through touchEvent2Course.
     */
    public CourseContainer courseContainer;
    private UnicodeTextView tv_classroom_name;
    private UnicodeTextView tv_menu;
    private TextView tv_duration;
    /**
     * Last touch point of the current gesture, updated on every move so each move adds only the
     * distance from the previous point.
     */
    private float DownX, DownY;
    /**
     * Path length along each axis since ACTION_DOWN, in whole pixels; under 20 on both axes at
     * ACTION_UP counts as a tap.
     */
    private int moveX;
    private int moveY;
    /**
     * Time of the last ACTION_DOWN in epoch milliseconds.
     */
    private long currentMS;
    /**
     * Last ReceiveStreamVideoContainer added directly to this view through addView; while it is
     * null, its mLiketTextView is left out of the button hit test.
     */
    private ReceiveStreamVideoContainer receiveStreamVideoContainer;

    public TopContainer(Context context)
    {
        this(context, null);
    }

    public TopContainer(Context context, AttributeSet attrs)
    {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors end here, so init runs once per instance; -1 is passed as the
     * default style attribute.
     */
    public TopContainer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the option bar and then the top bar into this view, wires each of their buttons to
     * the shared UserClickListener, and finally inserts the course container behind them; each
     * findViewById follows the inflate that creates its view.
     */
    private void init() {
        // Registered before the views below are found, which is why the status-button handlers
        // null-check the views they update.
        CallbackManager.getInstance().setCallback(roomInteractiveStatusCallback);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_top_container_option_saas, this);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_switch_direction = (UnicodeTextView) findViewById(R.id.tv_switch_direction);
        tv_draw = (UnicodeTextView) findViewById(R.id.tv_draw);
        tv_microphone = (UnicodeTextView) findViewById(R.id.tv_microphone);
        tv_handup = (UnicodeTextView) findViewById(R.id.tv_handup);
        rl_option = (RelativeLayout) findViewById(R.id.rl_option);
        tv_camera = (UnicodeTextView) findViewById(R.id.tv_camera);
        tv_camera.setTag("camera");
        iv_discuss = (ImageView) findViewById(R.id.iv_discuss);
        iv_discuss.setTag("discuss");

        // Every clickable view shares one UserClickListener instance, so click handling for both
        // bars lives in that listener.
        tv_handup.setOnClickListener(UserClickListener.getInstance());
        tv_switch_direction.setOnClickListener(UserClickListener.getInstance());
        tv_draw.setOnClickListener(UserClickListener.getInstance());
        tv_microphone.setOnClickListener(UserClickListener.getInstance());
        rl_option.setOnClickListener(UserClickListener.getInstance());
        iv_discuss.setOnClickListener(UserClickListener.getInstance());
        tv_camera.setOnClickListener(UserClickListener.getInstance());
        ResUtils.setSelectedColor(tv_handup);
        // Inflated second, so the top bar's views come after the option bar's in child order and
        // are drawn above them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_top_container_top_saas, this);
        tv_classroom_name = (UnicodeTextView) findViewById(R.id.tv_classroom_name);
        tv_menu = (UnicodeTextView) findViewById(R.id.tv_menu);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tv_classroom_name.setOnClickListener(UserClickListener.getInstance());
        tv_menu.setOnClickListener(UserClickListener.getInstance());

        courseContainer = new CourseContainer(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Index 0 puts the course view first in child order, under both bars and later under
        // landscapeContainer at index 1; MATCH_PARENT makes it fill the panel.
        addView(courseContainer, 0, lp);
    }

    /**
     * Forwards an event only while the course view sits directly in this view or in a
     * LandscapeContainer; the parent class is compared by simple name, and any other parent, or
     * none, drops the event.
     */
    private void touchEvent2Course(MotionEvent event) {
        if (courseContainer == null || courseContainer.getParent() == null) {
            return;
        }
        if (courseContainer.getParent() == this
                || ((ViewGroup) courseContainer.getParent()).getClass().getSimpleName().equals(LandscapeContainer.class.getSimpleName())) {
            courseContainer.setCourseMotionEvent(event);
        }

    }

    /**
     * Looks up the chat list through CallbackManager.roomDiscuss on each call and forwards the
     * event only when the list is visible and the event passes ViewClickUtils.isClickEt; a missing
     * roomDiscuss or list means no effect.
     */
    private void toucheEvent2DiscussList(MotionEvent event) {

        View mItemView;
        if (CallbackManager.getInstance().roomDiscuss == null) {
            return;
        }
        if (CallbackManager.getInstance().roomDiscuss.getChatListView() == null) {
            return;
        }
        mItemView = CallbackManager.getInstance().roomDiscuss.getChatListView();
        if (mItemView.getVisibility() == View.VISIBLE && ViewClickUtils.isClickEt(mItemView, event)) {
            mItemView.dispatchTouchEvent(event);
        }
    }

    /**
     * Looks up the teacher fragment's receiveStreamVideoContainer on each call and forwards the
     * event when it passes isClickEt; the context cast requires this view to live in a
     * ClassroomActivity.
     */
    private void touchEvent2ReceiveVideoView(MotionEvent event) {
        ClassroomActivity classroomActivity = (ClassroomActivity) getContext();
        TeacherFragment currentTeacherFragment = classroomActivity.getTeacherFragment();
        if (currentTeacherFragment == null) {
            return;
        }

        if (currentTeacherFragment.receiveStreamVideoContainer == null)
            return;
        if (ViewClickUtils.isClickEt(currentTeacherFragment.receiveStreamVideoContainer, event))

            currentTeacherFragment.receiveStreamVideoContainer.dispatchTouchEvent(event);
    }

    /**
     * Sends the event to the inserted video view inside the course container if one exists, with
     * no position check of its own; it is called only for ACTION_DOWN on the tap path.
     */
    private void touchEvent2InsertVideo(MotionEvent event) {
        if (courseContainer == null) {
            return;
        }
        InsertVideoContainer insertVideoContainer = getInsertVideoContainer();
        if (insertVideoContainer == null) {
            return;
        }
        insertVideoContainer.dispatchTouchEvent(event);
    }

    /**
     * Returns the first direct child of courseContainer that is an InsertVideoContainer, scanning
     * in child order, or null when there is none or courseContainer is null; deeper descendants
     * are not searched.
     */
    private InsertVideoContainer getInsertVideoContainer() {
        if (courseContainer == null) {
            return null;
        }
        InsertVideoContainer insertVideoContainer = null;
        int count = courseContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = courseContainer.getChildAt(i);
            if (view instanceof InsertVideoContainer) {
                insertVideoContainer = (InsertVideoContainer) view;
                break;
            }
        }
        return insertVideoContainer;
    }

    /**
     * The bars toggle only if every claim flag is still true, no button is hit and the screen is
     * not locked. Events end with super.dispatchTouchEvent, except on the error layout and for an
     * ACTION_DOWN on the tap path, which returns true early after forwarding the press itself.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false while the error layout shows refuses the press, so the parent stops
        // sending the rest of that gesture and no child sees it.
        if (((PlatformBaseActivity) getContext()).currentIsErrorLayout()) {
            return false;
        }
        // True means the event is not claimed: each flag stays true unless its sub-view exists and
        // takes the event.
        boolean isLandscapeSelfClick = true, panelViewSelfClick = true, discussSelfClick = true, insertVideoSelfClick = true,osSelfClick=true;
        if (null != landscapeContainer) {
            // A true result from onDispatchTouch marks the event as taken by the landscape
            // container, which keeps it off the tap path.
            isLandscapeSelfClick = !landscapeContainer.onDispatchTouch(ev);
        }
        if (null != courseContainer) {
            // The same inversion applies to the course view's own handling.
            osSelfClick=!courseContainer.onDispatchTouch(ev);
        }
        InsertVideoContainer insertVideoContainer = getInsertVideoContainer();
        if (null != insertVideoContainer) {
            // Here the claim is positional: any event that passes isClickEt on the inserted video
            // keeps it off the tap path.
            insertVideoSelfClick = !ViewClickUtils.isClickEt(insertVideoContainer, ev);
        }


        InputMessageContainer messageContainer;
        if (CallbackManager.getInstance().roomDiscuss != null && CallbackManager.getInstance().roomDiscuss.getInputMessageContainer() != null) {
            messageContainer = (InputMessageContainer) CallbackManager.getInstance().roomDiscuss.getInputMessageContainer();
            // The input box only counts when it is visible and its parent is rl_option, meaning it
            // sits in this panel's bottom bar; otherwise both flags stay true.
            if (getParent() != null &&
                    messageContainer.getVisibility() == View.VISIBLE &&
                    ((ViewGroup) messageContainer.getParent()).getId() == R.id.rl_option) {
                panelViewSelfClick = !ViewClickUtils.isClickEt(messageContainer, ev);
                discussSelfClick = panelViewSelfClick;
                // On a phone in landscape the emoji panel also claims touches, but only when the
                // input box did not; a hit on the input box already clears discussSelfClick. On
                // tablets or in portrait discussSelfClick simply equals panelViewSelfClick.
                if (!ScreenUtils.isTabletDevice(getContext()) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (panelViewSelfClick) {
                        discussSelfClick = panelViewSelfClick && !ViewClickUtils.isClickEt(messageContainer.emojiContainer, ev);
                    } else {
                        discussSelfClick = false;
                    }
                }
            }
        }
        // offset of the course view while it sits inside the landscape container
        int diffY = 0, diffX = 0;
        if (courseContainer != null && courseContainer.getParent() != null) {
            if (((ViewGroup) courseContainer.getParent()).getClass().getSimpleName().equals(LandscapeContainer.class.getSimpleName())) {
                // diffY adds the y10 gap to the top bar height, and diffX is the side margin. With
                // an 80 px bar, a 10 px gap and a 30 px margin, a touch at (300, 400) reaches the
                // course at (270, 310).
                diffY = rl_top.getHeight() + getResources().getDimensionPixelOffset(R.dimen.y10);
                diffX = getResources().getDimensionPixelOffset(R.dimen.landscape_container_margin);
            }
        }
        // tv_at stays null when there is no discussion fragment and is then passed to isClickEt as
        // null.
        ATTextView tv_at = null;
        ClassroomActivity activity = (ClassroomActivity) getContext();
        if (activity.getDiscussFragment() != null) {
            tv_at = activity.getDiscussFragment().tv_at;
        }
        // The tap path runs only when the event misses every bar button, tv_at, tv_duration and
        // the mLiketTextView label, no sub-view claimed it, roomGeneralUI exists and the screen is
        // not locked.
        if (!ViewClickUtils.isClickEt(tv_classroom_name, ev) &&
                !ViewClickUtils.isClickEt(tv_menu, ev) &&
                !ViewClickUtils.isClickEt(tv_switch_direction, ev) &&
                !ViewClickUtils.isClickEt(tv_microphone, ev) &&
                !ViewClickUtils.isClickEt(tv_handup, ev) &&
                !ViewClickUtils.isClickEt(tv_draw, ev) &&
                !ViewClickUtils.isClickEt(tv_at, ev) &&
                !ViewClickUtils.isClickEt(tv_duration, ev) &&
                !ViewClickUtils.isClickEt(tv_camera, ev) &&
                !ViewClickUtils.isClickEt(iv_discuss, ev) &&
                (receiveStreamVideoContainer == null || !ViewClickUtils.isClickEt(receiveStreamVideoContainer.mLiketTextView, ev)) &&
                isLandscapeSelfClick &&
                discussSelfClick &&
                insertVideoSelfClick&&
                osSelfClick&&
                CallbackManager.getInstance().roomGeneralUI != null &&
                !CallbackManager.getInstance().roomGeneralUI.getLockSceeen()

                ) {
            switch (ev.getAction()) {
                // A new gesture resets the movement totals so the coming ACTION_UP measures it
                // from zero.
                case MotionEvent.ACTION_DOWN:
                    DownX = ev.getX();
                    DownY = ev.getY();
                    moveX = 0;
                    moveY = 0;
                    currentMS = System.currentTimeMillis();
                    // Reached only when the press missed the inserted video, yet the press is
                    // still dispatched to it.
                    touchEvent2InsertVideo(ev);
                    // While drawing, the course gets a shifted copy built with MotionEvent.obtain
                    // so the coordinates match its own position; otherwise it gets the original
                    // event.
                    if (CallbackManager.getInstance().roomSDKManage!=null&&CallbackManager.getInstance().roomSDKManage.getDrawStatus()){
                        touchEvent2Course(MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(), ev.getX() - diffX, ev.getY() - diffY, ev.getMetaState()));
                    }else {
                        touchEvent2Course(ev);
                    }
                    toucheEvent2DiscussList(ev);
                    touchEvent2ReceiveVideoView(ev);
                    // Returning true claims the gesture for this view and skips both the
                    // forwarding below and super.dispatchTouchEvent for the press, so the calls
                    // above are the only ones that see it.
                    return true;
                case MotionEvent.ACTION_UP:
                    // A tap means under 20 px of path on both axes. In portrait any tap toggles
                    // the bars; in landscape only when the course is full screen and roomSDKManage
                    // exists and is not drawing. Both bars take the opposite of rl_top's current
                    // state, so rl_option follows rl_top rather than its own state.
                    if (null != rl_top && ((moveX < 20 && moveY < 20) && (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && courseContainer != null && courseContainer.getIsFullScreen() && (CallbackManager.getInstance().roomSDKManage!=null&&!CallbackManager.getInstance().roomSDKManage.getDrawStatus())))) {
                         setTopAndBottomVisibility(rl_top.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
                    }
                    long nowMs = System.currentTimeMillis();
                    long distanceMs = nowMs - currentMS;
                    // Setting both totals to 20 marks the gesture as used, so another ACTION_UP
                    // without a fresh ACTION_DOWN cannot toggle the bars.
                    moveX = 20;
                    moveY = 20;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x1 = ev.getX();
                    float y1 = ev.getY();

                    // The compound assignment truncates each step to whole pixels. Example: a
                    // press at (100, 100) followed by moves to (105, 103) and (108, 101) gives
                    // moveX 5 + 3 = 8 and moveY 3 + 2 = 5, which is still a tap.
                    moveX += Math.abs(x1 - DownX);
                    moveY += Math.abs(y1 - DownY);

                    DownX = x1;
                    DownY = y1;
                    break;
            }
        }
        // Every event that did not return above reaches the chat list and the course here, with
        // the same drawing offset used for a press.
        toucheEvent2DiscussList(ev);
        if (CallbackManager.getInstance().roomSDKManage!=null&&CallbackManager.getInstance().roomSDKManage.getDrawStatus()){

            touchEvent2Course(MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(), ev.getX() - diffX, ev.getY() - diffY, ev.getMetaState()));

        }else {
            touchEvent2Course(ev);
        }
        // Normal child dispatch runs last, so buttons and other children still get their own
        // touches.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Shows or hides both bars together.
     */
    public void setTopAndBottomVisibility(int visibility) {
        // Used by the tap toggle and to force both bars visible on a landscape switch; a null bar
        // is skipped.
        if (rl_top != null) rl_top.setVisibility(visibility);
        if (rl_option != null) rl_option.setVisibility(visibility);
    }

    /**
     * Registered in init and fed with room events. The button handlers post to the main thread;
     * setRoomName, setRoomStatus and the first setRoomStartTime call touch views on whatever
     * thread calls them, while clock ticks are posted to the main thread.
     */
    private IRoomInteractiveStatus roomInteractiveStatusCallback = new IRoomInteractiveStatus() {
        @Override
        public void onHandUpResult(final boolean status) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ClassroomActivity activity = (ClassroomActivity) getContext();
                    // Both the activity's action tool button and this bar's button are updated:
                    // the action tool button is coloured by state, while the bar button stays
                    // white and shows its state through the selected flag and icon text.
                    if (activity.actionToolView != null && activity.actionToolView.tv_handsup != null) {
                        activity.actionToolView.tv_handsup.setSelected(status);
                        activity.actionToolView.tv_handsup.setText(status ?
                                getResources().getString(R.string.lks_icon_full_handup_) : getResources().getString(R.string.lks_icon_nor_handup_));
                        activity.actionToolView.tv_handsup.setTextColor(status ? getResources().getColor(R.color.color_main) : getResources().getColor(R.color.color_999999));
                    }
                    if (tv_handup != null) {
                        tv_handup.setSelected(status);
                        tv_handup.setText(status ?
                                getResources().getString(R.string.lks_icon_full_handup_) : getResources().getString(R.string.lks_icon_nor_handup_));
                        tv_handup.setTextColor(Color.WHITE);
                    }
                }
            });

        }

        @Override
        public void onMicrophoneResult(final boolean status) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ClassroomActivity activity = (ClassroomActivity) getContext();
                    if (activity.actionToolView != null && activity.actionToolView.tv_mic != null) {

                        activity.actionToolView.tv_mic.setSelected(status);
                        activity.actionToolView.tv_mic.setText(status ?
                                getResources().getString(R.string.lks_icon_full_mic_) : getResources().getString(R.string.lks_icon_nor_mic_));
                        activity.actionToolView.tv_mic.setTextColor(status ? getResources().getColor(R.color.color_main) : getResources().getColor(R.color.color_999999));
                    }
                    if (tv_microphone != null) {

                        // The toast shows only when the button goes from not selected to selected,
                        // which is why this check comes before setSelected; a repeated true stays
                        // silent.
                        if (status && !tv_microphone.isSelected()) ToastUtils.getInstance().showInCenter(getResources().getString(R.string.already_up_mai));
                        tv_microphone.setSelected(status);
                        tv_microphone.setText(status ?
                                getResources().getString(R.string.lks_icon_full_mic_) : getResources().getString(R.string.lks_icon_nor_mic_));
                        tv_microphone.setTextColor(Color.WHITE);
                    }
                }
            });

        }

        @Override
        public void onCameraResult(final boolean status) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ClassroomActivity activity = (ClassroomActivity) getContext();
                    if (activity.actionToolView != null && activity.actionToolView.tv_camera != null) {
                        activity.actionToolView.tv_camera.setSelected(status);
                        activity.actionToolView.tv_camera.setText(status ?
                                getResources().getString(R.string.lks_icon_full_camera_) : getResources().getString(R.string.lks_icon_camera_));
                        activity.actionToolView.tv_camera.setTextColor(status ? getResources().getColor(R.color.color_main) : getResources().getColor(R.color.color_999999));
                    }


                    if (tv_camera != null) {
                        tv_camera.setSelected(status);
                        tv_camera.setText(status ?
                                getResources().getString(R.string.lks_icon_full_camera_) : getResources().getString(R.string.lks_icon_camera_));
                        tv_camera.setTextColor(Color.WHITE);
                    }
                }
            });

        }

        // Left empty, so the teacher's camera state changes nothing in this panel.
        @Override
        public void onTeacherCameraResult(boolean status) {

        }

        @Override
        public void onDrawResult(final boolean status) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ClassroomActivity activity = (ClassroomActivity) getContext();
                    if (activity.actionToolView != null && activity.actionToolView.tv_draw != null) {
                        activity.actionToolView.tv_draw.setSelected(status);
                        activity.actionToolView.tv_draw.setText(status ?
                                getResources().getString(R.string.lks_icon_full_draw_) : getResources().getString(R.string.lks_icon_nor_draw_));
                        activity.actionToolView.tv_draw.setTextColor(status ? getResources().getColor(R.color.color_main) : getResources().getColor(R.color.color_999999));
                    }

                    if (tv_draw != null) {
                        tv_draw.setSelected(status);
                        tv_draw.setText(status ?
                                getResources().getString(R.string.lks_icon_full_draw_) : getResources().getString(R.string.lks_icon_nor_draw_));
                        tv_draw.setTextColor(Color.WHITE);
                    }
                }
            });


        }

        @Override
        public void setRoomName(String roomName, String className) {
            // With roomSDKManage present the title becomes "[room]class - status", with the status
            // string chosen by getLiveStatus; without it the title is left unchanged.
            if (tv_classroom_name == null)
                return;
            if (null != CallbackManager.getInstance().roomSDKManage) {
                boolean status = CallbackManager.getInstance().roomSDKManage.getLiveStatus();
                tv_classroom_name.setText("[" + roomName + "]" + className + " - " + (status ? getResources().getString(R.string.liveing) : getResources().getString(R.string.wait_for_class)));
            }

        }

        @Override
        public void setSubject(String subjectName) {

        }

        @Override
        public void setRoomStartTime(final long startTime) {
            // calendar.getTime().getTime() is the current instant in epoch milliseconds, which is
            // the same for any time zone, so time is the milliseconds elapsed since startTime.
            TimeZone timeZone = TimeZone.getTimeZone("GMT+08");
            Calendar calendar = new GregorianCalendar(timeZone);
            long currentTime = calendar.getTime().getTime();
            long time = currentTime - startTime;
            String str = formatTime(time);
            tv_duration.setText(str);

            // Only the first call creates the timer; later calls, including every tick, just
            // refresh the text. The first tick comes after 200 ms and then one every 500 ms, so
            // the shown second trails the real one by about half a second at most.
            if (mTimer == null) {
                mTimer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public synchronized void run() {
                               // Each tick recomputes from the same startTime on the main thread;
                               // because mTimer is already set, it schedules nothing new.
                               setRoomStartTime(startTime);
                            }
                        });

                    }
                };
                mTimer.schedule(timerTask, 200, 500);
            }
        }

        @Override
        public void setRoomStatus(ClassroomStatusEnum status) {
            if (tv_classroom_name != null) {
                // The status suffix starts at the first " - " and everything before it is kept as
                // the name, so "X - A" with LIVEING becomes "X - " followed by the liveing string.
                String className = tv_classroom_name.getText().toString().trim();
                if (className.contains(" - ")) {
                    int endIndex = className.indexOf(" - ");
                    className = className.substring(0, endIndex);
                }
                String liveStatus = "";
                // A status outside these three cases leaves liveStatus empty, so the title ends in
                // " - ".
                switch (status) {
                    case WAIT_FOR_CLASS:
                        liveStatus = getResources().getString(R.string.wait_for_class);
                        break;
                    case LIVEING:
                        liveStatus = getResources().getString(R.string.liveing);
                        break;
                    case OVERED:
                        liveStatus = getResources().getString(R.string.class_overed);
                        break;
                }
                tv_classroom_name.setText(className.trim() + " - " + liveStatus);
            }
            // Any status other than LIVEING stops the clock; a cancelled Timer cannot be
            // rescheduled and mTimer is never cleared, so setRoomStartTime starts no other clock.
            if (status != ClassroomStatusEnum.LIVEING) {
                if (mTimer != null)
                    mTimer.cancel();
            }
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds by integer division, dropping the
     * leftover milliseconds; hours do not wrap at 24. Example: 3,725,400 ms gives 1 h with 125,400
     * ms left, then 2 min with 5,400 ms left, then 5 s, so "01:02:05".
     */
    private String formatTime(long time) {
        long h = 3600000;
        long m = 60000;

        long temp = time;

        long hours = temp / h;
        temp = temp - hours * h;

        long minutes = temp / m;
        temp = temp - minutes * m;

        long seconds = (long) (temp * 1.0 / 1000);

        return getMakeUpNum(hours) + ":" + getMakeUpNum(minutes) + ":" + getMakeUpNum(seconds);
    }

    /**
     * Adds one leading zero to values below 10; values of 10 and above, such as 100 hours, are
     * printed as they are.
     */
    private String getMakeUpNum(long num) {
        if (num < 10) {
            return "0" + num;
        }
        return num + "";
    }

    /**
     * Resizes this view through its own layout params, which must be RelativeLayout.LayoutParams.
     * Landscape fills the parent and shows both bars only when roomSDKManage exists and is not
     * drawing. Portrait keeps full width and sets the height to 9/16 of getScreenWidth; for
     * example 1080 px gives 9720 / 16 = 607 px after integer division.
     */
    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            if (CallbackManager.getInstance().roomSDKManage!=null&&!CallbackManager.getInstance().roomSDKManage.getDrawStatus()) {
                setTopAndBottomVisibility(View.VISIBLE);
            }
        } else {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = ScreenUtils.getScreenWidth(getContext()) * 9 / 16;
        }
        setLayoutParams(lp);
    }

    /**
     * Restyles after each size change according to the current orientation. Landscape moves
     * tv_duration to the right of the top bar, shows the action buttons and builds the landscape
     * container once; the portrait branch undoes this only once that container exists.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            rl_top.setBackgroundColor(Color.TRANSPARENT);
            setBackgroundColor(Color.BLACK);
            rl_top.setPadding(getResources().getDimensionPixelOffset(R.dimen.landscape_container_margin), 0, getResources().getDimensionPixelOffset(R.dimen.landscape_container_margin), 0);
            tv_classroom_name.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.x23));
            tv_classroom_name.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.x30)));
            tv_menu.setVisibility(View.GONE);

            tv_duration.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x28)));
            // tv_duration is detached from its current parent first, since a View can have only
            // one parent and addView throws otherwise.
            parentRemoveView(tv_duration);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(CENTER_VERTICAL);
            rl_top.addView(tv_duration, params);

            rl_option.setPadding(getResources().getDimensionPixelOffset(R.dimen.landscape_container_margin), getResources().getDimensionPixelOffset(R.dimen.y6), getResources().getDimensionPixelOffset(R.dimen.landscape_container_margin), getResources().getDimensionPixelOffset(R.dimen.y6));
            rl_option.setBackgroundColor(Color.BLACK);
            rl_top.setBackgroundColor(Color.BLACK);

            // Queued to run later on the UI thread instead of inside onSizeChanged, so the button
            // visibility and the input box are set after this callback returns.
            rl_option.post(new Runnable() {
                @SuppressLint("ResourceType")
                @Override
                public void run() {
                    tv_camera.setVisibility(View.VISIBLE);
                    tv_draw.setVisibility(View.VISIBLE);
                    tv_handup.setVisibility(View.VISIBLE);
                    tv_microphone.setVisibility(View.VISIBLE);

                    tv_switch_direction.setVisibility(View.GONE);
                    iv_discuss.setVisibility(View.VISIBLE);
                    View view = null;
                    if (CallbackManager.getInstance().roomDiscuss != null) {
                        view = CallbackManager.getInstance().roomDiscuss.getChatListView();
                        View inputMessageContainer = CallbackManager.getInstance().roomDiscuss.getInputMessageContainer();
                        // The input box is shown only when it is an InputMessageContainer whose
                        // soft keyboard is not visible.
                        if (inputMessageContainer != null && inputMessageContainer instanceof InputMessageContainer && !((InputMessageContainer) inputMessageContainer).getSoftKeyboardIsVisible()) {
                            inputMessageContainer.setVisibility(VISIBLE);
                            LogUtils.d("setLandscapeStyle");
                        }
                    }

                    // checkParent is called only while the discuss button is selected and the chat
                    // list is a DiscussRecyclerView.
                    if (iv_discuss.isSelected() && view != null && view instanceof DiscussRecyclerView) {
                        ((DiscussRecyclerView) view).checkParent();
                    }
                }
            });

            // Created on the first landscape pass and kept for later rotations. Its margins use
            // the bar heights measured at this moment, and index 1 places it right above
            // courseContainer and below the bars.
            if (landscapeContainer == null) {
                landscapeContainer = new LandscapeContainer(getContext());
                landscapeContainer.set(courseContainer);
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                lp.setMargins(getResources().getDimensionPixelOffset(R.dimen.landscape_container_margin), rl_top.getHeight(), getResources().getDimensionPixelOffset(R.dimen.landscape_container_margin), rl_option.getHeight() + getResources().getDimensionPixelOffset(R.dimen.y10));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                addView(landscapeContainer, 1, lp);
                // The chat list's orientation model is set up only when the container is created,
                // not on later landscape passes.
                if (CallbackManager.getInstance().roomDiscuss != null && CallbackManager.getInstance().roomDiscuss.getChatListView() != null) {
                    View view = CallbackManager.getInstance().roomDiscuss.getChatListView();
                    if (view instanceof DiscussRecyclerView) {
                        ((DiscussRecyclerView) view).setSwitchScreenOrientationParamsModel(((DiscussRecyclerView) view).initSwitchScreenOrientationParamsModel());
                    }
                }
            }


            // Visibility is restored on each landscape pass and is posted like the button changes.
            landscapeContainer.post(new Runnable() {
                @Override
                public void run() {
                    landscapeContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Runs only after a landscape pass has created landscapeContainer, so the first
            // portrait layout keeps the styling from the XML layouts.
            if (landscapeContainer != null) {
                LayoutParams layoutParams = (LayoutParams) rl_top.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.y70);
                rl_top.setLayoutParams(layoutParams);
                
                rl_top.setPadding(getResources().getDimensionPixelOffset(R.dimen.x15), 0, getResources().getDimensionPixelOffset(R.dimen.x30), 0);

                rl_option.setPadding(getResources().getDimensionPixelOffset(R.dimen.x20), getResources().getDimensionPixelOffset(R.dimen.y10), getResources().getDimensionPixelOffset(R.dimen.x20), getResources().getDimensionPixelOffset(R.dimen.y10));
                
                tv_handup.setVisibility(View.GONE);
                tv_draw.setVisibility(View.GONE);
                tv_camera.setVisibility(View.GONE);
                tv_microphone.setVisibility(View.GONE);

                tv_camera.setVisibility(View.GONE);
                tv_menu.setVisibility(View.GONE);

                // tv_classroom_name is pinned to the left edge and kept left of tv_menu, replacing
                // its previous horizontal rules.
                RelativeLayout.LayoutParams lp = (LayoutParams) tv_classroom_name.getLayoutParams();
                lp.removeRule(RelativeLayout.RIGHT_OF);
                lp.removeRule(RelativeLayout.LEFT_OF);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.LEFT_OF, tv_menu.getId());
                tv_classroom_name.setLayoutParams(lp);
                tv_classroom_name.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x36)));

                // tv_duration moves back into rl_option and reuses its layout params, with the
                // right-align rule swapped for left-align and the height set to wrap content.
                parentRemoveView(tv_duration);
                RelativeLayout.LayoutParams lp2 = (LayoutParams) tv_duration.getLayoutParams();
                lp2.height = LayoutParams.WRAP_CONTENT;
                lp2.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp2.addRule(ALIGN_PARENT_LEFT);
                rl_option.addView(tv_duration, lp2);
                tv_duration.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x24)));
                tv_switch_direction.setVisibility(View.VISIBLE);
                iv_discuss.setVisibility(View.GONE);
                rl_top.setBackground(getResources().getDrawable(R.drawable.bg_gradient_saas));
                rl_option.setBackground(getResources().getDrawable(R.drawable.bg_gradient_bottom_saas));
                setBackgroundColor(Color.TRANSPARENT);
                landscapeContainer.setVisibility(View.GONE);

            }
        }




    }

    
    /**
     * Detaches a view from its parent if it has one; a null view or a view without a parent is
     * left alone, and the cast assumes the parent is a ViewGroup.
     */
    private void parentRemoveView(View view) {
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent != null) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(view);
            }
        }
    }

    /**
     * The other ViewGroup.addView overloads route through this one, so each child added directly
     * to this view passes here; the last ReceiveStreamVideoContainer added is kept for the
     * mLiketTextView hit test.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        LogUtils.d("" + this);
        if (child instanceof ReceiveStreamVideoContainer) {
            receiveStreamVideoContainer = (ReceiveStreamVideoContainer) child;
        }
    }

    /**
     * Cancels the clock so its ticks stop posting updates once the view leaves the window; mTimer
     * stays set, so a later setRoomStartTime on this instance updates the text only once.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mTimer != null) mTimer.cancel();

    }

}
