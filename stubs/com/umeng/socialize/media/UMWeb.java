/*
 * Umeng U-Share's link content (part of the share stand-in).
 */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    /**
     * Drops the URL, which the real UMWeb keeps as the link.
     */
    public UMWeb(String url) {
    }
}
