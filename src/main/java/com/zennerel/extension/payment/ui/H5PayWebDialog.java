/*
 * Shows a full-screen web dialog that posts the order's price to its pay URL and exposes a
 * JavaScript bridge named qiqu_pay. The page reports a status with setPayFlag and can close the
 * dialog through exitPay, and the close button ends it as well. Both exit paths go through
 * onPageExit, which parses the stored status and dismisses the dialog.
 */
package com.zennerel.extension.payment.ui;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.zennerel.extension.common.models.DialogType;
import com.zennerel.extension.common.ui.base.BaseWebViewDialog;
import com.zennerel.extension.payment.models.OrderInfo;

import java.lang.ref.WeakReference;

@Deprecated
public class H5PayWebDialog extends BaseWebViewDialog {

    /**
     * Must be set before initData runs, because loadPayPage reads it directly.
     */
    private OrderInfo orderInfo;
    public void setOrderInfo(OrderInfo orderInfo) {this.orderInfo = orderInfo;}

    /**
     * Holds the last status string sent by the page; it stays null if the page never sends one.
     */
    private String payStatusCode;

    public H5PayWebDialog(Activity activity) {
        super(activity, DialogType.FullScreen);
    }

    @Override
    protected BaseJSBridge getJSBridge() {
        H5PayBridge h5PayBridge = new H5PayBridge("qiqu_pay");
        h5PayBridge.setHostRef(this);
        return h5PayBridge;
    }

    @Override
    protected int getTitleBarPosition() {
        return 1;
    }

    @Override
    protected void initWidget() {
        this.initBackButton();
        this.initCloseButton();
    }

    @Override
    protected void onPageStarted() {

    }

    @Override
    protected void onPageFinished() {

    }

    @Override
    protected void initData() {
        super.initData();
        loadPayPage();
    }

    private void loadPayPage() {
        final String url = orderInfo.getPayUrl();
        // Builds the form body for postUrl: a price of 6 yields "&money=6", encoded with the
        // platform default charset.
        String postData = "&money=" + orderInfo.getPrice();
        mWebView.postUrl(url, postData.getBytes());
    }

    @Override
    protected int getTitleBarLayoutId() {
        return loadLayout("hg6kw_layout_common_dialog_title_bar");
    }

    @Override
    protected void onPageExit() {
        int code;
        try {
            // A null or non-numeric status lands in the catch and gives -1, while "0" parses to 0.
            code = Integer.parseInt(payStatusCode);
        } catch (Exception e) {
            e.printStackTrace();
            code = -1;
        }

        this.dismiss();
    }

    public void setPayStatusCode(String code) {
        this.payStatusCode = code;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the close button ends the page here; the base class handles other clicks.
        if (v == mCloseImageView) {
            onPageExit();
        }
    }

    // ------------------------------------------Inner Class-------------------------------------------
    private static class H5PayBridge extends BaseJSBridge {

        /**
         * Held weakly so that the bridge, which the WebView keeps, does not keep the dialog alive;
         * each bridge call returns silently once the dialog is gone.
         */
        private WeakReference<H5PayWebDialog> hostRef;
        public void setHostRef(H5PayWebDialog h5PayWebViewDialog) {this.hostRef = new WeakReference<>(h5PayWebViewDialog);}

        public H5PayBridge(String name) {
            super(name);
        }

        @JavascriptInterface
        public void setPayFlag(String code) {
            if (hostRef == null) {return;}
            H5PayWebDialog host = hostRef.get();
            if (host == null) {return;}
            host.setPayStatusCode(code);
        }

        /**
         * The status is stored before onPageExit so the parse sees the value this call sent.
         */
        @JavascriptInterface
        public void exitPay(String code) {
            if (hostRef == null) {return;}
            H5PayWebDialog host = hostRef.get();
            if (host == null) {return;}
            host.setPayStatusCode(code);
            host.onPageExit();
        }
    }
}
