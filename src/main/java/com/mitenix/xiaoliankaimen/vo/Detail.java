/*
 * Carries one product line as set-only fields: count, product id and val are set, and only prodId
 * can be read back.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * One product line of an order request.
 */
public class Detail implements Serializable {
    private int count;
    private int prodId;
    private double val;

    public void setCount(int count) {
        this.count = count;
    }

    public int getProdId() {
        return prodId;
    }

    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public void setVal(double val) {
        this.val = val;
    }
}
