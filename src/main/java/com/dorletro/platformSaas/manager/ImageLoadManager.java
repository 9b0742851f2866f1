/*
 * Thin static wrappers over Glide that load a URL or resource id into an ImageView. Each overload
 * can add a circle crop, placeholder or error drawables, or decode the source as an animated GIF.
 * Each call starts a request bound to the view's context and hands the result straight to the
 * view. Most overloads do nothing when the view is null, and the URL-only GIF overload also skips
 * a null or empty URL.
 */
package com.dorletro.platformSaas.manager;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public abstract class ImageLoadManager {
    /**
     * placeHolder is drawn while the request runs and errorHolder if it fails; the circle mask
     * comes from the CircleCrop passed through apply.
     */
    public static void loadCircleImage(String url, ImageView imageView, int placeHolder, int errorHolder) {
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(url).centerCrop()
                    .placeholder(placeHolder).error(errorHolder).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        }
    }

    /**
     * One drawable serves as both the loading and the failure image.
     */
    public static void loadCircleImage(String url, ImageView imageView, int holder) {
        loadCircleImage(url, imageView, holder, holder);
    }

    public static void loadCircleImage(String url, ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(url).centerCrop()
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        }
    }

    public static void loadCircleImage(int resId, ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(resId).centerCrop()
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        }
    }

    public static void loadImage(int resId, ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(resId).into(imageView);
        }
    }

    public static void loadImage(String url, ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }

    public static void loadImage(String url, ImageView imageView, int errorHolder) {
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(url).error(errorHolder).into(imageView);
        }
    }

    /**
     * A null or empty URL returns without starting a request, so the view keeps whatever it
     * already shows.
     */
    public static void loadGif(String url, ImageView imageView) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * The same holder covers loading, a null model (fallback) and a failed load.
     */
    public static void loadGif(String url, ImageView imageView, int holder) {
        Glide.with(imageView.getContext()).asGif().load(url).placeholder(holder).fallback(holder).error(holder).into(imageView);
    }

    /**
     * DATA caches only the originally fetched bytes on disk; listener receives the GifDrawable
     * request's success or failure callbacks.
     */
    public static void loadGif(int resId, ImageView imageView, RequestListener<GifDrawable> listener) {
        if (imageView != null) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(resId)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(listener)
                    .into(imageView);
        }
    }

}
