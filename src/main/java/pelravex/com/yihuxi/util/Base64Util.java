/*
 * Both directions use NO_WRAP, so text encoded here decodes here. decode throws
 * IllegalArgumentException on malformed input.
 */
package pelravex.com.yihuxi.util;

import android.util.Base64;

/**
 * Base64 without line breaks, as sent in form fields.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
