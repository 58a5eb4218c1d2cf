/*
 * Holds a fixed set of settings for a phone-number authentication SDK: a channel, a layout
 * resource, logo visibility, app credentials and two agreement URLs. Values are set on the nested
 * Builder in any order and copied into final fields by build(). Nothing is checked, so unset
 * fields keep Java defaults.
 */
package com.cyvatix.extension.phoneauth.common;

public class AuthSDKConfig {

    /**
     * Channel codes for withChannel; a Builder whose channel is never set builds with 0, which
     * matches neither.
     */
    public static final int TENCENT = 1;
    public static final int ALIYUN = 2;
    private final int channel;
    private final int layoutResId;
    private final boolean logoVisible;
    private final String appId;
    private final String appSecret;
    private final String userPrivacyUrl;
    private final String userTreatyUrl;

    public static final int TYPE_SIGN_IN_CANCEL = -1;
    public static final int TYPE_SIGN_IN_PHONE_NUMBER = 0;
    public static final int TYPE_SIGN_IN_ACCOUNT = 1;

    /**
     * Takes the treaty URL before the privacy URL, the reverse of the field order, so positional
     * callers must follow this parameter list.
     */
    public AuthSDKConfig(int channel, int layoutResId, boolean logoVisible, String appId, String appSecret, String userTreatyUrl, String userPrivacyUrl) {
        this.channel = channel;
        this.layoutResId = layoutResId;
        this.logoVisible = logoVisible;
        this.appId = appId;
        this.appSecret = appSecret;
        this.userTreatyUrl = userTreatyUrl;
        this.userPrivacyUrl = userPrivacyUrl;
    }

    public int getChannel() {
        return channel;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getUserPrivacyUrl() {
        return userPrivacyUrl;
    }

    public boolean isLogoVisible() {
        return logoVisible;
    }

    public String getUserTreatyUrl() {
        return userTreatyUrl;
    }

    /**
     * Collects the same seven values; each with* setter returns this for chaining, and a later
     * call for a field overwrites the earlier one.
     */
    public static class Builder{
        private int channel;
        private int layoutResId;
        private boolean logoVisible;
        private String appId;
        private String appSecret;
        private String userTreatyUrl;
        private String userPrivacyUrl;

        public Builder withChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder withLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder withLogoVisible(boolean logoVisible) {
            this.logoVisible = logoVisible;
            return this;
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder withUserTreatyUrl(String userTreatyUrl) {
            this.userTreatyUrl = userTreatyUrl;
            return this;
        }

        public Builder withUserPrivacyUrl(String userPrivacyUrl) {
            this.userPrivacyUrl = userPrivacyUrl;
            return this;
        }

        /**
         * Builds from whatever is set at that moment, so a Builder can be reused; e.g. with only
         * withAppId called, layoutResId is 0, logoVisible false and both URLs null.
         */
        public AuthSDKConfig build(){
            return new AuthSDKConfig(this.channel, this.layoutResId, this.logoVisible, this.appId, this.appSecret, this.userTreatyUrl, this.userPrivacyUrl);
        }

    }

}
