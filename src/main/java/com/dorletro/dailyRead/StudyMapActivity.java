/*
 * Shows the learning map: a progress bar with the completion rate, the current and next level
 * names, and a list of units that does not scroll vertically. The presenter loads level data in
 * initData and reports back through onTopicListResult, which refills mDataList, the list the
 * adapter was built with. reloadData asks for the level list again. Tapping an unlocked unit opens
 * UnitTaskActivity for it. The all-books icon or label requests every topic, and that result opens
 * StudyAllBookActivity.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.StudyMapListBean;
import com.dorletro.bean.TtnAllTopicBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.PointParams;
import com.dorletro.dailyRead.adapter.StudyMapUnitListAdapter;
import com.dorletro.dailyRead.presenter.StudyMapPresenter;
import com.dorletro.dailyRead.view.StudyMapView;
import com.dorletro.manager.BuryPointManager;
import com.dorletro.widget.dailyRead.StudyProgressBar;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.StatusBarUtil;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：学习地图
 */

public class StudyMapActivity extends SyvaNoActivity<StudyMapPresenter> implements StudyMapView {
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.studyProgressBar)
    StudyProgressBar studyProgressBar;
    @BindView(R.id.recyclerView)
    RecyclerViewForScrollView recyclerView;
    @BindView(R.id.currLevelTv)
    TextView currLevelTv;
    @BindView(R.id.nextLevelTv)
    TextView nextLevelTv;
    @BindView(R.id.arrowIv)
    ImageView mIvArrow;


    private StudyMapUnitListAdapter listAdapter;
    /**
     * Holds the next level id from the response and is used only to hide the next-level row.
     */
    private int mCrntLevelId;
    /*单元的list*/
    private List<StudyMapListBean.DataBean.TopicRecordsBean> mDataList = new ArrayList<>();

    @Override
    public StudyMapPresenter initView(Bundle savedInstanceState) {
        titleTv.setText("学习地图");
        initStatusBarHeight();
        return new StudyMapPresenter(this);
    }

    private void initStatusBarHeight() {
        int heightStatusBar = StatusBarUtil.getStatusBarHeight(this);
        // The cast requires statusBar's parent to be a RelativeLayout. Its height is set to the
        // system status bar height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        params.height = heightStatusBar;
        statusBar.setLayoutParams(params);
    }

    @Override
    public void initData() {
        // Vertical scrolling is switched off for this list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // onTopicListResult refills this same mDataList in place and then notifies the adapter.
        listAdapter = new StudyMapUnitListAdapter(this, mDataList);
        recyclerView.setAdapter(listAdapter);
        // The result arrives in onTopicListResult.
        presenter.loadData();
    }

    @OnClick({R.id.iv_all_book, R.id.tv_all_book})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_all_book:
            case R.id.tv_all_book:
                // Both views send the same request, and its result is handled in
                // onAllTopicListResult.
                presenter.getTtnAllTopicList();
                break;
        }
    }

    @Override
    public void initEvent() {
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // Ignores a position outside the current data, such as a click delivered after the
                // list was cleared.
                if (mDataList.size() > position) {
                    StudyMapListBean.DataBean.TopicRecordsBean bean = mDataList.get(position);
                    // Status 1 marks a locked unit, which only gets a toast. Any other status logs
                    // a click event and opens the unit by its id under "topicId".
                    if (bean.getStatus() == 1) {
                        showToast("当前内容未解锁");
                    } else {
                        BuryPointManager.getInstance().saveClickEvent(PointParams.BLOCK_ID.TTN_UNIT_LIST_TO_LEARN, PointParams.PAGE_ID.TTN_MORE_UNIT);
                        Intent intent = new Intent(StudyMapActivity.this, UnitTaskActivity.class);
                        intent.putExtra("topicId", bean.getId());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, each return to the page records another browse event.
        setTranslucent(0,true);
        BuryPointManager.getInstance().saveBrowseEvent(PointParams.PAGE_ID.TTN_MORE_UNIT);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_study_map;
    }

    @Override
    public void onTopicListResult(StudyMapListBean.DataBean dataBean) {
        // The completion rate is passed unchanged to the progress bar.
        int percent = dataBean.getCompletionRate();
        studyProgressBar.setProgress(percent);
        mCrntLevelId = dataBean.getNextLevelId();
        currLevelTv.setText("当前级别 " + dataBean.getTLevelName());
        nextLevelTv.setText("进阶级别 " + dataBean.getNextLevelName());
        // An id above 11 hides the next-level text and arrow: 12 hides them, 11 keeps them.
        // Nothing here makes them visible again.
        if (mCrntLevelId>11){
            nextLevelTv.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(nextLevelTv, View.INVISIBLE);
            mIvArrow.setVisibility(View.INVISIBLE);
        }
        // Cleared first so a repeated load replaces the rows instead of appending. A null record
        // list leaves the list empty.
        mDataList.clear();
        //单元列表数据
        if (dataBean.getTopicRecords() != null) {
            mDataList.addAll(dataBean.getTopicRecords());
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAllTopicListResult(TtnAllTopicBean classInfos) {
        Intent intent = new Intent(this, StudyAllBookActivity.class);
        Bundle args = new Bundle();
        // The whole bean is passed as a Serializable extra under "classInfos".
        args.putSerializable("classInfos", classInfos);
        intent.putExtras(args);
        startActivity(intent);
    }

    @Override
    public void reloadData() {
        // A reload uses getTtnLevelTopicList, while the first load in initData uses loadData.
        presenter.getTtnLevelTopicList();
    }
}
