/*
 * Describes one referral reward record: when it was created, the money and work count rewarded, a
 * description of its source, and the source's head logo, nickname and phone number. Fields have
 * plain getters and setters only, with no formatting applied.
 */
package com.alneza.shuhua.bean;

public class ReferralRewardBean
{
    private String createTime;
    /**
     * The money is a nullable Double and the work count a nullable Integer; both stay null until
     * set.
     */
    private Double rewardMoney;
    private String rewardSourceDesc;
    private Integer rewardWorkCount;

    /**
     * The three source fields are plain strings that stay null until set; the phone number is
     * returned as stored, with no format check.
     */
    private String sourceHeadLogo;
    private String sourceNickName;
    private String sourcePhoneNum;

    public String getCreateTime()
    {
        return createTime;
    }

    public Double getRewardMoney()
    {
        return rewardMoney;
    }

    public String getRewardSourceDesc()
    {
        return rewardSourceDesc;
    }

    public Integer getRewardWorkCount()
    {
        return rewardWorkCount;
    }

    public String getSourceHeadLogo()
    {
        return sourceHeadLogo;
    }

    public String getSourceNickName()
    {
        return sourceNickName;
    }

    public String getSourcePhoneNum()
    {
        return sourcePhoneNum;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public void setRewardMoney(Double rewardMoney)
    {
        this.rewardMoney = rewardMoney;
    }

    public void setRewardSourceDesc(String rewardSourceDesc)
    {
        this.rewardSourceDesc = rewardSourceDesc;
    }

    public void setRewardWorkCount(Integer rewardWorkCount)
    {
        this.rewardWorkCount = rewardWorkCount;
    }

    public void setSourceHeadLogo(String sourceHeadLogo)
    {
        this.sourceHeadLogo = sourceHeadLogo;
    }

    public void setSourceNickName(String sourceNickName)
    {
        this.sourceNickName = sourceNickName;
    }

    public void setSourcePhoneNum(String sourcePhoneNum)
    {
        this.sourcePhoneNum = sourcePhoneNum;
    }
}
