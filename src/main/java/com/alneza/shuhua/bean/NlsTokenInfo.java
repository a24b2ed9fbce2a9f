/*
 * Pairs an access token with an app key as two strings that stay null until set; neither is
 * checked or refreshed here.
 */
package com.alneza.shuhua.bean;

public class NlsTokenInfo
{
    private String accessToken;
    private String appkey;

    public String getAccessToken()
    {
        return accessToken;
    }

    public String getAppkey()
    {
        return appkey;
    }

    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public void setAppkey(String appkey)
    {
        this.appkey = appkey;
    }
}
