/*
 * Holds a supporting brand's name, logo and URL as three strings that stay null until set, with a
 * plain getter and setter for each.
 */
package com.alneza.shuhua.bean;

public class CompentitionSupporBean
{
    private String supportBrandLogo;
    private String supportBrandName;
    /**
     * Stored as given; nothing checks that it is a well-formed URL.
     */
    private String supportBrandUrl;

    public String getSupportBrandLogo()
    {
        return supportBrandLogo;
    }

    public String getSupportBrandName()
    {
        return supportBrandName;
    }

    public String getSupportBrandUrl()
    {
        return supportBrandUrl;
    }

    public void setSupportBrandLogo(String supportBrandLogo)
    {
        this.supportBrandLogo = supportBrandLogo;
    }

    public void setSupportBrandName(String supportBrandName)
    {
        this.supportBrandName = supportBrandName;
    }

    public void setSupportBrandUrl(String supportBrandUrl)
    {
        this.supportBrandUrl = supportBrandUrl;
    }
}
