/*
 * Course introduction page, filled from the Info part of a ClassroomEnterModel: teacher photo,
 * name, rating, introduction and labels, plus course introduction, grammar points, course labels
 * and word tags. setClassroomEnterModel must be called before init for anything to be shown;
 * without a model init only finds the views and returns. updateCourseInfo and updateTeacherInfo
 * later refresh the course half or the teacher half from a new model and rely on init having found
 * the views. Each tag group keeps one adapter, built on first use and given new data afterwards,
 * so repeated updates reuse the same tag views.
 */
package com.dorletro.platform.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platform.R;
import com.dorletro.platform.adapter.ClassroomIntroductionTagAdapter;
import com.dorletro.platform.fragment.base.BaseFragment;
import com.dorletro.platform.manager.ImageLoadManager;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.utils.CustomResUtils;
import com.dorletro.platform.view.RatingBarLinearLayout;
import com.syvaNo.weight.TagFlowLayout;

@SuppressLint("ValidFragment")
public class IntroductionFragment extends BaseFragment {
    ImageView iv_avater;
    RatingBarLinearLayout ratingBarLinearLayout;
    TextView tv_teacher_name;
    TagFlowLayout tagFlowLayout_teacher;
    TextView tv_introduction_teacher;

    TagFlowLayout tagFlowLayout_classroom;
    TextView tv_introduction_classroom;
    TextView tv_introduction_grammar;
    TagFlowLayout tagFlowLayout_word;


    /**
     * Source of every value shown; each update method replaces it, even with null.
     */
    private ClassroomEnterModel mClassroomEnterModel;
    /**
     * Each adapter is created on the first non-null label list and reused after that; a null list
     * leaves the current tags in place.
     */
    private ClassroomIntroductionTagAdapter mTeacherTagAdapter;
    private ClassroomIntroductionTagAdapter mcourseTagAdapter;
    private ClassroomIntroductionTagAdapter mWoldTagAdapter;

    public void setClassroomEnterModel(ClassroomEnterModel classroomEnterModel) {
        mClassroomEnterModel = classroomEnterModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_introduction;
    }

    @Override
    public void init() {
        iv_avater = (ImageView) mView.findViewById(R.id.iv_avater);
        tv_teacher_name = (TextView) mView.findViewById(R.id.tv_teacher_name);
        ratingBarLinearLayout = (RatingBarLinearLayout) mView.findViewById(R.id.ratingBarLinearLayout);
        tagFlowLayout_teacher = (TagFlowLayout) mView.findViewById(R.id.tagFlowLayout_teacher);
        tv_introduction_teacher = (TextView) mView.findViewById(R.id.tv_introduction_teacher);
        tagFlowLayout_classroom = (TagFlowLayout) mView.findViewById(R.id.tagFlowLayout_classroom);
        tv_introduction_classroom = (TextView) mView.findViewById(R.id.tv_introduction_classroom);
        tv_introduction_grammar = (TextView) mView.findViewById(R.id.tv_introduction_grammar);
        tagFlowLayout_word = (TagFlowLayout) mView.findViewById(R.id.tagFlowLayout_word);


        // Views are looked up before this check so the update methods can still use them when no
        // model has been set yet.
        if (mClassroomEnterModel == null) {
            return;
        }

        if(mClassroomEnterModel.Info!=null) {
            // The default avatar resource serves as the fallback for the circular image load.
            ImageLoadManager.loadCircleImage(mClassroomEnterModel.Info.TeacherPhoto, iv_avater, CustomResUtils.getDefaultAvaterResId());
            tv_teacher_name.setText(mClassroomEnterModel.Info.TeacherEName);
            // TeacherAverageScore may be null, in which case the rating bar keeps its current
            // value.
            if(mClassroomEnterModel.Info.TeacherAverageScore!=null) {
                ratingBarLinearLayout.setRating(mClassroomEnterModel.Info.TeacherAverageScore);
            }
            tv_introduction_teacher.setText(mClassroomEnterModel.Info.TeacherIntroduction);

            // A null or empty course introduction leaves the text view as it is.
            if (!TextUtils.isEmpty(mClassroomEnterModel.Info.CourseIntroduction)) {
                tv_introduction_classroom.setText(mClassroomEnterModel.Info.CourseIntroduction);
            }

            if (mClassroomEnterModel.Info.CourseGrammar != null) {
                // Each grammar entry goes on its own line; for example ["past tense", "articles"]
                // becomes "past tense\narticles\n". An empty list yields "" and a list holding one
                // null yields "null\n", and both leave the text view unchanged.
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < mClassroomEnterModel.Info.CourseGrammar.size(); i++) {
                    buffer.append(mClassroomEnterModel.Info.CourseGrammar.get(i) + "\n");
                }
                if (!TextUtils.isEmpty(buffer.toString()) && !buffer.toString().equals("null\n")) {
                    tv_introduction_grammar.setText(buffer);
                }
            }

            if (mClassroomEnterModel.Info.TeacherLabels != null) {
                if (mTeacherTagAdapter == null) {
                    mTeacherTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.TeacherLabels);
                    tagFlowLayout_teacher.setAdapter(mTeacherTagAdapter);
                } else {
                    mTeacherTagAdapter.setDatas(mClassroomEnterModel.Info.TeacherLabels);
                }
            }


            if (mClassroomEnterModel.Info.CourseLabels != null) {
                if (mcourseTagAdapter == null) {
                    mcourseTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.CourseLabels);
                    tagFlowLayout_classroom.setAdapter(mcourseTagAdapter);
                } else {
                    mcourseTagAdapter.setDatas(mClassroomEnterModel.Info.CourseLabels);
                }
                // Unlike the teacher and word tags, the course tag group is hidden when
                // CourseLabels is null.
                tagFlowLayout_classroom.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) tagFlowLayout_classroom, View.VISIBLE);
            } else {
                tagFlowLayout_classroom.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) tagFlowLayout_classroom, View.GONE);
            }

            if (mClassroomEnterModel.Info.Words != null) {
                if (mWoldTagAdapter == null) {
                    mWoldTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.Words);
                    tagFlowLayout_word.setAdapter(mWoldTagAdapter);
                } else {
                    mWoldTagAdapter.setDatas(mClassroomEnterModel.Info.Words);
                }
            }
        }else{
            // Without Info only the default avatar is set; every other view keeps its layout
            // content.
            iv_avater.setImageResource(CustomResUtils.getDefaultAvaterResId());
        }
    }

    /**
     * Recolors the left compound drawable of a label; the cast requires that drawable to be a
     * GradientDrawable.
     */
    private void changeTagThemeColor(TextView textView, int color) {
        Drawable[] drawables = textView.getCompoundDrawables();
        if (drawables != null && drawables.length > 0) {
            GradientDrawable drawable = (GradientDrawable) drawables[0];
            drawable.setColor(color);
        }
    }


    /**
     * Refreshes the course side only: grammar, course labels, course introduction and words. When
     * the model or its Info is null the model is still stored but no view changes.
     */
    public void updateCourseInfo(ClassroomEnterModel classroomEnterModel) {
        mClassroomEnterModel = classroomEnterModel;
        if (mClassroomEnterModel == null || mClassroomEnterModel.Info == null) {
            return;
        }

        if (mClassroomEnterModel.Info.CourseGrammar != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < mClassroomEnterModel.Info.CourseGrammar.size(); i++) {
                buffer.append(mClassroomEnterModel.Info.CourseGrammar.get(i) + "\n");
            }
            if (!TextUtils.isEmpty(buffer.toString()) && !buffer.toString().equals("null\n")) {
                tv_introduction_grammar.setText(buffer);
            }
        }

        if (mClassroomEnterModel.Info.CourseLabels != null) {
            if (mcourseTagAdapter == null) {
                mcourseTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.CourseLabels);
                tagFlowLayout_classroom.setAdapter(mcourseTagAdapter);
            } else {
                mcourseTagAdapter.setDatas(mClassroomEnterModel.Info.CourseLabels);
            }
            tagFlowLayout_classroom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) tagFlowLayout_classroom, View.VISIBLE);
        } else {
            tagFlowLayout_classroom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) tagFlowLayout_classroom, View.GONE);
        }

        if (!TextUtils.isEmpty(mClassroomEnterModel.Info.CourseIntroduction)) {
            tv_introduction_classroom.setText(mClassroomEnterModel.Info.CourseIntroduction);
        }

        if (mClassroomEnterModel.Info.Words != null) {
            if (mWoldTagAdapter == null) {
                mWoldTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.Words);
                tagFlowLayout_word.setAdapter(mWoldTagAdapter);
            } else {
                mWoldTagAdapter.setDatas(mClassroomEnterModel.Info.Words);
            }
        }
    }

    /**
     * Refreshes the teacher side: rating, photo, name, introduction and teacher labels, plus the
     * word tags, which both update methods set. A null model or Info is stored and nothing else
     * happens.
     */
    public void updateTeacherInfo(ClassroomEnterModel classroomEnterModel) {
        mClassroomEnterModel = classroomEnterModel;
        if (mClassroomEnterModel == null || mClassroomEnterModel.Info == null) {
            return;
        }
        if(mClassroomEnterModel.Info.TeacherAverageScore!=null) {
            ratingBarLinearLayout.setRating(mClassroomEnterModel.Info.TeacherAverageScore);
        }
        ImageLoadManager.loadCircleImage(mClassroomEnterModel.Info.TeacherPhoto, iv_avater, CustomResUtils.getDefaultAvaterResId());
        tv_teacher_name.setText(mClassroomEnterModel.Info.TeacherEName);
        tv_introduction_teacher.setText(mClassroomEnterModel.Info.TeacherIntroduction);

        if (mClassroomEnterModel.Info.TeacherLabels != null) {
            if (mTeacherTagAdapter == null) {
                mTeacherTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.TeacherLabels);
                tagFlowLayout_teacher.setAdapter(mTeacherTagAdapter);
            } else {
                mTeacherTagAdapter.setDatas(mClassroomEnterModel.Info.TeacherLabels);
            }
        }

        if (mClassroomEnterModel.Info.Words != null) {
            if (mWoldTagAdapter == null) {
                mWoldTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.Words);
                tagFlowLayout_word.setAdapter(mWoldTagAdapter);
            } else {
                mWoldTagAdapter.setDatas(mClassroomEnterModel.Info.Words);
            }
        }
    }
}
