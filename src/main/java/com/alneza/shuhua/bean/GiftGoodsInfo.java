/*
 * Holds one gift item's id, image, name and payment amount, with a plain getter and setter for
 * each field.
 */
package com.alneza.shuhua.bean;

public class GiftGoodsInfo
{
    private Long giftGoodsId;
    private String giftImage;
    private String giftName;
    /**
     * This Double amount stays null until set, and as binary floating point it does not hold most
     * decimal cent values exactly.
     */
    private Double payMoney;

    public Long getGiftGoodsId()
    {
        return giftGoodsId;
    }

    public String getGiftImage()
    {
        return giftImage;
    }

    public String getGiftName()
    {
        return giftName;
    }

    public Double getPayMoney()
    {
        return payMoney;
    }

    public void setGiftGoodsId(Long giftGoodsId)
    {
        this.giftGoodsId = giftGoodsId;
    }

    public void setGiftImage(String giftImage)
    {
        this.giftImage = giftImage;
    }

    public void setGiftName(String giftName)
    {
        this.giftName = giftName;
    }

    public void setPayMoney(Double payMoney)
    {
        this.payMoney = payMoney;
    }
}
