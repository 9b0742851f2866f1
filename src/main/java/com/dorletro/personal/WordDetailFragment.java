/*
 * Shows one word's details and lets the user add the word to the word book or remove it. initData
 * reads the launch arguments and picks one of three modes: add mode, a single word, or a list the
 * user steps through with the last and next buttons. Each step asks the presenter to query a word,
 * and the presenter answers through queryResult. queryResult fills in the text, pronunciation,
 * audio tags, definition and examples, and in add and list modes it also resets the collection
 * state. On add or delete success the flag flips and the word is handed back to the host activity
 * as its result, while playEnd restores the audio controls after playback.
 */
package com.dorletro.personal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.WordDetailBean;
import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.TipsType;
import com.dorletro.personal.presenter.WordDetailPresenter;
import com.dorletro.personal.view.WordDetailView;
import com.dorletro.widget.WordExampleView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.FlowLayout;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class WordDetailFragment extends SyvaNoFragment<WordDetailPresenter> implements WordDetailView {
    @BindView(R.id.wordTv)
    UnicodeTextView wordTv;
    @BindView(R.id.ukAudioIv)
    ImageView ukAudioIv;
    @BindView(R.id.ukAudioTv)
    UnicodeTextView ukAudioTv;
    @BindView(R.id.usPronunciationTv)
    UnicodeTextView usPronunciationTv;
    @BindView(R.id.usAudioIv)
    ImageView usAudioIv;
    @BindView(R.id.usAudioTv)
    UnicodeTextView usAudioTv;
    @BindView(R.id.recodingTv)
    UnicodeTextView recodingTv;
    @BindView(R.id.pronunciationLayout)
    FlowLayout pronunciationLayout;
    @BindView(R.id.cnDefinitionTv)
    UnicodeTextView cnDefinitionTv;
    @BindView(R.id.exampleContentLayout)
    LinearLayout exampleContentLayout;
    @BindView(R.id.exampleLayout)
    RelativeLayout exampleLayout;
    @BindView(R.id.collectionBtn)
    UnicodeTextView collectionBtn;
    @BindView(R.id.collectionStateTv)
    UnicodeTextView collectionStateTv;
    @BindView(R.id.ukPronunciationTv)
    UnicodeTextView ukPronunciationTv;
    @BindView(R.id.lastBtn)
    UnicodeButtonView lastBtn;
    @BindView(R.id.nextBtn)
    UnicodeButtonView nextBtn;

    /**
     * Kept so playEnd can tell which audio control finished; the same value is stored as the click
     * tag of ukAudioTv.
     */
    private String ukAudioPath = "";
    //美式读音
    private String usAudioPath = "";
    /**
     * Drives whether the collection button adds or deletes. It is updated by the caller's
     * argument, by add-mode and list-mode query results, and by add or delete success.
     */
    private boolean isExistWordBook = false;
    /**
     * Last query result; it is null until the first result arrives, and the recording click and
     * the toggle both check it.
     */
    private WordDetailBean.DataBean wordDetailBean;
    //单词本配置参数
    private boolean isOnly = true;
    /**
     * When true, initData hides the last and next buttons and starts no query, so the collection
     * state comes only from queryResult.
     */
    private boolean isFromAdd = false;
    //切换的时候使用
    private ArrayList<WordListBean.DataBean.ListBean> wordBeans;
    /**
     * The list bean for the word on screen; deleteWord sends it and reloadData queries it again.
     */
    private WordListBean.DataBean.ListBean wordBean;
    /**
     * Position in wordBeans in list mode; queryLastWord and queryNextWord keep it between 0 and
     * size minus one.
     */
    private int index;

    /**
     * Fallback word for an add made before any result has arrived.
     */
    private String currWord = "";
    /**
     * Language type of the current word, refreshed by getWordBean and by the two-argument
     * queryResult; 102 turns on the two-accent pronunciation row and the recording entry, and any
     * other value shows a single audio control.
     */
    private int wordType = 102;

    @Override
    protected WordDetailPresenter initViews() {
        return new WordDetailPresenter(this);
    }

    @Override
    protected void initData() {
        // Missing arguments fall back to not in the book, single mode and not add mode.
        isExistWordBook = getArguments().getBoolean("isExistWordBook", false);
        isOnly = getArguments().getBoolean("isOnly", true);
        isFromAdd = getArguments().getBoolean("isFromAdd", false);
        // Add mode receives no bean here, so no query is started and the page stays empty until
        // queryResult is called.
        if (isFromAdd) {
            collectionBtn.setText(R.string.add_to_word_book);
            lastBtn.setVisibility(View.GONE);
            nextBtn.setVisibility(View.GONE);
        } else {
            //收藏和未收藏的标记
            if (!isExistWordBook) {
                //未收藏
                collectionStateTv.setText(R.string.uncollection_icon);
                collectionBtn.setText(R.string.add_to_word_book);
            } else {
                //已收藏
                collectionBtn.setText(R.string.added_to_word_book);
                collectionStateTv.setText(R.string.collection_icon);
            }

            // Single mode: the bean comes straight from the arguments, and its type is copied
            // before the query so wordType is already set when queryResult reads it.
            if (isOnly) {
                wordBean = getArguments().getParcelable("bean");
                wordType = wordBean.getWordLanguageType();
                presenter.queryWord(wordBean);
                lastBtn.setVisibility(View.GONE);
                nextBtn.setVisibility(View.GONE);
            } else {
                // List mode: a missing list or a position past its end gives a null bean, and then
                // nothing is queried and the buttons keep their layout visibility.
                index = getArguments().getInt("position", 0);
                wordBeans = getArguments().getParcelableArrayList("beans");
                // getWordBean also copies the bean's type into wordType, so it must run before the
                // query.
                wordBean = getWordBean();
                if (wordBean != null) {
                    presenter.queryWord(wordBean);
                    changeIndex(index);
                }
            }
        }


        // Both audio icons load the same inline image with caching on; onClick shows an icon in
        // place of its text while the clip plays.
        new ImageLoadBuilder(mActivity).loadBase64("data:image/gif;base64,R0lGODlhFAAUAOZLAEmpm2u4qwyZiPP5+D+ml1mwohSaienz8u729ff7+nS8sCKdjVGtnyWdjU6snuv19Pn8/Byci+z19FOtoMTi3Ueomrbb1ZXLwonGvMHh2ymej1WuoZbMwnO8sJrMxInGu4bFujyllgSXhvX6+azWzzWjk4vHvSufj4LCt7Xa1Ojz8QGYh0Knmd/v7Obz8Y/Ivu/39vL49xiaijSikj6llq3W0GG0p/7+/q/X0JnOxZ7Px4PDuOHx7ePx7/r9/IzHvV2ypSCcjNzv62S1qM7n4sfj3kGmmEurnHG6rtXq5gCXhv///wAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTM4IDc5LjE1OTgyNCwgMjAxNi8wOS8xNC0wMTowOTowMSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKE1hY2ludG9zaCkiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6Mzk0QUI1MTI5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6Mzk0QUI1MTM5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDozOTRBQjUxMDkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDozOTRBQjUxMTkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUAAEsALAAAAAAUABQAAAdigEuCg4IHBQIXhIqLDwRKSgaLkksIAI+Pk4oDDpeYmYIJE52eixkdAQGWo0qTC6ujk6+wkrKdsbWkiri5hLustLuTDcGSFAqoqrOfCRurn4MDDMrPlbbPgxKOkNeEhgIck4EAIfkEBR4ASwAsDQAFAAMACgAAByCAFR5LGAItECUoSy8hSxYrSykCSx8sIycmChEqGiRLgQAh+QQFPABLACwOAAAABgAUAAAHVoA9QT9LhS4LShaFS0UiDQ+LIEo7izELMjCRSjWLREpIixACNItLBAKlR0qlFauLETOLQko2izpKOYU3BEo8hThKQ4YaIklLAw5KGIUMSkA+hUYFA4uBADs=").into(ukAudioIv).needCache(true).build();
        new ImageLoadBuilder(mActivity).loadBase64("data:image/gif;base64,R0lGODlhFAAUAOZLAEmpm2u4qwyZiPP5+D+ml1mwohSaienz8u729ff7+nS8sCKdjVGtnyWdjU6snuv19Pn8/Byci+z19FOtoMTi3Ueomrbb1ZXLwonGvMHh2ymej1WuoZbMwnO8sJrMxInGu4bFujyllgSXhvX6+azWzzWjk4vHvSufj4LCt7Xa1Ojz8QGYh0Knmd/v7Obz8Y/Ivu/39vL49xiaijSikj6llq3W0GG0p/7+/q/X0JnOxZ7Px4PDuOHx7ePx7/r9/IzHvV2ypSCcjNzv62S1qM7n4sfj3kGmmEurnHG6rtXq5gCXhv///wAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTM4IDc5LjE1OTgyNCwgMjAxNi8wOS8xNC0wMTowOTowMSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKE1hY2ludG9zaCkiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6Mzk0QUI1MTI5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6Mzk0QUI1MTM5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDozOTRBQjUxMDkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDozOTRBQjUxMTkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUAAEsALAAAAAAUABQAAAdigEuCg4IHBQIXhIqLDwRKSgaLkksIAI+Pk4oDDpeYmYIJE52eixkdAQGWo0qTC6ujk6+wkrKdsbWkiri5hLustLuTDcGSFAqoqrOfCRurn4MDDMrPlbbPgxKOkNeEhgIck4EAIfkEBR4ASwAsDQAFAAMACgAAByCAFR5LGAItECUoSy8hSxYrSykCSx8sIycmChEqGiRLgQAh+QQFPABLACwOAAAABgAUAAAHVoA9QT9LhS4LShaFS0UiDQ+LIEo7izELMjCRSjWLREpIixACNItLBAKlR0qlFauLETOLQko2izpKOYU3BEo8hThKQ4YaIklLAw5KGIUMSkA+hUYFA4uBADs=").into(usAudioIv).needCache(true).build();
    }

    /**
     * Returns the single-mode bean, or in list mode the entry at index, or null when the list is
     * missing or too short; for example, index 3 with a list of 3 gives null. A non-null result
     * also updates wordType as a side effect.
     */
    public WordListBean.DataBean.ListBean getWordBean() {
        WordListBean.DataBean.ListBean bean = isOnly ? wordBean :
                (wordBeans != null && wordBeans.size() > index ? wordBeans.get(index) : null);
        if (bean != null)
            wordType = bean.getWordLanguageType();
        return bean;
    }

    /**
     * Reports the position to the listener as one-based text and shows only the buttons that can
     * move. For index 0 in a list of 5, the listener gets "1/5", last is hidden and next is shown;
     * at index 4 next is hidden.
     */
    private void changeIndex(int index) {
        if (onFragmentStateListener != null)
            onFragmentStateListener.onIndexChange((index + 1) + "/" + wordBeans.size());
        lastBtn.setVisibility(index <= 0 ? View.GONE : View.VISIBLE);
        nextBtn.setVisibility(wordBeans == null || index >= (wordBeans.size() - 1) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Both collection views run the same toggle. Audio clicks pass the tag set in queryResult, or
     * an empty string when no tag was set, and swap the text for the icon until playEnd swaps them
     * back.
     */
    @OnClick({R.id.collectionBtn, R.id.collectionStateTv, R.id.usAudioTv, R.id.ukAudioTv, R.id.recodingTv, R.id.lastBtn, R.id.nextBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collectionBtn:
            case R.id.collectionStateTv:
                toggleWordBook();
                break;
            case R.id.ukAudioTv:
                presenter.playAudio(v.getTag() instanceof String ? (String) v.getTag() : "");
                ukAudioTv.setVisibility(View.GONE);
                ukAudioIv.setVisibility(View.VISIBLE);
                break;
            case R.id.usAudioTv:
                presenter.playAudio(v.getTag() instanceof String ? (String) v.getTag() : "");
                usAudioTv.setVisibility(View.GONE);
                usAudioIv.setVisibility(View.VISIBLE);
                break;
            case R.id.recodingTv:
                //点击跳转到录音
                if (wordDetailBean != null) {
                    Intent i = new Intent(mActivity, ReadActivity.class);
                    i.putExtra("type", 1);
                    i.putExtra("content", wordDetailBean.getWord() + "");
                    startActivity(i);
                }
                break;
            case R.id.lastBtn:
                queryLastWord();
                break;
            case R.id.nextBtn:
                queryNextWord();
                break;
        }
    }

    /**
     * Toggles membership based on the current flag. Before any query result arrives, currWord is
     * used, and it is empty on first load. Deletion uses the list bean (in add mode the one made
     * from the query result).
     */
    private void toggleWordBook() {
        if (!isExistWordBook) {
            presenter.add2Workbook(wordDetailBean == null ? currWord : wordDetailBean.getWord(), wordType);
        } else {
            presenter.deleteWord(wordBean);
        }
    }

    //查询下一个
    private void queryNextWord() {
        // At the end of the list the index is clamped and a toast is shown; for example, with 3
        // words and index 2 nothing is queried. Otherwise the index moves on, the new bean is
        // queried, and the counter and buttons refresh.
        if (index >= (wordBeans.size() - 1)) {
            index = wordBeans.size() - 1;
            Toast.makeText(mActivity, ResUtil.getString(mActivity, R.string.there_are_no_words_behind), Toast.LENGTH_SHORT).show();
        } else {
            index++;
            wordBean = getWordBean();
            presenter.queryWord(wordBean);
            changeIndex(index);
        }

    }

    //查询上一个
    private void queryLastWord() {
        // Mirrors queryNextWord at the start of the list: index 0 stays 0 and a toast is shown.
        if (index <= 0) {
            index = 0;
            Toast.makeText(mActivity, ResUtil.getString(mActivity, R.string.there_are_no_words_in_front), Toast.LENGTH_SHORT).show();
        } else {
            index--;
            wordBean = getWordBean();
            presenter.queryWord(wordBean);
            changeIndex(index);
        }

    }

    @Override
    public void queryResult(WordDetailBean.DataBean bean) {
        // Keeping the result lets the toggle and the recording click use the loaded word.
        wordDetailBean = bean;
        currWord = wordDetailBean.getWord();
        wordTv.setText(bean.getWord() + "");

        // Any type other than 102 shows only the UK control, played from getAudio, and hides the
        // US control and both phonetic labels.
        if (wordType != 102) {
            pronunciationLayout.setVisibility(View.VISIBLE);
            usAudioIv.setVisibility(View.GONE);
            usAudioTv.setVisibility(View.GONE);
            usPronunciationTv.setVisibility(View.GONE);
            ukPronunciationTv.setVisibility(View.GONE);
            ukAudioPath = bean.getAudio();
            ukAudioTv.setTag(ukAudioPath);
        } else {
            // An empty phonetic hides the whole row, and the audio paths and tags are left
            // unchanged.
            if (TextUtils.isEmpty(bean.getPronunciation())) {
                pronunciationLayout.setVisibility(View.GONE);
            } else {
                pronunciationLayout.setVisibility(View.VISIBLE);
                usAudioTv.setVisibility(View.VISIBLE);
                usPronunciationTv.setVisibility(View.VISIBLE);
                ukPronunciationTv.setVisibility(View.VISIBLE);
                // Both labels show the same phonetic text; only the audio paths differ by accent.
                ukPronunciationTv.setText("英 [" + bean.getPronunciation() + "]");
                usPronunciationTv.setText("美 [" + bean.getPronunciation() + "]");
                ukAudioPath = bean.getUkAudio();
                usAudioPath = bean.getUsAudio();
                ukAudioTv.setTag(ukAudioPath);
                usAudioTv.setTag(usAudioPath);
            }
        }
        // Recording is offered only for type 102.
        recodingTv.setVisibility(wordType == 102 ? View.VISIBLE : View.GONE);

        // An empty Chinese definition shows the empty-state tip; a non-empty one hides any tip
        // shown earlier.
        if (TextUtils.isEmpty(bean.getCnDefinition())) {
            cnDefinitionTv.setVisibility(View.GONE);
            showErrorTips(TipsType.empty, R.string.no_word_details, false);
        } else {
            cnDefinitionTv.setVisibility(View.VISIBLE);
            cnDefinitionTv.setText(bean.getCnDefinition());
            hideErrorTips();
        }

        List<WordDetailBean.DataBean.ExamplesBean> examples = bean.getExamples();
        // With no examples the section is only hidden, so earlier example views stay inside it.
        // With examples the section is cleared first, so moving between words does not stack them.
        if (examples == null || examples.size() == 0) {
            exampleLayout.setVisibility(View.GONE);
        } else {
            exampleLayout.setVisibility(View.VISIBLE);
            exampleContentLayout.removeAllViews();
            for (int i = 0; i < examples.size(); i++) {
                WordExampleView exampleView = new WordExampleView(mActivity, examples.get(i), wordType);
                exampleContentLayout.addView(exampleView);
            }
        }

        // Add mode has no saved-state flag from the caller, and in list mode the flag fits only the
        // first word shown. Membership is taken from the result instead: a wordId above 0 means
        // the word is already in the book.
        if (isFromAdd || !isOnly) {
            // Add mode has no list bean: the result stands for it, so a delete sends its wordId.
            if (isFromAdd) {
                // For example, a result with wordId 37 for "apple" gives a bean with id 37, that
                // name and the current type, and deleteWord then receives that bean.
                wordBean = new WordListBean.DataBean.ListBean();
                wordBean.setWordId(bean.getWordId());
                wordBean.setWordName(bean.getWord());
                wordBean.setWordLanguageType(wordType);
            }
            //根据查询结果判断是否已经在单词本中
            if (bean.getWordId() > 0) {
                isExistWordBook = true;
                collectionStateTv.setText(R.string.collection_icon);
                collectionBtn.setText(R.string.added_to_word_book);
            } else {
                isExistWordBook = false;
                collectionStateTv.setText(R.string.uncollection_icon);
                collectionBtn.setText(R.string.add_to_word_book);
            }

        }
    }

    /**
     * Sets the type first because queryResult branches on wordType for the pronunciation row, the
     * recording button and the example views.
     */
    public void queryResult(WordDetailBean.DataBean bean, int wordType) {
        this.wordType = wordType;
        queryResult(bean);
    }

    @Override
    public void reloadData() {
        // Queries the current bean again; in add mode this is the bean built from the last result,
        // or null before any result has arrived.
        super.reloadData();
        presenter.queryWord(wordBean);
    }

    @Override
    public void playEnd(String path) {
        // An empty path leaves nothing to restore. A path matching the UK clip takes precedence,
        // so if both paths are equal only the UK control is restored.
        if (TextUtils.isEmpty(path))
            return;
        if (path.equals(ukAudioPath)) {
            ukAudioIv.setVisibility(View.GONE);
            ukAudioTv.setVisibility(View.VISIBLE);
        } else if (path.equals(usAudioPath)) {
            usAudioIv.setVisibility(View.GONE);
            usAudioTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_detail_layout;
    }

    /**
     * Optional; while it is null, changeIndex skips the counter update.
     */
    private OnFragmentStateListener onFragmentStateListener;

    public void setOnFragmentStateListener(OnFragmentStateListener onFragmentStateListener) {
        this.onFragmentStateListener = onFragmentStateListener;
    }

    public interface OnFragmentStateListener {
        /**
         * Receives the one-based position text, such as "2/5".
         */
        void onIndexChange(String text);
    }

    /**
     * Flips the flag back so the next toggle adds again, and resets both collection views to the
     * not-in-book state.
     */
    @Override
    public void deleteSuccess(String word) {
        isExistWordBook = false;
        collectionStateTv.setText(R.string.uncollection_icon);
        collectionBtn.setText(R.string.add_to_word_book);
        Intent intent = new Intent();
        intent.putExtra("word", word);
        intent.putExtra("isExistWordBook", false);
        // The caller receives the word and its new state to update its own list. A later add or
        // delete replaces this result.
        mActivity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Mirrors deleteSuccess: the next toggle deletes, and the result handed to the caller carries
     * the word with isExistWordBook set to true, replacing any earlier result.
     */
    @Override
    public void addSuccess(String word) {
        isExistWordBook = true;
        collectionStateTv.setText(R.string.collection_icon);
        collectionBtn.setText(R.string.added_to_word_book);
        Intent intent = new Intent();
        intent.putExtra("word", word);
        intent.putExtra("isExistWordBook", true);
        mActivity.setResult(Activity.RESULT_OK, intent);
    }
}
