/*
 * Shows one multiple-choice question with an appended "我不知道" option, optional UK/US phonetic rows
 * with play buttons, a progress bar and streak feedback. initViews reads the screen size and
 * returns the presenter. initData uses that size to build the adapter, and initEvents needs that
 * adapter, so the three must run in that order. Only the first tap on an option counts. A right
 * answer bumps the host activity's streak and is saved through the presenter, whose go2Next
 * callback advances the parent fragment. A wrong or "don't know" answer advances after
 * Config.PAUSE_TIME with a false result, and playEnd restores the play icons once audio finishes.
 */
package com.dorletro.dailyRead;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.constant.Config;
import com.dorletro.dailyRead.adapter.MultipleChoiceAdapter;
import com.dorletro.dailyRead.presenter.MultipleChoicePresenter;
import com.dorletro.dailyRead.view.MultipleChoiceView;
import com.dorletro.utils.ImageResUtil;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the MultipleChoiceView for its presenter. It must live in a StudyAnswerActivity and
 * under a MultipleChoiceMainFragment, because both are cast directly.
 */
public class MultipleChoiseFragment extends SyvaNoFragment<MultipleChoicePresenter> implements MultipleChoiceView {

    private TopicInfoBean mTopicInfo;
    /**
     * Zero-based position of this question, shown on the progress bar as mCurrentIndex + 1.
     */
    private int mCurrentIndex;
    @BindView(R.id.tv_question)
    UnicodeTextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar mProgress;


    @BindView(R.id.tv_soundmark_en)
    UnicodeTextView mTvSoundMarkEn;
    @BindView(R.id.tv_en_sound)
    UnicodeTextView mEnSoundIcon;
    @BindView(R.id.iv_en)
    ImageView mIvEnIcon;
    @BindView(R.id.tv_en)
    UnicodeTextView mEnTv;
    @BindView(R.id.cl_en)
    ConstraintLayout mEnContainer;

    @BindView(R.id.tv_soundmark_ue)
    UnicodeTextView mTvSoundMarkUe;
    @BindView(R.id.iv_ue)
    ImageView mIvUeIcon;
    @BindView(R.id.tv_ue_sound)
    UnicodeTextView mUeSoundIcon;
    @BindView(R.id.cl_ue)
    ConstraintLayout mUeContainer;
    @BindView(R.id.iv_combo_num_1)
    ImageView mIvCombo1;
    @BindView(R.id.iv_combo_num_2)
    ImageView mIvCombo2;
    @BindView(R.id.ll_answer_check_combo)
    LinearLayout mLlComboContainer;
    @BindView(R.id.iv_answer_check)
    ImageView mAnswerCheck;
    @BindView(R.id.countdownView)
    TopicCountdownView mClockCountDown;
    private MultipleChoiceAdapter mAdapter;
    private ArrayList<TopicInfoBean.TopicItemOptionListBean> mDatas;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    /**
     * Adapter position of the tapped option, which answerCheck reads to find the row to colour.
     */
    private int mCurrentAdapterPosition;
    private int mMaxTopics;
    /**
     * First entry of the word list; stays null when that list is null or empty.
     */
    private TopicInfoBean.TopicItemWordListBean mVoiceBean;
    /**
     * Result of the tapped option, kept so go2Next can report it to the parent fragment.
     */
    private boolean isAnswerRight = false;
    private boolean mAnswered = false;

    @Override
    protected MultipleChoicePresenter initViews() {
        // Screen size is taken here because initData passes it to the adapter.
        mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // The right/wrong mark stays hidden until answerCheck shows it.
        mAnswerCheck.setVisibility(View.INVISIBLE);

        // Both play icons get the same inline base64 GIF, and the loader caches it.
        new ImageLoadBuilder(mActivity)
                .loadBase64("data:image/gif;base64,R0lGODlhFAAUAOZLAEmpm2u4qwyZiPP5+D+ml1mwohSaienz8u729ff7+nS8sCKdjVGtnyWdjU6snuv19Pn8/Byci+z19FOtoMTi3Ueomrbb1ZXLwonGvMHh2ymej1WuoZbMwnO8sJrMxInGu4bFujyllgSXhvX6+azWzzWjk4vHvSufj4LCt7Xa1Ojz8QGYh0Knmd/v7Obz8Y/Ivu/39vL49xiaijSikj6llq3W0GG0p/7+/q/X0JnOxZ7Px4PDuOHx7ePx7/r9/IzHvV2ypSCcjNzv62S1qM7n4sfj3kGmmEurnHG6rtXq5gCXhv///wAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTM4IDc5LjE1OTgyNCwgMjAxNi8wOS8xNC0wMTowOTowMSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKE1hY2ludG9zaCkiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6Mzk0QUI1MTI5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6Mzk0QUI1MTM5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDozOTRBQjUxMDkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDozOTRBQjUxMTkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUAAEsALAAAAAAUABQAAAdigEuCg4IHBQIXhIqLDwRKSgaLkksIAI+Pk4oDDpeYmYIJE52eixkdAQGWo0qTC6ujk6+wkrKdsbWkiri5hLustLuTDcGSFAqoqrOfCRurn4MDDMrPlbbPgxKOkNeEhgIck4EAIfkEBR4ASwAsDQAFAAMACgAAByCAFR5LGAItECUoSy8hSxYrSykCSx8sIycmChEqGiRLgQAh+QQFPABLACwOAAAABgAUAAAHVoA9QT9LhS4LShaFS0UiDQ+LIEo7izELMjCRSjWLREpIixACNItLBAKlR0qlFauLETOLQko2izpKOYU3BEo8hThKQ4YaIklLAw5KGIUMSkA+hUYFA4uBADs=")
                .into(mIvEnIcon).needCache(true).build();
        new ImageLoadBuilder(mActivity)
                .loadBase64("data:image/gif;base64,R0lGODlhFAAUAOZLAEmpm2u4qwyZiPP5+D+ml1mwohSaienz8u729ff7+nS8sCKdjVGtnyWdjU6snuv19Pn8/Byci+z19FOtoMTi3Ueomrbb1ZXLwonGvMHh2ymej1WuoZbMwnO8sJrMxInGu4bFujyllgSXhvX6+azWzzWjk4vHvSufj4LCt7Xa1Ojz8QGYh0Knmd/v7Obz8Y/Ivu/39vL49xiaijSikj6llq3W0GG0p/7+/q/X0JnOxZ7Px4PDuOHx7ePx7/r9/IzHvV2ypSCcjNzv62S1qM7n4sfj3kGmmEurnHG6rtXq5gCXhv///wAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTM4IDc5LjE1OTgyNCwgMjAxNi8wOS8xNC0wMTowOTowMSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKE1hY2ludG9zaCkiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6Mzk0QUI1MTI5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6Mzk0QUI1MTM5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDozOTRBQjUxMDkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDozOTRBQjUxMTkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUAAEsALAAAAAAUABQAAAdigEuCg4IHBQIXhIqLDwRKSgaLkksIAI+Pk4oDDpeYmYIJE52eixkdAQGWo0qTC6ujk6+wkrKdsbWkiri5hLustLuTDcGSFAqoqrOfCRurn4MDDMrPlbbPgxKOkNeEhgIck4EAIfkEBR4ASwAsDQAFAAMACgAAByCAFR5LGAItECUoSy8hSxYrSykCSx8sIycmChEqGiRLgQAh+QQFPABLACwOAAAABgAUAAAHVoA9QT9LhS4LShaFS0UiDQ+LIEo7izELMjCRSjWLREpIixACNItLBAKlR0qlFauLETOLQko2izpKOYU3BEo8hThKQ4YaIklLAw5KGIUMSkA+hUYFA4uBADs=")
                .into(mIvUeIcon).needCache(true).build();
        return new MultipleChoicePresenter(this);
    }

    @Override
    protected void initData() {
        // Arguments use "bean" for the topic, "index" for the position and "num" for the total; a
        // missing int key yields 0.
        mTopicInfo = (TopicInfoBean) getArguments().getSerializable("bean");
        mCurrentIndex = getArguments().getInt("index");
        mMaxTopics = getArguments().getInt("num");
        mTvTitle.setText(mTopicInfo.getTitle());
        // The cast needs the bean to hold an ArrayList, and the entry added below goes into that
        // same list object, so the topic's own option list grows too.
        mDatas = (ArrayList<TopicInfoBean.TopicItemOptionListBean>) mTopicInfo.getTopicItemOptionList();
        //添加“我不知道”
        TopicInfoBean.TopicItemOptionListBean bean = new TopicInfoBean.TopicItemOptionListBean();
        bean.setTitle("我不知道");
        // Appended last, this entry sits after every real option, and the click handler treats the
        // final adapter position as this choice.
        mDatas.add(bean);

        mAdapter = new MultipleChoiceAdapter(getContext(), mDatas, mScreenWidth, mScreenHeight);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        List<TopicInfoBean.TopicItemWordListBean> topicItemWordList = mTopicInfo.getTopicItemWordList();
        if (topicItemWordList != null && !topicItemWordList.isEmpty()) {
            mVoiceBean = topicItemWordList.get(0);
            String ukPhonetic = mVoiceBean.getUkPhonetic();
            String usPhonetic = mVoiceBean.getUsPhonetic();
            // There are three cases. Both phonetics fill both rows. Only US reuses the first row,
            // relabelled 美. Only UK fills just the first row. With neither, no row is made visible
            // here.
            if (!isEmpty(ukPhonetic) && !isEmpty(usPhonetic)) {
                mTvSoundMarkEn.setText("/" + ukPhonetic + "/");
                mTvSoundMarkUe.setText("/" + usPhonetic + "/");
                mEnContainer.setVisibility(View.VISIBLE);
                mUeContainer.setVisibility(View.VISIBLE);
            } else if (isEmpty(ukPhonetic) && !isEmpty(usPhonetic)) {
                mEnContainer.setVisibility(View.VISIBLE);
                mEnTv.setText("美");
                mTvSoundMarkEn.setText("/" + usPhonetic + "/");
            } else if (!isEmpty(ukPhonetic) && isEmpty(usPhonetic)) {
                mEnContainer.setVisibility(View.VISIBLE);
                mTvSoundMarkEn.setText("/" + ukPhonetic + "/");
            }

            //播放按钮
            if (isEmpty(mVoiceBean.getUkAudio()))
                mIvEnIcon.setVisibility(View.INVISIBLE);
            // Each play icon is hidden on its own when its audio path is empty or "null", whatever
            // the phonetic text holds.
            if (isEmpty(mVoiceBean.getUsAudio()))
                mIvUeIcon.setVisibility(View.INVISIBLE);
        }


        //进度条
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setMax(mMaxTopics);
        // Example: index 2 with num 10 shows 3 of 10.
        mProgress.setProgress(mCurrentIndex + 1);
        mClockCountDown.setVisibility(View.GONE);
    }

    private boolean isEmpty(String str) {
        // The literal text "null" in any letter case also counts as empty; for example "NULL"
        // returns true.
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    @Override
    protected void initEvents() {
        mAdapter.setOnItemViewClickListener((view, position) -> {
            LogUtils.i("MultipleChoiseFragment", position + "");
            // Only the first tap answers; later taps are ignored.
            if (mAnswered) {
                return;
            }
            mAnswered = true;
            // The last position is the "don't know" entry. It skips colouring and the streak, and
            // advances with a false result.
            if (position >= mAdapter.getItemCount() - 1) {
                go2WordDefine();
                return;
            }
            view.setSelected(true);
            this.mCurrentAdapterPosition = position;
            // Resets every real option except the one tapped, stopping before the appended entry.
            // Only rows currently attached are reset; rows off screen are skipped.
            for (int i = 0; i < mDatas.size() - 1; i++) {
                if (i == position) {
                    continue;
                }
                // Rows are looked up by adapter position through the layout manager.
                View row = mRecyclerView.getLayoutManager().findViewByPosition(i);
                if (row == null) {
                    continue;
                }
                View nameView = row.findViewById(R.id.tv_name);
                nameView.setBackgroundResource(R.drawable.gray_white_r10_btn_selector);
                nameView.setSelected(false);
            }
            // Here position is below the last index, so it maps to a real option from the topic.
            TopicInfoBean.TopicItemOptionListBean bean = mDatas.get(position);
            isAnswerRight = bean.isIsAnswer();
            answerCheck(isAnswerRight);
            // A right answer is saved and nothing is scheduled here. go2Next reports isAnswerRight
            // when it is called.
            if (isAnswerRight) {
                presenter
                        .save(mTopicInfo.getTopicId(),
                                mTopicInfo.getId(),
                                bean.getId());

            } else {
                go2WordDefine();
            }
        });
    }

    private void go2WordDefine() {
        // Posting on a view runs the jump on the main thread after Config.PAUSE_TIME, so the
        // coloured answer stays visible meanwhile. The parent is told the answer was wrong and
        // given the presenter's start time.
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MultipleChoiceMainFragment) getParentFragment()).onNext(false, presenter.getStartMillis());
            }
        }, Config.PAUSE_TIME);
    }

    private void answerCheck(boolean answerRight) {
        // The tapped row must be attached, because the result of findViewByPosition is used
        // directly.
        View view = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentAdapterPosition).findViewById(R.id.tv_name);
        StudyAnswerActivity activity = (StudyAnswerActivity) getActivity();
        if (answerRight) {
            view.setBackgroundResource(R.drawable.green_bg_shape_r10);
            activity.addComboCount();
            // The count already includes this answer. A value of 1 means a streak just began and
            // shows the plain right image; 2 or more shows the streak digits instead.
            int lastCount = activity.getComboCount();
            if (lastCount == 1) {
                mAnswerCheck.setVisibility(View.VISIBLE);
                mAnswerCheck.setImageResource(R.drawable.right);
            } else {
                mLlComboContainer.setVisibility(View.VISIBLE);
                comboCheck(lastCount);
                view.setBackgroundResource(R.drawable.green_bg_shape_r10);
            }
        } else {
            view.setBackgroundResource(R.drawable.orange_bg_shape_r10);
            // A wrong answer resets the streak kept by the activity, so the next right answer
            // counts as 1 again.
            activity.clearComboCount();
            mAnswerCheck.setVisibility(View.VISIBLE);
            mAnswerCheck.setImageResource(R.drawable.wrong);
        }
    }

    private void comboCheck(int count) {
        // Example: 7 sets only the first digit image. 23 gives first = 2 and last = 3 and also
        // reveals the second image.
        if (count < 10) {
            mIvCombo1.setImageResource(ImageResUtil.getComboRes(count));
        } else if (count >= 10) {
            mIvCombo2.setVisibility(View.VISIBLE);
            int first = count / 10;
            int last = count % 10;
            mIvCombo1.setImageResource(ImageResUtil.getComboRes(first));
            mIvCombo2.setImageResource(ImageResUtil.getComboRes(last));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_multiple_choise;
    }


    @OnClick({R.id.tv_en_sound, R.id.iv_en, R.id.closeTv, R.id.iv_ue, R.id.tv_ue_sound})
    public void onclick(View view) {
        // The text icons start playback and swap the icons. Tapping the animated image only brings
        // back the idle icon and starts nothing.
        switch (view.getId()) {
            case R.id.closeTv:
                ((StudyAnswerActivity) getmActivity()).quit();
                break;
            case R.id.tv_en_sound:
                onUkSoundPlay(true);
                break;
            case R.id.iv_en:
                onUkSoundPlay(false);
                break;
            case R.id.iv_ue:
                onUsSoundPlay(false);
                break;
            case R.id.tv_ue_sound:
                onUsSoundPlay(true);
                break;
        }
    }

    // needChange 要不要转换图标，
    private void onUkSoundPlay(boolean needChange) {
        // While playing, the first row shows its animated icon and the second row its idle icon,
        // so only one row looks active.
        if (needChange) {
            mEnSoundIcon.setVisibility(View.INVISIBLE);
            mUeSoundIcon.setVisibility(View.VISIBLE);
            mIvEnIcon.setVisibility(View.VISIBLE);
            mIvUeIcon.setVisibility(View.INVISIBLE);
            // This row plays the US audio when it was relabelled 美. The second argument is false
            // for this row. It comes back as isUsSound in playEnd, which restores the matching icon.
            presenter.playAudio(isEmpty(mVoiceBean.getUkPhonetic()) && !isEmpty(mVoiceBean.getUsPhonetic())
                    ? mVoiceBean.getUsAudio() : mVoiceBean.getUkAudio(), false);
        } else {
            // The false branch only restores the idle icon. playEnd takes this path when audio
            // finishes.
            mEnSoundIcon.setVisibility(View.VISIBLE);
            mIvEnIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void onUsSoundPlay(boolean needChange) {
        if (needChange) {
            mEnSoundIcon.setVisibility(View.VISIBLE);
            mUeSoundIcon.setVisibility(View.INVISIBLE);
            mIvEnIcon.setVisibility(View.INVISIBLE);
            mIvUeIcon.setVisibility(View.VISIBLE);
            // Passing true marks this as US audio; it returns as isUsSound in playEnd.
            presenter.playAudio(mVoiceBean.getUsAudio(), true);
        } else {
            mUeSoundIcon.setVisibility(View.VISIBLE);
            mIvUeIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void playEnd(String path, boolean isUsSound) {
        if (isUsSound) {
            onUsSoundPlay(false);
        } else {
            onUkSoundPlay(false);
        }
    }

    @Override
    public void go2Next(long millis) {
        LogUtils.d("time = " + millis);
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MultipleChoiceMainFragment) getParentFragment())
                        .onNext(isAnswerRight, presenter.getStartMillis());
            }
        }, millis);
    }
}
