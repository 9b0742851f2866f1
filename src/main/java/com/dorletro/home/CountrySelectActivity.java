/*
 * Country picker screen that loads countries through CountrySelectPresenter and shows them in a
 * RecyclerView. Often-used entries are repeated at the top, and the list has sticky section
 * headers and a side IndexBar. initView sets the title and creates the presenter, and initData
 * starts a load whose result comes back through onConutriesGet. The reset button asks for another
 * load. Tapping a row returns that country's phone value under "areaCode" with RESULT_OK and
 * closes the screen.
 */
package com.dorletro.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.Countries;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.adapter.CountryListAdapter;
import com.dorletro.home.presenter.CountrySelectPresenter;
import com.dorletro.home.view.CountrySelectView;
import com.dorletro.widget.indexView.IndexBar.widget.IndexBar;
import com.dorletro.widget.indexView.suspension.SuspensionDecoration;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountrySelectActivity extends SyvaNoActivity<CountrySelectPresenter> implements CountrySelectView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTv)
    UnicodeTextView tvTitle;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;//IndexBar
    @BindView(R.id.tvSideBarHint)
    UnicodeTextView tvSideBarHint;//HintTextView
    /**
     * One list shared by the adapter, the SuspensionDecoration and the IndexBar, so adapter
     * positions, headers and index letters all refer to the same order.
     */
    private List<Countries.RdataBean.ListBean> mDatas = new ArrayList<>();
    private CountryListAdapter countryListAdapter;
    private SuspensionDecoration mDecoration;

    @Override
    public CountrySelectPresenter initView(Bundle savedInstanceState) {
        tvTitle.setText(ResUtil.getString(this, R.string.select_country));
        return new CountrySelectPresenter(this);
    }

    @Override
    public void initData() {
        // Only asks for the load; the list is built when the presenter calls onConutriesGet.
        presenter.loadData();
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.reSetBtn})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO VdsAgent before asking for another load.
        VdsAgent.onClick(this, view);
        presenter.loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_country_select;
    }

    @Override
    public void onConutriesGet(List<Countries.RdataBean> rdataBeans) {
        List<Countries.RdataBean.ListBean> usedCommonly = new ArrayList<>();
        for (Countries.RdataBean rdataBean : rdataBeans) {
            //常用国家/地区
            List<Countries.RdataBean.ListBean> list = rdataBean.getList();
            for (Countries.RdataBean.ListBean listBean : list) {
                if (listBean.isOftenUsed()) {
                    // A new bean is used so that the special tag is set on the copy shown in the
                    // common block and not on the original, which stays in its normal place.
                    Countries.RdataBean.ListBean oftenUsedCopy = new Countries.RdataBean.ListBean();
                    oftenUsedCopy.setCName(listBean.getCName());
                    oftenUsedCopy.setPhone(listBean.getPhone());
                    oftenUsedCopy.setOrderNum(listBean.getOrderNum());
                    oftenUsedCopy.setIsSpecialTag(true);
                    usedCommonly.add(oftenUsedCopy);
                }
                //构造所有国家数据列表
                mDatas.add(listBean);
            }
        }
        //常用国家按OrderNum排序，数值大靠前显示
        Collections.sort(usedCommonly, (o1, o2) -> o2.getOrderNum() - o1.getOrderNum());
        // Putting the sorted block at index 0 places the often-used copies ahead of every country.
        // For OrderNum 5 and 2, the comparator returns 2 - 5 = -3, so the entry with 5 comes
        // first.
        mDatas.addAll(0, usedCommonly);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        countryListAdapter = new CountryListAdapter(this, R.layout.country_list_item_layout, mDatas);
        // position indexes mDatas including the copies at the top, so a copy returns the same
        // phone value as its original entry.
        countryListAdapter.setOnItemClickListener(position -> {
            Countries.RdataBean.ListBean data = mDatas.get(position);
            Intent intent = new Intent();
            // The caller reads the chosen code from the result Intent under the key "areaCode".
            intent.putExtra("areaCode", data.getPhone());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        recyclerView.setAdapter(countryListAdapter);
        // Given the same list as the adapter so each header is drawn for the matching row.
        mDecoration = new SuspensionDecoration(this, mDatas);
        // Title height and font size come from dimension resources cast to whole pixels.
        mDecoration.setmTitleHeight((int) ResUtil.getDimen(this, R.dimen.y60));
        mDecoration.setColorTitleFont(ResUtil.getColor(this, R.color.gr_999));
        mDecoration.setColorTitleBg(ResUtil.getColor(this, R.color.white));
        mDecoration.setTitleFontSize((int) ResUtil.getDimen(this, R.dimen.x28));
        //如果add两个，那么按照先后顺序，依次渲染。
        recyclerView.addItemDecoration(mDecoration);
        // The index bar is made visible only after data arrives, and VdsAgent is told about the
        // visibility change.
        mIndexBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mIndexBar, View.VISIBLE);
        //设置HintTextView
        mIndexBar.setmPressedShowTextView(tvSideBarHint)
                //设置IndexBar索引字母源为真正的索引
                .setNeedRealIndex(true)
                .setmLayoutManager(layoutManager);

        // The source data is set after the hint view and layout manager, and invalidate redraws
        // the bar with the new entries.
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
    }
}
