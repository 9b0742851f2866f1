/*
 * Shows one example sentence as an annotated English line and its translation, plus a recording
 * button. The button opens ReadActivity with the plain sentence. The annotation's vocab tags
 * become font-colour tags for display and are stripped from the sentence sent on a click. Whether
 * the button shows depends on wordType at inflation time, and noRecording can hide it later.
 */
package com.dorletro.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.WordDetailBean;
import com.dorletro.constant.Config;
import com.dorletro.personal.ReadActivity;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

public class WordExampleView extends RelativeLayout {


    @BindView(R.id.recodingTv)
    UnicodeTextView recodingTv;
    @BindView(R.id.exampleEnTv)
    UnicodeTextView exampleEnTv;
    @BindView(R.id.exampleCnTv)
    UnicodeTextView exampleCnTv;

    /**
     * The plain sentence set by setData, read when the button is clicked. Before setData it is
     * null, so the extra becomes the text "null".
     */
    private String sentence;
    /**
     * The XML constructors keep the default of 102, so they show the recording button.
     */
    private  int wordType=102;
    public WordExampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WordExampleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WordExampleView(Context context, WordDetailBean.DataBean.ExamplesBean examplesBean, int wordType) {
        super(context);
        // wordType must be set before init, because init reads it to decide the button's
        // visibility.
        this.wordType=wordType;
        init(context);
        setData(examplesBean);
    }

    private void init(Context context) {
        inflate(context, R.layout.word_example_item_layout, this);
        ButterKnife.bind(this, this);

        recodingTv.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(getContext(), ReadActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("content", "" + sentence);
                getContext().startActivity(intent);
            }
        });

        // recording is only offered for word type 102
        int visibility = wordType==102?VISIBLE:GONE;
        recodingTv.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(recodingTv, visibility);
    }

    private void setData(WordDetailBean.DataBean.ExamplesBean examplesBean) {
        // A null bean leaves both texts and sentence unchanged.
        if (examplesBean == null) {
            return;
        }
        exampleEnTv.setText(""+handleStr(examplesBean.getAnnotation()));
        exampleCnTv.setText(""+examplesBean.getTranslation());
        // Prefixing "" turns a null annotation into "null" before the tags are stripped.
        sentence=getSentence(""+examplesBean.getAnnotation());
    }


    private String getSentence(String annotation) {
        return annotation.replaceAll("<vocab>", "").replaceAll("</vocab>", "");
    }

    private String handleStr(String annotation){
        // Wraps each tagged word in a font tag coloured with the theme colour, for example
        // "<vocab>run</vocab>" becomes "<font color='…'>run</font>".
        return annotation.replaceAll("<vocab>", "<font color='"+ResUtil.getColor(getContext(), Config.themeColorResId)+"'>").replaceAll("</vocab>", "</font>");

    }



    /**
     * Only hides the button; passing false leaves its current visibility as it is.
     */
    public void noRecording(boolean isSpellsOrDictated) {
        if(isSpellsOrDictated){
            recodingTv.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(recodingTv, GONE);
        }
    }
}
