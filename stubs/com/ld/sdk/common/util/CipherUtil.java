// Stand-in for the LD SDK's cipher helper (com.ld.sdk.common.util.CipherUtil): plain AES/ECB of
// Base64 text with the key's MD5 as AES key. DEFAULT_KEY is this stand-in's own, not the maker's.
package com.ld.sdk.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    public static final String DEFAULT_KEY = "ld-sdk-stand-in";

    public static String decrypt(String data, String key) throws GeneralSecurityException {
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }
}
