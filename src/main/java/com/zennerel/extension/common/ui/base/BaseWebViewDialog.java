/*
 * Web page dialog built on BaseDialog's onCreate sequence. initView finds the WebView, inflates
 * the subclass title bar into the stub for its position and then calls initWidget. initData wraps
 * the WebView in DialogWebView, which installs a client that forwards page start and finish to the
 * abstract hooks and registers the bridge. The back button walks web history before it falls back
 * to onPageExit.
 */
package com.zennerel.extension.common.ui.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zennerel.extension.common.models.DialogType;
import com.zennerel.extension.common.ui.base.dialog.BaseDialog;
import com.zennerel.extension.common.ui.widget.webview.BaseJavaScriptBridge;
import com.zennerel.extension.common.ui.widget.webview.BaseWebView;
import com.zennerel.extension.common.ui.widget.webview.BaseWebViewClient;

//--显示网页的对话框：布局 common_base_webview，标题栏放在顶部(1)或右侧(2)，页面的 JS 对象由 getJSBridge 给出
public abstract class BaseWebViewDialog extends BaseDialog {

    /**
     * Values getTitleBarPosition may return; any other value inflates no title bar at all.
     */
    private static final int TITLE_BAR_TOP = 1;
    private static final int TITLE_BAR_RIGHT = 2;

    /**
     * Null until initView runs during onCreate.
     */
    protected WebView mWebView;
    private ImageView mBackImageView;
    protected ImageView mCloseImageView;
    /**
     * Created in initData, which BaseDialog calls after initView; onClick relies on it being set.
     */
    private DialogWebView mDialogWebView;

    public BaseWebViewDialog(Activity activity, DialogType dialogType) {
        super(activity, dialogType);
    }

    //--注册到页面的 JS 对象，null 表示不注册
    protected abstract BaseJSBridge getJSBridge();

    /**
     * Return TITLE_BAR_TOP or TITLE_BAR_RIGHT to pick which stub is inflated.
     */
    protected abstract int getTitleBarPosition();

    /**
     * Layout inflated into the chosen stub; it needs the hg6kw_title_bar_back_img and
     * hg6kw_title_bar_close_img views if initBackButton or initCloseButton are used.
     */
    protected abstract int getTitleBarLayoutId();

    //--标题栏加载后调用，子类在这里 initBackButton / initCloseButton
    protected abstract void initWidget();

    protected abstract void onPageStarted();

    protected abstract void onPageFinished();

    protected abstract void onPageExit();

    @Override
    protected int initLayoutId() {
        return loadLayout("common_base_webview");
    }

    @Override
    protected void initView() {
        mWebView = rootView.findViewById(loadId("webview"));
        //--标题栏布局替换对应位置的 ViewStub，加载后的 id 是 container_xxx_title_bar
        String stubName = null;
        // getTitleBarPosition may be called twice here, so it should return a fixed value.
        if (getTitleBarPosition() == TITLE_BAR_TOP) {
            stubName = "viewStub_top_title_bar";
        } else if (getTitleBarPosition() == TITLE_BAR_RIGHT) {
            stubName = "viewStub_right_title_bar";
        }
        if (stubName != null) {
            ViewStub viewStub = rootView.findViewById(loadId(stubName));
            // The layout must be set before inflate, and inflate replaces the stub in the
            // hierarchy, so this can run only once per dialog view.
            viewStub.setLayoutResource(getTitleBarLayoutId());
            viewStub.inflate();
        }
        // Runs even when no title bar was inflated; the button lookups then find no views.
        initWidget();
    }

    @Override
    protected void initData() {
        // getJSBridge is asked only once here, so a bridge returned later is never registered.
        mDialogWebView = new DialogWebView(mActivity, mWebView, getJSBridge());
    }

    protected void initBackButton() {
        mBackImageView = rootView.findViewById(loadId("hg6kw_title_bar_back_img"));
        mBackImageView.setOnClickListener(this);
    }

    protected void initCloseButton() {
        mCloseImageView = rootView.findViewById(loadId("hg6kw_title_bar_close_img"));
        // onClick below reacts only to the back image, so handling this view is left to a subclass
        // override of onClick.
        mCloseImageView.setOnClickListener(this);
    }

    //--返回键：网页能后退就后退，否则退出页面
    @Override
    public void onClick(View v) {
        if (v == mBackImageView) {
            // Back goes through page history first; onPageExit is reached only when no earlier
            // page exists.
            if (mDialogWebView.canGoBack()) {
                mDialogWebView.goBack();
            } else {
                onPageExit();
            }
        }
    }

    // ------------------------------------------Inner Class-------------------------------------------
    //--页面调用的 JS 对象，以 name 注册
    protected static class BaseJSBridge extends BaseJavaScriptBridge {

        /**
         * Name under which the page reaches this object as a JavaScript global.
         */
        private final String name;

        public BaseJSBridge(String name) {
            this.name = name;
        }
    }

    private class DialogWebView extends BaseWebView {

        DialogWebView(Activity activity, WebView webView, BaseJSBridge bridge) {
            super(activity, webView);
            // Each override calls super first, so the base client's handling runs before the
            // dialog hook.
            setWebViewClient(new BaseWebViewClient(activity) {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    super.onPageStarted(webView, url, favicon);
                    BaseWebViewDialog.this.onPageStarted();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    BaseWebViewDialog.this.onPageFinished();
                }
            });
            // A null bridge from getJSBridge registers nothing.
            if (bridge != null) {
                addJavascriptInterface(bridge, bridge.name);
            }
        }

        @Override
        public void show(String url) {
            showWebView(url);
        }
    }
}
