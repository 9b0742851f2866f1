/*
 * Chat panel of a classroom screen: initEvents registers an IRoomDiscuss callback with
 * CallbackManager, and that callback feeds history and live messages into rv_discuss. The callback
 * counts the user's own filtered messages and, once enough arrive in a row, gags the input box and
 * saves the start time in SharedPreferences under a per-user, per-room key, so
 * onCheckLocalGagStatus can resume the remaining time later. An "ACTION_AT_ME" broadcast records
 * where a mention sits, in both the full list and the teacher-only list; the lazily inflated tv_at
 * tip scrolls there on click. initViews must run before initEvents, because initEvents uses the
 * bound views.
 */
package com.dorletro.platformSaas.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.activity.ClassroomTableActivity;
import com.dorletro.platformSaas.config.Config;
import com.dorletro.platformSaas.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platformSaas.utils.SPUtil;
import com.dorletro.platformSaas.widget.ATTextView;
import com.dorletro.platformSaas.widget.DiscussRecyclerView;
import com.dorletro.platformSaas.widget.InputMessageContainer;
import com.dorletro.platformSaas.widget.NoDataTextView;
import com.dorletro.platformsdk.Interface.IRoomDiscuss;
import com.dorletro.platformsdk.enums.GapTypeEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.ChatMsgModel;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.base.BaseFragment;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.SizeUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

import java.util.Date;
import java.util.List;

public class DiscussFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_switch;
    private DiscussRecyclerView rv_discuss;
    public InputMessageContainer inputMessageContainer;
    private RelativeLayout rl_discuss_container;

    public ATTextView tv_at;
    /**
     * Streak of the user's own consecutive filtered messages; it is read and written only inside
     * the synchronized block of onMsgReceived.
     */
    private int mContinuityFilterChatCount = 0;
    /**
     * Adapter position of the first pending mention in the full list, or -1 when none is pending;
     * it is cleared only when tv_at is clicked.
     */
    private int mAtAllScrollPosition = -1;
    /**
     * Same as mAtAllScrollPosition, but for the teacher-only list. It is set only when the teacher
     * sent the mention.
     */
    private int mAtOnlyScrollPosition = -1;

    private NoDataTextView tv_no_data;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discuss_saas;
    }

    @Override
    protected BasePresenter initViews() {
        tv_switch = (TextView) root.findViewById(R.id.tv_switch);
        rv_discuss = (DiscussRecyclerView) root.findViewById(R.id.rv_discuss);
        inputMessageContainer = (InputMessageContainer) root.findViewById(R.id.inputMessageContainer);
        rl_discuss_container = (RelativeLayout) root.findViewById(R.id.rl_discuss_container);
        tv_no_data = (NoDataTextView) root.findViewById(R.id.tv_no_data);
        // 平板设备不显示切换按钮
        if (ScreenUtils.isTabletDevice(getContext())) {
            tv_switch.setVisibility(View.GONE);
        }

        // On tablets, the container height from the first layout pass is recorded. The first pass
        // with a different height moves tv_no_data to the centre between tv_switch and the input
        // box, then removes the listener so this runs once. A recorded 0 counts as not recorded
        // yet.
        if (ScreenUtils.isTabletDevice(getContext())) {
            // One-element array, so the anonymous listener can keep a mutable height across
            // callbacks.
            final int[] heights = new int[1];
            rl_discuss_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(heights[0]==0){
                        heights[0] =rl_discuss_container.getHeight();
                    }else {
                        if(heights[0]!=rl_discuss_container.getHeight()) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            params.addRule(RelativeLayout.ABOVE, R.id.inputMessageContainer);
                            params.addRule(RelativeLayout.BELOW, R.id.tv_switch);
                            tv_no_data.setLayoutParams(params);
                            rl_discuss_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });
        }

        return null;
    }



    @Override
    protected void initEvents() {
        // From here on, room chat events arrive through roomDiscussCallback below.
        CallbackManager.getInstance().setCallback(roomDiscussCallback);
        tv_switch.setOnClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_AT_ME");
        // Registered on the host context; onDestroy unregisters it.
        getContext().registerReceiver(mAtBroadcastReceiver,filter);
        // Any host that is not ClassroomActivity is cast to ClassroomTableActivity, so the
        // fragment must live in one of these two activities.
        if (getContext() instanceof ClassroomActivity) {
            ClassroomActivity activity = (ClassroomActivity) getContext();
            RelativeLayout.LayoutParams paramsLandscape = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsLandscape.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            RelativeLayout.LayoutParams paramsPortrait = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelOffset(R.dimen.input_message_container_original_height));
            paramsPortrait.setMargins(0,0,0,0);
            paramsPortrait.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            RelativeLayout.LayoutParams paramsMask = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsMask.addRule(RelativeLayout.RIGHT_OF,activity.topContainer.iv_discuss.getId());
            paramsMask.setMargins(0,0,0,0);
            // Three parent/params pairs go to the input box: the activity's rl_container for
            // landscape, this fragment's container at the fixed original height for portrait, and
            // a spot right of iv_discuss in the top option bar.
            inputMessageContainer.setContainer(activity.rl_container, paramsLandscape, rl_discuss_container, paramsPortrait, activity.topContainer.rl_option, paramsMask);
        } else {
            ClassroomTableActivity activity = (ClassroomTableActivity) getContext();

            RelativeLayout.LayoutParams paramsLandscape = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsLandscape.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            RelativeLayout.LayoutParams paramsMask = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsMask.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsMask.setMargins(0,0,0,0);
            // The table layout passes no portrait pair and uses this fragment's own container as
            // the third target.
            inputMessageContainer.setContainer(activity.rl_container, paramsLandscape,null,null,rl_discuss_container,paramsMask);
        }

    }

    @Override
    protected void initData() {

    }

    public void onResume() {
        super.onResume();
        inputMessageContainer.onResume();
    }

    public void onPause() {
        super.onPause();
        inputMessageContainer.onPause();
    }

    public void onDestroy(){
        try {
            // unregisterReceiver throws if the receiver was never registered, for example when
            // initEvents did not run, so the exception is swallowed.
            getContext().unregisterReceiver(mAtBroadcastReceiver);
        }catch (Exception e){}
        super.onDestroy();

        if (inputMessageContainer != null) {
            inputMessageContainer.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // While the room UI reports a locked screen, both the switch and the mention tip ignore
        // clicks.
        if (CallbackManager.getInstance().roomGeneralUI != null && CallbackManager.getInstance().roomGeneralUI.getLockSceeen()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_switch) {
            switchOnlySeeTeacher(!tv_switch.isSelected());

        }else if(i == R.id.tv_at){
            if(this.rv_discuss != null){
                RecyclerView.Adapter adapter = rv_discuss.getAdapter();
                if(adapter != null){
                    // Uses the position that belongs to the list now shown, and scrolls only if it
                    // is still inside the adapter's range.
                    if(tv_switch.isSelected()){
                        if(adapter.getItemCount() > mAtOnlyScrollPosition && mAtOnlyScrollPosition >= 0){
                            rv_discuss.scrollToPosition(mAtOnlyScrollPosition);
                        }
                    }else {
                        if(adapter.getItemCount() > mAtAllScrollPosition && mAtAllScrollPosition >= 0){
                            rv_discuss.scrollToPosition(mAtAllScrollPosition);
                        }
                    }
                }

            }
            // After a click, the tip hides and both pending positions reset, even the one for the
            // list that is not shown.
            showAtTipView(false);
            mAtAllScrollPosition = -1;
            mAtOnlyScrollPosition = -1;
        }
    }

    /**
     * Shared by the switch click and outside callers: it filters the list to teacher messages and
     * shows the tip only if that view has a pending mention.
     */
    public void switchOnlySeeTeacher(boolean isSelected) {
        tv_switch.setSelected(isSelected);
        rv_discuss.setIsOnlyTeacher(isSelected);
        if(isSelected){
           showAtTipView(mAtOnlyScrollPosition != -1);
        }else {
            showAtTipView(mAtAllScrollPosition != -1);

        }
    }
    /**
     * Builds the gag key as userId_roomId_gap_local. For example, user "u1" in room "r9" gives
     * "u1_r9_gap_local", and a null room gives "u1__gap_local". Without an SDK manager the key is
     * just "_gap_local".
     */
    private String getFilterChatSpKey() {
        return CallbackManager.getInstance().roomSDKManage != null ? CallbackManager.getInstance().roomSDKManage.getUserId() + "_" + (CallbackManager.getInstance().roomSDKManage.getRoomId() != null ? CallbackManager.getInstance().roomSDKManage.getRoomId() : "") + "_gap_local" : "_gap_local";
    }

    private IRoomDiscuss roomDiscussCallback = new IRoomDiscuss() {
        // Set once the first history batch has been applied; the SDK reads it through
        // getInitHistoryed.
        private boolean mInitHistoryed = false;

        // 本地过滤禁言未满600秒时继续禁言剩余时间
        @Override
        public void onCheckLocalGagStatus() {
            // A value of -1 means no local filter gag was recorded for this user and room.
            long filterChatStartTime = SPUtil.getInstance(getContext()).getSp().getLong(getFilterChatSpKey(), -1);
            long now = new Date().getTime();
            if (filterChatStartTime != -1) {
                // Elapsed milliseconds become whole seconds, truncated. For example, with a start
                // 250 s ago and a gap length of 600 s, the box is gagged for the remaining 350 s.
                long difference = (now - filterChatStartTime) / 1000;
                if (difference < Config.FILTER_CHAT_GAP_SECONDS) {
                    if (inputMessageContainer != null) {
                        LoggerUtils.i(TAG + ".continueFilterGap");
                        inputMessageContainer.gap(GapTypeEnum.FILTER_CHAT, (int) (Config.FILTER_CHAT_GAP_SECONDS - difference));
                    }
                }
            }

        }

        @Override
        public void onInitHistoryDatas(List<ChatMsgModel> chatMsgModels) {
            // History is drawn with the current teacher-only state. The no-data text is hidden
            // only when the batch is non-empty.
            rv_discuss.setHistoryData(chatMsgModels,tv_switch.isSelected());
            mInitHistoryed = true;
            if(chatMsgModels != null && chatMsgModels.size() > 0) {
                tv_no_data.setVisibility(View.GONE);
            }
        }

        @Override
        public View getChatListView() {
            return rv_discuss;
        }

        @Override
        public boolean getInitHistoryed() {
            return mInitHistoryed;
        }

        @Override
        public boolean getChatEnableByUI() {
            return false;
        }

        @Override
        public void onMsgReceived(final ChatMsgModel chatMsgModel, final boolean isMyself, boolean isBan) {
            // Notice messages are dropped before the streak logic, so they neither show nor affect
            // the count.
            if(chatMsgModel != null && chatMsgModel.notice){
               return;
            }
            // Only the user's own messages count: each filtered one raises the streak, and any
            // unfiltered one resets it to 0, so the gag needs 10 filtered messages in a row. The
            // streak starts again from 0 once it gags.
            final boolean filterGap;
            // Counting happens on the calling thread, before the UI work is posted. The lock is
            // the anonymous callback object, so only one message can push the streak over the
            // limit and reset it.
            synchronized (this) {
                if(isMyself){
                    if(isBan){
                        // The user's own filtered text is masked before it reaches the list.
                        chatMsgModel.msg = "***";
                        mContinuityFilterChatCount++;
                    }else {
                        mContinuityFilterChatCount = 0;
                    }
                }
                filterGap = mContinuityFilterChatCount >= Config.MAX_FILTER_CHAT_COUNT;
                if (filterGap) {
                    mContinuityFilterChatCount = 0;
                }
            }
            // List and view changes are posted to the main thread, because this callback may
            // arrive on another thread.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    rv_discuss.addData(chatMsgModel, tv_switch.isSelected(),isMyself);
                    // 连续10条消息被过滤后，本地禁言
                    if(filterGap){
                        LoggerUtils.i(TAG + ".filterGap");
                        long nowTime = (new Date()).getTime();
                        // Saves the gag start with a synchronous commit, so onCheckLocalGagStatus
                        // can resume it after a restart.
                        SPUtil.getInstance(getContext()).getEdit().putLong(getFilterChatSpKey(), nowTime).commit();
                        // Gags through the same path as a server gag; that method posts to the
                        // main thread again.
                        onChatGagMyself(true, GapTypeEnum.FILTER_CHAT);

                    }
                    // Any shown message hides the empty-state text.
                    tv_no_data.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public ViewGroup getInputMessageContainer() {
            return inputMessageContainer;
        }

        /**
         * gap: true表示：开启禁言，禁止输入600秒；
         *      false表示：解除禁言，并清除本地禁言记录
         * @param gap
         * @param gapType
         */
        @Override
        public void onChatGagMyself(final boolean gap, final GapTypeEnum gapType) {
            LoggerUtils.i(TAG + ".IRoomDiscuss.onChatGagMyself -- gap = " + gap + " , gapType = " + gapType);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (inputMessageContainer != null) {
                        if (gap) {
                            String reminderStr = getResources().getString(R.string.banned);
                            // Drops the last character of the banned string for the toast; for
                            // example, "abc:" would show as "abc".
                            String finalReminder = reminderStr.substring(0, reminderStr.length() - 1);
                            ToastUtils.getInstance().showInCenter(finalReminder);
                            // Every gag, whatever its type, runs for the full
                            // FILTER_CHAT_GAP_SECONDS from now.
                            inputMessageContainer.gap(gapType, Config.FILTER_CHAT_GAP_SECONDS);
                        } else {
                            inputMessageContainer.cancelGap();
                            // Any ungag also deletes the saved filter-gag start, so it is not
                            // resumed later.
                            SPUtil.getInstance(getContext()).getEdit().remove(getFilterChatSpKey()).commit();

                        }
                    }
                }
            });
        }

        @Override
        public void onChatGagAll(boolean gap) {
            // A teacher's mute-all reuses the self-gag path, tagged as TEACHER.
            onChatGagMyself(gap, GapTypeEnum.TEACHER);

        }

        @Override
        public void onCleanAllData() {
            rv_discuss.cleanAllData();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Only the switch to portrait asks the list to re-check which parent it sits in.
            rv_discuss.checkParent();
        }
    }

    /**
     * Inflates the vs_at stub on first need; the tv_at null check keeps the stub from being
     * inflated twice. The tip gets an orientation model: its current place in rl_discuss_container
     * for portrait, and right of the input box in the top option bar for landscape. That landscape
     * parent is set only in ClassroomActivity.
     */
    private void initAtView(){
        if(tv_at == null) {
            ViewStub viewStub =  (ViewStub) rl_discuss_container.findViewById(R.id.vs_at);
            viewStub.inflate();
            tv_at = (ATTextView)rl_discuss_container.findViewById(R.id.tv_at);
            tv_at.setOnClickListener(this);
            if (ScreenUtils.isTabletDevice(getContext())) {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)viewStub.getLayoutParams();
                relativeParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.x12);
                viewStub.setLayoutParams(relativeParams);
                int paddingHorizontal = getResources().getDimensionPixelOffset(R.dimen.x10);
                int paddingVertical = getResources().getDimensionPixelOffset(R.dimen.y8);
                tv_at.setPadding(paddingHorizontal,paddingVertical,paddingHorizontal,paddingVertical);
                // setTextSize(float) takes sp, so the pixel dimension is converted first.
                tv_at.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x20)) );
            }
            SwitchScreenOrientationParamsModel switchScreenOrientationParamsModel = new SwitchScreenOrientationParamsModel();
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_at.getLayoutParams();
            switchScreenOrientationParamsModel.portraitViewGroup = rl_discuss_container;
            switchScreenOrientationParamsModel.portraitParams = layoutParams;
            switchScreenOrientationParamsModel.portraitIndex = -1;
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lParams.addRule(RelativeLayout.RIGHT_OF,R.id.inputMessageContainer);
            lParams.addRule(RelativeLayout.CENTER_VERTICAL);
            lParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20),0,0,0);
            switchScreenOrientationParamsModel.landscapeParams = lParams;
            if (getContext() instanceof ClassroomActivity) {
                ClassroomActivity context = (ClassroomActivity) getContext();
                switchScreenOrientationParamsModel.landscapeViewGroup = context.topContainer.rl_option;
            }
            switchScreenOrientationParamsModel.landscapeIndex = -1;
            tv_at.setSwitchScreenOrientationParamsModel(switchScreenOrientationParamsModel);
        }
    }

    private void showAtTipView(boolean at){
        if(at) {
            initAtView();
            // When the list has been moved out of rl_discuss_container, the tip is asked to
            // re-check its parent so it follows the list.
            if(rv_discuss.getParent() != null && ((ViewGroup)rv_discuss.getParent()).getId() != R.id.rl_discuss_container){
                tv_at.checkParent();
            }
        }
        // Hiding before the tip was ever inflated does nothing.
        if(tv_at != null) {
            tv_at.setVisibility(at ? View.VISIBLE : View.GONE);
        }

    }
    private BroadcastReceiver mAtBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                // Both extras default to -1. "index" is the position in the full list, and
                // "onlyTeacherListIndex" is the position in the teacher-only list.
                int index = intent.getIntExtra("index",-1);
                int onlyTeacherListIndex = intent.getIntExtra("onlyTeacherListIndex",-1);
                boolean isTeacherSend = intent.getBooleanExtra("isTeacherSend",false);
                if(index != -1){
                    LoggerUtils.i(TAG + ".@ -- index = " +index );
                    // Only the first pending mention is kept; later ones do not move the target
                    // until the tip is clicked.
                    if(mAtAllScrollPosition == -1){
                        mAtAllScrollPosition = index;
                    }
                    // A mention from anyone but the teacher never sets a teacher-only target.
                    if(isTeacherSend && mAtOnlyScrollPosition == -1){
                        mAtOnlyScrollPosition = onlyTeacherListIndex;
                    }
                    if(tv_switch.isSelected()){
                        showAtTipView(mAtOnlyScrollPosition != -1);
                    }else {
                        showAtTipView(mAtAllScrollPosition != -1);
                    }
                }
            }
        }
    };
}
