/*
 * Wraps an Activity and the WebView it is handed, configures the view once in the constructor, and
 * then offers load, visibility, lifecycle, cache, user-agent and JavaScript helpers to subclasses.
 * Setup runs in a fixed order: settings and the download handler first, then a BaseWebViewClient,
 * then a BaseWebChromeClient. The chrome client's reference is kept so activity results can be
 * forwarded to it. The host Activity is expected to relay its onResume, onPause, onDestroy and
 * onActivityResult calls here, and each subclass must implement show(url).
 */
package com.zennerel.extension.common.ui.widget.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zennerel.extension.common.manager.CommonConfigs;
import com.zennerel.extension.common.utils.Logger;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

//--webView的一个使用帮助类
public abstract class BaseWebView {
    //-- Activity 
    protected final Activity mActivity;
    //-- WebView
    protected final WebView mWebView;
    //-- WebChromeClient
    private BaseWebChromeClient mChromeClient;

    /**
     * Because setWebViewClient and setWebChromeClient can be overridden, a subclass override is
     * called here before that subclass's own field initializers have run. Only setWebChromeClient
     * assigns mChromeClient, so replacing the chrome client later through that setter keeps
     * onActivityResult forwarding to the current one.
     */
    public BaseWebView(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
        //--1.init
        initWebViewSetting();
        //--2.init web view client
        setWebViewClient(new BaseWebViewClient(mActivity));
        //--3.init web chrome client
        setWebChromeClient(new BaseWebChromeClient(mActivity));
    }


    //--WebView 设置
    private void initWebViewSetting() {
        // Turns on JavaScript, DOM storage and databases, and sets a cache-first policy.
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and uses the
        // network only on a miss, so stale pages stay until clearWebCache is called.
        final WebSettings webSettings = mWebView.getSettings();
        //--支持JS
        webSettings.setJavaScriptEnabled(true);
        //--支持JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //--缓存目录
        final String dir = mActivity.getApplicationContext().getCacheDir().getPath();
        Logger.log("Cache Path : " + dir);
        //--启用应用缓存
        webSettings.setAppCacheEnabled(true);
        //--设置缓存路径
        webSettings.setAppCachePath(dir);
        //--设置缓存大小
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //--设置DOM存储
        webSettings.setDomStorageEnabled(true);
        //--启用数据库存储
        webSettings.setDatabaseEnabled(true);
        //--缓存模式设置
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //--自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //--默认文本编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        //--是否允许file方案的file URL访问本地文件系统
        webSettings.setAllowFileAccess(true);
        //--不允许file URL中的JS访问其他file:////文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        //--不允许file URL中的JS访问任意来源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //--是否支持页面缩放
        webSettings.setSupportZoom(true);
        //--启用或禁用 WebContents 的调试
        WebView.setWebContentsDebuggingEnabled(CommonConfigs.isPrintLogger(mActivity));

        // Images load automatically only from KitKat upward; on older releases they are not
        // fetched automatically.
        webSettings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some insecure subresources, such as
            // images, while still blocking others, such as scripts. At or below Lollipop the
            // WebView default is kept.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //--是否显示缩放控制
        webSettings.setDisplayZoomControls(false);
        //--是否使用一个宽视窗显示html
        webSettings.setUseWideViewPort(true);
        //--是否启用缩放模式
        webSettings.setBuiltInZoomControls(false);
        //--是否允许访问内容URL
        webSettings.setAllowContentAccess(true);
        //--媒体播放是否需要用户直接响应
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //--是否支持概述模式模式
        webSettings.setLoadWithOverviewMode(true);

        // 背景色设置为透明
        mWebView.setBackgroundColor(Color.TRANSPARENT);

        //-- 不显示滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // The overlay style draws any scrollbar over the content instead of reserving padding for
        // it.
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        //-- download event
        mWebView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimetype, contentLength) -> {
            // Every download is passed to an external app instead of the WebView: the URL is
            // opened with ACTION_VIEW, aimed first at the named browser activity.
            try {
                Uri uri = Uri.parse(downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                // If that activity cannot be resolved, the explicit component is dropped so the
                // system picks any app that can view the URL. If starting that app fails, the
                // error is only logged and the download is not handled.
                if (mActivity.getPackageManager().resolveActivity(intent, 0) == null) {
                    intent.setComponent(null);
                }
                mActivity.startActivity(intent);
            } catch (Exception e) {
                Logger.error(e);
            }
        });
    }

    //--显示一个url
    public void showWebView(String url) {
        Logger.log("show --> Url : " + url);
        if (mWebView == null) {
            Logger.log("WebView is Null");
            return;
        }
        mWebView.setVisibility(View.VISIBLE);

        // The header map is empty, so the request carries no extra headers and behaves like a
        // plain loadUrl(url).
        final HashMap<String, String> userAgentInfoHashMap = new HashMap<>();

        mWebView.loadUrl(url, userAgentInfoHashMap);
    }

    //--显示一个带参数的url
    public void showWebView(String url, String params) {
        Logger.log("show --> Url : " + url + " , Params : " + params);
        if (mWebView == null) {
            Logger.log("WebView is Null");
            return;
        }
        mWebView.setVisibility(View.VISIBLE);
        // Sends params as the raw POST body encoded as UTF-8; for example "a=1&b=2" becomes those
        // seven bytes. No URL encoding is applied, so the string must already be form-encoded.
        // params must be non-null because getBytes is called on it.
        mWebView.postUrl(url, params.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each subclass must supply this entry point for displaying a URL.
     */
    public abstract void show(String url);

    /**
     * GONE rather than INVISIBLE, so the view also gives up its layout space. The loaded page and
     * its state stay in memory.
     */
    public void hide() {
        Logger.log("hide");
        if (mWebView == null) {
            Logger.log("WebView is Null");
            return;
        }
        mWebView.setVisibility(View.GONE);
    }

    /**
     * Undoes onPause: it resumes the WebView and takes focus back so key events reach the page
     * again.
     */
    public void onResume() {
        Logger.log("onResume");
        if (mWebView == null) {
            Logger.log("WebView is Null");
            return;
        }
        mWebView.onResume();
        mWebView.requestFocus();
    }


    /**
     * Pauses processing the WebView can stop, such as animations and geolocation, and drops focus.
     * Pair each call with onResume.
     */
    public void onPause() {
        Logger.log("onPause");
        if (mWebView == null) {
            Logger.log("WebView is Null");
            return;
        }
        mWebView.onPause();
        mWebView.clearFocus();
    }

    /**
     * Frees the WebView's internal state, after which no other method here may touch the view.
     * Because mWebView is final, this wrapper cannot be reused afterwards.
     */
    public void onDestroy() {
        if (mWebView == null) {
            Logger.log("WebView is Null");
            return;
        }
        mWebView.destroy();
    }

    /**
     * The host must call this from its own onActivityResult, or the chrome client stored by
     * setWebChromeClient never receives the results. Nothing is forwarded while no chrome client
     * is stored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResult --> RequestCode : " + requestCode + " , ResultCode : " + resultCode + " , Intent : " + data);
        if (mWebView == null) {
            Logger.log("WebView is Null");
            return;
        }

        if (mChromeClient == null) {
            Logger.log("WEbChromeClient is Null");
            return;
        }

        mChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    //--WebView缓存清理
    public void clearWebCache() {
        Logger.log("clearCache");
        if (mWebView == null) {
            Logger.log("WebView is Null");
            return;
        }
        //--清掉整个webview的缓存
        mWebView.clearCache(true);
        // clearCache(true) above also deletes the disk cache files, not just memory. Clearing
        // history means canGoBack returns false until the user navigates again.
        mWebView.clearHistory();
        //--清除表单数据
        mWebView.clearFormData();
    }

    //--UA设置
    protected void setUserAgentString(String ua) {
        // Appends rather than replaces: with a current UA of "Mozilla/5.0 X" and ua "app/1", the
        // result is "Mozilla/5.0 X;app/1". Each call appends again, so two calls with the same
        // value repeat the suffix.
        Logger.log("setUserAgentString --> ua : " + ua);
        if (mWebView == null) {
            Logger.log("WebView is Null");
            return;
        }
        WebSettings settings = mWebView.getSettings();
        String oldUa = settings.getUserAgentString();
        String newUa = oldUa + ";" + ua;
        settings.setUserAgentString(newUa);
    }

    //--JS 映射方法添加
    protected void addJavascriptInterface(BaseJavaScriptBridge bridge, String name) {
        // Exposes bridge to page scripts as a global object called name. The object appears only
        // after the next page load, so register it before showWebView. bridge must be non-null
        // because its class name is logged first.
        Logger.log("addJavascriptInterface --> Bridge Class : " + bridge.getClass().getSimpleName() + " , Name : " + name);
        if (mWebView == null) {
            Logger.log("WebView is Null");
            return;
        }
        mWebView.addJavascriptInterface(bridge, name);
    }


    protected void evaluateJavascript(String methodName, ValueCallback<String> callback) {
        Logger.log("evaluateJavascript --> " + methodName);
        if (mWebView == null) {
            Logger.log("WebView is Null");
            return;
        }

        // Below KitKat the string goes to loadUrl, so it must then be a javascript: URL, and
        // callback is never invoked. From KitKat on, it runs in the current page and callback
        // receives the result as a JSON-encoded string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mWebView.loadUrl(methodName);
        } else {
            mWebView.evaluateJavascript(methodName, callback);
        }
    }

    protected void setWebViewClient(BaseWebViewClient client) {
        Logger.log("setWebViewClient --> WebViewClient Class : " + client.getClass().getSimpleName());
        if (mWebView == null) {
            Logger.log("WebView is Null");
            return;
        }
        mWebView.setWebViewClient(client);
    }


    /**
     * client must be non-null because its class name is logged before the check. If the view is
     * null, mChromeClient keeps its previous value.
     */
    protected void setWebChromeClient(BaseWebChromeClient client) {
        Logger.log("setWebViewClient --> WebViewClient Class : " + client.getClass().getSimpleName());
        if (mWebView == null) {
            Logger.log("WebView is Null");
            return;
        }
        mWebView.setWebChromeClient(client);
        mChromeClient = client;
    }

    public void goBack() {
        // Does nothing when there is no history; canGoBack also returns false for a null view.
        if (canGoBack())
            mWebView.goBack();
    }

    public boolean canGoBack() {
        if (mWebView != null) {
            return mWebView.canGoBack();
        }

        return false;
    }

}
