/*
 * Bridges a native caching library that downloads courseware zip packages and shared files,
 * exposing its operations as native methods and turning its callbacks into main-thread listener
 * calls. The constructor sets up native state and finalization tears it down. setListener hands
 * the native side a wrapper listener. Each wrapper method packs its arguments into a Message's
 * Bundle under fixed keys and posts it to mainHandler. mainHandler unpacks the same keys and calls
 * whichever listener the field holds at dispatch time.
 */
package com.tencent.tiw.cache.cache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.tiw.cache.TIWCacheConfig;
import com.tencent.tiw.cache.TIWCacheListener;

/**
 * 缓存接口。通过该接口实现课件包和公共文件的缓存下载。
 */
public class CacheManager {
    /**
     * These five ids tag each posted Message by event kind; the wrapper sets one as msg.what and
     * the handler switch dispatches on the same value, so they must stay distinct.
     */
    static final int TIWCacheUpdateMsgId = 1;
    static final int TIWCacheCoursewareMsgId = 2;
    static final int TIWCacheFileMsgId = 3;
    static final int TIWCacheCoursewareProgressMsgId = 4;
    static final int TIWCacheCacheFileProgressMsgId = 5;

    static {
        // If the library cannot be loaded the error is swallowed and the class still loads, but
        // calling any native method will then throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("TIWCache");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    /**
     * Native initialization runs here, so it happens before any other method can be called on the
     * instance.
     */
    public CacheManager() {
        initCache();
    }

    @Override
    protected void finalize() throws Throwable {
        // Order matters: the native callback is detached first so no new messages arrive, then
        // queued messages are dropped, and only then is native state released.
        super.finalize();
        setListener(null);
        mainHandler.removeCallbacksAndMessages(null);
        unInitCache();
    }

    //-----------------------------------------接口调用----------------------------------------------

    /**
     * 设置缓存相关信息。
     *
     * @param cacheConfig 缓存相关信息
     */
    public native void setConfig(TIWCacheConfig cacheConfig);

    /**
     * 获取缓存路径。
     *
     * @param resUrl 资源url
     * @return 缓存路径
     */
    public native String getResourcePath(String resUrl);

    /**
     * 缓存课件包。
     *
     * @param zipUrl   课件包url
     * @param priority 优先级
     * @param extraTag 扩展tag
     * @return 是否缓存成功
     */
    public native boolean preloadCourseware(String zipUrl, int priority, String extraTag);

    /**
     * 缓存公共文件。
     *
     * @param fileUrl  公共文件url
     * @param priority 优先级
     * @param extraTag 扩展tag
     * @return 是否缓存成功
     */
    public native boolean preloadFile(String fileUrl, int priority, String extraTag);

    /**
     * 获取日志路径。
     *
     * @return 日志路径
     */
    public native String getLogDir();

    /**
     * 是否启用缓存功能。
     *
     * @param enableCache 是否启用
     */
    public native void enableCache(boolean enableCache);

    /**
     * 重新获取配置。
     */
    public native void refreshServerConfig();

    private native void initCache();

    private native void unInitCache();

    /**
     * 设置回调监听。
     *
     * @param listener 回调监听
     */
    public void setListener(TIWCacheListener listener) {
        // The field is assigned before the wrapper is registered, so any message the handler
        // dispatches finds the new listener already in place.
        this.listener = listener;
        if (listener != null) {
            // The wrapper never calls the listener directly; the handler reads the field when the
            // message runs. A listener cleared after a message was queued therefore never receives
            // it.
            setCallback(new TIWCacheListener() {
                @Override
                public void onTIWCacheUpdateResourceCompleted(int force) {
                    // obtainMessage takes a pooled Message already targeted at mainHandler, and
                    // getData supplies an empty Bundle when none is attached.
                    Message msg = mainHandler.obtainMessage();
                    msg.what = TIWCacheUpdateMsgId;
                    msg.getData().putInt("force", force);
                    mainHandler.sendMessage(msg);
                }

                @Override
                public void onTIWCacheCoursewareDownloaded(String zipUrl, int errCode, String errMsg) {
                    Message msg = mainHandler.obtainMessage();
                    msg.what = TIWCacheCoursewareMsgId;
                    Bundle data = msg.getData();
                    data.putString("zipUrl", zipUrl);
                    // The keys "errcode" and "message" must match those read in the
                    // TIWCacheCoursewareMsgId and TIWCacheFileMsgId cases.
                    data.putInt("errcode", errCode);
                    data.putString("message", errMsg);
                    mainHandler.sendMessage(msg);
                }

                @Override
                public void onTIWCacheCoursewareDownloading(String zipUrl, int progress, String message) {
                    Message msg = mainHandler.obtainMessage();
                    msg.what = TIWCacheCoursewareProgressMsgId;
                    Bundle data = msg.getData();
                    data.putString("zipUrl", zipUrl);
                    data.putInt("progress", progress);
                    // Progress events store their text under "errMessage", not "message"; the
                    // progress cases in handleMessage read the same key.
                    data.putString("errMessage", message);
                    mainHandler.sendMessage(msg);
                }

                @Override
                public void onTIWCacheFileDownloaded(String fileUrl, int errCode, String errMsg) {
                    Message msg = mainHandler.obtainMessage();
                    msg.what = TIWCacheFileMsgId;
                    Bundle data = msg.getData();
                    data.putString("fileUrl", fileUrl);
                    data.putInt("errcode", errCode);
                    data.putString("message", errMsg);
                    mainHandler.sendMessage(msg);
                }

                @Override
                public void onTIWCacheFileDownloading(String fileUrl, int progress, String message) {
                    Message msg = mainHandler.obtainMessage();
                    msg.what = TIWCacheCacheFileProgressMsgId;
                    Bundle data = msg.getData();
                    data.putString("fileUrl", fileUrl);
                    data.putInt("progress", progress);
                    data.putString("errMessage", message);
                    mainHandler.sendMessage(msg);
                }
            });
        } else {
            // Passing null detaches the native callback, so the native side stops receiving a
            // wrapper.
            setCallback(null);
        }
    }

    private native void setCallback(TIWCacheListener listener);

    private TIWCacheListener listener;

    /**
     * Because this Handler is bound to the main looper, handleMessage and every listener method
     * run on the main thread whichever thread posted the message.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages arriving while no listener is set are discarded rather than retained; the
            // inner checks repeat the same test.
            if (listener != null) {
                // A what value outside the five ids matches no case and is silently ignored.
                switch (msg.what) {
                    case TIWCacheUpdateMsgId: {
                        if (listener != null) {
                            // getInt returns 0 if the key is absent, so a message without "force"
                            // reports 0.
                            int force = msg.getData().getInt("force");
                            listener.onTIWCacheUpdateResourceCompleted(force);
                        }
                        break;
                    }
                    case TIWCacheCoursewareMsgId: {
                        if (listener != null) {
                            Bundle data = msg.getData();
                            String zipUrl = data.getString("zipUrl");
                            int errCode = data.getInt("errcode");
                            String errMsg = data.getString("message");
                            listener.onTIWCacheCoursewareDownloaded(zipUrl, errCode, errMsg);
                        }
                        break;
                    }
                    case TIWCacheFileMsgId: {
                        if (listener != null) {
                            Bundle data = msg.getData();
                            String fileUrl = data.getString("fileUrl");
                            int errCode = data.getInt("errcode");
                            String errMsg = data.getString("message");
                            listener.onTIWCacheFileDownloaded(fileUrl, errCode, errMsg);
                        }
                        break;
                    }
                    case TIWCacheCoursewareProgressMsgId: {
                        if (listener != null) {
                            Bundle data = msg.getData();
                            String zipUrl = data.getString("zipUrl");
                            int progress = data.getInt("progress");
                            String errMsg = data.getString("errMessage");
                            listener.onTIWCacheCoursewareDownloading(zipUrl, progress, errMsg);
                        }
                        break;
                    }
                    case TIWCacheCacheFileProgressMsgId: {
                        if (listener != null) {
                            Bundle data = msg.getData();
                            // Despite its name, this variable holds the file URL read from the
                            // "fileUrl" key.
                            String zipUrl = data.getString("fileUrl");
                            int progress = data.getInt("progress");
                            String errMsg = data.getString("errMessage");
                            listener.onTIWCacheFileDownloading(zipUrl, progress, errMsg);
                        }
                        break;
                    }
                }
            }
        }
    };
}
