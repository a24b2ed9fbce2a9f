/*
 * Stand-in for the WeChat OpenSDK's request from WeChat (part of the WeChat stand-in).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
