/*
 * Feeds an auto-scrolling ad pager with image paths, one ImageView page per path. Each path is
 * loaded as a GIF or as a static image, chosen by its file extension. With more than one path, the
 * pager reports a near-endless page count and getPosition wraps each page index back into the
 * list.
 */
package com.dorletro.platformSaas.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.manager.ImageLoadManager;

import java.util.List;

public class ADAutoScrollViewPagerAdapter extends RecyclingPagerAdapter {

    private List<String> mADDatas;

    public ADAutoScrollViewPagerAdapter(List<String> list) {
        this.mADDatas = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ImageView imageView;
        if (view == null) {
            imageView = new ImageView(container.getContext());
            view = imageView;
        } else {
            imageView = (ImageView) view;
        }
        final String path = mADDatas.get(getPosition(position));
        // The text after the last dot, compared without regard to case, picks GIF loading; a path
        // with no dot is compared as a whole.
        final String name = path.substring(path.lastIndexOf(".") + 1);
        if ("gif".equalsIgnoreCase(name)) {
            ImageLoadManager.loadGif(path,imageView, R.drawable.ad_image_load_failed_saas);
        }else{
            ImageLoadManager.loadImage(path, imageView, R.drawable.ad_image_load_failed_saas);
        }
        return view;
    }

    @Override
    public int getCount() {
        // One path or fewer gives a single page; otherwise there are Integer.MAX_VALUE pages, so
        // scrolling does not reach an end.
        return mADDatas != null && mADDatas.size() <= 1 ? 1 : Integer.MAX_VALUE;
    }

    private int getPosition(int position) {
        // Example: with three paths, page 7 maps to 7 % 3 = 1.
        return mADDatas != null && mADDatas.size() <= 1 ? position : position % mADDatas.size();
    }
}
