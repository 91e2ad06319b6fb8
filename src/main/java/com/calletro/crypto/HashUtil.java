/*
 * Hashes a string with MD5 or SHA-1 and returns the digest as uppercase hex, two characters per
 * byte. If the algorithm is unavailable, the stack trace is printed and null is returned.
 */
package com.calletro.crypto;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    public static String md5(String text){
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, and a null text throws
            // NullPointerException.
            md.update(text.getBytes());
            StringBuilder sb = new StringBuilder(16);
            int incrementer = 0;
            for (byte b : md.digest()) {
                if(incrementer > 15){
                    break;
                }
                // %02X treats the signed byte as unsigned, so -1 gives FF and 10 gives 0A; 16
                // bytes give 32 characters.
                sb.append(String.format("%02X", b));
                ++incrementer;
            }

            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String sha1(String text) {
        String sha1 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(text.getBytes());

            byte[] hash = digest.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // A SHA-1 digest has 20 bytes, so the result has 40 characters.
                sb.append(String.format("%02X", b));
            }
            sha1 = sb.toString();


        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        Log.d("SHA1", sha1);

        return sha1;
    }
}
