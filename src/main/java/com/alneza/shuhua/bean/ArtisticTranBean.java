/*
 * Holds one transaction's order id, total amount, wallet flag, long and short descriptions and a
 * notify URL. It has a getter and a setter for each field and no logic or validation.
 */
package com.alneza.shuhua.bean;

/**
 * 艺术交易
 */
public class ArtisticTranBean
{
    private String alipayNotifyUrl;
    /**
     * Boxed Integer that stays null until set, so unboxing it without a null check throws a
     * NullPointerException.
     */
    private Integer canUseWallet;
    /**
     * Money is held as a Double, so it can be null, and as binary floating point it does not store
     * amounts like 0.1 exactly.
     */
    private Double totalMoney;
    private String tranDesc;
    private String tranOrderId;
    private String tranSimpleDesc;

    public String getAlipayNotifyUrl()
    {
        return alipayNotifyUrl;
    }

    public Integer getCanUseWallet()
    {
        return canUseWallet;
    }

    public Double getTotalMoney()
    {
        return totalMoney;
    }

    public String getTranDesc()
    {
        return tranDesc;
    }

    public String getTranOrderId()
    {
        return tranOrderId;
    }

    public String getTranSimpleDesc()
    {
        return tranSimpleDesc;
    }

    public void setAlipayNotifyUrl(String alipayNotifyUrl)
    {
        this.alipayNotifyUrl = alipayNotifyUrl;
    }

    public void setCanUseWallet(Integer canUseWallet)
    {
        this.canUseWallet = canUseWallet;
    }

    public void setTotalMoney(Double totalMoney)
    {
        this.totalMoney = totalMoney;
    }

    public void setTranDesc(String tranDesc)
    {
        this.tranDesc = tranDesc;
    }

    public void setTranOrderId(String tranOrderId)
    {
        this.tranOrderId = tranOrderId;
    }

    public void setTranSimpleDesc(String tranSimpleDesc)
    {
        this.tranSimpleDesc = tranSimpleDesc;
    }
}
