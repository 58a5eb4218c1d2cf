/*
 * Builds the one-tap login page for a PhoneNumberAuthHelper that it receives rather than creates.
 * configAuthPage clears earlier registered XML and view configs and adds a custom layout whose
 * phone and account items report a sign-in type through a callback. It then installs an
 * AuthUIConfig chosen by logoVisible. The logo flag and both agreement URLs must be set before
 * configAuthPage, because they are read while the config is built. Dialog height and element
 * offsets derive from a 30-step unit and grow when the logo is shown. The screen size in dp for
 * the page's orientation is also stored in two public fields.
 */
package com.cyvatix.extension.aliyun.phoneauth;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.extension.phoneauth.common.AuthSDKConfig;
import com.cyvatix.extension.phoneauth.interfaces.ActionCallback;
import com.zennerel.extension.common.utils.DimensionsUtils;
import com.zennerel.extension.common.utils.ResourceHelper;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AliyunPhoneAuthUIConfig {
    /**
     * Filled by updateScreenSize during configAuthPage; width and height are swapped from the raw
     * readings when the page is treated as landscape.
     */
    public int mScreenWidthDp;
    public int mScreenHeightDp;
    private final Activity mActivity;
    private final PhoneNumberAuthHelper mAuthHelper;
    /**
     * Set by configAuthPage; the custom item click handlers read it at click time and do nothing
     * while it is null.
     */
    private ActionCallback<Integer> switchSignInCallback;
    /**
     * Read only inside configAuthPage, for dialog height, the container margin and the choice of
     * builder, so a later change needs another configAuthPage call.
     */
    private boolean logoVisible;

    public boolean isLogoVisible() {
        return logoVisible;
    }

    public void setLogoVisible(boolean logoVisible) {
        this.logoVisible = logoVisible;
    }

    public AliyunPhoneAuthUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    /**
     * The page takes the host activity's requested orientation, which goes to both builders and to
     * updateScreenSize.
     */
    private int getAuthPageOrientation() {
        return mActivity.getRequestedOrientation();
    }

    /**
     * Earlier XML and view registrations are removed first, so each call leaves only the layout
     * added here on the shared helper. The dialog is 320 by 340 with the logo and 320 by 290
     * without; unit 30 scales every offset.
     */
    public void configAuthPage(ActionCallback<Integer> callback) {
        switchSignInCallback = callback;
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        int orientation = getAuthPageOrientation();
        updateScreenSize(orientation);


        int dialogWidth = 320;
        int dialogHeight = logoVisible ? 340 : 290;
        int unit = 30;

        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(ResourceHelper.getLayoutId(mActivity, "hg6kw_aliyun_auth_other_view"), new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // The layout must contain container_other, rv_phone_sign_in and
                        // rv_account_sign_in, and container_other's parent must be a FrameLayout
                        // for the cast below.
                        View customContainer = view.findViewById(ResourceHelper.getViewId(mActivity, "container_other"));
                        View phoneItemView = view.findViewById(ResourceHelper.getViewId(mActivity, "rv_phone_sign_in"));
                        View accountItemView = view.findViewById(ResourceHelper.getViewId(mActivity, "rv_account_sign_in"));

                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) customContainer.getLayoutParams();
                        // With the logo this is 8*30=240 dp, without it 6*30=180 dp, tracking the
                        // larger offsets of the logo config.
                        lp.topMargin = DimensionsUtils.dp2px(logoVisible ? 8 * unit : 6 * unit);

                        // Both items forward an AuthSDKConfig sign-in type, which AliyunPhoneAuth
                        // turns into onSignInSwitch followed by dismissal.
                        phoneItemView.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                if (switchSignInCallback == null) {
                                    return;
                                }
                                // 切换到手机号登录
                                switchSignInCallback.onComplete(AuthSDKConfig.TYPE_SIGN_IN_PHONE_NUMBER);
                            }
                        });
                        accountItemView.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                if (switchSignInCallback == null) {
                                    return;
                                }
                                // 切换到账号登录
                                switchSignInCallback.onComplete(AuthSDKConfig.TYPE_SIGN_IN_ACCOUNT);
                            }
                        });
                    }
                }).build());
        AuthUIConfig config;
        Log.d("Aliyun", "configAuthPage: logoVisible = " + logoVisible);
        if (logoVisible) {
            config = getUIConfigWithLogo(dialogWidth, dialogHeight, orientation, unit);
        } else {
            config = getUIConfigWithNoLogo(dialogWidth, dialogHeight, orientation, unit);
        }

        mAuthHelper.setAuthUIConfig(config);
    }

    /**
     * No-logo variant: the logo is hidden and the number sits at offset 0. The button is at
     * (int)(30*1.3)=39 and is (int)(320*0.8)=256 wide, and the privacy text is at
     * (int)(30*3.2)=96. The agreement checkbox is shown and starts unchecked.
     */
    private AuthUIConfig getUIConfigWithNoLogo(int dialogWidth, int dialogHeight, int orientation, int unit) {
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder();
        return builder
                .setStatusBarHidden(true)
                .setPageBackgroundPath("hg6kw_dialog_bg")
                .setNavColor(Color.TRANSPARENT)
                .setNavText("本机号码登录")
                .setNavTextSizeDp(17)
                .setNavTextColor(ResourceHelper.getColor(mActivity, "hg6kw_gray_6"))
                .setWebNavColor(ResourceHelper.getColor(mActivity, "theme_brown"))
                .setNavReturnHidden(true)
                .setLogoHeight(40)
                .setLogoWidth(80)
                .setLogoOffsetY(0)
                .setLogoHidden(true)
                .setLogoImgPath("hg6kw_logo")
                .setNumFieldOffsetY(unit * 0)
                .setNumberLayoutGravity(Gravity.CENTER)
                .setNumberSize(22)
                .setNumberColor(ResourceHelper.getColor(mActivity, "hg6kw_normal_text"))
                .setSloganHidden(true)
                .setSloganOffsetY((int) (unit * 1.0f))
                .setSloganTextColor(ResourceHelper.getColor(mActivity, "theme_brown"))
                .setSloganTextSize(14)
                .setLogBtnOffsetY((int) (unit * 1.3f))
                .setLogBtnWidth((int) (dialogWidth * 0.8f))
                .setLogBtnMarginLeftAndRight(15)
                .setLogBtnHeight(40)
                .setLogBtnText("手机号一键登录")
                .setLogBtnTextSize(16)
                .setLogBtnBackgroundPath("hg6kw_bg_rc_gradient_theme_brown_20")
                .setLogBtnTextColor(Color.WHITE)
                .setSwitchAccHidden(true)
                .setPrivacyOffsetY((int) (unit * 3.2f))
                .setAppPrivacyOne("《用户协议》", getUserTreatyUrl())
                .setAppPrivacyTwo("《隐私协议》", getUserPrivacyUrl())
                .setAppPrivacyColor(ResourceHelper.getColor(mActivity, "hg6kw_normal_text"), ResourceHelper.getColor(mActivity, "theme_brown"))
                .setPrivacyState(false)
                .setCheckedImgPath("hg6kw_checkbox_treaty")
                .setCheckboxHidden(false)
                .setDialogBottom(false)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setDialogWidth(dialogWidth)
                .setDialogHeight(dialogHeight)
                .setScreenOrientation(orientation)
                .create();
    }

    /**
     * Logo variant: a 60 by 30 logo is shown and the number is at (int)(30*1.5)=45. The button is
     * at 90 and is (int)(320*0.85)=272 wide, and the privacy text is at 150. Every other setting
     * matches the no-logo builder.
     */
    private AuthUIConfig getUIConfigWithLogo(int dialogWidth, int dialogHeight, int orientation, int unit) {
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder();
        return builder
                .setStatusBarHidden(true)
                .setPageBackgroundPath("hg6kw_dialog_bg")
                .setNavColor(Color.TRANSPARENT)
                .setNavText("本机号码登录")
                .setNavTextSizeDp(17)
                .setNavTextColor(ResourceHelper.getColor(mActivity, "hg6kw_gray_6"))
                .setWebNavColor(ResourceHelper.getColor(mActivity, "theme_brown"))
                .setNavReturnHidden(true)
                .setLogoHeight(30)
                .setLogoWidth(60)
                .setLogoOffsetY(0)
                .setLogoHidden(false)
                .setLogoImgPath("hg6kw_logo")
                .setNumFieldOffsetY((int) (unit * 1.5f))
                .setNumberLayoutGravity(Gravity.CENTER)
                .setNumberSize(22)
                .setNumberColor(ResourceHelper.getColor(mActivity, "hg6kw_normal_text"))
                .setSloganHidden(true)
                .setSloganOffsetY((int) (unit * 1.0f))
                .setSloganTextColor(ResourceHelper.getColor(mActivity, "theme_brown"))
                .setSloganTextSize(14)
                .setLogBtnOffsetY((int) (unit * 3.0f))
                .setLogBtnWidth((int) (dialogWidth * 0.85f))
                .setLogBtnMarginLeftAndRight(15)
                .setLogBtnHeight(40)
                .setLogBtnText("手机号一键登录")
                .setLogBtnTextSize(16)
                .setLogBtnBackgroundPath("hg6kw_bg_rc_gradient_theme_brown_20")
                .setLogBtnTextColor(Color.WHITE)
                .setSwitchAccHidden(true)
                .setPrivacyOffsetY((int) (unit * 5.0f))
                .setAppPrivacyOne("《用户协议》", getUserTreatyUrl())
                .setAppPrivacyTwo("《隐私协议》", getUserPrivacyUrl())
                .setAppPrivacyColor(ResourceHelper.getColor(mActivity, "hg6kw_normal_text"), ResourceHelper.getColor(mActivity, "theme_brown"))
                .setPrivacyState(false)
                .setCheckedImgPath("hg6kw_checkbox_treaty")
                .setCheckboxHidden(false)
                .setDialogBottom(false)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setDialogWidth(dialogWidth)
                .setDialogHeight(dialogHeight)
                .setScreenOrientation(orientation)
                .create();
    }


    /**
     * Creates a horizontally centered 12sp TextView 50 dp tall with the given top margin in dp,
     * laid out for a RelativeLayout parent.
     */
    private View initSwitchView(String text, int topDp) {
        TextView tv = new TextView(mActivity);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DimensionsUtils.dp2px(50));
        rlp.setMargins(0, DimensionsUtils.dp2px(topDp), 0, 0);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tv.setText(text);
        tv.setTextColor(ResourceHelper.getColor(mActivity, "hg_text"));
        tv.setTextSize(12);
        tv.setLayoutParams(rlp);
        return tv;
    }

    /**
     * A fixed landscape request forces ROTATION_90 and a fixed portrait request ROTATION_180,
     * while any other value keeps the display's current rotation. Rotations 90 and 270 swap the
     * readings; for example, 360 by 800 dp under a landscape request gives a width of 800 and a
     * height of 360.
     */
    private void updateScreenSize(int orientation) {
        int heightDp = DimensionsUtils.px2dp(DimensionsUtils.getPhoneHeightPixels(mActivity));
        int widthDp = DimensionsUtils.px2dp(DimensionsUtils.getPhoneWidthPixels(mActivity));

        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            orientation = mActivity.getRequestedOrientation();
        }
        // 固定方向时按请求的方向处理，否则按当前屏幕旋转处理
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                rotation = Surface.ROTATION_90;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                // ROTATION_180 here only selects the unswapped branch below.
                rotation = Surface.ROTATION_180;
                break;
        }

        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                mScreenWidthDp = widthDp;
                mScreenHeightDp = heightDp;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                mScreenWidthDp = heightDp;
                mScreenHeightDp = widthDp;
                break;

        }
    }

    /**
     * Set by AliyunPhoneAuth.startAuth before configAuthPage and given to both builders as the
     * first agreement link.
     */
    private String userTreatyUrl;

    public void setUserTreatyUrl(String url) {
        userTreatyUrl = url;
    }

    private String getUserTreatyUrl() {
        Log.e("Aliyun", "user treaty url = " + userTreatyUrl);
        return userTreatyUrl;
    }

    /**
     * Set the same way as userTreatyUrl and used as the second agreement link.
     */
    private String userPrivacyUrl;

    public void setUserPrivacyUrl(String url) {
        userPrivacyUrl = url;
    }

    private String getUserPrivacyUrl() {
        Log.e("Aliyun", "user privacy url = " + userPrivacyUrl);
        return userPrivacyUrl;
    }

}
