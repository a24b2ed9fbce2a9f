/*
 * Turns a Throwable from a network call into a message for the user, and for parse errors into a
 * numeric code, all decided once in the constructor. The show overloads then toast that message.
 * Each falls back to the throwable's own message, a given string or a string resource when the
 * message is empty. A ParseException whose code matches the configured need-login code also calls
 * the configured login hook. It may also open the login screen.
 */
package com.zt.commonlib.network;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.JsonSyntaxException;
import com.zt.commonlib.R;
import com.zt.commonlib.app.MVVMInit;
import com.zt.commonlib.base.BaseApplication;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

import toast.ToastUtils2;

public class ErrorInfo {

    private Throwable throwable;
    private int errorCode;
    private String errorMsg;

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;

        if (throwable instanceof UnknownHostException) {
            // An unknown host gets one of two messages, depending on whether the device reports a
            // network connection.
            if (!ExceptionHelper.isNetworkConnected(BaseApplication.get())) {
                errorMsg = getString(R.string.comm_network_error);
            } else {
                errorMsg = getString(R.string.comm_notify_no_network);
            }
        } else if (throwable instanceof SocketTimeoutException) {
            errorMsg = getString(R.string.comm_time_out_please_try_again_later);
        } else if (throwable instanceof TimeoutException) {
            errorMsg = getString(R.string.comm_time_out_please_try_again_later);
        } else if (throwable instanceof ConnectException) {
            errorMsg = getString(R.string.comm_esky_service_exception);
        } else if (throwable instanceof HttpStatusCodeException) {
            // The status is compared as text taken from the localized message. "416" and "500" get
            // fixed messages. Any other status uses getMessage, or a default when that is empty.
            String temp = throwable.getLocalizedMessage();
            if ("416".equals(temp)) {
                errorMsg = "请求范围不符合要求~";
            } else if ("500".equals(temp)) {
                errorMsg = "地址解析出错啦~";
            } else {
                if (TextUtils.isEmpty(throwable.getMessage())) {
                    errorMsg = "找不到地址啦~";
                } else {
                    errorMsg = throwable.getMessage();
                }
            }
        } else if (throwable instanceof JsonSyntaxException) {
            errorMsg = "数据解析失败,请稍后再试";
        } else if (throwable instanceof ParseException) {
            int errCode = -1;
            String temp = throwable.getLocalizedMessage();
            // Keeps the raw localized message as the fallback for errorMsg when getMessage is
            // empty.
            String str = temp;

            // The localized message is expected to be a plain integer; any other text leaves
            // errCode at -1.
            try {
                errCode = Integer.parseInt(temp);
            } catch (NumberFormatException e) {
                errCode = -1;
            }

            //判断是否为需要登录的状态码
            MVVMInit mvvmInit = MVVMInit.INSTANCE;
            // Login handling runs only when a need-login code is configured. For example, with a
            // configured code of 401, a message of "401" parses to 401 and triggers the hook. A
            // message of "abc" gives -1 and never does.
            if (mvvmInit.getConfig().getNeedLoginCode() != null) {
                if (errCode == mvvmInit.getConfig().getNeedLoginCode()) {

                    if (mvvmInit.getConfig().getNeedLoginFactory() != null) {
                        mvvmInit.getConfig().getNeedLoginFactory().login();
                    }

                    if (mvvmInit.getConfig().getNeedLoginActivity() != null) {
                        //登录界面不在栈中时自动跳转至登录界面
                        if (!ActivityUtils.isActivityExistsInStack(mvvmInit.getConfig().getNeedLoginActivity())) {
                            Intent intent = new Intent(BaseApplication.get(), mvvmInit.getConfig().getNeedLoginActivity());
                            // The new-task flag is required because the start comes from the
                            // application context rather than from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApplication.get().startActivity(intent);
                        }
                    }
                }
            }


            if (TextUtils.isEmpty(throwable.getMessage())) {
                errorMsg = str;
            } else {
                errorMsg = throwable.getMessage();
            }

            // errorCode is set only here, so every other kind of throwable leaves it at 0.
            this.errorCode = errCode;
        } else {
            if (TextUtils.isEmpty(throwable.getMessage())) {
                errorMsg = "出错啦~";
            } else {
                errorMsg = throwable.getMessage();
            }
        }

    }


    /**
     * Each show overload returns true and prefers errorMsg. The argument, the resource string or
     * the throwable's message is shown only when errorMsg is empty.
     */
    public boolean show() {
        ToastUtils2.showToast(TextUtils.isEmpty(errorMsg) ? throwable.getMessage() : errorMsg);
        return true;
    }

    public boolean show(String errorMsg) {
        ToastUtils2.showToast(TextUtils.isEmpty(this.errorMsg) ? errorMsg : this.errorMsg);
        return true;
    }

    public boolean show(int resId) {
        ToastUtils2.showToast(TextUtils.isEmpty(errorMsg) ? BaseApplication.get().getString(resId) : errorMsg);
        return true;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Resolves strings through the application context, so it works without an activity.
     */
    public String getString(int resId) {
        return BaseApplication.get().getString(resId);
    }

    public Throwable getThrowable() {
        return throwable;
    }

}
