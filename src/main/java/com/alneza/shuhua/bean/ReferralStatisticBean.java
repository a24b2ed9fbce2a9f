/*
 * Holds referral totals: registrations, today's and overall rewarded work counts, and total reward
 * money, as nullable boxed values with plain accessors.
 */
package com.alneza.shuhua.bean;

public class ReferralStatisticBean
{
    private Integer regNum;
    /**
     * Nothing here checks that today's count stays within the overall total; each value is stored
     * as given.
     */
    private Integer todayRewardWorkCount;
    /**
     * Total money is a Double, so sums of many small amounts can carry floating-point rounding.
     */
    private Double totalRewardMoney;
    private Integer totalRewardWorkCount;

    public Integer getRegNum()
    {
        return regNum;
    }

    public Integer getTodayRewardWorkCount()
    {
        return todayRewardWorkCount;
    }

    public Double getTotalRewardMoney()
    {
        return totalRewardMoney;
    }

    public Integer getTotalRewardWorkCount()
    {
        return totalRewardWorkCount;
    }

    public void setRegNum(Integer regNum)
    {
        this.regNum = regNum;
    }

    public void setTodayRewardWorkCount(Integer todayRewardWorkCount)
    {
        this.todayRewardWorkCount = todayRewardWorkCount;
    }

    public void setTotalRewardMoney(Double totalRewardMoney)
    {
        this.totalRewardMoney = totalRewardMoney;
    }

    public void setTotalRewardWorkCount(Integer totalRewardWorkCount)
    {
        this.totalRewardWorkCount = totalRewardWorkCount;
    }
}
