/*
 * Adapts the image picker's ImageLoader interface to ImageLoadBuilder. Thumbnails load at a fixed
 * 200×200 override and previews at their natural size. Clearing the cache deletes the image cache
 * directory on a new background thread.
 */
package com.dorletro.common;

import android.app.Activity;
import android.widget.ImageView;

import com.dorletro.constant.Config;
import com.syvaNo.util.FileUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        ImageLoadBuilder imageLoadBuilder = new ImageLoadBuilder(activity);
        // The width and height arguments are ignored, and every thumbnail is resized to 200×200.
        imageLoadBuilder.load(path)
                        .into(imageView)
                        .override(200, 200)
                        .build();

    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        ImageLoadBuilder imageLoadBuilder = new ImageLoadBuilder(activity);
        imageLoadBuilder.load(path)
                        .into(imageView)
                        .build();

    }

    @Override
    public void clearMemoryCache() {
        // Deletion is file I/O, so it runs off the caller's thread, and this method returns before
        // it finishes.
        new Thread(){
            @Override
            public void run() {
                super.run();
                FileUtils.delete(new File(Config.getImageCachePath()));
            }
        }.start();

    }
}
