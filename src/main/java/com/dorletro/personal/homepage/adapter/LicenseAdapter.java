/*
 * Lists a user's teaching-qualification documents, each with a title and a preview image. A
 * rotating placeholder shows while the preview loads as a bitmap. Once loaded, certain certificate
 * previews are covered by a blurring view, depending on the profile's teacher type; a failed load
 * shows an error picture instead. The holder's showLoading and hideLoading switch between the
 * placeholder and the image.
 */
package com.dorletro.personal.homepage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.HomeUserInfoBean;
import com.dorletro.bean.IntroductionBean;
import com.dorletro.widget.BlurringView;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;
import com.watermark.androidwm_light.bean.WatermarkImage;

import java.lang.ref.WeakReference;
import java.util.List;

public class LicenseAdapter extends RecyclerView.Adapter {

    private List<IntroductionBean.TeachingQualificationsBean> mLicenseDatas;
    private WeakReference<Context> mWrContext;
    /**
     * May be null, in which case no preview is ever blurred.
     */
    private HomeUserInfoBean mHomeUserInfoBean;

    public LicenseAdapter(Context context, HomeUserInfoBean homeUserInfoBean,
                          List<IntroductionBean.TeachingQualificationsBean> licenseDatas) {
        this.mLicenseDatas = licenseDatas;
        this.mWrContext = new WeakReference<>(context);
        this.mHomeUserInfoBean = homeUserInfoBean;
    }

    @NonNull
    @Override
    public LicenseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mWrContext.get()).inflate(R.layout.item_license, parent, false);
        return new LicenseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        LicenseViewHolder holder = (LicenseViewHolder) viewHolder;
        IntroductionBean.TeachingQualificationsBean bean = mLicenseDatas.get(position);
        holder.mTitle.setText(bean.getDisplayName());
        // The placeholder goes up before the request starts, so a recycled row hides its old image
        // while the new one loads.
        holder.showLoading();
        // The result comes back through the listener, either onReady with the bitmap or onFailed
        // with the error.
        new ImageLoadBuilder(mWrContext.get()).buildForBitmap(bean.getPreviewUrl(), new ImageLoadBuilder.BitmapListener() {
            @Override
            public void onReady(Bitmap bitmap) {
                holder.hideLoading();
                WatermarkImage watermarkImage =
                        new WatermarkImage(mWrContext.get(), R.drawable.logo);
                watermarkImage.setImageAlpha(50);
                watermarkImage.setRotation(315.0);

                holder.mLicenseView.setImageBitmap(bitmap);
                // Blurs only when profile info exists, its teacher type is null or not 2, the
                // title equals that specific certificate name, and the file is not ".pdf". The
                // null check comes first so the Integer can be compared with 2 without unboxing
                // null. For example, type 1 with a matching ".jpg" is blurred, and type 2 is not.
                if (mHomeUserInfoBean != null && (mHomeUserInfoBean.getTeacherType() == null ||
                        mHomeUserInfoBean.getTeacherType() != 2)
                        && "国家颁发教师资格证书".equals(bean.getDisplayName()) &&
                        !".pdf".equals(bean.getFileExt())) {
                    // The blurring view is given the license image as the view it renders blurred.
                    holder.blurringView.setBlurredView(holder.mLicenseView);
                    holder.blurringView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.blurringView, View.VISIBLE);
                } else {
                    // The else branch hides a blur left over from a recycled row.
                    holder.blurringView.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.blurringView, View.INVISIBLE);
                }
            }

            @Override
            public void onFailed(GlideException e) {
                holder.hideLoading();
                LogUtils.e("License Failed", e.getMessage());
                // CENTER shows the error drawable at its own size instead of stretching it to the
                // image bounds.
                holder.mLicenseView.setScaleType(ImageView.ScaleType.CENTER);
                holder.mLicenseView.setImageResource(R.drawable.pic_error);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mLicenseDatas.size();
    }

    class LicenseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder loads its own copy of the rotate animation once and reuses it on every bind.
         */
        private final Animation mAnim;
        BlurringView blurringView;
        ImageView mLicenseView;
        ImageView mLoadingView;
        UnicodeTextView mTitle;

        public LicenseViewHolder(@NonNull View itemView) {
            super(itemView);

            this.mAnim = AnimationUtils.loadAnimation(mWrContext.get(), R.anim.rotate_loading);
            mLicenseView = itemView.findViewById(R.id.iv_license);
            mLoadingView = itemView.findViewById(R.id.iv_loading);
            mTitle = itemView.findViewById(R.id.tv_title);
            blurringView = itemView.findViewById(R.id.blurringView);
        }

        public void hideLoading() {
            // The animation is cancelled and then removed from the view, so it stops before the
            // placeholder is hidden.
            mAnim.cancel();
            mLoadingView.clearAnimation();
            mLoadingView.setVisibility(View.GONE);
            mLicenseView.setVisibility(View.VISIBLE);
        }

        public void showLoading() {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.clearAnimation();
            mLoadingView.startAnimation(mAnim);
            // INVISIBLE rather than GONE keeps the image's space, so the row does not change size
            // during loading.
            mLicenseView.setVisibility(View.INVISIBLE);
        }
    }
}
