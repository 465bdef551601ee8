/*
 * Computes a lowercase hex MD5 digest of the content with the secret appended; a null secret
 * counts as empty.
 */
package us.renbenix.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * Keyed MD5 of a request's parameters: the hex MD5 of the content followed by the secret.
     */
    public static String renbenixMD5(String content, String secret) throws UnsupportedEncodingException {
        String text = content + (secret == null ? "" : secret);
        try {
            // Hashing the UTF-8 bytes makes the result the same whatever the platform's default
            // charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first, so leading zeros are kept:
                // the byte 0x0a becomes "0a".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
