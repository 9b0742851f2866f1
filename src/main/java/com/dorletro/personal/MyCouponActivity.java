/*
 * Lists the user's coupons and course cards in one RecyclerView, switching its adapter by the
 * selected tab. The dream card tab requests getCoupon(2), the voucher tab getCoupon(1) and the
 * course card tab getCourseCard; the selected tab's label is enlarged and the other two are
 * shrunk. Coupon results go through couponAdapter, and course results through a lazily built
 * courseAdapter whose list always starts with a blank entry. Activating or using a course card
 * goes through the presenter, and on success the card list is reloaded.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.CouponListBean;
import com.dorletro.bean.CourseCardBean;
import com.dorletro.bean.HttpResponseBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.common.WebViewActivity;
import com.dorletro.constant.Api;
import com.dorletro.dialog.AddCourseCardDialog;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.personal.adapter.CouponListAdapter;
import com.dorletro.personal.adapter.CourseCardAdapter;
import com.dorletro.personal.presenter.MyCouponPresenter;
import com.dorletro.personal.view.MyCouponView;
import com.syvaNo.util.ConvertUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends SyvaNoActivity<MyCouponPresenter> implements MyCouponView {

    @BindView(R.id.typeRg)
    RadioGroup typeRg;
    @BindView(R.id.dreamCardRb)
    RadioButton dreamCardRb;
    @BindView(R.id.voucherRb)
    RadioButton voucherRb;
    @BindView(R.id.courseCardRb)
    RadioButton courseCardRb;
    @BindView(R.id.entranceTv)
    UnicodeTextView entranceTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Both lists are shared with their adapters and only changed in place, so a
     * notifyDataSetChanged call is enough to show new contents.
     */
    private List<CouponListBean.DataBean> couponList = new ArrayList<>();
    private List<CourseCardBean.Data> courseList = new ArrayList<>();
    private CouponListAdapter couponAdapter;
    private CourseCardAdapter courseAdapter;
    /**
     * This is kept so onActiveCourseResult can close the dialog or show an error in it. It is set
     * when the add entry is tapped and cleared after a successful activation.
     */
    private AddCourseCardDialog mAddCardDialog;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public MyCouponPresenter initView(Bundle savedInstanceState) {
        entranceTv.setText(R.string.give_for_friend);
        // The entrance starts hidden, so the GiftCardActivity branch in onClick only fires if the
        // view is made visible.
        entranceTv.setVisibility(View.GONE);
        return new MyCouponPresenter(this);
    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The coupon adapter is created here up front, while the course adapter is built on the
        // first course result.
        couponAdapter = new CouponListAdapter(this, couponList, false);
        recyclerView.setAdapter(couponAdapter);
        presenter.loadData();
    }

    @OnClick({R.id.descriptionTv,R.id.entranceTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.entranceTv:
                startActivity(new Intent(this,GiftCardActivity.class));
                break;
            case R.id.descriptionTv:
                Intent intent = new Intent(this, WebViewActivity.class);
                // The extras give WebViewActivity the instructions URL, a fixed title and
                // isWebpack set to true.
                intent.putExtra("url",Api.coupon_instructions);
                intent.putExtra("title","使用说明");
                intent.putExtra("isWebpack",true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initEvent() {
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dreamCardRb:
                        // The selected tab uses the x40 size and the others x30.
                        // setTextSize(float) takes its value in sp, so each pixel dimension is
                        // converted first.
                        dreamCardRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(MyCouponActivity.this, R.dimen.x40)));
                        voucherRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(MyCouponActivity.this, R.dimen.x30)));
                        courseCardRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(MyCouponActivity.this, R.dimen.x30)));
                        presenter.getCoupon(2);
                        break;
                    case R.id.voucherRb:
                        dreamCardRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(MyCouponActivity.this, R.dimen.x30)));
                        voucherRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(MyCouponActivity.this, R.dimen.x40)));
                        courseCardRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(MyCouponActivity.this, R.dimen.x30)));
                        presenter.getCoupon(1);
                        break;
                    case R.id.courseCardRb:
                        dreamCardRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(MyCouponActivity.this, R.dimen.x30)));
                        voucherRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(MyCouponActivity.this, R.dimen.x30)));
                        courseCardRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(MyCouponActivity.this, R.dimen.x40)));
                        presenter.getCourseCard();
                        break;
                }
            }
        });
    }

    @Override
    public void onGetCouponResult(int typeId, List<CouponListBean.DataBean> couponBeans) {
        couponList.clear();
        if (couponBeans != null) couponList.addAll(couponBeans);
        // A null result is treated like an empty one, and either case shows the no-coupon tip.
        if (couponList.size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_coupon_tips);
        } else {
            hideErrorTips();
        }
        // The coupon adapter is set again because the course tab may have swapped in its own
        // adapter.
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCourseResult(List<CourseCardBean.Data> dataList) {
        courseList.clear();
        // The list was just cleared, so this always adds a blank entry at index 0 ahead of the
        // real cards. Adapter positions count it: with 2 cards the list has 3 entries, and the
        // first card is at position 1.
        if (courseList.isEmpty()) {
            courseList.add(new CourseCardBean.Data());
        }
        // The course tab never shows the empty tip, because the blank entry always keeps the list
        // non-empty.
        hideErrorTips();
        if (dataList != null) courseList.addAll(dataList);
        // The adapter and its listener are created once, and later results reuse them with the
        // refreshed courseList.
        if (courseAdapter == null) {
            courseAdapter = new CourseCardAdapter(this, courseList);
            courseAdapter.setOnClickListener(new CourseCardAdapter.OnClickListener() {
                @Override
                public void onAddCourseAdd() {
                    mAddCardDialog = new AddCourseCardDialog(MyCouponActivity.this);
                    // The entered number and password go to the presenter, and the outcome returns
                    // in onActiveCourseResult, which relies on mAddCardDialog still being set.
                    mAddCardDialog.setOnClickListener((cardNumber, cardPassword) -> {
                        presenter.activeCourseCard(cardNumber, cardPassword);
                    });
                    mAddCardDialog.show();
                }

                @Override
                public void onCardUse(int position) {
                    CourseCardBean.Data data = courseList.get(position);
                    // Cards that have already been used are ignored, and no request is sent.
                    if (data.getHasUsed()) return;
                    String cardId = data.getGiftCardId();
                    presenter.useCourseCard(cardId);
                }

                @Override
                public void onDetail(int position) {
                    CourseCardBean.Data data = courseList.get(position);
                    List<CourseCardBean.DetailDaVOS> detailDaVOS = data.getDetailDaVOS();
                    StringBuilder builder = new StringBuilder();
                    for (CourseCardBean.DetailDaVOS detailDaVO : detailDaVOS) {
                        // Each product becomes one line of the form "name xquantity".
                        builder.append(detailDaVO.getProductName() + " x" + detailDaVO.getQuantity());
                        builder.append("\n");
                    }
                    //删除结尾的换行
                    int lastBreak = builder.lastIndexOf("\n");
                    // The check handles a card with no products, where lastIndexOf returns -1.
                    // Otherwise "A x1\nB x2\n" is cut to "A x1\nB x2".
                    if (lastBreak >= 0) {
                        builder.delete(lastBreak, builder.length());
                    }
                    PromptDialog promptDialog = new PromptDialog();
                    promptDialog.create(MyCouponActivity.this,
                            "课程卡包含以下产品",
                            builder.toString(),
                            "关闭",
                            data.getHasUsed() ? null : "立即使用");
                    promptDialog.setOnClickListener(new PromptDialog.IOnClickListener() {
                        @Override
                        public void onClick(boolean isTrue) {
                            // The use request is sent only when the callback reports false; the
                            // dialog is cancelled in both cases.
                            if (!isTrue) {
                                presenter.useCourseCard(data.getGiftCardId());
                            }
                            promptDialog.cancel();
                        }
                    });
                }
            });
        }
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActiveCourseResult(HttpResponseBean status) {
        // On success the dialog is closed, its reference dropped and the cards reloaded. On
        // failure the server code and message are shown in the still-open dialog.
        if (status.isStatus()) {
            mAddCardDialog.dismiss();
            mAddCardDialog = null;
            presenter.getCourseCard();
        } else {
            mAddCardDialog.setError(status.getCode(), status.getMsg());
        }
    }

    @Override
    public void onUseCourseResult(HttpResponseBean status) {
        // A successful exchange reloads the cards so their used state updates; a failure shows the
        // server message instead.
        if (status.isStatus()) {
            ToastUtils.getInstance().showInCenter("兑换成功");
            presenter.getCourseCard();
        } else {
            ToastUtils.getInstance().showInCenter(status.getMsg());
        }
    }

    @Override
    public void reloadData() {
        // Reloading repeats the same presenter call as the first load in initData.
        super.reloadData();
        presenter.loadData();
    }
}
