/*
 * Opens an H5PayWebDialog in a Robolectric activity with an order for a local URL and money "6",
 * then checks through ShadowPostingWebView that the dialog POSTs "&money=6" to that URL. It then
 * checks that the dialog closes in two ways: when exitPay is called on the JavaScript bridge
 * registered as "qiqu_pay", and when a second dialog's title-bar close image is clicked.
 */
package com.zennerel.extension.payment.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.zennerel.extension.common.utils.ResourceHelper;
import com.zennerel.extension.payment.models.OrderInfo;
import com.zennerel.extension.testing.ShadowPostingWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostingWebView.class)
public class H5PayWebDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private H5PayWebDialog open() {
        H5PayWebDialog dialog = new H5PayWebDialog(activity);
        dialog.setOrderInfo(new OrderInfo(null, null, "http://127.0.0.1/pay", "6"));
        dialog.show();
        return dialog;
    }

    @Test
    public void postsMoneyAndClosesOnExitPayOrClose() throws Exception {
        H5PayWebDialog dialog = open();
        WebView webView = dialog.findViewById(ResourceHelper.getViewId(activity, "webview"));
        ShadowPostingWebView web = Shadow.extract(webView);
        assertEquals("http://127.0.0.1/pay", web.postedUrl);
        assertEquals("&money=6", new String(web.postedData));

        Object bridge = web.getJavascriptInterface("qiqu_pay");
        Method exitPay = bridge.getClass().getMethod("exitPay", String.class);
        // The bridge's class need not be public, so reflection must be allowed past access checks.
        exitPay.setAccessible(true);
        exitPay.invoke(bridge, "0");
        // Runs the tasks queued on the main looper, so a dismissal the bridge call posts there has
        // happened before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // A new dialog is needed because the first one was dismissed by exitPay.
        dialog = open();
        dialog.findViewById(ResourceHelper.getViewId(activity, "hg6kw_title_bar_close_img")).performClick();
        assertFalse(dialog.isShowing());
    }
}
