/*
 * Holds extra detail text for a work: several display strings for style-related names, the input
 * prompt and input image, a title, a message and two Integer permission flags. Values go in
 * through setters and come out through getters with no conversion or checks. Only the title and
 * the message start as empty strings; every other field starts null.
 */
package com.alneza.shuhua.bean;

public class ArtisticDetailAdditionalBean {

    /**
     * The ...Str fields are single plain strings; nothing here splits, joins or checks them.
     */
    private String artistDrawStyleNameStr ;
    private String categoryDrawStyleNameStr ;
    private String drawStyleNameStr ;

    private String embellishDrawStyleNameStr ;
    private String genModelDrawStyleNameStr ;
    private String inputPrompt ;
    /**
     * Integer rather than int, so each flag is null until set; compare with equals or check for
     * null before unboxing, or a NullPointerException follows. This class gives no meaning to
     * particular values.
     */
    private Integer isCanDownload ;
    private Integer isCanSameStyle ;
    private String sizeDrawStyleNameStr ;
    private String workInputImage ;
    /**
     * Starting as "" means a freshly built object yields empty text here instead of null. A setter
     * call with null still stores null, so the default only covers the never-set case.
     */
    private String workTitle = "";
    private String workMsg = "";

    public String getArtistDrawStyleNameStr() {
        return artistDrawStyleNameStr;
    }

    public String getCategoryDrawStyleNameStr() {
        return categoryDrawStyleNameStr;
    }

    public String getDrawStyleNameStr() {
        return drawStyleNameStr;
    }

    public String getEmbellishDrawStyleNameStr() {
        return embellishDrawStyleNameStr;
    }

    public String getGenModelDrawStyleNameStr() {
        return genModelDrawStyleNameStr;
    }

    public String getInputPrompt() {
        return inputPrompt;
    }

    public Integer getIsCanDownload() {
        return isCanDownload;
    }

    public Integer getIsCanSameStyle() {
        return isCanSameStyle;
    }

    public String getSizeDrawStyleNameStr() {
        return sizeDrawStyleNameStr;
    }

    public String getWorkInputImage() {
        return workInputImage;
    }

    public String getWorkMsg() {
        return workMsg;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public void setArtistDrawStyleNameStr(String artistDrawStyleNameStr) {
        this.artistDrawStyleNameStr = artistDrawStyleNameStr;
    }

    public void setCategoryDrawStyleNameStr(String categoryDrawStyleNameStr) {
        this.categoryDrawStyleNameStr = categoryDrawStyleNameStr;
    }

    public void setDrawStyleNameStr(String drawStyleNameStr) {
        this.drawStyleNameStr = drawStyleNameStr;
    }

    public void setEmbellishDrawStyleNameStr(String embellishDrawStyleNameStr) {
        this.embellishDrawStyleNameStr = embellishDrawStyleNameStr;
    }

    public void setGenModelDrawStyleNameStr(String genModelDrawStyleNameStr) {
        this.genModelDrawStyleNameStr = genModelDrawStyleNameStr;
    }

    public void setInputPrompt(String inputPrompt) {
        this.inputPrompt = inputPrompt;
    }

    public void setIsCanDownload(Integer isCanDownload) {
        this.isCanDownload = isCanDownload;
    }

    public void setIsCanSameStyle(Integer isCanSameStyle) {
        this.isCanSameStyle = isCanSameStyle;
    }

    public void setSizeDrawStyleNameStr(String sizeDrawStyleNameStr) {
        this.sizeDrawStyleNameStr = sizeDrawStyleNameStr;
    }

    public void setWorkInputImage(String workInputImage) {
        this.workInputImage = workInputImage;
    }

    public void setWorkMsg(String workMsg) {
        this.workMsg = workMsg;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }
}
