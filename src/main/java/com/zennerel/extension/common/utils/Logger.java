package com.zennerel.extension.common.utils;

import com.zennerel.extension.common.utils.base.BaseLogger;

//--Common 模块的日志输出
public class Logger extends BaseLogger {

    public static void log(String msg) {
        log("Common", "1.0.13", msg);
    }

    public static void debug(String msg) {
        debug("Common", "1.0.13", msg);
    }

    public static void error(Exception ex) {
        error("Common", "1.0.13", ex);
    }

    public static void error(Error ex) {
        error("Common", "1.0.13", ex);
    }
}
