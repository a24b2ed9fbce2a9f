/*
 * Holds a count and a user id, both starting at zero.
 */
package com.alneza.shuhua.bean;

public class DrawDraftCount
{
    private Integer finishCount = 0;
    private Long userId = 0L;

    /**
     * The getter and setter are named PublicDarwWorkCount but read and write finishCount, so the
     * exposed bean property is publicDarwWorkCount.
     */
    public Integer getPublicDarwWorkCount()
    {
        return finishCount;
    }

    public Long getUserId()
    {
        return userId;
    }

    public void setPublicDarwWorkCount(Integer finishCount)
    {
        this.finishCount = finishCount;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }
}
