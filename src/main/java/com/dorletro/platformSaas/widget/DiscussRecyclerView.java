/*
 * Shows classroom chat messages in a vertically scrolling list and keeps two ordered lists of
 * them: every message, and only messages from teachers, assistants or the local user. Each data
 * method first updates both lists, then gives the adapter a cloned copy of whichever list the
 * only-teacher flag selects. A scroll listener and a touch listener together decide whether newly
 * added messages auto-scroll to the end. The view can also move itself between a portrait parent
 * and the activity's top container when orientation changes, and its styling and left margin
 * depend on the parent it is attached to.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.adapter.DiscussAdapter;
import com.dorletro.platformSaas.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.ChatMsgModel;
import com.dorletro.platformsdk.model.MsgATUserInfoModel;
import com.syvaNo.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论区
 */
public class DiscussRecyclerView extends RecyclerView implements View.OnTouchListener, View.OnAttachStateChangeListener {

    /**
     * Created lazily by initAdapter, so it stays null until the first data call or
     * setIsOnlyTeacher; methods that can run earlier check it for null.
     */
    private DiscussAdapter mDiscussAdapter;

    /**
     * Both lists are kept oldest first: history is inserted at index 0 and live messages are
     * appended.
     */
    private List<ChatMsgModel> mAllDatas = new ArrayList<>();//所有的历史会话
    private List<ChatMsgModel> mTeacherDatas = new ArrayList<>();//老师、助教会话（包括自己发言）

    /**
     * True only when the last idle scroll state could no longer scroll down; it starts true so
     * that early live messages follow the end before any scrolling has happened.
     */
    private boolean mIsScroll2Bottom = true;
    /**
     * Set while a finger is down or moving; addData skips auto-scroll during that time.
     */
    private boolean mIsTouch;
    private InputMessageContainer mInputMessageContainer;
    /**
     * Registered on the course container only when attached outside the discuss container, and
     * removed on detach.
     */
    private MyOnGlobalLayoutListener mMyOnGlobalLayoutListener;
    private CourseContainer mCourseContainer;

    public DiscussRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public DiscussRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DiscussRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setAnimation(null);
        // A zero change duration means rebinding an existing item shows no cross-fade.
        getItemAnimator().setChangeDuration(0);
        setOnTouchListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        // mOnScrollListener is a field initializer, which runs before the constructor calls
        // init(), so it is non-null here.
        addOnScrollListener(mOnScrollListener);
        addOnAttachStateChangeListener(this);
    }

    private OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The bottom is checked only once scrolling settles: canScrollVertically(1) is false
            // at the end of the list, so the flag becomes true; any drag or fling clears it until
            // the next idle state.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mIsScroll2Bottom = !canScrollVertically(1);
            } else {
                mIsScroll2Bottom = false;
            }
        }
    };

    /**
     * 设置历史聊天记录
     */
    public void setHistoryData(List<ChatMsgModel> datas, boolean isOnlyTeacher) {
        // Null or empty history is ignored entirely, leaving both lists and the adapter untouched.
        if (datas == null || datas.size() <= 0) return;
        initAdapter();

        // History is older than what is already held, so it goes in front. Null entries are kept
        // here but skipped for the teacher list, which is built separately so it can also be
        // prepended in one step.
        mAllDatas.addAll(0, datas);
        List<ChatMsgModel> teacherHistoryList = new ArrayList<>();
        for (ChatMsgModel chatMsgModel : datas) {
            if (chatMsgModel == null) continue;
            if (chatMsgModel.identity == IdentityEnum.TEACHER
                    || chatMsgModel.identity == IdentityEnum.ASSISTANT
                    || chatMsgModel.self) {
                teacherHistoryList.add(chatMsgModel);
            }
        }
        if (teacherHistoryList.size() > 0) mTeacherDatas.addAll(0, teacherHistoryList);

        // The adapter receives a copy, so later additions to the field lists do not change that
        // list; addData pushes new items to the adapter separately.
        mDiscussAdapter.setDatas(isOnlyTeacher ? (ArrayList<ChatMsgModel>) ((ArrayList<ChatMsgModel>) mTeacherDatas).clone()
                : (ArrayList<ChatMsgModel>) ((ArrayList<ChatMsgModel>) mAllDatas).clone());
        scrollToPosition(mDiscussAdapter.getItemCount() - 1);
    }

    /**
     * 设置聊天记录
     */
    public void setDatas(List<ChatMsgModel> datas, boolean isOnlyTeacher) {
        // Unlike setHistoryData, an empty list is accepted and clears both lists, which empties
        // the display.
        if (datas == null) return;
        initAdapter();
        mTeacherDatas.clear();
        mAllDatas.clear();
        for (ChatMsgModel chatMsgModel : datas) {
            if (chatMsgModel == null) continue;
            // Here self-authored messages are recognized by the model's self flag, whereas addData
            // uses its isSelf argument instead.
            if (chatMsgModel.identity == IdentityEnum.TEACHER || chatMsgModel.identity == IdentityEnum.ASSISTANT || chatMsgModel.self)
                mTeacherDatas.add(chatMsgModel);
            mAllDatas.add(chatMsgModel);
        }
        mDiscussAdapter.setDatas(isOnlyTeacher ? (ArrayList<ChatMsgModel>) ((ArrayList<ChatMsgModel>) mTeacherDatas).clone()
                : (ArrayList<ChatMsgModel>) ((ArrayList<ChatMsgModel>) mAllDatas).clone());
        scrollToPosition(mDiscussAdapter.getItemCount() - 1);
    }

    /**
     * Appends one live message to the stored lists, and to the adapter only if it belongs to the
     * list currently shown; isSelf is used instead of the model's self flag when filtering.
     */
    public void addData(ChatMsgModel msg, boolean isOnlyTeacher, boolean isSelf) {
        if (msg == null) return;
        initAdapter();
        mAllDatas.add(msg);
        if (msg.identity == IdentityEnum.TEACHER || msg.identity == IdentityEnum.ASSISTANT || isSelf) {
            mTeacherDatas.add(msg);
        }
        if (mDiscussAdapter != null) {
            if (isOnlyTeacher) {
                if (msg.identity == IdentityEnum.TEACHER || msg.identity == IdentityEnum.ASSISTANT || isSelf) {
                    mDiscussAdapter.addData2Last(msg);
                    // Auto-scroll happens only when nobody is touching and the list was resting at
                    // the bottom. For example, if the user has scrolled up to read,
                    // mIsScroll2Bottom is false, so new messages arrive without moving the view.
                    if (!mIsTouch && mIsScroll2Bottom && mDiscussAdapter.getItemCount() > 0) {
                        scrollToPosition(mDiscussAdapter.getItemCount() - 1);
                    }
                }
            } else {
                mDiscussAdapter.addData2Last(msg);
                if (!mIsTouch && mIsScroll2Bottom && mDiscussAdapter.getItemCount() > 0) {
                    scrollToPosition(mDiscussAdapter.getItemCount() - 1);
                }
            }
        }

		// Mentions are skipped for the user's own messages, for notices, and when there is no room
		// manager. One broadcast goes out for each mention entry that matches the current user id,
		// "all" or "-1", so a message with several matching entries sends several broadcasts.
		if (msg.us != null
				&& msg.us.size() > 0
				&& !isSelf
				&& CallbackManager.getInstance().roomSDKManage != null
				&& !msg.notice) {
			for (int i = 0; i < msg.us.size(); i++) {
				MsgATUserInfoModel atUser = msg.us.get(i);
				if (atUser != null) {
					if (atUser.id != null && (atUser.id.equals(CallbackManager.getInstance().roomSDKManage.getUserId()) || atUser.id.equalsIgnoreCase("all")
							|| atUser.id.equalsIgnoreCase("-1"))) {
						Intent broadcastIntent = new Intent();
						broadcastIntent.setAction("ACTION_AT_ME");
						// Both indexes point at the last stored entry. With 5 messages stored,
						// index is 4. The teacher index is this message's position only if the
						// message passed the teacher filter.
						broadcastIntent.putExtra("index", mAllDatas.size() > 0 ? mAllDatas.size() - 1 : -1);
						broadcastIntent.putExtra("onlyTeacherListIndex", mTeacherDatas.size() > 0 ? mTeacherDatas.size() - 1 : -1);
						broadcastIntent.putExtra("isTeacherSend", (msg.identity == IdentityEnum.TEACHER || msg.identity == IdentityEnum.ASSISTANT));
						getContext().sendBroadcast(broadcastIntent);
					}
				}
			}
		}
    }

    /**
     * Switches which stored list is shown, replacing the adapter data with a fresh copy and
     * jumping to the end when there are items.
     */
    public void setIsOnlyTeacher(boolean isOnlyTeacher) {
        initAdapter();
        if (isOnlyTeacher && mTeacherDatas != null) {
            mDiscussAdapter.setDatas((ArrayList<ChatMsgModel>) ((ArrayList<ChatMsgModel>) mTeacherDatas).clone());
        } else if (!isOnlyTeacher && mAllDatas != null) {
            mDiscussAdapter.setDatas((ArrayList<ChatMsgModel>) ((ArrayList<ChatMsgModel>) mAllDatas).clone());
        }
        if (mDiscussAdapter.getItemCount() > 0) {
            scrollToPosition(mDiscussAdapter.getItemCount() - 1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the newest message in view whenever the view's size changes.
        if (mDiscussAdapter != null && mDiscussAdapter.getItemCount() - 1 >= 0) {
            scrollToPosition(mDiscussAdapter.getItemCount() - 1);
        }
    }

    /**
     * Replaces both lists with new empty ones; the adapter, if it already exists, is given null
     * rather than an empty list.
     */
    public void cleanAllData() {
        mAllDatas = new ArrayList<>();
        mTeacherDatas = new ArrayList<>();
        if (mDiscussAdapter != null) mDiscussAdapter.setDatas(null);
    }


    private void initAdapter() {
        if (mDiscussAdapter == null) {
            mDiscussAdapter = new DiscussAdapter(getContext());
            // Stable ids must be set before setAdapter, because RecyclerView rejects changing them
            // once the adapter has observers.
            mDiscussAdapter.setHasStableIds(true);
            setAdapter(mDiscussAdapter);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_UP, ACTION_CANCEL and every other action clear the flag. Returning false lets
        // RecyclerView still handle the event, so scrolling keeps working.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            mIsTouch = true;
        } else {
            mIsTouch = false;
        }
        return false;
    }

    private SwitchScreenOrientationParamsModel mOrientationParamsModel;

    /**
     * Records the current parent as the portrait placement, with margins reset to zero, and builds
     * a landscape placement at the bottom left of the top container, with vertical margins equal
     * to the top bar and option bar heights. Those heights are read at call time, so they are zero
     * if the bars have not been laid out. The context must be a ClassroomActivity and the current
     * params must be RelativeLayout params, or the casts throw.
     */
    public SwitchScreenOrientationParamsModel initSwitchScreenOrientationParamsModel() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        SwitchScreenOrientationParamsModel model = new SwitchScreenOrientationParamsModel();
        model.portraitViewGroup = (ViewGroup) getParent();
        // Portrait re-insertion always uses child index 1 of the original parent, not the view's
        // current index.
        model.portraitIndex = 1;
        model.portraitParams = layoutParams;

        RelativeLayout.LayoutParams landscapeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        TopContainer topContainer = ((ClassroomActivity) getContext()).topContainer;
        landscapeParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.landscape_container_margin), topContainer.rl_top.getHeight(), 0, topContainer.rl_option.getHeight());
        model.landscapeViewGroup = ((ClassroomActivity) getContext()).topContainer;
        // Placed just after landscapeContainer, so it is drawn above it.
        model.landscapeIndex = ((ClassroomActivity) getContext()).topContainer.indexOfChild(((ClassroomActivity) getContext()).topContainer.landscapeContainer) + 1;
        model.landscapeParams = landscapeParams;
        return model;
    }

    public void setSwitchScreenOrientationParamsModel(SwitchScreenOrientationParamsModel model) {
        mOrientationParamsModel = model;
    }

    public boolean getOrientationParamsModelEmpty() {
        return mOrientationParamsModel == null;
    }

    /**
     * Does nothing until setSwitchScreenOrientationParamsModel has supplied a model. In landscape,
     * the insertion index is looked up again from the top container instead of using the model's
     * landscapeIndex.
     */
    public void checkParent() {
        if (mOrientationParamsModel == null) return;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            changeViewGroupParams(mOrientationParamsModel.portraitViewGroup, mOrientationParamsModel.portraitIndex, mOrientationParamsModel.portraitParams);
        } else {
            changeViewGroupParams(mOrientationParamsModel.landscapeViewGroup, ((ClassroomActivity) getContext()).topContainer.indexOfChild(((ClassroomActivity) getContext()).topContainer.landscapeContainer) + 1, mOrientationParamsModel.landscapeParams);
        }
    }

    private void changeViewGroupParams(ViewGroup next, int index, ViewGroup.LayoutParams params) {
        ViewParent parent = getParent();
        if (next == null || params == null || parent == null) return;
        ViewGroup parentGroup = (ViewGroup) parent;
        // A target whose hash code equals the current parent's is treated as the same group, so no
        // move is made.
        if (parentGroup.hashCode() == next.hashCode()) return;
        // The view must leave its old parent first, because addView throws if the child still has
        // a parent.
        parentGroup.removeView(this);
        next.addView(this, index, params);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (mDiscussAdapter != null) scrollToPosition(mDiscussAdapter.getItemCount() - 1);
        ViewGroup mViewGroup = (ViewGroup) getParent();
        // The parent's id decides the styling: inside the discuss container the list gets a
        // background and no overscroll; anywhere else it tracks the course container's margin and
        // fades its top edge.
        if (mViewGroup.getId() == R.id.rl_discuss_container) {
            if (mInputMessageContainer == null) {
                mInputMessageContainer = (InputMessageContainer) mViewGroup.findViewById(R.id.inputMessageContainer);
            }
            if (ScreenUtils.isTabletDevice(getContext())) {
                setBackground(null);
            } else {
                setBackground(getResources().getDrawable(R.drawable.bg_discuss_list_saas));
            }
            setOverScrollMode(OVER_SCROLL_NEVER);
            setVerticalFadingEdgeEnabled(false);
            setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this,View.VISIBLE);
        } else {
            CourseContainer courseContainer = ((ClassroomActivity) getContext()).topContainer.courseContainer;
            if (courseContainer != null) {
                mCourseContainer = courseContainer;
                // A new listener is created on each attach outside the discuss container; detach
                // removes the most recent one.
                mMyOnGlobalLayoutListener = new MyOnGlobalLayoutListener();
                mMyOnGlobalLayoutListener.setCourseContainer(courseContainer);
                mCourseContainer.getViewTreeObserver().addOnGlobalLayoutListener(mMyOnGlobalLayoutListener);
            }
            setBackground(null);
            setOverScrollMode(OVER_SCROLL_ALWAYS);
            setFadingEdgeLength(getResources().getDimensionPixelOffset(R.dimen.y100));
            setVerticalFadingEdgeEnabled(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (mCourseContainer != null && mCourseContainer.getViewTreeObserver() != null && mMyOnGlobalLayoutListener != null) {
            mCourseContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mMyOnGlobalLayoutListener);
        }
    }

    private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private CourseContainer mCourseContainer;

        public void setCourseContainer(CourseContainer courseContainer) {
            mCourseContainer = courseContainer;
        }

        @Override
        public void onGlobalLayout() {
            // Keeps the left margin at 0 while the course container is full screen, and at
            // landscape_container_margin otherwise. setLayoutParams is called only when the margin
            // actually differs, because each call requests a new layout, which would fire this
            // listener again.
            if (mCourseContainer == null) return;
            // Assumes the current parent gives the view margin layout params; otherwise the cast
            // throws.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            if (mCourseContainer.getIsFullScreen() && layoutParams.leftMargin != 0) {
                layoutParams.leftMargin = 0;
                setLayoutParams(layoutParams);
            } else if (!mCourseContainer.getIsFullScreen() && layoutParams.leftMargin != getResources().getDimensionPixelOffset(R.dimen.landscape_container_margin)) {
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.landscape_container_margin);
                setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return super.getTopFadingEdgeStrength();
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // Returning 0 turns off the bottom fade, so only the top edge fades while the newest
        // messages stay fully visible.
        return 0;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every item after a configuration change, so item views are bound again under the
        // new configuration.
        Adapter adapter = getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
