/*
 * Stand-in for the WeChat OpenSDK (share and pay service, can't run here): the response types the
 * app checks.
 */
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {

    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
