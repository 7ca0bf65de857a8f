/*
 * Produces hex MD5 strings of a text's UTF-8 bytes. The upper-case and 16-character forms are
 * converted or cut from the lower-case 32-character one, and a null input gives null in every
 * form.
 */
package com.aldatro.ppsd.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text: 32 characters (full digest) or 16 (its middle part, characters 8-24),
 * in lower case (L) or upper case (U).
 */
public class MD5Utils {

    public static String parseStrToMd5L32(String str) {
        if (str == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff stops a negative byte from being sign-extended, and %02x pads
                // with zeros, so each byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String parseStrToMd5U32(String str) {
        String md5 = parseStrToMd5L32(str);
        return md5 == null ? null : md5.toUpperCase();
    }

    public static String parseStrToMd5L16(String str) {
        String md5 = parseStrToMd5L32(str);
        // Characters 8 to 24 are the hex of digest bytes 4 to 11.
        return md5 == null ? null : md5.substring(8, 24);
    }

    public static String parseStrToMd5U16(String str) {
        String md5 = parseStrToMd5U32(str);
        return md5 == null ? null : md5.substring(8, 24);
    }
}
