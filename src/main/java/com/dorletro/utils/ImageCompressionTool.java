/*
 * Runs a one-shot compression job. The nested Builder copies the source list and collects the
 * folder and listener, then compression() creates the tool and starts it. start calls onStart on
 * the calling thread and spawns a worker thread. The worker runs compress on each source in turn,
 * stops at the first failure, and posts the outcome to the main looper. compress reads only the
 * image bounds first, picks a power-of-two sample size, decodes at that size and writes a JPEG.
 * Each call to compression() builds a new tool and thread, so jobs share no state.
 */
package com.dorletro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.syvaNo.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks images before they are uploaded: each source is scaled down until its longer side is at
 * most MAX_SIDE pixels and saved as a JPEG in the target folder. The work runs on a background
 * thread; the listener is called on the main thread: onStart, then onSuccess with the new paths
 * in the order of the sources, or onError if one of them can't be read or written.
 */
public class ImageCompressionTool {
    private static final String TAG = "ImageCompressionTool";
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality passed to Bitmap.compress, on its 0..100 scale.
     */
    private static final int QUALITY = 80;

    private final List<String> sources;
    private final String targetDir;
    private final OnCompressStateListener listener;
    /**
     * Bound to the main looper, so the result callbacks run on the main thread whatever thread
     * called compression().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnCompressStateListener {
        void onStart();

        void onSuccess(List<String> compressList);

        void onError();
    }

    private ImageCompressionTool(Builder builder) {
        this.sources = builder.sources;
        // Falling back to the cache folder is why the Builder has to carry a Context.
        this.targetDir = builder.targetDir != null ? builder.targetDir : builder.context.getCacheDir().getAbsolutePath();
        this.listener = builder.listener;
    }

    private void start() {
        // onStart runs synchronously on the thread that called compression(), before the worker
        // thread is created.
        if (listener != null) listener.onStart();
        new Thread(() -> {
            final List<String> result = new ArrayList<>();
            boolean ok = true;
            File dir = new File(targetDir);
            // A folder that still doesn't exist after this makes the FileOutputStream in compress
            // fail, which ends the job with onError.
            if (!dir.exists()) dir.mkdirs();
            // An empty source list skips the loop and reports onSuccess with an empty list.
            for (int i = 0; i < sources.size(); i++) {
                // The clock is read once per file and the index is appended, which keeps names
                // within one job apart, e.g. compress_<millis>_0.jpg, compress_<millis>_1.jpg.
                String path = compress(sources.get(i), new File(dir, "compress_" + System.currentTimeMillis() + "_" + i + ".jpg"));
                if (path == null) {
                    ok = false;
                    // The first failure stops the loop, so later sources are never tried, and
                    // files already written stay in the folder.
                    break;
                }
                result.add(path);
            }
            // Copied into an effectively final local so the lambda posted to the handler can read
            // it.
            final boolean success = ok;
            handler.post(() -> {
                if (listener == null) return;
                if (success) {
                    listener.onSuccess(result);
                } else {
                    listener.onError();
                }
            });
        }).start();
    }

    private static String compress(String source, File target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile loads no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(source, options);
        // A missing or non-image file leaves the bounds at zero or below, and is treated as
        // unreadable.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            LogUtils.e(TAG, "can't read " + source);
            return null;
        }
        int sample = 1;
        // Example: a 4000x3000 image tests 4000/1, then 4000/2 = 2000, then 4000/4 = 1000. The
        // sample ends at 4, so the image decodes at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The same options object is reused, now decoding pixels at the chosen sample size.
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            LogUtils.e(TAG, "can't decode " + source);
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            LogUtils.e(TAG, "can't write " + target + ": " + e.getMessage());
            return null;
        } finally {
            // The bitmap is recycled whether or not the write succeeded, so it can't be used after
            // this block.
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }

    public static class Builder {
        private final Context context;
        private List<String> sources = new ArrayList<>();
        private String targetDir;
        private OnCompressStateListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The paths of the images to compress.
         */
        public Builder load(List<String> sources) {
            // Copies the list, so later changes by the caller don't affect the job; a null list
            // throws here.
            this.sources = new ArrayList<>(sources);
            return this;
        }

        /**
         * Where the compressed images go; the app's cache folder when not set.
         */
        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setOnCompressStateListener(OnCompressStateListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Starts the compression.
         */
        public void compression() {
            // Calling this twice runs the whole job twice, with two threads and two sets of files.
            new ImageCompressionTool(this).start();
        }
    }
}
