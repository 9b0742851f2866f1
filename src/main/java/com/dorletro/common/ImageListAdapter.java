/*
 * Pages through a list of image URLs, building a new zoomable PhotoView for each page, loading its
 * URL and adding it to the pager container. Tapping any image finishes the hosting activity.
 * destroyItem removes pages, and getItemPosition returns POSITION_NONE so that
 * notifyDataSetChanged recreates every page.
 */
package com.dorletro.common;

import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.util.List;

public class ImageListAdapter extends PagerAdapter {

    public static final String TAG = "ImageListAdapter";

    private List<String> imageUrls;
    private AppCompatActivity activity;

    public ImageListAdapter(List<String> imageUrls, AppCompatActivity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imgUrl = imageUrls.get(position);
        PhotoView photoView = new PhotoView(activity);
        ImageLoadBuilder builder = new ImageLoadBuilder(activity);
        builder.load(imgUrl)
                .into(photoView)
                .build();
        // 添加到容器中
        container.addView(photoView);
        // The activity is captured from the constructor, so a tap closes whichever activity
        // created the adapter.
        photoView.setOnClickListener(v -> {
            LogUtils.d(TAG, "onClick: ");
            activity.finish();
        });
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }
}
