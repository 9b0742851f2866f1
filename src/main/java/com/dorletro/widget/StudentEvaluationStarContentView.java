/*
 * Shows one student evaluation item as a title, a star rating, a word label chosen from the score,
 * and an optional impression comment. The constructor that takes an EvaluationListBean inflates
 * the layout and fills it at once. The XML constructors only inflate and bind, so the caller must
 * call setData afterwards.
 */
package com.dorletro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.EvaluationDataBean;
import com.syvaNo.weight.UnicodeTextView;

public class StudentEvaluationStarContentView extends RelativeLayout {

    /**
     * ButterKnife.bind in initView assigns these package-visible fields through the generated
     * binding class.
     */
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.starView)
    EvaluationStarView starView;
    /**
     * The field named commentTv is bound to the layout view with id contentTv.
     */
    @BindView(R.id.contentTv)
    UnicodeTextView commentTv;
    @BindView(R.id.evaluationTv)
    UnicodeTextView evaluationTv;

    public StudentEvaluationStarContentView(Context context, EvaluationDataBean.DataBean.EvaluationListBean
            evaluationListBean) {
        super(context);
        initView(context);
        setData(evaluationListBean,context);
    }


    public StudentEvaluationStarContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StudentEvaluationStarContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the root puts the layout's children inside this RelativeLayout, and
     * bind must follow so the ids it looks up exist.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.student_evaluation_star_item_view_layout, this);
        ButterKnife.bind(this);
    }

    public void setData(EvaluationDataBean.DataBean.EvaluationListBean evaluationListBean, Context context) {
        titleTv.setText(evaluationListBean.getEvaluationItemCName());
        starView.setScore(evaluationListBean.getItemScore());
        String evaluation = "";
        // Scores 0 and 1 share the lowest label. A score outside 0 to 5, such as 6, matches no
        // case and leaves the label as an empty string.
        switch (evaluationListBean.getItemScore()) {
            case 0:
            case 1:
                evaluation = "很差";
                break;
            case 2:
                evaluation = "较差";
                break;
            case 3:
                evaluation = "一般";
                break;
            case 4:
                evaluation = "很好";
                break;
            case 5:
                evaluation = "非常好";
                break;
        }
        evaluationTv.setText(evaluation);

        // The comment view is only ever made visible here. When isComment is false, its text and
        // visibility stay as the layout left them.
        if(evaluationListBean.isComment()){
            commentTv.setText(""+evaluationListBean.getEvaluationItemImpression());
            commentTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(commentTv, View.VISIBLE);
        }
    }


}
