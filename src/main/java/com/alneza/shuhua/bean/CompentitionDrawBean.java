/*
 * Holds one player's entry in a competition: the ids linking competition, player, work and user,
 * the player's message, number and title, images, reward, score totals, ranking, and a verify
 * status and mark. Fields are read and written only through the paired getters and setters, with
 * no checks, and the nested UserInfo object is kept by reference.
 */
package com.alneza.shuhua.bean;

public class CompentitionDrawBean
{
    /**
     * The Long ids start null, and nothing here checks that they belong to the same competition.
     */
    private Long competitionInfoId;
    private Long competitionPlayerId;
    private Long drawWorkId;
    private String playerMsg;//选手留言
    private Integer playerNo;//选手编号
    private String playerTitle;
    private String playerWorkImage;//选手作品缩略图
    private String rewardImage;//选手奖励图片
    private String rewardName; //奖励名称
    /**
     * The score counts stay null until set, so callers doing arithmetic on them must check for
     * null first.
     */
    private Integer totalScoreCount;
    private Integer upGapScoreCount;//相对上个名次差多少分
    private Long userId;
    /**
     * Stored and returned as the same reference, so changes made through the getter's result
     * change this bean's user info.
     */
    private UserInfo userInfo;
    /**
     * Unlike the other Integer fields, this one starts at 0, so an unset rank reads as 0 rather
     * than null.
     */
    private Integer currentRankingNo = 0;//当前名次
    private String verifyMark;
    /**
     * Status is a raw Integer with no range check, stored as given alongside its free-text mark.
     */
    private Integer verifyStatus;

    public Long getCompetitionInfoId()
    {
        return competitionInfoId;
    }

    public Long getCompetitionPlayerId()
    {
        return competitionPlayerId;
    }

    public Integer getCurrentRankingNo()
    {
        return currentRankingNo;
    }

    public Long getDrawWorkId()
    {
        return drawWorkId;
    }

    public String getPlayerMsg()
    {
        return playerMsg;
    }

    public Integer getPlayerNo()
    {
        return playerNo;
    }

    public String getPlayerTitle()
    {
        return playerTitle;
    }

    public String getPlayerWorkImage()
    {
        return playerWorkImage;
    }

    public String getRewardImage()
    {
        return rewardImage;
    }

    public String getRewardName()
    {
        return rewardName;
    }

    public Integer getTotalScoreCount()
    {
        return totalScoreCount;
    }

    public Integer getUpGapScoreCount()
    {
        return upGapScoreCount;
    }

    public Long getUserId()
    {
        return userId;
    }

    public UserInfo getUserInfo()
    {
        return userInfo;
    }

    public String getVerifyMark()
    {
        return verifyMark;
    }

    public Integer getVerifyStatus()
    {
        return verifyStatus;
    }

    public void setCompetitionInfoId(Long competitionInfoId)
    {
        this.competitionInfoId = competitionInfoId;
    }

    public void setCompetitionPlayerId(Long competitionPlayerId)
    {
        this.competitionPlayerId = competitionPlayerId;
    }

    /**
     * Accepts null, which replaces the default 0.
     */
    public void setCurrentRankingNo(Integer currentRankingNo)
    {
        this.currentRankingNo = currentRankingNo;
    }

    public void setDrawWorkId(Long drawWorkId)
    {
        this.drawWorkId = drawWorkId;
    }

    public void setPlayerMsg(String playerMsg)
    {
        this.playerMsg = playerMsg;
    }

    public void setPlayerNo(Integer playerNo)
    {
        this.playerNo = playerNo;
    }

    public void setPlayerTitle(String playerTitle)
    {
        this.playerTitle = playerTitle;
    }

    public void setPlayerWorkImage(String playerWorkImage)
    {
        this.playerWorkImage = playerWorkImage;
    }

    public void setRewardImage(String rewardImage)
    {
        this.rewardImage = rewardImage;
    }

    public void setRewardName(String rewardName)
    {
        this.rewardName = rewardName;
    }

    public void setTotalScoreCount(Integer totalScoreCount)
    {
        this.totalScoreCount = totalScoreCount;
    }

    public void setUpGapScoreCount(Integer upGapScoreCount)
    {
        this.upGapScoreCount = upGapScoreCount;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }

    public void setUserInfo(UserInfo userInfo)
    {
        this.userInfo = userInfo;
    }

    public void setVerifyMark(String verifyMark)
    {
        this.verifyMark = verifyMark;
    }

    public void setVerifyStatus(Integer verifyStatus)
    {
        this.verifyStatus = verifyStatus;
    }
}
