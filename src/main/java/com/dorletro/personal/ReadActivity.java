/*
 * Runs a pronunciation-practice screen in one of three modes taken from the intent: a single word,
 * a shuffled list of words, or a sentence. The user holds a button to record themselves reading
 * the current text, and the screen then shows the returned scores. Querying, recording, playback
 * and scoring are all handed to the presenter, which reports back through the view callbacks. Most
 * of those callbacks wrap their view work in runOnUiThread, so the caller need not be on the main
 * thread. The field content holds the text that will be recorded and is replaced by each query
 * result; index walks the shuffled list in mode 2; a Timer animates dots while recording and is
 * cancelled on stop and in onDestroy.
 */
package com.dorletro.personal;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.WordDetailBean;
import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.constant.Config;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.personal.presenter.ReadPresenter;
import com.dorletro.personal.view.ReadView;
import com.dorletro.widget.RecodingTv;
import com.syvaNo.util.ConvertUtils;
import com.syvaNo.util.PermissionsUtil;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class ReadActivity extends SyvaNoActivity<ReadPresenter> implements ReadView {

    /**
     * Request codes passed together with each permission when checkPermissions asks for microphone
     * and storage access after the prompt dialog.
     */
    private final static int AUDIO_CODE = 0x21;         // 录音权限
    private final static int STORAGE_CODE = 0x22;       // 存储权限

    @BindView(R.id.wordTv)
    UnicodeTextView wordTv;
    @BindView(R.id.sentenceTv)
    UnicodeTextView sentenceTv;
    @BindView(R.id.ukAudioTv)
    UnicodeTextView ukAudioTv;
    @BindView(R.id.ukAudioIv)
    ImageView ukAudioIv;
    @BindView(R.id.usAudioTv)
    UnicodeTextView usAudioTv;
    @BindView(R.id.usAudioIv)
    ImageView usAudioIv;
    @BindView(R.id.ukPronunciationTv)
    UnicodeTextView ukPronunciationTv;
    @BindView(R.id.usPronunciationTv)
    UnicodeTextView usPronunciationTv;
    @BindView(R.id.cnDefinitionTv)
    UnicodeTextView cnDefinitionTv;
    @BindView(R.id.playbackIv)
    ImageView playbackIv;
    @BindView(R.id.recodingTv)
    RecodingTv recodingTv;
    @BindView(R.id.recodingAnimTv)
    UnicodeTextView recodingAnimTv;
    @BindView(R.id.recodingLayout)
    RelativeLayout recodingLayout;
    @BindView(R.id.playbackTv)
    UnicodeTextView playbackTv;
    @BindView(R.id.recodingTipsTv)
    UnicodeTextView recodingTipsTv;
    @BindView(R.id.readWordLayout)
    LinearLayout readWordLayout;
    @BindView(R.id.evalResultLayout)
    LinearLayout evalResultLayout;
    @BindView(R.id.evalAnimIv)
    ImageView evalAnimIv;
    @BindView(R.id.lastBtn)
    UnicodeTextView lastBtn;
    @BindView(R.id.nextBtn)
    UnicodeTextView nextBtn;
    @BindView(R.id.tipsTv)
    UnicodeTextView tipsTv;
    @BindView(R.id.completeLayout)
    LinearLayout completeLayout;
    @BindView(R.id.ukPronunciationLayout)
    RelativeLayout ukPronunciationLayout;
    @BindView(R.id.usPronunciationLayout)
    RelativeLayout usPronunciationLayout;
    @BindView(R.id.pitchTv)
    UnicodeTextView pitchTv;
    @BindView(R.id.fluentTv)
    UnicodeTextView fluentTv;
    @BindView(R.id.completeTv)
    UnicodeTextView completeTv;

    /**
     * Text shown in the word or sentence view and passed to startRecoding. It starts as the
     * intent's "content" extra and is overwritten by queryResult with the word the query returned.
     */
    private String content = "";
    /**
     * Only ever holds the empty string here, so showWordView clears cnDefinitionTv until
     * queryResult writes the real definition into the view.
     */
    private String cnDefinition = "";
    // 1.单词 2.单词列表 3.句子
    private int type;
    /**
     * Position in beans of the word on screen. getNextWord and getLastWord keep it between 0 and
     * beans.size() - 1, and the list buttons are shown or hidden from it.
     */
    private int index = 0;
    /**
     * Word list for mode 2, shuffled once in initData so the order differs each time the screen
     * opens; null in the other modes.
     */
    private ArrayList<WordListBean.DataBean.ListBean> beans;
    /**
     * The UK and US audio addresses are also stored as tags on ukAudioTv and usAudioTv, and
     * onClick reads the tags rather than these fields.
     */
    private String ukAudioPath = "";
    private String usAudioPath = "";
    /**
     * Holds the US audio address of the most recently queried word, set on every queryResult
     * whether or not a pronunciation was returned.
     */
    private String standardUrl;
    /**
     * Timer driving the dots animation while recording; null whenever no animation is running, so
     * each cancel site can test for null first.
     */
    private Timer recordAnimTimer;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_read;
    }

    @Override
    public boolean changeStatusBarTranslucent() {
        changeStatusBarBlackeText(ResUtil.getColor(this, R.color.white), 0);
        return false;
    }

    @Override
    public ReadPresenter initView(Bundle savedInstanceState) {
        // Hands this activity to the presenter as its view, so the presenter can call back into
        // startRecord, evalResult and the other callbacks.
        return new ReadPresenter(this);
    }

    @Override
    public void initData() {
        // A missing "type" extra falls back to mode 1, single word.
        type = getIntent().getIntExtra("type", 1);
        content = getIntent().getStringExtra("content");
        switch (type) {
            case 1:
                // Shows the word layout at once with the passed text; the pronunciation,
                // definition and audio tags are filled in later when queryResult arrives.
                showWordView();
                presenter.queryWord(content, 102);
                break;
            case 2:
                // If the list extra is absent, beans stays null: showWordListView then shows the
                // word layout with no query and hides both navigation buttons.
                beans = getIntent().getParcelableArrayListExtra("beans");
                if (beans != null) {
                    Collections.shuffle(beans);
                }
                showWordListView();
                break;
            case 3:
                // Sentence mode makes no query, so content stays as passed in and the word and
                // pronunciation views are not filled.
                showSentenceView();
                break;
        }

        // 语音录制中加载framges
        new ImageLoadBuilder(this)
                .loadBase64("data:image/gif;base64,R0lGODlhMwAjAKIEAP///v/+/v/+/f///////wAAAAAAAAAAACH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTM4IDc5LjE1OTgyNCwgMjAxNi8wOS8xNC0wMTowOTowMSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKE1hY2ludG9zaCkiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6QTA1QUQ4QTg1REQxMTFFOTlDNzRERUNGMDY2MDAzNTkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6QTA1QUQ4QTk1REQxMTFFOTlDNzRERUNGMDY2MDAzNTkiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDo3MkY5NEU4OTVERDExMUU5OUM3NERFQ0YwNjYwMDM1OSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDo3MkY5NEU4QTVERDExMUU5OUM3NERFQ0YwNjYwMDM1OSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUAAAQALAAAAAAzACMAAAPOSLrc/jBKNioIIusA6vzfAGhkmXVgSg2mELxYGQxqKpIc3dykXkc8ly8yysx+wI1qEEMhd8oaKzN8EoqBZ9O6mAqqNiO4huVuPNoTNyYeTzRuUFD803C7RWPddaew91l9CkxqNXqCBDFHhhmIBHBIkIJbP5R9XnEQU4GThUuSl4dkoHd2P4RCgqanZ1xBVl6pNhclAK5sLk6auBq6T3OyDnkbHZk2c7bCJMVojhWWXYrNjhSkCljGl9I7Mdl9eWDY1A+oyQ3Q43jBDCOLiAkAIfkEBR4ABAAsJgANAAUADQAAAxoYAkPygIAnxlBLvkAG7Vj3eQ+BAdNDZkrQJAAh+QQFHgAEACwsAAoABgATAAADJxgC1PKjgSfaoIzc14gSETEJgUV1Z/N1q8NpT+k9zAbOpEhFu7p0CQA7")
                .into(playbackIv).needCache(true).build();
        // Animated indicator shown in place of ukAudioTv while the UK pronunciation plays; onClick
        // swaps it in and playCompletion(false) swaps it back out.
        new ImageLoadBuilder(this)
                .loadBase64("data:image/gif;base64,R0lGODlhFAAUAOZLAEmpm2u4qwyZiPP5+D+ml1mwohSaienz8u729ff7+nS8sCKdjVGtnyWdjU6snuv19Pn8/Byci+z19FOtoMTi3Ueomrbb1ZXLwonGvMHh2ymej1WuoZbMwnO8sJrMxInGu4bFujyllgSXhvX6+azWzzWjk4vHvSufj4LCt7Xa1Ojz8QGYh0Knmd/v7Obz8Y/Ivu/39vL49xiaijSikj6llq3W0GG0p/7+/q/X0JnOxZ7Px4PDuOHx7ePx7/r9/IzHvV2ypSCcjNzv62S1qM7n4sfj3kGmmEurnHG6rtXq5gCXhv///wAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTM4IDc5LjE1OTgyNCwgMjAxNi8wOS8xNC0wMTowOTowMSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKE1hY2ludG9zaCkiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6Mzk0QUI1MTI5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6Mzk0QUI1MTM5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDozOTRBQjUxMDkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDozOTRBQjUxMTkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUAAEsALAAAAAAUABQAAAdigEuCg4IHBQIXhIqLDwRKSgaLkksIAI+Pk4oDDpeYmYIJE52eixkdAQGWo0qTC6ujk6+wkrKdsbWkiri5hLustLuTDcGSFAqoqrOfCRurn4MDDMrPlbbPgxKOkNeEhgIck4EAIfkEBR4ASwAsDQAFAAMACgAAByCAFR5LGAItECUoSy8hSxYrSykCSx8sIycmChEqGiRLgQAh+QQFPABLACwOAAAABgAUAAAHVoA9QT9LhS4LShaFS0UiDQ+LIEo7izELMjCRSjWLREpIixACNItLBAKlR0qlFauLETOLQko2izpKOYU3BEo8hThKQ4YaIklLAw5KGIUMSkA+hUYFA4uBADs=")
                .into(ukAudioIv).needCache(true).build();
        // Same arrangement for the US pronunciation, swapped with usAudioTv.
        new ImageLoadBuilder(this)
                .loadBase64("data:image/gif;base64,R0lGODlhFAAUAOZLAEmpm2u4qwyZiPP5+D+ml1mwohSaienz8u729ff7+nS8sCKdjVGtnyWdjU6snuv19Pn8/Byci+z19FOtoMTi3Ueomrbb1ZXLwonGvMHh2ymej1WuoZbMwnO8sJrMxInGu4bFujyllgSXhvX6+azWzzWjk4vHvSufj4LCt7Xa1Ojz8QGYh0Knmd/v7Obz8Y/Ivu/39vL49xiaijSikj6llq3W0GG0p/7+/q/X0JnOxZ7Px4PDuOHx7ePx7/r9/IzHvV2ypSCcjNzv62S1qM7n4sfj3kGmmEurnHG6rtXq5gCXhv///wAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTM4IDc5LjE1OTgyNCwgMjAxNi8wOS8xNC0wMTowOTowMSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKE1hY2ludG9zaCkiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6Mzk0QUI1MTI5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6Mzk0QUI1MTM5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDozOTRBQjUxMDkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDozOTRBQjUxMTkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUAAEsALAAAAAAUABQAAAdigEuCg4IHBQIXhIqLDwRKSgaLkksIAI+Pk4oDDpeYmYIJE52eixkdAQGWo0qTC6ujk6+wkrKdsbWkiri5hLustLuTDcGSFAqoqrOfCRurn4MDDMrPlbbPgxKOkNeEhgIck4EAIfkEBR4ASwAsDQAFAAMACgAAByCAFR5LGAItECUoSy8hSxYrSykCSx8sIycmChEqGiRLgQAh+QQFPABLACwOAAAABgAUAAAHVoA9QT9LhS4LShaFS0UiDQ+LIEo7izELMjCRSjWLREpIixACNItLBAKlR0qlFauLETOLQko2izpKOYU3BEo8hThKQ4YaIklLAw5KGIUMSkA+hUYFA4uBADs=")
                .into(usAudioIv).needCache(true).build();
    }

    // 跟读评测句子
    private void showSentenceView() {
        tipsTv.setText(R.string.read_the_sentence_and_we_will_rate);
        sentenceTv.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the word layout's space, so the layout below does not
        // shift in sentence mode.
        readWordLayout.setVisibility(View.INVISIBLE);
        completeLayout.setVisibility(View.VISIBLE);
        sentenceTv.setText(content);
    }

    //列表单词评测 以完成列表
    private void showWordListView() {
        // Both buttons are made visible first, but their final state is decided by the two
        // visibility lines at the end of this method.
        nextBtn.setVisibility(View.VISIBLE);
        lastBtn.setVisibility(View.VISIBLE);
        showWordView();
        if (beans != null && !beans.isEmpty()) {
            // Queries the first word of the shuffled list; queryResult then replaces content with
            // that word, so recording uses the queried text.
            presenter.queryWord(beans.get(index));
        }
        // Example with 5 words: at index 0 the last button is GONE and next is VISIBLE; at index 4
        // last is VISIBLE and next is GONE; with a single word both are hidden.
        lastBtn.setVisibility(index > 0 ? View.VISIBLE : View.GONE);
        nextBtn.setVisibility(beans != null && index < beans.size() - 1 ? View.VISIBLE : View.GONE);
    }

    //单词评测
    private void showWordView() {
        readWordLayout.setVisibility(View.VISIBLE);
        sentenceTv.setVisibility(View.GONE);
        completeLayout.setVisibility(View.GONE);
        // In list mode this shows the "content" extra, which may differ from the first list word,
        // until queryResult overwrites wordTv.
        wordTv.setText(content);
        cnDefinitionTv.setText(cnDefinition);
    }

    @Override
    public void initEvent() {
        // Pressing the record button starts recording only after checkPermissions passes.
        // Releasing it repeats the same two-permission test instead of tracking whether onDown
        // started, so releasing after a refused press never reaches stopRecoding.
        recodingTv.setOnLongTouchListener(new RecodingTv.OnLongTouchListener() {
            @Override
            public void onDown() {
                if (!checkPermissions()) {
                    return;
                }
                startRecoding();
            }

            @Override
            public void onUp() {
                if (PermissionsUtil.isOpen(Manifest.permission.RECORD_AUDIO, ReadActivity.this)
                        && PermissionsUtil.isOpen(Manifest.permission.WRITE_EXTERNAL_STORAGE, ReadActivity.this)) {
                    //松开
                    presenter.stopRecoding();
                }
            }
        });
    }

    /**
     * recodingTv is bound here but has no case in the switch, so a plain click on it does nothing
     * in this method; recording goes only through the long-touch listener.
     */
    @OnClick({R.id.backTv, R.id.lastBtn, R.id.nextBtn, R.id.recodingTv, R.id.playbackTv, R.id.ukAudioTv, R.id.usAudioTv})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回键
            case R.id.backTv:
                finish();
                break;
            // 重播
            case R.id.playbackTv:
                // Clearing the text and showing playbackIv marks playback as running;
                // playCompletion(true) hides the indicator and restores the icon text.
                playbackTv.setText("");
                playbackIv.setVisibility(View.VISIBLE);
                //播放录音
                presenter.playback();
                break;
            // 英音播放
            case R.id.ukAudioTv:
                //播放音频
                presenter.playAudio(view.getTag() instanceof String ? (String) view.getTag() : "", false);
                ukAudioTv.setVisibility(View.GONE);
                ukAudioIv.setVisibility(View.VISIBLE);
                break;
            // 美音播放
            case R.id.usAudioTv:
                presenter.playAudio(view.getTag() instanceof String ? (String) view.getTag() : "", false);
                usAudioTv.setVisibility(View.GONE);
                usAudioIv.setVisibility(View.VISIBLE);
                break;
            case R.id.lastBtn:
                // 上一个
                getLastWord();
                break;
            case R.id.nextBtn:
                // 下一个
                getNextWord();
                break;
        }
    }

    //检查权限
    private boolean checkPermissions() {
        // Returns true only when both microphone and storage permissions are already granted.
        // Otherwise it shows the prompt dialog and returns false, so the caller does not start
        // recording on this press.
        if (PermissionsUtil.isOpen(Manifest.permission.RECORD_AUDIO, this)
                && PermissionsUtil.isOpen(Manifest.permission.WRITE_EXTERNAL_STORAGE, this)
                ) {
            return true;
        }
        PromptDialog dialog = new PromptDialog();
        dialog.create(this, "允许“立刻说”使用您的录音和存储权限？", ResUtil.getString(this, R.string.get_record_storage_tips),
                "取消", "确定");
        dialog.setOnClickListener(confirm -> {
            // The permission request is made only when the dialog listener reports false; the
            // dialog is closed in either case.
            if (!confirm) {
                PermissionsUtil.getInstance()
                        .addPermission(Manifest.permission.RECORD_AUDIO, AUDIO_CODE)
                        .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_CODE).open(this);
            }
            dialog.cancel();
        });
        return false;
    }

    //下一个词语
    private void getNextWord() {
        // Advances only while there is a later word. Example with size 3: index 1 moves to 2 and
        // queries it; at index 2 nothing changes. The buttons are recomputed either way.
        if (beans == null) {
            return;
        }
        if (beans.size() - 1 > index) {
            index = index + 1;
            presenter.queryWord(beans.get(index));
        }
        lastBtn.setVisibility(index > 0 ? View.VISIBLE : View.GONE);
        nextBtn.setVisibility(beans != null && index < beans.size() - 1 ? View.VISIBLE : View.GONE);
    }

    //上一个词语
    private void getLastWord() {
        if (beans == null) {
            return;
        }
        // index > 0 already implies a non-empty list, so a step back always lands on a valid
        // position.
        if (index > 0 && beans.size() > 0) {
            index = index - 1;
            presenter.queryWord(beans.get(index));
        }
        lastBtn.setVisibility(index > 0 ? View.VISIBLE : View.GONE);
        nextBtn.setVisibility(beans != null && index < beans.size() - 1 ? View.VISIBLE : View.GONE);
    }

    // 开始单词跟读评测
    private void startRecoding() {
        // Records against the current content, which after a query is the word returned by the
        // server rather than the original extra.
        presenter.startRecoding(content, 3);
    }

    @Override
    public void startRecord() {
        // Shows the recording overlay and hides the playback button and any earlier scores, so old
        // results are not on screen during a new take.
        runOnUiThread(() -> {
            recodingLayout.setVisibility(View.VISIBLE);
            playbackTv.setVisibility(View.GONE);
            recodingTipsTv.setText(R.string.release_the_end_recording);
            evalResultLayout.setVisibility(View.GONE);
            startRecordAnim();
        });
    }

    private void startRecordAnim() {
        // Cancels any running timer first, so repeated starts never stack two timers writing to
        // the same text view.
        if (recordAnimTimer != null) {
            recordAnimTimer.cancel();
            recordAnimTimer = null;
        }
        recordAnimTimer = new Timer();
        // The task's own dots field cycles "" → "." → ".." → "..." → "" every 500 ms after a 500
        // ms delay: at 0.5 s ".", 1.0 s "..", 1.5 s "...", 2.0 s "". java.util.Timer runs the task
        // on its own thread, so the text update is posted to the UI thread.
        recordAnimTimer.schedule(new TimerTask() {
            String dots = "";

            @Override
            public void run() {
                if (dots.equals("...")) {
                    dots = "";
                } else {
                    if (dots.equals("..")) {
                        dots = "...";
                    } else if (dots.equals(".")) {
                        dots = "..";
                    } else {
                        dots = ".";
                    }
                }
                runOnUiThread(() -> recodingAnimTv.setText(ResUtil.getString(ReadActivity.this, R.string.recording) + dots));
            }
        }, 500, 500);
    }

    /**
     * Safe to call repeatedly: a second call finds recordAnimTimer already null and does nothing.
     */
    private void stopRecordAnim() {
        if (recordAnimTimer != null) {
            recordAnimTimer.cancel();
            recordAnimTimer = null;
        }
    }

    @Override
    public void stopRecord() {
        // Between recording and scoring the record button is disabled and restyled as plain
        // theme-coloured text, and the spinner runs until recodingTvRestore clears it.
        runOnUiThread(() -> {
            stopRecordAnim();
            recodingLayout.setVisibility(View.GONE);
            evalAnimIv.setVisibility(View.VISIBLE);
            recodingTv.setEnabled(false);
            recodingTv.setText(R.string.in_the_score);
            recodingTv.setBackgroundResource(R.color.transparent);
            recodingTv.setTextColor(ResUtil.getColor(ReadActivity.this, Config.themeColorResId));
            recodingTv.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(ReadActivity.this, R.dimen.x24)));
            recodingTipsTv.setVisibility(View.INVISIBLE);
            evalAnimIv.setVisibility(View.VISIBLE);
            //评测动画
            starEvaltAnim();
        });
    }

    //评测动画
    private void starEvaltAnim() {
        //旋转动画
        Animation circle_anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The spinner turns once a second about its own centre, at constant speed from the linear
        // interpolator, repeating 100 more times, so it runs about 101 s unless recodingTvRestore
        // clears it first.
        circle_anim.setFillAfter(true);
        circle_anim.setDuration(1000);
        circle_anim.setRepeatCount(100);
        LinearInterpolator interpolator = new LinearInterpolator();
        circle_anim.setInterpolator(interpolator);
        evalAnimIv.startAnimation(circle_anim);
    }

    @Override
    public void recordFail() {
        // On a failed recording the overlay is hidden and the button returned to its long-press
        // state, and no scores are shown.
        runOnUiThread(() -> {
            recodingLayout.setVisibility(View.GONE);
            recodingTvRestore();
            showToast(R.string.record_fail);
        });
    }

    //评测结果
    @Override
    public void evalResult(double pitch, double fluent, double completion) {
        runOnUiThread(() -> {
            // Only sentence mode shows the completeness block. The word modes keep it hidden as
            // set by showWordView.
            if (type == 3) {
                completeLayout.setVisibility(View.VISIBLE);
            }
            playbackTv.setVisibility(View.VISIBLE);
            // 音准
            if (pitch > 0) {
                pitchTv.setText((int) pitch + "%");
            } else {
                pitchTv.setText(0 + "%");
            }
            // 流利
            if (fluent > 0) {
                fluentTv.setText((int) (fluent * 100) + "%");
            } else {
                fluentTv.setText(0 + "%");
            }
            // 完整度
            if (completion > 0) {
                completeTv.setText((int) (completion * 100) + "%");
            } else {
                completeTv.setText(0 + "%");
            }
            evalResultLayout.setVisibility(View.VISIBLE);
            //评测结束后，加载录音按钮恢复为原始状态
            recodingTvRestore();
        });
    }

    //评测结束后，加载录音按钮恢复为原始状态
    private void recodingTvRestore() {
        // This method is also called from viewRestore on queryResult. When the caller is already
        // on the UI thread, runOnUiThread runs the block at once.
        runOnUiThread(() -> {
            evalAnimIv.clearAnimation();
            evalAnimIv.setVisibility(View.GONE);
            recodingTipsTv.setText(R.string.long_press_to_restart_recording);
            recodingTipsTv.setVisibility(View.VISIBLE);
            recodingTv.setEnabled(true);
            recodingTv.setText(R.string.recording_icon);
            recodingTv.setBackgroundResource(R.drawable.theme_color_btn_bg_selector);
            recodingTv.setTextColor(ResUtil.getColor(ReadActivity.this, R.color.white));
            recodingTv.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(ReadActivity.this, R.dimen.x60)));
        });
    }

    //评测失败
    @Override
    public void evalFail() {
        // A failed evaluation leaves no recording result to replay, so the playback button is
        // hidden along with showing the toast.
        runOnUiThread(() -> {
            showToast(R.string.eval_fail);
            // 重播
            playbackTv.setVisibility(View.GONE);
            //评测结束后，加载录音按钮恢复为原始状态
            recodingTvRestore();
        });
    }

    // 播放完成状态操作
    @Override
    public void playCompletion(boolean isPlayback) {
        // true means the user's own recording finished playing. false means a reference
        // pronunciation finished, and both UK and US speakers are reset whichever one played.
        if (isPlayback) {
            //录音回放完成
            playbackIv.setVisibility(View.GONE);
            playbackTv.setText(R.string.palyback_icon);
        } else {
            //发音音频播放完成
            ukAudioIv.setVisibility(View.GONE);
            ukAudioTv.setVisibility(View.VISIBLE);
            usAudioIv.setVisibility(View.GONE);
            usAudioTv.setVisibility(View.VISIBLE);
        }
    }

    //所有录音按钮恢复为原始状态
    private void viewRestore() {
        // Returns the screen to its fresh-word state. queryResult calls it, so moving to another
        // list word clears the previous word's scores and playback indicators.
        recodingTvRestore();
        playbackTv.setVisibility(View.GONE);
        playbackIv.setVisibility(View.GONE);
        ukAudioTv.setVisibility(View.VISIBLE);
        ukAudioIv.setVisibility(View.GONE);
        usAudioTv.setVisibility(View.VISIBLE);
        usAudioIv.setVisibility(View.GONE);
        evalResultLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the timer thread from posting text updates to an activity that has
        // been destroyed.
        if (recordAnimTimer != null) {
            recordAnimTimer.cancel();
            recordAnimTimer = null;
        }
    }

    //查询结果更新UI
    @Override
    public void queryResult(WordDetailBean.DataBean dataBean) {
        // content is replaced by the returned word, so the next recording and the displayed word
        // always match the query result.
        wordTv.setText(dataBean.getWord());
        content = dataBean.getWord();
        if (TextUtils.isEmpty(dataBean.getPronunciation())) {
            ukPronunciationLayout.setVisibility(View.GONE);
            usPronunciationLayout.setVisibility(View.GONE);
        } else {
            ukPronunciationLayout.setVisibility(View.VISIBLE);
            usPronunciationLayout.setVisibility(View.VISIBLE);
            // Both labels use the same single pronunciation field. Example: "ˈæpl" gives "英
            // [ˈæpl]" and "美 [ˈæpl]".
            ukPronunciationTv.setText("英 [" + dataBean.getPronunciation() + "]");
            usPronunciationTv.setText("美 [" + dataBean.getPronunciation() + "]");
            ukAudioPath = dataBean.getUkAudio();
            usAudioPath = dataBean.getUsAudio();
            // The tags carry the audio addresses into onClick, which passes them to
            // presenter.playAudio.
            ukAudioTv.setTag(ukAudioPath);
            usAudioTv.setTag(usAudioPath);
        }
        cnDefinitionTv.setText(dataBean.getCnDefinition());
        standardUrl = dataBean.getUsAudio();
        // 所有录音按钮恢复为原始状态
        viewRestore();
    }
}
