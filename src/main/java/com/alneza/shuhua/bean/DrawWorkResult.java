/*
 * Carries a draw work id, a creation time string and a watermark security code as public fields
 * with matching accessors.
 */
package com.alneza.shuhua.bean;

public class DrawWorkResult
{
    /**
     * The fields are public, so code may write them directly and skip the setters; both routes
     * change the same values.
     */
    public String createTime;
    public Long drawWorkId;
    public String watermarkSecurityCode;

    public String getCreateTime()
    {
        return createTime;
    }

    public Long getDrawWorkId()
    {
        return drawWorkId;
    }

    public String getWatermarkSecurityCode()
    {
        return watermarkSecurityCode;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public void setDrawWorkId(Long drawWorkId)
    {
        this.drawWorkId = drawWorkId;
    }

    public void setWatermarkSecurityCode(String watermarkSecurityCode)
    {
        this.watermarkSecurityCode = watermarkSecurityCode;
    }
}
