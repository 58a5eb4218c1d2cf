// Stand-in for Aliyun's phone-number auth SDK (com.mobile.auth.gatewayauth), a sign-in service that is
// not served: the delegate that receives the app's own layout once the auth page has inflated it.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
