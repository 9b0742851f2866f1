// Stand-in for Aliyun number auth (com.mobile.auth.gatewayauth): how the sign-in page looks.
// Sizes are in dp, offsets in dp from the top. Settings for the status
// bar, web page bar, animations, logo, check-box pictures and orientation are taken but not used
// by the stand-in page.
package com.mobile.auth.gatewayauth;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class AuthUIConfig {
    int numberColor = 0xff333333, numberSizeDp = 24, numFieldOffsetY = 120;
    int sloganTextColor = 0xff999999, sloganTextSizeDp = 13, sloganOffsetY = 170;
    String logBtnText = "本机号码一键登录";
    int logBtnTextColor = Color.WHITE, logBtnTextSizeDp = 16, logBtnOffsetY = 230;
    int logBtnMarginLeftAndRight = 30, logBtnHeight = 50;
    Drawable logBtnBackgroundDrawable;
    String switchAccText = "切换到其他方式";
    int switchAccTextColor = 0xff3f8cff, switchAccTextSizeDp = 14, switchOffsetY = 300;
    String[][] appPrivacy = new String[3][];
    int privacyBaseColor = 0xff999999, privacyColor = 0xff3f8cff, privacyOffsetY = 30, privacyTextSize = 12;
    String[] privacyConectTexts = {"和", "、", "、"};
    String vendorPrivacyPrefix = "《", vendorPrivacySuffix = "》";
    int checkBoxWidth = 18, checkBoxHeight = 18;

    public static class Builder {
        private final AuthUIConfig c = new AuthUIConfig();

        /**
         * Ignored in this stub; in Aliyun number auth it hides the sign-in page's title bar.
         */
        public Builder setNavHidden(boolean hidden) { return this; }

        public Builder setLogoHidden(boolean hidden) { return this; }

        public Builder setLightColor(boolean light) { return this; }

        public Builder setStatusBarColor(int color) { return this; }

        public Builder setStatusBarUIFlag(int flag) { return this; }

        public Builder setWebNavColor(int color) { return this; }

        public Builder setWebNavTextSizeDp(int size) { return this; }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) { return this; }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) { return this; }

        public Builder setUncheckedImgPath(String path) { return this; }

        public Builder setCheckedImgPath(String path) { return this; }

        /**
         * Both protocol gravity setters are ignored here, unlike the SDK, which uses them to align
         * the terms line on the page.
         */
        public Builder setProtocolLayoutGravity(int gravity) { return this; }

        public Builder setProtocolGravity(int gravity) { return this; }

        public Builder setScreenOrientation(int orientation) { return this; }

        public Builder setNumberColor(int color) { c.numberColor = color; return this; }

        public Builder setNumberSizeDp(int size) { c.numberSizeDp = size; return this; }

        public Builder setNumFieldOffsetY(int offset) { c.numFieldOffsetY = offset; return this; }

        public Builder setSloganTextColor(int color) { c.sloganTextColor = color; return this; }

        public Builder setSloganTextSizeDp(int size) { c.sloganTextSizeDp = size; return this; }

        public Builder setSloganOffsetY(int offset) { c.sloganOffsetY = offset; return this; }

        public Builder setLogBtnText(String text) { c.logBtnText = text; return this; }

        public Builder setLogBtnTextColor(int color) { c.logBtnTextColor = color; return this; }

        public Builder setLogBtnTextSizeDp(int size) { c.logBtnTextSizeDp = size; return this; }

        public Builder setLogBtnOffsetY(int offset) { c.logBtnOffsetY = offset; return this; }

        public Builder setLogBtnMarginLeftAndRight(int margin) { c.logBtnMarginLeftAndRight = margin; return this; }

        public Builder setLogBtnHeight(int height) { c.logBtnHeight = height; return this; }

        public Builder setLogBtnBackgroundDrawable(Drawable drawable) { c.logBtnBackgroundDrawable = drawable; return this; }

        public Builder setSwitchAccText(String text) { c.switchAccText = text; return this; }

        public Builder setSwitchAccTextColor(int color) { c.switchAccTextColor = color; return this; }

        public Builder setSwitchAccTextSizeDp(int size) { c.switchAccTextSizeDp = size; return this; }

        public Builder setSwitchOffsetY(int offset) { c.switchOffsetY = offset; return this; }

        /**
         * The url is stored but never read by the stub's page, which shows only the name; the SDK
         * makes the name a link that opens that page.
         */
        public Builder setAppPrivacyOne(String name, String url) { c.appPrivacy[0] = new String[]{name, url}; return this; }

        public Builder setAppPrivacyTwo(String name, String url) { c.appPrivacy[1] = new String[]{name, url}; return this; }

        public Builder setAppPrivacyThree(String name, String url) { c.appPrivacy[2] = new String[]{name, url}; return this; }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            c.privacyBaseColor = baseColor;
            c.privacyColor = protocolColor;
            return this;
        }

        public Builder setPrivacyOffsetY(int offset) { c.privacyOffsetY = offset; return this; }

        public Builder setPrivacyTextSize(int size) { c.privacyTextSize = size; return this; }

        public Builder setPrivacyConectTexts(String[] texts) { c.privacyConectTexts = texts; return this; }

        public Builder setVendorPrivacyPrefix(String prefix) { c.vendorPrivacyPrefix = prefix; return this; }

        public Builder setVendorPrivacySuffix(String suffix) { c.vendorPrivacySuffix = suffix; return this; }

        public Builder setCheckBoxWidth(int width) { c.checkBoxWidth = width; return this; }

        public Builder setCheckBoxHeight(int height) { c.checkBoxHeight = height; return this; }

        public AuthUIConfig create() {
            return c;
        }
    }
}
