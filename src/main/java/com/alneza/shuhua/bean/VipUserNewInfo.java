/*
 * Pairs a user id with one boxed Integer flag; both are null until set, and the accessors store
 * and return them unchanged.
 */
package com.alneza.shuhua.bean;

public class VipUserNewInfo {
    private Integer isCanShow24hCard;
    private Long userId;

    public Integer getIsCanShow24hCard() {
        return isCanShow24hCard;
    }

    public Long getUserId() {
        return userId;
    }

    public void setIsCanShow24hCard(Integer isCanShow24hCard) {
        this.isCanShow24hCard = isCanShow24hCard;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
