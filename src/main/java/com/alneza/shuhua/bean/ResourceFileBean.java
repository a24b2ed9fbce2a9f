/*
 * Holds the descriptive fields of one resource file as plain mutable state; each field is read and
 * written only through its own getter and setter, with no checks or conversion.
 */
package com.alneza.shuhua.bean;

public class ResourceFileBean {
    /**
     * No field has an initializer, so every value, the numeric ones included, is null until its
     * setter runs or a mapper fills it.
     */
    private String fileAuthorName; //作者名
    private String fileExplain;    //备注
    private String fileImage;      //图的地址
    private String fileName;       //图的名字【视频名、图片名】
    /**
     * Boxed Integer rather than int, so a size that was never set reads as null, and unboxing it
     * into an int throws NullPointerException.
     */
    private Integer fileSize;      //文件的大小
    private String fileUrl;
    private Integer fileUseType;
    private String locationPath;
    /**
     * Boxed Long, so an unset id is null rather than 0; compare two ids with equals, not ==, since
     * == on Long compares references outside the small cached range.
     */
    private Long resourceFileId;

    public String getFileAuthorName() {
        return fileAuthorName;
    }

    public String getFileExplain() {
        return fileExplain;
    }

    public String getFileImage() {
        return fileImage;
    }

    public String getFileName() {
        return fileName;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Integer getFileUseType() {
        return fileUseType;
    }

    public String getLocationPath() {
        return locationPath;
    }

    public Long getResourceFileId() {
        return resourceFileId;
    }

    public void setFileAuthorName(String fileAuthorName) {
        this.fileAuthorName = fileAuthorName;
    }

    public void setFileExplain(String fileExplain) {
        this.fileExplain = fileExplain;
    }

    public void setFileImage(String fileImage) {
        this.fileImage = fileImage;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileUseType(Integer fileUseType) {
        this.fileUseType = fileUseType;
    }

    public void setLocationPath(String locationPath) {
        this.locationPath = locationPath;
    }

    public void setResourceFileId(Long resourceFileId) {
        this.resourceFileId = resourceFileId;
    }
}
