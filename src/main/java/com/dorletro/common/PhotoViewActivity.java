/*
 * Shows full-size images in a pager. initData reads the "imageList" and "index" extras, wraps the
 * list in ImageListAdapter, and opens the pager at the requested index.
 */
package com.dorletro.common;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dorletro.R;
import com.syvaNo.mvpBase.BasePresenter;

import java.util.List;

/**
 * 说明：查看大图
 */
public class PhotoViewActivity extends SyvaNoActivity {
    @BindView(R.id.photoViewPager)
    ViewPager photoViewPager;

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_photo_view;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initData() {
        List<String> imageList = getIntent().getStringArrayListExtra("imageList");
        int position = getIntent().getIntExtra("index", 0);
        // A null list, or an index larger than the list size, falls back to 0; for example, 3
        // images with index 5 opens at 0.
        if (imageList == null || imageList.size() < position) {
            position = 0;
        }
        ImageListAdapter adapter = new ImageListAdapter(imageList, this);
        photoViewPager.setAdapter(adapter);
        // setCurrentItem is skipped when the adapter has no pages.
        if (adapter.getCount() > 0)
            photoViewPager.setCurrentItem(position);
    }
}
