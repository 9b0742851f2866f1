/*
 * Static helpers that pass an image source to Glide and load it into an ImageView. Each helper
 * first checks that the view is not null, because the view's context starts the request. The
 * variants cover circle-cropped images with placeholder and error drawables, plain loads from a
 * resource id or a path, a path with an error drawable, and GIF loads.
 */
package com.dorletro.platform.manager;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * Holds only static methods; being abstract keeps it from being instantiated directly.
 */
public abstract class ImageLoadManager {


    /**
     * 加载圆成头像
     *
     * @param url                 url 加载资源
     * @param iv                  iv 控件
     * @param placeholder         placeholder 加载占位图
     * @param error               error 加载失败图
     */
    public static void loadCircleImage(String url, ImageView iv, int placeholder, int error) {
        if (iv != null) {
            Glide.with(iv.getContext()).load(url)
                    .centerCrop()
                    .placeholder(placeholder)
                    .error(error)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv);
        }
    }

    /**
     * 加载圆成头像
     *
     * @param url         url 加载资源
     * @param iv          iv 控件
     * @param placeholder placeholder 加载占位图
     */
    public static void loadCircleImage(String url, ImageView iv, int placeholder) {
        // The placeholder resource also serves as the error image, so a failed load keeps showing
        // the placeholder.
        loadCircleImage(url, iv, placeholder, placeholder);
    }

    /**
     * 加载指定资源ID图片
     *
     * @param resId 资源Id
     * @param iv    iv
     */
    public static void loadImage(int resId, ImageView iv) {
        if (iv != null) {
            Glide.with(iv.getContext()).load(resId).into(iv);
        }
    }
    /**
     * 加载路径图片
     *
     * @param filePath 文件路径
     * @param iv       iv
     */
    public static void loadImage(String filePath, ImageView iv) {
        if (iv != null) {
            Glide.with(iv.getContext()).load(filePath).into(iv);
        }
    }

    public static void loadImage(String filePath, ImageView iv, int errorResId) {
        if (iv != null) {
            Glide.with(iv.getContext()).load(filePath).error(errorResId).into(iv);
        }
    }
    public static void loadGif(String url, ImageView iv) {
        // With no view, or with a null or empty url, nothing is requested and the view keeps
        // whatever it showed before.
        if (iv != null && !TextUtils.isEmpty(url)) {
            Glide.with(iv.getContext())
                    .asGif()
                    .load(url)
                    .into(iv);
        }
    }
    public static void loadGif(String url, ImageView iv, int resId) {
        if (iv == null) {
            return;
        }
        // Unlike the two-argument loadGif, a null url still goes to Glide, which then shows the
        // fallback drawable. The same resource also serves as placeholder and error image.
        Glide.with(iv.getContext())
                .asGif()
                .load(url)
                .placeholder(resId)
                .fallback(resId)
                .error(resId)
                .into(iv);
    }
}
