/*
 * Stand-in for the WeChat OpenSDK's factory (share and pay service, can't run here): WeChat is not
 * there, so no intent carries a WeChat request or response and handleIntent answers false.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return (intent, handler) -> false;
    }
}
