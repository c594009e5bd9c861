/*
 * Stand-in for zuo.biao.library.util.Base64Utils (ZBLibrary): Base64 text to UTF-8 string.
 */
package zuo.biao.library.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {
    public static String base64Decode(String text) {
        if (text == null) {
            return "";
        }
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
