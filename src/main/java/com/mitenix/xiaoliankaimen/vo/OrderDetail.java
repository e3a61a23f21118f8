package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * One product line of an order as the server sends it.
 */
public class OrderDetail implements Serializable {
    private String PRODID;
    private String PRODNAME;
    private int COUNT;
    private double VAL;

    public String getPRODID() {
        return PRODID;
    }

    public String getPRODNAME() {
        return PRODNAME;
    }

    public int getCOUNT() {
        return COUNT;
    }

    public double getVAL() {
        return VAL;
    }
}
