/*
 * Holds one address: contact name and mobile, province, city, district and ADDRESS, with an int
 * RID and the ISDEFAULT flag; only getters exist, so other code reads but cannot change these
 * values, and Serializable lets the whole object go through Java serialization.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * A delivery address of the user (ISDEFAULT "T" marks the default one).
 */
public class AddressList implements Serializable {
    private int RID;
    private String NAME;
    private String MOBILE;
    private String PROVINCE;
    private String CITY;
    private String DISTRICT;
    private String ADDRESS;
    private String ISDEFAULT;

    public int getRID() {
        return RID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public String getCITY() {
        return CITY;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getISDEFAULT() {
        return ISDEFAULT;
    }
}
