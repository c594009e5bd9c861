/*
 * Stand-in for zuo.biao.library.util.SimpleHUD (ZBLibrary). The app only dismisses the HUD;
 * nothing in it ever shows one, so there is never one to close.
 */
package zuo.biao.library.util;

public class SimpleHUD {
    public static void dismiss() {
    }
}
