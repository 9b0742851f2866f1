/*
 * Shows short text toasts in a shared style, and custom-view toasts, cancelling the previously
 * shown toast before each new one. The showL, showS and showInCenter methods wrap the string in a
 * Message tagged with a what code and send it to mHandler. handleMessage turns the code into a
 * duration and calls show, which builds the toast through getToast and displays it. The static
 * context and mToast are shared by every path, and initContext must run on the singleton first;
 * until then each show path returns without showing anything.
 */
package com.syvaNo.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.syvaNo.R;

public class ToastUtils {

    /**
     * Set only through initContext; while it is null, getToast, show and showView all return
     * early.
     */
    private static Context context;
    public void initContext(Context context) {
        ToastUtils.context = context;
    }
    /**
     * These what codes pick the duration in handleMessage; TOAST_MSG_CENTER also makes getToast
     * center the toast.
     */
    private static final int TOAST_MSG_SHORT = 3;
    private static final int TOAST_MSG_LONG = 4;
    private static final int TOAST_MSG_CENTER = 5;

    /**
     * Holds the most recently shown toast so the next show or showView can cancel it first.
     */
    private static Toast mToast;
    /**
     * The no-argument Handler is bound to the looper of the thread that loads this class, and
     * handleMessage runs on that thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TOAST_MSG_SHORT:
                    show(msg, Toast.LENGTH_SHORT);
                    break;
                case TOAST_MSG_LONG:
                    show(msg, Toast.LENGTH_LONG);
                    break;
                case TOAST_MSG_CENTER:
                    // For centered toasts the duration travels in arg1, set by showInCenter.
                    show(msg, msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    private ToastUtils() {

    }

    /**
     * The holder class is initialized on the first call here, so the single instance is created
     * lazily.
     */
    public static ToastUtils getInstance() {
        return ToastUtilsHolder.toastUtils;
    }

    private static class ToastUtilsHolder {
        public static final ToastUtils toastUtils = new ToastUtils();
    }

    public void showL(String msg) {
        if (mHandler == null) {
            return;
        }

        Message message = Message.obtain();
        message.obj = msg;
        message.what = TOAST_MSG_LONG;
        mHandler.sendMessage(message);
    }

    public void showS(String msg) {
        if (mHandler == null) {
            return;
        }

        Message message = Message.obtain();
        message.obj = msg;
        message.what = TOAST_MSG_SHORT;
        mHandler.sendMessage(message);
    }

    public void showInCenter(String msg) {
        showInCenter(msg, Toast.LENGTH_SHORT);
    }

    public void showInCenter(String msg, int duration) {
        if (mHandler == null) {
            return;
        }

        Message message = Message.obtain();
        message.obj = msg;
        message.arg1 = duration;
        message.what = TOAST_MSG_CENTER;
        mHandler.sendMessage(message);
    }

    private static Toast getToast(Message msg, int duration) {
        if (context == null) {
            return null;
        }
        if (null == msg) {
            return null;
        }
        // A null or empty string yields no toast, so show does nothing.
        String mag = (String) msg.obj;
        if (TextUtils.isEmpty(mag)) {
            return null;
        }

        Toast toast = Toast.makeText(context, mag, duration);

        try {
            // Restyles the platform's default message TextView with white text, horizontal padding
            // and the app background. Any exception is logged and the unstyled toast is still
            // returned.
            int id = context.getResources().getIdentifier("message", "id", "android");
            TextView message = (TextView) toast.getView().findViewById(id);
            if (null != message) {
                message.setTextColor(Color.WHITE);
                message.setPadding(20, 0, 20, 0);
            }
            toast.getView().setBackgroundResource(R.drawable.toast_bg_shape);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msg.what == TOAST_MSG_CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }

    private static void show(Message msg, int duration) {
        if (context == null) {
            return;
        }

        // A null result leaves mToast and any toast already on screen untouched.
        Toast toast = getToast(msg, duration);

        if (null != toast) {
            if (null != mToast) {
                mToast.cancel();
            }
            mToast = toast;
            mToast.show();
            // Passes the shown toast to VdsAgent.showToast.
            VdsAgent.showToast(mToast);
        }
    }

    /**
     * Unlike the string methods, this bypasses mHandler and shows the toast directly or posts it
     * to the main looper.
     */
    public static void showView(View view, CharSequence text, int duration, int gravity) {
        if (context == null) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        final Toast toast = Toast.makeText(context, text, duration);
        toast.setView(view);
        toast.setGravity(gravity, 0, 0);
        // The thread name decides the path: on "main" the toast shows at once, otherwise it is
        // posted to the main looper.
        if ("main".equals(Thread.currentThread().getName())) {
            toast.show();
            VdsAgent.showToast(toast);
        } else {
            new Handler(context.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    });
        }
        // Assigned before a posted show runs, so a later call can cancel this toast even if it has
        // not appeared yet.
        mToast = toast;
    }

}
