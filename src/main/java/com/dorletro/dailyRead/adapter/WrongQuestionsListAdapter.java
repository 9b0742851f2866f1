/*
 * Binds the summary list of wrongly answered items, one row per item. Each row holds three
 * sub-layouts: a word block, a sentence block and an image block. `convert` first hides all three,
 * then shows one of them. The choice depends on the adapter-wide `questionType` and the item's own
 * `getAnswerType()` or attachment flag. `getFormat` supplies the coloured span that marks the
 * answer inside a grey sentence. Every visibility change is also reported to `VdsAgent`.
 */
package com.dorletro.dailyRead.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.AnswerResultInfoBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

/**
 * <p> Description ttn adapter
 */
public class WrongQuestionsListAdapter extends CommonAdapter<AnswerResultInfoBean.DataBean.ErrorQuestionSummarysBean> {
    /**
     * Fixed for the whole adapter when it is built, so every row takes the same outer branch of
     * the switch. Only the per-item answer type or attachment flag varies.
     */
    private int questionType;

    public WrongQuestionsListAdapter(Context context,int questionType, List<AnswerResultInfoBean.DataBean.ErrorQuestionSummarysBean> list) {
        super(context, R.layout.wrong_questions_list_item_layout, list);
        this.questionType = questionType;
    }

    @Override
    public void convert(final ViewHolder holder, final AnswerResultInfoBean.DataBean.ErrorQuestionSummarysBean bean, final int position) {
        /*单词*/
        RelativeLayout wordLayout = holder.getView(R.id.wordLayout);
        TextView wordTv = holder.getView(R.id.wordTv);
        UnicodeTextView ukPronunciationTv = holder.getView(R.id.ukPronunciationTv);
        UnicodeTextView ukAudioTv = holder.getView(R.id.ukAudioTv);
        UnicodeTextView usPronunciationTv = holder.getView(R.id.usPronunciationTv);
        UnicodeTextView usAudioTv = holder.getView(R.id.usAudioTv);
        TextView wordCNameTv = holder.getView(R.id.wordCNameTv);
        ImageView ukAudioIv = holder.getView(R.id.ukAudioIv);
        ImageView usAudioIv = holder.getView(R.id.usAudioIv);

        /*句子*/
        RelativeLayout sentenceLayout = (RelativeLayout) holder.getView(R.id.sentenceLayout);
        TextView ESentenceTv = holder.getView(R.id.ESentenceTv);
        UnicodeTextView CSentenceTv = holder.getView(R.id.CSentenceTv);
        TextView answerTv = holder.getView(R.id.answerTv);

        View line = holder.getView(R.id.line);
        RelativeLayout imageLayout  = holder.getView(R.id.imageLayout);
        TextView contentTv  =  holder.getView(R.id.contentTv);
        UnicodeTextView tipsTv  =  holder.getView(R.id.tipsTv);
        ImageView imageView  =  holder.getView(R.id.imageView);

        // The divider is hidden only under the last row. For example, with 5 items only position 4
        // has no line.
        int lineVisibility = position == mDatas.size() - 1 ? View.GONE : View.VISIBLE;
        line.setVisibility(lineVisibility);
        VdsAgent.onSetViewVisibility(line, lineVisibility);
        // The row view is recycled, so all three blocks are hidden and the sentence colour is
        // reset before each bind. Otherwise a block or grey colour from the previous item would
        // show through. A `questionType` matching no case leaves the row with only its divider.
        wordLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(wordLayout, View.GONE);
        sentenceLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(sentenceLayout, View.GONE);
        imageLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(imageLayout, View.GONE);
        ESentenceTv.setTextColor(ResUtil.getColor(mContext, R.color.text_333));
        /*单词*/
        switch (questionType){
            case 101:
                if (bean.getAnswerType() == 105){
                    wordLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(wordLayout, View.VISIBLE);
                    wordTv.setText(bean.getTopicItemTitle() + "");
                    wordCNameTv.setText(bean.getDescription() + "");
                    // Each phonetic is wrapped in slashes after its prefix. A null phonetic prints
                    // as "null", but the checks below hide that view when the phonetic is empty.
                    ukPronunciationTv.setText("英/"+bean.getUkPhonetic()+"/");
                    usPronunciationTv.setText("美/" + bean.getUsPhonetic()+"/");
                    // The plain tag carries the audio URL, and the keyed tag carries the matching
                    // speaker icon. Whoever handles these clicks can therefore read both from the
                    // clicked view.
                    ukAudioTv.setTag(bean.getUkAudio());
                    usAudioTv.setTag(bean.getUsAudio());
                    ukAudioTv.setTag(R.id.ukAudioIv,ukAudioIv);
                    usAudioTv.setTag(R.id.usAudioIv,usAudioIv);

                    addViewClickListener(ukAudioTv,position);
                    addViewClickListener(usAudioTv,position);
                    // An audio button is shown only when both its audio URL and its phonetic are
                    // non-empty. A phonetic alone still shows its text without the button.
                    int ukAudioVisibility = TextUtils.isEmpty(bean.getUkAudio()) || TextUtils.isEmpty(bean.getUkPhonetic()) ? View.GONE : View.VISIBLE;
                    ukAudioTv.setVisibility(ukAudioVisibility);
                    VdsAgent.onSetViewVisibility(ukAudioTv, ukAudioVisibility);
                    int usAudioVisibility = TextUtils.isEmpty(bean.getUsAudio()) || TextUtils.isEmpty(bean.getUsPhonetic()) ? View.GONE : View.VISIBLE;
                    usAudioTv.setVisibility(usAudioVisibility);
                    VdsAgent.onSetViewVisibility(usAudioTv, usAudioVisibility);
                    int ukPronunciationVisibility = TextUtils.isEmpty(bean.getUkPhonetic()) ? View.GONE : View.VISIBLE;
                    ukPronunciationTv.setVisibility(ukPronunciationVisibility);
                    VdsAgent.onSetViewVisibility(ukPronunciationTv, ukPronunciationVisibility);
                    int usPronunciationVisibility = TextUtils.isEmpty(bean.getUsPhonetic()) ? View.GONE : View.VISIBLE;
                    usPronunciationTv.setVisibility(usPronunciationVisibility);
                    VdsAgent.onSetViewVisibility(usPronunciationTv, usPronunciationVisibility);

                }else if(bean.getAnswerType() == 112){
                    // An empty title or option becomes a single space before the search. The
                    // search compares upper-cased copies, so it ignores case.
                    String topicItemTitle = TextUtils.isEmpty(bean.getTopicItemTitle()) ? " " : bean.getTopicItemTitle();
                    String topicItemOptionTitle = TextUtils.isEmpty(bean.getTopicItemOptionTitle()) ? " " : bean.getTopicItemOptionTitle();
                    // Example: title "I Like Apples" and option "apples" give start 7 and end 13.
                    // Only "Apples" keeps the dark colour, and the rest turns grey. If there is no
                    // match, the title is shown plainly in the default colour.
                    int start = topicItemTitle.toUpperCase().indexOf(topicItemOptionTitle.toUpperCase());
                    int end = start + topicItemOptionTitle.length();
                    if (start < 0){
                        ESentenceTv.setText(topicItemTitle);
                    }else {
                        ESentenceTv.setTextColor(ResUtil.getColor(mContext, R.color.gr_999));
                        ESentenceTv.setText(getFormat(topicItemTitle,start,end));
                    }
                    sentenceLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(sentenceLayout, View.VISIBLE);
                    answerTv.setText(topicItemOptionTitle);
                }else {
                    sentenceLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(sentenceLayout, View.VISIBLE);
                    ESentenceTv.setText(bean.getTopicItemTitle() + "");
                    answerTv.setText(bean.getTopicItemOptionTitle() + "");
                }
                break;
            case 102:
                if (bean.getAnswerType() == 110){
                    // The title holds a "*" placeholder for the answer. A null title or option
                    // becomes an empty string.
                    String topicItemTitle = bean.getTopicItemTitle() == null ? "" : bean.getTopicItemTitle();
                    String topicItemOptionTitle = bean.getTopicItemOptionTitle() == null ? "" : bean.getTopicItemOptionTitle();
                    int start = topicItemTitle.indexOf("*");
                    int end = start +topicItemOptionTitle.length();
                    // `replace` swaps every "*", but `start` comes from the first one only. With
                    // several placeholders, only the first inserted answer is highlighted.
                    String text = topicItemTitle.replace("*",topicItemOptionTitle);
                    if (start < 0){
                        ESentenceTv.setText(text);
                    }else {
                        ESentenceTv.setTextColor(ResUtil.getColor(mContext, R.color.gr_999));
                        ESentenceTv.setText(getFormat(text,start,end));
                    }
                    sentenceLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(sentenceLayout, View.VISIBLE);
                    answerTv.setText(bean.getTopicItemOptionTitle() + "");

                }else if (bean.isAttachment()){
                    imageLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(imageLayout, View.VISIBLE);
                    contentTv.setText(bean.getTopicItemTitle() + "");
                    new ImageLoadBuilder(mContext)
                            .load(bean.getFileUrl())
                            .applyRoundedCorners((int) ResUtil.getDimen(mContext, R.dimen.x10), true, true, true, true)
                            .into(imageView)
                            .build();
                }else {
                    sentenceLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(sentenceLayout, View.VISIBLE);
                    ESentenceTv.setText(bean.getTopicItemTitle() + "");
                    answerTv.setText(bean.getTopicItemOptionTitle() + "");
                }

                break;
            // This type always uses the sentence block, whatever the item's answer type.
            case 103:

                sentenceLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(sentenceLayout, View.VISIBLE);
                ESentenceTv.setText(bean.getTopicItemTitle() + "");
                answerTv.setText(bean.getTopicItemOptionTitle() + "");

                break;
        }
}

    /**
     * Returns the whole text grey by default, with only the characters from `start` up to `end`
     * painted `text_333`. The caller must pass `0 <= start <= end <= text.length()`. Both callers
     * guarantee this by computing `end` as `start` plus the answer length, taken from a match
     * inside that same text.
     */
    private SpannableStringBuilder getFormat(String text,int start,int end){
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        spannableString.setSpan(new ForegroundColorSpan(ResUtil.getColor(mContext, R.color.text_333)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
