package com.zt.commonlib.dialog.timepicker.listener;

import android.view.View;

import java.util.Date;

/**
 * onTimeChanged fires while scrolling; onTimeConfirm only on confirmation, with the clicked view.
 */
public interface TimePickerListener {

    /**
     * 实时获取选择的时间监听
     * @param date  选择的时间
     */
    void onTimeChanged(Date date);

    /**
     * 确定时间选择
     * @param date  选择的时间
     * @param v     视图
     */
    void onTimeConfirm(Date date, View v);

}
