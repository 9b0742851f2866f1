/*
 * Keeps the chosen Locale in a static field and writes it into the Configuration of each Resources
 * it is given. updateLanguage has no effect until applyLanguage has run; until then screens keep
 * the system language.
 */
package com.syvaNo.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.syvaNo.base.BaseApplication;

import java.util.Locale;

/**
 * The app's own language, chosen in settings independently of the system language. applyLanguage
 * switches the application and the open screens; BaseActivity applies it to each new screen
 * through updateLanguage.
 */
public class LanguageUtils {

    /**
     * Null until applyLanguage runs. It is shared by every later updateLanguage call and held only
     * for the life of the process.
     */
    private static Locale appLocale;

    private LanguageUtils() {
    }

    /**
     * 切换应用语言
     */
    public static void applyLanguage(Locale locale) {
        if (locale == null) return;
        appLocale = locale;
        // setDefault also changes anything formatted with the default locale, such as TimeUtils'
        // date texts.
        Locale.setDefault(locale);
        Context app = BaseApplication.getInstance();
        if (app != null) {
            updateLanguage(app);
        }
        // Open screens get the new configuration too, but views they have already inflated keep
        // their old text until reloaded.
        for (Activity activity : ActivityUtils.getActivityList()) {
            updateLanguage(activity);
        }
    }

    /**
     * Puts the language chosen by applyLanguage into the resources of this context; nothing
     * happens before a language was chosen.
     */
    public static void updateLanguage(Context context) {
        if (appLocale == null || context == null) return;
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(appLocale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * 当前语言是否为中文
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Reads this context's own configuration, so the answer reflects updateLanguage once it
        // has run on this context. Regional variants such as zh_TW also count as zh.
        return locale != null && "zh".equals(locale.getLanguage());
    }
}
