/*
 * A row of fill-in blanks for an answer. initOption creates the blank slots and stores the
 * expected answer codes. addChoiceItem puts a chosen option into the first empty slot, and tapping
 * a filled slot empties it and reports the option's position back through onCancel. A slot's plain
 * tag is NORMAL_CODE while empty and the caller's option position once filled, and the option bean
 * is kept under the R.id.itemTv tag key. getAnswer reads the filled slots, colors each one right
 * or wrong, and reports whether all of them matched.
 */
package com.dorletro.widget.dailyRead;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

public class OptionFillView extends LinearLayout implements View.OnClickListener{

    private IOnOptionCancelListener listener;
    /**
     * Holds one expected answer code per slot, compared by slot index in getAnswer.
     */
    private char[] answerScode;
    private static final int NORMAL_CODE = -1;

    public OptionFillView(Context context) {
        super(context);
        initView(context);
    }

    public OptionFillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OptionFillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

    }

    public void initOption(int count,String answerScode){
        // Calling this again appends more slots instead of replacing the existing ones.
        this.answerScode = answerScode.toCharArray();
        for (int i = 0; i < count; i++) {
            View view = createItemView();
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) ResUtil.getDimen(getContext(),R.dimen.x12);
            layoutParams.rightMargin = (int) ResUtil.getDimen(getContext(),R.dimen.x12);

            view.setLayoutParams(layoutParams);
            // The row itself listens on every slot, so onClick has to find which child was tapped.
            view.setOnClickListener(this);
            this.addView(view);
        }
    }

    /*** 只允许添加一次选项 */
    public void addChoiceItem(String text, int currPosition, TopicInfoBean.TopicItemOptionListBean info) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            // Slots fill from left to right. If no slot is empty, the text is dropped and nothing
            // is stored.
            if((int)child.getTag() == NORMAL_CODE){
                //说明此空位未选择
                UnicodeTextView tvChoice = child.findViewById(R.id.itemTv);
                tvChoice.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(tvChoice, VISIBLE);
                tvChoice.setText(text);

                //选择后储存每项的信息和当前的position
                child.setTag(R.id.itemTv,info);
                child.setTag(currPosition);
                break;
            }
        }
    }

    private View createItemView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.option_fill_item_view_layout,null,false);
        inflate.setTag(NORMAL_CODE);
        return inflate;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            int tag = (int) child.getTag();
            // A tap on an empty slot is ignored. The keyed bean tag is left in place, but
            // getAnswer only reads it for filled slots.
            if(v == child && tag != NORMAL_CODE){
                View tvChoice = child.findViewById(R.id.itemTv);
                tvChoice.setVisibility(INVISIBLE);
                VdsAgent.onSetViewVisibility(tvChoice, INVISIBLE);
                child.setTag(NORMAL_CODE);
                if(listener != null){
                    //告诉上层去掉那个选项的选择
                    listener.onCancel(tag);
                }
                break;
            }
        }
    }

    /*** 是否答完*/
    public boolean isComplete(){
        // A row with no slots counts as complete.
        boolean res = true;
        for (int i = 0; i < this.getChildCount(); i++) {
            int tag = (int) this.getChildAt(i).getTag();
            if(tag == NORMAL_CODE){
                //只要包含未填充的值，都为未答完
                res = false;
            }
        }
        return res;
    }

    /*** 获取已填答案  并设置其颜色为正确颜色或者错误颜色*/
    public String getAnswer(){
        String res = "";
        int count = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            View tvItem = child.findViewById(R.id.itemTv);
            int tag = (int) child.getTag();
            if(tag != NORMAL_CODE){
                TopicInfoBean.TopicItemOptionListBean info = (TopicInfoBean.TopicItemOptionListBean) child.getTag(R.id.itemTv);
                // Ids of filled slots are joined with "-", so slots with ids 7 and 3 give "7-3".
                // Empty slots are skipped and leave no gap.
                if(TextUtils.isEmpty(res)){
                    res += info.getId();
                }else{
                    res += "-" + info.getId();
                }

                // Slot i is checked against the i-th answer character. Example: expected "AB" with
                // slot 0 holding code A and slot 1 holding code C gives green, then red, and a
                // count of 1. Slots past the answer length get no color and never count as
                // correct.
                if(i < answerScode.length){
                    boolean isCorrect = info.getAnswerScode().equals("" + answerScode[i]);
                    tvItem.setBackgroundResource(isCorrect ? R.drawable.option_select_bg_shape_green : R.drawable.option_select_bg_shape_red);
                    if(isCorrect){
                        count++;
                    }
                }
            }
        }
        // The listener fires once per call, with the final count, when any blank is filled.
        if(listener != null && !TextUtils.isEmpty(res)){
            // Match is true only when every slot, filled or not, was counted as correct.
            listener.onAnswerMatch((count == this.getChildCount()));
        }
        return res;
    }

    public void setOnOptionCancelListener(IOnOptionCancelListener listener) {
        this.listener = listener;
    }

    public interface IOnOptionCancelListener{
        void onCancel(int position);
        void onAnswerMatch(boolean match);
    }
}
