/*
 * Supplies video cover images from each video's first frame, extracted on a two-thread pool and
 * kept in a memory LRU cache. getFrame answers from the cache, or registers the caller's ImageView
 * and starts extraction. onFrameReady is posted back to the main thread, caches the frame and sets
 * it on the views still bound to that url. waitingViews and waitingUrl mirror each other, and
 * forget keeps them in step whenever a view is reused.
 */
package com.dorletro.manager;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvaNo.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Des：视频首帧提取管理类
 * <p>
 * Takes the first frame of a video as its cover. A frame is extracted once per url in the
 * background and kept in a memory cache; the image views that asked for it before it was ready get
 * it when it arrives, unless they have been rebound to another url since.
 */
public class VideoExtractFrameManage {
    private static VideoExtractFrameManage mInstance;

    /**
     * Frames are scaled down to at most this width before they are cached.
     */
    private static final int MAX_FRAME_WIDTH = 720;

    private final LruCache<String, Bitmap> frameCache;
    /**
     * Views waiting for the frame of a url. Each view also carries the url it waits for in
     * waitingUrl, so a recycled view only takes the frame of its latest url.
     */
    private final Map<String, List<ImageView>> waitingViews = new HashMap<>();
    private final Map<ImageView, String> waitingUrl = new HashMap<>();
    private final Set<String> extracting = new HashSet<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private VideoExtractFrameManage() {
        // The budget is an eighth of the heap limit, counted in bytes through sizeOf: with a 256
        // MB limit the cache holds 32 MB of frames before it evicts the least recently used.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        frameCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static VideoExtractFrameManage getInstance() {
        if (mInstance == null) {
            synchronized (VideoExtractFrameManage.class) {
                if (mInstance == null) {
                    mInstance = new VideoExtractFrameManage();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the cached frame of the video, or null when it is not ready yet; in that case the
     * frame is extracted and set on imageView when it is done.
     */
    public Bitmap getFrame(String url, ImageView imageView) {
        // An empty url still detaches the view from its earlier wait, so a recycled view shown for
        // a video without a url never receives a stale frame.
        if (TextUtils.isEmpty(url)) {
            if (imageView != null) {
                forget(imageView);
            }
            return null;
        }
        Bitmap bitmap = frameCache.get(url);
        // Detaching comes first on both paths: on a hit the caller sets the returned bitmap
        // itself, and on a miss the view is registered again below under the new url.
        if (imageView != null) {
            forget(imageView);
        }
        if (bitmap != null) {
            return bitmap;
        }
        // A null imageView still starts extraction, which then only fills the cache.
        if (imageView != null) {
            List<ImageView> views = waitingViews.get(url);
            if (views == null) {
                views = new ArrayList<>();
                waitingViews.put(url, views);
            }
            views.add(imageView);
            waitingUrl.put(imageView, url);
        }
        // A url whose task is already in flight only gains another waiting view, so each url has
        // at most one extraction running at a time.
        if (!extracting.contains(url)) {
            extracting.add(url);
            executor.execute(() -> {
                Bitmap frame = extract(url);
                // Only the decoding runs on the pool; the result comes back through mainHandler,
                // so onFrameReady, which touches the maps and the views, runs on the main thread.
                mainHandler.post(() -> onFrameReady(url, frame));
            });
        }
        return null;
    }

    /**
     * Drops every view that waits for a frame, for example when the list that shows them closes.
     * Cached frames are kept.
     */
    public void clearCacheViews() {
        waitingViews.clear();
        waitingUrl.clear();
    }

    private void forget(ImageView imageView) {
        String oldUrl = waitingUrl.remove(imageView);
        if (oldUrl != null) {
            List<ImageView> views = waitingViews.get(oldUrl);
            if (views != null) {
                views.remove(imageView);
            }
        }
    }

    private void onFrameReady(String url, Bitmap frame) {
        // Cleared first, so a url whose extraction failed can be requested again by the next
        // getFrame.
        extracting.remove(url);
        List<ImageView> views = waitingViews.remove(url);
        // A failed frame is not cached, and its waiting views are unregistered so that waitingUrl
        // keeps no entries for this url.
        if (frame == null) {
            if (views != null) {
                for (ImageView view : views) {
                    waitingUrl.remove(view);
                }
            }
            return;
        }
        frameCache.put(url, frame);
        if (views == null) {
            return;
        }
        Iterator<ImageView> iterator = views.iterator();
        while (iterator.hasNext()) {
            ImageView view = iterator.next();
            // A view is set only while waitingUrl still maps it to this url, and the removal
            // leaves it unregistered afterwards.
            if (url.equals(waitingUrl.remove(view))) {
                view.setImageBitmap(frame);
            }
        }
    }

    private Bitmap extract(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null && frame.getWidth() > MAX_FRAME_WIDTH) {
                // Integer division keeps the aspect ratio: a 1920x1080 frame becomes 720 wide and
                // 1080*720/1920 = 405 high.
                int height = frame.getHeight() * MAX_FRAME_WIDTH / frame.getWidth();
                Bitmap scaled = Bitmap.createScaledBitmap(frame, MAX_FRAME_WIDTH, height, true);
                // createScaledBitmap can hand back its input unchanged, so the source is recycled
                // only when a new bitmap was made.
                if (scaled != frame) {
                    frame.recycle();
                }
                frame = scaled;
            }
            return frame;
        } catch (RuntimeException e) {
            LogUtils.e("VideoExtractFrameManage", "extract " + url + " failed: " + e.getMessage());
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                LogUtils.e("VideoExtractFrameManage", "release failed: " + e.getMessage());
            }
        }
    }
}
