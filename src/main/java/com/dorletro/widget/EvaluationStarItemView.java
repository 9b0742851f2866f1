/*
 * Lets the user rate one evaluation item with stars and, for low scores, type a comment, writing
 * each change into the EvaluationItemBean given at construction. A star click stores the score in
 * the bean, notifies the OnStarClickListener, then updates the label and input visibility in
 * handScore. Each text edit updates the counter, stores the text as the bean's bad impression and
 * notifies the listener again. getEvaluationResult copies the bean and the trimmed input into a
 * submit bean. Only the data constructor sets the bean, so views built from XML return an empty
 * result.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.EvaluationItemDataBean;
import com.dorletro.bean.EvaluationItemSubmitBean;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class EvaluationStarItemView extends LinearLayout{

    private UnicodeTextView titleTv;
    private EvaluationStarTextView starView;
    private UnicodeEditText inputEt;
    private UnicodeTextView numTv;
    private UnicodeTextView stateTv;

    private EvaluationItemDataBean.DataBean.EvaluationItemBean bean;

    /**
     * Labels for scores 1 to 5 in order; handScore reads index score - 1.
     */
    private int[] stringResId = new int[]{R.string.very_poor, R.string.worse, R.string.general, R.string.well, R.string.very_good};

    /**
     * The XML constructors skip setData, so no star listener or text watcher is attached and bean
     * stays null.
     */
    public EvaluationStarItemView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EvaluationStarItemView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EvaluationStarItemView(Context context, EvaluationItemDataBean.DataBean.EvaluationItemBean bean) {
        super(context);
        initView(context);
        setData(context,bean);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.evaluation_star_list_item_layout, this);
        titleTv = (UnicodeTextView) findViewById(R.id.titleTv);
        starView = (EvaluationStarTextView) findViewById(R.id.starView);
        inputEt = (UnicodeEditText) findViewById(R.id.inputEt);
        numTv = (UnicodeTextView) findViewById(R.id.numTv);
        stateTv = (UnicodeTextView) findViewById(R.id.stateTv);
    }

    private void setData(Context context, EvaluationItemDataBean.DataBean.EvaluationItemBean bean) {
        this.bean = bean;
        String title = String.valueOf(bean.getCName());
        if (bean.isIsRequired()){
            title+=ResUtil.getString(context, R.string.is_required);
        }
        titleTv.setText(title);
        starView.setClickable(true);
        // The score is written to the bean before the listener runs, so a listener calling
        // getEvaluationResult sees the new score.
        starView.setOnStarClickListener(score -> {
            bean.setItemScore(score);
            if(listener!=null){
                listener.onEvluationChange();
            }
            handScore(score);
        });
        setEvent();

    }

    private void setEvent() {
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                int length = text.length();
                // Shows the current length against 300; for example, twelve characters display as
                // 12/300.
                numTv.setText((TextUtils.isEmpty(text)?0:length)+"/300");
                if(bean!=null) {
                    // bean is null for views built from XML, so the text is then only counted.
                    bean.setBadImpression(text);
                }
                if(listener!=null){
                    listener.onEvluationChange();
                }
            }
        });
    }

    /**
     * Scores outside 1 to 5 leave the label unchanged. The input box and counter are shown for
     * scores of 2 or less, including 0, on non-platform items: score 2 shows them, score 3 hides
     * them. bean is non-null here because only the star listener set up in setData calls this.
     */
    private void handScore(int score){
        //根据不同的分数显展示不同的文本描述
        if(score>0&& score<=stringResId.length) {
            stateTv.setText(stringResId[score - 1]);
        }
        //输入框显示逻辑  3分以下且非平台任务才显示评论输入框
        int inputVisibility = score<=2&&!bean.isPlatform()?VISIBLE:GONE;
        inputEt.setVisibility(inputVisibility);
        VdsAgent.onSetViewVisibility(inputEt, inputVisibility);
        int numVisibility = score<=2&&!bean.isPlatform()?VISIBLE:GONE;
        numTv.setVisibility(numVisibility);
        VdsAgent.onSetViewVisibility(numTv, numVisibility);
    }
    //获取整个条目的评价结果
    public EvaluationItemSubmitBean getEvaluationResult(){

        // With no bean, a default submit bean is returned. Otherwise the id, score, bad impression
        // and type come from the bean, and impression is the trimmed input. The raw text stored as
        // the bad impression can therefore differ from the impression in surrounding whitespace.
        EvaluationItemSubmitBean submitBean = new EvaluationItemSubmitBean();

        if(this.bean==null){
            return submitBean;
        }
        submitBean.setEvaluationItemId(bean.getEvaluationItemId());
        submitBean.setItemScore(bean.getItemScore());
        submitBean.setBadImpression(bean.getBadImpression());
        submitBean.setEvaluationType(bean.getEvaluationType());
        String trim = inputEt.getText().toString().trim();
        submitBean.setImpression(TextUtils.isEmpty(trim)?"":trim);
        return submitBean;

    }
    /**
     * Notified after every score change and every text edit. It may stay null.
     */
    private OnStarClickListener listener;
    public void setOnStarClickListener(OnStarClickListener listener) {
        this.listener = listener;
    }

    public interface OnStarClickListener {
        public void onEvluationChange();
    }
}
