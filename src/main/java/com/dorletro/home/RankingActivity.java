/*
 * Shows a user ranking: the first three results fill a fixed podium of photo, name and day count,
 * and every later result goes into a RecyclerView list. The presenter is created in initView,
 * loadData is called in initData, and onRankingResult receives the data. Tapping a podium photo or
 * name, or a list row, opens that user's home page by user id. The podium user ids start at -1 and
 * are only acted on once set to a positive value.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dorletro.bean.RankingUserListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.adapter.RankingListAdapter;
import com.dorletro.home.presenter.RankingPresenter;
import com.dorletro.home.view.RankingView;
import com.dorletro.personal.homepage.HomePageActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.StatusBarUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends SyvaNoActivity<RankingPresenter> implements RankingView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.firstHeadIv)
    ImageView firstHeadIv;
    @BindView(R.id.secondHeadIv)
    ImageView secondHeadIv;
    @BindView(R.id.thirdHeadIv)
    ImageView thirdHeadIv;
    @BindView(R.id.firstUserNameTv)
    UnicodeTextView firstUserNameTv;
    @BindView(R.id.secondUserNameTv)
    UnicodeTextView secondUserNameTv;
    @BindView(R.id.thirdUserNameTv)
    UnicodeTextView thirdUserNameTv;
    @BindView(R.id.firstNumTv)
    TextView firstNumTv;
    @BindView(R.id.secondNumTv)
    TextView secondNumTv;
    @BindView(R.id.thirdNumTv)
    TextView thirdNumTv;
    @BindView(R.id.firstLayout)
    View firstLayout;
    @BindView(R.id.secondLayout)
    View secondLayout;
    @BindView(R.id.thirdLayout)
    View thirdLayout;

    private RankingListAdapter rankingListAdapter;
    /**
     * Holds only the results from the fourth onward; the top three are shown in the podium views
     * instead.
     */
    private List<RankingUserListBean.DataBean> mDataList = new ArrayList<>();

    /**
     * -1 means no user has filled that podium place yet; onClick ignores any id that is not
     * positive.
     */
    private int thirdUserId = -1;
    private int secondUserId = -1;
    private int firstUserId = -1;

    @Override
    public RankingPresenter initView(Bundle savedInstanceState) {
        initStatusBarHeight();
        return new RankingPresenter(this);
    }

    private void initStatusBarHeight() {
        // Sizes the placeholder statusBar view to the system status bar height so the content
        // starts below it; the cast requires its parent to be a RelativeLayout.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.
                LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        rankingListAdapter = new RankingListAdapter(this, mDataList);
        recyclerView.setAdapter(rankingListAdapter);
        // The first fetch starts after the adapter is attached, so the result can be shown as soon
        // as it arrives.
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        rankingListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // Ignores a stale click position after the list was replaced.
                if (mDataList == null || mDataList.size() <= i) {
                    return;
                }
                RankingUserListBean.DataBean dataBean = mDataList.get(i);
                // List rows carry their own user id, unlike the podium, which uses the stored ids.
                goPersonal(dataBean.getUserId());
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
    }

    private void goPersonal(int userId) {
        Intent intent = new Intent(this, HomePageActivity.class);
        // The id is passed as an int under "user_id".
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so setTranslucent is applied again each time the activity comes
        // back to the front.
        changeStatusBarTextColor();
    }

    private void changeStatusBarTextColor() {
        setTranslucent(0, false);
    }

    @Override
    public void onRankingResult(List<RankingUserListBean.DataBean> dataBeans) {
        // The list is rebuilt from scratch, while the podium views and ids are only overwritten
        // for the places present in this result.
        mDataList.clear();
        for (int i = 0; i < dataBeans.size(); i++) {
            RankingUserListBean.DataBean dataBean = dataBeans.get(i);
            // Index 0, 1 and 2 go to the first, second and third podium places. For example, 5
            // results fill the podium and leave 2 rows in the list, while 2 results leave the
            // third place untouched.
            if (i == 0) {
                firstLayout.setVisibility(View.VISIBLE);
                // Each visibility change is also reported to VdsAgent next to the real call.
                VdsAgent.onSetViewVisibility(firstLayout, View.VISIBLE);
                loadHeadIv(firstHeadIv, dataBean.getPhoto());
                firstUserNameTv.setText(dataBean.getName() + "");
                // The day count is shown with the 天 unit appended.
                firstNumTv.setText(dataBean.getDays() + "天");
                firstUserId = dataBean.getUserId();
            } else if (i == 1) {
                loadHeadIv(secondHeadIv, dataBean.getPhoto());
                secondUserNameTv.setText(dataBean.getName() + "");
                secondNumTv.setText(dataBean.getDays() + "天");
                secondLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(secondLayout, View.VISIBLE);
                secondUserId = dataBean.getUserId();
            } else if (i == 2) {
                loadHeadIv(thirdHeadIv, dataBean.getPhoto());
                thirdUserNameTv.setText(dataBean.getName() + "");
                thirdNumTv.setText(dataBean.getDays() + "天");
                thirdLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(thirdLayout, View.VISIBLE);
                thirdUserId = dataBean.getUserId();
            } else {
                mDataList.add(dataBean);
            }
        }
        rankingListAdapter.notifyDataSetChanged();
    }

    private void loadHeadIv(ImageView imageView, String photoStr) {
        // Loads the photo into the view with rounded corners, the radius taken from the x20
        // dimension and true passed for all four corner flags.
        new ImageLoadBuilder(this).load(photoStr)
                .applyRoundedCorners((int) ResUtil.getDimen(this, R.dimen.x20), true, true, true, true)
                .into(imageView).build();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_ranking;
    }

    @OnClick({R.id.firstHeadIv, R.id.firstUserNameTv, R.id.secondHeadIv, R.id.secondUserNameTv, R.id.thirdHeadIv, R.id.thirdUserNameTv})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to VdsAgent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // The photo and the name of each place open the same home page.
            case R.id.firstHeadIv:
            case R.id.firstUserNameTv:
                if (firstUserId > 0) {
                    goPersonal(firstUserId);
                }
                break;
            case R.id.secondHeadIv:
            case R.id.secondUserNameTv:
                if (secondUserId > 0) {
                    goPersonal(secondUserId);
                }
                break;
            case R.id.thirdHeadIv:
            case R.id.thirdUserNameTv:
                if (thirdUserId > 0) {
                    goPersonal(thirdUserId);
                }
                break;
        }
    }
}
