/*
 * Immutable value: all four fields are final and set only by the constructor, which stores the
 * arguments as given without checks.
 */
package com.zennerel.extension.payment.models;

/**
 * 订单信息：支付渠道、交给支付 SDK 的支付数据，以及 H5 支付的页面地址和金额
 */
public class OrderInfo {

    private final PayChannel payChannel;
    private final String payData;
    private final String payUrl;
    private final String price;

    /**
     * Argument order is channel, payData, payUrl, price; the last three are all Strings, so
     * swapping two of them still compiles.
     */
    public OrderInfo(PayChannel payChannel, String payData, String payUrl, String price) {
        this.payChannel = payChannel;
        this.payData = payData;
        this.payUrl = payUrl;
        this.price = price;
    }

    public PayChannel getPayChannel() {
        return payChannel;
    }

    public String getPayData() {
        return payData;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getPrice() {
        return price;
    }
}
