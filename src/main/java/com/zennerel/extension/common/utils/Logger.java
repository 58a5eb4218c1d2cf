/*
 * Passes the Common module's info, debug and error logging to BaseLogger, tagging every message
 * with the fixed log tag and SDK version from Constants.
 */
package com.zennerel.extension.common.utils;

import com.zennerel.extension.common.models.Constants;
import com.zennerel.extension.common.utils.base.BaseLogger;

//--Common 模块的日志输出
public class Logger extends BaseLogger {

    public static void log(String msg) {
        log(Constants.LOG_TAG, Constants.SDK_VERSION, msg);
    }

    public static void debug(String msg) {
        debug(Constants.LOG_TAG, Constants.SDK_VERSION, msg);
    }

    public static void error(Exception ex) {
        error(Constants.LOG_TAG, Constants.SDK_VERSION, ex);
    }

    public static void error(Error ex) {
        error(Constants.LOG_TAG, Constants.SDK_VERSION, ex);
    }
}
