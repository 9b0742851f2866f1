/*
 * Pager adapter for a banner. setData creates one ImageView per data item up front, and each view
 * loads its item's image with rounded corners when the pager asks for that page. A click on an
 * image is passed, with the matching bean, to one optional OnPageClickListener. Calling setData
 * again replaces every ImageView, and getItemPosition then reports the old ones as gone so the
 * pager rebuilds its pages.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.BannerBean;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private Context context;
    private List<ImageView> imageViews = new ArrayList<>();
    private List<BannerBean.DataBean> bannerBeans;
    private OnPageClickListener listener;


    public BannerAdapter(Context context, List<BannerBean.DataBean> bannerBeans) {
        this.context = context;
        setData(bannerBeans);
    }

    /**
     * Passing null keeps the previous ImageViews but makes getCount return zero, so no page is
     * shown.
     */
    public void setData(List<BannerBean.DataBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
        // 刷新数据源
        if (this.bannerBeans != null) {
            imageViews.clear();
            for (int i = 0; i < this.bannerBeans.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageViews.add(imageView);
                // Captured per view, so the listener reports the bean this view was built for.
                final BannerBean.DataBean bean = this.bannerBeans.get(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener field is read at click time, so a listener set after
                        // setData still receives clicks.
                        if (listener != null) listener.onClick(view, bean);
                    }
                });
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bannerBeans == null ? 0 : bannerBeans.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // After setData, the earlier views are no longer in the list, so indexOf returns -1.
        // POSITION_NONE then makes the pager destroy that page and create it again.
        int index = imageViews.indexOf(object);
        return index >= 0 && index < getCount() ? index : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the same ImageView for a position on every call. destroyItem only detaches it,
        // so the view is added back rather than rebuilt.
        ImageView imageView = imageViews.get(position);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageView);

        BannerBean.DataBean bean = bannerBeans.get(position);
        new ImageLoadBuilder(context).load(bean.getImage())
                .applyRoundedCorners((int) ResUtil.getDimen(context, R.dimen.x20), true, true, true, true)
                .into(imageView)
                .needCache(true)
                .build();
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }


    public void setOnPageClickListener(OnPageClickListener listener){
        this.listener = listener;
    }
    public interface OnPageClickListener{
        void onClick(View view, BannerBean.DataBean bean);
    }

}
