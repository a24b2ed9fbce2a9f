/*
 * Describes one competition for display: names, image and sound URLs, rules, theme, start and end
 * times as strings, counts of users, works and score, popularity, status and the list of rewards.
 * Each field has a plain getter and setter with no validation. Only the reward list has a non-null
 * default, and it is shared by reference rather than copied.
 */
package com.alneza.shuhua.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事信息
 */
public class CompentitionInfoBean
{
    private String competitionName;//赛事名称
    private String competitionImage;//赛事图片
    private String competitionSoundUrl;//赛事配音
    private String competitionRuleDesc;//比赛规则
    private String competitionIntroduce;//比赛说明
    private Long competitionInfoId;//赛事信息ID
    /**
     * All Integer counts start null, and unboxing one before it is set throws a
     * NullPointerException.
     */
    private Integer singlePersonCanJoinWorkCount;//单个人最多参赛作品
    private Integer joinUserCount;//参赛人数
    private Integer competitionPopularity;//赛事热度
    private String creationTheme;//创作主题
    /**
     * Times are kept as raw strings and no format is parsed or checked here, so comparing them
     * depends on the text the caller stored.
     */
    private String endTime;
    /**
     * Flag kept as an Integer, not a boolean; any value, including null, is accepted.
     */
    private Integer isCanPublicity;//是否可宣传
    private Integer joinWorkCount;//参赛作品数量
    /**
     * Starts as an empty ArrayList, so rewards can be read or looped over before any setter runs.
     */
    private List<CompentitionRewardBean> rewardList = new ArrayList<>();//赛事奖励
    private String startTime;
    private Integer totalScoreCount;//赛事总积分
    /**
     * Status is a bare Integer with no range or meaning enforced here; it is null until set.
     */
    private Integer competitionStatus;

    public String getCompetitionImage()
    {
        return competitionImage;
    }

    public Long getCompetitionInfoId()
    {
        return competitionInfoId;
    }

    public String getCompetitionIntroduce()
    {
        return competitionIntroduce;
    }

    public String getCompetitionName()
    {
        return competitionName;
    }

    public Integer getCompetitionPopularity()
    {
        return competitionPopularity;
    }

    public String getCompetitionRuleDesc()
    {
        return competitionRuleDesc;
    }

    public String getCompetitionSoundUrl()
    {
        return competitionSoundUrl;
    }

    public Integer getCompetitionStatus()
    {
        return competitionStatus;
    }

    public String getCreationTheme()
    {
        return creationTheme;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public Integer getIsCanPublicity()
    {
        return isCanPublicity;
    }

    public Integer getJoinUserCount()
    {
        return joinUserCount;
    }

    public Integer getJoinWorkCount()
    {
        return joinWorkCount;
    }

    /**
     * Returns the bean's own list, so adding or removing items through the result changes this
     * bean.
     */
    public List<CompentitionRewardBean> getRewardList()
    {
        return rewardList;
    }

    public Integer getSinglePersonCanJoinWorkCount()
    {
        return singlePersonCanJoinWorkCount;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public Integer getTotalScoreCount()
    {
        return totalScoreCount;
    }

    public void setCompetitionImage(String competitionImage)
    {
        this.competitionImage = competitionImage;
    }

    public void setCompetitionInfoId(Long competitionInfoId)
    {
        this.competitionInfoId = competitionInfoId;
    }

    public void setCompetitionIntroduce(String competitionIntroduce)
    {
        this.competitionIntroduce = competitionIntroduce;
    }

    public void setCompetitionName(String competitionName)
    {
        this.competitionName = competitionName;
    }

    public void setCompetitionPopularity(Integer competitionPopularity)
    {
        this.competitionPopularity = competitionPopularity;
    }

    public void setCompetitionRuleDesc(String competitionRuleDesc)
    {
        this.competitionRuleDesc = competitionRuleDesc;
    }

    public void setCompetitionSoundUrl(String competitionSoundUrl)
    {
        this.competitionSoundUrl = competitionSoundUrl;
    }

    public void setCompetitionStatus(Integer competitionStatus)
    {
        this.competitionStatus = competitionStatus;
    }

    public void setCreationTheme(String creationTheme)
    {
        this.creationTheme = creationTheme;
    }

    /**
     * Nothing checks that the end time follows the start time.
     */
    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public void setIsCanPublicity(Integer isCanPublicity)
    {
        this.isCanPublicity = isCanPublicity;
    }

    public void setJoinUserCount(Integer joinUserCount)
    {
        this.joinUserCount = joinUserCount;
    }

    public void setJoinWorkCount(Integer joinWorkCount)
    {
        this.joinWorkCount = joinWorkCount;
    }

    /**
     * Stores the given list itself. Passing null replaces the empty default, after which
     * getRewardList returns null, and later edits to the caller's list show through this bean.
     */
    public void setRewardList(List<CompentitionRewardBean> rewardList)
    {
        this.rewardList = rewardList;
    }

    public void setSinglePersonCanJoinWorkCount(Integer singlePersonCanJoinWorkCount)
    {
        this.singlePersonCanJoinWorkCount = singlePersonCanJoinWorkCount;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public void setTotalScoreCount(Integer totalScoreCount)
    {
        this.totalScoreCount = totalScoreCount;
    }
}
