/*
 * Shows a paged list of moments for one user and handles item actions: like, delete or report,
 * open the author's page, view the images, and open the comment detail screen. The arguments set
 * in newInstance choose the endpoint the presenter loads from. The presenter sends each page to
 * updateData. The first non-empty page creates mMomentData and the adapter over that same list,
 * and later pages append to it. Item callbacks change the shared list and call
 * notifyDataSetChanged. Many of them also post a MomentUpdateEvent after 700 ms, so other
 * instances reload while the sender ignores its own event. Refresh and no-more-data state go to
 * the host, which must be a HomePageActivity.
 */
package com.dorletro.personal.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.CommentBean;
import com.dorletro.bean.MomentBaseInfoBean;
import com.dorletro.bean.MyMomentsBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.PhotoViewActivity;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.dialog.BottomWind;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.personal.homepage.adapter.MyMomentAdapter;
import com.dorletro.personal.homepage.event.MomentUpdateEvent;
import com.dorletro.personal.presenter.MyActivityPresenter;
import com.dorletro.personal.view.LoadMoreView;
import com.dorletro.personal.view.MyActivityView;
import com.syvaNo.adapter.base.recyclerview.divider.ListDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播页 直播日志
 * <p>
 * 主页 - 动态、我的动态页面
 */
public class PageLiveMomentFragment extends SyvaNoFragment<MyActivityPresenter>
    implements
    MyActivityView,
    LoadMoreView,
    MyMomentAdapter.ClickListener {

  /**
   * Request code for the comment detail screen; onActivityResult handles only results carrying
   * this code.
   */
  private static final int BIND_RESULT_CODE = 10;
  @BindView(R.id.rv_my_active)
  RecyclerView mActivityRecycler;

  @BindView(R.id.cl_container)
  ConstraintLayout mRootView;

  /**
   * Stays null until the first non-empty page arrives; once created, the adapter shows this same
   * list, so changing it and then notifying the adapter updates the screen.
   */
  private ArrayList<MyMomentsBean.MomentBean> mMomentData = null;
  private MyMomentAdapter mAdapter = null;
  public static final String SELF_MOMENT = "isSelfMoment";
  public static final String USER_ID = "userId";
  public static final String SELF_PAGE = "isSelfPage";

  private boolean isSelfMoment = false;
  private boolean isSelfPage = true;
  private int mUserId = -1;

  /**
   * The values travel in the arguments Bundle so they survive recreation of the fragment;
   * initViews reads them back.
   */
  public static PageLiveMomentFragment newInstance(int userId, boolean isSelfMoment, boolean isSelfPage) {
    PageLiveMomentFragment fragment = new PageLiveMomentFragment();
    Bundle args = new Bundle();
    args.putBoolean(SELF_MOMENT, isSelfMoment);
    args.putBoolean(SELF_PAGE, isSelfPage);
    args.putInt(USER_ID, userId);
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_homepage_live_active;
  }

  @Override
  protected MyActivityPresenter initViews() {
    // Assumes the fragment was created through newInstance, because getArguments is used without a
    // null check.
    isSelfMoment = getArguments().getBoolean(SELF_MOMENT);
    isSelfPage = getArguments().getBoolean(SELF_PAGE);
    mUserId = getArguments().getInt(USER_ID);
    // Own moments and live moments come from different endpoints; the presenter is given the URL
    // once here.
    String url = isSelfMoment ? Api.home_page_moment : Api.home_page_live_moment;
    return new MyActivityPresenter(this,url);
  }

  @Override
  protected void initEvents() {

  }

  @Override
  protected void initData() {
    presenter.loadData();
  }

  @Override
  public void reloadData() {
    super.reloadData();
    // The list and the adapter's data are emptied before refresh. mMomentData stays non-null, so
    // the next updateData takes the append branch and fills an empty list instead of adding
    // duplicates.
    if(mMomentData != null) {
      mMomentData.clear();
    }

    if(mAdapter != null) {
      mAdapter.clearData();
    }

    presenter.refresh();
  }

  @Override
  public void onMoreClick(int index) {
    final MyMomentsBean.MomentBean bean = mMomentData.get(index);
    // The popup offers one action: delete when the item is the user's own, report otherwise.
    final BottomWind bottomWind = new BottomWind(getmActivity(),
        bean.isMyComment() ? getString(R.string.delete) : getString(R.string.report));
    bottomWind.setClickListener(() -> {
      if(bean.isMyComment()){
        PromptDialog dialog = new PromptDialog();
        dialog.create(getmActivity(), getString(R.string.remind),
            getString(R.string.confirm_delete_moment), getString(R.string.think_again),
            getString(R.string.determine)).setOnClickListener(isCancel -> {
          dialog.cancel();
          if(!isCancel) {
            presenter.deleteMoment(bean.getId());
          }
        });
      }else{
        report(bean.getId(), true);
      }
      // The popup is dismissed after either branch has run.
      bottomWind.dismiss();
    });
    bottomWind.show(mRootView);
  }

  /**
   * 举报行为
   */
  private void report(int momentId, boolean isMoment) {
    Intent intent = new Intent(getmActivity(), ReportActivity.class);
    // Passes the moment id together with a true flag that marks the report as being about a
    // moment.
    intent.putExtra("reportId",momentId);
    intent.putExtra("reportType",isMoment);
    getmActivity().startActivity(intent);
  }

  /**
   * 跳转到其他主页
   */
  private void go2OtherHomePage(int userId){
    Intent intent = new Intent(getmActivity(), HomePageActivity.class);
    intent.putExtra("user_id",userId);
    startActivity(intent);
  }

  @Override
  public void onHeartClick(int index, boolean state) {
    // Ignores an index outside the current list, for example one that arrives after reloadData has
    // emptied it.
    if(mMomentData == null || mMomentData.size() <= index) {
      return;
    }
    MyMomentsBean.MomentBean bean = mMomentData.get(index);
    // The item's like flag and count are not changed here; onMomentLikeOrNot updates them when it
    // is called with the result.
    presenter.likeOrNotMoment(bean.getId());
    notifyOtherUpdate();
  }

  @Override
  public void onHeadClick(int index) {
    MyMomentsBean.MomentBean bean = mMomentData.get(index);
    int userId = bean.getUserId();
    // Does not open a page for the user's own item or for the user whose page this already is.
    if(bean.isMyComment() || userId == mUserId){
      return;
    }
    go2OtherHomePage(userId);
  }

  @Override
  public void onMomentImageClick(int momentPosition,int position) {
    List<MyMomentsBean.MomentBean.DynamicAlbumsBean> pictures =
            mMomentData.get(momentPosition).getDynamicAlbums();
    ArrayList<String> imageList = new ArrayList<>();
    for(MyMomentsBean.MomentBean.DynamicAlbumsBean bean : pictures) {
      imageList.add(bean.getOriginalFileCode());
    }
    Intent intent = new Intent(mActivity, PhotoViewActivity.class);
    intent.putStringArrayListExtra("imageList",imageList);
    intent.putExtra("index",position);
    startActivity(intent);
  }

  @Override
  public void onMomentUpdate(MomentBaseInfoBean data, CommentBean comment) {
    // Copies like state, like count, liker names and comment count onto the first item with the
    // same id, then redraws the list.
    if(data == null) {
      return;
    }
    for(MyMomentsBean.MomentBean bean : mMomentData) {
      if(bean.getId() != data.getId()) continue;
      bean.setLike(data.isLike());
      bean.setLikeTimes(data.getLikeTimes());
      bean.setLikeUserEName(data.getLikeUserEName());
      bean.setCommentTimes(data.getCommentTimes());
      break;
    }
    mAdapter.notifyDataSetChanged();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onOtherDataUpdate(MomentUpdateEvent event) { // 同步动态信息
    // Events posted by this instance are skipped, so its own broadcast does not make it reload.
    if(event.getFragment() != this) {
      reloadData();
    }
  }

  @Override
  public void onMomentDelete(int momentId) {
    // Removes only the first item with a matching id; if none matches, the list is unchanged but
    // is still redrawn and broadcast.
    for(int i = 0; i < mMomentData.size(); i++) {
      if(mMomentData.get(i).getId() == momentId) {
        mMomentData.remove(i);
        break;
      }
    }
    mAdapter.notifyDataSetChanged();
    notifyOtherUpdate();
  }

  @Override
  public boolean isSelfMoment() {
    return isSelfMoment;
  }

  @Override
  public boolean isSelfPage() {
    return isSelfPage;
  }

  @Override
  public int getUserId() {
    return mUserId;
  }


  @Override
  public void onComment(int position) {
    MyMomentsBean.MomentBean bean = mMomentData.get(position);
    Intent intent = new Intent(getContext(), MomentDetailActivity.class);
    // The moment is sent as a Serializable extra, and a resultUpdate returns it the same way.
    intent.putExtra("moment", bean);
    intent.putExtra("index", position);
    intent.putExtra("homerUserId", mUserId);
    startActivityForResult(intent, BIND_RESULT_CODE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Cancelled or failed results are ignored whatever their request code.
    if(resultCode != Activity.RESULT_OK) return;
    if(requestCode == BIND_RESULT_CODE) {
      // On RESULT_OK, operateType is expected in the result; index is -1 when it is absent.
      String operateType = data.getStringExtra("operateType");
      int index = data.getIntExtra("index", -1);
      if(operateType.equals("resultUpdate")) {
        MyMomentsBean.MomentBean bean = (MyMomentsBean.MomentBean) data
                .getSerializableExtra("moment");
        // The returned moment replaces the item only at an index within range, for example index 2
        // in a list of 3. The update is broadcast either way.
        if(index != -1 && mMomentData.size() > index) {
          mMomentData.set(index, bean);
          mAdapter.notifyDataSetChanged();
        }
        notifyOtherUpdate();
      } else if(operateType.equals("resultDelete")) {
        // Delete removes by the returned index and does not check its range.
        mMomentData.remove(index);
        mAdapter.notifyDataSetChanged();
        notifyOtherUpdate();
      }
    }
  }

  private void notifyOtherUpdate() {
    // Posting on mRootView runs the broadcast on the main thread after 700 ms.
    mRootView.postDelayed(() -> {
      EventBus.getDefault().post(new MomentUpdateEvent(this));
    }, 700);
  }

  @Override
  public void updateData(List<MyMomentsBean.MomentBean> data, int page) {
    // An empty page means no data at all on page 1 and the end of the list on later pages. For
    // example, an empty page 3 calls noMoreData. Refresh is finished in both cases.
    if(data == null || data.isEmpty()) {
      if(page == 1) {
        showEmptyView();
      }else{
        noMoreData();
      }
      finishActivityRefresh();
      return;
    }
    // Only the first non-empty page sets up the RecyclerView, so the layout manager and the
    // divider are added once and do not stack on later pages.
    if(mMomentData == null) {
      mMomentData = new ArrayList<>();
      mMomentData.addAll(data);
      mAdapter = new MyMomentAdapter(getmActivity(), mMomentData);
      mAdapter.setOnClickListener(this);
      mActivityRecycler.setLayoutManager(new LinearLayoutManager(getmActivity()));
      mActivityRecycler.setAdapter(mAdapter);
      mActivityRecycler.setHasFixedSize(true);
      mActivityRecycler.addItemDecoration(getItemDecoration());
      mActivityRecycler.setNestedScrollingEnabled(false);
    } else {
      mMomentData.addAll(data);
      mAdapter.notifyDataSetChanged();
    }
    finishActivityRefresh();
  }

  private RecyclerView.ItemDecoration getItemDecoration() {
    // A vertical divider whose look comes from the inset drawable.
    ListDividerItemDecoration decoration = new ListDividerItemDecoration(getContext(),
        LinearLayoutManager.VERTICAL, false);
    decoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_moment_divider));
    return decoration;
  }


  @Override
  public void finishActivityRefresh() {
    ((HomePageActivity) getmActivity()).finishRefresh();
  }

  @Override
  public void noMoreData() {
    ((HomePageActivity) getmActivity()).noMoreData();
  }

  @Override
  public void showEmptyView() {
    showErrorTips(TipsType.empty, R.string.no_any_activities);
    ((HomePageActivity) getmActivity()).noMoreData();
  }

  @Override
  public void loadMore() {
    // Load more uses the same loadData call as the first load.
    presenter.loadData();
  }

  @Override
  public void onMomentLikeOrNot(int momentId, boolean isLike) {
    // Changes the matching item's count by one step, for example 5 likes becoming 6 when liked or
    // 4 when unliked, then redraws the list.
    for(MyMomentsBean.MomentBean bean: mMomentData) {
      if(bean.getId() != momentId) continue;
      bean.setLike(isLike);
      int likeTimes = bean.getLikeTimes();
      if(isLike) {
        likeTimes++;
      } else {
        likeTimes--;
      }
      bean.setLikeTimes(likeTimes);
      break;
    }
    mAdapter.notifyDataSetChanged();
  }
}
