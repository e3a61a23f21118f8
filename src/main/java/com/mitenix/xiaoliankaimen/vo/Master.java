/*
 * Collects the order head as set-only fields: the customer and address, the shop, the item count
 * and total, and operation, platform, pay type, order number and state; with no getters, it is
 * filled and then carried inside OrderRequest.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * Head of an order request sent for payment.
 */
public class Master implements Serializable {
    /**
     * One plain string, unlike AddressList, which splits an address into province, city, district
     * and ADDRESS.
     */
    private String address;
    private int customId;
    private String customName;
    private String customPhone;
    private String remarks;
    private int shopId;
    /**
     * Set apart from the lines in OrderRequest.detail; nothing in this class keeps it equal to the
     * sum of their counts.
     */
    private int totalNum;
    private double totalVal;
    private int OPERTYPE;
    private int platForm;
    private String payType;
    private String ORDERNO;
    private String STATE;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomPhone(String customPhone) {
        this.customPhone = customPhone;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalVal(double totalVal) {
        this.totalVal = totalVal;
    }

    public void setOPERTYPE(int OPERTYPE) {
        this.OPERTYPE = OPERTYPE;
    }

    public void setPlatForm(int platForm) {
        this.platForm = platForm;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }
}
