/*
 * Shows the user's past feedback as a paged list with pull-to-refresh and load-more. initView sets
 * the title and creates the presenter. initData wires the adapter to mData and asks the presenter
 * for the first page. The presenter answers through onResult, which replaces or appends to mData,
 * so the adapter and the activity share that one list instance. Tapping an image in a row builds
 * the list of that row's attachment preview addresses and opens the photo viewer at the tapped
 * image.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.FeedBackHistoryBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.PhotoViewActivity;
import com.dorletro.personal.adapter.FeedBackRecordAdapter;
import com.dorletro.personal.presenter.MyFeedBackPresenter;
import com.dorletro.personal.view.MyFeedBackView;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyFeedBackActivity extends SyvaNoActivity<MyFeedBackPresenter> implements MyFeedBackView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private FeedBackRecordAdapter adapter;
    /**
     * The adapter keeps this same list instance, so it must be cleared and refilled in place,
     * never reassigned.
     */
    private List<FeedBackHistoryBean.DataBean.ListBean> mData = new ArrayList<>();
    @Override
    public MyFeedBackPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.my_feed_back);

        return new MyFeedBackPresenter(this);
    }

    @Override
    public void initData() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new FeedBackRecordAdapter(this, mData);
        recyclerView.setAdapter(adapter);
        presenter.loadData();

    }

    @Override
    public void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });

        // The adapter is created in initData, so this registration needs initData to have run
        // first.
        adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Ignores taps whose position no longer maps to a loaded row, for example after a
                // refresh cleared mData.
                if (mData == null || mData.size() <= position || mData.get(position) == null) {
                    return;
                }
                int index;
                // Maps the tapped view to the image's position in the attachment list: imageIv2
                // gives 1, imageIv3 gives 2, imageIv4 gives 3, and any other view, such as the
                // first image, gives 0.
                switch (view.getId()) {
                    case R.id.imageIv2:
                        index =1;
                        break;
                    case R.id.imageIv3:
                        index =2;
                        break;
                    case R.id.imageIv4:
                        index =3;
                        break;
                    default:
                        index =0;
                        break;
                }


                //地址
                List<FeedBackHistoryBean.DataBean.ListBean.FeedBackAttachmentsBean> feedBackAttachments = mData.get(position).getFeedBackAttachments();
                if (feedBackAttachments == null) {
                    return;
                }

                ArrayList<String> imageList = new ArrayList<>();
                // Collects preview addresses in attachment order so that index points at the same
                // image in the viewer.
                for (FeedBackHistoryBean.DataBean.ListBean.FeedBackAttachmentsBean fileBean:feedBackAttachments){
                    imageList.add(fileBean.getPreviewAddress());
                }
                Intent intent = new  Intent(MyFeedBackActivity.this, PhotoViewActivity.class);
                intent.putExtra("imageList", imageList);
                intent.putExtra("index", index);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResult(int pageIndex, boolean isLastPage,List<FeedBackHistoryBean.DataBean.ListBean> data) {
        // Page 1 means a fresh load or refresh, so old rows are dropped; later pages append. For
        // example, page 1 with 10 rows followed by page 2 with 10 rows leaves 20 rows.
        if(pageIndex == 1){
            mData.clear();
        }

        // Marks the footer as finished on the last page so that pulling up stops asking for more.
        refreshLayout.setNoMoreData(isLastPage);
        refreshLayout.setEnableLoadMore(true);
        mData.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        presenter.loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_feed_back;
    }

    /**
     * A refresh from the base class reloads through the presenter's loadData, the same call as the
     * initial load.
     */
    @Override
    protected void refresh() {
        reloadData();
    }
}
