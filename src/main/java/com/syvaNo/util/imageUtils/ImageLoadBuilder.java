/*
 * Wraps a Glide request in a fluent builder. A load overload creates the request from a path or
 * URL, a base64 data URI, a bitmap, drawable, uri, file or resource id, and later calls add a
 * display mode, rounded corners, a placeholder, cache skipping, a size or an error image to that
 * same request. Call order matters: load must come before apply, applyRoundedCorners, placeholder
 * and needCache, which throw otherwise, and into must come before build, which attaches any stored
 * listener and starts loading into the ImageView. getDrawable and buildForBitmap instead hand the
 * loaded image to a Handler message or a BitmapListener.
 */
package com.syvaNo.util.imageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.syvaNo.util.ImageLoadingRequestListener;

import java.io.File;

public class ImageLoadBuilder {

    private ImageView imageView;
    private Context context;
    private boolean needCache;
    /**
     * Obtained once from Glide.with(context) in the constructor; every load overload starts a new
     * request from it.
     */
    private RequestManager requestManager;
    /**
     * The current request; each load call replaces it, so options applied before a later load stay
     * on the discarded builder.
     */
    private RequestBuilder<Drawable> requestBuilder;
    /**
     * Set by addListener and attached only in build, so getDrawable and buildForBitmap never use
     * it.
     */
    private RequestListener requestListener;
    private int defaultResId;

    public ImageLoadBuilder(Context context) {
        this.context = context;
        needCache = false;
        requestManager = Glide.with(context);
    }

    public ImageLoadBuilder into(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    /**
     * 以文件路径，或URL方式加载图片
     * @param url
     * @return
     */
    public ImageLoadBuilder load(String url) {
        requestBuilder = requestManager.load(url);
        return this;
    }

    /**
     * 以base64,方式加载
     * @param base64
     * @return
     */
    public ImageLoadBuilder loadBase64(String base64) {
        // Stays null unless the string is a recognised data URI; in that case the decoded bytes
        // are loaded instead of the string.
        byte[] bytes = null;
        if (isBase64Img(base64)) {
            // Takes the text after the prefix's comma, e.g. "data:image/png;base64,AAAA" leaves
            // "AAAA" for decoding.
            base64 = base64.split(",")[1];
            bytes = Base64.decode(base64, Base64.DEFAULT);
        }
        // A string without one of the three accepted prefixes goes to Glide unchanged, just as
        // load(String) would pass it.
        requestBuilder = requestManager.load(bytes != null ? bytes : base64);
        requestManager.asBitmap();
        return this;
    }

    /**
     * True only for a non-empty string starting with one of three exact prefixes (png, the *
     * wildcard, jpg); other forms such as jpeg do not match.
     */
    public static boolean isBase64Img(String base64) {
        return !TextUtils.isEmpty(base64) && (base64.startsWith("data:image/png;base64,")
                || base64.startsWith("data:image/*;base64,") || base64.startsWith("data:image/jpg;base64,"));
    }

    /**
     * Needs a prior load call. When Glide delivers the drawable, it is posted to the handler as a
     * Message whose what is the given code and whose obj is the Drawable; a failed load posts
     * nothing.
     */
    public void getDrawable(Handler handler, int what) {
        final Drawable[] drawable = {null};
        requestBuilder.into(new SimpleTarget<Drawable>(){

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                drawable[0] = resource;
                Message message = Message.obtain();
                message.what = what;
                message.obj = resource;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 以Bitmap方式加载图片
     * @param bitmap
     * @return
     */
    public ImageLoadBuilder load(Bitmap bitmap) {
        requestBuilder = requestManager.load(bitmap);
        return this;
    }
    
    public ImageLoadBuilder load(Drawable drawable) {
        requestBuilder = requestManager.load(drawable);
        return this;
    }

    public ImageLoadBuilder load(Uri uri) {
        requestBuilder = requestManager.load(uri);
        return this;
    }
    
    public ImageLoadBuilder load(File file) {
        requestBuilder = requestManager.load(file);
        return this;
    }
    
    /**
     * @param resId 资源id
     */
    public ImageLoadBuilder load(@Nullable @DrawableRes @RawRes Integer resId) {
        requestBuilder = requestManager.load(resId);
        return this;
    }

    /**
     * 应用图片展示模式
     * @param options
     * @return
     */
    public ImageLoadBuilder apply(Options options) {
        // The chosen mode is turned into RequestOptions by getOptions and merged into the current
        // request, e.g. Options.Circle adds a circle crop.
        if (requestBuilder == null) throw new IllegalArgumentException("请先调用load方法设置加载资源");
        RequestOptions requestOptions = getOptions(options);
        requestBuilder.apply(requestOptions);
        return this;
    }

    /**
     * 应用圆角
     * @param radius
     * @param isLeftTop
     * @param isRightTop
     * @param isLeftBottom
     * @param isRightBotoom
     * @return
     */
    public ImageLoadBuilder applyRoundedCorners(int radius, boolean isLeftTop, boolean isRightTop, boolean isLeftBottom, boolean isRightBotoom) {
        if (requestBuilder == null) throw new IllegalArgumentException("请先调用load方法设置加载资源");
        // Builds a fresh RoundedCornersTransform with this radius and these corner flags, so
        // separate requests never share corner settings.
        RequestOptions requestOptions = getRequestOptions(context, radius, isLeftTop, isRightTop, isLeftBottom, isRightBotoom);
        requestBuilder.apply(requestOptions);
        return this;
    }

    /**
     * 应用圆角
     * @param radius
     * @param isLeftTop
     * @param isRightTop
     * @param isLeftBottom
     * @param isRightBotoom
     * @param isVerticalCenterCrop 为true则垂直显示图片中间部分，为false则显示顶部
     * @return
     */
    public ImageLoadBuilder applyRoundedCorners(int radius, boolean isLeftTop, boolean isRightTop, boolean isLeftBottom, boolean isRightBotoom, boolean isVerticalCenterCrop) {
        if (requestBuilder == null) throw new IllegalArgumentException("请先调用load方法设置加载资源");
        // Same as the five-flag form, but also tells the transform whether to crop the vertical
        // middle or the top of the image.
        RequestOptions requestOptions = getRequestOptions(context, radius, isLeftTop, isRightTop, isLeftBottom, isRightBotoom, isVerticalCenterCrop);
        requestBuilder.apply(requestOptions);
        return this;
    }

    /**
     *
     * @param resId 默认占位图
     * @return
     */
    public ImageLoadBuilder placeholder(@DrawableRes int resId) {
        defaultResId = resId;
        // defaultResId is stored before the check, so it is set even when this call throws.
        if (requestBuilder == null) throw new IllegalArgumentException("请先调用load方法设置加载资源");
        requestBuilder.placeholder(resId);
        return this;
    }
    
    /**
     *
     * @param needCache 设置是否需要缓存图片，为false时跳过内存缓存与磁盘缓存。
     * @return
     */
    public ImageLoadBuilder needCache(boolean needCache) {
        this.needCache = needCache;
        if (requestBuilder == null) throw new IllegalArgumentException("请先调用load方法设置加载资源");
        // Passing true adds nothing, so it cannot undo an earlier call with false on the same
        // request.
        if (!needCache) requestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);//跳过Glide的内存缓存与磁盘缓存
        return this;
    }

    public ImageLoadBuilder override(int width, int height) {
        requestBuilder.override(width, height);
        return this;
    }
    
    public ImageLoadBuilder error(int defaultResId) {
    	if (imageView == null) throw new IllegalArgumentException("前调用into方法设置加载图片的目标imageView");
        requestBuilder.error(defaultResId);
        return this;
    }
    
    public ImageLoadBuilder addListener(ImageLoadingRequestListener listener) {
        // Kept until build, so it applies to this request only, whether given before or after load.
        requestListener = listener;
        return this;
    }

    public void build() {
        if (imageView == null) throw new IllegalArgumentException("前调用into方法设置加载图片的目标imageView");
        // The listener is attached only here, right before into starts the load, so it can be set
        // at any point before build.
        if (requestListener != null) requestBuilder.addListener(requestListener);
        requestBuilder.into(imageView);
    }

    public void buildForBitmap(String url, final BitmapListener listener) {
        // Builds a new Bitmap request from context and url, independent of the load, into and
        // option calls made on this builder.
        Glide.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onFailed(e);
                }
                // Returning false lets Glide continue its normal failure handling after the
                // listener has been told.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets the bitmap reach the SimpleTarget below, which reports
                // success through onReady.
                return false;
            }
        }).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onReady(bitmap);
                }
            }
        });
    }

    public enum Options {
        Default,
        Circle,
        CenterInside,
        FitCenter,
        RoundCorner_10,
    }

    private static RequestOptions getOptions(Options options) {
        RequestOptions requestOptions;
        // A null options value makes this switch throw NullPointerException; Default falls to the
        // center-crop branch.
        switch (options) {
            case Circle:
                requestOptions = RequestOptions.circleCropTransform();
                break;

            case CenterInside:
                requestOptions = RequestOptions.centerInsideTransform();
                break;

            case FitCenter:
                requestOptions = RequestOptions.fitCenterTransform();
                break;

            case RoundCorner_10:
                // Rounds all four corners by a fixed 10 pixels through Glide's RoundedCorners.
                requestOptions = RequestOptions.bitmapTransform(new RoundedCorners (10));
                break;

            default:
                requestOptions = RequestOptions.centerCropTransform();
                break;
        }
        return requestOptions;
    }

    private RequestOptions getRequestOptions(Context context, int radius, boolean isLeftTop, boolean isRightTop, boolean isLeftBottom, boolean isRightBotoom) {
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, radius);
        roundedCornersTransform.setNeedCorner(isLeftTop, isRightTop, isLeftBottom, isRightBotoom);
        // Adds a transparent colour as placeholder together with the corner transform.
        RequestOptions options = new RequestOptions().placeholder(com.syvaNo.R.color.transparent);
        options.transform(roundedCornersTransform);
        return options;
    }

    private RequestOptions getRequestOptions(Context context, int radius, boolean isLeftTop, boolean isRightTop, boolean isLeftBottom, boolean isRightBotoom, boolean isVerticalCenterCrop) {
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, radius);
        roundedCornersTransform.setNeedCorner(isLeftTop, isRightTop, isLeftBottom, isRightBotoom);
        roundedCornersTransform.setVerticalCenterCrop(isVerticalCenterCrop);
        RequestOptions options = new RequestOptions().placeholder(com.syvaNo.R.color.transparent);
        options.transform(roundedCornersTransform);
        return options;
    }

    public interface BitmapListener {
        void onReady(Bitmap bitmap);

        void onFailed(GlideException e);
    }

}
