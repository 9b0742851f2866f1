/*
 * Shows the classroom videos for one arranged course. The "ArrangeCourseId" extra goes to
 * StudyDetailVideoPresenter, whose videoData callback either fills the list or shows an empty tip,
 * and reloadData repeats the load. Tapping play on a video opens WebViewActivity on that video's
 * view URL in playback mode.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.VideoDataBean;
import com.dorletro.booking.adapter.VideoListAdapter;
import com.dorletro.booking.presenter.StudyDetailVideoPresenter;
import com.dorletro.booking.view.StudyDetailVideoView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.common.WebViewActivity;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class StudyDetailVideoActivity extends SyvaNoActivity<StudyDetailVideoPresenter> implements StudyDetailVideoView{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.tipsTv)
    UnicodeTextView tipsTv;

    private VideoListAdapter videoListAdapter;
    /**
     * Shared with the adapter and refilled in place by videoData.
     */
    private List<VideoDataBean.DataBean.VideosBean> videoList = new ArrayList<>();
    private String arrangeCourseId;

    @Override
    public StudyDetailVideoPresenter initView(Bundle savedInstanceState) {

        titleTv.setText(R.string.classroom_video);

        return new StudyDetailVideoPresenter(this);
    }

    @Override
    public void initData() {

        arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");

        presenter.setParams(arrangeCourseId);
        presenter.loadData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        videoListAdapter = new VideoListAdapter(this, videoList);
        recyclerView.setAdapter(videoListAdapter);
    }

    @Override
    public void initEvent() {
        // videoListAdapter is created in initData, so this method depends on initData running
        // first.
        videoListAdapter.setOnPlayViewClickListener(videoBean -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", videoBean.getViewUrl());
            intent.putExtra("title", ResUtil.getString(this, R.string.classroom_video));

            // needCheck false and isPlayback true are passed to WebViewActivity as extras.
            intent.putExtra("needCheck", false);

            intent.putExtra("isPlayback", true);

            startActivity(intent);
        });
    }

    @Override
    public void videoData(VideoDataBean.DataBean videoData) {
        // Null data, a false existence flag, or a null or empty video list all show the empty tip
        // and return early, leaving the previous list on screen.
        if (videoData == null || !videoData.isExistVideoUrls() || videoData.getVideos() == null || videoData.getVideos().size() == 0) {
            showErrorTips(TipsType.empty, R.string.study_video_noRecord1);
            return;
        }
        hideErrorTips();

        VideoDataBean.DataBean.CourseInfoBean courseInfo = videoData.getCourseInfo();
        if (courseInfo != null) {
            // The retention days in the tip are 183 for junior courses and 30 otherwise. Without
            // course info the tip keeps its earlier text.
            tipsTv.setText("我们为您保留录像" + (courseInfo.isJunior() ? 183 : 30) + "天，请在有效期内及时复习观看哦");
        }

        videoList.clear();
        videoList.addAll(videoData.getVideos());

        // courseInfo reaches the adapter even when it is null.
        videoListAdapter.setCourseData(courseInfo);
        videoListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_study_detail_video;
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Retrying repeats the same load, using the arrange course id that setParams stored.
        presenter.loadData();
    }
}
