/*
 * Pairs a reward's name with its goods name, as two nullable strings with plain getters and
 * setters; CompentitionInfoBean holds instances of it in its reward list.
 */
package com.alneza.shuhua.bean;

//赛事奖励
public class CompentitionRewardBean
{
    private String rewardGoodsName;
    private String rewardName;

    public String getRewardGoodsName()
    {
        return rewardGoodsName;
    }

    public String getRewardName()
    {
        return rewardName;
    }

    public void setRewardGoodsName(String rewardGoodsName)
    {
        this.rewardGoodsName = rewardGoodsName;
    }

    public void setRewardName(String rewardName)
    {
        this.rewardName = rewardName;
    }
}
