/*
 * Shows classroom chat messages in a vertical list backed by a ClassroomDiscussAdapter that is
 * created on first use. It keeps two lists: every message, and the subset from the teacher, the
 * assistant or the current user. showList copies one of them into the adapter, while addData
 * appends a single new message when it belongs to the current view. Scroll and touch listeners
 * keep two flags that decide whether a new message scrolls the list. The view also moves itself
 * between two parents on rotation and broadcasts when a message mentions the current user.
 */
package com.dorletro.platform.view;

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
import android.widget.TextView;

import com.dorletro.platform.adapter.ClassroomDiscussAdapter;
import com.dorletro.platform.callback.IAvaterLongClickListener;
import com.dorletro.platform.config.Config;
import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.MsgATUserInfoModel;
import com.dorletro.platform.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.platform.publics.CallbackManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表：保存全部消息和"只看老师"的消息（老师、助教及自己的发言），新消息在末尾；
 * 停在底部且没有触摸时，新消息自动滚动到最后一条。
 */
public class ChatMessageRecyclerView extends RecyclerView implements View.OnTouchListener {

    /**
     * Null until the first setDatas, addData or setIsOnlyTeacher call; methods that only forward
     * to it do nothing before then.
     */
    private ClassroomDiscussAdapter mAdapter;
    private IAvaterLongClickListener mIAvaterLongClickListener;

    private List<ChatMsgModel> mAllDatas = new ArrayList<>(); // 所有会话
    private List<ChatMsgModel> mTeacherDatas = new ArrayList<>(); // 老师、助教会话（包括自己发言）

    /**
     * Starts true so that messages arriving before any scroll keep the list at the bottom.
     */
    private boolean mIsScroll2Bottom = true;
    /**
     * True while a finger is down or moving on the list; new messages then don't scroll it.
     */
    private boolean mIsTouch;
    /**
     * Holds the parents and layout params for both orientations; without them
     * setSwitchScreenOrientation does nothing.
     */
    private SwitchScreenOrientationParamsModel mSwitchScreenOrientationParams;

    public ChatMessageRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ChatMessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setOnTouchListener(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At rest the list counts as at the bottom only if it cannot scroll further down.
                mIsScroll2Bottom = newState == SCROLL_STATE_IDLE && !canScrollVertically(1);
            }
        });
    }

    private void initAdapter() {
        if (mAdapter == null) {
            // Uses platform code 0 when no SDK manager callback is registered.
            int platformCode = CallbackManager.getInstance().SDKManagerCallback != null
                    ? CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() : 0;
            mAdapter = new ClassroomDiscussAdapter(getContext(), platformCode, new ArrayList<ChatMsgModel>());
            // A listener set before the adapter existed is applied here.
            mAdapter.setIAvaterLongClickListener(mIAvaterLongClickListener);
            setAdapter(mAdapter);
        }
    }

    public void setIAvaterLongClickListener(IAvaterLongClickListener listener) {
        mIAvaterLongClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setIAvaterLongClickListener(listener);
        }
    }

    /**
     * isSelf comes in as a separate argument: setDatas takes it from the message, addData from the
     * caller's isFromMyself.
     */
    private static boolean isTeacherList(ChatMsgModel msg, boolean isSelf) {
        return msg.identity == IdentityEnum.TEACHER || msg.identity == IdentityEnum.ASSISTANT || isSelf;
    }

    /**
     * 设置历史聊天记录（按时间先后），替换当前内容
     */
    public void setDatas(List<ChatMsgModel> datas, boolean isOnlyTeacher) {
        // A null list keeps the current messages; null entries inside the list are skipped.
        if (datas == null) {
            return;
        }
        initAdapter();
        mAllDatas = new ArrayList<>();
        mTeacherDatas = new ArrayList<>();
        for (ChatMsgModel chatMsgModel : datas) {
            if (chatMsgModel == null) {
                continue;
            }
            mAllDatas.add(chatMsgModel);
            if (isTeacherList(chatMsgModel, chatMsgModel.isSelf)) {
                mTeacherDatas.add(chatMsgModel);
            }
        }
        // Replacing the data always scrolls to the newest message, whatever the touch and bottom
        // flags say.
        showList(isOnlyTeacher);
    }

    /**
     * 新消息加到末尾；消息@了我（或所有人）时发出 ACTION_AT_ME 广播
     */
    public void addData(ChatMsgModel msg, boolean isOnlyTeacher, boolean isFromMyself) {
        if (msg == null) {
            return;
        }
        initAdapter();
        mAllDatas.add(msg);
        // A message from the user goes into the teacher list even when its identity is neither
        // teacher nor assistant.
        boolean inTeacherList = isTeacherList(msg, isFromMyself);
        if (inTeacherList) {
            mTeacherDatas.add(msg);
        }
        // The message is always stored, but it is shown now only if it belongs to the current
        // view; in only-teacher mode a student's message stays hidden until the view is switched.
        if (!isOnlyTeacher || inTeacherList) {
            mAdapter.addData2Last(msg);
            // Auto-scroll needs the list at rest at the bottom and no finger on it; otherwise the
            // user keeps their place.
            if (!mIsTouch && mIsScroll2Bottom && mAdapter.getItemCount() > 0) {
                scrollToPosition(mAdapter.getItemCount() - 1);
            }
        }
        // Mentions inside the user's own messages never trigger the broadcast.
        if (!isFromMyself && msg.us != null && CallbackManager.getInstance().SDKManagerCallback != null) {
            String userId = CallbackManager.getInstance().SDKManagerCallback.getUserId();
            for (MsgATUserInfoModel atUser : msg.us) {
                // A mention matches the current user id, "all" in any letter case, or "-1".
                if (atUser != null && atUser.id != null && (atUser.id.equals(userId)
                        || "all".equalsIgnoreCase(atUser.id) || "-1".equals(atUser.id))) {
                    Intent intent = new Intent(Config.ACTION_AT_ME);
                    // Both indexes point at the message just added: with 5 messages stored, 2 of
                    // them in the teacher list, index is 4 and onlyTeacherListIndex is 1, or -1
                    // when the message is not in the teacher list.
                    intent.putExtra("index", mAllDatas.size() - 1);
                    intent.putExtra("onlyTeacherListIndex", inTeacherList ? mTeacherDatas.size() - 1 : -1);
                    intent.putExtra("isTeacherSend", msg.identity == IdentityEnum.TEACHER || msg.identity == IdentityEnum.ASSISTANT);
                    getContext().sendBroadcast(intent);
                    // Sends one broadcast per message, even when several entries match.
                    break;
                }
            }
        }
    }

    /**
     * 切换"只看老师"，并滚动到最新一条
     */
    public void setIsOnlyTeacher(boolean isOnlyTeacher) {
        initAdapter();
        showList(isOnlyTeacher);
    }

    private void showList(boolean isOnlyTeacher) {
        // The adapter gets its own copy, so later adds reach it only through addData2Last.
        mAdapter.setDatas(new ArrayList<>(isOnlyTeacher ? mTeacherDatas : mAllDatas));
        if (mAdapter.getItemCount() > 0) {
            scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    public void onSetAvaterAndGender(String userId, UserAvaterAndGenderModel model) {
        if (mAdapter != null) {
            mAdapter.onSetAvaterAndGender(userId, model);
        }
    }

    public void cleanAllData() {
        mAllDatas = new ArrayList<>();
        mTeacherDatas = new ArrayList<>();
        if (mAdapter != null) {
            // Without an adapter only the stored lists are cleared.
            mAdapter.setDatas(new ArrayList<ChatMsgModel>());
        }
    }

    public void setSwitchScreenOrientationParams(SwitchScreenOrientationParamsModel params) {
        mSwitchScreenOrientationParams = params;
    }

    /**
     * 横竖屏切换：竖屏放回讨论区，横屏放到视频区之上；横屏时不显示@提示
     */
    public void setSwitchScreenOrientation(TextView atTipView) {
        if (mSwitchScreenOrientationParams == null) {
            return;
        }
        // Picks the parent from the current configuration, so this must run after the
        // configuration change has been applied.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeViewGroupParams(mSwitchScreenOrientationParams.landscapeViewGroup, mSwitchScreenOrientationParams.landscapeParams);
            if (atTipView != null) {
                // The tip view is only hidden here; going back to portrait leaves its visibility
                // to the caller.
                atTipView.setVisibility(GONE);
            }
        } else {
            changeViewGroupParams(mSwitchScreenOrientationParams.portraitViewGroup, mSwitchScreenOrientationParams.portraitParams);
        }
        if (mAdapter != null) {
            // Rows use another layout in landscape.
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getItemCount() > 0) {
                scrollToPosition(mAdapter.getItemCount() - 1);
            }
        }
    }

    private void changeViewGroupParams(ViewGroup newViewGroup, ViewGroup.LayoutParams params) {
        ViewParent parent = getParent();
        // Nothing moves when params are incomplete, the view has no parent, or it already sits in
        // the target group.
        if (newViewGroup == null || params == null || parent == null || parent == newViewGroup) {
            return;
        }
        ((ViewGroup) parent).removeView(this);
        // The view was removed from its old parent just above; adding a view that still has a
        // parent throws.
        newViewGroup.addView(this, params);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getAction is compared unmasked; UP, CANCEL and any other action clear the flag.
        int action = motionEvent.getAction();
        mIsTouch = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        // Returning false leaves the event to the RecyclerView's own scrolling.
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keyboard or rotation: keep the newest message in view.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }
}
