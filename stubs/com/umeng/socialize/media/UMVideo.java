/*
 * Umeng U-Share's video content (part of the share stand-in), from a local file.
 */
package com.umeng.socialize.media;

import java.io.File;

public class UMVideo extends BaseMediaObject {

    public UMVideo(File file) {
    }
}
