/*
 * Shows a tabbed list with one PublicListFragment page for each line type of the current user, or
 * for four default types when the user's line type is not positive. initData builds the pages and
 * their titles and reveals up to four radio buttons as tabs. initEvent keeps the selected radio
 * button and the current page in step in both directions. The screen has no presenter.
 */
package com.dorletro.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.constant.UserInstance;
import com.dorletro.utils.Util;
import com.syvaNo.adapter.MyFragmentPagerAdapter;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class PublicListActivity extends SyvaNoActivity {

    @BindView(R.id.typeRg)
    RadioGroup typeRg;
    @BindView(R.id.generalRb)
    RadioButton radioButton1;
    @BindView(R.id.juniorRb)
    RadioButton radioButton2;

    @BindView(R.id.overseasRb)
    RadioButton radioButton3;

    @BindView(R.id.japaneseRb)
    RadioButton radioButton4;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The buttons actually in use, in page order, so index i in this list matches page i.
     */
    private List<RadioButton> typeBtns = new ArrayList<>();

    @Override
    public void initData() {
        RadioButton[] btns = {radioButton1, radioButton2, radioButton3, radioButton4};
        List<Integer> types = new ArrayList<>();
        // A positive user line type is split into a list of types with Util.splitPlineType;
        // anything else gets the fixed default list.
        if (UserInstance.getUser().getPlineType() > 0) {//分类
            types.addAll(Util.splitPlineType(UserInstance.getUser().getPlineType()));
        } else {
            types.add(1);
            types.add(2);
            types.add(4);
            types.add(32);
        }
        // The tab group is hidden when there is only one type, since one page needs no tabs.
        int groupVisibility = types.size() > 1 ? View.VISIBLE : View.GONE;
        typeRg.setVisibility(groupVisibility);
        VdsAgent.onSetViewVisibility(typeRg, groupVisibility);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            int type = types.get(i);
            PublicListFragment fragment = new PublicListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("PlineType", type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            // A type missing from the switch gets an empty title.
            String title = "";
            switch (type) {
                case 1:
                    title = getString(R.string.adult_english);
                    break;
                case 2:
                    title = getString(R.string.young_english);
                    break;
                case 4:
                    title = getString(R.string.overseas_english);
                    break;
                case 32:
                    title = getString(R.string.practical_japanese);
                    break;
                case 64:
                    title = getString(R.string.korean);
                    break;
                case 128:
                    title = getString(R.string.espanol);
                    break;
            }
            titles.add(title);
            // Only the first four types get a tab; with five types there are five pages, but the
            // fifth has no button.
            if (i < btns.length) {
                typeBtns.add(btns[i]);
                btns[i].setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btns[i], View.VISIBLE);
                btns[i].setText(title);
            }
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Keeps every page alive, for example 3 offscreen pages for 4 types; ViewPager raises a
        // limit below 1, which happens with a single type, to its default of 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
    }

    @Override
    public void initEvent() {
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // The checked button gets the larger x40 size and the others x30; if no used
                // button matches, the pager goes to page 0.
                int position = 0;
                for (int i = 0; i < typeBtns.size(); i++) {
                    if (typeBtns.get(i).getId() == checkedId) {
                        typeBtns.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getDimen(PublicListActivity.this, R.dimen.x40));
                        position = i;
                    } else {
                        typeBtns.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getDimen(PublicListActivity.this, R.dimen.x30));
                    }
                }
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps page index to the fixed button ids, which match typeBtns because it was
                // filled from the same array in order; pages past index 3 leave the check
                // unchanged. Checking a button fires the listener above, which selects the page
                // that is already current.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        typeRg.check(R.id.generalRb);
                        break;
                    case 1:
                        typeRg.check(R.id.juniorRb);
                        break;
                    case 2:
                        typeRg.check(R.id.overseasRb);
                        break;
                    case 3:
                        typeRg.check(R.id.japaneseRb);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.backTv})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.backTv: {
                finish();
                break;
            }
        }
    }


    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        // No presenter is needed for this screen.
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_public_list;
    }

}
