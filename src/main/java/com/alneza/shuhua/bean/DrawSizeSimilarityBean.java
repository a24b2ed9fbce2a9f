/*
 * Holds a drawing style id with a width, height, proportion and difference proportion, as plain
 * values with getters and setters.
 */
package com.alneza.shuhua.bean;

public class DrawSizeSimilarityBean
{
    /**
     * Primitive floats default to 0.0f and cannot be null; nothing here derives proportion or
     * difference from width and height, so they hold whatever values callers set.
     */
    private float differenceProportion;
    /**
     * The boxed id starts at 0L, not null.
     */
    private Long drawStyleId = 0L;
    private float height;
    private float proportion;
    private float width;

    public float getDifferenceProportion()
    {
        return differenceProportion;
    }

    public Long getDrawStyleId()
    {
        return drawStyleId;
    }

    public float getHeight()
    {
        return height;
    }

    public float getProportion()
    {
        return proportion;
    }

    public float getWidth()
    {
        return width;
    }

    public void setDifferenceProportion(float differenceProportion)
    {
        this.differenceProportion = differenceProportion;
    }

    public void setDrawStyleId(Long drawStyleId)
    {
        this.drawStyleId = drawStyleId;
    }

    public void setHeight(float height)
    {
        this.height = height;
    }

    public void setProportion(float proportion)
    {
        this.proportion = proportion;
    }

    public void setWidth(float width)
    {
        this.width = width;
    }
}
