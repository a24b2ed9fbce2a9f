package com.alneza.shuhua.bean;

public class ArtisticPriceBean {

    private Double copyrightRetailPrice ;
    private Long drawWorkId ;

    public Double getCopyrightRetailPrice() {
        return copyrightRetailPrice;
    }

    public Long getDrawWorkId() {
        return drawWorkId;
    }

    public void setCopyrightRetailPrice(Double copyrightRetailPrice) {
        this.copyrightRetailPrice = copyrightRetailPrice;
    }

    public void setDrawWorkId(Long drawWorkId) {
        this.drawWorkId = drawWorkId;
    }
}
