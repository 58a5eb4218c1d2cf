/*
 * Hands each payment request unchanged to the LdSdk singleton, which opens the channel charge
 * view.
 */
package com.zennerel.channel.ld;

import com.zennerel.sdk.interfaces.plugin.IPay;
import com.zennerel.sdk.models.MergePayParams;

public class LdPay implements IPay {
    @Override
    public void pay(MergePayParams payParams) {
        LdSdk.getInstance().pay(payParams);
    }
}
