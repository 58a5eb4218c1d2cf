/*
 * Supported pay channels, each with a fixed lowercase string returned by getValue.
 */
package com.zennerel.extension.payment.models;

/**
 * 支付渠道，按 value 区分
 */
public enum PayChannel {

    Alipay("alipay"),
    IPayNowAlipayApp("ipaynow_alipay_app");

    private final String value;

    PayChannel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
