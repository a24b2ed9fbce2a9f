/*
 * Describes one drawing style: its id, width and height, hot and VIP-exclusive flags, name,
 * description and image, plus locally kept selection and chat fields. Every member is a plain
 * getter or setter with no checks or derived values.
 */
package com.alneza.shuhua.bean;

public class DrawStyleBean
{
    /**
     * Width, height and id start at 1, 0L and 1 rather than null, so they can be unboxed before
     * the setters run; a setter still accepts null.
     */
    private Integer height = 1;

    private Long drawStyleId = 0L;
    private Integer width = 1;
    /**
     * isHot and isVipExclusive are Integers left null until set, so check them for null before
     * unboxing.
     */
    private Integer isHot;

    private boolean isCheck = false;//是否被选择 本地选择使用的字段
    private int backgroundMipmap = 0;//背景图片索引 本地选择使用的字段

    private Integer isVipExclusive;
    private String styleDesc;
    private String styleImage;
    private String styleName;

    public int getBackgroundMipmap()
    {
        return backgroundMipmap;
    }

    public Long getDrawStyleId()
    {
        return drawStyleId;
    }

    public Integer getHeight()
    {
        return height;
    }

    public Integer getIsHot()
    {
        return isHot;
    }

    public Integer getIsVipExclusive()
    {
        return isVipExclusive;
    }

    public String getStyleDesc()
    {
        return styleDesc;
    }

    public String getStyleImage()
    {
        return styleImage;
    }

    public String getStyleName()
    {
        return styleName;
    }

    public Integer getWidth()
    {
        return width;
    }

    /**
     * The accessors isCheck and setCheck expose the selection flag as the bean property check, a
     * primitive that defaults to false.
     */
    public boolean isCheck()
    {
        return isCheck;
    }

    public void setBackgroundMipmap(int backgroundMipmap)
    {
        this.backgroundMipmap = backgroundMipmap;
    }

    public void setCheck(boolean check)
    {
        isCheck = check;
    }

    public void setDrawStyleId(Long drawStyleId)
    {
        this.drawStyleId = drawStyleId;
    }

    /**
     * Passing null replaces the default of 1.
     */
    public void setHeight(Integer height)
    {
        this.height = height;
    }

    public void setIsHot(Integer isHot)
    {
        this.isHot = isHot;
    }

    public void setIsVipExclusive(Integer isVipExclusive)
    {
        this.isVipExclusive = isVipExclusive;
    }

    public void setStyleDesc(String styleDesc)
    {
        this.styleDesc = styleDesc;
    }

    public void setStyleImage(String styleImage)
    {
        this.styleImage = styleImage;
    }

    public void setStyleName(String styleName)
    {
        this.styleName = styleName;
    }

    public void setWidth(Integer width)
    {
        this.width = width;
    }

    /** Time of the user's last chat in this style ("yyyy-MM-dd HH:mm:ss"), kept locally; empty when none. */
    private String locationTime;
    /** The chat style's opening line. */
    private String styleExtDesc;

    public String getLocationTime()
    {
        return locationTime;
    }

    /**
     * Stored as given; the format described on the field is not checked.
     */
    public void setLocationTime(String locationTime)
    {
        this.locationTime = locationTime;
    }

    public String getStyleExtDesc()
    {
        return styleExtDesc;
    }

    public void setStyleExtDesc(String styleExtDesc)
    {
        this.styleExtDesc = styleExtDesc;
    }
}
