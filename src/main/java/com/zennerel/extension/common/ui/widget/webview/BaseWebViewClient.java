/*
 * Logs WebView navigation, loading, error and request callbacks and otherwise keeps the platform
 * defaults, with two changes. Links whose scheme is not http or https are handed to another app,
 * and every TLS certificate error cancels the load. The Activity is kept only to start those
 * external intents.
 */
package com.zennerel.extension.common.ui.widget.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennerel.extension.common.utils.Logger;

//--对webView的一个封装，方便处理webView的一些生命周期函数
public class BaseWebViewClient extends WebViewClient {
    protected final Activity mActivity;

    public BaseWebViewClient(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger.debug("shouldOverrideUrlLoading --> url:" + webResourceRequest.getUrl());
            Logger.debug("shouldOverrideUrlLoading --> Method:" + webResourceRequest.getMethod());
        }
        // The default implementation delegates to the String variant below with the request URL,
        // so non-web links are diverted there on every API level.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    //--非http(s)链接交给系统处理，http(s)链接在当前WebView中加载
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger.debug("shouldOverrideUrlLoading --> url:" + url);
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mActivity.startActivity(intent);
            } catch (Exception e) {
                Logger.error(e);
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        Logger.debug("onPageStarted --> url:" + url + " , FavIcon : " + favicon);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.debug("onPageFinished --> url:" + url);
        if (view != null) {
            Logger.debug("onPageFinished --> UA :" + view.getSettings().getUserAgentString());
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Cancelling instead of calling proceed means the page with the bad certificate is never
        // shown; the failure appears only in the debug log.
        Logger.debug("onReceivedSslError , handler : " + handler + " , error : " + error);
        //--证书无效时不继续加载
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.debug("onReceivedError --> errorCode : " + errorCode + " , description : " + description + " , failingUrl : " + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Logger.debug("shouldInterceptRequest --> request : " + url);
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger.debug("shouldInterceptRequest --> request Url : " + request.getUrl());
            Logger.debug("shouldInterceptRequest --> request Method : " + request.getMethod());
            Logger.debug("shouldInterceptRequest --> request Header : " + request.getRequestHeaders());
        }
        return super.shouldInterceptRequest(view, request);
    }
}
