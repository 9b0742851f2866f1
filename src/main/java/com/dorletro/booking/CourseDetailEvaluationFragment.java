/*
 * Shows a course's classroom evaluations as a vertical list of EvaluationItemView rows, or an
 * empty-state text when there are none. The presenter loads the list with the course id from the
 * arguments and calls evaluationResult, which rebuilds the rows. A row's translate tap goes to the
 * presenter, and its answer comes back through onTranslationResult, which offers it to every
 * current row.
 */
package com.dorletro.booking;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.EvaluationDataBean;
import com.dorletro.booking.presenter.CourseDetailEvaluationPresenter;
import com.dorletro.booking.view.CourseDetailEvaluationView;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.widget.EvaluationItemView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情中的课堂点评：老师对学生的点评和学生对老师的评价，老师的评语可以翻译。
 */
public class CourseDetailEvaluationFragment extends SyvaNoFragment<CourseDetailEvaluationPresenter> implements CourseDetailEvaluationView {
    @BindView(R.id.evaluationLayout)
    LinearLayout evaluationLayout;
    @BindView(R.id.emptyTv)
    UnicodeTextView emptyTv;

    /**
     * Mirrors the rows now in evaluationLayout, so translation results can be offered to exactly
     * those rows. It is cleared whenever the layout is.
     */
    private List<EvaluationItemView> itemViews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_evaluation_layout;
    }

    @Override
    protected CourseDetailEvaluationPresenter initViews() {
        return new CourseDetailEvaluationPresenter(this);
    }

    @Override
    protected void initData() {
        // Expects an arguments Bundle with the ArrangeCourseId key. The id is handed to the
        // presenter before the first load, so every later load uses it.
        presenter.setParams(getArguments().getString("ArrangeCourseId"));
        presenter.loadData();
    }

    @Override
    protected void initEvents() {

    }

    /**
     * 重新获取点评
     */
    public void updateData() {
        // Does nothing while presenter is null, so an early call from the host is harmless.
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void evaluationResult(List<EvaluationDataBean.DataBean> dataList) {
        // Each reply rebuilds the rows, since EvaluationItemView appends its star rows on every
        // setData.
        evaluationLayout.removeAllViews();
        itemViews.clear();
        if (dataList != null) {
            for (EvaluationDataBean.DataBean dataBean : dataList) {
                // Null entries are skipped. A list of three with one null gives two rows and hides
                // the empty text.
                if (dataBean == null) continue;
                EvaluationItemView itemView = new EvaluationItemView(mActivity, dataBean);
                // The row passes its comment text, and the presenter's answer returns through
                // onTranslationResult, not through this lambda.
                itemView.setOnTranslationClickListenter(comment -> presenter.translation(comment));
                evaluationLayout.addView(itemView);
                itemViews.add(itemView);
            }
        }
        // Shown for a null list, an empty list, or a list of only nulls.
        emptyTv.setVisibility(itemViews.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTranslationResult(String originText, String transResult) {
        // Each row checks the source text itself and ignores results that are not its own.
        for (EvaluationItemView itemView : itemViews) {
            itemView.onTranslationResult(originText, transResult);
        }
    }
}
