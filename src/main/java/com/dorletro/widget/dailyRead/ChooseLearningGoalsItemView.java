/*
 * A single level column in the goal picker. It inflates a layout holding a bar view and a label,
 * and sets the bar's height in proportion to the column's index. It also tracks selected and
 * completed flags, which pick one of three background drawables. A tap on the bar selects it and
 * reports its index through IOnSelectChangeListener; the owner deselects the other columns through
 * setSelect. Once a column is marked complete, its bar is disabled and setSelect is ignored.
 */
package com.dorletro.widget.dailyRead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.StudyTargetBean;
import com.syvaNo.util.ResUtil;

public class ChooseLearningGoalsItemView extends RelativeLayout implements View.OnClickListener{

    private TextView levelTv;
    private View levelView;
    private boolean isSelect = false;
    private IOnSelectChangeListener listener;
    private int position = 0;
    private boolean isComplete = false;
    private int level_count = 12;

    public ChooseLearningGoalsItemView(Context context) {
        super(context);
        initView();
    }

    public ChooseLearningGoalsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChooseLearningGoalsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.choose_learning_goals_item_layout,this);

        levelView = findViewById(R.id.levelView);
        levelTv = findViewById(R.id.levelTv);

        // Only the bar reacts to taps, not the label or the rest of the item.
        levelView.setOnClickListener(this);
    }

    public void setData(int position, StudyTargetBean.DataBean.LevelConfigsBean info,int level_count){
        this.position = position;
        this.level_count = level_count;
        ViewGroup.LayoutParams layoutParams = levelView.getLayoutParams();
        int layoutHeight = (int) ResUtil.getDimen(getContext(),R.dimen.y374) - (int) ResUtil.getDimen(getContext(),R.dimen.y32);
        // Needs a level_count of at least 2. Example: if layoutHeight were 330 px with 12 levels,
        // everyHeight is 30, so position 0 gets 30 px and position 11 gets 360 px, one step taller
        // per level.
        int everyHeight = layoutHeight / (level_count-1);
        layoutParams.height = everyHeight * (position + 1);
        levelView.setLayoutParams(layoutParams);

        levelTv.setText(info.getName() + "");
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A tap on a bar that is already selected does nothing, so taps only ever select and
        // clearing comes from setSelect. A completed bar is disabled, so it receives no taps.
        if(!isSelect){
            isSelect = true;
            if(listener != null){
                listener.onChange(isSelect,position);
            }
            levelView.setBackgroundResource(R.drawable.goal_level_item_select_shape);
        }
    }

    /**
     * Ignored while complete, so the complete drawable is not overwritten; the flag is left
     * unchanged as well.
     */
    public void setSelect(boolean select) {
        if(isComplete){
            return;
        }
        isSelect = select;
        levelView.setBackgroundResource(isSelect ? R.drawable.goal_level_item_select_shape : R.drawable.goal_level_item_normal_shape);
    }

    public boolean isSelect(){
        return isSelect;
    }

    public void setOnSelectChangeListener(IOnSelectChangeListener listener) {
        this.listener = listener;
    }

    public void setCompleteStatus(boolean complete) {
        isComplete = complete;
        levelView.setEnabled(!isComplete);
        // Completion takes priority over selection. When completion is cleared, the drawable falls
        // back to the stored isSelect.
        levelView.setBackgroundResource(isComplete ? R.drawable.goal_level_item_complete_shape : (isSelect ? R.drawable.goal_level_item_select_shape : R.drawable.goal_level_item_normal_shape));
    }

    public interface IOnSelectChangeListener{
        void onChange(boolean fromUser,int currPosition);
    }
}
