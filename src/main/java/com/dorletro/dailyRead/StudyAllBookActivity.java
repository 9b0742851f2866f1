/*
 * Shows every study level as a tab over a ViewPager, with each page a StudyAllBookFragment for
 * that level's id. The level list comes from the "classInfos" intent extra, and the tab whose
 * level is marked checked starts selected.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.TtnAllTopicBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dailyRead.adapter.StudyAllItemAdapter;
import com.dorletro.dailyRead.presenter.StudyAllBookPresenter;
import com.dorletro.dailyRead.view.StudyAllBookView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class StudyAllBookActivity extends SyvaNoActivity<StudyAllBookPresenter> implements StudyAllBookView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<TtnAllTopicBean.DataBean> mClassInfos;
    private List<Fragment> mFragmentList;

    @Override
    public StudyAllBookPresenter initView(Bundle savedInstanceState) {
        titleTv.setText("天天念学习资料");
        return new StudyAllBookPresenter(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extra is required; without it classInfos is null and getData() throws.
        TtnAllTopicBean classInfos = (TtnAllTopicBean) intent.getSerializableExtra("classInfos");
        mClassInfos = classInfos.getData();
        int postion = 0;
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < mClassInfos.size(); i++) {
            StudyAllBookFragment fragment = new StudyAllBookFragment();
            fragment.setLevelId(mClassInfos.get(i).getLevelId());
            // A later checked level overwrites an earlier one, e.g. levels checked at 1 and 3
            // leave postion at 3; if none is checked it stays 0.
            if (mClassInfos.get(i).getChecked())
                postion = i;
            mFragmentList.add(fragment);
        }
        StudyAllItemAdapter studyAllItemAdapter = new StudyAllItemAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(studyAllItemAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager because that call builds one tab per adapter
        // page, and getTabAt here expects that count to match mClassInfos.
        for (int i = 0; i < mClassInfos.size(); i++) {
            tabLayout.getTabAt(i).setText(mClassInfos.get(i).getLevelName());
        }
        // With an empty level list there is no tab 0, so nothing is selected.
        if (!mClassInfos.isEmpty())
            tabLayout.getTabAt(postion).select();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_study_all_map;
    }

    @Override
    public void initEvent() {

    }


}
