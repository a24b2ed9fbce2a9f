/*
 * Stand-in for Umeng U-Share's platform settings (share service, can't run here): the keys are
 * taken and kept nowhere, since the stand-in ShareAction shares to no platform.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setSinaFileProvider(String authority) {
    }

    public static void setBytedance(String clientKey, String clientSecret, String redirectUrl, String fileProvider) {
    }
}
