/*
 * Stand-in for zuo.biao.library.util.Jiami (ZBLibrary): the reversible encoding of the phone
 * number sent with message_new (reversed, then Base64). The API replacement reads it back.
 */
package zuo.biao.library.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Jiami {
    public static String Phone(String phone) {
        String reversed = new StringBuilder(phone).reverse().toString();
        return Base64.encodeToString(reversed.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
