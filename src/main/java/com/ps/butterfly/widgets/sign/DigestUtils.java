/*
 * Hashes UTF-8 text with MD5 and returns the result as 32 lowercase hex characters.
 */
package com.ps.butterfly.widgets.sign;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    /**
     * 摘要：UTF-8 文本的 MD5，小写十六进制（服务端按同一规则验签）
     */
    public static String digest(String text) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // Masking with 0xff turns negative bytes into 0 to 255, so each byte becomes exactly
            // two digits.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
