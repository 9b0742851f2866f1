/*
 * Chat panel of a classroom screen. It inflates the forum layout, wires the message list and the
 * send bar, and registers with the shared CallbackManager so chat events arrive through the
 * IClassroomChatCallback methods. A broadcast receiver listens for "ACTION_AT_ME" and records
 * where an unseen mention sits, both in the full list and in the teacher-only list. The switch
 * chooses which list is shown and which of the two positions drives the mention tip; tapping the
 * tip scrolls there and clears both. Outside ClassroomTableActivity, the list and the send bar get
 * portrait and landscape layout params so they can move into the remote-video view group when the
 * orientation changes.
 */
package com.dorletro.platform.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.callback.IClassroomChatCallback;
import com.dorletro.platform.fragment.base.BaseFragment;
import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.GapTypeEnum;
import com.dorletro.platform.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.view.ChatMessageRecyclerView;
import com.dorletro.platform.view.PenOptionLinearLayout;
import com.dorletro.platform.view.SendMessageLinearLayout;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.ViewUtils;

import java.util.List;

@SuppressLint("ValidFragment")
public class DiscussFragment extends BaseFragment implements View.OnClickListener ,IClassroomChatCallback{

    ChatMessageRecyclerView chatMessageRecycler;
    SendMessageLinearLayout sendMessageLinearLayout;
    /**
     * Checked means the list is filtered to teacher messages; the receiver, the click handler and
     * the message callbacks all read it to pick which list and which stored position apply.
     */
    Switch sw;
    LinearLayout ll_switch;

    TextView tv_switch;
    RelativeLayout rl_parent;

    private TextView tv_at_tip;
    /**
     * Adapter position of the pending mention in the full list, or -1 when none is pending; once
     * set it is not overwritten until the tip is tapped.
     */
    private int mAtAllScrollPosition = -1;
    /**
     * Same as mAtAllScrollPosition but for the teacher-only list; it is set only from broadcasts
     * that mark the message as sent by the teacher.
     */
    private int mAtOnlyScrollPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum;
    }

    @Override
    public void init() {
        // The receiver is registered before any view is found and is unregistered in onDestroy, so
        // a mention can arrive early; showAtTipView and the receiver null-check the views they
        // touch.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_AT_ME");
        getContext().registerReceiver(mAtBroadcastReceiver, intentFilter);

        chatMessageRecycler = (ChatMessageRecyclerView) mView.findViewById(R.id.chatMessageRecycler);
        sendMessageLinearLayout = (SendMessageLinearLayout) mView.findViewById(R.id.sendMessageLinearLayout);
        rl_parent = (RelativeLayout) mView.findViewById(R.id.rl_parent);
        sw = (Switch) mView.findViewById(R.id.sw);
        ll_switch = (LinearLayout) mView.findViewById(R.id.ll_switch);
        tv_switch = (TextView) mView.findViewById(R.id.tv_switch);
        tv_at_tip = (TextView) mView.findViewById(R.id.tv_at_tip);

        tv_at_tip.setOnClickListener(this);
        tv_switch.setOnClickListener(this);
        initSendMessageView();
        initChatMessageView();
        sw.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // Long presses on avatars in the list are handed to the send bar, which acts as the
        // listener.
        chatMessageRecycler.setIAvaterLongClickListener(sendMessageLinearLayout);
        // Registers this fragment with the shared singleton so history, new messages, gag state
        // and avatar updates are delivered to the callback methods below.
        CallbackManager.getInstance().setCallback(this);
    }

    private void initSendMessageView() {
        if(getContext() instanceof ClassroomTableActivity){
            ClassmateFragment classmateFragment = (ClassmateFragment) ((ClassroomTableActivity) getContext()).getFragmentListForSmallViewpager().get(1);
        }else {
            ClassmateFragment classmateFragment = (ClassmateFragment)((ClassroomActivity) getContext()).getFragment(3);
        }
        // Only in the classroom activity, and only when the general UI callback exists, does the
        // send bar get its orientation params: bottom-aligned in rl_parent for portrait, and the
        // same params inside the remote-video view group for landscape.
        if (!(getContext() instanceof ClassroomTableActivity)) {
            if (CallbackManager.getInstance().generalUICallback != null) {
                RelativeLayout.LayoutParams portraitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                portraitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                SwitchScreenOrientationParamsModel switchScreenOrientationParams = new SwitchScreenOrientationParamsModel()
                        .portraitViewGroup(rl_parent)
                        .portraitParams(portraitParams)
                        .landscapeViewGroup(CallbackManager.getInstance().generalUICallback.onGetRemoteVideoViewGroup())
                        .landscapeParams(portraitParams);
                sendMessageLinearLayout.setSwitchScreenOrientationParams(switchScreenOrientationParams);
            }
        }
    }

    private void initChatMessageView() {
        // In portrait the list fills the space between the switch row and the send bar; in
        // landscape it wraps its content at the top left of the remote-video group, with margins
        // taken from dimension resources.
        if (!(getContext() instanceof ClassroomTableActivity)) {
            if (CallbackManager.getInstance().generalUICallback != null) {
                RelativeLayout.LayoutParams portraitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                portraitParams.addRule(RelativeLayout.ABOVE, R.id.sendMessageLinearLayout);
                portraitParams.addRule(RelativeLayout.BELOW, R.id.ll_switch);
                RelativeLayout.LayoutParams landscapeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                landscapeParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x30), getResources().getDimensionPixelOffset(R.dimen.y125), 0, getResources().getDimensionPixelOffset(R.dimen.y128));
                SwitchScreenOrientationParamsModel switchScreenOrientationParams = new SwitchScreenOrientationParamsModel()
                        .portraitViewGroup(rl_parent)
                        .portraitParams(portraitParams)
                        .landscapeViewGroup(CallbackManager.getInstance().generalUICallback.onGetRemoteVideoViewGroup())
                        .landscapeParams(landscapeParams);
                chatMessageRecycler.setSwitchScreenOrientationParams(switchScreenOrientationParams);
            }
        }
    }

    /**
     * Fed touch events by the host; a touch outside both the send bar and its emoji area closes
     * the soft keyboard and the emoji panel. Does nothing until init has found the send bar.
     */
    public void userOnTouch(MotionEvent ev) {
        if (sendMessageLinearLayout != null) {
            View emojiArea = sendMessageLinearLayout.getEmojiArea();
            if (!ViewUtils.isClickEt(sendMessageLinearLayout, ev)
                    && !ViewUtils.isClickEt(emojiArea, ev)) {
                KeyboardUtils.closeKeybord(getContext());
                sendMessageLinearLayout.closeEmojiArea();
            }
        }
    }

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            // The filter change is posted to the list's message queue so it runs after the current
            // event, while the tip visibility below is set at once from the position stored for
            // the list now chosen.
            chatMessageRecycler.post(new Runnable() {
                @Override
                public void run() {
                    chatMessageRecycler.setIsOnlyTeacher(isChecked);
                }
            });

            if (isChecked) {
                // Example: with a pending mention at full-list position 12 and none in the teacher
                // list, switching on hides the tip and switching off shows it again.
                showAtTipView(mAtOnlyScrollPosition != -1 ? true : false);
            } else {
                showAtTipView(mAtAllScrollPosition != -1 ? true : false);
            }
        }
    };

    private BroadcastReceiver mAtBroadcastReceiver = new BroadcastReceiver() {

        @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                // Missing extras fall back to -1 and false; a broadcast without "index" changes
                // nothing.
                int index = intent.getIntExtra("index", -1);
                int onlyTeacherListIndex = intent.getIntExtra("onlyTeacherListIndex", -1);
                boolean isTeacherSend = intent.getBooleanExtra("isTeacherSend", false);
                if (index != -1) {
                    // A later broadcast does not move an already stored position; it stays until
                    // the tip is tapped.
                    if (mAtAllScrollPosition == -1) {
                        mAtAllScrollPosition = index;
                    }

                    // The teacher-only slot is filled only when isTeacherSend is true; an
                    // onlyTeacherListIndex of -1 leaves the slot empty.
                    if (isTeacherSend && mAtOnlyScrollPosition == -1) {
                        mAtOnlyScrollPosition = onlyTeacherListIndex;
                    }

                    // The tip follows the list currently shown: teacher-only when the switch is
                    // on, the full list otherwise.
                    if (sw != null && sw.isChecked()) {
                        showAtTipView(mAtOnlyScrollPosition == -1 ? false : true);
                    } else {
                        showAtTipView(mAtAllScrollPosition == -1 ? false : true);
                    }
                }
            }
        }
    };


    public SendMessageLinearLayout getSendMessageLinearLayout() {
        return sendMessageLinearLayout;
    }

    public ChatMessageRecyclerView getChatMessageRecyclerView() {
        return chatMessageRecycler;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Precondition: init must have run, because the send bar is not null-checked here or in
        // onResume.
        sendMessageLinearLayout.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendMessageLinearLayout.onResume();
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; any exception is swallowed so the rest of teardown still runs.
            getContext().unregisterReceiver(mAtBroadcastReceiver);
        }catch (Exception e){}
        super.onDestroy();
        if (sendMessageLinearLayout != null) {
            sendMessageLinearLayout.onDestroy();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.tv_switch) {
            // The label forwards its tap to the switch, which toggles it and fires
            // mOnCheckedChangeListener.
            sw.performClick();

        } else if (i == R.id.tv_at_tip) {
            if (chatMessageRecycler != null) {
                RecyclerView.Adapter adapter = chatMessageRecycler.getAdapter();
                if (adapter != null) {
                    if (sw.isChecked()) {
                        // The stored position is used only if it is inside the adapter's current
                        // count. Example: position 12 with 10 items does not scroll, yet the tip
                        // is still hidden and both positions are reset below.
                        if (adapter.getItemCount() > mAtOnlyScrollPosition && mAtOnlyScrollPosition >= 0) {
                            chatMessageRecycler.scrollToPosition(mAtOnlyScrollPosition);//最新的一条@我的消息的位置
                        }
                    } else {
                        if (adapter.getItemCount() > mAtAllScrollPosition && mAtAllScrollPosition >= 0) {
                            chatMessageRecycler.scrollToPosition(mAtAllScrollPosition);//最新的一条@我的消息的位置
                        }
                    }
                }
            }

            // Both positions are cleared whichever list was shown, so a mention pending in the
            // other list is dropped as well.
            showAtTipView(false);
            mAtAllScrollPosition = -1;
            mAtOnlyScrollPosition = -1;
        }
    }

    private void showAtTipView(boolean isShow) {
        if (tv_at_tip != null) {
            // GONE rather than INVISIBLE, so the hidden tip takes no layout space; each change is
            // also reported to the agent.
            int visibility = isShow ? View.VISIBLE : View.GONE;
            tv_at_tip.setVisibility(visibility);
            VdsAgent.onSetViewVisibility((View) tv_at_tip, visibility);
        }
    }

    @Override
    public void onInitHistoryDatas(List<ChatMsgModel> dataList) {
        // History is passed with the current switch state as the filter flag; this assumes init
        // has found both views.
        chatMessageRecycler.setDatas(dataList,sw.isChecked());
    }

    @Override
    public void onMsgReceived(ChatMsgModel chatMsgModel, boolean isFromMyself) {
        if (chatMessageRecycler != null) {
            // Before the switch is found, messages are added as if the filter were off.
            chatMessageRecycler.addData(chatMsgModel, sw != null ? sw.isChecked() : false, isFromMyself);
        }
    }

    @Override
    public void onGagMsgSendMyself(ChatMsgModel chatMsgModel) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation handling runs only outside the table activity. The list takes the tip view
        // along, and the pen options get a landscape index equal to the last child position in the
        // remote-video group; for example, a group with 3 children gives index 2.
        if (!(getContext() instanceof ClassroomTableActivity)) {
            chatMessageRecycler.setSwitchScreenOrientation(tv_at_tip);
            sendMessageLinearLayout.setSwitchScreenOrientation();
            PenOptionLinearLayout penOptionLinearLayout = CallbackManager.getInstance().courseCallback.onGetPenOptionLinearLayout();
            if (penOptionLinearLayout != null) {
                penOptionLinearLayout.setLandscapeIndex(CallbackManager.getInstance().generalUICallback.onGetRemoteVideoViewGroup().getChildCount() - 1);
                penOptionLinearLayout.setSwitchScreenOrientation();
            }
        }
    }

    @Override
    public void onChatGagMyself(boolean isGag, GapTypeEnum gapTypeEnum) {
        if (sendMessageLinearLayout != null) {
            sendMessageLinearLayout.setChatGap(isGag,gapTypeEnum);
        }
    }

    @Override
    public void onChatGagAll(boolean isGag,GapTypeEnum gapTypeEnum) {
        // Gagging everyone is shown exactly as gagging this user: the send bar receives the flag
        // and the gap type.
        onChatGagMyself(isGag,gapTypeEnum);
    }

    @Override
    public void onSetAvaterAndGender(String userId, UserAvaterAndGenderModel userAvaterAndGenderModel) {
        if (chatMessageRecycler != null) {
            chatMessageRecycler.onSetAvaterAndGender(userId, userAvaterAndGenderModel);
        }
    }

    @Override
    public void onCleanAllData() {
        if (chatMessageRecycler != null) {
            chatMessageRecycler.cleanAllData();
        }
    }

    @Override
    public boolean onGetChatEnableByUI() {
        // With no send bar yet, chat counts as enabled.
        if (sendMessageLinearLayout != null) {
            return sendMessageLinearLayout.getChatEnableByUI();
        }
        return true;
    }

    @Override
    public View onGetChatListView() {
        return chatMessageRecycler;
    }

    @Override
    public View onGetSendMessageLinearLayout() {
        return sendMessageLinearLayout;
    }

    /**
     * Shows or hides the whole chat panel and reports the change to the agent.
     */
    public void setViewVisibility(int visibility) {
        if (rl_parent != null) {
            rl_parent.setVisibility(visibility);
            VdsAgent.onSetViewVisibility((View) rl_parent, visibility);
        }
    }

    public void setOnKeyboardHeightChangeListener(SendMessageLinearLayout.OnKeyboardHeightChangeListener onKeyboardHeightChangeListener) {
        if (sendMessageLinearLayout != null) {
            sendMessageLinearLayout.setOnKeyboardHeightChangeListener(onKeyboardHeightChangeListener);
        }
    }

    public int getEditHeight() {
        // Pixel height of the message input area, the sum of two dimension resources.
        return getResources().getDimensionPixelOffset(R.dimen.y65) + getResources().getDimensionPixelOffset(R.dimen.y105);
    }

}
