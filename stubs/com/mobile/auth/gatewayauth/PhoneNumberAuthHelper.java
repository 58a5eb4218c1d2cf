// Stand-in for Aliyun's phone-number auth SDK (com.mobile.auth.gatewayauth), a sign-in service that is
// not served. The environment check looks at the auth key, the SIM and the cellular network; the auth
// page is a plain Dialog built from the AuthUIConfig, with the registered layout inflated over it and
// handed to its delegate. Its login button answers a TokenRet JSON with code 600000 and a token made
// for that request (or 600011 without a SIM or a cellular network); its close button and Back are click 700000.
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PhoneNumberAuthHelper {
    // Result codes of the SDK.
    private static final String CODE_SUCCESS = "600000";
    private static final String CODE_START_AUTHPAGE_SUCCESS = "600001";
    private static final String CODE_NO_SIM = "600007";
    private static final String CODE_NO_MOBILE_NETWORK = "600008";
    private static final String CODE_GET_TOKEN_FAIL = "600011";
    private static final String CODE_ERROR_ANALYZE_SDK_INFO = "600017";
    private static final String CODE_ENV_AVAILABLE = "600024";
    private static final String CODE_ERROR_USER_CANCEL = "700000";
    private static final String CODE_ERROR_USER_LOGIN_BTN = "700002";

    private static PhoneNumberAuthHelper instance;

    private Context context;
    private TokenResultListener tokenListener;
    private AuthUIControlClickListener clickListener;
    private String authKey;
    private AuthRegisterXmlConfig xmlConfig;
    private AuthUIConfig uiConfig = new AuthUIConfig.Builder().create();
    private Dialog page;
    private ProgressBar loading;

    private PhoneNumberAuthHelper() {
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.context = context.getApplicationContext();
        instance.tokenListener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String key) {
        authKey = key;
    }

    public void setAuthListener(TokenResultListener listener) {
        tokenListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        clickListener = listener;
    }

    /**
     * The service type argument is ignored, and any non-empty key passes, because the key is never
     * parsed; the real SDK parses it and answers 600017 when that fails.
     */
    public void checkEnvAvailable(int type) {
        if (TextUtils.isEmpty(authKey)) {
            failed(CODE_ERROR_ANALYZE_SDK_INFO, "AppID、Appkey解析失败");
        } else if (!simReady()) {
            failed(CODE_NO_SIM, "未检测到sim卡");
        } else if (!mobileNetworkOn()) {
            failed(CODE_NO_MOBILE_NETWORK, "蜂窝网络未开启");
        } else {
            success(CODE_ENV_AVAILABLE, "终端支持认证", null);
        }
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    /** No view config can be added through this stand-in, so there is none to remove. */
    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    /** Shows the auth page; the timeout is not needed, as the page shows at once. */
    public void getLoginToken(final Context activity, int timeout) {
        final AuthUIConfig c = uiConfig;
        quitLoginPage();
        // The page is a Dialog in the caller's context, not the separate full-screen activity that
        // the real SDK opens.
        page = new Dialog(activity);
        page.requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout root = new FrameLayout(activity);
        setBackground(root, c.pageBackgroundPath);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView nav = new TextView(activity);
        nav.setText(c.navText);
        nav.setTextSize(TypedValue.COMPLEX_UNIT_DIP, c.navTextSizeDp);
        nav.setTextColor(c.navTextColor);
        nav.setBackgroundColor(c.navColor);
        nav.setGravity(Gravity.CENTER);
        content.addView(nav, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!c.logoHidden) {
            ImageView logo = new ImageView(activity);
            logo.setImageResource(drawableId(c.logoImgPath));
            content.addView(logo, new LinearLayout.LayoutParams(dp(c.logoWidth), dp(c.logoHeight)));
        }

        Button login = new Button(activity);
        login.setText(c.logBtnText);
        login.setTextSize(c.logBtnTextSize);
        login.setTextColor(c.logBtnTextColor);
        setBackground(login, c.logBtnBackgroundPath);
        content.addView(login, new LinearLayout.LayoutParams(dp(c.logBtnWidth), dp(c.logBtnHeight)));
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(CODE_ERROR_USER_LOGIN_BTN, activity);
                loading.setVisibility(View.VISIBLE);
                // The real SDK fetches the token through the carrier. Here it is a random UUID
                // made on the device with its dashes removed, so 36 characters become 32 hex
                // characters.
                if (simReady() && mobileNetworkOn()) {
                    success(CODE_SUCCESS, "获取token成功", UUID.randomUUID().toString().replace("-", ""));
                } else {
                    failed(CODE_GET_TOKEN_FAIL, "获取token失败");
                }
            }
        });

        TextView privacy = new TextView(activity);
        // The two names are colored but not clickable, and no carrier service terms are added,
        // unlike the real page.
        SpannableStringBuilder text = new SpannableStringBuilder("登录即同意");
        appendColored(text, c.privacyOneName, c.privacyColor);
        text.append("和");
        appendColored(text, c.privacyTwoName, c.privacyColor);
        privacy.setText(text);
        privacy.setTextColor(c.privacyBaseColor);
        content.addView(privacy);

        loading = new ProgressBar(activity);
        loading.setVisibility(View.GONE);
        content.addView(loading);

        if (xmlConfig != null) {
            View custom = LayoutInflater.from(activity).inflate(xmlConfig.layoutId, root, false);
            root.addView(custom);
            xmlConfig.delegate.onViewCreated(custom);
        }

        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.GRAY);
        close.setPadding(dp(8), dp(8), dp(8), dp(8));
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(CODE_ERROR_USER_CANCEL, activity);
            }
        });
        page.setOnCancelListener(d -> click(CODE_ERROR_USER_CANCEL, activity));

        page.setContentView(root);
        page.show();
        // The size comes only from the config, in dp, with no default. A config that leaves dialog
        // width and height at 0 gives a 0 by 0 px window, where the real SDK shows a full-screen
        // page.
        page.getWindow().setLayout(dp(c.dialogWidth), dp(c.dialogHeight));
        page.getWindow().setGravity(c.dialogBottom ? Gravity.BOTTOM : Gravity.CENTER);
        success(CODE_START_AUTHPAGE_SUCCESS, "唤起授权页成功", null);
    }

    public void hideLoginLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    public void quitLoginPage() {
        if (page != null) {
            page.dismiss();
            page = null;
            loading = null;
        }
    }

    private boolean simReady() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private boolean mobileNetworkOn() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private void success(String code, String msg, String token) {
        if (tokenListener != null) {
            tokenListener.onTokenSuccess(json(code, msg, token));
        }
    }

    private void failed(String code, String msg) {
        if (tokenListener != null) {
            tokenListener.onTokenFailed(json(code, msg, null));
        }
    }

    private void click(String code, Context activity) {
        if (clickListener != null) {
            clickListener.onClick(code, activity, json(code, null, null));
        }
    }

    private static String json(String code, String msg, String token) {
        try {
            // JSONObject.put with a null value drops the key, so click results carry only code and
            // the environment check carries code and msg; real results have more fields.
            return new JSONObject().put("code", code).put("msg", msg).put("token", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void appendColored(SpannableStringBuilder text, String part, int color) {
        int start = text.length();
        text.append(part == null ? "" : part);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setBackground(View view, String drawableName) {
        view.setBackgroundResource(drawableId(drawableName));
    }

    private int drawableId(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
