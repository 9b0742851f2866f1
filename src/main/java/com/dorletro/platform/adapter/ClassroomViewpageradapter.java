package com.dorletro.platform.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorletro.platform.R;

import java.util.List;

/**
 * viewpager数据适配器
 */
public class ClassroomViewpageradapter extends FragmentPagerAdapter {
    /** 标题数组 */
    private String[] mTitles;
    /** 上下文对象 */
    private Context mContext;
    /** fragment列表对象 */
    private List<Fragment> mFragmentList;

    /**
     * 构造函数
     *
     * @param state         state
     * @param context       context
     * @param mFragmentList 需要展示的fragment
     */
    public ClassroomViewpageradapter(FragmentManager state, Context context, List<Fragment> mFragmentList) {
        super(state);
        this.mContext = context;
        // Titles come from a string array resource, so a null context leaves mTitles null and the
        // pager reports zero pages.
        if (mContext != null) {
            //标题数组获取
            mTitles = mContext.getResources().getStringArray(R.array.array_classroom_tab);
        }
        this.mFragmentList = mFragmentList;
    }

    /**
     * 获取当前选中row item
     *
     * @param position 位置
     * @return Fragment对象
     */
    @Override
    public Fragment getItem(int position) {
        // Returns null instead of throwing when the list is null or shorter than the title array;
        // the page count follows the titles, not this list.
        return null == mFragmentList || mFragmentList.size() <= position ? null : mFragmentList.get(position);
    }

    /**
     * 获取页面个数
     *
     * @return 标题个数
     */
    @Override
    public int getCount() {
        // Page count is the number of titles; fragments past the list's end come back as null from
        // getItem.
        return null == mTitles ? 0 : mTitles.length;
    }

    /**
     * 获取标题
     *
     * @param position 当前位置
     * @return 当前位置对应标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // No bounds check here; a position past the titles' end throws.
        return null == mTitles ? "" : mTitles[position];
    }
}
