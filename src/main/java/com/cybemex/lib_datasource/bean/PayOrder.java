/*
 * Bean for a pending store purchase, with a getter and a setter for each private field and a
 * toString that prints them all. It holds the purchase's token, raw data and signature alongside
 * the user, order and product they belong to. None of the setters check or change their input, so
 * whatever the caller passes is stored and later printed as is.
 */
package com.cybemex.lib_datasource.bean;

/**
 * A store purchase kept until the server has confirmed it (table PayOrder). orderState marks the
 * kind and stage of the order; otherData1 and otherData2 carry the flow's own extra values.
 */
public class PayOrder {
    /**
     * Boxed, so an order that has not been stored has a null id, unlike purchaseTime and
     * orderState, which start at 0.
     */
    private Long id;
    private String userId;
    private String orderId;
    private String packageName;
    private String productId;
    private long purchaseTime;
    private String purchaseToken;
    private String purchaseData;
    private String signature;
    private String otherData1;
    private String otherData2;
    /**
     * A plain int with no named values in this class; it stays 0 until setOrderState is called.
     */
    private int orderState;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOtherData1() {
        return otherData1;
    }

    public void setOtherData1(String otherData1) {
        this.otherData1 = otherData1;
    }

    public String getOtherData2() {
        return otherData2;
    }

    public void setOtherData2(String otherData2) {
        this.otherData2 = otherData2;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    @Override
    public String toString() {
        // Every field is written out in full, including purchaseToken, purchaseData and signature.
        // String fields are wrapped in single quotes, so a null string prints as 'null' while a
        // null id prints as bare null.
        return "PayOrder{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", purchaseData='" + purchaseData + '\'' +
                ", signature='" + signature + '\'' +
                ", otherData1='" + otherData1 + '\'' +
                ", otherData2='" + otherData2 + '\'' +
                ", orderState=" + orderState +
                '}';
    }
}
