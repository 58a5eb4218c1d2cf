/*
 * Exercises the payment strategies and the H5 pay dialog under Robolectric. Each order is offered
 * to both strategies, and those that select it are initialised and paid. A helper waits up to five
 * seconds on a latch for the callback. A null order and an order paid under a preset PayTask
 * status follow, and every strategy is destroyed at the end. The dialog test shows a URL order,
 * prints what its WebView posted, and calls the page bridge's exitPay through reflection to see
 * whether the dialog closes.
 */
package com.zennerel.extension.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.zennerel.extension.common.utils.ResourceHelper;
import com.zennerel.extension.payment.callback.PayStrategyCallback;
import com.zennerel.extension.payment.models.OrderInfo;
import com.zennerel.extension.payment.models.PayChannel;
import com.zennerel.extension.payment.strategy.AlipayStrategy;
import com.zennerel.extension.payment.strategy.IPayNowAlipayAppStrategy;
import com.zennerel.extension.payment.strategy.PayStrategy;
import com.zennerel.extension.payment.ui.H5PayWebDialog;
import com.zennerel.extension.testing.ShadowPostingWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The payment strategies and the H5 pay dialog, called as a payment caller would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostingWebView.class)
public class PaymentExample {

    /**
     * JUnit builds a new instance per test method, so each test gets its own set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Pays with the strategy and waits for its answer (Alipay answers on a worker thread). */
    private static void pay(Activity activity, PayStrategy strategy, OrderInfo order) throws InterruptedException {
        // One count, released by whichever callback fires first; the strategy may answer on a
        // worker thread.
        CountDownLatch done = new CountDownLatch(1);
        String name = strategy.getClass().getSimpleName();
        strategy.pay(activity, order, new PayStrategyCallback() {
            @Override
            public void onPaySuccess() {
                System.out.println("  " + name + " callback: onPaySuccess");
                done.countDown();
            }

            @Override
            public void onPayFailure(int code, String message) {
                // Newlines are replaced so each failure prints on one line; a null message would
                // throw a NullPointerException here.
                System.out.println("  " + name + " callback: onPayFailure(" + code + ", " + message.replace('\n', ' ') + ")");
                done.countDown();
            }
        });
        // The wait ends after five seconds even if no callback fires, and the boolean result is
        // ignored, so a strategy that never answers only delays the test.
        done.await(5, TimeUnit.SECONDS);
    }

    @Test
    public void strategies() throws Exception {
        // Both orders are offered to both strategies; only a strategy whose selected() returns
        // true is initialised and asked to pay.
        PayStrategy[] strategies = {new AlipayStrategy(), new IPayNowAlipayAppStrategy()};
        OrderInfo[] orders = {
                new OrderInfo(PayChannel.Alipay, "app_id=1&out_trade_no=A100&total_amount=6.00", null, "6"),
                new OrderInfo(PayChannel.IPayNowAlipayApp, "mhtOrderNo=B200&mhtOrderAmt=600", null, "6")};
        for (OrderInfo order : orders) {
            System.out.println("order on channel " + order.getPayChannel().getValue());
            for (PayStrategy strategy : strategies) {
                // selected() is called twice per pair, once for the printout and once for the
                // branch below.
                System.out.println("  " + strategy.getClass().getSimpleName() + ".selected = " + strategy.selected(order));
                if (strategy.selected(order)) {
                    strategy.init(activity);
                    pay(activity, strategy, order);
                }
            }
        }
        System.out.println("a null order:");
        // Sends a null order to the first strategy to print how it answers without an order.
        pay(activity, strategies[0], null);
        System.out.println("Alipay set to pay by this example's own call:");
        // The status set on PayTask governs the pay that follows; it is set to "6001" afterwards
        // so later calls do not see "9000".
        PayTask.setResultStatus("9000");
        pay(activity, strategies[0], orders[0]);
        PayTask.setResultStatus("6001");
        // onDestroy is called on every strategy, whether or not it paid.
        for (PayStrategy strategy : strategies) {
            strategy.onDestroy();
        }
    }

    @Test
    public void h5PayDialog() throws Exception {
        H5PayWebDialog dialog = new H5PayWebDialog(activity);
        // Only the pay URL and amount are given; channel and order string are null.
        dialog.setOrderInfo(new OrderInfo(null, null, "http://127.0.0.1:18766/h5pay?order=C300", "6"));
        dialog.show();
        WebView webView = dialog.findViewById(ResourceHelper.getViewId(activity, "webview"));
        ShadowPostingWebView web = Shadow.extract(webView);
        System.out.println("H5PayWebDialog showing: " + dialog.isShowing());
        // new String(byte[]) decodes with the platform default charset.
        System.out.println("  posts to " + web.postedUrl + " the body \"" + new String(web.postedData) + "\"");

        // Looks up the object the dialog registered under the name qiqu_pay; if nothing was
        // registered, the next line throws a NullPointerException.
        Object bridge = web.getJavascriptInterface("qiqu_pay");
        System.out.println("  page's bridge qiqu_pay: " + bridge.getClass().getSimpleName() + ", page calls exitPay(\"1\")");
        // Reflection is used because the bridge's class is not visible here; setAccessible allows
        // the call even when that class is not public.
        java.lang.reflect.Method exitPay = bridge.getClass().getMethod("exitPay", String.class);
        exitPay.setAccessible(true);
        exitPay.invoke(bridge, "1");
        // Runs the main-looper tasks that exitPay posted, so the final print shows whether the
        // dialog closed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("H5PayWebDialog showing: " + dialog.isShowing());
    }
}
