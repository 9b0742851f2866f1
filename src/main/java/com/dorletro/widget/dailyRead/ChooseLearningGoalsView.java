/*
 * Builds a horizontal row of level columns plus a SeekBar and keeps three things in step: which
 * column is selected, the bar's progress, and the position of two floating tags marking the
 * current level and the chosen target. initData creates the columns, marks levels up to the
 * current one complete and presets the next level as the target. It reports that preset target
 * only if a listener is already set. Later changes come either from a column tap or from dragging
 * the bar. Both paths end in onChange, which notifies OnTargetChangeListener.
 */
package com.dorletro.widget.dailyRead;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.StudyTargetBean;
import com.syvaNo.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseLearningGoalsView extends RelativeLayout implements ChooseLearningGoalsItemView.IOnSelectChangeListener{

    private LinearLayout currLayout;
    private LinearLayout targetLayout;
    private LinearLayout levelLayout;
    private SeekBar seekBar;
    /**
     * Index of the user's current level. Only initData sets it; selecting a column never changes
     * it.
     */
    private int currPosition = 0;
    /**
     * Number of levels. The bar's maximum is one less than this, so a progress value equals a
     * column index.
     */
    private int max_progress = 12;
    private OnTargetChangeListener listener;
    private List<ChooseLearningGoalsItemView> itemViews = new ArrayList<>();
    private List<StudyTargetBean.DataBean.LevelConfigsBean> levelConfigsBeanList;

    public ChooseLearningGoalsView(Context context) {
        super(context);
        initView();
    }

    public ChooseLearningGoalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChooseLearningGoalsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.choose_learning_goals_layout,this);

        currLayout = findViewById(R.id.currLayout);
        targetLayout = findViewById(R.id.expectLayout);
        levelLayout = findViewById(R.id.levelLayout);
        seekBar = findViewById(R.id.seekBar);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging at or below the current level snaps the target to the next level, if
                // there is one.
                if(fromUser && progress <= currPosition && currPosition + 1 < itemViews.size()){
                    // A setProgress call from code reports fromUser as false, so the nested
                    // callback ignores it and nothing recurses. The onChange below is the outer
                    // view's own method.
                    seekBar.setProgress(currPosition + 1);
                    //进度不超过当前等级的时候 则 让进度=当前等级+1 并将该项设置为选中
                    onChange(true, currPosition + 1);
                }else if(fromUser && progress < itemViews.size() && progress > currPosition){
                    //正常选择进度
                    onChange(true,progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
            }
        });
    }

    public void initData(int growthTargetLevel, List<StudyTargetBean.DataBean.LevelConfigsBean> levelConfigsBeans){
        this.currPosition = growthTargetLevel;
        this.levelConfigsBeanList = levelConfigsBeans;

        initItemView(levelConfigsBeans);

        // A target is only preset when a level exists above growthTargetLevel; at the top level
        // growthTargetLevel + 1 would equal the list size.
        if(growthTargetLevel + 1 < max_progress){
            seekBar.setProgress(growthTargetLevel + 1);
            // Marked selected before the completion loop below, so setCompleteStatus then draws it
            // with the selected drawable.
            itemViews.get(growthTargetLevel + 1).setSelect(true);
            //延时一段时间 等View显示出来之后 调整布局
            post(() -> {
                // Posted so it runs after layout, when the columns have a window position and a
                // width to measure.
                changeTagPosition(currLayout,currPosition);
                changeTagPosition(targetLayout,currPosition + 1);
            });
            if(listener != null){
                // Reports the preset target, but only to a listener that is already set.
                listener.onChange(growthTargetLevel + 1);
            }
        }

        for (int i = 0; i < itemViews.size(); i++) {
            //将当前等级及之前的都设置为已完成
            itemViews.get(i).setCompleteStatus(i <= growthTargetLevel);
        }
    }

    /*** 生成每个可点击的View */
    private void initItemView(List<StudyTargetBean.DataBean.LevelConfigsBean> info){
        // A null list builds no columns and leaves max_progress at its previous value.
        if(info == null){
            return;
        }
        max_progress = info.size();
        seekBar.setMax(max_progress - 1);

        for (int i = 0; i < info.size(); i++) {
            ChooseLearningGoalsItemView itemView = new ChooseLearningGoalsItemView(getContext());
            // Zero width with weight 1 splits the row evenly among all columns.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            itemView.setLayoutParams(layoutParams);

            levelLayout.addView(itemView);

            // Each column is given the full level count, so all of them share one height step.
            itemView.setData(i,info.get(i),max_progress);
            itemView.setOnSelectChangeListener(this);
            itemViews.add(itemView);
        }
    }

    /*** 改变Item的某一项的位置（解决View中某一项大小需要渐变的修改）*/
    private void changeTagPosition(View setView, int position){
        int[] location = new int[2];
        itemViews.get(position).getLocationInWindow(location);
        // Horizontal position: the tag is centered over the column by taking the column's window x
        // plus half its width, then subtracting half the tag's width.
        int left = location[0] + itemViews.get(position).getWidth()/2;

        int w = setView.getWidth();
        int layoutHeight = (int) ResUtil.getDimen(getContext(),R.dimen.y374) - (int) ResUtil.getDimen(getContext(),R.dimen.y32);
        int everyHeight = layoutHeight / (max_progress-1);
        // Vertical position uses the same per-level step as the column heights. setViewTop is the
        // column height less the y32 dimension, and topMargin subtracts it from the y384
        // dimension, so taller columns raise the tag. Example: with a 30 px step, position 2 has a
        // 90 px column.
        int setViewTop = everyHeight * (position + 1) - (int) ResUtil.getDimen(getContext(),R.dimen.y32);

        LayoutParams layoutParams = (LayoutParams) setView.getLayoutParams();
        layoutParams.leftMargin = left - w/2;
        layoutParams.topMargin = getDimen(R.dimen.y384) - setViewTop;
        setView.setLayoutParams(layoutParams);
    }

    private int getDimen(@DimenRes int id){
        return (int) ResUtil.getDimen(getContext(),id);
    }

    @Override
    public void onChange(boolean fromUser, int currPosition) {
        // Here currPosition is the parameter holding the new target index, and it shadows the
        // field; the field with the current level stays unchanged. Completed columns ignore
        // setSelect, so only the target stays highlighted.
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setSelect(currPosition == i);
        }
        // Reports fromUser as false, so it does not re-enter the drag branch in the SeekBar
        // callback.
        seekBar.setProgress(currPosition);
        changeTagPosition(targetLayout,currPosition);

        if(listener !=null){
            listener.onChange(currPosition);
        }
    }

    public int getTargetLevel(){
        // Returns the index of the last selected column, or the current level when nothing is
        // selected.
        int res = currPosition;
        for (int i = 0; i < itemViews.size(); i++) {
            ChooseLearningGoalsItemView v = itemViews.get(i);
            if(v.isSelect()){
                res = i;
            }
        }
        return res;
    }

    public void setOnTargetChangeListener(OnTargetChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTargetChangeListener{
        void onChange(int currPosition);
    }
}
