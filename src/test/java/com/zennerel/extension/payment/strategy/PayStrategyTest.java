/*
 * Tests the two pay strategies, AlipayStrategy and IPayNowAlipayAppStrategy. The callback pushes
 * each result onto a blocking queue, so next() waits up to 5 seconds for a result from any thread
 * and returns null on timeout. The static PayTask result status and IpaynowPlugin respCode are set
 * for each case and reset after every test.
 */
package com.zennerel.extension.payment.strategy;

import static org.junit.Assert.*;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.zennerel.extension.payment.callback.PayStrategyCallback;
import com.zennerel.extension.payment.models.OrderInfo;
import com.zennerel.extension.payment.models.PayChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PayStrategyTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<>();
    /**
     * Success is recorded as "success" and a failure as "code message", which are the forms the
     * assertions compare.
     */
    private final PayStrategyCallback callback = new PayStrategyCallback() {
        @Override
        public void onPaySuccess() {
            heard.add("success");
        }

        @Override
        public void onPayFailure(int code, String message) {
            heard.add(code + " " + message);
        }
    };

    @After
    public void unpaid() {
        // Restores the static payment results so one test's setting does not carry into the next.
        PayTask.setResultStatus("6001");
        IpaynowPlugin.setRespCode("02");
    }

    private String next() throws InterruptedException {
        return heard.poll(5, TimeUnit.SECONDS);
    }

    private static OrderInfo order(PayChannel channel) {
        // Only the channel and the order string are set; the last two fields stay null.
        return new OrderInfo(channel, "out_trade_no=1", null, null);
    }

    @Test
    public void alipayMapsResultStatus() throws Exception {
        AlipayStrategy strategy = new AlipayStrategy();
        strategy.init(activity);
        // Each row maps a resultStatus to the expected result: 9000 succeeds, 6001 gives code 770,
        // and the other statuses give 769.
        String[][] cases = {{"9000", "success"}, {"6001", "770 用户取消"}, {"6002", "769 网络连接出错"}, {"4000", "769 支付不成功"}};
        for (String[] c : cases) {
            PayTask.setResultStatus(c[0]);
            strategy.pay(activity, order(PayChannel.Alipay), callback);
            assertEquals(c[0], c[1], next());
        }
    }

    @Test
    public void iPayNowMapsRespCode() throws Exception {
        IPayNowAlipayAppStrategy strategy = new IPayNowAlipayAppStrategy();
        strategy.init(activity);
        // Checked with startsWith; an unknown respCode such as 99 gives code 771 with the raw
        // respCode in the message.
        String[][] cases = {{"00", "success"}, {"01", "769 交易失败"}, {"02", "770 交易取消"}, {"03", "769 交易未知"}, {"99", "771 respCode=99"}};
        for (String[] c : cases) {
            IpaynowPlugin.setRespCode(c[0]);
            strategy.pay(activity, order(PayChannel.IPayNowAlipayApp), callback);
            assertTrue(c[0], next().startsWith(c[1]));
        }
        // After onDestroy, pay fails with 769 and the IllegalStateException text instead of
        // calling the plugin.
        strategy.onDestroy();
        strategy.pay(activity, order(PayChannel.IPayNowAlipayApp), callback);
        assertEquals("769 java.lang.IllegalStateException: IpaynowPlugin not initialised", next());
    }

    @Test
    public void payChecksInitAndOrderFirst() throws Exception {
        for (PayStrategy strategy : new PayStrategy[]{new AlipayStrategy(), new IPayNowAlipayAppStrategy()}) {
            // Paying before init fails with 769; after init, a null order also fails with 769, and
            // a null callback produces nothing within 200 ms.
            strategy.pay(activity, order(PayChannel.Alipay), callback);
            assertTrue(next().matches("769 .*初始化"));
            strategy.init(activity);
            strategy.pay(activity, null, callback);
            assertTrue(next().matches("769 .*订单信息为空"));
            strategy.pay(activity, order(PayChannel.Alipay), null);
            assertNull(heard.poll(200, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    public void selectedByChannel() {
        PayStrategy alipay = new AlipayStrategy();
        PayStrategy iPayNow = new IPayNowAlipayAppStrategy();
        assertTrue(alipay.selected(order(PayChannel.Alipay)));
        assertFalse(alipay.selected(order(PayChannel.IPayNowAlipayApp)));
        assertTrue(iPayNow.selected(order(PayChannel.IPayNowAlipayApp)));
        assertFalse(iPayNow.selected(order(PayChannel.Alipay)));
        for (PayStrategy strategy : new PayStrategy[]{alipay, iPayNow}) {
            // Both a null order and an order with a null channel are rejected by either strategy.
            assertFalse(strategy.selected(null));
            assertFalse(strategy.selected(order(null)));
        }
    }
}
