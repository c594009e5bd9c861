/*
 * Plain stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK, not served by a
 * registry): the platforms this app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The library's enum has many more platforms.
     */
    WEIXIN, WEIXIN_CIRCLE
}
