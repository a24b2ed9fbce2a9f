/*
 * Describes one tag with a type, content, name, URL and highlight value, all boxed and null until
 * set, through plain accessors.
 */
package com.alneza.shuhua.bean;

public class WaterMarkInfoBean {
    private Integer isHighLight;
    private String tagContent;
    private String tagName;
    private Integer tagType;
    private String tagUrl;

    public WaterMarkInfoBean() {
    }

    /**
     * Sets only tagType and tagContent; tagName, tagUrl and isHighLight stay null, e.g. new
     * WaterMarkInfoBean(1, "x") has a null tagName until setTagName runs.
     */
    public WaterMarkInfoBean(Integer tagType, String tagContent) {
        this.tagType = tagType;
        this.tagContent = tagContent;
    }

    public Integer getIsHighLight() {
        return isHighLight;
    }

    public String getTagContent() {
        return tagContent;
    }

    public String getTagName() {
        return tagName;
    }

    public Integer getTagType() {
        return tagType;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setIsHighLight(Integer isHighLight) {
        this.isHighLight = isHighLight;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagType(Integer tagType) {
        this.tagType = tagType;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }
}
