/*
 * Tags every log, debug and error entry with the module name Payment and a fixed version string
 * before handing it to BaseLogger.
 */
package com.zennerel.extension.payment.utils;

import com.zennerel.extension.common.utils.base.BaseLogger;

public class Logger extends BaseLogger {

	public static void log(String content) {
		log("Payment", "1.0.3", content);
	}

	public static void debug(String content) {
		debug("Payment", "1.0.3", content);
	}

	public static void error(Exception e) {
		error("Payment", "1.0.3", e);
	}
}
