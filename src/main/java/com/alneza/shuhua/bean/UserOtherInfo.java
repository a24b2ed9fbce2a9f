/*
 * Holds three boxed values about another user, each null until set; although it extends
 * BaseObservable, no setter calls notifyPropertyChanged and no getter is @Bindable, so bound views
 * get no change events from it.
 */
package com.alneza.shuhua.bean;

import androidx.databinding.BaseObservable;

public class UserOtherInfo extends BaseObservable {
    private Integer isAttention;
    private Integer isDoLike;
    private Long otherUserId;

    public Integer getIsAttention() {
        return isAttention;
    }

    public Integer getIsDoLike() {
        return isDoLike;
    }

    public Long getOtherUserId() {
        return otherUserId;
    }

    public void setIsAttention(Integer isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsDoLike(Integer isDoLike) {
        this.isDoLike = isDoLike;
    }

    public void setOtherUserId(Long otherUserId) {
        this.otherUserId = otherUserId;
    }
}
