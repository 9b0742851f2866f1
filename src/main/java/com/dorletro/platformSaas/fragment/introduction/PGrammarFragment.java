/*
 * Shows a course's grammar points in one text view, one item per line, read from the
 * CourseDetailModel passed to the constructor.
 */
package com.dorletro.platformSaas.fragment.introduction;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.dorletro.platformSaas.R;
import com.dorletro.platformsdk.model.CourseDetailModel;
import com.syvaNo.base.BaseFragment;
import com.syvaNo.mvpBase.BasePresenter;

/**
 * 课程语法
 */
@SuppressLint("ValidFragment")
public class PGrammarFragment extends BaseFragment {
    private CourseDetailModel mCourseDetailModel;
    private TextView tv_grammer;

    public PGrammarFragment() {
    }

    public PGrammarFragment(CourseDetailModel mCourseDetailModel) {
        this.mCourseDetailModel = mCourseDetailModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grammar_saas;
    }

    @Override
    protected BasePresenter initViews() {
        tv_grammer = root.findViewById(R.id.tv_grammer);

        return null;
    }

    @Override
    protected void initData() {
        // A null model or grammar list leaves the text view as laid out, while an empty list sets
        // empty text.
        if(mCourseDetailModel!=null && mCourseDetailModel.courseGrammar!=null){
            StringBuilder mStringBuilder = new StringBuilder();
            int size = mCourseDetailModel.courseGrammar.size();
            for (int i = 0; i < size; i++) {
                mStringBuilder.append(mCourseDetailModel.courseGrammar.get(i));
                // A newline goes only between items, so ["a","b","c"] becomes "a\nb\nc" with no
                // trailing line break.
                if(i!=size-1){
                    mStringBuilder.append("\n");
                }
            }
            // The StringBuilder is passed as a CharSequence, so no toString call is needed.
            tv_grammer.setText(mStringBuilder);
        }
    }

    @Override
    protected void initEvents() {

    }
}
