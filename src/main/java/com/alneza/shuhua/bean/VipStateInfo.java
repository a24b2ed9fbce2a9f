/*
 * Holds a member's quota state: four daily work counts, album capacity totals, a member type and
 * an expiry time string. The four count fields start at 0, while the others start null. No method
 * relates one field to another, so any remaining allowance or usage share must be derived by the
 * caller.
 */
package com.alneza.shuhua.bean;

public class VipStateInfo {
    /**
     * The counts start at 0, so arithmetic on a fresh instance gives 0 (e.g. 0 - 0) instead of
     * throwing on a null unboxing.
     */
    private Integer dayWorkCount = 0;
    /**
     * Kept as a String; nothing here parses it, so its format is whatever the setter was given.
     */
    private String memberExpireTime;
    private Integer memberType;
    /**
     * Both capacity sizes start null, so computing used / total by unboxing before both are set
     * throws NullPointerException; with long division 30 / 100 gives 0, so a percentage needs a
     * floating-point cast first.
     */
    private Long totalAlbumCapacitySize;
    private Long usedAlbumCapacitySize;
    private Integer todayUsedWorkCount = 0;
    private Integer dayVerifyWorkCount = 0;
    private Integer todayUsedVerifyWorkCount = 0;

    public VipStateInfo() {
    }

    public Integer getDayVerifyWorkCount() {
        return dayVerifyWorkCount;
    }

    public Integer getDayWorkCount() {
        return dayWorkCount;
    }

    public String getMemberExpireTime() {
        return memberExpireTime;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public Integer getTodayUsedVerifyWorkCount() {
        return todayUsedVerifyWorkCount;
    }

    public Integer getTodayUsedWorkCount() {
        return todayUsedWorkCount;
    }

    public Long getTotalAlbumCapacitySize() {
        return totalAlbumCapacitySize;
    }

    public Long getUsedAlbumCapacitySize() {
        return usedAlbumCapacitySize;
    }

    public void setDayVerifyWorkCount(Integer dayVerifyWorkCount) {
        this.dayVerifyWorkCount = dayVerifyWorkCount;
    }

    public void setDayWorkCount(Integer dayWorkCount) {
        this.dayWorkCount = dayWorkCount;
    }

    public void setMemberExpireTime(String memberExpireTime) {
        this.memberExpireTime = memberExpireTime;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public void setTodayUsedVerifyWorkCount(Integer todayUsedVerifyWorkCount) {
        this.todayUsedVerifyWorkCount = todayUsedVerifyWorkCount;
    }

    public void setTodayUsedWorkCount(Integer todayUsedWorkCount) {
        this.todayUsedWorkCount = todayUsedWorkCount;
    }

    public void setTotalAlbumCapacitySize(Long totalAlbumCapacitySize) {
        this.totalAlbumCapacitySize = totalAlbumCapacitySize;
    }

    public void setUsedAlbumCapacitySize(Long usedAlbumCapacitySize) {
        this.usedAlbumCapacitySize = usedAlbumCapacitySize;
    }
}
