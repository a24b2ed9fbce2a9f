/*
 * Stand-in for the WeChat OpenSDK's response from WeChat (part of the WeChat stand-in): errCode 0
 * is success, -2 cancelled by the user, -4 refused.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    public abstract int getType();
}
