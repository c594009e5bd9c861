/*
 * Plain stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK): there is nothing of the
 * share service to hold, so release() has nothing to free.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static final UMShareAPI api = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return api;
    }

    public void release() {
    }
}
