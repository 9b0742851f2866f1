/*
 * Shows one word-definition question inside a parent multiple-choice fragment. initData reads the
 * topic bean, its position and the total count from the arguments, then fills the progress bar,
 * title, definition, optional example and up to two phonetic rows from the first word entry.
 * Tapping a row's speaker text swaps it for an inline image and plays that accent's audio through
 * AudioHandleUtils; playEnd runs on completion or error and swaps the text back. Close and
 * continue taps are forwarded to the parent fragment. initData must run before any sound tap,
 * because the play handlers read mVoiceBean, which only initData sets.
 */
package com.dorletro.dailyRead;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.utils.AudioHandleUtils;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class WordDefinitionFragment extends SyvaNoFragment {

    /**
     * Bound to left_tab_bar_1 but used as the divider above the example; initData only ever makes
     * it visible, and only when the topic has an example.
     */
    @BindView(R.id.left_tab_bar_1)  public View       mDivider;


    private TopicInfoBean mTopicInfo;//每个问题的具体内容

    @BindView(R.id.countdownView)   TopicCountdownView mClockCountDown;//倒计时
    @BindView(R.id.iv_ue)           ImageView          mIvUeIcon ;
    @BindView(R.id.tv_ue_sound)     UnicodeTextView    mUeSoundIcon;
    @BindView(R.id.tv_en_sound)     UnicodeTextView    mEnSoundIcon;
    @BindView(R.id.cl_ue)           ConstraintLayout   mUeContainer;
    @BindView(R.id.cl_en)           ConstraintLayout   mEnContainer;
    @BindView(R.id.tv_soundmark_ue)  UnicodeTextView mTvSoundMarkUe;
    @BindView(R.id.iv_en)           ImageView          mIvEnIcon;
    @BindView(R.id.tv_en)           UnicodeTextView    mEnTv;
    @BindView(R.id.tv_soundmark_en)  UnicodeTextView mTvSoundMarkEn;
    @BindView(R.id.tv_example)       public UnicodeTextView mTvExampleItem;
    @BindView(R.id.tv_example_en)    public UnicodeTextView mTvExample;
    @BindView(R.id.progressBar)      ProgressBar        mProgress;
    @BindView(R.id.tv_word)          public UnicodeTextView mTvTitle;
    @BindView(R.id.tv_word_definition) public UnicodeTextView mWordDefinition;

    /**
     * First entry of the topic's word list; it stays null when that list is null or empty, and
     * every sound handler below reads it.
     */
    private TopicInfoBean.TopicItemWordListBean mVoiceBean ;

    /**
     * Binds the same inline base64 image, with caching, into both row images that stand in for the
     * speaker text while audio plays; returns null as the presenter.
     */
    @Override
    protected BasePresenter initViews() {

        new ImageLoadBuilder(mActivity).loadBase64("data:image/gif;base64,R0lGODlhFAAUAOZLAEmpm2u4qwyZiPP5+D+ml1mwohSaienz8u729ff7+nS8sCKdjVGtnyWdjU6snuv19Pn8/Byci+z19FOtoMTi3Ueomrbb1ZXLwonGvMHh2ymej1WuoZbMwnO8sJrMxInGu4bFujyllgSXhvX6+azWzzWjk4vHvSufj4LCt7Xa1Ojz8QGYh0Knmd/v7Obz8Y/Ivu/39vL49xiaijSikj6llq3W0GG0p/7+/q/X0JnOxZ7Px4PDuOHx7ePx7/r9/IzHvV2ypSCcjNzv62S1qM7n4sfj3kGmmEurnHG6rtXq5gCXhv///wAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTM4IDc5LjE1OTgyNCwgMjAxNi8wOS8xNC0wMTowOTowMSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKE1hY2ludG9zaCkiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6Mzk0QUI1MTI5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6Mzk0QUI1MTM5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDozOTRBQjUxMDkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDozOTRBQjUxMTkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUAAEsALAAAAAAUABQAAAdigEuCg4IHBQIXhIqLDwRKSgaLkksIAI+Pk4oDDpeYmYIJE52eixkdAQGWo0qTC6ujk6+wkrKdsbWkiri5hLustLuTDcGSFAqoqrOfCRurn4MDDMrPlbbPgxKOkNeEhgIck4EAIfkEBR4ASwAsDQAFAAMACgAAByCAFR5LGAItECUoSy8hSxYrSykCSx8sIycmChEqGiRLgQAh+QQFPABLACwOAAAABgAUAAAHVoA9QT9LhS4LShaFS0UiDQ+LIEo7izELMjCRSjWLREpIixACNItLBAKlR0qlFauLETOLQko2izpKOYU3BEo8hThKQ4YaIklLAw5KGIUMSkA+hUYFA4uBADs=")
                    .into(mIvEnIcon).needCache(true).build();
        new ImageLoadBuilder(mActivity).loadBase64("data:image/gif;base64,R0lGODlhFAAUAOZLAEmpm2u4qwyZiPP5+D+ml1mwohSaienz8u729ff7+nS8sCKdjVGtnyWdjU6snuv19Pn8/Byci+z19FOtoMTi3Ueomrbb1ZXLwonGvMHh2ymej1WuoZbMwnO8sJrMxInGu4bFujyllgSXhvX6+azWzzWjk4vHvSufj4LCt7Xa1Ojz8QGYh0Knmd/v7Obz8Y/Ivu/39vL49xiaijSikj6llq3W0GG0p/7+/q/X0JnOxZ7Px4PDuOHx7ePx7/r9/IzHvV2ypSCcjNzv62S1qM7n4sfj3kGmmEurnHG6rtXq5gCXhv///wAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTM4IDc5LjE1OTgyNCwgMjAxNi8wOS8xNC0wMTowOTowMSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKE1hY2ludG9zaCkiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6Mzk0QUI1MTI5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6Mzk0QUI1MTM5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDozOTRBQjUxMDkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDozOTRBQjUxMTkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUAAEsALAAAAAAUABQAAAdigEuCg4IHBQIXhIqLDwRKSgaLkksIAI+Pk4oDDpeYmYIJE52eixkdAQGWo0qTC6ujk6+wkrKdsbWkiri5hLustLuTDcGSFAqoqrOfCRurn4MDDMrPlbbPgxKOkNeEhgIck4EAIfkEBR4ASwAsDQAFAAMACgAAByCAFR5LGAItECUoSy8hSxYrSykCSx8sIycmChEqGiRLgQAh+QQFPABLACwOAAAABgAUAAAHVoA9QT9LhS4LShaFS0UiDQ+LIEo7izELMjCRSjWLREpIixACNItLBAKlR0qlFauLETOLQko2izpKOYU3BEo8hThKQ4YaIklLAw5KGIUMSkA+hUYFA4uBADs=")
                .into(mIvUeIcon).needCache(true).build();
                return null;
    }

    @Override
    protected void initData() {
        // Whoever creates the fragment must supply the keys "bean", "index" and "num"; a missing
        // "bean" leaves mTopicInfo null and the setText calls below then throw.
        mTopicInfo = (TopicInfoBean) getArguments().getSerializable("bean");
        int index = getArguments().getInt("index");
        int num = getArguments().getInt("num");
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setMax(num);
        // index is zero-based, so the bar shows the question's ordinal: index 2 with num 5 fills 3
        // of 5 steps.
        mProgress.setProgress(index + 1);
        // Nothing in this class makes the countdown visible again, so this screen never shows a
        // timer.
        mClockCountDown.setVisibility(View.GONE);
        mTvTitle.setText(mTopicInfo.getTitle());
        mWordDefinition.setText(mTopicInfo.getDescription());


        // The example views are only switched on here, never off, so a null or empty example
        // leaves them at the layout's own visibility.
        if (!TextUtils.isEmpty(mTopicInfo.getExample())) {
            mDivider.setVisibility(View.VISIBLE);
            mTvExampleItem.setVisibility(View.VISIBLE);
            mTvExample.setVisibility(View.VISIBLE);
            mTvExample.setText(mTopicInfo.getExample());
        }

        List<TopicInfoBean.TopicItemWordListBean> topicItemWordListBeans = mTopicInfo.getTopicItemWordList();

        if (topicItemWordListBeans != null && !topicItemWordListBeans.isEmpty()) {
            // Only the first word entry supplies phonetics and audio; any further entries are
            // ignored.
            mVoiceBean = topicItemWordListBeans.get(0);

            String ukPhonetic = mVoiceBean.getUkPhonetic();
            String usPhonetic = mVoiceBean.getUsPhonetic();
            // The En and Ue rows are generic slots. With both phonetics, the En row shows UK and
            // the Ue row shows US. With only US, the En row is relabelled "美" and shows the US
            // phonetic. With only UK, the En row shows it alone, and with neither, no container is
            // made visible here. Example: uk "ə'baʊt" with us "" gives an En row reading /ə'baʊt/.
            if (!isEmpty(ukPhonetic) && !isEmpty(usPhonetic)) {//都不为空
                mTvSoundMarkEn.setText("/" + ukPhonetic + "/");
                mTvSoundMarkUe.setText("/" + usPhonetic + "/");
                mEnContainer.setVisibility(View.VISIBLE);
                mUeContainer.setVisibility(View.VISIBLE);
            } else if (isEmpty(ukPhonetic) && !isEmpty(usPhonetic)) {//英为空
                mEnContainer.setVisibility(View.VISIBLE);
                mEnTv.setText("美");
                mTvSoundMarkEn.setText("/" + usPhonetic + "/");
            } else if (!isEmpty(ukPhonetic) && isEmpty(usPhonetic)) {//美为空
                mEnContainer.setVisibility(View.VISIBLE);
                mTvSoundMarkEn.setText("/" + ukPhonetic + "/");
            }
            // Images are hidden by audio key, not by row: the En image follows the UK audio even
            // when that row shows the US phonetic.
            if (isEmpty(mVoiceBean.getUkAudio())) {//英为空
                mIvEnIcon.setVisibility(View.INVISIBLE);
            }
            if (isEmpty(mVoiceBean.getUsAudio())) {//美为空
                mIvUeIcon.setVisibility(View.INVISIBLE);
            }
        }



    }

    /**
     * Treats null, "" and the literal text "null" in any letter case as empty, so "NULL" counts as
     * missing.
     */
    private boolean isEmpty(String content) {
        return TextUtils.isEmpty(content) || "null".equalsIgnoreCase(content);
    }

    /**
     * Nothing is set up here; every tap reaches onclick through its OnClick annotation.
     */
    @Override
    protected void initEvents() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_definition;
    }


    /**
     * Close and continue cast getParentFragment() to MultipleChoiceMainFragment, so this fragment
     * must be hosted as a child of that type or the cast throws. Each speaker-text tap starts
     * playback (true); each image tap only resets that row (false).
     */
    @OnClick({R.id.tv_en_sound, R.id.tv_ue_sound, R.id.iv_en, R.id.iv_ue, R.id.btn_continue, R.id.closeTv})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.closeTv:
                ((MultipleChoiceMainFragment) getParentFragment()).onClosed();
                break;
            case R.id.btn_continue:
                ((MultipleChoiceMainFragment) getParentFragment()).onNextQuestion();
                break;
            case R.id.iv_en:
                onUkSoundPlay(false);
                break;
            case R.id.tv_en_sound:
                onUkSoundPlay(true);
                break;
            case R.id.iv_ue:
                onUsSoundPlay(false);
                break;
            case R.id.tv_ue_sound:
                onUsSoundPlay(true);
                break;

        }
    }

    /**
     * Swaps the En row from its speaker text to its image while playing. It also hides the Ue
     * row's image and restores that row's speaker text, so only one row shows playback at a time.
     */
    private void onUkSoundPlay(boolean isText) {
        if (isText) {//文字的点击事件
            mEnSoundIcon.setVisibility(View.INVISIBLE);
            mUeSoundIcon.setVisibility(View.VISIBLE);
            mIvEnIcon.setVisibility(View.VISIBLE);
            mIvUeIcon.setVisibility(View.INVISIBLE);
            // Mirrors initData's US-only case: the En row then shows the US phonetic, so the US
            // audio is played for it. isUs stays false, so playEnd resets the En row that was
            // tapped.
            boolean usInEnRow = isEmpty(mVoiceBean.getUkPhonetic()) && !isEmpty(mVoiceBean.getUsPhonetic());
            playAudio(usInEnRow ? mVoiceBean.getUsAudio() : mVoiceBean.getUkAudio(), false);
        } else {//图标的点击事件
            // Reset branch, also reached from playEnd when playback finishes or fails.
            mEnSoundIcon.setVisibility(View.VISIBLE);
            mIvEnIcon.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Same swap as onUkSoundPlay, but for the Ue row, which always plays the US audio.
     */
    private void onUsSoundPlay(boolean isText) {
        if (isText) {//文字的点击事件
            mEnSoundIcon.setVisibility(View.VISIBLE);
            mUeSoundIcon.setVisibility(View.INVISIBLE);
            mIvEnIcon.setVisibility(View.INVISIBLE);
            mIvUeIcon.setVisibility(View.VISIBLE);
            playAudio(mVoiceBean.getUsAudio(), true);
        } else {//图标的点击事件
            mUeSoundIcon.setVisibility(View.VISIBLE);
            mIvUeIcon.setVisibility(View.INVISIBLE);
        }

    }


    public void playAudio(String audioUrl, final boolean isUs) {
        // Unlike isEmpty, only null or "" stop here. When it returns early no listener is
        // registered, so playEnd never runs and the row keeps showing its image.
        if (TextUtils.isEmpty(audioUrl)) return;

        // Completion and error both call playEnd with the same isUs, so the row's icons are
        // restored whichever way playback stops.
        AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
            @Override
            public void onCompletion(String audioPath) {
               playEnd(isUs);



            }

            @Override
            public void onError(String error) {
               playEnd(isUs);
            }
        }, audioUrl);

    }

    /**
     * Routes to the image-tap branch of the row that started playback, turning its image back into
     * the speaker text.
     */
    public void playEnd(boolean isUs){
        if (isUs) {
            onUsSoundPlay(false);
        } else {
            onUkSoundPlay(false);
        }
    }
}
