/*
 * Sends the ads module's log lines through BaseLogger, tagged "Ads" with version "1.0".
 */
package com.zennerel.extension.ads.mediation;

import com.zennerel.extension.common.utils.base.BaseLogger;

//--Ads 模块的日志输出
class AdsLogger extends BaseLogger {

    static void log(String msg) {
        log("Ads", "1.0", msg);
    }
}
