/*
 * Lists coupons and lets the user give one away. Tapping a row marks it checked in the adapter and
 * opens a share-type window; the friend or circle choice then asks the presenter to invite with
 * that coupon id. The coupon list is refilled from onGetCouponResult, which also toggles an
 * empty-state tip, and share outcomes come back through shareCallback as toasts.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.CouponListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.dialog.ShareTypeSelectWind;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.personal.adapter.CouponListAdapter;
import com.dorletro.personal.presenter.GiftCardPresenter;
import com.dorletro.personal.view.GiftCardView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品卡
 */
public class GiftCardActivity extends SyvaNoActivity<GiftCardPresenter> implements GiftCardView, WeChatShareManager.IOnShareListener {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;
    /**
     * Same list the adapter is built with; onGetCouponResult refills it in place so the adapter
     * sees the new rows.
     */
    private List<CouponListBean.DataBean> couponList = new ArrayList<>();
    private CouponListAdapter couponAdapter;

    @Override
    public GiftCardPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.give_for_friend);
        return new GiftCardPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_gift_card;
    }

    @Override
    public void initData() {
        //数据显示
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        couponAdapter = new CouponListAdapter(this, couponList, true);
        recyclerView.setAdapter(couponAdapter);
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        couponAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // Guards against a position beyond the current list before marking and sharing it.
                if(couponList != null && couponList.size() > position) {
                    // Marks the tapped row before the full refresh, so the adapter redraws it as
                    // checked.
                    couponAdapter.setCheckPosition(position);
                    couponAdapter.notifyDataSetChanged();
                    giftCard(couponList.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
    }

    /**
     * A new window anchored on rootLayout is shown for each tapped coupon, and the lambda captures
     * that coupon for the chosen share type.
     */
    private void giftCard(CouponListBean.DataBean dataBean) {
        new ShareTypeSelectWind().setShareCircleTitle(getString(R.string.circle_of_friends)).show(rootLayout, this)
                .setOnSelectTypeListener(type -> {
                    switch (type) {
                        case friend:
                            // The boolean tells the presenter which target was chosen: true for
                            // friend, false for circle; any other type does nothing.
                            presenter.inviteFriends(this, dataBean.getCouponId(), true);
                            break;
                        case circle:
                            presenter.inviteFriends(this, dataBean.getCouponId(), false);
                            break;
                        default:
                            break;
                    }
                });
    }

    @Override
    public void onGetCouponResult(List<CouponListBean.DataBean> adminCoupon) {
        // A null result counts as empty, which clears old rows and shows the no-coupon tip.
        couponList.clear();
        if(adminCoupon != null) {
            couponList.addAll(adminCoupon);
        }

        if (couponList.size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_coupon_tips);
        } else {
            hideErrorTips();
        }
        //刷新列表
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareCallback(int status) {
        // Each known status gets its own message; any unlisted status falls through to the generic
        // failure toast.
        switch (status) {
            case WeChatShareManager.SUCCESS:
                showToast("分享成功");
                break;
            case WeChatShareManager.FAILED:
                showToast("分享失败，请重试");
                break;
            case 6002:
                showToast("取消分享");
                break;
            case WeChatShareManager.NOT_INSTALLED:
                showToast("您未安装微信,请先安装");
                break;
            default:
                showToast("分享失败,请重试");
                break;
        }
    }
}
