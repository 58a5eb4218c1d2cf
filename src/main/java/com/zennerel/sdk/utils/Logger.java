/*
 * Logs messages and exceptions through BaseLogger, always passing the same two fixed strings ahead
 * of them.
 */
package com.zennerel.sdk.utils;

import com.zennerel.extension.common.utils.base.BaseLogger;

//--聚合SDK的日志输出
public class Logger extends BaseLogger {

    public static void log(String msg) {
        log("MergeSdk", "1.0.0", msg);
    }

    public static void error(Exception ex) {
        error("MergeSdk", "1.0.0", ex);
    }
}
