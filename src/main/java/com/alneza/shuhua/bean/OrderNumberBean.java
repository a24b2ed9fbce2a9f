/*
 * Holds two order counts, finished and pending payment. Unlike DrawWorkCount, both start null, so
 * unboxing one before it is set throws a NullPointerException.
 */
package com.alneza.shuhua.bean;

public class OrderNumberBean
{
    private Integer finishCount;
    private Integer pendingPayCount;

    public Integer getFinishCount()
    {
        return finishCount;
    }

    public Integer getPendingPayCount()
    {
        return pendingPayCount;
    }

    public void setFinishCount(Integer finishCount)
    {
        this.finishCount = finishCount;
    }

    public void setPendingPayCount(Integer pendingPayCount)
    {
        this.pendingPayCount = pendingPayCount;
    }
}
