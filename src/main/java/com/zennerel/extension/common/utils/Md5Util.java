/*
 * Hex-encodes the MD5 digest of a string's UTF-8 bytes; a null text throws NullPointerException.
 */
package com.zennerel.extension.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//--MD5 摘要（32位小写十六进制）
public class Md5Util {

    public static String getMd5String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255 and %02x pads it to two
                // digits, so -1 becomes ff and 10 becomes 0a, giving 32 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e);
            return "";
        }
    }
}
