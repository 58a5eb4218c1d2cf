// Stand-in for Aliyun's phone-number auth SDK (com.mobile.auth.gatewayauth), a sign-in service that is
// not served: the auth page's look. The plain page of PhoneNumberAuthHelper applies the dialog size,
// the title, the logo, the login button and the privacy names; the other settings are taken and not
// applied (offsets, slogan, animations, checkbox, orientation).
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    String pageBackgroundPath;
    int navColor;
    String navText;
    int navTextSizeDp;
    int navTextColor;
    boolean logoHidden;
    String logoImgPath;
    int logoWidth;
    int logoHeight;
    String logBtnText;
    int logBtnTextSize;
    int logBtnTextColor;
    String logBtnBackgroundPath;
    int logBtnWidth;
    int logBtnHeight;
    String privacyOneName;
    String privacyTwoName;
    int privacyBaseColor;
    int privacyColor;
    int dialogWidth;
    int dialogHeight;
    boolean dialogBottom;

    public static class Builder {
        private final AuthUIConfig c = new AuthUIConfig();

        public Builder setStatusBarHidden(boolean hidden) { return this; }
        public Builder setPageBackgroundPath(String path) { c.pageBackgroundPath = path; return this; }
        public Builder setNavColor(int color) { c.navColor = color; return this; }
        public Builder setNavText(String text) { c.navText = text; return this; }
        public Builder setNavTextSizeDp(int size) { c.navTextSizeDp = size; return this; }
        public Builder setNavTextColor(int color) { c.navTextColor = color; return this; }
        public Builder setWebNavColor(int color) { return this; }
        public Builder setNavReturnHidden(boolean hidden) { return this; }
        public Builder setLogoHeight(int height) { c.logoHeight = height; return this; }
        public Builder setLogoWidth(int width) { c.logoWidth = width; return this; }
        public Builder setLogoOffsetY(int offset) { return this; }
        public Builder setLogoHidden(boolean hidden) { c.logoHidden = hidden; return this; }
        public Builder setLogoImgPath(String path) { c.logoImgPath = path; return this; }
        public Builder setNumFieldOffsetY(int offset) { return this; }
        public Builder setNumberLayoutGravity(int gravity) { return this; }
        /**
         * Ignored, like the other number settings: the stub page has no number field at all, while
         * the real auth page shows the masked phone number.
         */
        public Builder setNumberSize(int size) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setSloganOffsetY(int offset) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setSloganTextSize(int size) { return this; }
        public Builder setLogBtnOffsetY(int offset) { return this; }
        public Builder setLogBtnWidth(int width) { c.logBtnWidth = width; return this; }
        public Builder setLogBtnMarginLeftAndRight(int margin) { return this; }
        public Builder setLogBtnHeight(int height) { c.logBtnHeight = height; return this; }
        public Builder setLogBtnText(String text) { c.logBtnText = text; return this; }
        public Builder setLogBtnTextSize(int size) { c.logBtnTextSize = size; return this; }
        public Builder setLogBtnBackgroundPath(String path) { c.logBtnBackgroundPath = path; return this; }
        public Builder setLogBtnTextColor(int color) { c.logBtnTextColor = color; return this; }
        public Builder setSwitchAccHidden(boolean hidden) { return this; }
        public Builder setPrivacyOffsetY(int offset) { return this; }
        /**
         * The url is dropped: the stub page shows the name as plain colored text, while the real
         * page links it to that url.
         */
        public Builder setAppPrivacyOne(String name, String url) { c.privacyOneName = name; return this; }
        public Builder setAppPrivacyTwo(String name, String url) { c.privacyTwoName = name; return this; }
        public Builder setAppPrivacyColor(int baseColor, int color) { c.privacyBaseColor = baseColor; c.privacyColor = color; return this; }
        /**
         * Ignored: the stub page has no checkbox, so its login button goes ahead at once, while on
         * the real page an unchecked box holds back login.
         */
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setCheckboxHidden(boolean hidden) { return this; }
        public Builder setDialogBottom(boolean bottom) { c.dialogBottom = bottom; return this; }
        public Builder setAuthPageActIn(String enter, String exit) { return this; }
        public Builder setAuthPageActOut(String enter, String exit) { return this; }
        public Builder setVendorPrivacyPrefix(String prefix) { return this; }
        public Builder setVendorPrivacySuffix(String suffix) { return this; }
        public Builder setDialogWidth(int width) { c.dialogWidth = width; return this; }
        public Builder setDialogHeight(int height) { c.dialogHeight = height; return this; }
        public Builder setScreenOrientation(int orientation) { return this; }

        public AuthUIConfig create() {
            return c;
        }
    }
}
