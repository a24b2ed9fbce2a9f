/*
 * Holds one set of share or referral details (a user id, a numeric type, and link, image, text,
 * short text and video strings) behind plain getters and setters that do no checks. Every field
 * except type starts as null.
 */
package com.alneza.shuhua.ui.web.bean;

public class JSShareInfoBean {

    /**
     * Boxed Long, so this stays null until setUserId is called; code that unboxes it must handle
     * that.
     */
    private Long userId;
    /**
     * Defaults to 0, so getType returns 0 unless setType is called; setType(null) replaces that
     * default with null.
     */
    private Integer type = 0;
    private String referralUrl;
    private String referralImage;
    private String referralText;
    private String referralSimpleText;
    private String referralVideoUrl;

    public String getReferralImage() {
        return referralImage;
    }

    public String getReferralSimpleText() {
        return referralSimpleText;
    }

    public String getReferralText() {
        return referralText;
    }

    public String getReferralUrl() {
        return referralUrl;
    }

    public String getReferralVideoUrl() {
        return referralVideoUrl;
    }

    public Integer getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    public void setReferralImage(String referralImage) {
        this.referralImage = referralImage;
    }

    public void setReferralSimpleText(String referralSimpleText) {
        this.referralSimpleText = referralSimpleText;
    }

    public void setReferralText(String referralText) {
        this.referralText = referralText;
    }

    public void setReferralUrl(String referralUrl) {
        this.referralUrl = referralUrl;
    }

    public void setReferralVideoUrl(String referralVideoUrl) {
        this.referralVideoUrl = referralVideoUrl;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
