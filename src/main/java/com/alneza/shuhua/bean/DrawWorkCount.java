/*
 * Holds a finished count and a user id for one user, both starting at zero so neither reads as
 * null before being set.
 */
package com.alneza.shuhua.bean;

public class DrawWorkCount
{
    private Integer finishCount = 0;
    private Long userId = 0L;

    public Integer getFinishCount()
    {
        return finishCount;
    }

    public Long getUserId()
    {
        return userId;
    }

    public void setFinishCount(Integer finishCount)
    {
        this.finishCount = finishCount;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }
}
