/*
 * Lists one level's topics in a RecyclerView and loads them from the presenter once, the first
 * time the fragment is both set up and visible to the user. setLevelId must be called before that
 * load so the request carries the right level. Tapping an unlocked topic opens UnitTaskActivity
 * for its id.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.StudyMapListBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.PointParams;
import com.dorletro.dailyRead.adapter.StudyMapUnitListAdapter;
import com.dorletro.dailyRead.presenter.StudyAllBookItemPresenter;
import com.dorletro.dailyRead.view.StudyAllItemView;
import com.dorletro.manager.BuryPointManager;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class StudyAllBookFragment extends SyvaNoFragment<StudyAllBookItemPresenter> implements StudyAllItemView {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private StudyMapUnitListAdapter listAdapter;
    /**
     * The adapter is built on this same list, so results reach the screen by replacing the list's
     * contents and notifying the adapter.
     */
    private List<StudyMapListBean.DataBean.TopicRecordsBean> mDataList = new ArrayList<>();
    /**
     * True only between initData and the first load. It stops setUserVisibleHint, which may be
     * called before initData, from using the presenter too early or loading a second time.
     */
    private boolean isFirstLoad = false;
    private int mLevelId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_all_book;
    }

    @Override
    protected StudyAllBookItemPresenter initViews() {
        return new StudyAllBookItemPresenter(this);
    }

    public void setLevelId(int levelId) {
        this.mLevelId = levelId;
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        listAdapter = new StudyMapUnitListAdapter(getContext(), mDataList);
        recyclerView.setAdapter(listAdapter);
        // If the page is already visible the load happens here; otherwise it waits for
        // setUserVisibleHint(true).
        isFirstLoad = true;
        if (getUserVisibleHint()) {//网络请求
            presenter.getTtnLevelTopicList(mLevelId);
            isFirstLoad = false;
        }
    }

    /**
     * 当前Fragment对用户是否可见（可见时开始刷新数据）
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFirstLoad && isVisibleToUser) {//网络请求
            presenter.getTtnLevelTopicList(mLevelId);
            isFirstLoad = false;
        }
    }

    @Override
    protected void initEvents() {
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // A position beyond the current list size is ignored.
                if (mDataList.size() > position) {
                    StudyMapListBean.DataBean.TopicRecordsBean recordsBean = mDataList.get(position);
                    int status = recordsBean.getStatus();
                    if (status == 1) {//status为1表示未解锁状态
                        showToast("当前内容未解锁");
                        return;
                    }
                    // The click event is recorded only for unlocked topics, since the locked case
                    // has already returned.
                    BuryPointManager.getInstance().saveClickEvent(PointParams.BLOCK_ID.TTN_UNIT_LIST_TO_LEARN, PointParams.PAGE_ID.TTN_MORE_UNIT);
                    Intent intent = new Intent(getContext(), UnitTaskActivity.class);
                    intent.putExtra("topicId", recordsBean.getId());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }


    @Override
    public void onTopicListResult(List<StudyMapListBean.DataBean.TopicRecordsBean> body) {
        // A null result clears the list, so the screen shows no topics rather than old ones.
        mDataList.clear();
        if (body != null)
            mDataList.addAll(body);
        listAdapter.notifyDataSetChanged();
    }
}
