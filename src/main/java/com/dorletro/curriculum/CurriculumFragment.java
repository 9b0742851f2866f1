/*
 * Shows two child pages in a ViewPager, the calendar page at index 0 and the list page at index 1,
 * and keeps the RadioGroup above them in step with the pager in both directions. Checking a radio
 * button resizes both button labels and moves the pager. A swipe fires onPageSelected, which
 * checks the matching button, and that runs the radio listener again for the page already shown.
 * switchPage lets other code pick a page by a string key through the same radio path. The status
 * bar spacer view is sized to the device's status bar height when the views are set up.
 */
package com.dorletro.curriculum;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.SyvaNoPresenter;
import com.syvaNo.adapter.MyFragmentPagerAdapter;
import com.syvaNo.util.ConvertUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CurriculumFragment extends SyvaNoFragment {

    @BindView(R.id.statusBar)
    View statusBar;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.typeRg)
    RadioGroup typeRg;

    @BindView(R.id.calendarRb)
    RadioButton calendarRb;

    @BindView(R.id.listRb)
    RadioButton listRb;

    @Override
    protected SyvaNoPresenter initViews() {
        // Returning null means this fragment creates no presenter of its own. It only routes
        // between its child pages.
        initStatusBarHeight();
        return null;
    }

    /**
     * 初始化状态栏高度
     */
    private void initStatusBarHeight() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        // The cast requires the spacer's parent to be a LinearLayout. Any other parent makes this
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_curriculum;
    }

    @Override
    protected void initData() {
        ListFragment listFragment = new ListFragment();
        ScheduleCalendarFragment calendarFragment = new ScheduleCalendarFragment();
        List<Fragment> fragmentList = new ArrayList<>();
        // The order of adding fixes the page indexes: calendar is 0 and list is 1. The radio
        // listener's setCurrentItem calls and the case 0 and case 1 in onPageSelected depend on
        // this order.
        fragmentList.add(calendarFragment);
        fragmentList.add(listFragment);
        // Using the child fragment manager nests both pages under this fragment rather than the
        // activity.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        typeRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.calendarRb:
                    // The x40 size marks the selected tab and the x30 size marks the other one.
                    // Each dimension is read in pixels and converted with px2dp before it is
                    // passed to setTextSize.
                    listRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(mActivity, R.dimen.x30)));
                    calendarRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(mActivity, R.dimen.x40)));
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.listRb:
                    listRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(mActivity, R.dimen.x40)));
                    calendarRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(mActivity, R.dimen.x30)));
                    viewPager.setCurrentItem(1);
                    break;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This reads the pager's current item rather than the position argument. Checking
                // a button triggers the radio listener, which re-applies the label sizes and asks
                // for the page that is already shown.
                int currentItem = viewPager.getCurrentItem();
                switch (currentItem) {
                    case 0:
                        typeRg.check(R.id.calendarRb);
                        break;
                    case 1:
                        typeRg.check(R.id.listRb);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 跳转fragment
     */
    public void switchPage(String switchType) {
        // A null key throws NullPointerException in a string switch. "calendar" selects page 0 and
        // "curriculum" selects page 1. Any other key is ignored. The call needs typeRg to be
        // bound, so it must come after the view is created.
        switch (switchType) {
            case "calendar":
                typeRg.check(R.id.calendarRb);
                break;
            case "curriculum":
                typeRg.check(R.id.listRb);
                break;
            default:
                break;
        }
    }
}
