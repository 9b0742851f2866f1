/*
 * Shows the user's support entries in a vertical list that the presenter fills on start and again
 * on each pull-to-refresh. The presenter reports back through loadSupportList, which replaces the
 * list contents; through showEmptyTips, which toggles the hint layout; and through
 * onVideoUrlResult, which opens a playback web page. Tapping an item's nextBtn reads that entry's
 * status: 101 asks for a support token, and 103 asks for a video URL. initEvent attaches a
 * listener to the adapter that initData creates, so initData has to run first.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.MyAssistListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewActivity;
import com.dorletro.personal.adapter.AssistListAdapter;
import com.dorletro.personal.presenter.MyAssistPresenter;
import com.dorletro.personal.view.MyAssistView;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyAssistActivity extends SyvaNoActivity<MyAssistPresenter> implements MyAssistView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hintContentLayout)
    LinearLayout hintContentLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private AssistListAdapter assistListAdapter;
    /**
     * This same list instance is handed to the adapter in initData, so it is only changed in place
     * and never reassigned; a new list would leave the adapter showing the old one.
     */
    private List<MyAssistListBean.DataBean> assistBeans = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_assist;
    }

    @Override
    public MyAssistPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.my_cloud);
        return new MyAssistPresenter(this);
    }

    @Override
    public void initData() {
        presenter.loadData();

        assistListAdapter = new AssistListAdapter(this, assistBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(assistListAdapter);
    }

    @Override
    public void initEvent() {
        assistListAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.nextBtn:
                        // This guards against a click position the current list no longer has. For
                        // example, if a refresh shrinks the list to 3 entries and a click reports
                        // position 5, nothing happens.
                        if (assistBeans == null || assistBeans.size() <= position) return;
                        MyAssistListBean.DataBean data = assistBeans.get(position);
                        int status = data.getStatus();
                        // Any status other than 101 or 103 falls through this switch and does
                        // nothing.
                        switch (status) {
                            case 101:
                                presenter.getSupportToken(data.getSupportId(),data.getMplatformType());
                                break;
                            case 103:
                                presenter.getSupportVideoUrl(data.getSupportId());  //录播
                                break;
                        }
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh repeats the same request as the initial load, and its results
                // arrive through loadSupportList.
                presenter.loadData();
            }
        });
    }

    @Override
    public void loadSupportList(List<MyAssistListBean.DataBean> supportlist) {
        // Clearing and refilling keeps the adapter's list reference valid. An empty result leaves
        // the list empty, and the empty hint is driven separately by showEmptyTips.
        assistBeans.clear();
        assistBeans.addAll(supportlist);
        assistListAdapter.notifyDataSetChanged();
    }


    @Override
    public void showEmptyTips(boolean show) {
        // GONE rather than INVISIBLE, so the hint takes no space when it is hidden.
        hintContentLayout.setVisibility(show ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onVideoUrlResult(String url) {
        // The extras tell WebViewActivity which URL and title to show. needCheck is set to false
        // and isPlayback to true for this recorded-video case.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", ResUtil.getString(this, R.string.classroom_video));
        intent.putExtra("needCheck", false);
        intent.putExtra("isPlayback",true);
        startActivity(intent);
    }
}
