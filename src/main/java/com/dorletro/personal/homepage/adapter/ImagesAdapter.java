/*
 * Shows up to nine square thumbnails from a moment's album in a grid. When the album holds more
 * than nine images, the ninth cell carries a "+N" overlay with the number not shown. Cell size is
 * computed once from the screen width at construction and applied to each inflated cell. Image
 * taps are passed to an OnClickListener with the adapter position.
 */
package com.dorletro.personal.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.MyMomentsBean;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter {
    private Context                            mContext;
    private List<MyMomentsBean.MomentBean.DynamicAlbumsBean> mImageUrls;
    private OnClickListener mOnclickListener;
    private float           mImageHeight;
    private float           mImageWidth;

    public ImagesAdapter(Context context, List<MyMomentsBean.MomentBean.DynamicAlbumsBean> imageURLs) {
        mImageUrls = imageURLs;
        mContext = context;
        // Takes the side margins (x92 + x40, then x40) and two x10 gaps off the screen width and
        // splits the rest into three columns. If these dimens were 92, 40 and 10 px on a 1080 px
        // screen, the result would be (1080 − 132 − 40 − 20) / 3 = 296.
        mImageWidth = (ScreenUtils.getScreenWidth(mContext) - (ResUtil.getDimen(mContext, R.dimen.x92) + ResUtil.getDimen(mContext, R.dimen.x40)) - ResUtil.getDimen(mContext, R.dimen.x40) - ResUtil.getDimen(mContext, R.dimen.x10) * 2.0F) / 3.0F;
        // Height equals width, so each cell is square.
        mImageHeight = mImageWidth;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_images, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The cast drops the fraction, so a width of 296.7 becomes a 296 px cell.
        layoutParams.height = (int) mImageHeight;
        layoutParams.width = (int) mImageWidth;
        view.setLayoutParams(layoutParams);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        //避免复用
        String url = mImageUrls.get(position).getFileCode();
        String oldUrl = (String) imageHolder.mImageView.getTag();
        if (oldUrl != null && oldUrl.equals(url)) {
            imageHolder.mImageView.setImageDrawable(null);
        }
        //加载图片
        ImageLoadBuilder builder = new ImageLoadBuilder(mContext);
        builder.load(url)
                .into(imageHolder.mImageView)
                .error(R.drawable.pic_error)
                .needCache(true)
                .build();
        //设置url标记
        imageHolder.mImageView.setTag(R.id.rv_tag, url);
        //多图时
        if (mImageUrls.size() > 9 && position == 8) {
            imageHolder.mMaskContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(imageHolder.mMaskContainer, View.VISIBLE);
            String mainText = "+" + (mImageUrls.size() - 9);
            imageHolder.mMaskTitle.setText(mainText);
        } else {
            // Recycled cells may still show an overlay from an earlier bind, so every other
            // position hides it again.
            imageHolder.mMaskContainer.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(imageHolder.mMaskContainer, View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is capped at nine, so at most nine cells are ever bound.
        return mImageUrls.size() <= 9 ? mImageUrls.size() : 9;
    }

    public void setClickListener(OnClickListener onclickListener) {
        mOnclickListener = onclickListener;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView           mImageView;
        private ConstraintLayout    mImageContainer;
        private ConstraintLayout mMaskContainer;
        private UnicodeTextView           mMaskTitle;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_image);
            mImageContainer = itemView.findViewById(R.id.cl_image_container);
            mMaskContainer = itemView.findViewById(R.id.cl_image_mask);
            mMaskTitle = itemView.findViewById(R.id.tv_mask_number);

            mImageView.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mOnclickListener != null) {
                mOnclickListener.onClick(getAdapterPosition());
            }
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
