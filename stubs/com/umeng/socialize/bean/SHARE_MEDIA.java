/*
 * Umeng U-Share's platforms, those the app names (part of the share stand-in).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA, BYTEDANCE, BYTEDANCE_PUBLISH
}
