/*
 * Thin wrapper that decodes Base64 text with android.util.Base64 DEFAULT flags; input with bad
 * padding throws IllegalArgumentException.
 */
package com.zennerel.extension.common.utils;

//--Base64 解码
public class Base64 {

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
