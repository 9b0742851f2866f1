/*
 * Draws a full-screen, non-interactive colored window over other apps to act as a tint layer.
 * onStartCommand reads an int "color" extra, builds the overlay through createOverlays and
 * registers for EventBus. Later EyeColorEvent posts recolor the existing view on the main thread
 * without rebuilding it. mView and mWindowManager are shared by these paths, and onDestroy removes
 * the view and unregisters. The overlay needs the floating-window permission on API 23 and above,
 * and an overlay color of -1 means no overlay.
 */
package com.dorletro.common.eye;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.LksApplication;
import com.syvaNo.util.PermissionsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EyeService extends Service {

    private View mView;
    private WindowManager mWindowManager;
    private int color = -1;

    private boolean createOverlays(int overlayColor) {
        if (LksApplication.context == null) {
            return false;
        }
        boolean result = false;
        // Opaque white is 0xFFFFFFFF, which as an int is -1, so the default Color.WHITE from
        // onStartCommand ends here and no overlay is added.
        if (overlayColor == -1) {
            return result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionsUtil.checkFloatPermission(LksApplication.context)) {
                return result;
            }
        }

        try {
            // TYPE_SYSTEM_OVERLAY: 这个属性能够呈现一个系统的窗口，相对于全局窗口（filling the entire screen）来讲，是置顶。
            if (mWindowManager != null && mView != null) {//判断是否已经添加过该view
                mWindowManager.removeView(mView);
            }
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            //Android 8.0及以上使用TYPE_APPLICATION_OVERLAY窗口类型
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }
            layoutParams.format = PixelFormat.TRANSLUCENT;
            Display display = mWindowManager.getDefaultDisplay();
            Point point = new Point();
            // Below API 17 the point keeps its 0,0 value, so the window is sized 0 by 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(point);
            }
            layoutParams.width = point.x;// 整个屏幕的宽度
            layoutParams.height = point.y;// 整个屏幕的高度
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE//不限制其他view触发，点击其他view时,仍可任务其他view配置触发点击事件
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE//该view不接收触摸事件
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL//当view展示时，允许其他view配置触发点击事件
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN;//显示全屏

            mView = new View(LksApplication.context);
            mView.setBackgroundColor(overlayColor);

            mWindowManager.addView(mView, layoutParams);
            result = true;
        } catch (Exception e) {
            mView = null;
            result = false;
        }
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorChange(EyeColorEvent event) {
        if (event == null) return;
        // Builds the color from the event's 0–255 channels: for example, alpha 80, red 255, green
        // 200 and blue 0 give a translucent yellow-orange. Without an existing view the event
        // changes nothing.
        int overlayColor = Color.argb(event.getAlpha(), event.getRed(), event.getGreen(), event.getBlue());
        if (mView != null) {
            mView.setBackgroundColor(overlayColor);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        if (intent != null) {
            color = intent.getIntExtra("color", Color.WHITE);
            createOverlays(color);
        }
        // Guarded because onStartCommand runs on every start, and a second EventBus register call
        // for the same subscriber throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (mWindowManager != null && mView != null) {
            mWindowManager.removeView(mView);
        }
        mWindowManager = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
