/*
 * Holds one order record for a work: the buyer and work ids, creation, payment, handling and
 * finish times as strings, category, status and pay-party codes, the amount paid, product display
 * fields and a trade number. It only stores values: each setter copies its argument and each
 * getter returns it, with no parsing or checks, and every field starts null.
 */
package com.alneza.shuhua.bean;

public class ArtisticOrderBean {

    private Long buyerUserId ;
    /**
     * Times stay raw strings, so any ordering or formatting must be done by the caller; nothing
     * here parses them.
     */
    private String createTime ;
    private Long drawWorkId ;

    private String finishTime ;
    private String handleTime ;
    /**
     * Integer codes with no meanings defined in this class; they are null when unset, so compare
     * with equals or check for null before unboxing.
     */
    private Integer orderCategory ;
    private Integer orderStatus ;
    private Integer payInterfacePartyType ;
    /**
     * Boxed Double holding the amount exactly as supplied; no rounding or currency conversion
     * happens here.
     */
    private Double payMoney ;
    private String payTime ;
    private String productCreatorName ;
    private String productImage ;
    private String productSubject ;
    /**
     * Plain string; no uniqueness or format is enforced here.
     */
    private String tradeNo ;

    public Long getBuyerUserId() {
        return buyerUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getDrawWorkId() {
        return drawWorkId;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public Integer getOrderCategory() {
        return orderCategory;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getPayInterfacePartyType() {
        return payInterfacePartyType;
    }

    public Double getPayMoney() {
        return payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getProductCreatorName() {
        return productCreatorName;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductSubject() {
        return productSubject;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setBuyerUserId(Long buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDrawWorkId(Long drawWorkId) {
        this.drawWorkId = drawWorkId;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public void setOrderCategory(Integer orderCategory) {
        this.orderCategory = orderCategory;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayInterfacePartyType(Integer payInterfacePartyType) {
        this.payInterfacePartyType = payInterfacePartyType;
    }

    public void setPayMoney(Double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setProductCreatorName(String productCreatorName) {
        this.productCreatorName = productCreatorName;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductSubject(String productSubject) {
        this.productSubject = productSubject;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
