/*
 * Shows the classmates of one arranged course in a vertical list, lets the user pick at most one
 * who has not yet been invited, and sends that pick to the presenter as an invitation. initData
 * reads the course id from the intent, gives it to the presenter and starts the load, then builds
 * the adapter over classmateList. The presenter answers through onClassmateList, which refills
 * that same list in place. Item taps change the beans' check flags and keep selectList in step
 * with them, and the confirm button passes selectList on. After a successful invite the list is
 * fetched again after a short delay.
 */
package com.dorletro.booking;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ClassmateBean;
import com.dorletro.booking.adapter.InviteClassmateAdapter;
import com.dorletro.booking.presenter.InviteClassmatePresenter;
import com.dorletro.booking.view.InviteClassmateView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请同学
 */

public class InviteClassmateActivity extends SyvaNoActivity<InviteClassmatePresenter> implements InviteClassmateView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.enterBtn)
    UnicodeButtonView enterBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Given to the adapter in initData and afterwards changed only in place with clear and addAll,
     * never reassigned.
     */
    private List<ClassmateBean> classmateList = new ArrayList<>();
    /**
     * Ids of the chosen classmates; the tap handler keeps it at zero or one entry, matching the
     * single bean whose check flag is set.
     */
    private List<Integer> selectList = new ArrayList<>();

    private String arrangeCourseId;

    private InviteClassmateAdapter classmateAdapter;

    @Override
    public InviteClassmatePresenter initView(Bundle savedInstanceState) {
        return new InviteClassmatePresenter(this);
    }

    @Override
    public void initData() {
        arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");
        presenter.setParams(arrangeCourseId);
        presenter.loadData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        classmateAdapter = new InviteClassmateAdapter(this,classmateList);
        recyclerView.setAdapter(classmateAdapter);
    }

    @Override
    public void initEvent() {
        //选择同学之后 点击确定 邀请同学
        enterBtn.setOnClickListener(view -> {
            // An empty selection sends nothing to the presenter.
            if (selectList.size() == 0) {
                return;
            }

            presenter.inviteClassmate(selectList);
        });

        // Uses classmateAdapter, which is created in initData, so initData must have run before
        // this.
        classmateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object holder, int position) {
                if (classmateList != null && classmateList.size() > position) {
                    ClassmateBean classmateBean = classmateList.get(position);
                    // A classmate who is already invited cannot be selected, so the tap changes
                    // nothing.
                    if (classmateBean.isInvitation()) {
                        return;
                    }
                    //点击后 选中的 item 值修改为true  其余值为false
                    for (int i = 0; i < classmateList.size(); i++) {
                        ClassmateBean bean = classmateList.get(i);
                        // Example with rows A, B, C where B is checked: tapping C sets B false and
                        // C true, and selectList becomes [C's id]; tapping C again clears every
                        // flag and leaves selectList empty.
                        if (i == position) {
                            bean.setCheck(!bean.isCheck());
                        } else {
                            bean.setCheck(false);
                        }
                    }
                    //刷新页面前  清除选中的集合
                    selectList.clear();
                    //判断当前点击的项是否是选中状态
                    if (classmateBean.isCheck()) {
                        //如果选中  添加到集合中
                        selectList.add(classmateBean.getId());
                    }
                    classmateAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onClassmateList(List<ClassmateBean> classmateBeans) {
        // A null result is handled like an empty one: the list is emptied, the empty tip is shown
        // and the confirm button is hidden.
        classmateList.clear();
        if (classmateBeans != null) {
            classmateList.addAll(classmateBeans);
        }

        classmateAdapter.notifyDataSetChanged();

        if (classmateList.size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_classmate_tips);
            enterBtn.setVisibility(View.GONE);
        } else {
            hideErrorTips();
            enterBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        presenter.loadData();
    }

    @Override
    public void inviteSuccess() {
        //邀请成功 刷新 页面
        showToast(R.string.invite_success);
        showLoadingGif();
        // postDelayed on a view runs the reload on the UI thread about 800 ms later, while the
        // loading animation is showing.
        titleTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadData();
            }
        }, 800);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_invite_classmate;
    }
}
