/*
 * Umeng U-Share's shared content (part of the share stand-in): a title, a description and a
 * thumbnail, which the stand-in ShareAction keeps nowhere.
 */
package com.umeng.socialize.media;

public class BaseMediaObject {

    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Drops the thumbnail; the real class keeps it.
     */
    public void setThumb(UMImage thumb) {
    }
}
