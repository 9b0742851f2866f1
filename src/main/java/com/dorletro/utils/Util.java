/*
 * Static helpers used across the app: masking names and phone numbers, comparing three-part
 * version strings, switching locale and error-message language, finishing activities through the
 * ActivityUtils stack, turning second counts into clock strings, reading navigation-bar state,
 * reading a file into Base64, splitting a bit-flag int into its set bits, checking for installed
 * packages, and saving a bitmap to the gallery. The methods keep no state of their own. The
 * activity and language helpers act on global state held by ActivityUtils, LanguageUtils and
 * ErrorMsg.
 */
package com.dorletro.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.dorletro.MainActivity;
import com.dorletro.common.NetErrorActivity;
import com.dorletro.constant.Config;
import com.dorletro.constant.ErrorMsg;
import com.syvaNo.util.ActivityUtils;
import com.syvaNo.util.ImageUtils;
import com.syvaNo.util.LanguageUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Util {

    /**
     * 姓名*
     */
    public static String getCName(String cName) {
        // Keeps only the last character and puts one star in place of each earlier character, so
        // "abc" gives "**c". An empty or one-character name comes back unchanged.
        if (cName.length() <= 1) return cName;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cName.length() - 1; i++) {
            stringBuilder.append("*");
        }
        stringBuilder.append(cName.substring((cName.length() - 1), cName.length()));
        return stringBuilder.toString();
    }

    /**
     * 中间手机号码****
     */
    public static String midleReplaceStar(String phone) {
        // Empty or null input returns null. With at least 7 characters, indexes 0–2 are kept,
        // indexes 3–6 become four stars and the rest is kept, so "12345678901" becomes
        // "123****8901". Shorter strings come back unchanged.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() >= 7) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            }

        } else {
            phone = null;
        }
        return phone;
    }

    /**
     * 判断service是否运行
     */
    public static boolean isServiceExisted(Context context, String className) {
        // Scans all running services the system reports (Integer.MAX_VALUE sets no limit) and
        // matches the exact fully qualified class name. A null or empty list gives false.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList != null && serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * 比较版本
     *
     * @param currVersionName 格式 "3.11.4"(Major.Minor.Patch)
     */
    public static boolean checkVersion(String currVersionName, String newVersionName) {
        // Returns true only when newVersionName is strictly higher. Empty input returns false.
        if (TextUtils.isEmpty(currVersionName) || TextUtils.isEmpty(newVersionName)) {
            return false;
        }

        // Every 'V' and 'v' is removed, so "v3.11.4" and "3.11.4" parse the same way.
        String currVersion = currVersionName.replaceAll("V", "").replaceAll("v", "");
        String newVersion = newVersionName.replaceAll("V", "").replaceAll("v", "");
        String[] curVersionNameArr = currVersion.split("\\.");
        String[] newVersionNameArr = newVersion.split("\\.");
        // Input that does not split into exactly three dot-separated parts is logged and treated
        // as not newer. A part that is not an integer makes Integer.parseInt throw
        // NumberFormatException.
        if (curVersionNameArr.length != 3 || newVersionNameArr.length != 3) {
            LogUtils.e("Util", "版本格式不正确！ currVersionName=" + currVersionName + "  newVersionName=" + newVersionName);
            return false;
        }

        int currMajor = Integer.parseInt(curVersionNameArr[0]);
        int currMinor = Integer.parseInt(curVersionNameArr[1]);
        int currPatch = Integer.parseInt(curVersionNameArr[2]);

        int newMajor = Integer.parseInt(newVersionNameArr[0]);
        int newMinor = Integer.parseInt(newVersionNameArr[1]);
        int newPatch = Integer.parseInt(newVersionNameArr[2]);


        // Once an earlier branch has failed, currMajor <= newMajor can only mean the majors are
        // equal, so minor decides only on a major tie and patch only on a minor tie. For example,
        // 3.11.4 against 3.12.0 gives true, and 4.0.0 against 3.99.99 gives false.
        if (currMajor < newMajor) {
            return true;
        } else if (currMajor <= newMajor && currMinor < newMinor) {
            return true;
        } else if (currMajor <= newMajor && currMinor <= newMinor && currPatch < newPatch) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 语言更改
     */
    public static void applyLanguage(int lang, Context context) {
        if (context == null) {
            return;
        }
        // Code 101 switches the app locale to Chinese and 102 to English. Any other code keeps the
        // current locale but still resyncs ErrorMsg below.
        switch (lang) {
            case 101:
                LanguageUtils.applyLanguage(Locale.CHINESE);
                break;
            case 102:
                LanguageUtils.applyLanguage(Locale.ENGLISH);
                break;
            default:
                break;
        }
        // ErrorMsg follows the context's resulting language: Chinese when LanguageUtils reports
        // zh, English for every other language.
        if (LanguageUtils.isZh(context)) {
            ErrorMsg.initLanguage(ErrorMsg.LanguageType.zh);
        } else {
            ErrorMsg.initLanguage(ErrorMsg.LanguageType.en);
        }
    }

    /**
     * 关闭所有Activity
     */
    public static void closeAllActivity() {
        List<Activity> activityList = ActivityUtils.getActivityList();
        if (activityList != null) {
            for (Activity activity : activityList) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭除MainActivity以外的所有页面
     */
    public static void closeActivitysOtherThanMain() {
        // Finishes every tracked activity except MainActivity instances.
        List<Activity> activityList = ActivityUtils.getActivityList();
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭目标Activity
     */
    public static void closeActivity(Class targetActivity) {
        ActivityUtils.finishActivity(targetActivity);
    }

    /**
     * 栈顶是否是NetErrorActivity
     */
    public static boolean NetErrorActivityIsTop() {
        // True only when the activity ActivityUtils reports as topmost is a NetErrorActivity. A
        // null top activity gives false.
        if (ActivityUtils.getTopActivity() instanceof NetErrorActivity) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 指定Activity当前是否存在
     */
    public static boolean ActivityIsExist(Class<? extends Activity> activityClass) {
        return ActivityUtils.isActivityExistsInStack(activityClass);
    }

    /**
     * 根据当前时间-毫秒数得出偏移了天数
     * 传入的是当天的零点日期 （yyyy-MM-dd 00:00）
     */
    public static int getDayOffset(int year, int month, int day) {
        // Month and day are joined without zero padding before being parsed with the yyyy-MM-dd
        // pattern as that day's midnight.
        long nowDayStart = TimeUtils.string2Millis(year + "-" + month + "-" + day, "yyyy-MM-dd");
        int dayMills = 24 * 60 * 60 * 1000;
        // Measures the span to now from the first and from the last millisecond of that day, in
        // whole-day units. It keeps whichever has the larger magnitude and narrows it to int.
        long result1 = TimeUtils.getTimeSpanByNow(nowDayStart, dayMills);
        long result2 = TimeUtils.getTimeSpanByNow(nowDayStart + dayMills - 1, dayMills);
        long result = Math.abs(result1) > Math.abs(result2) ? result1 : result2;
        return (int) result;
    }

    /**
     * 时间转换方法返回String
     */

    public static String formatDate(long second) {

        if (second < 0) {

            return "";

        }

        long day = 0;

        long hour = 0;

        long minute = 0;


        // Cascading division and remainder: 90061 gives minute 1501 and second 1, then hour 25 and
        // minute 1, then day 1 and hour 1.
        if (second >= 60) {

            minute = second / 60;

            second = second % 60;

            if (minute >= 60) {

                hour = minute / 60;

                minute = minute % 60;

                if (hour >= 24) {

                    day = hour / 24;

                    hour = hour % 24;

                }

            }

        }

        // Each field under 10 gets a leading zero, so the example above becomes "01:01:01".
        String date = (hour > 9 ? hour : ("0" + hour)) + ":";

        date += (minute > 9 ? minute : ("0" + minute)) + ":";

        date += second > 9 ? second : ("0" + second);

        // A day count is prefixed only when it is nonzero, and is plural above one: 90061 gives "1
        // Day 01:01:01" and 172800 gives "2 Days 00:00:00".
        if (day > 1) {

            date = day + " Days " + date;

        } else if (day > 0) {

            date = day + " Day " + date;
        }
        return date;

    }

    /**
     * Splits seconds the same way as formatDate and labels the fields with Chinese hour, minute
     * and second units. Any nonzero day count is prefixed with the Chinese day unit, in the same
     * form for one or more days.
     */
    public static String formatDate2String(long second) {

        if (second < 0) {

            return "";

        }

        long day = 0;

        long hour = 0;

        long minute = 0;


        if (second >= 60) {

            minute = second / 60;

            second = second % 60;

            if (minute >= 60) {

                hour = minute / 60;

                minute = minute % 60;

                if (hour >= 24) {

                    day = hour / 24;

                    hour = hour % 24;

                }

            }

        }

        String date = (hour > 9 ? hour : ("0" + hour)) + "小时";

        date += (minute > 9 ? minute : ("0" + minute)) + "分";

        date += (second > 9 ? second : ("0" + second)) + "秒";

        if (day > 1) {

            date = day + " 天 " + date;

        } else if (day > 0) {

            date = day + " 天 " + date;
        }
        return date;

    }


    /**
     * Builds a DecimalFormat from the pattern on each call, so the pattern "0.00" turns 3.14159
     * into "3.14". The default locale's symbols are used, and an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String formatDoble(double d, String formatStr) {
        DecimalFormat df = new DecimalFormat(formatStr);
        return df.format(d);
    }

    /**
     * 检查虚拟按键栏是否显示
     */
    public static boolean isNavigationBarShown(Activity activity) {
        boolean isShown = false;
        // Looks up the platform's navigation-bar background view in this activity. A missing view,
        // or one that is GONE or INVISIBLE, counts as not shown.
        View navigationBarView = activity.findViewById(android.R.id.navigationBarBackground);
        if (navigationBarView == null)
            isShown = false;
        else {
            int visibility = navigationBarView.getVisibility();
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                isShown = false;
            } else {
                isShown = true;
            }

        }
        return isShown;
    }

    /**
     * 显示虚拟按键栏的高度
     * 返回值为int型，0：没有 ，大于0：有
     */

    public static int getNavigationBarHeight(Context context) {
        // Reads the platform dimension by name. It gives the configured size whether or not the
        // bar is currently visible, and 0 when the resource does not exist.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        } else
            return 0;
    }

    /**
     * 图片转base64
     */
    public static String imageToBase64(String imgPath) {
        // An empty or null path returns null. A read failure is printed and also returns null.
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        InputStream inputStream = null;
        byte[] data = null;
        String base64 = null;
        try {
            inputStream = new FileInputStream(imgPath);
            // The buffer is sized from available() and filled in one read. Base64.DEFAULT wraps
            // lines in the encoded output.
            data = new byte[inputStream.available()];
            inputStream.read(data);
            base64 = Base64.encodeToString(data, Base64.DEFAULT);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return base64;
    }

    /**
     * 把Type int 类型 拆分成一个组 例如 3  [1,2]
     */
    public static List<Integer> splitPlineType(int type) {
        // Collects each set bit as its own power-of-two value, lowest first: 3 gives [1, 2] and 13
        // gives [1, 4, 8]. Zero or negative input gives an empty list.
        List<Integer> types = new ArrayList<>();

        int indext = 1;
        // indext > 0 ends the loop when the shift reaches the sign bit at 1 << 31, so only bits 0
        // to 30 can be reported.
        while (indext > 0 && indext <= type) {
            if ((type & indext) > 0) {
                types.add(indext);
            }
            indext <<= 1;
        }
        return types;
    }

    /**
     * 微信是否安装
     */
    public static boolean isWeixinInstalled(Context context) {
        // Walks every installed package and compares its lower-cased name to one fixed package id.
        // A null list gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        if (packageInfo != null)
            for (int i = 0; i < packageInfo.size(); i++) {
                String packName = packageInfo.get(i).packageName;
                if (packName.toLowerCase(Locale.ENGLISH).equals("com.tencent.mm")) {
                    return true;
                }
            }
        return false;
    }

    /**
     * QQ是否安装
     */
    public static boolean isQQInstalled(Context context) {
        // Same scan as isWeixinInstalled, with a different fixed package id.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        if (packageInfo != null)
            for (int i = 0; i < packageInfo.size(); i++) {
                String packName = packageInfo.get(i).packageName;
                if (packName.toLowerCase(Locale.ENGLISH).equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        return false;
    }

    /**
     * Writes a PNG to a fixed file name under Config.getImagePath(), so each call overwrites the
     * last one. It then inserts a copy into the MediaStore images and broadcasts a media-scan
     * request for the parent folder. Returns the path, or "" on IOException.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        try {
            String path = Config.getImagePath() + "/twocode.png";
            ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG);
            File file = new File(path);
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), "twocode.png", null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getParent()));
            context.sendBroadcast(intent);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
