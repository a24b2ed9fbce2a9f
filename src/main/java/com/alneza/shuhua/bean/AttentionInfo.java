/*
 * Carries two integer flags and a draw work id for one work, with plain accessors.
 */
package com.alneza.shuhua.bean;

public class AttentionInfo
{
    /**
     * Both flags start at 0 rather than null, so reading them before any setter yields 0; a setter
     * can still store null.
     */
    private Integer isAttention = 0;
    private Integer isDoLike = 0;
    private Long drawWorkId;

    public Long getDrawWorkId()
    {
        return drawWorkId;
    }

    public Integer getIsAttention()
    {
        return isAttention;
    }

    public Integer getIsDoLike()
    {
        return isDoLike;
    }

    public void setDrawWorkId(Long drawWorkId)
    {
        this.drawWorkId = drawWorkId;
    }

    public void setIsAttention(Integer isAttention)
    {
        this.isAttention = isAttention;
    }

    public void setIsDoLike(Integer isDoLike)
    {
        this.isDoLike = isDoLike;
    }
}
