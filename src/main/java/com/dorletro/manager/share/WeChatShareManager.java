/*
 * Hands share content to WeChat's share screens and reports one result code per call. share checks
 * that WeChat is installed, aims an ACTION_SEND intent at a fixed WeChat activity, fills it as
 * text or as an image stream, and starts it. Every exit reports exactly one code to the listener,
 * and the returned boolean is true only for SUCCESS. saveImage is the only step that writes to
 * storage, and the lazily created singleton holds at most one listener at a time.
 */
package com.dorletro.manager.share;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;

import com.dorletro.bean.ShareContentBean;
import com.dorletro.constant.Config;
import com.dorletro.constant.Constant;
import com.syvaNo.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares to WeChat without the WeChat SDK (not part of this build): the content goes to WeChat's
 * own share screens through a plain ACTION_SEND intent, to a chat (SHARE_FRIEND, 1004) or to
 * Moments (SHARE_CIRCLE, 1005). An image is written to the image cache and handed over through the
 * app's FileProvider; a web page is sent as text with its link.
 * The listener hears the result: SUCCESS once WeChat took the content (WeChat reports nothing back
 * through an intent), FAILED, or NOT_INSTALLED; 6002 (cancelled) is not reported without the SDK.
 */
public class WeChatShareManager {
    private static final String TAG = "WeChatShareManager";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_CIRCLE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static final int SHARE_FRIEND = 1004;
    public static final int SHARE_CIRCLE = 1005;

    public static final int SUCCESS = 6000;
    public static final int FAILED = 6001;
    public static final int NOT_INSTALLED = 6003;

    private static volatile WeChatShareManager instance;
    private IOnShareListener shareResultListener;

    public interface IOnShareListener {
        /**
         * @param resultCode SUCCESS 6000, FAILED 6001, cancelled 6002, NOT_INSTALLED 6003
         */
        void shareCallback(int resultCode);
    }

    private WeChatShareManager() {
    }

    public static WeChatShareManager getInstance() {
        if (instance == null) {
            synchronized (WeChatShareManager.class) {
                if (instance == null) {
                    instance = new WeChatShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * The package lookup with flags 0 throws NameNotFoundException when WeChat is absent, which is
     * the only case reported as not installed.
     */
    public static boolean isWeixinInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The one listener that hears the next results; release() drops it.
     */
    public void setShareResultListener(IOnShareListener listener) {
        this.shareResultListener = listener;
    }

    /**
     * @param scene SHARE_FRIEND (1004) or SHARE_CIRCLE (1005)
     * @return true when the content was handed to WeChat
     */
    public boolean share(ShareContentBean bean, int scene, Context context) {
        // Checked first, so NOT_INSTALLED is reported before any image is written.
        if (!isWeixinInstalled(context)) {
            callback(NOT_INSTALLED);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Every scene other than SHARE_CIRCLE goes to the chat screen, not only SHARE_FRIEND.
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, scene == SHARE_CIRCLE ? WECHAT_CIRCLE_UI : WECHAT_FRIEND_UI));
        // NEW_TASK lets the share start from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bean.getShareType() == Constant.ShareType.WEB) {
            // Title and text each take a line only when they are non-empty, and the link always
            // comes last: title T, empty text and link L give "T\nL".
            StringBuilder text = new StringBuilder();
            if (!TextUtils.isEmpty(bean.getTitle())) text.append(bean.getTitle()).append('\n');
            if (!TextUtils.isEmpty(bean.getText())) text.append(bean.getText()).append('\n');
            text.append(bean.getWebpageUrl());
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        } else {
            // Every share type other than WEB is sent as an image.
            Uri uri = saveImage(context, bean);
            if (uri == null) {
                callback(FAILED);
                return false;
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets WeChat open the FileProvider uri carried by this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtils.e(TAG, "share failed: " + e.getMessage());
            callback(FAILED);
            return false;
        }
        callback(SUCCESS);
        return true;
    }

    /**
     * The image of the share (the bitmap, else the Base64 data of hdThumbImage) as a content uri.
     */
    private Uri saveImage(Context context, ShareContentBean bean) {
        Bitmap bitmap = bean.getBitmap();
        // The Base64 data is used only when no bitmap is given; bad Base64 is logged, and bytes
        // that don't decode to an image leave bitmap null.
        if (bitmap == null && !TextUtils.isEmpty(bean.getHdThumbImage())) {
            try {
                byte[] bytes = Base64.decode(bean.getHdThumbImage(), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                LogUtils.e(TAG, "bad image data: " + e.getMessage());
            }
        }
        if (bitmap == null) return null;
        File dir = new File(Config.getImageCachePath(), "share");
        // Without the directory there is no uri, which share reports as FAILED.
        if (!dir.exists() && !dir.mkdirs()) return null;
        // The millisecond timestamp gives each share its own file name.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.e(TAG, "save image failed: " + e.getMessage());
            return null;
        }
        // The authority is the package name plus ".fileProvider"; it has to match the provider
        // declared for the app, and that provider must share the cache path.
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);
    }

    /**
     * Without a listener the result is simply dropped.
     */
    private void callback(int code) {
        if (shareResultListener != null) {
            shareResultListener.shareCallback(code);
        }
    }

    /**
     * Drops the listener, so a screen that is gone hears no more results.
     */
    public void release() {
        shareResultListener = null;
    }
}
