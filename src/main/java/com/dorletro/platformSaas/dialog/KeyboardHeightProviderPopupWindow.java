/*
 * Measures the soft keyboard with an invisible popup that is zero pixels wide and fills the
 * height. It is shown over the activity's content view in adjust-resize mode, so opening the
 * keyboard shrinks the popup's visible frame. Each global layout pass runs handleOnGlobalLayout,
 * which subtracts the visible bottom (plus any navigation bar) from the real screen height. It
 * stores non-zero results per orientation and passes every result to the observer. Call start once
 * the content view has a window token, and call close to detach the observer and dismiss the
 * popup.
 */
package com.dorletro.platformSaas.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platformSaas.Interface.IKeyboardHeightObserver;
import com.dorletro.platformSaas.R;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ScreenUtils;

import java.lang.reflect.Method;

/**
 * 虚拟键盘工具类
 */
@SuppressWarnings("all")
public class KeyboardHeightProviderPopupWindow extends PopupWindow {

    private static final String TAG                = "sample_KeyboardHeightProvider";
    public               View   popupView;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private              Activity activity;

    /**
     * 键盘高度，ps：在某些轻薄设备上，获得的键盘高度将不正确，这种情况下，可令其固定为系统键盘的默认高度
     */
    private int keyboardPortraitHeight;

    private IKeyboardHeightObserver observer;
    /**
     * The last non-zero landscape height; a hidden keyboard reports 0 but does not reset it.
     */
    public int keyboardLandscapeHeight;

    public KeyboardHeightProviderPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;

        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflator.inflate(R.layout.pop_keyboard_height_saas, null, false);
        setContentView(popupView);
        // Adjust-resize makes the popup's window shrink above the keyboard, which is what the
        // height measurement depends on.
        int mode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        setSoftInputMode(mode);
        // Lets the popup work with the input method even though it is not focusable, so its frame
        // follows the keyboard.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Assigned here even though the field is declared further down; start needs it for the
        // window token and as the anchor.
        parentView = activity.findViewById(android.R.id.content);
        // Zero width keeps the popup invisible and out of the way of touches, while full height
        // lets its visible frame show the keyboard's top edge.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fires on every layout of the popup, including keyboard show and hide, so observers can
        // get repeated equal heights.
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (popupView != null) {
                    handleOnGlobalLayout();
                }
            }
        });
    }

    /**
     * 开始监听（要在界面初始化后）
     */
    public void start() {
        try {
            // Before the activity window is attached, the token is null and nothing is shown, so
            // start must be called again later. isShowing stops a second show, and any exception
            // from showing is swallowed.
            if (!isShowing() && parentView.getWindowToken() != null) {
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View parentView = this.parentView;
                showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
                VdsAgent.showAtLocation(this, parentView, Gravity.NO_GRAVITY, 0, 0);
            }
        }catch (Exception e){}
    }

    /**
     * 关闭
     */
    public void close() {
        // The observer is cleared first, so no layout pass during or after dismissal reaches it.
        this.observer = null;
        dismiss();
    }

    /**
     * 设置键盘监听
     *
     * @param observer
     */
    public void setKeyboardHeightObserver(IKeyboardHeightObserver observer) {
        this.observer = observer;
    }

    /**
     * 获取屏幕方向
     */
    private int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    private View parentView;

    /**
     * 用屏幕高度与可见区域底部之差计算键盘高度，并按屏幕方向通知监听者
     */
    private void handleOnGlobalLayout() {
        Point        screenSize          = new Point();
        Display      display             = activity.getWindowManager().getDefaultDisplay();
        display.getRealSize(screenSize);
        Rect         windowVisibleDisplayFrame = new Rect();
        popupView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
        int orientation                        = getScreenOrientation();
        int screenHeight                    = screenSize.y;
        // A navigation bar is counted only in portrait or on tablets; a phone in landscape counts
        // 0, because its bar does not sit below the content there.
        int navigationBarHeight = (orientation != Configuration.ORIENTATION_PORTRAIT && !ScreenUtils.isTabletDevice(activity)) ? 0 : getNavigationBarHeight(activity);
        // The bar height is added back only when the decor view holds a navigation bar background
        // child, so the bar itself is not reported as keyboard.
        int visibleBottom = windowVisibleDisplayFrame.bottom + ((!isNavigationBarExist(activity)) ? 0 : navigationBarHeight);
        // Example: real height 2400, frame bottom 1500 and a 130 px bar give 2400 - 1630 = 770. On
        // Xiaomi with full-screen gestures, a leftover that exactly equals the bar height (2400 -
        // 2270 = 130) is cancelled, giving 0.
        int keyboardHeight     = screenHeight - (visibleBottom + ((isFullScreen(activity) && isMIUI() && getNavigationBarHeight(activity) == (screenHeight - visibleBottom) )  ? getNavigationBarHeight(activity) : 0));
        // A height of 0 means the keyboard is hidden; it is reported without touching the stored
        // heights.
        if (keyboardHeight == 0) {
            notifyKeyboardHeightChanged(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            keyboardPortraitHeight = keyboardHeight;
            notifyKeyboardHeightChanged(keyboardPortraitHeight, orientation);
        } else {
            keyboardLandscapeHeight = keyboardHeight;
            notifyKeyboardHeightChanged(keyboardLandscapeHeight, orientation);
        }
    }

    /**
     * Logs and forwards only while an observer is set; otherwise the height is dropped.
     */
    private void notifyKeyboardHeightChanged(int height, int orientation) {
        if (observer != null) {
            LogUtils.d("notifyKeyboardHeightChanged height = " + height + " orientation = " + orientation);
            observer.onKeyboardHeightChanged(height, orientation);
        }
    }

    /**
     * 获取虚拟按键栏高度
     *
     * @param context
     * @return
     */
    private int getVirtualBarHeight(Context context) {
        // Calls Display.getRealMetrics through reflection and subtracts the app display height
        // from the real height. On failure the result stays 0. Non-Xiaomi devices return 0 unless
        // hasDeviceNavigationBar is true; Xiaomi devices return 0 in full-screen gesture mode.
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display       display       = windowManager.getDefaultDisplay();
        DisplayMetrics dm           = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c         = Class.forName("android.view.Display");
            Method method   = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !isMIUI() ? (!hasDeviceNavigationBar(context) ? 0 : vh) : (isFullScreen(context) ? 0 : vh);
    }

    /**
     * 判断设备是否使用的屏幕下方底部虚拟导航栏
     * @param context
     * @return
     */
    private boolean hasDeviceNavigationBar(Context context) {
        // Reads the activity field, not the context parameter.
        Display     display     = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        // Below API 17 the real metrics stay at 0, so both differences are negative and the method
        // returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realMetrics);
        }
        int realDisplayHeight = realMetrics.heightPixels;
        int realDisplayWidth  = realMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth  = displayMetrics.widthPixels;
        // A gap in either width or height counts, which also covers a bar placed on the side in
        // landscape.
        return (realDisplayWidth - displayWidth) > 0 || (realDisplayHeight - displayHeight) > 0;
    }

    /**
     * MIUI系统
     * true  全面屏
     * false 非全面屏
     * @param context
     * @return
     */
    private boolean isFullScreen(Context context) {
        // A non-zero value of the global setting force_fsg_nav_bar counts as full-screen gesture
        // mode; when the setting is missing the default 0 gives false.
        return  Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    /**
     * 判断是否是小米系统
     * @return
     */
    private boolean isMIUI() {
        // Compared case-insensitively with Build.MANUFACTURER.
        String MANUFACTURER = "xiaomi";
        if (MANUFACTURER.equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 判断手机虚拟按钮固定高度
     *
     * @param context
     * @return
     */
    private int getNavigationBarHeight(Context context) {
        // Returns 0 when the device has a permanent menu key or the system has no
        // navigation_bar_height dimension; otherwise it returns the system dimension in pixels.
        boolean hasMenuKey    = ViewConfiguration.get(context).hasPermanentMenuKey();
        int     resourceId    = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int     nativBarHeight = 0;
        if (resourceId > 0 && !hasMenuKey) { //存在
            nativBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return nativBarHeight;
    }
    /**
     * 检测是否有虚拟按键
     *
     * @param activity
     * @return true 有，false 没有。
     */
    private boolean hasFictitiousNavigationBar(Activity activity) {
        // True only when a bar is currently shown and the device has neither a hardware menu key
        // nor a hardware back key.
        if (null == activity) {
            return false;
        }

        return checkNavigationBarShow(activity, activity.getWindow()) && checkDeviceHasNavigationBar2(activity);
    }

    /**
     * Tablets and portrait phones compare the visible frame's bottom with the real screen height.
     * Landscape phones compare the content width with the real width, because the bar sits on the
     * side there.
     */
    private boolean checkNavigationBarShow(@NonNull Context context, @NonNull Window window) {
        boolean show;
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        Point   realSize       = new Point();
        defaultDisplay.getRealSize(realSize);
        View     decorView     = window.getDecorView();
        Configuration conf           = context.getResources().getConfiguration();
        boolean  isTablet      = ScreenUtils.isTabletDevice(context);
        if (isTablet) {
            Rect outBounds = new Rect();
            decorView.getWindowVisibleDisplayFrame(outBounds);
            show = outBounds.bottom != realSize.y;
        } else {
            boolean isLandscape = Configuration.ORIENTATION_LANDSCAPE == conf.orientation;
            if (isLandscape) {
                View contentView = decorView.findViewById(android.R.id.content);
                show = realSize.x != contentView.getWidth();
            } else {
                Rect outBounds = new Rect();
                decorView.getWindowVisibleDisplayFrame(outBounds);
                show = outBounds.bottom != realSize.y;
            }
        }
        return show;
    }

    /**
     * 判断设备是否既没有实体菜单键也没有返回键
     * @return
     */
    private boolean checkDeviceHasNavigationBar2(Context activity) {
        // True only when the device has neither a permanent menu key nor a hardware back key.
        boolean result = true;
        boolean hasmunu = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hashbackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (hasmunu) {
           result = false;
        }else {
            if (hashbackKey) {
                result =false;
            }
        }
        return result;
    }

    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * 判断是否存在虚拟导航栏
     * 依据DecorView中是否有navigationBarBackground子视图
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {

        // Scans only the decor view's direct children for one whose id resource is named
        // navigationBarBackground.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // An id of -1 (View.NO_ID) is skipped before the name lookup, since it has no
                // resource entry to look up.
                if (vp.getChildAt(i).getId() != -1
                        && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))){
                    return true;
                }
            }
        }
        return false;
    }
}
