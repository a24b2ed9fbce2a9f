/*
 * Keeps a user's profile as an observable data-binding model. Five getters are marked @Bindable,
 * and their setters call notifyPropertyChanged, so views bound to age, head logo, nick name,
 * personality sign or sex refresh after a change. Every other field, including userId and the
 * nested UserOtherInfo, is plain state whose setter notifies nothing, so a bound view does not
 * update when it changes.
 */
package com.alneza.shuhua.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class UserInfo extends BaseObservable {
    /**
     * userId, nickName, headLogo and sex start as 0L, "", "" and 0, so reading them before any
     * setter gives those values rather than null; age, personalitySign and all later fields start
     * null.
     */
    private Long userId = 0L;
    private String nickName = "";
    private String headLogo = "";
    private Integer sex = 0;
    private String age;
    private String personalitySign;

    public UserInfo() {
    }

    // Numeric arguments are the generated data-binding property ids
    public void setAge(String age) {
        this.age = age;
        // The field is assigned before notifying, so a listener that calls getAge during the
        // callback reads the new value; the literal must equal the generated id for this property,
        // because notifying another id refreshes a different binding.
        notifyPropertyChanged(1);
    }

    public void setHeadLogo(String headLogo) {
        this.headLogo = headLogo;
        notifyPropertyChanged(3);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        notifyPropertyChanged(4);
    }

    public void setPersonalitySign(String personalitySign) {
        this.personalitySign = personalitySign;
        notifyPropertyChanged(5);
    }

    public void setSex(Integer sex) {
        this.sex = sex;
        notifyPropertyChanged(6);
    }

    @Bindable
    public String getAge() {
        return age;
    }

    private String birthday;
    private Long cityId;

    @Bindable
    public String getHeadLogo() {
        return headLogo;
    }

    private Integer idAttest;
    private String ipAddressCity;
    /**
     * Primitive int, so unlike the boxed fields it defaults to 0 and can never be null.
     */
    private int memberType;

    @Bindable
    public String getNickName() {
        return nickName;
    }

    private String personTags;

    @Bindable
    public String getPersonalitySign() {
        return personalitySign;
    }

    private String phoneNum;
    private Long provinceId;

    @Bindable
    public Integer getSex() {
        return sex;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Stored by reference: setUserOtherInfo keeps the given object, so later changes made through
     * the caller's reference show up here as well.
     */
    private UserOtherInfo userOtherInfo;
    private Integer userType;
    private Long userUnionId;

    public String getBirthday() {
        return birthday;
    }

    public Long getCityId() {
        return cityId;
    }

    public Integer getIdAttest() {
        return idAttest;
    }

    public String getIpAddressCity() {
        return ipAddressCity;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getPersonTags() {
        return personTags;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public UserOtherInfo getUserOtherInfo() {
        return userOtherInfo;
    }

    public Integer getUserType() {
        return userType;
    }

    public Long getUserUnionId() {
        return userUnionId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setIdAttest(Integer idAttest) {
        this.idAttest = idAttest;
    }

    public void setIpAddressCity(String ipAddressCity) {
        this.ipAddressCity = ipAddressCity;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setPersonTags(String personTags) {
        this.personTags = personTags;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * Neither this setter nor getUserId takes part in binding, so a view bound to userId is not
     * told when it changes.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserOtherInfo(UserOtherInfo userOtherInfo) {
        this.userOtherInfo = userOtherInfo;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public void setUserUnionId(Long userUnionId) {
        this.userUnionId = userUnionId;
    }
}
