/*
 * Argument-free callback raised when the time selection changes.
 */
package com.zt.commonlib.dialog.timepicker.listener;

/**
 * 时间选择后回调接口
 */

public  interface ISelectTimeCallback {

    void onTimeSelectChanged();

}
