/*
 * Shows the user's meetings on two swipeable pages, one for each meetingStatus value, chosen with
 * a pair of radio buttons. The activity creates no presenter; each page is a MyMeetingListFragment
 * whose status comes from its arguments. The radio group and the pager keep each other in sync:
 * checking a button moves the pager and resizes the labels, and swiping checks the matching
 * button. Because checking fires the radio listener again, a swipe also resizes the labels.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoPresenter;
import com.syvaNo.adapter.MyFragmentPagerAdapter;
import com.syvaNo.util.ConvertUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class MyMeetingListActivity extends SyvaNoActivity {
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.typeRg)
    RadioGroup typeRg;
    @BindView(R.id.toJoinRb)
    RadioButton toJoinRb;
    @BindView(R.id.overRb)
    RadioButton overRb;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @Override
    public SyvaNoPresenter initView(Bundle savedInstanceState) {
        titleTv.setText("我的会议");
        // Returns null because this screen has no presenter of its own; all loading happens in the
        // fragments.
        return null;
    }

    @Override
    public void initData() {
        MyMeetingListFragment toJoinFragmemt = new MyMeetingListFragment();
        Bundle bundle1 = new Bundle();
        // Each fragment reads meetingStatus from its arguments, so page 0 gets 1 and page 1 gets
        // 3.
        bundle1.putInt("meetingStatus", 1);
        toJoinFragmemt.setArguments(bundle1);

        MyMeetingListFragment overFragment = new MyMeetingListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("meetingStatus",3);
        overFragment.setArguments(bundle3);

        // List order sets the page index: 0 for toJoin and 1 for over, which the radio and page
        // listeners rely on.
        List<Fragment> list = new ArrayList<>();
        list.add(toJoinFragmemt);
        list.add(overFragment);


        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                list);
        // 将ViewPager和适配器关联
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        // 设置Radiogroup选中更改事件的监听器
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.toJoinRb:
                        // 如果选中RadioGroup里的第一个，ViewPager就设置成第一项
                        overRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(MyMeetingListActivity.this,R.dimen.x30)));
                        toJoinRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(MyMeetingListActivity.this,R.dimen.x40)));
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.overRb:
                        // 如果选中RadioGroup里的第二个，ViewPager就设置成第二项
                        overRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(MyMeetingListActivity.this,R.dimen.x40)));
                        toJoinRb.setTextSize(ConvertUtils.px2dp(ResUtil.getDimen(MyMeetingListActivity.this,R.dimen.x30)));
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        // The listener field is assigned when the activity is constructed, so it already exists
        // here.
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the status bar colour on every resume, not only on the first start.
        changeStatusBarBlackeText(ResUtil.getColor(this,R.color.bg_f8),0);
    }

    /**
     * ViewPager切换监听器
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Reads the pager's current item rather than position. The check below triggers the
            // radio listener, which calls setCurrentItem on the page already shown.
            switch (viewPager.getCurrentItem()) {
                case 0:
                    typeRg.check(R.id.toJoinRb);
                    break;
                case 1:
                    typeRg.check(R.id.overRb);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_meeting_list;
    }


}
