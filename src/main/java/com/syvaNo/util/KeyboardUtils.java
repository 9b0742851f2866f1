/*
 * Shows and hides the soft keyboard through InputMethodManager and reports its height. The
 * Activity and Context forms of hiding all funnel into the View form, which needs a view attached
 * to the window for its token. Height tracking registers a global-layout listener on the content
 * view. On each layout pass it measures how much of the window is covered from below, and calls
 * back only when that value changes.
 */
package com.syvaNo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 弹出软键盘，并让该view获得焦点
     */
    public static void showSoftInput(final View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Both focusable flags are set before requestFocus, because a view that cannot take focus
        // ignores the request.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 收起该view所在窗口的软键盘
     */
    public static void hideSoftInput(final View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Flags 0 hides the keyboard however it was opened. A view not attached to a window has a
        // null token, and then nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 收起该Activity的软键盘
     */
    public static void hideSoftInput(final Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still carries the window token, so the keyboard can
        // still be hidden.
        if (view == null) view = activity.getWindow().getDecorView();
        hideSoftInput(view);
    }

    /**
     * 关闭软键盘；context不是Activity时什么也不做
     */
    public static void closeKeybord(Context context) {
        if (context instanceof Activity) {
            hideSoftInput((Activity) context);
        }
    }

    /**
     * 监听软键盘高度变化：弹出时为键盘高度，收起时为0
     */
    public static void registerSoftInputChangedListener(final Activity activity, final OnSoftInputChangedListener listener) {
        final View contentView = activity.findViewById(android.R.id.content);
        // A one-element array lets the anonymous listener update the last height. It starts from
        // the current height, so the first layout pass does not report an unchanged value.
        final int[] lastHeight = {getSoftInputHeight(activity)};
        // The listener runs on every layout pass of the content view's tree, on the main thread.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getSoftInputHeight(activity);
                if (height != lastHeight[0]) {
                    lastHeight[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }

    /**
     * The part of the window covered from below, less the navigation bar: 0 when the keyboard is
     * closed.
     */
    private static int getSoftInputHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        // Example: a decor bottom of 2000 and a visible-frame bottom of 1200 cover 800 px. With a
        // height of 2000 the threshold is 400, so 800 is reported. A 120 px navigation bar stays
        // under the threshold and yields 0.
        int covered = decorView.getBottom() - outRect.bottom;
        // Anything smaller than a fifth of the window is the navigation bar, not a keyboard.
        return covered > decorView.getHeight() / 5 ? covered : 0;
    }

    /**
     * Receives the keyboard height in px, or 0 once it is hidden.
     */
    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
