/*
 * Shows how many lessons the user has completed, using a count, a percentage ring and two
 * non-scrolling lists of lesson types and levels. initData attaches both lists to lists owned by
 * the activity and asks the presenter to load. The presenter answers through onResult, which sets
 * the text and ring, refills both lists in place, and toggles an empty-state tip based on the
 * lesson types.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.UserClassTypeListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.home.adapter.CumulativeLessonAdapter;
import com.dorletro.personal.adapter.CumulativeLevelAdapter;
import com.dorletro.personal.presenter.CumulativeLessonPresenter;
import com.dorletro.personal.view.CumulativeLessonView;
import com.dorletro.widget.CircularProgressBar;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class CumulativeLessonActivity extends SyvaNoActivity<CumulativeLessonPresenter> implements CumulativeLessonView {
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.progressBar)
    CircularProgressBar progressBar;
    @BindView(R.id.currTv)
    UnicodeTextView currTv;
    @BindView(R.id.totalTv)
    UnicodeTextView totalTv;
    @BindView(R.id.lessonRv)
    RecyclerViewForScrollView lessonRv;
    @BindView(R.id.levelRv)
    RecyclerViewForScrollView levelRv;

    private List<UserClassTypeListBean.DataBean.LessonTotalListBean> lessonTypeList = new ArrayList<>();
    private CumulativeLessonAdapter lessonAdapter;
    private List<UserClassTypeListBean.DataBean.LevelTypeInfoListBean> levelList = new ArrayList<>();
    private CumulativeLevelAdapter levelAdapter;

    @Override
    public CumulativeLessonPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.cumulative_lesson);
        return new CumulativeLessonPresenter(this);
    }

    @Override
    public void initData() {
        // Vertical scrolling is turned off for this list's layout manager, so the list does not
        // scroll on its own; levelRv gets the same setup below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lessonRv.setLayoutManager(layoutManager);
        lessonAdapter = new CumulativeLessonAdapter(this, lessonTypeList);
        lessonRv.setAdapter(lessonAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        levelRv.setLayoutManager(layoutManager2);
        levelAdapter = new CumulativeLevelAdapter(this, levelList);
        levelRv.setAdapter(levelAdapter);

        presenter.loadData();

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onResult(UserClassTypeListBean.DataBean data) {
        // Appending "" turns the int into text for setText.
        currTv.setText(data.getCompleteCount() + "");
        // For example, a total of 12 shows as "/12(节)".
        totalTv.setText("/" + data.getTotalCount() + "(节)");
        int progress;
        if (data.getTotalCount() > 0) {
            // Integer percent, rounded down: 7 done of 12 gives 700 / 12 = 58. Multiplying before
            // dividing keeps the fraction, and a zero total skips the division.
            progress = (data.getCompleteCount() * 100) / data.getTotalCount();
        } else {
            progress = 0;
        }
        // 如果已完成课程大于0，但是百分比是0，则设置为1
        if (data.getCompleteCount() > 0 && progress == 0) {
            // For example, 1 done of 300 gives 100 / 300 = 0, which is raised to 1 here.
            progress = 1;
        }
        progressBar.setProgress(progress);

        lessonTypeList.clear();
        if(data.getLessonTotalList() != null){
            lessonTypeList.addAll(data.getLessonTotalList());
        }
        lessonAdapter.notifyDataSetChanged();

        // The empty tip depends only on the lesson-type list; the level list is refilled either
        // way.
        if (lessonTypeList.size() == 0) {
            showErrorTips(TipsType.empty, R.string.have_not_purchased_any_courses);
        } else {
            hideErrorTips();
        }

        levelList.clear();
        if(data.getLevelTypeInfoList() != null){
            levelList.addAll(data.getLevelTypeInfoList());
        }
        levelAdapter.notifyDataSetChanged();

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_cumulative_lesson;
    }
}
