/*
 * Logging helpers meant to be extended by module loggers; each writes to Logcat with the module
 * name as the tag.
 */
package com.zennerel.extension.common.utils.base;

import android.util.Log;

//--各模块日志输出的基类：每条日志带模块名和版本号
public class BaseLogger {

    protected static void log(String module, String version, String msg) {
        // The tag is the bare module name, while the text repeats module and version in brackets
        // before the message.
        Log.i(module, "[" + module + " " + version + "] " + msg);
    }

    protected static void debug(String module, String version, String msg) {
        Log.d(module, "[" + module + " " + version + "] " + msg);
    }

    protected static void error(String module, String version, Throwable ex) {
        // Passing ex again as the throwable makes Log.e append its stack trace.
        Log.e(module, "[" + module + " " + version + "] " + ex, ex);
    }
}
