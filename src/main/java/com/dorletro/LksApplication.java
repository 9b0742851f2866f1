/*
 * Sets up process-wide state when the app starts: onCreate runs a fixed sequence of initializers
 * that store a font, theme color and context in static fields, register default refresh header and
 * footer factories, configure the image picker and player library, and apply a saved language
 * choice. It also attaches a listener that shows a toast whenever the app moves to the background.
 * Other code reads these statics, so they only hold values after onCreate has run.
 */
package com.dorletro;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.dorletro.common.ForegroundCallbacks;
import com.dorletro.common.GlideImageLoader;
import com.dorletro.common.SyvaNoApplication;
import com.dorletro.common.RefreshFooter;
import com.dorletro.constant.Config;
import com.dorletro.constant.ErrorMsg;
import com.dorletro.utils.DebuggerUtils;
import com.syvaNo.util.LanguageUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.Locale;

public class LksApplication extends SyvaNoApplication {

    /**
     * Static reference to the application, assigned in onCreate and null before then.
     */
    public static Context context;

    public static boolean ttn_show_last_fragment;

    static {
        // Runs once when the class loads, before onCreate, logging the API_TYPE value from Config.
        Log.i("Application", "Current Env = " + Config.API_TYPE);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initTypeface();
        // Runs before initImagePicker, which builds its crop cache folder from
        // Config.getImageCachePath().
        Config.initStorageAddress(this);
        initLanguage();
        context = this;
        setThemeColor();
        initRefreshView();
        initImagePicker();
        initPlayer();
        DebuggerUtils.checkDebuggableInNotDebugModel(getApplicationContext());
        initAppStatusListener();

        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "android");
    }

    private void initAppStatusListener() {
        ForegroundCallbacks.init(this).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {

            }

            @Override
            public void onBecameBackground() {
                // Runs on each move to the background; the same toast object is also passed to
                // VdsAgent after it is shown.
                Toast toast = Toast.makeText(getApplicationContext(), "立刻说进入后台运行，请谨慎操作。", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
    }

    private void initPlayer() {
        PlayerConfig.setUseDefaultNetworkEventProducer(true);
        PlayerLibrary.init(this);
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setCropCacheFolder(new File(Config.getImageCachePath()));
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The 800 by 800 crop frame matches the 800 by 800 output size set below.
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(800);     //保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);    //保存文件的高度。单位像素
    }

    private void initRefreshView() {

        // These creators are static defaults, so every SmartRefreshLayout created later gets this
        // white-background classic header and the custom footer unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.bg_white);
            ClassicsHeader header = new ClassicsHeader(context);
            header.setAccentColor(ResUtil.getColor(context, R.color.gr_999));
            return header;
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            RefreshFooter footer = new RefreshFooter(context);
            footer.setDrawableSize(20);
            footer.setTextNothing(ResUtil.getString(context, R.string.no_more));
            return footer;
        });

    }

    private void setThemeColor() {
        Config.themeColorResId = R.color.themeColor;
    }

    private void initLanguage() {
        SPUtils setting = SPUtils.getInstance("setting");
        // A missing key falls back to 101, so a fresh install applies Chinese; any stored value
        // other than 101 or 102 applies no locale and keeps the current one.
        int Language = setting.getInt("Language", 101);

        // 101: 中文, 102: 英文
        switch (Language) {
            case 101:
                LanguageUtils.applyLanguage(Locale.CHINESE);
                break;

            case 102:
                LanguageUtils.applyLanguage(Locale.ENGLISH);
                break;

            default:
                break;
        }

        // The error-message language follows the resulting locale, not the stored number; for
        // example, a stored 102 applies English, isZh is false, and the en messages are used.
        if (LanguageUtils.isZh(this)) {
            ErrorMsg.initLanguage(ErrorMsg.LanguageType.zh);
        } else {
            ErrorMsg.initLanguage(ErrorMsg.LanguageType.en);
        }
    }

    /**
     * 初始化字体
     */
    private void initTypeface() {
        // The font is loaded once at startup into the static Config.TYPEFACE, where other code can
        // share it.
        Config.TYPEFACE = Typeface.createFromAsset(getAssets(), "fonts/lksfont.ttf");
    }
}
