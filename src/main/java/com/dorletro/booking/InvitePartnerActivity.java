/*
 * Shows the friends linked to one arranged course as a single-choice list. The user can either
 * invite the chosen friend through the presenter or share an invitation to one of two share
 * targets. initData passes the course id from the intent to the presenter and starts the load, and
 * partnerList answers by filling the list the adapter was built over. Row taps keep selectList in
 * step with the beans' check flags. The two clickable views reach onClick through the binding
 * class. Share results come back through shareCallback, and a successful invite sets the result to
 * OK and reloads the list.
 */
package com.dorletro.booking;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.PartnerBean;
import com.dorletro.booking.adapter.InvitePartnerAdapter;
import com.dorletro.booking.presenter.InvitePartnerPresenter;
import com.dorletro.booking.view.InvitePartnerView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.dialog.ShareTypeSelectWind;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友
 */

public class InvitePartnerActivity extends SyvaNoActivity<InvitePartnerPresenter> implements InvitePartnerView, WeChatShareManager.IOnShareListener {

    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;
    @BindView(R.id.entranceTv)
    UnicodeTextView entranceTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.enterBtn)
    UnicodeButtonView enterBtn;

    /**
     * Given to the adapter in initData and afterwards changed only in place, so the adapter keeps
     * working over this same list.
     */
    private List<PartnerBean> partnerList = new ArrayList<>();
    /**
     * Holds zero or one friend id, matching the one bean whose check flag is set; the confirm
     * button sends it as it stands.
     */
    private List<Integer> selectList = new ArrayList<>();
    private InvitePartnerAdapter invitePartnerAdapter;

    private String arrangeCourseId;

    @Override
    public InvitePartnerPresenter initView(Bundle savedInstanceState) {
        // entranceTv is written before the presenter exists, so the views must already be bound
        // when initView runs.
        entranceTv.setText(R.string.invite_friends);
        return new InvitePartnerPresenter(this);
    }

    @Override
    public void initData() {
        arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");
        presenter.setParams(arrangeCourseId);
        presenter.loadData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        invitePartnerAdapter = new InvitePartnerAdapter(this, partnerList);
        recyclerView.setAdapter(invitePartnerAdapter);
    }

    @Override
    public void initEvent() {
        // Uses invitePartnerAdapter from initData, so that method must run first.
        invitePartnerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object holder, int position) {
                if (partnerList != null && partnerList.size() > position) {
                    PartnerBean partnerBean = partnerList.get(position);
                    // A friend who is already invited ignores taps, and the selection stays as it
                    // was.
                    if (partnerBean.isInvite()) {
                        return;
                    }
                    //点击后 选中的 item 值修改为true  其余值为false
                    for (int i = 0; i < partnerList.size(); i++) {
                        PartnerBean bean = partnerList.get(i);
                        // Only the tapped row toggles and every other row is unchecked, so two
                        // taps on the same row first select it and then deselect it, leaving
                        // selectList empty.
                        if (i == position) {
                            bean.setCheck(!bean.isCheck());
                        } else {
                            bean.setCheck(false);
                        }
                    }
                    //刷新页面前  清除选中的集合
                    selectList.clear();
                    //判断当前点击的项是否是选中状态
                    if (partnerBean.isCheck()) {
                        //如果选中  添加到集合中
                        selectList.add(partnerBean.getId());
                    }
                    invitePartnerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object holder, int position) {
                return false;
            }
        });
    }

    @OnClick({R.id.entranceTv, R.id.enterBtn})
    public void onClick(View view) {
        // Both bound views are routed here, so the view id decides which action runs.
        switch (view.getId()) {
            case R.id.entranceTv://邀请朋友
                inviteFriends();
                break;
            case R.id.enterBtn://确定邀请好友
                presenter.invitePartner(selectList);
                break;
        }
    }

    private void inviteFriends() {
        // The window is shown over rootLayout. Its callback maps the chosen target to the boolean
        // of presenter.inviteFriends, true for friend and false for circle, and both pass the
        // course id read in initData.
        new ShareTypeSelectWind()
                .setShareCircleTitle(getString(R.string.circle_of_friends))
                .show(rootLayout, InvitePartnerActivity.this)
                .setOnSelectTypeListener(shareType -> {
                    switch (shareType) {
                        case friend: //微信好友
                            presenter.inviteFriends(InvitePartnerActivity.this, arrangeCourseId, true);
                            break;
                        case circle://朋友圈
                            presenter.inviteFriends(InvitePartnerActivity.this, arrangeCourseId, false);
                            break;
                    }
                });
    }

    @Override
    public void reloadData() {
        super.reloadData();
        presenter.loadData();
    }

    @Override
    public void partnerList(List<PartnerBean> partnerBeans) {
        // A null or empty answer shows the empty tip and hides the confirm button. A non-empty one
        // replaces the rows in place, refreshes the adapter and shows the button again.
        if (partnerBeans == null || partnerBeans.size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_partner_tips);
            enterBtn.setVisibility(View.GONE);
        } else {
            partnerList.clear();
            partnerList.addAll(partnerBeans);
            invitePartnerAdapter.notifyDataSetChanged();
            enterBtn.setVisibility(View.VISIBLE);
            hideErrorTips();
        }
    }

    @Override
    public void inviteSuccess() {
        //邀请成功 刷新 页面
        showToast(R.string.invite_success);
        showLoadingGif();
        // The result is set now, so a caller that started this screen for a result receives OK
        // when it finishes, even though the list is only reloaded 800 ms later.
        setResult(RESULT_OK);
        enterBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadData();
            }
        }, 800);
    }

    @Override
    public void shareCallback(int resultCode) {
        // Each result code becomes a toast; 6002 has its own message, and any code not listed
        // falls back to the generic failure text.
        switch (resultCode) {
            case WeChatShareManager.SUCCESS://分享成功
                showToast("分享成功");
                break;
            case WeChatShareManager.FAILED://分享失败
                showToast("分享失败，请重试");
                break;
            case 6002://取消分享
                showToast("取消分享");
                break;
            case WeChatShareManager.NOT_INSTALLED://未安装微信
                showToast("您未安装微信,请先安装");
                break;
            default://分享失败
                showToast("分享失败,请重试");
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_invite_partner;
    }
}
