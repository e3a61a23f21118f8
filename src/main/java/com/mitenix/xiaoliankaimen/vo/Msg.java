package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * A community notice.
 */
public class Msg implements Serializable {
    private String TITLE;
    private String REMARK;
    private String CRETIME;

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getCRETIME() {
        return CRETIME;
    }

    public void setCRETIME(String CRETIME) {
        this.CRETIME = CRETIME;
    }
}
