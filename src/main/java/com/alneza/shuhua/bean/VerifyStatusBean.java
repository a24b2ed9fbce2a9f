/*
 * Holds one verification record: five strings for a name, a number and three images, an Integer
 * flag and a mark. Each of these starts as an empty string or 0, so it reads non-null until a
 * setter stores null, while userId starts null.
 */
package com.alneza.shuhua.bean;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization uses a default derived from the class
 * shape; adding or removing fields changes it, and copies written earlier then fail to read back.
 */
public class VerifyStatusBean extends BaseObservable implements Serializable {
    private String realName = "";
    private String identityNum = "";
    private String personalImage = "";
    private String idFrontImage = "";
    private String idBackImage = "";

    /**
     * Boxed Integer starting at 0, so getIsChecked returns 0 before any update and only returns
     * null if setIsChecked(null) is called.
     */
    private Integer isChecked = 0;
    private Long userId;

    private String mark = "";

    public VerifyStatusBean() {
    }

    public String getIdBackImage() {
        return idBackImage;
    }

    public String getIdFrontImage() {
        return idFrontImage;
    }

    public String getIdentityNum() {
        return identityNum;
    }

    public Integer getIsChecked() {
        return isChecked;
    }

    public String getMark() {
        return mark;
    }

    public String getPersonalImage() {
        return personalImage;
    }

    public String getRealName() {
        return realName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setIdBackImage(String idBackImage) {
        this.idBackImage = idBackImage;
    }

    public void setIdFrontImage(String idFrontImage) {
        this.idFrontImage = idFrontImage;
    }

    public void setIdentityNum(String identityNum) {
        this.identityNum = identityNum;
    }

    public void setIsChecked(Integer isChecked) {
        this.isChecked = isChecked;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPersonalImage(String personalImage) {
        this.personalImage = personalImage;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
