/*
 * Shows a paged, pull-to-refresh vertical list of daily sentence videos and plays one of them at a
 * time through the shared VideoViewManager player. The presenter delivers pages to
 * onDailySentenceList. After a first page, and whenever scrolling comes to rest, getFocusItem
 * picks the row crossing the screen's vertical middle and changePlayItem moves the player into
 * that row's videoFL frame. The player callbacks (onPlayStart, onStartRender, onError) switch the
 * play, cover, progress and refresh icons of the row held in controlLayout, and onComplete reports
 * viewing and check-in to the presenter. lastPosition, isPause and need_resume_play tie this to
 * onPause and onResume, so a video paused by leaving the screen resumes only if it was playing.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.Interface.IOnPlayerEventListener;
import com.dorletro.R;
import com.dorletro.bean.VideoBean;
import com.dorletro.common.CenterClock;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.PointParams;
import com.dorletro.constant.UserInstance;
import com.dorletro.home.adapter.DailySentenceListAdapter;
import com.dorletro.home.presenter.DailySentenceListPresenter;
import com.dorletro.home.view.DailySentenceListView;
import com.dorletro.manager.BuryPointManager;
import com.dorletro.manager.VideoExtractFrameManage;
import com.dorletro.manager.VideoViewManager;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DailySentenceListActivity extends SyvaNoActivity<DailySentenceListPresenter> implements DailySentenceListView,IOnPlayerEventListener {
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.entranceTv)
    UnicodeTextView entranceTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loginTipsTv)
    UnicodeTextView loginTipsTv;

    /**
     * The adapter is built around this same list, so onDailySentenceList changes it in place and
     * then calls notifyDataSetChanged.
     */
    private List<VideoBean> mDataList = new ArrayList<>();
    private DailySentenceListAdapter listAdapter;
    /**
     * Half the screen height in pixels, set in initView and compared with window y coordinates in
     * getFocusItem; a 1920 px tall screen gives 960.
     */
    private int medianLine;

    /**
     * Adapter position of the row that last got the player, or -1 for none; playPause and
     * playResume do nothing while it is -1.
     */
    private int lastPosition = -1;

    /**
     * True from onPause until onResume; player callbacks that arrive in that time pause playback
     * again instead of showing progress.
     */
    private boolean isPause = false;
    /**
     * Set in onPause to whether playback was running, so onResume resumes only a video the user
     * was actually watching.
     */
    private boolean need_resume_play = false;

    /**
     * controlLayout of the row that last received the player in changePlayItem; the player
     * callbacks change its icons and skip the work while it is null.
     */
    private View controlLayout;

    @Override
    public DailySentenceListPresenter initView(Bundle savedInstanceState) {
        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        titleTv.setText("每日一句");
        entranceTv.setText(R.string.check_in_icon);
        medianLine = getResources().getDisplayMetrics().heightPixels/2;
        boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        loginTipsTv.setVisibility(isLogin?View.GONE:View.VISIBLE);
        return new DailySentenceListPresenter(this);
    }

    public  int getLayoutRes() {
        return R.layout.activity_sentence_list;
    }

    @Override
    public void initData() {
        // The player and its listener are set up before presenter.loadData, because a loaded first
        // page leads to changePlayItem, which needs the player ready.
        VideoViewManager.getInstance().init(this);
        VideoViewManager.getInstance().setMode(true);
        VideoViewManager.getInstance().setOnPlayerEventListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        listAdapter = new DailySentenceListAdapter(this,mDataList);
        recyclerView.setAdapter(listAdapter);
        // The flag defaults to true, so the toast shows once on the first visit and the flag is
        // then stored as false.
        if(SPUtils.getInstance("daily_sentence").getBoolean("daily_sentence_the_first_time",true)){
            refreshLayout.post(()->{
                showToast("视频播放一遍后自动打卡");
                SPUtils.getInstance("daily_sentence").put("daily_sentence_the_first_time",false);
            });
        }
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        listAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                // Drops clicks whose position no longer exists in the list.
                if(mDataList == null || position >= mDataList.size())return;
                switch (itemView.getId()){
                    case R.id.shareLayout:
                        if(!SPUtils.getInstance("user").getBoolean("isLogin")){
                            showLoginDialog();
                            return;
                        }
                        BuryPointManager.getInstance().saveClickEvent(PointParams.BLOCK_ID.DAILY_SENTENCE_SHARE,PointParams.PAGE_ID.DAILY_SENTENCE_SHARE);
                        Intent intent = new Intent(DailySentenceListActivity.this,DailySentenceShareActivity.class);
                        intent.putExtra("bean",(Serializable) mDataList.get(position));
                        startActivity(intent);
                        break;
                    case R.id.controlLayout:
                        // Tapping another row moves the player there; tapping the current row
                        // toggles it as below.
                        if(position != lastPosition){
                            changePlayItem(position);
                        }else {
                            View playView = itemView.findViewById(R.id.playIv);
                            View coverView = itemView.findViewById(R.id.coverIv);
                            View loadView = itemView.findViewById(R.id.progressBar);
                            View refreshView = itemView.findViewById(R.id.refreshIv);
                            // If playing, pause and show the play icon. If paused, resume and hide
                            // the overlays. Otherwise replay only when the refresh icon is
                            // showing, which onError sets.
                            if(VideoViewManager.getInstance().isPlaying()){
                                VideoViewManager.getInstance().pause();
                                playView.setVisibility(View.VISIBLE);

                            }else if(VideoViewManager.getInstance().isPause()){
                                VideoViewManager.getInstance().resumePlayback();
                                playView.setVisibility(View.GONE);
                                coverView.setVisibility(View.GONE);
                                loadView.setVisibility(View.GONE);
                            }else {
                                if(refreshView.getVisibility() == View.VISIBLE){
                                    VideoViewManager.getInstance().play(mDataList.get(position).getFileUrl());
                                }
                            }
                        }
                        break;
                }

            }
        });
        recyclerView.addOnScrollListener(onScrollListener);
        // Both gestures go to the presenter; its results come back through onDailySentenceList,
        // which ends both indicators.
        refreshLayout.setOnRefreshListener(layout->{
            presenter.refresh();
        });
        refreshLayout.setOnLoadMoreListener(layout->{
            presenter.loadMore();
        });
    }

    /**
     * Moves the single player view into row cur's videoFL frame and plays the URL of the VideoBean
     * stored as that frame's tag. Nothing happens when cur equals lastPosition. If the player sits
     * in another frame, that frame is emptied and its row reset to the idle look (play and cover
     * shown, progress and refresh hidden) before the new frame gets the player. If the player is
     * already in this frame, play gets a null container. lastPosition is set to cur even when the
     * row is not laid out and nothing plays.
     */
    public void changePlayItem(int cur) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        if(cur == lastPosition)return;
        if (layoutManager.findViewByPosition(cur) != null && layoutManager.findViewByPosition(cur).findViewById(R.id.videoFL) != null) {
            FrameLayout frameLayout = layoutManager.findViewByPosition(cur).findViewById(R.id.videoFL);
            VideoBean videoBean = (VideoBean) frameLayout.getTag();
            ViewParent parent = VideoViewManager.getInstance().getParent();
            if (parent != frameLayout) {
                if (parent != null) {
                    // The old parent is cast to FrameLayout and its parent to the row's
                    // RelativeLayout, matching the videoFL layout this method attaches to.
                    FrameLayout fl = (FrameLayout) parent;
                    fl.removeAllViews();
                    RelativeLayout itemLayout = (RelativeLayout) fl.getParent();
                    View playIv = itemLayout.findViewById(R.id.playIv);
                    playIv.setVisibility(View.VISIBLE);
                    View coverIv = itemLayout.findViewById(R.id.coverIv);
                    coverIv.setVisibility(View.VISIBLE);
                    View progressBar = itemLayout.findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.GONE);
                    View refreshIv = itemLayout.findViewById(R.id.refreshIv);
                    refreshIv.setVisibility(View.GONE);
                }

                // controlLayout changes only when the player moves to a new frame, so the
                // callbacks keep updating the row that holds the player.
                controlLayout = layoutManager.findViewByPosition(cur).findViewById(R.id.controlLayout);
                VideoViewManager.getInstance().play(videoBean.getFileUrl(),frameLayout);
            }else{
                VideoViewManager.getInstance().play(videoBean.getFileUrl(),null);
            }
            VideoViewManager.getInstance().setTag(videoBean);
        }
        lastPosition = cur;
    }

    /**
     * Returns the first visible row whose on-screen span strictly contains medianLine, otherwise
     * the first visible position. With medianLine 960, a row at y 800 with height 400 covers 800
     * to 1200 and is picked. With no visible rows, LinearLayoutManager gives -1 for both ends, the
     * loop is skipped and -1 is returned, for which changePlayItem finds no view.
     */
    private int getFocusItem(LinearLayoutManager layoutManager) {
        int cur = layoutManager.findFirstVisibleItemPosition();
        int first = cur;
        int last = layoutManager.findLastVisibleItemPosition();
        for (int i = first; i <= last; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view == null) continue;
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int height = view.getHeight();
            // Both comparisons are strict, so a row whose edge lies exactly on the middle line
            // does not count.
            if (medianLine > location[1] && medianLine < location[1] + height) {
                cur = i;
                break;
            }
        }
        return cur;
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The focus is checked only once scrolling is idle, so the player does not switch rows
            // while the list is moving.
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                int cur = getFocusItem((LinearLayoutManager) recyclerView.getLayoutManager());
                changePlayItem(cur);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Both views first require login. Only entranceTv has a case in the switch, so a logged-in
     * click on loginTipsTv does nothing.
     */
    @OnClick({R.id.entranceTv,R.id.loginTipsTv})
    public void onClick(View view) {
        if(!SPUtils.getInstance("user").getBoolean("isLogin")){
            showLoginDialog();
            return;
        }
        switch (view.getId()){
            case R.id.entranceTv:
                Intent intent = new Intent(this,AttendanceStatisticsActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player and clears the frame cache, since both outlive this screen.
        VideoViewManager.getInstance().release();
        VideoExtractFrameManage.getInstance().clearCacheViews();
    }

    @Override
    public void onComplete(Object data) {
        if(data instanceof  VideoBean){
            VideoBean videoBean = (VideoBean) data;
            boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
            if(!videoBean.isHasBrowse()){
                //视频播放完毕后，如果当前视频未被浏览，则调用接口，将数据结构对象的数量加1
                presenter.pushViewStatus(videoBean);
            }
            if(!videoBean.isHasPunch()){
                //视频播放第一遍自动打卡
                //如果当前视频还未打卡，则调用打卡接口
                String today = TimeUtils.millis2String(CenterClock.getInstance().getCurrTime(),"yyyy-MM-dd");
                if(isLogin && videoBean.isCanPunch()){
                    if(!UserInstance.getUser().isProxy())
                        presenter.punchRecord(videoBean.getId());
                }else {
                    // Plain string equality, so getPublishDate must use the same yyyy-MM-dd form
                    // as today for a match.
                    if(today.equals(videoBean.getPublishDate())){
                        SPUtils.getInstance("daily_sentence").put("need_punch",true);
                        SPUtils.getInstance("daily_sentence").put("punch_recording",videoBean.getPublishDate());
                        SPUtils.getInstance("daily_sentence").put("punch_recording_id",videoBean.getId());
                    }
                }
            }
        }
    }

    @Override
    public void onPlayStart() {
        // While the screen is paused, a start that arrives late is paused at once instead of
        // showing progress.
        if(isPause){
            playPause();
            return;
        }
        if(controlLayout != null){
            View playView = controlLayout.findViewById(R.id.playIv);
            playView.setVisibility(View.GONE);
            View loadView = controlLayout.findViewById(R.id.progressBar);
            loadView.setVisibility(View.VISIBLE);
            View refreshView = controlLayout.findViewById(R.id.refreshIv);
            refreshView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartRender() {
        // Same rule as onPlayStart; otherwise hides the cover and progress once frames are drawn.
        if(isPause){
            playPause();
            return;
        }
        if(controlLayout != null){
            View coverView = controlLayout.findViewById(R.id.coverIv);
            coverView.setVisibility(View.GONE);
            View loadView = controlLayout.findViewById(R.id.progressBar);
            loadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Object data) {
        // Shows the refresh icon, which the controlLayout click branch uses as the sign to play
        // again.
        if(controlLayout != null){
            View loadView = controlLayout.findViewById(R.id.progressBar);
            loadView.setVisibility(View.GONE);
            View refreshView = controlLayout.findViewById(R.id.refreshIv);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPause is cleared before resuming so player callbacks no longer pause playback.
        isPause = false;
        if(need_resume_play){
            playResume();
        }
    }
    /**
     * Resumes only when the player reports paused and the row at lastPosition is still laid out;
     * in any other case it leaves the player and icons alone.
     */
    private void playResume(){
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null || lastPosition==-1) return;
        if (layoutManager.findViewByPosition(lastPosition) == null
                || layoutManager.findViewByPosition(lastPosition).findViewById(R.id.playIv) == null){
            return;
        }

        if (VideoViewManager.getInstance().isPause()) {
            VideoViewManager.getInstance().resumePlayback();
            View playIv = layoutManager.findViewByPosition(lastPosition).findViewById(R.id.playIv);
            playIv.setVisibility(View.GONE);
            View coverIv = layoutManager.findViewByPosition(lastPosition).findViewById(R.id.coverIv);
            coverIv.setVisibility(View.GONE);
            View loadIv = layoutManager.findViewByPosition(lastPosition).findViewById(R.id.progressBar);
            loadIv.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // The playing state must be read before playPause stops it, or need_resume_play would
        // always end up false.
        if(VideoViewManager.getInstance().isPlaying()){
            need_resume_play = true;
        }else {
            need_resume_play = false;
        }
        playPause();
    }
    /**
     * Pauses only a playing video, showing the play icon and hiding progress in the lastPosition
     * row. The cover is not changed, and an off-screen row makes this a no-op.
     */
    private void playPause(){
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null || lastPosition==-1) return;
        if (layoutManager.findViewByPosition(lastPosition) == null
                || layoutManager.findViewByPosition(lastPosition).findViewById(R.id.playIv) == null)
            return;

        if (VideoViewManager.getInstance().isPlaying()) {
            VideoViewManager.getInstance().pause();
            View playIv = layoutManager.findViewByPosition(lastPosition).findViewById(R.id.playIv);
            playIv.setVisibility(View.VISIBLE);
            View loadIv = layoutManager.findViewByPosition(lastPosition).findViewById(R.id.progressBar);
            loadIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDailySentenceList(int currentPageNum, boolean isLastPage,List<VideoBean> dataList) {
        if(currentPageNum==1)mDataList.clear();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(isLastPage);
        mDataList.addAll(dataList);
        listAdapter.notifyDataSetChanged();
        if(currentPageNum==1){
            // After 200 ms the player is stopped and detached and lastPosition reset to -1, so
            // changePlayItem cannot skip a row that has the old position. The delay lets the list
            // lay out the new rows, since findViewByPosition returns null for rows not yet laid
            // out and then nothing would play.
            recyclerView.postDelayed(()->{
                lastPosition = -1;
                VideoViewManager.getInstance().stop();
                VideoViewManager.getInstance().clearParent();
                changePlayItem(getFocusItem((LinearLayoutManager)recyclerView.getLayoutManager()));
            },200);
        }
    }

    /**
     * Finds the bean by id, marks it punched and shows the punchLayout of that row if it is on
     * screen. Rows off screen take the flag from the bean when they are bound again.
     */
    @Override
    public void punchRecordSuccess(int id) {
        showToast("打卡成功");
        int pos = 0;
        for(int i=0;i<mDataList.size();i++){
            if(id==mDataList.get(i).getId()){
                mDataList.get(i).setHasPunch(true);
                pos = i;
                break;
            }
        }
        if(getItemView(pos,R.id.punchLayout)!=null){
            getItemView(pos,R.id.punchLayout).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Returns the child with the given id in the row at position, or null when that row is not
     * laid out or lacks the child.
     */
    private View getItemView(int position, int id) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.findViewByPosition(position) == null
                || layoutManager.findViewByPosition(position).findViewById(id) == null)
            return null;
        return layoutManager.findViewByPosition(position).findViewById(id);
    }

    @Override
    public void pushViewStatusSuccess(VideoBean videoBean) {
        videoBean.setViewsCount(videoBean.getViewsCount()+1);
        videoBean.setHasBrowse(true);
        int pos = 0;
        for(int i=0;i<mDataList.size();i++){
            if(videoBean==mDataList.get(i)){
                pos = i;
                break;
            }
        }
        if(getItemView(pos,R.id.viewsCountTv)!=null&&(getItemView(pos,R.id.viewsCountTv) instanceof UnicodeTextView)){
            ((UnicodeTextView)getItemView(pos,R.id.viewsCountTv)).setText(videoBean.getViewsCount()+"人已观看");
        }
    }

    @Override
    protected void reLoginSuccess() {
        super.reLoginSuccess();
        loginTipsTv.setVisibility(View.GONE);
        presenter.loadData();
    }
}
