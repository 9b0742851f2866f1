/*
 * Lists a meeting's recordings and opens one in WebViewActivity when it is tapped. initData reads
 * "meetingId", passes it to the presenter, attaches the adapter to a vertical list and starts the
 * load. The presenter's answer arrives in videoData, which either shows the empty tip or refills
 * videoList and notifies the adapter. videoList is the same list the adapter holds. initEvent adds
 * the click listener to that adapter, so it depends on initData having created the adapter first.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.VideoDataBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.common.WebViewActivity;
import com.dorletro.personal.adapter.MeetingVideoListAdapter;
import com.dorletro.personal.presenter.MeetingVideoListPresenter;
import com.dorletro.personal.view.MeetingVideoListView;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/***
 * 回放列表
 */
public class MeetingVideoListActivity extends SyvaNoActivity<MeetingVideoListPresenter> implements MeetingVideoListView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter shares this list by reference. It is cleared and refilled in place and never
     * replaced, so the adapter always sees the current items.
     */
    private List<VideoDataBean.DataBean.VideosBean> videoList = new ArrayList<>();
    private MeetingVideoListAdapter videoListAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_meeting_video_list;
    }

    @Override
    public MeetingVideoListPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.classroom_video);
        return new MeetingVideoListPresenter(this);
    }

    @Override
    public void initData() {
        // If the extra is missing, -1 is passed on to the presenter.
        int meetingId = getIntent().getIntExtra("meetingId", -1);
        presenter.setParams(meetingId);
        videoListAdapter = new MeetingVideoListAdapter(this, videoList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(videoListAdapter);
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        videoListAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // This check ignores a position past the end of the list, such as a tap that
                // arrives after a reload has shrunk the list.
                if (videoList != null && videoList.size() > position) {
                    Intent intent = new Intent(MeetingVideoListActivity.this, WebViewActivity.class);
                    intent.putExtra("url", videoList.get(position).getViewUrl());
                    intent.putExtra("title", ResUtil.getString(MeetingVideoListActivity.this, R.string.classroom_video));
                    intent.putExtra("needCheck", false);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void videoData(VideoDataBean.DataBean bean) {
        // Any one of four cases shows the empty tip: a null bean, a false existVideoUrls flag, a
        // null video list, or an empty one. In each of these cases videoList keeps its previous
        // items.
        if (bean == null || !bean.isExistVideoUrls() || bean.getVideos() == null || bean.getVideos().size() == 0) {
            showErrorTips(TipsType.empty, R.string.study_video_noRecord1);
        } else {
            hideErrorTips();
            videoList.clear();
            videoList.addAll(bean.getVideos());
            // The course info is passed to the adapter along with the videos, before the list is
            // redrawn.
            videoListAdapter.setCourseData(bean.getCourseInfo());
            videoListAdapter.notifyDataSetChanged();
        }
    }
}
