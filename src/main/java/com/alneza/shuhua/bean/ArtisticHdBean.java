/*
 * Pairs a work id with a single image string; both fields start null and pass through their
 * setters and getters unchanged.
 */
package com.alneza.shuhua.bean;

public class ArtisticHdBean {

    private Long drawWorkId ;
    private String workHdImage ;

    public Long getDrawWorkId() {
        return drawWorkId;
    }

    public String getWorkHdImage() {
        return workHdImage;
    }

    public void setDrawWorkId(Long drawWorkId) {
        this.drawWorkId = drawWorkId;
    }

    public void setWorkHdImage(String workHdImage) {
        this.workHdImage = workHdImage;
    }

}
