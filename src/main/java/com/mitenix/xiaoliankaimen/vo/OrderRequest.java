/*
 * Bundles one Master head and its Detail lines into the order sent for payment; both are set from
 * outside, and either stays null until set.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * An order as sent to the payment (DATA of appPay/eAppWinXinPay.do).
 */
public class OrderRequest implements Serializable {
    private Master master;
    private List<Detail> detail;

    public Master getMaster() {
        return master;
    }

    public void setMaster(Master master) {
        this.master = master;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }
}
