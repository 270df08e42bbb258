/*
 * Writes exceptions to the error log under one tag and turns text into a hex MD5 digest.
 */
package app.core.log;

import android.util.Log;

import java.security.MessageDigest;

public class AppLogger {
    public static final String TAG = "AppLogger";

    public static void log(Exception ex) {
        Log.e(TAG, String.valueOf(ex), ex);
    }

    /**
     * The MD5 of the text's UTF-8 bytes as lower-case hex.
     */
    public static String hash(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            // %02x keeps the leading zero, so each byte gives two hex digits.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
