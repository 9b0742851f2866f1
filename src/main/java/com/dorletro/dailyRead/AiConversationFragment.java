/*
 * Acts as the view side of AiConversationPresenter. initViews finds the views and creates the
 * presenter. initData reads the unit's arguments and hands the topic list and unit details to the
 * presenter, which answers with onDataProcessFinish. There the adapter is built over the
 * presenter's list and the first teacher line starts. After that the presenter reports through
 * updateProgress, updateList, hintStatusChange and AiFinished, while the mic and wave views toggle
 * recording. mAdapter stays null until the first list arrives, and every update before then is
 * dropped.
 */
package com.dorletro.dailyRead;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.AiTalkBean;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.constant.Config;
import com.dorletro.dailyRead.adapter.AiTalkAdapter;
import com.dorletro.dailyRead.presenter.AiConversationPresenter;
import com.dorletro.dailyRead.view.AiConversationView;
import com.dorletro.utils.AudioHandleUtils;
import com.syvaNo.util.PermissionsUtil;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * AI talk of a speaking unit. All answerType-104 items of the unit run in this one fragment: the
 * teacher (NPC) says a line, the user records a reply, and a reply that scores at least the pass
 * score moves on to the next line; a lower one shows the reference answers and asks again. The
 * presenter keeps the talk; this fragment shows it, records, and opens the ranking at the end.
 */
public class AiConversationFragment extends SyvaNoFragment<AiConversationPresenter> implements AiConversationView, AiTalkAdapter.NotifyShowListener {

    /**
     * Request codes handed to PermissionsUtil, one for each permission asked for before recording.
     */
    private static final int AUDIO_CODE = 33;
    private static final int STORAGE_CODE = 34;
    /**
     * Position of the first teacher line; position 0 is the course header.
     */
    private static final int FIRST_NPC_POSITION = 1;

    private ProgressBar progressBar;
    private UnicodeTextView progressTv;
    private RecyclerView recyclerView;
    private View micLayout;
    private ImageView recordingIv;
    private UnicodeTextView recordTipsTv;
    private ImageView hintIv;

    private AiTalkAdapter mAdapter;
    /**
     * The same list object the presenter passed and the adapter shows, so updateList only redraws.
     * The presenter must change this list in place for updates to appear.
     */
    private ArrayList<AiTalkBean> mShownList;
    /**
     * Read from the arguments and passed on to the ranking screen when the talk ends.
     */
    private int mTopicId;
    /**
     * True between the start of a recording and the tap that stops it.
     */
    private boolean isRecording = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_conversation;
    }

    @Override
    protected AiConversationPresenter initViews() {
        progressBar = root.findViewById(R.id.progressBar);
        progressTv = root.findViewById(R.id.progressTv);
        recyclerView = root.findViewById(R.id.recyclerView);
        micLayout = root.findViewById(R.id.cl_btn_mic);
        recordingIv = root.findViewById(R.id.iv_wave);
        recordTipsTv = root.findViewById(R.id.tv_close_record);
        hintIv = root.findViewById(R.id.iv_hint);
        return new AiConversationPresenter(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // "bean" holds the whole list of the unit's speaking items, not a single item.
        List<TopicInfoBean> topicInfoBeans = (List<TopicInfoBean>) getArguments().getSerializable("bean");
        String cover = getArguments().getString("cover");
        String unite = getArguments().getString("unite");
        String className = getArguments().getString("className");
        // With no minPassScore argument the pass score falls back to 60.
        double minPassScore = getArguments().getDouble("minPassScore", 60);
        mTopicId = getArguments().getInt("topicId");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Sets the idle look at the start: mic shown, wave and stop tip hidden, whatever the
        // layout declares.
        onRecording(false);
        presenter.setTopicInfoBeans(topicInfoBeans);
        presenter.initData(cover, minPassScore, unite, className);
    }

    @Override
    protected void initEvents() {
        root.findViewById(R.id.closeTv).setOnClickListener(v -> {
            VdsAgent.onClick(this, v);
            // Outside StudyAnswerActivity the close button does nothing.
            if (getActivity() instanceof StudyAnswerActivity) {
                ((StudyAnswerActivity) getActivity()).quit();
            }
        });
        micLayout.setOnClickListener(v -> {
            VdsAgent.onClick(this, v);
            startRecord();
        });
        recordingIv.setOnClickListener(v -> {
            VdsAgent.onClick(this, v);
            stopRecord();
        });
        hintIv.setOnClickListener(v -> {
            VdsAgent.onClick(this, v);
            if (!isRecording) {
                presenter.showHint();
            }
        });
    }

    private void startRecord() {
        if (!permissionsIsOpen()) {
            // Without both permissions the request is opened and nothing is recorded. The user
            // taps the mic again once the permissions are granted.
            PermissionsUtil.getInstance()
                    .addPermission(Manifest.permission.RECORD_AUDIO, AUDIO_CODE)
                    .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_CODE)
                    .open(mActivity);
            return;
        }
        // The presenter stops any playing line before it records.
        if (mAdapter != null) {
            mAdapter.playFirstNpc(false);
        }
        // The UI switches to the recording look before the presenter starts, so the wave is
        // already there to tap for stopping.
        onRecording(true);
        presenter.startRecoding();
    }

    /**
     * The recording is scored and saved by the presenter; the talk list is updated when that is
     * done, so the record button comes back at once.
     */
    private void stopRecord() {
        // Guards against a second stop: a tap on the wave or onPause after stopping does not reach
        // the presenter again.
        if (!isRecording) {
            return;
        }
        onRecording(false);
        presenter.stopRecord();
    }

    private boolean permissionsIsOpen() {
        return mActivity != null
                && PermissionsUtil.isOpen(Manifest.permission.RECORD_AUDIO, mActivity)
                && PermissionsUtil.isOpen(Manifest.permission.WRITE_EXTERNAL_STORAGE, mActivity);
    }

    private void onRecording(boolean recording) {
        isRecording = recording;
        // VdsAgent is told of each visibility change alongside the view itself.
        micLayout.setVisibility(recording ? View.GONE : View.VISIBLE);
        VdsAgent.onSetViewVisibility(micLayout, recording ? View.GONE : View.VISIBLE);
        recordingIv.setVisibility(recording ? View.VISIBLE : View.GONE);
        recordTipsTv.setVisibility(recording ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(recordTipsTv, recording ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDataProcessFinish(ArrayList<AiTalkBean> mList) {
        mShownList = mList;
        // A new adapter is made for each processed list, with presenter, width and listener set
        // before it is attached.
        mAdapter = new AiTalkAdapter(getContext(), mShownList);
        mAdapter.setPresenter(presenter);
        mAdapter.setScreenWidth(ScreenUtils.getScreenWidth(getContext()));
        mAdapter.setNotifyListener(this);
        recyclerView.setAdapter(mAdapter);
        // The first teacher line plays by itself once the talk is shown.
        if (mShownList.size() > FIRST_NPC_POSITION) {
            presenter.playAudio(FIRST_NPC_POSITION);
            mAdapter.playFirstNpc(true);
        }
    }

    /**
     * @param total   number of teacher lines in the talk (the presenter passes the total first)
     * @param current the line being answered, from 1
     */
    @Override
    public void updateProgress(int total, int current) {
        // The maximum is set first because ProgressBar clamps progress to its current maximum.
        // With an old max of 5 and a total of 8, setting current 7 first would show 5.
        progressBar.setMax(total);
        progressBar.setProgress(current);
        progressTv.setText(current + "/" + total);
    }

    @Override
    public void updateList(ArrayList<AiTalkBean> mList) {
        // Updates that arrive before onDataProcessFinish have no adapter and are dropped.
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
        // A hint (type 2) is always the last entry while it is shown.
        hintStatusChange(!mList.isEmpty() && mList.get(mList.size() - 1).getType() == AiTalkAdapter.TYPE_RECOMMAND);
    }

    @Override
    public void onAutoPlayNpc() {
        // Keeps the newly playing line in view.
        scrollToBottom();
    }

    @Override
    public void hintStatusChange(boolean hintStatusshowing) {
        hintIv.setSelected(hintStatusshowing);
    }

    /**
     * Called by the presenter before it plays a teacher line, and by the adapter before it plays a
     * bubble. The rows show their own playing state, and a new line is scrolled to by
     * onAutoPlayNpc; recording stays possible, as the presenter stops the playing line when a
     * recording starts.
     */
    public void onAudioPlay() {
    }

    /**
     * The player reports the end off the main thread, so the views are updated on it.
     */
    @Override
    public void onAudioPlayComplete() {
        Activity activity = getActivity();
        // A fragment already detached from its activity skips the reset.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mAdapter != null) {
                mAdapter.playFirstNpc(false);
            }
        });
    }

    /**
     * The last line is passed. The whole talk ran in this one fragment, so the host's item-by-item
     * step is not used: the ranking of the AI talk opens, as the host opens it after its last item.
     */
    @Override
    public void AiFinished() {
        Activity activity = getActivity();
        // Without an activity the end is ignored and no ranking opens.
        if (activity == null) {
            return;
        }
        // exitAI defaults to true when the host intent lacks it, and it is passed on to the
        // ranking.
        boolean exitAI = activity.getIntent().getBooleanExtra("exitAI", true);
        // A short pause lets the last reply show before the screen changes.
        recyclerView.postDelayed(() -> {
            // If the user left during the pause, no ranking opens.
            if (activity.isFinishing()) {
                return;
            }
            AudioHandleUtils.getInstance().release();
            Intent intent = new Intent(activity, SpokenRankingActivity.class);
            intent.putExtra("questionsType", 104);
            intent.putExtra("answerType", 104);
            // afterAnswer true marks the ranking as opened straight after answering, unlike the
            // look-back from the unit task list.
            intent.putExtra("afterAnswer", true);
            intent.putExtra("exitAI", exitAI);
            intent.putExtra("topicId", mTopicId);
            activity.startActivity(intent);
            // The host finishes, so Back from the ranking does not return to the finished talk.
            activity.finish();
        }, Config.PAUSE_TIME);
    }

    @Override
    public Activity getMyActivity() {
        return getActivity();
    }

    private void scrollToBottom() {
        // An empty adapter is skipped, as there is no last position to scroll to.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onNotifyTranslate(boolean isLast) {
        // An opened translation on the last line could end below the screen.
        if (isLast) {
            scrollToBottom();
        }
    }

    @Override
    public void onAudioPlayFinish() {
        // The adapter puts its own bubble back to rest; nothing else waits for the end.
    }

    @Override
    public void onPause() {
        super.onPause();
        // A recording in progress is stopped through the normal path so the presenter gets its
        // stop. Any playback is then stopped too.
        if (isRecording) {
            stopRecord();
        }
        AudioHandleUtils.getInstance().stopPlay();
    }

    @Override
    public void onDestroyView() {
        // The presenter's player is released before the base class's onDestroyView runs.
        presenter.releaseAudioPlayer();
        super.onDestroyView();
    }
}
