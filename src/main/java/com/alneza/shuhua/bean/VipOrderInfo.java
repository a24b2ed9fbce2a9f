/*
 * Holds one order as plain boxed fields: a number and title as strings, a status and count as
 * Integers, and price and total as Doubles, all null until set.
 */
package com.alneza.shuhua.bean;

public class VipOrderInfo {
    private String orderNumber;
    private Integer orderStatus;
    private String orderTitle;
    private Integer productCount;
    /**
     * Price and total are stored as given; nothing here computes totalMoney from productPrice and
     * productCount, so the two can disagree, and Double amounts carry binary rounding, e.g. 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private Double productPrice;
    private Double totalMoney;

    public String getOrderNumber() {
        return orderNumber;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public Double getProductPrice() {
        return productPrice;
    }

    public Double getTotalMoney() {
        return totalMoney;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public void setProductPrice(Double productPrice) {
        this.productPrice = productPrice;
    }

    public void setTotalMoney(Double totalMoney) {
        this.totalMoney = totalMoney;
    }
}
