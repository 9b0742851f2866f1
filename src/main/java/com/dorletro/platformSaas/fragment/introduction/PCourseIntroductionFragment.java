/*
 * Shows a course's teaching goal as text and, when present, the teacher's labels as tags in a flow
 * layout. Both are read from the CourseDetailModel passed to the constructor, and initData fills
 * the views that initViews looked up.
 */
package com.dorletro.platformSaas.fragment.introduction;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.adapter.IntroductionTagApdater;
import com.dorletro.platformsdk.model.CourseDetailModel;
import com.syvaNo.base.BaseFragment;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.weight.TagFlowLayout;

/**
 * 课程介绍
 */
@SuppressLint("ValidFragment")
public class PCourseIntroductionFragment extends BaseFragment {
    /**
     * Null when the no-argument constructor is used; initData then leaves both views as laid out.
     */
    private CourseDetailModel mCourseDetailModel;
    private TagFlowLayout tagFlowLayout;
    private IntroductionTagApdater mTagApdater;
    private TextView tv_text;

    public PCourseIntroductionFragment() {
    }

    public PCourseIntroductionFragment(CourseDetailModel mCourseDetailModel) {
        this.mCourseDetailModel = mCourseDetailModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_introduction_saas;
    }

    @Override
    protected BasePresenter initViews() {
        tagFlowLayout = root.findViewById(R.id.tagFlowLayout);
        tv_text = root.findViewById(R.id.tv_text);
        return null;
    }

    @Override
    protected void initData() {
        // The goal text is set even when it is null, which TextView shows as empty; only the tag
        // adapter needs non-null teacherLabels.
        if(mCourseDetailModel != null){
            tv_text.setText(mCourseDetailModel.courseTeachingGoal);
            if(mCourseDetailModel.teacherLabels != null){
                mTagApdater = new IntroductionTagApdater(this.mCourseDetailModel.teacherLabels);
                tagFlowLayout.setAdapter(mTagApdater);
            }
        }

    }

    @Override
    protected void initEvents() {

    }
}
