/*
 * Stand-in for zuo.biao.library.util.RegexVerifyUtils (ZBLibrary): mainland mobile numbers.
 */
package zuo.biao.library.util;

public class RegexVerifyUtils {
    public static boolean VildateMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
