/*
 * Carries four counters for one user id as boxed Integers that start at 0, so they read as 0
 * rather than null before any setter runs; userId has no initializer and stays null until set.
 */
package com.alneza.shuhua.bean;

public class UserPopInfo {
    private Long userId;
    private Integer fansQuantity = 0;
    private Integer attentionQuantity = 0;
    private Integer popularity = 0;
    private Integer pollQuantity = 0;

    public Integer getAttentionQuantity() {
        return attentionQuantity;
    }

    public Integer getFansQuantity() {
        return fansQuantity;
    }

    public Integer getPollQuantity() {
        return pollQuantity;
    }

    public Integer getPopularity() {
        return popularity;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Setters accept null, which replaces the zero default, so a caller that unboxes a getter
     * result can still hit NullPointerException.
     */
    public void setAttentionQuantity(Integer attentionQuantity) {
        this.attentionQuantity = attentionQuantity;
    }

    public void setFansQuantity(Integer fansQuantity) {
        this.fansQuantity = fansQuantity;
    }

    public void setPollQuantity(Integer pollQuantity) {
        this.pollQuantity = pollQuantity;
    }

    public void setPopularity(Integer popularity) {
        this.popularity = popularity;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
