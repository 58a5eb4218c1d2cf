/*
 * isNumeric accepts only one or more ASCII digits, so "42" is true, while null, empty, "-4" and
 * "1.5" are false.
 */
package com.zennerel.extension.common.utils;

//--格式检查
public class CheckUtils {

    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
