/*
 * Describes one work in full: ids for the work, its style, creator and user, its images, video,
 * prompt and texts, timing strings, item size and hash data, counters, prices, permission flags
 * and watermark data. Most members are plain getter and setter pairs that store what they are
 * given. The exceptions are the watermark list, which is parsed from a JSON string on every call,
 * and the download and same-style flags, which are stored boxed but read back as int. Many numeric
 * fields start at 0, empty text or another default, so an unfilled object reads as those defaults
 * rather than null for them.
 */
package com.alneza.shuhua.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtil;
import com.alibaba.fastjson.TypeReference;

public class ArtisticDetailBean {

    /**
     * Fields from here through workVideoUrl have no initializer apart from workTitle and workMsg.
     * The boxed ones, such as drawStyleId, isHasCopyright or itemDuration, therefore read as null
     * until a setter runs, while the primitive workType reads 0.
     */
    private String createTime ;
    private Long creatorUserId ;
    private String digitalFingerprint ;
    private Long drawStyleId ;

    private Long drawWorkId ;
    private String finishTime ;
    private String headLogo ;
    private String inputPrompt ;
    private Integer isHasCopyright ;
    private Integer isOpenCommercialLicensing ;
    private Integer isOpenOwnership ;
    private Integer isOpenReadDestroyWorkMean ;

    private Long itemDuration ;

    private String itemMd5Code ;
    private String local_ImagePath ;
    private String local_VideoPath ;
    private String nickName ;

    private Long userId ;

    private Long userUnionId ;

    /**
     * Raw JSON text of a watermark list. It is kept as a string and parsed only inside
     * getWaterMarkInfoList, so replacing it changes what later calls return, while lists already
     * handed out are not affected.
     */
    private String watermarkInfoData ;
    private String watermarkSecurityCode ;
    private String workCoverImage ;
    private String workHdImage ;

    private String workImage ;
    private String workInputImage ;
    private Integer workPriority ;
    private String workResultMsg ;
    private Integer workResultStatus ;
    private String workTitle = "";
    private String workMsg = "";
    private int workType ;
    private String workVideoUrl ;

    /**
     * From here on each field has a default: a never-set itemWidth reads 0, itemHashCode reads ""
     * and ownershipPrice reads 0.0. A setter can still replace any boxed one with null.
     */
    private Integer itemWidth = 0 ;
    private Integer itemHeight = 0 ;
    private Long itemSize = 0L ;
    private String itemHashCode = "" ;
    private Integer locationHeight = 0 ;
    private String workMean = "" ;
    private Integer isOpenVerifyReadWorkMean = 0 ;
    /**
     * Prices are boxed Doubles starting at 0.0; the class does no rounding or currency handling,
     * so each value is returned exactly as it was set.
     */
    private Double ownershipPrice = 0.0 ;
    private Double licensingPrice = 0.0 ;
    private Integer isApplyRecommend = 0 ;
    /**
     * Defaults to 1 while the neighbouring flags default to 0; this class defines no meaning for
     * the values.
     */
    private Integer workLookAuthType = 1; //作品查看授权类型
    private Integer collectQuantity = 0;
    private Integer popularity = 0;
    private Integer pollQuantity = 0  ;
    private Integer draftNumber = 0;
    /**
     * Primitive int, unlike most flags here, so it can never hold null and reads 0 when unset.
     */
    private int isSameStyleSource = 0;
    private Long sourceDrawWorkId = 0L;

    /**
     * Stored as Integer but exposed by int getters, so a null stored through the Integer setter
     * makes getIsOpenDownload or getIsOpenSameStyle throw NullPointerException on unboxing. Keep a
     * non-null value in both fields.
     */
    private Integer isOpenDownload = 0;
    private Double downloadPrice = 0D;
    private Double vipDownloadPrice = 0D;
    private Integer isOpenSameStyle = 0;
    private Double sameStylePrice = 0D;
    private Double vipSameStylePrice = 0D;
    /**
     * Starts false and changes only through setEditSelect; the accessors are isEditSelect and
     * setEditSelect, so the property name is editSelect.
     */
    private boolean isEditSelect = false ;
    /**
     * Primitive double defaulting to 2.0, so an unset value reads 2.0 instead of 0; no unit is
     * stated here.
     */
    private double local_VideoTime = 2.0d ;

    /**
     * Builds the watermark list from watermarkInfoData on every call. Null or empty text gives a
     * new empty list; otherwise JsonUtil parses the text as a list of WaterMarkInfoBean. Any
     * exception during parsing is printed and also turns into an empty list, so callers see
     * malformed JSON and missing data the same way. Changes to the returned list are not written
     * back, since only the string is stored.
     */
    public List<WaterMarkInfoBean> getWaterMarkInfoList()   {
        if(TextUtils.isEmpty(watermarkInfoData)){
            return new ArrayList<WaterMarkInfoBean>() ;
        }
        try{
            // The anonymous TypeReference subclass keeps the generic type List<WaterMarkInfoBean>
            // available at runtime, which a plain List.class could not carry, so fastjson can
            // build WaterMarkInfoBean elements.
            return JsonUtil.fromJson(watermarkInfoData,new TypeReference<List<WaterMarkInfoBean>>(){}) ;
        }catch (Exception e){
            // Only the stack trace is written out; nothing is rethrown, so callers never see the
            // failure.
            e.printStackTrace();
            return new ArrayList<WaterMarkInfoBean>() ;
        }
    }

    /**
     * Two overloads share each property name: Java picks this one for an Integer argument,
     * including null, and the int version below for a primitive such as setIsOpenDownload(1).
     */
    public void setIsOpenDownload(Integer isOpenDownload) {
        this.isOpenDownload = isOpenDownload;
    }

    public void setIsOpenSameStyle(Integer isOpenSameStyle) {
        this.isOpenSameStyle = isOpenSameStyle;
    }

    /**
     * Primitive overload; the value is boxed into the same Integer field, so this path can never
     * store null.
     */
    public void setIsOpenDownload(int isOpenDownload) {
        this.isOpenDownload = isOpenDownload;
    }

    public void setIsOpenSameStyle(int isOpenSameStyle) {
        this.isOpenSameStyle = isOpenSameStyle;
    }

    public Integer getCollectQuantity() {
        return collectQuantity;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getCreatorUserId() {
        return creatorUserId;
    }

    public String getDigitalFingerprint() {
        return digitalFingerprint;
    }

    public Double getDownloadPrice() {
        return downloadPrice;
    }

    public Integer getDraftNumber() {
        return draftNumber;
    }

    public Long getDrawStyleId() {
        return drawStyleId;
    }

    public Long getDrawWorkId() {
        return drawWorkId;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getHeadLogo() {
        return headLogo;
    }

    public String getInputPrompt() {
        return inputPrompt;
    }

    public Integer getIsApplyRecommend() {
        return isApplyRecommend;
    }

    public Integer getIsHasCopyright() {
        return isHasCopyright;
    }

    public Integer getIsOpenCommercialLicensing() {
        return isOpenCommercialLicensing;
    }

    /**
     * Unboxes the Integer field; with the default 0 it returns 0 until a setter stores another
     * value.
     */
    public int getIsOpenDownload() {
        return isOpenDownload;
    }

    public Integer getIsOpenOwnership() {
        return isOpenOwnership;
    }

    public Integer getIsOpenReadDestroyWorkMean() {
        return isOpenReadDestroyWorkMean;
    }

    public int getIsOpenSameStyle() {
        return isOpenSameStyle;
    }

    public Integer getIsOpenVerifyReadWorkMean() {
        return isOpenVerifyReadWorkMean;
    }

    public int getIsSameStyleSource() {
        return isSameStyleSource;
    }

    public Long getItemDuration() {
        return itemDuration;
    }

    public String getItemHashCode() {
        return itemHashCode;
    }

    public Integer getItemHeight() {
        return itemHeight;
    }

    public String getItemMd5Code() {
        return itemMd5Code;
    }

    public Long getItemSize() {
        return itemSize;
    }

    public Integer getItemWidth() {
        return itemWidth;
    }

    public Double getLicensingPrice() {
        return licensingPrice;
    }

    public String getLocal_ImagePath() {
        return local_ImagePath;
    }

    public String getLocal_VideoPath() {
        return local_VideoPath;
    }

    public double getLocal_VideoTime() {
        return local_VideoTime;
    }

    public Integer getLocationHeight() {
        return locationHeight;
    }

    public String getNickName() {
        return nickName;
    }

    public Double getOwnershipPrice() {
        return ownershipPrice;
    }

    public Integer getPollQuantity() {
        return pollQuantity;
    }

    public Integer getPopularity() {
        return popularity;
    }

    public Double getSameStylePrice() {
        return sameStylePrice;
    }

    public Long getSourceDrawWorkId() {
        return sourceDrawWorkId;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getUserUnionId() {
        return userUnionId;
    }

    public Double getVipDownloadPrice() {
        return vipDownloadPrice;
    }

    public Double getVipSameStylePrice() {
        return vipSameStylePrice;
    }

    public String getWatermarkInfoData() {
        return watermarkInfoData;
    }

    public String getWatermarkSecurityCode() {
        return watermarkSecurityCode;
    }

    public String getWorkCoverImage() {
        return workCoverImage;
    }

    public String getWorkHdImage() {
        return workHdImage;
    }

    public String getWorkImage() {
        return workImage;
    }

    public String getWorkInputImage() {
        return workInputImage;
    }

    public Integer getWorkLookAuthType() {
        return workLookAuthType;
    }

    public String getWorkMean() {
        return workMean;
    }

    public String getWorkMsg() {
        return workMsg;
    }

    /** The AI's text answer to a chat message (the style chat's "AI聊天" mode); null for a picture. */
    private String workText;

    public String getWorkText() {
        return workText;
    }

    /**
     * Stored as given; no other member of this class reads or changes workText.
     */
    public void setWorkText(String workText) {
        this.workText = workText;
    }

    public Integer getWorkPriority() {
        return workPriority;
    }

    public String getWorkResultMsg() {
        return workResultMsg;
    }

    public Integer getWorkResultStatus() {
        return workResultStatus;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public int getWorkType() {
        return workType;
    }

    public String getWorkVideoUrl() {
        return workVideoUrl;
    }

    public boolean isEditSelect() {
        return isEditSelect;
    }

    public void setCollectQuantity(Integer collectQuantity) {
        this.collectQuantity = collectQuantity;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorUserId(Long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public void setDigitalFingerprint(String digitalFingerprint) {
        this.digitalFingerprint = digitalFingerprint;
    }

    public void setDownloadPrice(Double downloadPrice) {
        this.downloadPrice = downloadPrice;
    }

    public void setDraftNumber(Integer draftNumber) {
        this.draftNumber = draftNumber;
    }

    public void setDrawStyleId(Long drawStyleId) {
        this.drawStyleId = drawStyleId;
    }

    public void setDrawWorkId(Long drawWorkId) {
        this.drawWorkId = drawWorkId;
    }

    /**
     * Writes the field read by isEditSelect; no other member of this class changes it.
     */
    public void setEditSelect(boolean editSelect) {
        isEditSelect = editSelect;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setHeadLogo(String headLogo) {
        this.headLogo = headLogo;
    }

    public void setInputPrompt(String inputPrompt) {
        this.inputPrompt = inputPrompt;
    }

    public void setIsApplyRecommend(Integer isApplyRecommend) {
        this.isApplyRecommend = isApplyRecommend;
    }

    public void setIsHasCopyright(Integer isHasCopyright) {
        this.isHasCopyright = isHasCopyright;
    }

    public void setIsOpenCommercialLicensing(Integer isOpenCommercialLicensing) {
        this.isOpenCommercialLicensing = isOpenCommercialLicensing;
    }

    public void setIsOpenOwnership(Integer isOpenOwnership) {
        this.isOpenOwnership = isOpenOwnership;
    }

    public void setIsOpenReadDestroyWorkMean(Integer isOpenReadDestroyWorkMean) {
        this.isOpenReadDestroyWorkMean = isOpenReadDestroyWorkMean;
    }

    public void setIsOpenVerifyReadWorkMean(Integer isOpenVerifyReadWorkMean) {
        this.isOpenVerifyReadWorkMean = isOpenVerifyReadWorkMean;
    }

    public void setIsSameStyleSource(int isSameStyleSource) {
        this.isSameStyleSource = isSameStyleSource;
    }

    public void setItemDuration(Long itemDuration) {
        this.itemDuration = itemDuration;
    }

    public void setItemHashCode(String itemHashCode) {
        this.itemHashCode = itemHashCode;
    }

    public void setItemHeight(Integer itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemMd5Code(String itemMd5Code) {
        this.itemMd5Code = itemMd5Code;
    }

    public void setItemSize(Long itemSize) {
        this.itemSize = itemSize;
    }

    public void setItemWidth(Integer itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setLicensingPrice(Double licensingPrice) {
        this.licensingPrice = licensingPrice;
    }

    public void setLocal_ImagePath(String local_ImagePath) {
        this.local_ImagePath = local_ImagePath;
    }

    public void setLocal_VideoPath(String local_VideoPath) {
        this.local_VideoPath = local_VideoPath;
    }

    public void setLocal_VideoTime(double local_VideoTime) {
        this.local_VideoTime = local_VideoTime;
    }

    public void setLocationHeight(Integer locationHeight) {
        this.locationHeight = locationHeight;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOwnershipPrice(Double ownershipPrice) {
        this.ownershipPrice = ownershipPrice;
    }

    public void setPollQuantity(Integer pollQuantity) {
        this.pollQuantity = pollQuantity;
    }

    public void setPopularity(Integer popularity) {
        this.popularity = popularity;
    }

    public void setSameStylePrice(Double sameStylePrice) {
        this.sameStylePrice = sameStylePrice;
    }

    public void setSourceDrawWorkId(Long sourceDrawWorkId) {
        this.sourceDrawWorkId = sourceDrawWorkId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserUnionId(Long userUnionId) {
        this.userUnionId = userUnionId;
    }

    public void setVipDownloadPrice(Double vipDownloadPrice) {
        this.vipDownloadPrice = vipDownloadPrice;
    }

    public void setVipSameStylePrice(Double vipSameStylePrice) {
        this.vipSameStylePrice = vipSameStylePrice;
    }

    public void setWatermarkInfoData(String watermarkInfoData) {
        this.watermarkInfoData = watermarkInfoData;
    }

    public void setWatermarkSecurityCode(String watermarkSecurityCode) {
        this.watermarkSecurityCode = watermarkSecurityCode;
    }

    public void setWorkCoverImage(String workCoverImage) {
        this.workCoverImage = workCoverImage;
    }

    public void setWorkHdImage(String workHdImage) {
        this.workHdImage = workHdImage;
    }

    public void setWorkImage(String workImage) {
        this.workImage = workImage;
    }

    public void setWorkInputImage(String workInputImage) {
        this.workInputImage = workInputImage;
    }

    public void setWorkLookAuthType(Integer workLookAuthType) {
        this.workLookAuthType = workLookAuthType;
    }

    public void setWorkMean(String workMean) {
        this.workMean = workMean;
    }

    public void setWorkMsg(String workMsg) {
        this.workMsg = workMsg;
    }

    public void setWorkPriority(Integer workPriority) {
        this.workPriority = workPriority;
    }

    public void setWorkResultMsg(String workResultMsg) {
        this.workResultMsg = workResultMsg;
    }

    public void setWorkResultStatus(Integer workResultStatus) {
        this.workResultStatus = workResultStatus;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public void setWorkVideoUrl(String workVideoUrl) {
        this.workVideoUrl = workVideoUrl;
    }
}
