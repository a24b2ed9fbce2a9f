/*
 * Pairs a user id with a count, both boxed and null until set, with accessors that store and
 * return values unchanged.
 */
package com.alneza.shuhua.bean;

public class UserArtisticNumberBean {
    private Integer finishCount;
    private Long userId;

    public Integer getFinishCount() {
        return finishCount;
    }

    public Long getUserId() {
        return userId;
    }

    public void setFinishCount(Integer finishCount) {
        this.finishCount = finishCount;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
